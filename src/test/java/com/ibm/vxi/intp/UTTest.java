package com.ibm.vxi.intp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** UT runs a document with the test services: prompts, input, submit, exit, timings. */
public class UTTest {

    /** Runs UT on the document at uri with the typed input, and returns what it printed. */
    private static String runUT(final String uri, String input) throws Exception {
        return BrowserRun.run(uri, input, new Runnable() {
            public void run() {
                new UT(uri).run();
            }
        });
    }

    @Test
    public void runsADocumentWithTypedInput() throws Exception {
        BrowserRun.file("ut-next.vxml", "<form><block>Got it.<exit expr=\"'done'\"/></block></form>");
        File f = BrowserRun.file("ut-start.vxml",
                "<form><field name=\"size\"><prompt>Small or large?</prompt>"
                + "<option dtmf=\"1\" value=\"S\">small</option><option dtmf=\"2\" value=\"L\">large</option>"
                + "<filled><prompt>You chose <value expr=\"size\"/>.</prompt></filled></field>"
                + "<block><submit next=\"ut-next.vxml\" namelist=\"size\"/></block></form>");
        final String uri = f.toURI().toString();
        String out = runUT(uri, "large\n");
        assertTrue(out, out.contains("PROMPT: Small or large?"));
        assertTrue(out, out.contains("PROMPT: You chose L."));
        assertTrue(out, out.contains("PROMPT: Got it."));
        assertTrue(out, out.contains("got Exit Value of:done"));
        assertTrue(out, out.contains("elapsed:"));
    }

    /** After speech in a field, application.lastresult$ itself carries element 0's utterance and inputmode. */
    @Test
    public void lastResultArrayCarriesTheFirstResult() throws Exception {
        String out = BrowserRun.run("<form><field name=\"drink\"><prompt>Drink?</prompt><option>coffee</option>"
                + "<filled><prompt><value expr=\"application.lastresult$.utterance + '/' + application.lastresult$.inputmode\"/>"
                + "</prompt></filled></field></form>", "coffee\n");
        assertTrue(out, out.contains("PROMPT: coffee/voice"));
    }

    /** A grammar by src (an SRGS XML file beside the document), in a field or a link, is matched on the console as the same grammar inline. */
    @Test
    public void matchesAGrammarBySrc() throws Exception {
        Files.write(new File(System.getProperty("java.io.tmpdir"), "ut-colour.grxml").toPath(), ("<?xml version=\"1.0\"?>\n"
                + "<grammar xmlns=\"http://www.w3.org/2001/06/grammar\" version=\"1.0\" root=\"c\"><rule id=\"c\"><one-of>"
                + "<item>red</item><item>dark green<tag>out='green';</tag></item></one-of></rule></grammar>").getBytes("UTF-8"));
        Files.write(new File(System.getProperty("java.io.tmpdir"), "ut-help.grxml").toPath(), ("<?xml version=\"1.0\"?>\n"
                + "<grammar xmlns=\"http://www.w3.org/2001/06/grammar\" version=\"1.0\" root=\"h\"><rule id=\"h\"><one-of>"
                + "<item>help</item><item>operator</item></one-of></rule></grammar>").getBytes("UTF-8"));
        final String uri = BrowserRun.file("ut-src.vxml", "<link next=\"#help\"><grammar src=\"ut-help.grxml\" type=\"application/srgs+xml\"/></link>"
                + "<form id=\"main\"><field name=\"colour\"><prompt>Red or green?</prompt>"
                + "<grammar src=\"ut-colour.grxml\" type=\"application/srgs+xml\"/>"
                + "<filled><prompt>You chose <value expr=\"colour\"/>.</prompt></filled></field></form>"
                + "<form id=\"help\"><block><prompt>Help is here.</prompt><goto next=\"#main\"/></block></form>").toURI().toString();
        String out = runUT(uri, "help\ndark green\n");
        assertTrue(out, out.contains("PROMPT: Help is here."));
        assertTrue(out, out.contains("PROMPT: You chose green."));
    }

    /** A document declaring the 2.0 public id (the designer's system id) is validated against the packaged DTD. */
    @Test
    public void validatesADocumentDeclaringTheVoiceXML20DTD() throws Exception {
        for (String item : new String[] {"", " bogus=\"1\""}) {
            final File f = new File(System.getProperty("java.io.tmpdir"), "ut-dtd" + item.length() + ".vxml");
            Files.write(f.toPath(), ("<?xml version=\"1.0\"?>\n<!DOCTYPE vxml PUBLIC \"-//W3C//DTD VOICEXML 2.0//EN\" \"vxml.dtd\">\n"
                    + "<vxml version=\"2.0\" xmlns=\"http://www.w3.org/2001/vxml\"><form><block" + item
                    + "><prompt>Hello</prompt></block></form></vxml>").getBytes("UTF-8"));
            String out = runUT(f.toURI().toString(), "");
            assertEquals(out, item.length() == 0, out.contains("PROMPT: Hello"));   // validated: bogus is refused
        }
    }

    /** A document without a DOCTYPE whose vxml tag follows a short comment gets the DOCTYPE injected before the tag. */
    @Test
    public void runsADocumentWithAShortCommentBeforeTheVxmlTag() throws Exception {
        final File f = new File(System.getProperty("java.io.tmpdir"), "ut-comment.vxml");
        Files.write(f.toPath(), ("<?xml version=\"1.0\"?>\n<!-- --><vxml version=\"2.0\" xmlns=\"http://www.w3.org/2001/vxml\">"
                + "<form><block><prompt>Hello</prompt></block></form></vxml>").getBytes("UTF-8"));
        String out = runUT(f.toURI().toString(), "");
        assertTrue(out, out.contains("PROMPT: Hello"));
    }

    /** A document the toolkit writes declares its Java encoding name (Cp1252): it runs, decoded in that encoding. */
    @Test
    public void runsADocumentDeclaringAJavaEncodingName() throws Exception {
        final File f = new File(System.getProperty("java.io.tmpdir"), "ut-cp1252.vxml");
        Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"Cp1252\"?>\n<vxml version=\"2.0\" xmlns=\"http://www.w3.org/2001/vxml\">"
                + "<form><block><prompt>Caf\u00e9 \u20ac5</prompt></block></form></vxml>").getBytes("Cp1252"));
        String out = runUT(f.toURI().toString(), "");
        assertTrue(out, out.contains("PROMPT: Caf\u00e9 \u20ac5"));
    }
}
