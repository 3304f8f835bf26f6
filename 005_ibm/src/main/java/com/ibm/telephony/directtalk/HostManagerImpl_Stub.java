/*
 * Client-side RMI proxy for a host manager: each HostManager and RemoteInterfaces call made on it
 * is forwarded over the RemoteRef held in the inherited ref field, and the remote result or
 * exception is handed back to the caller. A static initializer decides once, when the class is
 * loaded, which of two call paths every method takes. If RemoteRef offers invoke(Remote, Method,
 * Object[], long), methods pass a cached reflective Method, a boxed argument array and a
 * per-method hash. Otherwise they open a RemoteCall by position in the operations table, serialize
 * the arguments in order, read any result and release the call. The shared static state is the
 * operations table, interfaceHash, the useNewInvoke flag, the cached Method handles and the lazily
 * loaded Class fields. Every method rethrows runtime and remote exceptions unchanged and wraps
 * other checked exceptions in UnexpectedException, with getInterface also passing
 * NoSuchInterfaceException through.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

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
 * Declared final and built on RemoteStub, which supplies the protected ref field that every method
 * uses and makes instances serializable, so a stub can itself travel in a remote call along with
 * its reference. Implementing HostManager and RemoteInterfaces lets callers hold it through those
 * interfaces without knowing that each call crosses to another JVM.
 */
public final class HostManagerImpl_Stub extends RemoteStub implements HostManager, RemoteInterfaces, Remote {
   
   /**
    * Signature table for the older call path. The number each method passes to newCall is its
    * position in this table, from 0 for activateSessions to 26 for terminateNode. In the RMI
    * stream protocol that number, together with interfaceHash, names the operation, so both sides
    * must agree on this order. Inserting, removing or reordering an entry without renumbering the
    * newCall calls would route calls to the wrong operation. The two deleteVoiceSegment entries
    * and the two getConfiguration entries are overloads, told apart only by their position and
    * their parameter text.
    */
   private static final Operation[] operations = {
      new Operation("void activateSessions(java.lang.String)"),
      new Operation("com.ibm.telephony.directtalk.SMStatus addVoiceSegmentMap(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.beans.media.VoiceSegment, com.ibm.telephony.directtalk.DTIVoiceDataMapEntry, com.ibm.telephony.directtalk.DTAVoiceDataMapEntry, boolean, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("boolean checkStatus()"),
      new Operation("com.ibm.telephony.directtalk.SMStatus copyVoiceSegment(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.beans.media.VoiceSegment, com.ibm.telephony.beans.media.VoiceSegment, boolean, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("com.ibm.telephony.directtalk.SMStatus deleteVoiceSegment(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.beans.media.VoiceSegment)"),
      new Operation("com.ibm.telephony.directtalk.SMStatus deleteVoiceSegment(java.lang.String, com.ibm.telephony.beans.media.VoiceSegment)"),
      new Operation("com.ibm.telephony.directtalk.AudioData exportVoice(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.VoiceImportExportEntry, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("com.ibm.telephony.directtalk.Configuration getConfiguration()"),
      new Operation("com.ibm.telephony.directtalk.ConfigurationView getConfiguration(java.lang.String)"),
      new Operation("java.rmi.Remote getInterface(java.lang.String)"),
      new Operation("com.ibm.telephony.directtalk.VoiceMapping getVoiceMappings(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)[]"),
      new Operation("com.ibm.telephony.directtalk.SMStatus importVoice(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.VoiceImportExportEntry, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void queryApplications(com.ibm.telephony.directtalk.HostConfigurationView, java.lang.String, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void queryNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("com.ibm.telephony.directtalk.SMStatus startApplication(java.lang.String, java.lang.String, int, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void startApplicationNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void startGroups(com.ibm.telephony.directtalk.HostConfigurationView, java.lang.String, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void startLocalGroups(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void startLocalNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("boolean startNode(com.ibm.telephony.directtalk.HostConfigurationView, java.lang.String, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void startSCRNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void stopApplicationNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void stopLocalNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("com.ibm.telephony.directtalk.SMStatus stopNode(java.lang.String, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void stopSCRNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("void terminateLocalNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
      new Operation("com.ibm.telephony.directtalk.SMStatus terminateNode(java.lang.String, com.ibm.telephony.directtalk.PlexManager)")
   };
   
   /**
    * Passed with every newCall on the older path. The RMI runtime compares it with the remote
    * side's value, so an operation number is only meaningful when both sides hold the same hash
    * for the same table.
    */
   private static final long interfaceHash = -6884606287199766710L;
   
   /**
    * Fixed stream version for serialized stubs; serialization compares it when a stub is read
    * back, so a stub written under one value cannot be read by a class carrying another.
    */
   private static final long serialVersionUID = 2;
   
   /**
    * Set once in the static initializer and read first by every method. False, its default,
    * selects the RemoteCall stream path; true selects the single reflective invoke. No method
    * changes it afterwards, so all calls from this class take the same path.
    */
   private static boolean useNewInvoke;
   /**
    * Reflective handles on the interface methods, one per remote operation, passed to ref.invoke
    * on the newer path; each numeric suffix is that operation's position in operations plus one.
    * They are assigned only inside the static initializer. If a lookup fails part way, the handles
    * already set stay in place but go unused, because useNewInvoke ends false.
    */
   private static java.lang.reflect.Method $method_activateSessions_1;
   private static java.lang.reflect.Method $method_addVoiceSegmentMap_2;
   private static java.lang.reflect.Method $method_checkStatus_3;
   private static java.lang.reflect.Method $method_copyVoiceSegment_4;
   /**
    * Handles for the two overloaded deleteVoiceSegment methods, resolved by parameter types: this
    * one takes a HostConfigurationView first, the next one a String.
    */
   private static java.lang.reflect.Method $method_deleteVoiceSegment_5;
   private static java.lang.reflect.Method $method_deleteVoiceSegment_6;
   private static java.lang.reflect.Method $method_exportVoice_7;
   /**
    * getConfiguration is overloaded as well: this handle is the no-argument form, and the next one
    * takes a String and returns a ConfigurationView rather than a Configuration.
    */
   private static java.lang.reflect.Method $method_getConfiguration_8;
   private static java.lang.reflect.Method $method_getConfiguration_9;
   /**
    * Resolved against RemoteInterfaces rather than HostManager; every other handle comes from
    * HostManager.
    */
   private static java.lang.reflect.Method $method_getInterface_10;
   private static java.lang.reflect.Method $method_getVoiceMappings_11;
   private static java.lang.reflect.Method $method_importVoice_12;
   private static java.lang.reflect.Method $method_queryApplications_13;
   private static java.lang.reflect.Method $method_queryNodes_14;
   private static java.lang.reflect.Method $method_startApplication_15;
   private static java.lang.reflect.Method $method_startApplicationNodes_16;
   private static java.lang.reflect.Method $method_startGroups_17;
   private static java.lang.reflect.Method $method_startLocalGroups_18;
   private static java.lang.reflect.Method $method_startLocalNodes_19;
   private static java.lang.reflect.Method $method_startNode_20;
   private static java.lang.reflect.Method $method_startSCRNodes_21;
   private static java.lang.reflect.Method $method_stopApplicationNodes_22;
   private static java.lang.reflect.Method $method_stopLocalNodes_23;
   private static java.lang.reflect.Method $method_stopNode_24;
   private static java.lang.reflect.Method $method_stopSCRNodes_25;
   private static java.lang.reflect.Method $method_terminateLocalNodes_26;
   private static java.lang.reflect.Method $method_terminateNode_27;
   /**
    * Lazily filled Class caches. Each use tests the field for null, and when it is null loads the
    * class by name through class$ and stores it, so repeated parameter types in the lookups below
    * resolve each class only once. All of them are written only inside the static initializer.
    */
   static Class $class$java$rmi$Remote;
   static Class $class$java$rmi$server$RemoteRef;
   static Class $class$java$lang$reflect$Method;
   /**
    * Holds the Class for Object[], loaded by the JVM binary array name; it is the third parameter
    * type of the probed invoke method.
    */
   static Class $class$java$lang$Object_array;
   static Class $class$com$ibm$telephony$directtalk$HostManager;
   static Class $class$java$lang$String;
   static Class $class$com$ibm$telephony$directtalk$HostConfigurationView;
   static Class $class$com$ibm$telephony$beans$media$VoiceSegment;
   static Class $class$com$ibm$telephony$directtalk$DTIVoiceDataMapEntry;
   static Class $class$com$ibm$telephony$directtalk$DTAVoiceDataMapEntry;
   static Class $class$com$ibm$telephony$directtalk$PlexManager;
   static Class $class$com$ibm$telephony$directtalk$VoiceImportExportEntry;
   static Class $class$com$ibm$telephony$directtalk$RemoteInterfaces;
   
   static {
      // Every reflective lookup runs here, once, while the class is initialised; a
      // NoSuchMethodException from any of them lands in the single handler below.
      try {
         (($class$java$rmi$server$RemoteRef != null) ? $class$java$rmi$server$RemoteRef : ($class$java$rmi$server$RemoteRef = HostManagerImpl_Stub.class$("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {(($class$java$rmi$Remote != null) ? $class$java$rmi$Remote : ($class$java$rmi$Remote = HostManagerImpl_Stub.class$("java.rmi.Remote"))), (($class$java$lang$reflect$Method != null) ? $class$java$lang$reflect$Method : ($class$java$lang$reflect$Method = HostManagerImpl_Stub.class$("java.lang.reflect.Method"))), (($class$java$lang$Object_array != null) ? $class$java$lang$Object_array : ($class$java$lang$Object_array = HostManagerImpl_Stub.class$("[Ljava.lang.Object;"))), Long.TYPE});
         // Set before the interface lookups. If one of them then fails, the handler resets the
         // flag, so the stub never mixes paths: either every method uses the reflective invoke or
         // none does.
         useNewInvoke = true;
         // The first lookup also caches the HostManager Class. The parameter array must list the
         // exact declared types in order; a mismatch makes getMethod throw, and the whole stub
         // falls back to the older path.
         $method_activateSessions_1 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("activateSessions", new Class[] {(($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String")))});
         // Boolean.TYPE matches the primitive boolean parameter; Boolean.class would not match and
         // would fail the lookup.
         $method_addVoiceSegmentMap_2 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("addVoiceSegmentMap", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$beans$media$VoiceSegment != null) ? $class$com$ibm$telephony$beans$media$VoiceSegment : ($class$com$ibm$telephony$beans$media$VoiceSegment = HostManagerImpl_Stub.class$("com.ibm.telephony.beans.media.VoiceSegment"))), (($class$com$ibm$telephony$directtalk$DTIVoiceDataMapEntry != null) ? $class$com$ibm$telephony$directtalk$DTIVoiceDataMapEntry : ($class$com$ibm$telephony$directtalk$DTIVoiceDataMapEntry = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.DTIVoiceDataMapEntry"))), (($class$com$ibm$telephony$directtalk$DTAVoiceDataMapEntry != null) ? $class$com$ibm$telephony$directtalk$DTAVoiceDataMapEntry : ($class$com$ibm$telephony$directtalk$DTAVoiceDataMapEntry = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.DTAVoiceDataMapEntry"))), Boolean.TYPE, (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         // An empty Class array selects the no-argument method.
         $method_checkStatus_3 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("checkStatus", new Class[] {});
         $method_copyVoiceSegment_4 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("copyVoiceSegment", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$beans$media$VoiceSegment != null) ? $class$com$ibm$telephony$beans$media$VoiceSegment : ($class$com$ibm$telephony$beans$media$VoiceSegment = HostManagerImpl_Stub.class$("com.ibm.telephony.beans.media.VoiceSegment"))), (($class$com$ibm$telephony$beans$media$VoiceSegment != null) ? $class$com$ibm$telephony$beans$media$VoiceSegment : ($class$com$ibm$telephony$beans$media$VoiceSegment = HostManagerImpl_Stub.class$("com.ibm.telephony.beans.media.VoiceSegment"))), Boolean.TYPE, (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_deleteVoiceSegment_5 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("deleteVoiceSegment", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$beans$media$VoiceSegment != null) ? $class$com$ibm$telephony$beans$media$VoiceSegment : ($class$com$ibm$telephony$beans$media$VoiceSegment = HostManagerImpl_Stub.class$("com.ibm.telephony.beans.media.VoiceSegment")))});
         // Same name as the previous lookup; the leading String parameter selects the other
         // overload.
         $method_deleteVoiceSegment_6 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("deleteVoiceSegment", new Class[] {(($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String"))), (($class$com$ibm$telephony$beans$media$VoiceSegment != null) ? $class$com$ibm$telephony$beans$media$VoiceSegment : ($class$com$ibm$telephony$beans$media$VoiceSegment = HostManagerImpl_Stub.class$("com.ibm.telephony.beans.media.VoiceSegment")))});
         $method_exportVoice_7 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("exportVoice", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$VoiceImportExportEntry != null) ? $class$com$ibm$telephony$directtalk$VoiceImportExportEntry : ($class$com$ibm$telephony$directtalk$VoiceImportExportEntry = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.VoiceImportExportEntry"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_getConfiguration_8 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("getConfiguration", new Class[] {});
         // A single String parameter picks the second getConfiguration overload; the empty array
         // on the line above picked the first.
         $method_getConfiguration_9 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("getConfiguration", new Class[] {(($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String")))});
         // getInterface is looked up on RemoteInterfaces, so that interface's Class is cached here
         // instead of HostManager's.
         $method_getInterface_10 = (($class$com$ibm$telephony$directtalk$RemoteInterfaces != null) ? $class$com$ibm$telephony$directtalk$RemoteInterfaces : ($class$com$ibm$telephony$directtalk$RemoteInterfaces = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.RemoteInterfaces"))).getMethod("getInterface", new Class[] {(($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String")))});
         // getMethod matches on name and parameter types only, so the array return type plays no
         // part in finding this handle.
         $method_getVoiceMappings_11 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("getVoiceMappings", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_importVoice_12 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("importVoice", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$VoiceImportExportEntry != null) ? $class$com$ibm$telephony$directtalk$VoiceImportExportEntry : ($class$com$ibm$telephony$directtalk$VoiceImportExportEntry = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.VoiceImportExportEntry"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_queryApplications_13 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("queryApplications", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_queryNodes_14 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("queryNodes", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         // Integer.TYPE stands for the int parameter, after two String entries, matching the
         // declared order.
         $method_startApplication_15 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("startApplication", new Class[] {(($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String"))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String"))), Integer.TYPE, (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_startApplicationNodes_16 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("startApplicationNodes", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_startGroups_17 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("startGroups", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_startLocalGroups_18 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("startLocalGroups", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_startLocalNodes_19 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("startLocalNodes", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_startNode_20 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("startNode", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_startSCRNodes_21 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("startSCRNodes", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_stopApplicationNodes_22 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("stopApplicationNodes", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_stopLocalNodes_23 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("stopLocalNodes", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_stopNode_24 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("stopNode", new Class[] {(($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_stopSCRNodes_25 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("stopSCRNodes", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_terminateLocalNodes_26 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("terminateLocalNodes", new Class[] {(($class$com$ibm$telephony$directtalk$HostConfigurationView != null) ? $class$com$ibm$telephony$directtalk$HostConfigurationView : ($class$com$ibm$telephony$directtalk$HostConfigurationView = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostConfigurationView"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
         $method_terminateNode_27 = (($class$com$ibm$telephony$directtalk$HostManager != null) ? $class$com$ibm$telephony$directtalk$HostManager : ($class$com$ibm$telephony$directtalk$HostManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.HostManager"))).getMethod("terminateNode", new Class[] {(($class$java$lang$String != null) ? $class$java$lang$String : ($class$java$lang$String = HostManagerImpl_Stub.class$("java.lang.String"))), (($class$com$ibm$telephony$directtalk$PlexManager != null) ? $class$com$ibm$telephony$directtalk$PlexManager : ($class$com$ibm$telephony$directtalk$PlexManager = HostManagerImpl_Stub.class$("com.ibm.telephony.directtalk.PlexManager")))});
      } catch (NoSuchMethodException cnf) {
         // Fallback: every method will now build RemoteCall objects by operation number. Only
         // NoSuchMethodException is caught here; a class that cannot be loaded raises
         // NoClassDefFoundError from class$, which escapes the initializer instead.
         useNewInvoke = false;
      }
   }
   
   
   // Constructors
   public HostManagerImpl_Stub() {}
   
   /**
    * The given reference carries every call this stub makes; RemoteStub stores it in the protected
    * ref field that all methods read. The no-argument constructor leaves that field null until it
    * is set another way, for example when the stub is deserialized.
    */
   public HostManagerImpl_Stub(RemoteRef ref) {
      super(ref);
   }
   
   
   // Interface implemented by this RMI remote object
   // void activateSessions(String)
   public void activateSessions(java.lang.String $param_String_1) throws RemoteException {
      // Shape shared by every remote method below: try the reflective invoke when it is available,
      // otherwise run the stream protocol, and in either case sort exceptions into the handlers at
      // the end.
      try {
         // Newer path: one call carries the target, the Method handle and the arguments in
         // declared order; the void result is ignored, and return skips the stream code.
         if (useNewInvoke) {
            // The long constant is this method's own operation hash for the RMI runtime; each
            // method has a different one, and it must stay paired with the Method handle it is
            // passed with.
            ref.invoke(this, $method_activateSessions_1, new Object[] {$param_String_1}, 4887107289676273705L);
            return;
         }
         // Older path: open a call for operation 0, the position of activateSessions in
         // operations, tagged with interfaceHash.
         RemoteCall $call = ref.newCall(this, operations, 0, interfaceHash);
         try {
            // The single String argument is written as an object; a null argument is serialized as
            // a null reference rather than rejected here.
            $call.getOutputStream().writeObject($param_String_1);
         } catch (java.io.IOException $e) {
            // A failure while writing becomes MarshalException, a RemoteException subtype, so the
            // outer handlers pass it on without wrapping.
            throw new MarshalException("error marshalling arguments", $e);
         }
         // Sends the call and blocks until the remote side answers; an exception thrown by the
         // remote method is raised from here.
         ref.invoke($call);
         // Releases the call; a void operation has no reply to read first. This line runs only
         // when invoke returns normally.
         ref.done($call);
      } catch (RuntimeException $e) {
         // Unchecked exceptions pass through unchanged; this handler comes before the generic one
         // so they are never wrapped.
         throw $e;
      } catch (RemoteException $e) {
         // Remote failures, including MarshalException and UnmarshalException, reach the caller as
         // the declared type.
         throw $e;
      } catch (Exception $e) {
         // Anything else is a checked exception the interface does not declare; wrapping it in
         // UnexpectedException, itself a RemoteException, keeps the throws clause true.
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // SMStatus addVoiceSegmentMap(HostConfigurationView, VoiceSegment, DTIVoiceDataMapEntry, DTAVoiceDataMapEntry, boolean, PlexManager)
   public SMStatus addVoiceSegmentMap(HostConfigurationView $param_HostConfigurationView_1, VoiceSegment $param_VoiceSegment_2, DTIVoiceDataMapEntry $param_DTIVoiceDataMapEntry_3, DTAVoiceDataMapEntry $param_DTAVoiceDataMapEntry_4, boolean $param_boolean_5, PlexManager $param_PlexManager_6) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The boolean is boxed with new Boolean so it fits in the Object array. The remote
            // result comes back as Object and is cast to SMStatus, which lets a null result
            // through as null.
            return (SMStatus) ref.invoke(this, $method_addVoiceSegmentMap_2, new Object[] {$param_HostConfigurationView_1, $param_VoiceSegment_2, $param_DTIVoiceDataMapEntry_3, $param_DTAVoiceDataMapEntry_4, new Boolean($param_boolean_5), $param_PlexManager_6}, -7586201547820215334L);
         }
         // Operation 1 in the operations table.
         RemoteCall $call = ref.newCall(this, operations, 1, interfaceHash);
         try {
            // One output stream per call; the six arguments go out in declared order and must be
            // read back in that same order.
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_VoiceSegment_2);
            $out.writeObject($param_DTIVoiceDataMapEntry_3);
            $out.writeObject($param_DTAVoiceDataMapEntry_4);
            // Written as a raw primitive, not an object, so it fills its own slot in the stream
            // between the DTAVoiceDataMapEntry and the PlexManager.
            $out.writeBoolean($param_boolean_5);
            $out.writeObject($param_PlexManager_6);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // Declared outside the try so the value read inside survives the finally block and can be
         // cast after it.
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            // The reply is a single serialized object.
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            // I/O failures while reading the reply surface as UnmarshalException.
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            // A reply whose class cannot be loaded locally is reported the same way, as
            // UnmarshalException.
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            // In a finally block, so the call is released whether the read succeeds or throws.
            ref.done($call);
         }
         // Cast after the call is released; a reply of another type throws ClassCastException,
         // which the RuntimeException handler passes through.
         return (SMStatus) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // boolean checkStatus()
   public boolean checkStatus() throws RemoteException {
      try {
         if (useNewInvoke) {
            // No arguments, so null is passed in place of an argument array.
            Object $result =  ref.invoke(this, $method_checkStatus_3, null, 2088312801475448866L);
            // A primitive result arrives boxed as Boolean and is unboxed here; a null reply would
            // throw NullPointerException, which passes through as an unchecked exception.
            return ((Boolean) $result).booleanValue();
         }
         // Operation 2; with nothing to marshal, invoke follows newCall directly.
         RemoteCall $call = ref.newCall(this, operations, 2, interfaceHash);
         ref.invoke($call);
         boolean $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            // The result comes back as a raw boolean, read with readBoolean rather than
            // readObject.
            $result = $in.readBoolean();
         } catch (java.io.IOException $e) {
            // readBoolean cannot raise ClassNotFoundException, so only the I/O failure needs
            // mapping to UnmarshalException.
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            // The call is released in every case, even when the read fails.
            ref.done($call);
         }
         return $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }

   /**
    * Loads a class by name for the Class caches. A missing class turns into NoClassDefFoundError,
    * an Error. The static initializer's NoSuchMethodException handler does not catch it, so class
    * initialisation fails rather than falling back to the older path.
    */
   static Class class$(String className) {
      try {
         // Class.forName with one argument uses the loader of this stub class and initialises the
         // named class.
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
   
   // SMStatus copyVoiceSegment(HostConfigurationView, VoiceSegment, VoiceSegment, boolean, PlexManager)
   public SMStatus copyVoiceSegment(HostConfigurationView $param_HostConfigurationView_1, VoiceSegment $param_VoiceSegment_2, VoiceSegment $param_VoiceSegment_3, boolean $param_boolean_4, PlexManager $param_PlexManager_5) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Five arguments, with the boolean boxed. Both VoiceSegment arguments share a type, so
            // only their order tells them apart on the far side.
            return (SMStatus) ref.invoke(this, $method_copyVoiceSegment_4, new Object[] {$param_HostConfigurationView_1, $param_VoiceSegment_2, $param_VoiceSegment_3, new Boolean($param_boolean_4), $param_PlexManager_5}, 6517766941167864911L);
         }
         // Operation 3.
         RemoteCall $call = ref.newCall(this, operations, 3, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            // The two VoiceSegment writes must stay in parameter order: swapping them still
            // compiles and still serializes, but hands the remote method its arguments the other
            // way round.
            $out.writeObject($param_VoiceSegment_2);
            $out.writeObject($param_VoiceSegment_3);
            // Primitive boolean written raw, fourth in the stream.
            $out.writeBoolean($param_boolean_4);
            $out.writeObject($param_PlexManager_5);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            // The SMStatus reply is deserialized as a plain Object.
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            // Released before the cast below, whatever happened during the read.
            ref.done($call);
         }
         return (SMStatus) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // SMStatus deleteVoiceSegment(HostConfigurationView, VoiceSegment)
   public SMStatus deleteVoiceSegment(HostConfigurationView $param_HostConfigurationView_1, VoiceSegment $param_VoiceSegment_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Uses the handle for the HostConfigurationView overload; its hash differs from the
            // String overload's, which keeps the two apart on this path.
            return (SMStatus) ref.invoke(this, $method_deleteVoiceSegment_5, new Object[] {$param_HostConfigurationView_1, $param_VoiceSegment_2}, 2484089077027055064L);
         }
         // Operation 4; the String overload below is operation 5.
         RemoteCall $call = ref.newCall(this, operations, 4, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            // The view is written first and the segment second, matching this overload's signature
            // text in operations.
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_VoiceSegment_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            // The call is released even when the reply cannot be read.
            ref.done($call);
         }
         return (SMStatus) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // SMStatus deleteVoiceSegment(String, VoiceSegment)
   public SMStatus deleteVoiceSegment(java.lang.String $param_String_1, VoiceSegment $param_VoiceSegment_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Same method name as the overload above, but with the String-first handle and its own
            // hash.
            return (SMStatus) ref.invoke(this, $method_deleteVoiceSegment_6, new Object[] {$param_String_1, $param_VoiceSegment_2}, 7696296634309232496L);
         }
         // Operation 5, the entry right after the HostConfigurationView overload in operations.
         RemoteCall $call = ref.newCall(this, operations, 5, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            // The String is written as an object, like every non-primitive argument.
            $out.writeObject($param_String_1);
            $out.writeObject($param_VoiceSegment_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            ref.done($call);
         }
         // A null reply passes the cast and reaches the caller as null.
         return (SMStatus) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   

   
   // AudioData exportVoice(HostConfigurationView, VoiceImportExportEntry, PlexManager)
   public AudioData exportVoice(HostConfigurationView $param_HostConfigurationView_1, VoiceImportExportEntry $param_VoiceImportExportEntry_2, PlexManager $param_PlexManager_3) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Three object arguments, none of them boxed; the reply is cast to AudioData.
            return (AudioData) ref.invoke(this, $method_exportVoice_7, new Object[] {$param_HostConfigurationView_1, $param_VoiceImportExportEntry_2, $param_PlexManager_3}, 7126335660698836788L);
         }
         // Operation 6.
         RemoteCall $call = ref.newCall(this, operations, 6, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            // Written in the order view, entry, manager, matching the parameter list.
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_VoiceImportExportEntry_2);
            $out.writeObject($param_PlexManager_3);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            // The reply's class must be loadable here; otherwise the ClassNotFoundException
            // becomes UnmarshalException below.
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            ref.done($call);
         }
         // A reply of another type fails here with ClassCastException.
         return (AudioData) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // Configuration getConfiguration()
   public Configuration getConfiguration() throws RemoteException {
      try {
         if (useNewInvoke) {
            // The no-argument overload: a null argument array and a Configuration result.
            return (Configuration) ref.invoke(this, $method_getConfiguration_8, null, 1816025708466805386L);
         }
         // Operation 7; nothing is written, and the call goes straight to invoke.
         RemoteCall $call = ref.newCall(this, operations, 7, interfaceHash);
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            // The whole Configuration arrives as one serialized object graph.
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            ref.done($call);
         }
         // Cast after release, like the other object-returning methods.
         return (Configuration) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // ConfigurationView getConfiguration(String)
   public ConfigurationView getConfiguration(java.lang.String $param_String_1) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The String overload; despite the shared name it returns a ConfigurationView and is a
            // separate operation with its own hash.
            return (ConfigurationView) ref.invoke(this, $method_getConfiguration_9, new Object[] {$param_String_1}, -2576973526896257662L);
         }
         // Operation 8.
         RemoteCall $call = ref.newCall(this, operations, 8, interfaceHash);
         try {
            // A lone argument is written straight to the stream, without keeping a local for the
            // stream.
            $call.getOutputStream().writeObject($param_String_1);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            ref.done($call);
         }
         // The cast target is ConfigurationView, not the Configuration of the overload above.
         return (ConfigurationView) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // Remote getInterface(String)
   public Remote getInterface(java.lang.String $param_String_1) throws NoSuchInterfaceException, RemoteException {
      try {
         if (useNewInvoke) {
            // The handle comes from RemoteInterfaces. The result is cast to Remote, so under RMI's
            // usual replacement of exported objects by stubs, another remote reference can come
            // back through this call.
            return (Remote) ref.invoke(this, $method_getInterface_10, new Object[] {$param_String_1}, 8745548086070901946L);
         }
         // Operation 9.
         RemoteCall $call = ref.newCall(this, operations, 9, interfaceHash);
         try {
            $call.getOutputStream().writeObject($param_String_1);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            // The returned object is deserialized here before being cast to Remote.
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            ref.done($call);
         }
         // Any object that is not a Remote fails this cast with ClassCastException.
         return (Remote) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (NoSuchInterfaceException $e) {
         // NoSuchInterfaceException is declared by this method and rethrown as it is; without this
         // handler, the generic one below would wrap it in UnexpectedException.
         throw $e;
      } catch (Exception $e) {
         // Only checked exceptions that are neither remote nor NoSuchInterfaceException are
         // wrapped here.
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // VoiceMapping[] getVoiceMappings(HostConfigurationView, PlexManager)
   public VoiceMapping[] getVoiceMappings(HostConfigurationView $param_HostConfigurationView_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The reply is an array and is cast as a whole to VoiceMapping[]; an array of any
            // other runtime element type would fail this cast.
            return (VoiceMapping[]) ref.invoke(this, $method_getVoiceMappings_11, new Object[] {$param_HostConfigurationView_1, $param_PlexManager_2}, 3062985444671110819L);
         }
         // Operation 10.
         RemoteCall $call = ref.newCall(this, operations, 10, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            // The array and its elements arrive together as one serialized object.
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            ref.done($call);
         }
         // A null reply is returned as null, not as an empty array.
         return (VoiceMapping[]) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // SMStatus importVoice(HostConfigurationView, VoiceImportExportEntry, PlexManager)
   public SMStatus importVoice(HostConfigurationView $param_HostConfigurationView_1, VoiceImportExportEntry $param_VoiceImportExportEntry_2, PlexManager $param_PlexManager_3) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Same three parameters as exportVoice, but the reply is an SMStatus rather than audio
            // data.
            return (SMStatus) ref.invoke(this, $method_importVoice_12, new Object[] {$param_HostConfigurationView_1, $param_VoiceImportExportEntry_2, $param_PlexManager_3}, 20978613029381204L);
         }
         // Operation 11.
         RemoteCall $call = ref.newCall(this, operations, 11, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_VoiceImportExportEntry_2);
            // PlexManager is written last on this path, as it is for each method that takes one.
            $out.writeObject($param_PlexManager_3);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            ref.done($call);
         }
         // The status reply is cast only after the call has been released.
         return (SMStatus) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void queryApplications(HostConfigurationView, String, PlexManager)
   public void queryApplications(HostConfigurationView $param_HostConfigurationView_1, java.lang.String $param_String_2, PlexManager $param_PlexManager_3) throws RemoteException {
      try {
         if (useNewInvoke) {
            // A void operation: whatever invoke returns is discarded.
            ref.invoke(this, $method_queryApplications_13, new Object[] {$param_HostConfigurationView_1, $param_String_2, $param_PlexManager_3}, 3530479430065430086L);
            return;
         }
         // Operation 12.
         RemoteCall $call = ref.newCall(this, operations, 12, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            // The String sits between the view and the manager, in declared order.
            $out.writeObject($param_String_2);
            $out.writeObject($param_PlexManager_3);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         // The remote side runs the operation before this returns.
         ref.invoke($call);
         // No reply is read; done is called right after invoke returns.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void queryNodes(HostConfigurationView, PlexManager)
   public void queryNodes(HostConfigurationView $param_HostConfigurationView_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Two arguments, both objects, so nothing needs boxing.
            ref.invoke(this, $method_queryNodes_14, new Object[] {$param_HostConfigurationView_1, $param_PlexManager_2}, 1821702645942993575L);
            return;
         }
         // Operation 13; several operations share this exact parameter list, so only this number
         // and interfaceHash pick queryNodes on the older path.
         RemoteCall $call = ref.newCall(this, operations, 13, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // Released without reading a reply, as for every void operation here.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // SMStatus startApplication(String, String, int, PlexManager)
   public SMStatus startApplication(java.lang.String $param_String_1, java.lang.String $param_String_2, int $param_int_3, PlexManager $param_PlexManager_4) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The int is boxed with new Integer for the argument array; the other three arguments
            // are objects.
            return (SMStatus) ref.invoke(this, $method_startApplication_15, new Object[] {$param_String_1, $param_String_2, new Integer($param_int_3), $param_PlexManager_4}, -3915933584639781017L);
         }
         // Operation 14.
         RemoteCall $call = ref.newCall(this, operations, 14, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_String_1);
            $out.writeObject($param_String_2);
            // Written as a raw four-byte int with writeInt, third in the stream after the two
            // Strings.
            $out.writeInt($param_int_3);
            $out.writeObject($param_PlexManager_4);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            ref.done($call);
         }
         // The SMStatus reply is returned to the caller after the call is done.
         return (SMStatus) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void startApplicationNodes(HostConfigurationView, PlexManager)
   public void startApplicationNodes(HostConfigurationView $param_HostConfigurationView_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Same argument shape as queryNodes; the handle and hash alone select
            // startApplicationNodes.
            ref.invoke(this, $method_startApplicationNodes_16, new Object[] {$param_HostConfigurationView_1, $param_PlexManager_2}, -426425357053658409L);
            return;
         }
         // Operation 15; a wrong number here would run another operation with the same two
         // arguments.
         RemoteCall $call = ref.newCall(this, operations, 15, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // No result travels back for this void operation.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void startGroups(HostConfigurationView, String, PlexManager)
   public void startGroups(HostConfigurationView $param_HostConfigurationView_1, java.lang.String $param_String_2, PlexManager $param_PlexManager_3) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Like queryApplications, three object arguments with a String in the middle.
            ref.invoke(this, $method_startGroups_17, new Object[] {$param_HostConfigurationView_1, $param_String_2, $param_PlexManager_3}, 368157865608017674L);
            return;
         }
         // Operation 16.
         RemoteCall $call = ref.newCall(this, operations, 16, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            // The String is written between the view and the manager.
            $out.writeObject($param_String_2);
            $out.writeObject($param_PlexManager_3);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // The call is released once invoke returns.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void startLocalGroups(HostConfigurationView, PlexManager)
   public void startLocalGroups(HostConfigurationView $param_HostConfigurationView_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Two object arguments passed through the reflective invoke; the void result is
            // dropped.
            ref.invoke(this, $method_startLocalGroups_18, new Object[] {$param_HostConfigurationView_1, $param_PlexManager_2}, 8625524058926161419L);
            return;
         }
         // Operation 17, immediately before startLocalNodes in the table.
         RemoteCall $call = ref.newCall(this, operations, 17, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // done follows invoke directly because nothing is read back.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void startLocalNodes(HostConfigurationView, PlexManager)
   public void startLocalNodes(HostConfigurationView $param_HostConfigurationView_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Two object arguments; the hash constant is the one tied to startLocalNodes.
            ref.invoke(this, $method_startLocalNodes_19, new Object[] {$param_HostConfigurationView_1, $param_PlexManager_2}, 7810442733978922352L);
            return;
         }
         // Operation 18.
         RemoteCall $call = ref.newCall(this, operations, 18, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // Released after a void call, no reply read.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // boolean startNode(HostConfigurationView, String, PlexManager)
   public boolean startNode(HostConfigurationView $param_HostConfigurationView_1, java.lang.String $param_String_2, PlexManager $param_PlexManager_3) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The boolean result comes back boxed, as in checkStatus.
            Object $result =  ref.invoke(this, $method_startNode_20, new Object[] {$param_HostConfigurationView_1, $param_String_2, $param_PlexManager_3}, -5977766593293245515L);
            // Unboxing a null reply would throw NullPointerException, which passes through
            // unwrapped.
            return ((Boolean) $result).booleanValue();
         }
         // Operation 19.
         RemoteCall $call = ref.newCall(this, operations, 19, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            // The node name String is written second, between the view and the manager.
            $out.writeObject($param_String_2);
            $out.writeObject($param_PlexManager_3);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         boolean $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            // The reply is a raw boolean, so readBoolean is used, and no ClassNotFoundException
            // can arise.
            $result = $in.readBoolean();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            // Released in the finally block before the boolean is returned.
            ref.done($call);
         }
         return $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void startSCRNodes(HostConfigurationView, PlexManager)
   public void startSCRNodes(HostConfigurationView $param_HostConfigurationView_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Same two-object argument shape as the other node starters.
            ref.invoke(this, $method_startSCRNodes_21, new Object[] {$param_HostConfigurationView_1, $param_PlexManager_2}, -6441627681805628450L);
            return;
         }
         // Operation 20.
         RemoteCall $call = ref.newCall(this, operations, 20, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // Nothing to read back for this void call.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void stopApplicationNodes(HostConfigurationView, PlexManager)
   public void stopApplicationNodes(HostConfigurationView $param_HostConfigurationView_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // The reflective path for stopApplicationNodes; only the handle and hash differ from
            // startApplicationNodes.
            ref.invoke(this, $method_stopApplicationNodes_22, new Object[] {$param_HostConfigurationView_1, $param_PlexManager_2}, -299105260784894419L);
            return;
         }
         // Operation 21.
         RemoteCall $call = ref.newCall(this, operations, 21, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // The call is released right after invoke.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void stopLocalNodes(HostConfigurationView, PlexManager)
   public void stopLocalNodes(HostConfigurationView $param_HostConfigurationView_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Two object arguments passed in declared order.
            ref.invoke(this, $method_stopLocalNodes_23, new Object[] {$param_HostConfigurationView_1, $param_PlexManager_2}, 2751435545400386466L);
            return;
         }
         // Operation 22.
         RemoteCall $call = ref.newCall(this, operations, 22, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // Void operation, so done follows invoke with no read.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // SMStatus stopNode(String, PlexManager)
   public SMStatus stopNode(java.lang.String $param_String_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // String and PlexManager only, with no view argument; the reply is cast to SMStatus.
            return (SMStatus) ref.invoke(this, $method_stopNode_24, new Object[] {$param_String_1, $param_PlexManager_2}, 6980955356538419458L);
         }
         // Operation 23.
         RemoteCall $call = ref.newCall(this, operations, 23, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            // The String goes first, the manager second.
            $out.writeObject($param_String_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            // The status reply is read as one object.
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            // Released in finally, so a failed read still ends the call.
            ref.done($call);
         }
         // The cast happens after release; a mismatched type throws ClassCastException.
         return (SMStatus) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void stopSCRNodes(HostConfigurationView, PlexManager)
   public void stopSCRNodes(HostConfigurationView $param_HostConfigurationView_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Same arguments as startSCRNodes, different handle and hash.
            ref.invoke(this, $method_stopSCRNodes_25, new Object[] {$param_HostConfigurationView_1, $param_PlexManager_2}, -7459931401353038754L);
            return;
         }
         // Operation 24.
         RemoteCall $call = ref.newCall(this, operations, 24, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // No reply expected.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // void terminateLocalNodes(HostConfigurationView, PlexManager)
   public void terminateLocalNodes(HostConfigurationView $param_HostConfigurationView_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Two object arguments; the void result of invoke is discarded.
            ref.invoke(this, $method_terminateLocalNodes_26, new Object[] {$param_HostConfigurationView_1, $param_PlexManager_2}, -5911598565072530374L);
            return;
         }
         // Operation 25.
         RemoteCall $call = ref.newCall(this, operations, 25, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            $out.writeObject($param_HostConfigurationView_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         // Released after the void call returns.
         ref.done($call);
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
   
   // SMStatus terminateNode(String, PlexManager)
   public SMStatus terminateNode(java.lang.String $param_String_1, PlexManager $param_PlexManager_2) throws RemoteException {
      try {
         if (useNewInvoke) {
            // Same String and PlexManager shape as stopNode; the reply is again an SMStatus.
            return (SMStatus) ref.invoke(this, $method_terminateNode_27, new Object[] {$param_String_1, $param_PlexManager_2}, -5830821344917756206L);
         }
         // Operation 26, the last entry in operations.
         RemoteCall $call = ref.newCall(this, operations, 26, interfaceHash);
         try {
            java.io.ObjectOutput $out = $call.getOutputStream();
            // Written in declared order: name, then manager.
            $out.writeObject($param_String_1);
            $out.writeObject($param_PlexManager_2);
         } catch (java.io.IOException $e) {
            throw new MarshalException("error marshalling arguments", $e);
         }
         ref.invoke($call);
         Object $result;
         try {
            java.io.ObjectInput $in =  $call.getInputStream();
            // The status reply is deserialized here.
            $result = $in.readObject();
         } catch (java.io.IOException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } catch (ClassNotFoundException $e) {
            throw new UnmarshalException("error unmarshalling return", $e);
         } finally {
            // The call is released before the cast, whether or not the read succeeded.
            ref.done($call);
         }
         // Returned as is; a null reply stays null.
         return (SMStatus) $result;
      } catch (RuntimeException $e) {
         throw $e;
      } catch (RemoteException $e) {
         throw $e;
      } catch (Exception $e) {
         throw new UnexpectedException("undeclared checked exception", $e);
      }
   }
}
