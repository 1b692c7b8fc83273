/*
 * Turns incoming Firebase data messages into a local broadcast and, in some cases, a system
 * notification whose tap opens LaunchActivity with the message's letter id. It also reacts to a
 * refreshed push token by storing it, reporting the old and new token to the server and, when
 * credentials are saved, logging in again with the new token. onCreate must run first, because
 * onMessageReceived uses the LocalBroadcastManager it creates. Both server calls are asynchronous
 * Retrofit requests whose callbacks ignore the results.
 */
package com.cynebex.client.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.util.AppUtils
import retrofit2.Call
import retrofit2.Callback
import unnamed.ApiHelper
import retrofit2.Response
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.LoginResponse
import unnamed.StatusResponse

class NafithFirebaseMessagingService : FirebaseMessagingService() {
    private val tag = NafithFirebaseMessagingService::class.java.simpleName
    /**
     * Set in onCreate, which the framework calls before any message callback, so the non-null
     * assertion on it in onMessageReceived holds.
     */
    private var localBroadcaster: LocalBroadcastManager? = null
    /**
     * Override for firebase messaging to handel incoming message
     *
     * @param remoteMessage this parameter will contain the all the notification details
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // the sender is expected to be set
        remoteMessage.from!!

        // use local broadcast to take action here
        val intent = Intent("FirebaseMsg")
        // With an empty data map, no notification is built and the broadcast below still goes out,
        // but without a letter id extra.
        if (remoteMessage.data.isNotEmpty()) {
            // The broadcast carries the letter id under the same key as the notification intent,
            // and it is null when the data has no such entry.
            intent.putExtra(AppConfig.getInstance().keyLetterId, remoteMessage.data[AppConfig.getInstance().keyLetterId])
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val resultIntent = Intent(applicationContext, LaunchActivity::class.java)
            // If LaunchActivity is already on top, it gets the intent through onNewIntent instead
            // of a new instance. If it is elsewhere in the task, it is brought to the front.
            resultIntent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            )
            resultIntent.putExtra("pushNotification", true)
            resultIntent.putExtra(AppConfig.getInstance().keyLetterId, remoteMessage.data[AppConfig.getInstance().keyLetterId])
            // The arrival time in milliseconds, folded into Int range, is both the notification id
            // and the request code, so each notification stays and keeps its own tap intent with
            // its letter id.
            val id = (System.currentTimeMillis() % Integer.MAX_VALUE).toInt()
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code.
            // Only two messages in the same millisecond share an id: the second then replaces the
            // first notification and its tap intent. For example, 5,000,000,000 % 2,147,483,647
            // gives 705,032,706.
            val pending = PendingIntent.getActivity(applicationContext, id, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT)

            // A notification is posted only when AppUtils.isEnabled() is false or the data has no
            // letter id. Otherwise only the local broadcast is sent.
            if (!AppUtils.isEnabled() || remoteMessage.data[AppConfig.getInstance().keyLetterId] == null) {
                //To Handle OS versions
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val name = "notifications_channel"
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    // Creating a channel whose id already exists does not make a second channel,
                    // so repeating this on every message is harmless. Importance and sound then
                    // come from the channel, not the builder.
                    val mChannel = NotificationChannel("com.cynebex.client.notifications", name, importance)
                    mChannel.enableLights(true)
                    mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    notificationManager?.createNotificationChannel(mChannel)
                    val notification: Notification.Builder
                    // Title and text come from the "title" and "message" data keys. A missing key
                    // leaves that field null.
                    notification = Notification.Builder(applicationContext, "com.cynebex.client.notifications")
                        .setContentTitle(remoteMessage.data["title"])
                        .setContentText(remoteMessage.data["message"])
                        .setStyle(Notification.BigTextStyle().bigText(remoteMessage.data["message"]))
                        .setSmallIcon(R.drawable.icon_notification)
                        .setColor(getColor(R.color.mainColor))
                        .setContentIntent(pending)
                        .setAutoCancel(true)
                    notificationManager?.notify(id, notification.build())
                } else {
                    // Below Android O the channel id passed to the builder is ignored, so the
                    // sound, title, style and tap behaviour are all set on the builder itself.
                    val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val mBuilder = NotificationCompat.Builder(applicationContext, "com.cynebex.client.notifications")

                    val style = NotificationCompat.BigTextStyle()
                    style.bigText(remoteMessage.data["message"])
                    mBuilder.setContentTitle(remoteMessage.data["title"])
                    mBuilder.setContentText(remoteMessage.data["message"])
                    mBuilder.setStyle(style)

                    mBuilder.setContentIntent(pending)
                    mBuilder.setAutoCancel(true)
                    mBuilder.setSound(alarmSound)
                    // Both branches set the same icon. The accent color is applied only from
                    // Lollipop on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mBuilder.setSmallIcon(R.drawable.icon_notification)
                        mBuilder.setColor(resources.getColor(R.color.mainColor))
                    } else {
                        mBuilder.setSmallIcon(R.drawable.icon_notification)
                    }
                    notificationManager?.notify(id, mBuilder.build())
                }
            }

        }
        // Sent on every message, whether or not a notification was posted.
        localBroadcaster!!.sendBroadcast(intent)

        if (remoteMessage.notification != null) {
            remoteMessage.notification!!.body
        }
    }

    /**
     * Does nothing when the new token equals the stored one. On the first token the stored value
     * defaults to "", so the server receives "" as the old token.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val editor = sharedPref.edit()
        val lastSavedFcmToken = sharedPref.getString(AppConfig.getInstance().keyFcmToken, "")
        if (lastSavedFcmToken != refreshedToken) {
            // Both values are written before the network calls start, so the new token stays
            // stored even if the requests fail.
            editor.putString(AppConfig.getInstance().keyFcmToken, refreshedToken).apply()
            editor.putBoolean(AppConfig.getInstance().keyIsFcmTokenSent, false).apply()
            updateFcmToken(lastSavedFcmToken!!, refreshedToken)
            val username = sharedPref.getString(AppConfig.getInstance().keyUsername, "")
            val password = sharedPref.getString(AppConfig.getInstance().keyPassword, "")
            // TextUtils.isEmpty is also true for null, so a login is attempted only when both
            // stored values are non-empty.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                login(username!!, password!!, refreshedToken)
            }

        }
    }

    override fun onCreate() {
        super.onCreate()
        localBroadcaster = LocalBroadcastManager.getInstance(this)
    }

    /**
     * This method is making the request to API to update the FirCloudMessaging Token
     */
    private fun updateFcmToken(oldFcmToken: String, newFcmToken: String) {
        val apiInterface = ApiHelper.getInstance().getService()
        // The "UpdateFCMToken" action runs asynchronously. Its callback discards both the response
        // and any failure.
        apiInterface.updateFcmToken("UpdateFCMToken", oldFcmToken, newFcmToken).enqueue(UpdateTokenCallback())
    }

    /**
     * This method is making the request to API to do the ligin by user credentials
     *
     * @param username this parameter is representing the user name
     * @param password this parameter is representing the user password
     */
    private fun login(username: String, password: String, fcmToken: String) {

        // The device's ANDROID_ID setting is sent as the device identifier.
        val UDID = android.provider.Settings.Secure.getString(applicationContext.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
        // Falls back to "" when the package info cannot be read.
        val appVersion: String = try {
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }

        val apiInterface = ApiHelper.getInstance().getService()
        // Sends the stored credentials together with the new push token, the platform from
        // AppConfig, the OS release and the app version. The fixed "2" and "1" arguments go to the
        // API exactly as written.
        apiInterface.login("Login", username, password, UDID, "2", AppConfig.getInstance().platform, android.os.Build.VERSION.RELEASE, "1", fcmToken, appVersion).enqueue(LoginCallback())
    }

    class UpdateTokenCallback : Callback<ArrayList<StatusResponse>> {
        override fun onResponse(call: Call<ArrayList<StatusResponse>>, response: Response<ArrayList<StatusResponse>>) {
        }

        override fun onFailure(call: Call<ArrayList<StatusResponse>>, t: Throwable) {}
    }

    class LoginCallback : Callback<ArrayList<LoginResponse>> {
        override fun onResponse(call: Call<ArrayList<LoginResponse>>, response: Response<ArrayList<LoginResponse>>) {
            val apiResponse = response.body()
            if (response.errorBody() == null) {
                if (apiResponse != null) {
                    if (!apiResponse.isEmpty()) {
                        val result = apiResponse[0]

                    }
                }
            }

        }

        override fun onFailure(call: Call<ArrayList<LoginResponse>>, t: Throwable) {}
    }

}
