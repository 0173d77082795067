/*
 * Base application that holds a component manager whose supplier builds the dependency component
 * with a ContextModule around this application. onCreate injects the application once, before the
 * parent onCreate runs.
 */
package com.zennelor.videowallpaper.common;

import androidx.multidex.MultiDexApplication;

import components.Casts;
import components.ComponentHolder;
import injection.MyApplicationInjector;
import managers.ApplicationComponentManager;
import managers.ComponentSupplier;
import modules.ContextModule;

public abstract class Hilt_MyApplication extends MultiDexApplication implements ComponentHolder {
    //  组件管理相关变量
    private final ApplicationComponentManager componentManagerHolder= new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return MyApplicationComponent.builder()
                    .contextModule(new ContextModule(Hilt_MyApplication.this))
                    .build();
        }
    });
    /**
     * Guards inject so the cast and injection happen at most once per application instance.
     */
    private boolean injected=false;

    public final ApplicationComponentManager componentManagerHolder(){
        return componentManagerHolder;
    }

    @Override
    public final Object generatedComponent(){
        return componentManagerHolder().generatedComponent();
    }

    protected void inject(){
        if(!injected){
            injected=true;
            MyApplicationInjector injector =(MyApplicationInjector) generatedComponent();
            injector.injectMyApplication((MyApplication) Casts.cast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so injected members are already set when the
        // parent's startup work runs.
        inject();
        super.onCreate();
    }
}
