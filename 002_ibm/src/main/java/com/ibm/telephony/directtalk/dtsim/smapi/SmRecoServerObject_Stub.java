/*
 * Client-side RMI proxy for SmRecoServer that forwards each of the four interface methods through
 * the inherited RemoteRef to the remote object. A static initializer checks RemoteRef once for the
 * reflective invoke(Remote, Method, Object[], long) form. When that form exists, every call passes
 * a cached Method and its per-method long. Otherwise calls use the older stream protocol: open a
 * RemoteCall by operation index, write the arguments, then invoke and finish the call. Both paths
 * share the same exception handling, which lets only RemoteException and unchecked exceptions
 * escape.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final
class SmRecoServerObject_Stub
extends RemoteStub
implements SmRecoServer
{

    /**
     * Operation table for the older protocol. newCall picks an entry by index, so StartReco,
     * StopReco, TerminateServer and setPort rely on positions 0 to 3 staying in this order.
     */
    private static final Operation operations[] =
    {
// public abstract void com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServer.StartReco(java.lang.String,java.lang.String[])
// throws java.rmi.RemoteException
        new Operation("void StartReco(java.lang.String, java.lang.String[])"),
// public abstract void com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServer.StopReco() throws java.rmi.RemoteException
        new Operation("void StopReco()"),
// public abstract void com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServer.TerminateServer() throws java.rmi.RemoteException
        new Operation("void TerminateServer()"),
// public abstract void com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServer.setPort(int) throws java.rmi.RemoteException
        new Operation("void setPort(int)")
    }
;
    /**
     * Sent with every newCall on the older path to identify the interface to the remote side; the
     * reflective path does not use it.
     */
    private static final long interfaceHash = -3787417622150006437L;
    private static final long serialVersionUID = 2L;
    /**
     * Set once by the static initializer. True selects the reflective invoke path in every method;
     * false selects the operation-table path.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects looked up in the static initializer and handed to ref.invoke. They stay null
     * when the check fails, and the older path then in use never reads them.
     */
    private static Method startRecoMethod;
    private static Method stopRecoMethod;
    private static Method terminateServerMethod;
    private static Method setPortMethod;

    /**
     * Class caches filled on first use through loadClass, so each name is resolved at most once
     * even though the interface class is named four times.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class smRecoServerClass;
    static Class stringClass;
    static Class stringArrayClass;

    public SmRecoServerObject_Stub()
    {
    }

    /**
     * Binds the stub to the remote reference held in the inherited ref field, through which every
     * method calls.
     */
    public SmRecoServerObject_Stub(RemoteRef ref)
    {
        super(ref);
    }

    public void StartReco(String arg0, String arg1[])
        throws RemoteException
    {
        // RuntimeException and RemoteException are rethrown unchanged and must be caught before
        // Exception. Any other checked exception is wrapped in UnexpectedException because the
        // interface declares only RemoteException.
        try
        {
            // The Object array carries both arguments in declared order. The long is the fixed
            // per-method value that RemoteRef.invoke takes.
            if(useNewInvoke)
            {
                ref.invoke(this, startRecoMethod, new Object[] {
                    arg0, arg1
                }, 6568291789336731153L); 
                return;
            }
            // Index 0 selects the StartReco entry in operations.
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try
            {
                // Arguments are written in declaration order, which the receiving side must read
                // back in the same order. A stream failure becomes MarshalException, itself a
                // RemoteException, so it leaves the method unchanged.
                ObjectOutput objectoutput = call.getOutputStream();
                objectoutput.writeObject(arg0);
                objectoutput.writeObject(arg1);
            }
            catch(IOException exc)
            {
                throw new MarshalException("error marshalling arguments", exc);
            }
            // invoke carries out the call and done then finishes it; as the method is void, no
            // result is read back.
            ref.invoke(call);
            ref.done(call);
            return;
        }
        catch(RuntimeException exc)
        {
            throw exc;
        }
        catch(RemoteException exc)
        {
            throw exc;
        }
        catch(Exception exc)
        {
            throw new UnexpectedException("undeclared checked exception", exc);
        }
    }

    public void StopReco()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // StopReco has no arguments, so null replaces the argument array, and the older
                // path writes nothing before invoking.
                ref.invoke(this, stopRecoMethod, null, -6408123081950766567L); 
                return;
            }
            RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            ref.invoke(call);
            ref.done(call);
            return;
        }
        catch(RuntimeException exc)
        {
            throw exc;
        }
        catch(RemoteException exc)
        {
            throw exc;
        }
        catch(Exception exc)
        {
            throw new UnexpectedException("undeclared checked exception", exc);
        }
    }

    public void TerminateServer()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, terminateServerMethod, null, -2541221168730270285L); 
                return;
            }
            // Index 2 is TerminateServer's slot in operations.
            RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            ref.invoke(call);
            ref.done(call);
            return;
        }
        catch(RuntimeException exc)
        {
            throw exc;
        }
        catch(RemoteException exc)
        {
            throw exc;
        }
        catch(Exception exc)
        {
            throw new UnexpectedException("undeclared checked exception", exc);
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error. The static initializer catches
     * only NoSuchMethodException, so this error makes class initialization fail.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Looking up the four-argument RemoteRef.invoke decides the protocol. useNewInvoke is set true
     * before the interface methods are looked up, so a missing interface method also lands in the
     * catch and resets the flag to false.
     */
    static
    {
        try
        {
            (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
                remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")), Long.TYPE
            });
            useNewInvoke = true;
            startRecoMethod = (smRecoServerClass != null ? smRecoServerClass : (smRecoServerClass = loadClass("com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServer"))).getMethod("StartReco", new Class[] {
                stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))
            });
            stopRecoMethod = (smRecoServerClass != null ? smRecoServerClass : (smRecoServerClass = loadClass("com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServer"))).getMethod("StopReco", new Class[0]);
            terminateServerMethod = (smRecoServerClass != null ? smRecoServerClass : (smRecoServerClass = loadClass("com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServer"))).getMethod("TerminateServer", new Class[0]);
            setPortMethod = (smRecoServerClass != null ? smRecoServerClass : (smRecoServerClass = loadClass("com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServer"))).getMethod("setPort", new Class[] {
                Integer.TYPE
            });
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            useNewInvoke = false;
        }
    }

    public void setPort(int arg0)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // The int is boxed into an Integer for the Object array, while the older path
                // writes it as a primitive with writeInt.
                ref.invoke(this, setPortMethod, new Object[] {
                    new Integer(arg0)
                }, 8549541433352870358L); 
                return;
            }
            // Index 3 selects setPort in operations.
            RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            try
            {
                ObjectOutput objectoutput = call.getOutputStream();
                objectoutput.writeInt(arg0);
            }
            catch(IOException exc)
            {
                throw new MarshalException("error marshalling arguments", exc);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        }
        catch(RuntimeException exc)
        {
            throw exc;
        }
        catch(RemoteException exc)
        {
            throw exc;
        }
        catch(Exception exc)
        {
            throw new UnexpectedException("undeclared checked exception", exc);
        }
    }
}
