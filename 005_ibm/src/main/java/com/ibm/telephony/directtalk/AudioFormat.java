package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * The AudioFormat class defines different types of audio formats for recording and playback.
 */
public class AudioFormat implements Cloneable,Serializable{
	public static final String copyright = 
		"Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AudioFormat.java, SessionHandler, Free, updtIY51400 SID=1.6 modified 00/09/06 21:40:59 extracted 04/02/11 22:32:11";
	/**
	 * Fixed so that objects serialized earlier still deserialize; changing it makes those streams
	 * unreadable.
	 */
	static final long serialVersionUID = -2412543880610991428L;

	/**
	 * These are negative so they never collide with the encoding values 0 to 6; encodingName
	 * returns "UNKNOWN" for them.
	 */
	public static final int RIFF	    = -1;
	public static final int AU	      = -2;

	/** Audio is unknown format */
	public static final int UNKNOWN		= 0;

	/** Audio is DT6 compressed format */
	public static final int DT6_COMPRESSED	= 1;
	/** Audio is MU-LAW format */
	public static final int ULAW	= 2;
	/** Audio is A-LAW format */
	public static final int ALAW	= 3;
	/** Audio is linear PCM format */
	public static final int LINEAR	= 4;
	/** Audio is ADPCM format */
	public static final int ADPCM	= 5;

	public static final int INTEL	= 6;

	/** Contains the encoding format for this object
	 * It can be AudioFormat.DT6_COMPRESSED, AudioFormat.ULAW, AudioFormat.LINEAR,
	 * AudioFormat.ALAW, AudioFormat.ADPCM, AudioFormat.INTEL
	 * @see #DT6_COMPRESSED
	 * @see #ULAW
	 * @see #LINEAR
	 * @see #ALAW
	 * @see #ADPCM
	 * @see #INTEL
	 */
	public int encoding = 0;

	/** Contains the bits/sample for this object.
	 */
	public int bits = 0;

	/** Contains the sampling rate for this object.
	 */
	public int samplingRate = 0;

	/** Contains the number of channels.
	 * It can be 1 (mono) or 2 (stereo)
	 */
	public int channels = 1;

	/** Contains the output channel mix for this object
	 */
	public int outputChannelMix = 0;

	/** Contains the max dB value of the audio
	 *
	 * A value of 999 means dB has not been set
	 */
	public int dB = 999;

	/**
	 * This method creates AudioFormat object without giving any argument.
	 */
	public AudioFormat() {
		// This repeats the field initializers; dB keeps its initial 999, meaning not set.
		encoding=0;
		bits=0;
		samplingRate=0;
		channels=1;
		outputChannelMix=0;
	}

	/**
	 * This method creates AudioFormat object by assigning these digital sound informations.
	 * @param encd the encoding format
	 * @param bit bits/sample
	 * @param sampleRate sampling rate
	 * @param channel number of channels, mono (channel=1) or stereo (channel=2)
	 * @param outputMix the output channel mix
	 * @see #DT6_COMPRESSED
	 * @see #ULAW
	 * @see #LINEAR
	 * @see #ALAW
	 * @see #ADPCM
	 */
	public AudioFormat(int encd, int bit, int sampleRate, int channel, int outputMix) {
		encoding=encd;
		bits=bit;
		samplingRate=sampleRate;
		channels=channel;
		outputChannelMix=outputMix;
	}

	/**
	 * Only the encoding is set; bits and samplingRate stay 0, channels 1 and dB 999.
	 */
	public AudioFormat(int encd) {
		encoding=encd;
	}

	/**
	 * Makes a copy of an object.
	 */
	public Object clone() {
		AudioFormat audioFormat = new AudioFormat(encoding, bits, samplingRate, channels, outputChannelMix);
		// The five-argument constructor does not take dB, so it is copied here or the clone would
		// show 999.
		audioFormat.dB = this.dB;	
		return audioFormat;
	}

	/**
	 * Compare other AudioFormat object.
	 */
	public boolean equals(AudioFormat obj) {
		// Any two DT6_COMPRESSED formats count as equal, whatever their other fields. Otherwise
		// encoding, bits, samplingRate and channels must all match; outputChannelMix and dB are
		// never compared. obj must not be null.
		if(encoding == DT6_COMPRESSED && obj.encoding == DT6_COMPRESSED)
			return true;
		else if(encoding==obj.encoding && bits==obj.bits 
			 && samplingRate==obj.samplingRate && channels==obj.channels)
			return true;
		else
			return false;
	}

	/**
	 * This method compose a String that describes the contents of this AudioFormat object.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// outputChannelMix is not included in the text.
		buffer.append("(encoding=").append(encoding).append(",");
		buffer.append("channels=").append(channels).append(",");
		buffer.append("samplingRate=").append(samplingRate).append(",");
		buffer.append("bits=").append(bits).append(",");
		buffer.append("dB=").append(dB).append(")");

		return buffer.toString();
	}

	/**
	 * Returns a String that describes the encoding format.
	 */
	public static String encodingName(int encd) {
		// Any value without a case, including UNKNOWN, RIFF and AU, yields "UNKNOWN".
		switch(encd) {
			case AudioFormat.DT6_COMPRESSED:
				return "DT6_COMPRESSED";
			case AudioFormat.ULAW:
				return "ULAW";
			case AudioFormat.ALAW:
				return "ALAW";
			case AudioFormat.LINEAR:
				return "LINEAR";
			case AudioFormat.ADPCM:
				return "ADPCM";
			case AudioFormat.INTEL:
				return "INTEL";
			default:
				return "UNKNOWN";
		}
	}
}
