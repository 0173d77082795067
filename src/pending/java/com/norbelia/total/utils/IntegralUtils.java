package com.norbelia.total.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.norbelia.total.ads.AnGuoAds;
import com.norbelia.total.bean.AdminParams;
import com.norbelia.total.utils.pay.AGPayUtils;
import com.tencent.mmkv.MMKV;

@StabilityInferred(parameters = 0)
public final class IntegralUtils {
    public static final int $stable = 0;
    public static final IntegralUtils INSTANCE = new IntegralUtils();

    private IntegralUtils() {
    }

    public final boolean canUseIntegral() {
        // The switch counts as on unless the server params explicitly turn it off
        AdminParams netWorkParams = AnGuoParams.INSTANCE.getNetWorkParams();
        boolean switchOn = netWorkParams == null || netWorkParams.getIntegral_switch() == 1;
        boolean canEarn = true;
        // Earning needs only one source, so both must be unavailable to block it.
        if (!AGPayUtils.INSTANCE.simpleCanUsePay() && !AnGuoAds.INSTANCE.canUseAd()) {
            canEarn = false;
        }
        if (!canEarn || !switchOn) {
            return false;
        }
        return true;
    }

    /**
     * The getter and setter must share the key "total_integral". Renaming only one orphans the
     * stored balance.
     */
    public final long getIntegral() {
        return MMKV.g().d("total_integral");
    }

    public final void saveIntegral(long integral) {
        MMKV.g().i(integral, "total_integral");
    }
}
