/*
 * Declares the typed handles that the inquiry screen's binding exposes: the permit list, two
 * notice texts, the search box, the toolbar and the voice button, plus the view model whose
 * LiveData drive them. A subclass finds the views, passes them through the constructor, and
 * implements setViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.customviews.MovableFloatingActionButton;

/**
 * Binding of R.layout.fragment_inquiry: one field per view with an id, and the variable
 * viewModel.
 */
public abstract class FragmentInquiryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView inquaryPermitsList;

  @NonNull
  public final TextView inquiryNotice;

  @NonNull
  public final SearchView inquirySearch;

  @NonNull
  public final TextView inquiryStatus;

  @NonNull
  public final View inquiryToolbar;

  @NonNull
  public final MovableFloatingActionButton playVoice;

  /**
   * Kept here so getViewModel can return it; the subclass's setViewModel writes it and schedules a
   * rebind.
   */
  @Bindable
  protected InquiryViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the base class tracks for this binding; each
   * view argument is stored as given.
   */
  protected FragmentInquiryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView inquaryPermitsList, TextView inquiryNotice, SearchView inquirySearch,
      TextView inquiryStatus, View inquiryToolbar, MovableFloatingActionButton playVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inquaryPermitsList = inquaryPermitsList;
    this.inquiryNotice = inquiryNotice;
    this.inquirySearch = inquirySearch;
    this.inquiryStatus = inquiryStatus;
    this.inquiryToolbar = inquiryToolbar;
    this.playVoice = playVoice;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable InquiryViewModel viewModel);

  @Nullable
  public InquiryViewModel getViewModel() {
    return mViewModel;
  }
}
