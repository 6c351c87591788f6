/*
 * Mutable holder for one referred member's record: every field is kept as text and read back
 * exactly as set, with null for anything never set.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

/**
 * One member who signed up with this member's refer code.
 */
public class MyReferral_Model {
    /**
     * TOTAL_AMOUNT and user_regdate are plain strings, so any sum, sort or date comparison needs
     * the caller to parse them first.
     */
    private String ParentMemberID, phone, TOTAL_AMOUNT, user_email, user_id, user_name, user_regdate;

    public void setParentMemberID(String ParentMemberID) {
        this.ParentMemberID = ParentMemberID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returned unparsed; an amount such as "12.50" stays text until a caller converts it.
     */
    public String getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }

    public void setTOTAL_AMOUNT(String TOTAL_AMOUNT) {
        this.TOTAL_AMOUNT = TOTAL_AMOUNT;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_regdate() {
        return user_regdate;
    }

    public void setUser_regdate(String user_regdate) {
        this.user_regdate = user_regdate;
    }
}
