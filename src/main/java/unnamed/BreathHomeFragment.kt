/*
 * Drives a home screen for berth operations. It shows counters from the local database, looks up
 * an on-road or approved permit from a card number the user types, and opens a dialog chosen by
 * the user's role and the permit's operation type. onCreate must run first, because it binds the
 * host activity, the helper and the shared preferences that onCreateView reads for the stored user
 * id and role. When the stored connection mode is 1 and the app is online, onCreateView also sends
 * a login request. Its callback saves the returned session, reconciles the local account record,
 * and may delete permits or log out. Dialogs opened from openDetail report back through
 * onActionCompleted, which counts the database again.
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

/**
 * Serves as the click listener for the search button and the option row, and as the action
 * listener handed to each detail dialog, so all three paths come back to this instance.
 */
class BreathHomeFragment : Fragment(), View.OnClickListener, ActionListener {
    val logTag = BreathHomeFragment::class.java.simpleName
    private lateinit var utility: NafithUtils
    private lateinit var rootView: View
    /**
     * Filled from the stored user info in onCreateView; openDetail compares it with the writer
     * role codes and passes it on to child screens.
     */
    private var roleCode: String? = null
    private lateinit var mSharedPreferences: SharedPreferences
    private var cardNoInput: EditText? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var fab: FloatingActionButton
    private lateinit var activity: LaunchActivity
    private lateinit var loadingView: LoadingDialog
    /**
     * Holds the user id with spaces removed. It stays empty until onCreateView reads the stored
     * user info, so every database query keyed on it must run after that.
     */
    private var userId = ""
    lateinit var notSyncedCount: TextView
    private lateinit var notCompleteCount: TextView
    private lateinit var onRoadCount: TextView
    private lateinit var lastLocalUpdate: TextView
    /**
     * Binds views from rootView, so it must run after inflation in onCreateView. It ends with
     * updateCounts because the count TextViews are lateinit and exist only after the lookups
     * above.
     */
    private fun initViews() {
        activity.setupToolbar(rootView, this.activity.resources.getString(R.string.breath_operation))
        progressBar = rootView.findViewById(R.id.progress_bar)
        progressBar.indeterminateDrawable.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_IN
        )
        fab = rootView.findViewById(R.id.fab)
        cardNoInput = rootView.findViewById(R.id.et_card_no)
        val option = rootView.findViewById<LinearLayout>(R.id.option)
        lastLocalUpdate = rootView.findViewById(R.id.txtLastFetch2)
        notCompleteCount = rootView.findViewById(R.id.notCompleteCount)
        onRoadCount = rootView.findViewById(R.id.onRoadCount)
        notSyncedCount = rootView.findViewById(R.id.NotSyncedCount)
        option.setOnClickListener(this)
        fab.setOnClickListener(this)
        // The keyboard's search action hides the keyboard, searches the current text and returns
        // true to consume the event. Other actions return false so the default handling still
        // runs. Unlike the button, this path searches even when the field is empty.
        cardNoInput!!.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                utility.hideKeyboard()
                search(cardNoInput!!.text.toString())
                return@OnEditorActionListener true
            }
            false
        })
        updateCounts()
    }

    /**
     * Refreshes the four header values from the database for userId on the calling thread. It runs
     * again after login reconciliation and whenever a dialog reports completion, so the counts
     * follow local changes.
     */
    private fun updateCounts() {

        // get last fetched date
        val lastFetch = try {
            val value = if (NafithDB.getInstance(activity).appSettingsDao
                    .getSettingValue(userId).length == 0
            ) ""
            else NafithDB.getInstance(activity).appSettingsDao
                .getSettingValue(userId)
            value
        } catch (ex: Exception) {
            ""
        }

        lastLocalUpdate.text = lastFetch

        val onRoad = NafithDB.getInstance(activity).permitDao.countOnroadOrApproved(userId)
        onRoadCount.text =  onRoad.toString()

        val notsynced = NafithDB.getInstance(activity).permitDao.countNotSynced(userId)
        notSyncedCount.text = notsynced.toString()

        //not complete

        val notComplete = NafithDB.getInstance(activity).permitDao.countFailed(userId)
        notCompleteCount.text = notComplete.toString()
    }

    override fun onClick(v: View?) {
        // A null view throws here. Only the button and the option row are registered, so any other
        // id falls through with no effect.
        when (v!!.id) {
            R.id.fab -> {
                // An empty field does not search; instead it marks the field with a styled error
                // and focuses it for typing.
                if (!TextUtils.isEmpty(cardNoInput!!.text.toString())) {
                    search(cardNoInput!!.text.toString())
                } else
                {
                    val msg = this.activity.resources.getString(R.string.login_empty_fields)
                    cardNoInput!!.error = utility.styleLinkText(msg)
                    cardNoInput!!.requestFocus()
                }
            }
            R.id.option -> {
                // Opens the panel with add rather than replace, so this fragment's views stay
                // underneath and come back when the back stack pops. The panel gets the user id
                // and role under the keys UserID and RoleCode.
                val fragment: Fragment = BreathPanelFragment()
                val bundle = Bundle()
                bundle.putString("UserID", userId)
                bundle.putString("RoleCode", roleCode)
                fragment.arguments = bundle
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(R.id.fragment_container, fragment)
                transaction.addToBackStack(fragment.tag)
                transaction.commit()
            }
        }
    }

    /**
     * Splits the term into a digits part and a letters part and looks for one matching on-road or
     * approved permit of this user. A hit opens the detail dialog; a miss hides the keyboard and
     * shows a no-data toast. The spinner takes the button's place during the search, and both are
     * restored after a fixed one-second delay in either branch.
     */
    private fun search(term: String) {
        progressBar.visibility = View.VISIBLE
        fab.alpha = 0f

        var SearchDigits = ""
        var SearchString = ""

        //convert numbers before search

        val text = utility.convertArabicDigits(term)
        // Example: ABC123 fails the Arabic check and passes the alphanumeric check, giving
        // SearchDigits 123 and SearchString ABC. A term made of Arabic letters, digits and spaces
        // passes the first check, which keeps its digits and its Arabic letters apart and drops
        // the spaces. A term that passes neither check, such as ABC 123 with a space, or any term
        // with punctuation, leaves both parts empty, and the query runs with two empty strings.
        if (isArabicOrDigits(text)) {
            SearchDigits = Regex("[^0-9]").replace(text, "")
            SearchString = Regex("[^ء-ي]").replace(text, "")
        } else if (isAlphanumeric(text)) {
            SearchDigits = Regex("[^0-9]").replace(text, "")
            SearchString = Regex("[^A-Za-z]").replace(text, "")
        }

        // The query runs on the calling thread; a null result means no matching permit.
        val operation = NafithDB.getInstance(activity)
            .permitDao
            .findOnroadOrApprovedPermit(SearchDigits, SearchString, userId)
        if (operation != null) {
            Handler().postDelayed({
                progressBar.visibility = View.GONE
                fab.alpha = 1f
            }, 1000)
            openDetail(operation)
        } else {
            Handler().postDelayed({

                progressBar.visibility = View.GONE
                fab.alpha = 1f
            }, 1000)
            utility.hideKeyboard()
            utility.showToast(activity.resources.getString(R.string.no_data))
        }
    }

    /**
     * Accepts only Latin letters and ASCII digits, with at least one character; a space or any
     * other character fails the match.
     */
    private fun isAlphanumeric(text: String): Boolean {
        val regex = Regex("^[a-zA-Z0-9]+\$")
        return regex.matches(text)
    }

    /**
     * Casts the host to LaunchActivity, which throws if the host is another activity. When
     * getActivity() is null, the lateinit fields stay unset and any later use of them throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            activity = getActivity() as LaunchActivity
            loadingView = LoadingDialog(activity)
            utility =
                NafithUtils(activity)
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            val captionsMap = AppUtils.getObject(
                mSharedPreferences,
                AppConfig.getInstance().keyCaptionsMap,
                HashMap::class.java
            ) as HashMap<*, *>
        }
    }

    // Called when an opened operation dialog reports back: refresh counts and clear the search field
    override fun onActionCompleted() {
        updateCounts()
        if (cardNoInput!!.text.length > 0) cardNoInput!!.setText(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
            R.layout.fragment_breath_home,
            container, false
        )
        // The cast assumes user info was stored earlier. Spaces are removed from the id so it
        // matches the keys the database queries use.
        val userInfo = AppUtils.getObject(
            mSharedPreferences,
            AppConfig.getInstance().keyUserInfo,
            UserInfo::class.java
        ) as UserInfo
        userId = userInfo.userId.replace(" ", "")
        roleCode = userInfo.roleCode

        // Auto-login starts only when this user's stored connection mode is 1 and the app reports
        // being online. It is called before initViews, but the Retrofit callback is delivered
        // later on the main thread, after this method has returned and the views are bound.
        if (NafithDB.getInstance(this.activity).appSettingsDao.getConnectionMode(userId) == 1) {
            if (NafithApp.getInstance().isOnline) {
                login()
            }
        }

        initViews()
        return rootView
    }

    /**
     * Shows the loading dialog and sends the stored credentials, the device id, the platform, the
     * OS release, the messaging token and the app version to the Login call. Every branch of the
     * callback, and onFailure, dismisses the dialog.
     */
    private fun login() {
        loadingView.show()
        val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        val shared = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        val edit = shared.edit()

        val ui = AppUtils.getObject(shared, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
        val uid = ui.userId
        val name = uid.replace(" ", "")

        val storedLocation = NafithDB.getInstance(activity).appSettingsDao.getLocationId(name)

        // The role and the stored location were read before the request. The stored user info is
        // overwritten on success, and they are compared with the server values after that.
        val role = ui.roleCode

        val pInfo: PackageInfo
        var version = ""
        // If the package lookup fails, the stack trace is printed and version stays empty, so the
        // request still goes out.
        try {
            val manager = activity.packageManager
            pInfo = manager.getPackageInfo(activity.packageName, 0)
            version = pInfo.versionName

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val okayMachineID = "2"
        ApiHelper.getInstance().service.login(
            "Login",
            shared.getString(AppConfig.getInstance().keyUsername, ""),
            shared.getString(AppConfig.getInstance().keyPassword, ""),
            deviceId,
            okayMachineID,
            AppConfig.getInstance().platform,
            Build.VERSION.RELEASE,
            "1",
            shared.getString(AppConfig.getInstance().keyFcmToken, ""),
            version
        )
            .enqueue(object : Callback<ArrayList<LoginResponse>> {
                override fun onResponse(
                    call: Call<ArrayList<LoginResponse>>,
                    response: Response<ArrayList<LoginResponse>>
                ) {
                    if (response.errorBody() == null) {
                        // A null body here throws at the non-null assertion. An empty list with no
                        // error body is treated as a general error.
                        if (!response.body()!!.isEmpty()) {
                            val loginResponse = response.body()!![0]
                            // "000" stores the session and configuration. "001" logs out but keeps
                            // the local database. "002" deletes this user's permits, then logs out
                            // and clears every table. Any other code shows the server's message.
                            when (loginResponse.responseCode) {
                                "000" -> {
                                    edit.putBoolean(AppConfig.getInstance().keyIsLoggedIn, true).apply()
                                    edit.putString("EnabledServices", loginResponse.configurations.enabledServices).apply()
                                    edit.putString(AppConfig.getInstance().keyArchivedDataPeriod, loginResponse.configurations.archivedDataPeriod)
                                        .apply()
                                    edit.putString(AppConfig.getInstance().keyOnroadBerthOpDataPeriod, loginResponse.configurations.onroadBerthOpDataPeriod).apply()
                                    AppUtils.putObject(edit, AppConfig.getInstance().keyCaptionsMap, loginResponse.captions)
                                    AppUtils.putObject(edit, AppConfig.getInstance().keyUserInfo, loginResponse.userInfo)

                                    val cookieMap = AppUtils.parseCookies(loginResponse.userInfo.cookies)

                                    // Session values for the two cookie keys are taken from the
                                    // returned cookie string; a missing key stores null for that
                                    // entry. The apply calls on this shared editor also commit the
                                    // objects that putObject added, so the read below sees the new
                                    // user info.
                                    edit.putString(AppConfig.getInstance().keyCfid, cookieMap[AppConfig.getInstance().keyCfid])
                                        .apply()
                                    edit.putString(AppConfig.getInstance().keyCfToken, cookieMap[AppConfig.getInstance().keyCfToken])
                                        .apply()
                                    AppUtils.hideSoftKeyboard(activity)

                                    // These ui and uid values shadow the outer ones, so from here
                                    // the server's user info is used, while role and
                                    // storedLocation still hold the values read before the
                                    // request.
                                    val ui = AppUtils.getObject(
                                        shared,
                                        AppConfig.getInstance().keyUserInfo,
                                        UserInfo::class.java
                                    ) as UserInfo
                                    val uid = ui.userId
                                    val uName = uid.replace(" ", "")

                                    // A count above zero means a settings record already exists
                                    // for this id.
                                    val accountsCount = NafithDB.getInstance(activity)
                                        .appSettingsDao.countByKey(uName)

                                    // An existing account gets reconciled against the server. A
                                    // first login inserts a new active record that carries the
                                    // server's location.
                                    if (accountsCount > 0) {
                                        val sr = UserRecord()
                                        val connectionMode =
                                            NafithDB.getInstance(activity)
                                                .appSettingsDao.getConnectionMode(uName)
                                        if (connectionMode == 0) sr.connectionMode = 1
                                        sr.userId = uName
                                        val serverLocation = ui.location
                                        val newRole = ui.roleCode
                                        // On a role change, this clears the user's string setting,
                                        // deletes every permit listed for the user one at a time,
                                        // updates the counts and pops the back stack.
                                        if (role != newRole) {
                                            NafithDB.getInstance(activity).appSettingsDao.putStringSetting("", uName)
                                            val users =
                                                NafithDB.getInstance(activity)
                                                    .permitDao.getUsersByKey(uName)
                                            for (us in users.indices) {
                                                val d = users[us]
                                                NafithDB.getInstance(activity).permitDao
                                                    .deletePermit(d)
                                            }
                                            updateCounts()
                                            activity.supportFragmentManager
                                                .popBackStack()
                                        }

                                        // When the server location differs from the stored one, the
                                        // new location is saved and the field is cleared. Only
                                        // permits that match the old location are rewritten.
                                        if (storedLocation != serverLocation) {
                                            // The old location is passed as a string to pick the
                                            // permits. Each picked permit is deleted, and then the
                                            // counts are refreshed.
                                            NafithDB.getInstance(activity)
                                                .appSettingsDao.updateIntSetting(serverLocation, uName)
                                            NafithDB.getInstance(activity).appSettingsDao.putStringSetting("", uName)
                                            val users =
                                                NafithDB.getInstance(activity)
                                                    .permitDao.getUsersByField(uName, storedLocation.toString())
                                            for (us in users.indices) {
                                                val d = users[us]
                                                NafithDB.getInstance(activity).permitDao.deletePermit(d)
                                            }
                                            updateCounts()
                                        }

                                    } else {
                                        // The id already has its spaces removed, so this replace
                                        // leaves it unchanged. Connection mode 1 is the value
                                        // onCreateView checks before trying auto-login.
                                        val sr = UserRecord()
                                        sr.userId = uName.replace(" ", "")

                                        sr.connectionMode = 1

                                        sr.locationId = ui.location
                                        NafithDB.getInstance(activity).appSettingsDao.insertItem(sr)
                                    }

                                    loadingView.dismiss()
                                }
                                "001" -> {
                                    logout(false)
                                    utility.showToast(loginResponse.responseMessage)
                                    loadingView.dismiss()
                                }
                                "002" -> {
                                    // Deletes permits for the stored user id before logout runs.
                                    // logout(true) clears all tables only after the server
                                    // confirms with code 000.
                                    val userInfo = AppUtils.getObject(shared, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
                                    NafithDB.getInstance(activity)
                                        .permitDao
                                        .deleteByKey(userInfo.userId.replace(" ", ""))
                                    utility.showToast(loginResponse.responseMessage)
                                    logout(true)
                                    loadingView.dismiss()
                                }
                                else -> {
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
                    }
                }

                // A ConnectException shows the no-internet toast; any other failure, a timeout
                // included, shows the general error toast.
                override fun onFailure(call: Call<ArrayList<LoginResponse>>, t: Throwable) {
                    loadingView.dismiss()

                    if (t is ConnectException)
                        utility.showNoInternetToast()
                    else
                        utility.showGeneralErrorToast() } })
    }

    /**
     * Sends the saved session cookie values to the Logout call. Only a first entry with code 000
     * clears preferences, pops the back stack, shows the home screen and, when clearDatabase is
     * true, clears every table. Any other code has no visible effect, and a null body with no
     * error body is ignored.
     */
    private fun logout(clearDatabase: Boolean) {

        ApiHelper.getInstance().service.requestLogout("Logout", mSharedPreferences.getString(AppConfig.getInstance().keyCfid, ""), mSharedPreferences.getString(AppConfig.getInstance().keyCfToken, ""))
            .enqueue(object : Callback<ArrayList<ErrorInfo>> {
                override fun onResponse(
                    call: Call<ArrayList<ErrorInfo>>,
                    response: Response<ArrayList<ErrorInfo>>
                ) {
                    if (response.errorBody() == null) {
                        if (response.body() != null) {
                            if (!response.body()!!.isEmpty()) {
                                val statusResponse = response.body()!![0]
                                if (statusResponse.code == "000") {
                                    utility.clearPreferences()
                                    utility.popBackStack()
                                    utility.showHomeFragment()
                                    if (clearDatabase)
                                        NafithDB.getInstance(activity).clearAllTables()

                                }
                            } else {
                                utility.showGeneralErrorToast()
                            }
                        }
                    } else {
                        utility.showGeneralErrorToast()
                    }
                }

                override fun onFailure(call: Call<ArrayList<ErrorInfo>>, t: Throwable) {
                    if (t is ConnectException)
                        utility.showNoInternetToast()
                    else
                        utility.showGeneralErrorToast()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Accepts one or more characters from the Arabic letter range, ASCII digits or spaces. An
     * empty string fails because the pattern requires at least one character.
     */
    private fun isArabicOrDigits(term: String): Boolean {
        val regex = Regex("^[ء-ي0-9 ]+\$")
        return regex.matches(term)
    }

    /**
     * Builds the shared arguments for the permit, then opens one dialog: a role-based dialog for
     * the two writer roles, otherwise the dialog for the permit's operation type. Each dialog gets
     * this fragment as its listener, so its completion comes back to onActionCompleted.
     */
    private fun openDetail(item: BerthOperation) {
        val opType = item.operationType
        var isRemote = false
        val connectionMode = NafithDB.getInstance(activity).appSettingsDao.getConnectionMode(userId)
        // Mode 1 always keeps the dialog local. Any other mode makes it remote only when the app
        // is online.
        if (connectionMode == 1) {
            isRemote = false
        } else {
            if (NafithApp.getInstance().isOnline) isRemote = true
        }

        // Dialogs read the permit, the remote flag, the user id and the role from the keys param1
        // to param4.
        val args = Bundle()
        args.putSerializable("param1", item)
        args.putBoolean("param2", isRemote)
        args.putString("param3", userId)
        args.putString("param4", roleCode)



        // The two writer roles always get BerthOperationFragment and return early, whatever the
        // operation type. The check for an existing fragment tagged CargoLoadingFragment stops a
        // second copy from opening while one with that tag is shown.
        when (roleCode) {
            "LBWRITER", "DBWRITER" -> {
                val df = BerthOperationFragment()
                df.setActionListener(this)
                df.arguments = args
                if (activity.supportFragmentManager.findFragmentByTag("CargoLoadingFragment") == null)
                    df.show(activity.supportFragmentManager, "CargoLoadingFragment")

                return
            }
        }

        // Other roles are dispatched by operation type. Each dialog opens only if no fragment with
        // its tag exists, so repeated searches do not stack copies. keyCargoLcl and
        // keyRefrigeratedCargo both open CargoLclFragment under the same tag, and a type that
        // matches none of the keys opens nothing.
        if ((opType == AppConfig.getInstance().keyLoading)) {
            val df = CargoLoadingFragment()
            df.arguments = args
            df.setOnActionListener(this)
            if (this.activity.supportFragmentManager.findFragmentByTag("CargoLoadingFragment") == null) df.show(this.activity.supportFragmentManager, "CargoLoadingFragment")
        } else if ((opType == AppConfig.getInstance().keyDischarge)) {
            val df = DischargeFragment()
            df.setOperationListener(this)
            df.arguments = args
            if (this.activity.supportFragmentManager.findFragmentByTag("DisChargeFragment") == null) df.show(this.activity.supportFragmentManager, "DisChargeFragment")
        } else if ((opType == AppConfig.getInstance().keyCars)) {
            val df = CargoCarsFragment()
            df.setActionListener(this)
            df.arguments = args
            if (this.activity.supportFragmentManager.findFragmentByTag("CargoCarsFragment") == null) df.show(this.activity.supportFragmentManager, "CargoCarsFragment")
        } else if ((opType == AppConfig.getInstance().keyCargoCount)) {
            val df = CargoCountFragment()
            df.setActionListener(this)
            df.arguments = args
            if (this.activity.supportFragmentManager.findFragmentByTag("CargoCountFragment") == null) df.show(this.activity.supportFragmentManager, "CargoCountFragment")
        } else if ((opType == AppConfig.getInstance().keyCargoLcl)) {
            val df = CargoLclFragment()
            df.setActionListener(this)
            df.arguments = args
            if (this.activity.supportFragmentManager.findFragmentByTag("CargoLCLFragment") == null) df.show(this.activity.supportFragmentManager, "CargoLCLFragment")
        } else if ((opType == AppConfig.getInstance().keyRefrigeratedCargo)) {
            val df = CargoLclFragment()
            df.setActionListener(this)
            df.arguments = args
            if (this.activity.supportFragmentManager.findFragmentByTag("CargoLCLFragment") == null) df.show(this.activity.supportFragmentManager, "CargoLCLFragment")
        } else if ((opType == AppConfig.getInstance().keyCargoWeight)) {
            val df = CargoWeightFragment()
            df.setActionListener(this)
            df.arguments = args
            if (this.activity.supportFragmentManager.findFragmentByTag("CargoWeightFragment") == null) df.show(this.activity.supportFragmentManager, "CargoWeightFragment")
        }


    }


}
