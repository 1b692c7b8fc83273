/*
 * TextView that applies a typeface loaded from the app's assets, except when isInEditMode reports
 * the design-time layout editor. It keeps the constructing Context in a field for that asset
 * lookup.
 */
package com.cynebex.client.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CynebexTextView extends TextView {
    /**
     * Holds the Context passed to the constructor. applyCustomFont reads assets through it, so it
     * has to be assigned before that call, as all three constructors do.
     */
    private Context context;

    public CynebexTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (!isInEditMode()) {
            applyCustomFont();
        }
    }

    public CynebexTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (!isInEditMode()) {
            applyCustomFont();
        }
    }

    public CynebexTextView(final Context context) {
        super(context);
        this.context = context;
        if (!isInEditMode()) {
            applyCustomFont();
        }
    }

    private void applyCustomFont() {
        // This second edit-mode guard covers any caller other than the constructors, which already
        // check before calling.
        if (isInEditMode()) {
            return;
        }
        Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), "Bahij_Janna-Regular.ttf");
        this.setTypeface(typeface, Typeface.NORMAL);
    }

}
