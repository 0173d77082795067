/*
 * Settings screen built from the pref_settings XML resource, whose four keyed entries all use this
 * fragment as their click listener. onCreate inflates the preferences and only then wires the
 * listeners. onPreferenceClick dispatches on the clicked key: each branch shows a toast, then
 * opens a screen, either by starting an activity directly or through AppNavigator.
 */
package com.zennelor.videowallpaper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.zennelor.videowallpaper.activity.ShowTextActivity;
import com.norbelia.total.utils.AppNavigator;
import com.zennelor.videowallpaper.R;
import com.norbelia.total.activity.AGContactActivity;
import com.zennelor.videowallpaper.util.ToastUtils;

public class SettingsFragment extends PreferenceFragment implements
        Preference.OnPreferenceClickListener {
    private com.lb.material_preferences_library.custom_preferences.Preference commonProblemPreference;
    private com.lb.material_preferences_library.custom_preferences.Preference aboutPreference;
    private com.lb.material_preferences_library.custom_preferences.Preference contactPreference;
    private com.lb.material_preferences_library.custom_preferences.Preference authPreference;
    /**
     * Set in onCreate from getActivity(); the click handlers call getActivity() themselves.
     */
    private Activity activity;

    /**
     * Must run after addPreferencesFromResource, since the keys looked up here exist only once the
     * XML has been added to the screen.
     */
    private void initPreferences() {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        aboutPreference = (com.lb.material_preferences_library.custom_preferences.Preference) preferenceScreen
                .findPreference("about");
        contactPreference = (com.lb.material_preferences_library.custom_preferences.Preference) preferenceScreen
                .findPreference("contact_us");
        commonProblemPreference = (com.lb.material_preferences_library.custom_preferences.Preference) preferenceScreen
                .findPreference("common_problem");
        authPreference = (com.lb.material_preferences_library.custom_preferences.Preference) preferenceScreen
                .findPreference("auth");
        // All four entries share one listener, so onPreferenceClick has to tell them apart by key.
        aboutPreference.setOnPreferenceClickListener(this);
        contactPreference.setOnPreferenceClickListener(this);
        authPreference.setOnPreferenceClickListener(this);
        commonProblemPreference.setOnPreferenceClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Inflation comes before initPreferences because that lookup depends on it.
        addPreferencesFromResource(R.xml.pref_settings);
        initPreferences();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        Intent intent;
        // A key not matched by any branch falls through to the return with nothing opened.
        if (key.equals("contact_us")) {
            // NEW_TASK starts the activity in a new task instead of the caller's back stack.
            intent = new Intent(getActivity(), AGContactActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ToastUtils.show("联系我们");
            startActivity(intent);
        } else if (key.equals("about")) {
            ToastUtils.show("版本被点击");
            AppNavigator.INSTANCE.openAbout(getActivity());
        } else if (key.equals("auth")) {
            ToastUtils.show("壁纸授权相关");
            intent = new Intent(getActivity(), ShowTextActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // "text" carries the resolved string, while "sub_text_id" carries only the resource
            // id, which the receiving activity must resolve itself.
            intent.putExtra("text", getResources().getString(R.string.garuantee_file));
            intent.putExtra("sub_text_id",R.string.version_des);
            startActivity(intent);
        } else if (key.equals("common_problem")) {
            ToastUtils.show("常见问题");
            AppNavigator.INSTANCE.openWebView(getActivity(), "https://help.example/web/#/27?page_id=185");

        }
        // Returning false reports the click as not handled, so the framework's default preference
        // handling still runs.
        return false;
    }
}
