/*
 * Checks three rules in small JUnit tests on the shared AppTestCase base. A WallpaperItem keeps
 * its url, thumbnail and saved path through a Parcel round trip. WallpaperItemHelper pages saved
 * wallpapers newest first, with page numbers that start at one. AppConverter.filterApps keeps only
 * exchange apps that have both a package name and an image. The urls helper turns each result list
 * into one string, so a whole page is compared in one assertion.
 */
package com.telvero;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnedor.lib.converter.AppConverter;
import com.selnedor.lib.model.api.AppExchange;
import com.telvero.db.wallpaper.WallpaperItemHelper;
import com.telvero.model.WallpaperItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules the screens rest on: the wallpaper parcel, database pages, usable exchange apps. */
public class RulesTest extends AppTestCase {

    @Test
    public void wallpaperParcelCarriesUrlThumbnailAndSavedPath() {
        WallpaperItem item = new WallpaperItem(7, "u", "t", "/saved/u.jpg", "tags", 1, 5);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote,
        // not from the end where writing stopped.
        parcel.setDataPosition(0);
        WallpaperItem copy = WallpaperItem.CREATOR.createFromParcel(parcel);
        assertEquals("u t /saved/u.jpg", copy.getUrl() + " " + copy.getThumbnail() + " " + copy.getSavedPath());
    }

    @Test
    public void databasePagesCountFromOneNewestFirst() {
        WallpaperItemHelper helper = WallpaperItemHelper.getInstance(RuntimeEnvironment.getApplication());
        List<WallpaperItem> items = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            // The last argument runs 101 to 105, and the pages below expect w5 before w1, so
            // higher values come first.
            items.add(new WallpaperItem(0, "w" + i, "t", null, null, 0, 100 + i));
        }
        // Built with the no-argument constructor and only a url set, yet the pages expect it ahead
        // of w5.
        WallpaperItem undated = new WallpaperItem();
        undated.setUrl("now");
        items.add(undated);
        helper.saveWallpapers(items);
        assertEquals("[now, w5]", urls(helper.getAllWallpaperTimesDesc(0, 2)));
        // Pages 0 and 1 give the same rows, so page 0 acts as page 1. With size 2, page n covers
        // rows 2n-1 and 2n of the six; page 3 gives w2 and w1, and page 4 is past the end and
        // empty.
        assertEquals("[now, w5]", urls(helper.getAllWallpaperTimesDesc(1, 2)));
        assertEquals("[w4, w3]", urls(helper.getAllWallpaperTimesDesc(2, 2)));
        assertEquals("[w2, w1]", urls(helper.getAllWallpaperTimesDesc(3, 2)));
        assertEquals("[]", urls(helper.getAllWallpaperTimesDesc(4, 2)));
    }

    @Test
    public void filterAppsKeepsExchangeAppsWithPackageAndImage() {
        // The four entries are a null, one without a package name, one with an empty image and one
        // complete one; only the last should remain.
        List<AppExchange> apps = new Gson().fromJson("[null, {\"app_image\": \"a.png\"}, {\"app_packagename\": \"p.noimage\", \"app_image\": \"\"},"
                + " {\"app_packagename\": \"p.ok\", \"app_image\": \"ok.png\"}]", new TypeToken<List<AppExchange>>() {}.getType());
        List<AppExchange> kept = AppConverter.filterApps(apps);
        assertEquals(1, kept.size());
        assertEquals("p.ok", kept.get(0).getApp_packagename());
    }

    /**
     * Maps each item to its url and uses List.toString, so two items give "[now, w5]" and an empty
     * list gives "[]".
     */
    private static String urls(List<WallpaperItem> items) {
        List<String> urls = new ArrayList<>();
        for (WallpaperItem item : items) {
            urls.add(item.getUrl());
        }
        return urls.toString();
    }
}
