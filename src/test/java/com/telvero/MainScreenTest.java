/*
 * Builds MainActivity under Robolectric and checks it against the test server and the database.
 * The tests cover which views exist, loading on a first and a later start, the offline path, the
 * local screen, the drawer, the icon ad and the tools grid. The helpers at the end read rows from
 * the list's adapter and fill the database before a start.
 */
package com.telvero;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import best.naruto.wallpapers.anime.backgrounds.boruto.uzumaki.uchiha.itachi.sasuke.kakashi.R;

import com.selnedor.lib.ads.appstore.AppStoreActivity;
import com.telvero.activity.MainActivity;
import com.telvero.activity.wallpaper.WallpaperLocalActivity;
import com.telvero.db.wallpaper.WallpaperItemHelper;
import com.telvero.model.WallpaperItem;
import com.telvero.util.AppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the wallpapers screen and the tools drawer, as MainActivity joins them. */
public class MainScreenTest extends AppTestCase {

    @Test
    public void startShowsWallpaperScreenWithToolsDrawer() {
        // setup() takes the activity through create, start, resume and visible, so the fragments'
        // views are in the hierarchy.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (int id : new int[]{R.id.rl_fragment_wallpaper, R.id.expandListview, R.id.imbLocalWallpaper, R.id.imb_menu_left}) {
            assertNotNull(activity.findViewById(id));
        }
        ViewGroup drawer = activity.findViewById(R.id.left_drawer);
        // A GridView as the drawer's first child shows that the tools fragment's view went into
        // that frame.
        assertTrue(drawer.getChildAt(0) instanceof GridView);
    }

    @Test
    public void firstStartLoadsEachAlbumSavesListsAndMarksIt() throws Exception {
        controller = RunApp.start();
        Context context = controller.get();
        // In the test data, albums 101 and 102 give 12 wallpapers each, so 24 rows are saved. Each
        // album id is then stored as a true flag.
        assertEquals(24, WallpaperItemHelper.getInstance(context).getAllWallpaperTimesDesc(1, 100).size());
        assertTrue(AppHelper.getInstance(context).getPrefs().getBoolean("101", false));
        assertTrue(AppHelper.getInstance(context).getPrefs().getBoolean("102", false));
        // Batches: album 101 (shuffled), album 102 in order; each gets an ad 10 rows after its
        // start, and the list's scroll events read no database page that is already shown.
        List<WallpaperItem> rows = rows(controller.get());
        // 26 = 24 wallpapers + 2 ads. Album 101 fills rows 0 to 12, with its ad at 0 + 10. Album
        // 102 starts at 13, so its ad sits at 23, and its wallpapers run from 102-0 at row 13 to
        // 102-11 at row 25.
        assertEquals(26, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals("row " + i, i == 10 || i == 23, rows.get(i).isExchangeAds());
        }
        // An ad row carries the package in its url and the image as its thumbnail.
        assertEquals("com.example.ad1 a1.png", rows.get(10).getUrl() + " " + rows.get(10).getThumbnail());
        assertTrue(rows.get(0).getThumbnail().startsWith("101/"));
        assertEquals("102-0", rows.get(13).getTags());
        assertEquals("102-11", rows.get(25).getTags());

        // a recreated screen keeps the same rows, with no ad put in twice
        controller.recreate();
        RunApp.idleUntil(() -> true);
        assertEquals(rows, rows(controller.get()));
    }

    @Test
    public void laterStartListsFromDatabaseAndScrollPagesMoreIn() throws Exception {
        // Saves 60 rows, w0 to w59, with create dates 1000 to 1059, and flags both albums, so this
        // start counts as a later one.
        saveWallpapers(60);
        controller = RunApp.start();
        assertFalse(backend.requests.contains("album"));
        List<WallpaperItem> rows = wallpaperRows(controller.get());
        // Only the first database page is listed: 50 of the 60 rows, newest first, so w59 (date
        // 1059) leads.
        assertEquals(50, rows.size());
        assertEquals("w59", rows.get(0).getUrl());
        // the exchange ads answer comes after the rows are listed, and they show
        RunApp.idleUntil(() -> rows(controller.get()).size() > 50);
        assertTrue(rows(controller.get()).get(10).isExchangeAds());

        ((ExpandableListView) controller.get().findViewById(R.id.expandListview)).setSelection(30);
        RunApp.idleUntil(() -> wallpaperRows(controller.get()).size() > 50);
        rows = wallpaperRows(controller.get());
        assertEquals(60, rows.size());
        assertEquals("w0", rows.get(59).getUrl());
    }

    @Test
    public void offlineShowsNetworkUnavailableAndReconnectStartsLoad() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // DeviceState.isNetworkAvailable returns false when the active network info is null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.network_unavailable_layout).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The connectivity broadcast is sent by hand once the network is restored. The test then
        // waits for the albums to load.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RunApp.idleUntil(() -> RunApp.albumsLoaded(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.network_unavailable_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.expandListview).getVisibility());
        assertTrue(backend.requests.contains("album"));
    }

    @Test
    public void localButtonOpensLocalScreenListingDatabase() throws Exception {
        // Three rows, w0 to w2, with both albums flagged, so the start reads from the database.
        saveWallpapers(3);
        controller = RunApp.start();
        controller.get().findViewById(R.id.imbLocalWallpaper).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // here and the local screen is built from it.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WallpaperLocalActivity.class.getName(), started.getComponent().getClassName());

        WallpaperLocalActivity local = Robolectric.buildActivity(WallpaperLocalActivity.class, started).setup().get();
        // The local screen sets its list as the content view, so the list is the content frame's
        // first child.
        ViewGroup content = local.findViewById(android.R.id.content);
        ExpandableListAdapter adapter = ((ExpandableListView) content.getChildAt(0)).getExpandableListAdapter();
        assertEquals(3, adapter.getChildrenCount(0));
        // Rows are newest first, and w2 has the latest create date, 1002.
        assertEquals("w2", ((WallpaperItem) adapter.getChild(0, 0)).getUrl());
    }

    @Test
    public void menuButtonOpensLeftDrawer() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        DrawerLayout drawer = controller.get().findViewById(R.id.drawer_layout);
        // The drawer is closed before the click, so the open state below comes from the button.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        controller.get().findViewById(R.id.imb_menu_left).performClick();
        // Robolectric draws nothing, so the drawer's slide is stepped here as a frame's draw would
        RunApp.idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void iconAdCornerHiddenUnlessStoreEnabledThenOpensStore() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.GONE, controller.get().findViewById(R.id.rl_iconad).getVisibility());
        // The first activity is torn down here because the controller field is reassigned. @After
        // only handles the second activity.
        controller.pause().stop().destroy();

        // The second activity is built after the flag is set. AppTestCase sets the flag back to
        // false before each test.
        AppStoreActivity.enabled = true;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.rl_iconad).getVisibility());
        controller.get().findViewById(R.id.imageViewIconAds).performClick();
        assertEquals(AppStoreActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolsGridShowsLatestAppsAndInstallButtonOpensAppOrStore() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.gridViewTools);
        RunApp.idleUntil(() -> grid.getAdapter().getCount() > 0);
        // The test server lists two latest apps, and the first is named Notes.
        assertEquals(2, grid.getAdapter().getCount());
        View notes = grid.getAdapter().getView(0, null, grid);
        assertEquals("Notes", ((TextView) notes.findViewById(R.id.grid_item_label)).getText().toString());

        grid.getAdapter().getView(1, null, grid).findViewById(R.id.btnInstallApp).performClick();
        // The second app's install button is refused with a toast and starts nothing.
        assertEquals("Item package invalid", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        notes.findViewById(R.id.btnInstallApp).performClick();
        // Notes is not installed, so no launch intent exists and the store URI is started, which
        // matches AppLauncher.open's fallback.
        assertEquals("market://details?id=com.example.notes", shadowOf(activity).getNextStartedActivity().getDataString());

        ComponentName launcher = new ComponentName("com.example.notes", "com.example.notes.Main");
        // Registering a MAIN/LAUNCHER activity for the package gives getLaunchIntentForPackage a
        // result, so the next click starts the app itself.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        notes.findViewById(R.id.btnInstallApp).performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    private static List<WallpaperItem> rows(MainActivity activity) {
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.expandListview)).getExpandableListAdapter();
        List<WallpaperItem> rows = new ArrayList<>();
        // getGroupCount is checked first, so an adapter with no group gives an empty list instead
        // of a request for group 0.
        for (int i = 0; adapter.getGroupCount() > 0 && i < adapter.getChildrenCount(0); i++) {
            rows.add((WallpaperItem) adapter.getChild(0, i));
        }
        return rows;
    }

    private static List<WallpaperItem> wallpaperRows(MainActivity activity) {
        List<WallpaperItem> rows = rows(activity);
        // Drops the exchange ad rows and leaves only wallpapers.
        rows.removeIf(WallpaperItem::isExchangeAds);
        return rows;
    }

    /** Wallpapers w0 (oldest) .. w(n-1) in the database, and both albums marked loaded. */
    private static void saveWallpapers(int count) {
        Context context = RuntimeEnvironment.getApplication();
        List<WallpaperItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The id 0 is not stored, because inserts let SQLite assign _id. The dates 1000 + i
            // make w(n-1) the newest, and they are stored as given because they are non-null.
            items.add(new WallpaperItem(0, "w" + i, "t" + i, null, "tag" + i, 0, 1000 + i));
        }
        WallpaperItemHelper.getInstance(context).saveWallpapers(items);
        // Flagging both album ids marks them as loaded, so a start reads the database instead of
        // requesting albums.
        AppHelper.getInstance(context).getPrefs().putBoolean("101", true);
        AppHelper.getInstance(context).getPrefs().putBoolean("102", true);
    }
}
