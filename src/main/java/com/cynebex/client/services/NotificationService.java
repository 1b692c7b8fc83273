/*
 * Runs a short background check that posts a notice when the signed-in user has records that are
 * not yet synced. Both start callbacks call checkConnection, which takes a ten-minute partial wake
 * lock held in the shared wakeLock field and checks the background-data setting. It then either
 * stops at once or launches NotificationTask. The task reads UserInfo JSON from the default
 * preferences and asks the permit DAO for the count of not-synced records. It posts a notification
 * through a channel on Android O and later, or through NotificationCompat on older versions.
 * onPostExecute stops the service, and onDestroy releases the lock.
 */
package com.cynebex.client.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;
import com.cynebex.client.database.NafithDB;
import com.cynebex.client.database.UserDao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.JsonConverter;

public class NotificationService extends Service {

    private PowerManager.WakeLock wakeLock;

    public NotificationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Passes the string stored under key, or null when the key is absent, to JsonConverter along
     * with the target class. The caller casts the result.
     */
    public static Object readObject(SharedPreferences preferences, String key, Class type) {
        return new JsonConverter().fromJson(preferences.getString(key, null), type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the lock taken in checkConnection when the service stops.
        wakeLock.release();

    }

    @Override
    public void onStart(Intent intent, int startId) {


        // Older start callback that takes the same path as onStartCommand.
        checkConnection(intent);

    }

    /**
     * Filled by Gson from the JSON stored under the "UserInfo" preference key, using the
     * upper-case names. Only userId is read in this class.
     */
    public class UserInfo implements Serializable {

        @SerializedName("LOCATIONID")
        private int locationId;

        @SerializedName("USERID")
        private String userId;

        @SerializedName("EMAIL")
        private String email;

        @SerializedName("LOCATION_NAME")
        private String locationName;

        @SerializedName("ENCRYPTIONKEY")
        private String encryptionKey;

        @SerializedName("TOPIC")
        private String topic;

        @SerializedName("USERNAME")
        private String userName;

        @SerializedName("ROLE_NAME")
        private String roleName;

        @SerializedName("ROLECODE")
        private String roleCode;

        @SerializedName("NAME")
        private String name;

        @SerializedName("USERIMAGEURL")
        private String userImageUrl;

        @SerializedName("MOBILE")
        private long mobile;

        @SerializedName("URLTOKEN")
        private String urlToken;

        public String getUserId() {
            return userId;
        }


    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkConnection(intent);
        // After the process is killed the system does not recreate the service; the next alarm
        // starts it again.
        return START_NOT_STICKY;
    }

    private void checkConnection(Intent intent) {
        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (mgr != null) {
            // A start before the last one ended replaces its lock, which is released first.
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
            wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, NotificationService.class.getName());
        }
        // 10 * 60 * 1000L = 600000 ms, so the lock is dropped after ten minutes even if the
        // service never stops.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = true;
        if (connectivityManager != null) {
            // isConnected stays true when the manager is missing; otherwise it follows the
            // background-data setting.
            isConnected = connectivityManager.getBackgroundDataSetting();
        }
        if (isConnected) {

            new NotificationTask()
                    .execute();


        } else {
            // Without background data the service stops at once, so no task runs and onDestroy
            // follows.
            stopSelf();
        }
    }

    private class NotificationTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(NotificationService.this, LaunchActivity.class);

            // Tapping the notification opens LaunchActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    notificationIntent, 0);

            SharedPreferences myPrefs;

            myPrefs = PreferenceManager.getDefaultSharedPreferences(NotificationService.this);

            String name;
            UserInfo userInfo;
            // Yields null when nothing is stored under "UserInfo", and then no notification is
            // posted.
            userInfo = (UserInfo) NotificationService.readObject(myPrefs, "UserInfo", UserInfo.class);


            if (userInfo != null) {
                name = userInfo.getUserId();

                // Spaces are removed before the lookup, so a stored id of "ab c" is queried as
                // "abc".
                name = name.replace(" ", "");


                UserDao userDao;

                userDao = NafithDB.getInstance(NotificationService.this).getPermitDao();


                // A notification is shown only when countNotSynced reports at least one row for this
                // user ID. Otherwise the task ends without notifying.
                if (userDao.countNotSynced(name) > 0) {


                    // The same channel id is used on both branches. On Android O and later the
                    // channel is created on every run, and creating an existing channel again
                    // leaves it in place.
                    String CHANNEL_ID = "com.cynebex.client.notifications";

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelName = "notifications_channel";
                        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                        channel.enableLights(true);
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        if (mNotifyMgr != null) {
                            mNotifyMgr.createNotificationChannel(channel);
                        }
                        Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                                .setContentTitle(getResources().getString(R.string.app_name))
                                .setContentText(getResources().getString(R.string.offLine))
                                .setStyle(new Notification.BigTextStyle().bigText(getResources().getString(R.string.hasOffLine)))
                                .setSmallIcon(R.drawable.icon_notification)
                                .setColor(getColor(R.color.mainColor))
                                .setContentIntent(contentIntent).setAutoCancel(true);
                        // Notification id derived from the current timestamp
                        int NOTIFICATION_ID = (int) ((Long.valueOf(Long.parseLong(new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault()).format(new Date())))) / 1000 % Integer.MAX_VALUE);

                        // The timestamp yyyyMMddhhmmss has 14 digits. Dividing by 1000 drops the
                        // minutes' ones digit and both seconds digits, and the modulo by
                        // Integer.MAX_VALUE brings the 11-digit result into int range. Posts
                        // within the same ten-minute block share an id, so a later one replaces
                        // the earlier notification.
                        if (mNotifyMgr != null) {
                            mNotifyMgr.notify(NOTIFICATION_ID, notificationBuilder.build());
                            Log.e("notify", "notify");
                        }
                    } else {

                        // Before Android O there is no channel, so the default notification sound
                        // is set on the builder itself.
                        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);

                        mBuilder.setContentTitle(getResources().getString(R.string.app_name));
                        mBuilder.setContentText(getResources().getString(R.string.offLine));
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(getResources().getString(R.string.hasOffLine));

                        mBuilder.setStyle(bigTextStyle);
                        mBuilder.setContentIntent(contentIntent);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setSound(soundUri);


                        // Both branches use the same small icon; the accent color is set only on
                        // Lollipop and later.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            mBuilder.setSmallIcon(R.drawable.icon_notification);
                            mBuilder.setColor(getResources().getColor(R.color.mainColor));
                        } else {
                            mBuilder.setSmallIcon(R.drawable.icon_notification);

                        }


                        // Same id rule as the Android O branch.
                        int NOTIFICATION_ID = (int) ((Long.valueOf(Long.parseLong(new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault()).format(new Date())))) / 1000 % Integer.MAX_VALUE);


                        if (mNotifyMgr != null) {
                            mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
                        }

                    }

                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            // Runs on the main thread after the background work and stops the service whether or
            // not a notification was posted.
            stopSelf();

        }
    }

}
