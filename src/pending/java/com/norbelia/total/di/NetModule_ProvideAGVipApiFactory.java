/*
 * Supplies an AGVipApi via the Provider interface, delegating construction to NetModule.INSTANCE
 * with a Retrofit fetched from the stored provider.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGVipApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGVipApiFactory implements Provider<AGVipApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGVipApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGVipApi get() {
    return provideAGVipApi(retrofitProvider.get());
  }

  /**
   * Only records the provider; the Retrofit and then the API are produced later, once per get()
   * call.
   */
  public static NetModule_ProvideAGVipApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGVipApiFactory(retrofitProvider);
  }

  public static AGVipApi provideAGVipApi(Retrofit retrofit) {
    AGVipApi api = NetModule.INSTANCE.provideAGVipApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
