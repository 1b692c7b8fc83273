/*
 * Button that draws its text in a font loaded from the app's assets. Each of the three
 * constructors runs the superclass setup first and then applies the font, so the asset font
 * replaces any typeface the layout attributes set.
 */
package com.cynebex.client.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class CynebexButton extends Button {

    public CynebexButton(Context context) {
        super(context);
        applyCustomFont();
    }

    public CynebexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public CynebexButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    /**
     * A new Typeface is built from the asset on every call, so each button instance reads the font
     * file again.
     */
    private void applyCustomFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Bahij_Janna-Regular.ttf");
        this.setTypeface(typeface, Typeface.NORMAL);
    }

}
