/*
 * Shows a grid of the latest apps fetched from the backend, asking for 40 per request. Fetched
 * apps are kept in a static list that later fragment instances reuse. A network fetch happens only
 * when that list is empty, such as on first use or after an empty or failed fetch. onCreateView
 * must build the adapter before loadApps runs, because both branches of loadApps write to it.
 */
package com.selnedor.lib.tools;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.mikhaellopez.circularimageview.R;
import com.selnedor.lib.AppLog;
import com.selnedor.lib.api.APIServices;
import com.selnedor.lib.api.RequestCallback;
import com.selnedor.lib.api.response.ResponseAppLatest;
import com.selnedor.lib.converter.AppConverter;
import com.selnedor.lib.model.api.AppLatest;

import java.util.LinkedList;
import java.util.List;

public class ToolsFragment extends Fragment {

    Context context;
    private LayoutInflater inflater;
    AppGridAdapter adapter;
    /**
     * Static, so it outlives fragment instances; a successful fetch replaces it with a new list
     * rather than filling it.
     */
    private static List<AppLatest> apps = new LinkedList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        context = getContext();
        this.inflater = inflater;
        View rootView = this.inflater.inflate(
                R.layout.fragment_tools, container, false);

        adapter = new AppGridAdapter(context, apps);

        loadApps();

        GridView gridView = (GridView) rootView.findViewById(R.id.gridViewTools);
        gridView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void loadApps() {
        if (apps.size() > 0) {
            adapter.setItems(apps);
            adapter.notifyDataSetChanged();
        } else {
            apps.clear();
            APIServices.getAppLatest(40, new RequestCallback<ResponseAppLatest>() {
                @Override
                public void onResponse(ResponseAppLatest response) {
                    handleLatest(response);
                }

                public void handleLatest(final ResponseAppLatest response) {

                    if (response != null && !response.isHasError() && response.getItems() != null) {
                        // Storing the converted list back in the static field makes the next
                        // loadApps take the cached branch.
                        apps = AppConverter.toAppList(response.getItems());
                        adapter.setItems(apps);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Covers a null response, a set error flag or null items. ResponseCallback
                        // already sends flagged bodies to onFailure, so in practice this mostly
                        // sees a null items list.
                        Toast.makeText(context, "Network Error. Please try again later", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String errorMessage, String[] params) {
                    // The reply may arrive after the fragment is detached or its activity is
                    // finishing, so the toast is shown only with a live activity; anything thrown
                    // is logged instead.
                    try {
                        if (getActivity() != null && !getActivity().isFinishing())
                            Toast.makeText(getActivity(), " errorMessage " + errorMessage, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.log(" errorMessage " + errorMessage);
                    }
                }
            });
        }
    }
}
