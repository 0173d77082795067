/*
 * Base activity that, after AGBaseActivity's onCreate, locks the screen to portrait and calls the
 * status-bar helpers with color_main and false flags. Subclasses that call setTheme before
 * super.onCreate get this styling on their themed window.
 */
package com.norbelia.total.activity.base;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.norbelia.total.R;
import com.norbelia.total.utils.StatusBarStyler;
import com.norbelia.total.utils.StatusBarUtils;

@StabilityInferred(parameters = 0)
public class AGThemeActivity extends AGBaseActivity {
    public static final int $stable = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the window has to exist before the portrait and status-bar
        // helpers act on it.
        super.onCreate(savedInstanceState);
        // 设置竖屏显示
        StatusBarStyler.setPortrait(this);
        // 初始化状态栏
        StatusBarUtils.setStatusBar(this, false, R.color.color_main);
        // 初始化状态栏颜色
        StatusBarUtils.setDarkStatusIcon(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
