/*
 * Server-side RMI skeleton that receives the single remote operation exit(int), reads its int
 * argument and runs it on an ExitImpl. dispatch first settles which operation is meant, then
 * unmarshals the argument, invokes the server and opens the result stream.
 */
package com.ibm.telephony.directtalk;

public final class ExitImpl_Skel implements java.rmi.server.Skeleton
{
  /* Operations array */
  private static final java.rmi.server.Operation[] operations = {
  	new java.rmi.server.Operation("void exit(int)")
  };

  /* Skeleton interface hash */
  private static final long interfaceHash = -2254076499064607179L;

  public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash) throws Exception
  {
  	// A negative opnum means the caller names the method by its own hash rather than by index, and
  	// an unknown hash is rejected.
  	if (opnum < 0) {
  		if (hash == -2480668159334031462L) {
  			opnum = 0;
  		} else {
  			throw new java.rmi.UnmarshalException("invalid method hash");
  		}
  	} else {
  		if (hash != interfaceHash)
  			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
  	}

  	ExitImpl server = (ExitImpl) obj;

  	switch (opnum) {
  		case 0:	// void exit(int)
  		{
  			// Get parameters for methods
  			int type0;

  			try {
  				java.io.ObjectInput in = call.getInputStream();
  				type0 = in.readInt();
  			} catch (java.io.IOException e) {
  				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
  			} finally {
  				// Releasing in finally frees the input stream even when reading the int fails.
  				call.releaseInputStream();
  			}

  			// Run the remote method
  			server.exit(type0);

  			// Get output stream
  			try {
  				// Opening the result stream with true reports a normal return, and nothing is
  				// written because exit is void.
  				java.io.ObjectOutput out = call.getResultStream(true);
  			} catch (java.io.IOException e) {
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
  	return operations.clone();
  }
}
