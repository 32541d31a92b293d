package cn.evranor.fruitmerchant.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * TextView that counts up from 0 to a number. Set the number with withNumber and the time with
 * setDuration, then call start(). An int number is shown as an integer, a float one with two
 * decimals.
 */
public class RiseNumberTextView extends TextView {

    private float number;
    private boolean isFloat;
    private long duration = 1000;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void withNumber(int number) {
        this.number = number;
        this.isFloat = false;
    }

    public void withNumber(float number) {
        this.number = number;
        this.isFloat = true;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Animates from 0 to the number; a running count is cancelled first. The last frame shows the
     * number itself.
     */
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        final float target = number;
        final boolean asFloat = isFloat;
        animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction() >= 1f ? target
                        : (Float) animation.getAnimatedValue();
                showNumber(value, asFloat);
            }
        });
        showNumber(0f, asFloat);
        animator.start();
    }

    private void showNumber(float value, boolean asFloat) {
        if (asFloat) {
            setText(String.format(Locale.US, "%.2f", value));
        } else {
            setText(String.valueOf(Math.round(value)));
        }
    }
}
