package com.norbelia.total.activity.base;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.norbelia.total.R;
import com.norbelia.total.utils.StatusBarUtil;

@StabilityInferred(parameters = 0)
public class AGToolbarThemeActivity extends AGThemeActivity {

    public static final int $stable = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate. Once the window is built, a later theme
        // change is not applied to it.
        setTheme(R.style.AGNoBarTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs in onStart, after subclasses have set their content in onCreate, so the root
        // view exists. It runs again on every start.
        StatusBarUtil.INSTANCE.setRootViewFitsSystemWindows(this);
    }
}
