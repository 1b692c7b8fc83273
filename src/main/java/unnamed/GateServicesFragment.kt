/*
 * Shows a gate-services screen that looks up a released permit in the local database by card
 * number and opens it in a dialog, with counters for released, not-synced and failed permits.
 * onCreate binds the host activity, helpers and default preferences, and onCreateView then reads
 * the stored user info, may start a background login and finally binds the views. The login
 * callback rewrites the stored session and configuration preferences and deletes local permits
 * when the user's role or location has changed. Search, the counters and the dialog callback all
 * key their database queries on the space-free user id held in userId.
 */
package unnamed

import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.LoadingDialog
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.NafithApp
import com.cynebex.client.util.NafithUtils

import java.net.ConnectException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GateServicesFragment : Fragment(), View.OnClickListener, ActionListener {
    /**
     * Set in onCreate from getActivity() cast to LaunchActivity; every other method reads it, so a
     * host of another type fails at that cast.
     */
    private lateinit var activity: LaunchActivity
    private lateinit var rootView: View
    private lateinit var loadingView: LoadingDialog
    private lateinit var utility: NafithUtils
    private lateinit var preferences: SharedPreferences
    /**
     * Role from the stored user info, read in onCreateView and passed to BreathPanelFragment under
     * "RoleCode".
     */
    private var roleCode: String? = null
    private lateinit var lastLocalUpdate: TextView
    private lateinit var notSyncedCount: TextView
    private lateinit var releasedCount: TextView
    private lateinit var notCompleteCount: TextView
    /**
     * Bound in setupViews; the click, editor and action-completed handlers all dereference it with
     * !!.
     */
    private var cardNumberField: EditText? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var fab: FloatingActionButton
    /**
     * Stored user id with spaces removed; stays empty until onCreateView fills it, and is the key
     * for every permit and settings query here.
     */
    private var userId: String = ""
    val TAG: String = GateServicesFragment::class.java.simpleName


    /**
     * Sends the stored cfid and token. The session is torn down only when the first element of the
     * list has code "000": preferences are cleared, the back stack is popped and home is shown,
     * with all tables cleared only if deleteDb is set. An empty list gives a general error toast,
     * while a null body or another first code does nothing.
     */
    private fun performLogout(deleteDb: Boolean){
        val request = ApiHelper.getInstance().service.requestLogout("Logout",preferences.getString(AppConfig.getInstance().keyCfid, ""),
            preferences.getString(AppConfig.getInstance().keyCfToken, ""))
        request.enqueue(object : Callback<ArrayList<ErrorInfo>> {
            override fun onResponse(call: Call<ArrayList<ErrorInfo>>, response: Response<ArrayList<ErrorInfo>>) {
                if (null == response.errorBody()) {
                    val arList = response.body()
                    if (null != arList) {
                        if (arList.isNotEmpty()) {
                            val logoutStatus = arList[0]
                            if (logoutStatus.code == "000") {
                                utility.clearPreferences()
                                utility.popBackStack()
                                utility.showHomeFragment()
                                if (deleteDb) NafithDB.getInstance(activity)!!.clearAllTables()
                            }
                        }else{
                            utility.showGeneralErrorToast()
                        }

                    }
                } else {
                    utility.showGeneralErrorToast()
                    return
                }
            }
            // A ConnectException gets the no-internet toast; any other throwable gets the general
            // error toast.
            override fun onFailure(call: Call<ArrayList<ErrorInfo>>, t: Throwable) {
                if (t is ConnectException) {
                    utility.showNoInternetToast()
                }else{
                    utility.showGeneralErrorToast()
                }
            }
        })

    }
    private fun login() {
        // Each branch of both callbacks below ends by dismissing this dialog.
        loadingView.show()
        // This local userId is the device's Android ID and hides the field of the same name inside
        // login.
        val userId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        val edit = preferences.edit()
        // User info, role and location are read before the request, so the checks in the "000"
        // branch compare these old values with the ones the server returns.
        val userInfo = AppUtils.getObject(preferences, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
        val userID = userInfo.userId.replace(" ", "")
        val roleCode = userInfo.roleCode
        val storedLocation = NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.getLocationId(userID)
        // Stays empty when the package lookup fails, and is still sent.
        var version = ""
        val pInfo: PackageInfo
        try {
            pInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
            version = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val request = ApiHelper.getInstance().service.login("Login", preferences.getString(AppConfig.getInstance().keyUsername, ""),
            preferences.getString(AppConfig.getInstance().keyPassword, ""),
            userId, "2",
            AppConfig.getInstance().platform,
            Build.VERSION.RELEASE,
            "1", preferences.getString(AppConfig.getInstance().keyFcmToken, ""),
            version)
        request.enqueue(object : Callback<ArrayList<LoginResponse>> {
            override fun onResponse(call: Call<ArrayList<LoginResponse>>, response: Response<ArrayList<LoginResponse>>) {
                if (null == response.errorBody()) {
                    val arList = response.body()!!
                    if (arList.isNotEmpty()) {
                        val loginResponse = arList[0]
                        when (loginResponse.responseCode) {
                            "000" -> {
                                // All puts go through one editor, so each apply() writes every
                                // change queued on it so far.
                                edit.putBoolean(AppConfig.getInstance().keyIsLoggedIn, true).apply()
                                edit.putString("EnabledServices", loginResponse.configurations.enabledServices).apply()
                                edit.putString(AppConfig.getInstance().keyArchivedDataPeriod, loginResponse.configurations.archivedDataPeriod).apply()
                                edit.putString(AppConfig.getInstance().keyOnroadBerthOpDataPeriod, loginResponse.configurations.onroadBerthOpDataPeriod).apply()
                                AppUtils.putObject(edit, AppConfig.getInstance().keyCaptionsMap, loginResponse.captions)
                                AppUtils.putObject(edit, AppConfig.getInstance().keyUserInfo, loginResponse.userInfo)
                                // The cfid and token are pulled from the returned cookie string by
                                // their config keys and stored; performLogout later sends them
                                // back.
                                var cookies = AppUtils.parseCookies(loginResponse.userInfo.cookies)
                                edit.putString(AppConfig.getInstance().keyCfid, cookies[AppConfig.getInstance().keyCfid]).apply()
                                edit.putString(AppConfig.getInstance().keyCfToken, cookies[AppConfig.getInstance().keyCfToken]).apply()
                                AppUtils.hideSoftKeyboard(activity)
                                // Reads back the user info stored a few lines above; apply()
                                // updates the in-memory preferences at once, so this sees the new
                                // userId, role and location.
                                val userJson = AppUtils.getObject(preferences, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
                                val userNow = userJson.userId.replace(" ", "")
                                val userCheck = NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.countByKey(userNow)
                                // A count above zero means this user already has a settings row;
                                // otherwise the else branch inserts one with connection mode 1 and
                                // the server's location.
                                if (userCheck > 0) {
                                    val userRecord = UserRecord()
                                    if (NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.getConnectionMode(userNow) == 0) {
                                        userRecord.setConnectionMode(1)
                                    }
                                    userRecord.setUserId(userNow)
                                    val role = userJson.roleCode
                                    // A changed role invalidates the locally cached permits
                                    if (roleCode != role) {
                                        // Resets the user's string setting, then deletes each
                                        // permit returned for the user one at a time, refreshes
                                        // the counters and pops the back stack.
                                        NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.putStringSetting("", userNow)
                                        val diff = NafithDB.getInstance(
                                            activity
                                        )!!.getPermitDao()!!.getUsersByKey(userNow)
                                        for (u in diff!!) {
                                            NafithDB.getInstance(activity)!!.getPermitDao()!!.deletePermit(u)
                                        }
                                        updateCounts()
                                        activity.supportFragmentManager.popBackStack()
                                    }
                                    val serverLocation = userJson.location
                                    // A changed branch invalidates the permits stored for the old one
                                    if (storedLocation != serverLocation) {
                                        NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.updateIntSetting(serverLocation, userNow)
                                        NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.putStringSetting("", userNow)
                                        val diff = NafithDB.getInstance(
                                            activity
                                        )!!.getPermitDao()!!.getUsersByNamePair(userNow, storedLocation.toString())
                                        for (u in diff!!) {
                                            val update = NafithDB.getInstance(
                                                activity
                                            )!!.getPermitDao()!!.deletePermit(u)
                                            Log.e("xxx", update.toString())
                                        }
                                        updateCounts()
                                    }
                                } else {
                                    val userRecord = UserRecord()
                                    userRecord.setUserId(userNow.replace(" ", ""))
                                    userRecord.setConnectionMode(1)
                                    userRecord.setLocationId(userJson.location)
                                    NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.insertItem(userRecord)
                                }
                                loadingView.dismiss()
                            }
                            "001" -> {
                                // Code "001" logs out without clearing the database and shows the
                                // server's message.
                                performLogout(false)
                                val message: String = loginResponse.responseMessage
                                utility.showToast(message)
                                loadingView.dismiss()
                            }
                            "002" -> {
                                // Code "002" deletes the user's permits, shows the userdeActivated
                                // string and logs out with deleteDb true, so a successful logout
                                // also clears all tables.
                                val user = AppUtils.getObject(preferences, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
                                NafithDB.getInstance(activity)!!.getPermitDao()!!.deleteByKey(user.userId.replace(" ", ""))
                                val message: String = activity!!.resources.getString(R.string.userdeActivated)
                                utility.showToast(message)
                                performLogout(true)
                                loadingView.dismiss()
                            }
                            else -> {
                                // Any other code just shows the server's response message.
                                loadingView.dismiss()
                                utility.showToast(loginResponse.responseMessage)
                            }
                        }
                    } else {
                        loadingView.dismiss()
                        utility.showGeneralErrorToast()
                    }
                } else {
                    loadingView.dismiss()
                    utility.showGeneralErrorToast()
                    return
                }
            }
            override fun onFailure(call: Call<ArrayList<LoginResponse>>, t: Throwable) {
                loadingView.dismiss()
                if (t is ConnectException) {
                    utility.showNoInternetToast()
                    return
                }
                utility.showGeneralErrorToast()
            }
        })
    }
    /**
     * Runs after login() may have been enqueued in onCreateView. Its callback arrives later on the
     * main thread, so the TextViews used by updateCounts are bound first.
     */
    private fun setupViews() {
        activity.setupToolbar(rootView, activity.resources.getString(R.string.gate_services))
        progressBar = rootView.findViewById(R.id.progress_bar)
        // Tints the indeterminate spinner white.
        progressBar.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        fab = rootView.findViewById(R.id.fab)
        fab.setOnClickListener(this)
        cardNumberField = rootView.findViewById(R.id.et_card_no)
        // The search key runs a search even when the field is empty, unlike the fab path in
        // onClick. It returns true to consume that action and false for all other actions.
        cardNumberField!!.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    utility.hideKeyboard()
                    search(cardNumberField!!.text.toString())
                    return@OnEditorActionListener true
                }
            }
            false
        })

        // The option row opens BreathPanelFragment through onClick.
        rootView.findViewById<LinearLayout>(R.id.option).setOnClickListener(this)

        lastLocalUpdate = rootView.findViewById(R.id.txtLastFetch2)
        notSyncedCount = rootView.findViewById(R.id.NotSyncedCount)
        releasedCount = rootView.findViewById(R.id.releasedCount)
        notCompleteCount = rootView.findViewById(R.id.notCompleteCount)

        updateCounts()
    }
    /**
     * Fills the three counters and the last-update text from DAO queries for the current userId.
     */
    private fun updateCounts() {
        val count = NafithDB.getInstance(activity)!!.getPermitDao()!!.countReleased(userId)
        releasedCount.text = count.toString()
        val notSynced = NafithDB.getInstance(activity)!!.getPermitDao()!!.countNotSynced(userId)
        notSyncedCount.text = notSynced.toString()
        var last = ""
        try {
            // A null setting throws at !!, which the empty catch swallows; both null and empty
            // leave the label blank.
            if (NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.getSettingValue(userId)!!.length != 0) {
                last = NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.getSettingValue(userId)!!
            }
        } catch (e: Exception) {
        }
        lastLocalUpdate.text = last
        val notComplete = NafithDB.getInstance(activity)!!.getPermitDao()!!.countFailed(userId)
        notCompleteCount.text = notComplete.toString()
    }


    /**
     * A view with neither the fab id nor the option id is ignored.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.fab -> {
                // An empty field gets an error message on the field and focus instead of a search.
                if (!TextUtils.isEmpty(cardNumberField!!.text.toString())) {
                    search(cardNumberField!!.text.toString())
                } else {
                    val message: String =
                        activity.resources.getString(R.string.login_empty_fields)
                    cardNumberField!!.error = utility.styleLinkText(message)
                    cardNumberField!!.requestFocus()
                }
            }
            R.id.option -> {
                val breathPanelFragment =
                    BreathPanelFragment()
                // The panel reads the user id and role from these argument keys.
                breathPanelFragment.arguments= Bundle().apply {
                    putString("UserID",userId)
                    putString("RoleCode",roleCode)
                }
                // The panel is added on top rather than replacing this fragment, and the
                // back-stack entry lets Back remove it again.
                activity.supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container,breathPanelFragment)
                    .addToBackStack(breathPanelFragment.tag).commit()
            }
        }
    }

    /**
     * Shows the spinner and hides the fab, normalises Arabic digits, splits the term into digits
     * and letters, then looks up a released permit for this user. A match opens GateObFragment as
     * a dialog, and no match shows the no-data toast; either way the spinner comes back after one
     * second.
     */
    private fun search(searchTerm: String) {
        progressBar.visibility = View.VISIBLE
        fab.alpha = 0f
        val term = utility.convertArabicDigits(searchTerm)
        var digitsPart = ""
        var lettersPart = ""
        // Card numbers are split into their digits and their letters (Arabic or Latin)
        if(isArabicAlphanumeric(term)){
            // The Arabic check allows spaces, but both replacements strip them, so spaces never
            // reach the query.
            digitsPart = Regex("[^0-9]").replace(term,"")
            lettersPart = Regex("[^ء-ي]").replace(term,"")
        }else if(isLatinAlphanumeric(term)) {
            digitsPart = Regex("[^0-9]").replace(term,"")
            lettersPart = Regex("[^A-Za-z]").replace(term,"")
        }
        val operation = NafithDB.getInstance(activity)!!.getPermitDao()!!.findReleasedPermit(digitsPart, lettersPart, userId)
        operation?.let {
            // The spinner and fab are restored after a fixed 1000 ms, not when the work ends.
            Handler().postDelayed({
                progressBar.visibility = View.GONE
                fab.alpha = 1f
            }, 1000)
            var update = false
            // The dialog is told to update only when the user's connection mode is not 1 and the
            // app reports being online.
            if(NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.getConnectionMode(userId)!= 1){
                if(NafithApp.getInstance().isOnline()) update = true
            }
            val bundle = Bundle()
            bundle.putSerializable("param1",it)
            bundle.putBoolean("param2",update)
            bundle.putString("param3",userId)
            val gateScreenFragment = GateObFragment()
            // Registers this fragment as the dialog's ActionListener; onActionCompleted refreshes
            // the counters and clears the field.
            gateScreenFragment.setRefreshListener(this)
            gateScreenFragment.arguments = bundle
            // If a dialog with this tag is already showing, no second one opens, though the
            // delayed spinner reset above still runs.
            if(activity.supportFragmentManager.findFragmentByTag("GateScreenFragment") != null) return
            gateScreenFragment.show(activity.supportFragmentManager,"GateScreenFragment")
        } ?: run {
            Handler().postDelayed({
                progressBar.visibility = View.GONE
                fab.alpha = 1f
            }, 1000)
            utility.hideKeyboard()
            utility.showToast(activity.resources.getString(R.string.no_data))
        }
    }


    /**
     * Anchored, with one or more Latin letters or digits; an empty string, spaces or any other
     * character fail.
     */
    private fun isLatinAlphanumeric(text: String): Boolean {
        return Regex("^[a-zA-Z0-9]+\$").matches(text)
    }

    /**
     * The fields are initialised only when a host activity exists; onCreateView later reads
     * preferences and activity and needs them set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            this.activity = getActivity() as LaunchActivity
            loadingView = LoadingDialog(this.activity)
            utility = NafithUtils(activity)
            preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // Fails early if no captions map has been stored yet
            val captions = AppUtils.getObject(preferences, AppConfig.getInstance().keyCaptionsMap, java.util.HashMap::class.java) as java.util.HashMap<*, *>
        }
    }

    /**
     * Refreshes the counters and empties the card field after the dialog reports that its action
     * is done.
     */
    override fun onActionCompleted() {
        updateCounts()
        if(cardNumberField!!.text.isNotEmpty()){
            cardNumberField!!.setText(null)
        }
    }
    /**
     * userId and roleCode are set here, before login() and setupViews use them. A login runs only
     * when the stored connection mode is 1 and the app reports being online.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView =  inflater.inflate(R.layout.fragment_gate_services, container, false)
        val userJson = AppUtils.getObject(preferences,
            AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
        userId = userJson.userId.replace(" ","")
        roleCode = userJson.roleCode
        if(NafithDB.getInstance(activity)!!.getAppSettingsDao()!!.getConnectionMode(userId)== 1){
            if(NafithApp.getInstance().isOnline()) login()
        }
        setupViews()
        return rootView
    }

    /**
     * Allows the Arabic letter range, ASCII digits and spaces; Arabic-Indic digits already count
     * because search converts them first. For example "١٢٣ أ" becomes "123 أ", which matches.
     */
    private fun isArabicAlphanumeric(text: String): Boolean {
        return Regex("^[ء-ي0-9 ]+\$").matches(text)
    }

}
