package com.abc.hotcrossbunsabc;

import android.app.Application;

/**
 * Application named in the manifest: it creates the AppOpenManager that shows the app-open ad.
 */
public class MyApplication extends Application {
    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
