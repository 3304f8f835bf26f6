/*
 * Shows the ACD monitor on a RAGNeedleGauge scaled 0 to 100, and signals line resource status
 * through the scale colour: twilight when available, charcoal when temporarily unavailable,
 * unavailable or first built. allocGauge creates the gauge and sets rGauge, which the status
 * handlers use, so it must run before any status event arrives.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.hci.toolkit.gauge.RAGNeedleGauge;
import com.ibm.hci.toolkit.graphics.ColorGradient;
import com.ibm.telephony.beans.LineResourceStatusEvent;

/**
* ACD monitor shown as a needle gauge
*/
public class ACDMonitorNeedleView extends ACDMonitor
{
    public static final String copyright = "© Copyright Example Works Ltd. 1997,2002.";
    /**
     * Typed alias of the inherited gauge field, set by allocGauge so the handlers need no cast.
     */
    RAGNeedleGauge rGauge;

    protected void allocGauge() {
        gauge = new RAGNeedleGauge();
        rGauge = (RAGNeedleGauge)gauge;
        rGauge.setMinimum(0);
        rGauge.setMaximum(100);
        rGauge.setSize(160,160);
        rGauge.setScaleColorGradient(ColorGradient.charcoal);

        add(gauge, java.awt.BorderLayout.CENTER);
    }

    public void lineResourceStatusAvailable(LineResourceStatusEvent lrse) {
        rGauge.setScaleColorGradient(ColorGradient.twilight);
    }

    public void lineResourceStatusTempUnavailable(LineResourceStatusEvent lrse) {
        rGauge.setScaleColorGradient(ColorGradient.charcoal);
    }

    public void lineResourceStatusUnavailable(LineResourceStatusEvent lrse) {
        rGauge.setScaleColorGradient(ColorGradient.charcoal);
    }

    public void setQueueName(String qName) {
        String originalString = queueName;
        queueName = qName;
        ((RAGNeedleGauge)gauge).setTitle(queueName);
        // The old name is captured before assignment so listeners receive both values; the new
        // name also becomes the gauge title.
        this.firePropertyChange("queueName", originalString, queueName);
    }
}
