/*
 * Groups taps on a view. Each finger lift raises a shared count and posts a 200 ms check; the
 * first check to run dispatches a single or multi tap, then cancels the other checks and resets
 * the count.
 */
package com.zennelor.videowallpaper.gesture;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class TapListener implements View.OnTouchListener {
    public interface TapCallback {
        void onSingleTap(View view);
        void onMultiTap(View view, float x, float y);
    }

    private TapCallback callback;
    private Handler handler;
    private int tapCount = 0;

    public TapListener(TapCallback callback) {
        this.callback = callback;
        // Bound to the looper of the constructing thread, which must have one.
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tapCount++;
            final float upX = event.getX();
            final float upY = event.getY();
            // Taps arriving within 200 ms are counted together before dispatching
            handler.postDelayed(() -> {
                if (tapCount == 1) {
                    callback.onSingleTap(v);
                } else if (tapCount >= 2) {
                    // These are the coordinates of the lift whose check runs first, which is the
                    // group's first tap: two taps 120 ms apart report the first tap's position.
                    float x = upX;
                    float y = upY;
                    callback.onMultiTap(v, x, y);
                }
                handler.removeCallbacksAndMessages(null);
                tapCount = 0;
            }, 200);
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
