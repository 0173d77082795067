// Stand-in for DialogX (com.kongzue.dialogx:DialogX): the real artifact is served, but it needs
// DialogXInterface (com.kongzue.dialogx.style:DialogXInterface), which is JitPack-only. As in the
// library, init(context) in the Application tracks the foreground activity, where dialogs show.
package com.kongzue.dialogx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class DialogX {
    private static WeakReference<Activity> top = new WeakReference<>(null);
    private static boolean registered;

    private DialogX() {
    }

    public static void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (registered) return;
        registered = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { top = new WeakReference<>(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { top = new WeakReference<>(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) {
                if (top.get() == activity) top = new WeakReference<>(null);
            }
        });
    }

    /** The foreground activity, or null before init / when none is alive. */
    public static Activity getTopActivity() {
        Activity activity = top.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
