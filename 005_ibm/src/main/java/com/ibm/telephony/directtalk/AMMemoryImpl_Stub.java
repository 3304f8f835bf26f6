/*
 * Client-side RMI proxy for a remote object that reports free memory and total memory and looks up
 * a remote interface by name. Each method forwards through the inherited RemoteRef `ref` by one of
 * two paths. One path is the reflective invoke(Remote, Method, Object[], long). The other is the
 * older newCall/invoke/done sequence, which marshals arguments and results on the call's own
 * streams. The static initializer picks the path once, at class load. Checked exceptions that a
 * method does not declare are wrapped in UnexpectedException.
 */
package com.ibm.telephony.directtalk;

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

public final class AMMemoryImpl_Stub extends RemoteStub implements AMMemory, RemoteInterfaces, Remote {
    /**
     * Each descriptor's array position is the opnum that the old path passes to newCall: 0 is free
     * memory, 1 is getInterface and 2 is total memory.
     */
    private static final Operation[] operations;
    /**
     * Sent with every old-style newCall so the receiving side can check that caller and callee
     * agree on the interface.
     */
    private static final long interfaceHash;
    private static final long serialVersionUID = 2L;
    /**
     * Written only by the static initializer. It ends true only if the four-argument invoke and
     * all three Method lookups are found.
     */
    private static boolean useNewInvoke;
    /**
     * Set and used only on the reflective path; these stay null when useNewInvoke is false.
     */
    private static Method $method_getFreeMemory_0;
    private static Method $method_getInterface_1;
    private static Method $method_getTotalMemory_2;
    /**
     * Each Class object is cached here on first load, so later lookups in the static initializer
     * reuse it instead of calling loadClass again.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class class$Ljava$lang$Object;
    static Class class$com$ibm$telephony$directtalk$AMMemory;
    static Class class$com$ibm$telephony$directtalk$RemoteInterfaces;
    static Class class$java$lang$String;

    /**
     * Leaves the inherited ref unset, so the remote methods cannot be used until a ref is present.
     */
    public AMMemoryImpl_Stub() {
    }

    public AMMemoryImpl_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. A missing class therefore fails
     * class initialization instead of reaching the NoSuchMethodException handler.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public long getFreeMemory() throws RemoteException {
        long l;
        RemoteCall remoteCall;
        try {
            if (useNewInvoke) {
                // No arguments are sent; the runtime returns the long result boxed, and the next
                // line unboxes it.
                Object object = this.ref.invoke(this, $method_getFreeMemory_0, (Object[]) null, 6800923536074245862L);
                l = ((Long) object).longValue();
                return l;
            }
            // Opnum 0 selects operations[0]. There is nothing to marshal, so the call is sent
            // straight away.
            remoteCall = this.ref.newCall(this, operations, 0, interfaceHash);
            this.ref.invoke(remoteCall);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e2) {
            throw new UnexpectedException("undeclared checked exception", e2);
        }
        // The result is read outside the first try, so an IOException here becomes
        // UnmarshalException and not UnexpectedException. The finally releases the call through
        // done, even when reading fails.
        try {
            l = remoteCall.getInputStream().readLong();
            return l;
        } catch (IOException e3) {
            throw new UnmarshalException("error unmarshalling return", e3);
        } finally {
            this.ref.done(remoteCall);
        }
    }

    public Remote getInterface(String name) throws NoSuchInterfaceException, RemoteException {
        Remote remote;
        RemoteCall remoteCall;
        try {
            if (useNewInvoke) {
                // The single name argument goes in a one-element array, and the returned Object is
                // cast to Remote.
                Object object = this.ref.invoke(this, $method_getInterface_1, new Object[] { name }, 8745548086070901946L);
                remote = (Remote) object;
                return remote;
            }
            remoteCall = this.ref.newCall(this, operations, 1, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(name);
            } catch (IOException e) {
                // A failure while writing the argument is reported as MarshalException, which the
                // outer RemoteException handler passes on unchanged.
                throw new MarshalException("error marshalling arguments", e);
            }
            // Here unmarshalling sits inside the outer try; its UnmarshalException is a
            // RemoteException, so the handler below rethrows it unwrapped.
            this.ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                Remote result = (Remote) objectInput.readObject();
                return result;
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(remoteCall);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NoSuchInterfaceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public long getTotalMemory() throws RemoteException {
        long l;
        RemoteCall remoteCall;
        try {
            if (useNewInvoke) {
                // Same flow as getFreeMemory but with this method's own hash; the old path uses
                // opnum 2.
                Object object = this.ref.invoke(this, $method_getTotalMemory_2, (Object[]) null, -2682207689535903956L);
                l = ((Long) object).longValue();
                return l;
            }
            remoteCall = this.ref.newCall(this, operations, 2, interfaceHash);
            this.ref.invoke(remoteCall);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e2) {
            throw new UnexpectedException("undeclared checked exception", e2);
        }
        try {
            l = remoteCall.getInputStream().readLong();
            return l;
        } catch (IOException e3) {
            throw new UnmarshalException("error unmarshalling return", e3);
        } finally {
            this.ref.done(remoteCall);
        }
    }

    static {
        // The array positions fix the opnums used by the three methods, so this order must not
        // change independently of them.
        operations = new Operation[] { new Operation("long getFreeMemory()"), new Operation("java.rmi.Remote getInterface(java.lang.String)"), new Operation("long getTotalMemory()") };
        interfaceHash = -2198185242499509122L;
        // use the method-based RemoteRef.invoke when the runtime provides it
        try {
            Class remoteRefClass;
            if (class$java$rmi$server$RemoteRef != null) {
                remoteRefClass = class$java$rmi$server$RemoteRef;
            } else {
                remoteRefClass = loadClass("java.rmi.server.RemoteRef");
                class$java$rmi$server$RemoteRef = remoteRefClass;
            }
            Class remoteClass;
            if (class$java$rmi$Remote != null) {
                remoteClass = class$java$rmi$Remote;
            } else {
                remoteClass = loadClass("java.rmi.Remote");
                class$java$rmi$Remote = remoteClass;
            }
            Class methodClass;
            if (class$java$lang$reflect$Method != null) {
                methodClass = class$java$lang$reflect$Method;
            } else {
                methodClass = loadClass("java.lang.reflect.Method");
                class$java$lang$reflect$Method = methodClass;
            }
            Class objectArrayClass;
            if (class$Ljava$lang$Object != null) {
                objectArrayClass = class$Ljava$lang$Object;
            } else {
                objectArrayClass = loadClass("[Ljava.lang.Object;");
                class$Ljava$lang$Object = objectArrayClass;
            }
            // These are the parameter types of the four-argument invoke. If the runtime lacks that
            // method, getMethod throws NoSuchMethodException and control jumps to the catch.
            Class[] argClass2 = new Class[4];
            argClass2[0] = remoteClass;
            argClass2[1] = methodClass;
            argClass2[2] = objectArrayClass;
            argClass2[3] = Long.TYPE;
            remoteRefClass.getMethod("invoke", argClass2);
            // Set before the Method lookups. A NoSuchMethodException from any later getMethod
            // still lands in the catch, which resets it to false.
            useNewInvoke = true;
            Class memoryClass;
            if (class$com$ibm$telephony$directtalk$AMMemory != null) {
                memoryClass = class$com$ibm$telephony$directtalk$AMMemory;
            } else {
                memoryClass = loadClass("com.ibm.telephony.directtalk.AMMemory");
                class$com$ibm$telephony$directtalk$AMMemory = memoryClass;
            }
            $method_getFreeMemory_0 = memoryClass.getMethod("getFreeMemory", new Class[0]);
            Class interfacesClass;
            if (class$com$ibm$telephony$directtalk$RemoteInterfaces != null) {
                interfacesClass = class$com$ibm$telephony$directtalk$RemoteInterfaces;
            } else {
                interfacesClass = loadClass("com.ibm.telephony.directtalk.RemoteInterfaces");
                class$com$ibm$telephony$directtalk$RemoteInterfaces = interfacesClass;
            }
            Class stringClass;
            if (class$java$lang$String != null) {
                stringClass = class$java$lang$String;
            } else {
                stringClass = loadClass("java.lang.String");
                class$java$lang$String = stringClass;
            }
            // Resolved through RemoteInterfaces, which the stub also implements, with a single
            // String parameter.
            $method_getInterface_1 = interfacesClass.getMethod("getInterface", new Class[] { stringClass });
            Class totalMemoryClass;
            // This is normally a cache hit, because the AMMemory class was already stored while
            // resolving getFreeMemory.
            if (class$com$ibm$telephony$directtalk$AMMemory != null) {
                totalMemoryClass = class$com$ibm$telephony$directtalk$AMMemory;
            } else {
                totalMemoryClass = loadClass("com.ibm.telephony.directtalk.AMMemory");
                class$com$ibm$telephony$directtalk$AMMemory = totalMemoryClass;
            }
            $method_getTotalMemory_2 = totalMemoryClass.getMethod("getTotalMemory", new Class[0]);
        } catch (NoSuchMethodException e) {
            // Falls back to the newCall path for every method; the Method fields stay partly or
            // wholly null and are not read.
            useNewInvoke = false;
        }
    }
}
