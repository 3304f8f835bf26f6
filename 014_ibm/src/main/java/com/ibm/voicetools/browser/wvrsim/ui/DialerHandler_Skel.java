/*
 * Server-side RMI skeleton that receives calls for a DialerHandler object, reads one String
 * argument from the call, invokes updateStatus with it and sends an empty normal reply. dispatch
 * checks the method hash or interface hash before unmarshalling anything.
 */
package com.ibm.voicetools.browser.wvrsim.ui;

import java.io.ObjectInput;

public final class DialerHandler_Skel
    implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation operations[] = {
        new java.rmi.server.Operation("void updateStatus(java.lang.String)")
    };

    private static final long interfaceHash = -2265902788220179934L;

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash) throws Exception {
        // A negative opnum means the caller named the method by hash; only the one known hash maps
        // to operation 0.
        if(opnum < 0) {
            if(hash == -2329588401130614417L) {
                opnum = 0;
            } else {
                throw new java.rmi.UnmarshalException("invalid method hash");
            }
        } else if(hash != -2265902788220179934L) {
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        }

        DialerHandler server = (DialerHandler)obj;
        switch(opnum) {
        case 0: 
            {
                java.lang.String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (java.lang.String)in.readObject();
                } catch(java.io.IOException io) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", io);
                } catch(java.lang.ClassNotFoundException cnf) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnf);
                } finally {
                    // Released in finally so the input stream is freed even if reading fails,
                    // before updateStatus runs.
                    call.releaseInputStream();
                }
                server.updateStatus($param_String_1);
                try {
                    // true signals a normal return; nothing follows because updateStatus is void.
                    call.getResultStream(true);
                } catch(java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;
            }

        default: 
            throw new java.rmi.UnmarshalException("invalid method number");
        }
    }

    public java.rmi.server.Operation[] getOperations()
    {
        // A clone keeps callers from altering the shared static table.
        return operations.clone();
    }

    public DialerHandler_Skel()
    {
    }
}
