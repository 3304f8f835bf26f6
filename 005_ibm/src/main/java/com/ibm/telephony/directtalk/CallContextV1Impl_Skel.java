/*
 * Serves remote calls for CallContextV1Impl by turning each incoming call into one of two
 * operations. For each call it reads any arguments from the call's input stream, invokes the
 * implementation, and writes the result to the call's result stream. Arguments are always read and
 * the input stream released before the implementation method runs.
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

public final class CallContextV1Impl_Skel implements Skeleton
{
    /**
     * Array position matches the operation number dispatch switches on: 0 for getAnsweredBy, 1 for
     * getInterface.
     */
    private static final Operation[] operations = {
        new Operation("int getAnsweredBy()"),
        new Operation("java.rmi.Remote getInterface(java.lang.String)")
    };

    private static final long interfaceHash = 3261827144224702278L;

    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception
    {
        // A negative opnum means the caller identified the method by a per-method hash, which is
        // mapped to 0 or 1 here. A non-negative opnum is used as given, but only if the hash
        // matches interfaceHash.
        if (opnum < 0) {
            if (hash == 3564634067891787228L) {
                opnum = 0;
            } else if (hash == 8745548086070901946L) {
                opnum = 1;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != 3261827144224702278L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        CallContextV1Impl impl = (CallContextV1Impl)remote;
        switch(opnum)
        {
            case 0:
                ObjectOutput     output;
                ObjectInput      input;
                {
                    // getAnsweredBy takes no arguments, so the input stream is released at once.
                    call.releaseInputStream();
                    int  answeredBy = impl.getAnsweredBy();
                    try {
                        output = call.getResultStream(true);
                        output.writeInt( answeredBy );
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                    break;
                }
            case 1:
                {
                    String interfaceName;

                    try {
                        input = call.getInputStream();
                        interfaceName = (String) input.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        // Runs in finally so the stream is freed even when reading the argument
                        // fails.
                        call.releaseInputStream();
                    }

                    Remote result = impl.getInterface(interfaceName);
                    try {
                        ObjectOutput resultStream = call.getResultStream(true);
                        resultStream.writeObject(result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                    break;
                }
            default:
                throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        try {
            // Returns a copy so callers cannot alter the shared table.
            return operations.clone();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    /**
     * The cast to T is erased, so t is thrown as-is without a throws clause. The return type only
     * lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
