package com.ibm.telephony.directtalk;

/**
	 * Private class used purely as a constants container, to hold audio file format constants
	**/

class Au{

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    public static final String sccsid =
        "@(#) com/ibm/telephony/directtalk/Au.java, DTJ, Park, Park_L030305 SID=1.1 modified 00/09/06 15:20:35 extracted 03/03/11 20:32:02";

    public static final String copyright =
        "Licensed Materials - Property of Acme Telephony " +
        "5648-A79 " +
        "(C) Copyright Acme Telephony 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with Acme Telephony";

/**
	 * Variables containing values for the encoding types
	**/
    public final static int AU_FORMAT_MULAW_8 = 1; // 8-bit ISDN u-law
    public final static int AU_FORMAT_PCM_8 = 2; // 8-bit linear PCM
    public final static int AU_FORMAT_PCM_16 = 3; // 16-bit linear PCM
    public final static int AU_FORMAT_PCM_32 = 5; // 32-bit linear PCM
    public final static int AU_FORMAT_FLOAT = 6; // 32-bit IEEE floating point
    public final static int AU_FORMAT_DOUBLE = 7; // 64-bit IEEE floating point
    public final static int AU_FORMAT_ADPCM_G721 = 23; // 4-bit ADPCM
    public final static int AU_FORMAT_ADPCM_G723_3 = 25; // ADPCM G723 3-bit, 3 bits/sample
    public final static int AU_FORMAT_ALAW_8 = 27; // 8-bit ISDN A-law
    static byte[] auHeader =
    {
    	'.', 's', 'n', 'd', // magic for .au type files
    	0x00, 0x00, 0x00, 0x00, // Data Offset
    	0x00, 0x00, 0x00, 0x00, // Data Length
    	0x00, 0x00, 0x00, 0x00, // Encoding Format
    	0x00, 0x00, 0x00, 0x00, // Sample Rate
    	0x00, 0x00, 0x00, 0x00, // Number of Channels
    };
    public static final long AUDIO_UNKNOWN_SIZE = -1L;
    public static final byte[] magic = {'.', 's', 'n', 'd'};

	/*
	** ".snd" magic as a number
	*/
    public static final long SIG_AU = 779316836L;

	/*
	** Prevent instantiation
	*/
    private Au()
    {
    }
}
