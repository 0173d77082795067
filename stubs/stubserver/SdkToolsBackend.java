// Stand-in for the SDK admin server's tool endpoints (/api/v1/admin/app/...), which can't be
// reached here: today's weather of the places it holds (by position: the nearest one; without a
// position: the place it locates callers at) and the currency converter's rates (the apps' parameters,
// admin/params, are the help area's: SdkHelpBackend). Tests set what it holds; it answers from that,
// in the SDK envelope.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkToolsBackend {
    /** Places with their weather: city, latitude, longitude and FreeWeather's fields. */
    public final List<Map<String, Object>> places = new CopyOnWriteArrayList<>();
    /** Where callers without a position are (a city of places); null = the first place. */
    public volatile String callersCity;
    /** Currencies: code -> {code, name, rate}, rate = units per unit of the base currency. */
    public final Map<String, Map<String, Object>> currencies = java.util.Collections.synchronizedMap(new LinkedHashMap<>());

    SdkToolsBackend(StubServer server) {
        SdkBackend sdk = server.sdk;
        sdk.add(server.routes, "weather/query", false, (call, user) -> weather(place(callersCity)));
        sdk.add(server.routes, "weather/queryPosition", false, (call, user) -> {
            try {
                double latitude = Double.parseDouble(call.params.getOrDefault("latitude", ""));
                double longitude = Double.parseDouble(call.params.getOrDefault("longitude", ""));
                return weather(nearest(latitude, longitude));
            } catch (NumberFormatException e) {
                return SdkBackend.answer(SdkBackend.MESSAGE, "No position", null);
            }
        });
        sdk.add(server.routes, "currency/index", false, (call, user) -> {
            synchronized (currencies) {
                return SdkBackend.answer(SdkBackend.SUCCESS, "ok", new ArrayList<>(currencies.values()));
            }
        });
    }

    /**
     * Sets a place's weather now (a later call for the same city replaces it): temperatures in °C,
     * wind and air in words. The update time is when it was set.
     */
    public Map<String, Object> setWeather(String city, double latitude, double longitude, String tem, String temDay,
                                          String temNight, String wea, String win, String air) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("city", city);
        place.put("latitude", latitude);
        place.put("longitude", longitude);
        place.put("tem", tem);
        place.put("tem_day", temDay);
        place.put("tem_night", temNight);
        place.put("wea", wea);
        place.put("win", win);
        place.put("win_meter", "");
        place.put("win_speed", "");
        place.put("humidity", "");
        place.put("pressure", "");
        place.put("air", air);
        place.put("update_time", new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date()));
        places.removeIf(p -> city.equals(p.get("city")));
        places.add(place);
        return place;
    }

    /** Sets a currency's rate against the base currency. */
    public void setRate(String code, String name, double rate) {
        Map<String, Object> currency = new LinkedHashMap<>();
        currency.put("code", code);
        currency.put("name", name);
        currency.put("rate", rate);
        currencies.put(code, currency);
    }

    private Map<String, Object> place(String city) {
        for (Map<String, Object> place : places) {
            if (city == null || city.equals(place.get("city"))) return place;
        }
        return null;
    }

    private Map<String, Object> nearest(double latitude, double longitude) {
        Map<String, Object> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map<String, Object> place : places) {
            double dLat = (Double) place.get("latitude") - latitude;
            double dLon = (Double) place.get("longitude") - longitude;
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static StubServer.Response weather(Map<String, Object> place) {
        if (place == null) return SdkBackend.answer(SdkBackend.MESSAGE, "No weather for this place", null);
        Map<String, Object> weather = new LinkedHashMap<>(place);
        weather.remove("latitude");
        weather.remove("longitude");
        return SdkBackend.answer(SdkBackend.SUCCESS, "ok", weather);
    }
}
