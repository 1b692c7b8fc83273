/*
 * Stand-in for com.crashlytics.android.Crashlytics (a crash-reporting service, not served here).
 * A kit that holds its core settings; Fabric's stand-in logs it to logcat. Nothing is sent.
 * The static log/setString/logException calls write to logcat under the tag "Crashlytics".
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, "Crashlytics", tag + ": " + msg);
    }

    public static void setString(String key, String value) {
        Log.i("Crashlytics", key + "=" + value);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "exception", throwable);
    }

    public CrashlyticsCore getCore() {
        return core;
    }

    public static class Builder {
        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
