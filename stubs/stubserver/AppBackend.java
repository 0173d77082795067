// Part of the stand-in server: the app's own PHP backend (/app/videowallpaper/v6/...). It keeps
// accounts (with their third-party bindings) and wallpaper records in memory and answers in the
// backend's envelope {"success": bool, "message": text, "data": ...}.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppBackend {
    private static final String V6 = "/app/videowallpaper/v6";

    /** Accounts by username: userId, username, email, password, icon, nick_name. */
    public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    /** Third-party bindings: key_type + ":" + key -> username. */
    public final Map<String, String> bindings = new LinkedHashMap<>();
    /** Wallpaper records (uploads): id, userid, username, v_p, category, title, v_url, ... */
    public final List<Map<String, String>> videos = new CopyOnWriteArrayList<>();
    private int nextUserId = 1000;
    private int nextVideoId = 1;
    private long lastUpdate;

    AppBackend(StubServer server) {
        server.routes.put(V6 + "/login/login.php", call -> login(call.params));
        server.routes.put(V6 + "/login/register.php", call -> register(call.params));
        server.routes.put(V6 + "/login/register_third_party.php", call -> registerThirdParty(call.params));
        server.routes.put(V6 + "/login/login_third_party.php", call -> loginThirdParty(call.params));
        server.routes.put(V6 + "/login/forget_password.php", call -> forgetPassword(call.params));
        server.routes.put(V6 + "/login/get_user_icon.php", call -> userIcon(call.params));
        server.routes.put(V6 + "/info/index.php", call -> info());
        server.routes.put(V6 + "/video/upload_app.php", call -> upload(call.params));
        server.routes.put(V6 + "/video/edit.php", call -> edit(call.params));
        server.routes.put(V6 + "/video/delete.php", call -> delete(call.params));
    }

    static StubServer.Response answer(boolean success, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("message", message);
        body.put("data", data);
        return StubServer.json(body);
    }

    private static Map<String, String> publicUser(Map<String, String> user) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("userId", user.get("userId"));
        data.put("username", user.get("username"));
        return data;
    }

    private synchronized StubServer.Response login(Map<String, String> p) {
        Map<String, String> user = users.get(p.get("username"));
        if (user == null || !user.get("password").equals(p.get("password"))) {
            return answer(false, "wrong username or password", null);
        }
        return answer(true, "login success", publicUser(user));
    }

    private synchronized Map<String, String> createUser(String username, Map<String, String> p) {
        Map<String, String> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(nextUserId++));
        user.put("username", username);
        user.put("email", p.getOrDefault("email", ""));
        user.put("password", p.getOrDefault("password", ""));
        user.put("icon", p.getOrDefault("icon", ""));
        user.put("nick_name", p.getOrDefault("nick_name", ""));
        users.put(username, user);
        return user;
    }

    private synchronized StubServer.Response register(Map<String, String> p) {
        String username = p.get("username");
        if (username == null || username.isEmpty() || users.containsKey(username)) {
            return answer(false, "username taken", null);
        }
        return answer(true, "register success", publicUser(createUser(username, p)));
    }

    /** bind_type: "random" makes an account for the third-party user, "register" a named one, "bind" joins an existing one. */
    private synchronized StubServer.Response registerThirdParty(Map<String, String> p) {
        String binding = p.get("key_type") + ":" + p.get("key");
        Map<String, String> user;
        switch (p.getOrDefault("bind_type", "")) {
            case "random": {
                String username = "user" + nextUserId;
                user = createUser(username, p);
                break;
            }
            case "bind":
                user = users.get(p.get("username"));
                if (user == null || !user.get("password").equals(p.get("password"))) {
                    return answer(false, "wrong username or password", null);
                }
                break;
            default:
                if (users.containsKey(p.get("username"))) return answer(false, "username taken", null);
                user = createUser(p.get("username"), p);
        }
        bindings.put(binding, user.get("username"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", true);
        body.put("message", "register success");
        body.put("username", user.get("username"));
        body.put("data", publicUser(user));
        return StubServer.json(body);
    }

    private synchronized StubServer.Response loginThirdParty(Map<String, String> p) {
        String username = bindings.get(p.get("key_type") + ":" + p.get("key"));
        if (username == null) return answer(false, "not bound", null);
        return answer(true, "login success", publicUser(users.get(username)));
    }

    private synchronized StubServer.Response forgetPassword(Map<String, String> p) {
        Map<String, String> user = users.get(p.get("username"));
        if (user == null || !user.get("email").equals(p.get("email"))) {
            return answer(false, "username and email don't match", null);
        }
        user.put("password", p.get("password"));
        return answer(true, "password changed", null);
    }

    private synchronized StubServer.Response userIcon(Map<String, String> p) {
        Map<String, String> user = users.get(p.get("username"));
        if (user == null) return answer(false, "no such user", null);
        String name = user.get("nick_name").isEmpty() ? user.get("username") : user.get("nick_name");
        return answer(true, user.get("icon") + "####!R" + name, null);
    }

    private synchronized StubServer.Response info() {
        int videoCount = 0;
        for (Map<String, String> video : videos) {
            if ("v".equals(video.get("v_p"))) videoCount++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("video_count", videoCount);
        data.put("pic_count", videos.size() - videoCount);
        data.put("total_count", videos.size());
        data.put("recent_time", lastUpdate / 1000);
        data.put("all_user_count", String.valueOf(users.size()));
        return answer(true, "ok", data);
    }

    private synchronized StubServer.Response upload(Map<String, String> p) {
        Map<String, String> user = users.get(p.get("username"));
        if (user == null) return answer(false, "please log in", null);
        if (p.getOrDefault("title", "").isEmpty()) return answer(false, "empty title", null);
        Map<String, String> video = new LinkedHashMap<>(p);
        video.put("id", String.valueOf(nextVideoId++));
        video.put("userid", user.get("userId"));
        videos.add(video);
        lastUpdate = System.currentTimeMillis();
        return answer(true, "uploaded", video);
    }

    private Map<String, String> video(String id) {
        for (Map<String, String> video : videos) {
            if (video.get("id").equals(id)) return video;
        }
        return null;
    }

    private synchronized StubServer.Response edit(Map<String, String> p) {
        Map<String, String> video = video(p.get("id"));
        if (video == null || !video.get("userid").equals(p.get("userId"))) return answer(false, "no such video", null);
        video.put("category", p.get("category"));
        video.put("title", p.get("title"));
        video.put("status", p.get("status"));
        lastUpdate = System.currentTimeMillis();
        return answer(true, "edited", video);
    }

    private synchronized StubServer.Response delete(Map<String, String> p) {
        Map<String, String> video = video(p.get("id"));
        if (video == null || !video.get("username").equals(p.get("username"))) return answer(false, "no such video", null);
        videos.remove(video);
        lastUpdate = System.currentTimeMillis();
        return answer(true, "deleted", null);
    }
}
