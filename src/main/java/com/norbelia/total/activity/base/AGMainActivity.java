/*
 * Activity adding nothing to AGComposeMainActivity beyond the injection step in
 * Hilt_AGMainActivity.
 */
package com.norbelia.total.activity.base;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(AGComposeMainActivity.class)
public class AGMainActivity extends Hilt_AGMainActivity {
    public AGMainActivity() {
    }
}
