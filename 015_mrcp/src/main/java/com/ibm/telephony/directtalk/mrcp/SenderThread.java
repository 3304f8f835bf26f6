package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.directtalk.Queue;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;

import java.io.IOException;

/**
 * Thread that takes sendable messages off a queue and sends them.
 */
class SenderThread extends Thread
{
    public static final String copyright =
                "Licensed Materials - Property of Northwind Systems 5724-C35 (C) Copyright Northwind Systems 2005 "+
                "All Rights Reserved. US Government Users Restricted Rights - "+
                "Use, duplication or disclosure restricted by GSA ADP Schedule "+
                "Contract with Northwind Systems.";

    public static final String sccsid =
                "@(#) "+"plugins/mrcp/com/ibm/telephony/directtalk/mrcp/SenderThread.java, mrcp, Water, updtIY76967 SID=1.7 modified 05/05/09 16:21:17 extracted 05/10/10 11:20:46";

    private static VRBETrace trc = VRBETrace.getInstance();
    private static int compID = TraceLevel.getComponentID("MRCPPlugin");
    /**
     * Static and never assigned again, so every trace and factory lookup in this class uses call
     * ID 0.
     */
    private static long callID = 0;

    /**
     * Static, so constructing another SenderThread replaces the queue used by every running
     * instance.
     */
    private static Queue theQueue;

    public SenderThread(Queue theQueue)
    {
        if(trc.active[compID])
            trc.trace(6101601, compID|0x1000, callID);

        SenderThread.theQueue = theQueue;
    }


    /**
     * Loop forever, taking messages off the queue and sending them.
     */
    public void run()
    {
        if(trc.active[compID])
            trc.trace(6101602, compID|0x1000, callID);

        // The loop has no exit; failures inside the try are traced, and the thread goes on to the
        // next message.
        while(true)
        {
            SendableMessage theMSG = (SendableMessage)theQueue.get();                                               //get message
            // A null taken from the queue is skipped.
            if(theMSG != null)
            {
                try
                {
                    if(trc.active[compID])
                        trc.trace(6101603, compID|0x1000|0x20000, callID, theMSG);

                    // The SendableMessage goes back to the pool only after a successful send; on
                    // IOException it is not returned. After putMessage() it may be handed out
                    // again, so nothing here touches it afterwards.
                    theMSG.send();                                                                              //send message

                    //put the sendable message back in the pool after send
                    MessageFactory theFactory = MessageFactory.getTheFactory(callID);
                    theFactory.putMessage(theMSG, callID);
                }
                catch(IOException ioe)
                {
                    //caught here so the thread is not killed

                    //failed attempt to send a message to the mrcp server
                    if(trc.activeCE[compID])
                        trc.trace(6101604, compID|0x800|0x40000, callID, ioe.getMessage());
                }
                catch(Throwable t)
                {
                    //unexpected system error
                    String th = VXML2BrowserLauncher.getStackTrace(t);

                    // Unexpected errors are traced only when enabled, then always written again
                    // under 1007620 before the loop continues.
                    if(trc.activeCE[compID])
                        trc.trace(6101605, compID|0x800|0x40000, callID, th);

                    trc.trace(1007620, compID|0x100000|0x40000, callID, th);
                }
            }
        }
    }
}
