// Stand-in for the SDK's own admin server (/api/v1/admin/app/...), which can't be reached here.
// It keeps users, third-party identities, login sessions, per-app contacts and crash logs in
// memory, and answers in the envelope the SDK's coroutine stack reads: {code, message, data},
// 20000 = success, 40000 = a message for the user, 70001-70006 = session errors (the app logs
// the user out on 70001/70002/70004/70005/70006, and only shows a toast on 70003).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkBackend {
    public static final int SUCCESS = 20000;
    public static final int MESSAGE = 40000;
    /** The token is unknown (never issued, or the user logged out). */
    public static final int TOKEN_INVALID = 70001;
    /** The user signed in on another device; this session ended. */
    public static final int LOGGED_IN_ELSEWHERE = 70002;
    /** The account is disabled: the request is refused, the session stays. */
    public static final int ACCOUNT_DISABLED = 70003;
    /** The account was deleted. */
    public static final int ACCOUNT_DELETED = 70004;

    private static final String PREFIX = "/api/v1/admin/app/";
    private static final Gson GSON = new Gson();

    /** Users by id: user_id, nickname, avatar, phone, vip_expiry_time. */
    public final Map<Integer, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** "login_type:id" (a WeChat openid, a QQ openid, a phone) -> user id. */
    public final Map<String, Integer> identities = new ConcurrentHashMap<>();
    /** Live sessions: token -> user id. */
    public final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** Ended sessions: token -> the code that answers it from now on. */
    public final Map<String, Integer> endedSessions = new ConcurrentHashMap<>();
    /** Disabled user ids. */
    public final List<Integer> disabled = new CopyOnWriteArrayList<>();
    /** Support contacts by package name: qq, wechat. */
    public final Map<String, Map<String, Object>> contacts = new ConcurrentHashMap<>();
    /** Crash reports received (log/add). */
    public final List<Map<String, Object>> logs = new CopyOnWriteArrayList<>();

    private int nextUserId = 1;

    /** What a route sees: the call and the signed-in user (null without a live session). */
    public interface SdkRoute {
        StubServer.Response handle(StubServer.Call call, Map<String, Object> user);
    }

    SdkBackend(Map<String, StubServer.Route> routes) {
        add(routes, "contact/getWechatAndQQ", false, (call, user) -> {
            Map<String, Object> contact = contacts.get(call.params.getOrDefault("package_name", ""));
            if (contact == null) return answer(MESSAGE, "No contact is set for this app", null);
            return answer(SUCCESS, "ok", contact);
        });
        add(routes, "user/login", false, (call, user) -> login(call.params).answer());
        add(routes, "user/bind", true, (call, user) -> {
            String type = call.params.getOrDefault("login_type", "");
            String openid = call.params.getOrDefault("openid", "");
            if (type.isEmpty() || openid.isEmpty()) return answer(MESSAGE, "Nothing to bind", null);
            Integer owner = identities.get(type + ":" + openid);
            if (owner != null && !owner.equals(user.get("user_id"))) {
                return answer(MESSAGE, "This account is bound to another user", null);
            }
            identities.put(type + ":" + openid, (Integer) user.get("user_id"));
            if (String.valueOf(user.get("nickname")).isEmpty()) user.put("nickname", call.params.getOrDefault("nick_name", ""));
            if (String.valueOf(user.get("avatar")).isEmpty()) user.put("avatar", call.params.getOrDefault("image_url", ""));
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("loginType", type);
            login.put("openid", openid);
            login.put("unionid", call.params.getOrDefault("unionid", ""));
            login.put("nickname", call.params.getOrDefault("nick_name", ""));
            login.put("headimgurl", call.params.getOrDefault("image_url", ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", bearer(call));
            data.put("login", login);
            return answer(SUCCESS, "ok", data);
        });
        add(routes, "user/info", true, (call, user) -> answer(SUCCESS, "ok", user));
        add(routes, "user/changeAvatar", true, (call, user) -> {
            String key = call.params.getOrDefault("key", "");
            if (key.isEmpty()) return answer(MESSAGE, "No picture was uploaded", null);
            user.put("avatar", key);
            return answer(SUCCESS, "ok", null);
        });
        add(routes, "user/logout", true, (call, user) -> {
            sessions.remove(bearer(call));
            return answer(SUCCESS, "ok", null);
        });
        add(routes, "user/delete", true, (call, user) -> {
            Integer id = (Integer) user.get("user_id");
            users.remove(id);
            identities.values().removeIf(id::equals);
            endSessions(id, ACCOUNT_DELETED);
            return answer(SUCCESS, "ok", null);
        });
        add(routes, "log/add", false, (call, user) -> {
            Map<String, Object> report = GSON.fromJson(call.body, new TypeToken<Map<String, Object>>() {}.getType());
            if (report == null || !report.containsKey("error_content")) return answer(MESSAGE, "Empty report", null);
            logs.add(report);
            return answer(SUCCESS, "ok", null);
        });
    }

    /** Sets the QQ group and WeChat account an app shows on its contact screen. */
    public void setContact(String packageName, String qq, String wechat) {
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("qq", qq);
        contact.put("wechat", wechat);
        contacts.put(packageName, contact);
    }

    /**
     * Signs a user in the way user/login does (creating a QQ or phone user on first sign-in) and
     * returns the new session's token; the user's earlier session ends (70002).
     */
    public synchronized String signIn(String loginType, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("login_type", loginType);
        params.put("qq".equals(loginType) ? "qq_open_id" : "phone_token", id);
        params.put("qq_access_token", "qq".equals(loginType) ? "granted" : "");
        Map<String, Object> data = login(params).data;
        return data == null ? null : (String) data.get("token");
    }

    /** What a sign-in gave: an answer code and message, and the data on success. */
    private static final class Login {
        final int code;
        final String message;
        final Map<String, Object> data;

        Login(int code, String message, Map<String, Object> data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        StubServer.Response answer() {
            return SdkBackend.answer(code, message, data);
        }
    }

    private synchronized Login login(Map<String, String> params) {
        String type = params.getOrDefault("login_type", "");
        String id;
        switch (type) {
            case "wechat":
                // The WeChat code stands for the WeChat user here (no WeChat server to trade it with).
                id = params.getOrDefault("code", "");
                break;
            case "qq":
                id = params.getOrDefault("qq_access_token", "").isEmpty() ? "" : params.getOrDefault("qq_open_id", "");
                break;
            case "phone":
                id = params.getOrDefault("phone_token", "");
                break;
            default:
                return new Login(MESSAGE, "Unknown login type", null);
        }
        if (id.isEmpty()) return new Login(MESSAGE, "Sign-in was not granted", null);
        Integer userId = identities.get(type + ":" + id);
        Map<String, Object> data = new LinkedHashMap<>();
        if (userId == null && "wechat".equals(type)) {
            // A new WeChat user binds a phone account first.
            Map<String, Object> thirdParty = new LinkedHashMap<>();
            thirdParty.put("loginType", type);
            thirdParty.put("openid", id);
            thirdParty.put("unionid", id);
            thirdParty.put("nickname", "");
            thirdParty.put("headimgurl", "");
            data.put("thirdParty", thirdParty);
            return new Login(SUCCESS, "ok", data);
        }
        if (userId == null) {
            userId = nextUserId++;
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("user_id", userId);
            user.put("nickname", "");
            user.put("avatar", "");
            user.put("phone", "phone".equals(type) ? id : "");
            user.put("vip_expiry_time", null);
            users.put(userId, user);
            identities.put(type + ":" + id, userId);
        }
        endSessions(userId, LOGGED_IN_ELSEWHERE);
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        data.put("token", token);
        return new Login(SUCCESS, "ok", data);
    }

    private void endSessions(Integer userId, int code) {
        for (Map.Entry<String, Integer> session : new ArrayList<>(sessions.entrySet())) {
            if (session.getValue().equals(userId)) {
                sessions.remove(session.getKey());
                endedSessions.put(session.getKey(), code);
            }
        }
    }

    /**
     * Registers a route under the SDK prefix. A token sent along must be live (else its session
     * code answers); a route that needs a user refuses calls without one.
     */
    public void add(Map<String, StubServer.Route> routes, String path, boolean needsUser, SdkRoute route) {
        routes.put(PREFIX + path, call -> {
            String token = bearer(call);
            Map<String, Object> user = null;
            if (token != null) {
                Integer userId = sessions.get(token);
                if (userId == null) {
                    int code = endedSessions.getOrDefault(token, TOKEN_INVALID);
                    return answer(code, "Please sign in again", null);
                }
                if (disabled.contains(userId)) return answer(ACCOUNT_DISABLED, "Account disabled", null);
                user = users.get(userId);
            }
            if (needsUser && user == null) return answer(TOKEN_INVALID, "Please sign in", null);
            return route.handle(call, user);
        });
    }

    private static String bearer(StubServer.Call call) {
        String auth = call.headers.getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
    }

    /** The SDK envelope {code, message, data}. */
    public static StubServer.Response answer(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return StubServer.json(body);
    }
}
