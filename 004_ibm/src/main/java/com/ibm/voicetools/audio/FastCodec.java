package com.ibm.voicetools.audio;

/**
 * G.711 u-law codec between 8-bit u-law bytes and 16-bit signed little-endian PCM.
 */
public class FastCodec {
	private static final int BIAS = 0x84;
	private static final int CLIP = 32635;

	/**
	 * Expands u-law bytes into 16-bit little-endian samples (two output bytes
	 * per input byte); returns the number of bytes written.
	 */
	public int ulaw2linear(byte[] in, int inOffset, int inLength, byte[] out, int outOffset, int outLength) {
		int n = Math.min(inLength, outLength / 2);
		for (int i = 0; i < n; i++) {
			int sample = decode(in[inOffset + i]);
			out[outOffset + 2 * i] = (byte) sample;
			out[outOffset + 2 * i + 1] = (byte) (sample >> 8);
		}
		return 2 * n;
	}

	/**
	 * Compresses 16-bit little-endian samples into u-law bytes (one output
	 * byte per input sample); returns the number of bytes written.
	 */
	public int compress16to8(byte[] in, int inOffset, int inLength, byte[] out, int outOffset, int outLength) {
		int n = Math.min(inLength / 2, outLength);
		for (int i = 0; i < n; i++) {
			int sample = (in[inOffset + 2 * i] & 0xff) | (in[inOffset + 2 * i + 1] << 8);
			out[outOffset + i] = encode(sample);
		}
		return n;
	}

	static int decode(byte ulaw) {
		int u = ~ulaw & 0xff;
		int exponent = (u >> 4) & 7;
		int magnitude = (((u & 0x0f) << 3) + BIAS) << exponent;
		return (u & 0x80) != 0 ? BIAS - magnitude : magnitude - BIAS;
	}

	static byte encode(int sample) {
		int sign = sample < 0 ? 0x80 : 0;
		if (sample < 0)
			sample = -sample;
		if (sample > CLIP)
			sample = CLIP;
		sample += BIAS;
		int exponent = 7;
		for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1)
			exponent--;
		int mantissa = (sample >> (exponent + 3)) & 0x0f;
		return (byte) ~(sign | (exponent << 4) | mantissa);
	}
}
