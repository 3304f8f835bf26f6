/*
 * Server-side RMI skeleton that turns incoming remote calls into method calls on an
 * SCRMethodsV1Impl object. dispatch first settles which operation is meant, then reads the call's
 * single String argument. It releases the input stream, invokes AMAlive or getInterface on the
 * server, and opens the result stream to send back the reply. The operations table lists the two
 * methods in the order of their operation numbers.
 */
package com.ibm.telephony.directtalk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class SCRMethodsV1Impl_Skel implements Skeleton
{

    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the method is identified by its hash
        if(opnum < 0)
            if(hash == 355760377545775377L)
                opnum = 0;
            else
            if(hash == 8745548086070901946L)
            {
                opnum = 1;
            } else
            {
                throw new UnmarshalException("invalid method hash");
            }
        else
        if(hash != interfaceHash)
        {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast fails with ClassCastException if the remote object is not an SCRMethodsV1Impl.
        SCRMethodsV1Impl server = (SCRMethodsV1Impl)remote;
        switch(opnum)
        {
        case 0:
            String sessionId;
            try
            {
                ObjectInput in = call.getInputStream();
                sessionId = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Releasing in finally frees the input stream even when reading the argument
                // fails.
                call.releaseInputStream();
            }
            // Exceptions thrown by AMAlive leave dispatch unwrapped, before any result stream is
            // opened.
            server.AMAlive(sessionId);
            try
            {
                // Passing true marks a normal return; AMAlive is void, so nothing follows the
                // header.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1:
            String interfaceId;
            try
            {
                ObjectInput in = call.getInputStream();
                interfaceId = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Remote result = server.getInterface(interfaceId);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // The returned Remote is written as the call's only return value.
                out.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        default:
            // Only indexes 0 and 1 are defined; anything else is rejected.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        // Returning a copy keeps callers from altering the shared static table.
        return operations.clone();
    }

    public SCRMethodsV1Impl_Skel()
    {
    }

    private static final Operation operations[] = {
        new Operation("void AMAlive(java.lang.String)"), new Operation("java.rmi.Remote getInterface(java.lang.String)")
    };
    private static final long interfaceHash = 3655210917844298422L;
}
