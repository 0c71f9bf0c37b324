package com.selnedor.lib.model.api;

/**
 * One exchange app, shown as an ad row among the wallpapers.
 */
public class AppExchange {
    /**
     * filterApps drops entries lacking the package name or app_image. app_image_large is not
     * checked.
     */
    private String app_packagename;
    private String app_image;
    private String app_image_large;

    public String getApp_packagename() {
        return app_packagename;
    }

    public String getApp_image() {
        return app_image;
    }

    public String getApp_image_large() {
        return app_image_large;
    }
}
