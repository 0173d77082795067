/*
 * Keeps the last stroke colour and width and reapplies both whenever either changes, because
 * GradientDrawable.setStroke takes them together.
 */
package com.norbelia.total.view.round;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** The rounded background of a round view: its colour and its outline can be changed. */
public class RoundViewDelegate {
    private final View view;
    private int strokeColor;
    private int strokeWidth;

    RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        // mutate gives this view its own drawable state, so a background shared with other views
        // is not recoloured with it. Any other kind of background is replaced by a new rounded
        // one.
        if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground().mutate()).setColor(color);
        } else {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(24 * view.getResources().getDisplayMetrics().density);
            background.setColor(color);
            view.setBackground(background);
        }
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        applyStroke();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        applyStroke();
    }

    private void applyStroke() {
        // With a non-gradient background the values are only stored. Setting only a colour keeps
        // the width at 0, so no outline shows until a width is set.
        if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground().mutate()).setStroke(strokeWidth, strokeColor);
        }
    }
}
