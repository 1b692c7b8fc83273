/*
 * Floating action button that the user can drag inside its parent and still tap. It registers
 * itself as its own touch listener. ACTION_DOWN records the finger position and the offset from
 * view to finger. ACTION_MOVE repositions the view by that offset, clamped to the parent's size.
 * ACTION_UP treats a small total movement as a click and a larger one as a finished drag.
 */
package com.cynebex.client.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    /**
     * Screen (raw) coordinates of the last ACTION_DOWN and the view-to-finger offset. They are
     * written on DOWN and read by MOVE and UP of the same gesture.
     */
    private float downRawX, downRawY, offsetX, offsetY;

    public MovableFloatingActionButton(Context context) {
        super(context);
        setupTouchListener();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTouchListener();
    }

    private void setupTouchListener() {
        setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int action = motionEvent.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = motionEvent.getRawX();
            downRawY = motionEvent.getRawY();
            // The offset keeps the grab point fixed under the finger. A view at x=100 touched at
            // raw x=140 gives offsetX=-40, so a later raw x of 200 places the view at 160.
            offsetX = view.getX() - downRawX;
            offsetY = view.getY() - downRawY;
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            final int viewWidth = view.getWidth();
            final int viewHeight = view.getHeight();

            // The parent's size bounds the movement, so the button can only be dragged within the
            // area of its direct parent.
            final View viewParent = (View) view.getParent();
            final int parentWidth = viewParent.getWidth();
            final int parentHeight = viewParent.getHeight();

            float newX = motionEvent.getRawX() + offsetX;
            newX = Math.max(0, newX); // Don't allow the FAB past the left hand side of the parent
            newX = Math.min(parentWidth - viewWidth, newX); // Don't allow the FAB past the right hand side of the parent

            float newY = motionEvent.getRawY() + offsetY;
            newY = Math.max(0, newY); // Don't allow the FAB past the top of the parent
            newY = Math.min(parentHeight - viewHeight, newY); // Don't allow the FAB past the bottom of the parent

            // A zero-duration animation sets the x and y properties at once, moving the view
            // without changing its layout params.
            view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start();
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            float upRawX = motionEvent.getRawX();
            float upRawY = motionEvent.getRawY();

            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;

            // Both raw deltas under 10 pixels count as a tap, so slight finger jitter still fires
            // performClick. A larger move consumes the event without a click.
            if (Math.abs(upDX) < 10 && Math.abs(upDY) < 10) { // This is a click
                return performClick();
            } else { // This is a drag
                return true;
            }
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }
}
