/*
 * Acts as the client-side proxy for a remote CallToken: each interface method sends its arguments
 * over Java RMI through the inherited RemoteRef and returns the server's result. The static
 * initializer decides once, when the class loads, which of two call paths every method uses. If
 * RemoteRef offers invoke(Remote, Method, Object[], long), a call passes a cached Method and a
 * per-method hash. Otherwise a RemoteCall is built from an index into the operations table plus
 * interfaceHash; arguments are written to its output stream and any return value is read from its
 * input stream before done() releases it. Every method rethrows runtime and remote exceptions
 * unchanged and wraps any other checked exception in UnexpectedException.
 */
package com.ibm.telephony.directtalk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * One object implements both CallToken and RemoteInterfaces, so the same proxy answers
 * getInterface as well as the token getters and setters; every call goes through the ref field
 * inherited from RemoteStub.
 */
public final class CallTokenImpl_Stub
    extends RemoteStub
    implements CallToken, RemoteInterfaces, Remote
{
    /**
     * Fixed stream version for serialized stubs; changing it stops stubs serialized under the old
     * value from deserializing into this class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set only by the static block: it stays true only when RemoteRef has the four-argument invoke
     * and every lookup below succeeds; any NoSuchMethodException leaves it false, and all methods
     * then use the operations table.
     */
    private static boolean useNewInvoke;
    /**
     * Handles passed to the newer invoke; the numeric suffix equals the method's index in
     * operations. Some may be null when useNewInvoke is false, but only the newer path reads them.
     */
    private static java.lang.reflect.Method $method_getApplHostName_0;
    private static java.lang.reflect.Method $method_getApplNodeName_1;
    private static java.lang.reflect.Method $method_getApplicationName_2;
    private static java.lang.reflect.Method $method_getInterface_3;
    private static java.lang.reflect.Method $method_getState_4;
    private static java.lang.reflect.Method $method_getTeleHostName_5;
    private static java.lang.reflect.Method $method_getTeleNodeName_6;
    private static java.lang.reflect.Method $method_setApplHostName_7;
    private static java.lang.reflect.Method $method_setApplNodeName_8;
    private static java.lang.reflect.Method $method_setCallContext_9;
    private static java.lang.reflect.Method $method_setState_10;
    private static java.lang.reflect.Method $method_setTeleHostName_11;
    private static java.lang.reflect.Method $method_setTeleNodeName_12;

    // Classes loaded by name, cached on first use
    static Class remoteRefClass;
    /**
     * Each cache is filled by the first ternary that needs it, so loadClass runs at most once per
     * name inside the static block.
     */
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class callTokenClass;
    static Class remoteInterfacesClass;
    static Class stringClass;
    static Class callContextClass;

    static {
	// Only NoSuchMethodException is handled here; a NoClassDefFoundError from loadClass escapes
	// the initializer, and the stub class then fails to initialize.
	try {
	    Class refClass = (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef")));

	    // Fails with NoSuchMethodException on RMI versions without the newer invoke()
	    refClass.getMethod( "invoke", new Class[] { 
	    	(remoteClass != null ? remoteClass :  (remoteClass = loadClass("java.rmi.Remote"))),
	    	(methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method"))),
	    	(objectArrayClass != null ? objectArrayClass :
		 (objectArrayClass = loadClass("[Ljava.lang.Object;"))),
		long.class
	    });
	    
	    // Set as soon as the probe succeeds, and reset in the catch if any lookup below fails.
	    useNewInvoke = true;

	    Class tokenClass = (callTokenClass != null ? callTokenClass : (callTokenClass = loadClass("com.ibm.telephony.directtalk.CallToken")));

	    // Methods are matched by name and exact parameter types, so a signature change in
	    // CallToken raises NoSuchMethodException and switches every call to the older path.
	    $method_getApplHostName_0 = tokenClass.getMethod("getApplHostName", new Class[0]);
	    $method_getApplNodeName_1 = tokenClass.getMethod("getApplNodeName", new Class[0]);
	    $method_getApplicationName_2 = tokenClass.getMethod("getApplicationName", new Class[0]);
	    // getInterface is resolved on RemoteInterfaces rather than CallToken, with a single String
	    // parameter.
	    $method_getInterface_3 = (remoteInterfacesClass != null ? remoteInterfacesClass :
		(remoteInterfacesClass = loadClass("com.ibm.telephony.directtalk.RemoteInterfaces")))
		.getMethod("getInterface", new Class[] {
		    stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });
	    $method_getState_4 = tokenClass.getMethod("getState", new Class[0]);
	    $method_getTeleHostName_5 = tokenClass.getMethod("getTeleHostName", new Class[0]);
	    $method_getTeleNodeName_6 = tokenClass.getMethod("getTeleNodeName", new Class[0]);
	    $method_setApplHostName_7 = tokenClass.getMethod("setApplHostName", new Class[] {
		stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });
	    $method_setApplNodeName_8 = tokenClass.getMethod("setApplNodeName", new Class[] {
		stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });
	    $method_setCallContext_9 = tokenClass.getMethod("setCallContext", new Class[] {
		callContextClass != null ? callContextClass :
		(callContextClass = loadClass("com.ibm.telephony.directtalk.CallContext")) });
	    // setState takes a primitive, so its parameter type is int.class and needs no class
	    // loading.
	    $method_setState_10 = tokenClass.getMethod("setState", new Class[] { int.class });
	    $method_setTeleHostName_11 = tokenClass.getMethod("setTeleHostName", new Class[] {
		stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });
	    $method_setTeleNodeName_12 = tokenClass.getMethod("setTeleNodeName", new Class[] {
		stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });

	} 
	catch (NoSuchMethodException e) {
	    // This fallback covers RMI runtimes without the newer invoke, and also any failed
	    // CallToken lookup after the probe.
	    useNewInvoke = false;
	}
    }

    /**
     * Signatures for the older protocol, indexed by the opnum each method passes to newCall, from
     * getApplHostName at 0 to setTeleNodeName at 12; inserting or reordering entries would make
     * every later method call the wrong remote operation.
     */
    private static final Operation[] operations = {
	new Operation("java.lang.String getApplHostName()"),
	new Operation("java.lang.String getApplNodeName()"),
	new Operation("java.lang.String getApplicationName()"),
	new Operation("java.rmi.Remote getInterface(java.lang.String)"),
	new Operation("int getState()"),
	new Operation("java.lang.String getTeleHostName()"),
	new Operation("java.lang.String getTeleNodeName()"),
	new Operation("void setApplHostName(java.lang.String)"),
	new Operation("void setApplNodeName(java.lang.String)"),
	new Operation("void setCallContext(com.ibm.telephony.directtalk.CallContext)"),
	new Operation("void setState(int)"),
	new Operation("void setTeleHostName(java.lang.String)"),
	new Operation("void setTeleNodeName(java.lang.String)")
    };
    
    /**
     * Sent with every older-style call, and it must match the value the server side expects for
     * this interface.
     */
    private static final long interfaceHash = -8737473649287321016L;

    /**
     * Leaves ref unset; RemoteObject deserialization restores the reference when a stub arrives in
     * a stream.
     */
    public CallTokenImpl_Stub() {}
    /**
     * Normal form: stores the reference that carries every call.
     */
    public CallTokenImpl_Stub(RemoteRef ref) { super(ref); }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, keeping only its message. Because
     * the result is unchecked, the static block needs no handler for it, and a missing class
     * surfaces as a failed class initialization.
     */
    static Class loadClass(String className) {
	try {
	    return (Class.forName(className));
	}
	catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

    /**
     * This is the pattern every getter follows. The newer path receives the decoded result from
     * invoke and casts it. The older path invokes, reads one object from the return stream, and
     * its finally ensures done() runs even when reading fails. A ClassCastException from either
     * cast is a RuntimeException and passes through unchanged.
     */
    public String getApplHostName()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		// A null argument array means no parameters. The long is this method's hash, which the
		// server uses to select the method, so it must match the server's CallToken.
		Object $result = ref.invoke(this, $method_getApplHostName_0, null, 2379239524255743126L);
		return ((String) $result);
	    } else {
		// Opnum 0 selects the first entry in operations.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    return (String) in.readObject();
    		}
    		catch (IOException e) {
		    // Read failures become UnmarshalException, a RemoteException, so callers see only the
		    // declared exception type.
		    throw new UnmarshalException("error unmarshalling return", e);
		} 
    		catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
		    ref.done(call);
		}
	    }
	} 
	catch (RuntimeException e) {
	    // RuntimeException and RemoteException are caught first so that the last handler wraps
	    // only other checked exceptions, such as the plain Exception that ref.invoke declares.
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public String getApplNodeName()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Same shape as getApplHostName; only the Method handle, the hash and opnum 1 differ.
		Object $result = ref.invoke(this, $method_getApplNodeName_1, null, 8317612883455328111L);
		return ((String) $result);
	    } 
	    else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    return (String) in.readObject();
    		} 
    		catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} 
    		catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
		    ref.done(call);
		}
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public String getApplicationName()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Opnum 2 on the older path below.
		Object $result = ref.invoke(this, $method_getApplicationName_2,
					    null, -6480380800389267574L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    return (String) in.readObject();
    		}
    		catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} 
    		catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
		    ref.done(call);
		}
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Unlike the getters, this method takes an argument and declares a second exception.
     * NoSuchInterfaceException gets its own catch before the generic one, so it reaches the caller
     * unwrapped instead of inside UnexpectedException.
     */
    public Remote getInterface(String interfaceName)
	throws NoSuchInterfaceException, RemoteException {
	try {
	    if (useNewInvoke) {
		// The single argument travels inside the Object array; on the older path it is written to
		// the call stream instead.
		Object $result = ref.invoke(this, $method_getInterface_3,
					    new Object[] {interfaceName},
					    8745548086070901946L);
		return ((Remote) $result);
	    } 
	    else {
		// On the older path the argument is written before ref.invoke, so a write failure raises
		// MarshalException and the call is never invoked.
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(interfaceName);
		} 
		catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    return (Remote) in.readObject();
    		}
    		catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} 
    		catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
		    ref.done(call);
		}
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (NoSuchInterfaceException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Returns a primitive. The newer path receives a boxed Integer and unboxes it, so a null
     * result would throw NullPointerException. The older path reads a raw int, which loads no
     * classes, so no ClassNotFoundException handler is needed.
     */
    public int getState()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getState_4, null, 905183520575560769L);
		return ((Integer) $result).intValue();
	    } 
	    else {
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    return in.readInt();
		}
		catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
		    ref.done(call);
		}
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Same pattern as the other String getters, using opnum 5 and its own hash.
     */
    public String getTeleHostName()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getTeleHostName_5, null, -3504518860324301261L);		
		return ((String) $result);
	    } 
	    else {
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    return (String) in.readObject();
    		}
    		catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		}
    		catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
		    ref.done(call);
		}
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Same pattern again, using opnum 6.
     */
    public String getTeleNodeName()
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getTeleNodeName_6, null, 8792890921372187551L);		
		return ((String) $result);
	    }
	    else {
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    return (String) in.readObject();
    		}
    		catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		}
    		catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
		    ref.done(call);
		}
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * This is the pattern every setter follows. With no return value, the older path writes the
     * argument, invokes, and then calls done() without opening an input stream.
     */
    public void setApplHostName(String hostName)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setApplHostName_7,
			   new Object[] {hostName},
			   1903594034380647028L);
	    }
	    else {
		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(hostName);
		}
		catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		// done() comes after invoke, because there is nothing to read back.
		ref.invoke(call);
		ref.done(call);
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public void setApplNodeName(String nodeName)
	throws RemoteException {	
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setApplNodeName_8,
			   new Object[] {nodeName},
			   1975451065715201591L);
	    } 
	    else {
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(nodeName);
		}
		catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * context is written with writeObject, so it must be Serializable or a remote object for
     * marshalling to succeed on either path.
     */
    public void setCallContext(CallContext context)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setCallContext_9,
			   new Object[] {context},
			   -5778989662649196261L);
	    }
	    else {
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(context);
		} 
		catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * The newer path boxes state in an Integer because invoke takes an Object array. The older
     * path writes the primitive with writeInt to match "void setState(int)" at index 10 in
     * operations.
     */
    public void setState(int state) throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setState_10,
			   new Object[] {new Integer(state)},
			   -2106430383632207935L);
	    } 
	    else {
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // This must be writeInt and not writeObject, so the wire form matches the primitive
		    // parameter the server reads.
		    out.writeInt(state);
		}
		catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Same setter pattern with opnum 11; hostName is sent as a serialized String, and null is
     * allowed by writeObject.
     */
    public void setTeleHostName(String hostName)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setTeleHostName_11,
			   new Object[] {hostName},
			   718074289096691251L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(hostName);
		}
		catch (IOException e)
		{
		    throw new MarshalException("error marshalling " +
					       "arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Last entry, opnum 12; it mirrors setTeleHostName apart from the Method handle and hash.
     */
    public void setTeleNodeName(String nodeName)
	throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setTeleNodeName_12,
			   new Object[] {nodeName},
			   -3553174412077463704L);
	    }
	    else {
		RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(nodeName);
		} 
		catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} 
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	} 
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

}
