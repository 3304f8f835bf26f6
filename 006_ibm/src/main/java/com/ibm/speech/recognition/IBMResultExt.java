package com.ibm.speech.recognition;

import javax.speech.recognition.ResultStateError;

// Vendor extensions to results and result tokens
public interface IBMResultExt {
	/**
	 * IBMRuleResult computes an alternative's confidence as the mean of its token confidences.
	 * Token confidence defaults to 0.5.
	 */
	public final static String sccsid = "@(#) com/ibm/speech/recognition/IBMResultExt.java, Browser, Park, updtIY51179 SID=1.2 modified 02/06/14 17:17:15 extracted 04/01/14 20:15:58";
	public final static String SHORT_STRING = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	
	/**
	 * Get the confidence value for an alternative by index.
	 */
	public float getAlternativeConfidenceLevel(int n) throws ResultStateError;

	// =======================================================================
	/**
	 * Extensions to ResultToken, if any
	 */
	public interface IBMResultTokenExt {
	/**
	 * Gets the confidence value for this result token.
	 */
		public float getConfidenceLevel();
	}
}
