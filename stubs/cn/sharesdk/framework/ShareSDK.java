// Stand-in for ShareSDK's entry point (Mob's own repository, not served here; third-party sign-in
// can't happen on this machine). getPlatform hands out the sign-in platforms the app uses; nobody
// is signed in unless a test's own call to signIn stands for the user signing in on the
// platform's app: the next authorize/showUser of that platform then succeeds with that account.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShareSDK {
    /** Accounts signed in on a platform's app (by a test) and not yet taken by authorize/showUser. */
    private static final Map<String, String[]> SIGNED_IN = new ConcurrentHashMap<>();

    /** The platform of that name (Wechat.NAME, QQ.NAME, SinaWeibo.NAME), or null for any other. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (QQ.NAME.equals(name)) return new QQ();
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
        return null;
    }

    /** Test hook: the user signs in on the platform's app; the next authorize/showUser gets this account. */
    public static void signIn(String platformName, String userId, String userName, String userIcon) {
        SIGNED_IN.put(platformName, new String[]{userId, userName, userIcon});
    }

    static String[] takeSignIn(String platformName) {
        return SIGNED_IN.remove(platformName);
    }
}
