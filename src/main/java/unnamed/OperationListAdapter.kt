/*
 * Shows a list of berth operations in a RecyclerView, with one row layout per sync status, and
 * lets the user filter the rows by PN or TN text. Every row reads from operationsFiltered, which
 * starts as the same list as operations and is replaced each time the filter publishes; the
 * captions map supplies the label texts. Buttons on a row open a dialog fragment chosen first by
 * role code and then by screen type, start a sync through the OperationCallback, show permit
 * details, or delete a failed row. Each opened screen is given this adapter and a row position,
 * and onResult rebinds just that row.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.NafithApp
import com.cynebex.client.util.NafithUtils

/**
 * activity hosts every dialog and supplies resources and the fragment manager. captions maps
 * caption keys and status names to display texts. userId and roleCode go to every screen that is
 * opened, and roleCode also changes row labels and dialog content. userId is a var because
 * confirming a delete reloads it from preferences.
 */
class OperationListAdapter(val activity: LaunchActivity, val operations: ArrayList<BerthOperation>, val captions: HashMap<*, *>, var userId: String, val roleCode: String, val callback: OperationCallback) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, ActionHandler {

    /**
     * Every row lookup goes through this list and never through operations directly. Until a
     * filter publishes, both names point to one list object, so a change made through either name
     * is seen by both.
     */
    var operationsFiltered: ArrayList<BerthOperation> = operations

    /**
     * The match on syncStatus is exact and case-sensitive. For example, "onroad" falls to 0 and
     * shows the complete layout, while showPermitInformation uppercases the status and would show
     * the on-road caption for the same value.
     */
    override fun getItemViewType(position: Int): Int {
        val operation = operationsFiltered[position]
        // These numbers must match the cases in onCreateViewHolder and onBindViewHolder. Any other
        // status code maps to 0, which is inflated and bound as the complete layout.
        return when (operation.syncStatus) {
            "ONROAD" -> 1
            "NOTSYNCED" -> 2
            "COMPLETE" -> 3
            "FAILED" -> 4
            else -> 0
        }
    }

    /**
     * Each call returns a new Filter over this adapter. performFiltering builds the result from
     * the query text, and publishResults applies it.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * The scan runs over operations, not operationsFiltered, so each new query starts from
             * the full list instead of narrowing the previous result.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // Empty text gives back the full list itself. Otherwise a new list is built that
                // keeps the original order. This runs on a worker thread, so only publishResults
                // swaps the list that the UI thread reads.
                val filtered = if (charString.isEmpty()) {
                    operations
                } else {
                    val filteredList = ArrayList<BerthOperation>()
                    for (row in operations) {
                        // PN matching ignores case because both sides are lowercased, but TN
                        // matching is case-sensitive. For example, the query "ab" keeps a row
                        // whose PN is "XAB1", but it keeps a row by TN only if the TN holds "ab"
                        // in exactly that case.
                        if (row.getPn().lowercase().contains(charString.lowercase()) || row.getTn().contains(charSequence)) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Casts back to the list that performFiltering placed in values, then redraws
                // every row because positions no longer line up with the previous list.
                operationsFiltered = filterResults.values as ArrayList<BerthOperation>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return operationsFiltered.size
    }

    /**
     * View types 0 and 3 both get a CompleteViewHolder, which is what lets onBindViewHolder cast
     * either one to that holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return when (viewType) {
            1 -> OnRoadViewHolder(inflater.inflate(R.layout.breath_on_road_item, parent, false))
            2 -> NotSyncedViewHolder(inflater.inflate(R.layout.breath_not_synced_item, parent, false))
            3 -> CompleteViewHolder(inflater.inflate(R.layout.breath_complete_item, parent, false))
            4 -> FailedViewHolder(inflater.inflate(R.layout.breath_failed_item, parent, false))
            else -> CompleteViewHolder(inflater.inflate(R.layout.breath_complete_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on onCreateViewHolder having built a holder for the same view type.
        // Only the complete holder's bind takes no position, because it has no button that opens a
        // screen or starts a sync.
        if (getItemViewType(position) == 1) {
            (holder as OnRoadViewHolder).bind(operationsFiltered[position], position)
        } else if (getItemViewType(position) == 2) {
            (holder as NotSyncedViewHolder).bind(operationsFiltered[position], position)
        } else if (getItemViewType(position) == 3 || getItemViewType(position) == 0) {
            (holder as CompleteViewHolder).bind(operationsFiltered[position])
        } else if (getItemViewType(position) == 4) {
            (holder as FailedViewHolder).bind(operationsFiltered[position], position)
        }
    }

    /**
     * This is the ActionHandler entry point. The screens opened by openScreenFor are handed this
     * adapter and a row position, and a call here redraws only that row, so a changed status can
     * pick a new layout.
     */
    override fun onResult(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Shows nothing and returns in two cases. The first is when a fragment with the chosen tag is
     * already in the fragment manager. The second is when roleCode is none of the three fixed
     * roles and screenType matches no AppConfig key.
     */
    private fun openScreenFor(berthOperation: BerthOperation, position: Int) {
        val screenType = berthOperation.screenType
        var isOnline = false
        // isOnline stays false when getConnectionMode returns exactly 1, so the screen opens as offline
        // whatever the connection. Any other count falls back to the app-wide connectivity flag.
        val appSettings = NafithDB.getInstance(activity).appSettingsDao.getConnectionMode(userId)
        if (appSettings != 1) {
            isOnline = NafithApp.getInstance().isOnline
        }
        // Every screen gets the same bundle: param1 is the serialized operation, param2 the online
        // flag, param3 userId, param4 roleCode, and param5 is always true.
        val args = Bundle()
        args.putSerializable("param1", berthOperation)
        args.putBoolean("param2", isOnline)
        args.putString("param3", userId)
        args.putString("param4", roleCode)
        args.putBoolean("param5", true)
        val fragmentManager = activity.supportFragmentManager
        // Role code is checked before screen type. For GATEEX, DBWRITER and LBWRITER the method
        // returns inside its branch whatever the screenType, so the screen-type chain below runs
        // only for other roles.
        when (roleCode) {
            "GATEEX" -> {
                val gateObFragment = GateObFragment()
                gateObFragment.arguments = args
                gateObFragment.setActionListener(this@OperationListAdapter, position)
                if (fragmentManager.findFragmentByTag("GateScreenFragment") != null) {
                    //If the fragment already exists, return
                    return
                }
                gateObFragment.show(fragmentManager, "GateScreenFragment")
                return
            }
            "DBWRITER" -> {
                // DBWRITER and LBWRITER take identical paths: the same fragment class, the same
                // result listener and the same LBDBWriter tag.
                val berthOperationScreenFragment = BerthOperationFragment()
                berthOperationScreenFragment.arguments = args
                berthOperationScreenFragment.setResultListener(this@OperationListAdapter, position)
                if (fragmentManager.findFragmentByTag("LBDBWriter") != null) {
                    return
                }
                berthOperationScreenFragment.show(fragmentManager, "LBDBWriter")
                return
            }
            "LBWRITER" -> {
                val berthOperationScreenFragment = BerthOperationFragment()
                berthOperationScreenFragment.arguments = args
                berthOperationScreenFragment.setResultListener(this@OperationListAdapter, position)
                if (fragmentManager.findFragmentByTag("LBDBWriter") != null) {
                    return
                }
                berthOperationScreenFragment.show(fragmentManager, "LBDBWriter")
                return
            }
        }
        // The first matching AppConfig key wins. keyRefrigeratedCargo and keyCargoLcl both lead to
        // CargoLclFragment under the CargoLCLFragment tag, so while one is open a tap on the other
        // kind is ignored.
        if (screenType == AppConfig.getInstance().keyLoading) {
            val loadingFragment = CargoLoadingFragment()
            loadingFragment.setOnResultListener(this@OperationListAdapter, position)
            loadingFragment.arguments = args
            if (fragmentManager.findFragmentByTag("CargoLoadingFragment") != null) {
                return
            }
            loadingFragment.show(fragmentManager, "CargoLoadingFragment")
        } else if (screenType == AppConfig.getInstance().keyDischarge) {
            val dischargeFragment = DischargeFragment()
            dischargeFragment.setActionHandler(this@OperationListAdapter, position)
            dischargeFragment.arguments = args
            if (fragmentManager.findFragmentByTag("DisChargeFragment") != null) {
                return
            }
            dischargeFragment.show(fragmentManager, "DisChargeFragment")
        } else if (screenType == AppConfig.getInstance().keyCars) {
            val berCargoCarsFragment = CargoCarsFragment()
            berCargoCarsFragment.arguments = args
            berCargoCarsFragment.setSyncListener(this@OperationListAdapter, position)
            if (fragmentManager.findFragmentByTag("CargoCarsFragment") != null) {
                return
            }
            berCargoCarsFragment.show(fragmentManager, "CargoCarsFragment")
        } else if (screenType == AppConfig.getInstance().keyCargoCount) {
            val berCargoCountFragment = CargoCountFragment()
            berCargoCountFragment.arguments = args
            berCargoCountFragment.setCountListener(this@OperationListAdapter, position)
            if (fragmentManager.findFragmentByTag("CargoCountFragment") != null) {
                return
            }
            berCargoCountFragment.show(fragmentManager, "CargoCountFragment")
        } else if (screenType == AppConfig.getInstance().keyRefrigeratedCargo) {
            val berCargoLCLFragment = CargoLclFragment()
            berCargoLCLFragment.arguments = args
            berCargoLCLFragment.setCargoListener(this@OperationListAdapter, position)
            if (fragmentManager.findFragmentByTag("CargoLCLFragment") != null) {
                return
            }
            berCargoLCLFragment.show(fragmentManager, "CargoLCLFragment")
        } else if (screenType == AppConfig.getInstance().keyCargoLcl) {
            val berCargoLCLFragment = CargoLclFragment()
            berCargoLCLFragment.arguments = args
            berCargoLCLFragment.setCargoListener(this@OperationListAdapter, position)
            if (fragmentManager.findFragmentByTag("CargoLCLFragment") != null) {
                return
            }
            berCargoLCLFragment.show(fragmentManager, "CargoLCLFragment")
        } else if (screenType == AppConfig.getInstance().keyCargoWeight) {
            val berCargoWeightFragment = CargoWeightFragment()
            berCargoWeightFragment.arguments = args
            berCargoWeightFragment.setRefreshListener(this@OperationListAdapter, position)
            if (fragmentManager.findFragmentByTag("CargoWeightFragment") != null) {
                return
            }
            berCargoWeightFragment.show(fragmentManager, "CargoWeightFragment")
        }
    }

    /**
     * Row for ONROAD operations. It shows TN and PN with their captions, a main button whose label
     * depends on role and screen type, and an info button.
     */
    inner class OnRoadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tnView: TextView = itemView.findViewById(R.id.bor_tn) as TextView
        private val pnView: TextView = itemView.findViewById(R.id.bor_pn) as TextView
        private val themeButton: LinearLayout = itemView.findViewById(R.id.thmeelbtn) as LinearLayout
        private val infoButton: LinearLayout = itemView.findViewById(R.id.infobtn) as LinearLayout
        private val loadText: TextView = itemView.findViewById(R.id.txtload) as TextView
        private val pnLabelView: TextView = itemView.findViewById(R.id.txtPN) as TextView
        private val tnLabelView: TextView = itemView.findViewById(R.id.txtTN) as TextView

        fun bind(berthOperation: BerthOperation, position: Int) {
            tnView.text = berthOperation.tn
            pnView.text = berthOperation.pn
            // The nullable cast lets a missing caption key leave the label empty instead of
            // failing the bind.
            pnLabelView.text = captions[AppConfig.getInstance().keyPn] as String?
            tnLabelView.text = captions[AppConfig.getInstance().keyTn] as String?

            if (roleCode == "GATEEX") {
                // The order of checks matters. A GATEEX role shows the Exit text even for a
                // discharge screen; otherwise a discharge screen shows unload, and anything else
                // shows the loading caption.
                loadText.text = activity.resources.getString(R.string.Exit)
            } else if (berthOperation.screenType == AppConfig.getInstance().keyDischarge) {
                loadText.text = activity.resources.getString(R.string.unload)
            } else {
                loadText.text = captions[AppConfig.getInstance().keyLoadingLabel] as String?
            }
            // position is fixed at bind time, and it is the index the opened screen is given for
            // onResult.
            themeButton.setOnClickListener { openScreenFor(berthOperation, position) }
            infoButton.setOnClickListener { showPermitInformation(berthOperation) }
        }
    }

    /**
     * Row for NOTSYNCED operations. Edit reopens the operation's screen, sync sends the operation
     * through the callback, and info shows permit details.
     */
    inner class NotSyncedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tnView: TextView = itemView.findViewById(R.id.bor_tn) as TextView
        private val pnView: TextView = itemView.findViewById(R.id.bor_pn) as TextView
        private val editButton: LinearLayout = itemView.findViewById(R.id.editebtn) as LinearLayout
        private val syncButton: LinearLayout = itemView.findViewById(R.id.syncbtn) as LinearLayout
        private val infoButton: LinearLayout = itemView.findViewById(R.id.infobtn) as LinearLayout
        private val editText: TextView = itemView.findViewById(R.id.txtEdit) as TextView
        private val syncText: TextView = itemView.findViewById(R.id.txtSync) as TextView
        private val pnLabelView: TextView = itemView.findViewById(R.id.txtPN) as TextView
        private val tnLabelView: TextView = itemView.findViewById(R.id.txtTN) as TextView

        fun bind(berthOperation: BerthOperation, position: Int) {
            tnView.text = berthOperation.tn
            pnView.text = berthOperation.pn
            // These casts are non-null, so keyPn, keyTn, keySync and keyEdit must all be present
            // in captions whenever such a row binds.
            pnLabelView.text = captions[AppConfig.getInstance().keyPn] as String
            tnLabelView.text = captions[AppConfig.getInstance().keyTn] as String
            syncText.text = captions[AppConfig.getInstance().keySync] as String
            editText.text = captions[AppConfig.getInstance().keyEdit] as String
            // Each bind creates a new listener that carries this row's operation and its bind-time
            // position.
            syncButton.setOnClickListener(SyncClickListener(berthOperation, position))
            infoButton.setOnClickListener { showPermitInformation(berthOperation) }
            editButton.setOnClickListener { openScreenFor(berthOperation, position) }
        }

        /**
         * Reads the signed-in user from default shared preferences rather than from the adapter's
         * userId, removes spaces from it, and checks that user's connection mode before syncing.
         */
        inner class SyncClickListener(private val berthOperation: BerthOperation, private val position: Int) : View.OnClickListener {

            override fun onClick(v: View) {
                val util = NafithUtils(activity)
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                val userInfo = util.loadPreference(sharedPreferences, AppConfig.getInstance().keyUserInfo, UserInfo::class.java)
                val appSettings = NafithDB.getInstance(activity).appSettingsDao.getConnectionMode((userInfo as UserInfo).userId.replace(" ", ""))
                // A toast refuses the sync when getConnectionMode returns -1 or the app reports no
                // connection. Any other mode, including 1, syncs while online. showProgress runs
                // before syncOperation, so progress is already displayed when the request starts.
                if (appSettings == -1 || !NafithApp.getInstance().isOnline) {
                    util.showNoInternetToast()
                } else {
                    callback.showProgress()
                    // The cast to String means screenType must be non-null for an operation synced
                    // from here.
                    callback.syncOperation(berthOperation.screenType as String, berthOperation, SyncResultCallback())
                }
            }

            /**
             * Both outcomes rebind the row at its bind-time position, so the row's new syncStatus
             * picks its layout. The message passed to onResponse is not displayed.
             */
            internal inner class SyncResultCallback : ResponseListener {
                override fun onComplete() {
                    notifyItemChanged(position)
                }

                override fun onResponse(msg: String) {
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Row for COMPLETE and unknown statuses. It shows TN, PN, their captions and an info button,
     * with no action that changes the operation.
     */
    inner class CompleteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tnView: TextView = itemView.findViewById(R.id.bor_tn) as TextView
        private val pnView: TextView = itemView.findViewById(R.id.bor_pn) as TextView
        private val pnLabelView: TextView = itemView.findViewById(R.id.txtPN) as TextView
        private val tnLabelView: TextView = itemView.findViewById(R.id.txtTN) as TextView
        private val infoButton: LinearLayout = itemView.findViewById(R.id.infobtn) as LinearLayout

        fun bind(berthOperation: BerthOperation) {
            tnView.text = berthOperation.tn
            pnView.text = berthOperation.pn
            pnLabelView.text = captions[AppConfig.getInstance().keyPn] as String
            tnLabelView.text = captions[AppConfig.getInstance().keyTn] as String
            infoButton.setOnClickListener { showPermitInformation(berthOperation) }
        }
    }

    /**
     * Row for FAILED operations. Sync reopens the operation's screen, delete asks for confirmation
     * before removing the row and its stored permit, fail reason shows the stored error, and edit
     * is hidden.
     */
    inner class FailedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tnView: TextView = itemView.findViewById(R.id.bor_tn) as TextView
        private val pnView: TextView = itemView.findViewById(R.id.bor_pn) as TextView
        private val editButton: LinearLayout = itemView.findViewById(R.id.editebtn) as LinearLayout
        private val deleteButton: LinearLayout = itemView.findViewById(R.id.deletebtn) as LinearLayout
        private val syncButton: LinearLayout = itemView.findViewById(R.id.syncbtn) as LinearLayout
        private val failReasonButton: LinearLayout = itemView.findViewById(R.id.failReason) as LinearLayout
        private val infoButton: LinearLayout = itemView.findViewById(R.id.infobtn) as LinearLayout
        private val failReasonText: TextView = itemView.findViewById(R.id.txtfailReason) as TextView
        private val editText: TextView = itemView.findViewById(R.id.txtEdit) as TextView
        private val deleteText: TextView = itemView.findViewById(R.id.txtDelete) as TextView
        private val syncText: TextView = itemView.findViewById(R.id.txtSync) as TextView
        private val pnLabelView: TextView = itemView.findViewById(R.id.txtPN) as TextView
        private val tnLabelView: TextView = itemView.findViewById(R.id.txtTN) as TextView

        fun bind(berthOperation: BerthOperation, position: Int) {

            tnView.text = berthOperation.tn
            pnView.text = berthOperation.pn
            pnLabelView.text = captions[AppConfig.getInstance().keyPn] as String?
            tnLabelView.text = captions[AppConfig.getInstance().keyTn] as String?
            deleteText.text = captions[AppConfig.getInstance().keyDelete] as String?
            syncText.text = captions[AppConfig.getInstance().keySync] as String?
            failReasonText.text = captions[AppConfig.getInstance().keyFailReason] as String?
            editText.text = captions[AppConfig.getInstance().keyEdit] as String?
            syncButton.setOnClickListener { openScreenFor(berthOperation, adapterPosition) }
            // Like the sync button above, this reads adapterPosition when tapped rather than at
            // bind time, so the index reflects any removals made since the row was bound.
            deleteButton.setOnClickListener { showDeleteDialog(berthOperation, adapterPosition) }
            editButton.visibility = View.GONE
            editButton.setOnClickListener { }
            failReasonButton.setOnClickListener {
                // A null errorMessage falls back to the general error string, so the dialog always
                // has a message to show.
                if (berthOperation.errorMessage != null) {
                    showErrorDialog(berthOperation.errorMessage as String)
                } else {
                    showErrorDialog(activity.resources.getString(R.string.general_error))
                }
            }
            infoButton.setOnClickListener { showPermitInformation(berthOperation) }
        }
    }

    /**
     * Implemented by the host. showProgress is called first, then syncOperation with the
     * operation's screen type; the ResponseListener passed in rebinds the row when it reports
     * back.
     */
    interface OperationCallback {
        fun syncOperation(screenType: String, berthOperation: BerthOperation, responseListener: ResponseListener)
        fun showProgress()
    }

    /**
     * Each DismissClickListener class only dismisses the dialog it was built with. The delete
     * dialog uses the plain and 2 versions, the error dialog uses 3 and 4, and the permit dialog
     * uses 5.
     */
    private class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    private class DismissClickListener2(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    private class DismissClickListener3(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    private class DismissClickListener4(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    private class DismissClickListener5(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Builds and shows a details dialog for one operation from the permit_information layout. It
     * is called by the info button of all four row types.
     */
    fun showPermitInformation(current: BerthOperation) {
        val permitInfoBuilder = AlertDialog.Builder(activity)
        val permitInfo = View.inflate(activity, R.layout.permit_information, null)
        permitInfoBuilder.setView(permitInfo)
        val location = permitInfo.findViewById(R.id.location) as TextView
        val locationTitle = permitInfo.findViewById(R.id.locationTitle) as TextView
        val pnTitle: TextView = permitInfo.findViewById(R.id.tv_pn_title) as TextView
        // This lookup calls toString on the result, so a missing caption key shows the word null
        // here, unlike the casts used in the row binds.
        pnTitle.text = captions[AppConfig.getInstance().keyPn].toString()
        val popupDescription = permitInfo.findViewById(R.id.descriptiontxt) as TextView
        popupDescription.text = current.cargoDescription
        val pn = permitInfo.findViewById(R.id.tv_pn) as TextView
        pn.text = current.getPn()
        val tnNumber = permitInfo.findViewById(R.id.tvTnNumber) as TextView
        tnNumber.text = current.getTn()
        val drivername = permitInfo.findViewById(R.id.tv_drvrName) as TextView
        drivername.text = current.driverName
        val pnStatusTitle = permitInfo.findViewById(R.id.pnStatusTitle) as TextView
        pnStatusTitle.text = captions[AppConfig.getInstance().keyPnStatusTitle].toString()
        val cargoType = permitInfo.findViewById(R.id.tvCargoType) as TextView
        val pnStatus = permitInfo.findViewById(R.id.pnStatus) as TextView
        val crn = permitInfo.findViewById(R.id.crn) as TextView
        crn.text = current.crn.toString()
        val crnContainer = permitInfo.findViewById(R.id.crnnn) as LinearLayout
        val crnTitle = permitInfo.findViewById(R.id.crnTitle) as TextView
        crnTitle.text = captions[AppConfig.getInstance().keyCrnTitle].toString()
        val locationContianer = permitInfo.findViewById(R.id.locationContianer) as LinearLayout
        // Only a screenType of exactly lowercase loading hides the CRN value, its title and its
        // container; every other type shows them.
        if (current.screenType == "loading") {
            crn.visibility = View.GONE
            crnTitle.visibility = View.GONE
            crnContainer.visibility = View.GONE
        }
        // GATEEX shows the location block and takes the cargo-type caption from cargoTypeCaption,
        // while other roles look the caption up by screenType. Both keys are uppercased first, so
        // a screenType of loading looks up LOADING.
        if (roleCode == "GATEEX") {
            locationContianer.visibility = View.VISIBLE
            location.visibility = View.VISIBLE
            location.text = current.location
            locationTitle.visibility = View.VISIBLE
            cargoType.text = captions[current.cargoTypeCaption.uppercase()].toString()
        } else {
            cargoType.text = captions[current.screenType.uppercase()].toString()
        }

        // syncStatus is uppercased, so lowercase values match here. APPROVED has its own caption,
        // and any status outside these five leaves pnStatus as the layout set it.
        when (current.syncStatus.uppercase()) {
            "ONROAD" -> pnStatus.text = captions["APP_STATUS_CODE_ONROAD"].toString()
            "NOTSYNCED" -> pnStatus.text = captions["APP_STATUS_CODE_NOTSYNCED"].toString()
            "COMPLETE" -> pnStatus.text = captions["APP_STATUS_CODE_COMPLETE"].toString()
            "APPROVED" -> pnStatus.text = captions["PERMIT_STATUS_APPROVED"].toString()
            "FAILED" -> pnStatus.text = captions["APP_STATUS_CODE_FAILED"].toString()
        }
        val first_identification: TextView = permitInfo.findViewById(R.id.et_first_cid) as TextView
        val second_identification: TextView = permitInfo.findViewById(R.id.et_second_cid) as TextView
        val firstCidTitle: TextView = permitInfo.findViewById(R.id.et_first_cidtitle) as TextView
        val secondCidTitle: TextView = permitInfo.findViewById(R.id.et_second_cidtitle) as TextView
        val listOfCids: List<*>? = current.cids
        // The first CID is shown with its title only when the list is non-empty and the first
        // entry is non-empty; otherwise both stay as the layout set them.
        if (listOfCids != null && listOfCids.size != 0) {
            val firstCid = listOfCids[0] as String
            if (firstCid.isNotEmpty()) {
                first_identification.text = firstCid
                first_identification.visibility = View.VISIBLE
                firstCidTitle.visibility = View.VISIBLE
            }
        }
        // With two or more entries, the second CID is shown unless it is an empty string. With one
        // entry or none, the field text becomes a dash but its visibility is not changed. For
        // example, ["A1"] shows A1 and sets the second field to -.
        if (listOfCids != null) {
            if (listOfCids.size > 1) {
                val secondCid = listOfCids[1] as String?
                if (secondCid != "") {
                    second_identification.text = secondCid
                    second_identification.visibility = View.VISIBLE
                    secondCidTitle.visibility = View.VISIBLE
                }
            } else {
                second_identification.text = "-"
            }
        }
        // The dialog is created after the view is filled in, and the close icon dismisses this
        // same dialog.
        val permitDialog = permitInfoBuilder.create()
        val closeIcon = permitInfo.findViewById(R.id.popupClose) as ImageView
        closeIcon.setOnClickListener(DismissClickListener5(permitDialog))
        permitDialog.show()
    }

    /**
     * Confirms and then performs the removal of a failed row. position is the tapped row's
     * adapterPosition.
     */
    private fun showDeleteDialog(berthOperation: BerthOperation, position: Int) {
        val util = NafithUtils(activity)
        val deleteDialogBuilder = AlertDialog.Builder(activity)
        val nafithPopup = View.inflate(activity, R.layout.nafith_popup, null)
        val relativeLayout = nafithPopup.findViewById(R.id.RLTitle) as RelativeLayout
        // The title bar is recoloured with mainColor here. showErrorDialog uses the same popup
        // layout without recolouring it.
        relativeLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.mainColor))
        deleteDialogBuilder.setView(nafithPopup)
        val title = nafithPopup.findViewById(R.id.nafithPopupTitle) as TextView
        title.text = util.styleLinkText(activity.resources.getString(R.string.delete_permit_title))
        val message = nafithPopup.findViewById(R.id.nafithPopupMessage) as TextView
        message.text = util.styleLinkText(activity.resources.getString(R.string.delete_permit))
        val confirmButton: LinearLayout = nafithPopup.findViewById(R.id.nafithPopupYes)
        val confirmText = nafithPopup.findViewById(R.id.txtnafithPopupYes) as TextView
        confirmText.text = util.styleLinkText(activity.resources.getString(R.string.delete))
        val cancelButton = nafithPopup.findViewById(R.id.nafithPopupCancle) as LinearLayout
        val cancelText = nafithPopup.findViewById(R.id.txtnafithPopupCancle) as TextView
        cancelText.text = util.styleLinkText(activity.resources.getString(R.string.cancel))
        val deleteDialog = deleteDialogBuilder.create()
        // Both branches stretch the dialog to full width with its height wrapping the content.
        // Below KITKAT, the window is sized only when it is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            deleteDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        else if (deleteDialog.window != null)
            deleteDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        confirmButton.setOnClickListener {
            // The dialog closes before the list and database changes are made.
            deleteDialog.cancel()
            // The row leaves operationsFiltered and the full list (the same object while no filter
            // text is applied), then its stored record is deleted, then notifyItemRemoved uses the
            // row's position when delete was tapped.
            operationsFiltered.remove(berthOperation)
            operations.remove(berthOperation)
            // Reloads the user from shared preferences and overwrites the adapter's userId with
            // it, spaces removed. The stored permit is deleted by PN and this id, and later
            // screens opened by openScreenFor receive this value as param3.
            val userInfo = AppUtils.getObject(PreferenceManager.getDefaultSharedPreferences(activity), AppConfig.getInstance().keyUserInfo, UserInfo::class.java) as UserInfo
            userId = userInfo.getUserId().replace(" ", "")
            NafithDB.getInstance(activity).permitDao.deleteByPnAndUserId(berthOperation.pn, userId)
            notifyItemRemoved(position)
        }

        // Cancel and the close icon only dismiss the dialog; nothing is removed unless confirm is
        // tapped.
        cancelButton.setOnClickListener(DismissClickListener(deleteDialog))
        val closeIcon = nafithPopup.findViewById(R.id.popupClose) as ImageView
        closeIcon.setOnClickListener(DismissClickListener2(deleteDialog))

        deleteDialog.show()
    }

    /**
     * Shows message in the shared popup layout as an error. The yes button's text is set but the
     * button is hidden, so the two visible controls, cancel and the close icon, only dismiss.
     */
    private fun showErrorDialog(message: String) {
        val permitInfoBuilder = AlertDialog.Builder(activity)
        val error = View.inflate(activity, R.layout.nafith_popup, null)
        permitInfoBuilder.setView(error)
        val util = NafithUtils(activity)
        val title = error.findViewById(R.id.nafithPopupTitle) as TextView
        title.text = activity.resources.getString(R.string.error)
        val popupMessage = error.findViewById(R.id.nafithPopupMessage) as TextView
        popupMessage.text = message
        val yesBtn = error.findViewById(R.id.nafithPopupYes) as LinearLayout
        val yesBtnTxt = error.findViewById(R.id.txtnafithPopupYes) as TextView
        yesBtnTxt.text = util.styleLinkText(activity.resources.getString(R.string.yes))
        yesBtn.visibility = View.GONE
        val noBtn = error.findViewById(R.id.nafithPopupCancle) as LinearLayout
        val noBtnTxt = error.findViewById(R.id.txtnafithPopupCancle) as TextView
        noBtnTxt.text = util.styleLinkText(activity.resources.getString(R.string.cancel))
        val errorDialog = permitInfoBuilder.create()

        // Same sizing as the delete dialog: full width, with height wrapping the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            errorDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        } else if (errorDialog.window != null) {
            errorDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        noBtn.setOnClickListener(DismissClickListener3(errorDialog))
        val close = error.findViewById(R.id.popupClose) as ImageView
        close.setOnClickListener(DismissClickListener4(errorDialog))
        errorDialog.show()
    }
}
