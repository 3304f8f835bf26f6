/*
 * Acts as the client-side proxy for VXML2TurnCoord: each method forwards its arguments through the
 * RemoteRef held by RemoteStub and returns the remote result. The static initializer picks one of
 * two call paths per class load. If RemoteRef offers invoke(Remote, Method, Object[], long), calls
 * pass a reflected Method and a per-method hash. Otherwise each call opens a RemoteCall by
 * operation index, writes the arguments, invokes, reads the return value and releases the call.
 * Either path must match the server side's hash table, operation order and argument order.
 * Unchecked and declared exceptions are rethrown as they are, and any other checked exception is
 * wrapped.
 */
package com.ibm.wvr.vxml2;

import com.ibm.telephony.directtalk.NoSuchInterfaceException;
import com.ibm.telephony.directtalk.RemoteInterfaces;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.aud.AudFormatException;

import java.io.IOException;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public final class VXML2TurnCoordImpl_Stub extends RemoteStub
    implements VXML2TurnCoord, RemoteInterfaces, Remote
{

    public VXML2TurnCoordImpl_Stub()
    {
    }

    /**
     * ref is the remote reference that every method below sends its calls through.
     */
    public VXML2TurnCoordImpl_Stub(RemoteRef ref)
    {
        super(ref);
    }

    /**
     * The return value is a Vector that is read back as an object and cast, so a different type
     * from the server fails with ClassCastException.
     */
    public Vector compileGrammars(Vector grammarList, int timeout, Locale lang)
        throws GrammarException, GrammarFormatException, ServiceStateErrorProxy, RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // The int timeout is boxed so it fits the Object[]; the long is the hash that the
                // server side maps to operation 0.
                Object $result = ref.invoke(this, compileGrammarsMethod, new Object[] {
                    grammarList, new Integer(timeout), lang
                }, 3067091863080604875L);
                return (Vector)$result;
            }
            // On the fallback path, index 0 and the interface hash identify the operation; the
            // server side checks the hash before it dispatches.
            RemoteCall call = ref.newCall(this, operations, 0, 6498762754909689730L);
            try
            {
                java.io.ObjectOutput out = call.getOutputStream();
                // The write order (Vector, int, Locale) must stay in step with the order in which
                // the server side reads the arguments.
                out.writeObject(grammarList);
                out.writeInt(timeout);
                out.writeObject(lang);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            // This sends the call and waits for the reply; an exception raised by the remote
            // method surfaces from here and reaches the catch clauses below.
            ref.invoke(call);
            Vector $result;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                $result = (Vector)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
                // The finally block releases the call even when reading the result fails.
                ref.done(call);
            }
            return $result;
        }
        catch(RuntimeException ex)
        {
            throw ex;
        }
        catch(RemoteException ex)
        {
            throw ex;
        }
        catch(GrammarException ex)
        {
            throw ex;
        }
        catch(GrammarFormatException ex)
        {
            throw ex;
        }
        catch(ServiceStateErrorProxy ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Only ServiceStateErrorProxy and RemoteException pass through unwrapped here; any other
     * checked exception from the server becomes an UnexpectedException.
     */
    public Vector doTurn(int turnNumber, HashMap props, HashMap methods, HashMap events, HashMap catches, HashMap errorInfo, Vector results, Recording record, 
            Vector prompts, Vector bargeins, String type)
        throws ServiceStateErrorProxy, RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // turnNumber is boxed; the remaining ten arguments go in declaration order, and
                // the hash selects operation 1 on the server side.
                Object $result = ref.invoke(this, doTurnMethod, new Object[] {
                    new Integer(turnNumber), props, methods, events, catches, errorInfo, results, record, prompts, 
                    bargeins, type
                }, 199235974300125733L);
                return (Vector)$result;
            }
            RemoteCall call = ref.newCall(this, operations, 1, 6498762754909689730L);
            try
            {
                // The int is written first and then ten objects, the same sequence the server side
                // reads for operation 1.
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeInt(turnNumber);
                out.writeObject(props);
                out.writeObject(methods);
                out.writeObject(events);
                out.writeObject(catches);
                out.writeObject(errorInfo);
                out.writeObject(results);
                out.writeObject(record);
                out.writeObject(prompts);
                out.writeObject(bargeins);
                out.writeObject(type);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            Vector $result;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                $result = (Vector)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
                ref.done(call);
            }
            return $result;
        }
        catch(RuntimeException ex)
        {
            throw ex;
        }
        catch(RemoteException ex)
        {
            throw ex;
        }
        catch(ServiceStateErrorProxy ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * NoSuchInterfaceException raised remotely is passed through rather than wrapped.
     */
    public Remote getInterface(String name)
        throws NoSuchInterfaceException, RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // getInterfaceMethod is reflected from RemoteInterfaces rather than
                // VXML2TurnCoord, because that is the interface where getInterface is looked up
                // below.
                Object $result = ref.invoke(this, getInterfaceMethod, new Object[] {
                    name
                }, 8745548086070901946L);
                return (Remote)$result;
            }
            RemoteCall call = ref.newCall(this, operations, 2, 6498762754909689730L);
            try
            {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(name);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            Remote $result;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                // The returned object is cast to Remote; a remote object typically arrives here as
                // its own stub.
                $result = (Remote)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
                ref.done(call);
            }
            return $result;
        }
        catch(RuntimeException ex)
        {
            throw ex;
        }
        catch(RemoteException ex)
        {
            throw ex;
        }
        catch(NoSuchInterfaceException ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * ServiceException and ServiceStateErrorProxy are rethrown unchanged; any other checked
     * exception goes through the final catch.
     */
    public Vector startAsyncPlay(AudioURI uri, String type)
        throws ServiceException, AudFormatException, ServiceStateErrorProxy, RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // The uri and type are passed unchanged, and the hash selects operation 3 on the
                // server side.
                Object $result = ref.invoke(this, startAsyncPlayMethod, new Object[] {
                    uri, type
                }, 4785078857827456588L);
                return (Vector)$result;
            }
            RemoteCall call = ref.newCall(this, operations, 3, 6498762754909689730L);
            try
            {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(uri);
                out.writeObject(type);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            Vector $result;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                $result = (Vector)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
                ref.done(call);
            }
            return $result;
        }
        catch(RuntimeException ex)
        {
            throw ex;
        }
        catch(RemoteException ex)
        {
            throw ex;
        }
        catch(ServiceException ex)
        {
            throw ex;
        }
        catch(ServiceStateErrorProxy ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Because there are no arguments, the new path passes null for the argument array and the
     * fallback path never opens an output stream.
     */
    public Vector stopAsyncPlay()
        throws ServiceStateErrorProxy, RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object $result = ref.invoke(this, stopAsyncPlayMethod, null, -5093997392511610329L);
                return (Vector)$result;
            }
            RemoteCall call = ref.newCall(this, operations, 4, 6498762754909689730L);
            // The call is invoked right after newCall, since there is nothing to marshal for
            // operation 4.
            ref.invoke(call);
            Vector $result;
            try
            {
                java.io.ObjectInput in = call.getInputStream();
                $result = (Vector)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling return", ex);
            }
            finally
            {
                ref.done(call);
            }
            return $result;
        }
        catch(RuntimeException ex)
        {
            throw ex;
        }
        catch(RemoteException ex)
        {
            throw ex;
        }
        catch(ServiceStateErrorProxy ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so a missing class makes static
     * initialization fail outright.
     */
    private static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Set to true only when the static initializer finds the four-argument invoke and every Method
     * below; when it is false, each method uses the newCall path.
     */
    private static boolean useNewInvoke;
    /**
     * These fields are read only when useNewInvoke is true, so they may be left null otherwise.
     */
    private static Method compileGrammarsMethod;
    private static Method doTurnMethod;
    private static Method getInterfaceMethod;
    private static Method startAsyncPlayMethod;
    private static Method stopAsyncPlayMethod;
    /**
     * The array index is the operation number passed to newCall; both order and signatures must
     * match the server side's table.
     */
    private static final Operation operations[] = {
        new Operation("java.util.Vector compileGrammars(java.util.Vector, int, java.util.Locale)"),
        new Operation("java.util.Vector doTurn(int, java.util.HashMap, java.util.HashMap, java.util.HashMap, java.util.HashMap, java.util.HashMap, java.util.Vector, com.ibm.wvr.vxml2.Recording, java.util.Vector, java.util.Vector, java.lang.String)"),
        new Operation("java.rmi.Remote getInterface(java.lang.String)"),
        new Operation("java.util.Vector startAsyncPlay(com.ibm.wvr.vxml2.AudioURI, java.lang.String)"),
        new Operation("java.util.Vector stopAsyncPlay()")
    };
    /**
     * This equals the literal that each method passes to newCall and that the server side checks
     * for index-based calls.
     */
    private static final long interfaceHash = 6498762754909689730L;
    /**
     * Fixes the serialized-form version of this stub.
     */
    private static final long serialVersionUID = 2L;

    /**
     * The first lookup probes whether RemoteRef has the four-argument invoke. If that probe or any
     * later getMethod throws NoSuchMethodException, the catch resets useNewInvoke to false, so all
     * methods take the fallback path.
     */
    static 
    {
        try
        {
            classForName("java.rmi.server.RemoteRef").getMethod("invoke", new Class[] {
                classForName("java.rmi.Remote"), classForName("java.lang.reflect.Method"), classForName("[Ljava.lang.Object;"), Long.TYPE
            });
            useNewInvoke = true;
            compileGrammarsMethod = classForName("com.ibm.wvr.vxml2.VXML2TurnCoord").getMethod("compileGrammars", new Class[] {
                classForName("java.util.Vector"), Integer.TYPE, classForName("java.util.Locale")
            });
            doTurnMethod = classForName("com.ibm.wvr.vxml2.VXML2TurnCoord").getMethod("doTurn", new Class[] {
                Integer.TYPE, classForName("java.util.HashMap"), classForName("java.util.HashMap"), classForName("java.util.HashMap"), classForName("java.util.HashMap"), classForName("java.util.HashMap"), classForName("java.util.Vector"), classForName("com.ibm.wvr.vxml2.Recording"), classForName("java.util.Vector"), 
                classForName("java.util.Vector"), classForName("java.lang.String")
            });
            getInterfaceMethod = classForName("com.ibm.telephony.directtalk.RemoteInterfaces").getMethod("getInterface", new Class[] {
                classForName("java.lang.String")
            });
            startAsyncPlayMethod = classForName("com.ibm.wvr.vxml2.VXML2TurnCoord").getMethod("startAsyncPlay", new Class[] {
                classForName("com.ibm.wvr.vxml2.AudioURI"), classForName("java.lang.String")
            });
            // An empty parameter array matches the no-argument stopAsyncPlay.
            stopAsyncPlayMethod = classForName("com.ibm.wvr.vxml2.VXML2TurnCoord").getMethod("stopAsyncPlay", new Class[0]);
        }
        catch(NoSuchMethodException ex)
        {
            useNewInvoke = false;
        }
    }
}
