/*
 * Holds one referred purchase: the buyer's id, name, email, birth date and phone, the product,
 * purchase date and quantity, and the bonus, point and status values. Every field is a String with
 * a plain getter and setter. ReferredProductsAdapter reads the name, phone, product, purchase
 * date, bonus amount and IsPaid from it when binding a row.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

public class ReferralProducts_Model {
    String user_id;
    String user_name;
    String user_email;
    String user_dob;
    String phone;
    /**
     * Bonus amount stored as text. The adapter prints it after a rupee sign without parsing it.
     */
    String BonousAmount;
    String PurchaseDate;
    String total_quantity;
    /**
     * Flag values stored as strings. The adapter treats IsPaid as paid only when its trimmed value
     * is "1", and because it calls trim, IsPaid must be non-null before a row is bound.
     */
    String IsRedeemed;
    String IsPaid;
    String IsActive;
    String productname;
    String individual_status;
    String M_POINT;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_dob() {
        return user_dob;
    }

    public void setUser_dob(String user_dob) {
        this.user_dob = user_dob;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBonousAmount() {
        return BonousAmount;
    }

    public void setBonousAmount(String bonousAmount) {
        BonousAmount = bonousAmount;
    }

    public String getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(String total_quantity) {
        this.total_quantity = total_quantity;
    }

    public String getPurchaseDate() {
        return PurchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        PurchaseDate = purchaseDate;
    }

    public String getIsPaid() {
        return IsPaid;
    }

    public void setIsPaid(String isPaid) {
        IsPaid = isPaid;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getIsRedeemed() {
        return IsRedeemed;
    }

    public void setIsRedeemed(String isRedeemed) {
        IsRedeemed = isRedeemed;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    /**
     * Unlike the other accessors, these keep the lowercase field name after get/set, so callers
     * must use getindividual_status and setindividual_status exactly as spelled.
     */
    public String getindividual_status() {
        return individual_status;
    }

    public void setindividual_status(String individual_status) {
        this.individual_status = individual_status;
    }

    public String getM_POINT() {
        return M_POINT;
    }

    public void setM_POINT(String m_POINT) {
        M_POINT = m_POINT;
    }
}
