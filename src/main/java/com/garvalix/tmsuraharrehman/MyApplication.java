/*
 * Installs MultiDex as the base context attaches, then passes the application context to b_2.a
 * when the application is created.
 */
package com.garvalix.tmsuraharrehman;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import c.e.b_2;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        b_2.a(getApplicationContext());
    }
}
