/*
 * Checks SignalWidget against Robolectric's shadow TelephonyManager and the global settings.
 * Airplane mode hides the signal row and shows the airplane row. The SIM state chooses between the
 * operator name and a no-SIM icon. updateSignal maps a strength reading to one of five bar
 * drawables. The tests read the widget's view fields directly, and for the bars they ask
 * ImageLoader which URI it is loading into the signal view.
 */
package com.telvero.internal.widget;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import best.naruto.wallpapers.anime.backgrounds.boruto.uzumaki.uchiha.itachi.sasuke.kakashi.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvero.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signal widget's rows, SIM state, operator name and signal bars. */
public class SignalWidgetTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    @Test
    public void airplaneModeShowsAirplaneRowOnly() {
        // Set before the widget is built, so its constructor already sees airplane mode.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        SignalWidget widget = new SignalWidget(context, null);
        assertEquals(View.GONE, widget.signalLayout.getVisibility());
        assertEquals(View.VISIBLE, widget.airplaneLayout.getVisibility());
    }

    @Test
    public void simStateDecidesOperatorNameOrNoSimIcon() {
        shadowOf(telephony).setNetworkOperatorName("Carrier One");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        SignalWidget widget = new SignalWidget(context, null);
        assertEquals(View.VISIBLE, widget.signalLayout.getVisibility());
        assertEquals("Carrier One", widget.operatorNameView.getText().toString());

        shadowOf(telephony).setNetworkOperatorName("Carrier Two");
        // An empty name leaves the shown name as it was, even though the shadow already reports
        // Carrier Two; only a name passed in replaces it.
        widget.updateOperatorName("");
        assertEquals("Carrier One", widget.operatorNameView.getText().toString());
        widget.updateOperatorName("Carrier Two");
        assertEquals("Carrier Two", widget.operatorNameView.getText().toString());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        widget = new SignalWidget(context, null);
        // With no SIM, a new widget shows the no-SIM resource and hides the operator name;
        // getCreatedFromResId tells which resource made the drawable.
        assertEquals(R.drawable.ic_signal_cellular_no_sim, shadowOf(widget.networkSignalView.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, widget.operatorNameView.getVisibility());
    }

    @Test
    public void updateSignalMapsAsuAndDbmBandsToBarIcons() {
        SignalWidget widget = new SignalWidget(context, null);
        // A reading of 99 on scale 1 hides the icon but keeps its space: INVISIBLE, not GONE.
        widget.updateSignal(99, 1);
        assertEquals(View.INVISIBLE, widget.networkSignalView.getVisibility());

        int[] bars = {R.drawable.ic_signal_5, R.drawable.ic_signal_4, R.drawable.ic_signal_3, R.drawable.ic_signal_2, R.drawable.ic_signal_1};
        // The second argument of updateSignal picks the scale, 1 for ASU and 2 for dBm. Each
        // column pairs an ASU and a dBm reading that should show the same bars, from five bars at
        // 16 and -75 down to one bar at 4 and -101.
        int[] asu = {16, 12, 8, 5, 4};
        int[] dbm = {-75, -85, -95, -100, -101};
        for (int band = 0; band < bars.length; band++) {
            widget.updateSignal(asu[band], 1);
            assertEquals(View.VISIBLE, widget.networkSignalView.getVisibility());
            assertShows(widget, bars[band]);
            widget.updateSignal(dbm[band], 2);
            assertShows(widget, bars[band]);
        }
    }

    private static void assertShows(SignalWidget widget, int drawableId) {
        String uri = ImageLoader.getInstance().getLoadingUriForView(widget.networkSignalView);
        assertTrue(uri, uri.startsWith("drawable://" + drawableId + "_"));
    }
}
