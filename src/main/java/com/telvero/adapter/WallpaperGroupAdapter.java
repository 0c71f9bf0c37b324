/*
 * Feeds WallpaperGroup lists to an ExpandableListView: each group gets an empty header and each
 * WallpaperItem a row inflated from item_wallpaper. Thumbnails load through the shared
 * ImageLoader. Ad rows open their package through AppLauncher on click; other rows show their tags
 * and take no click.
 */
package com.telvero.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import best.naruto.wallpapers.anime.backgrounds.boruto.uzumaki.uchiha.itachi.sasuke.kakashi.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnedor.lib.utils.AppLauncher;
import com.telvero.activity.wallpaper.WallpaperGroup;
import com.telvero.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper list: each child row shows a thumbnail and the tags; an exchange-ad row shows its
 * image, is marked as an ad and opens the advertised app.
 */
public class WallpaperGroupAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    /**
     * The list starts empty, so all counts are zero before setGroups. After setGroups, the adapter
     * holds the caller's own list, not a copy.
     */
    private List<WallpaperGroup> groups = new ArrayList<>();

    public WallpaperGroupAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * This sends no change notice. Set groups before setAdapter, as WallpaperLocalActivity does,
     * or call notifyDataSetChanged afterwards.
     */
    public void setGroups(List<WallpaperGroup> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group must have a non-null items list. An empty list gives a group with no rows.
        return groups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A bare View draws nothing, so groups show no visible header.
        return convertView != null ? convertView : new View(activity);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. Inflating with the parent and false attaches
        // nothing and leaves adding the row to the list.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_wallpaper, parent, false);
        final WallpaperItem item = (WallpaperItem) getChild(groupPosition, childPosition);
        ImageLoader.getInstance().displayImage(item.getThumbnail(), (ImageView) view.findViewById(R.id.wallpaper_thumbnail));
        TextView label = (TextView) view.findViewById(R.id.wallpaper_tags);
        if (item.isExchangeAds()) {
            label.setText(R.string.ad);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the fragment keeps the advertised package in url
                    AppLauncher.open(activity, item.getUrl());
                }
            });
        } else {
            label.setText(item.getTags());
            // A recycled row may still hold an ad's listener, so it is cleared here. Without this,
            // tapping a wallpaper would open the earlier ad's app.
            view.setOnClickListener(null);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
