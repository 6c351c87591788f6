/*
 * Declares the login screen's callback contract and the Retrofit endpoint definitions.
 * LoginActivity implements LoginView to receive progress, result and data callbacks; LoginListener
 * is a narrower success/failure callback. Service paths are relative to the base URL given to
 * Retrofit.Builder. Every endpoint returns a raw ResponseBody, so the JSON is parsed by the
 * caller.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.login;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginContract {
    /**
     * Callbacks that LoginActivity implements; the save methods receive already-parsed JSON.
     */
    interface LoginView {
        void showProgressbar();
        void hideProgressbar();
        void onSuccess();
        void onFailed(String title,String msg);
        void saveData(JSONObject data);
        void saveregData(JSONObject data);
        void saveBannerData(JSONArray data);
    }
    interface LoginListener{
        void onSuccess();
        void onFailed(String title,String msg);
    }
    public interface Service {


        /**
         * Posts UserName, Password and grant_type as form fields, with an explicit form content
         * type.
         */
        @POST("token")
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @FormUrlEncoded
        Call<ResponseBody> token(@Field("UserName") String username, @Field("Password") String password, @Field("grant_type") String granttype);
        @GET("GetCategory")
        Call<ResponseBody> GetCategory();
        @POST("recat")
        Call<ResponseBody> recat();
        @FormUrlEncoded
        @POST("login")
        Call<ResponseBody> login(@Field("phone") String phone,
                                 @Field("user_password") String pass);


        /**
         * Sends the same phone and user_password fields as login, to the loginpass path.
         */
        @FormUrlEncoded
        @POST("loginpass")
        Call<ResponseBody> loginpass(@Field("phone") String phone,
                                 @Field("user_password") String pass);



        /**
         * Sends the user id, the new password and the OTP typed at sign-in as form fields; the
         * server checks the OTP before it changes the password.
         */
        @FormUrlEncoded
        @POST("changepassword")
        Call<ResponseBody> changepassword(@Field("userid") String id,
                                          @Field("pass") String pass,
                                          @Field("otp") String otp);

        //Banner api
        @Headers("Content-Type: application/json;charset=UTF-8")
        @GET("Bannernew")
        Call<ResponseBody> Bannernew(@Header("Authorization") String authorization);



        /**
         * Posts the search text in a single "productsearch" form field.
         */
        @FormUrlEncoded
        @POST("productsearch")
        Call<ResponseBody> getproduct(@Field("productsearch") String product_name);
    }

}
