/*
 * RecyclerView decoration that draws the theme's listDivider drawable beside every visible child
 * and reserves room for it. One orientation value picks both the drawing path and the offset. With
 * 1 it draws a full-width line under each child and reserves the drawable's height below it. With
 * 0 it draws a full-height line to the right of each child and reserves its width. padding is in
 * dp and converted at each draw.
 */
package com.cynebex.client.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };


    private Drawable divider;
    private int orientation;
    private Context context;

    private int padding;

    public DividerItemDecoration(Context context, int orientation, int padding) {
        this.context = context;
        this.padding = padding;
        // The attribute is read from the context's theme, and the TypedArray is recycled once the
        // drawable has been taken.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    // 0 = horizontal, 1 = vertical
    public void setOrientation(int orientation) {
        // Any other value throws IllegalArgumentException, so onDraw and getItemOffsets only ever
        // see 0 or 1.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1)
            drawHorizontal(c, parent);
        else
            drawVertical(c, parent);

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            // The padding insets both ends of the line, so 8 dp on a 2.0-density screen shortens
            // it by 16 px at the top and at the bottom.
            divider.setBounds(left, top + dpToPx(padding), right, bottom - dpToPx(padding));
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            // Only the left end is inset here; the right edge stays at the parent's padding.
            divider.setBounds(left + dpToPx(padding), top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1)
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        else
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);

    }

    private int dpToPx(int dp) {
        Resources r = context.getResources();
        // dp times display density, rounded to whole pixels.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
