/*
 * Wraps one pooled Message together with the socket channel it must be written to, so a sender can
 * send it later. Callers set both the channel and the message before send(), which writes the
 * message and then hands it back to the MessageFactory pool. Being poolable itself, the wrapper
 * drops both references in clear() so it can be reused.
 */
package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * This class represents a sendable message
 */
class SendableMessage implements PoolableMessage
{
    public static final String copyright =
                "Licensed Materials - Property of Northwind Systems 5724-C35 (C) Copyright Northwind Systems 2005 "+
                "All Rights Reserved. US Government Users Restricted Rights - "+
                "Use, duplication or disclosure restricted by GSA ADP Schedule "+
                "Contract with Northwind Systems.";

    public static final String sccsid =
                "@(#) "+"plugins/mrcp/com/ibm/telephony/directtalk/mrcp/SendableMessage.java, mrcp, Water, updtIY76967 SID=1.7 modified 05/05/09 16:19:57 extracted 05/10/10 11:20:45";

    private static VRBETrace trc = VRBETrace.getInstance();
    private static int compID = TraceLevel.getComponentID("MRCPPlugin");
    /**
     * Passed to tracing and to the factory's putMessage; setCallID changes it when a pooled
     * wrapper serves another call.
     */
    protected long callID = 0;

    private Message theMessage;
    private SocketChannel socketchannel;
    private MessageFactory factory;

    public SendableMessage(long callID)
    {
        if(trc.active[compID])
            trc.trace(6101501, compID|0x1000, callID);

        // The factory is looked up once, with the constructor's call ID; setCallID does not
        // replace it.
        factory = MessageFactory.getTheFactory(callID);
        this.callID = callID;
    }

    /**
     * Set the socket channel for this sendable message
     */
    void setSocketChannel(SocketChannel socketchannel)
    {
        this.socketchannel = socketchannel;
    }

    /**
     * Send the wrapped message on the socket channel
     */
    public void send() throws IOException
    {
        if(trc.active[compID])
            trc.trace(6101502, compID|0x1000, callID);

        // If the write throws IOException, the message is not returned to the pool and the
        // exception reaches the caller.
        theMessage.send(socketchannel);

        //return the wrapped message to the pool after send
        factory.putMessage(theMessage, callID);
    }

    void setMessage(Message theMessage)
    {
        this.theMessage = theMessage;
    }

    /**
     * Implement clear method
     */
    public void clear()
    {
        socketchannel = null;
        theMessage = null;
    }

    public String toString()
    {
        return "SendableMessage";
    }

    public void setCallID(long callID)
    {
        this.callID = callID;
    }
}
