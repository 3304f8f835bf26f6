package com.ibm.telephony.callpath;

import javax.telephony.callcenter.capabilities.ACDConnectionCapabilities;
import javax.telephony.callcenter.capabilities.ACDManagerConnectionCapabilities;
import javax.telephony.callcontrol.capabilities.CallControlConnectionCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;

/**
 * Defines a CSA Connection Capabilities
 * <P>
 * This object's main purpose in life is
 * to report to the application what the
 * implementation is or is not capable of.
 */
class CSAConnectionCapabilities implements ConnectionCapabilities,
                                           CallControlConnectionCapabilities,
                                           ACDConnectionCapabilities,
                                           ACDManagerConnectionCapabilities
{
    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    /**
     * Both flags start true and can only be cleared, never set back. Every other capability is
     * fixed at false.
     */
    private boolean _canDisconnect = true;
    private boolean _canAccept = true;

    // 512 disables disconnect, 1024 disables accept
    void setNotSupported( int cap )
    {
        // 512 and 1024 are the only codes that have any effect. Other values are ignored, and
        // repeating a code changes nothing further.
        if (cap == 512)
        {
            _canDisconnect = false;
        }
        else if (cap == 1024)
        {
            _canAccept = false;
        }
    }

    /**
     * Implementation of the ConnectionCapabilities method
     * @status implemented
     */
    public boolean canDisconnect()
    {
        return ( _canDisconnect );
    }

    /**
     * Implementation of the ConnectionCapabilities method
     * @status implemented
     */
    public boolean canRedirect()
    {
        // Fixed at false and not affected by setNotSupported. The same holds for every capability
        // except disconnect and accept.
        return ( false );
    }

    /**
     * Implementation of the ConnectionCapabilities method
     * @status implemented
     */
    public boolean canAddToAddress()
    {
        return ( false );
    }

    /**
     * Implementation of the ConnectionCapabilities method
     * @status implemented
     */
    public boolean canAccept()
    {
        // True until setNotSupported(1024) is called. After that it stays false for the life of
        // the object.
        return ( _canAccept );
    }

    /**
     * Implementation of the ConnectionCapabilities method
     * @status implemented
     */
    public boolean canReject()
    {
        return ( false );
    }

    /**
     * Implementation of the ConnectionCapabilities method
     * @status implemented
     */
    public boolean canPark()
    {
        return ( false );
    }

    /**
     * Implementation of the ConnectionCapabilities method
     * @status implemented
     */
    public boolean canGetACDManagerConnection()
    {
        return ( false );
    }

    /**
     * Implementation of the ConnectionCapabilities method
     * @status implemented
     */
    public boolean canGetACDConnections()
    {
        return ( false );
    }
} // CSAConnectionCapabilities class
