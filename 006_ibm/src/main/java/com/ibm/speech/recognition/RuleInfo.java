/*
 * Records one grammar rule by name with its public flag, and serializes it with custom hooks that
 * stream the rule object through IBMRuleGrammar helpers.
 */
package com.ibm.speech.recognition;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.speech.recognition.Rule;

class RuleInfo
	implements Serializable
{

	public static final java.lang.String sccsid = "@(#) com/ibm/speech/recognition/RuleInfo.java, Browser, Park, updtIY51179 SID=1.4 modified 02/05/28 18:14:25 extracted 04/01/14 20:14:53";
	public static final String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	String name;
	boolean pub;
	/**
	 * Transient fields are not streamed and come back as null or false after deserialization,
	 * since the constructor does not run then.
	 */
	transient Rule rule;
	transient String engineGrammar;
	transient String engineVocab;
	transient boolean enabled;
	transient String enabledAs;

	/**
	 * A new entry starts non-public and disabled, with rule unset.
	 */
	RuleInfo(String s)
	{
		pub = false;
		enabled = false;
		enabledAs = null;
		name = s;
	}

	private void writeObject(ObjectOutputStream objectoutputstream)
		throws IOException
	{
		objectoutputstream.defaultWriteObject();
		// Written after the default fields, so readObject must read in the same order: default
		// fields first, then the rule.
		IBMRuleGrammar.writeRule(objectoutputstream, rule);
	}

	private void readObject(ObjectInputStream objectinputstream)
		throws IOException, ClassNotFoundException
	{
		objectinputstream.defaultReadObject();
		rule = IBMRuleGrammar.readRule(objectinputstream);
	}

	public String toString()
	{
		return (new StringBuffer()).append("RuleInfo[").append(name).append(",").append(pub).append(",").append(rule).append("]").toString();
	}
}
