/*
 * Binding helpers that connect views to LiveData or to an adapter. Observers are registered with
 * the view's LaunchActivity as lifecycle owner, so updates stop when that activity is destroyed.
 * If the view has no LaunchActivity or the data is null, nothing is bound and the view keeps its
 * current state.
 */
package com.cynebex.client.util;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.LaunchActivity;

import unnamed.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataBindings {
    /**
     * Observes the given data and applies each value as the visibility of a View.
     */
    public static final void bindVisibility(final View view, MutableLiveData<Integer> liveData) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // A null result here skips the binding.
        LaunchActivity activity = ViewUtils.getLaunchActivity(view);
        if (activity != null && liveData != null) {
            liveData.observe(activity, new Observer<Integer>() {
                @Override
                public final void onChanged(Integer value) {
                    // A null value shows the view as VISIBLE rather than leaving its state.
                    view.setVisibility(value != null ? value.intValue() : View.VISIBLE);
                }
            });
        }
    }

    /**
     * Sets the adapter of a RecyclerView.
     */
    public static final void bindAdapter(RecyclerView view, RecyclerView.Adapter<?> adapter) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        view.setAdapter(adapter);
    }

    /**
     * Observes the given data and applies each value as the text of a TextView.
     */
    public static final void bindText(final TextView view, MutableLiveData<String> liveData) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        LaunchActivity activity = ViewUtils.getLaunchActivity(view);
        if (activity != null && liveData != null) {
            liveData.observe(activity, new Observer<String>() {
                @Override
                public final void onChanged(String value) {
                    // Null is shown as empty text.
                    view.setText(value == null ? "" : value);
                }
            });
        }
    }
}
