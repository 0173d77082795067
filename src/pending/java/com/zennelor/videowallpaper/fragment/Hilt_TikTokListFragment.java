/*
 * Extends BaseVideoFrgment and repeats the attach-time setup of its sibling fragment base. The
 * first attach builds a wrapped context once and then hands the TikTokListFragment subclass to its
 * generated injector. getContext, the layout inflater and the default view-model factory are all
 * routed through the f_2 and ud.a_2 helpers. The single component manager is created lazily and
 * shared by h() and inject.
 */
package com.zennelor.videowallpaper.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zennelor.videowallpaper.base.fragment.BaseVideoFrgment;

import vd.f_2;

import zd.c;
import zd.d_2;
import zd.e_2;

public abstract class Hilt_TikTokListFragment
        extends BaseVideoFrgment
        implements c {
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    /**
     * volatile makes an instance created under the lock visible to threads that skip the lock.
     */
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final Object h() {
        return componentManager().h();
    }

    /**
     * The unlocked check avoids taking the lock once the field is set, and the locked check keeps
     * creation to one instance.
     */
    public final f_2 componentManager(){
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;

    }

    protected f_2 createComponentManager(){
        return new f_2(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                f_2.c(inflater, this));
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            // disableGetContext is read only once, together with the wrapper, and later changes in
            // the host context are not reflected in it.
            disableGetContext = rd.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and disableGetContext false this returns null; otherwise it returns
        // the cached wrapper, which may date from an earlier attach.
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The condition passes when no wrapper exists yet or when the wrapper maps back through
        // f_2.d to this same activity.
        d_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    protected void inject() {
        // Guards against a second injection, since both onAttach overloads reach this method on
        // the same attach.
        if (!injected) {
            injected = true;
            ((TikTokListFragment_GeneratedInjector) h())
                    .injectTikTokListFragment((TikTokListFragment) e_2.a(this));
        }
    }
}
