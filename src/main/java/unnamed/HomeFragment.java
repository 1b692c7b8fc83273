/*
 * Shows the home screen: a two-column grid of enabled services, an image slider that advances by
 * itself, and a toolbar with a logout button. onCreate takes the host activity, the default
 * preferences and a stored captions map. onCreateView then builds the grid from the stored service
 * list and sets up the slider. The slider uses images cached in the app-wide config, or fetches
 * them from the server when none are cached. A background thread moves the slider one page every
 * three seconds until onDestroy interrupts it. Logout asks for confirmation, and a user with
 * unsynced permits only gets a notice instead of the logout request.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;
import com.cynebex.client.AppConfig;
import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;
import com.cynebex.client.database.NafithDB;
import com.cynebex.client.util.AppUtils;
import com.cynebex.client.util.NafithUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    /**
     * Host activity, cast from getActivity() in onCreate; the views, dialogs, loader and helper
     * below all use it, and it stays null if the fragment was created without an activity.
     */
    private LaunchActivity activity;
    private RecyclerView servicesList;
    private NafithUtils helper;
    private SharedPreferences preferences;
    private ViewPager pager;
    private PagerAdapter sliderAdapter;
    /**
     * Captions read from preferences in onCreate and passed to the service grid adapter; null when
     * none are stored or reading them fails.
     */
    private HashMap<String, String> captionsMap;
    /**
     * Page the slider shows next; the background thread advances it and the UI runnable it posts
     * reads it.
     */
    private int sliderIndex = 0;
    /**
     * One thread per fragment, started at most once by setupSlider or fetchSliderImages, whichever
     * first has slider images.
     */
    private final Thread sliderThread = new Thread(new Runnable() {
        @Override
        public void run() {

            while (!sliderThread.isInterrupted()

            ) {
                // SystemClock.sleep does not throw on interrupt; the interrupt flag stays set and
                // is seen at the loop check, so one more page move can still follow onDestroy.
                SystemClock.sleep(3000);
                // Ends the thread if the cached image list has been set to null.
                if (AppConfig.getInstance().pendingItems == null)
                    return;
                sliderIndex++;
                // Wraps back to the first page: with 3 images the index runs 1, 2, 0, 1, and so
                // on.
                if (sliderIndex == AppConfig.getInstance().pendingItems.size()) {
                    sliderIndex = 0;
                }
              // ViewPager must be changed on the main thread, so the move is posted there, with a
              // smooth scroll.
              activity.runOnUiThread(() -> pager.setCurrentItem(sliderIndex, true));
            }
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the slider loop; without it the thread would keep posting page changes to a
        // destroyed fragment's pager.
        sliderThread.interrupt();
    }

    public String getTagName() {
        return HomeFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity, helper, preferences and captionsMap are set only here, and only when getActivity() is
        // non-null.
        if (getActivity() != null) {
            activity = (LaunchActivity) getActivity();
            helper = new NafithUtils(activity);
            preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = preferences.edit();
            try {
                // Deserialises the stored captions map; any failure goes to the crash reporter and
                // leaves captionsMap null.
                captionsMap = (HashMap<String, String>) AppUtils.getObject(preferences, "CaptionsMap", HashMap.class);
                if (captionsMap != null && captionsMap.size() != 0) {
                    // Adds the suggestions-and-complaints caption from the current resources, only
                    // to a non-empty stored map; the change stays in memory and is not written
                    // back to preferences.
                    captionsMap.put("SUGGESTIONS_AND_COMPLEMENTS", activity.getResources().getString(R.string.suggestionsandcomplaints));
                }
            } catch (Exception e) {
                Crashlytics.log(Log.ERROR, "NFITH_captionsMap", e.getMessage());
                Crashlytics.setString("NFITH_captionsMap", e.getMessage());
                Crashlytics.logException(e);
            }

        }

    }

    /**
     * Relies on onCreate() having set activity. The services grid is loaded before the slider is set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        pager = root.findViewById(R.id.pager);
        servicesList = root.findViewById(R.id.gvServices);
        servicesList.setLayoutManager(new GridLayoutManager(activity, 2));
        setupToolbar(root, activity.getResources().getString(R.string.home));
        loadServices();
        setupSlider();
        return root;
    }

    private void loadServices() {
        try {
            servicesList.setLayoutManager(new GridLayoutManager(activity, 2));
            // The stored service list string, null when never saved, is passed as-is to
            // parseEnabledServices.
            String serv = preferences.getString("EnabledServices", null);
            ArrayList<String> list = helper.parseEnabledServices(serv);
            // captionsMap may be null here if none were stored.
            ServiceAdapter serviceAdapter = new ServiceAdapter(activity, list, captionsMap);
            servicesList.setAdapter(serviceAdapter);
        } catch (Exception e) {
            Crashlytics.log(Log.ERROR, "NFITH_InitialCaptionList", e.getMessage());
            Crashlytics.setString("NFITH_InitialCaptionList", e.getMessage());
            Crashlytics.logException(e);
        }

    }

    private void setupSlider() {
        // Images cached in the app-wide config by an earlier fetch are reused, so the server is
        // asked only when the cache is null or empty.
        if (AppConfig.getInstance().pendingItems != null && !AppConfig.getInstance().pendingItems.isEmpty()) {
            sliderAdapter = new SliderAdapter(activity, AppConfig.getInstance().pendingItems);
            pager.setAdapter(sliderAdapter);
            // A Thread can be started only once; a second start throws
            // IllegalThreadStateException, so recreating the view does not restart it.
            if (sliderThread.getState() == Thread.State.NEW) {
                sliderThread.start();
            }
        } else {
            fetchSliderImages();
        }


    }

    private void setupToolbar(View view, String title) {

        // Local preferences from the same default store as the field, captured by the click
        // listener.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        ImageView logoutButton = view.findViewById(R.id.toolbar_Logout);
        TextView textView = view.findViewById(R.id.toolbarTitle);
        textView.setText(title);

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the saved user from preferences on each tap, so the check uses the current
                // login.
                UserInfo userInfo = (UserInfo) AppUtils.getObject(preferences, "UserInfo", UserInfo.class);
                // A tap does nothing when the saved user has no user name.
                if (userInfo.getUserName() != null) {
                    // A user with unsynced permits stored on the device gets the offline dialog.
                    // Its confirm button is hidden, so it never calls logout().
                    if (NafithDB.getInstance(activity).getPermitDao().countNotSynced(userInfo.getUserId().trim()) > 0) {
                        showOfflineLogoutDialog();
                    } else {
                        showLogoutDialog();
                    }
                }
            }
        });
    }

    private void logout() {
        // Sends the stored session values CFID and CFTOKEN; a missing value is sent as an empty
        // string.
        Call<ArrayList<ErrorInfo>> call = ApiHelper.getInstance().getService().requestLogout("Logout", preferences.getString("CFID", ""), preferences.getString("CFTOKEN", ""));
        call.enqueue(new Callback<ArrayList<ErrorInfo>>() {
            @Override
            public void onResponse(Call<ArrayList<ErrorInfo>> call, Response<ArrayList<ErrorInfo>> response) {
                // With Retrofit, errorBody is non-null for a non-2xx response, which shows a
                // general error.
                if (response.errorBody() == null) {
                    // A 2xx response with a null body shows nothing at all.
                    if (response.body() != null) {
                        if (!response.body().isEmpty()) {
                            // Only the first entry's code decides: "000" clears the local session
                            // through AppUtils.logout, pops the back stack and calls
                            // AppUtils.showFragment, while any other code only shows its message.
                            if (response.body().get(0).getCode().equals("000")) {
                                AppUtils.logout(activity);
                                AppUtils.popBackStack(activity);
                                AppUtils.showFragment(activity);
                            }
                            // The server's message is shown as a toast for success and failure
                            // codes alike.
                            helper.showToast(response.body().get(0).getMessage());
                        } else {
                            helper.showGeneralErrorToast();
                        }
                    }
                } else {
                    helper.showGeneralErrorToast();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<ErrorInfo>> call, Throwable t) {
                // A ConnectException means the server could not be reached and gets the
                // no-internet toast; every other failure gets the general error.
                if (t instanceof ConnectException) {
                    helper.showNoInternetToast();
                } else {
                    helper.showGeneralErrorToast();
                }

            }
        });
    }

    private void onLogoutComplete() {
    }

    private void fetchSliderImages() {
        Call<ArrayList<String>> call = ApiHelper.getInstance().getService().getSliderImages("GetSliderImages");
        // The loader is shown before the request and hidden in both callbacks, so it does not stay
        // up after the call ends.
        activity.showLoader();
        call.enqueue(new Callback<ArrayList<String>>() {
            @Override
            public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                activity.hideLoader();
                if (response.errorBody() == null) {
                    // An error, null or empty response leaves the pager without an adapter and the
                    // slider thread unstarted.
                    if (response.body() != null && !response.body().isEmpty()) {
                        // Caches the images in the app-wide config, so later views of this
                        // fragment reuse them through setupSlider.
                        AppConfig.getInstance().pendingItems = response.body();
                        sliderAdapter = new SliderAdapter(activity, AppConfig.getInstance().pendingItems);
                        pager.setAdapter(sliderAdapter);
                        // The same once-only guard as in setupSlider, since either path may be the
                        // one that starts the thread.
                        if (sliderThread.getState() == Thread.State.NEW) {
                            sliderThread.start();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                activity.hideLoader();
            }
        });
    }

    /**
     * Builds the confirm dialog from the shared popup layout; yes, no and the close icon each
     * dismiss it, and only yes goes on to logout().
     */
    private void showLogoutDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        @SuppressLint("InflateParams")
        View dialogView = View.inflate(activity, R.layout.nafith_popup, null);
        dialogBuilder.setView(dialogView);
        TextView title = dialogView.findViewById(R.id.nafithPopupTitle);
        title.setText(activity.getResources().getString(R.string.logout_title));
        TextView message = dialogView.findViewById(R.id.nafithPopupMessage);
        message.setText(activity.getResources().getString(R.string.logout_confirm));
        LinearLayout yes = dialogView.findViewById(R.id.nafithPopupYes);
        TextView txtYes = dialogView.findViewById(R.id.txtnafithPopupYes);
        txtYes.setText(helper.styleLinkText(activity.getResources().getString(R.string.yes)));
        LinearLayout no = dialogView.findViewById(R.id.nafithPopupCancle);
        TextView txtNo = dialogView.findViewById(R.id.txtnafithPopupCancle);
        txtNo.setText(helper.styleLinkText(activity.getResources().getString(R.string.no)));

        final AlertDialog dialog = dialogBuilder.create();
        // Objects.requireNonNull needs API 19 (KITKAT), hence the branch. The window gets
        // MATCH_PARENT width and WRAP_CONTENT height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView close = dialogView.findViewById(R.id.popupClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Uses the same popup layout with the offline message and a done label on the cancel button;
     * with yes hidden, the user can only dismiss it through done or the close icon.
     */
    private void showOfflineLogoutDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View dialogView = View.inflate(activity, R.layout.nafith_popup, null);
        dialogBuilder.setView(dialogView);
        TextView title = dialogView.findViewById(R.id.nafithPopupTitle);
        title.setText(activity.getResources().getString(R.string.logout_title));
        TextView message = dialogView.findViewById(R.id.nafithPopupMessage);
        message.setText(activity.getResources().getString(R.string.offline_logout_confirm));
        LinearLayout yes = dialogView.findViewById(R.id.nafithPopupYes);
        TextView txtYes = dialogView.findViewById(R.id.txtnafithPopupYes);
        txtYes.setText(helper.styleLinkText(activity.getResources().getString(R.string.yes)));
        yes.setVisibility(View.GONE);

        LinearLayout no = dialogView.findViewById(R.id.nafithPopupCancle);
        TextView txtNo = dialogView.findViewById(R.id.txtnafithPopupCancle);
        txtNo.setText(helper.styleLinkText(activity.getResources().getString(R.string.done)));

        final AlertDialog dialog = dialogBuilder.create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onLogoutComplete();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView close = dialogView.findViewById(R.id.popupClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
