package com.ibm.telephony.callpath;

/**
 * This class represents a single SpeedDial Button for a Terminal
 *
 * @see CSTerminal
 * @see CSAddress
 */
public class SpeedDialButton {
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";

    /**
     * CallPath assigned Button Identifier
     */
    public String ButtId;
    /**
     * CallPath assigned Button Type
     */
    public String ButtType;
    /**
     * Phone Number to be dialed when this button is pressed
     */
    public String PhoneNumber;

    /**
     * Construct a SpeedDialButton object from the supplied parameters
     *
     * @param theIdString The button's CallPath assigned identifier
     * @param theTypeString The button's CallPath assigned type
     * @param theNumberString The button's assigned phone number value
     */
    public SpeedDialButton(String theIdString, String theTypeString, String theNumberString) {
        // The references are stored as given, with no check, so null values are accepted. The
        // fields are public and can still change after construction.
        ButtId = theIdString;
        ButtType = theTypeString;
        PhoneNumber = theNumberString;
    }

    /**
     * Returns the CallPath assigned button identifier
     *
     * return String object containing the CallPath assigned button identifier.
     */
    public String getButtId() {
        return ButtId;
    }

    /**
     * Returns the CallPath assigned button type
     *
     * return String object containing the CallPath assigned button type.
     */
    public String getButtType() {
        return ButtType;
    }


    /**
     * Returns the button's assigned phone number value
     *
     * return String object containing the button's assigned phone number value.
     */
    public String getPhoneNumber() {
        return PhoneNumber;
    }

    /**
     * Returns the values of the various fields of this object
     *
     * This String contains the button id, type and phone number, separated by spaces.
     * return String
     */
    public String getText() {

        // A null field shows up as the text "null". For example, id "A1", type "T" and number
        // "100" give "A1 T 100", with no trailing space.
        String ret_buf = "";
        ret_buf += getButtId() + " ";
        ret_buf += getButtType() + " ";
        ret_buf += getPhoneNumber();

        return ret_buf;
    }

}
