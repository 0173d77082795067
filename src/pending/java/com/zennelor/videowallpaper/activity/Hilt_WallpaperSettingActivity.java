/*
 * Base activity that wires dependency injection into WallpaperSettingActivity through Hilt's
 * ActivityComponentManager. The constructor registers a context-available listener that calls
 * inject(), which gets the injector from the component and fills the subclass a single time. The
 * manager is built lazily on first use and is shared by injection, by the saved-state holder set
 * up in onCreate, and by generatedComponent(). onDestroy clears that holder, and the default
 * ViewModel factory is wrapped so ViewModels are resolved through the same component.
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

public abstract class Hilt_WallpaperSettingActivity extends AGBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Lock used only for the one-time creation in getComponentManager.
     */
    private final Object componentLock = new Object();
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;
    /**
     * Stays null when the application is not a GeneratedComponentManager, and onDestroy relies on
     * that null to skip clearing.
     */
    private SavedStateHandleHolder componentHolder;

    Hilt_WallpaperSettingActivity() {
        registerInjectListener();
    }

    /**
     * Registered from the constructor, so injection needs no call from subclasses and runs when
     * the activity's context first becomes available.
     */
    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_WallpaperSettingActivity.this.inject();
            }
        });
    }

    private void initComponentHolder() {
        // Without a component-holding application there is no component to take a holder from, so
        // setup is skipped.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }

        ActivityComponentManager manager = getComponentManager();
        componentHolder = manager.getSavedStateHandleHolder();
        // Extras are only supplied to an invalid holder, so a holder that already carries them is
        // left unchanged.
        if (componentHolder.isInvalid()) {
            componentHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup follows super.onCreate, and getComponentManager here creates the manager if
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
     * Double-checked locking: the first caller builds the manager under componentLock, and every
     * later call returns that same instance without locking.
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
     * Protected so a subclass can supply a different manager; getComponentManager calls it at most
     * once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /** Injection entry point for generated Hilt code. */
    protected void inject() {
        // The flag is set before the injector runs, so a second context-available callback or a
        // direct call returns here and fields are injected once.
        if (injected) {
            return;
        }
        injected = true;
        ((WallpaperSettingActivity_GeneratedInjector) generatedComponent()).injectWallpaperSettingActivity((WallpaperSettingActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the framework default, so ViewModel lookups go through the
        // activity's component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
