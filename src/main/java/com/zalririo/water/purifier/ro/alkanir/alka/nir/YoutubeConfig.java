package com.zalririo.water.purifier.ro.alkanir.alka.nir;

/**
 * Server addresses and keys. Every URL comes from one setting, the system property
 * "alkanir.server", which points at the backend on this machine unless it is set.
 */
public class YoutubeConfig {
    /**
     * These two are built once, when the class loads. Setting the property later changes what the
     * getters return but not these fields.
     */
    public static String imageurl = server() + "images/";
    public static String apiurlPS = server();

    static String server() {
        return System.getProperty("alkanir.server", "http://localhost:8080/");
    }
    public static String getapiurl() {
        return server() + "api/";
    }
    public static String getapiurl1() {
        return server() + "api1/";
    }
    public static String getapiurlP() {
        return server() + "apiP/";
    }
    public static String getapiurlrazor() {
        return server() + "razor/";
    }
    /**
     * This is sent as the token unless alkanir.token is set.
     */
    public static String gettoken() {
        return System.getProperty("alkanir.token", "alkanir-app");
    }
    public static String getAPI_key() {
        return System.getProperty("youtube.key", "");
    }
}
