// Stand-in for ShareSDK's PlatformDb (Mob's own repository, not served here): a platform's
// authorised account, kept in SharedPreferences as the real one is, so it outlives the screen.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.UUID;

public class PlatformDb {
    private final SharedPreferences store;

    PlatformDb(String platformName) {
        if (MobSDK.getContext() == null) throw new IllegalStateException("MobSDK is not initialised");
        store = MobSDK.getContext().getSharedPreferences("cn_sharesdk_db_" + platformName, 0);
    }

    public String getToken() {
        return store.getString("token", null);
    }

    public String getUserId() {
        return store.getString("userID", null);
    }

    public String getUserName() {
        return store.getString("nickname", null);
    }

    public String getUserIcon() {
        return store.getString("icon", null);
    }

    /**
     * signIn never stores a gender, so this is always null here; the real one fills it from the
     * platform's user info.
     */
    public String getUserGender() {
        return store.getString("gender", null);
    }

    public boolean isValid() {
        return getToken() != null;
    }

    public void removeAccount() {
        store.edit().clear().apply();
    }

    void signIn(String userId, String userName, String userIcon) {
        store.edit().clear().putString("token", UUID.randomUUID().toString()).putString("userID", userId)
                .putString("nickname", userName).putString("icon", userIcon).apply();
    }
}
