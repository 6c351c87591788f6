// Backend stand-in (stubs/server): replaces the app's server, which can't be had here; this file: Community.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Community calls of the backend stand-in: the referral list and bonuses, notifications, support
 * chat (messages and the replies support stores with {@link #reply}), company contacts, vendor
 * applications and brochures. Tables "messages", "replies", "vendors"; seed "notifications",
 * "company", "brochures".
 */
public class Community {

    Community(Backend b) throws Exception {
        b.on("/api/ReferalHistory", r -> {
            JSONObject member = b.table("members").find("id", r.get("user_id"));
            if (member == null) return Backend.fail("Unknown member");
            JSONArray data = new JSONArray();
            for (JSONObject referred : b.table("members").where("ParentMemberID", member.getString("id"))) {
                int total = 0;
                for (JSONObject bonus : b.table("bonuses").where("MemberID", member.getString("id")))
                    if (bonus.optString("user_id").equals(referred.getString("id")))
                        total += Integer.parseInt(bonus.optString("BonousAmount", "0"));
                data.put(new JSONObject()
                        .put("user_id", referred.getString("id"))
                        .put("user_email", referred.optString("user_email"))
                        .put("user_name", referred.optString("user_name"))
                        .put("phone", referred.optString("phone"))
                        .put("ParentMemberID", referred.getString("ParentMemberID"))
                        .put("IDuser_regdate", referred.optString("IDuser_regdate"))
                        .put("TOTAL_AMOUNT", String.valueOf(total)));
            }
            return Backend.ok(data);
        });
        b.on("/api/getReferalbonus", r -> {
            if (b.table("members").find("id", r.get("MemberID")) == null) return Backend.fail("Unknown member");
            return Backend.ok(Backend.array(b.table("bonuses").where("MemberID", r.get("MemberID"))));
        });
        b.on("/api/Getbulknotification", r -> {
            if (b.table("members").find("id", r.get("MemberID")) == null) return Backend.fail("Unknown member");
            return Backend.ok(Backend.array(b.table("notifications").rows));
        });
        b.on("/api/feedback", r -> {
            JSONObject member = b.table("members").find("id", r.get("user_id"));
            if (member == null) return Backend.fail("Unknown member");
            if (r.get("message").trim().isEmpty()) return Backend.fail("Please write a message");
            String email = r.get("user_email").isEmpty() ? member.optString("user_email") : r.get("user_email");
            return Backend.ok(b.table("messages").add(new JSONObject()
                    .put("user_id", member.getString("id"))
                    .put("user_email", email)
                    .put("message", r.get("message"))
                    .put("reply", "")
                    .put("reply_id", "")
                    .put("date", Backend.now())));
        });
        b.on("/api/feedbackReply", r -> {
            if (b.table("members").find("id", r.get("user_id")) == null) return Backend.fail("Unknown member");
            return Backend.ok(Backend.array(b.table("messages").where("user_id", r.get("user_id"))));
        });
        b.on("/api/GetCompany", r -> {
            if (b.table("company").rows.isEmpty()) return Backend.fail("No company details");
            return Backend.ok(Backend.array(b.table("company").rows));
        });
        b.on("/api/VenderApplication", r -> {
            if (r.get("vendor_name").trim().isEmpty() || r.get("vondor_mobile").trim().isEmpty())
                return Backend.fail("Name and mobile number are required");
            JSONObject vendor = new JSONObject();
            for (String field : new String[]{"vendor_name", "vondor_gstennumber", "vondor_pannumber", "vendor_shop_firm_name",
                    "vendor_product_link", "vondor_category", "vondor_mobile", "vondor_pincode", "vondor_address",
                    "vondor_enquery", "vondor_email", "bulkstatus"})
                vendor.put(field, r.get(field));
            vendor.put("date", Backend.today());
            return Backend.ok(b.table("vendors").add(vendor));
        });
        b.on("/api/pdfdownload", r -> Backend.ok(Backend.array(b.table("brochures").rows)));
    }

    /**
     * Stores support's reply to a member's message (what the support desk would do); the member
     * sees it on the next feedbackReply. Returns the message, or null for an unknown message id.
     */
    public static JSONObject reply(Backend b, String messageId, String text) throws Exception {
        JSONObject message = b.table("messages").find("id", messageId);
        if (message == null) return null;
        JSONObject reply = b.table("replies").add(new JSONObject()
                .put("message_id", messageId)
                .put("reply", text)
                .put("date", Backend.now()));
        message.put("reply", text).put("reply_id", reply.getString("id"));
        return message;
    }
}
