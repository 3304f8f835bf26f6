/*
 * Declares a remote interface whose operations take grammars, audio and per-turn maps, and return
 * Vectors: running a turn, starting and stopping asynchronous playback, and compiling inline
 * grammars. Every method declares both RemoteException and ServiceStateErrorProxy, so callers must
 * handle both.
 */
package com.ibm.wvr.vxml2;

import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.aud.AudFormatException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public interface VXML2TurnCoord
extends Remote
{
	public static final String copyright =
		"Licensed Materials - Property of Example Vendor 5648-A79 " +
		"(C) Copyright Example Vendor Co. 1998, 2003 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication " +
		"or disclosure restricted by GSA ADP Schedule Contract with " +
		"Example Vendor Co.";

	public static final String sccsid =
		"@(#) com/ibm/wvr/vxml2/VXML2TurnCoord.java, vxml2, Free, Free_L030908 SID=1.8 modified 03/06/06 17:36:47 extracted 03/09/10 23:19:34";

	/**
	 * Holds this interface's fully qualified name as a string.
	 */
	public static final String INTERFACE = "com.ibm.wvr.vxml2.VXML2TurnCoord";

	/**
	 * Takes the node count, the variable, scope, iterator and node maps, the grammars, a
	 * recording, and static and dynamic audio, together with the session id.
	 */
	Vector doTurn(int nodeCount, HashMap variables, HashMap scopeInfo, 
		HashMap iterators, HashMap collectNodes, HashMap nextnodes, Vector grammars, 
		Recording recording, Vector audios, Vector dynamicAudios, String sessionId)
		throws RemoteException, ServiceStateErrorProxy;

	Vector startAsyncPlay(AudioURI audio, String sessionId)
		throws RemoteException, ServiceStateErrorProxy, ServiceException, AudFormatException;

	/**
	 * Unlike startAsyncPlay, this takes no session id or audio argument.
	 */
	Vector stopAsyncPlay()
		throws RemoteException, ServiceStateErrorProxy;

	/**
	 * Besides the remote and service-state errors, this can fail with the two grammar exceptions.
	 */
	Vector compileGrammars(Vector inlineGrammars, int fetchTimeout, Locale locale)
		throws RemoteException, GrammarException, GrammarFormatException, ServiceStateErrorProxy;
}
