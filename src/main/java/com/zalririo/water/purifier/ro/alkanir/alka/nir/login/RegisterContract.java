/*
 * Declares the two form-encoded POST calls of sign-up as a nested Retrofit service, resolved
 * against whatever base URL its builder is given.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.login;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the sign-up: an OTP for a new phone and e-mail, then the registration.
 */
public interface RegisterContract {
    /**
     * Retrofit builds its implementation from these annotations through retrofit.create.
     */
    interface Service {
        @FormUrlEncoded
        @POST("sendotp")
        Call<ResponseBody> sendotp(@Field("user_email") String user_email,
                                   @Field("phone") String phone);

        /**
         * The phone and e-mail should match the ones sendotp was called with, since user_otp
         * carries that code; the referral code goes out under "ReferalCode".
         */
        @FormUrlEncoded
        @POST("register")
        Call<ResponseBody> register(@Field("user_email") String user_email,
                                    @Field("user_password") String user_password,
                                    @Field("user_name") String username,
                                    @Field("phone") String phone,
                                    @Field("user_otp") String user_otp,
                                    @Field("ReferalCode") String refcode);
    }
}
