/*
 * Dispatches incoming RMI calls to a DTBDClientImpl server object. dispatch first resolves the
 * call to an index into operations, either from a per-method hash when opnum is negative or by
 * trusting opnum once the interface hash matches. It then reads that operation's arguments from
 * the call's input stream, releases the input stream, runs the matching server method and writes
 * any return value to the result stream. Exceptions thrown by the server methods are not caught
 * and leave dispatch unchanged.
 */
package com.ibm.wvr.vxml2;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class DTBDClientImpl_Skel
    implements Skeleton
{
    /**
     * The position of each signature is its operation number: entry i must match case i in
     * dispatch and the index that the hash table in dispatch assigns to it, so adding or
     * reordering entries means changing all three together.
     */
    private static final Operation operations[] = {
	new Operation("void closeConnection()"),
	new Operation("java.util.Hashtable doBrowserCommand(java.lang.String, " +
		      "java.util.Hashtable)"),
	new Operation("com.ibm.wvr.vxml2.DTBDBrowserObject " +
		      "getBrowser(java.lang.String)"),
	new Operation("com.ibm.wvr.vxml2.DTBDBrowserObject " +
		      "getBrowsers()[]"),
	new Operation("java.lang.String getData(java.lang.String)"),
	new Operation("java.lang.String startBrowser(java.lang.String, " +
		      "java.lang.String, java.lang.String, java.lang.String, " +
		      "java.lang.String, boolean, java.lang.String, " +
		      "java.lang.String)"),
	new Operation("void waitForReady(java.lang.String)")
    };
    
    /**
     * Checked only for calls that give a non-negative opnum; a different value means the caller's
     * stub describes a different interface, and the call fails with SkeletonMismatchException.
     */
    private static final long interfaceHash = -8950737768414823459L;
    
    public Operation[] getOperations() {
	// Returns a new array, so a caller that replaces its entries does not change the shared static
	// table.
	return operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the caller names the method by its hash instead of by index; each
	// known hash maps to one fixed index, and any other hash is rejected before the server is
	// touched.
	if (opnum < 0) {
	    if (hash == 1828702529415421776L)
		opnum = 0;
	    else if (hash == -8471516254175918725L)
		opnum = 1;
	    else if (hash == -6036243428324336678L)
		opnum = 2;
	    else if (hash == 3696573579591278534L)
		opnum = 3;
	    else if (hash == -6379829477555263880L)
		opnum = 4;
	    else if (hash == -7347091652452791034L)
		opnum = 5;
	    else if (hash == 4120080491245896936L)
		opnum = 6;
	    else
		throw new UnmarshalException("invalid method hash");
	} else {
	    // For a non-negative opnum the index itself is used as given; a value above 6 passes this
	    // check and is rejected by the default case.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

	// A ClassCastException results here if obj is not a DTBDClientImpl.
	DTBDClientImpl server = (DTBDClientImpl) obj;
	switch (opnum) {
	case 0:
	{
	    // No arguments to read, so the input stream is released before the server method runs.
	    call.releaseInputStream();
	    server.closeConnection();
	    try {
		// Opening the result stream with true reports a normal return even though no value
		// follows.
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling "+
					   "return", e);
	    }
	    break;
	}
	case 1:
	{
	    java.io.ObjectInput istream;
	    java.lang.String $param_String_1;
	    java.util.Hashtable $param_Hashtable_2;
	    java.util.Hashtable $result;
	    
	    try {
		istream = call.getInputStream();
		// Arguments are read in the order of the signature, which must match the order the client
		// wrote them.
		$param_String_1 = (java.lang.String) istream.readObject();
		$param_Hashtable_2 = (java.util.Hashtable) istream.readObject();
		
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling "+
					     "arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling "+
					     "arguments", e);
	    } finally {
		// Running in finally releases the input stream on every path, including when reading an
		// argument fails.
		call.releaseInputStream();
	    }
	    
	    $result = server.doBrowserCommand($param_String_1,
					      $param_Hashtable_2);
	    java.io.ObjectOutput result;
	    
            try {
		result = call.getResultStream(true);
		result.writeObject($result);
		
            } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling "+
					   "return", e);
    	    }
    	    break;
	}
	case 2:
	{
	    java.io.ObjectInput istream;
	    java.lang.String $param_String_1;
	    com.ibm.wvr.vxml2.DTBDBrowserObject $result;
	    
	    try {
		istream = call.getInputStream();
		$param_String_1 = (java.lang.String) istream.readObject();
		
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling "+
					     "arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling "+
					     "arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    
	    // A null result from the server is written as a null object like any other value.
	    $result = server.getBrowser($param_String_1);
	    java.io.ObjectOutput result;
	    
            try {
		result = call.getResultStream(true);
		result.writeObject($result);
		
            } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling "+
					   "return", e);
    	    }
    	    break;
	}
	case 3:
	{
	    java.io.ObjectOutput result;
	    com.ibm.wvr.vxml2.DTBDBrowserObject $result[];

	    call.releaseInputStream();
	    // The whole array is written as one object, so the client receives it in a single read.
	    $result = server.getBrowsers();
	    try {
		result = call.getResultStream(true);
		result.writeObject($result);

	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling "+
					   "return", e);
	    }
	    break;
	}
	case 4:
	{
	    java.io.ObjectInput istream;
	    java.lang.String $param_String_1;
	    java.lang.String $result;
	    
	    try {
		istream = call.getInputStream();
		$param_String_1 = (java.lang.String) istream.readObject();
		
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling "+
					     "arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling "+
					     "arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    
	    $result = server.getData($param_String_1);
	    java.io.ObjectOutput result;
	    
            try {
		result = call.getResultStream(true);
		result.writeObject($result);
		
            } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling "+
					   "return", e);
    	    }
    	    break;
	}
	case 5:
	{
	    java.io.ObjectInput istream;
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    java.lang.String $param_String_3;
	    java.lang.String $param_String_4;
	    java.lang.String $param_String_5;
	    boolean $param_boolean_6;
	    java.lang.String $param_String_7;
	    java.lang.String $param_String_8;
	    java.lang.String $result;
	    
	    try {
		istream = call.getInputStream();
		$param_String_1 = (java.lang.String) istream.readObject();
		$param_String_2 = (java.lang.String) istream.readObject();
		$param_String_3 = (java.lang.String) istream.readObject();
		$param_String_4 = (java.lang.String) istream.readObject();
		$param_String_5 = (java.lang.String) istream.readObject();
		// The boolean is read as a primitive, not an object, and must stay sixth, between the
		// fifth and seventh strings, or every later read is misaligned.
		$param_boolean_6 = istream.readBoolean();
		$param_String_7 = (java.lang.String) istream.readObject();
		$param_String_8 = (java.lang.String) istream.readObject();
		
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling "+
					     "arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling "+
					     "arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    
	    $result = server.startBrowser($param_String_1, $param_String_2,
					  $param_String_3, $param_String_4,
					  $param_String_5, $param_boolean_6,
					  $param_String_7, $param_String_8);
	    java.io.ObjectOutput result;
	    
            try {
		result = call.getResultStream(true);
		result.writeObject($result);
		
            } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling "+
					   "return", e);
    	    }
    	    break;
	}
	case 6:
	{
	    java.io.ObjectInput istream;
	    java.lang.String $param_String_1;
	    
	    try {
		istream = call.getInputStream();
		$param_String_1 = (java.lang.String) istream.readObject();
		
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling "+
					     "arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling "+
					     "arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    
	    // The call returns nothing, so after the server method completes only an empty normal
	    // result is sent.
	    server.waitForReady($param_String_1);
            try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling "+
					   "return", e);
    	    }
    	    break;
	}
	default:
	    // Reached when a non-negative opnum passed the interface hash check but names no
	    // operation.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
