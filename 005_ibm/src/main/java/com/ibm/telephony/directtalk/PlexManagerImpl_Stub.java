/*
 * Client-side proxy for the plex manager remote object; each call goes through the RemoteRef
 * inherited from RemoteStub, and the result is read back. A static initializer checks once whether
 * RemoteRef has the four-argument invoke that takes a Method. If so, calls pass the reflected
 * method and a per-method hash. Otherwise they use the older sequence of newCall, marshal, invoke,
 * unmarshal and done, keyed by an operation index and the interface hash. Exceptions are narrowed
 * so callers see only runtime, remote or declared ones.
 */
package com.ibm.telephony.directtalk;

import java.rmi.server.RemoteCall;

public final class PlexManagerImpl_Stub
  extends java.rmi.server.RemoteStub
  implements com.ibm.telephony.directtalk.PlexManager, com.ibm.telephony.directtalk.RemoteInterfaces, java.rmi.Remote
{
/**
 * stub class for com.ibm.telephony.directtalk.PlexManagerImpl;
 * used with JDK 1.1 stub protocol.
 *
 * @see com.ibm.telephony.directtalk.PlexManagerImpl
 */
    private static final java.rmi.server.Operation[] operations = {
      new java.rmi.server.Operation("java.rmi.Remote getInterface(java.lang.String)"),
        new java.rmi.server.Operation("void pmStatus(com.ibm.telephony.directtalk.SMStatus)")
    };

    /**
     * Sent on the older call path; the skeleton compares it with its own value and throws
     * SkeletonMismatchException if they differ.
     */
    private static final long interfaceHash = -6865199945861434414L;
    private static final long serialVersionUID = 2;

    /**
     * Set once when the class loads and read by both remote methods to pick the call path.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_getInterface_0;
    private static java.lang.reflect.Method $method_pmStatus_1;

    static {
        try {
            // The looked-up method is not kept; the lookup only tests for it, and
            // NoSuchMethodException selects the older path.
            java.rmi.server.RemoteRef.class.getMethod("invoke",
      new java.lang.Class[] {
      java.rmi.Remote.class,
                                java.lang.reflect.Method.class,
                                java.lang.Object[].class,
                                Long.TYPE });
            useNewInvoke = true;
            // getInterface is taken from RemoteInterfaces and pmStatus from PlexManager, because
            // each method is declared on that interface.
            $method_getInterface_0 = com.ibm.telephony.directtalk.RemoteInterfaces.class.getMethod("getInterface",
                                 new java.lang.Class[] {java.lang.String.class});
            $method_pmStatus_1 = com.ibm.telephony.directtalk.PlexManager.class.getMethod("pmStatus",
                                 new java.lang.Class[] {com.ibm.telephony.directtalk.SMStatus.class});
        } catch (java.lang.NoSuchMethodException e) {
            useNewInvoke = false;
        }
    }

// constructors
    public PlexManagerImpl_Stub() {
        super();
    }

    /**
     * Takes the reference that carries every call to the remote server.
     */
    public PlexManagerImpl_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }

    public java.rmi.Remote getInterface(java.lang.String arg0)
            throws com.ibm.telephony.directtalk.NoSuchInterfaceException, java.rmi.RemoteException {
        try {
            if (useNewInvoke) {
                // The argument is wrapped in an Object array, and the long identifies the method;
                // the skeleton maps the same value to operation 0.
                Object $result = ref.invoke(this, $method_getInterface_0, new java.lang.Object[] {arg0}, 8745548086070901946L);
                return ((java.rmi.Remote) $result);
            } else {
                // Operation index 0 matches the first entry in operations and case 0 in the
                // skeleton.
                RemoteCall call = ref.newCall((java.rmi.server.RemoteObject)this, operations, 0, interfaceHash);
                try {
                java.io.ObjectOutput $out = call.getOutputStream();
                    $out.writeObject(arg0);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                java.rmi.Remote $result3;
                try {
                java.io.ObjectInput in = call.getInputStream();
                    $result3 = (java.rmi.Remote) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } finally {
                    // done runs in finally, so the call is released even when reading the result
                    // fails.
                    ref.done(call);
                }
                return $result3;
            }
        } catch (RuntimeException e) {
            // Runtime and remote exceptions pass through unchanged, and so does
            // NoSuchInterfaceException, which getInterface declares.
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.ibm.telephony.directtalk.NoSuchInterfaceException e) {
            throw e;
        } catch (java.lang.Exception e) {
            // Any other checked exception is wrapped, because the method cannot declare it.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public void pmStatus(com.ibm.telephony.directtalk.SMStatus arg0) throws java.rmi.RemoteException {
        try {
            if (useNewInvoke) {
                // The result is ignored since pmStatus returns void.
                Object $result = ref.invoke(this, $method_pmStatus_1, new java.lang.Object[] {arg0}, -6769905824804919000L);
            } else {
                // Index 1 selects pmStatus in operations and case 1 in the skeleton.
                RemoteCall call = ref.newCall((java.rmi.server.RemoteObject)this, operations, 1, interfaceHash);
                try {
                java.io.ObjectOutput $out = call.getOutputStream();
                    $out.writeObject(arg0);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                // With no return value to read, done follows invoke directly.
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            // Checked exceptions other than RemoteException are wrapped, as in getInterface.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
