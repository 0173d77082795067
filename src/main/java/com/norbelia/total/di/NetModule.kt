package com.norbelia.total.di

import com.norbelia.total.interfacee.net.AGDebugApi
import com.norbelia.total.interfacee.net.AGWeatherApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The APIs that only this module provides (AGWeatherRepository needs the weather API). Its other
 * providers (AGApi, AGBottomApi, AGContactApi, AGExpressApi, AGGoodsApi, AGIntegralApi, AGLogApi,
 * AGReceiptApi, AGVipApi, AGWithdrawApi) were the same as net.di.NetModule's, which keeps the one
 * copy of each.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetModule {

    @Provides
    @Singleton
    fun provideAGDebugApi(@Named("api") retrofit: Retrofit): AGDebugApi {
        return retrofit.create(AGDebugApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGWeatherApi(@Named("api") retrofit: Retrofit): AGWeatherApi {
        return retrofit.create(AGWeatherApi::class.java)
    }
}
