package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ForwardItem;
import com.ibm.telephony.beans.LineResource;

import javax.telephony.callcontrol.CallControlForwarding;

/**
* This object represents a forwarding state on a specific
* AR Address object.
* 
* The ForwardItem instance overrides a CallControlForwarding instance:
* a destination or specific caller set on this object is returned in
* place of the one held by the CallControlForwarding instance, and a field
* that was not set is taken from the CallControlForwarding instance.
* 
* For the mode: if nothing is explicitly set, and there is a
* CallControlForwarding object, then true is given. If nothing is
* explicitly set, and there is no CallControlForwarding object, then the
* default is false. If there is a value set in the object, it is returned,
* even if a CallControlForwarding object is present.
* 
* An unset destination or specific caller with no CallControlForwarding
* object is returned as "".
*/
public class CPForwardItem implements ForwardItem
{
public static final String copyright="\u00A9 Copyright IBM Corporation 1997,2002.";

private transient CallControlForwarding fieldJtapiForward              = null;
private transient LineResource          fieldLineResource              = null;
protected transient String                    fieldCallFilter                = null;
protected transient String                    fieldDestination               = null;
protected transient String                    fieldType                      = null;
protected transient boolean                   fieldMode                      = false;
protected transient String                    fieldSpecificCaller            = null;
/**
 * Tells "mode never set" apart from an explicit false, which fieldMode alone cannot do.
 */
protected transient boolean                   fieldModeWasSet                = false;

/**
 * ForwardItem constructor comment.
 * @param forward The JTAPI CallControlForwarding object.
 * @param lineResource The LineResource object.
 * @param type The Forwarding Type
 * @param callFilter A filter if needed to do so.
 */
public CPForwardItem( CallControlForwarding forward, LineResource lineResource, String type, String callFilter )
{
    super();
    fieldJtapiForward = forward;
    fieldLineResource = lineResource;
    fieldCallFilter = callFilter;
    fieldDestination = null;
    fieldType = type;
    fieldMode = false;
    fieldSpecificCaller = null;
    fieldModeWasSet = false;
}

/**
 * String used to qualify what types of calls should be forwarded.
 * 
 * @return The call filter string
 */
public String getCallFilter()
{
    return fieldCallFilter;
}
/**
 * The destination of the Forwarding request.
 * 
 * @return java.lang.String
 */
public String getDestination()
{
    // A locally set destination always wins; only a null local value falls through to the JTAPI
    // object.
    if (fieldJtapiForward != null && fieldDestination == null)
        return fieldJtapiForward.getDestinationAddress();
    else if (fieldDestination != null)
        return fieldDestination;
    else
        return new String();
}
/**
 * JTAPI CallControlForwarding object.
 */
protected CallControlForwarding getJtapiForward()
{
    return fieldJtapiForward;
}
/**
 * The LineResource object that represents the Address that this Forwarding is on.
 * 
 * @return com.ibm.telephony.beans.LineResource
 */
public LineResource getLineResource()
{
    return fieldLineResource;
}
/**
 * Mode and Type describe if and what type of forwarding is active. 
 * 
 * @return boolean
 */
public boolean getMode()
{
    // Unset mode means on when a JTAPI forwarding exists and off otherwise; an explicit setMode
    // value overrides both.
    if (fieldJtapiForward != null && fieldModeWasSet == false)
        return true;
    else if (fieldJtapiForward == null && fieldModeWasSet == false)
        return false;
    else
        return fieldMode;
}
/**
 * The Specific Caller to forward from.
 * 
 * @return java.lang.String
 */
public String getSpecificCaller()
{
    // Same precedence as getDestination: local value first, then the JTAPI object, then an empty
    // string.
    if (fieldJtapiForward != null && fieldSpecificCaller == null)
        return fieldJtapiForward.getSpecificCaller();
    else if (fieldSpecificCaller != null)
        return fieldSpecificCaller;
    else
        return new String();
}
/**
 * The Forwarding Type.
 * 
 * @return java.lang.String
 */
public String getType()
{
    return fieldType;
}
/**
 * Destination for this Forwarding request.
 * 
 * @param destination     The forward destination
 */
public void setDestination(String destination)
{
    // Passing null removes the override, so getDestination reads from the JTAPI object again.
    fieldDestination = destination;
    return;
}
/**
 * Set a new CallControlForwarding object.
 * 
 * @param   forward  The JTAPI CallControlForwarding instance
 */
protected void setJtapiForward(CallControlForwarding forward)
{
    // Clearing the local overrides makes the getters read from the new JTAPI object; otherwise
    // values set for the old forwarding would mask it.
    fieldDestination = null;
    fieldSpecificCaller = null;
    fieldModeWasSet = false;
    fieldJtapiForward = forward;
    return;
}
/**
 * This sets the mode of Forwarding.
 * 
 * @param value     Forward mode On/Off
 */
public void setMode(boolean value)
{
    fieldModeWasSet = true;
    fieldMode = value;
    return;
}
/**
 * The SpecificCaller used for creating the ForwardItem instance.
 * 
 * @param value     The Specific Caller
 */
public void setSpecificCaller(String value)
{
    fieldSpecificCaller = value;
    return;
}
/**
 * The ForwardItem as a string
 */
public String toString()
{
    String returnString;
    returnString =  new StringBuffer()
        .append("Type ")
        .append(getType())
        .append(" Mode ")
        .append(getMode())
        .append(" Destination ")
        .append(getDestination())
        .append(" Call Filter ")
        .append(getCallFilter())
        .append(" Specific Caller ")
        .append(getSpecificCaller())
        .append("\n")
        .toString();
    return (returnString);
}
}
