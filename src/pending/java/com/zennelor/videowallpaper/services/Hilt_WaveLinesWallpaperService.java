/*
 * Base wallpaper service that injects WaveLinesWallpaperService through a lazily built
 * ServiceComponentManager. onCreate calls inject() before the framework's own onCreate, and
 * inject() gets the component's injector and fills the subclass once.
 */
package com.zennelor.videowallpaper.services;

import android.service.wallpaper.WallpaperService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import injection.WaveLinesWallpaperService_GeneratedInjector;

public abstract class Hilt_WaveLinesWallpaperService extends WallpaperService implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    /**
     * Holds the ServiceComponentManager; volatile so the unlocked check in getComponentManager
     * sees it fully built.
     */
    private volatile ServiceComponentManager componentHolder;
    private boolean injected = false;

    /**
     * Double-checked locking: only the first caller creates the manager under componentLock.
     */
    public final ServiceComponentManager getComponentManager() {
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = createComponentManager();
                }
            }
        }
        return componentHolder;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    /** Injection entry point for generated Hilt code. */
    protected void inject() {
        // The flag makes repeated calls return early, so injection happens once per instance.
        if (injected) {
            return;
        }
        injected = true;
        ((WaveLinesWallpaperService_GeneratedInjector) generatedComponent()).injectWaveLinesWallpaperService((WaveLinesWallpaperService) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so injected fields are set before
        // WallpaperService does its own creation work.
        inject();
        super.onCreate();
    }
}
