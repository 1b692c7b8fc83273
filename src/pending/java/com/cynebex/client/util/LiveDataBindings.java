package com.cynebex.client.util;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.o;
import androidx.lifecycle.p;
import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.LaunchActivity;

import unnamed.ViewUtils;
import unnamed.tr0;

public final class LiveDataBindings {
    /**
     * Observes the given data and applies each value as the visibility of a View.
     */
    public static final void bindVisibility(final View view, o<Integer> liveData) {
        tr0.b(view, "view");
        // Observation is tied to the hosting LaunchActivity. If the view is not inside one, or the
        // data is null, nothing is bound and the view keeps its current visibility.
        LaunchActivity activity = ViewUtils.getLaunchActivity(view);
        if (activity != null && liveData != null) {
            liveData.a(activity, new p<Integer>() {
                @Override
                public final void c(Integer value) {
                    // A null value falls back to 0, which is View.VISIBLE.
                    view.setVisibility(value != null ? value.intValue() : 0);
                }
            });
        }
    }

    /**
     * Sets the adapter of a RecyclerView.
     */
    public static final void bindAdapter(RecyclerView view, RecyclerView.g<?> adapter) {
        tr0.b(view, "view");
        tr0.b(adapter, "adapter");
        view.setAdapter(adapter);
    }

    /**
     * Observes the given data and applies each value as the text of a TextView.
     */
    public static final void bindText(final TextView view, o<String> liveData) {
        tr0.b(view, "view");
        LaunchActivity activity = ViewUtils.getLaunchActivity(view);
        if (activity != null && liveData != null) {
            liveData.a(activity, new p<String>() {
                @Override
                public final void c(String value) {
                    // Null shows as empty text rather than leaving the previous text in place.
                    view.setText(value == null ? "" : value);
                }
            });
        }
    }
}
