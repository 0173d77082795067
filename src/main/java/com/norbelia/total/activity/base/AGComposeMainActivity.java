/*
 * Activity that, once its base class has finished onCreate, hands itself to
 * AnGuo.INSTANCE.onCreate and sends each back press to AnGuo.onBackPressed.
 */
package com.norbelia.total.activity.base;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.norbelia.total.AnGuo;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(AGBaseActivity.class)
public class AGComposeMainActivity extends Hilt_AGComposeMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base class onCreate, including initLifecycleHelper,
        // has already finished before AnGuo sees the activity.
        AnGuo.INSTANCE.onCreate(this);
        // Registered as enabled, so every back press reaches AnGuo.onBackPressed instead of the
        // dispatcher's default fallback.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AnGuo.INSTANCE.onBackPressed(AGComposeMainActivity.this);
            }
        });
    }
}
