/*
 * Receives incoming RMI calls for a TraceHandler, works out which of its four remote methods is
 * wanted, and reads that method's arguments from the call stream in order. It then invokes the
 * method on the target and sends back an empty normal result.
 */
package com.ibm.hursley.trace;

/**
 * RMI skeleton that dispatches remote calls to a TraceHandler.
 **/
public final class TraceHandler_Skel implements java.rmi.server.Skeleton
{
    /**
     * The position of each operation in this array is the opnum a caller uses to select it.
     */
    private static final java.rmi.server.Operation[] operations = {
	    new java.rmi.server.Operation("void registerWithServer" +
		    "(com.ibm.hursley.trace.TraceHandlerInt)"),
	    new java.rmi.server.Operation("void setBitmask" +
		    "(int, int, int)"),
	    new java.rmi.server.Operation("void setBits" +
		    "(int, int, int)"),
	    new java.rmi.server.Operation("void unsetBits" +
		    "(int, int, int)")
    };
    
    private static final long interfaceHash = -5325463681576167569L;
    
    @Override
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	    throws Exception
    {
	int methodId;
	
	// A negative opnum means the method is identified by its per-method hash, and an unknown hash
	// is rejected; otherwise the opnum is used directly, but only if the interface hash matches.
	if (opnum < 0) {
	    if (hash == -5747306868850496678L) 	    	       methodId = 0;
	    else if (hash == 8494515249153342443L)  methodId = 1;
	    else if (hash == 6524178714977274017L)  methodId = 2;
	    else if (hash == 3490314981445374801L)  methodId = 3;
	    else throw new java.rmi.UnmarshalException("invalid method hash");
	}
	else {
	    if (hash != interfaceHash) throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	    methodId = opnum;
	}
	
	// individual methods
	TraceHandler server = (TraceHandler) obj;
	switch (methodId) {
	case 0:  // registerWithServer(com.ibm.hursley.trace.TraceHandlerInt)
	    {
		TraceHandlerInt arg_1;
		try {
		    // The handler argument is read as a serialized object, while the int arguments of the
		    // other cases are read as raw ints in their declared order.
		    java.io.ObjectInput in = theCall.getInputStream();
		    arg_1 = (TraceHandlerInt) in.readObject();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    // The input stream is released before the method runs, so the reply stream can then be
		    // opened.
		    theCall.releaseInputStream();
		}
		server.registerWithServer(arg_1);		
		try {
		    // Passing true reports a normal return; because the method is void, nothing is written
		    // after the header.
		    theCall.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 1:  // setBitmask(int, int, int)
	    {
		int arg_1;
		int arg_2;
		int arg_3;
		try {
		    java.io.DataInput in = theCall.getInputStream();
		    arg_1 = in.readInt();
		    arg_2 = in.readInt();
		    arg_3 = in.readInt();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    theCall.releaseInputStream();
		}
		server.setBitmask(arg_1, arg_2, arg_3);
		try {
		    theCall.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 2:  // setBits(int, int, int)
	    {
		int arg_1;
		int arg_2;
		int arg_3;
		try {
		    java.io.DataInput in = theCall.getInputStream();
		    arg_1 = in.readInt();
		    arg_2 = in.readInt();
		    arg_3 = in.readInt();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    theCall.releaseInputStream();
		}
		server.setBits(arg_1, arg_2, arg_3);
		try {
		    theCall.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	case 3:  // unsetBits(int, int, int)
	    {
		int arg_1;
		int arg_2;
		int arg_3;
		try {
		    java.io.DataInput in = theCall.getInputStream();
		    arg_1 = in.readInt();
		    arg_2 = in.readInt();
		    arg_3 = in.readInt();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    theCall.releaseInputStream();
		}
		server.unsetBits(arg_1, arg_2, arg_3);
		try {
		    theCall.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    break;
	    
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    public java.rmi.server.Operation[] getOperations()
    {
	// Returns a copy, so callers cannot change the shared array.
	return operations.clone();
    }
}
