/*
 * Injects dependencies into the activity subclass once, as soon as its context becomes available,
 * through a component from a lazily built ActivityComponentSource. In onCreate, when the
 * application is a ComponentApplication, the source's saved-state holder gets the default view
 * model creation extras, and onDestroy clears it again. ViewModelFactories.forActivity wraps the
 * default view model factory.
 */
package com.zennelor.videowallpaper.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.AGBaseActivity;

import components.Casts;
import components.ComponentApplication;
import components.ComponentHolder;
import factories.ViewModelFactories;
import managers.ActivityComponentSource;
import managers.SavedStateHolder;

public abstract class Hilt_SplashActivity extends AGBaseActivity implements ComponentHolder {
    /**
     * Not set unless the application is a ComponentApplication, so onDestroy checks it for null.
     */
    private SavedStateHolder componentManager;
    /**
     * volatile so the double-checked creation hands other threads a fully initialised source.
     */
    private volatile ActivityComponentSource generatedComponentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * The constructor only registers the listener; inject follows once the context is available.
     */
    Hilt_SplashActivity() {
        addContextListener();
    }
    
    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    
    private void initComponentManager() {
        if (getApplication() instanceof ComponentApplication) {
            componentManager = getComponentManager().getStateHolder();
            if (componentManager.needsExtras()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentSource getComponentManager() {
        // Skips the lock once the source exists; the locked second check keeps two threads from
        // each building one.
        if (generatedComponentManager == null) {
            synchronized (lock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    protected ActivityComponentSource createComponentManager() {
        return new ActivityComponentSource(this);
    }

    protected void inject() {
        // The flag is set ahead of the injector call, so later context callbacks do nothing.
        if (!injected) {
            injected = true;
            ((SplashActivityInjector) getComponent()).injectSplashActivity((SplashActivity) Casts.cast(this));
        }
    }


    @Override
    public final Object getComponent() {
        return getComponentManager().getComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModelFactories.forActivity is given the superclass factory instead of replacing it.
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentManager != null) componentManager.clear();
    }
}
