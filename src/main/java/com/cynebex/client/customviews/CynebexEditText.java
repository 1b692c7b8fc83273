/*
 * EditText whose constructors each finish the superclass setup and then swap in a typeface read
 * from the app's assets, so this font wins over any typeface from layout attributes.
 */
package com.cynebex.client.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class CynebexEditText extends EditText {

    public CynebexEditText(Context context) {
        super(context);
        applyCustomFont();
    }

    public CynebexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public CynebexEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    /**
     * Loads the same asset font as CynebexButton but uses the one-argument setTypeface, so no style
     * is passed.
     */
    private void applyCustomFont() {
        // Loaded per instance. Unlike CynebexTextView, there is no isInEditMode check, so the
        // asset is also read when the layout editor renders this view.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Bahij_Janna-Regular.ttf");
        this.setTypeface(typeface);
    }

}
