/*
 * Receives remote calls for a CallContextV2Impl on the server side. It works out which of the two
 * operations a call targets, reads the argument, invokes the matching method and writes the result
 * back. Indexes 0 and 1 follow the order of the operations array, which the client stub shares.
 */
package com.ibm.telephony.directtalk;

public final class CallContextV2Impl_Skel
    implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("java.rmi.Remote getInterface(java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.telephony.directtalk.CTIHashtable processCTIRequest(com.ibm.telephony.directtalk.CTIHashtable)")
    };
    
    private static final long interfaceHash = 915451767596168413L;
    
    public java.rmi.server.Operation[] getOperations() {
	return operations.clone();
    }
    
    public void dispatch(java.rmi.Remote remote, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the caller named the method by its own hash rather than by index, and
	// each known hash is mapped to that method's index. With a real index, the caller must send
	// the interface hash instead; a mismatch means stub and skeleton disagree about the interface.
	if (opnum < 0) {
	    if (hash == 8745548086070901946L) {
		opnum = 0;
	    } else if (hash == -2293533814382811215L) {
		opnum = 1;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	CallContextV2Impl server = (CallContextV2Impl) remote;
	switch (opnum) {
	case 0:
	    {
		java.lang.String $param_String_1;

		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // Released in finally, so the input stream is freed even when unmarshalling fails, and
		    // always before the server method runs.
		    call.releaseInputStream();
		}
		// Exceptions from getInterface, such as NoSuchInterfaceException, propagate out of
		// dispatch to the RMI runtime.
		java.rmi.Remote $result = server.getInterface($param_String_1);
		try {
		    // Passing true requests a normal-return result stream.
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 1:
	    {
		com.ibm.telephony.directtalk.CTIHashtable $param_CTIHashtable_1;

		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_CTIHashtable_1 = (com.ibm.telephony.directtalk.CTIHashtable) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		// Same read, invoke and write steps as case 0; a CTIPlugInException from processCTIRequest
		// propagates out of dispatch.
		com.ibm.telephony.directtalk.CTIHashtable $result = server.processCTIRequest($param_CTIHashtable_1);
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
