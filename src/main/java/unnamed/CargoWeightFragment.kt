/*
 * Shows a dialog for entering the cargo weight and notes of one berth operation and uploading
 * them. onCreate reads the operation and an edit flag from the arguments. onCreateView fills the
 * read-only details from the stored captions map and prefills the inputs. The upload button runs
 * validation, then a yes/no confirmation, then requestUpload. The confirmation writes today's
 * date, the weight and the notes onto the shared berthOperation and recomputes editMode. The
 * upload's callbacks then update the header labels, show or hide the loading dialog and, when the
 * upload finishes or fails, notify the listeners and close this dialog.
 */
package unnamed

import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CargoWeightFragment : DialogFragment(), View.OnClickListener{

    /**
     * Set from the "param2" argument and read by bindViews for prefilling. The confirm handler
     * overwrites it just before the upload, so the upload may use a different value than the one
     * shown.
     */
    private var editMode = false
    /**
     * The operation being edited, taken from the "param1" argument. Every view binding and the
     * upload read it, and the confirm handler mutates this same object.
     */
    private var berthOperation: BerthOperation? = null
    private var et_weight:CynebexEditText? = null
    private var et_notes:CynebexEditText? = null
    private var activity:LaunchActivity? = null
    private var messageHelper:NafithUtils? = null
    /**
     * Stays null when no activity was attached in onCreate, which is why the progress callbacks
     * check it before use.
     */
    private var progressDialog: LoadingDialog? = null
    private var title:TextView? = null
    private var drvrName:TextView? = null
    private var actionListener:ActionListener? = null
    private var refreshListener:ActionHandler? = null
    /**
     * Stays 0 unless setRefreshListener is called.
     */
    private var listenerCode = 0

    private fun requestUpload(){
        // The callback feeds upload progress back into this dialog, so the views bound in
        // bindViews must still exist when it fires.
        SyncUploader(activity).dispatchUpload(false, AppConfig.getInstance().keyCargoWeight, berthOperation, editMode, object : BerthOperationCallback {
            override fun onReferenceUpdated(berthOperation: BerthOperation, responseMsg: String) {
                // Replaces the header with the bare tn value, dropping the caption prefix that
                // bindViews put there.
                title!!.text = berthOperation.tn
            }

            override fun onDetailsUpdated(berthOperation: BerthOperation, responseMsg: String) {
                drvrName!!.text = berthOperation.driverName
            }

            override fun onError(status: String, message: String) {}
            override fun showProgress() {
                // The dialog is made non-cancelable while shown, so the user cannot back out of a
                // running upload.
                if(progressDialog != null){
                    progressDialog!!.show()
                    progressDialog!!.setCancelable(false)
                }
            }
            override fun hideProgress() {
                // Dismisses only when the dialog is actually showing, so a hide call without a
                // matching show does nothing.
                if(progressDialog != null && progressDialog!!.isShowing){
                    progressDialog!!.dismiss()
                }
            }
            // A failed and a completed upload both notify the action listener, refresh with
            // listenerCode (0 if never set), toast the response and close this dialog.
            public override fun onUploadFailed(response: String) {
                actionListener?.onActionCompleted()
                refreshListener?.onResult(listenerCode)
                messageHelper!!.showToast(response)
                dismiss()
            }
            public override fun onComplete(response: String) {
                actionListener?.onActionCompleted()
                refreshListener?.onResult(listenerCode)
                messageHelper!!.showToast(response)
                dismiss()
            }

            override fun onItemsUpdated(berthOperation: BerthOperation, responseMsg: String) {}
        })
    }

    private fun showConfirmDialog(){
        // Builds a custom yes/no popup that asks the user to confirm the sync.
        val dialogBuilder = AlertDialog.Builder(activity!!)
        val view = View.inflate(activity, R.layout.nafith_popup, null)
        dialogBuilder.setView(view)
        val messageHelper = NafithUtils(activity!!)
        val dialogTitleTextView = view.findViewById<TextView>(R.id.nafithPopupTitle)
        dialogTitleTextView.setText(activity!!.resources.getString(R.string.confirmSync))
        val dialogMessageTextView = view.findViewById<TextView>(R.id.nafithPopupMessage)
        dialogMessageTextView.setText(activity!!.resources.getString(R.string.confirmSyncMessage))
        val nafithPopupYesLayout = view.findViewById<LinearLayout>(R.id.nafithPopupYes)
        val textViewPopupYes = view.findViewById<TextView>(R.id.txtnafithPopupYes)
        textViewPopupYes.setText(messageHelper.styleLinkText(activity!!.resources.getString(R.string.yes)))
        val nafithPopupCancelLayout = view.findViewById<LinearLayout>(R.id.nafithPopupCancle)
        val textViewPopupCancel = view.findViewById<TextView>(R.id.txtnafithPopupCancle)
        textViewPopupCancel.setText(messageHelper.styleLinkText(activity!!.resources.getString(R.string.no)))
        val alertDialog = dialogBuilder.create()
        // The width is set only after create(), because the builder has no window before that.
        alertDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        nafithPopupYesLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The date is formatted with a two-digit day and month and a four-digit year, in
                // the device's default locale.
                val dateStr = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val date = Calendar.getInstance()
                val newDate = dateStr.format(date.time)
                // These setters change the shared berthOperation even before the upload succeeds.
                berthOperation!!.setDate(newDate)
                berthOperation!!.setWeight(et_weight!!.getText().toString())
                berthOperation!!.setNotes(et_notes!!.getText().toString())
                val storedUser = AppUtils.getObject(PreferenceManager.getDefaultSharedPreferences(activity), AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
                // Edit mode becomes true only when the user's stored connection mode is 1 and the
                // app reports being online. The user ID has its spaces removed before the lookup.
                editMode = (NafithDB.getInstance(activity).appSettingsDao.getConnectionMode(storedUser.getUserId().replace(" ", "")) == 1) && NafithApp.getInstance().isOnline
                requestUpload()
                alertDialog.dismiss()
            }
        })
        // Both the cancel row and the close icon only dismiss the popup, leaving berthOperation
        // untouched.
        nafithPopupCancelLayout.setOnClickListener(DismissClickListener(alertDialog))
        val popupClose = view.findViewById<ImageView>(R.id.popupClose)
        popupClose.setOnClickListener(CloseClickListener(alertDialog))
        alertDialog.show()
    }

    /**
     * Only the weight is required. Notes may be left empty.
     */
    private fun validateFields():Boolean{
        if(TextUtils.isEmpty(et_weight!!.getText())) {
            // Shows the styled "all fields required" text on the weight field and moves focus to
            // it.
            et_weight!!.setError(messageHelper!!.styleLinkText(activity!!.resources.getString(R.string.all_feilds_required)))
            et_weight!!.requestFocus()
            return false
        }
        return true
    }

    public override fun onClick(view:View) {
        when (view.id) {
            // The confirmation popup opens only when the weight is non-empty. Clicks on any other
            // view are ignored.
            R.id.btn_upload -> if(validateFields()) showConfirmDialog()
            else -> {
            }
        }
    }

    public override fun onActivityCreated(savedInstanceState:Bundle?) {
        if (dialog != null) {
            val dialog = dialog

            // Sets the dialog to have no title, to be cancelable, and to fill the screen width
            // with height wrapped to its content.
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            val window = dialog.window
            val windowParams = WindowManager.LayoutParams()
            if (window != null) {
                // Copies the current window attributes first, so only the width and height change.
                windowParams.copyFrom(dialog.window!!.attributes)

                windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                dialog.window!!.attributes = windowParams
            }
            super.onActivityCreated(savedInstanceState)
        }
    }

    public override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            // This fragment must be hosted by a LaunchActivity, because the cast throws for any
            // other activity type.
            activity = getActivity() as LaunchActivity?
            messageHelper = NafithUtils(activity!!)
            progressDialog = LoadingDialog(activity)
        }
        if (getArguments() != null) {
            // The arguments carry the operation under "param1" and the initial edit flag under
            // "param2". A later "param5" flag is also read in bindViews.
            berthOperation = getArguments()!!.getSerializable("param1") as BerthOperation
            editMode = getArguments()!!.getBoolean("param2")
        }
    }

    public override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View? {
        // Inflate the layout for this fragment
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // The captions map stored in preferences supplies every label text used in bindViews.
        val captions = AppUtils.getObject(preferences, AppConfig.getInstance().keyCaptionsMap, HashMap::class.java) as HashMap<*, *>
        val view = inflater.inflate(R.layout.fragment_cargo_weight, container, false)
        bindViews(captions, view)
        return view
    }

    private fun bindViews(captions:HashMap<*, *>, view:View) {
        et_weight = view.findViewById(R.id.et_weight)
        et_weight!!.requestFocus()
        et_notes = view.findViewById(R.id.et_notes)
        // Either editMode or the "param5" argument prefills the weight and notes from the
        // operation.
        if (editMode) {
            et_weight!!.setText(berthOperation!!.getWeight())
            et_notes!!.setText(berthOperation!!.getNotes())
        }
        val btn_upload = view.findViewById<Button>(R.id.btn_upload)
        // Assumes arguments are present. Without them this line throws.
        if (getArguments()!!.getBoolean("param5")) {
            et_weight!!.setText(berthOperation!!.getWeight())
            et_notes!!.setText(berthOperation!!.getNotes())
        }
        btn_upload.setOnClickListener(this)
        val close = view.findViewById<ImageView>(R.id.popupClose)
        close.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v:View) {
                dialog!!.dismiss()
            }
        })

        title = view.findViewById(R.id.nafithPopupTitle)
        // Formats the header through the double_dots string, using the tn caption and the
        // operation's tn as its two arguments.
        title!!.setText(activity!!.resources.getString(R.string.double_dots, captions[AppConfig.getInstance().keyTn], berthOperation!!.tn))
        drvrName = view.findViewById(R.id.tv_drvrName)
        drvrName!!.setText(berthOperation!!.driverName)
        val cargoDescription = view.findViewById<TextView>(R.id.tvCargoDiscription)
        cargoDescription.setText(berthOperation!!.cargoDescription)
        val CargoDiscriptionTitle = view.findViewById<TextView>(R.id.CargoDiscriptionTitle)
        CargoDiscriptionTitle.setText(captions[AppConfig.getInstance().keyCargoDescriptionTitle].toString())
        val pnStatusTitle = view.findViewById<TextView>(R.id.pnStatusTitle)
        pnStatusTitle.setText(captions[AppConfig.getInstance().keyPnStatusTitle].toString())
        val pn = view.findViewById<TextView>(R.id.tv_pn)
        pn.setText(berthOperation!!.pn)
        val cargoType = view.findViewById<TextView>(R.id.tvCargoType)
        // The cargo type label is looked up by the operation's upper-cased screen type. A missing
        // key yields the text "null".
        cargoType.setText(captions[berthOperation!!.screenType.uppercase(Locale.getDefault())].toString())
        val pnTitle = view.findViewById<TextView>(R.id.tv_pn_title)
        pnTitle.setText(captions[AppConfig.getInstance().keyPn].toString())
        val pnStatus = view.findViewById<TextView>(R.id.pnStatus)
        val crn = view.findViewById<TextView>(R.id.crn)
        val crnValue = berthOperation!!.crn.toInt()
        crn.text = crnValue.toString()
        val crnTitle = view.findViewById<TextView>(R.id.crnTitle)
        crnTitle.setText(captions[AppConfig.getInstance().keyCrnTitle].toString())
        val statusCode = berthOperation!!.statusCode.uppercase(Locale.getDefault())
        // Only APPROVED and ONROAD statuses get a caption. Any other status leaves the label with
        // its layout text.
        if (statusCode == "APPROVED") {
            pnStatus.setText(captions["PERMIT_STATUS_APPROVED"].toString())
        } else if (statusCode == "ONROAD") {
            pnStatus.setText(captions["PERMIT_STATUS_ONROAD"].toString())
        }
    }

    /**
     * listenerCode is handed back in onResult so the caller can tell which dialog triggered it.
     */
    fun setRefreshListener(refreshListener:ActionHandler, listenerCode:Int) {
        this.refreshListener = refreshListener
        this.listenerCode = listenerCode
    }

    fun setActionListener(actionListener:ActionListener) {
        this.actionListener = actionListener
    }

    /**
     * Only delegates to super. The cached view references are kept.
     */
    public override fun onDestroyView() {
        super.onDestroyView()
    }
}
