package com.selnedor.lib.helper.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner ad service (not rebuilt here): it takes the five calls and shows no ad.
 */
public class AdsManager {

    public AdsManager(Context context) {
    }

    public void setContainerId(int containerId) {
    }

    public void setRootView(View rootView) {
    }

    public void attach(Activity activity) {
    }

    public void pause() {
    }

    public void resume() {
    }
}
