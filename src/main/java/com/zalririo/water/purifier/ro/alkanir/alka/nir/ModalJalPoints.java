/*
 * Plain data holder with eleven String fields, each with one getter and one setter and no other
 * logic.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

public class ModalJalPoints {
    /**
     * Every value, including USER_POINT and P_ADD_DATE, is held as text, so nothing here checks or
     * converts its format.
     */
    private String  R_USER_ID, USERID,ISDIRECT,P_ADD_DATE,mobileno, emailid, user_name, R_MOBILE_NO, USER_POINT, R_EMAIL_ID, R_USER_NAME;

    /**
     * Getters return the field exactly as stored, which is null until its setter has run.
     */
    public String getR_USER_ID() {
        return R_USER_ID;
    }

    public String getUSERID() {
        return USERID;
    }

    public String getUSER_POINT() {
        return USER_POINT;
    }

    public String getISDIRECT() {
        return ISDIRECT;
    }

    public String getP_ADD_DATE() {
        return P_ADD_DATE;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getR_MOBILE_NO() {
        return R_MOBILE_NO;
    }

    public String getR_EMAIL_ID() {
        return R_EMAIL_ID;
    }

    public String getR_USER_NAME() {
        return R_USER_NAME;
    }

    /**
     * Setters assign directly, so null or empty text is stored just as it is given.
     */
    public void setR_USER_ID(String r_USER_ID) {
        this.R_USER_ID = r_USER_ID;
    }

    public void setUSERID(String uSERID) {
        this.USERID = uSERID;
    }

    public void setUSER_POINT(String uSER_POINT) {
        this.USER_POINT = uSER_POINT;
    }

    public void setISDIRECT(String iSDIRECT) {
        this.ISDIRECT = iSDIRECT;
    }

    public void setP_ADD_DATE(String pADDDATE) {
        this.P_ADD_DATE = pADDDATE;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setR_MOBILE_NO(String r_MOBILE_NO) {
        this.R_MOBILE_NO = r_MOBILE_NO;
    }

    public void setR_EMAIL_ID(String r_EMAILID) {
        this.R_EMAIL_ID = r_EMAILID;
    }

    public void setR_USER_NAME(String r_USERNAME) {
        this.R_USER_NAME = r_USERNAME;
    }
}
