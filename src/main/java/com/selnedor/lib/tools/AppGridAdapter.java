/*
 * Feeds a GridView with AppLatest items, one cell per list entry, each showing the app's name, an
 * image loaded by AQuery and an install button. Cells are recycled through a ViewHolder stored as
 * the view's tag. The button hands the package name to AppLauncher, or shows a toast if the name
 * is null or empty.
 */
package com.selnedor.lib.tools;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.mikhaellopez.circularimageview.R;
import com.selnedor.lib.utils.AppLauncher;
import com.selnedor.lib.model.api.AppLatest;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {

    Context context;
    List<AppLatest> items;

    public AppGridAdapter(Context context, List<AppLatest> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the reference; callers must call notifyDataSetChanged afterwards for the grid to
     * redraw.
     */
    public void setItems(List<AppLatest> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Caches one cell's child views, so a recycled cell skips the findViewById lookups.
     */
    class ViewHolder {
        LinearLayout container;
        TextView label;
        Button button;
        ImageView image;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        final AppLatest app = items.get(i);
        // A null entry returns the given view unchanged, which may itself be null.
        if (app != null) {
            AQuery binder = new AQuery(view);

            ViewHolder holder;
            if (view == null) {
                // The context must be an Activity for this cast to succeed, or it throws
                // ClassCastException. Passing false lets the GridView attach the cell itself.
                LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
                view = layoutInflater.inflate(R.layout.item_apps_gris, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) view.findViewById(R.id.grid_item_label);
                holder.button = (Button) view.findViewById(R.id.btnInstallApp);
                holder.image = (ImageView) view.findViewById(R.id.grid_item_image);
                holder.container = (LinearLayout) view.findViewById(R.id.item_free_app_container);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.label.setText(app.getApp_name());
            // Arguments are memory cache off, file cache on, target width 100 and no fallback
            // resource; -3 is passed as the animation argument.
            binder.id(holder.image).image(items.get(i).getApp_image(), false, true, 100, 0, null, -3, 0);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (app.getApp_packagename() == null || app.getApp_packagename().length() <= 0) {
                        Toast.makeText(context, "Item package invalid", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AppLauncher.open(context, app.getApp_packagename());
                }
            });
        }
        return view;
    }


}
