/*
 * Hands activity creation and back-press handling to the AnGuo singleton, on top of the setup
 * AGMenuAdActivity already provides.
 */
package com.norbelia.total.activity.base;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.norbelia.total.AnGuo;

@StabilityInferred(parameters = 0)
public class AGMainMenuToolBarActivity extends AGMenuAdActivity {
    public static final int $stable = 0;


    private final String TAG = "AGMainActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so every base class has finished its setup before AnGuo
        // receives the activity.
        AnGuo.INSTANCE.onCreate(AGMainMenuToolBarActivity.this);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so pressing back does only what AnGuo.onBackPressed
        // does.
        AnGuo.INSTANCE.onBackPressed(this, null, false);
    }

}
