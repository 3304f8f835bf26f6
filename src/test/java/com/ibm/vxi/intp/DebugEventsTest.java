package com.ibm.vxi.intp;

import static org.junit.Assert.assertEquals;

import com.ibm.vxi.vxmlev.BreakpointEv;
import com.ibm.vxi.vxmlev.BrowserEventAdapter;
import com.ibm.vxi.vxmlev.DocumentEv;

import java.io.File;

import org.junit.Test;

/** Debug mode, which the remote debugger rests on: documents come with their breakpoints, and at
 * each breakpoint expressions evaluate in the scope the interpreter stands in. */
public class DebugEventsTest {

    @Test
    public void breakpointsReportTheDocumentAndEvaluateInScope() throws Exception {
        File f = BrowserRun.file("debug.vxml", "<var name=\"a\" expr=\"2\"/><form><var name=\"b\" expr=\"a * 3\"/>"
                + "<block><assign name=\"b\" expr=\"b + 1\"/><exit expr=\"b\"/></block></form>");
        final StringBuffer seen = new StringBuffer();
        FeatureDescriptor fd = new FeatureDescriptor();
        fd.setFeature(FeatureDescriptor.CACHING, false);
        fd.setFeature(FeatureDescriptor.DEBUG_MODE, true);
        VoiceBrowser vb = new VoiceBrowser(fd);
        vb.allocate();
        vb.setBrowserEventsListener(new BrowserEventAdapter() {
            public void documentLoaded(DocumentEv e) {
                seen.append("loaded ").append(e.getDocumentBreakpoints().length).append(';');
            }

            public void browserStopped() {
                seen.append("stopped");
            }

            public void breakpoint(BreakpointEv e) {
                seen.append(e.getElementUid()).append('=').append(e.eval("typeof b == 'undefined' ? a : b")).append(';');
            }
        });
        vb.setDocument(f.toURI().toString());
        vb.run();
        assertEquals("loaded 6;1=null;2=2;3=2;4=6;5=6;6=7;stopped", seen.toString());
        // a document that cannot be loaded ends the session too: the debugger hears the browser stop
        seen.setLength(0);
        vb.setDocument(new File(f.getParentFile(), "missing.vxml").toURI().toString());
        try {
            vb.run();
        } catch (BrowserProcException e) {
        }
        assertEquals("stopped", seen.toString());
    }
}
