/*
 * Supplies an AGWeatherApi for injection by combining a Retrofit provider with
 * NetModule.INSTANCE.provideAGWeatherApi.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGWeatherApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGWeatherApiFactory implements Provider<AGWeatherApi> {
  /**
   * The only state; final and set once, so a factory always draws its Retrofit from the same
   * provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGWeatherApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGWeatherApi get() {
    // The Retrofit lookup happens on each call, before the module is asked for the API.
    return provideAGWeatherApi(retrofitProvider.get());
  }

  public static NetModule_ProvideAGWeatherApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGWeatherApiFactory(retrofitProvider);
  }

  public static AGWeatherApi provideAGWeatherApi(Retrofit retrofit) {
    AGWeatherApi api = NetModule.INSTANCE.provideAGWeatherApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
