// Stand-in for EmptyStateLibrary (com.github.farzadfarazmand:EmptyStateLibrary, JitPack only): the
// "nothing here" view of a list. It holds the picture and text its layout gives it and shows itself
// with an entrance animation.
package com.github.farzadfarazmand.emptystate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public class EmptyState extends LinearLayout {
    public EmptyState(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows the view, entering with the animation resource [animation] and [interpolator]. */
    public void show(int animation, Interpolator interpolator) {
        setVisibility(VISIBLE);
        Animation enter = AnimationUtils.loadAnimation(getContext(), animation);
        enter.setInterpolator(interpolator);
        startAnimation(enter);
    }
}
