package com.viewquery;

import android.view.View;

import com.androidquery.AbstractAQuery;

/**
 * Stand-in: the view-binding library under this name is android-query's API; the served
 * android-query (com.androidquery) does the work.
 */
public class ViewQuery extends AbstractAQuery<ViewQuery> {

    public ViewQuery(View root) {
        super(root);
    }
}
