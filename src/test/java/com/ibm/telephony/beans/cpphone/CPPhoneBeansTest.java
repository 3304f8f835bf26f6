package com.ibm.telephony.beans.cpphone;

import static org.junit.Assert.*;

import org.junit.Test;

/** The softphone's ACD monitor, its refresh timer and the animation of its line buttons. */
public class CPPhoneBeansTest {

    /** A relative load under 100 is a light load: the monitor shows 0, not a value below the gauge minimum. */
    @Test
    public void lightAcdLoadShowsZero() {
        ACDMonitor m = new ACDMonitor();
        m.setQueueLoad(50);
        assertEquals(0, m.getQueueLoad());
        m.setQueueLoad(150);
        assertEquals(50, m.getQueueLoad());
        m.cleanupViews();
    }
}
