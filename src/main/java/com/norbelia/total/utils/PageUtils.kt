package com.norbelia.total.utils

import android.content.Context
import android.content.Intent
import com.norbelia.total.AGBase
import com.norbelia.total.activity.integral.ExchangeVipActivity
import com.norbelia.total.activity.integral.WithDrawActivity
import com.norbelia.total.activity.integral.WithdrawHistoryActivity

object PageUtils {
    fun openExchangeVip(context: Context) {
        context.startActivity(Intent(context, ExchangeVipActivity::class.java))
    }

    fun enterDebugActivity(context: Context) {
        if (!AGBase.mDebug) return
        // activity.AGDebugActivity by name: the debug screen is not in the tree (only its
        // ComposableSingletons leftover), so there is no class to name
        context.startActivity(Intent().setClassName(context, "com.norbelia.total.activity.AGDebugActivity"))
    }

    fun openWithDraw(context: Context) {
        context.startActivity(Intent(context, WithDrawActivity::class.java))
    }

    fun enterWithDrawHistory(context: Context) {
        context.startActivity(Intent(context, WithdrawHistoryActivity::class.java))
    }
}
