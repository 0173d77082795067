package com.zennelor.videowallpaper.base;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens (each sets up its own toolbar). */
public class BaseActivity extends AppCompatActivity {
}
