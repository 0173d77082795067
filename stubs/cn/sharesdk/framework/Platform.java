// Stand-in for ShareSDK's Platform (Mob's own repository, not served here): third-party sign-in
// on one platform. authorize/showUser succeed only for an account already authorised here or
// signed in by a test (ShareSDK.signIn); otherwise the listener hears onError (not authorised).
// Listeners are called at once, on the calling thread.
package cn.sharesdk.framework;

import android.content.pm.PackageManager;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final String clientPackage;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
        db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true: authorise in a web page instead of the platform's app (neither is reachable here). */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /** Whether the platform's own app is installed. */
    public boolean isClientValid() {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /**
     * removeCookie is ignored; the real platform also clears its web cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        act(ACTION_AUTHORIZING);
    }

    /**
     * The account is ignored; the real call fetches that account's info, or the authorised user's
     * when it is null.
     */
    public void showUser(String account) {
        act(ACTION_USER_INFOR);
    }

    private void act(int action) {
        String[] signedIn = ShareSDK.takeSignIn(name);
        if (signedIn != null) db.signIn(signedIn[0], signedIn[1], signedIn[2]);
        if (listener == null) return;
        if (!db.isValid()) {
            listener.onError(this, action, new Throwable(name + ": not authorised, no account is signed in"
                    + (ssoDisabled ? " (web authorisation)" : " (client authorisation)")));
            return;
        }
        HashMap<String, Object> user = null;
        if (action == ACTION_USER_INFOR) {
            user = new HashMap<>();
            user.put("id", db.getUserId());
            user.put("nickname", db.getUserName());
            user.put("icon", db.getUserIcon());
        }
        listener.onComplete(this, action, user);
    }
}
