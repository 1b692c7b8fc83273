/*
 * A control panel for one user. It shows three counters for that user's operations (failed, not
 * synced, complete), read from the local permit DAO, and opens a list for each status. It can also
 * upload every unsynced operation, refresh data through the presenter, and switch the stored
 * online/offline mode. onCreate must run before onCreateView, because initViews uses the activity,
 * utility, captions and userId that onCreate sets. Counters are written by updateCounts from the
 * database and by the BerthView callbacks (showBerthOperations, showMessage), all on the same
 * three TextViews.
 */
package unnamed

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.LoadingDialog
import com.cynebex.client.customviews.ViewAnimations
import com.cynebex.client.customviews.ViewAnimations.OnAnimationEndListener
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.NafithApp
import com.cynebex.client.util.NafithUtils

/**
 * Listens for its own clicks and switch changes, and is handed to BerthPresenter as its BerthView.
 */
class BreathPanelFragment() : Fragment(),  View.OnClickListener, BerthView, CompoundButton.OnCheckedChangeListener {


    /**
     * Comes from the "RoleCode" argument and may stay null. It is forwarded to the inquiry
     * fragment and to purgeOldRecords.
     */
    private var roleCode: String? = null

    /**
     * Comes from the "UserID" argument with every space removed. It stays empty until onCreate
     * reads the arguments, and it keys every DAO query and settings lookup here.
     */
    private var userId: String = ""

    /**
     * Set in onCreate only when the stored captions object is found, and read once in initViews
     * for the lists caption.
     */
    private lateinit var captionsMap: HashMap<*, *>

    private lateinit var btToggleLists: ImageButton
    private lateinit var lytExpandLists: View
    private lateinit var listsCaption: TextView
    /**
     * Only ever emptied, by clearCache when the view is destroyed.
     */
    private var cache: HashMap<*, *>? = null

    private lateinit var onOffLine: Switch

    private lateinit var presenter: BerthPresenter
    private lateinit var rootView: View
    private lateinit var notSyncedCount: TextView
    private lateinit var notCompleteCount: TextView
    private lateinit var completeCount: TextView

    private lateinit var loadingView: LoadingDialog
    private lateinit var utility: NafithUtils

    private lateinit var launchActivity: LaunchActivity

    /**
     * Loads the operations with the given status for this user. If there are any, it passes them
     * as a Serializable "DATALIST" with the user, role and status to a new
     * BerthOperationsInquiryFragment; otherwise it shows the no_data toast.
     */
    private fun showOperations(status: String) {
        val beans = NafithDB.getInstance(launchActivity).permitDao.getUsersByPair(status, userId) as ArrayList<BerthOperation>
        if (beans.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putSerializable("DATALIST", beans)
            bundle.putString("UserID", userId)
            bundle.putString("RoleCode", roleCode)
            bundle.putString("status", status)
            val berthOperationsInquiryFragment = BerthOperationsInquiryFragment()
            berthOperationsInquiryFragment.arguments = bundle
            val fragmentManager = launchActivity.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // add, not replace, keeps this panel underneath, and addToBackStack makes Back pop the
            // list and return here.
            fragmentTransaction.add(R.id.fragment_container, berthOperationsInquiryFragment)
            fragmentTransaction.addToBackStack(berthOperationsInquiryFragment.fragmentName)
            fragmentTransaction.commit()
        } else utility.showToast(launchActivity.resources.getString(R.string.no_data))
    }

    /**
     * Needs rootView already inflated. It builds the presenter, binds every clickable view to this
     * fragment's onClick and fills the counters.
     */
    private fun initViews() {
        presenter = BerthPresenter(launchActivity, LoginPermitManager(), this)

        listsCaption = rootView.findViewById(R.id.listsCaption)
        listsCaption.text = captionsMap[AppConfig.getInstance().keyListsCaption] as String?

        onOffLine = rootView.findViewById(R.id.on_off_line)
        // Checked only when the stored mode is 1 and the device is online. For example, stored
        // mode 1 while offline shows the switch off.
        onOffLine.isChecked =
            NafithDB.getInstance(launchActivity).appSettingsDao.getConnectionMode(userId) == 1 && NafithApp.getInstance().isOnline
        // The listener is attached after the initial value is set. Otherwise that assignment would
        // call onCheckedChanged and could store -1 just because the device is offline.
        onOffLine.setOnCheckedChangeListener(this)

        launchActivity.setupToolbar(rootView, launchActivity.resources.getString(R.string.listsAndOption))

        rootView.findViewById<LinearLayout>(R.id.toNotSync).setOnClickListener(this)
        syncAll = rootView.findViewById(R.id.syncAll)
        syncAll.setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.toNotComplete).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.toComplete).setOnClickListener(this)
        rootView.findViewById<Button>(R.id.updateData).setOnClickListener(this)
        connect = rootView.findViewById(R.id.connect)
        connect.setOnClickListener(this)


        notSyncedCount = rootView.findViewById(R.id.NotSyncedCount)
        notCompleteCount = rootView.findViewById(R.id.NotCompleteCount)
        completeCount = rootView.findViewById(R.id.CompleteCount)

        rootView.findViewById<View>(R.id.lyt_expand_info)
        lytExpandLists = rootView.findViewById(R.id.lyt_expand_lists)

        btToggleLists = rootView.findViewById(R.id.bt_toggle_lists)
        btToggleLists.setOnClickListener(this)

        updateCounts()
    }

    /**
     * Runs three separate per-user count queries and writes each result as text.
     */
    private fun updateCounts() {
        val numNotComplete = NafithDB.getInstance(launchActivity).permitDao.countFailed(userId)
        val notSynced = NafithDB.getInstance(launchActivity).permitDao.countNotSynced(userId)
        val complete = NafithDB.getInstance(launchActivity).permitDao.countComplete(userId)

        notSyncedCount.text = notSynced.toString()
        notCompleteCount.text = numNotComplete.toString()
        completeCount.text = complete.toString()
    }

    /**
     * Uploads all of this user's unsynced operations. The dialog's maximum is their number,
     * onProgress adds one step per operation, and onFinished refreshes the counters so uploaded
     * items leave the not-synced count.
     */
    private fun runSyncAll() {
        val syncUploader = SyncUploader(launchActivity)
        val operations: ArrayList<BerthOperation> = NafithDB.getInstance(launchActivity).permitDao.getNotSyncedPermits(userId) as ArrayList<BerthOperation>
        val loadingDialog = SyncProgressDialog(launchActivity)
        syncUploader.startSync(operations, object : SyncListener {
            override fun start() {
                loadingDialog.show()
                loadingDialog.setMax(operations.size)
                // Not cancelable, so the dialog cannot be dismissed while the upload runs.
                loadingDialog.setCancelable(false)
            }

            override fun onProgress() {
                loadingDialog.incrementProgress()
            }

            override fun onFinished(successCount: Int, errorCount: Int) {
                loadingDialog.dismiss()
                loadingDialog.reset()
                updateCounts()
                utility.showToast(
                    "عدد الترحيلات الناجحة : " + successCount + " عدد الأخطاء في التحميل : " + errorCount
                )
            }

            // The uploader refused to start, so the dialog is closed and the no-internet toast is
            // shown instead of results.
            override fun onSyncNotAllowed() {
                loadingDialog.dismiss()
                utility.showNoInternetToast()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no activity attached it returns before setting launchActivity, loadingView, utility
        // or userId.
        if (activity == null) return
        launchActivity = activity as LaunchActivity
        loadingView = LoadingDialog(launchActivity)
        utility = NafithUtils(launchActivity)
        val preferences = PreferenceManager.getDefaultSharedPreferences(launchActivity)
        val captions = AppUtils.getObject(
            preferences,
            AppConfig.getInstance().keyCaptionsMap,
            HashMap::class.java
        )
        if (captions != null) captionsMap = captions as HashMap<*, *>
        val bundle = arguments
        if (bundle != null) {
            // The !! throws if "UserID" is missing. Spaces are stripped anywhere in the value,
            // e.g. "12 34" becomes "1234".
            userId = bundle.getString("UserID")!!.replace(" ", "")
            roleCode = bundle.getString("RoleCode")
        }
    }

    private lateinit var connect: CardView
    private lateinit var syncAll: Button

    // Stores the user's online (1) / offline (-1) choice
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the switch state decides the value, so mode 1 can be stored while offline. Sync and
        // update still check isOnline separately.
        if (!isChecked){
            NafithDB.getInstance(launchActivity).appSettingsDao.updateConnectionMode(-1, userId)
        } else {
            NafithDB.getInstance(launchActivity).appSettingsDao.updateConnectionMode(1, userId)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.toNotComplete -> {
                showOperations("FAILED")
            }
            R.id.syncAll -> {
                // Both the stored mode must be 1 and the device must be online; either failing
                // gives the no-internet toast.
                if (NafithDB.getInstance(launchActivity).appSettingsDao.getConnectionMode(userId) == 1
                    && NafithApp.getInstance().isOnline
                ) {
                    runSyncAll()
                } else {
                    utility.showNoInternetToast()
                }
            }
            R.id.toNotSync -> {
                showOperations("NOTSYNCED")
            }
            R.id.toComplete -> {
                showOperations("COMPLETE")
            }
            R.id.updateData -> {
                if (NafithDB.getInstance(launchActivity).appSettingsDao.getConnectionMode(userId) == 1
                    && NafithApp.getInstance().isOnline
                ) {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(launchActivity)
                    // Passes the default preferences, role and user to the presenter, whose
                    // results come back through resetView, showBerthOperations or showMessage.
                    presenter.purgeOldRecords(preferences, roleCode, userId)
                } else {
                    utility.showNoInternetToast()
                }
            }
            R.id.connect -> {
                // Flipping the switch fires onCheckedChanged, so tapping the card also persists
                // the new mode.
                onOffLine.isChecked = !onOffLine.isChecked
            }
            R.id.bt_toggle_lists -> {
                toggleLists(btToggleLists)
            }


            else -> {}
        }
    }

    /**
     * Dismisses only when showing, so calling it when the dialog was never shown does nothing.
     */
    fun hideLoading() {
        if (loadingView.isShowing) loadingView.dismiss()
    }

    /**
     * Decides from the rotation at click time. At 0 it animates to 180 over 200 ms and returns
     * true (open); any other angle, including mid-animation, animates back to 0 and returns false.
     */
    private fun toggleRotation(view: View): Boolean {
        return if (view.rotation == 0f) {
            view.animate().setDuration(200).rotation(180f)
            true
        } else {
            view.animate().setDuration(200).rotation(0f)
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_breath_cpanle, container, false)
        initViews()
        return rootView
    }


    /**
     * Receives the counts as ready-made strings and replaces the three counters. It closes the
     * loading dialog from resetView and confirms the update only when online.
     */
    override fun showBerthOperations(
        notComplete: String,
        notSynced: String,
        Complete: String,
        OnRoad: String,
        berthOperations: ArrayList<BerthOperation>
    ) {
        hideLoading()
        notCompleteCount.text = notComplete
        notSyncedCount.text = notSynced
        completeCount.text = Complete

        if (NafithApp.getInstance().isOnline)
            utility.showToast(launchActivity.resources.getString(R.string.update_done))
        AppUtils.hideSoftKeyboard(launchActivity)
        // Runs any queued fragment transactions immediately instead of on the next main-thread
        // pass.
        launchActivity.supportFragmentManager.executePendingTransactions()
    }

    private fun toggleLists(view: View) {
        val show = toggleRotation(view)
        // The icon follows the new state: the open icon when expanding, the plain one when
        // collapsing.
        btToggleLists.setImageResource(if (show) R.drawable.ic_lists_open else R.drawable.ic_lists)

        if (show) {
            ViewAnimations.expandView(lytExpandLists, AnimationEndListener)
        } else {
            ViewAnimations.collapseView(lytExpandLists)
        }
    }

    /**
     * A listener with nothing to do at animation end, passed because expandView takes one.
     */
    private object AnimationEndListener : OnAnimationEndListener {
        override fun onAnimationEnd() {
        }
    }

    /**
     * Shows a non-cancelable loading dialog that stays up until hideLoading runs in
     * showBerthOperations.
     */
    override fun resetView() {
        loadingView.show()
        loadingView.setCancelable(false)
    }

    /**
     * Shows the message and sets all three counters to "0".
     */
    override fun showMessage(msg: String) {
        utility.showToast(msg)
        notCompleteCount.text = "0"
        notSyncedCount.text = "0"
        completeCount.text = "0"
    }

    /**
     * Empties the cache whenever the view is torn down; the fragment instance itself may remain on
     * the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    fun clearCache() {
        cache?.clear()
    }
}
