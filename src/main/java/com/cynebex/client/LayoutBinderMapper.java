/*
 * Creates the data binding object for a layout from its root view's tag. Two layouts are known.
 * getDataBinder turns the layout resource id into a local constant, checks the view's tag and
 * builds the matching binding. getLayoutId and convertBrIdToString answer reverse lookups from
 * static tables, and collectDependencies adds one dependent mapper to the result.
 */
package com.cynebex.client;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DependencyBinderMapper;
import unnamed.FragmentInquiryBindingImpl;
import unnamed.PermitItemFieldLayoutBindingImpl;

/**
 * Maps layout ids to their generated data binding classes.
 */
public class LayoutBinderMapper extends DataBinderMapper
{
    private static final int LAYOUT_FRAGMENTINQUIRY = 1;
    private static final int LAYOUT_PERMITITEMFIELDLAYOUT = 2;

    /**
     * SparseIntArray.get returns 0 for a missing key, which is why the local constants start at 1.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.fragment_inquiry,LAYOUT_FRAGMENTINQUIRY);
        layoutIds.put(R.layout.permit_item_field_layout,LAYOUT_PERMITITEMFIELDLAYOUT);
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        final int localizedLayoutId = layoutIds.get(i);
        // Zero means the layout is not handled here, and the method falls through to return null.
        if (localizedLayoutId > 0)
        {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTINQUIRY: {
                    // The tag must be exactly this string. For example, a fragment_inquiry view
                    // tagged "layout/fragment_inquiry_1" throws instead of binding.
                    if ("layout/fragment_inquiry_0".equals(tag)) {
                        return new FragmentInquiryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_inquiry is invalid. Received: " + tag);
                }
                case LAYOUT_PERMITITEMFIELDLAYOUT: {
                    if ("layout/permit_item_field_layout_0".equals(tag)) {
                        return new PermitItemFieldLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for permit_item_field_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
        // Null or empty arrays give null. Otherwise the only effect is the tag check below, and
        // the method returns null in every case.
        if (views == null || views.length == 0) {
            return null;
        }
        //Check for a merge tag
        if (layoutIds.get(i) > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DependencyBinderMapper());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unknown tags map to 0, matching the 0 returned for a null tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for an id not in InnerBrLookup, since SparseArray.get returns null for
        // missing keys.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Pairs the two BR ids, _all and viewModel, with their field names.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * The inverse of the tag check in getDataBinder: each tag maps back to its layout resource.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/fragment_inquiry_0", R.layout.fragment_inquiry);
            sKeys.put("layout/permit_item_field_layout_0", R.layout.permit_item_field_layout);
        }
    }
}
