/*
 * Binds one permit field row to a PermitViewModel. setViewModel and invalidateAll each set a dirty
 * flag and ask for a rebind. executeBindings then takes and clears the flags under the lock, reads
 * four LiveData values from the view model and passes them to LiveDataBindings for two texts and
 * two visibilities.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cynebex.client.BR;
import com.cynebex.client.util.LiveDataBindings;

/**
 * Binding of permit_item_field_layout: a field row (caption and value) shown
 * unless the row is a separator, and the separator line shown only for one, through
 * LiveDataBindings.
 */
public class PermitItemFieldLayoutBindingImpl extends PermitItemFieldLayoutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final View mboundView4;

    public PermitItemFieldLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped from the layout: 0 the root, 1 the field row, 2 the caption, 3 the
        // value TextView passed to the superclass, and 4 the separator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PermitItemFieldLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.textView.setTag(null);
        // invalidateAll comes last, so the first bind runs only after every view field has been
        // assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1, which stands for all bindings, and drops flag 0; executeBindings
                // treats either bit as a reason to rebind everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false, so the caller can
        // tell the variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((PermitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PermitViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 marks the view model as changed; it is ORed in so that a pending
            // invalidateAll flag survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the same lock the setters use, so a change that
            // arrives during binding sets a fresh flag and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelResolveVisibility = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelType = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelVisibility = null;
        PermitViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null view model the four locals stay null and are still passed to
                // LiveDataBindings.
                if (viewModel != null) {
                    // read viewModel.resolveVisibility()
                    viewModelResolveVisibility = viewModel.resolveVisibility();
                    // read viewModel.type
                    viewModelType = viewModel.getType();
                    // read viewModel.number
                    viewModelNumber = viewModel.getNumber();
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.getVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            LiveDataBindings.bindVisibility(this.mboundView1, viewModelResolveVisibility);
            // type feeds the caption TextView and number feeds the value TextView.
            LiveDataBindings.bindText(this.mboundView2, viewModelType);
            LiveDataBindings.bindText(this.textView, viewModelNumber);
            LiveDataBindings.bindVisibility(this.mboundView4, viewModelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
