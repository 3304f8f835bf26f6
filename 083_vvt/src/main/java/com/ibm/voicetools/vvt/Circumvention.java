/*
 * Finds the first "Opened file" marker in a log held as bytes, re-encodes the span from that
 * marker up to the next newline from a given charset into UTF-8, and splices it back between the
 * untouched bytes before and after it. The copybyte overloads slice and splice arrays, byteindexOf
 * and byteindexOfCR locate the marker and the line end, and toUTF8 converts; encodeCTTSLogUTF8
 * drives them in that order. It returns null when the marker or the following newline is missing.
 */
package com.ibm.voicetools.vvt;

/*
 * Converts the "Opened file" line of a log held in a byte []
 * from the given encoding to UTF8 encoding.
 */

public class Circumvention {

	static final String UTF8_ENCODING    = "UTF8";
	static final String DEFAULT_ENCODING = UTF8_ENCODING;
	static final String OPENEDFILE       = "Opened file";
	static final String CR               = "\n";

	/**
	 * Returns the tail from index from to the end, e.g. a 10-byte source with from 4 gives 6
	 * bytes.
	 */
	public static byte [] copybyte(byte[] source, int from) {
		byte[] target = new byte[source.length - from];
		int i = 0, j = from;
		while(j < source.length) {
			target[i] = source[j]; i++; j++;
		}
		return target;
	}

	/**
	 * The end index is clamped to source.length before the array is sized, so a 10-byte source
	 * with from 2 and to 15 gives 8 bytes.
	 */
	public static byte [] copybyte(byte[] source, int from,
	                               int to) {
		int maxpos = source.length;
		if (maxpos < to) to = maxpos;
		int i = 0, j = from;
		byte[] target = new byte[to - from];
		while ((j < to) && (j < maxpos)) {
			target[i] = source[j]; i++; j++;
		}
		return target;
	}

	/**
	 * Writes source[from, to) into the caller's target starting at targetfrom and returns that
	 * same array, so several pieces can be spliced into one buffer; target must have room for
	 * them.
	 */
	public static byte[] copybyte(byte[] source, int from,
	                                 int to, byte[] target,
	                                 int targetfrom) {
		int maxpos = source.length;
		if (maxpos < to) to = maxpos;
		int i = targetfrom, j = from;
		while ((j < to) && (j < maxpos)) {
			target[i] = source[j]; i++; j++;
		}
		return target;
	}

	/**
	 * Returns -1 both when no newline follows and when getting the UTF8 bytes throws.
	 */
	public static int byteindexOfCR(byte[] logfile, int from) {
		try {
			return byteindexOf(logfile, from, CR.getBytes(UTF8_ENCODING));
		} catch (Exception e) {
			return -1;
		}
	}

	public static int byteindexOf(byte[]logfile, int from, byte[] searchFor) {
		// The loop stops once fewer than searchFor.length bytes remain, so logfile[i+j] stays in
		// bounds; the first match wins.
		for (int i=from; logfile.length-i >= searchFor.length; i++) {
			if (logfile[i] == searchFor[0]) {
				boolean cont = true;
				for (int j=0; cont && j<searchFor.length; j++) {
					if (logfile[i+j] != searchFor[j]) {
						cont = false;
						break;
					}
				}
				if (cont) return i;
			}
		}
		return -1;
	}

	/**
	 * Decodes with the given charset, then re-encodes as UTF8; an unknown charset name gives null
	 * instead of an exception.
	 */
	public static byte[] toUTF8(byte[] locale, String localeencoding) {
		try {
			String tmpstr = new String(locale, localeencoding);
			return tmpstr.getBytes(UTF8_ENCODING);
		} catch (Exception e) {
			return null;
		}
	}

	Circumvention() {}

	/**
	 * str names the charset the log line was written in.
	 */
	static byte[] encodeCTTSLogUTF8(byte[] logfile, String str) {
		byte[] ret_bte = null;
		byte[] localOpenedfile = null;
		try {
			localOpenedfile = OPENEDFILE.getBytes(UTF8_ENCODING);
		} catch (Exception e) {
			return null;
		}
		int openfilePos = byteindexOf(logfile, 0, localOpenedfile);
		if (openfilePos >= 0) {
			// Searching from the marker makes the newline found the one ending the marker's own
			// line.
			int CRafterOpenedFile = byteindexOfCR(logfile, openfilePos);
			if (CRafterOpenedFile >= 0) {
				byte[] localbeginning = copybyte(logfile, 0,
				                                 openfilePos);
				// The span holds the marker text and the name after it, but not the newline, which
				// starts the ending piece.
				byte[] filenamebyte = copybyte(logfile, openfilePos,
				                               CRafterOpenedFile);
				if (filenamebyte != null) {
					byte[] converted = toUTF8(filenamebyte, str);
					// If conversion fails the original bytes are kept, so the line is passed
					// through unchanged.
					if (converted != null) filenamebyte = converted;
				}
				byte[] endingbyte = copybyte(logfile,
				                             CRafterOpenedFile);
				int sum = 0;
				if (localbeginning != null) sum += localbeginning.length;
				if (filenamebyte != null) sum += filenamebyte.length;
				if (endingbyte != null) sum += endingbyte.length;
				if (sum == 0) return null;
				ret_bte = new byte[sum];
				int aps = 0;
				if (localbeginning != null) {
					ret_bte = copybyte (localbeginning, 0,
					                    localbeginning.length,
					                    ret_bte, aps);
					aps += localbeginning.length;
				}
				if (filenamebyte != null) {
					ret_bte = copybyte (filenamebyte, 0,
					                    filenamebyte.length,
					                    ret_bte, aps);
					aps += filenamebyte.length;
				}
				if (endingbyte != null)
					ret_bte = copybyte (endingbyte, 0,
										endingbyte.length,
										ret_bte, aps);
			}
		}
		return ret_bte;
	}
}
