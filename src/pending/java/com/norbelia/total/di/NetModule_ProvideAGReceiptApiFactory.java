/*
 * Supplies an AGReceiptApi through the Provider interface, built by NetModule.INSTANCE from a
 * Retrofit that another provider supplies at call time.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGReceiptApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGReceiptApiFactory implements Provider<AGReceiptApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGReceiptApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGReceiptApi get() {
    return provideAGReceiptApi(retrofitProvider.get());
  }

  public static NetModule_ProvideAGReceiptApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGReceiptApiFactory(retrofitProvider);
  }

  /**
   * Static so callers holding a Retrofit need no factory instance; get() also routes through here,
   * so both paths share the same Preconditions.checkNotNull step.
   */
  public static AGReceiptApi provideAGReceiptApi(Retrofit retrofit) {
    AGReceiptApi api = NetModule.INSTANCE.provideAGReceiptApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
