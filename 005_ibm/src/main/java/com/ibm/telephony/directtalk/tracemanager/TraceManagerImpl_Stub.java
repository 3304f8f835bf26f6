/*
 * Client-side proxy for a remote TraceManager: each interface method forwards its call through the
 * inherited RemoteRef. The static initializer checks once whether RemoteRef offers invoke(Remote,
 * Method, Object[], long). If it does, each method passes its cached Method, its boxed arguments
 * and its per-method hash. Otherwise each method opens a RemoteCall by operation number and
 * interface hash and writes arguments and reads results itself. Operation numbers, hashes and
 * argument order must match TraceManagerImpl_Skel.dispatch. Callers see only runtime exceptions,
 * RemoteException, or UnexpectedException wrapping any other checked exception.
 */
package com.ibm.telephony.directtalk.tracemanager;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

public final class TraceManagerImpl_Stub extends RemoteStub
        implements TraceManager, Remote
{
    /**
     * Indexed by operation number on the newCall path; the order must match the skeleton's table.
     */
    private static final Operation[] operations = {
        new Operation("java.rmi.Remote getInterfaces()[]"),
        new Operation("java.util.Vector getListeners()"),
        new Operation("void setHost(java.lang.String)"),
        new Operation("void setLevel(java.lang.String, int)"),
        new Operation("void setPort(int)"),
        new Operation("void setState(java.lang.String, boolean)")
    };
    
    /**
     * Sent with every newCall; the skeleton rejects the call if it differs from its own value.
     */
    private static final long interfaceHash = -4752449571437468311L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * Set once in the static initializer, and it decides which of the two paths all six methods
     * take.
     */
    private static boolean useNewInvoke;
    /**
     * These fields are filled only while the probe succeeds; they are read only when useNewInvoke
     * is true.
     */
    private static Method $method_getInterfaces_0;
    private static Method $method_getListeners_1;
    private static Method $method_setHost_2;
    private static Method $method_setLevel_3;
    private static Method $method_setPort_4;
    private static Method $method_setState_5;
    
    static {
        try {
            // If RemoteRef lacks the four-argument invoke, getMethod throws NoSuchMethodException
            // and control jumps to the catch before useNewInvoke is set.
            Class c =
                loadClass("java.rmi.server.RemoteRef");
            Class[] params = new Class[4];
            params[0] = loadClass("java.rmi.Remote");
            params[1] = loadClass("java.lang.reflect.Method");
            params[2] = loadClass("[Ljava.lang.Object;");
            params[3] = Long.TYPE;
            c.getMethod("invoke", params);
            // The flag is set before the Method lookups. If any later getMethod throws, the catch
            // resets it to false, so a partly filled set of Method fields is never used.
            useNewInvoke = true;
            $method_getInterfaces_0 = com.ibm.telephony.directtalk.tracemanager.TraceManager.class.getMethod("getInterfaces", new Class[0]);
            $method_getListeners_1 = com.ibm.telephony.directtalk.tracemanager.TraceManager.class.getMethod("getListeners", new Class[0]);
            $method_setHost_2 = com.ibm.telephony.directtalk.tracemanager.TraceManager.class.getMethod("setHost", new Class[] { java.lang.String.class });
            $method_setLevel_3 = com.ibm.telephony.directtalk.tracemanager.TraceManager.class.getMethod("setLevel", new Class[] { java.lang.String.class, Integer.TYPE });
            $method_setPort_4 = com.ibm.telephony.directtalk.tracemanager.TraceManager.class.getMethod("setPort", new Class[] { Integer.TYPE });
            $method_setState_5 = com.ibm.telephony.directtalk.tracemanager.TraceManager.class.getMethod("setState", new Class[] { java.lang.String.class, Boolean.TYPE });
        } catch (java.lang.NoSuchMethodException e) {
            // Falls back to the operation-number path for every method.
            useNewInvoke = false;
        }
    }
    
    public TraceManagerImpl_Stub()
    {
        super();
    }
    
    /**
     * Every remote call in this class goes through the ref supplied here.
     */
    public TraceManagerImpl_Stub(RemoteRef ref)
    {
        super(ref);
    }
    
    public Remote[] getInterfaces()
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                // There are no parameters, so the argument array is null. The long is this
                // method's hash, which the skeleton maps to operation 0.
                Object $result = ref.invoke(this, $method_getInterfaces_0, null, -7972786853555558516L);
                return ((Remote[]) $result);
            } else {
                // ref.invoke(call) sends the request and waits for the reply before the result
                // stream is read below.
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return ((Remote[]) $result);
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    // Ends the call whether reading the result succeeded or threw.
                    ref.done(call);
                }
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public java.util.Vector getListeners()
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                // Same pattern as getInterfaces, using the hash that the skeleton maps to
                // operation 1.
                Object $result = ref.invoke(this, $method_getListeners_1, null, 3561158202989688085L);
                return ((java.util.Vector) $result);
            } else {
                // Operation 1 must be the getListeners entry in both operations tables.
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return ((java.util.Vector) $result);
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void setHost(java.lang.String host)
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                // Argument positions follow the parameter list of setHost.
                Object[] args = new Object[1];
                args[0] = host;
                ref.invoke(this, $method_setHost_2, args, 1781876760433506767L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Written as an object; the skeleton reads it with readObject and casts it to
                    // String.
                    out.writeObject(host);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                // No result is read for a void method, so the call is ended right after invoke
                // returns.
                ref.invoke(call);
                ref.done(call);
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void setLevel(java.lang.String component, int level)
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[2];
                args[0] = component;
                // Primitives must be boxed to fit the Object array; the passed Method carries the
                // parameter types for the receiving side.
                args[1] = new Integer(level);
                ref.invoke(this, $method_setLevel_3, args, -6506769108480910814L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(component);
                    // Written after the string as a raw int; the skeleton reads string then
                    // readInt in the same order.
                    out.writeInt(level);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void setPort(int port)
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[1];
                // Boxed for the reflective invoke path.
                args[0] = new Integer(port);
                ref.invoke(this, $method_setPort_4, args, 8549541433352870358L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // A raw primitive with no object header, matched by readInt in the skeleton.
                    out.writeInt(port);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void setState(java.lang.String component, boolean state)
        throws RemoteException
    {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[2];
                args[0] = component;
                // Boxed to fit the Object array for the reflective call.
                args[1] = new Boolean(state);
                ref.invoke(this, $method_setState_5, args, -3445851098242623985L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(component);
                    // Must stay after the string, matching the skeleton's readObject then
                    // readBoolean.
                    out.writeBoolean(state);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * ClassNotFoundException is turned into NoClassDefFoundError. Being an Error, it is not caught
     * by the static initializer's NoSuchMethodException handler, so a missing class makes
     * initialization of this stub fail.
     */
    static java.lang.Class loadClass(java.lang.String name) {
        try {
            return Class.forName(name);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(
                         ex.getMessage());
        }
    }
    
}
