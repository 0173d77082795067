/*
 * Supplies an AGWithdrawApi through the Provider interface, turning a Retrofit from the stored
 * provider into the API via NetModule.INSTANCE.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGWithdrawApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGWithdrawApiFactory implements Provider<AGWithdrawApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGWithdrawApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGWithdrawApi get() {
    return provideAGWithdrawApi(retrofitProvider.get());
  }

  public static NetModule_ProvideAGWithdrawApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGWithdrawApiFactory(retrofitProvider);
  }

  /**
   * Shared by get() and by callers that already own a Retrofit; the module's result passes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static AGWithdrawApi provideAGWithdrawApi(Retrofit retrofit) {
    AGWithdrawApi api = NetModule.INSTANCE.provideAGWithdrawApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
