// Stand-in for ShareSDK's PlatformActionListener (Mob's own repository, not served here): the
// outcome of a platform action (authorize, showUser).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
