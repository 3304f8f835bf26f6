/*
 * Client-side proxy for CallContextV2Impl: each method forwards its call through the RemoteRef
 * inherited from RemoteStub and returns the server's result. The static block chooses once, when
 * the class loads, between two paths. One is a single reflective ref.invoke carrying the Method
 * and its hash. The other opens a RemoteCall by operation index and interface hash, marshals the
 * argument and reads the result itself. Both paths rethrow runtime, remote and declared exceptions
 * unchanged and wrap any other checked exception.
 */
package com.ibm.telephony.directtalk;

public final class CallContextV2Impl_Stub
    extends java.rmi.server.RemoteStub
    implements com.ibm.telephony.directtalk.CallContextV2, com.ibm.telephony.directtalk.RemoteInterfaces, java.rmi.Remote
{
    /**
     * Must list the operations in the same order as the skeleton, because the index path sends a
     * position in this array.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("java.rmi.Remote getInterface(java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.telephony.directtalk.CTIHashtable processCTIRequest(com.ibm.telephony.directtalk.CTIHashtable)")
    };
    
    private static final long interfaceHash = 915451767596168413L;
    private static final long serialVersionUID = 2;
    
    /**
     * True when RemoteRef offers invoke taking a Method; set once in the static block below.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_getInterface_0;
    private static java.lang.reflect.Method $method_processCTIRequest_1;
    
    static {
	try {
	    // Probes for invoke(Remote, Method, Object[], long). NoSuchMethodException selects the
	    // index path and leaves both Method fields null, while a missing core class is fatal as
	    // NoClassDefFoundError.
	    Class.forName("java.rmi.server.RemoteRef").getMethod("invoke", new Class[] {Class.forName("java.rmi.Remote"), Class.forName("java.lang.reflect.Method"), Class.forName("[Ljava.lang.Object;"), Long.TYPE});
	    useNewInvoke = true;
	    
	    // getInterface is looked up on RemoteInterfaces, the interface that declares it, not on
	    // CallContextV2.
	    $method_getInterface_0 = com.ibm.telephony.directtalk.RemoteInterfaces.class.getMethod("getInterface", new java.lang.Class[] {java.lang.String.class});
	    $method_processCTIRequest_1 = com.ibm.telephony.directtalk.CallContextV2.class.getMethod("processCTIRequest", new java.lang.Class[] {com.ibm.telephony.directtalk.CTIHashtable.class});
	} catch (java.lang.NoSuchMethodException e) {
	    useNewInvoke = false;
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
    
    // constructors
    public CallContextV2Impl_Stub() {
	super();
    }
    /**
     * All calls go through the remote reference passed here.
     */
    public CallContextV2Impl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of getInterface(String)
    public java.rmi.Remote getInterface(java.lang.String $param_String_1)
	throws com.ibm.telephony.directtalk.NoSuchInterfaceException, java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The long is the method hash that the skeleton maps to index 0.
		Object $result = ref.invoke(this, $method_getInterface_0, new java.lang.Object[] {$param_String_1}, 8745548086070901946L);
		return ((java.rmi.Remote) $result);
	    } else {
		// Index 0 in operations selects getInterface.
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		// Sends the marshalled call; the result is read only after this returns.
		ref.invoke(call);
		java.rmi.Remote $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (java.rmi.Remote) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done releases the call in finally, whether or not reading the result succeeds.
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.telephony.directtalk.NoSuchInterfaceException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of processCTIRequest(CTIHashtable)
    public com.ibm.telephony.directtalk.CTIHashtable processCTIRequest(com.ibm.telephony.directtalk.CTIHashtable $param_CTIHashtable_1)
	throws com.ibm.telephony.directtalk.CTIPlugInException, java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The long is the method hash that the skeleton maps to index 1.
		Object $result = ref.invoke(this, $method_processCTIRequest_1, new java.lang.Object[] {$param_CTIHashtable_1}, -2293533814382811215L);
		return ((com.ibm.telephony.directtalk.CTIHashtable) $result);
	    } else {
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_CTIHashtable_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		com.ibm.telephony.directtalk.CTIHashtable $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (com.ibm.telephony.directtalk.CTIHashtable) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.telephony.directtalk.CTIPlugInException e) {
	    // CTIPlugInException is declared by processCTIRequest, so it passes through unchanged.
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
