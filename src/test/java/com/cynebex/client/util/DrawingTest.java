/*
 * Renders two drawing helpers off-device and checks their pixels. CircleTransformation should turn
 * a solid square into a circle with transparent corners. DividerItemDecoration should reserve a
 * bottom offset under a row and paint into that strip. NATIVE graphics mode makes the bitmap pixel
 * reads reflect what was actually drawn.
 */
package com.cynebex.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {

    @Test
    public void circleCropOfASquareIsRound() {
        // The 100x100 bitmap is filled red. The sampled pixels (1,1) and (98,98) lie outside the
        // inscribed circle of radius 50 centred at (50,50), so they must come back fully
        // transparent, while the centre stays opaque red.
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        Bitmap round = new CircleTransformation().transform(square);
        assertEquals(100, round.getWidth());
        assertEquals(0, Color.alpha(round.getPixel(1, 1)));
        assertEquals(0, Color.alpha(round.getPixel(98, 98)));
        assertEquals(Color.RED, round.getPixel(50, 50));
    }

    @Test
    public void dividerReservesItsOffsetAndDrawsUnderARow() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The test relies only on this decoration yielding a nonzero bottom offset and a zero
        // right offset, and on it painting just below the row.
        DividerItemDecoration divider = new DividerItemDecoration(activity, 1, 0);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(200, 20));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        list.addItemDecoration(divider);
        // Measuring exactly 200x100 and laying out at 0,0 gives the single 20px-high row the
        // bounds 0 to 20. The pixel checks below depend on those bounds, and getItemOffsets needs
        // the laid-out child.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 100);

        Rect offsets = new Rect();
        divider.getItemOffsets(offsets, list.getChildAt(0), list, new RecyclerView.State());
        int height = offsets.bottom;
        assertNotEquals(0, height);
        assertEquals(0, offsets.right);

        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        divider.onDraw(new Canvas(bitmap), list, new RecyclerView.State());
        // Pixel (100,20) sits on the row's bottom edge, where the divider starts. The pixel at 20
        // + height + 2 lies two pixels past the reserved strip, so nothing may be painted there.
        assertNotEquals(0, Color.alpha(bitmap.getPixel(100, 20)));
        assertEquals(0, Color.alpha(bitmap.getPixel(100, 20 + height + 2)));
    }
}
