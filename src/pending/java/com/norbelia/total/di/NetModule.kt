package com.norbelia.total.di

import com.norbelia.total.interfacee.net.AGApi
import com.norbelia.total.interfacee.net.AGBottomApi
import com.norbelia.total.interfacee.net.AGContactApi
import com.norbelia.total.interfacee.net.AGDebugApi
import com.norbelia.total.interfacee.net.AGExpressApi
import com.norbelia.total.interfacee.net.AGGoodsApi
import com.norbelia.total.interfacee.net.AGIntegralApi
import com.norbelia.total.interfacee.net.AGLogApi
import com.norbelia.total.interfacee.net.AGReceiptApi
import com.norbelia.total.interfacee.net.AGVipApi
import com.norbelia.total.interfacee.net.AGWeatherApi
import com.norbelia.total.interfacee.net.AGWithdrawApi
import retrofit2.Retrofit

/**
 * Each provider returns a Retrofit proxy for its interface; the base URL, converters and
 * interceptors all come from whichever Retrofit instance is passed in.
 */
object NetModule {
    /**
     * retrofit.create builds a new proxy on every call, so callers wanting one shared instance per
     * interface must keep the returned object themselves.
     */
    fun provideAGApi(retrofit: Retrofit): AGApi {
        return retrofit.create(AGApi::class.java)
    }


    fun provideAGBottomApi(retrofit: Retrofit): AGBottomApi {
        return retrofit.create(AGBottomApi::class.java)
    }

    fun provideAGContactApi(retrofit: Retrofit): AGContactApi {
        return retrofit.create(AGContactApi::class.java)
    }

    fun provideAGDebugApi(retrofit: Retrofit): AGDebugApi {
        return retrofit.create(AGDebugApi::class.java)
    }


    fun provideAGExpressApi(retrofit: Retrofit): AGExpressApi {
        return retrofit.create(AGExpressApi::class.java)
    }

    fun provideAGGoodsApi(retrofit: Retrofit): AGGoodsApi {
        return retrofit.create(AGGoodsApi::class.java)
    }

    fun provideAGIntegralApi(retrofit: Retrofit): AGIntegralApi {
        return retrofit.create(AGIntegralApi::class.java)
    }

    fun provideAGLogApi(retrofit: Retrofit): AGLogApi {
        return retrofit.create(AGLogApi::class.java)
    }

    fun provideAGReceiptApi(retrofit: Retrofit): AGReceiptApi {
        return retrofit.create(AGReceiptApi::class.java)
    }

    fun provideAGVipApi(retrofit: Retrofit): AGVipApi {
        return retrofit.create(AGVipApi::class.java)
    }

    fun provideAGWeatherApi(retrofit: Retrofit): AGWeatherApi {
        return retrofit.create(AGWeatherApi::class.java)
    }


    fun provideAGWithdrawApi(retrofit: Retrofit): AGWithdrawApi {
        return retrofit.create(AGWithdrawApi::class.java)
    }


}
