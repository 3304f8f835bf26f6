package com.ibm.telephony.directtalk;

/**
 *  This class supports 6 Bit Variable processing, packing 6 bit values
 *  into the 16 bit characters of a string and extracting them again.
 */
public class CharString {



    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/CharString.java, MediaBeans, Park, updtIY51179 SID=1.1 modified 99/11/10 11:14:46 extracted 04/01/14 20:04:37";
    public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Internal index (0-7) within the current 8 value group and next char to use
    protected int idx, charOffset;

    // The reference to the array of characters this "wraps"
    protected char[] c;

    // True when we have reached the end of the string
    protected boolean eos;



    /**
     * The constructor for this class, wraps the supplied "6 bit string" so that its
     * 6 bit values can be read with get6Bits().
     *
     * @param encoded6Bit the 6 bit encoded string
     */
    public CharString (String encoded6Bit) {

        int ii = 0;
        int len = encoded6Bit.length ();

        c = encoded6Bit.toCharArray();

        // Eight 6-bit values fill three 16-bit chars (48 bits). Values 2 and 5 straddle a char
        // boundary.
        idx = 0;
        charOffset = 0;
	
        // An empty string is already at its end before the first read.
        eos = len == 0;

        return;
    }



    /**
     * Get the next available 6 bit value
     */
    public byte get6Bits () throws EndOfStringException {

        byte retval = 0;

        if (eos) {
            throw new EndOfStringException ();
        }

        // idx says which of the 8 values in the current 3-char group comes next.
        switch (idx++) {


            case 0:
                // 64512 is 0xFC00, the top 6 bits of the char.
                retval = (byte) ((c[charOffset] & 64512) >>> 10);
                break;

            case 1:
                retval = (byte) ((c[charOffset] & 0x3F0) >>> 4);
                break;

            case 2:
                // Takes the low 4 bits of this char plus the top 2 bits of the next. For example,
                // low nibble 0xF and top bits 11 give 111111 = 63. With no next char the value
                // comes back with its low 2 bits zero and the string ends, so one char yields 3
                // values.
                retval = (byte) ((c[charOffset++] & 0xF) << 2);
                if (charOffset < c.length) {
                    retval |= (byte) ((c[charOffset] & 0xC000) >>> 14);
                } else {
                    eos=true;
                };
                break;

            case 3:
                retval = (byte) ((c[charOffset] & 0x3F00) >>> 8);
                break;

            case 4:
                retval = (byte) ((c[charOffset] & 0xFC) >>> 2);
                break;

            case 5:
                // Takes 2 bits here plus 4 from the next char, so two chars yield 6 values.
                retval = (byte) ((c[charOffset++] & 3) << 4);
                if (charOffset < c.length) {
                    retval |= (byte) ((c[charOffset] & 0xF000) >>> 12);
                } else {
                    eos=true;
                };
                break;

            case 6:
                retval = (byte) ((c[charOffset] & 0xFC0) >>> 6);
                break;

            case 7:
                retval = (byte) (c[charOffset++] & 0x3F);
                idx = 0;
                if (charOffset >= c.length) eos=true;
                break;

         }

         return retval;

    }

    protected CharString (int len) {
        c = new char [len];
        idx = 0;
	charOffset = 0;
    }

    protected void append6Bits (byte data) {
	// Only the low 6 bits of data are used. Cases 0, 2 and 5 assign rather than OR, which clears a
	// char before it is filled.
	switch (idx++) {
	case 0:
	    c[charOffset] = (char)((data & 0x3F) << 10);
	    break;
	case 1:
	    c[charOffset] |= (char)((data & 0x3F) << 4);
	    break;
	case 2:
	    c[charOffset++] |= (char)((data & 0x3F) >>> 2);
	    c[charOffset] = (char)((data & 0x3) << 14);
	    break;
	case 3:
	    c[charOffset] |= (char)((data & 0x3F) << 8);
	    break;
	case 4:
	    c[charOffset] |= (char)((data & 0x3F) << 2);
	    break;
	case 5:
	    c[charOffset++] |= (char)((data & 0x3F) >>> 4);
	    c[charOffset] = (char)((data & 0xF) << 12);
	    break;
	case 6: 
	    c[charOffset] |= (char)((data & 0x3F) << 6);
	    break;
	case 7:
	    c[charOffset++] |= (char)(data & 0x3F);
	    idx = 0;
	    break;
	}                        
    }

    protected String convertToString () {
	return new String (c, 0, charOffset);
    }

    public static String from6BitArray (byte[] array) {

	// Allows 3/8 of a char per value, plus one char for a split value to spill into. For example,
	// 8 values allocate 4 chars and fill 3.
	CharString cs = new CharString (array.length * 3 / 8 + 1);

	for (int i = 0; i < array.length; i++) {
	    cs.append6Bits (array[i]);
	}
	return cs.convertToString ();
    }
}
