/*
 * Stand-in for the JTAPI 1.2/1.3 API (javax.telephony), which no registry serves:
 * only the members that this project calls, after the published specification.
 */
package javax.telephony;

public class JtapiPeerFactory
{
    /** The peer of this class name; with null, the default peer class DefaultJtapiPeer. */
    public static JtapiPeer getJtapiPeer(String peerName) throws JtapiPeerUnavailableException
    {
        String name = (peerName == null || peerName.length() == 0) ? "DefaultJtapiPeer" : peerName;
        try
        {
            return (JtapiPeer) Class.forName(name).newInstance();
        }
        catch (Exception e)
        {
            throw new JtapiPeerUnavailableException(name + ": " + e);
        }
    }
}
