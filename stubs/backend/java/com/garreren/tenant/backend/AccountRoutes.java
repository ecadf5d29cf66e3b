package com.garreren.tenant.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static com.garreren.tenant.backend.Backend.str;

/**
 * Part of the backend stand-in (see Backend).
 * Account area: SMS codes, register, login, password and mobile, profile, emergency contact,
 * feedback and notices. Codes live in table "verifyCodes" {ticket, receiver, code} and are
 * printed to the log, the stand-in for the SMS gateway.
 */
public class AccountRoutes implements Routes {

    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        b.route("POST", "api/verify_code/send", req -> {
            String receiver = str(req.json(), "receiver");
            if (empty(receiver)) throw new Failure("手机号不能为空");
            JsonObject row = new JsonObject();
            row.addProperty("ticket", UUID.randomUUID().toString());
            row.addProperty("receiver", receiver);
            row.addProperty("code", String.valueOf(100000 + random.nextInt(900000)));
            b.table("verifyCodes").add(row);
            b.log("SMS code " + str(row, "code") + " to " + receiver);
            JsonObject d = new JsonObject();
            d.addProperty("verifyCodeTicket", str(row, "ticket"));
            return d;
        });
        b.route("POST", "api/account/register", req -> {
            JsonObject j = req.json();
            String mobile = str(j, "mobile");
            checkCode(b, j, mobile);
            if (userBy(b, mobile) != null) throw new Failure("该手机号已注册");
            JsonObject u = new JsonObject();
            u.addProperty("id", b.nextId("users"));
            u.addProperty("username", mobile);
            u.addProperty("password", str(j, "password"));
            u.addProperty("mobile", mobile);
            u.addProperty("name", "租客" + mobile.substring(Math.max(0, mobile.length() - 4)));
            u.addProperty("registerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            b.table("users").add(u);
            return null;
        });
        b.route("POST", "api/account/user_name/login", req -> {
            JsonObject u = userBy(b, str(req.json(), "username"));
            if (u == null || !str(u, "password").equals(str(req.json(), "password"))) {
                throw new Failure("用户名或密码错误");
            }
            return token(b, u);
        });
        b.route("POST", "api/account/verify_code/login", req -> {
            String mobile = str(req.json(), "mobile");
            checkCode(b, req.json(), mobile);
            JsonObject u = userBy(b, mobile);
            if (u == null) throw new Failure("该手机号未注册");
            return token(b, u);
        });
        b.route("POST", "api/account/modifyPwd", req -> {
            String mobile = str(req.json(), "mobile");
            checkCode(b, req.json(), mobile);
            JsonObject u = userBy(b, mobile);
            if (u == null) throw new Failure("该手机号未注册");
            u.addProperty("password", str(req.json(), "password"));
            return null;
        });
        b.route("POST", "api/account/validatePassword", req -> {
            if (!str(req.requireUser(), "password").equals(req.form("password"))) throw new Failure("密码错误");
            return null;
        });
        b.route("POST", "api/account/modifyMobile", req -> {
            JsonObject u = req.requireUser();
            String mobile = str(req.json(), "mobileNo");
            checkCode(b, req.json(), mobile);
            JsonObject other = userBy(b, mobile);
            if (other != null && other != u) throw new Failure("该手机号已被使用");
            u.addProperty("mobile", mobile);
            return null;
        });
        b.route("GET", "api/account/getAccountInfo", req -> {
            JsonObject u = req.requireUser().deepCopy();
            u.remove("password");
            String url = str(u, "headPortraitUrl");
            if (url != null && !url.startsWith("http")) u.addProperty("headPortraitUrl", b.baseUrl() + url);
            return u;
        });
        b.route("POST", "api/account/modifyHeadPortrait", req -> {
            JsonObject u = req.requireUser();
            Part img = req.part("imgFile");
            if (img == null || img.bytes.length == 0) throw new Failure("请选择头像图片");
            u.addProperty("headPortraitId", String.valueOf(b.nextId("headPortraits")));
            u.addProperty("headPortraitUrl", b.storeUpload(img));
            return null;
        });
        b.route("POST", "api/account/modifyName", req -> {
            JsonObject u = req.requireUser();
            String name = str(req.json(), "name");
            if (empty(name)) throw new Failure("昵称不能为空");
            u.addProperty("name", name);
            return null;
        });
        b.route("GET", "api/accountEmergencyContact/getContactInfo", req -> contact(b, req.requireUser()));
        Handler saveContact = req -> {
            JsonObject u = req.requireUser();
            String name = str(req.json(), "name"), mobile = str(req.json(), "mobile");
            if (empty(name) || empty(mobile)) throw new Failure("联系人姓名和手机号不能为空");
            JsonObject c = contact(b, u);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", b.nextId("contacts"));
                c.add("userId", u.get("id"));
                b.table("contacts").add(c);
            }
            c.addProperty("name", name);
            c.addProperty("mobile", mobile);
            return null;
        };
        b.route("POST", "api/accountEmergencyContact/addContact", saveContact);
        b.route("POST", "api/accountEmergencyContact/modifyContact", saveContact);
        b.route("POST", "api/appFeeback/create", req -> {
            JsonObject u = req.requireUser();
            String content = str(req.json(), "content");
            if (empty(content)) throw new Failure("反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("id", b.nextId("feedbacks"));
            f.add("userId", u.get("id"));
            f.addProperty("content", content);
            b.table("feedbacks").add(f);
            return null;
        });
        b.route("GET", "api/notice/unreadNumber", req -> {
            JsonObject u = req.requireUser(), d = new JsonObject();
            for (String type : new String[]{"bill", "house", "device"}) {
                int n = 0;
                for (JsonObject row : mine(b, "notices", u)) {
                    if (type.equals(str(row, "noticeType")) && !"true".equals(str(row, "reviewed"))) n++;
                }
                d.addProperty(type + "Count", n);
            }
            // Fire alarms (table "alarms", see SmartRoutes): each uncleared row of the tenant is unread.
            int alarms = 0;
            for (JsonObject row : mine(b, "alarms", u)) {
                if (!"true".equals(str(row, "cleared"))) alarms++;
            }
            d.addProperty("alarmCount", alarms);
            return d;
        });
        b.route("POST", "api/notice/pageQuery", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : mine(b, "notices", req.requireUser())) {
                if (String.valueOf(str(row, "noticeType")).equals(str(req.json(), "noticeType"))) rows.add(row);
            }
            return Backend.page(rows, req.json());
        });
        b.route("GET", "api/notice/markRead/{id}", req -> {
            notice(b, req).addProperty("reviewed", true);
            return null;
        });
        b.route("GET", "api/notice/delete/{id}", req -> {
            b.table("notices").remove(notice(b, req));
            return null;
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * The code sent to receiver under the body's verifyCodeTicket must equal its verifyCode; a
     * ticket serves once.
     */
    private static void checkCode(Backend b, JsonObject body, String receiver) {
        if (empty(receiver)) throw new Failure("手机号不能为空");
        for (JsonElement e : b.table("verifyCodes")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "ticket").equals(str(body, "verifyCodeTicket"))) {
                if (!receiver.equals(str(row, "receiver")) || !str(row, "code").equals(str(body, "verifyCode"))) {
                    throw new Failure("验证码错误");
                }
                b.table("verifyCodes").remove(e);
                return;
            }
        }
        throw new Failure("验证码已过有效期，请重新获取");
    }

    /** The user whose username or mobile is the given name. */
    private static JsonObject userBy(Backend b, String name) {
        for (JsonElement e : b.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (name != null && (name.equals(str(u, "username")) || name.equals(str(u, "mobile")))) return u;
        }
        return null;
    }

    private static JsonObject token(Backend b, JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("accessToken", b.login(u));
        d.addProperty("expiration", System.currentTimeMillis() + 7 * 24 * 3600 * 1000L);
        return d;
    }

    /** Rows of the table that belong to the user. */
    private static List<JsonObject> mine(Backend b, String table, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (str(u, "id").equals(str(e.getAsJsonObject(), "userId"))) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject contact(Backend b, JsonObject u) {
        List<JsonObject> rows = mine(b, "contacts", u);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject notice(Backend b, Request req) {
        for (JsonObject row : mine(b, "notices", req.requireUser())) {
            if (str(row, "id").equals(req.param("id"))) return row;
        }
        throw new Failure("消息不存在");
    }
}
