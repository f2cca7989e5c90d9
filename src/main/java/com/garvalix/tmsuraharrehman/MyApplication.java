package com.garvalix.tmsuraharrehman;

import android.app.Application;
import android.content.Context;

import b.p.a_2;

import c.e.b_2;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.c(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        b_2.a(getApplicationContext());
    }
}
