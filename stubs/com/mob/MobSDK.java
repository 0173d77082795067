// Stand-in for MobSDK (Mob's own repository, not served here), the base of ShareSDK: it keeps the
// application context that ShareSDK works with. MobProvider sets it at start, as the real SDK's
// provider does; MobSDK.init sets it too.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static volatile Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
