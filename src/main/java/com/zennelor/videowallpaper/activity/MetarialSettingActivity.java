/*
 * Hosts the settings screen. It binds the toolbar, gives it white title and subtitle text, and
 * places a SettingsFragment in the layout's container.
 */
package com.zennelor.videowallpaper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbelia.total.utils.ToolbarUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.zennelor.videowallpaper.fragment.SettingsFragment;

public class MetarialSettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)

    Toolbar toolbar;

    @BindView(R.id.fl_mysetting_activity)
    FrameLayout flMySettingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        ButterKnife.bind(this);
        ToolbarUtils.setupToolbar(R.string.setting, toolbar, this);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setTitleTextColor(Color.WHITE);

        // 展示设置界面Fragment
        SettingsFragment settingsFragment = new SettingsFragment();
        // This uses the platform fragment manager rather than the support one. replace removes
        // whatever the container holds, so a recreated activity ends with one settings fragment,
        // not two.
        getFragmentManager().beginTransaction().replace(R.id.fl_mysetting_activity, settingsFragment).commit();

    }
}
