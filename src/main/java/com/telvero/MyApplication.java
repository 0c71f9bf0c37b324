package com.telvero;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader that the lists and the signal widget use.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate runs.
        instance = this;
        // The loader must be initialised here, before any list displays an image.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void clearCache() {
        // Only the memory cache is cleared.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
