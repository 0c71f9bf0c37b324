/*
 * Holds one wallpaper entry: its url, thumbnail, saved path, tags, a checked flag and a creation
 * time, plus native-ad and exchange-ad flags. The checked flag is a boolean inside the class but
 * is set and read as a 0/1 int. Parceling carries only url, thumbnail and savedPath, in that
 * order.
 */
package com.telvero.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wallpaper item model
 */
public class WallpaperItem implements Parcelable {

    /**
     * Boxed, so it stays null for items made with the no-argument or Parcel constructor until
     * setId is called.
     */
    private Long id;
    public String url;
    public String thumbnail;
    public String savedPath;
    public String tags;
    public boolean isChecked = false;
    private Long createDate;
    private boolean isNativeAds = false;
    private boolean isExchangeAds = false;

    public WallpaperItem() {
    }

    /**
     * Any nonzero isChecked counts as checked, so 2 becomes true.
     */
    public WallpaperItem(long id, String url, String thumbnail, String savedPath, String tags, int isChecked, long createDate) {
        this.id = id;
        this.url = url;
        this.thumbnail = thumbnail;
        this.savedPath = savedPath;
        this.tags = tags;
        if (isChecked == 0) {
            this.isChecked = false;
        } else
            this.isChecked = true;
        this.createDate = createDate;
    }


    /**
     * Reads fields in the exact order that writeToParcel writes them; id, tags, the checked flag,
     * createDate and the ad flags keep their defaults.
     */
    public WallpaperItem(Parcel parcel) {
        url = parcel.readString();
        thumbnail = parcel.readString();
        savedPath = parcel.readString();
    }

    public boolean isNativeAds() {
        return isNativeAds;
    }

    public void setNativeAds(boolean nativeAds) {
        isNativeAds = nativeAds;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSavedPath() {
        return savedPath;
    }

    public void setSavedPath(String savedPath) {
        this.savedPath = savedPath;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Returns 1 or 0, so a value set as 2 reads back as 1.
     */
    public int isChecked() {
        return isChecked ? 1 : 0;
    }

    /**
     * Zero clears the flag and every other value sets it.
     */
    public void setChecked(int isChecked) {
        if (isChecked == 0)
            this.isChecked = false;
        else
            this.isChecked = true;
    }

    /**
     * Null unless set by the full constructor or by setCreateDate.
     */
    public Long getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or later
     * reads shift onto the wrong values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
        parcel.writeString(thumbnail);
        parcel.writeString(savedPath);
    }

    public static final Parcelable.Creator<WallpaperItem> CREATOR = new Parcelable.Creator<WallpaperItem>() {
        public WallpaperItem createFromParcel(Parcel p) {
            return new WallpaperItem(p);
        }

        public WallpaperItem[] newArray(int size) {
            return new WallpaperItem[size];
        }
    };

    @Override
    public String toString() {
        return "WallpaperItem{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", savedPath='" + savedPath + '\'' +
                ", tags='" + tags + '\'' +
                ", isChecked=" + isChecked +
                ", createDate=" + createDate +
                ", isNativeAds=" + isNativeAds +
                '}';
    }

    public boolean isExchangeAds() {
        return isExchangeAds;
    }

    public void setExchangeAds(boolean exchangeAds) {
        isExchangeAds = exchangeAds;
    }

}
