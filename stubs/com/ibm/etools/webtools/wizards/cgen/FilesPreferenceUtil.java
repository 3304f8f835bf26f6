/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.cgen;

public class FilesPreferenceUtil {
	/** The end of line written into generated HTML and VoiceXML: the platform's. */
	public static String getEndOfLineCodeForHTML() {
		return System.getProperty("line.separator", "\n");
	}
}
