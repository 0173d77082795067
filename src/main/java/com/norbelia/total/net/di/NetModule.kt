/*
 * Hands Hilt one app-wide instance of each service interface, every one built from the same
 * Retrofit bound under the name "api". Hilt supplies that Retrofit when the first provider runs.
 * retrofit.create then returns a proxy that turns each interface method into an HTTP call, so all
 * these services share its base URL, HTTP client and converter. Each provider is scoped with
 * @Singleton, so its proxy is made once and reused wherever the interface is injected.
 */
package com.norbelia.total.net.di

import com.norbelia.total.interfacee.net.AGApi
import com.norbelia.total.interfacee.net.AGBottomApi
import com.norbelia.total.interfacee.net.AGContactApi
import com.norbelia.total.interfacee.net.AGCurrencyApi
import com.norbelia.total.interfacee.net.AGDomainApi
import com.norbelia.total.interfacee.net.AGExpressApi
import com.norbelia.total.interfacee.net.AGFeedBackApi
import com.norbelia.total.interfacee.net.AGFileApi
import com.norbelia.total.interfacee.net.AGGoodsApi
import com.norbelia.total.interfacee.net.AGIntegralApi
import com.norbelia.total.interfacee.net.AGLogApi
import com.norbelia.total.interfacee.net.AGReceiptApi
import com.norbelia.total.interfacee.net.AGUserApi
import com.norbelia.total.interfacee.net.AGVipApi
import com.norbelia.total.interfacee.net.AGWechatApi
import com.norbelia.total.interfacee.net.AGWithdrawApi
import com.norbelia.total.interfacee.net.AccountAndSafeApi
import com.norbelia.total.interfacee.net.MarketApi
import com.norbelia.total.utils.LogUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Installed in SingletonComponent, so its singleton bindings live as long as the application
 * component.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetModule {
    /**
     * Log tag; only provideAGFileApi writes with it.
     */
    private const val TAG = "NetModule"

    @Provides
    @Singleton
    fun provideAGApi(@Named("api") retrofit: Retrofit): AGApi {
        // Retrofit.create fails here if the class is not an interface. Annotation errors on single
        // methods surface only when that method is first called, unless the Retrofit was built to
        // validate eagerly.
        return retrofit.create(AGApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGBottomApi(@Named("api") retrofit: Retrofit): AGBottomApi {
        return retrofit.create(AGBottomApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGContactApi(@Named("api") retrofit: Retrofit): AGContactApi {
        return retrofit.create(AGContactApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGCurrencyApi(@Named("api") retrofit: Retrofit): AGCurrencyApi {
        return retrofit.create(AGCurrencyApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGDomainApi(@Named("api") retrofit: Retrofit): AGDomainApi {
        return retrofit.create(AGDomainApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGExpressApi(@Named("api") retrofit: Retrofit): AGExpressApi {
        return retrofit.create(AGExpressApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGFeedBackApi(@Named("api") retrofit: Retrofit): AGFeedBackApi {
        return retrofit.create(AGFeedBackApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGFileApi(@Named("api") retrofit: Retrofit): AGFileApi {
        // With the @Singleton scope, this message is written once, when the first injection of
        // AGFileApi asks Hilt to build the service.
        LogUtils.Companion.info(
            TAG, "创建AGFileApi服务，使用动态域名配置"
        )
        // This uses the same Retrofit as the other services, so file requests go to the same base
        // URL and through the same client as everything else here.
        return retrofit.create(AGFileApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGGoodsApi(@Named("api") retrofit: Retrofit): AGGoodsApi {
        return retrofit.create(AGGoodsApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGIntegralApi(@Named("api") retrofit: Retrofit): AGIntegralApi {
        return retrofit.create(AGIntegralApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGLogApi(@Named("api") retrofit: Retrofit): AGLogApi {
        return retrofit.create(AGLogApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGReceiptApi(@Named("api") retrofit: Retrofit): AGReceiptApi {
        return retrofit.create(AGReceiptApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGUserApi(@Named("api") retrofit: Retrofit): AGUserApi {
        // Changing the qualifier on one provider, for example to another @Named Retrofit, would
        // move only that service to a different base URL or client; the others keep the "api"
        // instance.
        return retrofit.create(AGUserApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGVipApi(@Named("api") retrofit: Retrofit): AGVipApi {
        return retrofit.create(AGVipApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGWechatApi(@Named("api") retrofit: Retrofit): AGWechatApi {
        return retrofit.create(AGWechatApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAGWithdrawApi(@Named("api") retrofit: Retrofit): AGWithdrawApi {
        return retrofit.create(AGWithdrawApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAccountAndSafeApi(@Named("api") retrofit: Retrofit): AccountAndSafeApi {
        return retrofit.create(AccountAndSafeApi::class.java)
    }

    @Provides
    @Singleton
    fun provideMarketApi(@Named("api") retrofit: Retrofit): MarketApi {
        // An interface not listed in this module cannot be injected directly;
        // AGNetModule.provideDefaultApiService can build one on demand instead.
        return retrofit.create(MarketApi::class.java)
    }



}
