/*
 * Hosts the letters and notifications screens and reacts to push messages. onCreate loads
 * preferences and a loading dialog, opens the letter fragment based on the launch intent, and
 * starts optional token-cleanup and update-check work. onStart and onStop register and remove a
 * local receiver for "FirebaseMsg" broadcasts, and onResume reschedules a one-minute repeating
 * alarm for NotificationService. A received message swaps in the notifications fragment. When the
 * message carries a usable letter id, the activity fetches that letter from the server and opens
 * its details, showing the loading dialog during the request.
 */
package com.cynebex.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cynebex.client.customviews.LoadingDialog;
import com.cynebex.client.services.NotificationService;
import com.cynebex.client.util.AppUtils;
import com.cynebex.client.util.DeleteTokenService;
import com.cynebex.client.util.NafithUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiHelper;
import unnamed.Letter;
import unnamed.LettersNotificationsFragment;

public class LaunchActivity extends FragmentActivity implements View.OnClickListener
{

    /**
     * Assigned in onCreate. The receiver reads it but is only registered in onStart, which runs
     * after onCreate, so it is set by then.
     */
    private SharedPreferences preferences;

    private LoadingDialog loadingDialog;

    // Handles notification broadcasts while the activity is started
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FirebaseMsg"))
            {
                // Messages are dropped while the stored login flag is false or absent.
                if (!preferences.getBoolean(AppConfig.getInstance().keyIsLoggedIn, false)) // if not login
                    return;
                String letterId = intent.getStringExtra(AppConfig.getInstance().keyLetterId);
                // No letter id means a general notification, so the full list is shown.
                if (letterId == null) {
                    showDefaultFragment(LaunchActivity.this, true);
                } else {
                    // Trimmed so that a whitespace-only id counts as empty; an empty id or "0"
                    // shows the filtered list without fetching anything.
                    String myLetterId = letterId.trim();
                    showDefaultFragment(LaunchActivity.this, false);
                    if (!myLetterId.isEmpty() && !myLetterId.equals("0"))
                        loadUnreadLetters(myLetterId);
                }
            }
        }
    };

    // Fetches the letter and opens its details
    public void loadUnreadLetters(String letterId) {
        // Sends the letter id with the CFID and CFTOKEN session values from preferences; missing
        // values are sent as empty strings.
        Call<ArrayList<Letter>> apiCall = ApiHelper.getInstance().getService().getLetters("GetUnreadLetters",
                letterId, preferences.getString(AppConfig.getInstance().keyCfid, ""),
                preferences.getString(AppConfig.getInstance().keyCfToken, ""));
        showLoader();
        apiCall.enqueue(new Callback<ArrayList<Letter>>() {
            @Override
            public void onResponse(Call<ArrayList<Letter>> call, Response<ArrayList<Letter>> response) {
                // The dialog is hidden before any result check, so every response path closes it.
                hideLoader();
                if (response.errorBody() != null) {
                    Toast.makeText(LaunchActivity.this,
                            getString(R.string.general_error), Toast.LENGTH_LONG).show();
                    return;
                }
                // A null body with no error body ends silently, with no message shown.
                if (response.body() == null) {
                    return;
                }
                if (response.body().isEmpty()) {
                    Toast.makeText(LaunchActivity.this,
                            getString(R.string.general_error), Toast.LENGTH_LONG).show();
                } else if (response.body().get(0).getResponseCode() != null
                        && !response.body().get(0).getResponseCode().equals("000")) {
                    Toast.makeText(LaunchActivity.this,
                            response.body().get(0).getResponseMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // Opens details for the first letter only; any further elements are ignored.
                    Letter letter = response.body().get(0);
                    AppUtils.openLetterDetail(LaunchActivity.this, letter.getReadFlag(), letter.getAttachment(),
                            letter.getSubject(), letter.getLetterDate(), letter.getContent(), letter.getLetterId());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Letter>> call, Throwable throwable) {
                Toast.makeText(LaunchActivity.this,
                        getString(R.string.general_error), Toast.LENGTH_LONG).show();
                hideLoader();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    public void hideLoader() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void showLoader() {
        if (loadingDialog != null)
            loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        RelativeLayout loadingLayout = findViewById(R.id.pbLoader);
        // Must be set before anything reads preferences, including the receiver registered later
        // in onStart.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        loadingDialog = new LoadingDialog(this);
        // "pushNotification" and the letter id extra come from the launching intent; when absent,
        // they give false and null.
        boolean fromNotification = getIntent().getBooleanExtra("pushNotification", false);
        AppUtils.openLetterFragment(this, fromNotification,
                getIntent().getStringExtra(AppConfig.getInstance().keyLetterId));
        // Defaults to true, so the service starts on every create until the preference is stored
        // as false.
        if(preferences.getBoolean(AppConfig.getInstance().keyFirebaseHotfix1, true)) {
            startService(new Intent(this, DeleteTokenService.class));
        }
        new NafithUtils(this).checkForUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart the repeating alarm that runs NotificationService
        AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(this, NotificationService.class);
        // Same target, request code 0 and no flags, so this PendingIntent matches the one
        // scheduled on earlier resumes, and cancel removes that alarm before the new one is set.
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        if (am != null) {
            am.cancel(pi);
        }
        if (am != null) {
            long ONE_MINUTE = 60 * 1000;
            // The first run is one minute from now, then roughly every minute. Inexact repeating
            // lets the system shift the times, and the wakeup type wakes the device.
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + ONE_MINUTE, ONE_MINUTE, pi);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with setEnabled(false) in onStop, so the flag tracks whether the activity is
        // started.
        AppUtils.setEnabled(true);
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                new IntentFilter("FirebaseMsg"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.setEnabled(false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    /**
     * Expects view to contain toolbar_Back and toolbarTitle; the back icon pops the most recent
     * entry from the fragment back stack.
     */
    public void setupToolbar(View view, String title) {
        ImageView barBackBtn = view.findViewById(R.id.toolbar_Back);
        TextView toolbarTitle = view.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(title);
        barBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Replaces whatever is in fragment_container and pushes the change onto the back stack under
     * the fragment's tag, so each call adds one back-stack entry. The boolean is passed as
     * "IsDefaultNotifications".
     */
    private void showDefaultFragment(LaunchActivity activity, boolean showAllNotifications) {
        LettersNotificationsFragment fragment = new LettersNotificationsFragment();
        Bundle args = new Bundle();
        args.putBoolean("IsDefaultNotifications", showAllNotifications);
        fragment.setArguments(args);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, fragment.getFragmentTag());
        ft.addToBackStack(fragment.getFragmentTag());
        ft.commit();
    }

}
