/*
 * Holds script text and evaluates it in the variable scope when executed. The text is either
 * inline content appended by the parser through addString, or the resource at src, prefetched at
 * construction through fetchFactory. fetchFactory decodes the stream with the charset attribute,
 * else the encoding reported by the fetch, else the platform default. If the prefetch returns
 * null, exec() fetches again before evaluating.
 */
package com.ibm.speech.vxml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

class Script extends ParentScope implements Exec, Parser.AddString, Parser.Finish {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Script.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:12:07 extracted 04/01/14 20:12:35";

    public final static String SHORT_STRING = "(c) Copyright ExampleCo 1998, 2000, 2001.";

    private Fetch fetch;
    private StringBuffer scriptBuffer;
    private int lineNumber;
    /**
     * Set only when src is present; fetchFactory reads it back through the fetch's scope.
     */
    private String charset;

    Script(AddScript parent, Parser.Attrs attrs) throws Event {
        super(parent);
        lineNumber = attrs.getLineNumber();
        parent.addScript(this);
        String src = attrs.getOptional("src", null);
        if (src != null) {
            charset = attrs.getOptional("charset", null);
            fetch = new Fetch(this, attrs, fetchFactory, "script", null);
            fetch.setURL(src);
            // fetchFactory returns null when no stream is available, which leaves scriptBuffer
            // null; addString then drops inline text and exec() fetches again.
            scriptBuffer = (StringBuffer) fetch.prefetch();
        } else {
            scriptBuffer = new StringBuffer();
        }
    }

    static Parser.Factory factory = new Parser.Factory() {
        public Object make(Object parent, Parser.Attrs attrs) throws Event {
            return new Script((AddScript) parent, attrs);
        }
    };

    static Fetch.Factory fetchFactory = new Fetch.Factory() {
        public Object make(Fetch fetch) throws Event, IOException {
            InputStream stream = fetch.getInputStream();
            if (stream == null) {
                return null;
            } else {
                Reader reader;

                //Get the content encoding type
                String contentEncoding = ((Script) fetch.getScope()).charset;
                // The element's own charset attribute wins over what the fetch reports.
                if (contentEncoding == null) {
                    contentEncoding = fetch.getInfo().contentEncoding;
                }
                if (contentEncoding == null) {
                    reader = new InputStreamReader(stream);
                } else {
                    reader = new InputStreamReader(stream, contentEncoding);
                }
                StringBuffer buffer = new StringBuffer();
                char[] buf = new char[10000];
                int n;
       
                // Reads up to 10000 characters per call until read() returns -1 at end of stream,
                // or 0.
                for (n = reader.read(buf); n > 0; n = reader.read(buf)) {
                    buffer.append(buf, 0, n);
                }
                return buffer;
            }
        }

        public void dispose(Fetch fetch, Object object) {}
    };

    public void addString(String s) {
        // When src was fetched successfully, inline text is appended after the fetched script.
        if (scriptBuffer != null) {
            scriptBuffer.append(s);
        }
    }

    public void finish() throws Event {
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public boolean exec() throws Event {
        // Deferred fetch for the case where the prefetch yielded nothing.
        if (scriptBuffer == null) {
            scriptBuffer = (StringBuffer) fetch.fetch();
        }
        // The result of the evaluation is discarded; only side effects on the variable scope
        // remain.
        getVScope().eval(scriptBuffer.toString());
        return true;
    }
}
