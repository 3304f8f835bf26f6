package com.ibm.telephony.directtalk;

/**
 *    | <b>The class used internally by the Application Manager.                  |
 *    |                                                                           |
 * <b>Do Not Use</b> 
 */
public class AMCallTracking
{
/**
 * The stack is last-in first-out: the most recently added token is the current one for
 * getCallToken and removeCallToken().
 */
public static final String copyright =
"Licensed Materials - Property of Example Vendor 5648-A79 " +
"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted by GSA ADP Schedule " +
"Contract with Example Vendor.";
public static final String sccsid =
"@(#) com/ibm/telephony/directtalk/AMCallTracking.java, " +
"ApplicationManager, Park, updtIY51179 SID=1.4 " +
"modified 02/01/28 11:07:46 extracted 04/01/14 20:01:57";


  //
  // ----------------
  // Member variables
  // ----------------
  //

  private java.util.Stack callTokens = new java.util.Stack();
  private SystemCallRouter scr       = null;
  private CallContext  callContext   = null;

  //
  // -----------
  // Constructor
  // -----------
  //

  AMCallTracking(SystemCallRouter scr, CallContext callContext) {
    this.scr         = scr;
    this.callContext = callContext;
  }

  //
  // ----------------
  // Public Functions
  // ----------------
  //

  /**
   *    | <b>The class used internally by the Application Manager.                  |
   *    |                                                                           |
   * <b>Do Not Use</b> 
   */
  public void addCallToken(CallToken t) {
    // The pushed token becomes the current one. The same token may be pushed more than once.
    callTokens.push(t);
  }

  /**
   *    | <b>The class used internally by the Application Manager.                  |
   *    |                                                                           |
   * <b>Do Not Use</b> 
   */
  public void removeCallToken() {
    // Drops only the newest token. On an empty stack pop throws EmptyStackException, so callers
    // check isEmpty first.
    callTokens.pop();
  }

  /**
   *    | <b>The class used internally by the Application Manager.                  |
   *    |                                                                           |
   * <b>Do Not Use</b> 
   */
  public void removeCallToken(CallToken t) {
    // Removes the first equal token wherever it sits, not just the top. An absent token leaves the
    // stack unchanged.
    callTokens.remove(t);
  }

  /**
   *    | <b>The class used internally by the Application Manager.                  |
   *    |                                                                           |
   * <b>Do Not Use</b> 
   */
  public CallToken getCallToken() {
    // Peeks without removing, and also throws EmptyStackException when no token is held.
    return((CallToken)callTokens.peek());
  }

  /**
   *    | <b>The class used internally by the Application Manager.                  |
   *    |                                                                           |
   * <b>Do Not Use</b> 
   */
  public CallToken[] getCallTokens() {
    // Returns a new array ordered oldest first, so the current token is the last element. An empty
    // stack gives a zero-length array.
    CallToken[] tokenList = new CallToken[callTokens.size()];
    callTokens.copyInto(tokenList);
    return(tokenList);
  }

  /**
   *    | <b>The class used internally by the Application Manager.                  |
   *    |                                                                           |
   * <b>Do Not Use</b> 
   */
  public boolean isEmpty() {
    return(callTokens.empty());
  }

  /**
   *    | <b>The class used internally by the Application Manager.                  |
   *    |                                                                           |
   * <b>Do Not Use</b> 
   */
  public SystemCallRouter getSCR() {
    return(scr);
  }
}
