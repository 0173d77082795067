/*
 * Base fragment that routes its context, layout inflater and view-model factory through the f_2
 * and ud.a_2 helpers, and runs a generated injector on the subclass when attached. Both onAttach
 * overloads run initContext and then inject. h() and inject both go through componentManager,
 * which is created lazily on first use.
 */
package com.zennelor.videowallpaper.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import vd.f_2;

import zd.c;
import zd.d_2;
import zd.e_2;

/**
 * <p>
 * 对应的注入器
 */
public abstract class Hilt_LocalVideoWallpaperFragment
        extends Fragment
        implements c {
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;

    /**
     * volatile lets threads that read the field outside the lock see a fully constructed instance.
     */
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_LocalVideoWallpaperFragment() {}

    @Override
    public final Object h() {
        return componentManager().h();
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * The second check under the lock stops two racing threads from each creating an instance.
     */
    public final f_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            disableGetContext = rd.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null; this returns null if
        // disableGetContext is false, or the wrapper built earlier if it is true.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ud.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The condition is false only when an earlier attach built a wrapper for a different
        // activity.
        d_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    protected void inject() {
        // Both onAttach overloads call this, and AndroidX's onAttach(Context) can itself call
        // onAttach(Activity), so the flag limits the injector call to one per instance.
        if (!injected) {
            injected = true;
            ((LocalVideoWallpaperFragment_GeneratedInjector) h())
                    .injectLocalVideoWallpaperFragment((LocalVideoWallpaperFragment) e_2.a(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                f_2.c(inflater, this));
    }
}
