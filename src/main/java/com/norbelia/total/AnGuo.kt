package com.norbelia.total

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.tencent.mmkv.MMKV

/** The SDK's host-side state shared by its screens. */
object AnGuo {
    /**
     * Whether the user accepted the privacy policy: PolicyAgreementActivity writes MMKV
     * "initFirst" when the user agrees. Until then no device details go out (AGConstant).
     */
    val isAgreePrivacyPolicy: Boolean
        get() = MMKV.defaultMMKV().decodeBool("initFirst", false)

    /** Asks for the permissions the ad SDK wants (phone state, location), when it still lacks them. */
    fun requestADPermission(activity: Activity) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
    }
}
