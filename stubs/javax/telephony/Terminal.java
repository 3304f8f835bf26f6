/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

public interface Terminal
{
    public abstract String getName();

    public abstract TerminalConnection [] getTerminalConnections();

    public abstract void addObserver(TerminalObserver observer) throws ResourceUnavailableException;

    public abstract void removeObserver(TerminalObserver observer);

    public abstract Provider getProvider();
}
