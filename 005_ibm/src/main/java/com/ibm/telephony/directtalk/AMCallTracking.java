package com.ibm.telephony.directtalk;

import java.util.Stack;

/**
<br>Class represents a call token queue.
@see        SystemCallRouter
@see        ApplicationGroup
@see        Application
*/
public class AMCallTracking
{
/*******
com/ibm/telephony/directtalk/AMCallTracking.java, ApplicationManager, Free, updtIY51400
1.4
02/01/28 11:07:46
04/02/11 22:31:58
*******/
public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMCallTracking.java, ApplicationManager, Free, updtIY51400 SID=1.4 modified 02/01/28 11:07:46 extracted 04/02/11 22:31:58";
public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //

	/**
	A token contains a callid and additional task specific information.
	*/
	private Stack callTokens = new Stack();
	/**
	The SystemCallRouter is associated with particular line.
	*/
	private SystemCallRouter scr;
	/**
	Represents the current HTI CallContext.
	*/
	private CallContext callContext = null;
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
	    AMCallTracking Constructor Method
	@param    scr         The SystemCallRouter
	@param    callcontext The application call context.
	*/
	AMCallTracking(SystemCallRouter scr, CallContext callcontext)
	{
		// The router and call context are fixed for the life of this object; only the token stack
		// changes.
		this.scr = scr;
		this.callContext = callcontext;
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
	    Add a token to stack
	@param token   CallToken
	*/
	public void addCallToken( CallToken token ) 
	{
		// Tokens are kept last-in first-out, so the token pushed most recently is the one
		// getCallToken returns.
		callTokens.push(token);
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
	    Remove top token from stack
	*/
	public void removeCallToken() {
		// Throws EmptyStackException when no token is held, so check isEmpty first.
		callTokens.pop();
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
	    Remove specified token from stack
	@param token   CallToken to remove
	*/
	public void removeCallToken( CallToken token ) {
		// Removes the first match by equals, counted from the bottom (oldest) entry. A token that
		// is not held is ignored.
		callTokens.remove(token);
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
	    Return CallToken at top of stack
	@return  CallToken at top of stack
	*/
	public CallToken getCallToken() {
		// Returns the top token without removing it, and throws EmptyStackException on an empty
		// stack.
		return (CallToken)callTokens.peek();
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
	    Return CallToken[] array complete of stack
	@return  CallToken[] array complete of stack
	*/
	public CallToken [] getCallTokens() {
		CallToken[] tokens = new CallToken[callTokens.size()];
		// Copies in stack order, so index 0 is the oldest token and the last index is the top. An
		// empty stack gives a zero-length array.
		callTokens.copyInto(tokens);
		return tokens;
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
	    Return boolean if callTokens stack is empty
	@return  boolean  true if stack has no entries, false otherwise
	*/
	public boolean isEmpty() {
		return callTokens.empty();
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
	/**
	    Return the SystemCallRouter associated with this calltracking object.
	@return  SystemCallRouter the SystemCallRouter associated with this calltracking object.
	*/
	public SystemCallRouter getSCR() {
		return scr;
	}
	//  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //  //
}
