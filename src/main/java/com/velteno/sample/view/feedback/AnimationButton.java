/*
 * A text view that, on click, runs an alpha animation and calls its listener right after the
 * animation starts. isRunning guards start, so taps during a pulse neither restart the pulse nor
 * call the listener again. stop cancels the animator and resets full opacity.
 */
package com.velteno.sample.view.feedback;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button that pulses once clicked and tells its listener: in Auto_Finish mode the pulse ends by
 * itself after one beat, in Hand_Finish mode it runs until stop(). Clicks while it runs are ignored.
 */
public class AnimationButton extends AppCompatTextView {

    public enum Mode { Auto_Finish, Hand_Finish }

    public interface OnAnimationButtonClickListener {
        void onClick();
    }

    /**
     * Read only when a pulse starts, so setMode affects the next click, not a running pulse.
     */
    private Mode mode = Mode.Hand_Finish;
    private OnAnimationButtonClickListener listener;
    private ObjectAnimator animator;

    /**
     * Only the XML-inflation constructor exists, so the button is meant to be declared in layouts.
     */
    public AnimationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> start());
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnAnimationButtonClickListener(OnAnimationButtonClickListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        // isStarted stays true through repeats and turns false once the animator ends or is
        // cancelled.
        return animator != null && animator.isStarted();
    }

    private void start() {
        if (isRunning()) return;
        animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE, one repeat fades from 1 to 0.4 and back, ending at full alpha after 1000
        // ms. INFINITE keeps fading until stop.
        animator.setRepeatCount(mode == Mode.Auto_Finish ? 1 : ValueAnimator.INFINITE);
        animator.start();
        if (listener != null) listener.onClick();
    }

    public void stop() {
        if (animator != null) animator.cancel();
        // A cancelled animator leaves alpha wherever it stopped, such as 0.7, so full opacity is
        // restored by hand.
        setAlpha(1f);
    }
}
