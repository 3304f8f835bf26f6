/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

import javax.telephony.events.ProvEv;

public interface ProviderObserver
{
    public abstract void providerChangedEvent(ProvEv[] eventList);
}
