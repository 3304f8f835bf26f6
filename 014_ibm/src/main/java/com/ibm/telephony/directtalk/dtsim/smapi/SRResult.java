/*
 * Holds one recognition choice as SRImpl stores it when a phrase finishes; index 0 of its results
 * array is the first choice.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

public class SRResult {
	public final static String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/SRResult.java, DTSim, Park, updtIY51179 SID=1.3 modified 02/06/14 11:20:53 extracted 04/01/14 20:10:28";
	public final static String copyright = "Licensed Materials - Property of ExampleCo 5648-A79 (C) Copyright ExampleCo 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo.";

	/**
	 * SRImpl.join decodes each entry with the caller's codepage and joins them with single spaces,
	 * skipping empty entries after the first.
	 */
	public byte[][] words;
	public byte[][] annotations;
	public int score;
	public int codepage;
	/**
	 * Encoded vocabulary name, which SRImpl.getVocab decodes and maps back to its FSG name.
	 */
	public byte[] vocab;
}
