/*
 * Server-side RMI dispatcher for an AMV12Impl object. It decodes which operation was requested,
 * unmarshals its arguments, calls the server object and marshals the result. Calls that name a
 * method by hash arrive with a negative opnum and are mapped to an index. Calls that give an index
 * must carry the matching interface hash.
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

public final class AMV12Impl_Skel implements Skeleton {
    private static final Operation[] operations;
    private static final long interfaceHash = -1764078998266081837L;

    @Override
    public void dispatch(final Remote obj, final RemoteCall call, int opnum, final long hash) throws Exception {
        // A negative opnum means the method is identified by hash. The first hash is the same
        // value the AMMemory stub sends for getInterface, and it maps to case 0.
        if (opnum < 0) {
            if (hash == 8745548086070901946L) {
                opnum = 0;
            }
            else {
                if (hash != -4697058625359528970L) {
                    throw new UnmarshalException("invalid method hash");
                }
                opnum = 1;
            }
        }
        else if (hash != -1764078998266081837L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        final AMV12Impl server = (AMV12Impl)obj;
        switch (opnum) {
            case 0: {
                String s;
                try {
                    final ObjectInput in = call.getInputStream();
                    s = (String)in.readObject();
                }
                catch (IOException iOException) {
                    throw new UnmarshalException("error unmarshalling arguments", iOException);
                }
                catch (ClassNotFoundException classNotFoundException) {
                    throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
                }
                finally {
                    // The input stream is released before the server call, including when reading
                    // the argument fails.
                    call.releaseInputStream();
                }
                // Exceptions thrown by getInterface are not caught here; they leave dispatch for
                // the RMI runtime to handle.
                final Remote remote = server.getInterface(s);
                try {
                    // Passing true asks for a normal-return result stream before the Remote result
                    // is written.
                    final ObjectOutput out = call.getResultStream(true);
                    out.writeObject(remote);
                }
                catch (IOException iOException) {
                    throw new MarshalException("error marshalling return", iOException);
                }
                break;
            }
            case 1: {
                // There are no arguments, so input is released at once. The void call still opens
                // a normal-return result stream so a reply is sent.
                call.releaseInputStream();
                server.stopApplications();
                try {
                    call.getResultStream(true);
                }
                catch (IOException iOException) {
                    throw new MarshalException("error marshalling return", iOException);
                }
                break;
            }
            default: {
                throw new UnmarshalException("invalid method number");
            }
        }
    }

    @Override
    public Operation[] getOperations() {
        try {
            // Returns a copy, so callers cannot change the shared operations table.
            return operations.clone();
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }

    static {
        // The index order must match dispatch's cases: 0 is getInterface and 1 is
        // stopApplications.
        operations = new Operation[] { new Operation("java.rmi.Remote getInterface(java.lang.String)"), new Operation("void stopApplications()") };
    }
}
