/*
 * A dialog fragment that shows one berth operation's details, collects a date, a number and notes,
 * and uploads them after a confirmation popup. onCreate reads the operation and an edit flag from
 * the arguments. onCreateView fills the views using a captions map read from shared preferences. A
 * click on the upload button runs validateInputs, then showConfirmDialog, then performSync. The
 * confirm handler writes the entered text onto the shared berthOperation and recomputes editMode
 * before the upload, and the upload callback updates views, notifies whichever listeners are set
 * and closes the dialog.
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
import com.google.android.material.textfield.TextInputLayout
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.LoadingDialog
import com.cynebex.client.customviews.CynebexEditText
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.NafithApp
import com.cynebex.client.util.NafithUtils
import java.util.Locale
import java.util.Objects

/**
 * The fragment is its own click listener, so the date field and the upload button share one
 * onClick that dispatches on the view id.
 */
class CargoCountFragment : androidx.fragment.app.DialogFragment(), View.OnClickListener {

    
    /**
     * Built in onCreate from the host activity and later force-unwrapped for toasts and field
     * errors, so onCreate must have found an activity before any click or upload result arrives.
     */
    private var messageHelper: NafithUtils? = null

    
    private var hostActivity: LaunchActivity? = null

    
    /**
     * Deserialized from the arguments in onCreate; the confirm handler changes this same object
     * before it is handed to the upload.
     */
    private var berthOperation: BerthOperation? = null

    
    private var actionListener: ActionListener? = null

    private var titleView: TextView? = null
    private var driverNameView: TextView? = null
    private var dateField: CynebexEditText? = null
    private var numberField: CynebexEditText? = null
    private var notesField: CynebexEditText? = null

    private var numberLayout: TextInputLayout? = null
    private var dateLayout: TextInputLayout? = null
    private var loadingDialog: LoadingDialog? = null
    private var countListener: ActionHandler? = null
    /**
     * Starts from the ARG_PARAM2 flag and decides whether onCreateView prefills the fields; the
     * confirm click overwrites it before performSync reads it.
     */
    private var editMode = false
    /**
     * Read only when reporting to countListener after an upload.
     */
    private var count: Int = 0

    private var labelCache: HashMap<String?, String?>? = null

    /**
     * The count is kept as given and passed back unchanged to onResult after both a
     * successful and a failed upload.
     */
    fun setCountListener(actionListener: ActionHandler, count: Int) {
        this.countListener = actionListener
        this.count = count
    }

    
    /**
     * Copies the current window attributes first so that only width and height change, making the
     * dialog wrap its content with no title bar.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (dialog != null) {
            val dialog = dialog
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            val params = WindowManager.LayoutParams()
            if (dialog.window != null) {
                params.copyFrom(dialog.window!!.attributes)
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                dialog.window!!.attributes = params
            }

            super.onActivityCreated(savedInstanceState)
        }
    }

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            // The cast requires the host to be a LaunchActivity.
            hostActivity = getActivity() as LaunchActivity?
            messageHelper = NafithUtils(hostActivity!!)
            loadingDialog = LoadingDialog(hostActivity)

        }
        if (arguments != null) {
            // The cast throws unless ARG_PARAM1 holds a BerthOperation; a missing ARG_PARAM2 reads
            // as false.
            berthOperation = arguments!!.getSerializable(ARG_PARAM1) as BerthOperation
            editMode = arguments?.getBoolean(ARG_PARAM2)!!
        }
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                   savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_cargo_count, container, false)
        dateField = view.findViewById(R.id.et_date)
        notesField = view.findViewById(R.id.et_notes)
        numberField = view.findViewById(R.id.et_number)
        numberLayout=view.findViewById(R.id.ly_number)
        dateLayout=view.findViewById(R.id.ly_date)

        numberField!!.requestFocus()
        // Tapping the date field opens a date picker through onClick instead of relying on typing.
        dateField!!.setOnClickListener(this)

        
        val btSync = view.findViewById<Button>(R.id.btn_upload)
        btSync.setOnClickListener(this)

        
        val cargoDiscription = view.findViewById<TextView>(R.id.tvCargoDiscription)

        val preferences = PreferenceManager.getDefaultSharedPreferences(hostActivity)
        // The cast assumes a map was stored under this key; any caption key missing from it gives
        // null label text.
        val captions= AppUtils.getObject(preferences, AppConfig.getInstance().keyCaptionsMap, HashMap::class.java) as HashMap<String?, String?>
        cargoDiscription.text = berthOperation!!.cargoDescription
        val cargoDiscriptionTitle = view.findViewById<TextView>(R.id.CargoDiscriptionTitle)
        cargoDiscriptionTitle.text = captions[AppConfig.getInstance().keyCargoDescriptionTitle]

        
        val popupClose = view.findViewById<ImageView>(R.id.popupClose)
        popupClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog!!.dismiss()
            }
        })

        
        titleView = view.findViewById(R.id.nafithPopupTitle)
        // The title is the tn caption and the tn value joined through the double_dots format
        // string.
        titleView!!.text = hostActivity!!.resources.getString(R.string.double_dots,captions[AppConfig.getInstance().keyTn], berthOperation!!.tn)

        
        driverNameView = view.findViewById(R.id.tv_drvrName)
        driverNameView!!.text = berthOperation!!.driverName

        
        val pNView = view.findViewById<TextView>(R.id.tv_pn)
        pNView.text = berthOperation!!.pn

        
        val cargoTypeView = view.findViewById<TextView>(R.id.tvCargoType)
        // The screen type, upper-cased with the default locale, is itself the caption key, so
        // "approved" looks up "APPROVED".
        val screenType = berthOperation!!.screenType.uppercase(Locale.getDefault())
        cargoTypeView.text = captions[screenType]

        
        val pNTitle = view.findViewById<TextView>(R.id.tv_pn_title)
        pNTitle.text = captions[AppConfig.getInstance().keyPn]
        val pNStatusView = view.findViewById<TextView>(R.id.pnStatus)
        // Only APPROVED and ONROAD set the status text; any other code leaves the view as the
        // layout defines it.
        val status = berthOperation!!.statusCode.uppercase(Locale.getDefault())

        val crnTitleView = view.findViewById<TextView>(R.id.crnTitle)
        crnTitleView.text = captions[AppConfig.getInstance().keyCrnTitle]
        val crnvalue = view.findViewById<TextView>(R.id.crn)
        // The crn is converted to an Int before display; a null crn throws here.
        crnvalue.text = berthOperation!!.crn!!.toInt().toString()

        when (status) {
            "APPROVED" -> pNStatusView.text = captions["PERMIT_STATUS_APPROVED"]
            "ONROAD" -> pNStatusView.text = captions["PERMIT_STATUS_ONROAD"]
        }

        numberLayout!!.hint=captions[AppConfig.getInstance().keyCount]
        dateLayout!!.hint=captions[AppConfig.getInstance().keyDate]

            // Unlike onCreate, this line requires arguments to be present; either this flag or
            // editMode fills the three fields from the stored operation.
            if (arguments!!.getBoolean(ARG_PARAM5)) {
                dateField!!.setText(berthOperation!!.date)
                notesField!!.setText(berthOperation!!.notes)
                numberField!!.setText(berthOperation!!.number)
            }

        if (editMode) {
            dateField!!.setText(berthOperation!!.date)
            notesField!!.setText(berthOperation!!.notes)
            numberField!!.setText(berthOperation!!.number)

        }
        return view
    }

    
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on each view teardown, so cached labels do not outlive the view.
        clearCache()
    }

    
    fun clearCache() {

        // The map is emptied but kept, so a later view reuses the same instance.
        if (labelCache != null)
            labelCache!!.clear()
    }

    private fun performSync() {
        // The upload callback below runs on this fragment's views and fields, so they must still
        // be bound when the upload reports back.
        val syncUploader = SyncUploader(hostActivity)
        syncUploader.dispatchUpload(
            false,
            AppConfig.getInstance().keyCargoWeight,
            berthOperation,
            editMode,
            object : BerthOperationCallback {
                // Errors reported here are ignored: no toast, no listener call and no dismiss.
                override fun onError(status: String, message: String) {}
                override fun onRecordError(message: String, reason: String, berthOperation: BerthOperation) {
                    super.onRecordError(message, reason, berthOperation)
                }

                override fun onReferenceUpdated(berthOp: BerthOperation, responseMsg: String) {
                    // Shows the raw tn, replacing the captioned title set in onCreateView.
                    titleView!!.text = berthOp.tn
                }

                override fun onItemsUpdated(berthOp: BerthOperation, responseMsg: String) {}
                override fun onDetailsUpdated(berthOp: BerthOperation, responseMsg: String) {
                    driverNameView!!.text = berthOp.driverName
                }

                override fun showProgress() {
                    if (loadingDialog != null) {
                        loadingDialog!!.show()
                        // Made non-cancelable so the user cannot close the progress while an
                        // upload is running.
                        loadingDialog!!.setCancelable(false)
                    }
                }

                override fun hideProgress() {
                    // Dismisses only a showing dialog, so an extra hideProgress call does nothing.
                    if (loadingDialog != null && loadingDialog!!.isShowing)
                        loadingDialog!!.dismiss()
                }

                // The failure and success paths differ only in the message. Both notify the
                // listeners, show a toast and then call dismiss().
                override fun onUploadFailed(errorMsg: String) {
                    actionListener?.onActionCompleted()
                    countListener?.onResult(count)
                    messageHelper!!.showToast(errorMsg)
                    dismiss()
                }

                override fun onComplete(successMsg: String) {
                    actionListener?.onActionCompleted()
                    countListener?.onResult(count)
                    messageHelper!!.showToast(successMsg)
                    dismiss()
                }

            })
    }

    
    /**
     * Builds the yes/no popup from the shared popup layout; the window is stretched to full width
     * and wrapped in height.
     */
    private fun showConfirmDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(hostActivity!!)
        val convertView = View.inflate(hostActivity, R.layout.nafith_popup, null)
        builder.setView(convertView)

        val utils = NafithUtils(hostActivity!!)
        val title = convertView.findViewById<TextView>(R.id.nafithPopupTitle)
        title.text = hostActivity!!.resources.getString(R.string.confirmSync)
        val msg = convertView.findViewById<TextView>(R.id.nafithPopupMessage)
        msg.text = hostActivity!!.resources.getString(R.string.confirmSyncMessage)
        val yesLL = convertView.findViewById<LinearLayout>(R.id.nafithPopupYes)
        val yes = convertView.findViewById<TextView>(R.id.txtnafithPopupYes)
        yes.text = utils.styleLinkText(hostActivity!!.resources.getString(R.string.yes))
        val cancel = convertView.findViewById<TextView>(R.id.txtnafithPopupCancle)
        cancel.text = utils.styleLinkText(hostActivity!!.resources.getString(R.string.no))
        val cancelLL = convertView.findViewById<LinearLayout>(R.id.nafithPopupCancle)
        val alertDialog = builder.create()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On this branch a null window throws instead of being skipped as in the other branch.
            Objects.requireNonNull(alertDialog.window)
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            alertDialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        }

        //set click listener for button
        yesLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The entered values are copied onto the operation before the upload, so the
                // upload sends what the user typed, not the prefilled values.
                berthOperation!!.setDate(dateField!!.text.toString())
                berthOperation!!.setNumber(numberField!!.text.toString())
                berthOperation!!.setNotes(notesField!!.text.toString())
                val pref = PreferenceManager.getDefaultSharedPreferences(hostActivity)
                // The cast assumes user info was stored under this key in preferences.
                val ui = AppUtils.getObject(
                    pref,
                    AppConfig.getInstance().keyUserInfo,
                    UserInfo::class.java) as UserInfo

                // Edit mode stays on only when exactly one row exists for the user
                // and the app is online
                val count = NafithDB.getInstance(hostActivity).appSettingsDao.getConnectionMode(ui.userId.replace(" ", ""))
                // This local count shadows the field. The value passed to onResult after the
                // upload is still the one given to setCountListener.
                editMode = if (count == 1) {
                    // Example: one matching row while online gives true, one row while offline
                    // gives false, and zero or two rows give false whatever the network state.
                    val app = NafithApp.getInstance()
                    app.isOnline
                } else false

                // editMode must be set before this call, because performSync passes it to the
                // upload; the popup is then dismissed while the upload runs.
                performSync()
                alertDialog.dismiss()
            }
        })

        cancelLL.setOnClickListener(CancelClickListener(alertDialog))
        val closeImage = convertView.findViewById<ImageView>(R.id.popupClose)
        closeImage.setOnClickListener(CloseClickListener(alertDialog))
        alertDialog.show()
    }

    /**
     * Cancel and close behave the same: they only dismiss the popup, leaving the operation
     * unchanged and starting no upload.
     */
    private class CancelClickListener(private val dialog: androidx.appcompat.app.AlertDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    private class CloseClickListener(private val dialog: androidx.appcompat.app.AlertDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    
    /**
     * The date is checked before the number, and only the first empty field gets the error and
     * focus, so at most one error shows per tap; notes may be empty.
     */
    private fun validateInputs(): Boolean {
        if (TextUtils.isEmpty(dateField!!.text)) {
            val msg = hostActivity!!.resources.getString(R.string.all_feilds_required)
            dateField!!.error = messageHelper!!.styleLinkText(msg)
            dateField!!.requestFocus()
            return false
        }
        if (TextUtils.isEmpty(numberField!!.text)) {
            val msg = hostActivity!!.resources.getString(R.string.all_feilds_required)
            numberField!!.error = messageHelper!!.styleLinkText(msg)
            numberField!!.requestFocus()
            return false
        }
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The picker writes the chosen date back into the tapped field.
            R.id.et_date -> AppUtils.showDatePicker(hostActivity, v as EditText)
            // The confirmation popup only opens once both required fields have text.
            R.id.btn_upload -> if (validateInputs()) showConfirmDialog()
        }
    }

    companion object {
        
        /**
         * Argument keys: ARG_PARAM1 holds the operation, ARG_PARAM2 the edit flag and ARG_PARAM5
         * the prefill flag read in onCreateView.
         */
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        private val ARG_PARAM5 = "param5"

    }

}
