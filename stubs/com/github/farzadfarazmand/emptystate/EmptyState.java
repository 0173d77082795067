// Stand-in for EmptyStateLibrary's EmptyState view (com.github.farzadfarazmand:EmptyStateLibrary,
// served by JitPack only): a layout holding the "nothing here" content, shown with an animation.
package com.github.farzadfarazmand.emptystate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public class EmptyState extends LinearLayout {
    public EmptyState(Context context) {
        this(context, null);
    }

    public EmptyState(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Makes the view visible, animating it in with the given animation and interpolator. */
    public void show(int animation, Interpolator interpolator) {
        setVisibility(View.VISIBLE);
        android.view.animation.Animation anim = AnimationUtils.loadAnimation(getContext(), animation);
        anim.setInterpolator(interpolator);
        startAnimation(anim);
    }
}
