/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony.events;

public interface ProvObservationEndedEv extends ProvEv
{
    public static final int ID = 112;
}
