/*
 * Supplies an AGDebugApi through the Provider interface, creating it from a Retrofit obtained
 * lazily from another provider.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGDebugApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGDebugApiFactory implements Provider<AGDebugApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGDebugApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGDebugApi get() {
    // Each call asks retrofitProvider again and goes to NetModule.INSTANCE again, so nothing is
    // cached here; any caching is left to the module and the provider.
    return provideAGDebugApi(retrofitProvider.get());
  }

  public static NetModule_ProvideAGDebugApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGDebugApiFactory(retrofitProvider);
  }

  public static AGDebugApi provideAGDebugApi(Retrofit retrofit) {
    AGDebugApi api = NetModule.INSTANCE.provideAGDebugApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
