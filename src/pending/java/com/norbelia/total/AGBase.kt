package com.norbelia.total

import android.app.Application
import androidx.multidex.MultiDex
import com.norbelia.total.utils.AGFileUtils
import e8.i_2
import f4.p_2
import f9.m0_2
import f9.n0_2
import j7.l_2
import j7.n_2
import java.util.concurrent.TimeUnit
import w6.d

object AGBase {

    var mDebug: Boolean = false

    lateinit var mContext: Application


    private fun initOKHttpUtils() {
        val builder = m0_2()
        // Both timeouts are 20000 ms, i.e. 20 seconds.
        builder.c(20000L, TimeUnit.MILLISECONDS)
        builder.P(20000L, TimeUnit.MILLISECONDS)
        d.e(n0_2(builder))
    }

    private fun initLog(application: Application) {
        // 删除日志存档
        l_2.create { _: n_2<Unit?> ->
            AGFileUtils.deleteOldLogFile(application)
        }
            .subscribeOn(i_2.b())
            .subscribe()
    }

    /**
     * MultiDex.install runs first so classes in secondary dex files resolve before the other setup
     * uses them.
     */
    fun init(context: Application) {
        MultiDex.install(context)
        p_2.a(context)
        initOKHttpUtils()
        initLog(context)
    }
}
