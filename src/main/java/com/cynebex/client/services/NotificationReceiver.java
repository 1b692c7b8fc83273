/*
 * Listens for the boot-completed broadcast and re-arms the repeating alarm that starts
 * NotificationService. Other actions and a null action do nothing.
 */
package com.cynebex.client.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction() != null) {

            switch (intent.getAction()){
                case Intent.ACTION_BOOT_COMPLETED:
                    // Reschedule the periodic NotificationService run after a reboot
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, NotificationService.class), 0);
                    if (alarmManager != null) {
                        // Clears any alarm already set for this PendingIntent before it is
                        // re-armed.
                        alarmManager.cancel(pendingIntent);
                    }
                    if (alarmManager != null) {
                        // 10 * 60 * 1000 = 600000 ms. The first start comes about ten minutes
                        // after boot on the elapsed-time clock, then roughly every ten minutes,
                        // waking the device. Inexact timing lets the system batch the triggers.
                        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10 * 60 * 1000, 10 * 60 * 1000, pendingIntent);
                    }
                    break;
            }

        }

    }
}
