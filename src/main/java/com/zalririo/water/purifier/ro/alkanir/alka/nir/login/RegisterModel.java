/*
 * An immutable snapshot of the sign-up inputs: every value is set once by the constructor and read
 * back through getters.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.login;

/**
 * What the sign-up panel holds when a button is tapped.
 */
public class RegisterModel {
    private String user_email, user_password, user_name, user_dob, phone, user_otp, user_type, ReferalCode;

    /**
     * All eight parameters are Strings, so a swapped argument still compiles; callers must keep
     * this order: e-mail, password, name, dob, phone, otp, type, referral.
     */
    public RegisterModel(String user_email, String user_password, String user_name, String user_dob,
                         String phone, String user_otp, String user_type, String ReferalCode) {
        this.user_email = user_email;
        this.user_password = user_password;
        this.user_name = user_name;
        this.user_dob = user_dob;
        this.phone = phone;
        this.user_otp = user_otp;
        this.user_type = user_type;
        this.ReferalCode = ReferalCode;
    }
    public String getUser_email() {
        return user_email;
    }
    public String getUser_password() {
        return user_password;
    }
    public String getUser_name() {
        return user_name;
    }
    public String getUser_dob() {
        return user_dob;
    }
    public String getPhone() {
        return phone;
    }
    public String getUser_otp() {
        return user_otp;
    }
    public String getReferalCode() {
        return ReferalCode;
    }
}
