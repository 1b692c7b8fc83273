/*
 * A dialog fragment that shows one BerthOperation taken from its arguments, asks the user to
 * confirm it, and passes it to SyncUploader. onCreate reads the operation and the operation type
 * from the arguments. onCreateView inflates the layout, and bindViews fills it from the operation
 * and from a captions map kept in shared preferences. Pressing the button opens a yes/no popup;
 * "yes" writes notes, the date and zeroed weights into the operation, works out confirmed and
 * calls submitOperation. The uploader's callbacks refresh the title, driver and cid views, and on
 * completion or failure they notify both listeners, show a toast and dismiss the fragment.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.ActionBar
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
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
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.NafithApp
import com.cynebex.client.util.NafithUtils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

class BerthOperationFragment  : DialogFragment() {
    /**
     * Bundle key under which the caller stores the serialized BerthOperation; onCreate reads it
     * back with this same key.
     */
    private val berthOperationKey = "param1"
    /**
     * Only "LBWRITER" and "DBWRITER" change anything: any other value, or null when no arguments
     * were given, leaves the button text and the popup texts as the layouts define them.
     */
    private var operationType: String? = null
    /**
     * Assigned only in onCreate, and only when a host activity exists; reading any lateinit field
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: LaunchActivity
    /**
     * Recomputed on every "yes" click just before submitOperation, which passes it to
     * dispatchUpload.
     */
    private var confirmed: Boolean = false
    private lateinit var notesInput: EditText
    private lateinit var firstCidView: TextView
    private lateinit var secondCidView: TextView
    private val operationTypeKey = "param4"
    private lateinit var uploadButton: Button
    private lateinit var rootView: View
    /**
     * Filled from the arguments in onCreate; bindViews reads it at once, so arguments must be
     * supplied before the fragment is shown.
     */
    private lateinit var berthOperation: BerthOperation
    private lateinit var driverNameView: TextView
    private lateinit var popupTitleView: TextView
    private lateinit var loadingView: LoadingDialog
    private var actionListener: ActionListener? = null
    private lateinit var cide1Container: LinearLayout
    private lateinit var cide2Container: LinearLayout
    /**
     * Optional. When set, it is called with requestCode after both a completed and a failed
     * upload, so one handler can tell several dialogs apart.
     */
    private var resultListener: ActionHandler? = null
    private lateinit var utility: NafithUtils
    /**
     * Stays 0 unless setResultListener is called.
     */
    private var requestCode = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (getDialog() != null) {
            val dialog = getDialog()!!
            // Removes the dialog's title bar so only the inflated layout shows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            val params = WindowManager.LayoutParams()
            if (dialog.getWindow() != null) {
                // Copying the current attributes first keeps every other window setting, so only
                // the width and height below change.
                params.copyFrom(dialog.getWindow()!!.attributes)
                // This makes the dialog take up the full width
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                // Height follows the content, while the width above spans the screen.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.getWindow()!!.attributes = params
            }
            super.onActivityCreated(savedInstanceState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            // The cast throws ClassCastException if the fragment is hosted by any other activity
            // type.
            activity = getActivity() as LaunchActivity

            utility = NafithUtils(activity)
            loadingView = LoadingDialog(activity)

            if (arguments != null) {
                // The stored value must be a BerthOperation, or this cast throws.
                berthOperation = requireArguments().getSerializable(berthOperationKey) as BerthOperation
                operationType = requireArguments().getString(operationTypeKey)
            }
        }
    }

    fun setResultListener(resultListener: ActionHandler, requestCode: Int) {
        this.resultListener = resultListener
        this.requestCode = requestCode
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lbdbwriter, container, false)
        // bindViews looks up every view through rootView, so rootView must be assigned before this
        // call.
        bindViews()
        return rootView
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    /**
     * Formats the date as two-digit day, two-digit month and four-digit year, joined by hyphens.
     * Locale.US keeps the digits the same whatever the device locale is.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDate(date: Date?): String {
        // Create the date formatter with desired format.
        var date = date
        // A null argument falls back to the current moment.
        if (date == null) {
            date = Date()
        }
        val dateFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        // Give it to us formatted as a String.
        return dateFormat.format(date)
    }

    private fun submitOperation() {
        // A new uploader is created for each submission; the first argument passed to
        // dispatchUpload is always false here.
        val syncUploader = SyncUploader(activity)
        syncUploader.dispatchUpload(false, AppConfig.getInstance().keyCargoWeight, berthOperation, confirmed, object : BerthOperationCallback {
            override fun showProgress() {
                // The progress view cannot be cancelled, so the user cannot close it while an
                // upload is running.
                loadingView.show()
                loadingView.setCancelable(false)
            }

            override fun hideProgress() {
                if (loadingView.isShowing()) {
                    loadingView.dismiss()
                }
            }

            // Same display rule as the end of bindViews. With one cid "A", the first row shows "A"
            // and the second text becomes "-". With two cids, both rows are made visible. Each
            // element is cast to String.
            override fun onItemsUpdated(berthOperation: BerthOperation, message: String) {
                if (berthOperation.getCids() != null) {
                    if (!berthOperation.getCids().isEmpty()) {
                        cide1Container.setVisibility(View.VISIBLE)
                        firstCidView.setText((berthOperation.getCids().get(0) as String))
                    }
                    if (berthOperation.getCids().size > 1) {
                        cide2Container.setVisibility(View.VISIBLE)
                        secondCidView.setText((berthOperation.getCids().get(1) as String))
                    } else {
                        secondCidView.setText("-")
                    }
                }
            }

            override fun onDetailsUpdated(berthOperation: BerthOperation, message: String) {
                driverNameView.setText(berthOperation.getDriverName())
            }

            override fun onReferenceUpdated(berthOperation: BerthOperation, message: String) {
                // Shows the bare Tn, replacing the caption-prefixed title set in bindViews.
                popupTitleView.setText(berthOperation.getTn())
            }

            // Failure follows the same steps as completion: listeners first, then the toast, and
            // dismiss last.
            override fun onUploadFailed(message: String) {
                actionListener?.onActionCompleted()
                resultListener?.onResult(requestCode)
                utility.showToast(message)
                dismiss()
            }

            override fun onComplete(message: String) {
                actionListener?.onActionCompleted()
                resultListener?.onResult(requestCode)
                utility.showToast(message)
                dismiss()
            }

            override fun onError(message: String, reason: String) {

            }


        })
    }

    //Bind views
    private fun bindViews() {
        notesInput =
            rootView.findViewById(R.id.et_notes)
        firstCidView =
            rootView.findViewById(R.id.et_first_cid)
        secondCidView =
            rootView.findViewById(R.id.et_second_cid)
        uploadButton =
            rootView.findViewById(R.id.btn_upload)

        // Picks the button label from the operation type; an unmatched type keeps the layout's
        // text.
        when (operationType) {
            "LBWRITER" -> {
                uploadButton.setText(activity.getResources().getString(R.string.upload))
            }
            "DBWRITER" -> {
                uploadButton.setText(activity.getResources().getString(R.string.unload))
            }
        }

        // The match is exact and case-sensitive. An approved operation gets a grey, disabled
        // button and notes field, so no new upload can be started from this dialog.
        if (berthOperation.getStatusCode() == "APPROVED") {
            uploadButton.setEnabled(false)
            notesInput.setEnabled(false)
            uploadButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray))
        }

        uploadButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showConfirmDialog()
            }
        })

        // Captions are read as a HashMap from shared preferences. A missing key yields null, and
        // Kotlin's toString on null shows the text "null".
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val defaults = AppUtils.getObject(
            sharedPrefs,
            AppConfig.getInstance().keyCaptionsMap,
            HashMap::class.java
        ) as HashMap<String, Any>

        val cargoDescription: TextView =
            rootView.findViewById(R.id.tvCargoDiscription)
        cargoDescription.setText(berthOperation.getCargoDescription())

        val cargoDescriptionTitle: TextView =
            rootView.findViewById(R.id.CargoDiscriptionTitle)
        cargoDescriptionTitle.setText(defaults[AppConfig.getInstance().keyCargoDescriptionTitle].toString())

        val pnTitle: TextView =
            rootView.findViewById(R.id.tv_pn_title)
        pnTitle.setText(defaults[AppConfig.getInstance().keyPn].toString())

        val pn: TextView =
            rootView.findViewById(R.id.tv_pn)
        pn.setText(berthOperation.pn.trim())

        val cargoType: TextView =
            rootView.findViewById(R.id.tvCargoType)
        // The screen type, upper-cased, is itself used as the caption key.
        cargoType.setText(defaults[berthOperation.getScreenType().uppercase()].toString())

        popupTitleView =
            rootView.findViewById(R.id.nafithPopupTitle)
        // The double_dots string resource is formatted with two arguments: the Tn caption and the
        // operation's Tn.
        popupTitleView.setText(
            activity.getResources().getString(
                R.string.double_dots,
                defaults[AppConfig.getInstance().keyTn],
                berthOperation.getTn()
            )
        )
        driverNameView =
            rootView.findViewById(R.id.tv_drvrName)
        driverNameView.setText(berthOperation.getDriverName())

        val status: TextView
                = rootView.findViewById(R.id.pnStatus)
        // The status is upper-cased first, so any casing of ONROAD or APPROVED gets its caption.
        // Other statuses keep the layout's text.
        when (berthOperation.getStatusCode().uppercase()) {
            "ONROAD" -> status.setText(defaults["PERMIT_STATUS_ONROAD"].toString())
            "APPROVED" -> status.setText(defaults["PERMIT_STATUS_APPROVED"].toString())
        }

        cide1Container = rootView.findViewById(R.id.cide1Container)
        cide2Container = rootView.findViewById(R.id.cide2Container)

        val imageClose: ImageView
                = rootView.findViewById(R.id.popupClose)

        // Closing this way dismisses the dialog without uploading and without notifying any
        // listener.
        imageClose.setOnClickListener(View.OnClickListener { dismiss() })

        // Each cid row is shown only when that index exists. If there is no second cid, its text
        // is set to "-".
        if (berthOperation.getCids() != null) {
            if (!berthOperation.getCids().isEmpty()) {
                cide1Container.visibility = View.VISIBLE
                firstCidView.text = berthOperation.getCids()[0] as String
            }
            if (berthOperation.getCids().size > 1) {
                cide2Container.visibility = View.VISIBLE
                secondCidView.text = berthOperation.getCids()[1] as String
            } else {
                secondCidView.setText("-")
            }
        }
    }

    /**
     * A new confirmation popup is built on every button press; none of its views is kept after it
     * closes.
     */
    private fun showConfirmDialog() {
        val builder = AlertDialog.Builder(activity)
        val popup = View.inflate(activity, R.layout.nafith_popup, null)
        builder.setView(popup)

        val nafithUtility = NafithUtils(activity)

        val title: TextView
                = popup.findViewById(R.id.nafithPopupTitle)
        val message: TextView
                = popup.findViewById(R.id.nafithPopupMessage)

        // Titles and messages follow the same two operation types as the button label.
        if (operationType == "LBWRITER") {
            title.setText(activity.getResources().getString(R.string.confirmSync))
            message.setText(activity.getResources().getString(R.string.confirmSyncMessage))
        } else if (operationType == "DBWRITER") {
            title.setText(activity.getResources().getString(R.string.confirmDisLoad))
            message.setText(activity.getResources().getString(R.string.confirmDisChargeMessage))
        }

        val yesLayout: LinearLayout
                = popup.findViewById(R.id.nafithPopupYes)
        val yesTxt: TextView
                = popup.findViewById(R.id.txtnafithPopupYes)
        yesTxt.setText(nafithUtility.styleLinkText(activity.getResources().getString(R.string.yes)))

        val cancelLayout: LinearLayout
                = popup.findViewById(R.id.nafithPopupCancle)
        val cancelTxt: TextView
                = popup.findViewById(R.id.txtnafithPopupCancle)
        cancelTxt.setText(nafithUtility.styleLinkText(activity.getResources().getString(R.string.no)))

        val dialog = builder.create()

        // Both branches make the popup full width with wrapped height. On the newer branch a null
        // window throws instead of being skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow())
                .setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
        } else {
            if (dialog.getWindow() != null) {
                dialog.getWindow()!!.setLayout(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT
                )
            }
        }

        yesLayout.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {

                //Set notes
                if (notesInput.getText() !== null)
                    // The notes field's text is copied into the operation before submission.
                    berthOperation.setNotes(notesInput.getText().toString())
                else
                    berthOperation.setNotes("0")
                // Before upload the sync status, gross weight, tare weight, weight and packages
                // count are all set to "0", and Tn is overwritten with pn.
                berthOperation.setSyncStatus("0")
                val date = formatDate(Date())
                berthOperation.setDate(date)
                berthOperation.setTn(berthOperation.pn)
                berthOperation.setGrossWeight("0")
                berthOperation.setTareWeight("0")
                berthOperation.setWeight("0")
                berthOperation.setPackagesCount("0")
                berthOperation.setCids(berthOperation.getCids())

                val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity)
                // The stored user info is deserialized from shared preferences; the cast fails if
                // the stored object is not a UserInfo.
                val userInfo = AppUtils.getObject(
                    sharedPrefs,
                    AppConfig.getInstance().keyUserInfo,
                    UserInfo::class.java
                ) as UserInfo

                // confirmed is true only when the connection mode stored for the user id, with
                // spaces removed, equals 1 and the app reports being online. For example, id "AB
                // 12" is looked up as "AB12".
                confirmed = (NafithDB.getInstance(activity).getAppSettingsDao()
                    .getConnectionMode(userInfo.getUserId().replace(" ", "")) == 1) && NafithApp.getInstance().isOnline()

                // Only the confirmation popup closes here. The fragment itself is dismissed later,
                // by the uploader's completion or failure callback.
                submitOperation()

                dialog.dismiss()
            }
        })

        // No and the close icon only dismiss the popup. The operation stays unchanged and nothing
        // is submitted.
        cancelLayout.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })

        val imageClose: ImageView
                = popup.findViewById(R.id.popupClose)

        imageClose.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })

        // show is called after the window layout was set on the created dialog.
        dialog.show()
    }

}
