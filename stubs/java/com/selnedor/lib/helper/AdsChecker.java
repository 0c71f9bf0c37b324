package com.selnedor.lib.helper;

import android.content.Context;

/**
 * Stand-in for the ad service's switch (not rebuilt here): the icon ad is never enabled.
 */
public class AdsChecker {

    public AdsChecker(Context context) {
    }

    public boolean isIconAdEnabled() {
        return false;
    }
}
