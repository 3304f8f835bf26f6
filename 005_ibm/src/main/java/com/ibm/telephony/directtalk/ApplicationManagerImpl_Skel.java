/*
 * Receives remote calls for an application manager and runs each one on a local
 * ApplicationManagerImpl. The RMI runtime calls dispatch with the call, an operation index and a
 * hash. Dispatch first settles which operation is meant, then reads that operation's arguments
 * from the call's input stream and releases the stream. It then invokes the matching server method
 * and writes the result to a normal-return result stream. The operations table lists the same
 * operations in the same order as the switch cases, so index 0 is activateSessions and index 14 is
 * terminateManager.
 */
package com.ibm.telephony.directtalk;

/**
    RMI skeleton dispatching remote calls to ApplicationManagerImpl.
*/

public final class ApplicationManagerImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Signature descriptors indexed by operation number, so position n describes the method run by
     * switch case n; reordering entries without reordering the cases would pair wrong descriptions
     * with dispatched methods.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("boolean activateSessions()"),
	new java.rmi.server.Operation("com.ibm.telephony.directtalk.SMStatus addVoiceSegmentMap(com.ibm.telephony.beans.media.VoiceSegment, com.ibm.telephony.directtalk.DTIVoiceDataMapEntry, com.ibm.telephony.directtalk.DTAVoiceDataMapEntry, boolean, com.ibm.telephony.directtalk.PlexManager)"),
	new java.rmi.server.Operation("boolean checkStatus()"),
	new java.rmi.server.Operation("com.ibm.telephony.directtalk.SMStatus copyVoiceSegment(com.ibm.telephony.beans.media.VoiceSegment, com.ibm.telephony.beans.media.VoiceSegment, boolean, com.ibm.telephony.directtalk.PlexManager)"),
	new java.rmi.server.Operation("com.ibm.telephony.directtalk.SMStatus deleteVoiceSegment(com.ibm.telephony.beans.media.VoiceSegment)"),
	new java.rmi.server.Operation("com.ibm.telephony.directtalk.AudioData exportVoice(com.ibm.telephony.directtalk.VoiceImportExportEntry, com.ibm.telephony.directtalk.PlexManager)"),
	new java.rmi.server.Operation("java.rmi.Remote getInterface(java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.telephony.directtalk.VoiceMapping getVoiceMappings(com.ibm.telephony.directtalk.PlexManager)[]"),
	new java.rmi.server.Operation("com.ibm.telephony.directtalk.SMStatus importVoice(com.ibm.telephony.directtalk.VoiceImportExportEntry, com.ibm.telephony.directtalk.PlexManager)"),
	new java.rmi.server.Operation("java.util.Vector queryApplications()"),
	new java.rmi.server.Operation("void shutDown()"),
	new java.rmi.server.Operation("boolean startApplication(java.lang.String, int, com.ibm.telephony.directtalk.PlexManager)"),
	new java.rmi.server.Operation("void startGroups(com.ibm.telephony.directtalk.PlexManager)"),
	new java.rmi.server.Operation("com.ibm.telephony.directtalk.SMStatus startSCR(com.ibm.telephony.directtalk.PlexManager)"),
	new java.rmi.server.Operation("void terminateManager()")
    };
    
    /**
     * Hash of the whole remote interface, checked only when a caller sends a non-negative
     * operation index; a caller built against a different method set sends a different value and
     * is refused.
     */
    private static final long interfaceHash = -2769913114215723660L;
    
    /**
     * Hands out a copy of the array so callers cannot reorder or replace entries in the shared
     * static table; the Operation objects themselves are shared with the table.
     */
    public java.rmi.server.Operation[] getOperations() {
	return operations.clone();
    }
    
    /**
     * Runs one remote call end to end: resolve the operation, unmarshal its arguments, invoke the
     * server, then marshal the result. An exception thrown by the server method leaves dispatch
     * before any result stream is opened.
     */
    public void dispatch(java.rmi.Remote obj,
			 java.rmi.server.RemoteCall theCall,
			 int opnum,
			 long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller named the method by its per-method hash instead of by
	// index; each known hash is mapped onto the index used by the switch below. For example, opnum
	// -1 with the fifth hash becomes 4 and runs deleteVoiceSegment.
	if (opnum < 0) {
	    if (hash == 1024808635538392950L) {
		opnum = 0;
	    }
	    else if (hash == -1005709422236357179L) {
		opnum = 1;
	    }
	    else if (hash == 2088312801475448866L) {
		opnum = 2;
	    }
	    else if (hash == -3310146724737012741L) {
		opnum = 3;
	    }
	    else if (hash == -5916296612612236039L) {
		opnum = 4;
	    }
	    else if (hash == -8717762103498219659L) {
		opnum = 5;
	    }
	    else if (hash == 8745548086070901946L) {
		opnum = 6;
	    }
	    else if (hash == -8939769224415450513L) {
		opnum = 7;
	    }
	    else if (hash == -1135117612511702535L) {
		opnum = 8;
	    }
	    else if (hash == 3038051295922037579L) {
		opnum = 9;
	    }
	    else if (hash == 8641904352811051448L) {
		opnum = 10;
	    }
	    else if (hash == -5828420196130992657L) {
		opnum = 11;
	    }
	    else if (hash == 1032328108962296849L) {
		opnum = 12;
	    }
	    else if (hash == 6598924242428288835L) {
		opnum = 13;
	    }
	    else if (hash == 4483918303536787117L) {
		opnum = 14;
	    }
	    else {
		// A hash matching none of the fifteen methods is rejected before the server object is
		// touched, so nothing runs for an unknown method.
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	}
	else {
	    // With an explicit index, the only check is that the caller's interface hash equals this
	    // skeleton's; the index itself is checked later by the switch's default branch. For
	    // example, opnum 11 with a matching interface hash runs startApplication.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	// Throws ClassCastException if the runtime passes any other remote object, since every case
	// calls ApplicationManagerImpl methods.
	ApplicationManagerImpl server = (ApplicationManagerImpl) obj;
	switch (opnum) {
	case 0:
	    {
		// Methods without parameters release the input stream at once, because nothing needs to be
		// read before the server method runs.
		theCall.releaseInputStream();
		boolean ret = server.activateSessions();
		try {
		    // Passing true opens a normal-return stream; the boolean is then written as a
		    // primitive, and the caller must read it with readBoolean.
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 1:
	    {
		// Parameters are declared outside the try so they stay in scope for the server call after
		// the stream is released.
		com.ibm.telephony.beans.media.VoiceSegment $param_VoiceSegment_1;
		com.ibm.telephony.directtalk.DTIVoiceDataMapEntry $param_DTIVoiceDataMapEntry_2;
		com.ibm.telephony.directtalk.DTAVoiceDataMapEntry $param_DTAVoiceDataMapEntry_3;
		boolean $param_boolean_4;
		com.ibm.telephony.directtalk.PlexManager $param_PlexManager_5;
		// Arguments must be read in exactly the order and with the same primitive or object calls
		// the caller used to write them. Here the order is three objects, one boolean and then one
		// more object; reading the boolean as an object would desynchronise every later read.
		try {
		    java.io.ObjectInput in =
			theCall.getInputStream();
		    $param_VoiceSegment_1 =
			(com.ibm.telephony.beans.media.VoiceSegment)in.readObject();
		    $param_DTIVoiceDataMapEntry_2 =
			(com.ibm.telephony.directtalk.DTIVoiceDataMapEntry)in.readObject();
		    $param_DTAVoiceDataMapEntry_3 =
			(com.ibm.telephony.directtalk.DTAVoiceDataMapEntry)in.readObject();
		    $param_boolean_4 =
			in.readBoolean();
		    $param_PlexManager_5 =
			(com.ibm.telephony.directtalk.PlexManager)in.readObject();
		} catch (java.io.IOException e) {
		    // Both stream failures and unknown classes surface as UnmarshalException. A value of
		    // the wrong type is not covered here: it escapes from the cast as ClassCastException.
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // The finally block releases the input stream whether reading succeeded or failed, so
		    // the connection is freed before the possibly long server call and on every error
		    // path.
		    theCall.releaseInputStream();
		}
		// The server call runs only after all five arguments are read, and any exception it throws
		// skips the result stream below entirely.
		com.ibm.telephony.directtalk.SMStatus ret = server.addVoiceSegmentMap($param_VoiceSegment_1, $param_DTIVoiceDataMapEntry_2, $param_DTAVoiceDataMapEntry_3, $param_boolean_4, $param_PlexManager_5);
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    // Object results go through writeObject, so a null SMStatus is sent as null and
		    // reaches the caller as null.
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 2:
	    {
		theCall.releaseInputStream();
		boolean ret = server.checkStatus();
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 3:
	    {
		// Both voice segments share a type, so the caller's write order alone decides which one is
		// passed first to copyVoiceSegment.
		com.ibm.telephony.beans.media.VoiceSegment $param_VoiceSegment_1;
		com.ibm.telephony.beans.media.VoiceSegment $param_VoiceSegment_2;
		boolean $param_boolean_3;
		com.ibm.telephony.directtalk.PlexManager $param_PlexManager_4;
		try {
		    java.io.ObjectInput in =
			theCall.getInputStream();
		    $param_VoiceSegment_1 =
			(com.ibm.telephony.beans.media.VoiceSegment)in.readObject();
		    $param_VoiceSegment_2 =
			(com.ibm.telephony.beans.media.VoiceSegment)in.readObject();
		    $param_boolean_3 =
			in.readBoolean();
		    $param_PlexManager_4 =
			(com.ibm.telephony.directtalk.PlexManager)in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.telephony.directtalk.SMStatus ret = server.copyVoiceSegment($param_VoiceSegment_1, $param_VoiceSegment_2, $param_boolean_3, $param_PlexManager_4);
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 4:
	    {
		com.ibm.telephony.beans.media.VoiceSegment $param_VoiceSegment_1;
		try {
		    java.io.ObjectInput in =
			theCall.getInputStream();
		    // A single object argument; a null written by the caller is read back as null and
		    // passed on to deleteVoiceSegment unchecked.
		    $param_VoiceSegment_1 =
			(com.ibm.telephony.beans.media.VoiceSegment)in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.telephony.directtalk.SMStatus ret = server.deleteVoiceSegment($param_VoiceSegment_1);
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 5:
	    {
		com.ibm.telephony.directtalk.VoiceImportExportEntry $param_VoiceImportExportEntry_1;
		com.ibm.telephony.directtalk.PlexManager $param_PlexManager_2;
		try {
		    java.io.ObjectInput in =
			theCall.getInputStream();
		    $param_VoiceImportExportEntry_1 =
			(com.ibm.telephony.directtalk.VoiceImportExportEntry)in.readObject();
		    $param_PlexManager_2 =
			(com.ibm.telephony.directtalk.PlexManager)in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.telephony.directtalk.AudioData ret = server.exportVoice($param_VoiceImportExportEntry_1, $param_PlexManager_2);
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    // The AudioData returned by exportVoice is serialised into the reply as is, so its
		    // whole object graph must be writable by object serialisation.
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 6:
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in =
			theCall.getInputStream();
		    // The interface name arrives as a serialised String object, not through writeUTF,
		    // matching how the caller marshals object parameters.
		    $param_String_1 =
			(java.lang.String)in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// The returned Remote is written with writeObject; the object stream decides how an
		// exported remote object is represented in the reply.
		java.rmi.Remote ret = server.getInterface($param_String_1);
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 7:
	    {
		com.ibm.telephony.directtalk.PlexManager $param_PlexManager_1;
		try {
		    java.io.ObjectInput in =
			theCall.getInputStream();
		    $param_PlexManager_1 =
			(com.ibm.telephony.directtalk.PlexManager)in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// The array result is written as a single object, so an empty array and a null array both
		// reach the caller as distinct values.
		com.ibm.telephony.directtalk.VoiceMapping[] ret = server.getVoiceMappings($param_PlexManager_1);
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 8:
	    {
		com.ibm.telephony.directtalk.VoiceImportExportEntry $param_VoiceImportExportEntry_1;
		com.ibm.telephony.directtalk.PlexManager $param_PlexManager_2;
		try {
		    java.io.ObjectInput in =
			theCall.getInputStream();
		    $param_VoiceImportExportEntry_1 =
			(com.ibm.telephony.directtalk.VoiceImportExportEntry)in.readObject();
		    $param_PlexManager_2 =
			(com.ibm.telephony.directtalk.PlexManager)in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.telephony.directtalk.SMStatus ret = server.importVoice($param_VoiceImportExportEntry_1, $param_PlexManager_2);
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 9:
	    {
		theCall.releaseInputStream();
		// The Vector from queryApplications is written as a single serialised object, so every
		// element it holds must itself be serialisable.
		java.util.Vector ret = server.queryApplications();
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 10:
	    {
		theCall.releaseInputStream();
		// Void methods still open a normal-return result stream after the call, which tells the
		// caller the method completed even though no value follows.
		server.shutDown();
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 11:
	    {
		java.lang.String $param_String_1;
		int $param_int_2;
		com.ibm.telephony.directtalk.PlexManager $param_PlexManager_3;
		try {
		    java.io.ObjectInput in =
			theCall.getInputStream();
		    $param_String_1 =
			(java.lang.String)in.readObject();
		    // The int is read with readInt between two object reads, matching the caller writing a
		    // String object, a primitive int and then a PlexManager object.
		    $param_int_2 =
			in.readInt();
		    $param_PlexManager_3 =
			(com.ibm.telephony.directtalk.PlexManager)in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// The boolean from startApplication is written as a primitive, in the same way as the
		// results of activateSessions and checkStatus.
		boolean ret = server.startApplication($param_String_1, $param_int_2, $param_PlexManager_3);
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    out.writeBoolean(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 12:
	    {
		com.ibm.telephony.directtalk.PlexManager $param_PlexManager_1;
		try {
		    java.io.ObjectInput in =
			theCall.getInputStream();
		    $param_PlexManager_1 =
			(com.ibm.telephony.directtalk.PlexManager)in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// If startGroups throws, the result stream is never opened and the exception travels out
		// of dispatch instead of a normal reply.
		server.startGroups($param_PlexManager_1);
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 13:
	    {
		com.ibm.telephony.directtalk.PlexManager $param_PlexManager_1;
		try {
		    java.io.ObjectInput in =
			theCall.getInputStream();
		    $param_PlexManager_1 =
			(com.ibm.telephony.directtalk.PlexManager)in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// startSCR takes the same single PlexManager argument as startGroups but, unlike it,
		// returns an SMStatus object that is sent back to the caller.
		com.ibm.telephony.directtalk.SMStatus ret = server.startSCR($param_PlexManager_1);
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		    out.writeObject(ret);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 14:
	    {
		theCall.releaseInputStream();
		// terminateManager runs before the reply is opened, so the caller sees normal completion
		// only after it has returned.
		server.terminateManager();
		try {
		    java.io.ObjectOutput out =
			theCall.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	default:
	    // Reached only through the explicit-index path with an index outside 0 to 14, because
	    // every index resolved from a hash falls inside that range.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
