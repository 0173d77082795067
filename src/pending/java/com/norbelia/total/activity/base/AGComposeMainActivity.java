package com.norbelia.total.activity.base;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import u9.i_2;

public class AGComposeMainActivity extends Hilt_AGComposeMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i_2.a.l(this);
        // Registered as enabled, so every back press reaches i_2.a.k instead of the dispatcher's
        // default fallback.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                i_2.a.k(AGComposeMainActivity.this);
            }
        });
    }
}
