/*
 * Supplies an AGIntegralApi through the Provider interface by resolving a Retrofit and passing it
 * to NetModule.INSTANCE.provideAGIntegralApi.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGIntegralApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGIntegralApiFactory implements Provider<AGIntegralApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGIntegralApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGIntegralApi get() {
    return provideAGIntegralApi(retrofitProvider.get());
  }

  public static NetModule_ProvideAGIntegralApiFactory create(Provider<Retrofit> retrofitProvider) {
    // Static entry point equivalent to the constructor; it stores the provider without calling it.
    return new NetModule_ProvideAGIntegralApiFactory(retrofitProvider);
  }

  /**
   * Usable directly with a Retrofit already in hand, bypassing any provider.
   */
  public static AGIntegralApi provideAGIntegralApi(Retrofit retrofit) {
    AGIntegralApi api = NetModule.INSTANCE.provideAGIntegralApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
