/*
 * Base class for the Robolectric tests. Before each test, it resets the app's static state by
 * reflection, starts a server loaded from backend.json, and points the API prefix URL at it. After
 * each test, it tears down any activity the test built and stops the server.
 */
package com.telvero;

import com.selnedor.backend.BackendServer;
import com.selnedor.lib.ads.appstore.AppStoreActivity;
import com.selnedor.lib.api.TkRetrofit;
import com.selnedor.lib.settings.AppSettings;
import com.selnedor.lib.tools.ToolsFragment;
import com.telvero.activity.MainActivity;
import com.telvero.activity.wallpaper.WallpaperAlbumLoader;
import com.telvero.db.wallpaper.WallpaperItemHelper;
import com.telvero.fragment.RecommendedWallpaperFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Each test starts as a fresh install: the app's statics cleared (they outlive a test in
 * Robolectric's sandbox), the backend stand-in serving the test data on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer backend;
    protected ActivityController<MainActivity> controller;

    @Before
    public void freshInstall() throws Exception {
        // Nulling instance makes the next getInstance call build a new singleton bound to this
        // test's application.
        for (Class<?> singleton : new Class<?>[]{AppSettings.class, WallpaperItemHelper.class, WallpaperAlbumLoader.class}) {
            setStatic(singleton, "instance", null);
        }
        setStatic(ToolsFragment.class, "apps", new LinkedList<>());
        setStatic(RecommendedWallpaperFragment.class, "adItems", null);
        setStatic(RecommendedWallpaperFragment.class, "wallpapers", new ArrayList<>());
        setStatic(RecommendedWallpaperFragment.class, "cachedWallpapers", null);
        setStatic(RecommendedWallpaperFragment.class, "exchangeAdsInserted", false);
        RecommendedWallpaperFragment.page = 0;
        AppStoreActivity.enabled = false;
        backend = new BackendServer("src/test/resources/backend.json");
        TkRetrofit.setPrefixUrl(backend.url());
    }

    @After
    public void stop() {
        // Tests that never build an activity, such as APIServicesTest, leave controller null.
        if (controller != null) {
            // Destroying runs MainActivity.onDestroy, which unregisters the activity from the
            // default EventBus. Otherwise it would stay registered into the next test.
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on owner itself. setAccessible is needed
        // because the singleton fields are private.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
