/*
 * Application entry point that sets up the shared image loader with default settings when the
 * process starts, before activities call ImageLoader.getInstance() to show images.
 */
package com.example.gwdh;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
