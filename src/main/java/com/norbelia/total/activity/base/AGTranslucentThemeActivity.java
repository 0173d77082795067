/*
 * Full-screen base activity: it sets FullScreenThemeAD before base setup, keeps that theme by
 * returning None, then repeats the portrait lock and sets the status bar again with true instead
 * of the false that AGThemeActivity used.
 */
package com.norbelia.total.activity.base;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.norbelia.total.R;
import com.norbelia.total.bean.ActionBarAndStatusBar;
import com.norbelia.total.utils.StatusBarStyler;
import com.norbelia.total.utils.StatusBarUtils;

@StabilityInferred(parameters = 0)
public class AGTranslucentThemeActivity extends AGThemeActivity {
    public static final int $stable=0;

    /** None: AGBaseActivity keeps the theme set below instead of applying its default one. */
    @Override
    public ActionBarAndStatusBar getActionBarAndStatusBar() {
        return ActionBarAndStatusBar.None.INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.FullScreenThemeAD);
        // The theme must be set before this call, since AGBaseActivity and AGThemeActivity style
        // the window inside it.
        super.onCreate(savedInstanceState);
        // 设置竖屏显示
        StatusBarStyler.setPortrait(this);
        // 初始化状态栏
        StatusBarUtils.setStatusBar(this, true, R.color.color_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
