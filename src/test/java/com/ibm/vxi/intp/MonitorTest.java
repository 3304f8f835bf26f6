/*
 * Starts UT in a child JVM with the monitor switched on, then polls localhost ports 5050 to 5059
 * until a page names the document. It then closes the child's input and waits for the child to
 * exit.
 */
package com.ibm.vxi.intp;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

/** With -Dcom.ibm.vxi.monitor=on the status monitor serves the running browser's session. */
public class MonitorTest {

    @Test
    public void servesTheBrowserSessionOnLocalhost() throws Exception {
        File f = BrowserRun.file("monitor.vxml", "<form><field name=\"x\" type=\"digits\"/></form>");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dcom.ibm.vxi.monitor=on", "-cp", System.getProperty("java.class.path"),
                "com.ibm.vxi.intp.UT", f.toURI().toString()).redirectErrorStream(true).start();
        String page = "";
        try {
            // Up to 100 rounds, 200 ms apart, so about 20 seconds in all; the loop stops once a
            // page mentions the document.
            for (int i = 0; i < 100 && page.indexOf("monitor.vxml") < 0; i++) {
                Thread.sleep(200);
                for (int port = 5050; port < 5060 && page.indexOf("monitor.vxml") < 0; port++) {
                    try {
                        InputStream is = new URL("http://localhost:" + port + "/").openStream();
                        // The \A delimiter makes the whole response body a single token.
                        page = new Scanner(is, "UTF-8").useDelimiter("\\A").next();
                        is.close();
                    } catch (java.io.IOException e) {
                        // not up yet, or another port
                    }
                }
            }
        } finally {
            // The child's field waits for digits; its input is closed before waitFor blocks until
            // the child exits.
            p.getOutputStream().close();
            p.waitFor();
        }
        assertTrue(page, page.contains("Common Browser") && page.contains("555xxxxx") && page.contains("monitor.vxml"));
    }
}
