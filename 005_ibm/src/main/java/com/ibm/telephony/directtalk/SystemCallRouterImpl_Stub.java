/*
 * Client-side proxy for a remote SystemCallRouter: each interface method sends its arguments over
 * Java RMI through the RemoteRef inherited from RemoteStub, then returns what the remote side
 * sends back. A static initializer checks once whether RemoteRef offers the reflective
 * invoke(Remote, Method, Object[], long). If it does, the initializer caches one Method per remote
 * method and sets useNewInvoke, and calls then go through that single invoke with boxed arguments
 * and a per-method hash. Otherwise every method takes the stream path: newCall with its index into
 * Operations and interfaceHash, write the arguments, invoke, read the result, then done. Both
 * paths map exceptions the same way: runtime, remote and declared checked exceptions pass through
 * unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.directtalk.ApplicationProperties;

import java.io.IOException;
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

/**
 * Holds no instance state beyond the ref kept by RemoteStub, so per-call data lives in locals and
 * the static tables below. It implements both SystemCallRouter and RemoteInterfaces, and
 * getInterface is resolved against RemoteInterfaces in the static block.
 */
public final class SystemCallRouterImpl_Stub extends RemoteStub implements SystemCallRouter, RemoteInterfaces, Remote {

    /**
     * The stub is serialized when it is passed between JVMs, so this fixed value keeps its stream
     * class identity stable. A stub written under a different value fails to deserialize into this
     * class.
     */
    private static final long serialVersionUID = 2;

    /**
     * Operation signatures used only on the stream path. Each method passes its own position here
     * to newCall, from activateSessions at 0 through shutDown at 12, so entries must stay in step
     * with those index arguments. The bind and makeCall overloads have separate entries (1 and 2,
     * 8 and 9) because the index, not the name, selects the operation.
     */
    private static final Operation Operations[] = {
        new Operation("boolean activateSessions()"),
        new Operation("com.ibm.telephony.directtalk.CallContext bind(com.ibm.telephony.directtalk.CallToken, int)"),
        new Operation("com.ibm.telephony.directtalk.CallContext bind(com.ibm.telephony.directtalk.CallToken, com.ibm.telephony.beans.directtalk.ApplicationProperties, int)"),
        new Operation("void cancelWait(com.ibm.telephony.directtalk.CallToken)"),
        new Operation("com.ibm.telephony.directtalk.CallToken getCallToken(java.lang.String, java.lang.String, java.lang.String, com.ibm.telephony.directtalk.ApplicationManager)"),
        new Operation("java.rmi.Remote getInterface(java.lang.String)"),
        new Operation("void handOffCall(java.lang.String, boolean, com.ibm.telephony.directtalk.CallContext, com.ibm.telephony.directtalk.CallToken)"),
        new Operation("void initialise(com.ibm.telephony.directtalk.SCRConfigurationView, com.ibm.telephony.directtalk.ApplicationManager)"),
        new Operation("com.ibm.telephony.directtalk.CallContext makeCall(com.ibm.telephony.directtalk.CallToken, java.lang.String, int)"),
        new Operation("com.ibm.telephony.directtalk.CallContext makeCall(com.ibm.telephony.directtalk.CallToken, java.lang.String, com.ibm.telephony.beans.directtalk.ApplicationProperties, int)"),
        new Operation("java.util.Vector queryApplications()"),
        new Operation("void returnCall(com.ibm.telephony.directtalk.CallContext, com.ibm.telephony.directtalk.CallToken)"),
        new Operation("void shutDown()")
    };

    /**
     * Sent with the operation index in every stream-path newCall. The reflective path never uses
     * it and sends a per-method hash instead.
     */
    private static final long interfaceHash = -1844138036151510519l;

    /**
     * Chosen once in the static block and read first by every remote method to pick a path. It
     * ends up true only if RemoteRef has the four-argument invoke and every Method lookup
     * succeeded, because a NoSuchMethodException from any lookup resets it to false.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles for the remote methods, assigned only in the static block and read only
     * when useNewInvoke is true. Each numeric suffix equals that method's index in Operations, so
     * $method_bind_2 pairs with entry 2.
     */
    private static Method $method_activateSessions_0;
    private static Method $method_bind_1;
    private static Method $method_bind_2;
    private static Method $method_cancelWait_3;
    private static Method $method_getCallToken_4;
    private static Method $method_getInterface_5;
    private static Method $method_handOffCall_6;
    private static Method $method_initialise_7;
    private static Method $method_makeCall_8;
    private static Method $method_makeCall_9;
    private static Method $method_queryApplications_10;
    private static Method $method_returnCall_11;
    private static Method $method_shutDown_12;

    /**
     * Lazily filled Class cache for the static block. Each lookup expression reads a field and
     * calls class$ only while it is still null, so a class named in several signatures, such as
     * CallToken, is loaded by name just once.
     */
    static Class $class_java_rmi_server_RemoteRef;
    static Class $class_java_rmi_Remote;
    static Class $class_java_lang_reflect_Method;
    /**
     * Holds the Object[] array class, loaded from its binary array name, for the third parameter
     * of the invoke probe.
     */
    static Class $class_$java_lang_Object;
    static Class $class_com_ibm_telephony_directtalk_SystemCallRouter;
    static Class $class_com_ibm_telephony_directtalk_CallToken;
    static Class $class_com_ibm_telephony_beans_directtalk_ApplicationProperties;
    static Class $class_java_lang_String;
    static Class $class_com_ibm_telephony_directtalk_ApplicationManager;
    static Class $class_com_ibm_telephony_directtalk_RemoteInterfaces;
    static Class $class_com_ibm_telephony_directtalk_CallContext;
    static Class $class_com_ibm_telephony_directtalk_SCRConfigurationView;

    static {
        // One try covers the probe and all thirteen lookups. A single missing method anywhere
        // therefore leaves every method on the stream path, not just the one whose lookup failed.
        try {
            Class $class_java_rmi_server_RemoteRef;
            // The same lazy-cache pattern as the inline ternaries below, written with a local:
            // reuse the cached RemoteRef class, or load it and store it in both the static field
            // and the local.
            if (($class_java_rmi_server_RemoteRef = SystemCallRouterImpl_Stub.$class_java_rmi_server_RemoteRef) == null) {
                $class_java_rmi_server_RemoteRef = SystemCallRouterImpl_Stub.$class_java_rmi_server_RemoteRef = SystemCallRouterImpl_Stub.class$("java.rmi.server.RemoteRef");
            }
            // A probe only: the returned Method is discarded, and what matters is whether
            // getMethod throws NoSuchMethodException. The parameter list Remote, Method, Object[],
            // long is the invoke shape every remote method uses when useNewInvoke is set.
            $class_java_rmi_server_RemoteRef.getMethod("invoke", new Class[] {
                (SystemCallRouterImpl_Stub.$class_java_rmi_Remote != null ? SystemCallRouterImpl_Stub.$class_java_rmi_Remote : (SystemCallRouterImpl_Stub.$class_java_rmi_Remote = SystemCallRouterImpl_Stub.class$("java.rmi.Remote"))), (SystemCallRouterImpl_Stub.$class_java_lang_reflect_Method != null ? SystemCallRouterImpl_Stub.$class_java_lang_reflect_Method : (SystemCallRouterImpl_Stub.$class_java_lang_reflect_Method = SystemCallRouterImpl_Stub.class$("java.lang.reflect.Method"))), (SystemCallRouterImpl_Stub.$class_$java_lang_Object != null ? SystemCallRouterImpl_Stub.$class_$java_lang_Object : (SystemCallRouterImpl_Stub.$class_$java_lang_Object = SystemCallRouterImpl_Stub.class$("[Ljava.lang.Object;"))), Long.TYPE
            });
            // Set before the lookups that follow; if any of them throws, the catch below puts it
            // back to false.
            useNewInvoke = true;
            // No-argument methods are looked up with an empty Class array. activateSessions,
            // queryApplications and shutDown pass null argument arrays to invoke to match.
            $method_activateSessions_0 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("activateSessions", new Class[0]);
            // getMethod needs the exact parameter list. Integer.TYPE is the primitive int class,
            // so asking for Integer here would not find bind(CallToken, int).
            $method_bind_1 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("bind", new Class[] {
                (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.CallToken"))), Integer.TYPE
            });
            // The second bind differs from the first only by the ApplicationProperties parameter
            // between the token and the int. Only the full parameter list tells the two overloads
            // apart.
            $method_bind_2 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("bind", new Class[] {
                (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.CallToken"))), (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_beans_directtalk_ApplicationProperties != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_beans_directtalk_ApplicationProperties : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_beans_directtalk_ApplicationProperties = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.beans.directtalk.ApplicationProperties"))), Integer.TYPE
            });
            $method_cancelWait_3 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("cancelWait", new Class[] {
                (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.CallToken")))
            });
            // The String class is loaded on the first of these three identical entries and read
            // from the cache for the other two.
            $method_getCallToken_4 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("getCallToken", new Class[] {
                (SystemCallRouterImpl_Stub.$class_java_lang_String != null ? SystemCallRouterImpl_Stub.$class_java_lang_String : (SystemCallRouterImpl_Stub.$class_java_lang_String = SystemCallRouterImpl_Stub.class$("java.lang.String"))), (SystemCallRouterImpl_Stub.$class_java_lang_String != null ? SystemCallRouterImpl_Stub.$class_java_lang_String : (SystemCallRouterImpl_Stub.$class_java_lang_String = SystemCallRouterImpl_Stub.class$("java.lang.String"))), (SystemCallRouterImpl_Stub.$class_java_lang_String != null ? SystemCallRouterImpl_Stub.$class_java_lang_String : (SystemCallRouterImpl_Stub.$class_java_lang_String = SystemCallRouterImpl_Stub.class$("java.lang.String"))), (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_ApplicationManager != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_ApplicationManager : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_ApplicationManager = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.ApplicationManager")))
            });
            // getInterface is declared on RemoteInterfaces rather than SystemCallRouter, so its
            // Method is resolved on that interface.
            $method_getInterface_5 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_RemoteInterfaces != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_RemoteInterfaces : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_RemoteInterfaces = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.RemoteInterfaces"))).getMethod("getInterface", new Class[] {
                SystemCallRouterImpl_Stub.$class_java_lang_String != null ? SystemCallRouterImpl_Stub.$class_java_lang_String : (SystemCallRouterImpl_Stub.$class_java_lang_String = SystemCallRouterImpl_Stub.class$("java.lang.String"))
            });
            // The boolean is given as Boolean.TYPE. The order String, boolean, CallContext,
            // CallToken must match the declaration exactly, or getMethod throws and the whole stub
            // falls back to the stream path.
            $method_handOffCall_6 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("handOffCall", new Class[] {
                (SystemCallRouterImpl_Stub.$class_java_lang_String != null ? SystemCallRouterImpl_Stub.$class_java_lang_String : (SystemCallRouterImpl_Stub.$class_java_lang_String = SystemCallRouterImpl_Stub.class$("java.lang.String"))), Boolean.TYPE, (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallContext != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallContext : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallContext = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.CallContext"))), (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.CallToken")))
            });
            $method_initialise_7 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("initialise", new Class[] {
                (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SCRConfigurationView != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SCRConfigurationView : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SCRConfigurationView = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SCRConfigurationView"))), (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_ApplicationManager != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_ApplicationManager : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_ApplicationManager = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.ApplicationManager")))
            });
            // Like bind, the two makeCall overloads differ only by the ApplicationProperties
            // parameter: this is the three-argument form at index 8, and the next is the
            // four-argument form at index 9.
            $method_makeCall_8 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("makeCall", new Class[] {
                (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.CallToken"))), (SystemCallRouterImpl_Stub.$class_java_lang_String != null ? SystemCallRouterImpl_Stub.$class_java_lang_String : (SystemCallRouterImpl_Stub.$class_java_lang_String = SystemCallRouterImpl_Stub.class$("java.lang.String"))), Integer.TYPE
            });
            $method_makeCall_9 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("makeCall", new Class[] {
                (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.CallToken"))), (SystemCallRouterImpl_Stub.$class_java_lang_String != null ? SystemCallRouterImpl_Stub.$class_java_lang_String : (SystemCallRouterImpl_Stub.$class_java_lang_String = SystemCallRouterImpl_Stub.class$("java.lang.String"))), (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_beans_directtalk_ApplicationProperties != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_beans_directtalk_ApplicationProperties : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_beans_directtalk_ApplicationProperties = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.beans.directtalk.ApplicationProperties"))), Integer.TYPE
            });
            $method_queryApplications_10 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("queryApplications", new Class[0]);
            // returnCall takes CallContext before CallToken, which is also the order the stream
            // path writes them.
            $method_returnCall_11 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("returnCall", new Class[] {
                (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallContext != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallContext : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallContext = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.CallContext"))), (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_CallToken = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.CallToken")))
            });
            $method_shutDown_12 = (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter != null ? SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter : (SystemCallRouterImpl_Stub.$class_com_ibm_telephony_directtalk_SystemCallRouter = SystemCallRouterImpl_Stub.class$("com.ibm.telephony.directtalk.SystemCallRouter"))).getMethod("shutDown", new Class[0]);
        } catch (NoSuchMethodException e) {
            // Reached when RemoteRef lacks the reflective invoke or a remote method was not found,
            // so every call uses newCall. Method fields assigned before the failure stay set but
            // are never read, because every method checks this flag first.
            useNewInvoke = false;
        }
    }

    /**
     * Leaves ref unset, so a stub built this way must get its RemoteRef before any remote method
     * is called, since both call paths go through ref.
     */
    public SystemCallRouterImpl_Stub() {
    }

    /**
     * The usual constructor: the RemoteRef given here carries every call this stub makes, on both
     * paths.
     */
    public SystemCallRouterImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Sends no arguments. The reflective path unboxes the Boolean that invoke returns, while the
     * stream path reads a raw boolean with readBoolean.
     */
    public boolean activateSessions() throws RemoteException {
        try {
            if (useNewInvoke) {
                // null, not an empty array, stands for no arguments. The long is this method's own
                // hash, distinct from interfaceHash.
                return ((Boolean) ref.invoke(this, $method_activateSessions_0, null, 1024808635538392950l)).booleanValue();
            }
            // Index 0 selects the first Operations entry; nothing is written to the output stream
            // because the method has no parameters.
            final RemoteCall call = ref.newCall(this, Operations, 0, SystemCallRouterImpl_Stub.interfaceHash);
            // invoke sends the call and returns once a reply is available; the reply stream is
            // read only after it returns.
            ref.invoke(call);
            final boolean $result;
            try {
                $result = call.getInputStream().readBoolean();
            } catch (IOException e) {
                // Wrapping in UnmarshalException makes the read failure a RemoteException, so it
                // passes unchanged through the outer handlers.
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // done runs whether reading succeeds or fails, letting the reference clean up or
                // reuse the connection. The result sits in a final local so it can be returned
                // after the finally block.
                ref.done(call);
            }
            return $result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Worked example, bind(token, 5). The reflective path sends Object[]{token, Integer 5} with
     * this method's hash. The stream path opens operation 1, writes token with writeObject and
     * then 5 with writeInt, and casts the object read back to CallContext.
     */
    public CallContext bind(final CallToken $param_CallToken_1, final int $param_int_2) throws BindException, RemoteException {
        try {
            if (useNewInvoke) {
                // The int is boxed because invoke takes an Object array. The reply arrives already
                // unmarshalled as an Object and is cast to CallContext.
                return (CallContext) ref.invoke(this, $method_bind_1, new Object[] {
                    $param_CallToken_1, new Integer($param_int_2)
                }, -3035865726353312319L);
            }
            final RemoteCall call = ref.newCall(this, Operations, 1, SystemCallRouterImpl_Stub.interfaceHash);
            try {
                // Arguments are written in declared parameter order, objects with writeObject and
                // the int with writeInt. A failed write is reported as MarshalException before
                // invoke runs.
                final ObjectOutput out = call.getOutputStream();
                out.writeObject($param_CallToken_1);
                out.writeInt($param_int_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            final CallContext $result;
            try {
                $result = (CallContext) call.getInputStream().readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (BindException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same flow as the two-argument bind, but it selects operation 2 and writes the
     * ApplicationProperties object between the token and the int.
     */
    public CallContext bind(final CallToken $param_CallToken_1, final ApplicationProperties $param_ApplicationProperties_2, final int $param_int_3) throws BindException, RemoteException {
        try {
            if (useNewInvoke) {
                return (CallContext) ref.invoke(this, $method_bind_2, new Object[] {
                    $param_CallToken_1, $param_ApplicationProperties_2, new Integer($param_int_3)
                }, 3330184509077833048L);
            }
            final RemoteCall call = ref.newCall(this, Operations, 2, SystemCallRouterImpl_Stub.interfaceHash);
            try {
                final ObjectOutput out = call.getOutputStream();
                out.writeObject($param_CallToken_1);
                out.writeObject($param_ApplicationProperties_2);
                out.writeInt($param_int_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            final CallContext $result;
            try {
                $result = (CallContext) call.getInputStream().readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (BindException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * A void call: no reply is read on either path. The reflective path returns straight after
     * invoke.
     */
    public void cancelWait(final CallToken $param_CallToken_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_cancelWait_3, new Object[] {
                    $param_CallToken_1
                }, -4390755434915220371L);
                // Without this return, execution would fall through to newCall and the call would
                // be sent a second time.
                return;
            }
            final RemoteCall call = ref.newCall(this, Operations, 3, SystemCallRouterImpl_Stub.interfaceHash);
            try {
                final ObjectOutput out = call.getOutputStream();
                out.writeObject($param_CallToken_1);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            // There is no result to read, so done follows invoke directly.
            ref.done(call);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Resolves a class by name for the static block's cache. A missing class becomes
     * NoClassDefFoundError carrying the lookup message; as an Error, it is not caught by the
     * NoSuchMethodException handler and so fails class initialization.
     */
    static Class class$(final String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Writes three Strings and an ApplicationManager with writeObject, in declared order, on
     * operation 4. GetCallTokenException is the declared checked exception passed through
     * unchanged.
     */
    public CallToken getCallToken(final String $param_String_1, final String $param_String_2, final String $param_String_3, final ApplicationManager $param_ApplicationManager_4) throws GetCallTokenException, RemoteException {
        try {
            if (useNewInvoke) {
                return (CallToken) ref.invoke(this, $method_getCallToken_4, new Object[] {
                    $param_String_1, $param_String_2, $param_String_3, $param_ApplicationManager_4
                }, -8337237823499581207L);
            }
            final RemoteCall call = ref.newCall(this, Operations, 4, SystemCallRouterImpl_Stub.interfaceHash);
            try {
                final ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeObject($param_String_2);
                out.writeObject($param_String_3);
                out.writeObject($param_ApplicationManager_4);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            final CallToken $result;
            try {
                $result = (CallToken) call.getInputStream().readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (GetCallTokenException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The reply is cast to Remote after unmarshalling, so an object that does not implement Remote
     * reaches the caller as ClassCastException through the RuntimeException handler.
     * NoSuchInterfaceException passes through as declared.
     */
    public Remote getInterface(final String $param_String_1) throws NoSuchInterfaceException, RemoteException {
        try {
            if (useNewInvoke) {
                return (Remote) ref.invoke(this, $method_getInterface_5, new Object[] {
                    $param_String_1
                }, 8745548086070901946L);
            }
            final RemoteCall call = ref.newCall(this, Operations, 5, SystemCallRouterImpl_Stub.interfaceHash);
            try {
                final ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            final Remote $result;
            try {
                $result = (Remote) call.getInputStream().readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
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

    /**
     * The boolean goes as a boxed Boolean on the reflective path and through writeBoolean on the
     * stream path. Both keep the order String, boolean, CallContext, CallToken.
     */
    public void handOffCall(final String $param_String_1, final boolean $param_boolean_2, final CallContext $param_CallContext_3, final CallToken $param_CallToken_4) throws HandOffCallException, RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_handOffCall_6, new Object[] {
                    $param_String_1, new Boolean($param_boolean_2), $param_CallContext_3, $param_CallToken_4
                }, 2719065946176561344L);
                // Ends the reflective path here so the call is not sent again through newCall.
                return;
            }
            final RemoteCall call = ref.newCall(this, Operations, 6, SystemCallRouterImpl_Stub.interfaceHash);
            try {
                final ObjectOutput out = call.getOutputStream();
                out.writeObject($param_String_1);
                out.writeBoolean($param_boolean_2);
                out.writeObject($param_CallContext_3);
                out.writeObject($param_CallToken_4);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (HandOffCallException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Writes the configuration view, then the application manager, on operation 7.
     * SessionHandlerException is rethrown as declared, and any other checked exception becomes
     * UnexpectedException.
     */
    public void initialise(final SCRConfigurationView $param_SCRConfigurationView_1, final ApplicationManager $param_ApplicationManager_2) throws SessionHandlerException, RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_initialise_7, new Object[] {
                    $param_SCRConfigurationView_1, $param_ApplicationManager_2
                }, -4090168996384949094L);
                return;
            }
            final RemoteCall call = ref.newCall(this, Operations, 7, SystemCallRouterImpl_Stub.interfaceHash);
            try {
                final ObjectOutput out = call.getOutputStream();
                out.writeObject($param_SCRConfigurationView_1);
                out.writeObject($param_ApplicationManager_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (SessionHandlerException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 8: the token and the String go through writeObject and the int through writeInt.
     * MakeCallException passes through unchanged.
     */
    public CallContext makeCall(final CallToken $param_CallToken_1, final String $param_String_2, final int $param_int_3) throws MakeCallException, RemoteException {
        try {
            if (useNewInvoke) {
                return (CallContext) ref.invoke(this, $method_makeCall_8, new Object[] {
                    $param_CallToken_1, $param_String_2, new Integer($param_int_3)
                }, 4093399403236418007L);
            }
            final RemoteCall call = ref.newCall(this, Operations, 8, SystemCallRouterImpl_Stub.interfaceHash);
            try {
                final ObjectOutput out = call.getOutputStream();
                out.writeObject($param_CallToken_1);
                out.writeObject($param_String_2);
                out.writeInt($param_int_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            final CallContext $result;
            try {
                $result = (CallContext) call.getInputStream().readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (MakeCallException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 9, the four-argument overload: ApplicationProperties is written between the String
     * and the int, matching the parameter list used for $method_makeCall_9.
     */
    public CallContext makeCall(final CallToken $param_CallToken_1, final String $param_String_2, final ApplicationProperties $param_ApplicationProperties_3, final int $param_int_4) throws MakeCallException, RemoteException {
        try {
            if (useNewInvoke) {
                return (CallContext) ref.invoke(this, $method_makeCall_9, new Object[] {
                    $param_CallToken_1, $param_String_2, $param_ApplicationProperties_3, new Integer($param_int_4)
                }, -471204005396252265L);
            }
            final RemoteCall call = ref.newCall(this, Operations, 9, SystemCallRouterImpl_Stub.interfaceHash);
            try {
                final ObjectOutput out = call.getOutputStream();
                out.writeObject($param_CallToken_1);
                out.writeObject($param_String_2);
                out.writeObject($param_ApplicationProperties_3);
                out.writeInt($param_int_4);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            final CallContext $result;
            try {
                $result = (CallContext) call.getInputStream().readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (MakeCallException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Takes no arguments. The whole Vector is deserialized and cast, so the classes of its
     * elements must also load here, or the resulting ClassNotFoundException reaches the caller as
     * UnmarshalException.
     */
    public Vector queryApplications() throws RemoteException {
        try {
            if (useNewInvoke) {
                // As in activateSessions, null marks an empty argument list for the reflective
                // invoke.
                return (Vector) ref.invoke(this, $method_queryApplications_10, null, 3038051295922037579l);
            }
            final RemoteCall call = ref.newCall(this, Operations, 10, SystemCallRouterImpl_Stub.interfaceHash);
            ref.invoke(call);
            final Vector $result;
            try {
                $result = (Vector) call.getInputStream().readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends CallContext then CallToken on operation 11. It declares nothing beyond
     * RemoteException, so any other checked exception from the call is wrapped in
     * UnexpectedException.
     */
    public void returnCall(final CallContext $param_CallContext_1, final CallToken $param_CallToken_2) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, $method_returnCall_11, new Object[] {
                    $param_CallContext_1, $param_CallToken_2
                }, 7612714431332821322L);
                return;
            }
            final RemoteCall call = ref.newCall(this, Operations, 11, SystemCallRouterImpl_Stub.interfaceHash);
            try {
                final ObjectOutput out = call.getOutputStream();
                out.writeObject($param_CallContext_1);
                out.writeObject($param_CallToken_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Has no arguments and no result, so the stream path is only newCall with index 12, invoke and
     * done.
     */
    public void shutDown() throws RemoteException {
        try {
            if (useNewInvoke) {
                // The return after this invoke keeps the reflective path from also running the
                // stream path below.
                ref.invoke(this, $method_shutDown_12, null, 8641904352811051448l);
                return;
            }
            final RemoteCall call = ref.newCall(this, Operations, 12, SystemCallRouterImpl_Stub.interfaceHash);
            ref.invoke(call);
            ref.done(call);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
