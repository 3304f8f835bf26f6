package com.ibm.voicetools.analysis.app;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Open a log stream and pull out events from it.
 */
public abstract class Digester {
	/**
	 * These are the type codes getDigester accepts. VXMLDigester declares the same values again.
	 */
	public static final int VXML_LOG = 1;
	public static final int CURRENT_LOG = 2;
	
	/**
	 * Both implementations return an empty LogLine when no stream has been set.
	 */
	public abstract LogLine readLine() throws IOException;
	public abstract void setStream(InputStream stream, LogSource dataSource);
	public abstract void setStream(InputStreamReader isr, LogSource dataSource);

	/**Get the requested digester. If the number is unknown,
	 * then will return null.
	 * @param type VXML_LOG or CURRENT_LOG
	 * @return the digester for that log type, or null
	 */
	public static Digester getDigester(int type) {
		Digester returnValue = null;
		if (type == VXML_LOG) {
			returnValue = new VXMLDigester();
		} else if (type == CURRENT_LOG) {
			returnValue = new CurrentDigester();
		}
		return returnValue;
	}
}
