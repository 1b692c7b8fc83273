/*
 * Static helpers for LaunchActivity's screens: fragment navigation into R.id.fragment_container,
 * clearing stored login state, JSON objects in the default SharedPreferences, cookie parsing,
 * digit normalising and a date picker. Each navigation helper packs its inputs into a Bundle under
 * fixed keys and commits a replace. Only the multi-page and letter-detail screens join the back
 * stack, so Back returns from just those. logout stores through putObject, so both use one
 * preferences file.
 */
package com.cynebex.client.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.HomeFragment;
import unnamed.LetterDetailFragment;
import unnamed.LetterFragment;
import unnamed.MainFragment;
import unnamed.MultiPageFragment;
import unnamed.JsonConverter;

public class AppUtils {
    /**
     * Process-wide flag that is not persisted, so it is false again after every process restart.
     */
    private static boolean enabled;
    public static boolean isEnabled() {
        return enabled;
    }

    public static void logout(LaunchActivity activity) {
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();

        prefEditor.putBoolean("IsLoggedIn", false).apply();
        prefEditor.putString("EnabledServices", "").apply();
        // The object keys are overwritten with the converter's output for null rather than
        // removed, and putObject commits synchronously.
        putObject(prefEditor, "CaptionsMap", null);
        putObject(prefEditor, "UserInfo", null);
        // These are the keys parseCookies fills; they are blanked rather than removed, so readers
        // get an empty string.
        prefEditor.putString("CFID", "").apply();
        prefEditor.putString("CFTOKEN", "").apply();
    }

    public static void hideSoftKeyboard(LaunchActivity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * commit throws IllegalStateException once the activity has saved its state; that is swallowed
     * here, so the screen is just left unchanged.
     */
    public static void showFragmentSafely(LaunchActivity activity) {
        try {
            HomeFragment fragment = new HomeFragment();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment, fragment.getTagName());
            transaction.commit();
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * Same replace as showFragmentSafely but with MainFragment and no catch, so a late commit
     * throws to the caller.
     */
    public static void showFragment(LaunchActivity activity) {
        MainFragment fragment = new MainFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, fragment.getTagName());
        transaction.commit();
    }

    public static void setEnabled(boolean enabled) {
        AppUtils.enabled = enabled;
    }

    /**
     * The letter list opens without a back-stack entry, tagged by getScreenTag.
     */
    public static void openLetterFragment(LaunchActivity activity, boolean isPushNotification, String letterId) {
        LetterFragment fragment = new LetterFragment();
        Bundle args = new Bundle();
        args.putBoolean("pushNotification", isPushNotification);
        args.putString("letterId", letterId);
        fragment.setArguments(args);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, fragment.getScreenTag());
        transaction.commit();
    }

    /**
     * Replaces the ten Arabic-Indic digits with ASCII ones and keeps everything else, e.g. "١٢/٠٥"
     * becomes "12/05"; a null input throws.
     */
    public static String toLatinDigits(String input) {
        String output = input.replace("١", "1");
        output = output.replace("٢", "2");
        output = output.replace("٣", "3");
        output = output.replace("٤", "4");
        output = output.replace("٥", "5");
        output = output.replace("٦", "6");
        output = output.replace("٧", "7");
        output = output.replace("٨", "8");
        output = output.replace("٩", "9");
        output = output.replace("٠", "0");
        return output;
    }

    public static void openMultiPage(LaunchActivity activity, int type) {
        openMultiPageWithUser(activity, type, "");
    }

    private static void openMultiPageWithUser(LaunchActivity activity, int type, String userName) {
        MultiPageFragment fragment = new MultiPageFragment();
        Bundle args = new Bundle();
        args.putInt("MultiPageType", type);
        args.putString("MultiPageUserName", userName);
        fragment.setArguments(args);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, fragment.getName());
        // getName is both the tag and the back-stack name, so Back pops this screen and restores
        // the one it replaced.
        transaction.addToBackStack(fragment.getName());
        transaction.commit();
    }

    public static void openLetterDetail(LaunchActivity activity, int readFlag, String attachment, String subject, String date, String content, int letterId) {
        LetterDetailFragment fragment = new LetterDetailFragment();
        Bundle args = new Bundle();
        args.putInt("readFlag", readFlag);
        args.putString("attachment", attachment);
        args.putString("subject", subject);
        args.putString("date", date);
        args.putString("content", content);
        args.putInt("letterId", letterId);
        fragment.setArguments(args);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, fragment.getTagName());
        transaction.addToBackStack(fragment.getTagName());
        transaction.commit();
    }


    /**
     * commit is synchronous and also writes any other pending edits on the same editor.
     */
    public static void putObject(SharedPreferences.Editor editor, String key, Object obj) {
        editor.putString(key, new JsonConverter().toJson(obj));
        editor.commit();
    }

    /**
     * A missing key hands null to fromJson; the caller casts the result to type.
     */
    public static Object getObject(SharedPreferences prefs, String key, Class<?> type) {
        String json = prefs.getString(key, null);
        return new JsonConverter().fromJson(json, type);
    }


    /**
     * Keeps only CFID and CFTOKEN from an '&'-separated string: "CFID=12&CFTOKEN=ab" gives
     * {CFID=12, CFTOKEN=ab}; a repeated name keeps its last value and a null cookie throws.
     */
    public static HashMap<String, String> parseCookies(String cookie) {
        HashMap<String, String> map = new HashMap<>();

        String[] sArray = cookie.split("&");

        for (String s : sArray) {
            // Text after the first '='; with no '=', indexOf is -1 and the whole segment is kept.
            String tmp = s.substring(s.indexOf('=') + 1);
            // The name is matched anywhere in the segment, value included, and CFID is tested
            // first.
            if (s.contains("CFID"))
                map.put("CFID", tmp);
            else if (s.contains("CFTOKEN"))
                map.put("CFTOKEN", tmp);
        }

        return map;
    }

    // flag 1 pops every entry up to and including the given one
    public static void popBackStack(LaunchActivity activity) {
        // With a null name and the inclusive flag, every back-stack entry is popped, not only the
        // top one.
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public static void showDatePicker(Context context, EditText editText) {
        showDatePickerWithLimit(context, editText, true);
    }

    /**
     * The dialog opens on today; with limitRange only the last four days up to now can be picked.
     */
    public static void showDatePickerWithLimit(Context context, EditText editText, boolean limitRange) {
        hideKeyboard(context, editText);
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                try {
                    // Locale.US keeps ASCII digits whatever the device locale. monthOfYear is
                    // zero-based like Calendar, so picking day 5 of month 0 writes "05/01/" plus
                    // the year.
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                    Calendar cal = Calendar.getInstance();
                    cal.set(year, monthOfYear, dayOfMonth);
                    String selectedDate = df.format(cal.getTime());
                    editText.setText(selectedDate);
                } catch (Exception e) {
                    editText.setText("");
                    Toast.makeText(context, context.getString(R.string.invalid_date), Toast.LENGTH_SHORT).show();
                }
            }
        }, mYear, mMonth, mDay);
        if (limitRange) {
            // c was already read for the initial date, so moving it back four days only sets the
            // minimum.
            c.add(Calendar.DAY_OF_MONTH, -4);
            Date minDate = c.getTime();
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        datePickerDialog.show();

    }

    /**
     * Uses the given view's token rather than the focused view, and ignores any failure.
     */
    private static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignore) {
        }
    }
}
