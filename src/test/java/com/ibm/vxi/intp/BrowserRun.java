/*
 * Helps the interpreter tests: wraps a VoiceXML body into a full document in the temp folder, then
 * runs it in a VoiceBrowser with System.in fed from a string and System.out captured. The
 * session's exit value lands in a static field that each run resets, so a test reads it after run
 * returns. Runs must not overlap, because the streams and that field are global.
 */
package com.ibm.vxi.intp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;

/** Runs VoiceXML documents through a VoiceBrowser with typed input; gives what it printed. */
final class BrowserRun {

    /**
     * Set through the session's setExitValue; null after a run that reports none.
     */
    static Object exitValue;

    /**
     * Adds an XML declaration and a VoiceXML 2.0 root around the body and writes it as UTF-8,
     * overwriting any file of that name.
     */
    static File file(String name, String body) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), name);
        FileOutputStream os = new FileOutputStream(f);
        os.write(("<?xml version=\"1.0\"?>\n<vxml version=\"2.0\" xmlns=\"http://www.w3.org/2001/vxml\">\n"
                + body + "\n</vxml>\n").getBytes("UTF-8"));
        os.close();
        return f;
    }

    /** Runs the document body with the input lines; gives the console output. */
    static String run(String body, String input) throws Exception {
        return run(file("t" + System.nanoTime() + ".vxml", body).toURI().toString(), input, null);
    }

    /**
     * With a Runnable, runs it in place of the default allocate, setDocument, run, deallocate
     * sequence, still under the redirected streams.
     */
    static String run(String uri, String input, Runnable how) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
        // Autoflush means everything printed reaches the buffer before it is read.
        System.setOut(new PrintStream(bos, true, "UTF-8"));
        exitValue = null;
        try {
            if (how != null) {
                how.run();
            } else {
                VoiceBrowser vb = new VoiceBrowser();
                vb.allocate();
                vb.setSessionInfo(new SessionInfo() {
                    public String getName() { return "test"; }
                    public void setExitValue(Object v) { exitValue = v; }
                    public HashMap getPlatformObjectMethods(String n) { return null; }
                });
                vb.setDocument(uri);
                vb.run();
                vb.deallocate();
            }
        } finally {
            // Restoring both streams in finally keeps a failed run from leaving the JVM's console
            // redirected.
            System.setIn(in);
            System.setOut(out);
        }
        return bos.toString("UTF-8");
    }
}
