package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * Audio conversion hints for sub-types of AudioFormat.
 * The AudioConversionHint object can be used to pass additional
 * information about conversions to AudioFormat objects.
 */

public class AudioConversionHint implements Serializable
{
	// SCCS ID
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AudioConversionHint.java, SessionHandler, Free, updtIY51400 SID=1.3 modified 98/08/02 18:00:02 extracted 04/02/11 22:32:12";

	// Copyright notices
	public static final String copyright = "Licensed Materials - Property of ExampleCo "
		+ "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with ExampleCo Ltd."
		;
	/**
	 * Hint indicating we don't have a preference.
	 * This can be used with the <code>quality</code> field.
	 */
	public static final int DONT_CARE = 0;
	/**
	 * Hint indicating we want low quality/size.
	 * This can be used with the <code>quality</code> field.
	 */
	public static final int LOW = 1;
	/**
	 * Hint indicating we want medium quality/size.
	 * This can be used with the <code>quality</code> field.
	 */
	public static final int MEDIUM = 2;
	/**
	 * Hint indicating we want high quality/size.
	 * This can be used with the <code>quality</code> field.
	 */
	public static final int HIGH = 3;
	/**
	 * Quality of AudioFormat we would like.
	 */
	public int quality = DONT_CARE;
	/**
	 * Size of audio we would like, in bytes.
	 */
	public int size = 0;

	/**
	 * The AudioFormat to convert to.
	 */
	public AudioFormat audioFormat = null;

	/**
	 * No export in progress for this data.
	 */
	public static final int NOT_EXPORTING = 0;
	/**
	 * The audio is being exported for interchange.
	 */
	public static final int INTERCHANGE = 1;
	/**
	 * The audio is being exported as-is.
	 */
	public static final int AS_IS = 2;
	/**
	 * The audio is being exported in raw (headerless format).
	 */
	public static final int RAW = 3;
	/**
	 * The type this data is being exported as.
	 */
	public int exportType = NOT_EXPORTING;

	/**
	 * Leaves the defaults: quality DONT_CARE, size 0, no audio format, exportType NOT_EXPORTING.
	 */
	public AudioConversionHint()
	{
	}

	/**
	 * Sets only quality and size; q is not checked against the DONT_CARE to HIGH range.
	 */
	public AudioConversionHint(int q, int s)
	{
		quality = q;
		size = s;
	}

	/**
	 * Leaves quality, size and exportType at their defaults.
	 */
	public AudioConversionHint(AudioFormat af)
	{
		audioFormat = af;
	}

	/**
	 * Construct an AudioConversionHint.
	 * @param xt The export type (one of the NOT_EXPORTING to RAW constants).
	 */
	public AudioConversionHint(int xt)
	{
		// xt is stored without checking it against the export constants.
		exportType = xt;
	}

	/**
	 * Construct an AudioConversionHint.
	 * @param xt The export type (one of the NOT_EXPORTING to RAW constants).
	 * @param af The audio format
	 */
	public AudioConversionHint(int xt, AudioFormat af)
	{
		exportType = xt;
		audioFormat = af;
	}

	/**
	 * Convert the AudioConversionHint to a printable string.
	 * @return The object in the form of a string.
	 */
	public String toString()
	{
		// A null audioFormat prints as "null"; for example new AudioConversionHint(3, 0) gives
		// "(quality=3,size=0,exportType=0,audioFormat=null)".
		return new StringBuffer().append("(quality=").append(quality).append(",").
									append("size=").append(size).append(",").
									append("exportType=").append(exportType).append(",").
									append("audioFormat=").append(audioFormat).append(")").toString();
	}
}
