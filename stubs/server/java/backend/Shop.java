// Backend stand-in (stubs/server): replaces the app's server, which can't be had here; this file: Shop.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Shop calls of the backend stand-in: the cart, addresses, checkout (a pending order per member),
 * coupons, the payment order and placing the order. Tables "cart" (id = cart_id, userid, post_id,
 * noofproduct, is_individual), "addresses", "orders" (id = Order_ID, userid, addressid, status
 * "pending" then "placed", subtotal, delevery, u_margin, total, T_DISCOUNT_POINT, COD, coupon,
 * camount, razorpay_order_id, CoPaymentMode, razorpayPaymentID), "razororders" (the payment
 * orders made for createorder), "coupons" (seed: coupneno, iscompany, camount) and "orderlines"
 * (written here, read by Orders).
 */
class Shop {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Delivery is free on every order; tax is included in the prices. */
    static final int DELIVERY = 0, TAX_PERCENT = 0;

    Shop(Backend b) throws Exception {
        b.on("/api/cartamt", r -> {
            if (member(b, r.get("userid")) == null) return Backend.fail("Unknown member");
            List<JSONObject> rows = b.table("cart").where("userid", r.get("userid"));
            return Backend.ok(new JSONObject()
                    .put("cartcount", String.valueOf(rows.size()))
                    .put("amount", String.valueOf(subtotal(b, rows))));
        });
        b.on("/api/cart", r -> {
            String userid = r.get("userid");
            if (member(b, userid) == null) return cartReply(b, userid, false, "Unknown member");
            List<String> ids = new ArrayList<>();
            ids.add(r.get("product_id"));
            ids.addAll(r.all("productid"));
            String individual = r.get("is_individual").equals("1") ? "1" : "0";
            for (String postId : ids) {
                JSONObject product = b.table("products").find("post_id", postId.trim());
                if (product == null || intOf(product.optString("CoQuantity")) <= 0 || cartRow(b, userid, product.getString("post_id")) != null) continue;
                b.table("cart").add(new JSONObject()
                        .put("userid", userid)
                        .put("post_id", product.getString("post_id"))
                        .put("noofproduct", "1")
                        .put("is_individual", individual));
            }
            return cartReply(b, userid, true, "");
        });
        b.on("/api/deletecart", r -> {
            String userid = r.get("userid");
            JSONObject row = b.table("cart").find("id", r.get("cart_id"));
            if (row == null || !row.optString("userid").equals(userid))
                return cartReply(b, userid, false, "No such item in the cart");
            b.table("cart").remove(row);
            return cartReply(b, userid, true, "Removed from the cart");
        });
        b.on("/api/useraddress", r -> {
            String userid = r.get("user_id");
            if (member(b, userid) == null) return Backend.fail("Unknown member");
            // "<noofproduct>=<cart_id>,..." : the quantities chosen on the cart screen.
            for (String pair : r.get("cartstring").split(",")) {
                String[] parts = pair.trim().split("=");
                if (parts.length != 2 || !parts[0].trim().matches("\\d{1,6}")) continue;
                JSONObject row = b.table("cart").find("id", parts[1].trim());
                if (row == null || !row.optString("userid").equals(userid)) continue;
                int quantity = Integer.parseInt(parts[0].trim());
                JSONObject product = b.table("products").find("post_id", row.optString("post_id"));
                if (product != null) quantity = Math.min(quantity, intOf(product.optString("CoQuantity")));
                if (quantity >= 1) row.put("noofproduct", String.valueOf(quantity));
            }
            return Backend.ok(Backend.array(b.table("addresses").where("customerid", userid)));
        });
        b.on("/api/AddUserddressDetail", r -> {
            String userid = r.get("user_id");
            if (member(b, userid) == null) return Backend.fail("Unknown member");
            String missing = missing(r);
            if (missing != null) return Backend.fail("Please enter " + missing);
            JSONObject address = b.table("addresses").add(addressFields(new JSONObject().put("customerid", userid), r)
                    .put("country", "India"));
            return Backend.envelope(true, "Address added", new JSONArray().put(address));
        });
        b.on("/api/EditUserddressDetail", r -> {
            JSONObject address = b.table("addresses").find("id", r.get("id"));
            if (address == null) return Backend.fail("No such address");
            String missing = missing(r);
            if (missing != null) return Backend.fail("Please enter " + missing);
            addressFields(address, r);
            return Backend.envelope(true, "Address updated", new JSONArray().put(address));
        });
        b.on("/api/SetAddressPrimary", r -> {
            JSONObject address = b.table("addresses").find("id", r.get("address_id"));
            if (address == null || !address.optString("customerid").equals(r.get("customer_id")))
                return new JSONObject().put("success", "false").put("error_message", "No such address");
            for (JSONObject other : b.table("addresses").where("customerid", r.get("customer_id")))
                other.put("isprimary", other == address ? "1" : "0");
            return new JSONObject().put("success", "true").put("message", "Primary address updated");
        });
        b.on("/api/checkoutdetail", r -> {
            String userid = r.get("userid");
            JSONObject address = b.table("addresses").find("id", r.get("addressid"));
            boolean ownAddress = member(b, userid) != null && address != null && address.optString("customerid").equals(userid);
            List<JSONObject> rows = b.table("cart").where("userid", userid);
            if (!ownAddress || rows.isEmpty()) {
                JSONObject reply = Backend.envelope(false, ownAddress ? "Your cart is empty" : "No such address",
                        ownAddress ? new JSONArray().put(address) : new JSONArray());
                Backend.head(reply).put("Order_ID", "NA").put("total", "0").put("COD", "0").put("T_DISCOUNT_POINT", "0");
                return reply;
            }
            double margin = Math.max(0, parseDouble(r.get("u_margin")));
            int subtotal = subtotal(b, rows), points = 0;
            boolean cod = true;
            for (JSONObject row : rows) {
                JSONObject product = b.table("products").find("post_id", row.optString("post_id"));
                if (product == null) continue;
                points += intOf(product.optString("DISCOUNT_POINT")) * intOf(row.optString("noofproduct"));
                cod &= product.optString("COD").trim().equals("1");
            }
            int total = (int) Math.round(subtotal + DELIVERY + margin);
            JSONObject order = pendingOrder(b, userid);
            if (order == null) {
                order = b.table("orders").add(new JSONObject()
                        .put("id", String.valueOf(1001 + b.table("orders").rows.size()))
                        .put("userid", userid)
                        .put("status", "pending"));
            }
            order.put("addressid", address.getString("id"))
                    .put("subtotal", String.valueOf(subtotal))
                    .put("delevery", String.valueOf(DELIVERY))
                    .put("u_margin", String.valueOf(margin))
                    .put("total", String.valueOf(total))
                    .put("T_DISCOUNT_POINT", String.valueOf(points))
                    .put("COD", cod ? "1" : "0")
                    .put("coupon", "")
                    .put("camount", "0");
            JSONObject reply = Backend.ok(address);
            Backend.head(reply)
                    .put("Order_ID", order.getString("id"))
                    .put("subtotal", String.valueOf(subtotal))
                    .put("delevery", String.valueOf(DELIVERY))
                    .put("tax", String.valueOf(TAX_PERCENT))
                    .put("total", String.valueOf(total))
                    .put("T_DISCOUNT_POINT", String.valueOf(points))
                    .put("COD", cod ? "1" : "0");
            return reply;
        });
        b.on("/api/checkcoupne", r -> {
            JSONObject order = b.table("orders").find("id", r.get("orderid"));
            if (order == null || !order.optString("userid").equals(r.get("userid")) || !order.optString("status").equals("pending"))
                return Backend.fail("No such order");
            JSONObject coupon = coupon(b, r.get("coupneno"));
            if (coupon == null) return Backend.fail("Invalid Coupon");
            if (!order.optString("coupon").isEmpty()) return Backend.fail("This order already holds a coupon");
            order.put("coupon", coupon.getString("coupneno")).put("camount", coupon.getString("camount"));
            return Backend.envelope(true, "Coupon applied", new JSONArray().put(new JSONObject()
                    .put("coupneno", coupon.getString("coupneno"))
                    .put("orderid", order.getString("id"))
                    .put("iscompany", coupon.optString("iscompany", "1"))
                    .put("camount", coupon.getString("camount"))));
        });
        b.on("/razor/createorder", r -> {
            JSONObject order = b.table("orders").find("id", r.get("receipt"));
            String amount = r.get("amount").trim();
            if (order == null || !order.optString("status").equals("pending"))
                return razorError("The receipt is not an open order");
            // Razorpay accepts any amount of at least 100 paise and keeps the receipt as free
            // text. This stub instead turns away a receipt that is not a pending order, and any
            // amount other than 100 × the order's payable total in rupees. For example, ₹499 must
            // be sent as 49900.
            if (!amount.matches("\\d{1,12}") || Long.parseLong(amount) != 100L * payable(order))
                return razorError("The amount does not match the order total");
            // Razorpay's order reply also carries amount_paid, amount_due, attempts, notes and
            // created_at, and Razorpay requires currency. This stub leaves those fields out and
            // fills a missing currency with INR.
            JSONObject payment = b.table("razororders").add(new JSONObject()
                    .put("id", "order_" + randomId(14))
                    .put("entity", "order")
                    .put("amount", Long.parseLong(amount))
                    .put("currency", r.get("currency").isEmpty() ? "INR" : r.get("currency"))
                    .put("receipt", order.getString("id"))
                    .put("status", "created"));
            order.put("razorpay_order_id", payment.getString("id"));
            return payment;
        });
        b.on("/api/processorder", r -> {
            JSONObject buyer = member(b, r.get("CoUserID"));
            if (buyer == null) return Backend.fail("Unknown member");
            String userid = buyer.getString("id");
            JSONObject order = b.table("orders").find("id", r.get("CoOrderID"));
            if (order == null || !order.optString("userid").equals(userid) || !order.optString("status").equals("pending"))
                return Backend.fail("No open order with this id");
            JSONObject address = b.table("addresses").find("id", r.get("CoAddressId"));
            if (address == null || !address.optString("customerid").equals(userid)) return Backend.fail("No such address");
            List<JSONObject> rows = b.table("cart").where("userid", userid);
            if (rows.isEmpty()) return Backend.fail("Your cart is empty");
            String mode = r.get("CoPaymentMode"), paymentId = r.get("razorpayPaymentID").trim();
            if (mode.equals("COD")) {
                if (!order.optString("COD").equals("1")) return Backend.fail("Cash on delivery is not available for this order");
            } else if (mode.equals("PAY")) {
                if (paymentId.isEmpty() || paymentId.equals("COD")) return Backend.fail("No payment id");
            } else return Backend.fail("Unknown payment mode");
            JSONObject coupon = coupon(b, r.get("coupan"));
            order.put("coupon", coupon == null ? "" : coupon.getString("coupneno"))
                    .put("camount", coupon == null ? "0" : coupon.getString("camount"));
            String individual = r.get("is_indivisual").equals("1") ? "1" : "0";
            int subtotal = subtotal(b, rows), margin = (int) Math.round(parseDouble(order.optString("u_margin"))), marginLeft = margin;
            JSONArray lines = new JSONArray();
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.get(i);
                JSONObject product = b.table("products").find("post_id", row.optString("post_id"));
                if (product == null) continue;
                int quantity = intOf(row.optString("noofproduct")), price = intOf(product.optString("StandardPrice"));
                // The order's margin is shared out over the lines by their amounts.
                int share = i == rows.size() - 1 ? marginLeft : subtotal == 0 ? 0 : margin * price * quantity / subtotal;
                marginLeft -= share;
                String status = row.optString("is_individual").equals("1") ? "1" : individual;
                JSONObject line = b.table("orderlines").add(new JSONObject()
                        .put("CoOrderID", order.getString("id"))
                        .put("userid", userid)
                        .put("CoProductID", product.getString("post_id"))
                        .put("CoDescription", product.optString("CoDescription"))
                        .put("CoProduct", product.optString("CoProduct"))
                        .put("CoSmallImage", product.optString("CoSmallImage"))
                        .put("StandardPrice", String.valueOf(price))
                        .put("CoQuantity", String.valueOf(quantity))
                        .put("CoTotalAmount", String.valueOf(price))
                        .put("CoOrderStatus", "Pending")
                        .put("CoPaymentMode", mode)
                        .put("razorpayPaymentID", paymentId)
                        .put("CoAddressId", address.getString("id"))
                        .put("coupan", order.getString("coupon"))
                        .put("CoAddedat1", Backend.today())
                        .put("order_id", "")
                        .put("channel_id", "")
                        .put("iscancel", "0")
                        .put("isreturn", "0")
                        .put("cancelreview", "")
                        .put("shareprice", String.valueOf(share))
                        .put("individual_status", status)
                        .put("M_POINT", "0"));
                line.put("CoDeatilID", line.getString("id"));
                product.put("CoQuantity", String.valueOf(Math.max(0, intOf(product.optString("CoQuantity")) - quantity)));
                List<JSONObject> bonuses = b.table("bonuses").rows;
                int before = bonuses.size();
                Wallet.addBonus(b, buyer, product.optString("CoDescription"), String.valueOf(quantity), price * quantity, status);
                if (bonuses.size() > before) line.put("bonus_id", bonuses.get(bonuses.size() - 1).optString("id"));
                lines.put(Orders.view(line));
                b.table("cart").remove(row);
            }
            order.put("status", "placed")
                    .put("CoPaymentMode", mode)
                    .put("razorpayPaymentID", paymentId)
                    .put("addressid", address.getString("id"))
                    .put("individual_status", individual)
                    .put("CoAddedat1", Backend.today());
            return Backend.envelope(true, "Order placed", lines);
        });
    }

    static JSONObject member(Backend b, String id) {
        return b.table("members").find("id", id);
    }
    private static JSONObject cartRow(Backend b, String userid, String postId) {
        for (JSONObject row : b.table("cart").where("userid", userid))
            if (row.optString("post_id").equals(postId)) return row;
        return null;
    }
    /** The member's pending (not yet placed) order, or null. */
    private static JSONObject pendingOrder(Backend b, String userid) {
        for (JSONObject order : b.table("orders").where("userid", userid))
            if (order.optString("status").equals("pending")) return order;
        return null;
    }
    private static JSONObject coupon(Backend b, String code) {
        code = code.trim();
        for (JSONObject coupon : b.table("coupons").rows)
            if (!code.isEmpty() && coupon.optString("coupneno").equalsIgnoreCase(code)) return coupon;
        return null;
    }
    /** What the buyer pays for an order: its total less the coupon. */
    static int payable(JSONObject order) {
        return Math.max(0, intOf(order.optString("total")) - intOf(order.optString("camount")));
    }
    /** Sum of price × quantity over cart rows. */
    private static int subtotal(Backend b, List<JSONObject> rows) {
        int sum = 0;
        for (JSONObject row : rows) {
            JSONObject product = b.table("products").find("post_id", row.optString("post_id"));
            if (product != null) sum += intOf(product.optString("StandardPrice")) * intOf(row.optString("noofproduct"));
        }
        return sum;
    }
    /** The member's cart in the shape the cart screen reads. */
    private static JSONObject cartReply(Backend b, String userid, boolean success, String message) throws Exception {
        List<JSONObject> rows = b.table("cart").where("userid", userid);
        JSONArray data = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject product = b.table("products").find("post_id", row.optString("post_id"));
            if (product == null) continue;
            data.put(new JSONObject(product.toString())
                    .put("cart_id", row.getString("id"))
                    .put("userid", userid)
                    .put("noofproduct", row.optString("noofproduct", "1"))
                    .put("is_individual", row.optString("is_individual", "0")));
        }
        int subtotal = subtotal(b, rows);
        JSONObject reply = Backend.envelope(success, message, data);
        Backend.head(reply)
                .put("subtotal", String.valueOf(subtotal))
                .put("delevery", String.valueOf(DELIVERY))
                .put("tax", String.valueOf(TAX_PERCENT))
                .put("total", String.valueOf(subtotal + DELIVERY));
        return reply;
    }
    private static final String[] ADDRESS_FIELDS = {"firstname", "lastname", "emailid", "address1", "address2", "district", "pincode", "mobileno", "city", "STATENAME"};
    private static JSONObject addressFields(JSONObject address, Backend.Request r) throws Exception {
        for (String key : ADDRESS_FIELDS) address.put(key, r.get(key).trim());
        return address;
    }
    /** The first required address field left empty, or null. */
    private static String missing(Backend.Request r) {
        for (String key : new String[]{"firstname", "address1", "city", "pincode", "mobileno"})
            if (r.get(key).trim().isEmpty()) return key;
        return null;
    }
    private static JSONObject razorError(String description) throws Exception {
        return new JSONObject().put("error", new JSONObject().put("code", "BAD_REQUEST_ERROR").put("description", description));
    }
    private static String randomId(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < length; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return id.toString();
    }
    static int intOf(String value) {
        try {
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (Exception e) {
            return 0;
        }
    }
    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
