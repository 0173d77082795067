/*
 * Supplies the key string for AGSplashViewModel through one shared instance. get() delegates to
 * provide(), which reads the string from AGSplashViewModel_HiltModules.KeyModule, hands it to
 * e_2.k and returns that same reference.
 */
package com.norbelia.total.viewmodel;

import g8.a_2;

import q0.e_2;

public final class AGSplashViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {

    private static final class InstanceHolder {
        static final AGSplashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AGSplashViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    public static AGSplashViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Being static, it needs no factory instance, and each call asks KeyModule again.
     */
    public static String provide() {
        String provide = AGSplashViewModel_HiltModules.KeyModule.provide();
         e_2.k(provide);
        return provide;
    }

    @Override
    public String get() {
        return provide();
    }
}
