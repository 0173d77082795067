/*
 * Forwards analytics events, error reports and process-kill notices to MobclickAgent. The three
 * recordEvents overloads (bare event, event with a string label, event with key-value attributes)
 * all use AGBase.mContext, read at each call, while reportError and onKillProcess take the
 * caller's nullable context.
 */
package com.norbelia.total.utils

import android.content.Context

import com.norbelia.total.AGBase
import com.umeng.analytics.MobclickAgent

class AGEvents {

    companion object {

        fun recordEvents(event: String) {
            MobclickAgent.onEvent(AGBase.mContext,event)
        }

        fun recordEvents(eventId: String, event: String) {
            MobclickAgent.onEvent(AGBase.mContext,eventId,event)
        }

        fun recordEvents(eventId: String, event: HashMap<String, String> ) {
            MobclickAgent.onEvent(AGBase.mContext,eventId,event)
        }

        fun reportError(context: Context?,e: Throwable?) {
            MobclickAgent.reportError(context,e)
        }

        fun onKillProcess(context: Context?) {
            MobclickAgent.onKillProcess(context)
        }

    }


}
