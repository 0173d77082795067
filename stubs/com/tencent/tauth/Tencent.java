// Stand-in for the Tencent QQ open SDK (com.tencent.tauth:qqopensdk), which no registry here serves
// and which signs in through the QQ app. There is no QQ app here: login answers "not signed in"
// (onError), unless a test's own call grants the next login a QQ user (grant).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static JSONObject granted;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Answers the listener with the QQ user's openid and access_token, or an error. */
    public void login(Activity activity, String scope, IUiListener listener) {
        // Calls the listener at once, inside login, whereas the QQ SDK starts QQ's own sign-in and
        // answers later through onActivityResultData.
        JSONObject answer = granted;
        granted = null;
        if (answer == null) {
            listener.onError(new UiError(-6, "QQ is not signed in on this device", null));
        } else {
            listener.onComplete(answer);
        }
    }

    /** The QQ app's result comes back through the host's onActivityResult; here none ever does. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** A test's own call: QQ answers the next login as this user. */
    public static void grant(String openId, String accessToken) {
        try {
            granted = new JSONObject().put("openid", openId).put("access_token", accessToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
