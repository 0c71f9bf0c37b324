/*
 * A plain holder of an exchange app's package name and image links with an optional id, read and
 * written only through its accessors.
 */
package com.selnedor.lib.model;

/**
 * An exchange app held as an ad item: its package and its two images.
 */
public class WallpaperItem2 {
    /**
     * The id is a boxed Long, so an item can carry no id at all and return null.
     */
    private Long id;
    private String packageName;
    private String thumbnail;
    private String largeImage;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }
}
