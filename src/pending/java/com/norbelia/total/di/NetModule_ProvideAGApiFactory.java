/*
 * Supplies an AGApi object through the Provider interface by taking a Retrofit from another
 * provider and handing it to NetModule.INSTANCE.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGApiFactory implements Provider<AGApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGApi get() {
    // A Retrofit is fetched again on every get(), so whether one Retrofit is reused depends on
    // retrofitProvider.
    return provideAGApi(retrofitProvider.get());
  }

  public static NetModule_ProvideAGApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGApiFactory(retrofitProvider);
  }

  public static AGApi provideAGApi(Retrofit retrofit) {
    AGApi api = NetModule.INSTANCE.provideAGApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
