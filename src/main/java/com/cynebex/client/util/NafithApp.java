/*
 * Application subclass that keeps itself in a static instance when created, starts Crashlytics
 * through Fabric and answers whether a network is connected.
 */
package com.cynebex.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.multidex.MultiDexApplication;

import androidx.appcompat.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

public class NafithApp extends MultiDexApplication {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static NafithApp instance;

    public static synchronized NafithApp getInstance() {
        return instance;
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = getActiveNetworkInfo(NafithApp.getInstance());
        // Both checks query the active network; the result is true only when one exists and
        // reports connected.
        return networkInfo != null && isNetworkConnected(getInstance().getApplicationContext());
    }

    static {
        // Runs once at class load, before any activity, so AppCompat can inflate vector drawables
        // from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Crashlytics.Builder builder = new Crashlytics.Builder();
        CrashlyticsCore.Builder coreBuilder = new CrashlyticsCore.Builder();
        // disabled(false) keeps crash reporting on.
        coreBuilder.disabled(false);
        builder.core(coreBuilder.build());
        Fabric.with(this, builder.build());

    }

    private NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    private boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }
}
