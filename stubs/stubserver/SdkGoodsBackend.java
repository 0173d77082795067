// Stand-in for the SDK admin server's points shop (/api/v1/admin/app/...), which can't be reached
// here. It keeps, in memory: the gifts and their variants (stock, pictures), the orders users place
// (status 1 = not shipped, 2 = shipped, 3 = receipt confirmed) with the courier's tracking steps for
// each, and users' shipping addresses (one default). An exchange spends points through the points
// area (SdkPointsBackend). Answers use the SDK envelope (SdkBackend).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkGoodsBackend {
    private static final Gson GSON = new Gson();

    /** Gifts: id, name, lowest_price, buy_count, content, wechat, publicity_map, draw_square, platform_fee. */
    public final List<Map<String, Object>> goods = new CopyOnWriteArrayList<>();
    /** Variants: id, goods_id, name, price, stock, publicity_map_index. */
    public final List<Map<String, Object>> subGoods = new CopyOnWriteArrayList<>();
    /** Orders (GoodsOrder's fields, plus user_id and sub_goods_id). */
    public final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    /** Tracking steps by order id: AcceptTime, AcceptStation. */
    public final Map<Long, List<Map<String, Object>>> traces = new ConcurrentHashMap<>();
    /** Shipping addresses: id, user_id, name, phone, province_city_district, address, check (1 = default). */
    public final List<Map<String, Object>> addresses = new CopyOnWriteArrayList<>();
    /** Points by user id. */

    private final SdkBackend sdk;
    private long nextId = 1;

    SdkGoodsBackend(StubServer server) {
        sdk = server.sdk;
        Map<String, StubServer.Route> routes = server.routes;
        sdk.add(routes, "goods/getAllApp", false, (call, user) ->
                SdkBackend.answer(SdkBackend.SUCCESS, "ok", page(goods, call.params)));
        sdk.add(routes, "goods/app/queryAppInfo", false, (call, user) -> {
            Map<String, Object> main = find(goods, num(call.params.get("id")));
            Map<String, Object> data = new LinkedHashMap<>();
            // A gift that is gone answers with an empty main (id 0), as the screens expect.
            data.put("main", main == null ? Map.of("id", 0) : main);
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Map<String, Object> sub : subGoods) if (main != null && main.get("id").equals(sub.get("goods_id"))) subs.add(sub);
            data.put("sub", subs);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", data);
        });
        sdk.add(routes, "goods/order/app/commitApp", true, (call, user) -> commitOrder(call.params, user));
        sdk.add(routes, "goods/order/app/commitAppReceipt", true, (call, user) -> {
            Map<String, Object> order = userItem(orders, call.params.get("id"), user);
            if (order == null) return SdkBackend.answer(SdkBackend.MESSAGE, "Order not found", null);
            if (((Number) order.get("status")).intValue() != 1) return SdkBackend.answer(SdkBackend.MESSAGE, "The order has shipped", null);
            for (String key : new String[]{"receipt_name", "receipt_phone", "receipt_area", "receipt_address"}) {
                order.put(key, call.params.getOrDefault(key, ""));
            }
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "goods/order/confirmOrder", true, (call, user) -> {
            Map<String, Object> order = userItem(orders, call.params.get("id"), user);
            if (order == null) return SdkBackend.answer(SdkBackend.MESSAGE, "Order not found", null);
            if (((Number) order.get("status")).intValue() != 2) return SdkBackend.answer(SdkBackend.MESSAGE, "The order has not shipped", null);
            order.put("status", 3);
            order.put("transaction_time", now());
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "goods/order/app/getAll", true, (call, user) -> {
            Map<String, Object> body = GSON.fromJson(call.body, new TypeToken<Map<String, Object>>() {}.getType());
            Map<?, ?> search = body == null ? null : (Map<?, ?>) body.get("search");
            int status = search == null || search.get("query_status") == null ? 0 : ((Number) search.get("query_status")).intValue();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> order : orders) {
                if (order.get("user_id").equals(user.get("user_id"))
                        && (status == 0 || ((Number) order.get("status")).intValue() == status)) mine.add(0, order);
            }
            Map<String, String> paging = new LinkedHashMap<>();
            paging.put("page", body == null || body.get("page") == null ? "1" : String.valueOf(((Number) body.get("page")).intValue()));
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", page(mine, paging));
        });
        sdk.add(routes, "express/getExpress", false, (call, user) -> {
            Map<String, Object> express = new LinkedHashMap<>();
            List<Map<String, Object>> steps = null;
            for (Map<String, Object> order : orders) {
                String code = String.valueOf(order.get("courier_company_code"));
                String number = String.valueOf(order.get("tracking_number"));
                if (!number.isEmpty() && code.equals(call.params.get("shipper_code")) && number.equals(call.params.get("logistic_code"))) {
                    steps = traces.get(((Number) order.get("id")).longValue());
                }
            }
            boolean none = steps == null || steps.isEmpty();
            express.put("returnCode", none ? 500 : 200);
            express.put("message", none ? "No tracking information for this parcel yet" : "ok");
            express.put("data", none ? List.of() : steps);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", express);
        });
        sdk.add(routes, "goods/address/addOrUpdate", true, (call, user) -> saveAddress(call.params, user));
        sdk.add(routes, "goods/address/delete", true, (call, user) -> {
            Map<String, Object> address = userItem(addresses, call.params.get("id"), user);
            if (address == null) return SdkBackend.answer(SdkBackend.MESSAGE, "Address not found", null);
            addresses.remove(address);
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
        sdk.add(routes, "goods/address/getAllApp", true, (call, user) ->
                SdkBackend.answer(SdkBackend.SUCCESS, "ok", page(userItems(addresses, user), call.params)));
        sdk.add(routes, "goods/address/default", true, (call, user) -> {
            for (Map<String, Object> address : userItems(addresses, user)) {
                if (((Number) address.get("check")).intValue() == 1) return SdkBackend.answer(SdkBackend.SUCCESS, "ok", address);
            }
            return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
        });
    }

    /** Adds a gift (price in yuan; pictures "|"-separated) and returns its id. */
    public synchronized long addGoods(String name, float lowestPrice, String pictures) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", nextId++);
        item.put("name", name);
        item.put("lowest_price", lowestPrice);
        item.put("buy_count", 0);
        item.put("content", "");
        item.put("wechat", "");
        item.put("publicity_map", pictures);
        item.put("draw_square", 0);
        item.put("platform_fee", 0);
        goods.add(item);
        return (Long) item.get("id");
    }

    /** Adds a variant of a gift and returns its id. */
    public synchronized long addSubGoods(long goodsId, String name, float price, int stock, int pictureIndex) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", nextId++);
        item.put("goods_id", goodsId);
        item.put("name", name);
        item.put("price", price);
        item.put("stock", stock);
        item.put("publicity_map_index", pictureIndex);
        subGoods.add(item);
        return (Long) item.get("id");
    }

    /** Ships an order: the courier, its code and the tracking number. */
    public void ship(long orderId, String company, String companyCode, String trackingNumber) {
        Map<String, Object> order = find(orders, orderId);
        order.put("status", 2);
        order.put("courier_company", company);
        order.put("courier_company_code", companyCode);
        order.put("tracking_number", trackingNumber);
        order.put("develivery_time", now());
    }

    /** A tracking step the courier reports for an order. */
    public void addTrace(long orderId, String time, String station) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("AcceptTime", time);
        step.put("AcceptStation", station);
        traces.computeIfAbsent(orderId, id -> new CopyOnWriteArrayList<>()).add(step);
    }


    private StubServer.Response commitOrder(Map<String, String> params, Map<String, Object> user) {
        Map<String, Object> gift = find(goods, num(params.get("goods_id")));
        Map<String, Object> sub = find(subGoods, num(params.get("sub_goods_id")));
        long count = num(params.get("count"));
        if (gift == null || sub == null || !gift.get("id").equals(sub.get("goods_id"))) {
            return SdkBackend.answer(SdkBackend.MESSAGE, "This gift is no longer available", null);
        }
        if (count <= 0 || count > ((Number) sub.get("stock")).intValue()) return SdkBackend.answer(SdkBackend.MESSAGE, "Out of stock", null);
        if (params.getOrDefault("receipt_address", "").isEmpty()) return SdkBackend.answer(SdkBackend.MESSAGE, "No shipping address", null);
        Map<String, Object> order = new LinkedHashMap<>();
        synchronized (this) {
            order.put("id", nextId++);
        }
        order.put("user_id", user.get("user_id"));
        order.put("goods_id", gift.get("id"));
        order.put("sub_goods_id", sub.get("id"));
        order.put("status", 1);
        order.put("name", params.getOrDefault("name", ""));
        order.put("sub_name", params.getOrDefault("sub_name", ""));
        order.put("count", count);
        order.put("deal_integral", num(params.get("deal_integral")));
        for (String key : new String[]{"goods_icon_key", "out_trade_no", "created_time", "receipt_name", "receipt_phone",
                "receipt_area", "receipt_address", "device_unique_id"}) {
            order.put(key, params.getOrDefault(key, ""));
        }
        for (String key : new String[]{"courier_company", "courier_company_code", "tracking_number", "transaction_time", "develivery_time"}) {
            order.put(key, "");
        }
        sub.put("stock", ((Number) sub.get("stock")).intValue() - count);
        gift.put("buy_count", ((Number) gift.get("buy_count")).intValue() + count);
        orders.add(order);
        return SdkBackend.answer(SdkBackend.SUCCESS, "ok", null);
    }

    private StubServer.Response saveAddress(Map<String, String> params, Map<String, Object> user) {
        String name = params.getOrDefault("name", "").trim();
        if (name.isEmpty()) return SdkBackend.answer(SdkBackend.MESSAGE, "Please enter the name", null);
        long id = num(params.get("id"));
        Map<String, Object> address;
        if (id == -1) {
            address = new LinkedHashMap<>();
            synchronized (this) {
                address.put("id", nextId++);
            }
            address.put("user_id", user.get("user_id"));
            addresses.add(address);
        } else {
            address = userItem(addresses, params.get("id"), user);
            if (address == null) return SdkBackend.answer(SdkBackend.MESSAGE, "Address not found", null);
        }
        int check = num(params.get("check")) == 1 ? 1 : 2;
        if (check == 1) {
            for (Map<String, Object> other : userItems(addresses, user)) other.put("check", 2);
        }
        address.put("name", name);
        address.put("phone", params.getOrDefault("phone", ""));
        address.put("province_city_district", params.getOrDefault("province_city_district", ""));
        address.put("address", params.getOrDefault("address", ""));
        address.put("check", check);
        return SdkBackend.answer(SdkBackend.SUCCESS, "ok", address);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> items, Map<String, String> params) {
        int page = (int) Math.max(1, num(params.getOrDefault("page", "1")));
        int size = (int) Math.max(1, num(params.getOrDefault("size", "10")));
        int from = Math.min(items.size(), (page - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, long id) {
        for (Map<String, Object> item : items) if (((Number) item.get("id")).longValue() == id) return item;
        return null;
    }

    private static List<Map<String, Object>> userItems(List<Map<String, Object>> items, Map<String, Object> user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> item : items) if (item.get("user_id").equals(user.get("user_id"))) mine.add(item);
        return mine;
    }

    private static Map<String, Object> userItem(List<Map<String, Object>> items, String id, Map<String, Object> user) {
        Map<String, Object> item = find(items, num(id));
        return item != null && item.get("user_id").equals(user.get("user_id")) ? item : null;
    }

    private static long num(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
