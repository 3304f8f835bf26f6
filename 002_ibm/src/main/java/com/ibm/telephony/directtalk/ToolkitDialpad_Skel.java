/*
 * Dispatches remote calls to a ToolkitDialpad. Each call is mapped to one of three operations, its
 * argument is read from the call's input stream, the matching server method runs, and an empty
 * result stream is opened for the reply. A negative operation number is resolved from the method
 * hash, while a non-negative one is accepted only with the interface hash.
 */
package com.ibm.telephony.directtalk;

/**
 * Skel code for ToolkitDialPad.
 * 
 */
public final class ToolkitDialpad_Skel implements java.rmi.server.Skeleton {
	/**
	 * The array index of each entry is the opnum that dispatch switches on, so the order must
	 * match the cases below.
	 */
	static private final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("void keyPressed(java.lang.String)"),
		new java.rmi.server.Operation("void registerReceiver(com.ibm.telephony.directtalk.DialpadUpdate)"),
		new java.rmi.server.Operation("void shutdownServer()")
	};
	
	static private final long interfaceHash = 2935635447717568767L;
	
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash) throws java.lang.Exception {
		if (opnum < 0) {
		// Each known hash picks a fixed opnum, and any other hash is rejected before the server is
		// touched.
		if (hash == 4379934204469712555L) {
			opnum = 0;
		} else if (hash == 4620473223963958759L) {
			opnum = 1;
		} else if (hash == -20520786979816095L) {
			opnum = 2;
		} else {
			throw new java.rmi.UnmarshalException("invalid method hash");
		}
		}
		else {
			// Here the caller's opnum is used as given, so it is only trusted when the interface
			// hash matches.
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}
		
		com.ibm.telephony.directtalk.ToolkitDialpad server = (com.ibm.telephony.directtalk.ToolkitDialpad) obj;
		java.lang.String $param_String_1;
		java.lang.Object $param_Object_2;
		switch (opnum) {
		case 0: // keyPressed(String)
		{
			try {
				java.io.ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// The stream is released in finally, so it is freed whether or not reading
				// succeeds, and always before the server method runs.
				call.releaseInputStream();
			}
			server.keyPressed($param_String_1);
			try {
				call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}
		
		case 1: // registerReceiver(DialpadUpdate)
		{
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The argument is read as a plain Object and cast only at the call, so a wrong
				// type fails as a ClassCastException rather than an UnmarshalException.
				$param_Object_2 = in.readObject();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.registerReceiver((DialpadUpdate)$param_Object_2);
			try {
				call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}
		
		case 2: // shutdownServer()
			// shutdownServer takes no arguments, so the stream is released without reading.
			call.releaseInputStream();
			server.shutdownServer();
			try {
				call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		// This is reached when the interface hash matches but the opnum is above 2.
		default:
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}
	
	public java.rmi.server.Operation[] getOperations() {
		// The array is cloned so callers cannot replace entries in the shared static array.
		return operations.clone();
	}
	
}
