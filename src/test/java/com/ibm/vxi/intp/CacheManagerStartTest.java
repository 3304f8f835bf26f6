package com.ibm.vxi.intp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.ibm.wvr.vxml2.DTAudioProxy;

import org.junit.Test;

/**
 * The node's browser (VXML2BrowserLauncher) registers its audio service with the audio cache
 * proxy as cache manager; preload needs that proxy before the first call, so creating a browser
 * creates it, once.
 */
public class CacheManagerStartTest {

    @Test(timeout = 60000)
    public void aBrowserCreatesTheCacheManagerItsServicesName() {
        VoiceBrowserRegistry.ServiceEntry before = VoiceBrowserRegistry.getService("aud");
        VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("aud",
                "com.ibm.wvr.vxml2.DTAudServiceMgr", "com.ibm.wvr.vxml2.DTAudioProxy", true));
        try {
            new VoiceBrowser();
            DTAudioProxy proxy = DTAudioProxy.getInstance();
            assertNotNull(proxy);
            new VoiceBrowser();
            assertSame(proxy, DTAudioProxy.getInstance());
        } finally {
            if (before != null)
                VoiceBrowserRegistry.addService(before);
            else
                VoiceBrowserRegistry.removeService("aud");
        }
    }
}
