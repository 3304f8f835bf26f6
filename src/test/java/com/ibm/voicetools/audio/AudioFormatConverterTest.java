package com.ibm.voicetools.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AudioFormatConverterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The converter's job: raw u-law (.ulw) becomes a 16-bit wave file with the decoded samples. */
	@Test
	public void convertsUlawToWave() throws Exception {
		File ulw = tmp.newFile("in.ulw");
		FileOutputStream out = new FileOutputStream(ulw);
		out.write(new byte[] { (byte) 0xff, (byte) 0x80, (byte) 0x00, (byte) 0x7f });
		out.close();
		File wav = new File(tmp.getRoot(), "out.wav");
		new AudioFormatConverter(ulw.getPath(), wav.getPath(), AudioFormatConverter.AUDIO_WAVE_FORMAT).convert();
		AudioInputStream ais = AudioSystem.getAudioInputStream(wav);
		assertEquals(16, ais.getFormat().getSampleSizeInBits());
		byte[] pcm = new byte[8];
		assertEquals(8, ais.read(pcm));
		assertEquals(0, sample(pcm, 0));
		assertEquals(32124, sample(pcm, 1));
		assertEquals(-32124, sample(pcm, 2));
		assertEquals(0, sample(pcm, 3));
	}

	/** Wave to u-law and back keeps each sample within the u-law step of its range. */
	@Test
	public void ulawRoundTripKeepsSamples() throws Exception {
		int[] values = { 0, 100, -100, 1000, -5000, 20000, -32768, 32767 };
		byte[] pcm = new byte[values.length * 2];
		for (int i = 0; i < values.length; i++) {
			pcm[2 * i] = (byte) values[i];
			pcm[2 * i + 1] = (byte) (values[i] >> 8);
		}
		FastCodec codec = new FastCodec();
		byte[] ulaw = new byte[values.length];
		assertEquals(values.length, codec.compress16to8(pcm, 0, pcm.length, ulaw, 0, ulaw.length));
		byte[] back = new byte[pcm.length];
		assertEquals(pcm.length, codec.ulaw2linear(ulaw, 0, ulaw.length, back, 0, back.length));
		for (int i = 0; i < values.length; i++) {
			int error = Math.abs(sample(back, i) - Math.max(-32635, Math.min(32635, values[i])));
			assertTrue(values[i] + " came back as " + sample(back, i), error <= Math.abs(values[i]) / 16 + 8);
		}
	}

	/** A wave file converted to .ulw holds one u-law byte per sample. */
	@Test
	public void convertsWaveToUlaw() throws Exception {
		byte[] pcm = new byte[200];
		File wav = tmp.newFile("in.wav");
		AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(pcm), format, 100), AudioFileFormat.Type.WAVE, wav);
		File ulw = new File(tmp.getRoot(), "out.ulw");
		new AudioFormatConverter(wav.getPath(), ulw.getPath(), AudioFormatConverter.AUDIO_ULW_FORMAT).convert();
		assertEquals(100, ulw.length());
	}

	/** A u-law wave file (as the simulator's voice segments are) converts to .ulw whole. */
	@Test
	public void convertsUlawWaveToUlaw() throws Exception {
		File wav = tmp.newFile("ulaw.wav");
		AudioFormat format = new AudioFormat(AudioFormat.Encoding.ULAW, 8000f, 8, 1, 1, 8000f, false);
		AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(new byte[50000]), format, 50000), AudioFileFormat.Type.WAVE, wav);
		File ulw = new File(tmp.getRoot(), "out.ulw");
		new AudioFormatConverter(wav.getPath(), ulw.getPath(), AudioFormatConverter.AUDIO_ULW_FORMAT).convert();
		assertEquals(50000, ulw.length());
	}

	private static int sample(byte[] pcm, int i) {
		return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
	}
}
