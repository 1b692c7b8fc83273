/*
 * Shows a dialog for one berth operation, with its labels taken from a captions map kept in
 * default shared preferences, and lets the user enter a date and notes and then upload them.
 * onCreate reads the operation and a sync flag from the fragment arguments, and onCreateView binds
 * the views and may prefill the fields from the operation. Tapping upload runs validateInput and
 * then a confirm popup. Its yes button copies the fields into the operation, recomputes the sync
 * flag and calls startSync. The SyncUploader callback then updates labels and toggles the progress
 * dialog, and on completion or failure it notifies both listeners and closes this dialog.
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
import java.util.HashMap
import java.util.Objects
import java.util.Locale

class CargoLclFragment : DialogFragment(), View.OnClickListener {

    /**
     * Set from the arguments in onCreate, then overwritten in the confirm popup just before each
     * upload.
     */
    private var syncEnabled: Boolean = false //Whether the upload runs with sync enabled

    /**
     * Gets onActionCompleted when an upload finishes or fails; if null, nobody is told.
     */
    private var actionListener: ActionListener? = null
    /**
     * Read from the arguments in onCreate and dereferenced with !! everywhere, so the arguments
     * must carry it before onCreateView runs.
     */
    private var berthOperation: BerthOperation? = null
    private var dateField: CynebexEditText? = null
    private var notesField: CynebexEditText? = null
    /**
     * Holds the host cast to LaunchActivity, so any other host makes onCreate throw a
     * ClassCastException.
     */
    private var activity: LaunchActivity? = null
    private var notifier: NafithUtils? = null
    private var progressDialog: LoadingDialog? = null
    private var titleView: TextView? = null
    private var driverNameView: TextView? = null
    private var cargoListener: ActionHandler? = null
    /**
     * Handed back unchanged to cargoListener.onResult; it stays 0 if setCargoListener is never
     * called.
     */
    private var position: Int = 0


    /**
     * Copies the current window attributes before changing width and height, so the other
     * attribute values are kept while the dialog wraps its content.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setCancelable(true)
            val params = WindowManager.LayoutParams()
            if (dialog!!.window != null) {
                params.copyFrom(dialog!!.window!!.attributes)
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog!!.window!!.attributes = params
            }
            super.onActivityCreated(savedInstanceState)
        }
    }

    /**
     * Activity-bound helpers are built only while attached. Bundle.getBoolean returns false for an
     * absent key, so a missing flag means no sync.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            activity = getActivity()!! as LaunchActivity
            notifier = NafithUtils(activity!!)
            progressDialog = LoadingDialog(activity)
        }
        if (arguments != null) {
            berthOperation = arguments!!.getSerializable(ARG_PARAM1) as BerthOperation
            syncEnabled = arguments!!.getBoolean(ARG_PARAM2)
        }
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because DialogFragment attaches the returned view itself.
        val rootView: View = inflater.inflate(R.layout.fragment_cargo_lcl, container, false)
        dateField = rootView.findViewById(R.id.et_date)
        dateField!!.requestFocus()
        notesField = rootView.findViewById(R.id.et_notes)

        // Caption keys map to display text. A missing key yields null, and a TextView given null
        // text shows nothing.
        val captionsMap =
            AppUtils.getObject(
                PreferenceManager.getDefaultSharedPreferences(activity),
                AppConfig.getInstance().keyCaptionsMap,
                HashMap::class.java
            ) as HashMap<String, String>
        dateField!!.setOnClickListener(this)
        val submitBtn: Button = rootView.findViewById(R.id.btn_upload)
        submitBtn.setOnClickListener(this)
        val close: ImageView = rootView.findViewById(R.id.popupClose)
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog!!.dismiss()
            }

        })
        titleView = rootView.findViewById(R.id.nafithPopupTitle)
        // The double_dots resource formats two arguments: the tn caption and the operation's tn.
        titleView!!.setText(activity!!.resources.getString(R.string.double_dots,
            captionsMap[AppConfig.getInstance().keyTn], berthOperation!!.tn))
        val tvCargoDiscription: TextView = rootView.findViewById(R.id.tvCargoDiscription)
        tvCargoDiscription.text = berthOperation!!.cargoDescription
        val cargoDiscriptionTitle: TextView = rootView.findViewById(R.id.CargoDiscriptionTitle)
        cargoDiscriptionTitle.text = captionsMap[AppConfig.getInstance().keyCargoDescriptionTitle]
        driverNameView = rootView.findViewById(R.id.tv_drvrName)
        driverNameView!!.text = berthOperation!!.driverName
        val tv_pn: TextView = rootView.findViewById(R.id.tv_pn)
        tv_pn.text = berthOperation!!.pn
        val cargoType: TextView = rootView.findViewById(R.id.tvCargoType)
        // The lookup key is the upper-cased screen type; for example, screenType "lcl" looks up
        // the caption stored under "LCL".
        cargoType.text = captionsMap[berthOperation!!.screenType.uppercase(Locale.getDefault())]
        val tv_pn_title: TextView = rootView.findViewById(R.id.tv_pn_title)
        tv_pn_title.text = captionsMap[AppConfig.getInstance().keyPn]
        val pnStatus: TextView = rootView.findViewById(R.id.pnStatus)
        val permitStatusCode: String = berthOperation!!.statusCode.uppercase(Locale.getDefault())
        val crn_title: TextView = rootView.findViewById(R.id.crnTitle)
        crn_title.text = captionsMap[AppConfig.getInstance().keyCrnTitle]
        val crn_Text: TextView = rootView.findViewById(R.id.crn)
        crn_Text.text = berthOperation!!.crn.toString()
        // Only the two codes below set pnStatus; any other status leaves the text from the layout.
        when (permitStatusCode) {
            "ONROAD" -> pnStatus.text = captionsMap["PERMIT_STATUS_ONROAD"]
            "APPROVED" -> pnStatus.text = captionsMap["PERMIT_STATUS_APPROVED"]
        }

        //Prefill the fields from the stored operation
        if (arguments!!.getBoolean(ARG_PARAM5)) {
            // Fields are prefilled from the operation when the boolean argument under ARG_PARAM5
            // is true.
            dateField!!.setText(berthOperation!!.date)
            notesField!!.setText(berthOperation!!.notes)
        }

        //Prefill the fields when sync is enabled
        if (syncEnabled) {
            // This writes the same values as the branch above, so the fields show the stored date
            // and notes when either flag is true.
            dateField!!.setText(berthOperation!!.date)
            notesField!!.setText(berthOperation!!.notes)
        }




        return rootView
    }

    /**
     * position is handed back in onResult so the caller can tell which record failed.
     */
    fun setCargoListener(
        actionListener: ActionHandler,
        position: Int
    ) {

        // Each call replaces the earlier handler and position; only the latest registration is
        // reported.
        this.cargoListener = actionListener
        this.position = position
    }

    /**
     * A failed and a completed upload are handled the same way: both listeners are told, the
     * message is shown and this dialog closes. An item-list update and a (status, message) error
     * leave the dialog open.
     */
    private fun startSync() {
        // The operation already holds the field values copied in the confirm popup, and
        // syncEnabled is the value computed there. Results come back only through the callback
        // object below.
        SyncUploader(activity).dispatchUpload(false, AppConfig.getInstance().keyCargoWeight, berthOperation, syncEnabled, object : BerthOperationCallback {

            // Item-list updates are ignored, so the dialog keeps showing what it had.
            override fun onItemsUpdated(berthOperation: BerthOperation, msg: String) {

            }

            override fun onUploadFailed(msg: String) {
                if (actionListener != null) actionListener!!.onActionCompleted()
                if (cargoListener != null) cargoListener!!.onResult(position)
                notifier!!.showToast(msg)
                // The listeners and the toast run before dismiss, so they are reached even though
                // this dialog then closes.
                dismiss()
            }

            override fun onComplete(msg: String) {
                if (actionListener != null) actionListener!!.onActionCompleted()
                if (cargoListener != null) cargoListener!!.onResult(position)
                notifier!!.showToast(msg)
                dismiss()
            }

            override fun onError(status: String, message: String) {

            }

            // Replaces the title with the bare tn, without the caption prefix set in onCreateView.
            override fun onReferenceUpdated(bo: BerthOperation, msg: String) {
                titleView!!.text = bo.tn
            }

            override fun onDetailsUpdated(bo: BerthOperation, msg: String) {
                driverNameView!!.text = bo.driverName
            }

            // Made non-cancelable so the user cannot dismiss the progress indicator while the
            // upload runs.
            override fun showProgress() {
                if (progressDialog != null) {
                    progressDialog!!.show()
                    progressDialog!!.setCancelable(false)
                }
            }

            // The isShowing check makes a repeated hide call do nothing.
            override fun hideProgress() {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }
        })
    }


    /**
     * One listener serves both views. The date field passes itself to AppUtils.showDatePicker as
     * the target EditText, and upload goes through validation first.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.et_date -> AppUtils.showDatePicker(
                activity,
                v as EditText
            )
            R.id.btn_upload -> if (validateInput()) showConfirmPopup()
        }
    }

    /**
     * Only the date is required; empty notes pass. On failure the field gets the styled error text
     * and focus, and no popup is shown.
     */
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(dateField!!.getText())) {
            val required: String =
                activity!!.resources.getString(R.string.all_feilds_required)
            dateField!!.setError(notifier!!.styleLinkText(required))
            dateField!!.requestFocus()
            return false
        }
        return true
    }

    /**
     * Builds a yes/cancel AlertDialog from the nafith_popup layout; only yes writes to the
     * operation and starts the upload.
     */
    private fun showConfirmPopup() {
        val alertDialogBuilder = AlertDialog.Builder(
            activity!!
        )
        val view = View.inflate(activity, R.layout.nafith_popup, null)
        alertDialogBuilder.setView(view)
        val notifier = NafithUtils(activity!!)
        val headerOne: TextView = view.findViewById(R.id.nafithPopupTitle)
        headerOne.text = activity!!.resources.getString(R.string.confirmSync)
        val headerTwo: TextView = view.findViewById(R.id.nafithPopupMessage)
        headerTwo.text = activity!!.resources.getString(R.string.confirmSyncMessage)
        val yesLayout: LinearLayout = view.findViewById(R.id.nafithPopupYes)
        val yes: TextView = view.findViewById(R.id.txtnafithPopupYes)
        yes.text = notifier.styleLinkText(activity!!.resources.getString(R.string.yes))
        val cancelLayout: LinearLayout = view.findViewById(R.id.nafithPopupCancle)
        val cancel: TextView = view.findViewById(R.id.txtnafithPopupCancle)
        cancel.text = notifier.styleLinkText(activity!!.resources.getString(R.string.no))
        val confirmDialog: AlertDialog = alertDialogBuilder.create()
        // Both branches set full width and wrapped height. On KITKAT and later, requireNonNull
        // throws if the dialog has no window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) Objects.requireNonNull(confirmDialog.window)
            .setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) else if (confirmDialog.window != null) confirmDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        yesLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Field values are written into the shared operation before startSync, so the
                // uploader sends the user's edits.
                berthOperation!!.notes = notesField!!.getText().toString()
                berthOperation!!.date = dateField!!.getText().toString()
                // The stored UserInfo must exist, because casting a null result to the non-null
                // UserInfo type throws.
                val userInfo = AppUtils.getObject(
                    PreferenceManager.getDefaultSharedPreferences(
                        activity
                    ), AppConfig.getInstance().keyUserInfo,
                    UserInfo::class.java
                ) as UserInfo
                // Sync only when a settings row exists for the user and the app is online
                syncEnabled =
                    NafithDB.getInstance(activity).appSettingsDao.getConnectionMode(
                        userInfo.userId.replace(" ", "")
                    ) == 1 && NafithApp.getInstance().isOnline()
                // This must follow the assignment above, since startSync passes syncEnabled on.
                // For example, userId "ab 12" is queried as "ab12"; mode 1 while online gives
                // true, and mode 1 while offline gives false.
                startSync()
                // Only the confirm popup closes here; the upload dialog stays open until a
                // callback dismisses it.
                confirmDialog.dismiss()
            }
        })
        // Cancel closes the popup and leaves the entered date and notes in place for another try.
        cancelLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                confirmDialog.dismiss()
            }

        })
        val close: ImageView = view.findViewById(R.id.popupClose)
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                confirmDialog.dismiss()
            }

        })

        confirmDialog.show()
    }

    /**
     * Adds nothing beyond the base teardown; the view fields keep their references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Argument keys that the creating code must use: the serialized operation, the sync flag and
     * the prefill flag.
     */
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM5 = "param5"
    }
}
