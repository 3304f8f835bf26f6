package com.ibm.vxi.intp;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Job: UT runs a document with the test services: prompts, input, submit, exit, timings. */
public class UTTest {

    @Test
    public void runsADocumentWithTypedInput() throws Exception {
        BrowserRun.file("ut-next.vxml", "<form><block>Got it.<exit expr=\"'done'\"/></block></form>");
        File f = BrowserRun.file("ut-start.vxml",
                "<form><field name=\"size\"><prompt>Small or large?</prompt>"
                + "<option dtmf=\"1\" value=\"S\">small</option><option dtmf=\"2\" value=\"L\">large</option>"
                + "<filled><prompt>You chose <value expr=\"size\"/>.</prompt></filled></field>"
                + "<block><submit next=\"ut-next.vxml\" namelist=\"size\"/></block></form>");
        final String uri = f.toURI().toString();
        String out = BrowserRun.run(uri, "large\n", new Runnable() {
            public void run() {
                new UT(uri).run();
            }
        });
        assertTrue(out, out.contains("PROMPT: Small or large?"));
        assertTrue(out, out.contains("PROMPT: You chose L."));
        assertTrue(out, out.contains("PROMPT: Got it."));
        assertTrue(out, out.contains("got Exit Value of:done"));
        assertTrue(out, out.contains("elapsed:"));
    }
}
