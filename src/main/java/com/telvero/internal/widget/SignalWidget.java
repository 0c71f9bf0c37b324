/*
 * Builds a status-bar-style strip from the signal_view layout. At construction it picks either an
 * airplane-mode panel or a signal panel with operator name, icon and font. After that, callers
 * push changes through updateSignal, which maps an ASU or dBm reading to one of five bar icons
 * through the image loader, and through updateOperatorName, which refreshes the operator text.
 */
package com.telvero.internal.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.naruto.wallpapers.anime.backgrounds.boruto.uzumaki.uchiha.itachi.sasuke.kakashi.R;

import com.selnedor.lib.AppLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvero.util.AppHelper;
import com.telvero.util.DeviceState;

/**
 * Simple signal view
 */
public class SignalWidget extends FrameLayout {

    ImageView networkSignalView, airplaneView;
    TextView operatorNameView;
    LinearLayout signalLayout, airplaneLayout;
    SharedPreferences preferences;
    /**
     * Kept so that updateOperatorName can reach AppHelper after construction.
     */
    Context context;

    public SignalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup(context);
    }

    private void setup(Context context) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so nothing is attached until addView at the end, after every
        // child has been set up.
        View v = vi.inflate(R.layout.signal_view, null);
        preferences = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

        signalLayout = (LinearLayout) v.findViewById(R.id.signalLayout);
        airplaneLayout = (LinearLayout) v.findViewById(R.id.airPlanLayout);

        airplaneView = (ImageView) v.findViewById(R.id.airplane);
        networkSignalView = (ImageView) v.findViewById(R.id.network_signal);
        operatorNameView = (TextView) v.findViewById(R.id.operator_name);

        // These are the starting icons; the signal icon stays at one bar until updateSignal or the
        // no-SIM branch replaces it.
        networkSignalView.setImageResource(R.drawable.ic_signal_1);
        airplaneView.setImageResource(R.drawable.ic_airplanemode_active_white);

        // Airplane mode is read only here, and later updates do not switch between the two panels.
        boolean isAirplaneModeOn = DeviceState.isAirplaneModeOn(context);
        if (isAirplaneModeOn) {
            signalLayout.setVisibility(View.GONE);
            airplaneLayout.setVisibility(View.VISIBLE);
        } else {
            signalLayout.setVisibility(View.VISIBLE);
            airplaneLayout.setVisibility(View.GONE);

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Any exception from the SIM check or the operator lookup is logged and swallowed,
            // which leaves the one-bar icon and empty operator text.
            try {
                // Only a ready SIM shows operator text; any other SIM state shows the no-SIM icon
                // and hides the name.
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    AppLog.debug(" NetworkText === " + AppHelper.getInstance(context).getNetworkText());
                    operatorNameView.setText(AppHelper.getInstance(context).getNetworkText());
                } else {
                    networkSignalView.setImageResource(R.drawable.ic_signal_cellular_no_sim);
                    operatorNameView.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                AppLog.error(ex);
            }

            String fontType = AppHelper.getInstance(context).getFontType();
            Typeface typeface;
            // An empty font setting means the platform default; otherwise the name is a file in
            // the assets fonts folder, so "x.ttf" loads fonts/x.ttf.
            if (fontType.isEmpty())
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            else
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontType);
            operatorNameView.setTypeface(typeface);
        }

        addView(v);

    }

    // type 1 passes an ASU level (99 = unknown), type 2 a dBm value
    public void updateSignal(int signal, int type) {
        // Any type other than 1 or 2 leaves the icon unchanged.
        if (type == 1) {
            // ASU 99 hides the icon with INVISIBLE, so it keeps its space in the layout.
            if (signal == 99) {
                //We don't know the real signal power
                networkSignalView.setVisibility(View.INVISIBLE);
            } else {
                networkSignalView.setVisibility(View.VISIBLE);
                // Thresholds are checked from the top down and the first match wins: ASU 10 fails
                // 16 and 12, passes 8, and shows three bars, while ASU 0 to 4 shows one bar.
                if (signal >= 16)
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_signal_5, networkSignalView);
                else if (signal >= 12)
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_signal_4, networkSignalView);
                else if (signal >= 8)
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_signal_3, networkSignalView);
                else if (signal >= 5)
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_signal_2, networkSignalView);
                else
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_signal_1, networkSignalView);
            }
        } else if (type == 2) {
            // The same five steps apply on a dBm scale, where values closer to zero are stronger.
            // For example, -90 fails -75 and -85, passes -95, and shows three bars; anything below
            // -100 shows one bar. Visibility is not changed in this branch.
            if (signal >= -75)
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_signal_5, networkSignalView);
            else if (signal >= -85)
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_signal_4, networkSignalView);
            else if (signal >= -95)
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_signal_3, networkSignalView);
            else if (signal >= -100)
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_signal_2, networkSignalView);
            else
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_signal_1, networkSignalView);
        }
    }

    public void updateOperatorName(String name) {
        // A null or empty name is ignored; otherwise the shown text comes from AppHelper's
        // getNetworkText.
        if (!TextUtils.isEmpty(name))
            operatorNameView.setText(AppHelper.getInstance(context).getNetworkText());
    }
}
