/*
 * Supplies an AGGoodsApi via the Provider interface, deferring to NetModule.INSTANCE with a
 * Retrofit taken from the stored provider.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGGoodsApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGGoodsApiFactory implements Provider<AGGoodsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGGoodsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGGoodsApi get() {
    // The Retrofit is requested here rather than in the constructor, so create() can run before a
    // Retrofit is available.
    return provideAGGoodsApi(retrofitProvider.get());
  }

  public static NetModule_ProvideAGGoodsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGGoodsApiFactory(retrofitProvider);
  }

  public static AGGoodsApi provideAGGoodsApi(Retrofit retrofit) {
    AGGoodsApi api = NetModule.INSTANCE.provideAGGoodsApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
