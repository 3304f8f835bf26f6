package com.ibm.vxi.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

public class XMLPrintFilter extends PushbackInputStream
{

    public static final int MAX_HEADER_LEN = 255;

    public static final String UTF8 = "UTF-8";

    private Charset enc;

    private Logger l = SystemLogger.getLogger();

    /**
     * Construct a XMLPrintFilter object on an InputStream; reads the first
     * MAX_HEADER_LEN bytes to compute the stream's encoding. Once the encoding
     * is known, any subsequent reads and the bytes therein, are printed to the
     * current SystemLogger.
     * 
     * @param in
     *            The InputStream being filtered.
     */
    public XMLPrintFilter(InputStream in)
    {
        // The pushback buffer must hold the whole header so all of it can be unread after
        // sniffing.
        super(in, MAX_HEADER_LEN);
        byte[] b = new byte[MAX_HEADER_LEN];
        int bytesRead = 0;
        try
        {
            // This read goes through read(byte[],int,int) while enc is still null, so the sniffed
            // header is not logged now; it is logged when the caller reads it back.
            // computeEncoding gets all MAX_HEADER_LEN bytes, and positions past a short read stay
            // zero.
            if ((bytesRead = read(b)) > -1)
            {
                // Unread before resolving the charset, so an unknown encoding name still leaves
                // the header in the stream.
                unread(b, 0, bytesRead);
                enc = Charset.forName(computeEncoding(b));
            }
            else
            {
                enc = Charset.forName(UTF8);
                l.log(1, "XMLPrintFilter::<init>:no data in stream");
            }
        }
        catch (IOException ioe)
        {
            // On any of these failures enc stays null and later reads pass through without
            // logging.
            l.log(1, "XMLPrintFilter::<init>", ioe);
        }
        catch (IllegalCharsetNameException icne)
        {
            l.log(1, "XMLPrintFilter::<init>", icne);
        }
        catch (UnsupportedCharsetException uce)
        {
            l.log(1, "XMLPrintFilter::<init>", uce);
        }
        b = null;
    }

    /**
     * 
     * @see java.io.PushbackInputStream#read()
     */
    public int read() throws IOException
    {
        int c = super.read();
        // Each byte is decoded alone, so one byte of a multi-byte character is logged as
        // replacement text rather than the character.
        if (c > -1 && enc != null)
            l.log(new String(new byte[]{(byte)c}, enc.name()));
        return c;
    }

    /**
     * 
     * @see java.io.PushbackInputStream#read(byte[], int, int)
     */
    public int read(byte buf[], int off, int len) throws IOException
    {
        int n = super.read(buf, off, len);
        // Chunks are decoded independently, so a character split across two reads is not
        // reassembled.
        if (n > -1 && enc != null)
            l.log(new String(buf, off, n, enc.name()));
        return n;
    }

    /**
     * Get the encoding of a XML document using BOM or XML Encoding declaration
     * 
     * @param buf
     *            The first bytes of the document.
     * @return The name of the detected encoding, UTF-8 by default.
     */
    public static final String computeEncoding(byte[] buf)
    {
        // Java bytes are signed, so any byte above 0x7F is masked before comparing: (byte)0xA7 is
        // -89 and would never equal 0xA7.
        String encodingName = UTF8;
        // eliminate processing for buffers with less than 4 bytes.
        if (buf.length < 4)
            return encodingName;
        // strategy to ascertain default encoding is to evaluate the first four
        // bytes
        switch (buf[0] & 0x00FF)
        {
        // check for UnicodeBig
            case 0x00:
        {
                // These two forms return a fixed name, and the declaration itself is not read.
                if (buf[1] == 0x3C && buf[2] == 0x00 && buf[3] == 0x3F)
                    encodingName = "UnicodeBig";
                break;
            }
            // check for UnicodeLittle
            case 0x3C:
        {
                switch (buf[1] & 0x00FF)
                {
                    case 0x00:
                    	if (buf[2] == 0x3F && buf[3] == 0x00)
                        encodingName = "UnicodeLittle";
                    break;
                    case 0x3F:
                    if (buf[2] == 0x78 && buf[3] == 0x6D)
                    {
                        // we have <?xm; evaluate the declaration up to the
                        // first tag close ('>' greater than) character
                        int stop = -1;
                        // The scan stays within the buffer. The count passed excludes the '>', and
                        // without one the whole buffer, trailing zeros included, is decoded.
                        for (int i = 4; i < buf.length; i++)
                        {
                            if (buf[i] == 0x3E)
                            {
                                stop = i;
                                break;
                            }
                        }
                        if (stop == -1)
                            encodingName = useEncodingDecl(buf, 0, buf.length,
                                    UTF8);
                        else
                            encodingName = useEncodingDecl(buf, 0, stop, UTF8);
                    }
                    break;
                    default:
                    break;
                }
                break;
            }
            // check for EBCDIC
            case 0x4C:
        {
                // If the declaration names no valid encoding, the result is UTF-8, not CP037.
                if (buf[1] == 0x6F && (buf[2] & 0x00FF) == 0xA7
                        && (buf[3] & 0x00FF) == 0x94)
                    encodingName = useEncodingDecl(buf, 0, buf.length, "CP037");
                break;
            }
            // check for UTF-16BE
            case 0xFE:
        {
                // Only the first two bytes are checked, and the UTF-16 decoder takes the byte
                // order from the mark itself.
                if ((buf[1] & 0x00FF) != 0xFF)
                    break;
                encodingName = "UTF-16";
                break;
            }
            // check for UTF-16LE
            case 0xFF:
        {
                if ((buf[1] & 0x00FF) != 0xFE)
                    break;
                encodingName = "UTF-16";
                break;
            }
            default:
                break;
        }
        return encodingName;
    }

    /**
     * Expects buf to begin with "<?xm" in enc. Returns the declared name exactly as written, or
     * UTF-8 on every failure whatever enc is. Whether the name is supported is not checked here.
     */
    static final String useEncodingDecl(byte[] buf, int off, int count,
            String enc)
    {
        // Decode buffer to a CharBuffer.
        CharBuffer cb = null;
        String result = UTF8;
        try
        {
            cb = CharBuffer.wrap(new String(buf, off, count, enc));
        }
        catch (IllegalCharsetNameException icne)
        {
            SystemLogger.getLogger().log(2, 99000, icne);
            return result;
        } 
        catch (UnsupportedEncodingException uee)
        {
            SystemLogger.getLogger().log(2, 99000, uee);
            return result;
        }

        // Search for the encoding= attribute (case sensitive).
        // Long encoding form includes whitespace before or after equal sign.
        // Long form also allows single quotes and double quotes around the
        // encoding declaration value.

        // Require '<?xml ' at the start of the buffer.
        if (cb.get(4) != 'l' || cb.get(5) != ' ')
        {
            return result;
        }

        StringBuffer sb = new StringBuffer();
        StringBuffer name = null;
        String aname = null;
        boolean wantName = false;
        char quote = 0;
        boolean foundQuestion = false;
        String s = null;
        for (int i = 6; i < cb.limit(); i++)
        {
            // Space, tab, CR and LF are dropped everywhere, even inside quoted values, so the
            // later isWhitespace checks only see other whitespace.
            char c = cb.get(i);
            // Ignore whitespace.
            if (c == ' ' || c == '\t' || c == '\n' || c == '\r')
                continue;

            // Check for the end of the declaration.
            if (c == '?')
            {
                // This runs before value reading, so a '?' inside a value is still appended unless
                // the next kept character is '>'.
                foundQuestion = true;
            }
            else if (foundQuestion)
            {
                // We found a '?', so end on a '>' character.
                if (c == '>')
                {
                    return result;
                }
                foundQuestion = false;
            }

            // Reading an attribute value.
            if (aname != null && wantName)
            {
                // Skip whitespace.
                if (Character.isWhitespace(c))
                    continue;

                // Check for either quote character.
                if (c == '"' || c == '\'')
                {
                    // Starting quotes case.
                    if (quote == 0)
                    {
                        // Stray characters gathered before the opening quote are discarded here.
                        quote = c;
                        sb.setLength(0);
                        continue;
                    }
                    // Closing quotes case.
                    else if (c == quote) // Matches starting quote, done.
                    {
                        if ((s = aname).equals("encoding")) // sb contains the
                                                            // encoding.
                        {
                            // Validate the encoding name based on XML spec.
                            // Encoding name contains latin characters, digits,
                            // periods, underscores, and hyphens.
                            // First character has to be only a latin character.
                            s = sb.toString();
                            for (int j = 0; j < s.length(); j++)
                            {
                                char t = s.charAt(j);
                                // For example, encoding="ISO-8859-1" returns ISO-8859-1, while
                                // encoding='8bit' fails the first-character test and yields UTF-8.
                                if ((t >= 'A' && t <= 'Z')
                                        || (t >= 'a' && t <= 'z')
                                        || (j > 0 && j > 0 && (t == '-'
                                                || (t >= '0' && t <= '9')
                                                || t == '.' || t == '_')))
                                {
                                    continue;
                                }
                                else
                                {
                                    // Invalid encoding name is specified, return
                                    // the default encoding.
                                    return result;
                                }
                            }
                            return s;
                        }
                        // After any other attribute, reset so the next non-blank character starts
                        // a new name.
                        aname = null;
                        continue;
                    }
                }
                // Quotes of the other kind inside a value are kept as text.
                sb.append(c);
                continue;
            }

            // Check for new attribute name.
            if (name == null)
            {
                // Found the start of a name.
                if (!Character.isWhitespace(c))
                {
                    // Setup new StringBuffer.
                    name = sb;
                    // name and sb are the same buffer. This is harmless because a value clears sb
                    // at its opening quote.
                    sb.setLength(0);
                    sb.append(c);
                    // Restart reading characters.
                    wantName = false;
                }
                continue;
            }
            // Logic reaches here to indicate previous processing was for
            // name != null.
            // Looking for end of attribute name.

            if (Character.isWhitespace(c)) // Found the end of attribute name.
            {
                aname = name.toString();
                continue;
            }

            // Found equal sign, prepare to read attribute value.
            if (c == '=')
            {
                // Everything up to the '=' is part of attribute name.
                if (aname == null)
                    aname = name.toString();
                // aname may already be set when other whitespace ended the name before '='.
                wantName = true;
                name = null;
                quote = 0;
                continue;
            }

            // Everything else is part of attribute name.
            name.append(c);
        }

        // No encoding attribute before the end of the buffer, so UTF-8.
        return result;
    }

}
