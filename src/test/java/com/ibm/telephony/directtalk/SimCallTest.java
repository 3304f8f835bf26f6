package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Calls through the simulated switch (dtsim.properties: 2000-2999 reach the IVR lines 1000-1001):
 * the phone dials, the IVR line answers, plays a prompt, takes keypad DTMF, and sees the hang-up.
 */
public class SimCallTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A phone's number stays taken after it closes, so each call uses a new phone. */
	private static int phoneNumber = 5100;

	private TraceListener tl;
	private SimLine ivrLine;
	private SimLine phone;
	private Win32IVR ivr;

	@Before
	public void call() throws Exception
	{
		tl = TraceListener.getByName("SimCallTest");
		if (tl == null)
			tl = TraceListener.create("SimCallTest");
		ivrLine = new SimLine("1000", tl);
		phone = new SimLine(String.valueOf(phoneNumber++), tl);
		ivr = new Win32IVR(tl);

		phone.offhook();
		for (char c : "2050".toCharArray())
			phone.dial(c);
		assertEquals(3, ivrLine.getState());          // ringing
		assertEquals(phone.getNumber(), ivrLine.getRemoteNumber());
		ivrLine.offhook();
		assertEquals(5, ivrLine.getState());          // connected
		assertEquals(5, phone.getState());
		ivr.attachDevices(ivrLine, ivrLine.getMediaDevice());
	}

	@After
	public void hangUp()
	{
		ivr.detachDevices();
		ivrLine.close();
		phone.close();
	}

	private void dialLater(final String digits)
	{
		new Thread() {
			public void run()
			{
				try
				{
					Thread.sleep(200);
				}
				catch (InterruptedException e)
				{
				}
				for (char c : digits.toCharArray())
					phone.dial(c);
			}
		}.start();
	}

	/**
	 * SimPhone's numbers (1234, 6789) lie outside the plan and ring their phones; 1008 (the
	 * toolkit view's number) hunts to the same IVR lines as the samples' 2050.
	 */
	@Test
	public void numberPlanLeavesSimPhoneNumbers() throws Exception
	{
		SimLine ivrLine2 = new SimLine("1001", tl);
		SimLine simPhone = new SimLine("1234", tl);
		SimLine caller = new SimLine(String.valueOf(phoneNumber++), tl);
		try
		{
			caller.offhook();
			for (char c : "1234".toCharArray())
				caller.dial(c);
			assertEquals(3, simPhone.getState());
			caller.onhook();
			caller.offhook();
			for (char c : "1008".toCharArray())
				caller.dial(c);
			assertEquals(3, ivrLine2.getState());
			assertEquals(caller.getNumber(), ivrLine2.getRemoteNumber());
			caller.onhook();
		}
		finally
		{
			ivrLine2.close();
			simPhone.close();
			caller.close();
		}
	}

	@Test
	public void phoneCallsIvrLine() throws Exception
	{
		assertEquals(0, ivr.play(new String[] {"VOICE/EFFECTS/1.wav"}, new PlayProperties()).getCompletionCode());

		dialLater("42#9");
		InputReturnData in = ivr.getDTMF(5, new DTMFProperties((short)4, "#"));
		assertEquals(0, in.getCompletionCode());
		assertEquals("42", in.getInputData());
		assertEquals(Character.valueOf('#'), in.getTerminationCharacter());

		phone.onhook();
		assertEquals(509, ivr.getDTMF(5, new DTMFProperties((short)4, "#")).getCompletionCode());
	}

	/** What ends an IVR request: a key, a buffered key, a timeout, the record length. */
	@Test
	public void ivrStopReasons() throws Exception
	{
		dialLater("5");
		assertEquals(511, ivr.play(new String[] {"VOICE/EFFECTS/ringin.wav"}, new PlayProperties(true, false)).getCompletionCode());
		assertEquals(511, ivr.play(new String[] {"VOICE/EFFECTS/1.wav"}, new PlayProperties(true, false)).getCompletionCode());
		ivr.clearDTMFBuffer();

		assertEquals(513, ivr.getDTMF(1, new DTMFProperties((short)4, "#")).getCompletionCode());

		File blank = new File(tmp.getRoot(), "blank.wav");
		assertEquals(514, ivr.record(blank.getPath(), 0, false, false, true).getCompletionCode());
		assertTrue(blank.exists());
		File msg = new File(tmp.getRoot(), "dir/msg.wav");
		assertEquals(515, ivr.record(msg.getPath(), 1, false, false, true).getCompletionCode());
		assertTrue(msg.length() > 44);
	}

	/** A recording that stops tells the sound card's listeners, as the end of a play does. */
	@Test
	public void recordEndTellsListeners() throws Exception
	{
		final StringBuffer events = new StringBuffer();
		ivrLine.getMediaDevice().addWin32WaveListener(new Win32WaveListener() {
			public void playDone(Win32WaveEvent e) { events.append("play "); }
			public void recordDone(Win32WaveEvent e) { events.append("record "); }
		});
		File msg = new File(tmp.getRoot(), "msg.wav");
		assertEquals(515, ivr.record(msg.getPath(), 1, false, false, true).getCompletionCode());
		assertEquals("record ", events.toString());
	}

	/** A key that ended a play and was then cleared does not end a later wait for keys. */
	@Test
	public void waitForKeyAfterClearedKey() throws Exception
	{
		dialLater("5");
		assertEquals(511, ivr.play(new String[] {"VOICE/EFFECTS/ringin.wav"}, new PlayProperties(true, false)).getCompletionCode());
		ivr.clearDTMFBuffer();
		assertEquals(1, ivr.waitEvent(1, 4));
	}

	/** The 2.0 browser records into the audio-cache entry that the call's session gives it. */
	@Test
	public void sessionRecordsToCacheEntry() throws Exception
	{
		ivr.detachDevices();
		DTSimSession session = new DTSimSession(null, null, 1, tl);
		session.attachLine(ivrLine);
		File f = new File(tmp.getRoot(), "cache/rec.seg");
		VoiceDataMapEntry entry = new DTSimVoiceDataMapEntry2(f.getPath());
		assertEquals(f.getPath(), session.getFilenameFromVdme(entry));
		assertEquals(514, session.record(entry, 0, false, false, true).getCompletionCode());
		assertTrue(f.exists());
		session.detachLine();
	}

	/** A number nobody has is unobtainable after four digits; a connected IVR line is busy. */
	@Test
	public void unobtainableAndBusy() throws Exception
	{
		SimLine other = new SimLine(String.valueOf(phoneNumber++), tl);
		final StringBuffer events = new StringBuffer();
		other.addLineListener(new LineAdapter() {
			public void unobtainable(LineEvent e) { events.append("unobtainable "); }
			public void busy(LineEvent e) { events.append("busy "); }
		});
		other.offhook();
		for (char c : "9999".toCharArray())
			other.dial(c);
		other.onhook();
		other.offhook();
		for (char c : "1000".toCharArray())
			other.dial(c);
		assertEquals("unobtainable busy ", events.toString());
		other.close();
	}
}
