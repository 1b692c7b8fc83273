package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cynebex.client.LaunchActivity

/**
 * Makes the permit inquiry's view model for the given activity and hands it the server's API.
 */
class InquiryViewModelFactory(private val activity: LaunchActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = InquiryViewModel(activity)
        viewModel.apiService = ApiHelper.getInstance().service
        return viewModel as T
    }
}
