package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.PartyItem;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;

/**
* A low level access to an Connection object.  It represents
* a subset of the Connections attached to a Call.
*/

public class CPPartyItem implements PartyItem
{
public static final String copyright="\u00A9 Copyright IBM Corporation 1997,2002.";

private transient ConnectionItem              fieldConnectionItem     = null;
private transient Connection                  fieldConnection         = null;
private transient TerminalConnection          fieldTerminalConnection = null;
private transient Object                      fieldKey                = null;

/**
 * PartyItem constructor comment.
 */
public CPPartyItem(ConnectionItem parentItem,
    Connection connection,
    TerminalConnection terminalConnection,
    Object key)
{
    super();

    fieldConnectionItem = parentItem;
    fieldConnection = connection;
    fieldTerminalConnection = terminalConnection;
    fieldKey = key;
}
/**
 * Releases the references held by this party.
 */
protected void finalize()
{
    fieldConnectionItem = null;
    fieldConnection = null;
    fieldTerminalConnection = null;
    fieldKey = null;
}
/**
 * Returns the ConnectionItem that this Party comes from
 * be it a conference ConnectionItem or one of the others under
 * a conference ConnectionItem.
 */
public ConnectionItem getConnectionItem()
{
	return fieldConnectionItem;
}

/**
 * The key this Party was created with.
 */
protected Object getKey()
{
	return fieldKey;
}

/**
 * The name of the Party -- the Extension or directory number
 * of the calling or called party.
 */
public String getName()
{
    // The terminal name is preferred; the address name is used only with no terminal connection or
    // a null terminal name.
    if (fieldTerminalConnection != null
        && fieldTerminalConnection.getTerminal().getName() != null)
        return fieldTerminalConnection.getTerminal().getName();
    else if (fieldConnection != null
        && fieldConnection.getAddress().getName() != null)
        return fieldConnection.getAddress().getName();
    else
        return new String();
}
/**
 * The state of this Party.<br>
 */
public int getState()
{
    // A missing or disconnected connection, or an invalid call, counts as DROPPED before any finer
    // state is examined.
    if (fieldConnection == null
        || fieldConnection.getState() == Connection.DISCONNECTED
        || fieldConnection.getCall().getState() == Call.INVALID)
        return (2); // DROPPED
    else
    {
        if (fieldTerminalConnection == null)
            return getStateBasedOnConnection(fieldConnection);
        else
            return getStateBasedOnConnAndTConnStates(fieldConnection, fieldTerminalConnection);
    }

}

// get the state of this Party based on the Connection state, falling back
// to the TerminalConnection state when the Connection gives no answer.
protected int getStateBasedOnConnAndTConnStates(
    Connection connection,
    TerminalConnection terminalConnection)
{
    // 9 doubles as "not yet decided": the terminal connection is consulted only if the connection
    // switch leaves it at 9.
    int localStateValue = 9; // UNKNOWN
    if (connection instanceof CallControlConnection)
    {
        // Here NETWORK_ALERTING maps to 6 (INITIATED) and ALERTING to 7 (DIALING), while
        // getStateBasedOnConnection reports both as UNKNOWN.
        switch(((CallControlConnection)connection).getCallControlState())
        {
            case CallControlConnection.OFFERED:
                localStateValue = 10; // OFFERING
                break;
            case CallControlConnection.QUEUED:
                localStateValue = 4; // QUEUED
                break;
            case CallControlConnection.NETWORK_ALERTING:
                localStateValue = 6; // INITIATED
                break;
            case CallControlConnection.ALERTING:
                localStateValue = 7; // DIALING
                break;
            case CallControlConnection.FAILED:
                localStateValue = 5; // FAILED
                break;
            default:
                break;
        } // end of switch statement
    } // if cc connection
    else
    {
        switch(connection.getState())
        {
            case Connection.INPROGRESS:
                localStateValue = 4; // QUEUED
                break;
            case Connection.FAILED:
                localStateValue = 5; // FAILED
                break;
            default:
                break;
        } // end of switch statement
    } // not a CallControlConnection
    // Connection states not mapped above, such as ESTABLISHED or DISCONNECTED, are resolved from
    // the terminal connection instead.
    if (localStateValue == 9)
    {
        if (terminalConnection instanceof CallControlTerminalConnection)
        {
            switch (((CallControlTerminalConnection)terminalConnection).getCallControlState())
            {
                case CallControlTerminalConnection.IDLE:
                case CallControlTerminalConnection.UNKNOWN:
                    localStateValue = 9; // UNKNOWN
                    break;
                case CallControlTerminalConnection.RINGING:
                    localStateValue = 0; // RINGING
                    break;
                case CallControlTerminalConnection.TALKING:
                    localStateValue = 1; // TALKING
                    break;
                case CallControlTerminalConnection.HELD:
                    localStateValue = 3; // HELD
                    break;
                // BRIDGED and INUSE both report 8, so callers cannot tell them apart.
                case CallControlTerminalConnection.BRIDGED:
                case CallControlTerminalConnection.INUSE:
                    localStateValue = 8; // BRIDGED
                    break;
                case CallControlTerminalConnection.DROPPED:
                    localStateValue = 2; // DROPPED
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (terminalConnection.getState())
            {
                case TerminalConnection.IDLE:
                case TerminalConnection.UNKNOWN:
                    localStateValue = 9; // UNKNOWN
                    break;
                case TerminalConnection.RINGING:
                    localStateValue = 0; // RINGING
                    break;
                // For a core TerminalConnection, PASSIVE is the state reported as BRIDGED.
                case TerminalConnection.PASSIVE:
                    localStateValue = 8; // BRIDGED
                    break;
                case TerminalConnection.ACTIVE:
                    localStateValue = 1; // TALKING
                    break;
                case TerminalConnection.DROPPED:
                    localStateValue = 2; // DROPPED
                    break;
                default:
                    break;
            }
        }
    }
    return(localStateValue);
}

// get the state of this Party based on a check of the Connection state.
protected int getStateBasedOnConnection(Connection connection)
{
    // Used when there is no terminal connection, so states that need one to be told apart, such as
    // alerting or established, give UNKNOWN.
    int localStateValue = 9; // UNKNOWN
    if (connection instanceof CallControlConnection)
    {
        switch(((CallControlConnection)connection).getCallControlState())
        {
            case CallControlConnection.IDLE:
            case CallControlConnection.NETWORK_REACHED:
            case CallControlConnection.NETWORK_ALERTING:
            case CallControlConnection.ALERTING:
            case CallControlConnection.INITIATED:
            case CallControlConnection.DIALING:
            case CallControlConnection.ESTABLISHED:
            case CallControlConnection.UNKNOWN:
                localStateValue = 9; // UNKNOWN
                break;
            case CallControlConnection.OFFERED:
                localStateValue = 10; // OFFERING
                break;
            case CallControlConnection.QUEUED:
                localStateValue = 4; // QUEUED
                break;
            case CallControlConnection.DISCONNECTED:
                localStateValue = 2; // DROPPED
                break;
            case CallControlConnection.FAILED:
                localStateValue = 5; // FAILED
                break;
            default:
                break;
        } // end of switch statement
    } // if cc connection
    else
    {
        switch(connection.getState())
        {
            case Connection.IDLE:
            case Connection.ALERTING:
            case Connection.CONNECTED:
            case Connection.UNKNOWN:
                localStateValue = 9; // UNKNOWN
                break;
            case Connection.INPROGRESS:
                localStateValue = 4; // QUEUED
                break;
            case Connection.DISCONNECTED:
                localStateValue = 2; // DROPPED
                break;
            case Connection.FAILED:
                localStateValue = 5; // FAILED
                break;
            default:
                break;
        } // end of switch statement
    } // not a CallControlConnection
    return(localStateValue);
}
/**
 * Only used by the ConnectionItem parent when the data is no longer valid.
 */
public void invalidate()
{
    // Drops all held references; later calls then see this party as DROPPED with an empty name.
    this.finalize();
}
/**
 * The PartyItem as a string
 */
public String toString()
{
    String s, stateValue;
    int stateinfo = getState();

    // Numbers follow the values returned by the state methods above; anything outside 0..10 prints
    // as "????".
    switch (stateinfo)
    {
        case 0 :
            stateValue = "RINGING";
            break;
        case 1 :
            stateValue = "TALKING";
            break;
        case 2 :
            stateValue = "DROPPED";
            break;
        case 3 :
            stateValue = "HELD";
            break;
        case 4 :
            stateValue = "QUEUED";
            break;
        case 5 :
            stateValue = "FAILED";
            break;
        case 6 :
            stateValue = "INITIATED";
            break;
        case 7 :
            stateValue = "DIALING";
            break;
        case 8 :
            stateValue = "BRIDGED";
            break;
        case 9 :
            stateValue = "UNKNOWN";
            break;
        case 10 :
            stateValue = "OFFERING";
            break;
        default :
            stateValue = "????";
            break;
    }
    s = new StringBuffer()
        .append("Party ")
        .append(getName())
        .append(" ")
        .append(stateValue)
        .append("\n")
        .toString();
	return (s);
}
}
