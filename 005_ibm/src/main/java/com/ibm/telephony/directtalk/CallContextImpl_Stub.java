/*
 * Client-side proxy that forwards every CallContext and RemoteInterfaces call over Java RMI to a
 * remote object reached through the inherited RemoteRef field ref. A static block decides once,
 * when the class loads, between two call protocols. The reflective path hands ref.invoke a
 * java.lang.reflect.Method, an argument array and a per-method long hash. The Operation-based path
 * opens a call with newCall, naming the method by its index into the operations table plus the
 * shared interfaceHash, then writes arguments, invokes, reads one result and releases the call
 * with done. Every call method branches on the shared useNewInvoke flag, so all calls through this
 * loaded class use the same protocol; in both paths RuntimeException and RemoteException pass
 * through and other checked exceptions come back wrapped in UnexpectedException.
 */
package com.ibm.telephony.directtalk;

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
 * Declared final, so the per-method marshalling below cannot be overridden by a subclass. It
 * implements both CallContext and RemoteInterfaces, so the one stub object answers the
 * call-control methods and the getInterface lookup alike.
 */
public final class CallContextImpl_Stub
    extends RemoteStub
    implements CallContext, RemoteInterfaces, Remote
{
    /**
     * Pins the serialized form of the stub; stubs travel by value whenever a remote reference is
     * passed or returned, so the sending and receiving sides have to agree on this identifier.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Written only in the static block and read by every call method; true selects the reflective
     * ref.invoke with the Method fields below, false selects the operations and interfaceHash
     * path, and the Method fields are read only while it is true.
     */
    private static boolean useNewInvoke;
    /**
     * One cached reflective handle per remote method, 36 in all, each paired in its call method
     * with its own long hash. The two conference and two transfer handles differ only in parameter
     * types, which is how the reflective path tells those overloads apart.
     */
    private static java.lang.reflect.Method $method_answerCall_0;
    private static java.lang.reflect.Method $method_clearDTMFBuffer_1;
    private static java.lang.reflect.Method $method_conference_2;
    private static java.lang.reflect.Method $method_conference_3;
    private static java.lang.reflect.Method $method_consult_4;
    private static java.lang.reflect.Method $method_disconnect_5;
    private static java.lang.reflect.Method $method_getAppDefaultLocale_6;
    private static java.lang.reflect.Method $method_getCalledNumber_7;
    private static java.lang.reflect.Method $method_getInterface_8;
    private static java.lang.reflect.Method $method_getRecoDefinitions_9;
    private static java.lang.reflect.Method $method_getSession_10;
    private static java.lang.reflect.Method $method_getStatusBundles_11;
    private static java.lang.reflect.Method $method_getTTSDefinitions_12;
    private static java.lang.reflect.Method $method_getVariable_13;
    private static java.lang.reflect.Method $method_hangUp_14;
    private static java.lang.reflect.Method $method_hold_15;
    private static java.lang.reflect.Method $method_invokeAction_16;
    private static java.lang.reflect.Method $method_isHandedOff_17;
    private static java.lang.reflect.Method $method_play_18;
    private static java.lang.reflect.Method $method_playAndGetInput_19;
    private static java.lang.reflect.Method $method_popHandOff_20;
    private static java.lang.reflect.Method $method_pushHandOff_21;
    private static java.lang.reflect.Method $method_record_22;
    private static java.lang.reflect.Method $method_removeSession_23;
    private static java.lang.reflect.Method $method_retrieve_24;
    private static java.lang.reflect.Method $method_runStateTable_25;
    private static java.lang.reflect.Method $method_setAppDefaultLocale_26;
    private static java.lang.reflect.Method $method_setRecoDefinitions_27;
    private static java.lang.reflect.Method $method_setSession_28;
    private static java.lang.reflect.Method $method_setStatusBundles_29;
    private static java.lang.reflect.Method $method_setTTSDefinitions_30;
    private static java.lang.reflect.Method $method_setVariable_31;
    private static java.lang.reflect.Method $method_stopAsyncPlay_32;
    private static java.lang.reflect.Method $method_transfer_33;
    private static java.lang.reflect.Method $method_transfer_34;
    private static java.lang.reflect.Method $method_unhold_35;
    
    static {
	// The probe and all 36 lookups share this one try, so a NoSuchMethodException from any of them
	// lands in the single catch and leaves the whole stub on the Operation-based path.
	try {
	    // Probe for the reflective RemoteRef.invoke; fall back to the Operation-based protocol if absent
	    java.rmi.server.RemoteRef.class.getMethod("invoke", new Class[] {java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class});
	    // Set before the CallContext lookups run; if any later lookup fails the catch resets it to
	    // false, so the flag ends true only when every handle was found.
	    useNewInvoke = true;
	    // Each lookup passes the exact parameter type array of the declared method; an empty array
	    // matches only the no-argument form.
	    $method_answerCall_0 = com.ibm.telephony.directtalk.CallContext.class.getMethod("answerCall", new Class[] {});
	    $method_clearDTMFBuffer_1 = com.ibm.telephony.directtalk.CallContext.class.getMethod("clearDTMFBuffer", new Class[] {});
	    $method_conference_2 = com.ibm.telephony.directtalk.CallContext.class.getMethod("conference", new Class[] {java.lang.Object.class});
	    $method_conference_3 = com.ibm.telephony.directtalk.CallContext.class.getMethod("conference", new Class[] {java.lang.String.class, java.lang.Object.class});
	    $method_consult_4 = com.ibm.telephony.directtalk.CallContext.class.getMethod("consult", new Class[] {java.lang.String.class, int.class, boolean.class, java.lang.Object.class});
	    $method_disconnect_5 = com.ibm.telephony.directtalk.CallContext.class.getMethod("disconnect", new Class[] {});
	    $method_getAppDefaultLocale_6 = com.ibm.telephony.directtalk.CallContext.class.getMethod("getAppDefaultLocale", new Class[] {});
	    $method_getCalledNumber_7 = com.ibm.telephony.directtalk.CallContext.class.getMethod("getCalledNumber", new Class[] {});
	    // Looked up on RemoteInterfaces rather than CallContext, matching the interface whose
	    // getInterface signature this stub implements with its NoSuchInterfaceException clause.
	    $method_getInterface_8 = com.ibm.telephony.directtalk.RemoteInterfaces.class.getMethod("getInterface", new Class[] {java.lang.String.class});
	    $method_getRecoDefinitions_9 = com.ibm.telephony.directtalk.CallContext.class.getMethod("getRecoDefinitions", new Class[] {});
	    $method_getSession_10 = com.ibm.telephony.directtalk.CallContext.class.getMethod("getSession", new Class[] {});
	    $method_getStatusBundles_11 = com.ibm.telephony.directtalk.CallContext.class.getMethod("getStatusBundles", new Class[] {});
	    $method_getTTSDefinitions_12 = com.ibm.telephony.directtalk.CallContext.class.getMethod("getTTSDefinitions", new Class[] {});
	    $method_getVariable_13 = com.ibm.telephony.directtalk.CallContext.class.getMethod("getVariable", new Class[] {java.lang.String.class});
	    $method_hangUp_14 = com.ibm.telephony.directtalk.CallContext.class.getMethod("hangUp", new Class[] {});
	    $method_hold_15 = com.ibm.telephony.directtalk.CallContext.class.getMethod("hold", new Class[] {});
	    // The parameter list must match exactly, here nine entries alternating String and int and
	    // ending on String; any mismatch throws NoSuchMethodException and switches every method of
	    // the stub to the Operation-based path, not just invokeAction.
	    $method_invokeAction_16 = com.ibm.telephony.directtalk.CallContext.class.getMethod("invokeAction", new Class[] {java.lang.String.class, int.class, java.lang.String.class, int.class, java.lang.String.class, int.class, java.lang.String.class, int.class, java.lang.String.class});
	    $method_isHandedOff_17 = com.ibm.telephony.directtalk.CallContext.class.getMethod("isHandedOff", new Class[] {});
	    $method_play_18 = com.ibm.telephony.directtalk.CallContext.class.getMethod("play", new Class[] {com.ibm.telephony.beans.media.MediaType.class, com.ibm.telephony.directtalk.PlayProperties.class});
	    $method_playAndGetInput_19 = com.ibm.telephony.directtalk.CallContext.class.getMethod("playAndGetInput", new Class[] {com.ibm.telephony.beans.media.MediaType.class, com.ibm.telephony.directtalk.PlayProperties.class, int.class, com.ibm.telephony.directtalk.DTMFProperties.class, com.ibm.telephony.beans.directtalk.RecoProperties.class});
	    $method_popHandOff_20 = com.ibm.telephony.directtalk.CallContext.class.getMethod("popHandOff", new Class[] {});
	    // Integer.class, not int.class, because pushHandOff takes a boxed java.lang.Integer; the
	    // Operation-based path likewise sends it with writeObject rather than writeInt, so null is
	    // a legal value here.
	    $method_pushHandOff_21 = com.ibm.telephony.directtalk.CallContext.class.getMethod("pushHandOff", new Class[] {java.lang.Integer.class});
	    $method_record_22 = com.ibm.telephony.directtalk.CallContext.class.getMethod("record", new Class[] {com.ibm.telephony.beans.media.VoiceSegment.class, int.class, boolean.class, boolean.class});
	    $method_removeSession_23 = com.ibm.telephony.directtalk.CallContext.class.getMethod("removeSession", new Class[] {});
	    $method_retrieve_24 = com.ibm.telephony.directtalk.CallContext.class.getMethod("retrieve", new Class[] {java.lang.Object.class});
	    // The third parameter is a String array, matched by String[].class; a plain String.class
	    // here would fail the lookup.
	    $method_runStateTable_25 = com.ibm.telephony.directtalk.CallContext.class.getMethod("runStateTable", new Class[] {java.lang.String.class, java.lang.String.class, java.lang.String[].class});
	    $method_setAppDefaultLocale_26 = com.ibm.telephony.directtalk.CallContext.class.getMethod("setAppDefaultLocale", new Class[] {java.util.Locale.class});
	    $method_setRecoDefinitions_27 = com.ibm.telephony.directtalk.CallContext.class.getMethod("setRecoDefinitions", new Class[] {com.ibm.telephony.directtalk.RecoDefinitions.class});
	    $method_setSession_28 = com.ibm.telephony.directtalk.CallContext.class.getMethod("setSession", new Class[] {com.ibm.telephony.directtalk.Session.class});
	    $method_setStatusBundles_29 = com.ibm.telephony.directtalk.CallContext.class.getMethod("setStatusBundles", new Class[] {java.util.Vector.class});
	    $method_setTTSDefinitions_30 = com.ibm.telephony.directtalk.CallContext.class.getMethod("setTTSDefinitions", new Class[] {com.ibm.telephony.directtalk.TTSDefinitions.class});
	    $method_setVariable_31 = com.ibm.telephony.directtalk.CallContext.class.getMethod("setVariable", new Class[] {java.lang.String.class, java.lang.String.class});
	    $method_stopAsyncPlay_32 = com.ibm.telephony.directtalk.CallContext.class.getMethod("stopAsyncPlay", new Class[] {});
	    $method_transfer_33 = com.ibm.telephony.directtalk.CallContext.class.getMethod("transfer", new Class[] {java.lang.Object.class});
	    $method_transfer_34 = com.ibm.telephony.directtalk.CallContext.class.getMethod("transfer", new Class[] {java.lang.String.class, java.lang.Object.class});
	    $method_unhold_35 = com.ibm.telephony.directtalk.CallContext.class.getMethod("unhold", new Class[] {});
	} catch (java.lang.NoSuchMethodException e) {
	    // Reached when RemoteRef lacks the four-argument invoke or any single lookup fails; every
	    // call method then builds its call from operations and interfaceHash instead of the Method
	    // fields.
	    useNewInvoke = false;
	}
    }
    
    // constructors
    public CallContextImpl_Stub() {
	// Leaves the inherited ref unset, while every call method dereferences ref; an instance made
	// this way needs its reference restored, as RemoteObject deserialization does, before any
	// remote call is made.
	super();
    }
    
    public CallContextImpl_Stub(RemoteRef ref) {
	// Binds the stub to the transport reference that every call method below forwards through; the
	// stub holds no other per-instance state.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of answerCall()
    public com.ibm.telephony.beans.CompletionCode answerCall()
	throws RemoteException
    {
	// Every call method follows this shape: one branch per protocol inside an outer try whose
	// catches sort failures into pass-through or wrapped exceptions.
	try {
	    if (useNewInvoke) {
		// Null stands for the empty argument array since answerCall takes no parameters; the long
		// literal is the per-method hash ref.invoke receives with $method_answerCall_0, and the
		// two must stay paired.
		return (com.ibm.telephony.beans.CompletionCode) ref.invoke(this, $method_answerCall_0, null, 6653093775394332498L);
	    } else {
		// Index 0 selects the answerCall() entry of operations; in every method the index passed
		// to newCall has to equal the position of that method's signature in the array.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		// No arguments to marshal, so the call is sent at once without opening the output stream.
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    // A result of another type fails this cast with ClassCastException, a RuntimeException
		    // that the outer catch rethrows unchanged; a null result passes the cast and reaches
		    // the caller as null.
		    return (com.ibm.telephony.beans.CompletionCode) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // In finally so the call is released whether reading the result succeeds, fails with
		    // IOException or fails on a missing class.
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    // MarshalException and UnmarshalException built above are RemoteExceptions, so they and
	    // runtime failures leave the method unchanged through this catch and the next.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Only checked exceptions outside the throws clause reach here, since ref.invoke is
	    // declared to throw Exception; they come back wrapped so callers see a RemoteException
	    // subtype.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of clearDTMFBuffer()
    public com.ibm.telephony.directtalk.ReturnData clearDTMFBuffer()
	throws RemoteException
    {
	// Same two-path flow as answerCall, with operation index 1 and a ReturnData result cast from
	// whatever the remote side sends.
	try {
	    if (useNewInvoke) {
		// No parameters, so null again stands for the argument array; the hash belongs to
		// clearDTMFBuffer alone.
		return (com.ibm.telephony.directtalk.ReturnData) ref.invoke(this, $method_clearDTMFBuffer_1, null, -2213963320638669691L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.ReturnData) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of conference(java.lang.Object)
    public com.ibm.telephony.beans.CompletionCode conference(java.lang.Object $param_Object_1)
	throws RemoteException
    {
	// First method with an argument: both paths must carry it, as an array element for the
	// reflective path and as a stream write for the Operation-based one.
	try {
	    if (useNewInvoke) {
		// The argument rides in a one-element Object array in parameter order; ref.invoke marshals
		// it itself.
		return (com.ibm.telephony.beans.CompletionCode) ref.invoke(this, $method_conference_2, new java.lang.Object[] {$param_Object_1}, -1584969532108873860L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		try {
		    // Arguments go to the call's output stream before ref.invoke sends the call, so a
		    // marshalling failure stops the method before anything reaches the remote side.
		    java.io.ObjectOutput out = call.getOutputStream();
		    // writeObject serializes the argument, so a value that is neither serializable nor a
		    // remote object fails with an IOException, reported to the caller as MarshalException.
		    out.writeObject($param_Object_1);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.beans.CompletionCode) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of conference(java.lang.String, java.lang.Object)
    public com.ibm.telephony.beans.CompletionCode conference(java.lang.String $param_String_1, java.lang.Object $param_Object_2)
	throws RemoteException
    {
	// Overload of conference taking a String before the Object; it has its own Method handle, hash
	// and operation index, so neither protocol confuses it with the one-argument form.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.beans.CompletionCode) ref.invoke(this, $method_conference_3, new java.lang.Object[] {$param_String_1, $param_Object_2}, -9117647626742262108L);
	    } else {
		// Index 3 rather than 2 is all that separates this overload from conference(Object) on the
		// Operation-based path.
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // Written in declaration order, String then Object, matching the signature at position
		    // 3 of operations.
		    out.writeObject($param_String_1);
		    out.writeObject($param_Object_2);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.beans.CompletionCode) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of consult(java.lang.String, int, boolean, java.lang.Object)
    public com.ibm.telephony.beans.CompletionCode consult(java.lang.String $param_String_1, int $param_int_2, boolean $param_boolean_3, java.lang.Object $param_Object_4)
	throws RemoteException
    {
	// Mixes objects and primitives, so the two paths encode the int and boolean differently.
	try {
	    if (useNewInvoke) {
		// The int and boolean are boxed into Integer and Boolean because the reflective invoke
		// takes only an Object array.
		return (com.ibm.telephony.beans.CompletionCode) ref.invoke(this, $method_consult_4, new java.lang.Object[] {$param_String_1, new java.lang.Integer($param_int_2), new java.lang.Boolean($param_boolean_3), $param_Object_4}, -2630258303522516019L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    // Primitives go raw through writeInt and writeBoolean, not as objects; for
		    // consult("x", 5, true, o) the stream holds the String object, four int bytes for 5,
		    // one boolean byte, then o.
		    out.writeInt($param_int_2);
		    out.writeBoolean($param_boolean_3);
		    out.writeObject($param_Object_4);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.beans.CompletionCode) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of disconnect()
    public com.ibm.telephony.beans.CompletionCode disconnect()
	throws RemoteException
    {
	// No arguments; operation index 5 and a CompletionCode result, handled like answerCall.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.beans.CompletionCode) ref.invoke(this, $method_disconnect_5, null, 1645227361677155575L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.beans.CompletionCode) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getAppDefaultLocale()
    public java.util.Locale getAppDefaultLocale()
	throws RemoteException
    {
	// Returns a Locale; a null Locale from the remote side passes the cast and reaches the caller
	// as null.
	try {
	    if (useNewInvoke) {
		return (java.util.Locale) ref.invoke(this, $method_getAppDefaultLocale_6, null, 3143913522948502307L);
	    } else {
		// Index 6 picks the getAppDefaultLocale() entry; setAppDefaultLocale further down uses
		// index 26 for the matching setter.
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Locale) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getCalledNumber()
    public java.lang.String getCalledNumber()
	throws RemoteException
    {
	// Returns the String read back from the call; null passes through unchanged.
	try {
	    if (useNewInvoke) {
		return (java.lang.String) ref.invoke(this, $method_getCalledNumber_7, null, -3487693231258823379L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.lang.String) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getInterface(java.lang.String)
    public java.rmi.Remote getInterface(java.lang.String $param_String_1)
	throws NoSuchInterfaceException, RemoteException
    {
	// The only call here that declares a checked exception beyond RemoteException, so its catch
	// list has one more entry than the others.
	try {
	    if (useNewInvoke) {
		// The single String argument is the lookup key passed to the remote getInterface; the
		// result is cast to java.rmi.Remote.
		return (java.rmi.Remote) ref.invoke(this, $method_getInterface_8, new java.lang.Object[] {$param_String_1}, 8745548086070901946L);
	    } else {
		// Index 8 selects getInterface(java.lang.String), the one entry in operations that belongs
		// to RemoteInterfaces.
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.rmi.Remote) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (com.ibm.telephony.directtalk.NoSuchInterfaceException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getRecoDefinitions()
    public com.ibm.telephony.directtalk.RecoDefinitions getRecoDefinitions()
	throws RemoteException
    {
	// No arguments; index 9 and a RecoDefinitions result, paired with setRecoDefinitions at index
	// 27.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.RecoDefinitions) ref.invoke(this, $method_getRecoDefinitions_9, null, 6692419241509915749L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.RecoDefinitions) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getSession()
    public com.ibm.telephony.directtalk.Session getSession()
	throws RemoteException
    {
	// No arguments; index 10 and a Session result, paired with setSession at index 28 and
	// removeSession at index 23.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.Session) ref.invoke(this, $method_getSession_10, null, -3270015435072255137L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.Session) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getStatusBundles()
    public java.util.Vector getStatusBundles()
	throws RemoteException
    {
	// Returns a raw Vector; its elements come back as whatever the remote side serialized, with no
	// type check here.
	try {
	    if (useNewInvoke) {
		return (java.util.Vector) ref.invoke(this, $method_getStatusBundles_11, null, -2746524708441069962L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.util.Vector) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getTTSDefinitions()
    public com.ibm.telephony.directtalk.TTSDefinitions getTTSDefinitions()
	throws RemoteException
    {
	// No arguments; index 12 and a TTSDefinitions result, paired with setTTSDefinitions at index
	// 30.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.TTSDefinitions) ref.invoke(this, $method_getTTSDefinitions_12, null, 4466425266037253816L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.TTSDefinitions) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getVariable(java.lang.String)
    public com.ibm.telephony.directtalk.ActionReturnData getVariable(java.lang.String $param_String_1)
	throws RemoteException
    {
	// Sends one String and casts the result to ActionReturnData, the same result type invokeAction
	// uses.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.ActionReturnData) ref.invoke(this, $method_getVariable_13, new java.lang.Object[] {$param_String_1}, 9002960589581671521L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.ActionReturnData) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of hangUp()
    public void hangUp()
	throws RemoteException
    {
	// void method: the reflective path ignores what ref.invoke returns, and the Operation-based
	// path reads nothing back.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_hangUp_14, null, -3806018620912956037L);
	    } else {
		// With no result to read, done follows invoke directly with no inner try and finally; an
		// exception from invoke travels straight to the outer catches.
		RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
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
    
    // implementation of hold()
    public com.ibm.telephony.beans.CompletionCode hold()
	throws RemoteException
    {
	// No arguments; index 15 and a CompletionCode result, paired with unhold at index 35.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.beans.CompletionCode) ref.invoke(this, $method_hold_15, null, 3231848140149607373L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.beans.CompletionCode) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of invokeAction(java.lang.String, int, java.lang.String, int, java.lang.String, int, java.lang.String, int, java.lang.String)
    public com.ibm.telephony.directtalk.ActionReturnData invokeAction(java.lang.String $param_String_1, int $param_int_2, java.lang.String $param_String_3, int $param_int_4, java.lang.String $param_String_5, int $param_int_6, java.lang.String $param_String_7, int $param_int_8, java.lang.String $param_String_9)
	throws RemoteException
    {
	// The longest signature: nine parameters that alternate String and int, so the order of boxing
	// and of writes carries meaning.
	try {
	    if (useNewInvoke) {
		// Each of the four ints is boxed into an Integer in its own slot, so the array keeps the
		// nine values in parameter order.
		return (com.ibm.telephony.directtalk.ActionReturnData) ref.invoke(this, $method_invokeAction_16, new java.lang.Object[] {$param_String_1, new java.lang.Integer($param_int_2), $param_String_3, new java.lang.Integer($param_int_4), $param_String_5, new java.lang.Integer($param_int_6), $param_String_7, new java.lang.Integer($param_int_8), $param_String_9}, 1847732560454269620L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // Nine writes in strict alternation; invokeAction("a",1,"b",2,"c",3,"d",4,"e") writes
		    // a, 1, b, 2, c, 3, d, 4, e in that order, and moving any one write changes what every
		    // later value is read as.
		    out.writeObject($param_String_1);
		    out.writeInt($param_int_2);
		    out.writeObject($param_String_3);
		    out.writeInt($param_int_4);
		    out.writeObject($param_String_5);
		    out.writeInt($param_int_6);
		    out.writeObject($param_String_7);
		    out.writeInt($param_int_8);
		    out.writeObject($param_String_9);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.ActionReturnData) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of isHandedOff()
    public boolean isHandedOff()
	throws RemoteException
    {
	// The only primitive result, so each path unpacks it in its own way.
	try {
	    if (useNewInvoke) {
		Boolean $result = (Boolean) ref.invoke(this, $method_isHandedOff_17, null, 6131571934347798331L);
		// The reflective path returns a boxed Boolean, unwrapped here with booleanValue.
		return $result.booleanValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // The Operation-based path reads a raw boolean with readBoolean, which cannot raise
		    // ClassNotFoundException, so only IOException is caught here.
		    boolean $result = in.readBoolean();
		    return $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of play(com.ibm.telephony.beans.media.MediaType, com.ibm.telephony.directtalk.PlayProperties)
    public com.ibm.telephony.directtalk.ReturnData play(com.ibm.telephony.beans.media.MediaType $param_MediaType_1, com.ibm.telephony.directtalk.PlayProperties $param_PlayProperties_2)
	throws RemoteException
    {
	// Two object arguments, the media to play and its properties, sent in that order.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.ReturnData) ref.invoke(this, $method_play_18, new java.lang.Object[] {$param_MediaType_1, $param_PlayProperties_2}, -2421722721939163278L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_MediaType_1);
		    out.writeObject($param_PlayProperties_2);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.ReturnData) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of playAndGetInput(com.ibm.telephony.beans.media.MediaType, com.ibm.telephony.directtalk.PlayProperties, int, com.ibm.telephony.directtalk.DTMFProperties, com.ibm.telephony.beans.directtalk.RecoProperties)
    public com.ibm.telephony.directtalk.InputReturnData playAndGetInput(com.ibm.telephony.beans.media.MediaType $param_MediaType_1, com.ibm.telephony.directtalk.PlayProperties $param_PlayProperties_2, int $param_int_3, com.ibm.telephony.directtalk.DTMFProperties $param_DTMFProperties_4, com.ibm.telephony.beans.directtalk.RecoProperties $param_RecoProperties_5)
	throws RemoteException
    {
	// Five parameters with one int in the middle, so marshalling switches between object and
	// primitive writes.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.InputReturnData) ref.invoke(this, $method_playAndGetInput_19, new java.lang.Object[] {$param_MediaType_1, $param_PlayProperties_2, new java.lang.Integer($param_int_3), $param_DTMFProperties_4, $param_RecoProperties_5}, -5553831778025146620L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_MediaType_1);
		    out.writeObject($param_PlayProperties_2);
		    // The int is third and goes raw between writeObject calls, so the order media, play
		    // properties, int, DTMF properties, recognition properties has to hold.
		    out.writeInt($param_int_3);
		    out.writeObject($param_DTMFProperties_4);
		    out.writeObject($param_RecoProperties_5);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.InputReturnData) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of popHandOff()
    public java.lang.Integer popHandOff()
	throws RemoteException
    {
	// Returns an Integer rather than an int, so a null result reaches the caller unchanged instead
	// of being unboxed.
	try {
	    if (useNewInvoke) {
		return (java.lang.Integer) ref.invoke(this, $method_popHandOff_20, null, 7203267882733853854L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (java.lang.Integer) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of pushHandOff(java.lang.Integer)
    public void pushHandOff(java.lang.Integer $param_Integer_1)
	throws RemoteException
    {
	// Pairs with popHandOff at index 20; this one sends a value and reads nothing back.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_pushHandOff_21, new java.lang.Object[] {$param_Integer_1}, 2438108457718562557L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Integer_1);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		// Nothing to read, so done follows invoke at once as in the other void methods.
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
    
    // implementation of record(com.ibm.telephony.beans.media.VoiceSegment, int, boolean, boolean)
    public com.ibm.telephony.directtalk.InputReturnData record(com.ibm.telephony.beans.media.VoiceSegment $param_VoiceSegment_1, int $param_int_2, boolean $param_boolean_3, boolean $param_boolean_4)
	throws RemoteException
    {
	// Sends a VoiceSegment, an int and two booleans; the booleans are boxed separately for the
	// reflective path.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.InputReturnData) ref.invoke(this, $method_record_22, new java.lang.Object[] {$param_VoiceSegment_1, new java.lang.Integer($param_int_2), new java.lang.Boolean($param_boolean_3), new java.lang.Boolean($param_boolean_4)}, 1791509094631415503L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_VoiceSegment_1);
		    // int then two booleans, each as a raw primitive after the VoiceSegment object, in the
		    // same order as the parameters.
		    out.writeInt($param_int_2);
		    out.writeBoolean($param_boolean_3);
		    out.writeBoolean($param_boolean_4);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.InputReturnData) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of removeSession()
    public com.ibm.telephony.directtalk.Session removeSession()
	throws RemoteException
    {
	// No arguments; index 23 and a Session result, cast the same way getSession casts its result.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.Session) ref.invoke(this, $method_removeSession_23, null, -6317380679744739777L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.Session) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of retrieve(java.lang.Object)
    public com.ibm.telephony.beans.CompletionCode retrieve(java.lang.Object $param_Object_1)
	throws RemoteException
    {
	// One Object argument, written with writeObject, so it has to be serializable or a remote
	// object to marshal.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.beans.CompletionCode) ref.invoke(this, $method_retrieve_24, new java.lang.Object[] {$param_Object_1}, 1516724100134479283L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Object_1);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.beans.CompletionCode) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of runStateTable(java.lang.String, java.lang.String, java.lang.String[])
    public com.ibm.telephony.directtalk.StateTableReturnData runStateTable(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String[] $param_arrayOf_String_3)
	throws RemoteException
    {
	// Two Strings and a String array, each sent as a single object.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.StateTableReturnData) ref.invoke(this, $method_runStateTable_25, new java.lang.Object[] {$param_String_1, $param_String_2, $param_arrayOf_String_3}, 566414284577785051L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    out.writeObject($param_String_2);
		    // The whole array goes as one serialized object, so null, empty and any length travel
		    // the same way, and null elements inside it are kept.
		    out.writeObject($param_arrayOf_String_3);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.StateTableReturnData) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of setAppDefaultLocale(java.util.Locale)
    public void setAppDefaultLocale(java.util.Locale $param_Locale_1)
	throws RemoteException
    {
	// Setter with no result; the Locale is the only argument.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setAppDefaultLocale_26, new java.lang.Object[] {$param_Locale_1}, -7320646509544053552L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Locale_1);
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
    
    // implementation of setRecoDefinitions(com.ibm.telephony.directtalk.RecoDefinitions)
    public void setRecoDefinitions(com.ibm.telephony.directtalk.RecoDefinitions $param_RecoDefinitions_1)
	throws RemoteException
    {
	// Setter with no result; sends one RecoDefinitions object at index 27.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setRecoDefinitions_27, new java.lang.Object[] {$param_RecoDefinitions_1}, 1004351994967144014L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_RecoDefinitions_1);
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
    
    // implementation of setSession(com.ibm.telephony.directtalk.Session)
    public void setSession(com.ibm.telephony.directtalk.Session $param_Session_1)
	throws RemoteException
    {
	// Setter with no result; sends one Session object at index 28.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setSession_28, new java.lang.Object[] {$param_Session_1}, 5251733156120382515L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Session_1);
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
    
    // implementation of setStatusBundles(java.util.Vector)
    public void setStatusBundles(java.util.Vector $param_Vector_1)
	throws RemoteException
    {
	// Setter with no result; the Vector goes as one serialized object, elements included.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setStatusBundles_29, new java.lang.Object[] {$param_Vector_1}, -1095193459250497701L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Vector_1);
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
    
    // implementation of setTTSDefinitions(com.ibm.telephony.directtalk.TTSDefinitions)
    public void setTTSDefinitions(com.ibm.telephony.directtalk.TTSDefinitions $param_TTSDefinitions_1)
	throws RemoteException
    {
	// Setter with no result; sends one TTSDefinitions object at index 30.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setTTSDefinitions_30, new java.lang.Object[] {$param_TTSDefinitions_1}, -2905133442475882465L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_TTSDefinitions_1);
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
    
    // implementation of setVariable(java.lang.String, java.lang.String)
    public com.ibm.telephony.directtalk.ReturnData setVariable(java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws RemoteException
    {
	// Unlike the void setters it reads back a ReturnData, so it keeps the inner try and finally
	// around the result read.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.ReturnData) ref.invoke(this, $method_setVariable_31, new java.lang.Object[] {$param_String_1, $param_String_2}, 8130736772497317810L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.ReturnData) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of stopAsyncPlay()
    public com.ibm.telephony.directtalk.ReturnData stopAsyncPlay()
	throws RemoteException
    {
	// No arguments; index 32 and a ReturnData result.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.directtalk.ReturnData) ref.invoke(this, $method_stopAsyncPlay_32, null, 2476588986040697682L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.directtalk.ReturnData) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of transfer(java.lang.Object)
    public com.ibm.telephony.beans.CompletionCode transfer(java.lang.Object $param_Object_1)
	throws RemoteException
    {
	// One-argument transfer; index 33 and its own hash keep it apart from the two-argument
	// overload at index 34.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.beans.CompletionCode) ref.invoke(this, $method_transfer_33, new java.lang.Object[] {$param_Object_1}, -2218178649846322073L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_Object_1);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.beans.CompletionCode) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of transfer(java.lang.String, java.lang.Object)
    public com.ibm.telephony.beans.CompletionCode transfer(java.lang.String $param_String_1, java.lang.Object $param_Object_2)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.beans.CompletionCode) ref.invoke(this, $method_transfer_34, new java.lang.Object[] {$param_String_1, $param_Object_2}, -8419480199536095827L);
	    } else {
		// Index 34 selects transfer(java.lang.String, java.lang.Object); the String is written
		// before the Object.
		RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		    out.writeObject($param_Object_2);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.beans.CompletionCode) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of unhold()
    public com.ibm.telephony.beans.CompletionCode unhold()
	throws RemoteException
    {
	// Last remote method, at index 35, the final slot of operations.
	try {
	    if (useNewInvoke) {
		return (com.ibm.telephony.beans.CompletionCode) ref.invoke(this, $method_unhold_35, null, -381481135804133521L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return (com.ibm.telephony.beans.CompletionCode) $result;
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sent with every Operation-based call next to the operation index and must match what the
     * remote side expects for this set of interfaces. As a compile-time constant it can be
     * declared after the call methods that read it.
     */
    private static final long interfaceHash = 2159967164306996406L;
    
    /**
     * Signature table for the Operation-based path, where position is the operation number: entry
     * 0 answerCall() pairs with index 0 in answerCall and entry 35 unhold() with index 35 in
     * unhold. Inserting an entry shifts every later index, and each call method's newCall index
     * must then change with it. The array is built after the static block during class
     * initialization, but only the call methods read it.
     */
    private static final Operation[] operations = {
	new Operation("com.ibm.telephony.beans.CompletionCode answerCall()"),
	new Operation("com.ibm.telephony.directtalk.ReturnData clearDTMFBuffer()"),
	new Operation("com.ibm.telephony.beans.CompletionCode conference(java.lang.Object)"),
	new Operation("com.ibm.telephony.beans.CompletionCode conference(java.lang.String, java.lang.Object)"),
	new Operation("com.ibm.telephony.beans.CompletionCode consult(java.lang.String, int, boolean, java.lang.Object)"),
	new Operation("com.ibm.telephony.beans.CompletionCode disconnect()"),
	new Operation("java.util.Locale getAppDefaultLocale()"),
	new Operation("java.lang.String getCalledNumber()"),
	new Operation("java.rmi.Remote getInterface(java.lang.String)"),
	new Operation("com.ibm.telephony.directtalk.RecoDefinitions getRecoDefinitions()"),
	new Operation("com.ibm.telephony.directtalk.Session getSession()"),
	new Operation("java.util.Vector getStatusBundles()"),
	new Operation("com.ibm.telephony.directtalk.TTSDefinitions getTTSDefinitions()"),
	new Operation("com.ibm.telephony.directtalk.ActionReturnData getVariable(java.lang.String)"),
	new Operation("void hangUp()"),
	new Operation("com.ibm.telephony.beans.CompletionCode hold()"),
	new Operation("com.ibm.telephony.directtalk.ActionReturnData invokeAction(java.lang.String, int, java.lang.String, int, java.lang.String, int, java.lang.String, int, java.lang.String)"),
	new Operation("boolean isHandedOff()"),
	new Operation("com.ibm.telephony.directtalk.ReturnData play(com.ibm.telephony.beans.media.MediaType, com.ibm.telephony.directtalk.PlayProperties)"),
	new Operation("com.ibm.telephony.directtalk.InputReturnData playAndGetInput(com.ibm.telephony.beans.media.MediaType, com.ibm.telephony.directtalk.PlayProperties, int, com.ibm.telephony.directtalk.DTMFProperties, com.ibm.telephony.beans.directtalk.RecoProperties)"),
	new Operation("java.lang.Integer popHandOff()"),
	new Operation("void pushHandOff(java.lang.Integer)"),
	new Operation("com.ibm.telephony.directtalk.InputReturnData record(com.ibm.telephony.beans.media.VoiceSegment, int, boolean, boolean)"),
	new Operation("com.ibm.telephony.directtalk.Session removeSession()"),
	new Operation("com.ibm.telephony.beans.CompletionCode retrieve(java.lang.Object)"),
	new Operation("com.ibm.telephony.directtalk.StateTableReturnData runStateTable(java.lang.String, java.lang.String, java.lang.String[])"),
	new Operation("void setAppDefaultLocale(java.util.Locale)"),
	new Operation("void setRecoDefinitions(com.ibm.telephony.directtalk.RecoDefinitions)"),
	new Operation("void setSession(com.ibm.telephony.directtalk.Session)"),
	new Operation("void setStatusBundles(java.util.Vector)"),
	new Operation("void setTTSDefinitions(com.ibm.telephony.directtalk.TTSDefinitions)"),
	new Operation("com.ibm.telephony.directtalk.ReturnData setVariable(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.telephony.directtalk.ReturnData stopAsyncPlay()"),
	new Operation("com.ibm.telephony.beans.CompletionCode transfer(java.lang.Object)"),
	new Operation("com.ibm.telephony.beans.CompletionCode transfer(java.lang.String, java.lang.Object)"),
	new Operation("com.ibm.telephony.beans.CompletionCode unhold()")
    };
}
