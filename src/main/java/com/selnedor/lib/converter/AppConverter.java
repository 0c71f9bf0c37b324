package com.selnedor.lib.converter;

import com.selnedor.lib.model.api.AppExchange;
import com.selnedor.lib.model.api.AppLatest;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns backend items into the lists the screens show.
 */
public class AppConverter {

    /**
     * A new list holding the same items, so changing it leaves the caller's list alone.
     */
    public static List<AppLatest> toAppList(List<AppLatest> items) {
        return new ArrayList<>(items);
    }

    /**
     * Keeps the exchange apps an ad row can use: not null, with a package name and an image.
     */
    public static List<AppExchange> filterApps(List<AppExchange> apps) {
        List<AppExchange> result = new ArrayList<>();
        // Order is kept, and empty input gives an empty list.
        for (AppExchange app : apps) {
            if (app != null && !isEmpty(app.getApp_packagename()) && !isEmpty(app.getApp_image())) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * A whitespace-only string counts as present.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
