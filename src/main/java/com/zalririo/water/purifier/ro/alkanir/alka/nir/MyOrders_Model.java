/*
 * Holds one order row as plain strings, with a getter and setter pair per field, so callers can
 * read and write the order's ids, product details, quantities, costs, dates and status flags
 * without any parsing or checks. Every value, numbers and flags included, is kept as a String, and
 * each getter returns null until its matching setter has run.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

public class MyOrders_Model {

    /**
     * Fields are package-private, so classes in this package can read or write them directly and
     * skip the accessors; the accessors add no logic, so both routes give the same result.
     */
    String CoOrderStatus;
    String order_id;
    String channel_id;
    String productname;
    String qty;
    String post_title;
    String PurchaseDate;
    /**
     * Costs are kept as text, so a cost of "499" stays the string "499" and any arithmetic needs
     * the caller to parse it first, for example with Integer.parseInt or Double.parseDouble.
     */
    String product_cost;
    String individual_status;
    String productimage;
    String Deliverddate;
    String CoProduct;
    String total_quantity;
    /**
     * IsPaid, isreturn, iscancel, IsActive and IsRedeemed are strings, not booleans, so the values
     * that count as true are set by whoever fills the model, and callers compare text rather than
     * test a flag.
     */
    String IsPaid;
    String isreturn;
    String CoDeatilID;
    String MemberID;
    String iscancel;
    String product_purchased;
    String IsActive;
    String shareprice;
    String CoProductID;
    String M_POINT;
    /**
     * IsRedeemed and BonousAmount share one declaration; like every other field they start as
     * null.
     */
    String IsRedeemed,BonousAmount;
    String InvoiceID;
    String recancel;

    public String getInvoiceID() {
        return InvoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        InvoiceID = invoiceID;
    }

    public String getCoProductID() {
        return CoProductID;
    }

    public void setCoProductID(String coProductID) {
        CoProductID = coProductID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getProduct_purchased() {
        return product_purchased;
    }

    public void setProduct_purchased(String product_purchased) {
        this.product_purchased = product_purchased;
    }


    public String getPurchaseDate() {
        return PurchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        PurchaseDate = purchaseDate;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getProduct_cost() {
        return product_cost;
    }

    public void setProduct_cost(String product_cost) {
        this.product_cost = product_cost;
    }



    public String getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(String total_quantity) {
        this.total_quantity = total_quantity;
    }


    public String getBonousAmount() {
        return BonousAmount;
    }

    public void setBonousAmount(String bonousAmount) {
        BonousAmount = bonousAmount;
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

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    public String getCoProduct() {
        return CoProduct;
    }

    public void setCoProduct(String coProduct) {
        CoProduct = coProduct;
    }

    public String getCoOrderStatus() {
        return CoOrderStatus;
    }

    public void setCoOrderStatus(String coOrderStatus) {
        CoOrderStatus = coOrderStatus;
    }

    /**
     * The accessors for order_id, channel_id, qty, iscancel, isreturn, shareprice,
     * individual_status and recancel keep a lower-case letter after get or set, so callers must
     * use exactly getorder_id() or setqty(), not getOrder_id() or setQty().
     */
    public String getorder_id() {
        return order_id;
    }

    public void setorder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getchannel_id() {
        return channel_id;
    }

    public void setchannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getqty() {
        return qty;
    }

    public void setqty(String qty) {
        this.qty = qty;
    }

    public String getiscancel() {
        return iscancel;
    }

    public void setiscancel(String iscancel) {
        this.iscancel = iscancel;
    }


    public String getCoDeatilID() {
        return CoDeatilID;
    }

    public void setCoDeatilID(String coDeatilID) {
        CoDeatilID = coDeatilID;
    }

    public String getDeliverddate() {
        return Deliverddate;
    }

    public void setDeliverddate(String deliverddate) {
        Deliverddate = deliverddate;
    }

    public String getisreturn() {
        return isreturn;
    }

    /**
     * Stores only isreturn; Deliverddate is set by setDeliverddate alone.
     */
    public void setisreturn(String isreturn) {
        this.isreturn = isreturn;
    }
    public String getshareprice() {
        return shareprice;
    }

    public void setshareprice(String shareprice) {
        this.shareprice = shareprice;
    }
    public String getindividual_status() {
        return individual_status;
    }

    public void setindividual_status(String individual_status) {
        this.individual_status = individual_status;
    }

    public String getrecancel() {
        return recancel;
    }

    public void setrecancel(String recancel) {
        this.recancel = recancel;
    }

    /**
     * The point field keeps its upper-case name in both accessors, getM_POINT and setM_POINT, and
     * like the rest it is stored unparsed.
     */
    public String getM_POINT() {
        return M_POINT;
    }

    public void setM_POINT(String m_POINT) {
        M_POINT = m_POINT;
    }

}
