package com.ibm.vxi.intp;

/**
 * The names of all shadow variables handled by the interpreter.
 */
interface ShadowVars {
	/**
	 * Separator used in shadow variable names.
	 */
	public final static String $ = "$";

	/**
	 * Duration of recorded audio
	 */
	public final static String DURATION = "duration".intern();

	/**
	 * Size of the recorded audio
	 */
	public final static String SIZE = "size".intern();

	/**
	 * Indicates the record request terminated because the maxtime
	 * was reached.
	 */
	public final static String MAXTIME = "maxtime".intern();

	/**
	 * The char which terminated a DTMF-based recording. 
	 */	
	public final static String TERMCHAR    = "termchar".intern();

	/**
	 * Text generated from the ASR engine.
	 */
	public final static String UTTERANCE	= "utterance".intern();

	/**
	 * Confidence level for ASR.
	 */
	public final static String CONFIDENCE = "confidence".intern();

	/**
	 * Input mode of the result.
	 */
	public final static String INPUTMODE	= "inputmode".intern();

	/**
	 * Semantic interpretation of the result.
	 */
	public final static String INTERPRETATION = "interpretation".intern();

	/**
	 * Name of the last result variable.
	 */
	public final static String LASTRESULT = "lastresult$".intern();

	/**
	 * The recorded ASR audio.
	 */
	public final static String ASRAUDIO	= "asraudio".intern();
}
