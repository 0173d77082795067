/*
 * Base activity that attaches dependency injection to WaveThemeEditorActivity through Hilt's
 * ActivityComponentManager. A listener registered in the constructor calls inject() once the
 * context is available, and inject() takes the injector from the component and fills the subclass
 * a single time. The manager is created lazily and reused by injection, by the saved-state holder
 * prepared in onCreate, and by generatedComponent(). The holder is cleared in onDestroy, and
 * ViewModel creation is routed through a factory wrapped around the default one.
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

public abstract class Hilt_WaveThemeEditorActivity extends AGBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Guards only the lazy creation of componentManager.
     */
    private final Object componentLock = new Object();
    /**
     * Volatile so a thread that skips the lock still reads a completely constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;
    /**
     * Remains null if the application is not a GeneratedComponentManager, which is why onDestroy
     * checks it before clearing.
     */
    private SavedStateHandleHolder componentHolder;

    Hilt_WaveThemeEditorActivity() {
        registerInjectListener();
    }

    /**
     * Hooked up in the constructor so subclasses never trigger injection themselves; it fires when
     * the context becomes available.
     */
    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_WaveThemeEditorActivity.this.inject();
            }
        });
    }

    private void initComponentHolder() {
        // With no component-holding application there is nothing to obtain a holder from, so the
        // method returns early.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }

        ActivityComponentManager manager = getComponentManager();
        componentHolder = manager.getSavedStateHandleHolder();
        // Only an invalid holder receives the default creation extras, so an already prepared
        // holder is not overwritten.
        if (componentHolder.isInvalid()) {
            componentHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, and the getComponentManager call inside builds the manager
        // if injection has not yet created it.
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
     * Double-checked locking keeps a single manager per activity: only the first caller enters the
     * lock and creates it.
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
     * Overridable hook for supplying the manager; getComponentManager invokes it no more than once
     * per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /** Injection entry point for generated Hilt code. */
    protected void inject() {
        // Because the flag is set before the injector call, any repeated call returns here and
        // injection happens only once.
        if (injected) {
            return;
        }
        injected = true;
        ((WaveThemeEditorActivity_GeneratedInjector) generatedComponent()).injectWaveThemeEditorActivity((WaveThemeEditorActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity factory so ViewModels come from the
        // activity component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
