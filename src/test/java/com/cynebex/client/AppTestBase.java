package com.cynebex.client;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.database.NafithDB;
import com.cynebex.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared by the start-screen tests: the backend stand-in of the test run, waiting for server
 * answers, and reading the screen.
 */
@Config(shadows = AppTestBase.RealSleep.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    protected LaunchActivity activity;
    private ActivityController<LaunchActivity> controller;

    /** Off the main thread SystemClock.sleep really waits, as on a device (the home slider sleeps). */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(ms);
                return;
            }
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Resetter
        public static void reset() {
            ShadowPausedSystemClock.reset();
        }
    }

    @Before
    public void startServer() throws Exception {
        forgetDatabase();
        server = BackendServer.shared();
        AppConfig.getInstance().pendingItems = null;
        // Picasso's provider, which a device starts from the merged manifest
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Firebase's provider, which starts the default FirebaseApp the same way
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
    }

    protected LaunchActivity start(Intent intent) {
        controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * Ends the screens of a test, so that home's slider thread stops and leaves later tests alone.
     * A slider started by a server answer that came after its screen was gone is stopped too: in a
     * test without the real sleep it would spin and run the shared clock on by hours.
     */
    @After
    public void finishActivity() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith(unnamed.HomeFragment.class.getName())) {
                    thread.getKey().interrupt();
                    thread.getKey().join(5000);
                    break;
                }
            }
        }
        forgetDatabase();
    }

    /** Closes the app's database and drops its instance, so that each test opens its own. */
    private static void forgetDatabase() throws Exception {
        Field f = NafithDB.class.getDeclaredField("instance");
        f.setAccessible(true);
        if (f.get(null) != null) ((NafithDB) f.get(null)).close();
        f.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        waitFor(() -> type.isInstance(screen()));
        return type.cast(screen());
    }

    protected void type(int id, String text) {
        ((EditText) screen().requireView().findViewById(id)).setText(text);
    }

    protected void click(int id) {
        screen().requireView().findViewById(id).performClick();
        idle();
    }

    /** The text of the latest toast: the app's toasts carry their text in toast_custom_view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.toast_message)).getText().toString();
    }

    /** Taps home's tile at this position (the server's services in their order). */
    protected void tile(int position) {
        RecyclerView grid = screen().requireView().findViewById(R.id.gvServices);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Opens the berth or gate home from its tile and fetches the user's permits with the panel's "Update data". */
    protected <T extends Fragment> T fetchPermits(int position, Class<T> home) {
        tile(position);
        waitForScreen(home);
        click(R.id.option);
        waitForScreen(unnamed.BreathPanelFragment.class);
        click(R.id.updateData);
        waitFor(() -> activity.getString(R.string.update_done).equals(toast()));
        activity.getSupportFragmentManager().popBackStack();
        return waitForScreen(home);
    }

    /** Logs in through the login screen and waits for home. */
    protected void login(String user, String password) {
        start(new Intent());
        waitForScreen(unnamed.MainFragment.class);
        type(R.id.etUsername, user);
        type(R.id.etPassword, password);
        click(R.id.btnLogin);
        waitForScreen(unnamed.HomeFragment.class);
    }
}
