package com.norbelia.total

import com.tencent.mmkv.MMKV

/** The SDK's host-side state shared by its screens. */
object AnGuo {
    /**
     * Whether the user accepted the privacy policy: PolicyAgreementActivity writes MMKV
     * "initFirst" when the user agrees. Until then no device details go out (AGConstant).
     */
    val isAgreePrivacyPolicy: Boolean
        get() = MMKV.defaultMMKV().decodeBool("initFirst", false)
}
