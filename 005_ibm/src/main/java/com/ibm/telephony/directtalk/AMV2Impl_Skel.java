package com.ibm.telephony.directtalk;

import java.rmi.Remote;

/**
 * This class contains code to dispatch remote method calls to the actual AMV2Impl implementation.
 */
public final class AMV2Impl_Skel implements java.rmi.server.Skeleton
{
	
	//------------------------------------------------------------------------

	private static final java.rmi.server.Operation[] operations =
	{
		// The operations array lists the (non-static) methods in AMV2Impl,
		// in alphabetical order
		new java.rmi.server.Operation("boolean isMonitoring()"),
		new java.rmi.server.Operation("java.lang.String querySysMon(boolean)"),
		new java.rmi.server.Operation("boolean startDebugObject(java.lang.String, java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("void startSysMon()"),
		new java.rmi.server.Operation("void stopSysMon()")
	};
	/**
	 * Compared only when opnum is non-negative; any other value is rejected with
	 * SkeletonMismatchException before any argument is read.
	 */
	private static final long interfaceHash = -4927558996656038884L;

	//------------------------------------------------------------------------

	/**
	 * This is the method called in the skeleton by the proxy to dispatch
	 * the method invocation to the actual AMV2Impl object.
	 *
	 */
	public void dispatch(Remote obj, java.rmi.server.RemoteCall rc, int opnum, long hash)
		throws Exception
	{
		// A negative opnum means the method is identified by its method hash;
		// otherwise the interface hash has to match
		if (opnum < 0)
		{
			// Each method hash maps to the index of its entry in the operations array, so these
			// branches, the array order and the case numbers below must stay in step.
			if (hash == -176802788201339937L ) { opnum = 0; }
			else if (hash == 2299906700624873191L ) { opnum = 1; }
			else if (hash == -3320865704306445957L ) { opnum = 2; }
			else if (hash == 8493731502277145080L ) { opnum = 3; }
			else if (hash == 1029696840905774685L ) { opnum = 4; }
			else throw new java.rmi.UnmarshalException("invalid method hash");
		} else {
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}
		// Declared outside the switch so both cases that read arguments share it; it is never
		// closed here, because the stream is handed back with releaseInputStream.
		java.io.ObjectInput inStream = null;

		// Cast to the implementation object
		AMV2Impl implObj = ((AMV2Impl) obj);
		// Case numbers are positions in the operations array; an opnum past the last entry reaches
		// the default and is rejected.
		switch(opnum)
		{
			// The case for each operation unmarshalls any arguments and then
			// invokes the corresponding implementation method
			case 0: // isMonitoring
			{
				// unmarshalling the arguments, there are none
				rc.releaseInputStream();
				// Call implementation
				boolean result = implObj.isMonitoring();
				// Marshal return
				try
				{
					// getResultStream(true) marks the call as a normal return; an IOException
					// while writing the value is wrapped as MarshalException.
					java.io.ObjectOutput outStream = rc.getResultStream(true);
					outStream.writeBoolean(result);
				}
				catch (java.io.IOException err)
				{
					throw new java.rmi.MarshalException("error marshalling return", err);
				}
				break;
			}

			case 1: // querySysMon
			{
				// unmarshalling the arguments
				boolean fullStatus = false;
				// The input stream is released in finally, so it goes back even when reading
				// fails, and always before the implementation runs.
				try
				{
					inStream = rc.getInputStream();
					fullStatus = inStream.readBoolean();
				}
				catch (java.io.IOException err)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", err);
				}
				finally
				{
					rc.releaseInputStream();
				}
				// Call implementation
				java.lang.String result = implObj.querySysMon(fullStatus);
				// Marshal return
				try
				{
					java.io.ObjectOutput outStream = rc.getResultStream(true);
					outStream.writeObject(result);
				}
				catch (java.io.IOException err)
				{
					throw new java.rmi.MarshalException("error marshalling return", err);
				}
				break;
			}

			case 2: // startDebugObject
			{
				// unmarshalling the arguments
				java.lang.String applicationName = null;
				java.lang.String groupName = null;
				java.lang.String objectName = null;
				try
				{
					inStream = rc.getInputStream();
					// The three strings are read in parameter order, and a null sent by the caller
					// passes through the cast to startDebugObject unchanged.
					applicationName = (java.lang.String) inStream.readObject();
					groupName = (java.lang.String) inStream.readObject();
					objectName = (java.lang.String) inStream.readObject();
				}
				catch (java.io.IOException err)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", err);
				}
				catch (java.lang.ClassNotFoundException err)
				{
					// A class that cannot be resolved while reading an argument is also reported
					// as an unmarshalling error.
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", err);
				}
				finally
				{
					rc.releaseInputStream();
				}
				// Call implementation
				boolean result = implObj.startDebugObject(applicationName, groupName, objectName);
				// Marshal return
				try
				{
					java.io.ObjectOutput outStream = rc.getResultStream(true);
					outStream.writeBoolean(result);
				}
				catch (java.io.IOException err)
				{
					throw new java.rmi.MarshalException("error marshalling return", err);
				}
				break;
			}

			case 3: // startSysMon
			{
				// unmarshalling the arguments, there are none
				rc.releaseInputStream();
				// Call implementation
				implObj.startSysMon();
				// Marshal return
				try
				{
					// A void method still opens the result stream with true, so the caller sees a
					// normal return with no value.
					rc.getResultStream(true);
				}
				catch (java.io.IOException err)
				{
					throw new java.rmi.MarshalException("error marshalling return", err);
				}
				break;
			}

			case 4: // stopSysMon
			{
				// unmarshalling the arguments, there are none
				rc.releaseInputStream();
				// Call implementation
				implObj.stopSysMon();
				// Marshal return
				try
				{
					rc.getResultStream(true);
				}
				catch (java.io.IOException err)
				{
					throw new java.rmi.MarshalException("error marshalling return", err);
				}
				break;
			}

			default:
				throw new java.rmi.UnmarshalException("invalid method number");
		}
	}

	//------------------------------------------------------------------------
	/**
	 * Returns the information about the methods which can be remotely
	 * called on the server.
	 */
	public java.rmi.server.Operation[] getOperations()
	{
		// Return a clone of the operations array
		return operations.clone();
	}
}
