// Stand-in for the in-house ad SDK's AdManager (ads.core.sdk.manager), an ad service that is not
// rebuilt here: refreshing loads nothing, no ad is ever to be shown, and there are no ad params.
package ads.core.sdk.manager;

import com.norbelia.total.bean.AnguoAdParams;

public final class AdManager {
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void refresh() {
        }

        public boolean shouldShowAd() {
            return false;
        }

        public AnguoAdParams getAdParams() {
            return null;
        }
    }
}
