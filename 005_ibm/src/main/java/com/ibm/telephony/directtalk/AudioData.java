package com.ibm.telephony.directtalk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * This class corresponds to audio data for a particular AudioFormat instance.
 */
public class AudioData implements Serializable
{
	// SCCS ID
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AudioData.java, SessionHandler, Free, updtIY51400 SID=1.4 modified 00/07/31 17:29:50 extracted 04/02/11 22:32:11";

	// Copyright notices
	public static final String copyright = "Licensed Materials - Property of ExampleCo "
		+ "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with ExampleCo Ltd."
		;

	/**
	 * The AudioFormat of this data.
	 */
    AudioFormat format;
	/**
	 * The audio data for this AudioFormat.
	 */
	byte[] data;
	/**
	 * The 16-bit audio data.
	 */
	short[] data16;

	/**
	 * Construct a AudioData.
	 * @param f The AudioFormat of this data.
	 * @param is An InputStream of data in the form of this AudioFormat.
	 * @exception IOException If an IO error occurs when reading from the stream.
	 */
	public AudioData(AudioFormat f, InputStream is) throws IOException
    {
		format = f;
		// The whole stream is read into memory at once, and the stream is not closed here.
		data = stream2ByteArray(is);
		// Every constructor sets at most one of data and data16; the other stays null.
		data16 = null;
    }

	/**
	 * Construct a AudioData.
	 * @param f The AudioFormat of this data.
	 */
	public AudioData(AudioFormat f)
    {
		format = f;
		data = null;
		data16 = null;
    }

	/**
	 * Construct a AudioData.
	 * @param f The AudioFormat of this data.
	 * @param d The audio data.
	 */
	public AudioData(AudioFormat f,byte[] d)
    {
		format = f;
		data = d;
		data16 = null;
    }

	/**
	 * Construct a AudioData.
	 * @param f The AudioFormat of this data.
	 * @param d The 16-bit audio data.
	 */
	AudioData(AudioFormat f,short[] d)
    {
		format = f;
		data = null;
		data16 = d;
    }

	/**
	 * The audio data for this AudioFormat.
	 * @return The audio data for this AudioFormat.
	 */
	public byte[] getData()
	{
		// Returns the stored array itself, so changes made by the caller show up here.
		return data;
	}

	/**
	 * Set the audio data for this AudioFormat.
	 * @param d The audio data for this AudioFormat.
	 */
	public void setData(byte[] d)
	{
		// Only data is replaced; data16 is left as it was.
		data = d;
	}

    /**
	 * The AudioFormat of this data.
	 * @return The AudioFormat of this data.
     */
	public AudioFormat getFormat()
    {
		return format;
    }

	/**
	 * Set the AudioFormat of this data.
	 * @param f The AudioFormat of this data.
     */
	public void setFormat(AudioFormat f)
	{
		format = f;
	}
	/**
	 * Convert an InputStream into a byte array.
	 * @param is The InputStream.
	 * @return The byte array.
	 * @exception IOException If an IO error occurs when reading from the stream.
	 */
	public static byte[] stream2ByteArray(InputStream is) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Reads in 4096-byte chunks; for example, a 10000-byte stream takes reads of 4096, 4096
		// and 1808 bytes before the final -1.
		byte buffer[] = new byte[4096];
		int len;
		do
		{
			len = is.read(buffer);
			// The loop stops at the first read that returns 0 or -1.
			if (len > 0)
				baos.write(buffer,0,len);
		}
		while (len > 0);

		return baos.toByteArray();
	}

	/**
	 * Convert the AudioData to a printable string.
	 * @return The object in the form of a string.
	 */
	public String toString()
	{
		// Prints array lengths, not contents; a null array shows as 0.
		return new StringBuffer().append("(AudioFormat=").append(format).append(",").
									append("data=").append((data == null ? 0 : data.length)).append(",").
									append("data16=").append((data16 == null ? 0 : data16.length)).append(")").
									toString();
	}
}
