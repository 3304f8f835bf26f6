/*
 * Client-side proxy for a remote ApplicationManager: each interface method turns a local call into
 * a Java RMI call through the inherited RemoteRef field ref, and returns whatever the remote
 * object sends back. A static initializer picks one of two call forms when the class loads and
 * records the choice in useNewInvoke. The first form is the reflective RemoteRef.invoke(Remote,
 * Method, Object[], long), fed by cached Method objects. The second is the stream form newCall,
 * invoke, done, which names the operation by its index in the operations table and marshals
 * arguments by hand. Every method passes RuntimeException and RemoteException through unchanged
 * and wraps any other checked exception in UnexpectedException.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both ApplicationManager and RemoteInterfaces, and every method forwards its call to
 * the remote side without doing work locally; final, so no subclass can change how calls are
 * forwarded.
 */
final public class ApplicationManagerImpl_Stub extends RemoteStub implements
										ApplicationManager,
										RemoteInterfaces,
										Remote
{
    /**
     * Operation descriptors for the stream call form. The position of each entry is the operation
     * number that the matching method passes to newCall: activateSessions passes 0, getInterface
     * passes 6 and terminateManager passes 14. Inserting or reordering entries would send calls to
     * the wrong operation. Entries are sorted by method name, so getInterface from
     * RemoteInterfaces sits among the ApplicationManager methods.
     */
    private static final Operation[] operations =
    {
    new Operation("boolean activateSessions()"),
    new Operation("com.ibm.telephony.directtalk.SMStatus addVoiceSegmentMap(com.ibm.telephony.beans.media.VoiceSegment, com.ibm.telephony.directtalk.DTIVoiceDataMapEntry, com.ibm.telephony.directtalk.DTAVoiceDataMapEntry, boolean, com.ibm.telephony.directtalk.PlexManager)"),
    new Operation("boolean checkStatus()"),
    new Operation("com.ibm.telephony.directtalk.SMStatus copyVoiceSegment(com.ibm.telephony.beans.media.VoiceSegment, com.ibm.telephony.beans.media.VoiceSegment, boolean, com.ibm.telephony.directtalk.PlexManager)"),
    new Operation("com.ibm.telephony.directtalk.SMStatus deleteVoiceSegment(com.ibm.telephony.beans.media.VoiceSegment)"),
    new Operation("com.ibm.telephony.directtalk.AudioData exportVoice(com.ibm.telephony.directtalk.VoiceImportExportEntry, com.ibm.telephony.directtalk.PlexManager)"),
    new Operation("java.rmi.Remote getInterface(java.lang.String)"),
    new Operation("com.ibm.telephony.directtalk.VoiceMapping getVoiceMappings(com.ibm.telephony.directtalk.PlexManager)[]"),
    new Operation("com.ibm.telephony.directtalk.SMStatus importVoice(com.ibm.telephony.directtalk.VoiceImportExportEntry, com.ibm.telephony.directtalk.PlexManager)"),
    new Operation("java.util.Vector queryApplications()"),
    new Operation("void shutDown()"),
    new Operation("boolean startApplication(java.lang.String, int, com.ibm.telephony.directtalk.PlexManager)"),
    new Operation("void startGroups(com.ibm.telephony.directtalk.PlexManager)"),
    new Operation("com.ibm.telephony.directtalk.SMStatus startSCR(com.ibm.telephony.directtalk.PlexManager)"),
    new Operation("void terminateManager()")
    };
    
    /**
     * Interface-wide key passed with every newCall in the stream form; the reflective path does
     * not use it.
     */
    private static final long interfaceHash = -2769913114215723660L;
    
    /**
     * Set once by the static initializer and read by every method to choose its call form. It is
     * true only if RemoteRef has the four-argument invoke and all fifteen interface methods were
     * found by getMethod.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects for the reflective invoke, one per remote operation. They are read only when
     * useNewInvoke is true, which means every lookup below succeeded.
     */
    private static java.lang.reflect.Method $method_activateSessions_0;
    private static java.lang.reflect.Method $method_addVoiceSegmentMap_1;
    private static java.lang.reflect.Method $method_checkStatus_2;
    private static java.lang.reflect.Method $method_copyVoiceSegment_3;
    private static java.lang.reflect.Method $method_deleteVoiceSegment_4;
    private static java.lang.reflect.Method $method_exportVoice_5;
    private static java.lang.reflect.Method $method_getInterface_6;
    private static java.lang.reflect.Method $method_getVoiceMappings_7;
    private static java.lang.reflect.Method $method_importVoice_8;
    private static java.lang.reflect.Method $method_queryApplications_9;
    private static java.lang.reflect.Method $method_shutDown_10;
    private static java.lang.reflect.Method $method_startApplication_11;
    private static java.lang.reflect.Method $method_startGroups_12;
    private static java.lang.reflect.Method $method_startSCR_13;
    private static java.lang.reflect.Method $method_terminateManager_14;
    /**
     * Class caches filled lazily: each use site calls class$ while its field is still null and
     * reuses the stored Class afterwards, so a name repeated across lookups, such as PlexManager,
     * is loaded once.
     */
    static java.lang.Class class$java$rmi$server$RemoteRef;
    static java.lang.Class class$java$rmi$Remote;
    static java.lang.Class class$java$lang$reflect$Method;
    static java.lang.Class array$Ljava$lang$Object;
    static java.lang.Class class$com$ibm$telephony$directtalk$ApplicationManager;
    static java.lang.Class class$com$ibm$telephony$beans$media$VoiceSegment;
    static java.lang.Class class$com$ibm$telephony$directtalk$DTIVoiceDataMapEntry;
    static java.lang.Class class$com$ibm$telephony$directtalk$DTAVoiceDataMapEntry;
    static java.lang.Class class$com$ibm$telephony$directtalk$PlexManager;
    static java.lang.Class class$com$ibm$telephony$directtalk$VoiceImportExportEntry;
    static java.lang.Class class$com$ibm$telephony$directtalk$RemoteInterfaces;
    static java.lang.Class class$java$lang$String;

    static {
		// If RemoteRef lacks the reflective invoke overload, getMethod throws
		// NoSuchMethodException and control jumps to the catch, which skips every Method lookup
		// below.
		try {
		    // The reflective invoke form is used only when RemoteRef provides it
		    (class$java$rmi$server$RemoteRef == null ?
		     (class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef")) :
		     class$java$rmi$server$RemoteRef).
										    getMethod("invoke",
											      new java.lang.Class[] {
												  (class$java$rmi$Remote == null ?
												   (class$java$rmi$Remote = class$("java.rmi.Remote")) :
												   class$java$rmi$Remote),
												  (class$java$lang$reflect$Method == null ?
												   (class$java$lang$reflect$Method = class$("java.lang.reflect.Method")) :
												   class$java$lang$reflect$Method),
												  (array$Ljava$lang$Object == null ?
												   (array$Ljava$lang$Object = class$("[Ljava.lang.Object;")) :
												   array$Ljava$lang$Object),
												  java.lang.Long.TYPE
											      });
		    // Set before the interface lookups, so a NoSuchMethodException from any later
		    // getMethod still turns it back to false in the catch and leaves the stub on the
		    // stream form.
		    useNewInvoke = true;
		    // An empty parameter-type array selects the no-argument activateSessions.
		    $method_activateSessions_0 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("activateSessions",
											      new java.lang.Class[] {
			});
		    // The type list must match the interface declaration exactly, with boolean given as
		    // Boolean.TYPE rather than Boolean.class. Otherwise getMethod fails and the whole stub
		    // falls back to the stream form.
		    $method_addVoiceSegmentMap_1 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("addVoiceSegmentMap",
											      new java.lang.Class[] {
												  (class$com$ibm$telephony$beans$media$VoiceSegment == null ?
												   (class$com$ibm$telephony$beans$media$VoiceSegment = class$("com.ibm.telephony.beans.media.VoiceSegment")) :
												   class$com$ibm$telephony$beans$media$VoiceSegment),
												  (class$com$ibm$telephony$directtalk$DTIVoiceDataMapEntry == null ?
												   (class$com$ibm$telephony$directtalk$DTIVoiceDataMapEntry = class$("com.ibm.telephony.directtalk.DTIVoiceDataMapEntry")) :
												   class$com$ibm$telephony$directtalk$DTIVoiceDataMapEntry),
												  (class$com$ibm$telephony$directtalk$DTAVoiceDataMapEntry == null ?
												   (class$com$ibm$telephony$directtalk$DTAVoiceDataMapEntry = class$("com.ibm.telephony.directtalk.DTAVoiceDataMapEntry")) :
												   class$com$ibm$telephony$directtalk$DTAVoiceDataMapEntry),
												  java.lang.Boolean.TYPE,
												  (class$com$ibm$telephony$directtalk$PlexManager == null ?
												   (class$com$ibm$telephony$directtalk$PlexManager = class$("com.ibm.telephony.directtalk.PlexManager")) :
												   class$com$ibm$telephony$directtalk$PlexManager)
											      });
		    // Same no-argument lookup as activateSessions.
		    $method_checkStatus_2 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("checkStatus",
											      new java.lang.Class[] {
			});
		    // Both VoiceSegment parameters use the cached class: the first test fills the field if
		    // needed, and the second finds it set.
		    $method_copyVoiceSegment_3 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("copyVoiceSegment",
											      new java.lang.Class[] {
												  (class$com$ibm$telephony$beans$media$VoiceSegment == null ?
												   (class$com$ibm$telephony$beans$media$VoiceSegment = class$("com.ibm.telephony.beans.media.VoiceSegment")) :
												   class$com$ibm$telephony$beans$media$VoiceSegment),
												  (class$com$ibm$telephony$beans$media$VoiceSegment == null ?
												   (class$com$ibm$telephony$beans$media$VoiceSegment = class$("com.ibm.telephony.beans.media.VoiceSegment")) :
												   class$com$ibm$telephony$beans$media$VoiceSegment),
												  java.lang.Boolean.TYPE,
												  (class$com$ibm$telephony$directtalk$PlexManager == null ?
												   (class$com$ibm$telephony$directtalk$PlexManager = class$("com.ibm.telephony.directtalk.PlexManager")) :
												   class$com$ibm$telephony$directtalk$PlexManager)
											      });
		    // Single VoiceSegment parameter, matching the one-element argument array that
		    // deleteVoiceSegment sends.
		    $method_deleteVoiceSegment_4 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("deleteVoiceSegment",
											      new java.lang.Class[] {
												  (class$com$ibm$telephony$beans$media$VoiceSegment == null ?
												   (class$com$ibm$telephony$beans$media$VoiceSegment = class$("com.ibm.telephony.beans.media.VoiceSegment")) :
												   class$com$ibm$telephony$beans$media$VoiceSegment)
											      });
		    // exportVoice and importVoice take the same two parameter types, so their lists are
		    // identical and only the method name tells them apart.
		    $method_exportVoice_5 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("exportVoice",
											      new java.lang.Class[] {
												  (class$com$ibm$telephony$directtalk$VoiceImportExportEntry == null ?
												   (class$com$ibm$telephony$directtalk$VoiceImportExportEntry = class$("com.ibm.telephony.directtalk.VoiceImportExportEntry")) :
												   class$com$ibm$telephony$directtalk$VoiceImportExportEntry),
												  (class$com$ibm$telephony$directtalk$PlexManager == null ?
												   (class$com$ibm$telephony$directtalk$PlexManager = class$("com.ibm.telephony.directtalk.PlexManager")) :
												   class$com$ibm$telephony$directtalk$PlexManager)
											      });
		    // Looked up on RemoteInterfaces instead of ApplicationManager, so this Method object
		    // names RemoteInterfaces as its declaring type when passed to invoke.
		    $method_getInterface_6 = 
			(class$com$ibm$telephony$directtalk$RemoteInterfaces == null ?
			 (class$com$ibm$telephony$directtalk$RemoteInterfaces = class$("com.ibm.telephony.directtalk.RemoteInterfaces")) :
			 class$com$ibm$telephony$directtalk$RemoteInterfaces).
										    getMethod("getInterface",
											      new java.lang.Class[] {
												  (class$java$lang$String == null ?
												   (class$java$lang$String = class$("java.lang.String")) :
												   class$java$lang$String)
											      });
		    // The array return type plays no part in the lookup; getMethod matches only on name
		    // and parameter types.
		    $method_getVoiceMappings_7 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("getVoiceMappings",
											      new java.lang.Class[] {
												  (class$com$ibm$telephony$directtalk$PlexManager == null ?
												   (class$com$ibm$telephony$directtalk$PlexManager = class$("com.ibm.telephony.directtalk.PlexManager")) :
												   class$com$ibm$telephony$directtalk$PlexManager)
											      });
		    $method_importVoice_8 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("importVoice",
											      new java.lang.Class[] {
												  (class$com$ibm$telephony$directtalk$VoiceImportExportEntry == null ?
												   (class$com$ibm$telephony$directtalk$VoiceImportExportEntry = class$("com.ibm.telephony.directtalk.VoiceImportExportEntry")) :
												   class$com$ibm$telephony$directtalk$VoiceImportExportEntry),
												  (class$com$ibm$telephony$directtalk$PlexManager == null ?
												   (class$com$ibm$telephony$directtalk$PlexManager = class$("com.ibm.telephony.directtalk.PlexManager")) :
												   class$com$ibm$telephony$directtalk$PlexManager)
											      });
		    // queryApplications takes no arguments, so its parameter array is empty.
		    $method_queryApplications_9 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("queryApplications",
											      new java.lang.Class[] {
			});
		    // shutDown and terminateManager below are both void with no parameters; they differ
		    // only by name.
		    $method_shutDown_10 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("shutDown",
											      new java.lang.Class[] {
			});
		    // The int parameter is given as Integer.TYPE, the primitive that startApplication
		    // boxes into an Integer on the reflective path.
		    $method_startApplication_11 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("startApplication",
											      new java.lang.Class[] {
												  (class$java$lang$String == null ?
												   (class$java$lang$String = class$("java.lang.String")) :
												   class$java$lang$String),
												  java.lang.Integer.TYPE,
												  (class$com$ibm$telephony$directtalk$PlexManager == null ?
												   (class$com$ibm$telephony$directtalk$PlexManager = class$("com.ibm.telephony.directtalk.PlexManager")) :
												   class$com$ibm$telephony$directtalk$PlexManager)
											      });
		    // startGroups and startSCR both take only a PlexManager.
		    $method_startGroups_12 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("startGroups",
											      new java.lang.Class[] {
												  (class$com$ibm$telephony$directtalk$PlexManager == null ?
												   (class$com$ibm$telephony$directtalk$PlexManager = class$("com.ibm.telephony.directtalk.PlexManager")) :
												   class$com$ibm$telephony$directtalk$PlexManager)
											      });
		    $method_startSCR_13 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("startSCR",
											      new java.lang.Class[] {
												  (class$com$ibm$telephony$directtalk$PlexManager == null ?
												   (class$com$ibm$telephony$directtalk$PlexManager = class$("com.ibm.telephony.directtalk.PlexManager")) :
												   class$com$ibm$telephony$directtalk$PlexManager)
											      });
		    // Last lookup. Reaching the end of the try block without an exception is what keeps
		    // useNewInvoke true.
		    $method_terminateManager_14 = 
			(class$com$ibm$telephony$directtalk$ApplicationManager == null ?
			 (class$com$ibm$telephony$directtalk$ApplicationManager = class$("com.ibm.telephony.directtalk.ApplicationManager")) :
			 class$com$ibm$telephony$directtalk$ApplicationManager).
										    getMethod("terminateManager",
											      new java.lang.Class[] {
			});
		}
		catch (java.lang.NoSuchMethodException e) {
		    // Any missing method ends up here, whether it is the invoke overload or one of the
		    // interface methods. Method fields assigned before the failure keep their values, but
		    // no code reads them once the flag is false.
		    useNewInvoke = false;
		}
    }
    
    /**
     * ref is not set here, so forwarding through this instance depends on ref being filled before
     * any method runs.
     */
    public ApplicationManagerImpl_Stub() {
    }
    
    /**
     * Stores the remote reference that every method forwards through; super() must run first, so
     * assigning the field is the last step.
     */
    public ApplicationManagerImpl_Stub(RemoteRef ref) {
		super();
		super.ref = ref;
    }
    
    /**
     * Remote boolean query with no arguments; it follows the same two-path pattern as every method
     * below.
     */
    public boolean activateSessions()
		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// null stands for the empty argument list. The result arrives boxed as a Boolean
				// and is unboxed here, so a result of another type would throw ClassCastException,
				// which passes through as a RuntimeException.
				return ((java.lang.Boolean) ref.invoke(this, 
						 $method_activateSessions_0, 
						 null, 
						 1024808635538392950L)).booleanValue();
	    }
	    else {
				// Operation 0 in the operations table. With no arguments the output stream is
				// never opened, and the call goes straight to invoke.
				RemoteCall call = ref.newCall(this, operations, 
					   0, interfaceHash);
				ref.invoke(call);
				try {
				    ObjectInput in = call.getInputStream();
				    // A primitive return is read with readBoolean, not readObject, to match the
				    // primitive return type of the operation.
				    return in.readBoolean();
				}
				catch (java.io.IOException e) {
				    // Stream failures while reading the reply become UnmarshalException, which is
				    // a RemoteException, so the method keeps its declared throws clause.
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    // done releases the call in a finally block, so it runs whether the read
				    // succeeds or throws.
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    // Includes the ClassCastException a mismatched result would cause; runtime exceptions are
	    // rethrown untouched.
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    // Covers the MarshalException and UnmarshalException built above, as well as remote
	    // failures reported by ref.
	    throw e;
	}
	catch (Exception e) {
	    // RemoteRef.invoke declares Exception, so checked exceptions the interface does not
	    // declare can reach this point. Wrapping them in UnexpectedException, itself a
	    // RemoteException, keeps the method's signature.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Five arguments, one of them a primitive boolean; the result is an SMStatus object.
     */
    public SMStatus addVoiceSegmentMap(VoiceSegment mainSegment, DTIVoiceDataMapEntry dtiVoiceDataMapEntry, DTAVoiceDataMapEntry dtaVoiceDataMapEntry, boolean startOfCall, PlexManager plexManager) 
    		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// The reflective invoke takes an Object array, so startOfCall is boxed into a
				// Boolean. The array order must match the parameter order of the Method object.
				return (SMStatus) ref.invoke(this,
												$method_addVoiceSegmentMap_1,
												new java.lang.Object[] {
													mainSegment,
													dtiVoiceDataMapEntry,
													dtaVoiceDataMapEntry,
													new java.lang.Boolean(startOfCall),
													plexManager
												},
					     		-1005709422236357179L);
	    }
	    else {
				// Operation 1 in the operations table.
				RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
				try {
				    ObjectOutput out = call.getOutputStream();
				    // Arguments are written in parameter order, and the receiving side must read
				    // them in that same order. Objects go through writeObject, while the boolean
				    // goes through writeBoolean as a single primitive.
				    out.writeObject(mainSegment);
				    out.writeObject(dtiVoiceDataMapEntry);
				  	out.writeObject(dtaVoiceDataMapEntry);
				  	out.writeBoolean(startOfCall);
				  	out.writeObject(plexManager);
				}
				catch (java.io.IOException e) {
				    // An IOException while writing becomes MarshalException, and the call is never
				    // passed to invoke.
				    throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				// Sends the marshalled call; the reply is then read from the call's input stream.
				ref.invoke(call);
				try {
				    ObjectInput in = call.getInputStream();
				    // The result is read as a plain object and cast, so a result of the wrong type
				    // raises ClassCastException, not UnmarshalException.
				    Object obj = in.readObject();
				    return (SMStatus) obj;
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e) {
				    // When the class of the returned object cannot be loaded locally, the error is
				    // reported with the same UnmarshalException as a stream failure.
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
	/**
	 * Operation 2. It has the same shape as activateSessions: no arguments and a primitive boolean
	 * result.
	 */
	public boolean checkStatus() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// As in activateSessions, null stands for no arguments and the Boolean result is
				// unboxed.
				return ((java.lang.Boolean) ref.invoke(this, 
						 $method_checkStatus_2, 
						 null, 
						 2088312801475448866L)).booleanValue();
	    }
	    else {
				RemoteCall call = ref.newCall(this, operations, 
					   2, interfaceHash);
				ref.invoke(call);
				try {
				    ObjectInput in = call.getInputStream();
				    // Read as a primitive boolean, matching the stream form of the other boolean
				    // operations.
				    return in.readBoolean();
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Loads a class by name for the Class caches. ClassNotFoundException becomes
     * NoClassDefFoundError, an Error, which the static initializer's NoSuchMethodException handler
     * does not catch, so class initialization fails.
     */
    static java.lang.Class class$(String name) {
		try {
		    return java.lang.Class.forName(name);
		}
		catch (java.lang.ClassNotFoundException e) {
		    throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
    }
    
	/**
	 * Takes a source and a target VoiceSegment, a boolean flag and a PlexManager, and returns the
	 * remote SMStatus.
	 */
	public SMStatus copyVoiceSegment(VoiceSegment fromSegment, VoiceSegment toSegment, boolean forPlay, PlexManager plexManager)
		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
			// forPlay is boxed into a Boolean for the Object array, and the source segment must
			// stay ahead of the target, as in the parameter list.
			return (SMStatus) ref.invoke(this, 
						 $method_copyVoiceSegment_3, 
						 new java.lang.Object[] {
						     fromSegment,
						     toSegment,
						     new java.lang.Boolean(forPlay),
						     plexManager
						 }, 
						 -3310146724737012741L);
	    }
	    else {
			// Operation 3 in the operations table.
			RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
			    // The write order is fromSegment, toSegment, forPlay, plexManager. Swapping the
			    // two segment writes would swap the segments' roles on the receiving side.
			    out.writeObject(fromSegment);
			    out.writeObject(toSegment);
			    out.writeBoolean(forPlay);
			    out.writeObject(plexManager);
			}
			catch (java.io.IOException e) {
			    throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
			    ObjectInput in = call.getInputStream();
			    Object obj = in.readObject();
			    return (SMStatus) obj;
			}
			catch (java.io.IOException e) {
			    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			catch (java.lang.ClassNotFoundException e) {
			    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			finally {
			    ref.done(call);
			}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
	/**
	 * Single-argument operation that returns the remote SMStatus.
	 */
	public SMStatus deleteVoiceSegment(VoiceSegment voiceSegment)
		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// A one-element argument array carries the segment.
				return (SMStatus) ref.invoke(this, 
						 $method_deleteVoiceSegment_4, 
						 new java.lang.Object[] {
						     voiceSegment
						     }, 
						 -5916296612612236039L);
	    }
	    else {
				// Operation 4 in the operations table.
				RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
				try {
				    ObjectOutput out = call.getOutputStream();
				    // writeObject accepts null, so a null segment is sent as null instead of
				    // failing locally.
				    out.writeObject(voiceSegment);
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
				    ObjectInput in = call.getInputStream();
				    Object obj = in.readObject();
				    return (SMStatus) obj;
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    

    /**
     * Unlike the SMStatus operations, the result is AudioData.
     */
    public AudioData exportVoice(VoiceImportExportEntry voiceExportEntry, PlexManager plexManager)
    		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// The result is cast to AudioData; any other type throws ClassCastException.
				return (AudioData) ref.invoke(this,
						 $method_exportVoice_5, 
						 new java.lang.Object[] {
						     voiceExportEntry,
						     plexManager
						 },
						 -8717762103498219659L);
	    }
	    else {
				// Operation 5 in the operations table.
				RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
				try {
				    ObjectOutput out = call.getOutputStream();
				    // The write order is the entry first, then plexManager, matching the parameter
				    // list.
				    out.writeObject(voiceExportEntry);
				    out.writeObject(plexManager);
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput in = call.getInputStream();
				    Object obj = in.readObject();
				    return (AudioData) obj;
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    	/**
    	 * The only method that declares a checked exception besides RemoteException, so it has one
    	 * more handler than the rest.
    	 */
    	public java.rmi.Remote getInterface(java.lang.String interfaceName)
							throws NoSuchInterfaceException, 
							java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// The result is cast to Remote; when the reply holds a remote object, it arrives
				// as whatever the RMI runtime substitutes for it.
				return (java.rmi.Remote) ref.invoke(this, 
								$method_getInterface_6, 
								new java.lang.Object[] {
									interfaceName
								}, 
							     8745548086070901946L);
	    }
	    else {
				// Operation 6, the RemoteInterfaces entry in the operations table.
				RemoteCall call = ref.newCall(this, operations, 
						   6, interfaceHash);
				try {
				    ObjectOutput out = call.getOutputStream();
				    // The name is sent through writeObject, so null is written as null.
				    out.writeObject(interfaceName);
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
				    ObjectInput in = call.getInputStream();
				    Object obj = in.readObject();
				    return (java.rmi.Remote) obj;
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (NoSuchInterfaceException e) {
	    // NoSuchInterfaceException is declared by this method, so it is rethrown as is. This
	    // handler must come before the catch of Exception, which would otherwise wrap it in
	    // UnexpectedException.
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    

    /**
     * Returns an array of VoiceMapping for the given PlexManager.
     */
    public VoiceMapping [] getVoiceMappings(PlexManager plexManager)
    		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// The reflective result is cast straight to VoiceMapping[], so the remote side has
				// to return that array type or a subtype of it.
				return (VoiceMapping[]) ref.invoke(this, 
						 $method_getVoiceMappings_7, 
						 new java.lang.Object[] {
						     plexManager
						 }, 
						 -8939769224415450513L);
	    }
	    else {
				// Operation 7 in the operations table.
				RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
				try {
				    ObjectOutput out = call.getOutputStream();
				    out.writeObject(plexManager);
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput in = call.getInputStream();
				    Object obj = in.readObject();
				    // The cast to VoiceMapping[] applies to the array's runtime type; a null
				    // result passes through as null.
				    return (VoiceMapping[]) obj;
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    

    /**
     * Has the same parameter types as exportVoice but returns SMStatus.
     */
    public SMStatus importVoice(VoiceImportExportEntry voiceImportEntry, PlexManager plexManager)
    		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// Same two-argument array shape as exportVoice; only the Method and the result
				// cast differ.
				return (SMStatus) ref.invoke(this, 
						 $method_importVoice_8, 
						 new java.lang.Object[] {
						     voiceImportEntry,
						     plexManager
						 }, 
						 -1135117612511702535L);
	    }
	    else {
				// Operation 8 in the operations table.
				RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
				try {
				    ObjectOutput out = call.getOutputStream();
				    out.writeObject(voiceImportEntry);
				    out.writeObject(plexManager);
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
				    ObjectInput in = call.getInputStream();
				    Object obj = in.readObject();
				    return (SMStatus) obj;
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

	/**
	 * No arguments; the result is a raw Vector, and this code does not check its element types.
	 */
	public java.util.Vector queryApplications()
		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// null argument list; the returned object is cast to Vector.
				return (java.util.Vector) ref.invoke(this, 
						     $method_queryApplications_9, 
						     null, 
						     3038051295922037579L);
	    }
	    else {
				// Operation 9. There are no arguments to write, so the call goes straight to
				// invoke.
				RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
				ref.invoke(call);
				try {
					ObjectInput in = call.getInputStream();
				    Object obj = in.readObject();
				    return (java.util.Vector) obj;
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Void operation with no arguments; the caller gets nothing back except exceptions.
     */
    public void shutDown()
		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The value returned by invoke is ignored because the operation is void.
		ref.invoke(this, $method_shutDown_10, null, 8641904352811051448L);
	    }
	    else {
		// Operation 10 in the operations table.
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		ref.invoke(call);
		// There is no reply to read, so done follows invoke directly. done is not in a finally
		// block, so it runs only after invoke returns normally.
		ref.done(call);
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    

    /**
     * Sends a name, an int and a PlexManager, and gets a boolean back.
     */
    public boolean startApplication(String applicationName, int sessionCount, PlexManager plexManager)
    		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// sessionCount is boxed into an Integer and the Boolean result is unboxed, the
				// same way as the other primitive-typed operations.
				return ((java.lang.Boolean) ref.invoke(this, 
						 $method_startApplication_11, 
						 new java.lang.Object[] {
						     applicationName,
						     new java.lang.Integer(sessionCount),
						     plexManager
						 }, 
						 -5828420196130992657L)).booleanValue();
	    }
	    else {
				// Operation 11 in the operations table.
				RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(applicationName);
				    // The int goes out as a primitive through writeInt, between the two
				    // writeObject calls, to keep parameter order.
				    out.writeInt(sessionCount);
				    out.writeObject(plexManager);
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				try {
					ObjectInput in = call.getInputStream();
				    // The boolean result is read as a primitive, like activateSessions and
				    // checkStatus.
				    return in.readBoolean();
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    

    /**
     * Void operation that takes only a PlexManager.
     */
    public void startGroups(PlexManager	plexManager)
    		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// The invoke result is ignored; only a thrown exception reaches the caller.
				ref.invoke(this, $method_startGroups_12, 
					    new java.lang.Object[] {
						plexManager
						}, 
						1032328108962296849L);
			}
			else {
				// Operation 12 in the operations table.
				RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
				try {
				    ObjectOutput out = call.getOutputStream();
				    out.writeObject(plexManager);
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				// done runs only if invoke returns normally; there is no reply to read.
				ref.done(call);
			}
	    }
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    

    /**
     * Takes a PlexManager and returns the remote SMStatus.
     */
    public SMStatus startSCR(PlexManager plexManager)
		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// One-element argument array; the result is cast to SMStatus.
				return (SMStatus) ref.invoke(this, 
						 $method_startSCR_13, 
						 new java.lang.Object[] {
						     plexManager
						 }, 
						 6598924242428288835L);
	    }
	    else {
				// Operation 13 in the operations table.
				RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
				try {
				    ObjectOutput out = call.getOutputStream();
				    out.writeObject(plexManager);
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				// The single argument has already been written, so invoke sends the complete call.
				ref.invoke(call);
				try {
				    ObjectInput in = call.getInputStream();
				    Object obj = in.readObject();
				    return (SMStatus) obj;
				}
				catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				catch (java.lang.ClassNotFoundException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				}
				finally {
				    ref.done(call);
				}
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    

    /**
     * Void operation with no arguments, at the last index of the operations table.
     */
    public void terminateManager()
		throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
				// null argument list, and the returned value is ignored.
				ref.invoke(this, $method_terminateManager_14, null, 4483918303536787117L);
	    }
	    else {
				// Operation 14, the final entry of the operations table.
				RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
				ref.invoke(call);
				// Same as shutDown: done follows a normal return from invoke, with nothing to
				// read.
				ref.done(call);
	    }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (java.rmi.RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Fixes the serialized-form version at 2, so a serialized stub can be read back only by a
     * class that declares the same value.
     */
    private static final long serialVersionUID = 2;
}
