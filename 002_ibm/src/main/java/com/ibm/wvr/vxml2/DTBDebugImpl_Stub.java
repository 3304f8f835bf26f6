/*
 * Client-side RMI proxy for the DTBDebug remote interface: each of its two methods forwards its
 * arguments to the remote object through the inherited RemoteRef and returns the remote result.
 * The static initializer decides once, at class load, which of two call paths to use. If RemoteRef
 * offers the four-argument invoke that takes a reflected Method, useNewInvoke is set and the
 * Method handles are looked up. Otherwise each call goes through newCall, explicit argument
 * writing, invoke and done, using the operations table and interface hash. Declared and unchecked
 * exceptions pass through, and any other checked exception is wrapped.
 */
package com.ibm.wvr.vxml2;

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
import java.util.Hashtable;

public final class DTBDebugImpl_Stub
extends RemoteStub
implements DTBDebug, Remote {
    /**
     * Operation signatures for the stream-based call path; the index passed to newCall (0 for
     * doCommand, 1 for registerListener) selects an entry here, so the order must match the
     * methods.
     */
    private static final Operation[] operations = new Operation[]{new Operation("java.util.Hashtable doCommand(java.lang.String, java.lang.String, java.util.Hashtable)"), new Operation("java.lang.String registerListener(com.ibm.wvr.vxml2.DTBDClient)")};
    /**
     * Interface hash sent with each stream-based call; the literal passed to newCall in both
     * methods equals this value.
     */
    private static final long interfaceHash = -2749860664688609580L;
    private static final long serialVersionUID = 2;
    /**
     * Set by the static initializer; stays false when RemoteRef lacks the reflective invoke, and
     * both methods then take the operations-table path.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected interface methods handed to the reflective invoke; they are assigned only when
     * that invoke exists.
     */
    private static Method $method_doCommand_0;
    private static Method $method_registerListener_1;
    /**
     * Lazily filled Class caches for the static initializer; each is resolved through class$ on
     * first use and reused afterwards, so String is looked up once though it appears twice in the
     * doCommand signature.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class array$Ljava$lang$Object;
    static Class class$com$ibm$wvr$vxml2$DTBDebug;
    static Class class$java$lang$String;
    static Class class$java$util$Hashtable;
    static Class class$com$ibm$wvr$vxml2$DTBDClient;

    /**
     * Leaves the remote reference unset; both methods dereference ref, so it must be set before
     * any call.
     */
    public DTBDebugImpl_Stub() {
    }

    public DTBDebugImpl_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Sends the two strings and the table to the remote doCommand and returns the table it sends
     * back; a reply of another type fails the cast with ClassCastException, which the
     * RuntimeException handler rethrows unchanged.
     */
    public Hashtable doCommand(String string, String string2, Hashtable hashtable) throws DTBDException, RemoteException {
        try {
            if (useNewInvoke) {
                Object[] objectArray = new Object[]{string, string2, hashtable};
                // The long identifies doCommand to the remote side and is separate from the
                // interface hash used by the stream path below.
                Object object = this.ref.invoke(this, $method_doCommand_0, objectArray, 8637623558511456760L);
                return (Hashtable)object;
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 0, -2749860664688609580L);
            try {
                // Arguments are written in declaration order, which is the order the remote side
                // reads them in.
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(string);
                objectOutput.writeObject(string2);
                objectOutput.writeObject(hashtable);
            }
            catch (IOException iOException) {
                // Raised before invoke is called, so the remote method is not run by this call.
                throw new MarshalException("error marshalling arguments", iOException);
            }
            // Sends the call and waits for the reply; an exception thrown by the remote method is
            // rethrown from here, before any result is read.
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                Object object = objectInput.readObject();
                return (Hashtable)object;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                // Runs after the return value is read or reading fails, letting the reference
                // release the call.
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (DTBDException dTBDException) {
            throw dTBDException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same two-path pattern as doCommand, with one argument, operation index 1 and a String reply.
     */
    public String registerListener(DTBDClient dTBDClient) throws DTBDException, RemoteException {
        try {
            if (useNewInvoke) {
                Object[] objectArray = new Object[]{dTBDClient};
                Object object = this.ref.invoke(this, $method_registerListener_1, objectArray, 5672645239469208936L);
                return (String)object;
            }
            RemoteCall remoteCall = this.ref.newCall(this, operations, 1, -2749860664688609580L);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(dTBDClient);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                Object object = objectInput.readObject();
                return (String)object;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (DTBDException dTBDException) {
            throw dTBDException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Resolves a class by name for the caches, turning ClassNotFoundException into
     * NoClassDefFoundError so a missing class fails class initialization.
     */
    static Class class$(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    static {
        // Probing for invoke(Remote, Method, Object[], long) detects the reflective call path; if
        // it is absent, NoSuchMethodException skips the rest and the flag becomes false.
        try {
            (class$java$rmi$server$RemoteRef == null ? (class$java$rmi$server$RemoteRef = DTBDebugImpl_Stub.class$("java.rmi.server.RemoteRef")) : class$java$rmi$server$RemoteRef).getMethod("invoke", class$java$rmi$Remote == null ? (class$java$rmi$Remote = DTBDebugImpl_Stub.class$("java.rmi.Remote")) : class$java$rmi$Remote, class$java$lang$reflect$Method == null ? (class$java$lang$reflect$Method = DTBDebugImpl_Stub.class$("java.lang.reflect.Method")) : class$java$lang$reflect$Method, array$Ljava$lang$Object == null ? (array$Ljava$lang$Object = DTBDebugImpl_Stub.class$("[Ljava.lang.Object;")) : array$Ljava$lang$Object, Long.TYPE);
            useNewInvoke = true;
            // Looks up the interface methods by exact parameter types; if either lookup fails
            // after the flag was set, the catch resets it to false and calls fall back to the
            // stream path.
            $method_doCommand_0 = (class$com$ibm$wvr$vxml2$DTBDebug == null ? (class$com$ibm$wvr$vxml2$DTBDebug = DTBDebugImpl_Stub.class$("com.ibm.wvr.vxml2.DTBDebug")) : class$com$ibm$wvr$vxml2$DTBDebug).getMethod("doCommand", class$java$lang$String == null ? (class$java$lang$String = DTBDebugImpl_Stub.class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = DTBDebugImpl_Stub.class$("java.lang.String")) : class$java$lang$String, class$java$util$Hashtable == null ? (class$java$util$Hashtable = DTBDebugImpl_Stub.class$("java.util.Hashtable")) : class$java$util$Hashtable);
            $method_registerListener_1 = (class$com$ibm$wvr$vxml2$DTBDebug == null ? (class$com$ibm$wvr$vxml2$DTBDebug = DTBDebugImpl_Stub.class$("com.ibm.wvr.vxml2.DTBDebug")) : class$com$ibm$wvr$vxml2$DTBDebug).getMethod("registerListener", class$com$ibm$wvr$vxml2$DTBDClient == null ? (class$com$ibm$wvr$vxml2$DTBDClient = DTBDebugImpl_Stub.class$("com.ibm.wvr.vxml2.DTBDClient")) : class$com$ibm$wvr$vxml2$DTBDClient);
        }
        catch (NoSuchMethodException noSuchMethodException) {
            useNewInvoke = false;
        }
    }
}
