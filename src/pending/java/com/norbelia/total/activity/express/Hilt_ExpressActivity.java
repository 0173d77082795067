/*
 * Hooks Hilt injection and a per-activity helper into ExpressActivity. A listener set up in the
 * constructor calls injectActivity once the context is available, and getComponentManager supplies
 * the single componentManager used by both b() and initLifecycleHelper.
 */
package com.norbelia.total.activity.express;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.AGBaseActivity;

import ik.g_2;

public abstract class Hilt_ExpressActivity extends AGBaseActivity implements lk.c_2 {
    private volatile ik.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private g_2 lifecycleHelper;

    /**
     * Registering here puts the listener in place before onCreate, when the activity's context
     * first becomes available.
     */
    Hilt_ExpressActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                Hilt_ExpressActivity.this.injectActivity();
            }
        });
    }

    private void initLifecycleHelper() {
        // For any other application type lifecycleHelper stays null, and onDestroy skips it.
        if (this.getApplication() instanceof lk.b_2) {
            g_2 helper;
            g_2 created = this.lifecycleHelper = this.getComponentManager().c();
            if (created.b()) {
                helper = this.lifecycleHelper;
                helper.c(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    // Lazily creates the component manager with double-checked locking
    public final ik.a_2 getComponentManager() {
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                // The second check under the lock keeps two threads that both saw null from
                // building two managers; volatile publishes the finished one.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * getComponentManager calls this at most once per instance; subclasses may override it.
     */
    protected ik.a_2 createComponentManager() {
        return new ik.a_2(this);
    }

    protected void injectActivity() {
        // Guards against a repeat call injecting the fields a second time.
        if (this.injected) return;
        this.injected = true;
        ((ExpressActivity_GeneratedInjector)this.b()).injectExpressActivity((ExpressActivity)lk.e_2.a(this));
    }

    @Override
    public final Object b() {
        // Delegates to componentManager; injectActivity casts this result to
        // ExpressActivity_GeneratedInjector.
        return this.getComponentManager().b();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return hk.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initLifecycleHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when initLifecycleHelper skipped it.
        g_2 helper = this.lifecycleHelper;
        if (helper == null) return;
        helper.a();
    }
}
