package com.ibm.telephony.directtalk;

import java.rmi.Remote;

/**
 * This class contains code to dispatch remote method calls to the actual AMVXML2Impl implementation.
 */
public final class AMVXML2Impl_Skel implements java.rmi.server.Skeleton
{

	//------------------------------------------------------------------------

	private static final java.rmi.server.Operation[] operations =
	{
		// The operations array lists the (non-static) methods in AMVXML2Impl,
		// in alphabetical order
		new java.rmi.server.Operation("java.lang.String getSessionID()")
	};
	/**
	 * Compared only when opnum is non-negative; a mismatch raises SkeletonMismatchException before
	 * anything is read.
	 */
	private static final long interfaceHash = 8273469179216048769L;

	//------------------------------------------------------------------------

	/**
	 * This is the method called in the skeleton by the proxy to dispatch
	 * the method invocation to the actual AMVXML2Impl object.
	 *
	 */
	public void dispatch(Remote obj, java.rmi.server.RemoteCall rc, int opnum, long hash)
		throws Exception
	{
		// A negative opnum means the method is identified by its method hash;
		// otherwise the interface hash has to match
		if (opnum < 0)
		{
			// The single method hash maps to index 0, the only entry in operations; any other hash
			// is rejected.
			if (hash == -3113155110314301999L ) { opnum = 0; }
			else throw new java.rmi.UnmarshalException("invalid method hash");
		} else {
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}

		// Cast to the implementation object
		AMVXML2Impl implObj = ((AMVXML2Impl) obj);
		switch(opnum)
		{
			// The case for each operation unmarshalls any arguments and then
			// invokes the corresponding implementation method
			case 0: // getSessionID
			{
				// unmarshalling the arguments, there are none
				rc.releaseInputStream();
				// Call implementation
				java.lang.String result = implObj.getSessionID();
				// Marshal return
				try
				{
					java.io.ObjectOutput outStream = rc.getResultStream(true);
					// The String is sent with writeObject, so a null session ID reaches the caller
					// as null.
					outStream.writeObject(result);
				}
				catch (java.io.IOException err)
				{
					throw new java.rmi.MarshalException("error marshalling return", err);
				}
				break;
			}

			// Any opnum other than 0 lands here.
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
