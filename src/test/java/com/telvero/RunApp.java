/*
 * Runs the app under Robolectric from a plain main method and prints what its main screen shows.
 * main sets two system properties and runs the nested Screen test through JUnitCore. It then
 * prints any failure traces and exits with the result. Screen starts a BackendServer on the data
 * file named by the backend.data property and points TkRetrofit at its url. It then starts
 * MainActivity, idling the main looper until each listed album is flagged in the preferences.
 * Last, it prints the visible view tree, the first group's wallpaper rows and the tools grid
 * labels.
 */
package com.telvero;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import best.naruto.wallpapers.anime.backgrounds.boruto.uzumaki.uchiha.itachi.sasuke.kakashi.R;

import com.selnedor.backend.BackendServer;
import com.selnedor.lib.api.TkRetrofit;
import com.selnedor.lib.settings.AppSettings;
import com.telvero.activity.MainActivity;
import com.telvero.model.WallpaperItem;
import com.telvero.util.AppHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app here, with Robolectric as its host and the backend stand-in on a
 * loopback port, and prints its screen. Argument: the backend's data file.
 */
public class RunApp {

    public static void main(String[] args) {
        // Set to false only when unset, so a value given on the command line wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // Screen.show reads this property later in the same JVM; with no argument it falls back to
        // stubs/backend/data.json.
        System.setProperty("backend.data", args.length > 0 ? args[0] : "stubs/backend/data.json");
        // JUnitCore honours Screen's RunWith annotation, so the test runs inside
        // RobolectricTestRunner.
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILURE: " + failure.getTrace());
        }
        // Robolectric leaves a non-daemon main thread running
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts MainActivity and idles its main looper, moving the clock on, until every album has loaded. */
    public static ActivityController<MainActivity> start() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible in one call.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The lambda calls controller.get() on each check, so it always reads the live activity's
        // settings.
        idleUntil(() -> albumsLoaded(controller.get()));
        return controller;
    }

    /** Idles the main looper, one second of its clock at a time, until done holds (at most 600 s). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass moves the paused main looper's clock on by one second and runs what falls due.
        // The 20 ms real sleep gives other threads time to post work. After 600 passes the loop
        // ends even if done never held, and the caller gets no error.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        // One last idle runs tasks already due after the final check, so none stay queued.
        shadowOf(getMainLooper()).idle();
    }

    static boolean albumsLoaded(Activity activity) {
        // Albums is a comma-separated list, so "a,,b" splits into a, "" and b. Empty names are
        // skipped, so an empty setting counts as loaded.
        for (String album : AppSettings.getInstance(activity).getAlbums().split(",")) {
            // An album counts as loaded when the preference keyed by its name is true; a missing
            // key reads as false.
            if (!album.isEmpty() && !AppHelper.getInstance(activity).getPrefs().getBoolean(album, false)) {
                return false;
            }
        }
        return true;
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() throws Exception {
            // The server binds a free loopback port, so its url is known only once it has started.
            // It is handed to TkRetrofit before start() builds the activity.
            BackendServer backend = new BackendServer(System.getProperty("backend.data"));
            TkRetrofit.setPrefixUrl(backend.url());
            Activity activity = start().get();
            System.out.println("== Visible views");
            printViews(activity.getWindow().getDecorView(), "");
            System.out.println("== Wallpaper rows");
            ExpandableListAdapter rows = ((ExpandableListView) activity.findViewById(R.id.expandListview)).getExpandableListAdapter();
            // Only the first group's children are listed, and nothing is listed when there are no
            // groups. Ad rows print their url after an [AD] mark; the rest print their tags.
            for (int i = 0; rows.getGroupCount() > 0 && i < rows.getChildrenCount(0); i++) {
                WallpaperItem item = (WallpaperItem) rows.getChild(0, i);
                System.out.println(i + ": " + (item.isExchangeAds() ? "[AD] " + item.getUrl() : item.getTags()));
            }
            System.out.println("== Tools grid");
            GridView grid = (GridView) activity.findViewById(R.id.gridViewTools);
            ListAdapter apps = grid.getAdapter();
            for (int i = 0; i < apps.getCount(); i++) {
                // Asks the adapter for each cell with no view to reuse, so the label is read
                // without the grid laying out.
                View cell = apps.getView(i, null, grid);
                System.out.println(((TextView) cell.findViewById(R.id.grid_item_label)).getText());
            }
            // Reached only when nothing above throws; otherwise the System.exit in main ends the
            // server's threads.
            backend.stop();
        }

        private static void printViews(View view, String indent) {
            // Both INVISIBLE and GONE views are skipped, together with their whole subtrees.
            if (view.getVisibility() != View.VISIBLE) return;
            // Views without an id report -1, so only positive ids are looked up as resource entry
            // names.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
            // Children of an AdapterView are not walked; show reads lists and grids through their
            // adapters. Each level of the tree indents two more spaces.
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
