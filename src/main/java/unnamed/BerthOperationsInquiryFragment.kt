/*
 * Shows a searchable list of berth operations passed in through fragment arguments, and lets the
 * user upload a single operation. onCreate reads the list, user, role and status from the
 * arguments and loads the captions map from shared preferences. onCreateView then builds the
 * toolbar, the search box and the RecyclerView. The adapter calls back into an OperationCallback,
 * which hands the operation to SyncUploader and passes its results to the adapter's
 * ResponseListener, while showing or hiding one shared LoadingDialog. Both search callbacks run
 * the query through utility.convertArabicDigits before handing it to the adapter's filter.
 */
package unnamed

import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.LoadingDialog
import com.cynebex.client.database.NafithDB
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.DividerItemDecoration
import com.cynebex.client.util.NafithApp
import com.cynebex.client.util.NafithUtils

class BerthOperationsInquiryFragment : Fragment(), SearchView.OnQueryTextListener {
    private var activity: LaunchActivity? = null
    private lateinit var rootView: View
    private lateinit var list: ArrayList<BerthOperation>
    private lateinit var dataList: RecyclerView
    private lateinit var svSearchPermit: SearchView
    private var roleCode: String? = null
    private var adapter: OperationListAdapter? = null
    private lateinit var utility: NafithUtils
    private lateinit var loadingView: LoadingDialog
    private lateinit var captionsMap: HashMap<*, *>
    private var userId = ""
    /**
     * Stays empty when no arguments arrive, so setupViews then falls through to choosing the title
     * by role.
     */
    private var status = ""

    val fragmentName: String
        get() = BerthOperationsInquiryFragment::class.java.simpleName

    override fun onQueryTextSubmit(s: String?): Boolean {
        adapter!!.filter.filter(s?.let { utility.convertArabicDigits(it) })
        // Returning false leaves the SearchView's own submit handling in place after filtering.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null) {
            // The cast requires the host to be a LaunchActivity, whose setupToolbar is used in
            // setupViews.
            this.activity = getActivity() as LaunchActivity
            utility = NafithUtils(activity!!)
            loadingView = LoadingDialog(activity)
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
            // The stored object is cast to an untyped HashMap and passed to the adapter unchanged.
            captionsMap = AppUtils.getObject(preferences, AppConfig.getInstance().keyCaptionsMap, HashMap::class.java) as HashMap<*, *>
            val args = arguments
            if (args != null) {
                // The "DATALIST" entry must hold an ArrayList of BerthOperation, or the cast fails
                // here.
                list = args.getSerializable("DATALIST") as ArrayList<BerthOperation>
                // The "UserID" and "status" arguments are required, because the !! throws when
                // either is absent.
                userId = args.getString("UserID")!!
                roleCode = args.getString("RoleCode")
                status = args.getString("status")!!
            }
        }

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_berth_operations_inquiry, container, false)
        setupViews()
        return rootView
    }

    private fun setupViews() {
        // The status decides the title first. For example, "FAILED" gives not_compleate, while an
        // empty status with role "GATEEX" gives gate_services. Any other role keeps
        // breath_operation.
        var toolbarText: Int = R.string.breath_operation
        when (status) {
            "COMPLETE" -> toolbarText = R.string.syncDoneTitle
            "FAILED" -> toolbarText = R.string.not_compleate
            "NOTSYNCED" -> toolbarText = R.string.not_synced
            // The role only decides the title when the status has no title of its own
            else -> if (roleCode == "GATEEX") {
                toolbarText = R.string.gate_services
            }
        }
        activity!!.setupToolbar(rootView, activity!!.resources.getString(toolbarText))

        svSearchPermit = rootView.findViewById(R.id.svSearchPermit)
        // search_src_text is the SearchView's inner text field, and the custom font from assets is
        // applied to it.
        val searchEditText = svSearchPermit.findViewById<TextView>(R.id.search_src_text)
        searchEditText.typeface = Typeface.createFromAsset(activity!!.assets, "Bahij_Janna-Regular.ttf")
        svSearchPermit.setOnQueryTextListener(this)

        dataList = rootView.findViewById(R.id.dataList)
        dataList.layoutManager = LinearLayoutManager(activity)

        // The roleCode!! requires the "RoleCode" argument. The adapter drives progress and syncing
        // through the callback object below.
        adapter = OperationListAdapter(activity!!, list, captionsMap, userId, roleCode!!, object : OperationListAdapter.OperationCallback {
            override fun showProgress() {
                loadingView.show()
            }

            override fun syncOperation(screenType: String, berthOperation: BerthOperation, listener: ResponseListener) {
                // Closes the dialog opened by showProgress. The uploader reopens it through
                // showProgress, and the isShowing check avoids dismissing a dialog that is not
                // open.
                if (loadingView.isShowing()) {
                    loadingView.dismiss()
                }
                // Online mode needs both the user's stored connection mode to equal 1 and the app
                // to report being online. For example, mode 1 while offline gives false.
                val isOnlineMode = NafithDB.getInstance(activity).getAppSettingsDao().getConnectionMode(userId) == 1 && NafithApp.getInstance().isOnline
                val uploader = SyncUploader(activity)
                // The operation's own operationType selects the upload path, and the callback
                // reports each stage.
                uploader.dispatchUpload(true, berthOperation.operationType, berthOperation, isOnlineMode, object : BerthOperationCallback {
                    override fun showProgress() {
                        loadingView.show()
                    }

                    override fun hideProgress() {
                        if (loadingView.isShowing()) {
                            loadingView.dismiss()
                        }
                    }

                    // The reference, details and items updates all forward the server message to
                    // the adapter's listener unchanged.
                    override fun onReferenceUpdated(berthOperation: BerthOperation, responseMsg: String) {
                        listener.onResponse(responseMsg)
                    }

                    override fun onDetailsUpdated(berthOperation: BerthOperation, responseMsg: String) {
                        listener.onResponse(responseMsg)
                    }

                    override fun onItemsUpdated(berthOperation: BerthOperation, responseMsg: String) {
                        listener.onResponse(responseMsg)
                    }

                    override fun onComplete(msg: String) {
                        if (loadingView.isShowing()) {
                            loadingView.dismiss()
                        }

                        // Only a completed upload calls onComplete. onUploadFailed shows its
                        // message without notifying the listener.
                        listener.onComplete()
                        utility.showToast(msg)
                    }

                    // A failure only closes the dialog and shows a toast. The adapter's listener
                    // is left untouched.
                    override fun onUploadFailed(msg: String) {
                        if (loadingView.isShowing()) {
                            loadingView.dismiss()
                        }

                        utility.showToast(msg)
                    }

                    override fun onError(status: String, message: String) {
                        // Only the status string is passed on to the listener, and the message is
                        // not used.
                        listener.onResponse(status)
                    }
                })
            }
        })
        dataList.addItemDecoration(
                DividerItemDecoration(
                        activity,
                        LinearLayoutManager.VERTICAL,
                        36
                )
        )
        dataList.adapter = adapter
        // Each item is passed to ListItemHelper.prepare after the adapter has been attached.
        for (i in list.indices) {
            ListItemHelper.prepare(list[i])
        }
    }

    override fun onQueryTextChange(s: String?): Boolean {
        // Filters on every keystroke, in the same way as a submit, so the list tracks the typed
        // text.
        adapter!!.filter.filter(s?.let { utility.convertArabicDigits(it) })
        return false
    }
}
