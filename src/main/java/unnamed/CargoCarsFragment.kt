/*
 * Shows one berth operation, passed in the fragment arguments, as a dialog listing its permit,
 * driver, cargo and CRN details and a checkable list of VINs, then uploads the VINs the user
 * picks. onCreate takes the host activity and the operation. onCreateView fills the views from a
 * captions map read from default shared preferences and binds the VIN adapter. The upload button
 * opens a confirmation popup; confirming stores the selection and today's date in the operation,
 * decides on synchronized mode and hands everything to SyncUploader, whose callbacks update the
 * views, drive the loading dialog and finally notify the optional listeners before closing this
 * dialog.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.LoadingDialog
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.NafithApp
import com.cynebex.client.util.NafithUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Objects

/**
 * Handles clicks itself; only the upload button is routed here, from onCreateView.
 */
class CargoCarsFragment : DialogFragment(), View.OnClickListener {
    /**
     * Set in onCreate only when a host activity exists; most later code dereferences it with !!,
     * so a missing host fails there.
     */
    private var activity: LaunchActivity? = null
    /**
     * Read from the "param1" argument in onCreate; onCreateView and the confirm handler both
     * require it to be non-null.
     */
    private var berthOperation: BerthOperation? = null
    private var vinAdapter: VinAdapter? = null
    private var messageHelper: NafithUtils? = null
    private var vinListView: ListView? = null
    private var popupTitle: TextView? = null
    private var driverNameView: TextView? = null
    /**
     * Created alongside the activity in onCreate; the progress callbacks skip it when it is null.
     */
    private var loadingDialog: LoadingDialog? = null
    private var actionListener: ActionListener? = null
    private var syncListener: ActionHandler? = null
    /**
     * List position supplied with the sync listener and echoed back through onResult when the
     * upload finishes or fails; stays 0 if setSyncListener is never called.
     */
    private var position = 0
    /**
     * Recomputed on every confirmation, just before upload() reads it.
     */
    private var syncEnabled = false
    private var cache: HashMap<String, String>? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_upload -> {
                showConfirmDialog()
            }
        }
    }

    private fun showConfirmDialog() {
        // Builds a yes/no popup separate from this dialog; both outcomes are wired below, and the
        // popup only appears once show() is called at the end.
        val builder = AlertDialog.Builder(activity!!)
        val popupView = View.inflate(activity, R.layout.nafith_popup, null)
        builder.setView(popupView)
        val utils = NafithUtils(activity!!)
        val title = popupView.findViewById<TextView>(R.id.nafithPopupTitle)
        title.text = activity!!.resources.getString(R.string.confirmSync)
        val message = popupView.findViewById<TextView>(R.id.nafithPopupMessage)
        message.text = activity!!.resources.getString(R.string.confirmSyncMessage)
        val yesLayout = popupView.findViewById<LinearLayout>(R.id.nafithPopupYes)
        val txtnafithPopupYes = popupView.findViewById<TextView>(R.id.txtnafithPopupYes)
        txtnafithPopupYes.text = utils.styleLinkText(activity!!.resources.getString(R.string.yes))
        val cancelLayout = popupView.findViewById<LinearLayout>(R.id.nafithPopupCancle)
        val txtnafithPopupCancle = popupView.findViewById<TextView>(R.id.txtnafithPopupCancle)
        txtnafithPopupCancle.text = utils.styleLinkText(activity!!.resources.getString(R.string.no))
        val popup = builder.create()
        // Either branch makes the popup fill the screen width and wrap its content height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(popup.window)?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            if (popup.window != null) {
                popup.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        yesLayout.setOnClickListener {
            // At least one VIN must be checked; otherwise a toast appears, the list gets focus and
            // the popup stays open so the user can pick.
            if (!vinAdapter!!.hasSelection()) {
                utils.showToast(activity!!.resources.getString(R.string.cargo_cars_header))
                vinListView!!.requestFocus()
                return@setOnClickListener
            }
            berthOperation!!.selectedVins = vinAdapter!!.getSelectedVins()
            // The date is formatted with the device's default locale, whose digits can differ, so
            // the string goes through convertArabicDigits before it is stored on the operation.
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val calendar = Calendar.getInstance()
            val dateObj = dateFormat.format(calendar.time)
            berthOperation!!.date = utils.convertArabicDigits(dateObj)
            /**
             * Check for synchronized mode
             */
            val userInfo = AppUtils.getObject(
                PreferenceManager.getDefaultSharedPreferences(
                    activity
                ), AppConfig.getInstance().keyUserInfo, UserInfo::class.java
            ) as UserInfo
            // Synchronized mode needs two things: the stored connection mode for this user equals
            // 1, and the app reports being online. The user id has its spaces removed first, so
            // "AB 12" is looked up as "AB12".
            syncEnabled = NafithDB.getInstance(activity).appSettingsDao.getConnectionMode(userInfo.userId.replace(" ", "")) == 1 && NafithApp.getInstance().isOnline
            // Called before dismissing the popup; the upload's own callbacks close this fragment
            // later.
            upload()
            popup.dismiss()
        }
        cancelLayout.setOnClickListener { popup.dismiss() }
        val ivPopupClose = popupView.findViewById<ImageView>(R.id.popupClose)
        ivPopupClose.setOnClickListener { popup.dismiss() }
        popup.show()
    }

    private fun upload() {
        var syncUploader = SyncUploader(activity)
        // Every outcome is reported through this callback object, so whatever the user sees after
        // confirming comes from the overrides below.
        syncUploader.dispatchUpload(false, AppConfig.getInstance().keyCargoWeight, berthOperation, syncEnabled, object : BerthOperationCallback {
            override fun onDetailsUpdated(berthOperation: BerthOperation, responseMsg: String) {
                driverNameView!!.text = berthOperation.driverName
            }

            override fun onReferenceUpdated(berthOperation: BerthOperation, responseMsg: String) {
                // Replaces the title with the bare tn value, without the caption prefix that
                // onCreateView adds.
                popupTitle!!.text = berthOperation.tn
            }

            override fun onItemsUpdated(berthOperation: BerthOperation, responseMsg: String) {}

            // onUploadFailed and onComplete do the same thing: notify the optional listeners, report the
            // stored list position, show the message, then close this dialog.
            override fun onUploadFailed(msg: String) {
                if (actionListener != null) {
                    actionListener!!.onActionCompleted()
                }
                if (syncListener != null) {
                    syncListener!!.onResult(position)
                }
                messageHelper!!.showToast(msg)
                dismiss()
            }

            // Defers to the interface's default handling; it neither closes the dialog nor
            // notifies the listeners.
            override fun onRecordError(message: String, reason: String, berthOperation: BerthOperation) {
                super.onRecordError(message, reason, berthOperation)
            }

            // Errors reported here leave the dialog open and notify no listener.
            override fun onError(msg: String, reason: String) {}
            override fun onComplete(msg: String) {
                if (actionListener != null) {
                    actionListener!!.onActionCompleted()
                }
                if (syncListener != null) {
                    syncListener!!.onResult(position)
                }
                messageHelper!!.showToast(msg)
                dismiss()
            }

            override fun showProgress() {
                if (loadingDialog != null) {
                    loadingDialog!!.show()
                }
            }

            override fun hideProgress() {
                if (loadingDialog != null) {
                    // Dismisses only when the dialog is showing, so a hide without a matching show
                    // does nothing.
                    if (loadingDialog!!.isShowing) {
                        loadingDialog!!.dismiss()
                    }
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Removes the title bar and widens the window to full width with wrapped height.
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setCancelable(true)
            val params = WindowManager.LayoutParams()
            if (dialog!!.window != null) {
                params.copyFrom(dialog!!.window!!.attributes)
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog!!.window!!.attributes = params
            }
            super.onActivityCreated(savedInstanceState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            // The host must be a LaunchActivity, or this cast throws.
            activity = getActivity() as LaunchActivity?
            messageHelper = NafithUtils(activity!!)
            loadingDialog = LoadingDialog(activity)
        }
        if (arguments != null) {
            // A missing or differently typed "param1" leaves berthOperation null or fails the
            // cast, and onCreateView then throws on its !! dereference.
            berthOperation = arguments!!.getSerializable("param1") as BerthOperation
        }
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_cargo_cars, container, false)
        // Captions come from a map kept in default shared preferences. A key that is missing gives
        // null, which leaves the matching TextView empty.
        val captions = AppUtils.getObject(
            PreferenceManager.getDefaultSharedPreferences(
                activity
            ), AppConfig.getInstance().keyCaptionsMap, java.util.HashMap::class.java
        ) as HashMap<*, String>
        vinListView = view.findViewById(R.id.lv_vins)
        val ivPopupClose = view.findViewById<ImageView>(R.id.popupClose)
        ivPopupClose.setOnClickListener { dialog!!.dismiss() }
        val tvCargoDiscription = view.findViewById<TextView>(R.id.tvCargoDiscription)
        tvCargoDiscription.text = berthOperation!!.cargoDescription
        val tvCargoTitle = view.findViewById<TextView>(R.id.CargoDiscriptionTitle)
        tvCargoTitle.text = captions[AppConfig.getInstance().keyCargoDescriptionTitle]
        view.findViewById<View>(R.id.btn_upload).setOnClickListener(this)
        popupTitle = view.findViewById(R.id.nafithPopupTitle)
        // Combines the TN caption and the operation's tn through the double_dots string resource.
        popupTitle!!.text = activity!!.resources.getString(
            R.string.double_dots, captions[AppConfig.getInstance().keyTn],
            berthOperation!!.tn
        )
        driverNameView = view.findViewById(R.id.tv_drvrName)
        driverNameView!!.setText(berthOperation!!.driverName)
        val pnView = view.findViewById<TextView>(R.id.tv_pn)
        pnView.setText(berthOperation!!.pn)
        val permitType = view.findViewById<TextView>(R.id.tvCargoType)
        // The permit type caption is looked up by the operation's screen type in upper case, so a
        // screen type of "import" uses the key "IMPORT".
        permitType.text = captions[berthOperation!!.screenType.uppercase(Locale.getDefault())]
        val pnCaptionView = view.findViewById<TextView>(R.id.tv_pn_title)
        pnCaptionView.text = captions[AppConfig.getInstance().keyPn]

        val pnStatus = view.findViewById<TextView>(R.id.pnStatus)
        // Only APPROVED and ONROAD set a status caption; any other status code leaves whatever
        // text the layout defines.
        when (berthOperation!!.statusCode.uppercase(Locale.getDefault())) {
            "APPROVED" -> pnStatus.text =
                captions["PERMIT_STATUS_APPROVED"]
           "ONROAD" -> pnStatus.text =
                captions["PERMIT_STATUS_ONROAD"]
        }
        val crnTitle = view.findViewById<TextView>(R.id.crnTitle)
        crnTitle.text = captions[AppConfig.getInstance().keyCrnTitle]
        val crn = view.findViewById<TextView>(R.id.crn)
        crn.text = berthOperation!!.crn.toString()

        // The adapter is attached first and then given the operation's VINs; it starts with an
        // empty list, so the list is never null while being attached.
        vinAdapter = VinAdapter(activity!!)
        vinListView!!.adapter = vinAdapter
        vinAdapter!!.setVins(berthOperation!!.vins)
        val tvVinListTitle = view.findViewById<TextView>(R.id.header)
        tvVinListTitle.text = captions[AppConfig.getInstance().keyChooseVin]
        return view
    }

    /**
     * The position is stored so that the upload callbacks can report it back through
     * onResult.
     */
    fun setSyncListener(actionListener: ActionHandler, position: Int) {
        this.syncListener = actionListener
        this.position = position
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    /**
     * Keeps the VIN strings and a separate list of checked VINs. Check state is tracked by VIN
     * value, not by row position, so repeated VIN strings share a single checked state.
     */
    private inner class VinAdapter(context: Context) : BaseAdapter() {
        private val context: Context
        private var vins: List<String>? = ArrayList()
        private val selectedVins: MutableList<String> = ArrayList()
        override fun getCount(): Int {
            return vins!!.size
        }

        override fun getItem(i: Int): String {
            return vins!![i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Inflates a new row on each call and rebuilds its checkbox from selectedVins, so the
         * checked state does not depend on row reuse.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view =
                LayoutInflater.from(context).inflate(R.layout.row_car_vin_layout, parent, false)
            val tvVin = view.findViewById<CheckBox>(R.id.tv_vin)
            tvVin.text = getItem(position)
            // The initial check state is set before the listener is attached, so filling the row
            // does not add or remove a selection.
            tvVin.isChecked = selectedVins.contains(getItem(position))
            tvVin.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    // Each check adds the VIN once; because the row is rebuilt from selectedVins,
                    // an already checked box cannot be checked again without first being
                    // unchecked.
                    selectedVins.add(getItem(position))
                    notifyDataSetChanged()
                } else {
                    selectedVins.remove(getItem(position))
                    notifyDataSetChanged()
                }
            }
            return view
        }

        fun setVins(visList: List<String>) {
            this.vins = visList
        }

        /**
         * Returns the adapter's own selection list; the confirm handler stores it on the
         * operation.
         */
        fun getSelectedVins(): List<String> {
            return selectedVins
        }

        /**
         * The confirm handler relies on this to block uploads that have no VIN selected.
         */
        fun hasSelection(): Boolean {
            return selectedVins.size > 0
        }

        init {
            this.context = context
        }
    }
}
