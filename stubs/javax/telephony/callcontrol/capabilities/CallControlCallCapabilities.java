/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.callcontrol.capabilities;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.capabilities.CallCapabilities;

public interface CallControlCallCapabilities extends CallCapabilities
{
    public abstract boolean canConference();

    public abstract boolean canConsult();

    public abstract boolean canConsult(TerminalConnection tc, String dialedDigits);

    public abstract boolean canConsult(TerminalConnection tc);

    public abstract boolean canTransfer();

    public abstract boolean canTransfer(Call call);

    public abstract boolean canTransfer(String dialedDigits);
}
