/*
 * Drives LaunchActivity through AppTestBase's helpers against the shared BackendServer. It covers
 * which first screen a launch shows with and without a stored login, and the repeating alarm for
 * NotificationService scheduled on start. It also checks that letter id 7 opens the letter screen
 * both from a push launch intent and from a local "FirebaseMsg" broadcast, and that the boot
 * receiver schedules its own alarm.
 */
package com.cynebex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cynebex.client.services.NotificationReceiver;
import com.cynebex.client.services.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.HomeFragment;
import unnamed.LetterDetailFragment;
import unnamed.LettersNotificationsFragment;
import unnamed.MainFragment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends AppTestBase {

    @Test
    public void startOpensLoginWhenLoggedOutAndHomeWhenLoggedIn() {
        // With nothing stored from a login, the first screen is the login form.
        start(new Intent());
        waitForScreen(MainFragment.class);
        login("berth1", "berth-pass");
        // Started again after login(), the activity goes straight to home without asking for
        // credentials.
        start(new Intent());
        waitForScreen(HomeFragment.class);
        // every start restarts the offline-permits alarm
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // One minute: 60 × 1000 ms.
        assertEquals(60_000L, alarm.getIntervalMs());
        assertEquals(NotificationService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void letterOpensFromAPushLaunchAndFromTheInAppBroadcast() {
        login("berth1", "berth-pass");
        // The extras pushNotification=true and letterId=7 make the launch open letter 7 instead of
        // staying on home; the subject asserted below is the BackendServer's data for that id.
        start(new Intent().putExtra("pushNotification", true).putExtra("letterId", "7"));
        LetterDetailFragment letter = waitForScreen(LetterDetailFragment.class);
        assertEquals("Berth 3 closed", ((TextView) letter.requireView().findViewById(R.id.tvSubject)).getText().toString());
        activity.getSupportFragmentManager().popBackStack();
        waitForScreen(HomeFragment.class);

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("FirebaseMsg").putExtra("letterId", "7"));
        // The broadcast may pass through the letters list before the detail screen, so either one
        // ends this first wait.
        waitFor(() -> screen() instanceof LettersNotificationsFragment || screen() instanceof LetterDetailFragment);
        letter = waitForScreen(LetterDetailFragment.class);
        assertEquals("Berth 3 is closed for maintenance on Friday.",
                ((TextView) letter.requireView().findViewById(R.id.tvContent)).getText().toString());
        // Going back from a letter opened by the broadcast lands on the letters list, which the
        // broadcast path put on the back stack.
        click(R.id.toolbar_Back);
        waitForScreen(LettersNotificationsFragment.class);
    }

    @Test
    public void bootReceiverSetsTheTenMinuteAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        // onReceive is called directly with the boot action; no system broadcast is sent.
        new NotificationReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(alarm);
        // Ten minutes: 10 × 60 × 1000 = 600_000 ms, against the one-minute alarm a launch sets.
        assertEquals(600_000L, alarm.getIntervalMs());
        // The alarm's PendingIntent starts a service, not an activity or a broadcast.
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
    }
}
