package com.mikhaellopez.circularimageview;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Stand-in for the icon ad service (not rebuilt here): it shows no ad.
 */
public class f {

    public void a(Context context, Handler handler, ImageView imageView) {
    }
}
