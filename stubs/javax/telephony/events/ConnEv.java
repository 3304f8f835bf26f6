/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.events;

import javax.telephony.Connection;

public interface ConnEv extends CallEv
{
    public abstract Connection getConnection();
}
