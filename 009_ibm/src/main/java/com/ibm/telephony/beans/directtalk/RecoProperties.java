/*
 * Holds the settings for one recognition request. The grammar is named either by a vocabulary and
 * sub-vocabulary pair or by a single context string, alongside an n-best count, a word count and
 * barge-in and beep flags. The setters keep the two naming schemes apart: a non-empty context
 * clears both vocabulary fields, and a non-empty vocabulary or sub-vocabulary clears the context.
 * getContext builds a "vocabulary/subVocabulary" name when the context is empty, and both equals
 * and toString go through it. setBargeIn has no effect while barge-in detection is switched off.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;

//File Name=com/ibm/telephony/beans/directtalk/RecoProperties.java
public class RecoProperties implements Serializable, Cloneable {
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/RecoProperties.java, Beans, Park, updtIY51179 SID=1.8 modified 02/05/28 16:04:46 extracted 04/01/14 20:03:08";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	private static final String EMPTY_STRING = "";

	// serial version ID
	public static final long serialVersionUID = -741179335111232086L;

	/**
	 * Public fields can be assigned directly, which skips the null-to-empty mapping and the
	 * clearing done by the setters.
	 */
	public String vocabulary = EMPTY_STRING;

	public String subVocabulary = EMPTY_STRING;

	/**
	 * Changed only by enableBargeInDetection and disableBargeInDetection. It is not part of equals
	 * or toString.
	 */
	private boolean bargeInDetectionEnabled = true;

	public boolean bargeIn = false;

	public String context = EMPTY_STRING;

	public boolean beep = true;

	public int nbest = 1;

	public int numWords = 1;

	boolean enabled = false;

	public RecoProperties() {
	}

	/**
	 * Sets context directly, so the vocabulary fields keep their empty defaults.
	 */
	public RecoProperties(String _context, int _nbest, boolean _bargeIn, boolean _beep) {
		context = _context;
		nbest = _nbest;
		bargeIn = _bargeIn;
		beep = _beep;
	}

	/**
	 * Context is still empty here, so getContext derives its value from this pair.
	 */
	public RecoProperties(String _vocabulary, String _subVocabulary) {
		vocabulary = _vocabulary;
		subVocabulary = _subVocabulary;
	}

	public RecoProperties(String _vocabulary, String _subVocabulary, boolean _bargeIn) {
		vocabulary = _vocabulary;
		subVocabulary = _subVocabulary;
		bargeIn = _bargeIn;
	}

	public Object clone() {
		Object clonedProperties;

		try {
			// Cannot fail, because the class implements Cloneable. The shallow copy shares only
			// immutable Strings and primitives.
			clonedProperties = super.clone();
		} catch (CloneNotSupportedException e) {
			// should not get here
			throw new InternalError(e.toString());
		}

		return clonedProperties;
	}

	public void disableBargeInDetection() {
		this.bargeInDetectionEnabled = false;
	}

	public void enableBargeInDetection() {
		this.bargeInDetectionEnabled = true;
	}

	/*
	 * RecoProperties obj can only be 'equal' to another RecoProperties obj
	 */

	public boolean equals(Object obj) {
		boolean equal = false;

		if (obj instanceof RecoProperties) {
			RecoProperties other = (RecoProperties)obj;
			// numWords and the detection flag are ignored. Vocabulary fields are compared as
			// stored, so vocabulary "a" with sub-vocabulary "b" is not equal to a context of
			// "a/b".
			equal = vocabulary.equals(other.getVocabulary())
							&& subVocabulary.equals(other.getSubVocabulary())
							&& getContext().equals(other.getContext())
							&& bargeIn == other.getBargeIn() // a boolean
							&& beep == other.getBeep() // a boolean
							&& nbest == other.getNbest();
		}

		return equal;
	}

	public boolean getBargeIn() {
		return bargeIn;
	}

	public boolean getBeep() {
		return beep;
	}

	public String getContext() {
		String c = context;

		// For example, vocabulary "digits" with an empty sub-vocabulary yields "digits/". When all
		// three fields are empty, the empty context is returned.
		if (context.equals(EMPTY_STRING) && (!vocabulary.equals(EMPTY_STRING) || !subVocabulary.equals(EMPTY_STRING))) {
			c = new StringBuffer().append(vocabulary).append('/').append(subVocabulary).toString();
		}

		return c;
	}

	public int getNbest() {
		return nbest;
	}

	public int getNumWords() {
		return numWords;
	}

	public String getSubVocabulary() {
		return subVocabulary;
	}

	public String getVocabulary() {
		return vocabulary;
	}

	//Make sure that the bargeIn value is only modified when the current
	//bargeInDetectionEnabled is true.
	public void setBargeIn(boolean bi) {
		// While detection is disabled the call is dropped, so disableBargeInDetection followed by
		// setBargeIn(true) leaves bargeIn unchanged.
		if(bargeInDetectionEnabled)
			bargeIn = bi;
	}

	public void setBeep(boolean b) {
		beep = b;
	}

	public void setContext(String c) {
		// Null becomes empty. An empty context leaves the vocabulary fields alone, so
		// setContext(null) does not undo an earlier setVocabulary.
		if(c == null)
			c = EMPTY_STRING;

		context = c;

		if (!context.equals(EMPTY_STRING)) {
			vocabulary = EMPTY_STRING;
			subVocabulary = EMPTY_STRING;
		}
	}

	public void setNbest(int n) {
		nbest = n;
	}

	public void setNumWords(int n) {
		numWords = n;
	}

	/**
	 * A non-empty value clears the context. Setting only the sub-vocabulary "x" makes getContext
	 * return "/x".
	 */
	public void setSubVocabulary(String sv) {
		if(sv == null)
			sv = EMPTY_STRING;

		subVocabulary = sv;

		if (!subVocabulary.equals(EMPTY_STRING)) {
			context = EMPTY_STRING;
		}
	}

	/**
	 * A non-empty value clears the context. Null or empty leaves the current context in place.
	 */
	public void setVocabulary(String v) {
		if(v == null)
			v = EMPTY_STRING;

		vocabulary = v;

		if (!vocabulary.equals(EMPTY_STRING)) {
			context = EMPTY_STRING;
		}
	}

	/**
	 * Produces fields separated by '#'. For example, vocabulary "v", sub-vocabulary "s", nbest 3,
	 * bargeIn false and beep true give "v/s#3#false#true".
	 */
	public String toString() {
		return new StringBuffer().append(getContext()).append('#').append(getNbest()).append('#').append(
				getBargeIn()).append('#').append(getBeep()).toString();
	}
}
// File Name=com/ibm/telephony/beans/directtalk/RecoProperties.java
