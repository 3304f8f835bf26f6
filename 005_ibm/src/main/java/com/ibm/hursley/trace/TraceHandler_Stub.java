/*
 * Client-side RMI proxy that turns calls on TraceHandlerInt into remote invocations through the
 * RemoteRef inherited from RemoteStub. A static initializer checks once, when the class loads,
 * whether RemoteRef offers the reflective invoke(Remote, Method, Object[], long). Each of the four
 * methods then takes one of two paths. It either passes a cached Method and boxed arguments, or
 * runs the older newCall/invoke/done sequence that writes arguments to the call stream by
 * operation index. All four share one exception policy: runtime and remote exceptions pass
 * through, and any other checked exception is wrapped in UnexpectedException.
 */
package com.ibm.hursley.trace;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
* RMI client stub for TraceHandlerInt.
*/


public final class TraceHandler_Stub
    extends RemoteStub
    implements TraceHandlerInt, Remote
{
    /**
     * Operation descriptors for the older call path. Each method passes its position in this array
     * (0 to 3) to newCall, so reordering entries would route calls to the wrong remote method.
     */
    private static final Operation[] operations = {
	new Operation("void registerWithServer(com.ibm.hursley.trace.TraceHandlerInt)"),
	new Operation("void setBitmask(int, int, int)"),
	new Operation("void setBits(int, int, int)"),
	new Operation("void unsetBits(int, int, int)")
    };
    
    /**
     * Sent with every older-style call alongside the operation index; the reflective path does not
     * use it.
     */
    private static final long interfaceHash = -5325463681576167569L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * Chooses the call path in all four methods; when the probe below fails it stays false and the
     * four Method fields stay null.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_registerWithServer_0;
    private static java.lang.reflect.Method $method_setBitmask_1;
    private static java.lang.reflect.Method $method_setBits_2;
    private static java.lang.reflect.Method $method_unsetBits_3;
    static {
	try {
	    // Probe for the reflective invoke available on newer RMI runtimes
	    (java.rmi.server.RemoteRef.class).getMethod("invoke", new java.lang.Class[] {java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class});
	    useNewInvoke = true;
	    // The parameter lists must match TraceHandlerInt's signatures exactly, or getMethod throws
	    // NoSuchMethodException.
	    $method_registerWithServer_0 = com.ibm.hursley.trace.TraceHandlerInt.class.getMethod("registerWithServer", new java.lang.Class[] {com.ibm.hursley.trace.TraceHandlerInt.class});
	    $method_setBitmask_1 = com.ibm.hursley.trace.TraceHandlerInt.class.getMethod("setBitmask", new java.lang.Class[] {int.class, int.class, int.class});
	    $method_setBits_2 = com.ibm.hursley.trace.TraceHandlerInt.class.getMethod("setBits", new java.lang.Class[] {int.class, int.class, int.class});
	    $method_unsetBits_3 = com.ibm.hursley.trace.TraceHandlerInt.class.getMethod("unsetBits", new java.lang.Class[] {int.class, int.class, int.class});
	} catch (NoSuchMethodException e) {
	    useNewInvoke = false;
	}
    }
    
    /**
     * Constructs a remote object reference, necessary for the
     * proper operation of RMI.
     */
    public TraceHandler_Stub() {
	
    }
    /**
     * Stores the reference in the inherited ref field that every method below calls through; the
     * no-argument constructor passes none.
     */
    public TraceHandler_Stub(RemoteRef remoteRef) {
	super(remoteRef);
    }

    public void registerWithServer(TraceHandlerInt traceHandler)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The final long is the per-method constant that the reflective invoke takes. The argument
		// array must follow the interface's parameter order.
		ref.invoke(this, $method_registerWithServer_0, new java.lang.Object[] {traceHandler}, -5747306868850496678L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // The handler is serialized as an object, so RMI must be able to marshal it.
		    out.writeObject(traceHandler);
		} catch (java.io.IOException e) {
		    // Stream failures while writing arguments become MarshalException, which is a
		    // RemoteException, so callers see the declared checked type.
		    throw new MarshalException("error marshalling arguments", e);
		}
		// done runs only after invoke returns normally; if invoke throws, control goes straight to
		// the handlers below.
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // invoke(RemoteCall) is declared to throw Exception, so any checked exception that is not
	    // a RemoteException is wrapped to fit this method's throws clause.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setBitmask(int componentID, int inclusiveBitmask, int exclusiveBitmask)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The ints are boxed for the reflective path, while the older path below writes them raw
		// with writeInt.
		ref.invoke(this, $method_setBitmask_1, new java.lang.Object[] {new java.lang.Integer(componentID), new java.lang.Integer(inclusiveBitmask), new java.lang.Integer(exclusiveBitmask)}, 8494515249153342443L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // Written as componentID, inclusive, exclusive; the receiving side must read three
		    // ints in this same order.
		    out.writeInt(componentID);
		    out.writeInt(inclusiveBitmask);
		    out.writeInt(exclusiveBitmask);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setBits(int componentID, int inclusiveBits, int exclusiveBits)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setBits_2, new java.lang.Object[] {new java.lang.Integer(componentID), new java.lang.Integer(inclusiveBits), new java.lang.Integer(exclusiveBits)}, 6524178714977274017L);
	    } else {
		// Index 2 selects "void setBits(int, int, int)" in operations.
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeInt(componentID);
		    out.writeInt(inclusiveBits);
		    out.writeInt(exclusiveBits);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void unsetBits(int componentID, int inclusiveBits, int exclusiveBits)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Same shape as setBits, differing only in the cached Method, the per-method constant and
		// operation index 3.
		ref.invoke(this, $method_unsetBits_3, new java.lang.Object[] {new java.lang.Integer(componentID), new java.lang.Integer(inclusiveBits), new java.lang.Integer(exclusiveBits)}, 3490314981445374801L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeInt(componentID);
		    out.writeInt(inclusiveBits);
		    out.writeInt(exclusiveBits);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
