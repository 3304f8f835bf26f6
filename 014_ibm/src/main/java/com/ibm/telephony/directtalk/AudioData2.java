package com.ibm.telephony.directtalk;

/**
 * A class which provides an extension of the AudioData class to
 * allow 16 bit audio to be represented as an array of short in addition 
 * to the array of byte inherited from the AudioData class
 */
public class AudioData2 extends AudioData {
	
	public static final String copyright = 
		"Licensed Materials - Property of IBM 5648-A79 " 
		+ "(C) Copyright IBM Corp. 1998, 2001 " 
		+ "All Rights Reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";

	public static final String sccsid = 
		"@(#) dtsim/com/ibm/telephony/directtalk/AudioData2.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/10/09 17:27:10 extracted 04/01/14 20:09:13";

/**
 * Construct a new AudioData object from the specified format and
 * audio data.
 * @param format The format of audio data.
 * @param data An array of audio data.
 */
	public AudioData2(AudioFormat format, byte[] data) {
		// The 16 bit array is set to empty, not left null, so getData16() returns a zero-length
		// array for byte audio.
		super(format, data);
		super.data16 = new short[0];
	}
/**
 * Construct a new AudioData object from the specified format and
 * audio data. Used for 16 bit audio.
 * @param format The format of audio data.
 * @param data16 An array of audio data represented as 16 bit.
 */
	public AudioData2(AudioFormat format, short[] data16) {
		super(format,data16);
		// Likewise the byte array is empty for 16 bit audio.
		super.data = new byte[0];
	}
/**
 * Get the audio data as a these 16 bit short values
 * @return An array of 16 bit short values.
 */
	public short[] getData16() {
		return super.data16;
	}
	/**
	 * toAudioData - convert from AudioData2 to AudioData.
	 */
	public AudioData toAudioData() {
		// encoding 4 keeps its samples in the 16 bit array
		AudioData data;
		// Every other encoding is copied from the byte array, and any 16 bit samples are dropped.
		if(super.format.encoding == 4)
			data = new AudioData(super.format,super.data16);
		else
			data = new AudioData(super.format,super.data);
		return data;
	}
}
