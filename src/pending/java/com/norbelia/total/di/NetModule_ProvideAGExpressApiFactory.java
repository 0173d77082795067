/*
 * Produces an AGExpressApi for injection: the factory holds a Retrofit provider, and get()
 * resolves it and delegates creation to NetModule.INSTANCE.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGExpressApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGExpressApiFactory implements Provider<AGExpressApi> {
  /**
   * Held for the factory's lifetime and consulted only inside get(), so no Retrofit is requested
   * when the factory is created.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGExpressApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGExpressApi get() {
    return provideAGExpressApi(retrofitProvider.get());
  }

  public static NetModule_ProvideAGExpressApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGExpressApiFactory(retrofitProvider);
  }

  public static AGExpressApi provideAGExpressApi(Retrofit retrofit) {
    AGExpressApi api = NetModule.INSTANCE.provideAGExpressApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
