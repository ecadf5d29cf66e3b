package com.garreren.tenant.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see Backend).
 * Leases (table "leases": a current lease has no recordId, a past one has one), rent bills (table "bills") and their
 * payment (table "payChannels", offered on unpaid bills whose owner enables online pay). Payment itself is a billing
 * service the stand-in doesn't have: a bill stays as it is until test code changes its row (e.g. status "finish").
 */
public class LeaseRoutes implements Routes {

    @Override
    public void register(Backend b) {
        b.route("GET", "api/house/selectLeaseTenantApp", req -> leases(b, req, false));
        b.route("GET", "api/house_rent_history/selectLeaseTenantApp", req -> leases(b, req, true));
        b.route("GET", "api/house/getLeaseDetailsTenantApp/{id}", req -> lease(b, req, "houseId"));
        b.route("GET", "api/house_rent_history/getLeaseDetailsTenantApp/{id}", req -> lease(b, req, "recordId"));
        b.route("POST", "api/rent_bill/pageQueryTenantApp", req -> {
            String user = Backend.str(req.requireUser(), "id"), status = Backend.str(req.json(), "status");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : b.table("bills")) {
                JsonObject o = e.getAsJsonObject();
                if (user.equals(Backend.str(o, "userId")) && (status == null || status.isEmpty() || status.equals("all")
                        || status.equals(Backend.str(o, "status")))) rows.add(o);
            }
            return Backend.page(rows, req.json());
        });
        b.route("GET", "api/rent_bill/getDetailsTenantApp/{billId}", req -> {
            JsonObject bill = bill(b, req).deepCopy();
            if ("pending_pay".equals(Backend.str(bill, "status")) && bill.get("enableOnlinePay").getAsBoolean()) {
                JsonArray channels = new JsonArray();
                double amount = bill.get("feeAmount").getAsDouble();
                for (JsonElement e : b.table("payChannels")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    double fee = Math.round(amount * c.get("tenantTradeFeeRate").getAsDouble() * 100) / 100.0;
                    c.addProperty("tenantTradeFee", fee);
                    c.addProperty("payAmount", Math.round((amount + fee) * 100) / 100.0);
                    channels.add(c);
                }
                bill.add("payChannelList", channels);
            }
            return bill;
        });
        b.route("GET", "api/rent_bill/getAppAlipayOrderInfo/{billId}", req -> {
            JsonObject bill = bill(b, req), o = new JsonObject();
            // The order string ends in a fixed sign rather than an RSA signature made with the
            // merchant key, which Alipay's app payment checks, so the Alipay client cannot
            // complete a real payment with it.
            o.addProperty("orderInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no="
                    + Backend.str(bill, "billId") + "&total_amount=" + Backend.str(bill, "feeAmount") + "&sign=stand-in");
            return o;
        });
        // Every field except prepayid and timestamp is fixed, and the sign is not computed over
        // the other fields as WeChat Pay's app payment requires, so the WeChat client cannot
        // complete a payment with these values.
        b.route("GET", "api/rent_bill/getAppWxpayOrderInfo/{billId}", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("appid", "YOUR_WECHAT_APP_ID");
            o.addProperty("partnerid", "1900000109");
            o.addProperty("prepayid", "wx" + Backend.str(bill(b, req), "billId"));
            o.addProperty("packageStr", "Sign=WXPay");
            o.addProperty("noncestr", "5K8264ILTKCH16CQ2502SI8ZNMTM67VS");
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", "stand-in");
            return o;
        });
        b.route("GET", "api/rent_bill/getCcbPayQrCode/{billId}", req -> b.image("ccb-qr-" + Backend.str(bill(b, req), "billId")));
        b.route("GET", "api/rent_bill/qr/makePayOrder/{billId}", req -> b.image("allinpay-qr-" + Backend.str(bill(b, req), "billId")));
        b.route("GET", "api/rent_bill/getRentBillStatus/{billId}", req -> Backend.str(bill(b, req), "status"));
    }

    /** The caller's current (no recordId) or past leases, each with its cover image URL. */
    private static JsonArray leases(Backend b, Request req, boolean past) {
        String user = Backend.str(req.requireUser(), "id");
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("leases")) {
            JsonObject o = e.getAsJsonObject();
            if (user.equals(Backend.str(o, "userId")) && past == (Backend.str(o, "recordId") != null)) out.add(withCover(b, o));
        }
        return out;
    }

    /** The caller's lease whose key ("houseId" of a current lease, or "recordId") is the path's id. */
    private static JsonObject lease(Backend b, Request req, String key) {
        String user = Backend.str(req.requireUser(), "id");
        for (JsonElement e : b.table("leases")) {
            JsonObject o = e.getAsJsonObject();
            if (user.equals(Backend.str(o, "userId")) && req.param("id").equals(Backend.str(o, key))
                    && (key.equals("recordId") || Backend.str(o, "recordId") == null)) return withCover(b, o);
        }
        throw new Failure("租约不存在");
    }

    private static JsonObject withCover(Backend b, JsonObject o) {
        JsonObject c = o.deepCopy();
        c.addProperty("coverImageFileUrl", b.image("house-" + Backend.str(o, "houseId")));
        return c;
    }

    /** The caller's bill named by the path's billId. */
    private static JsonObject bill(Backend b, Request req) {
        String user = Backend.str(req.requireUser(), "id");
        for (JsonElement e : b.table("bills")) {
            JsonObject o = e.getAsJsonObject();
            if (user.equals(Backend.str(o, "userId")) && req.param("billId").equals(Backend.str(o, "billId"))) return o;
        }
        throw new Failure("账单不存在");
    }
}
