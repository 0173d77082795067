/*
 * Builds the Retrofit instances for the app. Hilt takes the base URL from provideBaseUrlApi and
 * passes it to provideDefaultRetrofit, and NetModule turns the resulting "api" Retrofit into
 * services. Every Retrofit here uses the one lazily created OkHttpClient and Gson conversion.
 */
package com.norbelia.total.net.module

import com.norbelia.total.net.AGOkHttpUtils
import com.norbelia.total.net.retrofit.constant.ServerUrlConfig
import com.norbelia.total.utils.LogUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AGNetModule {
    const val TAG = "AppModule"

    /**
     * Read on the first createRetrofit call; every Retrofit built afterwards shares this client
     * and its connection pool.
     */
    val client: OkHttpClient  by lazy { AGOkHttpUtils.okHttpClient }

    /**
     * 提供API基础URL
     */
    @Provides
    @Singleton
    @Named("baseUrlApi")
    fun provideBaseUrlApi(): String {
        return ServerUrlConfig.ANGUO_BASE_URL
    }

    /**
     * 提供默认Retrofit实例
     */
    @Provides
    @Singleton
    @Named("api")
    fun provideDefaultRetrofit(
        @Named("baseUrlApi") baseUrl: String
    ): Retrofit {
        LogUtils.Companion.info(TAG, "创建Retrofit实例，基础URL: $baseUrl")
        return createRetrofit(baseUrl)
    }

    /**
     * 提供默认API服务
     */
    inline fun <reified T> provideDefaultApiService(
        @Named("baseUrlApi") baseUrl: String = ServerUrlConfig.ANGUO_BASE_URL
    ): T {
        LogUtils.Companion.info(
            TAG, "创建API服务: ${T::class.java.simpleName}, 使用基础URL: $baseUrl"
        )
        // This is a direct call, not made through Hilt, so each use builds a new Retrofit rather
        // than reusing the singleton one.
        val retrofit = provideDefaultRetrofit(baseUrl)
        return retrofit.create(T::class.java)
    }


    /**
     * 创建Retrofit实例
     */
    @Singleton
    fun createRetrofit(
        @Named("baseUrlApi") baseUrl: String
    ): Retrofit {
        LogUtils.Companion.info(TAG, "构建Retrofit，基础URL: $baseUrl")
        // The Gson converter maps JSON bodies to the declared return types.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

}
