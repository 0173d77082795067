/*
 * Injects dependencies into AGWXPayEntryActivity through Hilt, directly on AGBaseActivity rather
 * than a themed base. The constructor adds a context-available listener whose callback runs
 * inject(), which casts the generated component to AGWXPayEntryActivity_GeneratedInjector and
 * fills the subclass. componentManager() builds the manager lazily under a lock and returns the
 * same one afterwards.
 */
package com.norbelia.total.activity.pay;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.AGBaseActivity;

import g7.d;

import h7.b;

public abstract class Hilt_AGWXPayEntryActivity extends AGBaseActivity implements b {

    // Generated Component
    private volatile dagger.hilt.android.internal.managers.b componentManager;

    // Lock for get component
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public final dagger.hilt.android.internal.managers.b componentManager() {
        // The first null check avoids locking on every call; the repeat inside the synchronized
        // block keeps concurrent first calls from building two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


    Hilt_AGWXPayEntryActivity() {
        // The listener fires during ComponentActivity.onCreate, so fields are injected before the
        // subclass's onCreate code uses them.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                }
        );
    }
    /**
     * The only creation point for the manager; overriding it changes what componentManager()
     * caches.
     */
    protected dagger.hilt.android.internal.managers.b createComponentManager() {
        return new dagger.hilt.android.internal.managers.b(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Marked first, so a second call returns without injecting again, even after an
            // injection that failed.
            injected = true;
            ((AGWXPayEntryActivity_GeneratedInjector) generatedComponent()).injectAGWXPayEntryActivity((AGWXPayEntryActivity) this);
        }
    }
}
