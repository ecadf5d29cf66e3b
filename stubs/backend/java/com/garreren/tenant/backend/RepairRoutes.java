package com.garreren.tenant.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the backend stand-in (see Backend).
 * Repairs (tables "repairTypes", "repairs"), viewing bookings (table "reserves", also filled by HomeRoutes' booking;
 * shown with their house from table "houses") and the wish list (table "wishes" {userId, housingId}, also toggled by
 * HomeRoutes; a wished house missing from "houses" is shown from the wish row as taken down). Rows belong to their
 * "userId".
 */
public class RepairRoutes implements Routes {

    @Override
    public void register(Backend b) {
        b.route("GET", "api/sys_dict/IDD_SYS_HOUSE_REPAIR/items", req -> b.table("repairTypes"));
        b.route("POST", "api/houseRepair/create", req -> {
            JsonObject user = req.requireUser(), body = req.json(), lease = null, row = new JsonObject();
            for (JsonElement e : b.table("leases")) {
                JsonObject o = e.getAsJsonObject();
                if (mine(user, o) && !o.has("recordId") && String.valueOf(Backend.str(body, "houseId")).equals(Backend.str(o, "houseId"))) lease = o;
            }
            if (lease == null) throw new Failure("租约不存在");
            String itemName = null;
            for (JsonElement e : b.table("repairTypes")) {
                if (String.valueOf(Backend.str(body, "itemCode")).equals(Backend.str(e.getAsJsonObject(), "value"))) {
                    itemName = Backend.str(e.getAsJsonObject(), "text");
                }
            }
            if (itemName == null) throw new Failure("报修项目不存在");
            row.addProperty("id", b.nextId("repairs"));
            row.add("userId", user.get("id"));
            row.add("buildingName", lease.get("buildingName"));
            row.add("houseNo", lease.get("houseNo"));
            row.addProperty("itemName", itemName);
            for (String k : new String[]{"houseId", "itemCode", "contact", "contactPhone", "bookingDate", "bookingBeginTime",
                    "bookingEndTime", "remark", "appType"}) {
                row.add(k, body.get(k));
            }
            row.addProperty("status", "wait_accept");
            row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            b.table("repairs").add(row);
            return null;
        });
        b.route("POST", "api/houseRepair/selectPageQuery", req -> {
            List<JsonElement> rows = rows(b, req, "repairs");
            Collections.reverse(rows);
            return Backend.page(rows, req.json());
        });
        b.route("GET", "api/houseRepair/getDetails/{id}", req -> row(b, req, "repairs", req.param("id")));
        b.route("GET", "api/houseRepair/cancel/{id}", req -> {
            JsonObject row = row(b, req, "repairs", req.param("id"));
            if (!"wait_accept".equals(Backend.str(row, "status"))) throw new Failure("该报修已受理，无法撤销");
            row.addProperty("status", "cancel");
            return null;
        });
        b.route("GET", "api/houseRepair/delete/{id}", req -> remove(b, row(b, req, "repairs", req.param("id")), "repairs"));
        b.route("POST", "api/housingBookingRoom/selectPageQuery", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : rows(b, req, "reserves")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject r = o.deepCopy(), house = b.find("houses", Backend.str(o, "housingId"));
                if (house != null) {
                    r.add("housingTitle", house.get("title"));
                    r.add("address", house.get("address"));
                    r.addProperty("rentalMoneyBegin", (int) house.get("rentalMoneyBegin").getAsDouble());
                    r.addProperty("rentalMoneyEnd", (int) house.get("rentalMoneyEnd").getAsDouble());
                }
                r.addProperty("coverImageFileUrl", cover(b, house, Backend.str(o, "housingId")));
                rows.add(0, r);
            }
            return Backend.page(rows, req.json());
        });
        b.route("POST", "api/housingBookingRoom/cancel", req -> {
            JsonObject row = row(b, req, "reserves", Backend.str(req.json(), "id"));
            String status = Backend.str(row, "status");
            if (status != null && !status.equals("wait_accept") && !status.equals("finish")) throw new Failure("该预约无法取消");
            row.addProperty("status", "cancel");
            return null;
        });
        b.route("POST", "api/housingBookingRoom/delete", req -> remove(b, row(b, req, "reserves", Backend.str(req.json(), "id")), "reserves"));
        b.route("POST", "api/housing/selectWishList", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : rows(b, req, "wishes")) {
                String id = Backend.str(e.getAsJsonObject(), "housingId");
                JsonObject house = b.find("houses", id), from = house == null ? e.getAsJsonObject() : house, r = new JsonObject();
                for (String k : new String[]{"title", "cityName", "districtName", "address", "rentalMoneyBegin", "rentalMoneyEnd"}) {
                    r.add(k, from.get(k));
                }
                r.addProperty("id", Integer.parseInt(id));
                r.addProperty("coverImageFileUrl", cover(b, house, id));
                // A house no longer in "houses", or one not listed, is shown as taken down.
                r.addProperty("status", house == null ? "OFF_SHELF" : Backend.str(house, "status") == null ? "SUCCESS" : Backend.str(house, "status"));
                rows.add(0, r);
            }
            return Backend.page(rows, req.json());
        });
    }

    private static boolean mine(JsonObject user, JsonObject row) {
        return Backend.str(user, "id").equals(Backend.str(row, "userId"));
    }

    /** The caller's rows of the table, filtered by the body's status unless it is missing, "" or "all". */
    private static List<JsonElement> rows(Backend b, Request req, String table) {
        JsonObject user = req.requireUser();
        String status = Backend.str(req.json(), "status");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (mine(user, o) && (status == null || status.isEmpty() || status.equals("all") || status.equals(Backend.str(o, "status")))) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static JsonObject row(Backend b, Request req, String table, String id) {
        JsonObject o = b.find(table, id);
        if (o == null || !mine(req.requireUser(), o)) throw new Failure("记录不存在");
        return o;
    }

    private static Object remove(Backend b, JsonObject row, String table) {
        for (Iterator<JsonElement> it = b.table(table).iterator(); it.hasNext(); ) {
            if (it.next() == row) it.remove();
        }
        return null;
    }

    private static String cover(Backend b, JsonObject house, String id) {
        String url = Backend.str(house, "coverImageFileUrl");
        return url != null && url.startsWith("http") ? url : b.image("house-" + id);
    }
}
