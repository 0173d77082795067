/*
 * Supplies Hilt's singleton graph with a base URL qualified as "baseUrlPy" and a Retrofit
 * qualified as "py" that the second provider builds from that URL through
 * AGNetModule.createRetrofit, so each is created once per component.
 */
package com.norbelia.total.net.module

import com.norbelia.total.net.retrofit.constant.ServerUrlConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AGPyNetModule {

    const val TAG = "AppModule"

    @Singleton
    @Provides
    @Named("baseUrlPy")
    fun provideBaseUrlPy(): String {
        return ServerUrlConfig.ANGUO_PY_BASE_URL
    }

    @Singleton
    @Provides
    @Named("py")
    fun provideRetrofitForPyDomain(@Named("baseUrlPy") baseUrl: String): Retrofit {
        return AGNetModule.createRetrofit(baseUrl)
    }

    /**
     * Reified T lets create(T::class.java) name the interface; this helper builds through
     * AGNetModule.provideDefaultRetrofit, not the injected "py" Retrofit.
     */
    inline fun <reified T> provideDefaultPyApiService(@Named("baseUrlPy") baseUrl: String = ServerUrlConfig.ANGUO_PY_BASE_URL): T {
        return AGNetModule.provideDefaultRetrofit(baseUrl).create(T::class.java)
    }
}
