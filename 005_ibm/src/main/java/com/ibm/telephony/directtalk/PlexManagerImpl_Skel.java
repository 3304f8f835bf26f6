package com.ibm.telephony.directtalk;

/**
 * Server-side dispatcher for PlexManagerImpl. Operation numbers 0 and 1 follow the order of the
 * operations table and must match the numbers the stub sends.
 */
public final class PlexManagerImpl_Skel
implements java.rmi.server.Skeleton
{
   /**
    * skeleton class for com.ibm.telephony.directtalk.PlexManagerImpl;
    * used with JDK 1.1 stub protocol only.
    *
    * @see com.ibm.telephony.directtalk.PlexManagerImpl
    */
     private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("java.rmi.Remote getInterface(java.lang.String)"),
        new java.rmi.server.Operation("void pmStatus(com.ibm.telephony.directtalk.SMStatus)")
    };

    /**
     * Constructor.
     */
    public PlexManagerImpl_Skel() {}

    /**
     * Returns an array of the remote methods of which this skeleton
     * dispatches.
     */
    public java.rmi.server.Operation[] getOperations()
    {
        // A copy, so callers cannot alter the shared static table.
        return operations.clone();
    }

    /**
     * Must equal the stub's interfaceHash, or calls that use operation numbers are rejected.
     */
    private static final long interfaceHash = -6865199945861434414L;

    /**
     * Calls the remote method referenced by the specified Java reference
     * and method number on the remote object in the same manner as
     * a client stub for this remote object would have done after
     * establishing a connection.  The parameters required for the remote
     * call are unmarshalled from the input communications stream that
     * accompanies the connection to the server.
     *
     * @param obj the Remote object previously obtained as a Java reference by
     *        calling newRef
     * @param conn the input/output communications stream previously
     *        obtained over a connection on which a stub for that Java
     *        reference can be communicated
     * @param opnum an operation number to execute specifying a unique
     *        remote method to call
     */
    public void dispatch(java.rmi.Remote obj,
                         java.rmi.server.RemoteCall conn,
                         int opnum,
                         long hash)
        throws Exception
    {
        // A negative operation number means the caller identified the method by hash. These hashes
        // must match the ones the stub passes to ref.invoke.
        if (opnum < 0) {
            if (hash == 8745548086070901946L) {
                opnum = 0;
            } else if (hash == -6769905824804919000L) {
                opnum = 1;
            } else {
                throw new java.rmi.UnmarshalException(
                                                "invalid method hash");
            }
        }
        else {
            // Calls by operation number are accepted only when the caller's interface hash matches
            // this one.
            if (hash != interfaceHash)
                throw new java.rmi.server.SkeletonMismatchException(
                                                "interface hash mismatch");
        }

        // Throws ClassCastException if the dispatched object is not a PlexManagerImpl.
        com.ibm.telephony.directtalk.PlexManagerImpl server =
            (com.ibm.telephony.directtalk.PlexManagerImpl) obj;
        switch (opnum) {
        case 0:
            {
                // begin unmarshalling arguments

                java.lang.String arg1;
                try {
                    java.io.ObjectInput in = conn.getInputStream();
                    arg1 = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException(
                                            "error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException(
                                            "error unmarshalling arguments", e);
                } finally {
                    // Released in finally, so the input stream is freed before the server method
                    // runs, even when unmarshalling fails.
                    conn.releaseInputStream();
                }
                // end unmarshalling arguments

                //begin marshalling return
                java.rmi.Remote retn = server.getInterface(arg1);
                try {
                    java.io.ObjectOutput out = conn.getResultStream(true);
                    out.writeObject(retn);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException(
                                            "error marshalling return", e);
                }
                // end marshalling return
            }
            break;

        case 1:
            {
                // begin unmarshalling arguments

                com.ibm.telephony.directtalk.SMStatus arg1;
                try {
                    java.io.ObjectInput in = conn.getInputStream();
                    arg1 = (com.ibm.telephony.directtalk.SMStatus) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException(
                                            "error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException(
                                            "error unmarshalling arguments", e);
                } finally {
                    conn.releaseInputStream();
                }
                // end unmarshalling arguments

                server.pmStatus(arg1);
                // pmStatus returns nothing. Requesting the result stream is what tells the caller
                // the call ended normally.
                try {
                    java.io.ObjectOutput out = conn.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException(
                                            "error marshalling return", e);
                }

            }
            break;

        default:
            throw new java.rmi.UnmarshalException("invalid method number");
        }
    }
}
