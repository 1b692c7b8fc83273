/*
 * Bundles UI and preference helpers that all act on one LaunchActivity: parsing the
 * enabled-services list, custom-layout toasts, keyboard hiding, fragment navigation, clearing
 * login-related preferences and digit conversion. checkForUpdate reads the installed version name
 * and starts VersionCheckTask. That task fetches the app's store page on a background thread,
 * pulls a version string out of the HTML and, if it differs, shows an update dialog on the
 * activity. The task is an inner class so that it can reuse styleLinkText and the activity.
 */
package com.cynebex.client.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.preference.PreferenceManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.CynebexTypefaceSpan
import java.io.IOException
import java.util.Objects
import org.json.JSONObject
import unnamed.HomeFragment
import org.jsoup.Jsoup
import unnamed.JsonConverter

/**
 * Every helper dereferences this activity, so an instance should not outlive it.
 */
class NafithUtils(
    /**
     * This will hold the current activity
     */
    val activity: LaunchActivity
) {

    /**
     * This method is used to parse enabled services string.
     *
     * @param enabledServicesString: enabled services string.
     * @return list of enabled services
     */
    fun parseEnabledServices(enabledServicesString: String): ArrayList<String> {
        val enabledServicesConstants = ArrayList<String>()
        // An empty string skips the split, so the result then holds only the three fixed keys
        // added below.
        if (!TextUtils.isEmpty(enabledServicesString)) {
            // Limit 0 means no limit. dropLastWhile removes only trailing empty pieces: "a,b,"
            // gives [a, b], while "a,,b" keeps the inner "" and gives [a, "", b].
            val st = Regex(",").split(enabledServicesString, 0).dropLastWhile { it.isEmpty() }
            enabledServicesConstants.addAll(st)
        }
        // These three keys are always appended, even if the input already lists them. The result
        // from "a,b," therefore has 5 entries.
        enabledServicesConstants.add(AppConfig.getInstance().keyMyProfile)
        enabledServicesConstants.add(AppConfig.getInstance().keySuggestionsAndComplements)
        enabledServicesConstants.add(AppConfig.getInstance().keySettings)

        return enabledServicesConstants
    }

    /**
     * This method is used to change font of text.
     *
     * @param text: link title text.
     * @return styled CharSequence
     */
    fun styleLinkText(text: String): CharSequence {
        val span = SpannableStringBuilder(text)
        val boldFontSpan = CynebexTypefaceSpan(activity)
        // The span covers the whole text. EXCLUSIVE_INCLUSIVE means text appended later at the end
        // also takes the font, while text inserted at the start does not.
        span.setSpan(boldFontSpan, 0, span.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return span
    }

    fun showNoInternetToast() {
        // The custom layout replaces the platform toast look, and the message comes from the
        // no_internet string.
        val toast = Toast(activity.applicationContext)
        val toastView = View.inflate(activity, R.layout.toast_custom_view, null)
        val toastMsg = toastView.findViewById<TextView>(R.id.toast_message)
        toastMsg!!.text = activity.resources.getString(R.string.no_internet)
        toast.view = toastView
        toast.duration = Toast.LENGTH_LONG
        toast.show()
    }

    /**
     * Maps only the ten Arabic-Indic digits to ASCII and leaves all other characters as they are,
     * so "١٢٣ab" becomes "123ab".
     */
    fun convertArabicDigits(str: String): String {
        var str = str
        //Arabic to English :
        str = str.replace("١", "1")
        str = str.replace("٢", "2")
        str = str.replace("٣", "3")
        str = str.replace("٤", "4")
        str = str.replace("٥", "5")
        str = str.replace("٦", "6")
        str = str.replace("٧", "7")
        str = str.replace("٨", "8")
        str = str.replace("٩", "9")
        str = str.replace("٠", "0")


        return str
    }

    fun showGeneralErrorToast() {
        val toast = Toast(activity.applicationContext)
        val toastView = View.inflate(activity, R.layout.toast_custom_view, null)
        val toastMsg = toastView.findViewById<TextView>(R.id.toast_message)
        toastMsg!!.text = activity.resources.getString(R.string.general_error)
        toast.view = toastView
        toast.duration = Toast.LENGTH_LONG
        toast.show()
    }

    /**
     * This method is used to hide keyboard.
     */
    fun hideKeyboard() {
        val view = activity.currentFocus
        // With nothing focused there is no window token to use, so the keyboard is left alone.
        if (view != null) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * This method is used to show the home fragment
     */
    fun showHomeFragment() {
        val homeFragment = HomeFragment()
        val fragmentManager = activity.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Replace removes whatever fragment is in fragment_container. commit() runs later on the
        // main thread and throws IllegalStateException if called after the activity saved its
        // state.
        fragmentTransaction.replace(R.id.fragment_container, homeFragment, homeFragment.getTagName())
        fragmentTransaction.commit()
    }

    /**
     * This method is used to clear user savved preference
     */
    fun clearPreferences() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
        val editor = sharedPref.edit()
        // Resets the login flag, the enabled-services list, the captions map, the user info and
        // both cf values. The username, password and push token keys are not touched here, and
        // each apply() writes everything changed so far.
        editor.putBoolean(AppConfig.getInstance().keyIsLoggedIn, false).apply()
        editor.putString("EnabledServices", "").apply()
        AppUtils.putObject(editor, AppConfig.getInstance().keyCaptionsMap, null)
        AppUtils.putObject(editor, AppConfig.getInstance().keyUserInfo, null)
        editor.putString(AppConfig.getInstance().keyCfid, "").apply()
        editor.putString(AppConfig.getInstance().keyCfToken, "").apply()
    }

    fun showToast(msg: String) {
        // makeText supplies a LONG toast, but its view is swapped for the custom layout and its
        // duration is set to SHORT below, so the toast shows briefly.
        val toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG)
        val toastView = View.inflate(activity, R.layout.toast_custom_view, null)
        val toastMsg = toastView.findViewById<TextView>(R.id.toast_message)
        toast.view = toastView
        toastMsg!!.text = msg
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    fun checkForUpdate() {
        val pm = activity.packageManager
        var pInfo: PackageInfo? = null

        try {
            pInfo = pm.getPackageInfo(activity.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val currentVersion = pInfo?.versionName
        // No task starts if the package info could not be read or has no version name.
        if (currentVersion != null) {
            VersionCheckTask(currentVersion, activity).execute()
        }
    }

    fun loadPreference(sp: SharedPreferences, key: String, type: Class<*>): Any {
        // Reads the stored JSON string for the key and converts it to the given class through
        // JsonConverter.
        return JsonConverter().fromJson<Any>(sp.getString(key, null), type)
    }

    fun popBackStack() {
        // A null name combined with POP_BACK_STACK_INCLUSIVE pops every back-stack entry. This
        // runs asynchronously.
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    inner class VersionCheckTask(
        private val currentVersion: String, private val mContext: Context
    ) : AsyncTask<String, String, JSONObject>() {
        /**
         * The task's real result. It is written in doInBackground and read in onPostExecute, and
         * AsyncTask makes that background write visible on the UI thread.
         */
        private var latestVersion: String? = null

        /**
         * Always returns an empty JSONObject. The version found travels through latestVersion
         * instead.
         */
        override fun doInBackground(vararg params: String): JSONObject {
            try {
                val connection = Jsoup.connect(
                    "https://play.google.com/store/apps/details?id=${mContext.packageName}&hl=en"
                )
                // Gives up on connect or read after 30,000 ms, which surfaces as an IOException
                // caught below.
                connection.timeout(30000)
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                connection.referrer("http://www.google.com")

                val doc = connection.get()

                // Reads the version from a fixed element path in the store page's HTML. If the
                // request throws IOException, or the page has no element there, latestVersion
                // stays null and no dialog appears.
                latestVersion = doc.select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first()?.text()
                Log.e("latestversion", "---" + latestVersion)
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

            return JSONObject()
        }

        override fun onPostExecute(jsonObject: JSONObject) {
            if (latestVersion != null) {
                // Any case-insensitive difference triggers the dialog, not only a newer store
                // version. For example, "1.2" against "1.10" counts as different.
                if (!currentVersion.equals(latestVersion, ignoreCase = true)) {

                    // Skips the dialog when the activity is finishing, since a dialog cannot be
                    // shown on a closing window.
                    if (!activity.isFinishing) {
                        activity.runOnUiThread { showUpdateDialog() }
                    }
                }
            }
            super.onPostExecute(jsonObject)
        }

        fun showUpdateDialog() {
            val builder = AlertDialog.Builder(activity)
            val viewNavigation = View.inflate(activity, R.layout.nafith_popup, null)
            val titleLayout = viewNavigation.findViewById<RelativeLayout>(R.id.RLTitle)
            titleLayout!!.setBackgroundColor(ContextCompat.getColor(activity, R.color.mainColor))
            builder.setView(viewNavigation)

            // set title
            val title = viewNavigation.findViewById<TextView>(R.id.nafithPopupTitle)
            // styleLinkText applies the class's typeface span, so every dialog text uses the same
            // font.
            title!!.text = styleLinkText(mContext.getString(R.string.you_are_not_updated_title))

            // set message
            val message = viewNavigation.findViewById<TextView>(R.id.nafithPopupMessage)
            // The message is two string resources with the fetched version placed between them,
            // separated by spaces.
            message!!.text = styleLinkText(
                mContext.getString(R.string.you_are_not_updated_message) + " " + latestVersion + " " + mContext.getString(R.string.you_are_not_updated_message1)
            )

            // set yes button
            val yes = viewNavigation.findViewById<LinearLayout>(R.id.nafithPopupYes)
            val txtYes = viewNavigation.findViewById<TextView>(R.id.txtnafithPopupYes)
            txtYes!!.text = styleLinkText(mContext.resources.getString(R.string.update))

            // set cancel button
            val cancel = viewNavigation.findViewById<LinearLayout>(R.id.nafithPopupCancle)
            val txtCancel = viewNavigation.findViewById<TextView>(R.id.txtnafithPopupCancle)
            txtCancel!!.text = styleLinkText(mContext.resources.getString(R.string.later))

            // create alertDialog object
            val dialog = builder.create()

            val currentapiVersion = Build.VERSION.SDK_INT
            // From KitKat on, a null window throws NullPointerException. Below KitKat, a null
            // window simply skips the resize. Either way the dialog becomes full width.
            if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(dialog.window)!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else if (dialog.window != null) {
                dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // Event Click
            yes!!.setOnClickListener {
                dialog.cancel()
                mContext.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + mContext.packageName)
                    )
                )

            }
            cancel!!.setOnClickListener(
                CancelClickListener(dialog)
            )
            val close = viewNavigation.findViewById<ImageView>(R.id.popupClose)
            close!!.setOnClickListener(
                CloseClickListener(dialog)
            )

            // show dialog
            dialog.show()
        }

        /**
         * Both this listener and CloseClickListener only dismiss the dialog, so "later" and the
         * close icon behave the same.
         */
        internal inner class CancelClickListener(private val dialog: AlertDialog) : View.OnClickListener {

            override fun onClick(v: View) {
                dialog.dismiss()
            }
        }

        internal inner class CloseClickListener(private val dialog: AlertDialog) : View.OnClickListener {

            override fun onClick(v: View) {
                dialog.dismiss()
            }
        }
    }
}
