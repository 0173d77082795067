/*
 * Replaces the parent's injection step with one that injects through
 * AGMainActivity_GeneratedInjector, guarded by its own flag.
 */
package com.norbelia.total.activity.base;

import android.content.Context;

public abstract class Hilt_AGMainActivity extends AGComposeMainActivity {
    private boolean injected2 = false;

    Hilt_AGMainActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                Hilt_AGMainActivity.this.injectActivity();
            }
        });
    }

    @Override
    protected void injectActivity() {
        // Both constructors' listeners dispatch here through the override: the first call sets
        // injected2 and injects, the second returns, so injectAGComposeMainActivity never runs.
        if (this.injected2) return;
        this.injected2 = true;
        ((AGMainActivity_GeneratedInjector)((lk.c_2)lk.e_2.a(this)).b()).injectAGMainActivity((AGMainActivity)lk.e_2.a(this));
    }
}
