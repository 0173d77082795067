/*
 * After the platform's own onCreate, sets the window's system UI flags and status bar colour so
 * page content extends behind a see-through status bar.
 */
package com.zennelor.videowallpaper.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the full-screen pages: content drawn under a transparent status bar. */
public class BaseTranActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LAYOUT_FULLSCREEN lets the layout start at the very top. LAYOUT_STABLE keeps the insets
        // fixed when system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Transparent, so the content drawn underneath shows through the status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
