// Stand-in for the in-house ad SDK's AdParamsStore (com.ads.sdk.core, a Kotlin object), an ad
// service that is not rebuilt here: it holds no ad params (the app's share entry stays hidden).
package com.ads.sdk.core;

import com.norbelia.total.bean.AnguoAdParams;

public final class AdParamsStore {
    public static final AdParamsStore INSTANCE = new AdParamsStore();

    private AdParamsStore() {
    }

    public AnguoAdParams getParams() {
        return null;
    }

    public void release() {
    }
}
