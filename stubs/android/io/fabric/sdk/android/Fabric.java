/*
 * Stand-in for io.fabric.sdk.android.Fabric (the Fabric/Crashlytics service, not served here).
 * with() logs each kit it is given to logcat; nothing leaves the device.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Crashlytics... kits) {
        for (Crashlytics kit : kits) {
            Log.i("Fabric", context.getPackageName() + ": Crashlytics kit, disabled=" + kit.getCore().isDisabled());
        }
    }
}
