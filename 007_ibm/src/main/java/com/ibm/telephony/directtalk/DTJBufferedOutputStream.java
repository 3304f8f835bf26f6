/*
 * Buffered output stream whose buffers are pooled by size in a static table. A stream takes a
 * buffer when it is built and gives it back on close, so later streams of the same size reuse it
 * instead of allocating a new one. The pool methods are static and synchronized, so all streams
 * share the pool under one class-wide lock.
 */
package com.ibm.telephony.directtalk;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

public class DTJBufferedOutputStream extends BufferedOutputStream
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTJBufferedOutputStream.java, DTA, Park, updtIY51179 SID=1.2 modified 02/08/27 11:48:32 extracted 04/01/14 20:02:37";
    public static final String copyright=
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Default buffer size in bytes, read once from the system property dtj.bos.bufsize, or 4096 if
     * the property is unset.
     */
    protected static int BUFSIZE = Integer.getInteger("dtj.bos.bufsize", 4 * 1024).intValue();
    protected static Hashtable buffers = new Hashtable();

    public DTJBufferedOutputStream(OutputStream out)
    {
        this(out, BUFSIZE);
    }

    protected DTJBufferedOutputStream(OutputStream out, int size)
    {
        // The superclass gets a one-byte buffer, which is replaced at once by a pooled buffer of
        // the wanted size.
        super(out, 1);

        // Recycle the buffer ...
        buf = getBuf(size);
    }

    public synchronized void close() throws IOException
    {
        // Recycle the buffer ...
        if (buf != null)
        {
            // Kept before super.close, which flushes through buf; setting buf to null afterwards
            // makes a second close do nothing.
            byte[] buffer = buf;

            super.close();

            putBuf(buffer);

            buf = null;
        }
    }

    public void finalize() throws Throwable
    {
        // Recycle the buffer ...
        super.finalize();

        close();

    }

    protected static synchronized byte[] getBuf(int size)
    {
        Vector bufferList = (Vector)buffers.get(new Integer(size));
        byte[] buffer;

        if (bufferList == null)
        {
            bufferList = new Vector();
            buffers.put(new Integer(size), bufferList);
        }

        if (bufferList.size() == 0)
        {
            buffer = new byte[size];
        }
        else
        {
            // Takes the most recently returned buffer of this size, last in first out.
            buffer = (byte[])bufferList.lastElement();
            bufferList.removeElementAt(bufferList.size() - 1);
        }

        return(buffer);
    }

    protected static synchronized void putBuf(byte[] buffer)
    {
        Vector bufferList = (Vector)buffers.get(new Integer(buffer.length));

        // The list for this length already exists, because the buffer came from getBuf, which
        // creates that list.
        bufferList.addElement(buffer);
    }
}
