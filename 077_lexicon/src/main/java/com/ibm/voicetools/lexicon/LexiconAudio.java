package com.ibm.voicetools.lexicon;

import javax.sound.sampled.AudioFormat;

/**
 * Audio rendered from text by the lexicon manager's speech engine, with its format.
 */
public class LexiconAudio {
	private byte[] bytes;
	private AudioFormat format;

	public LexiconAudio(byte[] bytes, AudioFormat format) {
		this.bytes = bytes;
		this.format = format;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public AudioFormat getFormat() {
		return format;
	}
}
