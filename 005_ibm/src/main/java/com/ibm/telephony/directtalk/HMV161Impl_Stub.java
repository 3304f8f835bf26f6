/*
 * Client-side proxy that forwards HMV161.startNode to a remote object through its RemoteRef. The
 * static initializer checks once whether RemoteRef offers invoke(Remote, Method, Object[], long).
 * If it does, calls pass the reflected method and its hash. Otherwise they fall back to newCall
 * with operation 0 and the interface hash, and marshal the arguments by hand. Both paths must
 * match the skeleton's hashes and argument order.
 */
package com.ibm.telephony.directtalk;

public final class HMV161Impl_Stub extends java.rmi.server.RemoteStub implements HMV161, java.rmi.Remote {

    private static final java.rmi.server.Operation[] operations = { new java.rmi.server.Operation("boolean startNode(com.ibm.telephony.directtalk.HostConfigurationView, java.lang.String, com.ibm.telephony.directtalk.PlexManager, com.ibm.telephony.directtalk.Node)") };

    private static final long interfaceHash = 4748930587626587800L;

    private static final long serialVersionUID = 2;

    /**
     * Set once in the static block, this flag picks the call path for every startNode call.
     */
    private static boolean useNewInvoke;

    /**
     * This is assigned only when both lookups succeed and is read only on the new invoke path.
     */
    private static java.lang.reflect.Method $method_startNode_0;

    // Use RemoteRef.invoke(Remote, Method, Object[], long) when the runtime provides it
    static {
	try {
	    java.lang.Class [] $paramTypes_0 = new java.lang.Class [] { java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class };
            // If the runtime lacks this overload, getMethod throws NoSuchMethodException, which
            // selects the older protocol. A failed startNode lookup resets the flag the same way.
            java.rmi.server.RemoteRef.class.getMethod("invoke", $paramTypes_0);
	    useNewInvoke = true;
	    java.lang.Class [] $paramTypes_1 = new java.lang.Class [] { com.ibm.telephony.directtalk.HostConfigurationView.class, java.lang.String.class, com.ibm.telephony.directtalk.PlexManager.class, com.ibm.telephony.directtalk.Node.class };
            $method_startNode_0 = HMV161.class
		.getMethod("startNode", $paramTypes_1);
	}
	catch (java.lang.NoSuchMethodException ex) {
	    useNewInvoke = false;
	}
    }

    public HMV161Impl_Stub() {
    }

    public HMV161Impl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }

    public boolean startNode(com.ibm.telephony.directtalk.HostConfigurationView $param_HostConfigurationView_1, java.lang.String $param_String_2, com.ibm.telephony.directtalk.PlexManager $param_PlexManager_3, com.ibm.telephony.directtalk.Node $param_Node_4)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
	        // On this path the result comes back boxed, as a Boolean.
	        Object $result = ref.invoke(this, $method_startNode_0, new java.lang.Object[] {$param_HostConfigurationView_1, $param_String_2, $param_PlexManager_3, $param_Node_4}, -5164934715987897117L);
		return ((java.lang.Boolean) $result).booleanValue();
	    } else {
		// Operation 0 with interfaceHash reaches the skeleton's non-negative opnum branch.
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // The write order must match the skeleton's read order.
		    out.writeObject($param_HostConfigurationView_1);
		    out.writeObject($param_String_2);
		    out.writeObject($param_PlexManager_3);
		    out.writeObject($param_Node_4);

		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}

		ref.invoke(call);

		boolean $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readBoolean();

		}
		catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		}
		finally {
		    // Calling done in finally frees the call whether or not reading the result succeeded.
		    ref.done(call);
		}

		return $result;
	    }
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}

    }
}
