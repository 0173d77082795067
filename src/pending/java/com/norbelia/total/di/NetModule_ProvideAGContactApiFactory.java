/*
 * Supplies an AGContactApi on demand by pairing a stored Retrofit provider with
 * NetModule.INSTANCE's provideAGContactApi method.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGContactApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGContactApiFactory implements Provider<AGContactApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGContactApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGContactApi get() {
    return provideAGContactApi(retrofitProvider.get());
  }

  public static NetModule_ProvideAGContactApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGContactApiFactory(retrofitProvider);
  }

  /**
   * Static so that code already holding a Retrofit can get the API without a factory; the module's
   * result passes through Preconditions.checkNotNull before it is returned.
   */
  public static AGContactApi provideAGContactApi(Retrofit retrofit) {
    AGContactApi api = NetModule.INSTANCE.provideAGContactApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
