/*
 * Server-side RMI skeleton that dispatches getInterface(String) and
 * stopApplications(HostConfigurationView) to an HMV12Impl. dispatch turns a per-method hash into
 * an operation index, or checks the interface hash when an index is given. Each case then reads
 * one argument from the input stream, releases that stream, calls the server and opens the result
 * stream. Indexes 0 and 1 follow the order of the operations array, which the client stub shares.
 */
package com.ibm.telephony.directtalk;

public final class HMV12Impl_Skel implements java.rmi.server.Skeleton
{
  /* Operations array */
  private static final java.rmi.server.Operation[] operations = {
  	new java.rmi.server.Operation("java.rmi.Remote getInterface(java.lang.String)"),
  	new java.rmi.server.Operation("void stopApplications(com.ibm.telephony.directtalk.HostConfigurationView)")
  };

  /* Skeleton interface hash */
  private static final long interfaceHash = 5345266957203107213L;

  public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash) throws Exception
  {
  	// With a negative opnum, each recognised method hash selects its case (0 for getInterface, 1
  	// for stopApplications), and any other hash is rejected before obj is cast.
  	if (opnum < 0) {
  		if (hash == 8745548086070901946L) {
  			opnum = 0;
  		} else if (hash == 3751675918914375062L) {
  			opnum = 1;
  		} else {
  			throw new java.rmi.UnmarshalException("invalid method hash");
  		}
  	} else {
  		if (hash != interfaceHash)
  			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
  	}

  	HMV12Impl server = (HMV12Impl) obj;

  	switch (opnum) {
  		case 0:	// java.rmi.Remote getInterface(java.lang.String)
  		{
  			// Get parameters for methods
  			java.lang.String type0;

  			try {
  				java.io.ObjectInput in = call.getInputStream();
  				// readObject can fail with IOException or ClassNotFoundException, and both are
  				// reported to the caller as an UnmarshalException.
  				type0 = (java.lang.String) in.readObject();
  			} catch (java.io.IOException e) {
  				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
  			} catch (java.lang.ClassNotFoundException e) {
  				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
  			} finally {
  				call.releaseInputStream();
  			}

  			// Run the remote method
  			java.rmi.Remote result = server.getInterface(type0);

  			// Get output stream
  			try {
  				java.io.ObjectOutput out = call.getResultStream(true);
  				// The Remote returned by getInterface is written as the call's only result.
  				out.writeObject(result);
  			} catch (java.io.IOException e) {
  				throw new java.rmi.MarshalException("error marshalling return", e);
  			}

  		}

  		break;

  		case 1:	// void stopApplications(com.ibm.telephony.directtalk.HostConfigurationView)
  		{
  			// Get parameters for methods
  			com.ibm.telephony.directtalk.HostConfigurationView type0;

  			try {
  				java.io.ObjectInput in = call.getInputStream();
  				type0 = (com.ibm.telephony.directtalk.HostConfigurationView) in.readObject();
  			} catch (java.io.IOException e) {
  				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
  			} catch (java.lang.ClassNotFoundException e) {
  				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
  			} finally {
  				call.releaseInputStream();
  			}

  			// Run the remote method
  			server.stopApplications(type0);

  			// Get output stream
  			try {
  				// stopApplications is void, so the result stream is only opened to report a normal
  				// return.
  				java.io.ObjectOutput out = call.getResultStream(true);
  			} catch (java.io.IOException e) {
  				throw new java.rmi.MarshalException("error marshalling return", e);
  			}

  		}

  		break;

  		default:
  			// Any index other than 0 or 1 reaches this branch.
  			throw new java.rmi.UnmarshalException("invalid method number");
  	}
  }

  /**
   * A copy is returned so that callers cannot change the shared static array.
   */
  public java.rmi.server.Operation[] getOperations()
  {
  	return operations.clone();
  }
}
