package com.ibm.voicetools.audio.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class AudioAnalysisToolWindowTest {
	private AudioAnalysisToolWindow window = new AudioAnalysisToolWindow(1001, "x.wav", null, 8000);

	/** Speech over quiet noise: its seconds, a high signal to noise ratio and a good quality. */
	@Test
	public void measuresSpeechOverNoise() {
		float[] s = noise(3 * 8000, 100);
		for (int i = 8000; i < 20000; i++)
			s[i] += 6000 * Math.sin(2 * Math.PI * 300 * i / 8000);
		JAdvResults r = new JAdvResults();
		window.analyze(s, r);
		assertTrue(r.m_fDataIsValid);
		assertEquals(3.0, r.m_dTotalSeconds, 0.01);
		assertEquals(1.5, r.m_dSpeechSeconds, 0.1);
		assertTrue(String.valueOf(r.m_dSignalToNoise), r.m_dSignalToNoise > 25);
		assertEquals(0.0, r.m_dClipSeconds, 0.0);
		assertTrue(r.m_iQuality >= 6);
		assertFalse(r.m_fNeedMoreData);
	}

	/** Clipped audio is reported and lowers the quality; noise alone has no speech. */
	@Test
	public void reportsClippingAndSilence() {
		float[] s = noise(2 * 8000, 100);
		for (int i = 4000; i < 12000; i++)
			s[i] = (float) Math.max(-32768, Math.min(32767, 60000 * Math.sin(2 * Math.PI * 300 * i / 8000)));
		JAdvResults clipped = new JAdvResults();
		window.analyze(s, clipped);
		assertTrue(clipped.m_dClipSeconds > 0);
		assertTrue(clipped.m_iQuality <= 6);

		JAdvResults quiet = new JAdvResults();
		window.analyze(noise(8000, 100), quiet);
		assertEquals(0.0, quiet.m_dSpeechSeconds, 0.05);
		assertTrue(quiet.m_fNeedMoreData);
		assertEquals(3, quiet.m_iQuality);
	}

	private static float[] noise(int n, double level) {
		Random random = new Random(1);
		float[] s = new float[n];
		for (int i = 0; i < n; i++)
			s[i] = (float) (random.nextGaussian() * level);
		return s;
	}
}
