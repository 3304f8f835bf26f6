package com.ibm.vxi.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

/**
 * This input stream filter peeks at the start of the input document for a
 * DTD declaration,<br/>
 * <code><!DOCTYPE vxml SYSTEM "vxml20-1115.dtd"></code><br/>
 * If none exists, a DOCTYPE is injected in front of the <code><vxml </code>
 * element.
 * The factory needs to close the stream after creating the document because there
 * is no back pointer to the factory, or any other way to inform it that the
 * stream has been consumed. If there is an error creating the document, the
 * stream will remain unclosed.
 */
public class DTDInputStream extends InputStream {
    /**
     * Construct a input stream filter for peeking into the document before
     * handing it to the browser for processing.
     *
     * @param in
     */
    public DTDInputStream(InputStream in) {
        // The constructor reads ahead from the stream until the prolog is resolved or the stream
        // ends. read() then replays the buffered bytes before passing through to in.
        this.in=in;
        headerDone = false;
        headerPos=0;
        ReadableByteChannel rbc= Channels.newChannel(in);
        header= ByteBuffer.allocate(MAX_HEADER_LEN);
        // -2 means not yet found and keep growing. -1 means a DOCTYPE is already present. Zero or
        // more is the index of the '<' of "<vxml ", where the DOCTYPE is inserted.
        offset= -2;
        try {
            int read, lastPos= 0, headerLen=1;
            do {
                // now process our results continuing buffer
                // growing until processProlog returns an offset
                // or we reach the end of the stream.
                read=rbc.read(header);
                header.flip();
                // are we reading through buffer while
                // expanding it?
                if (lastPos>0)
                    header.position(lastPos-1);
                offset=processProlog(header);
                if (offset == -2) { // growing
                    lastPos= header.position();
                    header.rewind();
                    ByteBuffer old= header;
                    // The buffer grows by MAX_HEADER_LEN each round: 128, 256, 384 bytes. The
                    // copied bytes leave the position at their end, so the next channel read
                    // appends after them.
                    header= ByteBuffer.allocate(++headerLen * MAX_HEADER_LEN);
                    header= header.put(old);
                }
            } while (offset == -2 && read > 0);
        } catch (IOException e) {
            e.printStackTrace();
            readError= e;
        }
        // reset our buffer, for read
        if (offset == -2)
            header.flip();
        else
            header.rewind();
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read() */
    public final int read() throws IOException {
        if(!headerDone)
            return readHeader();
        else
            return in.read();
    }

    /**
     * Enforce the final method declaration to protect read against overloadings.
     * Calls superclass read(byte b[]) with read().
     * @param b
     * @return
     * @throws IOException
     */
    public final int read(byte b[]) throws IOException {
        // InputStream's bulk read and skip are built on read(), so injected DOCTYPE bytes appear
        // through these too.
        return super.read(b);
    }

    /**
     * Enforce the final method declaration to protect read against overloadings.
     * Calls superclass read(byte b[], int off, int len) with read().
     * @param b
     * @param off
     * @param len
     * @return
     * @throws IOException
     */
    public final int read(byte b[], int off, int len) throws IOException {
        return super.read(b, off, len);
    }

    /**
     * Enforce the final method declaration to protect skip against overloadings.
     * This is implemented as a loop of read().
     * @param n
     * @return
     * @throws IOException
     */
    public final long skip(long n) throws IOException {
        return super.skip(n);
    }

    /**
     * included in the available is the header and any part of a DOCTYPE
     * declaration still to be injected. NB. that available is only relevant when dealing
     * with an InputStream that does not block.
     * @return
     * @throws IOException
     */
    public final int available() throws IOException {
        if (headerDone)
            return in.available();
        int injected= offset >= 0 ? Math.min(DOCTYPE_LEN, Math.max(0, offset + DOCTYPE_LEN - headerPos)) : 0;
        return (in.available() + header.remaining() + injected);
    }

    /**
     * Enforce the final method declaration to protect close against overloadings.
     * Closes the underlying input stream.
     * @throws IOException
     */
    public final void close() throws IOException {
        in.close();
    }

    /**
     * Enforce the final method declaration to protect mark against overloadings.
     * @param readLimit
     */
    public final void mark(int readLimit) {
        super.mark(readLimit);
    }

    /**
     * Enforce the final method declaration to protect reset against overloadings.
     * @throws IOException
     */
    public final void reset() throws IOException {
        // markSupported is false and no mark is kept, so the inherited reset throws IOException.
        super.reset();
    }

    /**
     * always return false, i.e. there is no mark/reset support for this
     * input stream in its current form.
     * @return
     */
    public final boolean markSupported() {
        return false;
    }

    private final int processProlog(ByteBuffer prolog) {
        int offset=-2, pos=0;
        byte[] scanBuffer = new byte[8];
        // scan for a '<' followed by either "vxml " (where the DOCTYPE is
        // to be injected) or "!DOCTYPE" (already declared).
        while(prolog.remaining() > 9) {
            char c = (char)prolog.get();
            pos++;
            if(c == '<') {
                prolog.get(scanBuffer);
                pos+=scanBuffer.length;

                if(scanBuffer[0] == 'v' && scanBuffer[1] == 'x' &&
                        scanBuffer[2] == 'm' && scanBuffer[3] == 'l' && scanBuffer[4] == ' ') {
                    // Points back at the '<'. For "  <vxml ", the '<' is at 2, the position after
                    // the lookahead is 11, and 11 - 8 - 1 = 2.
                    offset=prolog.position()-scanBuffer.length-1;
                    break;
                } else if(scanBuffer[0] == '!' && scanBuffer[1] == 'D' &&
                        scanBuffer[2] == 'O' && scanBuffer[3] == 'C' && scanBuffer[4] == 'T' &&
                        scanBuffer[5] == 'Y' && scanBuffer[6] == 'P' && scanBuffer[7] == 'E') {
                    offset=-1;
                    break;
                }
                // not a match, resume scanning just after the '<'
                prolog.position(prolog.position()-scanBuffer.length);
                pos-=scanBuffer.length;
            }
        }
        return offset;
    }

    private final int readHeader() throws IOException {
        if (readError != null)
            throw readError;
        int c= -1;
        // While headerPos is in [offset, offset + DOCTYPE_LEN - 1], DOCTYPE characters are
        // returned and header is not advanced. The '<' at offset therefore follows the injected
        // text. With offset 5, the DOCTYPE fills positions 5 to 5 + DOCTYPE_LEN - 1.
        if(headerPos >= offset && headerPos <= offset+DOCTYPE_LEN-1 && offset >= 0) {
            c= DOCTYPE.get(headerPos-offset);
        } else {
            if(header.hasRemaining()) {
                // The mask keeps bytes in 0..255, so a 0xFF byte is not mistaken for -1, the
                // end-of-stream value.
                c= header.get() & 0xFF;
            } else {
                headerDone = true;
                // header consumed, continue with the rest of the stream
                c= in.read();
            }
        }
        // Counts every byte delivered from the header phase, injected DOCTYPE characters included.
        headerPos++;
        return c;
    }

    // sending a relative reference instead of absolute.
    public static CharBuffer DOCTYPE = CharBuffer.wrap("<!DOCTYPE vxml SYSTEM "+"\"vxml20-1115.dtd\">");
    public static int DOCTYPE_LEN=DOCTYPE.length();
    private static final int MAX_HEADER_LEN = 128;

    private InputStream in;
    private int offset;
    private ByteBuffer header;
    private boolean headerDone;
    private int headerPos;
    private IOException readError;
}
