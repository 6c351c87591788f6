package com.zalririo.water.purifier.ro.alkanir.alka.nir;

/**
 * The address of the brochure being opened.
 */
public class pdfview {
    /**
     * Static, so one address is shared by every screen, and each brochure opened overwrites the
     * last.
     */
    public static String pdfurl;
}
