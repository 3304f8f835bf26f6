/*
 * Runs remote calls on an AMMemoryImpl object: dispatch works out which of three methods is meant,
 * reads any argument from the call, invokes the server, and writes the result back. The operations
 * table and the switch cases share one order, so 0, 1 and 2 mean getFreeMemory, getInterface and
 * getTotalMemory in both.
 */
package com.ibm.telephony.directtalk;

public final class AMMemoryImpl_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("long getFreeMemory()"),
	new java.rmi.server.Operation("java.rmi.Remote getInterface(java.lang.String)"),
	new java.rmi.server.Operation("long getTotalMemory()")
    };
    
    private static final long interfaceHash = -2198185242499509122L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so callers cannot change the shared static table.
	return operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller named the method by its method hash instead of an index,
	// so each known hash is mapped to its case and any other is rejected.
	if (opnum < 0) {
	    if (hash == 6800923536074245862L) {
		opnum = 0;
	    } else if (hash == 8745548086070901946L) {
		opnum = 1;
	    } else if (hash == -2682207689535903956L) {
		opnum = 2;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // An index is only valid if the caller's interface hash matches this one.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	AMMemoryImpl server = (AMMemoryImpl) obj;
	switch (opnum) {
	case 0: // getFreeMemory();
	    {
		// There are no arguments, so the input is released before the server runs.
		call.releaseInputStream();
		long $result = server.getFreeMemory();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeLong($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 1: // getInterface(String);
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 =
			(java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // Released in finally so the input is freed even when reading fails.
		    call.releaseInputStream();
		}
		java.rmi.Remote $result = server.getInterface($param_String_1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 2: // getTotalMemory();
	    {
		call.releaseInputStream();
		long $result = server.getTotalMemory();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeLong($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// Reached by an index above 2 that passed the interface hash check.
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
