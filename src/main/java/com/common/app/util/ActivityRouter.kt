/*
 * Sends the launcher on to the consent page or the splash ad page, with the real main screen
 * carried along as an extra, then closes the launcher.
 */
package com.common.app.util

import android.app.Activity
import android.content.Intent
import com.norbelia.total.activity.PolicyAgreementActivity
import com.norbelia.total.activity.SplashAdActivity
import com.tencent.mmkv.MMKV

/**
 * The launcher's way on to its main screen: until the user has agreed to the privacy policy and
 * user agreement (MMKV "initFirst", set by PolicyAgreementActivity) the consent page comes first;
 * after that the splash ad page. Both go on to the class handed over as "mainActivity".
 */
class ActivityRouter {
    companion object {
        fun open(activity: Activity, target: Class<*>) {
            // decodeBool falls back to false, so a fresh install with no stored flag always takes
            // the consent branch.
            val next = if (MMKV.defaultMMKV().decodeBool("initFirst", false)) {
                SplashAdActivity::class.java
            } else {
                PolicyAgreementActivity::class.java
            }
            activity.startActivity(Intent(activity, next).putExtra("mainActivity", target))
            activity.finish()
        }
    }
}
