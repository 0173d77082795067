/*
 * Base activity that, after the parent's onCreate has run, applies the app theme, sets the status
 * bar color from a color resource and turns the light status bar mode off, for every subclass.
 */
package com.norbelia.total.activity.base;

import android.os.Bundle;

import com.norbelia.total.R;
import com.norbelia.total.utils.StatusBarUtils;
import com.norbelia.total.utils.ThemeUtils;

public class AGDefaultThemeActivity extends AGBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.INSTANCE.applyTheme(this);
        StatusBarUtils.INSTANCE.setStatusBarColor(this, false, R.color.j
        );

        StatusBarUtils.INSTANCE.setLightStatusBar(this,false);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
