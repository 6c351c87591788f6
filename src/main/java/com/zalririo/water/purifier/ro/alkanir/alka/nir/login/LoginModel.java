package com.zalririo.water.purifier.ro.alkanir.alka.nir.login;

/**
 * What the sign-in panel holds when a button is tapped: the phone, the password and the OTP.
 */
public class LoginModel {
    private String username, password, otp;

    /**
     * Values are kept exactly as given, null included. Nothing here trims or checks them.
     */
    public LoginModel(String username, String password, String otp) {
        this.username = username;
        this.password = password;
        this.otp = otp;
    }
    public String getUsername() {
        return username;
    }
    public String getPassword() {
        return password;
    }
    public String getotp() {
        return otp;
    }
}
