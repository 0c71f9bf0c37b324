/*
 * A read-only holder of a latest app's name, image link and package, which AppDetail extends
 * without adding fields.
 */
package com.selnedor.lib.model.api;

/**
 * One app of the latest-apps list.
 */
public class AppLatest {
    private String app_name;
    private String app_image;
    private String app_packagename;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_image() {
        return app_image;
    }

    public String getApp_packagename() {
        return app_packagename;
    }
}
