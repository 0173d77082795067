/*
 * Base class for the upload-edit activity that wires in dependency injection. A callback
 * registered in the constructor injects the activity once its context is available, and onCreate
 * gives the component manager's saved-state holder its view-model creation extras, cleared again
 * in onDestroy. The component manager is built lazily on first use and shared by
 * generatedComponent, inject and injectIfNeeded.
 */
package com.zennelor.videowallpaper.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zennelor.videowallpaper.base.BaseActivity;

import components.Casts;
import components.ComponentHolder;
import components.ComponentProvider;
import contextaware.ContextAvailableListener;
import managers.ActivityComponentManager;
import managers.SavedStateHolder;
import viewmodels.ViewModelFactories;

/*  上传视频用的  */
public abstract class Hilt_UploadEditActivity extends BaseActivity implements ComponentHolder {
    //  组件管理相关变量
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock=new Object();
    private boolean injected=false;
    /**
     * Set only in injectIfNeeded, so it stays null, and onDestroy skips it, when the application
     * is not a ComponentProvider.
     */
    private SavedStateHolder savedComponentManager;

    Hilt_UploadEditActivity(){
        registerContextListener();
    }

    private void registerContextListener(){
        addOnContextAvailableListener(new ContextAvailableListener(){
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void injectIfNeeded(){
        if (getApplication() instanceof ComponentProvider){
            savedComponentManager=componentManager().getSavedStateHolder();
            if (savedComponentManager.needsExtras()){
                savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Double-checked locking on the volatile field means concurrent first calls build only one
     * manager.
     */
    public final ActivityComponentManager componentManager(){
        if(componentManager==null){
            synchronized (componentManagerLock){
                if(componentManager==null){
                    componentManager=createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager(){
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent(){
        return componentManager().generatedComponent();
    }

    protected void inject(){
        if(!injected){
            injected=true;
            // The injected flag makes later calls no-ops; this cast throws ClassCastException if
            // the component is not an UploadEditActivityInjector.
            UploadEditActivityInjector injector=(UploadEditActivityInjector) generatedComponent();
            injector.injectUploadEditActivity((UploadEditActivity) Casts.cast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the factory the parent returns, handing it with this activity to
        // ViewModelFactories.forActivity.
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; extras are set only when the holder reports it needs them.
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(savedComponentManager!=null){
            savedComponentManager.clear();
        }
    }
}
