/*
 * Holds the app's Application in a static field and, through Companion, starts the app's libraries
 * and offers a few ad-aware UI helpers. init must run first: it calls setContext before anything
 * else, and getContext throws until that has happened. init then sets up crash reporting,
 * analytics, storage, network config and the uncaught-exception handler on the calling thread. It
 * hands cache cleanup, logger setup and the crash-file handler to an io-scheduler task, then sets
 * up the HTTP client, the update checker and ad state. openOtherApps and updateMenuVisibility read
 * AdManager's shouldShowAd to decide what the user sees.
 */
package com.norbelia.total;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import ads.core.sdk.manager.AdManager;
import ads.core.sdk.manager.FeedbackHelper;

import com.norbelia.total.activity.OtherAppActivity;
import com.norbelia.total.app.AppHelper;
import com.norbelia.total.config.AppConfig;
import com.norbelia.total.dialog.BottomSheetHelper;
import com.norbelia.total.net.NetConfig;
import com.norbelia.total.api.error.CrashHandler;
import com.norbelia.total.net.xupdate.OkHttpUpdateService;
import com.norbelia.total.utils.AnalyticsUtils;
import com.norbelia.total.utils.CacheDirUtils;
import com.norbelia.total.utils.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public final class TotalSdk {

    public static final Companion Companion = new Companion(null);
    private static final String tag = "Acme";

    public static Application appContext;

    public static final String getTag() {
        return tag;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The emitter is never signalled, so the subscription neither emits nor completes; it
         * exists only to run the work off the calling thread.
         */
        private final void initSdkAsync(final Application context, final boolean debug) {
            // initInBackground is handed to Observable.create, given the io scheduler, and
            // started by subscribe().
            Observable.create(emitter -> initInBackground(context, debug, emitter)).subscribeOn(Schedulers.io()).subscribe();
        }

        /**
         * Runs on an io thread, so the logger settings and crash-file handler can take effect
         * after init has returned. Old cache files are cleared before a log directory is chosen.
         * Only the debug branch sets a log directory.
         */
        private static final void initInBackground(Application context, boolean debug, ObservableEmitter<Object> emitter) {
            Intrinsics.checkNotNullParameter(context, "$context");
            CacheDirUtils.clearOldFiles(context);
            if (debug) {
                Logger.level = 5;
                Logger.mode = 1;
                Logger.setLogDir(CacheDirUtils.getLogDir(context));
            } else {
                Logger.level = 2;
                Logger.mode = 3;
            }
            CrashHandler.getInstance().init(context, CacheDirUtils.getCrashDir(context));
        }

        /**
         * Connect and read timeouts are 20000 ms, that is 20 s each.
         */
        private final void initHttpClient() {
            OkHttpUtils.initClient(new OkHttpClient.Builder().connectTimeout(20000L, TimeUnit.MILLISECONDS).readTimeout(20000L, TimeUnit.MILLISECONDS).build());
        }

        /**
         * The checker only works over Wi-Fi, sends GET requests and is not in auto mode. It sends
         * the version code and the package name (as appKey) as parameters and routes failures to
         * onUpdateError. Its debug flag is true whatever the debug argument of init is.
         */
        private final void initUpdate(Application context) {
            XUpdate.get().debug(true).isWifiOnly(true).isGet(true).isAutoMode(false).param("versionCode", UpdateUtils.getVersionCode(context)).param("appKey", context.getPackageName()).setOnUpdateFailureListener(updateError -> onUpdateError(updateError)).supportSilentInstall(true).setIUpdateHttpService(new OkHttpUpdateService()).init(context);
        }

        private static final void onUpdateError(UpdateError updateError) {
            String tag = TotalSdk.getTag();
            Log.e(tag, "init: " + updateError);
        }

        /**
         * Throws UninitializedPropertyAccessException when neither setContext nor init has stored
         * an Application yet.
         */
        public final Application getContext() {
            Application application = TotalSdk.appContext;
            if (application != null) {
                return application;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mContent");
            throw null;
        }

        /**
         * The order matters: setContext comes first so that later getContext calls succeed, and
         * AGBase gets its debug flag before its own init.
         */
        public final void init(Application context, boolean debug) {
            Intrinsics.checkNotNullParameter(context, "context");
            setContext(context);
            CrashReport.initCrashReport(context);
            AnalyticsUtils.initAnalytics(context, debug);
            MMKV.initialize(context);
            AGBase.INSTANCE.setMDebug(debug);
            AGBase.INSTANCE.init(context);
            NetConfig.init(context, debug);
            // The remote crash reporter, once: the crash-file writer (installed in the background) chains to it.
            if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
                Thread.setDefaultUncaughtExceptionHandler(new com.norbelia.total.hander.CrashHandler(context));
            }
            // From here on, the remaining steps run while the background cache cleanup and logger
            // setup may still be in progress.
            initSdkAsync(context, debug);
            AppHelper.init(context);
            // The WebView data-directory suffix is only set on Android 9 (API 28) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                AppHelper.setWebViewDataDirectorySuffix(context);
            }
            initHttpClient();
            initUpdate(context);
            // Ad state is refreshed last, once the HTTP client and the update checker are in
            // place.
            AdManager.companion.refresh();
            AnalyticsUtils.getOaid(context);
        }

        /**
         * Refreshes ad state first, so the bottom sheet is given the current shouldShowAd value.
         */
        public final void openOtherApps(Activity activity, View.OnClickListener clickListener, boolean cancel) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            AdManager.Companion adManager = AdManager.companion;
            adManager.refresh();
            BottomSheetHelper.INSTANCE.show(
              activity, OtherAppActivity.class, adManager.shouldShowAd(), clickListener,
              cancel);
        }

        /**
         * AppHelper.initUpdate runs before the feedback screen opens.
         */
        public final void openFeedback(Activity context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AppHelper.initUpdate(context);
            FeedbackHelper.instance.open(context);
        }

        public final void setContext(Application application) {
            Intrinsics.checkNotNullParameter(application, "<set-?>");
            TotalSdk.appContext = application;
        }

        /**
         * When ads are enabled, every item whose id equals itemId is shown or hidden according to
         * shouldShowAd, and all other items are left alone. When ads are disabled, the method only
         * logs an error and the menu is unchanged.
         */
        public final void updateMenuVisibility(Menu menu, int itemId) {
            Intrinsics.checkNotNullParameter(menu, "menu");
            if (AppConfig.instance.isAdEnabled()) {
                int size = menu.size();
                // An empty menu returns here, before getItem(0) is ever called.
                if (size <= 0) {
                    return;
                }
                int i = 0;
                while (true) {
                    int next = i + 1;
                    MenuItem item = menu.getItem(i);
                    if (item.getItemId() == itemId) {
                        item.setVisible(AdManager.companion.shouldShowAd());
                    }
                    // With size 3, i takes the values 0, 1 and 2; next then reaches 3 and the loop
                    // returns.
                    if (next >= size) {
                        return;
                    }
                    i = next;
                }
            } else {
                String tag = TotalSdk.getTag();
                Log.e(tag, "onPreparOptionMenu: 广告尚未初始化");
            }
        }
    }
}
