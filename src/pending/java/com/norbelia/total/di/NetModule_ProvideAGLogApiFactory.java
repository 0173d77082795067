/*
 * Supplies an AGLogApi on demand: get() pulls a Retrofit from the held provider and hands it to
 * NetModule.INSTANCE, passing the result through Preconditions.checkNotNull.
 */
package com.norbelia.total.di;

import com.norbelia.total.interfacee.net.AGLogApi;

import g8.Provider;

import q0.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideAGLogApiFactory implements Provider<AGLogApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAGLogApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AGLogApi get() {
    // Nothing is cached, so every get() repeats both the Retrofit lookup and the module call.
    return provideAGLogApi(retrofitProvider.get());
  }

  public static NetModule_ProvideAGLogApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAGLogApiFactory(retrofitProvider);
  }

  public static AGLogApi provideAGLogApi(Retrofit retrofit) {
    AGLogApi api = NetModule.INSTANCE.provideAGLogApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
