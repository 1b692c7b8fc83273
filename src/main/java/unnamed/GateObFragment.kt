/*
 * Shows one berth operation in a dialog, lets the user confirm it and uploads it for the gate
 * screen, then reports back through two optional listeners. onCreate reads the BerthOperation from
 * the arguments. onCreateView inflates the layout, and bindViews fills the views from that
 * operation and from a captions map stored in shared preferences. The upload button opens
 * showConfirmPopup. Its yes handler fills fixed field values, decides online or offline mode,
 * checks the receipt inputs and calls sendBerthOperation, whose SyncUploader callbacks update the
 * views, notify the listeners and close the dialog.
 */
package unnamed

import android.annotation.SuppressLint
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
import com.google.android.material.textfield.TextInputLayout
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.LoadingDialog
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.NafithApp
import com.cynebex.client.util.NafithUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Objects

class GateObFragment : DialogFragment() {
    private lateinit var customFeesContainer: LinearLayout
    private lateinit var customOrderContainer: LinearLayout
    private lateinit var customOrderDateContainer: LinearLayout
    private lateinit var customPNContainer: LinearLayout
    private lateinit var customPNDateContainer: LinearLayout
    /**
     * Passed back to actionListener.onResult when an upload completes or fails; only
     * setActionListener sets it, so it stays 0 until that is called.
     */
    private var actionCode: Int = 0
    private lateinit var activity: LaunchActivity
    private var actionListener: ActionHandler? = null
    private var refreshListener: ActionListener? = null
    private lateinit var firstCidView: TextView
    private lateinit var secondCidView: TextView
    private lateinit var firstCidTitleView: TextView
    private lateinit var secondCidTitleView: TextView
    private lateinit var receiptNumberView: TextView
    private lateinit var receiptValueView: TextView
    private lateinit var receiptNumberContainer: TextInputLayout
    private lateinit var receiptValueContainer: TextInputLayout
    private lateinit var utility: NafithUtils
    private lateinit var locationView: TextView
    private var cache: HashMap<*, *>? = null
    private lateinit var notesView: EditText
    private lateinit var uploadButton: Button
    private var popupTitle: TextView? = null
    private var driverNameView: TextView? = null
    private lateinit var loadingView: LoadingDialog
    private lateinit var rootView: View
    /**
     * Worked out in the confirm popup's yes handler just before each send and passed to
     * dispatchUpload; false until then.
     */
    private var onlineAccess: Boolean = false
    /**
     * Argument key under which the caller must store the serialized BerthOperation.
     */
    private val berthOperationKey = "param1"
    /**
     * Set in onCreate and read by bindViews and by every upload step, so the arguments must carry
     * it before the view is created, or the first read throws for an uninitialized lateinit.
     */
    private lateinit var berthOperation: BerthOperation
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView must be assigned before bindViews, because every lookup in it goes through
        // rootView.
        rootView =  inflater.inflate(R.layout.fragment_gateob_screen, container, false)
        bindViews()
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no host activity, onCreate returns here and activity, utility, loadingView and
        // berthOperation all stay uninitialized.
        if (getActivity() == null) {
            return
        }

        // The host must be a LaunchActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = getActivity() as LaunchActivity
        utility = NafithUtils(activity)
        loadingView = LoadingDialog(activity)
        if (arguments != null) {
            // If the key is missing, getSerializable returns null and the cast to the non-null
            // BerthOperation type throws.
            berthOperation = arguments!!.getSerializable(berthOperationKey) as BerthOperation
        }
    }

    /**
     * Tags the operation with the gate screen key and the current user id, then hands it to
     * SyncUploader together with the onlineAccess value set by the confirm popup; the callback
     * object below is how the result reaches this dialog.
     */
    private fun sendBerthOperation() {
        val uploader = SyncUploader(activity)
        berthOperation.setScreenType(AppConfig.getInstance().keyGateScreen)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // The user info must already be stored in preferences under keyUserInfo; the cast to the
        // non-null UserInfo fails otherwise.
        val userInfo = AppUtils.getObject(
            prefs,
            AppConfig.getInstance().keyUserInfo,
            UserInfo::class.java
        ) as UserInfo
        berthOperation.setUserId(userInfo.userId.toString())
        // onComplete and onUploadFailed behave the same: the refresh listener runs, then the action
        // listener gets actionCode, then a toast, then this dialog closes.
        uploader.dispatchUpload(false, AppConfig.getInstance().keyGateScreen, berthOperation, onlineAccess, object : BerthOperationCallback {
            override fun onComplete(msg: String) {
                if (refreshListener != null) {
                    refreshListener!!.onActionCompleted()
                }
                if (actionListener != null) {
                    actionListener!!.onResult(actionCode)
                }
                utility.showToast(msg)
                dismiss()
            }

            override fun onUploadFailed(msg: String) {
                if (refreshListener != null) {
                    refreshListener!!.onActionCompleted()
                }
                if (actionListener != null) {
                    actionListener!!.onResult(actionCode)
                }
                utility.showToast(msg)
                dismiss()
            }

            // Shows the driver name from the operation passed to the callback, not from this
            // fragment's berthOperation field.
            override fun onDetailsUpdated(berthOperation: BerthOperation, responseMsg: String) {
                driverNameView!!.text = berthOperation.driverName
            }

            // Sets the title to the bare tn value, without the caption prefix that bindViews puts
            // in front of it.
            override fun onReferenceUpdated(berthOperation: BerthOperation, responseMsg: String) {
                popupTitle!!.text = berthOperation.tn
            }

            // Only ever makes cid views visible, never hides them. With one cid, the first is
            // shown and the second gets "-" but keeps whatever visibility bindViews gave it.
            override fun onItemsUpdated(berthOperation: BerthOperation, responseMsg: String) {
                if (berthOperation.cids != null) {
                    if (berthOperation.cids.size != 0) {
                        firstCidView.visibility = View.VISIBLE
                        firstCidTitleView.visibility = View.VISIBLE
                        // Elements of cids are cast to String, so a non-string element throws
                        // here.
                        firstCidView.text = berthOperation.cids[0] as String
                    }
                    if (berthOperation.cids.size > 1) {
                        secondCidView.visibility = View.VISIBLE
                        secondCidTitleView.visibility = View.VISIBLE
                        secondCidView.text = berthOperation.cids[1] as String
                    } else {
                        secondCidView.text = "-"
                    }
                }
            }

            override fun showProgress() {
                loadingView.show()
                // Made non-cancelable after showing, so the user cannot dismiss the spinner while
                // the upload runs.
                loadingView.setCancelable(false)
            }

            override fun hideProgress() {
                // Dismisses only when showing, so a hideProgress call without a prior showProgress
                // does nothing.
                if (loadingView.isShowing) {
                    loadingView.dismiss()
                }
            }

            override fun onError(msg: String, reason: String) {
            }
        })
    }


    /*
    * Function for bind view
    * */
    private fun bindViews() {

        // Looks up every view from rootView, then fills them from berthOperation and the captions
        // map. It reads arguments!! and berthOperation directly, so both must be present when
        // onCreateView runs.
        customFeesContainer = rootView.findViewById(R.id.customfeesContainer)
        customOrderContainer = rootView.findViewById(R.id.customOrderContainer)
        customOrderDateContainer = rootView.findViewById(R.id.customorderDateContainer)
        customPNContainer = rootView.findViewById(R.id.customPNContainer)
        customPNDateContainer = rootView.findViewById(R.id.customPNDateContainer)
        notesView = rootView.findViewById(R.id.et_notes)
        firstCidView = rootView.findViewById(R.id.et_first_cid)
        secondCidView = rootView.findViewById(R.id.et_second_cid)
        firstCidTitleView = rootView.findViewById(R.id.et_first_cidtitle)
        secondCidTitleView = rootView.findViewById(R.id.et_second_cidtitle)
        val popupClose = rootView.findViewById<ImageView>(R.id.popupClose)
        locationView = rootView.findViewById(R.id.location)
        receiptNumberView = rootView.findViewById(R.id.receiptNumber)
        receiptValueView = rootView.findViewById(R.id.receiptValue)
        receiptNumberContainer = rootView.findViewById(R.id.receiptNumberContianer)
        receiptValueContainer = rootView.findViewById(R.id.receiptValueContianer)
        val cargoDescription = rootView.findViewById<TextView>(R.id.tvCargoDiscription)
        cargoDescription.text = berthOperation.cargoDescription
        uploadButton = rootView.findViewById(R.id.btn_upload)
        val pnStatus = rootView.findViewById<TextView>(R.id.pnStatus)
        driverNameView = rootView.findViewById(R.id.tv_drvrName)
        val tvCargoType = rootView.findViewById<TextView>(R.id.tvCargoType)
        val pnTitle = rootView.findViewById<TextView>(R.id.tv_pn_title)
        val tvPn = rootView.findViewById<TextView>(R.id.pn_tv)
        val cargoDescriptionTitle = rootView.findViewById<TextView>(R.id.CargoDiscriptionTitle)
        popupTitle = rootView.findViewById(R.id.nafithPopupTitle)
        // When the "param5" argument is true, the receipt inputs and notes are prefilled from the
        // operation; otherwise they keep the layout's defaults.
        if(arguments!!.getBoolean("param5")) {

            receiptValueView.text = berthOperation.receiptValue
            receiptNumberView.text = berthOperation.receiptNumber
            notesView.setText(berthOperation.notes)

        }

        // The upload button never sends directly; sending happens only from the confirm popup's
        // yes handler.
        uploadButton.setOnClickListener { v -> showConfirmPopup() }

        popupClose.setOnClickListener { v -> dismiss() }

        // Captions are looked up by key in this map. A missing key yields null, and
        // null.toString() gives the literal text "null" on screen.
        val map = AppUtils.getObject(
            PreferenceManager.getDefaultSharedPreferences(activity),
            AppConfig.getInstance().keyCaptionsMap, HashMap::class.java
        ) as HashMap<*, *>
        cargoDescriptionTitle.text = map[AppConfig.getInstance().keyCargoDescriptionTitle]
            .toString()
        pnTitle.text = map[AppConfig.getInstance().keyPn].toString()
        tvPn.text = berthOperation.getPn().trim()
        // The caption key is the cargo type caption upper-cased, so a caption of "bulk" is looked
        // up as "BULK".
        tvCargoType.text =
            map[berthOperation.getCargoTypeCaption().uppercase()].toString()
        // The double_dots string formats the tn caption and the tn value together into one title.
        popupTitle!!.text =
            activity.resources.getString(
                R.string.double_dots, map[AppConfig.getInstance().keyTn],
                berthOperation.getTn()
            )
        driverNameView!!.text = berthOperation.getDriverName()
        // Only these three status codes set a caption; any other code leaves pnStatus with the
        // text from the layout.
        when (berthOperation.getStatusCode().uppercase()) {

            "ONROAD" -> pnStatus.text =
                map["PERMIT_STATUS_ONROAD"].toString()
            "RELEASED" -> pnStatus.text =
                map["PERMIT_STATUS_RELEASED"].toString()
            "APPROVED" -> pnStatus.text =
                map["PERMIT_STATUS_APPROVED"].toString()
        }
        // Upper-cased as for the caption above, so an approved permit locks the upload button and
        // notes whatever its case.
        if (berthOperation.getStatusCode().uppercase() == "APPROVED") {
            uploadButton.isEnabled = false
            notesView.isEnabled = false
            uploadButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray))
        }



        locationView.text = berthOperation.location

        // When a receipt is required, the cid views follow the cid count, the customs and order
        // fields are filled and the receipt inputs are shown. For cids ["A"], the first cid is
        // visible and the second is set to "-" and hidden.
        if (berthOperation.isReceiptRequired()) {
            if (berthOperation.cids != null) {
                if (berthOperation.cids.size != 0) {
                    firstCidView.visibility = View.VISIBLE
                    firstCidTitleView.visibility = View.VISIBLE
                    firstCidView.text = berthOperation.cids[0] as String
                } else {
                    firstCidView.visibility = View.GONE
                    firstCidTitleView.visibility = View.GONE
                    secondCidView.visibility = View.GONE
                    secondCidTitleView.visibility = View.GONE

                }
                if (berthOperation.cids.size > 1) {
                    secondCidView.visibility = View.VISIBLE
                    secondCidTitleView.visibility = View.VISIBLE
                    secondCidView.text = berthOperation.cids[1] as String
                } else {
                    secondCidView.text = "-"
                    secondCidView.visibility = View.GONE
                    secondCidTitleView.visibility = View.GONE

                }
            } else {
                firstCidView.visibility = View.GONE
                firstCidTitleView.visibility = View.GONE
                secondCidView.visibility = View.GONE
                secondCidTitleView.visibility = View.GONE

            }

            // These texts are filled even though the custom containers holding them are hidden a
            // few lines below.
            val customsPn = rootView.findViewById<TextView>(R.id.customsPn)
            customsPn.text = berthOperation.customsPn

            val customsPnDate = rootView.findViewById<TextView>(R.id.customsPnDate)
            customsPnDate.text = berthOperation.customsPnDate

            val orderPn = rootView.findViewById<TextView>(R.id.orderPn)
            orderPn.text = berthOperation.orderNumber

            val orderPnDate = rootView.findViewById<TextView>(R.id.orderPnDate)
            orderPnDate.text = berthOperation.orderPnDate

            val feesList = rootView.findViewById<TextView>(R.id.feesList)
            feesList.text = berthOperation.fees

            receiptNumberContainer.visibility = View.VISIBLE
            receiptValueContainer.visibility = View.VISIBLE

            customFeesContainer.visibility = View.GONE
            customOrderContainer.visibility = View.GONE
            customOrderDateContainer.visibility = View.GONE
            customPNContainer.visibility = View.GONE
            customPNDateContainer.visibility = View.GONE
        } else {
            // No receipt needed: every cid view, receipt input and custom container is hidden.
            firstCidView.visibility = View.GONE
            firstCidTitleView.visibility = View.GONE
            secondCidView.visibility = View.GONE
            secondCidTitleView.visibility = View.GONE


            receiptNumberContainer.visibility = View.GONE
            receiptValueContainer.visibility = View.GONE
            customFeesContainer.visibility = View.GONE
            customOrderContainer.visibility = View.GONE
            customOrderDateContainer.visibility = View.GONE
            customPNContainer.visibility = View.GONE
            customPNDateContainer.visibility = View.GONE


        }


    }

    /*
    * For confirm upload data
    * */
    private fun showConfirmPopup() {
        // Builds a yes/no popup from the nafith_popup layout. Only the yes button changes
        // berthOperation and can start an upload; cancel and close just dismiss the popup.
        val dialogBuilder = AlertDialog.Builder(activity)
        val popUpLayout = View.inflate(activity, R.layout.nafith_popup, null)
        dialogBuilder.setView(popUpLayout)
        val utils = NafithUtils(activity)
        val confirmSure = popUpLayout.findViewById<TextView>(R.id.nafithPopupTitle)
        confirmSure.text = activity.resources.getString(R.string.confirmExit)
        val message = popUpLayout.findViewById<TextView>(R.id.nafithPopupMessage)
        message.text =
            activity.resources.getString(R.string.confirmExitMessage)
        val yesButton = popUpLayout.findViewById<LinearLayout>(R.id.nafithPopupYes)
        val yesText = popUpLayout.findViewById<TextView>(R.id.txtnafithPopupYes)
        yesText.text =
            utils.styleLinkText(activity.resources.getString(R.string.yes))
        val cancleButton = popUpLayout.findViewById<LinearLayout>(R.id.nafithPopupCancle)
        val cancelText = popUpLayout.findViewById<TextView>(R.id.txtnafithPopupCancle)
        cancelText.text =
            utils.styleLinkText(activity.resources.getString(R.string.no))
        val alertDialog = dialogBuilder.create()

        // Stretches the popup to full width. On KITKAT and later requireNonNull throws if the
        // window is null; on older versions a null window is simply skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull<Window>(alertDialog.window).setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else if (alertDialog.window != null) {
            alertDialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // The order is: overwrite the fields, decide the connection mode, then check the receipt
        // inputs. So the field overwrites remain on berthOperation even when a check fails and
        // nothing is sent.
        yesButton.setOnClickListener { v1 ->
            val notes = if (notesView.text != null) {
                notesView.text.toString()
            } else {
                "0"
            }
            berthOperation.setNotes(notes)
            // Whatever was shown or loaded, these fields are replaced by fixed values: "0"
            // placeholders, the current time for customsPnDate and the pn as the order number.
            berthOperation.setCustomsPn("0")
            berthOperation.setCustomsPnDate(formatDate(Date()))
            berthOperation.setOrderNumber(berthOperation.getPn())
            berthOperation.setOrderPnDate("0")
            berthOperation.setLocation("0")
            berthOperation.setFees("0")
            berthOperation.setCustomFees("0")
            // Sets cids to its own current value, so the list stays as it was.
            berthOperation.setCids(berthOperation.getCids())

            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            val userInfo = AppUtils.getObject(
                prefs,
                AppConfig.getInstance().keyUserInfo,
                UserInfo::class.java
            ) as UserInfo
            // online upload only when the user's setting is stored and the app is online
            onlineAccess =
                NafithDB.getInstance(activity)
                    .getAppSettingsDao()
                    .getConnectionMode(userInfo.userId.replace(" ","")) == 1
                    && NafithApp.getInstance().isOnline
            if (berthOperation.isReceiptRequired()) {
                // The receipt number is checked before the value, so only the first empty field
                // gets an error. The popup closes either way, and the fragment stays open for the
                // user to fill it in.
                if (receiptNumberView.text.isEmpty()) {
                    val emptyMessage = activity.resources.getString(R.string.receiptNumberEmpty)
                    receiptNumberView.error = utils.styleLinkText(emptyMessage)
                    receiptNumberView.requestFocus()
                    alertDialog.dismiss()
                } else if (receiptValueView.text.isEmpty()) {
                    val emptyMessage = activity.resources.getString(R.string.receiptValueEmpty)
                    receiptValueView.error = utils.styleLinkText(emptyMessage)
                    receiptValueView.requestFocus()
                    alertDialog.dismiss()
                } else {
                    berthOperation.setReceiptValue(receiptValueView.text.toString())
                    berthOperation.setReceiptNumber(receiptNumberView.text.toString())
                    sendBerthOperation()
                    alertDialog.dismiss()
                }
            } else {
                // With no receipt required, "0" is sent for both receipt fields.
                berthOperation.setReceiptValue("0")
                berthOperation.setReceiptNumber("0")
                sendBerthOperation()
                alertDialog.dismiss()
            }
        }

        cancleButton.setOnClickListener { v1 -> alertDialog.dismiss() }

        val popupClose = popUpLayout.findViewById<ImageView>(R.id.popupClose)
        popupClose.setOnClickListener { view -> alertDialog.dismiss() }

        alertDialog.show()

    }

    /**
     * Stores the listener and the code that both upload callbacks later pass to onResult.
     */
    fun setActionListener(actionListener: ActionHandler, actionCode: Int) {
        this.actionListener = actionListener
        this.actionCode = actionCode
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDate(date: Date?): String {
        var date = date
        if (date == null) {
            date = Date()
        }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd' 'HH:mm", Locale.US)
        val formatDate = dateFormat.format(date)
        return formatDate!!
    }


    /**
     * This listener's onActionCompleted runs before the action listener in both the success and
     * the failure callback.
     */
    fun setRefreshListener(actionListener: ActionListener) {
        this.refreshListener = actionListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied when the view is destroyed.
        clearCache()
    }

    /**
     * Clears the map if one is set and does nothing when cache is null.
     */
    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    /**
     * Removes the dialog title, keeps the dialog cancelable and widens its window; these steps run
     * before the superclass call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        // get the Dialog
        val dialog = dialog
        // check if dialog exists
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            val params = WindowManager.LayoutParams()
            if (dialog.window != null) {
                // copyFrom keeps the window's existing attributes, so only width and height
                // change.
                params.copyFrom(dialog.window!!.attributes)
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window!!.attributes = params
            }
            super.onActivityCreated(savedInstanceState)
        }
    }
}
