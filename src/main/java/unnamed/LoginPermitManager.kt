/*
 * Logs a user in against a remote service, fetches that user's permits, and keeps the local
 * database and default SharedPreferences in step with both results. fetchBerthOperations sends the
 * stored credentials, and LoginCallback saves what the server returns. LoginCallback also
 * reconciles the user's stored location and then reports success or an error to a
 * BerthOperationListener. openRole fetches permits while online; PermitsCallback hands a non-empty
 * list to PermitProcessor on a worker thread, which stores each row and then posts UiRefreshTask
 * back through a Handler to report counts. When offline, or when the fetch fails with
 * ConnectException, pushLocalBerthData reports the counts already stored instead. Every method
 * expects a UserInfo object to already be stored in preferences, and uses its userId with spaces
 * removed as the per-user key in the database.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.NafithApp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BerthInteractor.BerthMessageListener
import unnamed.BerthInteractor.BerthOperationListener
import java.net.ConnectException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own: everything it reads or writes lives in the default SharedPreferences
 * and the database singleton, and results reach callers only through the listener objects passed
 * in.
 */
class LoginPermitManager : BerthInteractor {

    /**
     * Builds the login request from stored values and the device, then returns at once. The result
     * arrives later in LoginCallback, which receives the location read here before the call so it
     * can detect a change after login.
     */
    @SuppressLint("HardwareIds")
    override fun fetchBerthOperations(activity: LaunchActivity, listener: BerthOperationListener, roleCode: String?) {
        val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        val editor = prefs.edit()

        // If getObject yields null, the cast throws, so user info must already be stored before
        // this is called.
        val userInfo = AppUtils.getObject(prefs, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
        // Spaces are stripped, so a userId of "AB 12" becomes the key "AB12"; every database
        // lookup in this class uses this stripped form.
        val userName = userInfo.userId.replace(" ", "")
        val nafithDB = NafithDB.getInstance(activity)
        val previousLocation = nafithDB.appSettingsDao.getLocationId(userName)

        // Stays empty when the package lookup fails, and the empty string is then sent as the
        // version.
        var version = ""
        try {
            val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            version = pInfo.versionName!!
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }

        // Missing preference entries fall back to "", so a first run still sends a request rather
        // than failing here.
        ApiHelper.getInstance().service
            .login(
                "Login",
                prefs.getString(AppConfig.getInstance().keyUsername, ""),
                prefs.getString(AppConfig.getInstance().keyPassword, ""),
                androidId, "2", AppConfig.getInstance().platform,
                Build.VERSION.RELEASE, "1",
                prefs.getString(AppConfig.getInstance().keyFcmToken, ""), version
            )
            .enqueue(LoginCallback(editor, activity, prefs, previousLocation, listener, roleCode))
    }

    /**
     * Only when online does this call the server. roleCode "GATEEX" selects the
     * "FetchFinishedPermit" action and any other code selects "FetchPermits"; both send the stored
     * key with spaces removed plus the stored keyCfid value.
     */
    override fun openRole(activity: LaunchActivity, currentLocation: Int, listener: BerthMessageListener, roleCode: String) {
        if (NafithApp.getInstance().isOnline()) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)

            val userInfo = AppUtils.getObject(prefs, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
            val userKey = userInfo.userId.replace(" ", "")

            val nafithDB = NafithDB.getInstance(activity)
            // The key is read before the setting update on the next lines, so this request carries
            // the value stored before this call.
            var key = nafithDB.appSettingsDao.getStringSetting(userKey)
            val timeStamp = formatDate(Date())
            nafithDB.appSettingsDao.updateStringSetting(timeStamp, userKey)
            if (key == " ") {
                key = ""
            }

            val fetchPermitCall: Call<PermitResponse>
            if (roleCode == "GATEEX") {
                fetchPermitCall = ApiHelper.getInstance().service.fetchPermit("FetchFinishedPermit",
                    key.replace(" ", ""), prefs.getString(AppConfig.getInstance().keyCfid, ""))
            } else {
                fetchPermitCall = ApiHelper.getInstance().service.fetchPermit("FetchPermits",
                    key.replace(" ", ""), prefs.getString(AppConfig.getInstance().keyCfid, ""))
            }

            // PermitsCallback is an inner class, so it can reach this instance's
            // pushLocalBerthData and pushBerthCounts.
            val permitCallBack = PermitsCallback(listener, activity)
            fetchPermitCall.enqueue(permitCallBack)
            return
        }

        // Offline: report what is stored locally
        pushLocalBerthData(activity, listener)
    }

    /**
     * Runs after a successful fetch has been stored. It counts this user's permits in four states
     * and passes them as strings in the order failed, not synced, complete, on road/approved,
     * together with the list that was just fetched.
     */
    private fun pushBerthCounts(activity: LaunchActivity, timeStamp: String, listener: BerthMessageListener, berthOperationArrayList: ArrayList<BerthOperation>) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val userInfo = AppUtils.getObject(prefs, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
        val userKey = userInfo.userId.replace(" ", "")

        val nafithDB = NafithDB.getInstance(activity)
        val notComplete = nafithDB.permitDao.countFailed(userKey)
        val notSynced = nafithDB.permitDao.countNotSynced(userKey)
        val onRoad = nafithDB.permitDao.countOnroadOrApproved(userKey)
        val complete = nafithDB.permitDao.countComplete(userKey)

        if (timeStamp == "") {
            listener.onBerthCounts(notComplete.toString(), notSynced.toString(), complete.toString(), onRoad.toString(), berthOperationArrayList)
        } else {
            listener.onBerthCounts(notComplete.toString(), notSynced.toString(), complete.toString(), onRoad.toString(), berthOperationArrayList)
        }
    }

    /**
     * Reports the same four counts as pushBerthCounts but passes the stored onroadPermits list
     * instead of fetched rows. It runs when openRole is offline and when the permit fetch fails
     * with ConnectException. The cast requires the DAO to return an ArrayList.
     */
    private fun pushLocalBerthData(activity: LaunchActivity, listener: BerthMessageListener) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val userInfo = AppUtils.getObject(prefs, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
        val userKey = userInfo.userId.replace(" ", "")

        val nafithDB = NafithDB.getInstance(activity)
        val notComplete = nafithDB.permitDao.countFailed(userKey)
        val notSynced = nafithDB.permitDao.countNotSynced(userKey)
        val onRoad = nafithDB.permitDao.countOnroadOrApproved(userKey)
        val complete = nafithDB.permitDao.countComplete(userKey)
        val onroadPermits = nafithDB.permitDao.onroadPermits
        listener.onBerthCounts(notComplete.toString(), notSynced.toString(), complete.toString(), onRoad.toString(), onroadPermits as ArrayList<BerthOperation>)
    }

    /**
     * Takes the first element of the login response. Every path ends in onSuccess or onError, and
     * each one needs a non-null roleCode.
     */
    class LoginCallback(
        private val editor: SharedPreferences.Editor,
        private val activity: LaunchActivity,
        private val prefs: SharedPreferences,
        private val previousLocation: Int,
        private val listener: BerthOperationListener,
        private val roleCode: String?
    ) : Callback<ArrayList<LoginResponse>> {

        /**
         * An error body or an empty list leads to general_error. Code "000" saves the login data
         * and calls onSuccess. Code "002" and any other code call onError with the server's
         * message. A null body with no error body makes body()!! throw.
         */
        override fun onResponse(call: Call<ArrayList<LoginResponse>>, response: Response<ArrayList<LoginResponse>>) {
            if (response.errorBody() == null) {
                if (!response.body()!!.isEmpty()) {
                    val loginResponse = response.body()!![0]
                    val code = loginResponse.responseCode
                    if (code == "000" || code == "002") {
                        if (code == "000") {
                            // Whatever putObject stages on this shared editor is committed by
                            // these apply() calls at the latest, and apply() updates the in-memory
                            // preferences at once. That is why the prefs read further down returns
                            // the user info just received.
                            editor.putBoolean(AppConfig.getInstance().keyIsLoggedIn, true).apply()
                            val configurations = loginResponse.configurations
                            editor.putString("EnabledServices", configurations.enabledServices).apply()
                            editor.putString(AppConfig.getInstance().keyArchivedDataPeriod, response.body()!![0].configurations.archivedDataPeriod).apply()
                            editor.putString(AppConfig.getInstance().keyOnroadBerthOpDataPeriod, response.body()!![0].configurations.onroadBerthOpDataPeriod).apply()
                            AppUtils.putObject(editor, AppConfig.getInstance().keyCaptionsMap, loginResponse.captions)
                            AppUtils.putObject(editor, AppConfig.getInstance().keyUserInfo, loginResponse.userInfo)

                            // The cookie string is parsed into a map, and the keyCfid and
                            // keyCfToken entries are saved; openRole later sends the saved keyCfid
                            // value with each permit fetch.
                            val cookies = loginResponse.userInfo.cookies
                            val parsedCookies = AppUtils.parseCookies(cookies)
                            editor.putString(AppConfig.getInstance().keyCfid, parsedCookies[AppConfig.getInstance().keyCfid]).apply()
                            editor.putString(AppConfig.getInstance().keyCfToken, parsedCookies[AppConfig.getInstance().keyCfToken]).apply()

                            AppUtils.hideSoftKeyboard(activity)
                            val userInfo = AppUtils.getObject(prefs, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
                            val userName = userInfo.userId.replace(" ", "")
                            // A count above zero means this user already has a settings row, so
                            // only the location change is handled; otherwise a new row is inserted
                            // below.
                            if (NafithDB.getInstance(activity).appSettingsDao.countByKey(userName) > 0) {
                                val userRecord = UserRecord()
                                // Status is set to 1 only when getConnectionMode finds no entry for this
                                // user. Otherwise it keeps the UserRecord default.
                                if (NafithDB.getInstance(activity).appSettingsDao.getConnectionMode(userName) == 0) {
                                    userRecord.connectionMode = 1
                                }
                                userRecord.userId = userName
                                val userLocation = userInfo.location

                                // The user's location changed since the last login
                                if (previousLocation != userLocation) {
                                    // Saves the new location, empties the user's string setting,
                                    // and deletes every permit stored for this user under the
                                    // previous location. For example, moving from 5 to 7 deletes
                                    // rows matching (userName, "5").
                                    NafithDB.getInstance(activity).appSettingsDao.updateIntSetting(userLocation, userName)
                                    NafithDB.getInstance(activity).appSettingsDao.putStringSetting("", userName)
                                    val listOfUser = NafithDB.getInstance(activity).permitDao.getUsersByField(userName, previousLocation.toString())
                                    for (i in listOfUser.indices) {
                                        val berthOperation = listOfUser[i]
                                        val update = NafithDB.getInstance(activity).permitDao.deletePermit(berthOperation)
                                        Log.e("xxxCurrentLocation", previousLocation.toString())
                                        Log.e("xxxUserId", userInfo.userId.trim())
                                        Log.e("xxx", update.toString())
                                    }
                                }
                            } else {
                                // First login for this user: a row is inserted with connectionMode
                                // 1 and the current location, and no permits are deleted.
                                val record = UserRecord()
                                val userId = userInfo.userId.replace(" ", "")
                                record.userId = userId
                                record.connectionMode = 1
                                record.locationId = userInfo.location
                                NafithDB.getInstance(activity).appSettingsDao.insertItem(record)
                            }
                            // The listener receives the location read before login, not the one
                            // just saved.
                            listener.onSuccess(previousLocation, roleCode!!)
                        } else {
                            val message = loginResponse.responseMessage
                            listener.onError(message, previousLocation, roleCode!!)
                        }
                    } else {
                        val message = loginResponse.responseMessage
                        listener.onError(message, previousLocation, roleCode!!)
                    }
                } else {
                    val message = activity.resources.getString(R.string.general_error)
                    listener.onError(message, previousLocation, roleCode!!)
                }
            } else {
                val message = activity.resources.getString(R.string.general_error)
                listener.onError(message, previousLocation, roleCode!!)
            }
        }

        /**
         * A ConnectException is reported with the no_network text; any other failure gets
         * general_error.
         */
        override fun onFailure(call: Call<ArrayList<LoginResponse>>, t: Throwable) {
            if (t is ConnectException) {
                val message = activity.resources.getString(R.string.no_network)
                listener.onError(message, previousLocation, roleCode!!)
            } else {
                val message = activity.resources.getString(R.string.general_error)
                listener.onError(message, previousLocation, roleCode!!)
            }
        }
    }

    /**
     * Turns a permit response into either stored rows plus counts, or a message through
     * showMessage.
     */
    inner class PermitsCallback(private val listener: BerthMessageListener, private val activity: LaunchActivity) : Callback<PermitResponse> {

        override fun onResponse(call: Call<PermitResponse>, response: Response<PermitResponse>) {
            if (response.errorBody() == null) {
                // The outer null check and the inner one test the same field, so both null paths
                // end in general_error.
                if (response.body()!!.structureResponse.responseCode != null) {
                    val code: String? = response.body()!!.structureResponse.responseCode
                    if (code != null) {
                        when (code) {
                            "000" -> {
                                // Null permits show general_error and an empty list shows the
                                // server's message. A non-empty list first stores
                                // lastFetchTimeStamp under the fetchKey as a setting, then goes to
                                // the worker thread.
                                if (response.body()!!.permits != null) {
                                    if (!response.body()!!.permits.isEmpty()) {
                                        NafithDB.getInstance(activity).appSettingsDao.putStringSetting(response.body()!!.info.lastFetchTimeStamp, response.body()!!.info.fetchKey.toString())
                                        val berthOperations = response.body()!!.permits as ArrayList<BerthOperation>
                                        if (berthOperations.size != 0) {
                                            val db = NafithDB.getInstance(activity)
                                            // A Handler built with no argument binds to the looper
                                            // of the thread running this callback, so
                                            // UiRefreshTask later runs on that thread and not on
                                            // the worker.
                                            val handler = Handler()
                                            // This run is Kotlin's scope function: inside it, this
                                            // is the PermitProcessor, which becomes the body of a
                                            // new thread, and that thread is started without
                                            // waiting.
                                            PermitProcessor(berthOperations, response, db, handler).run {
                                                val thread = Thread(this)
                                                thread.start()
                                            }
                                        } else {
                                            listener.showMessage(activity.resources.getString(R.string.no_permits))
                                        }
                                    } else {
                                        listener.showMessage(response.body()!!.structureResponse.responseMessage)
                                    }
                                } else {
                                    listener.showMessage(activity.resources.getString(R.string.general_error))
                                }
                            }

                            "002", "003", "004", "099" -> {
                                listener.showMessage(response.body()!!.structureResponse.responseMessage)
                            }

                            else -> {
                                listener.showMessage(activity.resources.getString(R.string.general_error))
                            }
                        }
                    } else {
                        listener.showMessage(activity.resources.getString(R.string.general_error))
                    }
                } else {
                    listener.showMessage(activity.resources.getString(R.string.general_error))
                }
            } else {
                listener.showMessage(activity.resources.getString(R.string.general_error))
            }
        }

        /**
         * A ConnectException falls back to locally stored counts, the same as openRole does when
         * offline; any other failure shows general_error and logs the throwable.
         */
        override fun onFailure(call: Call<PermitResponse>, t: Throwable) {
            if (t is ConnectException) {
                pushLocalBerthData(activity, listener)
            } else {
                listener.showMessage(activity.resources.getString(R.string.general_error))
                Log.e("EEROROROR", t.message ?: t.toString())
            }
        }

        // Stores the fetched permits off the main thread, then reports the counts through the handler
        inner class PermitProcessor(
            private val berthOperations: ArrayList<BerthOperation>,
            private val response: Response<PermitResponse>,
            private val db: NafithDB,
            private val handler: Handler
        ) : Runnable {

            /**
             * Each fetched row is changed in place before it is stored: its location is copied
             * from sourceLocation, it is stamped with the current time and the fetch key, and its
             * plate is split into digits and letters. The UI is notified only after every row has
             * been written.
             */
            override fun run() {
                for (i in berthOperations.indices) {
                    // Formatted for each row, so rows in one batch can carry different minutes if
                    // the loop crosses a minute boundary.
                    val dateTime = formatDate(Date())
                    val berthOperation = berthOperations[i]
                    val sourceLocation = berthOperations[i].sourceLocation
                    berthOperation.location = sourceLocation
                    berthOperation.lastUpdate = dateTime
                    // Each row is tagged with this fetch's key. That tag decides below whether
                    // updatePermit or insertPermit is used.
                    berthOperation.userId = response.body()!!.info.fetchKey

                    // Split the plate number into its digits and its letters
                    val trimmedString = berthOperations[i].tn.trim().replace(" ", "")
                    // Plates that fail both tests keep their existing numericPart and alphaPart.
                    // For example, "AB1234" gives "1234" and "AB", while "AB 1234" fails
                    // isAlphanumeric because of the space and is left unsplit. A digits-only plate
                    // such as "1234" passes isArabicText and gives "1234" and "".
                    if (isArabicText(berthOperations[i].tn)) {
                        berthOperation.numericPart = trimmedString.replace("[^0-9]".toRegex(), "")
                        berthOperation.alphaPart = trimmedString.replace("[^\u0621-\u064a]".toRegex(), "")
                    } else if (isAlphanumeric(berthOperations[i].tn)) {
                        berthOperation.numericPart = trimmedString.replace("[^0-9]".toRegex(), "")
                        berthOperation.alphaPart = trimmedString.replace("[^A-Za-z]".toRegex(), "")
                    }

                    // Rows not yet stored are always inserted. For stored rows, both status
                    // branches apply the same fetch-key rule described below.
                    if (db.permitDao.existsPermit(berthOperation.pn)) {
                        val appStatusCode = db.permitDao.getAppStatusCode(berthOperation.pn)
                        if (appStatusCode == "APPROVED" || appStatusCode == "ONROAD") {
                            val storedUserId = db.permitDao.getUserIdByPn(berthOperation.pn)
                            // A row already saved under this fetch key goes through updatePermit. A
                            // row saved under any other key goes through insertPermit.
                            if (storedUserId == response.body()!!.info.fetchKey) {
                                db.permitDao.updatePermit(berthOperation)
                            } else {
                                db.permitDao.insertPermit(berthOperation)
                            }
                        } else {
                            val storedUserId = db.permitDao.getUserIdByPn(berthOperation.pn)
                            if (storedUserId == response.body()!!.info.fetchKey) {
                                db.permitDao.updatePermit(berthOperation)
                            } else {
                                db.permitDao.insertPermit(berthOperation)
                            }
                        }
                    } else {
                        db.permitDao.insertPermit(berthOperation)
                    }
                }
                // Posted only after the loop, so the counts read in UiRefreshTask include every
                // row of this batch.
                handler.post(UiRefreshTask())
            }

            /**
             * Runs on the Handler's thread and reports fresh counts together with the fetched
             * rows, which the loop has already changed in place.
             */
            inner class UiRefreshTask : Runnable {
                override fun run() {
                    val timeStamp = response.body()!!.info.lastFetchTimeStamp
                    pushBerthCounts(activity, timeStamp, listener, berthOperations)
                }
            }
        }
    }

    /**
     * A null date means now. The pattern gives year-month-day, a space, then 24-hour hour:minute,
     * using Locale.US digits. Seconds are dropped, so two calls within the same minute return the
     * same string.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDate(date: Date?): String {
        val dateNotNull = date ?: Date()
        return SimpleDateFormat("yyyy-MM-dd' 'HH:mm", Locale.US).format(dateNotNull)
    }

    fun isArabicText(text: String): Boolean {
        val arabicPattern = Regex("^[\u0621-\u064a0-9 ]+$")
        return arabicPattern.matches(text)
    }

    /**
     * Accepts only ASCII letters and digits across the whole string, with no spaces; an empty
     * string fails.
     */
    fun isAlphanumeric(text: String): Boolean {
        val alphanumericPattern = Regex("^[a-zA-Z0-9]+$")
        return alphanumericPattern.matches(text)
    }
}
