package com.ibm.telephony.directtalk;

class  Riff
{
public final static String sccsid = "@(#) com/ibm/telephony/directtalk/Riff.java, SessionHandler, Park, Park_L030305 SID=1.2 modified 00/10/18 16:43:28 extracted 03/03/11 20:32:39";

public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


/**
 * Holds constants only, so it is never instantiated.
 */
private Riff ()
{}

	/**
	 * Format tags used in the format-type field of a WAVE fmt chunk.
	 */
	static final int WAVE_FORMAT_UNKNOWN = 0x0000; /* Microsoft Corporation */
	static final int WAVE_FORMAT_PCM = 0x0001; /* Microsoft Corporation */
	static final int WAVE_FORMAT_ALAW = 0x0006; /* Microsoft Corporation */
	static final int WAVE_FORMAT_MULAW = 0x0007; /* Microsoft Corporation */

	/**
	 * Each signature is its four-character chunk ID read as a little-endian int, which is why the
	 * text in each comment appears reversed.
	 */
	static final int SIG_RIFF = 0x46464952; /* FFIR  RIFF signature */
	static final int SIG_WAVE = 0x45564157; /* EVAW  WAVE format */
	static final int SIG_DATA = 0x61746164; /* atad  data */
	static final int SIG_FMT  = 0x20746d66; /*  tmf  format */


	/**
	 * 44 bytes, with multi-byte fields little-endian as RIFF uses. The array is static and not
	 * final, so any write to it changes it for every user of the class.
	 */
	static byte riffHeader[] =
	{
		82, 73, 70, 70,  				// RIFF,
		0, 0, 0, 0,	 					// file size (0),
		87, 65, 86, 69,  				// WAVE,
		102, 109, 116, 32, 				// fmt,
		16, 0, 0, 0,	 				// header size (16),
		1, 0,			 				// format type (1 == PCM),
		1, 0,			 				// number of channels (1),
		0, 0, 0, 0,		 				// sample rate (0),
		0, 0, 0, 0,		 				// bytes per second (0),
		0, 0,			 				// block alignment (0),
		0, 0,			 				// bits per sample (0)
		100,97, 116, 97, 				// data
		0, 0, 0, 0						// data size (0),
    };


} // end of class
