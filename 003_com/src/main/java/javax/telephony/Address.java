/*
 * A telephony address: a named endpoint of a provider, linked to its terminals and current
 * connections. Address observers and call observers are each handled by an add, get and remove
 * trio, and either add can fail with ResourceUnavailableException. Capabilities can be asked for
 * in general or for one terminal.
 */
package javax.telephony;

import javax.telephony.capabilities.AddressCapabilities;

public interface Address
{
    public abstract String getName();

    public abstract Provider getProvider();

    public abstract Terminal[] getTerminals();

    public abstract Connection[] getConnections();

    public abstract void addObserver(AddressObserver addressobserver)
        throws ResourceUnavailableException;

    public abstract AddressObserver[] getObservers();

    public abstract void removeObserver(AddressObserver addressobserver);

    public abstract void addCallObserver(CallObserver callobserver)
        throws ResourceUnavailableException;

    public abstract CallObserver[] getCallObservers();

    public abstract void removeCallObserver(CallObserver callobserver);

    public abstract AddressCapabilities getCapabilities();

    /**
     * Unlike getCapabilities, this query is declared to throw InvalidArgumentException and
     * PlatformException for the given terminal.
     */
    public abstract AddressCapabilities getAddressCapabilities(Terminal terminal)
        throws InvalidArgumentException, PlatformException;
}
