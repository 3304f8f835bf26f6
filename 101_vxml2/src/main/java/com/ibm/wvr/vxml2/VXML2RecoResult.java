package com.ibm.wvr.vxml2;

/**
 * One recognition outcome. recoStatus holds a RESULT_ constant, and the other fields describe the
 * accepted phrase.
 */
public class VXML2RecoResult {
     
	public static final String copyright = Copyright.copyright;

	public static final String sccsid = "@(#) com/ibm/wvr/vxml2/VXML2RecoResult.java, PlugIn, Free, Free_L030908 SID=1.8 modified 03/08/07 18:45:37 extracted 03/09/10 23:19:49";

	// Reco status
	public static final int RESULT_ACCEPTED = 0;
	/**
	 * Timeout and max-speech timeout are separate from rejection.
	 */
	public static final int RESULT_REJECTED = 1;
	public static final int RESULT_TIMEOUT = 2;
	public static final int RESULT_MAXSPEECHTIMEOUT = 3;
      
	// The engine's confidence in the accepted phrase.
	public float   confidenceLevel;
 
	// The accepted phrase.
	public String  utterance;

	// The semantic interpretation parse of the accepted phrase.
	public String SIParse;

	// This is the DTGrammarItem that was accepted.
	public DTGrammarItem grammarItem;

	// This is the value of the annotation which came
	// from the semantic interpretation of the accepted phrase.	
	public String annotation;
      
	// The reco status. Use the above constants.
	public int recoStatus;
}
