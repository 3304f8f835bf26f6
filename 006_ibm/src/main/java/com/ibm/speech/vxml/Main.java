/*
 * Holds browser-wide settings as static fields, each read once through Util when the class is
 * first initialised, so later changes to the underlying configuration are not seen; most settings
 * fall back to the default given beside them, while site has none.
 */
package com.ibm.speech.vxml;

/**
 * Configuration settings for the VXML browser, read through Util.
 */

public class Main
{
    public final static String sccsid = "@(#) com/ibm/speech/vxml/Main.java, Browser, Park, updtIY51179 SID=1.6 modified 02/08/21 17:55:24 extracted 04/01/14 20:11:42";
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    static String site = Util.getString("vxml.site");
    static String services = Util.getString("vxml.services", "services");

    // Debug flag for logging of URLs by the platform
    static boolean logURLs = Util.getBoolean("vxml.logurls", false);

    // Configuration parameters for speech engine and browser
    static String maxnbest = Util.getString("vxml.maxnbest", "1"), timeout = Util.getString("vxml.timeout", "7s"), completetimeout = Util.getString("vxml.completetimeout", "500ms"), incompletetimeout = Util.getString("vxml.incompletetimeout", "1000ms"), interdigittimeout = Util.getString("vxml.interdigittimeout", "3s"), bargein = Util.getString("vxml.bargein", "recognition");
    /**
     * The cache holds one entry unless vxml.cache.size says otherwise.
     */
    static int cacheSize = Util.getInt("vxml.cache.size", 1);
    static String cacheDir = Util.getString("vxml.cache.dir", "cache");
    static boolean cache = Util.getBoolean("vxml.cache", true);

    /**
     * Debug
     */
    static boolean trace = Util.getBoolean("vxml.trace", false);

    /**
     * The default vxml.bargein value, "recognition", equals BARGEIN_RECOGNITION.
     */
    final static String BARGEIN_ENERGY = "energy";
    final static String BARGEIN_SPEECH = "speech";
    final static String BARGEIN_RECOGNITION = "recognition";

    /**
     * Final, so the flag is fixed for the life of the class.
     */
    final static boolean utf8uri = Util.getBoolean("vxml.utf8uri", false);
}
