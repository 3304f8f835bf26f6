/*
 * Server-side RMI dispatcher for the single startNode operation. It checks that the caller's hash
 * matches, reads four arguments from the call stream, runs startNode on the target HMV161Impl and
 * writes the boolean result back. Callers may name the method either by its method hash with a
 * negative operation number, or by operation index plus interface hash.
 */
package com.ibm.telephony.directtalk;

public final class HMV161Impl_Skel implements java.rmi.server.Skeleton {

    private static final java.rmi.server.Operation[] operations = { new java.rmi.server.Operation("boolean startNode(com.ibm.telephony.directtalk.HostConfigurationView, java.lang.String, com.ibm.telephony.directtalk.PlexManager, com.ibm.telephony.directtalk.Node)") };

    private static final long interfaceHash = 4748930587626587800L;

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash) throws Exception {
	// A negative opnum means the caller named the method by hash, which must equal the hash the
	// stub sends for startNode; it then maps to operation 0.
	if (opnum < 0) {
	    if (hash != -5164934715987897117L) {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	    opnum = 0;
	}
	else {
	    // A non-negative opnum is accepted only with the interface hash that the stub also holds.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        }

	HMV161Impl server = (HMV161Impl) obj;
	switch (opnum) {
	case 0:
	    {
		com.ibm.telephony.directtalk.HostConfigurationView _arg0;
		java.lang.String _arg1;
		com.ibm.telephony.directtalk.PlexManager _arg2;
		com.ibm.telephony.directtalk.Node _arg3;

		try {

		    // Arguments are read in the same order the stub writes them, so any change must be
		    // made on both sides.
		    java.io.ObjectInput in = call.getInputStream();
		    _arg0 = (com.ibm.telephony.directtalk.HostConfigurationView) in.readObject();
		    _arg1 = (java.lang.String) in.readObject();
		    _arg2 = (com.ibm.telephony.directtalk.PlexManager) in.readObject();
		    _arg3 = (com.ibm.telephony.directtalk.Node) in.readObject();

		}
		catch (java.io.IOException _e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", _e);
		}
		catch (java.lang.ClassNotFoundException _e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", _e);
		}
		finally {
		    // Releasing in finally frees the input stream even when unmarshalling fails, and
		    // always before startNode runs.
		    call.releaseInputStream();
		}

		boolean _result;

		_result = server.startNode(_arg0, _arg1, _arg2, _arg3);

		try {
		    // Passing true marks the reply as a normal return rather than an exception.
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeBoolean(_result);

		}
		catch (java.io.IOException _e) {
		    throw new java.rmi.MarshalException("error marshalling return", _e);
		}

	    }
	    break;

	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}

    }

    public java.rmi.server.Operation[] getOperations() {
	// A clone is returned so callers cannot alter the shared static array.
	return operations.clone();
    }

}
