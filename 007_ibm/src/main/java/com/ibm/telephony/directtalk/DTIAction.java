/*
 * Wraps native calls that set up a VCB, invoke actions, and get or set variables. Each call goes
 * through a static synchronized wrapper that traces entry and exit around the native call, so all
 * native calls share one class-wide lock. initialiseClass must run first, because it stores the
 * trace listener that the other wrappers read through tl.enabled.
 */
package com.ibm.telephony.directtalk;

/**
 * Native interface for invoking actions and accessing variables
 */
public class DTIAction {


public static final String sccsid =
   "@(#) com/ibm/telephony/directtalk/DTIAction.java, DTI, Park, updtIY51179 SID=1.3 modified 00/09/13 17:14:15 extracted 04/01/14 20:02:24";
static final String copyright =
  "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private static TraceListener tl = null;
  private static String clazz = "DTIAction";

  /**
   * Becomes true only when nativeInitialiseClass returns 0. A non-zero code leaves it false, so a
   * later call tries native initialisation again.
   */
  public static boolean initialised = false;


  public synchronized static int initialiseClass(TraceListener tl) {

    // Uses the parameter rather than the static field, which may still be null on the first call.
    if (tl.enabled)
        TraceSupport.e(2, clazz, "initialiseClass", tl);

    int rc = 0;

    // After a successful first call, later calls skip the native call and return 0. They keep the
    // first listener and do not replace DTIAction.tl.
    if (initialised == false) {
      DTIAction.tl = tl;
      rc = nativeInitialiseClass(tl.enabled);
      if (rc == 0) {
        initialised = true;
      }
    }
    if (tl.enabled)
        TraceSupport.x(2, clazz, "initialiseClass", tl);
    return rc;
  }

  public synchronized static int initialiseVCB(int jniEnv, String vcbName) {

    if (tl.enabled) TraceSupport.e(2, clazz, "initialiseVCB", tl);

    int rc = nativeInitialiseVCB(tl.enabled, jniEnv, vcbName);

    if (tl.enabled) TraceSupport.x(2, clazz, "initialiseVCB", tl);

    return rc;
  }

  /**
   * Passes numArgs and all seven alternating string and int argument slots straight to native code
   * and returns its code unchanged.
   */
  public synchronized static int invokeAction(int jniEnv,
      String actionName, int numArgs, String arg1, int arg2, String arg3,
      int arg4, String arg5, int arg6, String arg7) {

    if (tl.enabled) TraceSupport.e(2, clazz, "invokeAction", tl);

    int rc = nativeInvokeAction(tl.enabled, jniEnv, actionName, numArgs, 
    	arg1, arg2, arg3, arg4, arg5, arg6, arg7);

    if (tl.enabled) TraceSupport.x(2, clazz, "invokeAction", tl);

    return rc;
  }

  public synchronized static int setVariable(int jniEnv, String variableName,
      String value) {

    if (tl.enabled) TraceSupport.e(2, clazz, "setVariable", tl);

    int rc = nativeSetVariable(tl.enabled, jniEnv, variableName, value);

    if (tl.enabled) TraceSupport.x(2, clazz, "setVariable", tl);

    return rc;
  }

  public synchronized static String getVariable(int jniEnv, String variableName) {

    if (tl.enabled) TraceSupport.e(2, clazz, "getVariable", tl);

    String rc = nativeGetVariable(tl.enabled, jniEnv, variableName);

    if (tl.enabled) TraceSupport.x(2, clazz, "getVariable", tl);

    return rc;
  }

  public synchronized static void releaseVCB(int jniEnv) {
    if (tl.enabled) TraceSupport.e(2, clazz, "releaseVCB", tl);
    nativeReleaseVCB(tl.enabled, jniEnv);
    if (tl.enabled) TraceSupport.x(2, clazz, "releaseVCB", tl);
  }

  /**
   * Not synchronized and makes no enabled check here; it passes whatever listener initialiseClass
   * stored.
   */
  public static void traceOut(String msg) {
    TraceSupport.t(3, clazz, msg, tl);
  }

  // Native methods.

  public static native int nativeInitialiseClass(boolean enabled);

  /**
   * Every native method takes the trace-enabled flag first, so native tracing follows the Java
   * listener; jniEnv is passed through exactly as the caller gave it.
   */
  public static native int nativeInitialiseVCB(boolean enabled, 
    int jniEnv, String vcbName);

  public static native int nativeInvokeAction(boolean enabled, int jniEnv,
    String actionName, int numArgs, String arg1, int arg2, String arg3,
    int arg4, String arg5, int arg6, String arg7);

  public static native int nativeSetVariable(boolean enabled, int jniEnv,
    String variableName, String value);

  public static native String nativeGetVariable(boolean enabled, int jniEnv,
    String variableName);

  public static native void nativeReleaseVCB(boolean enabled, int jniEnv);
}
