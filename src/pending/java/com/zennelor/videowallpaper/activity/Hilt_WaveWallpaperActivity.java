/*
 * Base activity that brings dependency injection to WaveWallpaperActivity through Hilt's
 * ActivityComponentManager. Its constructor adds a context-available listener that calls inject(),
 * and inject() fetches the injector from the component and fills the subclass only once. One
 * lazily created manager serves injection, the saved-state holder set up in onCreate, and
 * generatedComponent(). onDestroy clears the holder, and the default ViewModel factory is wrapped
 * so ViewModels are built through the same component.
 */
package com.zennelor.videowallpaper.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.AGBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WaveWallpaperActivity extends AGBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Serves only to guard the single creation of componentManager.
     */
    private final Object componentLock = new Object();
    /**
     * Volatile so the lock-free read in getComponentManager never sees a partly built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;
    /**
     * Left null when the application is not a GeneratedComponentManager; onDestroy tests for that
     * null before clearing.
     */
    private SavedStateHandleHolder componentHolder;

    Hilt_WaveWallpaperActivity() {
        registerInjectListener();
    }

    /**
     * Added from the constructor, so injection runs as soon as the context is available, with no
     * call needed from subclasses.
     */
    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_WaveWallpaperActivity.this.inject();
            }
        });
    }

    private void initComponentHolder() {
        // An application without a component gives no holder to take, so setup stops here.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }

        ActivityComponentManager manager = getComponentManager();
        componentHolder = manager.getSavedStateHandleHolder();
        // Default creation extras go only to an invalid holder, so existing extras are kept.
        if (componentHolder.isInvalid()) {
            componentHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and it creates the manager through getComponentManager if
        // injection has not already done so.
        initComponentHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }


    /**
     * Double-checked locking: one caller builds the manager under componentLock, and all others
     * reuse it without locking.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses may override this to provide another manager; it is called at most once per
     * instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /** Injection entry point for generated Hilt code. */
    protected void inject() {
        // Setting the flag ahead of the injector call makes repeat calls return here, so fields
        // are injected a single time.
        if (injected) {
            return;
        }
        injected = true;
        ((WaveWallpaperActivity_GeneratedInjector) generatedComponent()).injectWaveWallpaperActivity((WaveWallpaperActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass factory, so ViewModel requests resolve
        // through the activity component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
