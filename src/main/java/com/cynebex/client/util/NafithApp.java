package com.cynebex.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.a;

import unnamed.ph0;
import unnamed.rh;

public class NafithApp extends MultiDexApplication {
    private static NafithApp instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized NafithApp getInstance() {
        return instance;
    }

    /**
     * True only when an active network exists and reports itself connected. Calling this before
     * onCreate throws NullPointerException, because getInstance() is still null.
     */
    public boolean isOnline() {
        NetworkInfo connMgr = getActiveNetworkInfo2(NafithApp.getInstance());
        return connMgr != null && isNetworkConnected(getInstance().getApplicationContext());
    }

    static {
        androidx.appcompat.app.c.a(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance() is non-null for everything that follows.
        instance = this;

        a.a_2 builder = new a.a_2();
        rh.d coreBuilder = new rh.d();
        coreBuilder.a(false);
        builder.a(coreBuilder.a());
        ph0.a(this, builder.a());

    }

    private NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    private boolean isNetworkConnected(Context context) {
        NetworkInfo connectivityManager = getActiveNetworkInfo2(context);
        return connectivityManager != null && connectivityManager.isConnected();
    }
}
