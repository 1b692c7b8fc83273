/*
 * Binds the inquiry screen to an InquiryViewModel. Setting the view model or invalidating sets a
 * dirty bit under the object's lock and requests a rebind. Later, executeBindings takes and clears
 * those bits. When either bit is set, it reads the view model's two visibility LiveData and its
 * adapter and hands them to LiveDataBindings. No observable field is watched, so these two
 * triggers are the only causes of a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cynebex.client.BR;
import com.cynebex.client.R;
import com.cynebex.client.util.LiveDataBindings;

/**
 * Binding of fragment_inquiry: viewModel's statusVisibility and permitVisibility
 * drive the two notices and its adapter fills the list, through LiveDataBindings.
 */
public class FragmentInquiryBindingImpl extends FragmentInquiryBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and put in slots 4 to 6 of the bindings
        // array; slots 0 to 3 hold the root and the three bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inquiryToolbar, 4);
        sViewsWithIds.put(R.id.inquirySearch, 5);
        sViewsWithIds.put(R.id.playVoice, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentInquiryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 7-slot array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentInquiryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (View) bindings[4]
            , (com.cynebex.client.customviews.MovableFloatingActionButton) bindings[6]
            );
        // These tags only served to find the bound views during mapBindings, so they are cleared.
        this.inquaryPermitsList.setTag(null);
        this.inquiryNotice.setTag(null);
        this.inquiryStatus.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only the invalidate bit, so the first executeBindings reads whatever view model has
        // been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, but either bit alone triggers the full rebind,
                // so a pending viewModel bit dropped here loses nothing.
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
        // Only BR.viewModel is handled; any other id returns false so the caller knows the
        // variable was not taken.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // An object of another type throws ClassCastException here.
            setViewModel((InquiryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable InquiryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding registers no observable fields (count 0 in the
        // constructor).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setViewModel that arrives
            // during binding sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelStatusVisibility = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPermitVisibility = null;
        PermitListAdapter viewModelAdapter = null;
        InquiryViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no view model, all three locals stay null and nulls are passed on to
                // LiveDataBindings.
                if (viewModel != null) {
                    // read viewModel.statusVisibility
                    viewModelStatusVisibility = viewModel.getStatusVisibility();
                    // read viewModel.permitVisibility
                    viewModelPermitVisibility = viewModel.getPermitVisibility();
                    // read viewModel.getAdapter()
                    viewModelAdapter = viewModel.getAdapter();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            LiveDataBindings.bindVisibility(this.inquiryStatus, viewModelStatusVisibility);
            LiveDataBindings.bindVisibility(this.inquiryNotice, viewModelPermitVisibility);
            LiveDataBindings.bindAdapter(this.inquaryPermitsList, viewModelAdapter);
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
