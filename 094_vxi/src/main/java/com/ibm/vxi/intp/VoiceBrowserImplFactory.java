package com.ibm.vxi.intp;

/**
 * Makes the browsers of a VoiceBrowserPool.
 */
public interface VoiceBrowserImplFactory {

    public VoiceBrowser createBrowser();
}
