/*
 * A read-only holder of one album wallpaper's link, thumbnail link and tags, with getters and no
 * setters.
 */
package com.selnedor.lib.model.api;

/**
 * One wallpaper of an album.
 */
public class AppAlbum {
    private String url;
    private String thumbnail;
    private String tags;

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTags() {
        return tags;
    }
}
