/*
 * Runs the Firebase messaging service, the NotificationService alarm service and
 * DeleteTokenService under Robolectric, with the shared BackendServer answering token updates.
 * Messages are Bundles of string data handed straight to onMessageReceived. Results are read from
 * the shadow NotificationManager, local broadcasts, the server's stored user fields and the
 * default shared preferences. Work done on other threads is waited for with waitFor, which runs
 * the main looper between checks.
 */
package com.cynebex.client.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cynebex.client.AppTestBase;
import com.cynebex.client.R;
import com.cynebex.client.database.NafithDB;
import com.cynebex.client.util.AppUtils;
import com.cynebex.client.util.DeleteTokenService;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BerthOperation;
import unnamed.JsonConverter;

/** The push-message service, the offline-permits alarm service. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushMessagePostsANotificationWhileTheActivityIsStoppedAndBroadcastsItsLetter() {
        List<Intent> received = new ArrayList<>();
        // Registered before the message arrives, so the local broadcast carrying the letter id is
        // captured.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("FirebaseMsg"));
        // With AppUtils disabled, as while the activity is stopped, the message is shown as a
        // system notification.
        AppUtils.setEnabled(false);
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("letterId", "7");
        data.putString("title", "New letter");
        data.putString("message", "Berth 3 closed");
        Robolectric.buildService(NafithFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        idle();

        Notification posted = notifications().get(0);
        assertEquals("New letter", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Berth 3 closed", posted.extras.getString(Notification.EXTRA_TEXT));
        // The tap intent carries letterId and pushNotification=true, the extras a LaunchActivity
        // launch uses to open the letter.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("7", tap.getStringExtra("letterId"));
        assertTrue(tap.getBooleanExtra("pushNotification", false));
        assertEquals("7", received.get(0).getStringExtra("letterId"));
    }

    private static RemoteMessage message(String... keysAndValues) {
        Bundle data = new Bundle();
        data.putString("from", "sender");
        // Arguments are read as key, value pairs, so an even count is expected; an odd count
        // throws ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) data.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(data);
    }

    @Test
    public void twoPushMessagesInARowEachKeepTheirNotification() throws Exception {
        AppUtils.setEnabled(false);
        NafithFirebaseMessagingService service = Robolectric.buildService(NafithFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("letterId", "8", "title", "First", "message", "Gate 1 open"));
        // The 5 ms pause gives the second message a later time than the first; both notifications
        // must remain afterwards.
        Thread.sleep(5);
        service.onMessageReceived(message("letterId", "9", "title", "Second", "message", "Gate 2 open"));
        assertEquals(2, notifications().size());
    }

    @Test
    public void notificationMessageWithATitleButNoBodyIsHandled() {
        // gcm.n.e=1 marks the data as a notification message; with a title and no body the call
        // has only to return without throwing.
        Robolectric.buildService(NafithFirebaseMessagingService.class).create().get()
                .onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Notice"));
    }

    @Test
    public void newTokenIsSentWithUpdateFcmTokenAndTheStoredUserLogsInAgain() {
        // The server and the preference both start at old-2, so the token sent for the new one can
        // be seen changing.
        server.user("berth2").addProperty("FCMTOKEN", "old-2");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("FcmToken", "old-2").commit();
        NafithFirebaseMessagingService service = Robolectric.buildService(NafithFirebaseMessagingService.class).create().get();
        service.onNewToken("new-2");
        waitFor(() -> "new-2".equals(server.user("berth2").get("FCMTOKEN").getAsString()));
        assertEquals("new-2", PreferenceManager.getDefaultSharedPreferences(context).getString("FcmToken", null));

        // With a username and password stored, the next new token is sent through a silent login
        // as that user.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("username", "berth1").putString("password", "berth-pass").commit();
        service.onNewToken("new-1");
        // the silent login sends the new token as berth1's
        waitFor(() -> "new-1".equals(server.user("berth1").get("FCMTOKEN").getAsString()));
    }

    @Test
    public void alarmServicePostsTheOfflineNotificationWhenTheUserHasUnsyncedPermits() {
        // deprecated, and always true on the devices the app runs on
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
        // The stored user id " U 200" has spaces while the permit below uses U200; the
        // notification still appears once that permit exists.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("UserInfo", "{\"USERID\":\" U 200\"}").commit();
        // A first start with no permits stored stops itself and posts nothing.
        NotificationService first = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(first).isStoppedBySelf());
        assertTrue(notifications().isEmpty());

        BerthOperation unsynced = new JsonConverter().fromJson("{\"PN\":\"P-ALARM\",\"USERID\":\"U200\",\"APPStatusCode\":\"NOTSYNCED\"}", BerthOperation.class);
        NafithDB.getInstance(context).getPermitDao().insertPermit(unsynced);
        // A second start, id 2, runs the same check after the insert and posts the offline
        // notification.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 2);
        waitFor(() -> !notifications().isEmpty());
        Notification posted = notifications().get(0);
        assertEquals(context.getString(R.string.offLine), posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(context.getString(R.string.hasOffLine), posted.extras.getString(Notification.EXTRA_BIG_TEXT));
        NafithDB.getInstance(context).getPermitDao().deleteByKey("U200");
    }

    @Test
    public void tokenResetServiceRunsThroughWithoutAnUncaughtException() {
        // Read before the service runs, so a new installation can be told apart afterwards.
        String installationId = installationId();
        List<Throwable> uncaught = new ArrayList<>();
        // An exception on the service's worker thread would not fail the test by itself, so a
        // default handler collects it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // the intent the start sends: IntentService runs onHandleIntent on its worker thread and
        // stops itself when it returns
        DeleteTokenService service = Robolectric.buildService(DeleteTokenService.class,
                new Intent(context, DeleteTokenService.class)).create().startCommand(0, 1).get();
        // Ends on a self-stop or on the first uncaught exception, so a crash does not wait out all
        // 500 rounds of waitFor.
        waitFor(() -> shadowOf(service).isStoppedBySelf() || !uncaught.isEmpty());
        // Reset so the handler does not catch exceptions in later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Compared with an empty list so that a failure prints the exceptions themselves.
        assertEquals(new ArrayList<>(), uncaught);
        // deleteInstanceId went through (a new Firebase installation), so getToken ran after it
        assertNotEquals(installationId, installationId());
    }

    private static String installationId() {
        // Polls the main looper through waitFor until the Firebase task completes, then returns
        // its id.
        Task<String> id = FirebaseInstallations.getInstance().getId();
        waitFor(id::isComplete);
        return id.getResult();
    }
}
