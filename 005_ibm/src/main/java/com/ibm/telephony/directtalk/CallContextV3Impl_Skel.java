/*
 * Receives remote calls for a CallContextV3Impl on the server side, invokes getCallID or
 * getLegIDSuffix, and writes the result back; neither method takes arguments.
 */
package com.ibm.telephony.directtalk;

public final class CallContextV3Impl_Skel
    implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("long getCallID()"),
	new java.rmi.server.Operation("java.lang.String getLegIDSuffix()")
    };
    
    private static final long interfaceHash = -565215110098624258L;
    
    public java.rmi.server.Operation[] getOperations() {
	return operations.clone();
    }
    
    public void dispatch(java.rmi.Remote remote, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// As in the CallContextV2 skeleton, a negative opnum carries a method hash that is mapped to
	// an index; a real index must come with the interface hash.
	if (opnum < 0) {
	    if (hash == 5627699422321333526L) {
		opnum = 0;
	    } else if (hash == 1373471765965850415L) {
		opnum = 1;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	CallContextV3Impl server = (CallContextV3Impl) remote;
	switch (opnum) {
	case 0:
	    {
		// There are no arguments to read, so the input stream is released at once, before the
		// server method runs.
		call.releaseInputStream();
		long $result = server.getCallID();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    // getCallID returns a primitive long, so it is written with writeLong rather than as
		    // an object.
		    out.writeLong($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 1:
	    {
		call.releaseInputStream();
		java.lang.String $result = server.getLegIDSuffix();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// Any index other than 0 or 1 is rejected.
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
