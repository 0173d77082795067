/*
 * Supplies an AGBottomApi through the Provider interface: get() pulls a Retrofit from the stored
 * provider and passes it to the static provideAGBottomApi, which delegates to NetModule.INSTANCE.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGBottomApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGBottomApiFactory implements Provider<AGBottomApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGBottomApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGBottomApi get() {
    return provideAGBottomApi(retrofitProvider.get());
  }

  /**
   * Building the factory only stores the provider; no Retrofit is requested until get() is called.
   */
  public static NetModule_ProvideAGBottomApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGBottomApiFactory(retrofitProvider);
  }

  public static AGBottomApi provideAGBottomApi(Retrofit retrofit) {
    AGBottomApi api = NetModule.INSTANCE.provideAGBottomApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
