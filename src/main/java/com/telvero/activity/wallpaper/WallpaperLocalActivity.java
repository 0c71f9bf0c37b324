/*
 * Shows every wallpaper in the local database as one expanded group of an ExpandableListView built
 * in code, with no layout file.
 */
package com.telvero.activity.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.telvero.adapter.WallpaperGroupAdapter;
import com.telvero.db.wallpaper.WallpaperItemHelper;

import java.util.Collections;

/**
 * Lists the wallpapers kept in the local database, newest first.
 */
public class WallpaperLocalActivity extends Activity {

    public static Intent newIntent(Context context) {
        return new Intent(context, WallpaperLocalActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WallpaperGroup group = new WallpaperGroup();
        // Page 1 gives offset (1 - 1) * Integer.MAX_VALUE = 0, and the limit Integer.MAX_VALUE
        // takes every row in one read.
        group.items = WallpaperItemHelper.getInstance(this).getAllWallpaperTimesDesc(1, Integer.MAX_VALUE);
        WallpaperGroupAdapter adapter = new WallpaperGroupAdapter(this);
        adapter.setGroups(Collections.singletonList(group));
        ExpandableListView listView = new ExpandableListView(this);
        listView.setAdapter(adapter);
        // The group's header is an empty view, so expanding the group before showing it lets the
        // rows appear at once.
        listView.expandGroup(0);
        setContentView(listView);
    }
}
