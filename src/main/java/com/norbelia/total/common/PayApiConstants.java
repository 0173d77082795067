/*
 * Fixed integer codes, message flags 1001 and 1002 and pay types 1 and 2, keep Alipay and WeChat
 * apart; the private constructor leaves INSTANCE as the only object.
 */
package com.norbelia.total.common;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class PayApiConstants {
    public static final PayApiConstants INSTANCE = new PayApiConstants();

    public static final int MSG_SDK_PAY_FLAG_ALIPAY = 1001;
    public static final int MSG_SDK_PAY_FLAG_WECHAT = 1002;

    public static final int PAY_TYPE_ALI = 1;
    public static final int PAY_TYPE_WECHAT = 2;

    public static final int $stable = 0;

    private PayApiConstants() {
    }
}
