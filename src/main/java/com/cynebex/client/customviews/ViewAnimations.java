/*
 * Static helpers that animate a view's height open from zero to its natural height, or closed from
 * its current height. Each sets the layout height on every frame and requests layout. The duration
 * is the height in dp used as milliseconds, so taller views take longer. expandView also reports
 * the end of the expansion through OnAnimationEndListener.
 */
package com.cynebex.client.customviews;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimations {
    public static void expandView(final View view, OnAnimationEndListener onAnim) {
        Animation animation = createExpandAnimation(view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onAnim.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    private static Animation createExpandAnimation(final View view) {
        // Measure the view a first time to get the final height: the parent's width, any height
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int measuredHeight = view.getMeasuredHeight();

        // Set the height to 0 and show the view
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);

        // Create the animation object
        Animation animation = new Animation() {
            // With a measured height of 400 px, the height is 200 px at interpolatedTime 0.5. At
            // exactly 1 it becomes WRAP_CONTENT, so later content changes can still resize the
            // expanded view.
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Set height of the view that is expanding (from 0 to measured height)
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (measuredHeight * interpolatedTime);
                // Changing the layout params alone does not re-measure the view, so each frame
                // asks for a new layout pass.
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Adjust speed of animation according to view height
        int durationMillis = (int) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density);
        animation.setDuration(durationMillis);

        //Start and return animation
        view.startAnimation(animation);
        return animation;
    }

    public static void collapseView(final View view) {
        // The animation starts from the last measured height, so the view should already have been
        // laid out. A view never measured reports 0, which gives a 0 ms duration.
        final int measuredHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // The final frame hides the view with GONE instead of setting the height to 0. The
                // layout height keeps the last value set before that frame.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = measuredHeight - (int) (measuredHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Adjust speed of animation according to view height
        int durationMillis = (int) (measuredHeight / view.getContext().getResources().getDisplayMetrics().density);
        animation.setDuration(durationMillis);

        //Start animation
        view.startAnimation(animation);
    }

    /**
     * Callback that expandView invokes from the animation's onAnimationEnd.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
