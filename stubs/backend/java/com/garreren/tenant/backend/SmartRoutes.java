package com.garreren.tenant.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in (see Backend).
 * Smart home: the tenant's houses with their meters and locks, meter readings, lock state, remote
 * unlock, lock passwords, unlock and lock alarm records by month, fire alarms.
 * Tables (seed/smart.json): smartHouses {userId, houseId, houseName, deviceList[{deviceType, deviceCode}]},
 * meters {deviceCode, currentReading, readings[oldest..this month]}, smartLocks {deviceCode, batteryVal,
 * signalVal, switchStatus, offline}, lockPasswords {id, lockUserId, deviceCode, lockUserRole, password, ...},
 * lockRecords {deviceCode, lockTime, mode, ...}, lockAlarms {deviceCode, alarmTime, alarmType, alarmTypeCode},
 * alarms {id, userId, deviceCode, deviceType, alarmTime, ..., cleared}. Fire alarms count as unread while
 * "cleared" is false. Seed times may hold "{today}", "{month}" and "{lastMonth}".
 */
public class SmartRoutes implements Routes {

    private Backend b;

    @Override
    public void register(Backend b) {
        this.b = b;
        String today = format(new Date(), "yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String month = format(c.getTime(), "yyyy-MM");
        c.add(Calendar.MONTH, -1);
        String lastMonth = format(c.getTime(), "yyyy-MM");
        for (String t : new String[]{"lockRecords", "lockAlarms", "alarms"}) {
            for (JsonElement e : b.table(t)) {
                JsonObject o = e.getAsJsonObject();
                for (String k : new String[]{"lockTime", "alarmTime"}) {
                    if (o.has(k)) o.addProperty(k, o.get(k).getAsString().replace("{today}", today)
                            .replace("{lastMonth}", lastMonth).replace("{month}", month));
                }
            }
        }

        route("GET", "api/house/selectByTenantId", (req, u) -> rows("smartHouses", "userId", Backend.str(u, "id")));

        route("POST", "api/tsdMeter/getTsdMeterByCodeType", (req, u) -> {
            JsonObject m = row("meters", "deviceCode", device(u, req));
            if (m == null) throw new Failure("设备不存在");
            JsonArray readings = m.getAsJsonArray("readings");
            JsonArray months = new JsonArray();
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, 1 - readings.size());
            for (JsonElement r : readings) {
                JsonObject o = new JsonObject();
                o.addProperty("month", cal.get(Calendar.MONTH) + 1);
                o.add("reading", r);
                months.add(o);
                cal.add(Calendar.MONTH, 1);
            }
            JsonObject o = new JsonObject();
            o.add("currentReading", m.get("currentReading"));
            o.add("tsdMeterReadingMonth", months);
            return o;
        });

        route("POST", "api/houseTenantSmartLock/getSmartLockInfo", (req, u) -> {
            JsonObject lock = row("smartLocks", "deviceCode", device(u, req));
            if (lock == null || lock.has("offline") && lock.get("offline").getAsBoolean()) throw new Failure("门锁不在线");
            return lock;
        });

        route("POST", "api/houseTenantSmartLock/openLock", (req, u) -> {
            String code = device(u, req);
            JsonObject pwd = null;
            for (JsonElement e : rows("lockPasswords", "deviceCode", code)) {
                if (e.getAsJsonObject().get("password").getAsString().equals(Backend.str(req.json(), "password"))) {
                    pwd = e.getAsJsonObject();
                }
            }
            if (pwd == null) throw new Failure("开锁密码错误");
            JsonObject r = new JsonObject();
            r.addProperty("deviceCode", code);
            r.addProperty("lockTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            r.addProperty("mode", "remote");
            r.addProperty("userIdentityCode", "tenant");
            r.addProperty("userIdentityName", "租客");
            r.addProperty("userName", Backend.str(u, "name"));
            b.table("lockRecords").add(r);
            return null;
        });

        route("POST", "api/houseTenantSmartLock/applyTempPwd", (req, u) -> {
            JsonObject body = req.json();
            JsonObject p = newPassword(device(u, req), 5, Backend.str(body, "password"));
            String[] begin = Backend.str(body, "beginDate").split(" ");
            String[] end = Backend.str(body, "endDate").split(" ");
            p.addProperty("beginDate", begin[0]);
            p.addProperty("beginTime", begin[1]);
            p.addProperty("endDate", end[0]);
            p.addProperty("endTime", end[1]);
            for (int i = 1; i <= 7; i++) {
                p.addProperty("week" + i, body.has("week" + i) && body.get("week" + i).getAsInt() == 1);
            }
            p.add("limitCount", body.get("limitCount"));
            return null;
        });

        route("POST", "api/houseTenantSmartLock/applyKidnapPwd", (req, u) -> {
            newPassword(device(u, req), 6, Backend.str(req.json(), "password"));
            return null;
        });

        route("POST", "api/houseTenantSmartLock/queryUserPwdList", (req, u) ->
                Backend.page(rows("lockPasswords", "deviceCode", device(u, req)), req.json()));

        route("POST", "api/houseTenantSmartLock/modifyPwd", (req, u) -> {
            JsonObject p = password(u, req);
            p.addProperty("password", Backend.str(req.json(), "newPassword"));
            p.addProperty("updateStatus", "update-success");
            return null;
        });

        route("POST", "api/houseTenantSmartLock/deletePwd", (req, u) -> {
            b.table("lockPasswords").remove(password(u, req));
            return null;
        });

        route("POST", "api/houseTenantSmartLock/openRecordList", (req, u) -> records(u, req, "lockRecords", "lockTime"));

        route("POST", "api/houseTenantSmartLock/alarmRecordList", (req, u) -> records(u, req, "lockAlarms", "alarmTime"));

        route("POST", "api/alarm/tenantAlarmList", (req, u) -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : rows("alarms", "userId", Backend.str(u, "id"))) {
                if (!e.getAsJsonObject().get("cleared").getAsBoolean()) list.add(e);
            }
            list.sort((x, y) -> y.getAsJsonObject().get("alarmTime").getAsString()
                    .compareTo(x.getAsJsonObject().get("alarmTime").getAsString()));
            return Backend.page(list, req.json());
        });

        route("POST", "api/alarm/clearAlarmInfo", (req, u) -> {
            boolean found = false;
            for (JsonElement e : rows("alarms", "userId", Backend.str(u, "id"))) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("cleared").getAsBoolean() && Backend.str(a, "deviceCode").equals(Backend.str(req.json(), "deviceCode"))
                        && Backend.str(a, "deviceType").equals(Backend.str(req.json(), "deviceType"))) {
                    a.addProperty("cleared", true);
                    found = true;
                }
            }
            if (!found) throw new Failure("该告警已清除");
            return null;
        });
    }

    private interface UserHandler {
        Object handle(Request req, JsonObject user) throws Exception;
    }

    /** Every route needs a logged-in user and runs under the backend's lock. */
    private void route(String method, String path, UserHandler h) {
        b.route(method, path, req -> {
            JsonObject u = req.requireUser();
            synchronized (b) {
                return h.handle(req, u);
            }
        });
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private JsonArray rows(String table, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table(table)) {
            if (value != null && value.equals(Backend.str(e.getAsJsonObject(), key))) list.add(e);
        }
        return list;
    }

    private JsonObject row(String table, String key, String value) {
        JsonArray list = rows(table, key, value);
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    /** The body's deviceCode when it is a device of one of the user's houses. */
    private String device(JsonObject user, Request req) {
        String code = Backend.str(req.json(), "deviceCode");
        for (JsonElement h : rows("smartHouses", "userId", Backend.str(user, "id"))) {
            for (JsonElement d : h.getAsJsonObject().getAsJsonArray("deviceList")) {
                if (Backend.str(d.getAsJsonObject(), "deviceCode").equals(code)) return code;
            }
        }
        throw new Failure("设备不存在");
    }

    private JsonObject newPassword(String code, int role, String password) {
        JsonObject p = new JsonObject();
        int id = b.nextId("lockPasswords");
        p.addProperty("id", id);
        p.addProperty("lockUserId", id);
        p.addProperty("deviceCode", code);
        p.addProperty("lockUserRole", role);
        p.addProperty("password", password);
        p.addProperty("createStatus", "create-success");
        b.table("lockPasswords").add(p);
        return p;
    }

    /** The password of the body's lockUserId on the body's lock. */
    private JsonObject password(JsonObject user, Request req) {
        for (JsonElement e : rows("lockPasswords", "deviceCode", device(user, req))) {
            if (Backend.str(e.getAsJsonObject(), "lockUserId").equals(Backend.str(req.json(), "lockUserId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Failure("密码不存在");
    }

    /**
     * The lock's rows of the month dateStr ("yyyy-MM"), newest first, paged by row and then grouped
     * by day: [{timeKey:"yyyy年MM月dd日", recordList:[...]}].
     */
    private JsonObject records(JsonObject user, Request req, String table, String timeKey) throws Exception {
        String month = Backend.str(req.json(), "dateStr");
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : rows(table, "deviceCode", device(user, req))) {
            if (month != null && e.getAsJsonObject().get(timeKey).getAsString().startsWith(month)) list.add(e);
        }
        list.sort((x, y) -> y.getAsJsonObject().get(timeKey).getAsString()
                .compareTo(x.getAsJsonObject().get(timeKey).getAsString()));
        JsonObject page = Backend.page(list, req.json());
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonElement e : page.getAsJsonArray("resultList")) {
            String d = format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .parse(e.getAsJsonObject().get(timeKey).getAsString()), "yyyy年MM月dd日");
            if (day == null || !d.equals(Backend.str(day, timeKey))) {
                day = new JsonObject();
                day.addProperty(timeKey, d);
                day.add("recordList", new JsonArray());
                days.add(day);
            }
            day.getAsJsonArray("recordList").add(e);
        }
        page.add("resultList", days);
        return page;
    }
}
