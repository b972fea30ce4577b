package com.mh.sharedr.first;

import android.app.Application;

/**
 * The Application (manifest android:name=".first.App"). PrefsCache reads SharedPreferences through
 * getInstance(), so it must not be called before onCreate.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
