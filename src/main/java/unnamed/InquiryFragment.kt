/*
 * Shows a permit inquiry screen: a submitted search query is passed through the utility's digit
 * conversion and then to the view model's fetchPermits, while the fragment observes the view
 * model's loading and error LiveData to show a dialog or a toast. onCreate must run before
 * onCreateView, because it sets the activity, utility and loading dialog that initViews and the
 * lazily built view model rely on. For users of type "DRVR", the trimmed ID number is submitted as
 * a query automatically.
 */
package unnamed

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynebex.client.AppConfig
import com.cynebex.client.LaunchActivity
import com.cynebex.client.R
import com.cynebex.client.customviews.LoadingDialog
import com.cynebex.client.customviews.MovableFloatingActionButton
import com.cynebex.client.util.AppUtils
import com.cynebex.client.util.NafithUtils

class InquiryFragment : Fragment(), SearchView.OnQueryTextListener {
    lateinit var rootView: View
     private lateinit var activity: LaunchActivity
     lateinit var utility: NafithUtils
     lateinit var loadingView: LoadingDialog
    private lateinit var binding: FragmentInquiryBinding
    /**
     * Built on first access with a factory given the host activity, so it must not be read before
     * onCreate has set that field.
     */
    val viewModel:  InquiryViewModel by lazy {

        ViewModelProvider(this, InquiryViewModelFactory(
            getLaunchActivity()
        ))
            .get( InquiryViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no attached activity, these lateinit fields stay unset and any later use of them
        // throws.
        if (getActivity() != null) {
            this.activity = getActivity() as LaunchActivity
            utility = NafithUtils(activity)
            loadingView = LoadingDialog(activity)

        }

    }

    /**
     * Dismisses only when showing, so a false loading value that arrives before any show does
     * nothing.
     */
    private fun hideLoading() {
        if (loadingView.isShowing) loadingView.dismiss()
    }

    private fun showLoading() {
        loadingView.show()
    }

    fun showMessage(msg: String) {
        utility.showToast(msg)
    }


    fun getLaunchActivity(): LaunchActivity {
        return activity
    }


    private fun initViews() {
        activity.setupToolbar(rootView,activity.resources.getString(R.string.permit_inquiary))
        binding.inquaryPermitsList.layoutManager = LinearLayoutManager(activity)
        rootView.findViewById<SearchView>(R.id.inquirySearch).setOnQueryTextListener(this)
        val userInfo = AppUtils.getObject(PreferenceManager.getDefaultSharedPreferences(activity),
            AppConfig.getInstance().keyUserInfo,
            UserInfo::class.java
        ) as UserInfo
        if (userInfo.userType=="DRVR") {
            // Passing true submits at once, which calls onQueryTextSubmit and starts a fetch for
            // the driver's ID.
            rootView.findViewById<SearchView>(R.id.inquirySearch).setQuery(userInfo.idNumber.trim(),true)
        }
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed; null
        // values are ignored.
        viewModel.loading.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            it?.let { loading ->
                if (loading) showLoading()
                else hideLoading()
            }
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            it?.let { errorMessage ->
                showMessage(errorMessage)
            }
        })
        rootView. findViewById<MovableFloatingActionButton>(R.id.playVoice).setOnClickListener(
            viewModel.clickListener)
        binding.viewModel = viewModel

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_inquiry, container, false)
         rootView = binding.root
        initViews()
        return rootView
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        rootView.findViewById<SearchView>(R.id.inquirySearch).clearFocus()
        // A null query stays null through run; otherwise the value from convertArabicDigits is
        // sent.
        viewModel.fetchPermits(query?.run {
            utility.convertArabicDigits(query)
        })
        // Returning true marks the submit as handled.
        return true
    }

    /**
     * Returning false leaves text changes to default handling, so nothing is fetched while typing.
     */
    override fun onQueryTextChange(newText: String?) = false


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
