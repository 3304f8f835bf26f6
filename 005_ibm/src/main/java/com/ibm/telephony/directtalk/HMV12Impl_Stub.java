/*
 * Client-side proxy that forwards getInterface and stopApplications to a remote HMV12 through the
 * RemoteRef it holds. A static initializer checks whether RemoteRef has invoke(Remote, Method,
 * Object[], long). If it has, each call passes the looked-up Method and its method hash. If not,
 * the call falls back to newCall, writing the argument, invoke(call) and reading the result, then
 * done(call). The operations order and hashes match those the server skeleton checks.
 */
package com.ibm.telephony.directtalk;

public final class HMV12Impl_Stub extends java.rmi.server.RemoteStub implements HMV12, RemoteInterfaces, java.rmi.Remote
{
  private static final java.rmi.server.Operation[] operations = {
  	new java.rmi.server.Operation("java.rmi.Remote getInterface(java.lang.String)"),
  	new java.rmi.server.Operation("void stopApplications(com.ibm.telephony.directtalk.HostConfigurationView)")
  };

  private static final long interfaceHash = 5345266957203107213L;
  private static final long serialVersionUID = 2;
 
  /**
   * It ends up true only when the invoke lookup and both interface method lookups succeed, because
   * any NoSuchMethodException resets it to false.
   */
  private static boolean useNewInvoke;
  private static java.lang.reflect.Method $method_getInterface_0;
  private static java.lang.reflect.Method $method_stopApplications_1;
  
  static {
  	try {
  		java.lang.Class remoteRefClass = java.rmi.server.RemoteRef.class;
  		java.lang.Class remoteClass = java.rmi.Remote.class;
  		java.lang.Class methodClass = java.lang.reflect.Method.class;
  		java.lang.Class objectArrayClass = java.lang.Object[].class;
  		java.lang.Class remoteInterfacesClass = com.ibm.telephony.directtalk.RemoteInterfaces.class;
  		java.lang.Class stringClass = java.lang.String.class;
  		java.lang.Class hmv12Class = com.ibm.telephony.directtalk.HMV12.class;
  		java.lang.Class hostConfigurationViewClass = com.ibm.telephony.directtalk.HostConfigurationView.class;
  		// The Method returned here is discarded, since the lookup only tests that the reflective
  		// invoke exists.
  		remoteRefClass.getMethod("invoke", new java.lang.Class[] {remoteClass, methodClass, objectArrayClass, long.class});
  		useNewInvoke = true;
  		// getInterface is looked up on RemoteInterfaces and stopApplications on HMV12, which match
  		// the interfaces this stub implements.
  		$method_getInterface_0 = remoteInterfacesClass.getMethod("getInterface", new java.lang.Class[] {stringClass});
  		$method_stopApplications_1 = hmv12Class.getMethod("stopApplications", new java.lang.Class[] {hostConfigurationViewClass});
  	} catch (java.lang.NoSuchMethodException e) {
  		useNewInvoke = false;
  	}
  }
  
  public HMV12Impl_Stub() {
  	super();
  }

  public HMV12Impl_Stub(java.rmi.server.RemoteRef ref) {
  	super(ref);
  }

  // java.rmi.Remote getInterface(java.lang.String)
  public java.rmi.Remote getInterface(java.lang.String $param_String_1)
   throws com.ibm.telephony.directtalk.NoSuchInterfaceException, java.rmi.RemoteException
  {
  	java.rmi.Remote result;

  	try {
  		if (useNewInvoke) {
  			Object $result = ref.invoke(this, $method_getInterface_0, new java.lang.Object[] {$param_String_1}, 8745548086070901946L);
  			result = (java.rmi.Remote) $result;
  		} else {
  			// Operation index 0 is the first operations entry and reaches case 0 of the skeleton's
  			// dispatch.
  			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);

  			try {
  				java.io.ObjectOutput out = call.getOutputStream();
  				out.writeObject($param_String_1);
  			} catch (java.io.IOException e) {
  				throw new java.rmi.MarshalException("error marshalling arguments", e);
  			}

  			ref.invoke(call);

  			try {
  				java.io.ObjectInput in = call.getInputStream();
  				Object $result = in.readObject();
  				result = (java.rmi.Remote) $result;
  			} catch (java.io.IOException e) {
  				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
  			} catch (java.lang.ClassNotFoundException e) {
  				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
  			} finally {
  				// done in finally ends the call whether or not the result could be read.
  				ref.done(call);
  			}
  		}
  	} catch (java.lang.RuntimeException e) {
  		// RuntimeException, RemoteException and the declared NoSuchInterfaceException pass through
  		// unchanged. Any other checked exception is wrapped, because this method cannot declare
  		// it.
  		throw e;
  	} catch (java.rmi.RemoteException e) {
  		throw e;
  	} catch (com.ibm.telephony.directtalk.NoSuchInterfaceException e) {
  		throw e;
  	} catch (java.lang.Exception e) {
  		throw new java.rmi.UnexpectedException("undeclared checked exception", e);
  	}

  	return result;
  }

  // void stopApplications(com.ibm.telephony.directtalk.HostConfigurationView)
  public void stopApplications(com.ibm.telephony.directtalk.HostConfigurationView $param_HostConfigurationView_1)
   throws java.rmi.RemoteException
  {
  	try {
  		if (useNewInvoke) {
  			// The returned object is unused because stopApplications is void.
  			Object $result = ref.invoke(this, $method_stopApplications_1, new java.lang.Object[] {$param_HostConfigurationView_1}, 3751675918914375062L);
  		} else {
  			// Index 1 selects the stopApplications entry of operations, matching case 1 on the
  			// server.
  			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);

  			try {
  				java.io.ObjectOutput out = call.getOutputStream();
  				out.writeObject($param_HostConfigurationView_1);
  			} catch (java.io.IOException e) {
  				throw new java.rmi.MarshalException("error marshalling arguments", e);
  			}

  			ref.invoke(call);
  			// No result is read for a void call, so done follows invoke directly.
  			ref.done(call);
  		}
  	} catch (java.lang.RuntimeException e) {
  		throw e;
  	} catch (java.rmi.RemoteException e) {
  		throw e;
  	} catch (java.lang.Exception e) {
  		// Checked exceptions that stopApplications does not declare reach the caller as an
  		// UnexpectedException.
  		throw new java.rmi.UnexpectedException("undeclared checked exception", e);
  	}
  }
}
