/*
 * Toolbar-style base activity: it applies AGNoBarTheme before any base setup, opts out of
 * AGBaseActivity's bar configuration, and on each start makes the root view fit system windows.
 */
package com.norbelia.total.activity.base;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.norbelia.total.R;
import com.norbelia.total.bean.ActionBarAndStatusBar;
import com.norbelia.total.utils.StatusBarUtils;

@StabilityInferred(parameters = 0)
public class AGToolbarThemeActivity extends AGThemeActivity {

    public static final int $stable = 0;
    
    /** None: AGBaseActivity keeps the theme set below instead of applying its default one. */
    @Override
    public ActionBarAndStatusBar getActionBarAndStatusBar() {
        return ActionBarAndStatusBar.None.INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate, because the base classes style the window
        // during that call and would otherwise work on the default theme.
        setTheme(R.style.AGNoBarTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart, not onCreate, so it runs after the subclass's own onCreate and again on
        // every restart.
        StatusBarUtils.setRootViewFitsSystemWindows(this);
    }
}
