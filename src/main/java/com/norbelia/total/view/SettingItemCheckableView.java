/*
 * A plain text row: setOnItemClickListener only forwards to setOnClickListener, and the view keeps
 * no checked state.
 */
package com.norbelia.total.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/** One tappable row of a settings page (its title is the view's text). */
public class SettingItemCheckableView extends AppCompatTextView {
    public SettingItemCheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any click listener that was set before.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
