package com.ibm.telephony.directtalk;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A very thin wrapper for the BufferedOutputStream class that attempts to
 * reuse old buffers.
 *
 * Buffers are retained as an indexed collection and may be reused if one of the
 * correct size can be found.  The most recently returned buffer of a size is
 * reused first.
 */
public class DTJBufferedOutputStream extends BufferedOutputStream
{
	public final static String sccsid = "@(#) com/ibm/telephony/directtalk/DTJBufferedOutputStream.java, DTA, Park, Park_L030305 SID=1.2 modified 02/08/27 11:48:32 extracted 03/03/11 20:38:55";
	public final static String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * the <em>real</em> buffer size -- pooling occurs based on this value
     */
    protected static int BUFSIZE = Integer.getInteger("dtj.bos.bufsize",4096).intValue();

    /**
     * the (indexed) buffer pool: an Indirect Stack
     */
    protected static Hashtable buffers = new Hashtable();


    public DTJBufferedOutputStream(OutputStream wrapped) { this(wrapped,BUFSIZE); }
    protected DTJBufferedOutputStream(OutputStream wrapped, int bufsize) {
		// The superclass allocates only a 1-byte buffer, which the pooled buffer then replaces.
		super(wrapped,1); // minimal bufsize
		buf = getBuf(bufsize); 
    }


    synchronized public void close() throws IOException
	{
		// A null buf marks the stream as closed. A second close does nothing, so a buffer is never
		// pooled twice.
		if (buf != null) {
			// The buffer goes back to the pool only after super.close() has flushed through it.
			// This way no other stream can take it while it is still in use.
			byte[] tmpbuf = buf;
			super.close();
			putBuf(tmpbuf);
			buf = null;
		}
	}

	public void finalize() throws Throwable
	{
		super.finalize();
		// Returns the buffer of a stream that was never closed.
		close();
	}

	// ---- the buffer pool

    synchronized protected static byte[] getBuf(int size) {
		// Each size has its own stack, and the most recently returned buffer is handed out first.
		Vector v = (Vector) buffers.get(new Integer(size));
		if (v == null) {
			v = new Vector();
			buffers.put(new Integer(size),v);
		}
		byte[] rc;
		if (v.size() == 0) {
			rc = new byte[size];
		} else {
			rc = (byte[]) v.lastElement();
			v.removeElementAt(v.size()-1); // pop the last element
		}
		return rc;
    }

    synchronized protected static void putBuf(byte[] buf) {
		((Vector) buffers.get(new Integer(buf.length))).addElement(buf);
    }

}
