/*
 * Declares the view handle and the view-model slot of the permit field row; the subclass supplies
 * setViewModel and the binding logic.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.permit_item_field_layout (the adapter names it PermitItemBinding).
 */
public abstract class PermitItemFieldLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * Read by getViewModel and written by the subclass's setViewModel; it is null until a view model
   * is set.
   */
  @Bindable
  protected PermitViewModel mViewModel;

  protected PermitItemFieldLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setViewModel(@Nullable PermitViewModel viewModel);

  @Nullable
  public PermitViewModel getViewModel() {
    return mViewModel;
  }
}
