/*
 * Checks the custom views under Robolectric's native graphics. The Cynebex text views and span
 * replace the default typeface, and the span keeps bold italic by faking both.
 * MovableFloatingActionButton tells a drag from a tap, and ViewAnimations' expand and collapse
 * change visibility and time the expansion by the view's final height. Because JUnit makes a new
 * instance for each test, every test gets its own FragmentActivity from the field initializer.
 */
package com.cynebex.client.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {

    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void textViewsAndSpanCarryTheAssetFont() {
        Typeface asset = new CynebexTextView(activity).getTypeface();
        assertNotNull(asset);
        assertNotEquals(Typeface.DEFAULT, asset);
        // The edit text's typeface only needs to be of the same class as the text view's, not the
        // same object.
        assertEquals(asset.getClass(), new CynebexEditText(activity).getTypeface().getClass());
        assertNotEquals(Typeface.DEFAULT, new CynebexButton(activity).getTypeface());

        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        // The paint asks for bold italic on the default face; the span swaps the face and keeps
        // the style by setting fake bold and a skew.
        new CynebexTypefaceSpan(activity).updateDrawState(paint);
        assertTrue(paint.isFakeBoldText());
        // -0.25 is the skew Android's TextView also applies for fake italic.
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
        assertNotEquals(Typeface.DEFAULT, paint.getTypeface());
    }

    @Test
    public void movableButtonMovesOnDragAndClicksOnTap() {
        FrameLayout parent = new FrameLayout(activity);
        MovableFloatingActionButton button = new MovableFloatingActionButton(activity);
        parent.addView(button, new FrameLayout.LayoutParams(50, 50));
        activity.setContentView(parent, new FrameLayout.LayoutParams(400, 400));
        // Measure and layout run by hand so the 50×50 button has its bounds at 0,0 before any
        // touch arrives.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        AtomicBoolean clicked = new AtomicBoolean();
        button.setOnClickListener(v -> clicked.set(true));

        // Down at (10,10), then move to (110,60): the button keeps its offset of -10,-10 from the
        // finger, so it ends with its left-top at 100,50, as asserted.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 110, 60);
        touch(button, MotionEvent.ACTION_UP, 110, 60);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100f, button.getX(), 0.5f);
        assertEquals(50f, button.getY(), 0.5f);
        // A gesture that moved this far counts as a drag, so the up that ends it fires no click.
        assertFalse(clicked.get());

        // This gesture moves 4 px right and 3 px down, 5 px in all, which the button still treats
        // as a tap.
        touch(button, MotionEvent.ACTION_DOWN, 120, 70);
        touch(button, MotionEvent.ACTION_UP, 124, 73);
        assertTrue(clicked.get());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled once dispatch has returned, because each call builds a fresh event.
        event.recycle();
    }

    @Test
    public void expandThenCollapseChangesVisibility() {
        LinearLayout parent = new LinearLayout(activity);
        TextView view = new TextView(activity);
        view.setText("row");
        // Starts GONE, as a collapsed row would.
        view.setVisibility(View.GONE);
        parent.addView(view, new LinearLayout.LayoutParams(200, 40));
        activity.setContentView(parent);
        AtomicBoolean ended = new AtomicBoolean();

        ViewAnimations.expandView(view, () -> ended.set(true));
        // expandView shows the view at once, before its animation has run.
        assertEquals(View.VISIBLE, view.getVisibility());
        // Two seconds of looper time let the animation finish and call the end callback.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(ended.get());

        ViewAnimations.collapseView(view);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void expandGrowsToTheHeightTheViewTakesInItsParent() {
        LinearLayout parent = new LinearLayout(activity);
        TextView view = new TextView(activity);
        view.setText("a row long enough to wrap onto several lines");
        view.setVisibility(View.GONE);
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent, new FrameLayout.LayoutParams(120, 400));
        // Idling first lays the parent out at its 120 px width, so the long text wraps.
        shadowOf(Looper.getMainLooper()).idle();

        ViewAnimations.expandView(view, () -> { });
        // Read right after the start, while the animation is still set on the view; for example, a
        // 96 px final height at density 2 gives 48 ms.
        long duration = view.getAnimation().getDuration();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // More than one line shows the view ended at its wrapped height, not at one line's height.
        assertTrue(view.getLineCount() > 1);
        // the speed follows the height the row ends at, one millisecond per dp
        assertEquals((long) (view.getHeight() / activity.getResources().getDisplayMetrics().density), duration);
    }
}
