/*
 * One fragment runs three flows, chosen by the "MultiPageType" argument: 1 creates a driver
 * account, 2 changes the password and 3 requests a password reset. onCreate reads the host
 * activity and the type. onCreateView inflates the layout and routes both the confirm button and
 * the keyboard Done key to submitForm. onActivityCreated then sets hints, input types and
 * visibility for the type. submitForm validates the input and starts one Retrofit request; each
 * request shows the activity's loader and hides it in both callbacks. Session values come from
 * default shared preferences, and storeLogin writes them after an account is created.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cynebex.client.AppConfig;
import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;
import com.cynebex.client.database.NafithDB;
import com.cynebex.client.util.AppUtils;
import com.cynebex.client.util.NafithUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * this fragment is Used as an abstract screen for initial multi field update (login/password reset/forgot password)
 * <p>
 */
public class MultiPageFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * firstField and secondField hold the new password and its confirmation in flows 1 and 2, and
     * two numeric identifiers in flow 3. The licence and mobile fields are used only in flow 1,
     * and the old password only in flow 2.
     */
    private EditText firstField, secondField, licenceNumberField, mobileNumberField, oldPasswordField;
    /**
     * Set in onCreate and used by every later step for the loader, toolbar, resources and package
     * info.
     */
    private LaunchActivity activity;
    private SharedPreferences preferences;
    private NafithUtils dialogHelper;
    /**
     * The trimmed user id from the stored UserInfo, sent with the change-password request; it
     * stays null when no UserInfo has been stored.
     */
    private String userId;

    /**
     * page type selects the flow: 1 create account, 2 change password, 3 forgot password.
     */
    private int pageType;

    /**
     * Returns this fragment's simple class name.
     */
    public String getName() {
        return MultiPageFragment.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // preferences is first assigned here, so submitForm and the API calls depend on this
        // lifecycle step having run.
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Reads the object that storeLogin saved under the "UserInfo" key.
        UserInfo userInfo = (UserInfo) AppUtils.getObject(preferences, "UserInfo", UserInfo.class);
        if (userInfo != null) {
            userId = userInfo.getUserId().trim();
        }
        // The views used here were found in onCreateView, which runs before onActivityCreated.
        firstField.setTypeface(Typeface.createFromAsset(activity.getAssets(), "Bahij_Janna-Regular.ttf"));
        secondField.setTypeface(Typeface.createFromAsset(activity.getAssets(), "Bahij_Janna-Regular.ttf"));
        // In the reset flow both fields are numeric and the licence and mobile fields are hidden.
        if (pageType == 3) {
            firstField.setHint(R.string.forgot_password_username_hint);
            secondField.setHint(getString(R.string.multi_forgot_password_hint_2));
            licenceNumberField.setVisibility(View.GONE);
            mobileNumberField.setVisibility(View.GONE);
            firstField.setInputType(InputType.TYPE_CLASS_NUMBER);
            secondField.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // Flows other than 3 start with the old-password field shown and both main fields as
            // password input. Flow 1 then hides the old password again and shows the numeric
            // licence and mobile fields instead.
            oldPasswordField.setVisibility(View.VISIBLE);
            firstField.setHint(R.string.password_hint);
            secondField.setHint(getString(R.string.confirm_password_hint));
            firstField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            secondField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            firstField.setTypeface(Typeface.createFromAsset(activity.getAssets(), "Bahij_Janna-Regular.ttf"));
            secondField.setTypeface(Typeface.createFromAsset(activity.getAssets(), "Bahij_Janna-Regular.ttf"));

            if (pageType == 1) {
                oldPasswordField.setVisibility(View.GONE);
                licenceNumberField.setVisibility(View.VISIBLE);
                mobileNumberField.setVisibility(View.VISIBLE);
                licenceNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
                mobileNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The host must be a LaunchActivity; any other activity makes this cast throw a
        // ClassCastException.
        if (getActivity() != null) {
            activity = (LaunchActivity) getActivity();
            dialogHelper = new NafithUtils(activity);
        }

        // If arguments exist but lack the key, the type defaults to 2. With no arguments at all
        // the type stays 0: that gets the change-password layout, but submitForm then starts no
        // request for it.
        if (getArguments() != null) {
            pageType = getArguments().getInt("MultiPageType", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_multi, container, false);

        // For flow 1 the change-password title is set first and then replaced by the
        // create-account title.
        if (pageType == 3) {
            activity.setupToolbar(rootView, activity.getResources().getString(R.string.forgot_password));
        } else {
            activity.setupToolbar(rootView, activity.getResources().getString(R.string.settings_change_password));
            if (pageType == 1) {
                activity.setupToolbar(rootView, activity.getResources().getString(R.string.create_account));
            }
        }

        firstField = rootView.findViewById(R.id.etFirstField);
        secondField = rootView.findViewById(R.id.etSecondField);
        licenceNumberField = rootView.findViewById(R.id.et_diver_licence_number);
        mobileNumberField = rootView.findViewById(R.id.et_diver_mobile_number);
        oldPasswordField = rootView.findViewById(R.id.et_old_password);

        /*
         * Set an {@link TextView.OnEditorActionListener} for secondary field
         * to allow submitting from the keyboard.
         */
        secondField.setOnEditorActionListener(this);

        /*
         * Set and attach an {@link View.OnClickListener} to the confirm button.
         */
        Button btnConfirm = rootView.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);

        return rootView;
    }


    @Override
    public void onClick(View v) {
        // Only the confirm button is wired to this listener, so any other id is ignored.
        if (v.getId() == R.id.btnConfirm) {
            submitForm();
        }
    }

    /**
     * This method is called from {@link View.OnClickListener} and {@link TextView.OnEditorActionListener} to
     * allow submitting actions when actions occurs.
     */
    private void submitForm() {
        //Hide keyboard immediately on submitting any call.
        AppUtils.hideSoftKeyboard(activity);

        // Flow 1 first requires both the licence and the mobile number. The error is shown on the
        // licence field even when only the mobile number is empty.
        if (pageType == 1 && (TextUtils.isEmpty(licenceNumberField.getText()) || TextUtils.isEmpty(mobileNumberField.getText()))) {
            //show errors on empty fields.
            licenceNumberField.setError(dialogHelper.styleLinkText(activity.getResources().getString(R.string.login_empty_fields)));
            licenceNumberField.requestFocus();
        } else if (!TextUtils.isEmpty(firstField.getText()) && !TextUtils.isEmpty(secondField.getText())) {
            if (pageType == 1) {
                // The two new-password fields must match. The licence and mobile numbers then go
                // to login as its username and password, to see whether the account exists.
                if (firstField.getText().toString().equals(secondField.getText().toString())) {
                    login(licenceNumberField.getText().toString(), mobileNumberField.getText().toString());
                } else {
                    dialogHelper.showToast(activity.getResources().getString(R.string.multi_fields_match_error));
                }
            } else if (pageType == 2) {
                // The old-password entry, after AppUtils.toLatinDigits, must equal the "password"
                // preference. changePassword and storeLogin keep that preference up to date.
                if (preferences.getString("password", "").equals(AppUtils.toLatinDigits(oldPasswordField.getText().toString()))) {
                    if (firstField.getText().toString().equals(secondField.getText().toString())) {
                        changePassword();
                    } else {
                        //show toast when the fields do not match.
                        dialogHelper.showToast(activity.getResources().getString(R.string.multi_fields_match_error));
                    }
                } else {
                    //show toast on wrong password entry
                    dialogHelper.showToast(activity.getResources().getString(R.string.wrong_old_password));
                    return;
                }

            } else if (pageType == 3) {
                // The reset flow only needs both fields to be non-empty; it has no match check.
                forgotPassword();
            }
        } else {
            //show errors on empty fields.
            firstField.setError(dialogHelper.styleLinkText(activity.getResources().getString(R.string.login_empty_fields)));
            firstField.requestFocus();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits and is consumed; returning false for other actions leaves
        // them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitForm();
            return true;
        }
        return false;
    }

    //region API Calls

    private void changePassword() {
        // The converted value is sent and, on success, saved as "password", so the next flow-2
        // check compares against what the server accepted.
        final String newPassword = AppUtils.toLatinDigits(firstField.getText().toString());

        // CFID and CFTOKEN are the session cookies that storeLogin saved; the empty string is sent
        // if they are absent.
        Call<ArrayList<StatusResponse>> changePassword = ApiHelper.getInstance().getService().changePassword
                ("ChangePassword", newPassword, userId,
                        preferences.getString("CFID", ""), preferences.getString("CFTOKEN", ""));

        activity.showLoader();

        changePassword.enqueue(new Callback<ArrayList<StatusResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusResponse>> call, Response<ArrayList<StatusResponse>> response) {
                activity.hideLoader();

                // All four callbacks handle the response the same way. An error body, or an empty
                // list, gives the general error toast; otherwise the first element's response code
                // decides. A null body with no error body shows nothing, with the loader already
                // hidden.
                if (response.errorBody() == null) {
                    if (response.body() != null) {
                        if (!response.body().isEmpty()) {
                            StatusResponse responseData = response.body().get(0);
                            String code = responseData.getResponseCode();
                            // On code "000" the new password is saved, this screen is popped and
                            // the next fragment is shown. The server message is shown as a toast
                            // whether or not the code was "000".
                            if (code.equals("000")) {
                                preferences.edit().putString("password", newPassword).apply();
                                AppUtils.popBackStack(activity);
                                AppUtils.showFragmentSafely(activity);
                            }
                            dialogHelper.showToast(responseData.getResponseMessage());
                        } else {
                            dialogHelper.showGeneralErrorToast();
                        }
                    }
                } else {
                    dialogHelper.showGeneralErrorToast();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StatusResponse>> call, Throwable error) {
                dialogHelper.showGeneralErrorToast();
                activity.hideLoader();
            }
        });
    }

    private void forgotPassword() {
        // The version stays empty if the package lookup fails, and the request is still sent.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both numeric fields are sent along with the stored FCM token, the platform name, the OS
        // release and the app version.
        Call<ArrayList<StatusResponse>> forgotPassword = ApiHelper.getInstance().getService().forgetPassword
                ("ForgetPassword", AppUtils.toLatinDigits(firstField.getText().toString()),
                        AppUtils.toLatinDigits(secondField.getText().toString()),
                        preferences.getString("FcmToken", ""), "ANDROID", Build.VERSION.RELEASE, version);

        activity.showLoader();

        forgotPassword.enqueue(new Callback<ArrayList<StatusResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusResponse>> call, Response<ArrayList<StatusResponse>> response) {
                activity.hideLoader();

                if (response.errorBody() == null) {
                    if (response.body() != null) {
                        if (!response.body().isEmpty()) {
                            StatusResponse responseData = response.body().get(0);
                            String code = responseData.getResponseCode();
                            // Success pops this screen and shows the next one without a toast;
                            // only non-"000" codes show the server message.
                            if (code.equals("000")) {
                                AppUtils.popBackStack(activity);
                                AppUtils.showFragment(activity);
                            } else {
                                dialogHelper.showToast(responseData.getResponseMessage());
                            }
                        } else {
                            dialogHelper.showGeneralErrorToast();
                        }
                    }
                } else {
                    dialogHelper.showGeneralErrorToast();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StatusResponse>> call, Throwable error) {
                dialogHelper.showGeneralErrorToast();
                activity.hideLoader();
            }
        });
    }

    private void login(final String username, final String password) {
        // Unlike the other requests, the loader is shown before the device id and version are
        // gathered.
        activity.showLoader();

        // The device's ANDROID_ID is sent with the request.
        final String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Call<ArrayList<LoginResponse>> login = ApiHelper.getInstance().getService().login
                ("Login", username, password, androidId,
                        "2", "ANDROID", Build.VERSION.RELEASE,
                        "1", preferences.getString("FcmToken", ""), version);

        login.enqueue(new Callback<ArrayList<LoginResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<LoginResponse>> call, Response<ArrayList<LoginResponse>> response) {
                activity.hideLoader();

                if (response.errorBody() == null) {
                    if (response.body() != null) {
                        if (!response.body().isEmpty()) {
                            LoginResponse responseData = response.body().get(0);
                            String code = responseData.getResponseCode();
                            // "000" means the licence/mobile pair already has an account, so only
                            // a toast is shown. "002" leads to account creation. For example,
                            // licence "123", mobile "0790" and new password "abc" send
                            // Login("123", "0790"), and on "002" send CreateDriverUser("123",
                            // "abc") after conversion.
                            if (code.equals("000")) {
                                dialogHelper.showToast(activity.getResources().getString(R.string.account_exists));
                            } else if (code.equals("002")) {
                                createAccount(AppUtils.toLatinDigits(licenceNumberField.getText().toString()),
                                        AppUtils.toLatinDigits(firstField.getText().toString()));
                            } else {
                                dialogHelper.showToast(responseData.getResponseMessage());
                            }
                        } else {
                            dialogHelper.showGeneralErrorToast();
                        }
                    }
                } else {
                    dialogHelper.showGeneralErrorToast();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LoginResponse>> call, Throwable error) {
                dialogHelper.showGeneralErrorToast();
                activity.hideLoader();
            }
        });
    }

    /**
     * A successful login's answer (login screen and create account): saves the credentials,
     * captions, periods, user info and session cookies, and a first login's settings row, then
     * opens home.
     */
    static void storeLogin(LaunchActivity activity, SharedPreferences preferences, String username, String password,
                           LoginResponse responseData) {
        //User get saved and logged in on the following commands.
        SharedPreferences.Editor editor = preferences.edit();

        //Save login credentials.
        editor.putString("username", username).apply();
        // The password saved here is the one that the flow-2 old-password check compares against.
        editor.putString("password", password).apply();
        editor.putBoolean("IsLoggedIn", true).apply();

        //Save all captions/shared data from login response.
        editor.putString("EnabledServices", responseData.getConfigurations().getEnabledServices()).apply();
        editor.putString("ArchivedDataPeriod", responseData.getConfigurations().getArchivedDataPeriod()).apply();
        // The key name for this period comes from the AppConfig singleton rather than a literal.
        editor.putString(AppConfig.getInstance().keyOnroadBerthOpDataPeriod, responseData.getConfigurations().getOnroadBerthOpDataPeriod()).apply();
        AppUtils.putObject(editor, "CaptionsMap", responseData.getCaptions());

        //Save user info object.
        AppUtils.putObject(editor, "UserInfo", responseData.getUserInfo());

        //Parse and save session cookies.
        HashMap<String, String> cookies = AppUtils.parseCookies(responseData.getUserInfo().getCookies());
        editor.putString("CFID", cookies.get("CFID")).apply();
        editor.putString("CFTOKEN", cookies.get("CFTOKEN")).apply();

        //A first login on this device gets the user's settings row, online, at the user's location.
        String userKey = responseData.getUserInfo().getUserId().replace(" ", "");
        // The row is inserted only when none exists for this key, so repeated logins never add a
        // second row for the same user.
        if (NafithDB.getInstance(activity).getAppSettingsDao().countByKey(userKey) == 0) {
            UserRecord record = new UserRecord();
            record.setUserId(userKey);
            record.setConnectionMode(1);
            record.setLocationId(responseData.getUserInfo().getLocation());
            NafithDB.getInstance(activity).getAppSettingsDao().insertItem(record);
        }

        AppUtils.hideSoftKeyboard(activity);
        AppUtils.showFragmentSafely(activity);
    }

    private void createAccount(final String username, final String password) {
        // A fragment that is no longer attached has no context; the method then returns before
        // showing the loader or sending anything.
        if (getContext() == null) {
            return;
        }
        final String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Call<ArrayList<LoginResponse>> createAccount = ApiHelper.getInstance().getService().createDriverUser
                ("CreateDriverUser", username, password, androidId,
                        "2", "ANDROID", Build.VERSION.RELEASE,
                        "1", preferences.getString("FcmToken", ""), version);

        //api call to create user status,
        // 1- check if response code is 000 (Account created) or not,if not 000, then show error if existed.
        // 2- save login data to shared preferences.
        // 3- open the next screen.

        activity.showLoader();

        createAccount.enqueue(new Callback<ArrayList<LoginResponse>>() {

            @Override
            public void onResponse(Call<ArrayList<LoginResponse>> call, Response<ArrayList<LoginResponse>> response) {
                activity.hideLoader();

                if (response.errorBody() == null) {
                    if (response.body() != null) {
                        if (!response.body().isEmpty()) {
                            LoginResponse responseData = response.body().get(0);
                            final String code = responseData.getResponseCode();

                            //Check response code in order to determine next action.
                            if (code.equals("000")) {
                                // Only code "000" stores the session and opens home; the server
                                // message is shown as a toast for any first element, successful or
                                // not.
                                storeLogin(activity, preferences, username, password, responseData);
                            }

                            dialogHelper.showToast(response.body().get(0).getResponseMessage());

                        } else {
                            dialogHelper.showGeneralErrorToast();
                        }
                    }
                } else {
                    dialogHelper.showGeneralErrorToast();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LoginResponse>> call, Throwable error) {
                dialogHelper.showGeneralErrorToast();
                activity.hideLoader();
            }
        });
    }
}
