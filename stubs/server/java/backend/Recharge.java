// Backend stand-in (stubs/server): replaces the app's server, which can't be had here; this file: Recharge.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Recharge calls of the backend stand-in: the recharge categories, operators, circles and plans,
 * mobile / DTH / data card recharges, bill lookup and payment, and the recharge history.
 * Seed tables "recharge_categories", "operators", "circles", "plans", "bills"; every recharge and
 * bill payment is a row of "recharges".
 */
class Recharge {
    /** The cashback on a recharge or bill payment, in percent of the amount. */
    static final int CASHBACK_PERCENT = 1;
    private static final List<String> RECHARGE_TYPES = List.of("PREPAID", "POSTPAID", "DTH", "DATACARD");
    private static final List<String> BILL_TYPES = List.of("ELC", "GAS", "Water", "Broadband", "Landline", "Insurance");

    private final Backend b;
    /** The next bill-fetch reference number. */
    private int nextRef = 1;

    Recharge(Backend b) throws Exception {
        this.b = b;
        b.on("/api/recat", r -> Backend.ok(Backend.array(b.table("recharge_categories").rows)));
        // operator1 and circle: the "response" array is the list itself; a wrong key gets none.
        b.on("/api/operator1", r -> new JSONObject().put("response",
                keyKnown(r) ? Backend.array(b.table("operators").rows) : new JSONArray()));
        b.on("/api/circle", r -> new JSONObject().put("response",
                keyKnown(r) ? Backend.array(b.table("circles").rows) : new JSONArray()));
        b.on("/api/planes", r -> {
            JSONObject reply = new JSONObject().put("status", "FAILURE").put("plans", new JSONArray());
            if (!keyKnown(r)) return reply.put("message", "Invalid API key");
            JSONObject operator = operator(r.get("opid"), RECHARGE_TYPES);
            if (operator == null) return reply.put("message", "Unknown operator");
            if (b.table("circles").find("state_code", r.get("state_code")) == null) return reply.put("message", "Unknown circle");
            JSONArray plans = new JSONArray();
            for (JSONObject plan : b.table("plans").where("opid", r.get("opid"))) {
                if (!plan.optString("state_code").equals(r.get("state_code"))) continue;
                plans.put(new JSONObject()
                        .put("Amount", plan.getString("Amount"))
                        .put("Type", plan.optString("Type"))
                        .put("Description", plan.optString("Description"))
                        .put("Talktime", plan.optString("Talktime"))
                        .put("Validity", plan.optString("Validity"))
                        .put("LastUpdatedon", plan.optString("LastUpdatedon")));
            }
            return reply.put("status", "SUCCESS").put("message", "").put("plans", plans);
        });
        b.on("/api/rechargemob", r -> {
            JSONObject member = b.accounts.byApiKey(r.get("userid"), r.get("api_key"));
            if (member == null) return Backend.fail("Invalid API key");
            JSONObject operator = operator(r.get("opid"), RECHARGE_TYPES);
            if (operator == null) return Backend.fail("Unknown operator");
            String number = r.get("number").trim();
            boolean dth = operator.getString("service_type").equals("DTH");
            if (!number.matches(dth ? "\\d{8,12}" : "[6-9]\\d{9}"))
                return Backend.fail(dth ? "Invalid subscriber ID" : "Invalid mobile number");
            String amount = r.get("amount").trim();
            if (!amount.matches("\\d{1,5}(\\.\\d{1,2})?") || Double.parseDouble(amount) < 10 || Double.parseDouble(amount) > 10000)
                return Backend.fail("The amount must be between ₹10 and ₹10000");
            String circle = r.get("state_code");
            if (!circle.equals("0") && b.table("circles").find("state_code", circle) == null) return Backend.fail("Unknown circle");
            JSONObject row = record(member, operator, number, amount, circle,
                    operator.getString("operator_name") + " recharge of ₹" + amount + " successful");
            JSONObject reply = Backend.ok(row);
            Backend.head(reply).put("message", "Recharge Successful");
            return reply;
        });
        b.on("/api/billfatch", r -> {
            JSONObject member = b.accounts.byApiKey(r.get("user_id"), r.get("api_key"));
            boolean lookup = r.get("amount").equals("0") && r.get("refrence_id").equals("0");
            return lookup ? lookup(member, r) : pay(member, r);
        });
        b.on("/api/rechargehistory", r -> {
            if (b.table("members").find("id", r.get("userid")) == null) return Backend.fail("Unknown member");
            List<JSONObject> rows = b.table("recharges").where("userid", r.get("userid"));
            Collections.reverse(rows);
            return Backend.ok(Backend.array(rows));
        });
    }

    /** Bill lookup: a flat reply whose keys are always all present. */
    private JSONObject lookup(JSONObject member, Backend.Request r) throws Exception {
        JSONObject reply = new JSONObject().put("status", "FAILURE").put("due_amount", "").put("customer_name", "")
                .put("bill_number", "").put("due_date", "").put("ref_id", "").put("message", "");
        if (member == null) return reply.put("message", "Invalid API key");
        if (operator(r.get("opid"), BILL_TYPES) == null) return reply.put("message", "Unknown operator");
        JSONObject bill = bill(r.get("opid"), r.get("number").trim());
        if (bill == null) return reply.put("message", "No bill found for consumer number " + r.get("number").trim());
        reply.put("customer_name", bill.getString("customer_name")).put("bill_number", bill.getString("bill_number"))
                .put("due_date", bill.getString("due_date"));
        if (bill.optString("IsPaid").equals("1"))
            return reply.put("due_amount", "0").put("message", "No amount due: this bill was paid on " + bill.getString("PaidDate"));
        String ref = "BF" + (100000 + nextRef++);
        bill.put("ref_id", ref);
        return reply.put("status", "SUCCESS").put("due_amount", bill.getString("due_amount")).put("ref_id", ref)
                .put("message", "Bill fetched");
    }

    /** Bill payment: the standard envelope with R0.status; the bill must have been looked up. */
    private JSONObject pay(JSONObject member, Backend.Request r) throws Exception {
        if (member == null) return payFailure("Invalid API key");
        JSONObject operator = operator(r.get("opid"), BILL_TYPES);
        if (operator == null) return payFailure("Unknown operator");
        JSONObject bill = bill(r.get("opid"), r.get("number").trim());
        if (bill == null) return payFailure("No bill found for consumer number " + r.get("number").trim());
        if (bill.optString("IsPaid").equals("1")) return payFailure("This bill is already paid");
        if (!r.get("refrence_id").equals(bill.optString("ref_id"))) return payFailure("Unknown reference id: fetch the bill again");
        String due = bill.getString("due_amount");
        if (!r.get("amount").trim().matches("\\d+(\\.\\d+)?") || Double.parseDouble(r.get("amount").trim()) != Double.parseDouble(due))
            return payFailure("The amount must be the due amount of ₹" + due);
        bill.put("IsPaid", "1").put("PaidDate", Backend.today()).put("PaidBy", member.getString("id"));
        JSONObject row = record(member, operator, bill.getString("number"), due, "0",
                operator.getString("operator_name") + " bill " + bill.getString("bill_number") + " of ₹" + due + " paid");
        JSONObject reply = Backend.ok(row);
        Backend.head(reply).put("status", "SUCCESS").put("message", "Bill payment successful");
        return reply;
    }

    private static JSONObject payFailure(String message) throws Exception {
        JSONObject reply = Backend.fail(message);
        Backend.head(reply).put("status", "FAILURE");
        return reply;
    }

    /** Stores a recharge or bill payment in "recharges", in the shape rechargehistory lists. */
    private JSONObject record(JSONObject member, JSONObject operator, String number, String amount, String circle, String message) throws Exception {
        JSONObject row = b.table("recharges").add(new JSONObject()
                .put("userid", member.getString("id"))
                .put("number", number)
                .put("amount", amount)
                .put("opid", operator.getString("operator_id"))
                .put("operator_name", operator.getString("operator_name"))
                .put("service_type", operator.getString("service_type"))
                .put("state_code", circle)
                .put("message", message)
                .put("recdate1", Backend.now())
                .put("status1", "SUCCESS")
                .put("paytypeimg", operator.getString("service_type").toLowerCase() + ".png")
                .put("cramount", String.valueOf((long) Double.parseDouble(amount) * CASHBACK_PERCENT / 100)));
        row.put("rec_id", row.getString("id")).put("order_id", "RC" + (100000 + Integer.parseInt(row.getString("id"))));
        return row;
    }

    /** Whether the api_key sent belongs to some member (operator1, circle, planes send no user id). */
    private boolean keyKnown(Backend.Request r) {
        String key = r.get("api_key");
        return !key.isEmpty() && b.table("members").find("apikey", key) != null;
    }
    /** The operator with that id, if its service type is one of the given ones. */
    private JSONObject operator(String id, List<String> types) {
        JSONObject operator = b.table("operators").find("operator_id", id);
        return operator != null && types.contains(operator.optString("service_type")) ? operator : null;
    }
    private JSONObject bill(String opid, String number) {
        for (JSONObject bill : b.table("bills").where("opid", opid))
            if (bill.optString("number").equals(number)) return bill;
        return null;
    }
}
