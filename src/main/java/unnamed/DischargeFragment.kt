/*
 * Shows a dialog for recording a discharge against the BerthOperation passed in the fragment
 * arguments. It fills read-only details (cargo, permit number and status, driver, up to two cids)
 * and takes a date and notes from the user. Pressing upload checks that a date is set and asks for
 * confirmation. The inputs are then copied into the operation, readOnly is recomputed from the
 * stored connection mode and online state, and the operation goes to SyncUploader. The uploader's
 * callback refreshes views as details arrive, offers a resubmit prompt on record errors, and on
 * success or failure notifies both listeners and closes the dialog.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.LoadingDialog
import com.cynebex.client.customviews.CynebexEditText
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.NafithApp
import com.cynebex.client.util.NafithUtils
import java.util.Objects
import java.util.Locale

/**
 * The fragment is its own click listener, so the date field and the upload button share one
 * onClick that branches on the view id.
 */
class DischargeFragment : DialogFragment(), View.OnClickListener {

    //Member variables
    private var readOnly = false
    /**
     * Stays 0 until setActionHandler is called.
     */
    private var actionIndex = 0
    private lateinit var dateInput: CynebexEditText
    private lateinit var notesInput: CynebexEditText
    private lateinit var firstCid: TextView
    private lateinit var secondCid: TextView
    private lateinit var firstCidTitle: TextView
    private lateinit var secondCidTitle: TextView
    /**
     * Set from the "param1" argument in onCreate. Because it is lateinit, onCreateView throws on
     * first access if that argument was never supplied.
     */
    private lateinit var operation: BerthOperation
    /**
     * Captions map read from the default shared preferences in onCreateView. A lookup for a
     * missing key yields null.
     */
    private lateinit var labels: HashMap<*, String>
    private lateinit var activity: LaunchActivity
    private lateinit var utils: NafithUtils
    /**
     * Created in onCreate only when an activity is attached. While it is null, showProgress and
     * hideProgress do nothing.
     */
    var loadingDialog: LoadingDialog? = null
        private set
    private lateinit var titleView: TextView
    private lateinit var driverNameView: TextView
    /**
     * Only ever cleared, through clearCache. While it is null the clear is skipped.
     */
    private var cache: HashMap<*, *>? = null
    /**
     * Both listeners are optional, and the upload callbacks call them with safe calls, so an unset
     * listener is simply skipped.
     */
    private var actionHandler: ActionHandler? = null
    private var operationListener: ActionListener? = null


    /**
     * Only the date is required, and notes may be empty. A false result makes onClick stop before
     * the confirmation popup appears.
     */
    private fun isInputValid(): Boolean {

        //Check if date is valid
        if (TextUtils.isEmpty(dateInput.getText())) {
            dateInput.setError(utils.styleLinkText(activity.getResources().getString(R.string.all_feilds_required)))
            dateInput.requestFocus()
            return false
        }

        return true
    }

    /**
     * Starts one upload of the held operation. It reads readOnly and the operation fields as the
     * confirm or resubmit handler set them just before this call.
     */
    private fun submitDischarge() {

        val callback = object : BerthOperationCallback {
            // onUploadFailed and onComplete act the same way. Each notifies the operation
            // listener, returns actionIndex to the handler, shows the message and closes the
            // dialog.
            override fun onUploadFailed(msg: String) {
                operationListener?.onActionCompleted()
                actionHandler?.onResult(actionIndex)
                utils.showToast(msg)
                dismiss()
            }

            override fun onComplete(msg: String) {
                operationListener?.onActionCompleted()
                actionHandler?.onResult(actionIndex)
                utils.showToast(msg)
                dismiss()
            }

            // Errors reported here leave the dialog open and show nothing.
            override fun onError(msg: String, reason: String) {}

            override fun onDetailsUpdated(
                berthOperation: BerthOperation,
                responseMsg: String
            ) {
                // Only the driver name view is refreshed. The held operation keeps its own
                // driverName.
                driverNameView.setText(berthOperation.driverName)
            }

            override fun onReferenceUpdated(
                berthOperation: BerthOperation,
                responseMsg: String
            ) {
                titleView.setText(berthOperation.tn)
            }

            override fun onItemsUpdated(
                berthOperation: BerthOperation,
                responseMsg: String
            ) {
                // Only the cids are copied into the held operation before the views are redrawn.
                // Other fields of the passed object are not taken over.
                operation.cids = berthOperation.cids
                updateCidViews()
            }

            override fun onRecordError(
                message: String,
                reason: String,
                berthOperation: BerthOperation
            ) {
                // The message becomes the popup title and the reason its body. Choosing yes there
                // resubmits with actionFlag "1".
                showPopup(message, reason)
            }

            override fun hideProgress() {
                loadingDialog?.let {
                    // Dismisses only when the loader is showing, so a call without an earlier
                    // showProgress does nothing.
                    if (it.isShowing) it.dismiss()
                }
            }

            override fun showProgress() {
                loadingDialog?.let {
                    it.show()
                    // The loader cannot be dismissed while an upload runs. hideProgress is the
                    // only place that closes it.
                    it.setCancelable(false)
                }
            }
        }

        // Sync loader
        val uploader = SyncUploader(activity)
        // The key argument is read from AppConfig at call time. readOnly is passed as it stands
        // after the latest recomputation.
        uploader.dispatchUpload(false, AppConfig.getInstance().keyCargoWeight, operation, readOnly, callback)
    }

    /**
     * Fills at most two cid views from operation.cids and greys them out as non-editable. With
     * ["A"], the first view shows A and the second view and its title are hidden. With null or an
     * empty list, all four views are hidden. An empty string at an index leaves that view as the
     * layout defined it.
     */
    private fun updateCidViews() {
        val cids = operation.cids
        if (cids != null && cids.isNotEmpty()) {
            val first = cids[0]
            if (first != "") {
                firstCid.text = first
                firstCid.visibility = View.VISIBLE
                firstCid.isFocusable = false
                firstCid.isFocusableInTouchMode = false
                firstCid.setTextColor(ContextCompat.getColor(activity, R.color.gray))
            }
            // Only this branch and the empty case hide the second title. With two or more entries,
            // the second title keeps whatever visibility it already had.
            if (cids.size > 1) {
                val second = cids[1]
                if (second != "") {
                    secondCid.text = second
                    secondCid.visibility = View.VISIBLE
                    secondCid.isFocusable = false
                    secondCid.isFocusableInTouchMode = false
                    secondCid.setTextColor(ContextCompat.getColor(activity, R.color.gray))
                }
            } else {
                secondCid.visibility = View.GONE
                secondCidTitle.visibility = View.GONE
            }
        } else {
            secondCid.visibility = View.GONE
            secondCidTitle.visibility = View.GONE
            firstCid.visibility = View.GONE
            firstCidTitle.visibility = View.GONE
        }
    }

    /**
     * Confirmation step between a valid upload press and the actual submission.
     */
    private fun showConfirmDialog() {

        val builder = AlertDialog.Builder(activity)
        val popup = View.inflate(activity, R.layout.nafith_popup, null)
        builder.setView(popup)
        val utils = NafithUtils(activity)
        val title = popup.findViewById<TextView>(R.id.nafithPopupTitle)
        title.text = activity.getResources().getString(R.string.confirmDisLoad)
        val message = popup.findViewById<TextView>(R.id.nafithPopupMessage)
        message.text = activity.getResources().getString(R.string.confirmDisChargeMessage)
        val btnYesLayout = popup.findViewById<LinearLayout>(R.id.nafithPopupYes)
        val yesText = popup.findViewById<TextView>(R.id.txtnafithPopupYes)
        yesText.text = utils.styleLinkText(activity.getResources().getString(R.string.yes))
        val btnCancelLayout = popup.findViewById<LinearLayout>(R.id.nafithPopupCancle)
        val cancelText = popup.findViewById<TextView>(R.id.txtnafithPopupCancle)
        cancelText.text = utils.styleLinkText(activity.getResources().getString(R.string.no))
        val alert = builder.create()
        // From KITKAT on, requireNonNull throws if the alert has no window; below it, the safe
        // call skips the layout. Either path sizes the popup to full width and wrapped height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            Objects.requireNonNull(alert.window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        else
            alert.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The operation fields must be written before submitDischarge, because the upload reads
        // them from the held operation.
        btnYesLayout.setOnClickListener(View.OnClickListener {
            operation.notes = notesInput.getText().toString()
            operation.uploadFlag = "0"
            operation.date = dateInput.getText().toString()
            // The non-null cast throws if no user info is stored under the key.
            val userInfo = AppUtils.getObject(PreferenceManager.getDefaultSharedPreferences(activity), AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
            // readOnly is true only when the stored connection mode for the user id is 1 and the
            // app is online. The id has its spaces removed before the lookup, so "ab 12" is looked
            // up as "ab12". Mode 1 while offline gives false.
            readOnly = NafithDB.getInstance(activity).appSettingsDao.getConnectionMode(userInfo.userId.replace(" ", "")) == 1 && NafithApp.getInstance().isOnline
            submitDischarge()
            // Only the confirmation popup closes here. The fragment's own dialog stays open until
            // an upload callback dismisses it.
            alert.dismiss()
        })
        btnCancelLayout.setOnClickListener { alert.dismiss() }
        popup.findViewById<ImageView>(R.id.popupClose).setOnClickListener { alert.dismiss() }
        alert.show()
    }

    /**
     * An upload press goes through validation and then confirmation. A press on the date field
     * opens a picker that writes into that field.
     */
    override fun onClick(v: View) {

        val id = v.id
        if (id == R.id.btn_upload) {
            if (isInputValid()) {
                showConfirmDialog()
            }
        } else if (id == R.id.et_date) {
            AppUtils.showDatePicker(activity, v as EditText)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Without a dialog the method returns at once and configures nothing.
        val bottomSheet = dialog ?: return
        bottomSheet.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomSheet.setCancelable(true)
        val params = WindowManager.LayoutParams()
        if (bottomSheet.getWindow() != null) {
            // Copying the current attributes first means only the width and height change, both to
            // wrap content.
            params.copyFrom((bottomSheet.getWindow())!!.attributes)
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            bottomSheet.getWindow()!!.attributes = params
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivity()?.let {
            // The cast throws if the host activity is not a LaunchActivity.
            activity = it as LaunchActivity
            utils = NafithUtils(activity)
            loadingDialog = LoadingDialog(activity)
        }

        arguments?.let {
            operation = it.getSerializable("param1") as BerthOperation
            // "param2" only sets the initial value. Each confirm or resubmit recomputes readOnly.
            readOnly = it.getBoolean("param2")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_discharge, container, false)
        dateInput = rootView.findViewById(R.id.et_date)
        notesInput = rootView.findViewById(R.id.et_notes)
        firstCid = rootView.findViewById(R.id.et_first_cid)
        secondCid = rootView.findViewById(R.id.et_second_cid)
        firstCidTitle = rootView.findViewById(R.id.et_first_cidtitle)
        secondCidTitle = rootView.findViewById(R.id.et_second_cidtitle)
        dateInput.setOnClickListener(this)
        rootView.findViewById<Button>(R.id.btn_upload).setOnClickListener(this)

        labels = AppUtils.getObject(PreferenceManager.getDefaultSharedPreferences(activity),
            AppConfig.getInstance().keyCaptionsMap, java.util.HashMap::class.java) as HashMap<*, String>
        firstCid = rootView.findViewById(R.id.et_first_cid)
        secondCid = rootView.findViewById(R.id.et_second_cid)
        rootView.findViewById<TextView>(R.id.tvCargoDiscription).setText(operation.cargoDescription)
        rootView.findViewById<TextView>(R.id.CargoDiscriptionTitle).setText(labels[AppConfig.getInstance().keyCargoDescriptionTitle])
        rootView.findViewById<TextView>(R.id.tvTnNumber).setText(operation.tn)
        rootView.findViewById<TextView>(R.id.tv_pn).setText(operation.pn)
        rootView.findViewById<TextView>(R.id.tvCargoType).setText(labels[operation.screenType.uppercase(Locale.getDefault())])
        rootView.findViewById<TextView>(R.id.tv_pn_title).setText(labels[AppConfig.getInstance().keyPn])

        val statusTextView = rootView.findViewById<TextView>(R.id.pnStatus)
        // The match ignores case, because the default locale uppercases the code first, so
        // "onroad" matches ONROAD. Codes other than these two leave the status text as the layout
        // set it.
        when (operation.statusCode.uppercase(Locale.getDefault())) {
            "APPROVED" -> statusTextView.text = labels["PERMIT_STATUS_APPROVED"]
            "ONROAD" -> statusTextView.text = labels["PERMIT_STATUS_ONROAD"]
        }

        updateCidViews()

        // Reset each time the view is created, so the first submission from this dialog carries
        // "0".
        operation.actionFlag = "0"
        rootView.findViewById<TextView>(R.id.tv_pn).setText(operation.pn)
        rootView.findViewById<TextView>(R.id.tvCargoType).setText(labels[operation.screenType.uppercase(Locale.getDefault())])
        rootView.findViewById<ImageView>(R.id.popupClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog!!.dismiss()
            }
        })
        titleView = rootView.findViewById<TextView>(R.id.nafithPopupTitle)
        // The double_dots string is formatted with the tn caption and the tn value.
        titleView.text = activity.getResources().getString(R.string.double_dots, labels[AppConfig.getInstance().keyTn], operation.tn)
        driverNameView = rootView.findViewById<TextView>(R.id.tv_drvrName)
        driverNameView.text = operation.driverName
        // arguments!! throws if the fragment has no arguments. Either "param5" or readOnly
        // prefills the date and notes from the operation, and both branches write the same values.
        if (arguments!!.getBoolean("param5")) {
            dateInput.setText(operation.date)
            notesInput.setText(operation.notes)
        }
        if (readOnly) {
            dateInput.setText(operation.date)
            notesInput.setText(operation.notes)
        }
        return rootView
    }

    /**
     * The index is not used here. It is handed back unchanged in onResult so the caller can
     * tell which record failed.
     */
    fun setActionHandler(actionListener: ActionHandler, index: Int) {
        actionHandler = actionListener
        actionIndex = index
    }

    /**
     * Uses the same popup layout as the confirmation, with the title and message supplied by the
     * caller. Choosing yes there resubmits the discharge.
     */
    private fun showPopup(title: String, cfmMsgText: String) {
        val builder = AlertDialog.Builder(activity)
        val popup = View.inflate(activity, R.layout.nafith_popup, null)
        builder.setView(popup)
        val utils = NafithUtils(activity)
        val popupTitle = popup.findViewById<TextView>(R.id.nafithPopupTitle)
        popupTitle.text = title
        val message = popup.findViewById<TextView>(R.id.nafithPopupMessage)
        message.text = cfmMsgText
        val btnYesLayout = popup.findViewById<LinearLayout>(R.id.nafithPopupYes)
        val yesText = popup.findViewById<TextView>(R.id.txtnafithPopupYes)
        yesText.text = utils.styleLinkText(activity.getResources().getString(R.string.yes))
        val btnCancelLayout = popup.findViewById<LinearLayout>(R.id.nafithPopupCancle)
        val cancelText = popup.findViewById<TextView>(R.id.txtnafithPopupCancle)
        cancelText.text = utils.styleLinkText(activity.getResources().getString(R.string.no))
        val alert = builder.create()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            Objects.requireNonNull(alert.window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        else
            alert.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        btnYesLayout.setOnClickListener(View.OnClickListener {
            operation.notes = notesInput.getText().toString()
            operation.uploadFlag = "0"
            // Marks this submission as the answer to an onRecordError prompt. The first
            // submission keeps the "0" set in onCreateView, so the two paths differ only by this
            // flag.
            operation.actionFlag = "1"
            operation.date = dateInput.getText().toString()
            val userInfo = AppUtils.getObject(PreferenceManager.getDefaultSharedPreferences(activity), AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
            readOnly = NafithDB.getInstance(activity).appSettingsDao.getConnectionMode(userInfo.userId.replace(" ", "")) == 1 && NafithApp.getInstance().isOnline
            submitDischarge()
            alert.dismiss()
        })
        // Cancel and close only dismiss the popup, leaving the discharge dialog open for another
        // upload press.
        btnCancelLayout.setOnClickListener { alert.dismiss() }
        popup.findViewById<ImageView>(R.id.popupClose).setOnClickListener { alert.dismiss() }
        alert.show()
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOperationListener(actionListener: ActionListener) {
        this.operationListener = actionListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so the cache is emptied each time the view is torn down.
        clearCache()
    }

    /**
     * Public, so callers can also empty the cache outside of view destruction.
     */
    fun clearCache() {
        cache?.clear()
    }
}
