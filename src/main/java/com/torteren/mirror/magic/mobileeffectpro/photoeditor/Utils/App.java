/*
 * Starts app data setup with the application context and package name when the application is
 * created.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor.Utils;

import android.app.Application;

import unnamed.AppDataManager;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppDataManager.startAppData(getApplicationContext(), getPackageName());
    }
}
