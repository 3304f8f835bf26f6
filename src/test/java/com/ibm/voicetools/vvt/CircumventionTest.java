package com.ibm.voicetools.vvt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The CTTS log's "Opened file" line re-encoded to UTF-8. */
public class CircumventionTest {
	/** An encoding this JVM does not know leaves the line as it was instead of dropping it. */
	@Test
	public void keepsOpenedFileLineWhenEncodingIsUnknown() throws Exception {
		String log = "ctts start\nOpened file /var/vvt/tmp/phrase1.ulw--\nctts end\n";
		byte[] out = Circumvention.encodeCTTSLogUTF8(log.getBytes("UTF-8"), "no-such-encoding");
		assertEquals(log, new String(out, "UTF-8"));
	}
}
