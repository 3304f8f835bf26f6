/*
 * Shows how many potential calls wait for an agent, using a thermometer gauge above a centred text
 * label. The constructor loads localized strings, builds the gauge through allocGauge and sets a
 * label reading zero calls and zero groups. setCPAgentResource makes the panel the agent and line
 * status listener of one resource at a time. Agent events then go through refreshView, which reads
 * the potential call and ACD address counts, formats them into the label and moves the gauge. Line
 * status events only recolour the gauge.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.hci.toolkit.gauge.BaseGauge;
import com.ibm.hci.toolkit.gauge.Thermometer;
import com.ibm.telephony.beans.AgentItem;
import com.ibm.telephony.beans.AgentItemEvent;
import com.ibm.telephony.beans.AgentStatusListener;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.LineResourceStatusEvent;
import com.ibm.telephony.beans.LineResourceStatusListener;
import com.ibm.telephony.beans.callpath.CPAgentResource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class PotentialCallMonitor extends Panel implements Serializable, LineResourceStatusListener, AgentStatusListener {

    public static final String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";

    protected transient BaseGauge gauge;
    protected transient Label statusLabel;
    protected transient CPAgentResource cpAgentResource;

    private transient String calls;
    private transient String groups;
    /**
     * Starts at 100, but allocGauge lowers it to 20 during construction, so a new panel scales its
     * gauge to 20 until the property is set again.
     */
    protected int maxCallsInQueue = 100; // maximum value for queue gauge
    // Locale and Resource Bundle variables.
    protected transient Locale locale;
    protected transient ResourceBundle nls;

    public PotentialCallMonitor() {
        super();
        cpAgentResource = null;
        try {
            // Any failure here is ignored and leaves nls null; the label code below then falls
            // back to built-in English words.
            locale = (new Frame()).getLocale();
            nls = ResourceBundle.getBundle("com.ibm.telephony.beans.cpphone.CPBeanStrings", locale);
        } catch (Exception e) {
        }
        // uicontrol setup
        setSize(160, 200);
        setLayout(new BorderLayout());
        allocGauge();
        // A null bundle or a missing key throws here and switches both words to their defaults, so
        // the initial label always has text, for example "0 calls, 0 groups".
        try {
            calls = nls.getString("PotCallsCalls");
            groups = nls.getString("PotCallsGroups");
        } catch (Exception e) {
            calls = "calls";
            groups = "groups";
        }
        statusLabel = new Label("0 " + calls + ", 0 " + groups);
        statusLabel.setAlignment(Label.CENTER);
        add(statusLabel, BorderLayout.SOUTH);
    }

    public void agentStatusChanged(AgentItemEvent event) {
        refreshView(event.getAgentItem());
    }

    /**
     * Reads the agent item from the associated resource rather than from the event, so a resource
     * must have been set before login or logout events arrive.
     */
    public void agentStatusLoggedIn(AgentItemEvent event) {
        refreshView(this.cpAgentResource.getAgentItem());
    }

    public void agentStatusLoggedOut(AgentItemEvent event) {
        refreshView(this.cpAgentResource.getAgentItem());
    }

    /**
     * Internal method to instantiate and initialize gauge.
     */
    protected void allocGauge() {
        // The gauge is assigned before setMaxCallsInQueue runs, so that method's null check passes
        // and the maximum of 20 reaches the gauge.
        gauge = new Thermometer();
        Thermometer therm = (Thermometer) gauge;
        therm.setMinimum(0);
        setMaxCallsInQueue(20);
        therm.setScaleEnabled(true);
        therm.setTubeWidth(10);
        therm.setTube(java.awt.Color.lightGray);
        therm.setMercury(java.awt.Color.lightGray);
        add(gauge, BorderLayout.CENTER);
    }

    /**
     * Associates a CPAgentResource with this bean.
     * @param event
     *            an event containing a CPAgentResource
     */
    public void associate(LineResourceDataEvent event) {
        setCPAgentResource(((CPAgentResource) event.getLineResource()));
    }

    private String formatMessage(String pattern, Object[] vars) {
        String formatString = null;
        try {
            // With no arguments the pattern is returned unformatted; if MessageFormat rejects the
            // pattern, the catch leaves the result null.
            if (vars == null || vars.length == 0) {
                formatString = pattern;
            } else {
                // For example, a pattern such as "{0} calls, {1} groups" with arguments "3" and
                // "2" yields "3 calls, 2 groups".
                formatString = (new MessageFormat(pattern)).format(vars);
            }
        } catch (Exception e) {
        } // Do nothing, just don't set the formatString
        return formatString;
    }

    public CPAgentResource getCPAgentResource() {
        return this.cpAgentResource;
    }

    /**
     * Returns the maxCallsInQueue property value.
     * @return
     */
    public int getMaxCallsInQueue() {
        return maxCallsInQueue;
    }

    /**
     * A pink tube with blue mercury marks an available line; both unavailable states below return
     * to the light grey set in allocGauge.
     */
    public void lineResourceStatusAvailable(LineResourceStatusEvent event) {
        Thermometer gaugeRef = (Thermometer) gauge;
        gaugeRef.setTube(java.awt.Color.pink);
        gaugeRef.setMercury(java.awt.Color.blue);
    }

    public void lineResourceStatusTempUnavailable(LineResourceStatusEvent event) {
        Thermometer gaugeRef = (Thermometer) gauge;
        gaugeRef.setTube(java.awt.Color.lightGray);
        gaugeRef.setMercury(java.awt.Color.lightGray);
    }

    public void lineResourceStatusUnavailable(LineResourceStatusEvent event) {
        Thermometer gaugeRef = (Thermometer) gauge;
        gaugeRef.setTube(java.awt.Color.lightGray);
        gaugeRef.setMercury(java.awt.Color.lightGray);
    }

    private void refreshView(AgentItem agentItem) {
        // A null item leaves both the label and the gauge unchanged.
        if (agentItem != null) {
            int nPotentialCalls = agentItem.getNumberOfPotentialCalls();
            String messagePattern = nls.getString("ACDPotCallString");
            String[] arguments = { Integer.toString(nPotentialCalls),
                    Integer.toString(agentItem.getNumberOfACDAddresses()) };
            String message = formatMessage(messagePattern, arguments);
            statusLabel.setText(message);
            gauge.setValue(nPotentialCalls);
        }
    }

    /**
     * Associates a CPAgentResource with this bean.
     * @param cpar
     *            the CPAgentResource to monitor
     */
    public void setCPAgentResource(CPAgentResource cpar) {
        // Detaches from the previous resource first, so only the current one sends events; passing
        // null just detaches.
        if (this.cpAgentResource != null) {
            this.cpAgentResource.removeLineResourceStatusListener(this);
            this.cpAgentResource.removeAgentStatusListener(this);
        }
        this.cpAgentResource = cpar;
        if (this.cpAgentResource != null) {
            this.cpAgentResource.addAgentStatusListener(this);
            this.cpAgentResource.addLineResourceStatusListener(this);
        }
        // The gauge title shows the resource identifier; with a null resource the previous title
        // stays.
        if (this.gauge != null && cpar != null) {
            ((Thermometer) gauge).setTitle(cpar.getIdentifier());
        }
    }

    /**
     * Sets the maxCallsInQueue property value.
     * @param maxCallsInQueue
     *            The maxCallsInQueue property value.
     * @see #getMaxCallsInQueue
     */
    public void setMaxCallsInQueue(int maxCallsInQueue) {
        this.maxCallsInQueue = maxCallsInQueue;
        // Before a gauge exists only the field is stored, and it is not pushed to a gauge created
        // later.
        if (gauge != null) {
            gauge.setMaximum(maxCallsInQueue);
        }
    }
}
