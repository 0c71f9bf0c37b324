package com.telvero.activity.wallpaper;

import com.telvero.model.WallpaperItem;

import java.util.List;

/**
 * One group of the wallpaper list.
 */
public class WallpaperGroup {
    /**
     * Must be set before the group reaches an adapter, because the adapter reads its size
     * directly.
     */
    public List<WallpaperItem> items;
}
