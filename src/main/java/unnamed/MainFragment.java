/*
 * Runs the login screen: onCreate keeps the host LaunchActivity, a helper and the default
 * preferences, and onCreateView finds the two fields and wires the button, the two links and the
 * password keyboard action. Both the button and the Done action call submitForm, which stops at
 * the first empty field and otherwise calls login. login adds device details to the form, shows
 * the activity's loader while the call runs, and acts on the first item of the reply list.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cynebex.client.AppConfig;
import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;
import com.cynebex.client.util.AppUtils;
import com.cynebex.client.util.NafithUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The login screen: username and password go to the server's Login call; a good answer is stored
 * by MultiPageFragment.storeLogin, which opens home. Links open the forgot-password and
 * create-account pages.
 */
public class MainFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private LaunchActivity activity;
    private SharedPreferences preferences;
    private NafithUtils helper;
    private EditText usernameField, passwordField;

    public String getTagName() {
        return MainFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to LaunchActivity hosts; any other host throws
        // ClassCastException here.
        activity = (LaunchActivity) getActivity();
        helper = new NafithUtils(activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        usernameField = view.findViewById(R.id.etUsername);
        passwordField = view.findViewById(R.id.etPassword);
        // Only the password field gets the editor listener, so Done submits from the password
        // field but not from the username field.
        passwordField.setOnEditorActionListener(this);
        view.findViewById(R.id.btnLogin).setOnClickListener(this);
        view.findViewById(R.id.tvForgotPassword).setOnClickListener(this);
        view.findViewById(R.id.tvCreateAccount).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            submitForm();
        } else if (v.getId() == R.id.tvForgotPassword) {
            AppUtils.openMultiPage(activity, 3);
        } else if (v.getId() == R.id.tvCreateAccount) {
            AppUtils.openMultiPage(activity, 1);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitForm();
            return true;
        }
        return false;
    }

    private void submitForm() {
        AppUtils.hideSoftKeyboard(activity);
        // Picks the first empty field, username before password: an empty username with a filled
        // password gives the username field, and two filled fields give null.
        EditText empty = TextUtils.isEmpty(usernameField.getText()) ? usernameField
                : TextUtils.isEmpty(passwordField.getText()) ? passwordField : null;
        if (empty != null) {
            empty.setError(helper.styleLinkText(getString(R.string.login_empty_fields)));
            empty.requestFocus();
            return;
        }
        // The username is trimmed but the password is not, so spaces in a password are kept; both
        // pass through AppUtils.toLatinDigits before sending.
        login(AppUtils.toLatinDigits(usernameField.getText().toString().trim()),
                AppUtils.toLatinDigits(passwordField.getText().toString()));
    }

    private void login(final String username, final String password) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Stays empty when the package lookup fails, so the call still goes out with an empty
        // version.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Arguments go in the order the service method declares them; the fixed "2" and "1" and
        // the stored FCM token, which is empty when none is saved, go out with every login.
        Call<ArrayList<LoginResponse>> login = ApiHelper.getInstance().getService().login("Login", username, password,
                androidId, "2", AppConfig.getInstance().platform, Build.VERSION.RELEASE, "1",
                preferences.getString(AppConfig.getInstance().keyFcmToken, ""), version);
        // The loader is shown only after the call is built and is hidden first thing in both
        // callbacks.
        activity.showLoader();
        login.enqueue(new Callback<ArrayList<LoginResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<LoginResponse>> call, Response<ArrayList<LoginResponse>> response) {
                activity.hideLoader();
                // An error body, a null body and an empty list all get the general error toast;
                // only a list with at least one item goes on, and only its first item is read.
                if (response.errorBody() != null || response.body() == null || response.body().isEmpty()) {
                    helper.showGeneralErrorToast();
                    return;
                }
                LoginResponse responseData = response.body().get(0);
                // Any code other than "000", including null, shows the server's message instead;
                // calling equals on the literal avoids a NullPointerException when the code is
                // missing.
                if ("000".equals(responseData.getResponseCode())) {
                    MultiPageFragment.storeLogin(activity, preferences, username, password, responseData);
                } else {
                    helper.showToast(responseData.getResponseMessage());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LoginResponse>> call, Throwable t) {
                activity.hideLoader();
                helper.showGeneralErrorToast();
            }
        });
    }
}
