// Part of the stand-in server: the app backend's wallpaper feed and likes (/app/videowallpaper/v6/
// video/index.php, like/...). It pages, filters and searches the wallpaper records the server holds
// (server.app.videos) and keeps likes per user; answers in the backend's envelope
// {"success", "message", "data"}.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppFeedBackend {
    private static final String V6 = "/app/videowallpaper/v6";
    /** Page size of video/index.php. */
    public static final int PAGE_SIZE = 10;
    /** The feed's categories by index (0 = all), as the records name them. */
    public static final List<String> CATEGORIES = Arrays.asList("", "Cars", "Backgrounds", "Buildings", "Fantasy",
            "Flowers", "Public", "Nature", "Space", "Sport", "Technology", "Other");

    private final AppBackend app;
    /** Liked wallpaper ids by username. */
    public final Map<String, Set<String>> likes = new ConcurrentHashMap<>();

    AppFeedBackend(StubServer server) {
        app = server.app;
        server.routes.put(V6 + "/video/index.php", call -> list(call.params));
        server.routes.put(V6 + "/like/index.php", call -> {
            boolean liked = likesOf(call.params.get("username")).contains(call.params.get("art_id"));
            return AppBackend.answer(liked, liked ? "liked" : "not liked", null);
        });
        server.routes.put(V6 + "/like/add/index.php", call -> like(call.params, true));
        server.routes.put(V6 + "/like/cancel/index.php", call -> like(call.params, false));
    }

    private Set<String> likesOf(String username) {
        return likes.computeIfAbsent(username == null ? "" : username, k -> ConcurrentHashMap.newKeySet());
    }

    private int likeCount(String id) {
        int count = 0;
        for (Set<String> liked : likes.values()) if (liked.contains(id)) count++;
        return count;
    }

    private StubServer.Response like(Map<String, String> p, boolean add) {
        if (!app.users.containsKey(p.getOrDefault("username", ""))) return AppBackend.answer(false, "please log in", null);
        Set<String> liked = likesOf(p.get("username"));
        boolean changed = add ? liked.add(p.get("art_id")) : liked.remove(p.get("art_id"));
        return AppBackend.answer(changed, changed ? "ok" : "unchanged", likeCount(p.get("art_id")));
    }

    private StubServer.Response list(Map<String, String> p) {
        String username = p.getOrDefault("username", "");
        int category = Integer.parseInt(p.getOrDefault("category", "0"));
        String iLike = p.getOrDefault("i_like", "0");
        String orientation = p.getOrDefault("v_p", "0");
        String search = p.getOrDefault("search", "").toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, String> video : app.videos) {
            if (category > 0 && !CATEGORIES.get(category).equals(video.get("category"))) continue;
            boolean liked = likesOf(username).contains(video.get("id"));
            if (iLike.equals("1") && !liked || iLike.equals("2") && liked) continue;
            boolean landscape = "1".equals(video.get("v_Landscape")) || "true".equals(video.get("v_Landscape"));
            if (orientation.equals("1") && landscape || orientation.equals("2") && !landscape) continue;
            if (!search.isEmpty() && !video.getOrDefault("title", "").toLowerCase().contains(search)) continue;
            Map<String, Object> item = new LinkedHashMap<>(video);
            item.put("v_Landscape", landscape);
            item.put("isLike", liked);
            item.put("like_count", String.valueOf(likeCount(video.get("id"))));
            item.put("size", Long.parseLong(video.getOrDefault("size", "0")));
            item.put("status", Integer.parseInt(video.getOrDefault("status", "2")));
            found.add(item);
        }
        Comparator<Map<String, Object>> byId = Comparator.comparingInt(v -> Integer.parseInt((String) v.get("id")));
        switch (p.getOrDefault("rank", "0")) {
            case "1": found.sort(Comparator.<Map<String, Object>>comparingInt(v -> Integer.parseInt((String) v.get("like_count"))).reversed().thenComparing(byId)); break;
            case "2": found.sort(byId.reversed()); break;
            default: found.sort(byId);
        }
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
        List<Map<String, Object>> data = found.subList(from, Math.min(found.size(), from + PAGE_SIZE));
        // An empty page carries no data: the app reads that as the end of the list.
        return AppBackend.answer(true, "ok", data.isEmpty() ? null : new ArrayList<>(data));
    }
}
