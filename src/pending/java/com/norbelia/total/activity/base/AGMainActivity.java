package com.norbelia.total.activity.base;

/**
 * Adds nothing itself; injection and back handling come from its superclasses.
 */
public class AGMainActivity extends Hilt_AGMainActivity {
    public AGMainActivity() {
    }
}
