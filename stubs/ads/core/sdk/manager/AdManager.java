// Stand-in for the in-house ad SDK's AdManager (ads.core.sdk.manager), an ad service that is not
// rebuilt here: no ad is ever to be shown; refreshing loads the app's params (help and policy
// links) from the passport server's network_params.php, as the SDK does, and keeps them.
package ads.core.sdk.manager;

import com.norbelia.total.TotalSdk;
import com.norbelia.total.bean.AnguoAdParams;
import com.norbelia.total.feedback.FeedbackRequests;

public final class AdManager {
    public static final Companion companion = new Companion();

    public static final class Companion {
        private AnguoAdParams adParams;

        private Companion() {
        }

        public void refresh() {
            new FeedbackRequests().getNetworkParams(TotalSdk.appContext.getPackageName())
                    .subscribe(params -> adParams = params, error -> { });
        }

        public boolean shouldShowAd() {
            return false;
        }

        /** Shows an interstitial ad before an action (a download, the ad button): there is none. */
        public void showAd(android.app.Activity activity) {
        }

        /** The SDK's online switches by key (e.g. "openALY"): no online config here, so all are off. */
        public boolean isSwitchOn(String key) {
            return false;
        }

        public AnguoAdParams getAdParams() {
            return adParams;
        }
    }
}
