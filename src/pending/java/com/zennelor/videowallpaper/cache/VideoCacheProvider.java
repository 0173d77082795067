/*
 * Keeps one lazily built, process-wide f_2 instance.
 */
package com.zennelor.videowallpaper.cache;

import android.content.Context;

import c.c.a.f_2;

public class VideoCacheProvider {

    private static f_2 cache;

    public static f_2 getCache(Context context) {
        // Only the first caller's context is used; later calls ignore their argument.
        return cache == null ? (cache = createCache(context)) : cache;
    }

    private static f_2 createCache(Context context) {
        return new f_2.b_2(context)
                .c(1024L * 1024 * 512)
                .a();
    }
}
