// Stand-in for the in-house ad SDK's FeedbackHelper (ads.core.sdk.manager), part of an ad service
// that is not rebuilt here: its page is not available, so open() shows nothing.
package ads.core.sdk.manager;

import android.app.Activity;

public final class FeedbackHelper {
    public static final FeedbackHelper instance = new FeedbackHelper();

    public void open(Activity activity) {
    }
}
