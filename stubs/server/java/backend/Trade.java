// Backend stand-in (stubs/server): replaces the app's server, which can't be had here; this file: Trade.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Trade calls of the backend stand-in: individual-seller products put in the cart, bulk-order
 * enquiries, and the money-transfer (DMT) sender with its OTP and beneficiaries. Tables "cart",
 * "bulkorders", "senders" (id = sender_id, user_id, number, name, surname, is_verified, otp),
 * "beneficiaries".
 */
public class Trade {
    private static final String[] BULK_FIELDS = {"username", "productName", "ownBrand", "orderQuantity", "gsTin", "Pan",
            "pinCode", "Address", "mobileNumber", "Comment"};

    Trade(Backend b) throws Exception {
        b.on("/api/Individualseller", r -> {
            JSONObject member = b.table("members").find("id", r.get("userid"));
            if (member == null) return Backend.fail("Unknown member");
            if (r.all("productid").isEmpty()) return Backend.fail("Choose a product");
            for (String productId : r.all("productid"))
                if (product(b, productId) == null) return Backend.fail("Unknown product " + productId);
            JSONArray data = new JSONArray();
            for (String productId : r.all("productid")) {
                JSONObject line = null;
                for (JSONObject row : b.table("cart").where("userid", member.getString("id")))
                    if (row.optString("post_id").equals(productId)) line = row;
                if (line == null) line = b.table("cart").add(new JSONObject()
                        .put("userid", member.getString("id"))
                        .put("post_id", productId)
                        .put("noofproduct", "1"));
                line.put("is_individual", "1");
                data.put(line);
            }
            return Backend.ok(data);
        });
        b.on("/api/BulkSeller", r -> {
            JSONObject order = new JSONObject();
            for (String field : BULK_FIELDS) {
                if (r.get(field).trim().isEmpty()) return Backend.fail("Please fill " + field);
                order.put(field, r.get(field));
            }
            order.put("date", Backend.today());
            return Backend.ok(b.table("bulkorders").add(order));
        });
        b.on("/api/get_customer", r -> {
            JSONObject member = b.accounts.byApiKey(r.get("user_id"), r.get("api_key"));
            if (member == null) return flat("false", "Invalid api key").put("is_verified", "0").put("sender_id", "");
            JSONObject sender = sender(b, member, r.get("number"));
            if (sender == null) return flat("false", "No sender for this number").put("is_verified", "0").put("sender_id", "");
            return flat("true", "").put("is_verified", sender.getString("is_verified")).put("sender_id", sender.getString("id"));
        });
        b.on("/api/dmtnew", r -> {
            JSONObject member = b.accounts.byApiKey(r.get("user_id"), r.get("api_key"));
            if (member == null) return flat("false", "Invalid api key");
            if (!r.get("number").matches("\\d{10}")) return flat("false", "Enter a valid 10 digit mobile number");
            if (r.get("name").trim().isEmpty()) return flat("false", "Name is required");
            JSONObject sender = sender(b, member, r.get("number"));
            if (sender != null && sender.getString("is_verified").equals("1"))
                return flat("false", "Sender already verified").put("sender_id", sender.getString("id"));
            if (sender == null) sender = b.table("senders").add(new JSONObject()
                    .put("user_id", member.getString("id"))
                    .put("number", r.get("number"))
                    .put("is_verified", "0"));
            String otp = Accounts.otp();
            sender.put("name", r.get("name")).put("surname", r.get("surname")).put("otp", otp);
            System.out.println("DMT sender " + sender.getString("id") + " (" + r.get("number") + "): OTP " + otp);
            return flat("true", "OTP sent").put("sender_id", sender.getString("id"));
        });
        b.on("/api/confirm_sender", r -> {
            JSONObject member = b.accounts.byApiKey(r.get("user_id"), r.get("api_key"));
            if (member == null) return flat("false", "Invalid api key").put("is_verified", "0");
            JSONObject sender = b.table("senders").find("id", r.get("sender_id"));
            if (sender == null || !sender.getString("user_id").equals(member.getString("id"))
                    || !sender.getString("number").equals(r.get("number")))
                return flat("false", "Unknown sender").put("is_verified", "0");
            if (sender.getString("is_verified").equals("1")) return flat("true", "Sender verified").put("is_verified", "1");
            if (!sender.optString("otp").equals(r.get("otp")) || r.get("otp").isEmpty())
                return flat("false", "Wrong OTP").put("is_verified", "0");
            sender.put("is_verified", "1").remove("otp");
            return flat("true", "Sender verified").put("is_verified", "1");
        });
        b.on("/api/add_beneficiary", r -> {
            JSONObject member = b.accounts.byApiKey(r.get("user_id"), r.get("api_key"));
            if (member == null) return flat("false", "Invalid api key").put("beneficiary_id", "");
            JSONObject sender = b.table("senders").find("id", r.get("sender_id"));
            if (sender == null || !sender.getString("user_id").equals(member.getString("id"))
                    || !sender.getString("is_verified").equals("1"))
                return flat("false", "Sender is not verified").put("beneficiary_id", "");
            if (r.get("name").trim().isEmpty() || !r.get("account_no").matches("\\d{9,18}")
                    || !r.get("ifsc_code").matches("[A-Z]{4}0[A-Z0-9]{6}"))
                return flat("false", "Enter the name, a valid account number and IFSC code").put("beneficiary_id", "");
            JSONObject beneficiary = b.table("beneficiaries").add(new JSONObject()
                    .put("sender_id", sender.getString("id"))
                    .put("user_id", member.getString("id"))
                    .put("name", r.get("name"))
                    .put("account_no", r.get("account_no"))
                    .put("ifsc_code", r.get("ifsc_code"))
                    .put("mobile", r.get("mobile")));
            return flat("true", "Beneficiary added").put("beneficiary_id", beneficiary.getString("id"));
        });
    }

    /** The OTP the server sent for a DMT sender that is not verified yet, or null. */
    public static String senderOtp(Backend b, String senderId) {
        JSONObject sender = b.table("senders").find("id", senderId);
        return sender == null || !sender.has("otp") ? null : sender.optString("otp");
    }

    private static JSONObject sender(Backend b, JSONObject member, String number) {
        for (JSONObject sender : b.table("senders").where("user_id", member.optString("id")))
            if (sender.optString("number").equals(number)) return sender;
        return null;
    }
    private static JSONObject product(Backend b, String id) {
        JSONObject product = b.table("products").find("post_id", id);
        return product != null ? product : b.table("products").find("id", id);
    }
    private static JSONObject flat(String success, String message) throws Exception {
        return new JSONObject().put("success", success).put("message", message);
    }
}
