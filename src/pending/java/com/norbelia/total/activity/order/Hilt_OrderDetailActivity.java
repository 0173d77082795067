/*
 * Lets the concrete OrderDetailActivity receive its dependencies. The constructor adds a
 * context-available listener that calls inject, which takes an OrderDetailActivityInjector from
 * b() and passes it this activity. b() and the retained holder both come from one ik.a_2 built
 * lazily with double-checked locking. onCreate takes the holder when the application is an lk.b_2,
 * onDestroy releases it, and hk.a_2 wraps the view-model factory.
 */
package com.norbelia.total.activity.order;

import android.content.Context;
import android.os.Bundle;

import com.norbelia.total.activity.base.AGBaseActivity;

import ik.g_2;

public abstract class Hilt_OrderDetailActivity extends AGBaseActivity implements lk.c_2 {
    /**
     * Volatile so readers that skip the lock still see a completely built object.
     */
    private volatile ik.a_2 componentInstance;

    private final Object componentLock = new Object();

    /**
     * Assigned only in initRetainedComponent; null for an application that is not an lk.b_2.
     */
    private g_2 retainedHolder;

    Hilt_OrderDetailActivity() {
        super();
        // Added in the constructor so inject is wired up before the context becomes available.
        addInjectListener();
    }

    private void addInjectListener() {
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    // Hands the view-model creation extras to the retained holder when it asks for them.
    private void initRetainedComponent() {
        if (getApplication() instanceof lk.b_2) {
            retainedHolder = componentManager().c();
            if (retainedHolder.b()) {
                retainedHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object b() {
        return componentManager().b();
    }

    protected ik.a_2 createComponentManager() {
        return new ik.a_2(this);
    }

    public final ik.a_2 componentManager() {
        if (componentInstance == null) {
            synchronized (componentLock) {
                if (componentInstance == null) {
                    componentInstance = createComponentManager();
                }
            }
        }

        return componentInstance;
    }

    private boolean injected = false;

    protected void inject() {
        if (!injected) {
            // Raised before injecting, so a repeated or re-entrant call skips injection.
            injected = true;
            OrderDetailActivityInjector injector = ((OrderDetailActivityInjector) b());
            // Throws ClassCastException unless lk.e_2.a returns an OrderDetailActivity.
            OrderDetailActivity unsafeComponent = (OrderDetailActivity) lk.e_2.a(this);
            injector.inject(unsafeComponent);
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return hk.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRetainedComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retainedHolder != null) {
            retainedHolder.a();
        }
    }
}
