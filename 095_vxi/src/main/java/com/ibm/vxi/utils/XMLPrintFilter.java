package com.ibm.vxi.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

/**
 * The XMLPrintFilter is an XML filter that pushes back the first 255
 * bytes to read the xml header and parse the encoding attribute from before
 * resetting the buffer.  All read operations are then monitored with the 
 * Logger.
 */
public class XMLPrintFilter extends PushbackInputStream {
    
    public static final int MAX_HEADER_LEN = 255;
    public static final String UTF8 = "UTF-8";
    
    private Logger logger;
    private Charset enc;
    
    /**
     * Construct the XMLPrintFilter.
     * @param in the InputStream to wrap.
     */
    public XMLPrintFilter(InputStream in) {
        // The pushback buffer is as large as the header, so unread can return every byte the
        // header read took.
        super(in, MAX_HEADER_LEN);
        this.logger = SystemLogger.getLogger();
        byte[] header = new byte[MAX_HEADER_LEN];
        try {
            // enc is still null here, so this read is not logged; the header bytes are logged when
            // they are read again after unread.
            int length = read(header);
            // An empty stream returns -1 and leaves nothing to push back
            if (length > 0) {
                unread(header, 0, length);
            }
            // An illegal or unsupported name leaves enc null, and the filter then passes bytes
            // through without logging.
            this.enc = Charset.forName(computeEncoding(header));
        } catch (IOException e) {
            logger.log(1, "XMLPrintFilter::<init>", e);
        } catch (IllegalCharsetNameException ie) {
            logger.log(1, "XMLPrintFilter::<init>", ie);
        } catch (UnsupportedCharsetException ue) {
            logger.log(1, "XMLPrintFilter::<init>", ue);
        }
        header = null;
    }
    
    /**
     * Read a byte value from this filter and record it in the log.
     */
    public int read() throws IOException {
        int value = super.read();
        if (value > -1 && enc != null) {
            logger.log(new String(new byte[]{(byte)value}, enc.name()));
        }
        return value;
    }
    
    /**
     * Read a sequence of bytes from this filter and record the bytes read in the log.
     */
    public int read(byte[] buf, int off, int len) throws IOException {
        int count = super.read(buf, off, len);

        // A zero count logs an empty string; -1 at end of stream logs nothing.
        if (count > -1 && enc != null) {
            logger.log(new String(buf, off, count, enc.name()));
        }
        
        return count;
    }
    
    /**
     * Determine the proper response encoding and return the name of the charset.
     * @param head the bytes in the header of the record being read.
     * @return the name of a standard java supported encoding
     */
    public static final String computeEncoding(byte[] head) {
        // Detect the encoding from byte order marks or the start of the XML declaration
        if (head.length >= 4) {
            // Masked to 0..255 so the 0xFE and 0xFF cases can match signed bytes.
            switch(head[0] & 0xff) {
            case '<':
                switch(head[1] & 0xff) {
                case '?':
                    if (head[2] == 'x' && head[3] == 'm') {
                        int offset = -1;
                        // The declaration is bounded by the first '>' after "<?xm"; without one
                        // the whole buffer is decoded.
                        for (int i = 4; i < head.length; ++i) {
                            if (head[i] == '>') {
                                offset = i;
                                break;
                            }
                        }
                        if (offset == -1) {
                            return useEncodingDecl(head, 0, head.length,UTF8);
                        } else {
                            return useEncodingDecl(head, 0, offset, UTF8);
                        }
                    }
                    break;
                // "<\0?\0" is little-endian UTF-16 without a byte order mark.
                case 0:
                    if (head[2] == '?' && head[3] == 0)
                        return "UnicodeLittle";
                    break;
                }
                break;
            case 0:
                if (head[1] == '<' && head[2] == 0 && head[3] == '?') return "UnicodeBig";
                break;
            // With a byte order mark, the UTF-16 decoder picks the byte order itself.
            case 0xFE:
                if ((head[1] & 0xff) == 0xFF)
                    return "UTF-16";
                break;
            case 0xFF:
                if ((head[1] & 0xff) == 0xFE)
                    return "UTF-16";
                break;
            // These four bytes are decoded as CP037 and then searched for an encoding attribute.
            case 'L':
                if (head[1] == 'o' && (head[2] & 0xff) == 0xA7 && (head[3] & 0xff) == 0x94)
                    return useEncodingDecl(head, 0, head.length,"CP037");
                break;
            }
        }
        // Fewer than four bytes, or no recognised start, defaults to UTF-8.
        return UTF8;
    }
    
    
    
    /**
     * Analyse the head of a stream to determine the correct use of the encoding
     * declaration.  Returns encoding type
     * @param head the bytes from the header of the record being read.
     * @param offset the offset  the point to read from.
     * @param length the number of bytes to decode.
     * @param currentEncoding the current encoding.
     */
    final static String useEncodingDecl(byte[] head, int offset, int length, String currentEncoding) {
        // Example: <?xml version="1.0" encoding='ISO-8859-1'?> returns "ISO-8859-1". A bad
        // encoding name, or reaching "?>" first, gives UTF-8.
        CharBuffer res = null;

        try {
            res = CharBuffer.wrap(new String(head, offset, length, currentEncoding));
        } catch (java.nio.charset.IllegalCharsetNameException e) {
            SystemLogger.getLogger().log(2, 99000, e);
            return UTF8;
        } catch (java.io.UnsupportedEncodingException e) {
            SystemLogger.getLogger().log(2, 99000, e);
            return UTF8;
        }
        
        // Requires the "<?xml " prefix; scanning starts right after it, at index 6.
        if (res.get(4) != 'l' || res.get(5) != ' ') return UTF8; 
        
        StringBuffer word = new StringBuffer();
        StringBuffer name = null;
        String value = null;

        boolean question = false;
        boolean encodingValue = false;
        char quoter = 0;
        String encoding = null;

        //  Scan the attributes of the declaration up to '?>'
        for (int i = 6; i < res.limit(); ++i) {
            char c = res.get(i);
            switch (c) {
                case ' ':
                case '\t':
                case '\n':
                case '\r':
                    // Spaces, tabs and line breaks never reach the parsing below, so for them a
                    // name ends only at '=' and they are dropped from quoted values.
                    continue; //for loop
                case '?' :
                    question = true;
                    // After the flag is set, the '?' still falls through to the attribute parsing.
                    break; 
                default :
                    if (question) {
                        if (c == '>') {
                            return UTF8;
                        }
                        question = false;
                    } //if (question)
            }
            
            if (value != null && encodingValue) {
                if (!Character.isWhitespace(c)) {
                    switch (c) {
                        case '\'' :
                        case '"' :
                            // The first quote after '=' opens the value; only the same quote
                            // character closes it.
                            if (quoter == 0) {
                                quoter = c;
                                word.setLength(0);
                                continue;
                            } else  if (c == quoter) {
                                if ("encoding".equals(value)) {
                                    encoding = word.toString();
                                    for (int k = 0; k < encoding.length(); ++k) {
                                        char cc = encoding.charAt(k);
                                        // The name must start with a letter; later characters may
                                        // also be digits, '.', '_' or '-'.
                                        if (!(cc >= 'A' && cc <= 'Z' || cc >= 'a' && cc <= 'z' 
                                              || k > 0 && (cc >= '0' && cc <= '9' || cc == '.'  || cc == '_' || cc == '-')))
                                            return UTF8;
                                    }
                                    return encoding;
                                } else {
                                    // Other attributes such as version are dropped and scanning
                                    // goes on.
                                    value = null;
                                    continue;
                                }
                            } //if c
                        break;
                    } //switch
                    word.append(c);
                } //if white
            } else {
                if (name == null) {
                    if (!Character.isWhitespace(c)) {
                        // name and word share one buffer; clearing it starts a new attribute name.
                        word = name = word;
                        word.setLength(0);
                        word.append(c);
                        encodingValue = false;
                    }
                } else {
                    if (Character.isWhitespace(c)) {
                        value = name.toString();
                    } else {
                        if (c == '=') {
                            if (value == null) {
                                value = name.toString();
                            }
                            encodingValue = true;
                            name = null;
                            quoter = 0;
                        } else {
                            name.append(c);
                        }
                    }
                }
            }
        }

        return UTF8;  
    } //useEncodingDecl

} //class XMLPrintFilter
