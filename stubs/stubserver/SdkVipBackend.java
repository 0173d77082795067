// Stand-in for the SDK admin server's VIP area (/api/v1/admin/app/order/vip/...) and for the payment
// platforms behind it (WeChat Pay, Alipay), which can't be reached here. It keeps VIP orders in
// memory: created by signed-in users for a level whose price is in the app's admin params (the same
// admin/params the help area serves), checked against those params (price, payment switch, the pay
// app id of the chosen platform). An order stays unpaid: nothing here pays it, only a test's own
// markPaid call does (as a payment platform's notice would). queryOrder answers the VIP that the
// paid orders give the user (or, signed out, the device), up to the user's VIP end (vip_expiry_time,
// which points also extend).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkVipBackend {
    /** Admin-param keys of the levels' prices: level 1, 2, 3 = 1, 3, 12 months, level 4 = lifetime. */
    private static final String[] PRICE_KEYS = {"month_price_1", "month_price_3", "month_price_12", "permanent_price"};
    private static final int[] MONTHS = {1, 3, 12, 0};
    private static final long MONTH_MS = 30L * 24 * 3600 * 1000;

    /** Orders: order_no, user_id, device_unique_id, package_name, app_name, level, type, pay_app_id, money, subject, method, paid, paid_time. */
    public final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();

    private final StubServer server;
    private int nextOrder = 1;

    SdkVipBackend(StubServer server) {
        this.server = server;
        SdkBackend sdk = server.sdk;
        sdk.add(server.routes, "order/vip/createOrder", true, (call, user) -> {
            Map<String, Object> app = adminParams(call.params.getOrDefault("package_name", ""));
            if (app == null) return SdkBackend.answer(SdkBackend.MESSAGE, "Unknown app", null);
            if (!Integer.valueOf(1).equals(app.get("payment_switch"))) return SdkBackend.answer(SdkBackend.MESSAGE, "Payment is off", null);
            int level = parseInt(call.params.get("level"));
            Object price = level >= 1 && level <= 4 ? app.get(PRICE_KEYS[level - 1]) : null;
            if (!(price instanceof Number)) return SdkBackend.answer(SdkBackend.MESSAGE, "Unknown VIP level", null);
            String type = call.params.getOrDefault("type", "");
            Object payAppId = "1".equals(type) ? app.get("pay_alipay_app_id") : "2".equals(type) ? app.get("pay_wechat_app_id") : null;
            if (payAppId == null || !payAppId.equals(call.params.get("pay_app_id"))) {
                return SdkBackend.answer(SdkBackend.MESSAGE, "This payment is not set up", null);
            }
            if (Math.abs(((Number) price).doubleValue() - parseDouble(call.params.get("money"))) > 0.001) {
                return SdkBackend.answer(SdkBackend.MESSAGE, "The price has changed", null);
            }
            Map<String, Object> order = new LinkedHashMap<>(call.params);
            order.put("order_no", newOrderNo());
            order.put("user_id", user.get("user_id"));
            order.put("level", level);
            order.put("money", ((Number) price).doubleValue());
            order.put("paid", false);
            orders.add(order);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", payRequest(order));
        });
        sdk.add(server.routes, "order/vip/queryOrder", false, (call, user) -> {
            Map<String, Object> vip = vipOf(call.params.getOrDefault("package_name", ""), user,
                    call.params.getOrDefault("device_unique_id", ""));
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", vip);
        });
    }

    /** Sets the app's VIP prices (its admin params), creating the app's params when it has none. */
    public Map<String, Object> setPrices(String packageName, double month1, double month3, double month12, double lifetime) {
        Map<String, Object> app = appParams(packageName);
        app.put("month_price_1", month1);
        app.put("month_price_3", month3);
        app.put("month_price_12", month12);
        app.put("permanent_price", lifetime);
        return app;
    }

    /** Turns payment on for the app, with its WeChat and Alipay app ids and its terms of use. */
    public Map<String, Object> setPayment(String packageName, String wechatAppId, String alipayAppId, String termsUrl) {
        Map<String, Object> app = appParams(packageName);
        app.put("payment_switch", 1);
        app.put("pay_wechat_app_id", wechatAppId);
        app.put("pay_alipay_app_id", alipayAppId);
        app.put("url_user_terms_of_use", termsUrl);
        return app;
    }

    /** The payment platform's notice that an order was paid: only a test makes this call. */
    public synchronized void markPaid(String orderNo) {
        for (Map<String, Object> order : orders) {
            if (order.get("order_no").equals(orderNo) && !Boolean.TRUE.equals(order.get("paid"))) {
                order.put("paid", true);
                order.put("paid_time", System.currentTimeMillis());
                Map<String, Object> user = server.sdk.users.get(order.get("user_id"));
                if (user != null) updateUser((String) order.get("package_name"), user);
            }
        }
    }

    /** Keeps the user's VIP fields (what user/info answers) in step with the VIP the user has for an app. */
    void updateUser(String packageName, Map<String, Object> user) {
        Map<String, Object> vip = vipOf(packageName, user, "");
        user.put("vip_status", vip.get("vip_status"));
        user.put("permanent_vip", vip.get("permanent_vip"));
        user.put("vip_msg", vip.get("vip_msg"));
        user.put("vip_expiry_time", vip.get("expiry"));
    }

    /** The newest order, or null. */
    public Map<String, Object> lastOrder() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /** VIPInfo of the paid orders of a user (or, without one, of a device) for an app, and of the user's VIP end (vip_expiry_time, e.g. from points). */
    private Map<String, Object> vipOf(String packageName, Map<String, Object> user, String deviceId) {
        boolean lifetime = false;
        long expiry = 0;
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            boolean mine = user != null ? order.get("user_id").equals(user.get("user_id"))
                    : deviceId.equals(order.get("device_unique_id"));
            if (mine && packageName.equals(order.get("package_name")) && Boolean.TRUE.equals(order.get("paid"))) paid.add(order);
        }
        for (Map<String, Object> order : paid) {
            int months = MONTHS[(Integer) order.get("level") - 1];
            if (months == 0) lifetime = true;
            else expiry = Math.max(expiry, (Long) order.get("paid_time")) + months * MONTH_MS;
        }
        if (user != null) expiry = Math.max(expiry, SdkPointsBackend.vipEnd(user));
        boolean vip = lifetime || expiry > System.currentTimeMillis();
        String until = expiry == 0 ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(expiry));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("vip_msg", lifetime ? "Lifetime VIP" : vip ? "VIP until " + until : "Not VIP");
        info.put("vip_status", vip);
        info.put("permanent_vip", lifetime);
        info.put("phone", user == null ? "" : user.get("phone"));
        info.put("area_code", 86);
        info.put("expiry", lifetime ? "permanent" : expiry == 0 ? null : new SimpleDateFormat(SdkPointsBackend.TIME_FORMAT, Locale.US).format(new Date(expiry)));
        return info;
    }

    /** What the payment platforms need to take the payment (WeChat Pay's prepay request; the order's code). */
    private static Map<String, Object> payRequest(Map<String, Object> order) {
        String orderNo = (String) order.get("order_no");
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("courseSkuCode", orderNo);
        detail.put("mch_id", "mch-" + order.get("pay_app_id"));
        detail.put("prepay_id", "wx" + orderNo);
        detail.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        detail.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        detail.put("package_value", "Sign=WXPay");
        detail.put("sign", Integer.toHexString(detail.hashCode()).toUpperCase(Locale.US));
        return detail;
    }

    private Map<String, Object> adminParams(String packageName) {
        for (Map<String, Object> app : server.help.marketApps) {
            if (app.get("package_name").equals(packageName)) return app;
        }
        return null;
    }

    private Map<String, Object> appParams(String packageName) {
        Map<String, Object> app = adminParams(packageName);
        return app != null ? app : server.help.addMarketApp(packageName, packageName, "");
    }

    private synchronized String newOrderNo() {
        return String.format(Locale.US, "VIP%06d", nextOrder++);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
