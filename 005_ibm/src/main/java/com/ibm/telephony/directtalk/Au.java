package com.ibm.telephony.directtalk;

/**
 * The Au class holds constants related to the .au audio file
 * format.
 */

class Au
{
	// SCCS ID
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/Au.java, DTJ, Free, updtIY51400 SID=1.1 modified 00/09/06 15:20:35 extracted 04/02/11 22:33:49";

	// Copyright notices
	public static final String copyright = "Licensed Materials - Property of ExampleCo "
		+ "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with ExampleCo Ltd."
		;

	/**
	 * These values go in the encoding field of the header; gaps in the numbering are codes not
	 * listed here.
	 */
	public static final int AU_FORMAT_MULAW_8    = 1;	// 8-bit ISDN MU-law
	public static final int AU_FORMAT_PCM_8      = 2;	// 8-bit linear PCM [-128,127]
	public static final int AU_FORMAT_PCM_16     = 3;	// 16-bit linear PCM
	public static final int AU_FORMAT_PCM_32     = 5;	// 32-bit linear PCM
	public static final int AU_FORMAT_FLOAT      = 6;	// 32-bit IEEE floating point
	public static final int AU_FORMAT_DOUBLE     = 7;	// 64-bit IEEE floating point
	public static final int AU_FORMAT_ADPCM_G721 = 23;	// 4-bit CCITT G.721 ADPCM voice data encoding
	public static final int AU_FORMAT_ADPCM_G723_3 = 25;	// CCITT G.723 3-bit ADPCM data
	public static final int AU_FORMAT_ALAW_8     = 27;	// 8-bit ISDN A-law

	// The Sparc AU header...
	static byte[] auHeader = new byte[] {
			(byte)0x2e, (byte)0x73, (byte)0x6e, (byte)0x64,	// .snd header magic
				0,0,0,0,	// Hdr size (data offset)
				0,0,0,0,	// data size
				0,0,0,0,	// encoding
				0,0,0,0,	// sample rate
				0,0,0,0};	// channels

	/**
	 * Negative, so it cannot be mistaken for a real length.
	 */
	public static final long AUDIO_UNKNOWN_SIZE = -1L;
	// The .snd magic bytes
	public static final byte magic[] = {(byte)0x2e, (byte)0x73, (byte)0x6e, (byte)0x64};

	/**
	 * The same four magic bytes read as one big-endian int, matching the start of auHeader and
	 * magic.
	 */
	public static final long SIG_AU = (long)0x2e736e64;

	/**
	 * Private so the class cannot be instantiated; it only holds constants.
	 */
	private Au()
	{
	}
}
