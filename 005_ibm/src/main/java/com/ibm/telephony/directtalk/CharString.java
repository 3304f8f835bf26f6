package com.ibm.telephony.directtalk;

/**
 * CharString provides a basic utility class that packs a stream of 6-bit
 * values into the 16-bit characters of a Java String and reads them back.
 * @package
 */
public class CharString {
	public static final String sccsid =
		"@(#) com/ibm/telephony/directtalk/CharString.java, MediaBeans, Free, updtIY51400 SID=1.1 modified 99/11/10 11:14:46 extracted 04/02/11 22:34:48";

	public static final String copyright =
		"Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * idx is the position 0 to 7 within the current group of eight values. charOffset is the
	 * character being read or written. eos is set once the last character has been used up.
	 */
	protected int idx;
	protected int charOffset;
	protected boolean eos;
	protected char[] c;

	/**
	 * Constructor.
	 * NOTE: Use the static from6BitArray() method to build a String from a
	 * byte[] containing a suitable encoded character stream.
	 * @param str A String whose characters carry packed 6-bit values
	 */
	public CharString(String str) {
		/*
		* The source string packs a stream of 6-bit values into its 16-bit characters,
		* most significant bits first: every three characters (48 bits) hold eight values.
		*/
		int length = str.length();
		c = str.toCharArray();
		idx = 0;
		charOffset = 0;
		eos = (length == 0);	// we're at the end if there are no characters to fetch in the first place
	}

	/**
	 * Fetch the next 6-bit byte from the character string
	 * @return The next 6-bit character (right justified to 8 bits)
	 * @exception EndOfStringException Thrown if we attempt to read beyond the end of the character string
	 */
	public byte get6Bits() throws EndOfStringException {

		byte result;
		// A group of eight reads spans three characters. Cases 2 and 5 finish one character and
		// start the next, and case 7 finishes the third. Example: a one-character string yields
		// three values, the third with its low two bits zero, and the fourth call throws.
		if (eos) {
			throw new EndOfStringException();
		}

		/*
		* See the layout described in the constructor comment to follow the following code.
		*/
		switch (idx++) {
			// Each case masks before shifting, so every result stays in 0 to 63 and the byte cast
			// never makes it negative.
			case 0 :
				// bits 15-10 of the current char
				result = (byte) ((c[charOffset] & 0xfC00) >>> 10);
				break;

			case 1 :
				// bits 9-4 of the current char
				result = (byte) ((c[charOffset] & 0x03f0) >>> 4);
				break;
			case 2 :
				// bits 3-0 of the current char
				// and bits 15-14 of the next char
				result = (byte) ((c[charOffset++] & 0x000f) << 2);
				if (charOffset < c.length) // check if we're off the end...
					result |= (byte) ((c[charOffset] & 0xc000) >>> 14);
				else
					eos = true;
				break;

			case 3 :
				// bits 13-8 of the current char
				result = (byte) ((c[charOffset] & 0x3f00) >>> 8);
				break;

			case 4 :
				// bits 7-2 of the current char
				result = (byte) ((c[charOffset] & 0x00fc) >>> 2);
				break;

			case 5 :
				// bits 1-0 of the current char
				// and bits 15-12 of the next char
				result = (byte) ((c[charOffset++] & 0x0003) << 4);
				if (charOffset < c.length) // check if we're off the end...
					result |= (byte) ((c[charOffset] & 0xf000) >>> 12);
				else
					eos = true;
				break;

			case 6 :
				// bits 11-6 of the current char
				result = (byte) ((c[charOffset] & 0x0fc0) >>> 6);
				break;

			case 7 :
				// bits 5-0 of the current char
				result = (byte) (c[charOffset++] & 0x3f);
				idx = 0;
				if (charOffset >= c.length) // check if we're off the end...
					eos = true;
				break;

			// Case 7 resets idx, so it never exceeds 7 and this branch is not reached.
			default :
				result = 0;
				break;
		}

		return result;

	}

	/**
	 * Internal constructor used to create a character array which can have several 6-bit bytes
	 * appended to it.
	 */
	protected CharString(int maxLen) {
		c = new char[maxLen];
		idx = 0;
		charOffset = 0;
	}

	/**
	 * Internal method used to pack a 6-bit value into the character array.
	 */
	protected void append6Bits(byte bits) {
		// Only the low six bits of each input are used. Case 0 and the second half of cases 2 and
		// 5 assign, starting a character; every other step ORs into a character already started,
		// so the cases must run in this order.
		switch (idx++) {
			case 0 :
				// into bits 15-10 of the current char
				c[charOffset] = (char) ((bits & 0x003f) << 10);
				break;

			case 1 :
				// into bits 9-4 of the current char
				c[charOffset] |= (char) ((bits & 0x003f) << 4);
				break;
			case 2 :
				// high 4 bits into bits 3-0 of the current char,
				// low 2 bits into bits 15-14 of the following char
				c[charOffset++] |= (char) ((bits & 0x003f) >>> 2);
				c[charOffset] = (char) ((bits & 0x0003) << 14);
				break;

			case 3 :
				// into bits 13-8 of the current char
				c[charOffset] |= (char) ((bits & 0x003f) << 8);
				break;

			case 4 :
				// into bits 7-2 of the current char
				c[charOffset] |= (char) ((bits & 0x003f) << 2);
				break;

			case 5 :
				// high 2 bits into bits 1-0 of the current char,
				// low 4 bits into bits 15-12 of the following char
				c[charOffset++] |= (char) ((bits & 0x003f) >>> 4);
				c[charOffset] = (char) ((bits & 0x000f) << 12);
				break;

			case 6 :
				// into bits 11-6 of the current char
				c[charOffset] |= (char) ((bits & 0x003f) << 6);
				break;

			case 7 :
				// into bits 5-0 of the current char
				c[charOffset++] |= (char) (bits & 0x003f);
				idx = 0;
				break;
		}
	}

	/**
	 * Internal method used to convert the completed characters into a String
	 */
	protected String convertToString() {
		// Only the characters before charOffset are returned. Example: 8 values fill 3 characters,
		// and a 3-character string results.
		String result = new String(c, 0, charOffset);
		return result;
	}

	/**
	 *
	 * Converts a byte array containing 6-bit values into a
	 * String suitable for storage in the Media Bean data fields.
	 * @param bytes A byte[] containing one 6-bit value per byte
	 * @return A String with the values packed into its 16-bit characters
	 */
	static public String from6BitArray(byte[] bytes) {
		// three characters hold eight 6-bit values; add 1 to round up
		CharString result;
		// Example: 8 values allocate 24/8 + 1 = 4 slots. The extra slot takes the character
		// started by cases 2 and 5; 3 values allocate 2 slots, and the third value writes into the
		// second.
		result = new CharString((bytes.length * 3) / 8 + 1);
		for (int i = 0; i < bytes.length; i++) {
			result.append6Bits(bytes[i]);
		}
		return result.convertToString();
	}

}
