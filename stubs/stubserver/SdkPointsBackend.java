// Stand-in for the SDK admin server's points area (/api/v1/admin/app/integral/... and withdraw/...),
// which can't be reached here. It keeps, in memory: each owner's points (a signed-in user, else the
// device that asks) and their history; the VIP terms points can buy, granted on the user
// (vip_expiry_time, as the SDK backend keeps users); the ways to withdraw, the accounts users bind
// and their withdrawal requests. Answers use the SDK envelope (SdkBackend); refusals are 40000 with
// a message.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkPointsBackend {
    private static final int PAGE_SIZE = 10;
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Points by owner: "user:<id>" or "device:<device id>". */
    public final Map<String, Long> points = new ConcurrentHashMap<>();
    /** Points history: id, owner, fraction (+ added, - spent), subject, created_time (seconds). */
    public final List<Map<String, Object>> history = new CopyOnWriteArrayList<>();
    /** VIP terms for points: id, name, days, integral. */
    public final List<Map<String, Object>> vipGoods = new CopyOnWriteArrayList<>();
    /** Ways to withdraw: id, type, tips, min_amount, max_amount (yuan), withdrawal_fee (share kept). */
    public final List<Map<String, Object>> methods = new CopyOnWriteArrayList<>();
    /** Bound accounts: id, user_id, account, name, withdraw_method_id. */
    public final List<Map<String, Object>> accounts = new CopyOnWriteArrayList<>();
    /** Withdrawal requests: id, user_id, amount, integral, account, status, app_name, created_time. */
    public final List<Map<String, Object>> withdrawals = new CopyOnWriteArrayList<>();

    private final SdkBackend sdk;
    private final StubServer server;
    private int nextId = 1;

    SdkPointsBackend(StubServer server) {
        this.server = server;
        sdk = server.sdk;
        Map<String, StubServer.Route> routes = server.routes;
        sdk.add(routes, "integral/getInfo", false, (call, user) -> {
            String owner = owner(call, user);
            if (owner == null) return SdkBackend.answer(SdkBackend.MESSAGE, "Unknown device", null);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", Map.of("total_fraction", total(owner)));
        });
        sdk.add(routes, "integral/userInfo", true, (call, user) ->
                SdkBackend.answer(SdkBackend.SUCCESS, "ok", Map.of("total_fraction", total(userOwner(user)))));
        sdk.add(routes, "integral/historyList", false, (call, user) -> {
            String owner = owner(call, user);
            if (owner == null) return SdkBackend.answer(SdkBackend.MESSAGE, "Unknown device", null);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (int i = history.size() - 1; i >= 0; i--) {
                if (history.get(i).get("owner").equals(owner)) mine.add(history.get(i));
            }
            int page = Math.max(1, Integer.parseInt(call.params.getOrDefault("page", "1")));
            int size = Math.max(1, Integer.parseInt(call.params.getOrDefault("size", String.valueOf(PAGE_SIZE))));
            int from = Math.min(mine.size(), (page - 1) * size);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))));
        });
        sdk.add(routes, "integral/addIntegral", false, (call, user) -> {
            String owner = owner(call, user);
            long fraction = Long.parseLong(call.params.getOrDefault("fraction", "0"));
            if (owner == null || fraction <= 0) return SdkBackend.answer(SdkBackend.MESSAGE, "Nothing to add", null);
            change(owner, fraction, call.params.getOrDefault("subject", ""));
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "integral/reduceIntegral", false, (call, user) -> {
            String owner = owner(call, user);
            long fraction = Long.parseLong(call.params.getOrDefault("fraction", "0"));
            if (owner == null || fraction <= 0) return SdkBackend.answer(SdkBackend.MESSAGE, "Nothing to spend", null);
            if (!spend(owner, fraction, call.params.getOrDefault("subject", ""))) return notEnough();
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "integral/merge2V2", true, (call, user) -> {
            String device = call.headers.getFirst("Device-Unique-Id");
            if (device != null && !device.isEmpty()) {
                synchronized (this) {
                    Long moved = points.remove("device:" + device);
                    if (moved != null) points.merge(userOwner(user), moved, Long::sum);
                    for (Map<String, Object> entry : history) {
                        if (entry.get("owner").equals("device:" + device)) entry.put("owner", userOwner(user));
                    }
                }
            }
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "integral/vipGoods", false, (call, user) ->
                SdkBackend.answer(SdkBackend.SUCCESS, "ok", new ArrayList<>(vipGoods)));
        sdk.add(routes, "integral/exchangeVip", true, (call, user) -> {
            Map<String, Object> goods = find(vipGoods, call.params.get("goods_id"));
            if (goods == null) return SdkBackend.answer(SdkBackend.MESSAGE, "No such VIP term", null);
            if (!spend(userOwner(user), (Long) goods.get("integral"), "VIP: " + goods.get("name"))) return notEnough();
            grantVip(user, (Integer) goods.get("days"));
            server.vip.updateUser(call.params.getOrDefault("package_name", ""), user);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "withdraw/check", true, (call, user) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accounts", accountOf(user));
            data.put("methods", new ArrayList<>(methods));
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", data);
        });
        sdk.add(routes, "withdraw/bindAccount", true, (call, user) -> {
            String account = call.params.getOrDefault("account", "").trim();
            String name = call.params.getOrDefault("name", "").trim();
            if (account.isEmpty() || name.isEmpty()) return SdkBackend.answer(SdkBackend.MESSAGE, "Enter the account and the name", null);
            Map<String, Object> method = find(methods, call.params.get("withdraw_method_id"));
            if (method == null) return SdkBackend.answer(SdkBackend.MESSAGE, "No such way to withdraw", null);
            accounts.removeIf(a -> a.get("user_id").equals(user.get("user_id")));
            Map<String, Object> bound = new LinkedHashMap<>();
            bound.put("id", newId());
            bound.put("user_id", user.get("user_id"));
            bound.put("account", account);
            bound.put("name", name);
            bound.put("withdraw_method_id", method.get("id"));
            accounts.add(bound);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "withdraw/apply", true, (call, user) -> {
            Map<String, Object> account = accountOf(user);
            if (account == null || !String.valueOf(account.get("id")).equals(call.params.get("withdraw_account_id"))) {
                return SdkBackend.answer(SdkBackend.MESSAGE, "Bind an account first", null);
            }
            Map<String, Object> method = find(methods, String.valueOf(account.get("withdraw_method_id")));
            double amount = Double.parseDouble(call.params.getOrDefault("amount", "0"));
            if (method == null || amount < (Integer) method.get("min_amount") || amount > (Integer) method.get("max_amount")) {
                return SdkBackend.answer(SdkBackend.MESSAGE, "The amount is out of range", null);
            }
            // in float, as the app works it out (1000 points a yuan, over the share kept)
            long cost = (long) ((float) amount * 1000 / (Float) method.get("withdrawal_fee"));
            if (!spend(userOwner(user), cost, "Withdraw")) return notEnough();
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("id", newId());
            request.put("user_id", user.get("user_id"));
            request.put("amount", amount);
            request.put("integral", cost);
            request.put("account", account.get("account"));
            request.put("status", "pending");
            request.put("app_name", call.params.getOrDefault("app_name", ""));
            request.put("created_time", System.currentTimeMillis() / 1000);
            withdrawals.add(request);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "withdraw/list", true, (call, user) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (int i = withdrawals.size() - 1; i >= 0; i--) {
                if (withdrawals.get(i).get("user_id").equals(user.get("user_id"))) mine.add(withdrawals.get(i));
            }
            int page = Math.max(1, Integer.parseInt(call.params.getOrDefault("page", "1")));
            int from = Math.min(mine.size(), (page - 1) * PAGE_SIZE);
            int to = Math.min(mine.size(), from + PAGE_SIZE);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(mine.subList(from, to)));
            data.put("has_more", to < mine.size() ? 1 : 0);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", data);
        });
    }

    /** Gives a user points (as addIntegral does, with its history entry). */
    public void addUserPoints(int userId, long fraction, String subject) {
        change("user:" + userId, fraction, subject);
    }

    /** A user's points. */
    public long userPoints(int userId) {
        return total("user:" + userId);
    }

    /** Offers a way to withdraw; returns its id. */
    public int addMethod(String type, int minAmount, int maxAmount, float withdrawalFee, String tips) {
        Map<String, Object> method = new LinkedHashMap<>();
        method.put("id", newId());
        method.put("type", type);
        method.put("tips", tips);
        method.put("min_amount", minAmount);
        method.put("max_amount", maxAmount);
        method.put("withdrawal_fee", withdrawalFee);
        methods.add(method);
        return (Integer) method.get("id");
    }

    /** Offers a VIP term for points; returns its id. */
    public int addVipGoods(String name, int days, long integral) {
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("id", newId());
        goods.put("name", name);
        goods.put("days", days);
        goods.put("integral", integral);
        vipGoods.add(goods);
        return (Integer) goods.get("id");
    }

    private static String userOwner(Map<String, Object> user) {
        return "user:" + user.get("user_id");
    }

    /** The signed-in user, else the device the call names (parameter or header), else null. */
    private static String owner(StubServer.Call call, Map<String, Object> user) {
        if (user != null) return userOwner(user);
        String device = call.params.getOrDefault("device_unique_id", "");
        if (device.isEmpty()) device = String.valueOf(call.headers.getFirst("Device-Unique-Id"));
        return device.isEmpty() || device.equals("null") ? null : "device:" + device;
    }

    private long total(String owner) {
        return points.getOrDefault(owner, 0L);
    }

    private synchronized void change(String owner, long fraction, String subject) {
        points.merge(owner, fraction, Long::sum);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", newId());
        entry.put("owner", owner);
        entry.put("fraction", fraction);
        entry.put("subject", subject);
        entry.put("created_time", System.currentTimeMillis() / 1000);
        history.add(entry);
    }

    /** Takes points when the owner has enough. */
    private synchronized boolean spend(String owner, long fraction, String subject) {
        if (total(owner) < fraction) return false;
        change(owner, -fraction, subject);
        return true;
    }

    private static StubServer.Response notEnough() {
        return SdkBackend.answer(SdkBackend.MESSAGE, "Not enough points", null);
    }

    private Map<String, Object> accountOf(Map<String, Object> user) {
        for (Map<String, Object> account : accounts) {
            if (account.get("user_id").equals(user.get("user_id"))) return account;
        }
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String id) {
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get("id")).equals(id)) return item;
        }
        return null;
    }

    /** Extends the user's VIP by [days] from its end (or from now when it has none or it ended). */
    private static void grantVip(Map<String, Object> user, int days) {
        long from = Math.max(System.currentTimeMillis(), vipEnd(user));
        user.put("vip_expiry_time", new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(from + days * 86_400_000L)));
    }

    /** The user's VIP end (vip_expiry_time) in ms; 0 when it has none or it is not a time ("permanent"). */
    static long vipEnd(Map<String, Object> user) {
        Object expiry = user.get("vip_expiry_time");
        if (expiry == null) return 0;
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(String.valueOf(expiry)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private synchronized int newId() {
        return nextId++;
    }
}
