// Backend stand-in (stubs/server): replaces the app's server, which can't be had here; this file: Accounts.
package backend;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Members: sign-up with an OTP and a sponsor's refer code, sign-in with a password, the OTP reset
 * of a forgotten password, profile details and banners. Table "members".
 */
public class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Backend backend;
    /** OTPs sent for a sign-up, by phone. */
    private final Map<String, String> signupOtps = new HashMap<>();

    Accounts(Backend b) throws Exception {
        backend = b;
        b.on("/api/Bannernew", r -> {
            if (!r.header("Authorization").equals("Bearer " + Backend.TOKEN)) return unauthorized();
            return Backend.ok(Backend.array(b.table("banners").rows));
        });
        b.on("/api/login", r -> {
            JSONObject member = byPhone(r.get("phone"));
            if (member == null) return Backend.ok(new org.json.JSONArray());
            JSONObject reply = Backend.ok(new JSONObject().put("phone", member.getString("phone")));
            String otp = "";
            if (member.optBoolean("reset")) {
                otp = sendOtp(member.getString("phone"));
                member.put("otp", otp);
            }
            // The app is told only that an OTP was sent (it then asks for it), never the OTP.
            Backend.head(reply).put("otp", otp.isEmpty() ? "" : "sent");
            return reply;
        });
        b.on("/api/loginpass", r -> {
            JSONObject member = byPhone(r.get("phone"));
            if (member == null || !member.getString("user_password").equals(r.get("user_password")))
                return Backend.fail("Incorrect Password");
            return Backend.ok(profile(member));
        });
        b.on("/api/forgotpassword", r -> {
            JSONObject member = byPhone(r.get("phone"));
            if (member == null) return Backend.fail("No member has this phone number");
            member.put("reset", true);
            return Backend.ok(new JSONObject().put("phone", member.getString("phone")));
        });
        b.on("/api/changepassword", r -> {
            JSONObject member = byPhone(r.get("userid"));
            if (member == null || !member.optBoolean("reset")) return Backend.fail("No password reset was asked for");
            if (!member.optString("otp").equals(r.get("otp"))) return Backend.fail("Wrong OTP");
            member.put("user_password", r.get("pass")).remove("reset");
            member.remove("otp");
            return Backend.ok(profile(member));
        });
        b.on("/api/sendotp", r -> {
            String phone = r.get("phone"), email = r.get("user_email");
            if (phone.isEmpty() || byPhone(phone) != null || b.table("members").find("user_email", email) != null)
                return Backend.fail("Mobile Number OR Email Already Exists");
            String otp = sendOtp(phone);
            signupOtps.put(phone, otp);
            return Backend.ok(new JSONObject().put("OTP", "sent"));
        });
        b.on("/api/register", r -> {
            String otp = signupOtps.get(r.get("phone"));
            if (otp == null || !otp.equals(r.get("user_otp"))) return Backend.fail("Wrong OTP");
            signupOtps.remove(r.get("phone"));
            return register(r);
        });
        b.on("/api/registerwithgoogle", this::register);
        b.on("/api/User_detail", r -> {
            JSONObject member = b.table("members").find("id", r.get("id"));
            return member == null ? Backend.fail("Unknown member") : Backend.ok(profile(member));
        });
        b.on("/api/changenewpass", r -> {
            JSONObject member = b.table("members").find("id", r.get("user_id"));
            if (member == null || !member.getString("user_password").equals(r.get("oldpassword")))
                return Backend.fail("Old password is wrong");
            member.put("user_password", r.get("newpassword"));
            return Backend.ok(profile(member));
        });
    }

    private Object register(Backend.Request r) throws Exception {
        String phone = r.get("phone"), email = r.get("user_email");
        if (phone.isEmpty() || byPhone(phone) != null || backend.table("members").find("user_email", email) != null)
            return Backend.fail("Mobile Number OR Email Already Exists");
        return Backend.ok(profile(newMember(phone, r.get("user_name"), email, r.get("user_password"), r.get("ReferalCode"))));
    }

    /** Stores a member, with the sponsor whose refer code is given (if any) and an own refer code. */
    public JSONObject newMember(String phone, String name, String email, String password, String sponsorCode) throws Exception {
        JSONObject sponsor = backend.table("members").find("user_refer_code", sponsorCode);
        JSONObject member = backend.table("members").add(new JSONObject()
                .put("phone", phone)
                .put("user_name", name)
                .put("user_email", email)
                .put("user_password", password)
                .put("ParentMemberID", sponsor == null ? "" : sponsor.getString("id"))
                .put("IDuser_regdate", Backend.today())
                .put("apikey", Long.toHexString(RANDOM.nextLong())));
        member.put("user_refer_code", "ALK" + (1000 + Integer.parseInt(member.getString("id"))));
        return member;
    }

    /** Sends an OTP to a phone: the text goes to table "sms", the outbox of this stand-in. */
    private String sendOtp(String phone) throws Exception {
        String otp = otp();
        backend.table("sms").add(new JSONObject().put("phone", phone).put("text", otp));
        return otp;
    }

    /** A new six-digit OTP. */
    static String otp() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    public JSONObject byPhone(String phone) {
        return backend.table("members").find("phone", phone);
    }
    /** A member as the app may see it: everything but the password and pending OTP. */
    static JSONObject profile(JSONObject member) throws Exception {
        JSONObject copy = new JSONObject(member.toString());
        copy.remove("user_password");
        copy.remove("otp");
        copy.remove("reset");
        return copy;
    }
    /** The member whose id and api key were sent, or null. */
    public JSONObject byApiKey(String userId, String apiKey) throws Exception {
        JSONObject member = backend.table("members").find("id", userId);
        return member != null && member.getString("apikey").equals(apiKey) ? member : null;
    }
    private static Object unauthorized() {
        return new Unauthorized();
    }
    /** A reply the server sends with HTTP 401. */
    static class Unauthorized {
        @Override
        public String toString() {
            return "{\"error\":\"unauthorized\"}";
        }
    }
}
