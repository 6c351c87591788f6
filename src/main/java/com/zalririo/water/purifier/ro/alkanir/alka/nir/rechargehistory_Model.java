/*
 * Holds one recharge or payment history record as plain strings, with get and set methods that
 * only read or write the matching field. No value is checked, converted or parsed here. Amounts,
 * dates and status codes stay in whatever text form the caller supplies, and any field not yet set
 * reads as null. The fields are package-visible, so code in the same package can also read or
 * write them directly without going through the accessors.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

public class rechargehistory_Model {
    /**
     * client_id is declared apart from the other fields but behaves the same: it is a
     * package-visible String that starts as null.
     */
    String client_id;
    /**
     * All of these values are kept as text, including amount and cramount, so any arithmetic on
     * them needs a parse by the caller, and that parse throws if the stored text is not numeric.
     */
    String provider,rec_id,amount,api_key,paytypeimg,opid,number,state_code,paymenttype,order_id,cramount,operator_ref,status, recdate,message,payid,userid,status1, recdate1,onrectimestatus,callbackurl;

    /**
     * recdate1 and status1 are stored separately from recdate and status, and setting one of them
     * never touches the other.
     */
    public String getrecdate1() {
        return recdate1;
    }

    public void setrecdate1(String recdate1) {
        this.recdate1 = recdate1;
    }

    public String getstatus1() {
        return status1;
    }

    public void setstatus1(String status1) {
        this.status1 = status1;
    }


    public String getcallbackurl() {
        return callbackurl;
    }

    public void setcallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }

    public String getmessage() {
        return message;
    }

    public void setmessage(String message) {
        this.message = message;
    }

    public String getprovider() {
        return provider;
    }

    public void setprovider(String provider) {
        this.provider = provider;
    }

    public String getcramount() {
        return cramount;
    }

    public void setcramount(String cramount) {
        this.cramount = cramount;
    }

    public String getonrectimestatus() {
        return onrectimestatus;
    }

    public void setonrectimestatus(String onrectimestatus) {
        this.onrectimestatus = onrectimestatus;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getoperator_ref() {
        return operator_ref;
    }

    public void setoperator_ref(String operator_ref) {
        this.operator_ref = operator_ref;
    }

    public String getclient_id() {
        return client_id;
    }

    public void setclient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getpayid() {
        return payid;
    }

    public void setpayid(String payid) {
        this.payid = payid;
    }

    public String getrecdate() {
        return recdate;
    }

    public void setrecdate(String recdate) {
        this.recdate = recdate;
    }


    public String getuserid() {
        return userid;
    }
    public void setuserid(String userid) {
        this.userid=userid;
    }



    public String getstate_code() {
        return state_code;
    }
    public void setstate_code(String state_code) {
        this.state_code = state_code;
    }

    /**
     * opid has a setter but no matching getter in this class, so code in the same package can read
     * it only through the field.
     */
    public void setopid(String opid) {
        this.opid = opid;
    }

    public String getamount() {
        return amount;
    }
    public void setamount(String amount) {
        this.amount=amount;
    }

    public String getorder_id() {
        return order_id;
    }
    public void setorder_id(String order_id) {
        this.order_id = order_id;
    }




    public String getnumber() {
        return number;
    }
    public void setnumber(String number) {
        this.number=number;
    }


    public String getapi_key() {
        return api_key;
    }
    public void setapi_key(String api_key) {
        this.api_key=api_key;
    }

    public String getrec_id() {
        return rec_id;
    }
    public void setrec_id(String rec_id) {
        this.rec_id=rec_id;
    }


    public String getpaymenttype() {
        return paymenttype;
    }
    public void setpaymenttype(String paymenttype) {
        this.paymenttype=paymenttype;
    }

    public String getpaytypeimg() {
        return paytypeimg;
    }
    public void setpaytypeimg(String paytypeimg) {
        this.paytypeimg=paytypeimg;
    }
}
