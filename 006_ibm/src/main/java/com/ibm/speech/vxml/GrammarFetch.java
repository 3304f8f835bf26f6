/*
 * Fetches speech grammars through the shared Fetch machinery and turns the fetched bytes into
 * recognizer rule grammars. The factory first tries to read the stream as a serialized grammar
 * object. If that throws an IOException, it rewinds the stream and picks a character encoding from
 * a byte-order mark, the grammar header or the server's content encoding. It then reads the text
 * and hands it to the recognizer's JSGF loader. A newly compiled grammar is written to a file
 * cache under a freshly generated name and registered with DTFileCache. On either path, imported
 * grammars the recognizer does not yet hold are fetched from the class path through this same
 * factory, and dispose deletes the grammar from the recognizer.
 */
package com.ibm.speech.vxml;

import com.ibm.speech.recognition.DTRuleGrammar;
import com.ibm.speech.recognition.IBMRecognizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Recognizer;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleName;

/**
 * this class is responsible for fetching grammars, loading them, caching them, etc.
 */
class GrammarFetch extends Fetch {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/GrammarFetch.java, Browser, Park, updtIY51179 SID=1.14 modified 02/09/04 13:20:39 extracted 04/01/14 20:12:29";
    public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";
    /**
     * Default list of accepted media types. It is used when no attributes are given or when the
     * type attribute is absent.
     */
    static final String ACCEPT = "text/jsgf, text/x-jsgf, application/jsgf, application/x-jsgf";
    /**
     * Taken from the platform at construction. The factory uses it to compile JSGF, and dispose
     * uses it to delete the grammar.
     */
    private Recognizer recognizer;

    /**
     * the grammar type is passed in the type argument, which defaults to the ACCEPT list
     */
    GrammarFetch(Scope scope, Parser.Attrs attrs) throws Event {
        // A null attrs, as passed for system grammars, skips the attribute lookup and requests the
        // ACCEPT types. The shared fetchFactory always builds the result.
        super(scope, attrs, fetchFactory, "grammar", attrs == null ? ACCEPT : attrs.getOptional("type", ACCEPT));
        recognizer = scope.getPlatform().getRecognizer();
    }

    /**
     * locate a system grammar resource (".gram") on the system class path
     */
    static URL getSystemGrammarResource(String name) throws Event {
        // Dots in the name become path separators, so a name such as a.b.digits is looked up as
        // a/b/digits.gram through the system class loader.
        URL url = ClassLoader.getSystemResource(name.replace('.', '/') + ".gram");

        if (url == null) {
            // A missing resource is raised as an execution error event, so callers never receive a
            // null URL.
            throw Event.executionError("grammar " + name + " not found");
        }

        return url;
    }

    /**
     * load a system grammar
     */
    private RuleGrammar getSystemGrammar(String name) throws Event {
        // The nested fetch goes through fetchFactory, so the imported grammar's own imports are
        // loaded in turn before this call returns.
        Fetch fetch = new GrammarFetch(getScope(), null);
        fetch.setLetter(null);
        fetch.setURL(getSystemGrammarResource(name), null);
        return (RuleGrammar) fetch.fetch();
    }

    private void loadImports(RuleGrammar grammar) throws Event {
        Recognizer recognizer = grammar.getRecognizer();
        // Only imports whose full grammar name the recognizer does not already hold trigger a
        // class-path fetch; the fetched grammar is not kept here.
        RuleName[] imports = grammar.listImports();

        for (int i = 0; i < imports.length; i++) {
            String importName = imports[i].getFullGrammarName();

            if (recognizer.getRuleGrammar(importName) == null) {
                getSystemGrammar(importName);
            }
        }
    }

    static Fetch.Factory fetchFactory = new Fetch.Factory() {
        public Object make(Fetch fetch) throws Event, IOException {
            GrammarFetch xfetch = (GrammarFetch) fetch;
            // A null stream makes the factory return null without touching imports.
            InputStream in = fetch.getInputStream(false);

            if (in == null) {
                return null;
            }

            // The wrapper gives BOM handling plus getEncoding, which peeks at the header and then
            // rewinds.
            GrammarInputStream jsgfIn = new GrammarInputStream(in);
            RuleGrammar grammar = null;

            try {
                // first, we try to load the serialized grammar
                jsgfIn.mark(10000);
                // An IOException from deserialization, as for input that is not a serialized
                // grammar, sends control to the JSGF text path in the catch block.
                grammar = DTRuleGrammar.createFromStream((IBMRecognizer) fetch.getScope().getPlatform().getRecognizer(), jsgfIn);

                if (Log.dbg) {
                    Log.dbg("Resurrected grammar object from cache for " + fetch.getFullURL());
                }

                // The stream is closed here only on success; on failure the same stream is reset
                // and read again as text.
                jsgfIn.close();
            } catch (IOException e) {
                if (Log.dbg) {
                    Log.dbg("Reading grammar source for " + fetch.getFullURL());
                }

                // the grammar is in JSGF form, so we have to convert
                jsgfIn.reset();

                Reader stream = null;
                // getEncoding peeks at the first bytes and resets, so the reader built below still
                // starts at the beginning of the text.
                String encoding = jsgfIn.getEncoding();

                // The encoding is chosen in this order: the stream's own BOM or header
                // declaration, then the server's content encoding from the cache info, then the
                // platform default.
                if (encoding != null) {
                    // there is a BOM, or an encoding declaration in the JSGF input
                    stream = new InputStreamReader(jsgfIn, encoding);
                } else if (xfetch.getCacheInfo() != null && xfetch.getCacheInfo().contentEncoding != null) {
                    // there's no BOM, nor encoding declaration, but the server supplied a content encoding
                    stream = new InputStreamReader(jsgfIn, xfetch.getCacheInfo().contentEncoding);
                } else {
                    // use default encoding
                    stream = new InputStreamReader(jsgfIn);
                }

                BufferedReader bufferedStream = new BufferedReader(stream);
                StringBuffer jsgf = new StringBuffer();
                Object unused = null;

                String line;

                try {
                    // readLine strips line terminators, so each line is re-terminated with a
                    // newline; the JSGF text keeps its line structure with uniform line endings.
                    while ((line = bufferedStream.readLine()) != null) {
                        jsgf.append(line).append('\n');
                    }
                } catch (IOException ie) {
                    // A read failure becomes an execution error event, and the finally block still
                    // closes the reader.
                    throw Event.executionError(ie);
                } finally {
                    bufferedStream.close();
                }

                try {
                    // Compilation goes through this fetch's recognizer cast to DTInChannel. A
                    // GrammarException is handled by the outer catch below.
                    grammar = ((DTInChannel) (xfetch.recognizer)).loadJSGF(jsgf.toString(), null);

                    // try to cache the grammar
                    String nodeName = DTFileCache.getNodeName();

                    // Caching is attempted only when the file cache reports a node name; otherwise
                    // the compiled grammar is returned uncached.
                    if (nodeName != null) {
                        for (;;) {
                            // Each pass draws a new unique key, and the loop exits once a file is
                            // written, no cache info exists, or an error occurs.
                            String unq = DTFileCache.getUniqueNameKey();

                            // Without cache info there is nowhere to record the cached object, so
                            // caching is abandoned.
                            if (fetch.cacheInfo == null) {
                                break;
                            }

                            // The key is left-padded with zeros to six characters after the node
                            // name. For key 42, substring(2) yields 0000, giving nodeName followed
                            // by 000042.
                            fetch.cacheInfo.object = nodeName + ("000000".substring(unq.length())) + unq;

                            try {
                                File file = new File(DTFileCache.fileNameForInfo(fetch.cacheInfo));

                                // An existing file means the name is taken, so the loop tries
                                // again with a fresh key.
                                if (!file.exists()) {
                                    if (Log.dbg) {
                                        Log.dbg("Caching " + fetch.getFullURL() + " in " + file.getCanonicalPath());
                                    }

                                    FileOutputStream out = new FileOutputStream(file);
                                    try {
                                        ((DTRuleGrammar) grammar).writeToStream(out);
                                    } finally {
                                        out.close();
                                    }
                                    // The cache entry is registered only after the serialized
                                    // grammar has been fully written and the file closed.
                                    DTFileCache.putInfo(fetch.cacheInfo);
                                    break;
                                }

                                // file already exists, try again
                            } catch (Exception e3) {
                                // Any failure while creating or writing the file is logged and
                                // ends caching; the compiled grammar is still returned.
                                Log.log("E", "Can't create file for grammar: " + e3.toString());

                                break;
                            }
                        }
                    }

                } catch (GrammarException e2) {
                    // An already-defined error is tolerated. In that case grammar stays null, so
                    // imports are skipped and null is returned.
                    if (e2.getMessage().indexOf("already defined") == -1) {
                        throw Event.executionError(e2);
                    }

                    // definition already loaded
                }
            }

            // A definition that was already loaded had its imports loaded with it.
            if (grammar != null) {
                // Imports are resolved for both deserialized and freshly compiled grammars.
                xfetch.loadImports(grammar);
            }

            return grammar;
        }

        public void dispose(Fetch fetch, Object object) {
            // The grammar is removed from the recognizer held by the fetch that produced it.
            RuleGrammar grammar = (RuleGrammar) object;
            ((GrammarFetch) fetch).recognizer.deleteRuleGrammar(grammar);
        }
    };

    /**
     * a GrammarInputStream acts just like a BOMInputStream, and in addition has
     * a getEncoding() method which retrieves the encoding.
     **/
    public static class GrammarInputStream extends BOMInputStream {
        /**
         * Makes detection run once; later calls return the stored encoding, including null.
         */
        boolean firstTime = true;
        String encoding;

        public GrammarInputStream(InputStream in) {
            super(in);
        }

        public GrammarInputStream(InputStream in, int byteLookahead) {
            super(in, byteLookahead);
        }

        /**
         * A BOM maps straight to UTF-8. Otherwise, up to 100 bytes are read under a mark and the
         * stream is reset, so the caller still sees them. A leading hash is parsed as a JSGF or
         * ABNF header, a leading less-than sign as an XML declaration, and anything else gives
         * null. An IOException is swallowed, and detection still counts as done.
         */
        public synchronized String getEncoding() {
            if (firstTime) {
                try {
                    if (hasBOM()) {
                        encoding = "UTF-8";
                    } else {
                        byte[] bytes = new byte[100];
                        mark(bytes.length);

                        int count = read(bytes);

                        if (bytes[0] == '#') {
                            // JSGF file
                            encoding = getJSGFEncoding(bytes, count);
                        } else if (bytes[0] == '<') {
                            // XML file
                            encoding = getXMLEncoding(bytes, count);
                        } else {
                            encoding = null;
                        }

                        reset();
                    }
                } catch (IOException e) {
                }
                firstTime = false;
            }

            return encoding;
        }

        /**
         * Scans the bytes for a header ending in a semicolon and splits it on spaces and tabs. For
         * the header #JSGF V1.0 ISO8859-1; the tokens are tag, version and encoding, so ISO8859-1
         * is returned. A header with only a tag and version, or an unrecognized tag, gives null.
         */
        protected String getJSGFEncoding(byte[] bytes, int count) {
            int i = 0;

            // The bound stops i at count minus one, so the scan never looks past the bytes
            // actually read.
            while (!(bytes[i] == ';' || bytes[i] == 13 || bytes[i] == 10) && i + 1 < count) {
                i++;
            }

            if (bytes[i] != ';') {
                System.out.println("ERROR: Malformed JSGF/ABNF header: missing ';'");

                return null;
            }

            // The header excludes the terminating semicolon, so the last token is the bare
            // encoding name.
            String header = new String(bytes, 0, i);

            StringTokenizer tokenizer = new StringTokenizer(header, " \t");

            try {
                String tag = tokenizer.nextToken();

                if (tag.equals("#JSGF") || tag.equals("#ABNF")) {
                    tokenizer.nextToken(); // first field is version
                    return tokenizer.nextToken(); // second field is encoding
                }
            } catch (NoSuchElementException e) {
                return null;
            }

            return null;
        }

        /**
         * Takes the bytes before the first greater-than sign and splits them on whitespace. If the
         * first token is <?xml (ignoring case), the second token is skipped as the version and the
         * third is split on equals, quotes and question marks. For <?xml version="1.0"
         * encoding="UTF-8"?> the third token yields encoding and then UTF-8. If encoding is not
         * the third token, null is returned.
         */
        protected String getXMLEncoding(byte[] bytes, int count) {
            int i = 0;

            while ((bytes[i] != '>') && (i + 1 < count)) {
                i++;
            }

            if (bytes[i] != '>') {
                System.out.println("ERROR: Malformed XML header: missing '>'");

                return null;
            }

            String header = new String(bytes, 0, i);

            StringTokenizer tokenizer = new StringTokenizer(header, " \t\r\n");

            try {
                String tag = tokenizer.nextToken();

                if (tag.equalsIgnoreCase("<?xml")) {
                    // First token is "<?xml"
                    tokenizer.nextToken(); // skip version

                    StringTokenizer etokenizer = new StringTokenizer(tokenizer.nextToken(), "=\"'?");

                    if (etokenizer.nextToken().equalsIgnoreCase("encoding")) {
                        return etokenizer.nextToken();
                    }
                }
            } catch (NoSuchElementException e) {
                return null;
            }

            return null;
        }
    }

    /**
     * Command-line check that prints the encoding detected for the file named by the first
     * argument.
     */
    public static void main(String[] args) {
        if (args.length < 1) {
            System.out.println("No grammar file given");
            System.exit(1);
        }

        try {
            GrammarInputStream in = new GrammarInputStream(new FileInputStream(args[0]));
            String encoding = in.getEncoding();
            in.close();

            System.out.println("encoding = " + encoding);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
