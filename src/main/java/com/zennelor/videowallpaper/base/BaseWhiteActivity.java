/*
 * After the platform's own onCreate, paints the status bar white and switches its icons to dark so
 * they stay visible.
 */
package com.zennelor.videowallpaper.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the account screens: a white status bar with dark icons. */
public class BaseWhiteActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.WHITE);
        // setSystemUiVisibility replaces all flags, so LIGHT_STATUS_BAR ends up as the only flag
        // set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
