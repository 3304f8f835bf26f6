package com.ibm.vxi.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * This input stream filter makes available the total contents read from an
 * input stream. The contents can be retrieved with the getDocumentSource method.
 * The factory needs to close the stream after creating the document because there
 * is no back pointer to the factory, or any other way to inform it that the
 * stream has been consumed. If there is an error creating the document, the
 * stream will remain unclosed.
 */
public class DebugInputStream extends InputStream {
    public DebugInputStream(InputStream in) {
        if (in == null) {
            throw new NullPointerException("DebugInputStream: received null stream");
        }
        this.in=in;
        buffer= new byte[BUFFERSIZE];
        byteCount= 0;
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read() */
    public final int read() throws IOException {
        int c= in.read();
        // End of stream (-1) is not recorded.
        if (c >= 0) {
            saveByte((byte) c);
        }
        return c;
    }

    /**
     * Delegate skip to the depth of the actual input stream.
     * @param n
     * @return
     * @throws IOException
     */
    public final long skip(long n) throws IOException {
        // Skipped bytes go straight to the wrapped stream and are not captured.
        return in.skip(n);
    }

    /**
     * Delegate available to the depth of the actual input stream.
     * NB. available is only relevant when dealing
     * with an InputStream that does not block.
     * @return
     * @throws IOException
     */
    public final int available() throws IOException {
        return in.available();
    }

    /**
     * Delegate close to the depth of the actual input stream.
     * @throws IOException
     */
    public final void close() throws IOException {
        in.close();
    }

    /**
     * Delegate mark to the depth of the actual input stream.
     * @param readLimit
     */
    public final void mark(int readLimit) {
        in.mark(readLimit);
    }

    /**
     * Delegate reset to the depth of the actual input stream and reset
     * our own counter.
     * @throws IOException
     */
    public final void reset() throws IOException {
        in.reset();
        // Capture restarts from empty, not from the point that was marked.
        byteCount=0;
    }

    /**
     * Delegate markSupported to the depth of the actual input stream.
     * @return
     */
    public final boolean markSupported() {
        return in.markSupported();
    }

    /**
     * Read the entire contents of the document as a byte array.
     * @return
     */
    public final byte[] getDocumentSource() {
        byte[] tmp= buffer;
        // When the buffer is exactly full, the internal array itself is returned and not copied.
        // Otherwise a trimmed copy of byteCount bytes is returned.
        if (buffer.length > byteCount) {
            tmp= new byte[byteCount];
            System.arraycopy(buffer, 0, tmp, 0, byteCount);
        }
        return tmp;
    }

    private final void saveByte(byte c) {
        if (byteCount >= buffer.length) {
            byte[] tmp= buffer;
            // Grows in steps of BUFFERSIZE: 126, 252, 378 bytes.
            buffer= new byte[buffer.length + BUFFERSIZE];
            System.arraycopy(tmp, 0, buffer, 0, tmp.length);
        }
        buffer[byteCount++]= c;
    }

    private static final int BUFFERSIZE = 126;
    private int byteCount;
    private byte[] buffer;
    private InputStream in;
}
