// Backend stand-in (stubs/server): replaces the app's server, which can't be had here; this file: Orders.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Orders calls of the backend stand-in: the member's order lines, tracking, invoices, cancel and
 * return, the stores and the offline purchase claims. Tables "orderlines" (written by Shop's
 * processorder), "trackings" (CoDeatilID, date, activity, location: the shipping side's scan
 * events), "stores" (seed) and "claims". The shipping side itself is {@link #ship}, a Java call
 * that tests use to move a line to "Shipped" or "Delivered".
 */
public class Orders {
    /** The keys of an order line the app reads, in purchasehistoryself order. */
    private static final String[] LINE_KEYS = {"CoDeatilID", "CoOrderID", "CoProductID", "CoAddedat1", "CoDescription",
            "StandardPrice", "CoPaymentMode", "CoOrderStatus", "CoTotalAmount", "CoSmallImage", "CoProduct", "order_id",
            "channel_id", "CoQuantity", "iscancel", "isreturn", "shareprice", "individual_status", "cancelreview", "M_POINT"};

    Orders(Backend b) throws Exception {
        b.on("/api/purchasehistoryself", r -> {
            if (Shop.member(b, r.get("userid")) == null) return Backend.fail("Unknown member");
            List<JSONObject> lines = b.table("orderlines").where("userid", r.get("userid"));
            JSONArray data = new JSONArray();
            for (int i = lines.size() - 1; i >= 0; i--) data.put(view(lines.get(i)));
            return Backend.ok(data);
        });
        b.on("/api1/tracking", r -> {
            JSONObject line = ownLine(b, r.get("order_detail_id"), r.get("user_id"));
            if (line == null) return Backend.fail("No such order");
            List<JSONObject> scans = b.table("trackings").where("CoDeatilID", line.getString("CoDeatilID"));
            if (scans.isEmpty()) return Backend.envelope(true, "Waiting for seller responce.", new JSONArray());
            JSONArray activities = new JSONArray();
            for (int i = scans.size() - 1; i >= 0; i--) {
                JSONObject scan = scans.get(i);
                activities.put(new JSONObject().put("date", scan.getString("date"))
                        .put("activity", scan.getString("activity")).put("location", scan.getString("location")));
            }
            JSONObject tracking = new JSONObject()
                    .put("track_status", 1)
                    .put("shipment_status", line.getString("CoOrderStatus"))
                    .put("awb_code", line.optString("awb_code"))
                    .put("track_url", line.optString("track_url"))
                    .put("shipment_track_activities", activities);
            return Backend.ok(new JSONObject().put("tracking_data", tracking));
        });
        b.on("/api1/invoice", r -> {
            JSONObject line = ownLine(b, r.get("order_detail_id"), r.get("user_id"));
            if (line == null || line.optString("delivered_on").isEmpty())
                return new JSONObject().put("is_invoice_created", false)
                        .put("message", line == null ? "No such order" : "Invoice will be generated after delivery");
            return new JSONObject().put("is_invoice_created", true)
                    .put("invoice_url", b.url() + "invoices/INV-" + line.getString("CoOrderID") + "-" + line.getString("CoDeatilID") + ".pdf");
        });
        b.on("/api1/cancelorder", r -> changeStatus(b, r, r.get("review")));
        b.on("/api1/returnorder", r -> changeStatus(b, r, r.get("review")));
        b.on("/api/Getallstore", r -> Backend.ok(Backend.array(b.table("stores").rows)));
        b.on("/api/Product_purchase", r -> {
            JSONObject member = Shop.member(b, r.get("MemberID"));
            if (member == null) return Backend.fail("Unknown member");
            JSONObject store = b.table("stores").find("CoorderID", r.get("MerchantID"));
            if (store == null) return Backend.fail("Please select a store");
            String orderNumber = r.get("OrderNumber").trim(), product = r.get("product_purchased").trim();
            String quantity = r.get("total_quantity").trim(), amount = r.get("total_bill_amount").trim();
            if (orderNumber.isEmpty() || product.isEmpty()) return Backend.fail("Please enter the order number and product");
            if (!quantity.matches("\\d{1,5}") || Integer.parseInt(quantity) < 1) return Backend.fail("Please enter the quantity");
            if (!amount.matches("\\d{1,9}(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) return Backend.fail("Please enter the bill amount");
            for (JSONObject claim : b.table("claims").where("MerchantID", store.getString("CoorderID")))
                if (claim.optString("OrderNumber").equalsIgnoreCase(orderNumber))
                    return Backend.fail("This order number was already submitted");
            JSONObject claim = b.table("claims").add(new JSONObject()
                    .put("MemberID", member.getString("id"))
                    .put("OrderNumber", orderNumber)
                    .put("MerchantID", store.getString("CoorderID"))
                    .put("StoreName", store.optString("CoDescription"))
                    .put("InvoiceAmount", r.get("InvoiceAmount").trim())
                    .put("PurchaseDate", r.get("PurchaseDate").trim())
                    .put("product_purchased", product)
                    .put("product_cost", r.get("product_cost").trim())
                    .put("total_quantity", quantity)
                    .put("total_bill_amount", amount)
                    .put("status", "Pending")
                    .put("AddedOn", Backend.today()));
            Wallet.addBonus(b, member, product, quantity, (int) Math.round(Double.parseDouble(amount)), "0");
            return Backend.envelope(true, "Request Submitted Successfully", new JSONArray().put(claim));
        });
    }

    /**
     * The shipping side: moves a placed line on to "Shipped" or "Delivered" (a "Pending" line sent
     * straight to "Delivered" is shipped first), recording the scan events tracking shows. A
     * cancelled line, or a step back, is refused with an IllegalStateException.
     */
    public static void ship(Backend b, String lineId, String status) throws Exception {
        synchronized (b) {
            moveOn(b, lineId, status);
        }
    }

    private static void moveOn(Backend b, String lineId, String status) throws Exception {
        JSONObject line = b.table("orderlines").find("CoDeatilID", lineId);
        if (line == null) throw new IllegalArgumentException("no order line " + lineId);
        String now = line.getString("CoOrderStatus");
        if (!status.equals("Shipped") && !status.equals("Delivered")) throw new IllegalArgumentException("status must be Shipped or Delivered");
        if (!(now.equals("Pending") || now.equals("Shipped") && status.equals("Delivered")))
            throw new IllegalStateException("line " + lineId + " is " + now);
        JSONObject address = b.table("addresses").find("id", line.optString("CoAddressId"));
        String city = address == null ? "" : address.optString("city");
        String stamp = Backend.now();
        if (now.equals("Pending")) {
            String awb = String.valueOf(7100000000L + Long.parseLong(line.getString("CoDeatilID")));
            line.put("order_id", String.valueOf(5000000 + Long.parseLong(line.getString("CoDeatilID"))))
                    .put("channel_id", "1201")
                    .put("awb_code", awb)
                    .put("track_url", "https://shipping.example/tracking/" + awb)
                    .put("CoOrderStatus", "Shipped")
                    .put("shipped_on", Backend.today());
            scan(b, line, stamp, "Shipment picked up from the seller", "Seller warehouse");
            scan(b, line, stamp, "In transit", "Sorting hub");
        }
        if (status.equals("Delivered")) {
            scan(b, line, stamp, "Out for delivery", city);
            scan(b, line, stamp, "Delivered", city);
            line.put("CoOrderStatus", "Delivered").put("delivered_on", Backend.today());
        }
    }

    private static void scan(Backend b, JSONObject line, String date, String activity, String location) throws Exception {
        b.table("trackings").add(new JSONObject().put("CoDeatilID", line.getString("CoDeatilID"))
                .put("date", date).put("activity", activity).put("location", location));
    }

    /** cancelorder / returnorder: cancel a Pending line, or return a Delivered one. */
    private static Object changeStatus(Backend b, Backend.Request r, String review) throws Exception {
        JSONObject line = null;
        for (JSONObject candidate : b.table("orderlines").where("CoOrderID", r.get("OrderId")))
            if (candidate.optString("CoProductID").equals(r.get("ProductId")) && candidate.optString("userid").equals(r.get("userid")))
                line = candidate;
        if (line == null) return Backend.fail("No such order");
        String status = r.get("OrderStatus");
        if (status.equals("Canelled")) {
            if (!line.optString("CoOrderStatus").equals("Pending") || line.optString("iscancel").equals("1"))
                return Backend.fail("Only an order that has not shipped can be cancelled");
            line.put("iscancel", "1").put("cancelreview", review).put("CoOrderStatus", "Canelled");
            JSONObject product = b.table("products").find("post_id", line.optString("CoProductID"));
            if (product != null)
                product.put("CoQuantity", String.valueOf(Shop.intOf(product.optString("CoQuantity")) + Shop.intOf(line.optString("CoQuantity"))));
        } else if (status.equals("Returned")) {
            if (!line.optString("CoOrderStatus").equals("Delivered") || line.optString("isreturn").equals("1"))
                return Backend.fail("Only a delivered order can be returned");
            line.put("isreturn", "1").put("returnreview", review).put("CoOrderStatus", "Returned");
        } else return Backend.fail("Unknown order status");
        // The sponsor's bonus for this line lapses.
        JSONObject bonus = b.table("bonuses").find("id", line.optString("bonus_id", "-"));
        if (bonus != null) bonus.put("IsActive", "0");
        return Backend.envelope(true, status.equals("Canelled") ? "Order cancelled" : "Order returned", new JSONArray().put(view(line)));
    }

    /** The line, when it exists and belongs to the member. */
    private static JSONObject ownLine(Backend b, String lineId, String userid) {
        JSONObject line = b.table("orderlines").find("CoDeatilID", lineId);
        return line != null && line.optString("userid").equals(userid) ? line : null;
    }

    /** An order line as the app reads it. */
    static JSONObject view(JSONObject line) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : LINE_KEYS) row.put(key, line.optString(key));
        return row;
    }
}
