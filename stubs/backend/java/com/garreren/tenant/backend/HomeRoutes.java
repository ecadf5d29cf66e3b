package com.garreren.tenant.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see Backend).
 * The home area's endpoints (HomeApi): open cities, districts and trading areas, metro lines and stations, the house
 * and apartment-store lists with their filters and paging, house, store and brand details, wish toggling, viewing
 * bookings, reports and image uploads.
 * Tables from seed/home.json: "cities", "districts" (id = district code), "tradingAreas", "metroLines", "stations",
 * "apartments" (brands), "stores", "houses" and "houseDefaults" (one row merged into every house at start). At start
 * every store and house gets provinceName, cityName and districtName, a house of a store gets the store's place,
 * stations and housingType/housingSrc "apartment", and every house a coverImageFileUrl.
 * Written here: "wishes" {id, userId, housingId}, "reserves" (the booking body + id, userId, status "wait_accept")
 * and "reports" (the report body + id, userId).
 */
public class HomeRoutes implements Routes {
    private static final String[] STORE_PLACE = {"cityId", "districtId", "tradingArea", "address", "latitude",
            "longitude", "stationIds", "buildingStoreName", "apartmentId"};

    private Backend b;

    @Override
    public void register(Backend b) {
        this.b = b;
        prepare();
        b.route("GET", "api/rentingOpenCityController/selectCityAll", req -> pick(rows("cities"), "id", "name"));
        b.route("POST", "api/sys_address/queryDistrictInfo", req -> pick(where("districts", "cityId", menuCity(req)), "id", "name"));
        b.route("GET", "api/cityDistrictTradingArea/selectByDistrictCode/{districtCode}", req ->
                pick(where("tradingAreas", "districtId", id("districts", req.param("districtCode"), "区域不存在")), "tradingArea"));
        b.route("POST", "api/cityMetroLine/selectMetroLine", req -> pick(where("metroLines", "cityId", menuCity(req)), "id", "lineName"));
        b.route("GET", "api/cityMetroLine/selectMetroLineStations/{lineId}", req ->
                pick(where("stations", "lineId", id("metroLines", req.param("lineId"), "线路不存在")), "id", "stationName"));
        b.route("POST", "api/housing/selectRangeHousing", req -> houses(req.json(), true));
        b.route("POST", "api/housing/selectHousing", req -> houses(req.json(), false));
        b.route("GET", "api/housing/getHousingDetailsTenantApp/{id}", req -> {
            JsonObject h = row("houses", req.param("id"), "房源不存在"), d = enrich(h.deepCopy(), h, "house-");
            JsonObject user = req.user();
            d.addProperty("isWishList", user != null && wish(user, text(h, "id")) != null);
            d.add("buildingStoreNameSplit", h.get("title"));
            return d;
        });
        b.route("GET", "api/building_store/getDetails/{id}", req -> {
            JsonObject s = row("stores", req.param("id"), "门店不存在");
            return enrich(s.deepCopy(), s, "store-");
        });
        b.route("POST", "api/apartment/selectPageQueryTenantApp", req -> {
            JsonObject q = req.json();
            String city = city(q);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : rows("stores")) {
                JsonObject a = store(s);
                boolean area = false;
                for (JsonObject h : where("houses", "buildingStoreId", text(s, "id"))) area |= range(q, "area", num(h, "area"));
                if (area && located(s, q, city) && range(q, "rentalMoney", num(a, "rentalMoneyBegin"))) list.add(a);
            }
            String sort = text(q, "sortOrderType");
            if (!sort.isEmpty()) {
                Comparator<JsonObject> rent = Comparator.comparingDouble(a -> num(a, "rentalMoneyBegin"));
                list.sort(sort.equals("rent_desc") ? rent.reversed() : rent);
            }
            return Backend.page(list, q);
        });
        b.route("GET", "api/apartment/getIntroduce/{id}", req -> {
            JsonObject a = row("apartments", req.param("id"), "公寓不存在").deepCopy();
            String id = text(a, "id");
            a.addProperty("housingCount", where("houses", "apartmentId", id).size());
            a.addProperty("buildingStoreCount", where("stores", "apartmentId", id).size());
            a.addProperty("bannerFileUrl", b.image("apartment-banner-" + id));
            a.addProperty("logoFileUrl", b.image("apartment-" + id));
            return a;
        });
        b.route("POST", "api/housingWishList/operation", req -> {
            JsonObject user = req.requireUser(), q = req.json();
            String id = text(q, "housingId");
            JsonObject w = wish(user, id);
            if (w == null) id = id("houses", id, "房源不存在");
            if (!q.has("operationType")) throw new Failure("操作类型不能为空");
            if (q.get("operationType").getAsBoolean() && w == null) {
                w = new JsonObject();
                w.addProperty("id", b.nextId("wishes"));
                w.add("userId", user.get("id"));
                w.addProperty("housingId", Integer.parseInt(id));
                b.table("wishes").add(w);
            } else if (!q.get("operationType").getAsBoolean() && w != null) {
                b.table("wishes").remove(w);
            }
            return null;
        });
        b.route("POST", "api/housingBookingRoom/create", req -> {
            JsonObject user = req.requireUser(), r = req.json().deepCopy();
            id("houses", text(r, "housingId"), "房源不存在");
            need(r, "name", "联系人不能为空");
            need(r, "bookingDate", "请选择看房时间");
            need(r, "bookingTime", "请选择看房时间");
            r.addProperty("id", b.nextId("reserves"));
            r.add("userId", user.get("id"));
            r.addProperty("status", "wait_accept");
            b.table("reserves").add(r);
            return null;
        });
        b.route("POST", "api/housingReports/reportHousing", req -> {
            JsonObject user = req.requireUser(), r = req.json().deepCopy();
            id("houses", text(r, "housingId"), "房源不存在");
            need(r, "reason", "请选择举报原因");
            r.addProperty("id", b.nextId("reports"));
            r.add("userId", user.get("id"));
            b.table("reports").add(r);
            return null;
        });
        b.route("POST", "api/imagesOperation/uploadImageBatch", req -> {
            JsonArray urls = new JsonArray();
            for (Part p : req.parts()) {
                if ("imgFileList".equals(p.name)) urls.add(b.storeUpload(p));
            }
            if (urls.size() == 0) throw new Failure("请选择图片");
            return urls;
        });
    }

    /** Completes the seeded stores and houses (see the class comment). */
    private void prepare() {
        for (JsonObject s : rows("stores")) place(s);
        List<JsonObject> defaults = rows("houseDefaults");
        for (JsonObject h : rows("houses")) {
            JsonObject s = b.find("stores", text(h, "buildingStoreId"));
            if (s != null) {
                for (String k : STORE_PLACE) {
                    if (!h.has(k)) h.add(k, s.get(k).deepCopy());
                }
                h.addProperty("housingType", "apartment");
                h.addProperty("housingSrc", "apartment");
            }
            for (JsonObject d : defaults) {
                for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                    if (!h.has(e.getKey())) h.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            place(h);
            if (!h.has("coverImageFileUrl")) h.addProperty("coverImageFileUrl", b.image("house-" + text(h, "id")));
        }
    }

    private void place(JsonObject o) {
        JsonObject city = b.find("cities", text(o, "cityId")), district = b.find("districts", text(o, "districtId"));
        o.add("provinceName", city.get("provinceName"));
        o.add("cityName", city.get("name"));
        o.add("districtName", district.get("name"));
    }

    /** A page of the houses that pass every filter of the body; with near, the nearest to its point first. */
    private JsonObject houses(JsonObject q, boolean near) {
        String city = city(q), lat = text(q, "latitude"), lng = text(q, "longitude"), key = text(q, "keyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : rows("houses")) {
            if (located(h, q, city) && eq(q, h, "rentalType", "floorLevel", "housingType", "withLift")
                    && range(q, "rentalMoney", num(h, "rentalMoneyBegin"))
                    && in(q, "housingSrcList", text(h, "housingSrc"))
                    && in(q, "bedroomNumList", "" + Math.min(4, (int) num(h, "bedroomNum")))
                    && list(h, "tagList").containsAll(list(q, "housingTagList"))
                    && (text(h, "title") + text(h, "address") + text(h, "districtName") + text(h, "tradingArea")
                    + text(h, "buildingStoreName")).contains(key)) {
                list.add(h.deepCopy());
            }
        }
        if (near && !lat.isEmpty() && !lng.isEmpty()) {
            list.sort(Comparator.comparingDouble(h -> km(h, Double.parseDouble(lat), Double.parseDouble(lng))));
        }
        return Backend.page(list, q);
    }

    /** City, district, trading areas, metro line and stations, distance, brand and store filters. */
    private boolean located(JsonObject o, JsonObject q, String city) {
        if (city != null && !city.equals(text(o, "cityId")) || !eq(q, o, "districtId", "apartmentId", "buildingStoreId")
                || !in(q, "tradingAreaList", text(o, "tradingArea"))) {
            return false;
        }
        List<String> stations = list(o, "stationIds"), picked = list(q, "cityMetroLineStationsIdList");
        String line = text(q, "cityMetroLineId"), lat = text(q, "latitude"), lng = text(q, "longitude"), km = text(q, "rangeNum");
        if (!line.isEmpty()) {
            boolean onLine = false;
            for (JsonObject s : where("stations", "lineId", line)) onLine |= stations.contains(text(s, "id"));
            if (!onLine) return false;
        }
        return (picked.isEmpty() || !Collections.disjoint(picked, stations))
                && (km.isEmpty() || lat.isEmpty() || lng.isEmpty()
                || km(o, Double.parseDouble(lat), Double.parseDouble(lng)) <= Double.parseDouble(km));
    }

    /** A brand's store as a row of the apartment list. */
    private JsonObject store(JsonObject s) {
        String id = text(s, "id"), apartmentId = text(s, "apartmentId");
        List<JsonObject> houses = where("houses", "buildingStoreId", id);
        double min = 0, max = 0;
        List<String> types = new ArrayList<>();
        for (JsonObject h : houses) {
            double price = num(h, "rentalMoneyBegin");
            min = min == 0 || price < min ? price : min;
            max = Math.max(max, Math.max(price, num(h, "rentalMoneyEnd")));
            if (!types.contains(text(h, "bedroomNum"))) types.add(text(h, "bedroomNum"));
        }
        JsonObject a = new JsonObject();
        a.addProperty("buildingStoreId", Integer.parseInt(id));
        a.addProperty("apartmentId", Integer.parseInt(apartmentId));
        a.add("apartmentName", b.find("apartments", apartmentId).get("name"));
        for (String k : new String[]{"buildingStoreName", "provinceName", "cityName", "districtName", "address"}) {
            a.add(k, s.get(k));
        }
        a.addProperty("coverImageFileUrl", b.image("store-" + id));
        a.addProperty("logoFileUrl", b.image("apartment-" + apartmentId));
        a.addProperty("rentalMoneyBegin", min);
        a.addProperty("rentalMoneyEnd", max);
        a.addProperty("houseTypeCount", types.size());
        a.addProperty("housingCount", houses.size());
        return a;
    }

    /** Adds the images, facilities, nearby stations and the brand of a house or store row to its copy d. */
    private JsonObject enrich(JsonObject d, JsonObject o, String prefix) {
        JsonArray images = new JsonArray(), facilities = new JsonArray(), metros = new JsonArray();
        List<String> tags = list(o, "images");
        for (int i = 0; i < tags.size(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("url", b.image(prefix + text(o, "id") + "-" + i));
            image.addProperty("tag", tags.get(i));
            images.add(image);
        }
        for (String name : list(o, "facilities")) {
            JsonObject facility = new JsonObject();
            facility.addProperty("facilityName", name);
            facilities.add(facility);
        }
        for (String id : list(o, "stationIds")) {
            JsonObject s = b.find("stations", id), m = new JsonObject();
            m.add("id", s.get("id"));
            m.add("stationName", s.get("stationName"));
            m.add("lineName", b.find("metroLines", text(s, "lineId")).get("lineName"));
            m.addProperty("dist", Math.round(km(o, num(s, "latitude"), num(s, "longitude")) * 1000));
            metros.add(m);
        }
        d.add("imageInfoList", images);
        d.add("facilitiesList", facilities);
        d.add("metrosInfoList", metros);
        JsonObject brand = b.find("apartments", text(o, "apartmentId"));
        if (brand != null) {
            d.add("apartmentName", brand.get("name"));
            d.add("introduceShort", brand.get("introduceShort"));
            d.addProperty("logoFileUrl", b.image("apartment-" + text(brand, "id")));
        }
        return d;
    }

    /** The city the body names by cityId, or by cityName ("深圳市" finds "深圳"); null when it names none. */
    private String city(JsonObject q) {
        String id = text(q, "cityId"), name = text(q, "cityName").replace("市", "");
        if (!id.isEmpty()) return id("cities", id, "城市不存在");
        if (name.isEmpty()) return null;
        for (JsonObject c : rows("cities")) {
            if (name.equals(text(c, "name").replace("市", ""))) return text(c, "id");
        }
        throw new Failure("该城市暂未开通");
    }

    private String menuCity(Request req) {
        String city = city(req.json());
        if (city == null) throw new Failure("城市不能为空");
        return city;
    }

    private JsonObject wish(JsonObject user, String housingId) {
        for (JsonObject w : where("wishes", "housingId", housingId)) {
            if (text(w, "userId").equals(text(user, "id"))) return w;
        }
        return null;
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table(table)) list.add(e.getAsJsonObject());
        return list;
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (text(o, key).equals(value)) list.add(o);
        }
        return list;
    }

    private JsonObject row(String table, String id, String missing) {
        JsonObject o = b.find(table, id);
        if (o == null) throw new Failure(missing);
        return o;
    }

    /** The id of the row, as text. */
    private String id(String table, String id, String missing) {
        return text(row(table, id, missing), "id");
    }

    private static JsonArray pick(List<JsonObject> rows, String... keys) {
        JsonArray list = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject r = new JsonObject();
            for (String k : keys) r.add(k, o.get(k));
            list.add(r);
        }
        return list;
    }

    private static void need(JsonObject o, String key, String missing) {
        if (text(o, key).isEmpty()) throw new Failure(missing);
    }

    /** Each key the body sets (not empty, not 0) equals the row's. */
    private static boolean eq(JsonObject q, JsonObject o, String... keys) {
        for (String k : keys) {
            String v = text(q, k);
            if (!v.isEmpty() && !v.equals("0") && !v.equals(text(o, k))) return false;
        }
        return true;
    }

    /** The body's list under key is empty or holds value. */
    private static boolean in(JsonObject q, String key, String value) {
        List<String> list = list(q, key);
        return list.isEmpty() || list.contains(value);
    }

    /** value lies within the body's prefix + "Begin" and prefix + "End", where each is set. */
    private static boolean range(JsonObject q, String prefix, double value) {
        String lo = text(q, prefix + "Begin"), hi = text(q, prefix + "End");
        return (lo.isEmpty() || value >= Double.parseDouble(lo)) && (hi.isEmpty() || value <= Double.parseDouble(hi));
    }

    private static double km(JsonObject o, double lat, double lng) {
        double x = Math.toRadians(num(o, "longitude") - lng) * Math.cos(Math.toRadians((num(o, "latitude") + lat) / 2));
        double y = Math.toRadians(num(o, "latitude") - lat);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    private static List<String> list(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsString());
        }
        return list;
    }

    private static String text(JsonObject o, String key) {
        String s = Backend.str(o, key);
        return s == null ? "" : s.trim();
    }

    private static double num(JsonObject o, String key) {
        String s = text(o, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }
}
