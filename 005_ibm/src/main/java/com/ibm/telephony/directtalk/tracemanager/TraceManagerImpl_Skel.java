/*
 * Server-side dispatcher for remote calls to a TraceManagerImpl. dispatch first resolves which of
 * six operations is wanted, either from a per-method hash or from an operation number checked
 * against interfaceHash. It then reads that operation's arguments from the call's input stream,
 * invokes the matching method on the server object, and writes the return value, or an empty
 * normal-return marker, to the result stream. Operation numbers 0 to 5 follow the order of the
 * operations table, and TraceManagerImpl_Stub uses the same numbering, hashes and argument order,
 * so the two classes must change together.
 */
package com.ibm.telephony.directtalk.tracemanager;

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
import java.util.Vector;

public final class TraceManagerImpl_Skel implements Skeleton
{
    /**
     * Each entry's array index is the operation number that the switch in dispatch handles, so
     * entries cannot be reordered without renumbering the switch cases.
     */
    private static final Operation[] operations = {
        new Operation("java.rmi.Remote getInterfaces()[]"),
        new Operation("java.util.Vector getListeners()"),
        new Operation("void setHost(java.lang.String)"),
        new Operation("void setLevel(java.lang.String, int)"),
        new Operation("void setPort(int)"),
        new Operation("void setState(java.lang.String, boolean)")
    };
    
    /**
     * Must equal the interfaceHash that TraceManagerImpl_Stub sends on its newCall path, or every
     * call that arrives with an explicit operation number fails with SkeletonMismatchException.
     */
    private static final long interfaceHash = -4752449571437468311L;
    
    public Operation[] getOperations()
    {
        // Returns a copy so that a caller changing the array cannot alter the shared static table.
        return operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
        throws Exception
    {
        // A negative opnum means the caller named the method by its per-method hash, the same
        // constants the stub passes to ref.invoke, instead of by index. Each hash is translated to
        // that method's index in operations, and any other hash is rejected before the server
        // object is touched.
        if (opnum < 0) {
            if (hash == -7972786853555558516L) {
                opnum = 0;
            } else if (hash == 3561158202989688085L) {
                opnum = 1;
            } else if (hash == 1781876760433506767L) {
                opnum = 2;
            } else if (hash == -6506769108480910814L) {
                opnum = 3;
            } else if (hash == 8549541433352870358L) {
                opnum = 4;
            } else if (hash == -3445851098242623985L) {
                opnum = 5;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            // On this path the interface hash is the only check made up front; an out-of-range
            // opnum is caught later by the default branch.
            if (hash != interfaceHash)
                throw new SkeletonMismatchException("interface hash mismatch");
        }
        
        // Throws ClassCastException if the exported object is not a TraceManagerImpl.
        TraceManagerImpl server = (TraceManagerImpl) obj;
        switch (opnum) {
        case 0:
        {
            // The method takes no arguments, so the input stream is released before the server
            // method runs.
            theCall.releaseInputStream();
            Remote[] obj0 = server.getInterfaces();
            try {
                // Passing true marks a normal return. An exception thrown by the server method
                // leaves dispatch before this point, so no result stream is opened for it.
                ObjectOutput out =
                    theCall.getResultStream(true);
                out.writeObject(obj0);
            } catch (IOException ignore) {
                throw new MarshalException("error marshalling return",
                                           ignore);
            }
            break;
        }
        
        case 1:
        {
            theCall.releaseInputStream();
            Vector obj0 = server.getListeners();
            try {
                ObjectOutput out =
                    theCall.getResultStream(true);
                out.writeObject(obj0);
            } catch (IOException ignore) {
                throw new MarshalException("error marshalling return",
                                           ignore);
            }
            break;
        }
        
        case 2:
        {
            // Arguments are read in the order the stub wrote them; a mismatch would misread every
            // following value.
            java.lang.String obj0;
            try {
                ObjectInput in = theCall.getInputStream();
                obj0 = (java.lang.String) in.readObject();
            } catch (IOException unmarshalException0) {
                throw new UnmarshalException
                    ("error unmarshalling arguments",
                     unmarshalException0);
            } catch (java.lang.ClassNotFoundException cast0) {
                throw new UnmarshalException
                    ("error unmarshalling arguments", cast0);
            } finally {
                // Runs whether unmarshalling succeeded or threw, so the input stream is always
                // released before the server method is called or the error propagates.
                theCall.releaseInputStream();
            }
            server.setHost(obj0);
            try {
                // For a void method the result stream is still opened to signal normal completion,
                // with nothing written to it.
                theCall.getResultStream(true);
            } catch (IOException ignore) {
                throw new MarshalException("error marshalling return",
                                           ignore);
            }
            break;
        }
        
        case 3:
        {
            java.lang.String obj0;
            int obj1;
            try {
                ObjectInput in = theCall.getInputStream();
                obj0 = (java.lang.String) in.readObject();
                // The int was sent with writeInt, so it must be read as a raw primitive, not
                // through readObject.
                obj1 = in.readInt();
            } catch (IOException unmarshalException0) {
                throw new UnmarshalException
                    ("error unmarshalling arguments",
                     unmarshalException0);
            } catch (java.lang.ClassNotFoundException cast0) {
                throw new UnmarshalException
                    ("error unmarshalling arguments", cast0);
            } finally {
                theCall.releaseInputStream();
            }
            server.setLevel(obj0, obj1);
            try {
                theCall.getResultStream(true);
            } catch (IOException ignore) {
                throw new MarshalException("error marshalling return",
                                           ignore);
            }
            break;
        }
        
        case 4:
        {
            int obj0;
            try {
                ObjectInput in = theCall.getInputStream();
                // Only a primitive is read here, which is why this case has no
                // ClassNotFoundException handler.
                obj0 = in.readInt();
            } catch (IOException unmarshalException0) {
                throw new UnmarshalException
                    ("error unmarshalling arguments",
                     unmarshalException0);
            } finally {
                theCall.releaseInputStream();
            }
            server.setPort(obj0);
            try {
                theCall.getResultStream(true);
            } catch (IOException ignore) {
                throw new MarshalException("error marshalling return",
                                           ignore);
            }
            break;
        }
        
        case 5:
        {
            java.lang.String obj0;
            boolean obj1;
            try {
                ObjectInput in = theCall.getInputStream();
                obj0 = (java.lang.String) in.readObject();
                obj1 = in.readBoolean();
            } catch (IOException unmarshalException0) {
                throw new UnmarshalException
                    ("error unmarshalling arguments",
                     unmarshalException0);
            } catch (java.lang.ClassNotFoundException cast0) {
                throw new UnmarshalException
                    ("error unmarshalling arguments", cast0);
            } finally {
                theCall.releaseInputStream();
            }
            server.setState(obj0, obj1);
            try {
                theCall.getResultStream(true);
            } catch (IOException ignore) {
                throw new MarshalException("error marshalling return",
                                           ignore);
            }
            break;
        }
        
        default:
            // Reached when the interface hash matched but the explicit operation number lies
            // outside 0 to 5.
            throw new UnmarshalException("invalid method number");
        }
    }
    
}
