/*
 * Groups per-result data in four arrays of one shared length, max, plus a guess count that starts
 * at zero.
 */
package com.ibm.speech.recognition;

import javax.speech.recognition.ResultToken;
import javax.speech.recognition.RuleGrammar;

/**
 * Additional information about a given result.
 */

class ResultInfo
{

	public static final java.lang.String sccsid = "@(#) com/ibm/speech/recognition/ResultInfo.java, Browser, Park, updtIY51179 SID=1.1 modified 02/05/28 18:21:01 extracted 04/01/14 20:15:58";
	public static final String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Allocates every array with max slots; the inner token arrays and all elements stay null
	 * until other code fills them.
	 */
	ResultInfo()
	{
		numberGuesses = 0;
		vocabNames = new String[max];
		alternativeTokens = new ResultToken[max][];
		ruleGrammars = new RuleGrammar[max];
		ruleNames = new String[max];
	}

	int numberGuesses;
	String vocabNames[];
	ResultToken alternativeTokens[][];
	RuleGrammar ruleGrammars[];
	String ruleNames[];
	/**
	 * 10 + 1 = 11 fixes every array length, so writing at index 11 or beyond throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int max = 10 + 1;
}
