/*
 * Acts as the Dagger members injector for CrashHandler. It keeps the a_2 it was built with, and
 * each injectMembers call casts that a_2's get() result to AGLogApi and stores it in the handler's
 * agApi field.
 */
package com.norbelia.total.hander;

import com.norbelia.total.interfacee.net.AGLogApi;

import dagger.MembersInjector;

import g8.a_2;

public final class CrashHandler_MembersInjector implements MembersInjector<CrashHandler> {
    private final a_2 agApiProvider;

    public CrashHandler_MembersInjector(a_2 provider) {
        this.agApiProvider = provider;
    }

    public static MembersInjector<CrashHandler> create(a_2 provider) {
        return new CrashHandler_MembersInjector(provider);
    }

    /**
     * Sets the field from an AGLogApi the caller already holds, without going through a provider.
     */
    public static void injectAgApi(CrashHandler crashHandler, AGLogApi aGLogApi) {
        crashHandler.agApi = aGLogApi;
    }

    public void injectMembers(CrashHandler crashHandler) {
        injectAgApi(crashHandler, (AGLogApi) this.agApiProvider.get());
    }
}
