/*
 * Connects BerthInteractor callbacks to BerthView and prunes the local permit database around each
 * refresh. purgeOldRecords resets the view, deletes records older than day periods read from
 * shared preferences, and then asks the interactor to fetch berth operations with this presenter
 * as the listener. Counts come back through onBerthCounts, which clears stale on-road rows per tn
 * number before passing everything to the view. showMessage shows the text and then rebuilds the
 * counts from the permit DAO for the stored user. onSuccess and onError both reopen the role
 * through the interactor.
 */
package unnamed

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BerthPresenter : BerthInteractor.BerthOperationListener, BerthInteractor.BerthMessageListener {
    private val activity: LaunchActivity
    private val interactor: BerthInteractor
    private val berthView: BerthView

    constructor(activity: LaunchActivity, interactor: BerthInteractor, berthView: BerthView) {
        this.activity = activity
        this.interactor = interactor
        this.berthView = berthView
    }

    override fun onBerthCounts(notComplete: String, notSynced: String, Complete: String, OnRoad: String, berthOperations: ArrayList<BerthOperation>) {
        showBerthOperations(notComplete, notSynced, Complete, OnRoad, berthOperations)
    }

    fun showBerthOperations(notComplete: String, notSynced: String, Complete: String, OnRoad: String, berthOperations: ArrayList<BerthOperation>) {
        val dao = NafithDB.getInstance(activity).permitDao

        if (dao.getTnCounts().size > 0) {
            val tncounts = dao.getTnCounts()
            var tnNumber: String
            var TnDateTime: String
            var count: Int
            // ten minutes before now
            val cal = Calendar.getInstance()
            cal.add(Calendar.MINUTE, -10)
            val s = SimpleDateFormat("yyyy-MM-dd' 'HH:mm", Locale.US)
            // The cutoff uses the same minute-precision pattern as the stored timestamps. For
            // example, at 14:05 the cutoff is 13:55 on the same day.
            TnDateTime = s.format(cal.time)
            val tnlistsize = tncounts.size
            for (i in 0 until tnlistsize) {
                tnNumber = tncounts[i].tnNumber
                // Each tn number is pruned separately with the shared cutoff, and deleteOnroadByTn
                // returns the number of rows removed. A log entry is written only when at least
                // one row went.
                count = dao.deleteOnroadByTn(TnDateTime, tnNumber)
                if (count > 0) {
                    Log.e("formatted", TnDateTime)
                    Log.e("tnNumber", tnNumber)
                }
            }
        }

        // The view gets the counts exactly as the interactor supplied them, even if the deletions
        // above changed the stored data.
        berthView.showBerthOperations(notComplete, notSynced, Complete, OnRoad, berthOperations)
    }

    override fun showMessage(msg: String) {
        berthView.showMessage(msg)
        loadCounts()
    }

    private fun loadCounts() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // The cast requires user info to be saved under keyUserInfo; if nothing is stored there,
        // the cast throws instead of returning null.
        val userInfo = AppUtils.getObject(sharedPreferences, AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
        // Spaces are stripped so the DAO count queries match a user id stored without them.
        val userId = userInfo.userId.replace(" ", "")
        val notComplete = NafithDB.getInstance(activity).permitDao.countFailed(userId)
        val notSynced = NafithDB.getInstance(activity).permitDao.countNotSynced(userId)
        val onRoad = NafithDB.getInstance(activity).permitDao.countOnroadOrApproved(userId)
        val complete = NafithDB.getInstance(activity).permitDao.countComplete(userId)
        val berthOperations = NafithDB.getInstance(activity).permitDao.getOnroadPermits() as ArrayList<BerthOperation>

        // The count order differs from the query order: countComplete goes to Complete and
        // countOnroadOrApproved goes to OnRoad.
        showBerthOperations(notComplete.toString(), notSynced.toString(), complete.toString(), onRoad.toString(), berthOperations)
    }

    override fun onSuccess(role: Int, roleCode: String) {
        this.interactor.openRole(activity, role, this, roleCode)
    }

    override fun onError(msg: String, role: Int, roleCode: String) {
        // The error message is ignored, and the same reopen as onSuccess runs.
        this.interactor.openRole(activity, role, this, roleCode)
    }

    fun purgeOldRecords(mSharedPreferences: SharedPreferences, code: String?, userID: String) {
        berthView.resetView()

        var tempStr: String?

        //Check For Arhive Record
        tempStr = mSharedPreferences.getString(AppConfig.getInstance().keyArchivedDataPeriod, "")
        if (tempStr != null && !TextUtils.isEmpty(tempStr)) {
            // parseInt throws on a non-numeric setting. A value of 30 moves the cutoff 30 days
            // back from now before deleteProcessedUpTo runs.
            val keyArchivedDataPeriod = Integer.parseInt(tempStr)
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_YEAR, -keyArchivedDataPeriod)
            val s = SimpleDateFormat("yyyy-MM-dd' 'HH:mm", Locale.US)
            val formatted = s.format(cal.time)
            val dao = NafithDB.getInstance(activity).permitDao
            dao.deleteProcessedUpTo(formatted)
        }
        tempStr = mSharedPreferences.getString(AppConfig.getInstance().keyOnroadBerthOpDataPeriod, "")
        if (tempStr != null && !TextUtils.isEmpty(tempStr)) {
            val keyOnroadBerthOpDataPeriod = Integer.parseInt(tempStr)
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_YEAR, -keyOnroadBerthOpDataPeriod)
            val s = SimpleDateFormat("yyyy-MM-dd' 'HH:mm", Locale.US)
            val formatted = s.format(cal.time)
            val count = NafithDB.getInstance(activity).permitDao.deleteExpired(formatted)
            // The setting is written only when deleteExpired reports at least one removed row.
            if (count > 0) {
                NafithDB.getInstance(activity).appSettingsDao.putStringSetting("", userID)
            }
        }
        // The fetch runs after both purges, so the counts the interactor reports back through
        // onBerthCounts already exclude the deleted rows.
        interactor.fetchBerthOperations(activity, this, code)
    }
}
