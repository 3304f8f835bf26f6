package com.ibm.voicetools.browser.wvrsim;

/**
 * This class encapsulates a recognition result produced by the WVSSRImpl.
 *
 * Filled in by native methods.
 */
public class WVSSRResult
{
	/** Array of result words. */
	public   byte[][] words;
	/** Array of result annotations. */
	public   byte[][] annotations;
	/** Score of this result. */
	public   int score;
	/** Codepage to use for converting the word strings of this result. */
	public   int codepage;
	/** Returned vocabulary name */
	public   byte[] vocab;

	/**
	 * getPhrase and getAnnotation decode words with the caller's codepage, not the codepage field
	 * here.
	 */
	public WVSSRResult() {
	}
}
