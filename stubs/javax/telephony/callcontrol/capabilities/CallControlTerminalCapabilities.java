/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcontrol.capabilities;

import javax.telephony.TerminalConnection;
import javax.telephony.capabilities.TerminalCapabilities;

public interface CallControlTerminalCapabilities extends TerminalCapabilities
{
    public abstract boolean canAlternate();

    public abstract boolean canAlternate(TerminalConnection tc1, TerminalConnection tc2);
}
