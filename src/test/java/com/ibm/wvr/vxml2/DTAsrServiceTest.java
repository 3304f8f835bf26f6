package com.ibm.wvr.vxml2;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

/**
 * The node's recognition settings come from the wvr.vxml2.* system properties (dtj.ini): a
 * mistyped one keeps its default and the settings after it still apply.
 */
public class DTAsrServiceTest {

    @Test
    public void aBadSettingLeavesTheLaterOnesApplied() {
        System.setProperty("wvr.vxml2.bargein", "yes");
        System.setProperty("wvr.vxml2.sensitivity", "0.8");
        try {
            HashMap props = new HashMap();
            DTAsrService.initProperties(props);
            assertEquals("0.8", props.get("sensitivity").toString());
        } finally {
            System.clearProperty("wvr.vxml2.bargein");
            System.clearProperty("wvr.vxml2.sensitivity");
        }
    }
}
