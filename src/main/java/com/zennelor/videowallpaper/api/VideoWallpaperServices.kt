/*
 * Declares a Retrofit call and a Hilt module that builds it from the Retrofit bound under the name
 * "api", as one instance for the whole app.
 */
package com.zennelor.videowallpaper.api

import com.norbelia.total.bean.NetResponse
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's account calls on the admin server (the SDK's /api/v1/admin/app/ API). The signed-in
 * user goes along as the Bearer token (TokenInterceptor).
 */
interface VideoWallpaperServices {
    /**
     * POST with the username as a URL query parameter and no body; a suspend function, so callers
     * need a coroutine.
     */
    @POST("/api/v1/admin/app/user/delete")
    suspend fun destroyAccount(@Query("username") username: String): NetResponse

    @Module
    @InstallIn(SingletonComponent::class)
    object Provider {
        /**
         * Singleton scope makes every injection point share one service instance.
         */
        @Provides
        @Singleton
        fun provideVideoWallpaperServices(@Named("api") retrofit: Retrofit): VideoWallpaperServices =
            retrofit.create(VideoWallpaperServices::class.java)
    }
}
