// Stand-in for the SDK admin server's help area (/api/v1/admin/app/...) and for Qiniu's object
// store, which can't be reached here. It keeps, in memory: the feedback users send (with the keys of
// the pictures/videos they uploaded) and each feedback's conversation with support; the Qiniu upload
// tokens it issues (qiniu/token) and the objects uploaded with them (<server>/qiniu/upload, used by the
// Qiniu SDK stand-in), which qiniu/delete removes; and the developer's apps the market lists
// (market/otherApps) and their admin params (admin/params). Answers use the SDK envelope (SdkBackend).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkHelpBackend {
    private static final Gson GSON = new Gson();
    private static final int PAGE_SIZE = 10;

    /** Feedback received: id, user_id, package_name, content, category, feedback_type, ..., files. */
    public final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();
    /** Conversation messages: id, feedback_id, content, is_reply (1 = from support). */
    public final List<Map<String, Object>> conversations = new CopyOnWriteArrayList<>();
    /** Qiniu objects by "bucket/key". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Upload tokens issued -> their bucket. */
    private final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    /** The developer's apps (admin params: package_name, name, version_name, app_desc, ...). */
    public final List<Map<String, Object>> marketApps = new CopyOnWriteArrayList<>();

    private int nextId = 1;

    SdkHelpBackend(StubServer server) {
        SdkBackend sdk = server.sdk;
        Map<String, StubServer.Route> routes = server.routes;
        sdk.add(routes, "feedback/commit", true, (call, user) -> {
            String content = call.params.getOrDefault("content", "").trim();
            if (content.isEmpty()) return SdkBackend.answer(SdkBackend.MESSAGE, "Please describe the problem", null);
            List<Map<String, Object>> files = GSON.fromJson(call.params.getOrDefault("files", "[]"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            List<Map<String, Object>> media = new ArrayList<>();
            for (Map<String, Object> file : files == null ? List.<Map<String, Object>>of() : files) {
                String key = String.valueOf(file.get("qiniuKey"));
                if (!stored(key)) return SdkBackend.answer(SdkBackend.MESSAGE, "An attachment was not uploaded", null);
                media.add(Map.of("is_video", Boolean.TRUE.equals(file.get("isVideo")) ? 1 : 0, "qiniu_key", key));
            }
            Map<String, Object> item = new LinkedHashMap<>(call.params);
            item.put("id", newId());
            item.put("user_id", user.get("user_id"));
            item.put("content", content);
            item.put("files", media);
            item.put("created_time", System.currentTimeMillis() / 1000);
            feedback.add(item);
            addMessage((Integer) item.get("id"), content, false);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "feedback/list", true, (call, user) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (int i = feedback.size() - 1; i >= 0; i--) {
                if (feedback.get(i).get("user_id").equals(user.get("user_id"))) mine.add(feedback.get(i));
            }
            return page(mine, call.params.getOrDefault("page", "1"));
        });
        sdk.add(routes, "feedback/conversations", true, (call, user) -> {
            Map<String, Object> item = ownFeedback(call.params.get("feedback_id"), user);
            if (item == null) return SdkBackend.answer(SdkBackend.MESSAGE, "No such feedback", null);
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Map<String, Object> message : conversations) {
                if (message.get("feedback_id").equals(item.get("id"))) messages.add(message);
            }
            return page(messages, call.params.getOrDefault("page", "1"));
        });
        sdk.add(routes, "feedback/delete", true, (call, user) -> {
            Map<String, Object> item = ownFeedback(call.params.get("id"), user);
            if (item == null) return SdkBackend.answer(SdkBackend.MESSAGE, "No such feedback", null);
            feedback.remove(item);
            conversations.removeIf(m -> m.get("feedback_id").equals(item.get("id")));
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "qiniu/token", false, (call, user) -> {
            String bucket = call.params.getOrDefault("bucket", "");
            if (bucket.isEmpty()) return SdkBackend.answer(SdkBackend.MESSAGE, "No bucket", null);
            String token = UUID.randomUUID().toString();
            uploadTokens.put(token, bucket);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", Map.of("uptoken", token));
        });
        sdk.add(routes, "qiniu/delete", false, (call, user) -> {
            String name = call.params.getOrDefault("bucket", "") + "/" + call.params.getOrDefault("key", "");
            if (objects.remove(name) == null) return SdkBackend.answer(SdkBackend.MESSAGE, "No such file", null);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        routes.put("/qiniu/upload", call -> {
            String bucket = uploadTokens.get(call.params.getOrDefault("token", ""));
            if (bucket == null) return new StubServer.Response(401, "{\"error\":\"bad token\"}");
            // The hash returned here, and used as the key when none is sent, is the lowercase hex
            // SHA-1 of the whole upload. Qiniu instead returns its own etag, a URL-safe Base64
            // string built from SHA-1 digests, so keys and hashes from this stub never look like
            // Qiniu's.
            String hash = sha1(call.bytes);
            String key = call.params.getOrDefault("key", hash);
            objects.put(bucket + "/" + key, call.bytes);
            return StubServer.json(Map.of("key", key, "hash", hash));
        });
        sdk.add(routes, "market/otherApps", false, (call, user) -> {
            String name = call.params.getOrDefault("name", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> app : marketApps) {
                if (String.valueOf(app.get("name")).contains(name)) found.add(app);
            }
            int page = Integer.parseInt(call.params.getOrDefault("page", "1"));
            int size = Integer.parseInt(call.params.getOrDefault("size", "15"));
            int from = Math.min(found.size(), (page - 1) * size);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", found.subList(from, Math.min(found.size(), from + size)));
        });
        sdk.add(routes, "admin/params", false, (call, user) -> {
            for (Map<String, Object> app : marketApps) {
                if (app.get("package_name").equals(call.params.get("package_name"))) {
                    return SdkBackend.answer(SdkBackend.SUCCESS, "ok", app);
                }
            }
            return SdkBackend.answer(SdkBackend.MESSAGE, "Unknown app", null);
        });
    }

    /** Adds an app of the developer (what the market lists). */
    public Map<String, Object> addMarketApp(String packageName, String name, String versionName) {
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("package_name", packageName);
        app.put("name", name);
        app.put("version_name", versionName);
        app.put("app_desc", "");
        app.put("down_app_url", "");
        // the id QQ's open platform gave the app (its QQ sign-in)
        app.put("qq_app_id", String.valueOf(1100000000L + marketApps.size()));
        marketApps.add(app);
        return app;
    }

    /** A feedback a user sent earlier (as feedback/commit keeps it); returns its id. */
    public int addFeedback(int userId, String content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", newId());
        item.put("user_id", userId);
        item.put("content", content);
        item.put("category", "");
        item.put("files", new ArrayList<>());
        item.put("created_time", System.currentTimeMillis() / 1000);
        feedback.add(item);
        addMessage((Integer) item.get("id"), content, false);
        return (Integer) item.get("id");
    }

    /** Support answers a feedback. */
    public void reply(int feedbackId, String text) {
        addMessage(feedbackId, text, true);
    }

    /** The stored object under bucket/key, or null. */
    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    private synchronized int newId() {
        return nextId++;
    }

    private void addMessage(int feedbackId, String text, boolean fromSupport) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", newId());
        message.put("feedback_id", feedbackId);
        message.put("content", text);
        message.put("is_reply", fromSupport ? 1 : 0);
        conversations.add(message);
    }

    private Map<String, Object> ownFeedback(String id, Map<String, Object> user) {
        for (Map<String, Object> item : feedback) {
            if (String.valueOf(item.get("id")).equals(id) && item.get("user_id").equals(user.get("user_id"))) return item;
        }
        return null;
    }

    /** Whether an object is stored under this key (in any bucket). */
    public boolean stored(String key) {
        for (String name : objects.keySet()) {
            if (name.substring(name.indexOf('/') + 1).equals(key)) return true;
        }
        return false;
    }

    private static StubServer.Response page(List<Map<String, Object>> items, String pageParam) {
        int page = Math.max(1, Integer.parseInt(pageParam));
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(items.subList(from, to)));
        data.put("has_more", to < items.size() ? 1 : 0);
        return SdkBackend.answer(SdkBackend.SUCCESS, "ok", data);
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
