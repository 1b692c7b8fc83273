/*
 * Shows a dialog form for one berth operation taken from the fragment arguments, displays its
 * fixed details and collects the cargo loading fields before handing the operation to
 * SyncUploader. onCreate caches the host activity, helpers and arguments, and onCreateView binds
 * the views and fills them. A tap on upload runs validateInputs, then showConfirmPopup. On Yes,
 * the popup copies the form into berthOperation, recomputes prefilled and calls uploadCargo. The
 * uploader's callback refreshes the title, driver name and CID rows in place. Its two completion
 * paths notify the listeners with the stored resultCode and close the dialog, so listeners must be
 * set before the upload finishes to be told.
 */
package unnamed

import android.annotation.SuppressLint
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
import java.util.Locale

/**
 * Needed because the callback methods in uploadCargo take a parameter named berthOperation that
 * shadows the field of the same name.
 */
@Suppress("NAME_SHADOWING")
class CargoLoadingFragment : DialogFragment(), View.OnClickListener {
    /**
     * Set in onCreate from getActivity(); if the fragment had no activity then, it stays null and
     * every later activity!! use throws.
     */
    private var activity: LaunchActivity?= null
    private var dateInput: CynebexEditText?= null
    private var customsPnInput: CynebexEditText?= null
    private var customsPnDateInput: CynebexEditText?= null
    private var orderNumberInput: CynebexEditText?= null
    private var receiptNumberInput: CynebexEditText?= null
    private var feesInput: CynebexEditText?= null
    private var notesInput: CynebexEditText?= null
    private var popupTitleView: TextView?= null
    private var driverNameView: TextView?= null
    private var firstCidView: TextView?= null
    private var secondCidView: TextView?= null
    private var firstCidTitleView: TextView?= null
    private var secondCidTitleView: TextView?= null
    private var progressDialog: LoadingDialog?= null
    private var messageHelper: NafithUtils?= null
    /**
     * Readable from outside but assigned only through setOnActionListener.
     */
    var actionListener: ActionListener?= null
        private set
    /**
     * Paired with resultCode by setOnResultListener; resultCode is handed back unchanged on
     * completion and stays 0 if the setter was never called.
     */
    private var resultListener: ActionHandler?= null
    /**
     * Read from argument "param1" in onCreate, then changed in place by the Yes handler and by the
     * onItemsUpdated callback.
     */
    private var berthOperation: BerthOperation?= null
    /**
     * Starts as argument "param2" and decides in onCreateView whether the inputs are filled from
     * berthOperation; the Yes handler overwrites it before each upload.
     */
    private var prefilled: Boolean = false
    private var resultCode: Int = 0

    /**
     * Checks the six required fields in a fixed order and stops at the first empty one, so only
     * that field gets an error and focus. Example: date filled and customs PN empty sets the error
     * on customsPnInput and returns false without looking at the rest. Notes are never checked.
     */
    private fun validateInputs(): Boolean {
        return if (TextUtils.isEmpty(dateInput!!.text)) {
            dateInput!!.error = messageHelper!!.styleLinkText(activity!!.resources.getString(R.string.error_date))
            dateInput!!.requestFocus()
            false
        }
        else if (TextUtils.isEmpty(customsPnInput!!.text)) {
            customsPnInput!!.error = messageHelper!!.styleLinkText(activity!!.resources.getString(R.string.error_pn_number))
            customsPnInput!!.requestFocus()
            false
        }
        else if (TextUtils.isEmpty(customsPnDateInput!!.text)) {
            customsPnDateInput!!.error = messageHelper!!.styleLinkText(activity!!.resources.getString(R.string.error_pn_date))
            customsPnDateInput!!.requestFocus()
            false
        }
        else if (TextUtils.isEmpty(orderNumberInput!!.text)) {
            orderNumberInput!!.error = messageHelper!!.styleLinkText(activity!!.resources.getString(R.string.error_order_number))
            orderNumberInput!!.requestFocus()
            false
        }
        else if (TextUtils.isEmpty(receiptNumberInput!!.text)) {
            receiptNumberInput!!.error = messageHelper!!.styleLinkText(activity!!.resources.getString(R.string.error_order_date))
            receiptNumberInput!!.requestFocus()
            false
        }
        else if (TextUtils.isEmpty(feesInput!!.text)) {
            feesInput!!.error = messageHelper!!.styleLinkText(activity!!.resources.getString(R.string.error_fees))
            feesInput!!.requestFocus()
            false
        }
        else {
            // Reached only when all six required fields hold text.
            true
        }
    }


    @SuppressLint("DefaultLocale")
    private fun uploadCargo() {
        // The uploader owns the network work. Its callbacks drive the progress dialog and this
        // dialog's views, and only onUploadFailed and onComplete close the fragment.
        val tripUploader = SyncUploader(activity)
        tripUploader.dispatchUpload(false, AppConfig.getInstance().keyCargoWeight, berthOperation, prefilled,
            object : BerthOperationCallback {
                override fun showProgress() {
                    if (progressDialog != null) {
                        progressDialog!!.show()
                        // Made non-cancelable after showing so the user cannot dismiss the loading
                        // indicator while the upload runs.
                        progressDialog!!.setCancelable(false)
                    }
                }

                override fun hideProgress() {
                    // The isShowing check keeps dismiss from being called on a loading dialog that
                    // was never shown or is already closed.
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                }

                // onUploadFailed and onComplete behave the same: notify the action listener, pass
                // the stored resultCode to the result listener, toast, and close the dialog.
                override fun onUploadFailed(msg: String) {
                    if (actionListener != null)
                        actionListener!!.onActionCompleted()
                    if (resultListener != null)
                        resultListener!!.onResult(resultCode)
                    messageHelper!!.showToast(msg)
                    dismiss()
                }

                // The failure reason is not shown here. Only the one-message outcomes reach the
                // user.
                override fun onError(msg: String, reason: String) {
                }

                override fun onComplete(msg: String) {
                    if (actionListener != null)
                        actionListener!!.onActionCompleted()
                    if (resultListener != null)
                        resultListener!!.onResult(resultCode)
                    messageHelper!!.showToast(msg)
                    dismiss()
                }

                // Only forwards to the interface's default behaviour; nothing is shown in this
                // dialog for a per-record error.
                override fun onRecordError(message: String, reason: String, berthOperation: BerthOperation) {
                    super.onRecordError(message, reason, berthOperation)
                }

                override fun onItemsUpdated(berthOperation: BerthOperation, responseMsg: String) {
                    // this@CargoLoadingFragment picks the field over the callback parameter. Only
                    // the CID list is copied across, then setupCidViews redraws the two CID rows
                    // from it.
                    this@CargoLoadingFragment.berthOperation!!.setCids(berthOperation.getCids())
                    setupCidViews()
                }

                override fun onDetailsUpdated(berthOperation: BerthOperation, responseMsg: String) {
                    driverNameView!!.text = berthOperation.getDriverName()
                }

                override fun onReferenceUpdated(berthOperation: BerthOperation, responseMsg: String) {
                    // Replaces the whole title with the raw Tn, without the caption prefix that
                    // onCreateView puts in front of it.
                    popupTitleView!!.text = berthOperation.getTn()
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun setupCidViews() {
        // Shows at most the first two CIDs as grey, non-focusable read-only text. A null or empty
        // list hides both rows and their titles. One entry shows the first row and hides the
        // second. Example: a list of ["A1"] puts "A1" in firstCidView and sets secondCidView and
        // secondCidTitleView to GONE.
        val cidList: List<String?>? = berthOperation!!.getCids()
        if (cidList != null) {
            if (cidList.size != 0) {
                val firstCid = cidList[0]
                // An empty-string entry is skipped, leaving that view's text and visibility as
                // they already were.
                if (firstCid != "") {
                    firstCidView!!.text = firstCid
                    firstCidView!!.visibility = View.VISIBLE
                    firstCidView!!.isFocusable = false
                    firstCidView!!.isFocusableInTouchMode = false
                    firstCidView!!.setTextColor(ContextCompat.getColor(activity!!, R.color.gray))
                }
                if (cidList.size > 1) {
                    val secondCid = cidList[1]
                    if (secondCid != "") {
                        secondCidView!!.text = secondCid
                        secondCidView!!.visibility = View.VISIBLE
                        secondCidView!!.isFocusable = false
                        secondCidView!!.isFocusableInTouchMode = false
                        secondCidView!!.setTextColor(ContextCompat.getColor(activity!!, R.color.gray))
                    }
                }
                else {
                    secondCidView!!.visibility = View.GONE
                    secondCidTitleView!!.visibility = View.GONE
                }
            }
            else {
                secondCidView!!.visibility = View.GONE
                secondCidTitleView!!.visibility = View.GONE
                firstCidView!!.visibility = View.GONE
                firstCidTitleView!!.visibility = View.GONE
            }
        }
        else {
            secondCidView!!.visibility = View.GONE
            secondCidTitleView!!.visibility = View.GONE
            firstCidView!!.visibility = View.GONE
            firstCidTitleView!!.visibility = View.GONE
        }
    }

    private fun showConfirmPopup() {
        // Builds a custom AlertDialog from nafith_popup. Only Yes commits and uploads; No and the
        // close icon just dismiss it.
        val builder = AlertDialog.Builder(activity!!)
        val customView = View.inflate(activity, R.layout.nafith_popup, null)
        builder.setView(customView)
        val cynebexUtils = NafithUtils(activity!!)

        val syncYrDbTitle = customView.findViewById<TextView>(R.id.nafithPopupTitle)
        syncYrDbTitle.text = activity!!.resources.getString(R.string.confirmSync)

        val syncYrDbMessage = customView.findViewById<TextView>(R.id.nafithPopupMessage)
        syncYrDbMessage.text = activity!!.resources.getString(R.string.confirmSyncMessage)

        val Yes = customView.findViewById<LinearLayout>(R.id.nafithPopupYes)
        val txtYes = customView.findViewById<TextView>(R.id.txtnafithPopupYes)
        val YesStr = activity!!.resources.getString(R.string.yes)
        txtYes.text = cynebexUtils.styleLinkText(YesStr)

        val Cancle = customView.findViewById<LinearLayout>(R.id.nafithPopupCancle)
        val txtCancle = customView.findViewById<TextView>(R.id.txtnafithPopupCancle)
        val CancleStr = activity!!.resources.getString(R.string.no)
        txtCancle.text = cynebexUtils.styleLinkText(CancleStr)
        val alertDialog = builder.create()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Stretches the popup to full width. On KitKat and later the window is dereferenced
            // directly, and on older versions only after a null check.
            alertDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        else {
            if (alertDialog.window != null) {
                alertDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        Yes.setOnClickListener {
            // Copy the form values into the berth operation before uploading
            berthOperation!!.setDate(dateInput!!.text.toString())
            berthOperation!!.setCustomsPn(customsPnInput!!.text.toString())
            berthOperation!!.setCustomsPnDate(customsPnDateInput!!.text.toString())
            berthOperation!!.setOrderNumber(orderNumberInput!!.text.toString())
            berthOperation!!.setReceiptNumber(receiptNumberInput!!.text.toString())
            berthOperation!!.setFees(feesInput!!.text.toString())
            berthOperation!!.setNotes(notesInput!!.text.toString())
            // CIDs are written back only when the first CID view has text, and the second is added
            // only together with the first. If the first is empty, the operation keeps its
            // existing CID list.
            if (!TextUtils.isEmpty(firstCidView!!.text)) {
                val cidList = ArrayList<String>()
                cidList.add(firstCidView!!.text.toString())
                if (!TextUtils.isEmpty(secondCidView!!.text)) {
                    cidList.add(secondCidView!!.text.toString())
                }
                berthOperation!!.setCids(cidList)
            }
            val sp = PreferenceManager.getDefaultSharedPreferences(activity)
            // The user record is read from default shared preferences under keyUserInfo. Its
            // userId with all spaces removed is the key for the connection-mode lookup.
            val obj = AppUtils.getObject(sp, AppConfig.getInstance().keyUserInfo, UserInfo::class.java)
            val userInfo = obj as UserInfo
            val db = NafithDB.getInstance(activity)
            val connectionMode = db.appSettingsDao
                .getConnectionMode(userInfo.userId.replace(" ", ""))
            // prefilled becomes true only when the stored connection mode is 1 and the app reports
            // being online; any other mode gives false, whatever the argument said.
            prefilled = if (connectionMode == 1){
                val app = NafithApp.getInstance()
                app.isOnline
            }else{
                false
            }
            // The upload starts before the popup closes. The fragment itself stays open until a
            // completion callback calls dismiss.
            uploadCargo()
            alertDialog.dismiss()
        }

        Cancle.setOnClickListener { alertDialog.dismiss() }
        customView.findViewById<ImageView>(R.id.popupClose).setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    override fun onClick(v: View) {
        // The date and receipt fields open pickers instead of taking typed text; the upload button
        // opens the confirmation only after validation passes.
        when (v.id) {
            R.id.et_date     -> AppUtils.showDatePicker(activity!!, v as EditText)

            R.id.et_customs_pn_date -> AppUtils.showDatePickerWithLimit(activity!!, v as EditText, false)

            R.id.receiptNumber -> AppUtils.showDatePickerWithLimit(activity!!, v as EditText, false)

            R.id.btn_upload  -> if (validateInputs()) {
                showConfirmPopup()
            }
            else -> {}
        }
    }

    /**
     * The parameter is an ActionHandler despite its name. resultCode is stored and passed back as
     * is by both completion paths of the upload.
     */
    fun setOnResultListener(actionListener: ActionHandler, resultCode: Int) {
        resultListener = actionListener
        this.resultCode = resultCode
    }

    fun setOnActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Removes the title bar, keeps the dialog cancelable, and sizes its window to wrap
        // content. It does this by copying the current window attributes and overriding only width
        // and height.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            // The unchecked cast needs a LaunchActivity host; with any other activity type it
            // throws.
            activity = getActivity() as LaunchActivity?
            messageHelper = NafithUtils(activity!!)
            progressDialog = LoadingDialog(activity!!)
        }

        if (arguments != null) {
            // "param1" must hold a BerthOperation, because the cast to a non-null type fails when
            // it is missing.
            berthOperation = arguments!!.getSerializable("param1") as BerthOperation
            prefilled = arguments!!.getBoolean("param2")
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated against the container for layout params but not attached, as DialogFragment
        // attaches the returned view itself.
        val v: View = inflater.inflate(R.layout.fragment_new_cargo_loading, container, false)

        val sp = PreferenceManager.getDefaultSharedPreferences(activity)
        val obj = AppUtils.getObject(sp, AppConfig.getInstance().keyCaptionsMap, HashMap::class.java)
        // Captions are looked up by key for the labels below; a key missing from the map yields
        // null and the view shows no text.
        val captionsMap = obj as HashMap<*, String>


        dateInput = v.findViewById(R.id.et_date)
        dateInput!!.requestFocus()
        customsPnInput = v.findViewById(R.id.et_customs_pn)
        customsPnDateInput = v.findViewById(R.id.et_customs_pn_date)
        orderNumberInput = v.findViewById(R.id.et_order_recierecieptNumberptNumberpn)
        receiptNumberInput = v.findViewById(R.id.receiptNumber)
        feesInput = v.findViewById(R.id.et_fees_list_no)
        notesInput = v.findViewById(R.id.et_notes)


        firstCidTitleView = v.findViewById(R.id.et_first_cidtitle)
        secondCidTitleView = v.findViewById(R.id.et_second_cidtitle)
        v.findViewById<ImageView>(R.id.popupClose).setOnClickListener { dismiss() }
        popupTitleView = v.findViewById(R.id.nafithPopupTitle)
        // The title joins the caption for keyTn and the operation's Tn through the double_dots
        // format string; the onReferenceUpdated callback later replaces it.
        popupTitleView!!.text = activity!!.resources.getString(
            R.string.double_dots,
            captionsMap[AppConfig.getInstance().keyTn],
            berthOperation!!.getTn().toString()
        )

        // The three date-like fields and the upload button share this fragment's onClick, which
        // routes by view id.
        dateInput!!.setOnClickListener(this)
        customsPnDateInput!!.setOnClickListener(this)
        receiptNumberInput!!.setOnClickListener(this)
        v.findViewById<Button>(R.id.btn_upload).setOnClickListener(this)

        val cargoDescription: TextView = v.findViewById(R.id.tvCargoDiscription)
        cargoDescription.text = berthOperation!!.getCargoDescription()

        val CargoDiscriptionTitle : TextView = v.findViewById(R.id.CargoDiscriptionTitle)
       CargoDiscriptionTitle.text = captionsMap[AppConfig.getInstance().keyCargoDescriptionTitle]

        driverNameView = v.findViewById(R.id.tv_drvrName)
        driverNameView!!.text = berthOperation!!.getDriverName()
        firstCidView = v.findViewById(R.id.et_first_cid)
        secondCidView = v.findViewById(R.id.et_second_cid)
        val driverName: TextView = v.findViewById(R.id.tv_drvrName)
        driverName.text = berthOperation!!.getDriverName()
        val pn: TextView = v.findViewById(R.id.tv_pn)
        pn.text = berthOperation!!.getPn()
        val type: TextView= v.findViewById(R.id.tvCargoType)
        // The screen type is uppercased with the default locale before the caption lookup, so the
        // map keys are expected in upper case.
        val permitType = berthOperation!!.getScreenType().uppercase(Locale.getDefault())
        type.text = captionsMap[permitType]
        val pnTitle: TextView = v.findViewById(R.id.tv_pn_title)
        pnTitle.text = captionsMap[AppConfig.getInstance().keyPn]
        val permitStatus: TextView= v.findViewById<TextView>(R.id.pnStatus)
        val status = berthOperation!!.getStatusCode().uppercase(Locale.getDefault())
        // Only APPROVED and ONROAD map to captions; any other status leaves pnStatus with its text
        // from the layout.
        when (status) {
            "APPROVED" -> permitStatus.text = captionsMap["PERMIT_STATUS_APPROVED"]
            "ONROAD" -> permitStatus.text = captionsMap["PERMIT_STATUS_ONROAD"]
        }

        // Runs after firstCidView and secondCidView are bound, which setupCidViews needs to avoid
        // throwing.
        setupCidViews()
        // "param5" marks an editable form whose inputs start with the operation's saved values.
        // Unlike the other reads, arguments!! here throws if the fragment has no arguments.
        val editAbleForm = arguments!!.getBoolean("param5")
        if (editAbleForm) {
            dateInput!!.setText(berthOperation!!.getDate())
            customsPnInput!!.setText(berthOperation!!.getCustomsPn())
            customsPnDateInput!!.setText(berthOperation!!.getCustomsPnDate())
            orderNumberInput!!.setText(berthOperation!!.getOrderNumber())
            receiptNumberInput!!.setText(berthOperation!!.getReceiptNumber())
            feesInput!!.setText(berthOperation!!.getFees())
            notesInput!!.setText(berthOperation!!.getNotes())
        }
        // Fills the same fields when the prefilled argument is true; if both flags are set, the
        // same values are written twice.
        if (prefilled) {
            dateInput!!.setText(berthOperation!!.getDate())
            customsPnInput!!.setText(berthOperation!!.getCustomsPn())
            customsPnDateInput!!.setText(berthOperation!!.getCustomsPnDate())
            orderNumberInput!!.setText(berthOperation!!.getOrderNumber())
            receiptNumberInput!!.setText(berthOperation!!.getReceiptNumber())
            feesInput!!.setText(berthOperation!!.getFees())
            notesInput!!.setText(berthOperation!!.getNotes())
        }
        return v
    }
}
