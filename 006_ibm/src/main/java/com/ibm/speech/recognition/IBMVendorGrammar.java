/*
 * Wraps vendor grammar data: rule and import tables plus two byte arrays.
 */
package com.ibm.speech.recognition;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Vendor specific grammar data
 *
 */
class IBMVendorGrammar implements Serializable{

    public static final String sccsid = "@(#) com/ibm/speech/recognition/IBMVendorGrammar.java, Browser, Park, updtIY51179 SID=1.3 modified 02/05/28 18:14:17 extracted 04/01/14 20:14:51";	public static final String SHORT_STRING = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

	Hashtable rules;
	Hashtable imports;
	byte[] fsgBytes;
	byte[] eseBytes;
	
	/**
	 * The constructor stores the same Hashtable object as g.rules, not a copy, so later changes to
	 * g's rules show here; imports and both byte arrays stay null.
	 */
	IBMVendorGrammar(IBMRuleGrammar g) {
		rules = g.rules;
		// Prints each rule key and its value to standard output, in Hashtable enumeration order.
		Enumeration e = rules.keys();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			System.out.println("o: "+o);
			Object oo = rules.get(o);
			System.out.println("oo: "+oo);
		}
	}

}
