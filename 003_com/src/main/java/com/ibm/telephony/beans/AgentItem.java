package com.ibm.telephony.beans;

/**
 * Read-only view of an agent. The state codes below are what the agent action classes test
 * getState against.
 */
public interface AgentItem {

    /* ____________________________ FIELDS ____________________________ */

    public static final java.lang.String copyright = "© Copyright Sample Vendor 1997,2002."; //$NON-NLS-1$

    /**
     * Zero, so an int left at its default reads as UNKNOWN. None of the agent action classes
     * accepts this state.
     */
    public static final int UNKNOWN = 0; // Unknown or illegal Agent state
    public static final int LOGGED_IN = 1; // Logged in to the ACD system
    public static final int LOGGED_OUT = 2; // Logged out of the ACD system
    public static final int NOT_READY = 3; // Not ready to receive an ACD call
    public static final int READY = 4; // Ready to receive an ACD call
    public static final int WORK_NOT_READY = 5; // Work mode Not Ready
    public static final int WORK_READY = 6; // Work mode Ready
    public static final int BUSY = 7; // ACD call in progress


    /* ____________________________ PROPERTY METHODS ____________________________ */

    public java.lang.String getACD();

    public java.lang.String[] getActiveSkills();

    public java.lang.String[] getConfiguredSkills();

    public java.lang.String getIdentifier();

    public com.ibm.telephony.beans.LineResource getLineResource();

    public java.lang.String getName();

    public int getNumberOfACDAddresses();

    public int getNumberOfPotentialCalls();

    public int getState();

    public long getTimeInState();


    /* ____________________________ METHODS ____________________________ */

    public boolean setActiveSkills(com.ibm.telephony.beans.ActionBase actionBase, java.lang.String[] activeSkills);

}
