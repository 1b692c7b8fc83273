/*
 * Text span that draws and measures its text with an asset font loaded once in the constructor,
 * while keeping any bold or italic the surrounding paint asked for. updateDrawState and
 * updateMeasureState both go through the same style helper, so measuring and drawing use identical
 * metrics.
 */
package com.cynebex.client.customviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class CynebexTypefaceSpan extends TypefaceSpan {

    private Typeface typeface;
    private Context context;
    public CynebexTypefaceSpan(Context context) {
        super("");
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "Bahij_Janna-Regular.ttf");
    }

    // Fakes bold or italic when the new typeface lacks a style the paint's old typeface had.
    private void applyTypefaceStyle(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        oldStyle = old==null ? 0 : old.getStyle();
        // These are the style bits the old paint had but the new font lacks. For example, an old
        // BOLD_ITALIC (3) against a NORMAL (0) font gives 3 & ~0 = 3, so both fake bold and the
        // -0.25 skew are applied.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD)!=0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC)!=0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypefaceStyle(ds, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypefaceStyle(paint, this.typeface);
    }
}
