/*
 * Wraps a speech recognition engine notification as an event object holding its source, an integer
 * id and, when given, the grammar it concerns; callers read them back through getID and
 * getGrammar.
 */
package com.ibm.telephony.directtalk.dtsim.sapi;

import java.util.EventObject;

// Summary information about a SR result from the SR engine.
public class SREvent  extends EventObject
{
    public static final String sccsid      = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/SREvent.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:30:57 extracted 04/01/14 20:10:22";
    public static final String copyright   = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Id values for the id field, though the constructors accept any int without checking it.
	 */
	static public final int BEGIN_UTTERANCE=0;
	static public final int PHRASE_START=1;
	static public final int PHRASE_FINISH=2;

	int id;
	Grammar grammar;

	public SREvent(Object source, int id){
		super(source);
		this.id = id;
	}

	/**
	 * Chains to the two-argument constructor, so the source and id are set before the grammar.
	 */
	public SREvent(Object source, int id, Grammar g){
		this(source, id);
		grammar = g;
	}


	/**
	 * Returns null for events built with the two-argument constructor.
	 */
	public Grammar getGrammar(){
		return grammar;
	}

	public int getID(){
		return id;
	}

}
