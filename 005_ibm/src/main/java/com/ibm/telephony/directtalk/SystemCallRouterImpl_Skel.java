/*
 * Receives remote invocations for a call router object and turns each one into a local method
 * call. dispatch works out which operation is wanted and reads that operation's arguments from the
 * call's input stream in a fixed order. It then releases the input stream, invokes the matching
 * method on the target cast to SystemCallRouterImpl, and writes any return value to the result
 * stream. Operation numbers 0 to 12 index the operations table in the same order the switch
 * handles them, so the table, the hash mapping and the switch must change together. getOperations
 * hands out a copy of that table.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.directtalk.ApplicationProperties;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

public final class SystemCallRouterImpl_Skel implements Skeleton {
	/**
	 * Signatures of the thirteen remote operations. An entry's position is the operation number
	 * the switch in dispatch uses for it; for example, index 2 is the three-argument bind.
	 */
	private static final Operation[] operations = new Operation[] {
		new Operation("boolean activateSessions()"),
		new Operation("com.ibm.telephony.directtalk.CallContext bind(com.ibm.telephony.directtalk.CallToken, int)"),
		new Operation("com.ibm.telephony.directtalk.CallContext bind(com.ibm.telephony.directtalk.CallToken, com.ibm.telephony.beans.directtalk.ApplicationProperties, int)"),
		new Operation("void cancelWait(com.ibm.telephony.directtalk.CallToken)"),
		new Operation("com.ibm.telephony.directtalk.CallToken getCallToken(java.lang.String, java.lang.String, java.lang.String, com.ibm.telephony.directtalk.ApplicationManager)"),
		new Operation("java.rmi.Remote getInterface(java.lang.String)"),
		new Operation("void handOffCall(java.lang.String, boolean, com.ibm.telephony.directtalk.CallContext, com.ibm.telephony.directtalk.CallToken)"),
		new Operation("void initialise(com.ibm.telephony.directtalk.SCRConfigurationView, com.ibm.telephony.directtalk.ApplicationManager)"),
		new Operation("com.ibm.telephony.directtalk.CallContext makeCall(com.ibm.telephony.directtalk.CallToken, java.lang.String, int)"),
		new Operation("com.ibm.telephony.directtalk.CallContext makeCall(com.ibm.telephony.directtalk.CallToken, java.lang.String, com.ibm.telephony.beans.directtalk.ApplicationProperties, int)"),
		new Operation("java.util.Vector queryApplications()"),
		new Operation("void returnCall(com.ibm.telephony.directtalk.CallContext, com.ibm.telephony.directtalk.CallToken)"),
		new Operation("void shutDown()")
	};
	
	/**
	 * Compared with the caller's hash whenever a non-negative operation number is given. A
	 * different value makes dispatch refuse the call before anything is read.
	 */
	private static final long interfaceHash = -1844138036151510519L;
	
	/**
	 * Runs one incoming call to completion. A negative opnum means the method is identified by
	 * hash alone; a non-negative opnum is used directly, and hash must then equal interfaceHash.
	 * Exceptions thrown by the server method are not caught here and leave dispatch unchanged.
	 * Only stream failures are wrapped, as UnmarshalException for arguments or MarshalException
	 * for the return value.
	 */
	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
		throws Exception
	{
		// Maps the hash onto an operation number. For example, opnum -1 with hash
		// 1024808635538392950L becomes opnum 0 and runs activateSessions. An unknown hash is
		// rejected before the target object is touched.
		if (opnum < 0) {
			if (hash == 1024808635538392950L) {
				opnum = 0;
			} else if (hash == -3035865726353312319L) {
				opnum = 1;
			} else if (hash == 3330184509077833048L) {
				opnum = 2;
			} else if (hash == -4390755434915220371L) {
				opnum = 3;
			} else if (hash == -8337237823499581207L) {
				opnum = 4;
			} else if (hash == 8745548086070901946L) {
				opnum = 5;
			} else if (hash == 2719065946176561344L) {
				opnum = 6;
			} else if (hash == -4090168996384949094L) {
				opnum = 7;
			} else if (hash == 4093399403236418007L) {
				opnum = 8;
			} else if (hash == -471204005396252265L) {
				opnum = 9;
			} else if (hash == 3038051295922037579L) {
				opnum = 10;
			} else if (hash == 7612714431332821322L) {
				opnum = 11;
			} else if (hash == 8641904352811051448L) {
				opnum = 12;
			} else {
				throw new UnmarshalException("invalid method hash");
			}
		} else {
			// With an explicit number the hash is only a consistency check. The number itself is
			// not range-checked here, so a value such as 13 reaches the default branch.
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch");
		}
		
		// The cast throws ClassCastException if obj is not a SystemCallRouterImpl, before any
		// stream is read.
		SystemCallRouterImpl server = (SystemCallRouterImpl) obj;
		switch (opnum) {
		case 0:
		{
			// There are no arguments to read, so the input stream is released at once, before the
			// method runs.
			call.releaseInputStream();
			boolean $result = server.activateSessions();
			try {
				// Passing true marks a normal return; the boolean result is then written as a
				// primitive.
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean($result);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		case 1:
		{
			CallToken $param_CallToken_1;
			int $param_int_2;
			try {
				// Arguments must be read in exactly the order and form the caller wrote them: the
				// token as an object, then a raw int. Reading the int with readObject would
				// misalign the stream.
				ObjectInput in = call.getInputStream();
				$param_CallToken_1 =
					(CallToken) in.readObject();
				$param_int_2 = in.readInt();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				// Released in finally so the input side is freed whether reading succeeded or
				// failed, and always before the server method runs.
				call.releaseInputStream();
			}
			// Called outside the try blocks, so an exception from bind is not turned into a
			// marshalling error.
			CallContext $result = server.bind($param_CallToken_1, $param_int_2);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		// An overload of bind with an ApplicationProperties object between the token and the int.
		// Only its operation number or hash tells it apart from case 1.
		case 2:
		{
			CallToken $param_CallToken_1;
			ApplicationProperties $param_ApplicationProperties_2;
			int $param_int_3;
			try {
				ObjectInput in = call.getInputStream();
				$param_CallToken_1 =
					(CallToken) in.readObject();
				$param_ApplicationProperties_2 =
					(ApplicationProperties) in.readObject();
				$param_int_3 = in.readInt();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			CallContext $result = server.bind($param_CallToken_1, $param_ApplicationProperties_2, $param_int_3);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		case 3:
		{
			CallToken $param_CallToken_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_CallToken_1 =
					(CallToken) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			server.cancelWait($param_CallToken_1);
			try {
				// cancelWait returns nothing, but the result stream is still opened with true so
				// the caller gets a normal-return marker. Nothing is written to the stream.
				ObjectOutput out = call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		case 4:
		{
			String $param_String_1;
			String $param_String_2;
			String $param_String_3;
			ApplicationManager $param_ApplicationManager_4;
			try {
				// Four objects are read in order: three strings, then the ApplicationManager. A
				// null written by the caller comes back as null and is passed on as is.
				ObjectInput in = call.getInputStream();
				$param_String_1 =
					(String) in.readObject();
				$param_String_2 =
					(String) in.readObject();
				$param_String_3 =
					(String) in.readObject();
				$param_ApplicationManager_4 =
					(ApplicationManager) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			CallToken $result = server.getCallToken($param_String_1, $param_String_2, $param_String_3, $param_ApplicationManager_4);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		case 5:
		{
			String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 =
					(String) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			Remote $result = server.getInterface($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
				// Whatever getInterface returns is written as one object, including null.
				out.writeObject($result);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		case 6:
		{
			String $param_String_1;
			boolean $param_boolean_2;
			CallContext $param_CallContext_3;
			CallToken $param_CallToken_4;
			try {
				// The boolean sits between objects and is read with readBoolean, so the caller
				// must have written it as a primitive in second place.
				ObjectInput in = call.getInputStream();
				$param_String_1 =
					(String) in.readObject();
				$param_boolean_2 = in.readBoolean();
				$param_CallContext_3 =
					(CallContext) in.readObject();
				$param_CallToken_4 =
					(CallToken) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			server.handOffCall($param_String_1, $param_boolean_2, $param_CallContext_3, $param_CallToken_4);
			try {
				ObjectOutput out = call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		case 7:
		{
			SCRConfigurationView $param_SCRConfigurationView_1;
			ApplicationManager $param_ApplicationManager_2;
			try {
				ObjectInput in = call.getInputStream();
				$param_SCRConfigurationView_1 =
					(SCRConfigurationView) in.readObject();
				$param_ApplicationManager_2 =
					(ApplicationManager) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			server.initialise($param_SCRConfigurationView_1, $param_ApplicationManager_2);
			try {
				ObjectOutput out = call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		case 8:
		{
			CallToken $param_CallToken_1;
			String $param_String_2;
			int $param_int_3;
			try {
				ObjectInput in = call.getInputStream();
				$param_CallToken_1 =
					(CallToken) in.readObject();
				$param_String_2 =
					(String) in.readObject();
				$param_int_3 = in.readInt();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			CallContext $result = server.makeCall($param_CallToken_1, $param_String_2, $param_int_3);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		// Four-argument makeCall: it mirrors case 8, with the properties object read between the
		// string and the raw int.
		case 9:
		{
			CallToken $param_CallToken_1;
			String $param_String_2;
			ApplicationProperties $param_ApplicationProperties_3;
			int $param_int_4;
			try {
				ObjectInput in = call.getInputStream();
				$param_CallToken_1 =
					(CallToken) in.readObject();
				$param_String_2 =
					(String) in.readObject();
				$param_ApplicationProperties_3 =
					(ApplicationProperties) in.readObject();
				$param_int_4 = in.readInt();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			CallContext $result = server.makeCall($param_CallToken_1, $param_String_2, $param_ApplicationProperties_3, $param_int_4);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		case 10:
		{
			// queryApplications takes no arguments; its Vector is written as a single object.
			call.releaseInputStream();
			Vector $result = server.queryApplications();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		case 11:
		{
			CallContext $param_CallContext_1;
			CallToken $param_CallToken_2;
			try {
				ObjectInput in = call.getInputStream();
				$param_CallContext_1 =
					(CallContext) in.readObject();
				$param_CallToken_2 =
					(CallToken) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			server.returnCall($param_CallContext_1, $param_CallToken_2);
			try {
				ObjectOutput out = call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		case 12:
		{
			// shutDown takes no arguments; a normal-return marker is still sent if it completes
			// without throwing.
			call.releaseInputStream();
			server.shutDown();
			try {
				ObjectOutput out = call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
		}
			break;
			
		// Reached only by a non-negative opnum outside 0 to 12 that passed the interface hash
		// check, because the hash lookup yields a number in range or throws.
		default:
			throw new UnmarshalException("invalid method number");
		  }
	}
	
	/**
	 * Returns a fresh copy of the array so callers cannot reorder or replace the entries that give
	 * operations their numbers. The Operation objects themselves are shared.
	 */
	public Operation[] getOperations() {
		return operations.clone();
	}
}
