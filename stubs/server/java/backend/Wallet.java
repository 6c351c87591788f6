// Backend stand-in (stubs/server): replaces the app's server, which can't be had here; this file: Wallet.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Wallet calls of the backend stand-in: bonuses, earnings, bank accounts, withdrawals, points, and
 * the IFSC lookup (GET /ifsc/{IFSC}, from seed table "ifsc"). Tables "bonuses" (MemberID = the
 * member credited), "banks" (MemberID) and "withdrawals" (MemberID; IsPaid "0" until paid).
 * Pending balance = bonuses not redeemed minus all withdrawals.
 */
public class Wallet {
    /** The sponsor's share of a referred member's purchase, in percent. */
    static final int BONUS_PERCENT = 10;
    /** Tax deducted at source from a paid withdrawal, in percent. */
    static final int TDS_PERCENT = 5;
    /** The smallest amount a member may withdraw. */
    static final int MIN_REDEEM = 50;

    Wallet(Backend b) throws Exception {
        b.on("/api/TotalPayouttillDate", r -> amount(b, r.get("userid"), "Amount", m -> sum(paid(b, m, true), "Amount")));
        b.on("/api/LastRedeemedAmount", r -> amount(b, r.get("userid"), "Amount", m -> {
            List<JSONObject> all = b.table("withdrawals").where("MemberID", m);
            return all.isEmpty() ? 0 : number(all.get(all.size() - 1).getString("Amount"));
        }));
        b.on("/api/AvatingApproval", r -> amount(b, r.get("userid"), "Amount", m -> sum(paid(b, m, false), "Amount")));
        b.on("/api/PendingBalance", r -> amount(b, r.get("MemberID"), "Amount", m -> pending(b, m)));
        b.on("/api/lifetimeBonus", r -> amount(b, r.get("userid"), "Cash_Wallet", m -> sum(bonuses(b, m), "BonousAmount")));

        b.on("/api/fetchBankdetail", r -> {
            if (b.table("members").find("id", r.get("MemberID")) == null) return Backend.fail("Unknown member");
            return Backend.ok(Backend.array(b.table("banks").where("MemberID", r.get("MemberID"))));
        });
        b.on("/api/AddUserBankDetail", r -> {
            String member = r.get("MemberID");
            if (b.table("members").find("id", member) == null) return Backend.fail("Unknown member");
            if (r.get("fullName").trim().isEmpty()) return Backend.fail("Enter the account holder's name");
            if (!r.get("acconut_number").trim().matches("\\d{9,18}")) return Backend.fail("Enter a valid account number");
            if (!r.get("ifsc_code").trim().toUpperCase().matches("[A-Z]{4}0[A-Z0-9]{6}")) return Backend.fail("Enter a valid IFSC code");
            if (!r.get("pan_number").trim().toUpperCase().matches("[A-Z]{5}\\d{4}[A-Z]")) return Backend.fail("Enter a valid PAN number");
            for (JSONObject bank : b.table("banks").where("MemberID", member))
                if (bank.getString("acconut_number").equals(r.get("acconut_number").trim()))
                    return Backend.fail("This bank account is already added");
            if (r.get("IsActive").equals("1"))
                for (JSONObject bank : b.table("banks").where("MemberID", member)) bank.put("IsActive", "0");
            JSONObject bank = b.table("banks").add(new JSONObject()
                    .put("MemberID", member)
                    .put("pan_number", r.get("pan_number").trim().toUpperCase())
                    .put("fullName", r.get("fullName").trim())
                    .put("bank_name", r.get("bank_name").trim())
                    .put("acconut_number", r.get("acconut_number").trim())
                    .put("ifsc_code", r.get("ifsc_code").trim().toUpperCase())
                    .put("micrCode", r.get("micrCode").trim())
                    .put("Branch_address", r.get("Branch_address").trim())
                    .put("IsActive", r.get("IsActive").equals("1") ? "1" : "0"));
            return Backend.envelope(true, "Your bank account has been added.", new JSONArray().put(bank));
        });
        b.on("/api/mnytrans", r -> {
            JSONObject member = b.accounts.byApiKey(r.get("user_id"), r.get("api_key"));
            if (member == null) return Backend.fail("Invalid API key");
            String id = member.getString("id");
            JSONObject bank = null;
            for (JSONObject row : b.table("banks").where("MemberID", id))
                if (row.getString("acconut_number").equals(r.get("account_no").trim())
                        && row.getString("ifsc_code").equalsIgnoreCase(r.get("ifsc_code").trim())) bank = row;
            if (bank == null) return Backend.fail("Unknown bank account");
            double amount = number(r.get("amount"));
            if (amount < MIN_REDEEM) return Backend.fail("The smallest withdrawal is ₹" + MIN_REDEEM);
            if (amount > pending(b, id)) return Backend.fail("The amount is more than your pending balance");
            JSONObject withdrawal = b.table("withdrawals").add(new JSONObject()
                    .put("MemberID", id)
                    .put("Amount", money(amount))
                    .put("account_no", bank.getString("acconut_number"))
                    .put("ifsc_code", bank.getString("ifsc_code"))
                    .put("bene_name", r.get("bene_name"))
                    .put("bank_id", bank.getString("id"))
                    .put("RequestDate", Backend.now())
                    .put("IsPaid", "0")
                    .put("PaidDate", ""));
            return Backend.envelope(true, "Your withdrawal request is awaiting approval.", new JSONArray().put(withdrawal));
        });
        b.on("/api/userpayout", r -> {
            if (b.table("members").find("id", r.get("user_id")) == null) return Backend.fail("Unknown member");
            List<JSONObject> rows = paid(b, r.get("user_id"), true);
            Collections.reverse(rows);
            JSONArray data = new JSONArray();
            for (JSONObject w : rows)
                data.put(new JSONObject().put("id", w.getString("id")).put("Amount", w.getString("Amount"))
                        .put("TDS", w.getString("TDS")).put("TOTAL", w.getString("TOTAL")).put("effectdate", w.getString("PaidDate")));
            return Backend.ok(data);
        });

        // Points screens (RowsPerPage / PageNumber are sent as "1" and "1": the whole list is returned).
        b.on("/apiP/jalpoints", r -> {
            if (b.table("members").find("id", r.get("user_id")) == null) {
                JSONObject reply = Backend.fail("Unknown member");
                Backend.head(reply).put("TAMOUNT", "0");
                return reply;
            }
            List<JSONObject> rows = bonuses(b, r.get("user_id"));
            Collections.reverse(rows);
            JSONObject reply = Backend.ok(Backend.array(rows));
            Backend.head(reply).put("TAMOUNT", money(sum(rows, "BonousAmount")));
            return reply;
        });
        b.on("/apiP/neerdhan", r -> {
            String id = r.get("user_id");
            if (b.table("members").find("id", id) == null) return Backend.fail("Unknown member");
            double income = pending(b, id) + sum(paid(b, id, false), "Amount");
            return Backend.ok(new JSONObject()
                    .put("NEXT_TOTAL_INCOME", money(income))
                    .put("TOTAL_DIRECT", String.valueOf(b.table("members").where("ParentMemberID", id).size()))
                    .put("NEXT_PAYOUT_APPROX", money(income - tds(income))));
        });

        for (JSONObject ifsc : b.table("ifsc").rows) {
            JSONObject reply = new JSONObject(ifsc.toString());
            reply.remove("id");
            b.on("/ifsc/" + ifsc.getString("IFSC"), r -> reply);
        }
    }

    /**
     * Marks a withdrawal as paid to the bank today, deducting TDS: it then counts in
     * TotalPayouttillDate and userpayout instead of AvatingApproval.
     */
    public static void pay(Backend b, String withdrawalId) throws Exception {
        JSONObject w = b.table("withdrawals").find("id", withdrawalId);
        if (w == null || w.getString("IsPaid").equals("1")) throw new IllegalArgumentException("No unpaid withdrawal " + withdrawalId);
        double amount = number(w.getString("Amount"));
        w.put("IsPaid", "1").put("PaidDate", Backend.today()).put("TDS", money(tds(amount))).put("TOTAL", money(amount - tds(amount)));
    }

    interface Figure {
        double of(String memberId) throws Exception;
    }
    /** The earnings replies: R0.data[0] holds the figure under the given key. */
    private static Object amount(Backend b, String memberId, String key, Figure figure) throws Exception {
        if (b.table("members").find("id", memberId) == null) return Backend.fail("Unknown member");
        return Backend.ok(new JSONObject().put(key, money(figure.of(memberId))));
    }
    /** The member's active bonus rows. */
    static List<JSONObject> bonuses(Backend b, String memberId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject bonus : b.table("bonuses").where("MemberID", memberId))
            if (bonus.optString("IsActive").equals("1")) rows.add(bonus);
        return rows;
    }
    /** The member's withdrawals, paid or awaiting approval. */
    static List<JSONObject> paid(Backend b, String memberId, boolean paid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject w : b.table("withdrawals").where("MemberID", memberId))
            if (w.optString("IsPaid").equals("1") == paid) rows.add(w);
        return rows;
    }
    /** Bonuses not redeemed minus every withdrawal. */
    static double pending(Backend b, String memberId) throws Exception {
        double total = 0;
        for (JSONObject bonus : bonuses(b, memberId))
            if (!bonus.optString("IsRedeemed").equals("1")) total += number(bonus.optString("BonousAmount"));
        return total - sum(b.table("withdrawals").where("MemberID", memberId), "Amount");
    }
    private static double sum(List<JSONObject> rows, String key) {
        double total = 0;
        for (JSONObject row : rows) total += Math.max(0, number(row.optString(key)));
        return total;
    }
    private static double tds(double amount) {
        return Math.round(amount * TDS_PERCENT) / 100.0;
    }
    /** A money amount sent as text, or -1 when it is not one. */
    private static double number(String text) {
        text = text.trim();
        return text.matches("\\d{1,9}(\\.\\d{1,2})?") ? Double.parseDouble(text) : -1;
    }
    /** "250" for whole amounts, "237.50" otherwise. */
    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(Locale.ROOT, "%.2f", amount);
    }

    /**
     * Credits the sponsor of a buyer with a bonus row in table "bonuses" for a purchase (an order
     * line or a store claim). A buyer without a sponsor earns nobody a bonus.
     */
    public static void addBonus(Backend b, JSONObject buyer, String productname, String quantity, int amount, String individualStatus) throws Exception {
        JSONObject sponsor = b.table("members").find("id", buyer.optString("ParentMemberID"));
        if (sponsor == null) return;
        b.table("bonuses").add(new JSONObject()
                .put("MemberID", sponsor.getString("id"))
                .put("user_id", buyer.getString("id"))
                .put("user_email", buyer.optString("user_email"))
                .put("user_name", buyer.optString("user_name"))
                .put("phone", buyer.optString("phone"))
                .put("productname", productname)
                .put("total_quantity", quantity)
                .put("BonousAmount", String.valueOf(amount * BONUS_PERCENT / 100))
                .put("PurchaseDate", Backend.today())
                .put("IsActive", "1")
                .put("IsPaid", "0")
                .put("IsRedeemed", "0")
                .put("individual_status", individualStatus)
                .put("M_POINT", "0"));
    }
}
