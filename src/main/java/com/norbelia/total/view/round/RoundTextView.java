/*
 * When the layout gives no background, a rounded GradientDrawable with a 24 dp corner radius and a
 * fixed colour is installed. The delegate then changes that background's colour and outline.
 */
package com.norbelia.total.view.round;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView on a rounded background (the text colour's complement is left to the layout). */
public class RoundTextView extends AppCompatTextView {
    private final RoundViewDelegate delegate;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            // This is 24 dp in pixels, for example 72 px at density 3.
            background.setCornerRadius(24 * getResources().getDisplayMetrics().density);
            background.setColor(0xFF1E88E5);
            setBackground(background);
        }
    }

    /** Sets the rounded background's colour. */
    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
