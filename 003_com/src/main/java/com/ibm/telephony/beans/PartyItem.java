package com.ibm.telephony.beans;

/**
 * methods and variables common to all party items
 * 
 */
public abstract interface PartyItem {
    /**
     * Interface fields are implicitly public, static and final, so the modifiers only restate
     * that.
     */
    public final static String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";
    /**
     * the states a party can have
     */
    public final static int RINGING = 0; // connected to a ringing call
    public final static int TALKING = 1; // connected to a talking call
    public final static int DROPPED = 2; // has dropped out of the call
    public final static int HELD    = 3; // has been placed on hold

    /**
     * The codes run 0 through 10 with no gaps and no duplicates, so the next free code is 11.
     */
    public final static int QUEUED     = 4; // has been queued
    public final static int FAILED     = 5; // the call failed
    public final static int INITIATED  = 6; // has been initiated
    public final static int DIALING    = 7; // currently dialing
    public final static int BRIDGED    = 8; // currently bridged
    public final static int UNKNOWN    = 9; // unknown state
    public final static int OFFERING  = 10; // currently offering
    /**
     * returning a reference to the ConnectionItem associated with a PartyItem
     * @return ConnectionItem
     */
    public abstract ConnectionItem getConnectionItem();
    /**
     * getting the name of a PartyItem
     * @return String
     */
    public abstract String getName();
    /**
     * getting the state of a PartyItem
     * @return int
     */
    public abstract int    getState();
}
