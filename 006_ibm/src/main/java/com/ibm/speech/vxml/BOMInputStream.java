package com.ibm.speech.vxml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that skips over the UTF BOM.
 * If a BOM is found, it is discard, otherwise it is pushed back.
 */
public class BOMInputStream extends BufferedInputStream
{
    public static final String copyright =
	"Licensed Materials - Property of Example Vendor 5648-A79 "+
	"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    public static final String sccsid =
	"@(#) com/ibm/speech/vxml/BOMInputStream.java, Browser, Park, updtIY51179 SID=1.1 modified 02/07/04 14:47:41 extracted 04/01/14 20:16:01";

    /** flag to indicate if the BOM was found */
    protected boolean bomFound = false;

    /** flag to indicate if we've already checked for the BOM */
    private boolean checkedForBOM = false;

    public BOMInputStream(InputStream in) {
	super(in);
    }

    public BOMInputStream(InputStream in, int size) {
	super(in, size);
    }


    //----------------------------------------

    public int read() throws IOException {
	skipBOM();
	return super.read();
    }

    public int read(byte[] b, int offset, int length) throws IOException {
	skipBOM();
	return super.read(b, offset, length);
    }

    public void mark(int readlimit) {
	skipBOM();
	super.mark(readlimit);
    }

    //----------------------------------------


    public boolean hasBOM() {
	skipBOM();
	return bomFound;
    }

    private final synchronized void skipBOM() {
	if (!checkedForBOM) {
	    super.mark(3);
	    try {
		if (super.read() == 0xef
		  && super.read() == 0xbb
		  && super.read() == 0xbf) {
		    bomFound = true;
		} else {
		    super.reset();
		}
	    } catch (IOException ioe) {
		try { super.reset(); } catch (IOException e) {}
	    }
	    checkedForBOM = true;
	}
    }
}
