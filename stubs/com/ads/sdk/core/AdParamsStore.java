// Stand-in for the in-house ad SDK's AdParamsStore (com.ads.sdk.core, a Kotlin object), an ad
// service that is not rebuilt here: it hands on the app's params that the AdManager stand-in
// loaded from the passport server (null until they have been loaded).
package com.ads.sdk.core;

import com.norbelia.total.bean.AnguoAdParams;

import ads.core.sdk.manager.AdManager;

public final class AdParamsStore {
    public static final AdParamsStore INSTANCE = new AdParamsStore();

    private AdParamsStore() {
    }

    public AnguoAdParams getParams() {
        return AdManager.companion.getAdParams();
    }

    public void release() {
    }
}
