/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

import javax.telephony.capabilities.AddressCapabilities;
import javax.telephony.capabilities.CallCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;

public interface Provider
{
    public static final int IN_SERVICE = 16;
    public static final int OUT_OF_SERVICE = 17;
    public static final int SHUTDOWN = 18;

    public abstract int getState();

    public abstract String getName();

    public abstract Address getAddress(String addressName) throws InvalidArgumentException;

    public abstract Terminal getTerminal(String terminalName) throws InvalidArgumentException;

    public abstract Call createCall() throws ResourceUnavailableException, InvalidStateException, PrivilegeViolationException,MethodNotSupportedException;

    public abstract Address[] getAddresses() throws ResourceUnavailableException;

    public abstract Call[] getCalls() throws ResourceUnavailableException;

    public abstract void addObserver(ProviderObserver observer) throws ResourceUnavailableException;

    public abstract ProviderObserver[] getObservers();

    public abstract void removeObserver(ProviderObserver observer);

    public abstract void shutdown();

    public abstract AddressCapabilities getAddressCapabilities(Terminal term) throws InvalidArgumentException;

    public abstract AddressCapabilities getAddressCapabilities();

    public abstract CallCapabilities getCallCapabilities(Terminal term, Address addr) throws InvalidArgumentException;

    public abstract CallCapabilities getCallCapabilities();

    public abstract ConnectionCapabilities getConnectionCapabilities(Terminal term, Address addr) throws InvalidArgumentException;

    public abstract ConnectionCapabilities getConnectionCapabilities();

    public abstract TerminalCapabilities getTerminalCapabilities(Terminal term) throws InvalidArgumentException;

    public abstract TerminalCapabilities getTerminalCapabilities();

    public abstract TerminalConnectionCapabilities getTerminalConnectionCapabilities(Terminal term) throws InvalidArgumentException;

    public abstract TerminalConnectionCapabilities getTerminalConnectionCapabilities();
}
