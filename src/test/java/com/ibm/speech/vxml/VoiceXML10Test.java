/*
 * These tests parse VoiceXML 1.0 pages on a pooled parser rooted at an Interpreter and check that
 * bad nesting raises error.badfetch. They also build the DTMF FSG from the public rules of a JSGF
 * grammar and feed it keys one at a time. Finally they load builtin field-type grammars through
 * BuiltinURL and evaluate their tags in a VScope to get the value a field would hold.
 */
package com.ibm.speech.vxml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleParse;

import org.junit.Test;

import com.ibm.speech.recognition.IBMRecognizer;

/**
 * The 1.0 browser's document and grammar side: a VoiceXML 1.0 page parsed as the interpreter
 * parses it, and the builtin field-type grammars turned into values by their tags.
 */
public class VoiceXML10Test {

    static Object parse(String vxml) throws Exception {
        // A platform with a recognizer is made first, before any parse. The Interpreter built on
        // it is then set as the pooled parser's root.
        DTPlatform platform = new DTPlatform(null);
        platform.createRecognizer();
        Parser parser = ParserPool.getFreeParser();
        parser.setRoot(new Interpreter(platform));
        // The URL only names the document in Fetch.Info. The page itself is read from the byte
        // stream.
        URL url = new URL("file:/test.vxml");
        return parser.parse(new ByteArrayInputStream(vxml.getBytes("UTF-8")), new Fetch.Info(url));
    }

    @Test
    public void voiceXml10PageParsesAndBadNestingIsABadFetch() throws Exception {
        Object doc = parse("<?xml version=\"1.0\"?>\n<vxml version=\"1.0\"><form id=\"f\">"
            + "<block><prompt>Welcome.</prompt></block>"
            + "<field name=\"size\"><prompt>Small or large?</prompt>"
            + "<grammar type=\"application/x-jsgf\">small | large</grammar>"
            + "<dtmf type=\"application/x-jsgf\">1 {small} | 2 {large}</dtmf>"
            + "<filled><prompt>You chose <value expr=\"size\"/>.</prompt><disconnect/></filled></field>"
            + "</form></vxml>\n");
        assertTrue(doc instanceof Document);
        // A transfer inside an if must be refused. The refusal surfaces as an Event whose text
        // contains error.badfetch, not as a Document.
        try {
            parse("<?xml version=\"1.0\"?>\n<vxml version=\"1.0\"><form><block><if cond=\"true\">"
                + "<transfer dest=\"phone://1001\"/></if></block></form></vxml>\n");
            fail("transfer inside if was accepted");
        } catch (Event e) {
            assertTrue(e.toString(), e.toString().contains("error.badfetch"));
        }
    }

    @Test
    public void htmlWrappedPageParsesOnAPooledParser() throws Exception {
        // A vxml element wrapped in html still yields a Document.
        assertTrue(parse("<?xml version=\"1.0\"?>\n<html><vxml version=\"1.0\"><form><block>"
            + "<prompt>Welcome.</prompt></block></form></vxml></html>\n") instanceof Document);
    }

    /** Whether the DTMF network built from the public rules of the JSGF grammar accepts the keys. */
    static boolean dtmfAccepts(String jsgf, String keys) throws Exception {
        // The header is added here, so the jsgf argument holds only rules.
        RuleGrammar g = new IBMRecognizer().loadJSGF(new java.io.StringReader("#JSGF V1.0;\ngrammar a;\n" + jsgf));
        FSG fsg = new FSG();
        // Only public rules are added to the network, so private rules are never entry points.
        for (String r : g.listRuleNames())
            if (g.isRulePublic(r)) fsg.addRule(g, g.getRule(r));
        // The network is reset, each space-separated key is extended in turn, and then the test
        // asks whether the state after the last key accepts.
        fsg.reset();
        for (String k : keys.split(" "))
            fsg.extend(k);
        return fsg.accepting();
    }

    @Test
    public void dtmfRepeatsStayInTheirOwnRule() throws Exception {
        assertTrue(dtmfAccepts("public <a> = 1*;", "1 1"));
        assertTrue(dtmfAccepts("public <a> = (1 [2])+;", "1 2 1"));
        // "1 3" would need a 1 from <a> followed by a 3 from <b>. A match stays inside one rule,
        // so the keys are refused.
        assertFalse(dtmfAccepts("public <a> = 1 | 2;\npublic <b> = 3+;", "1 3"));
    }

    /** The value the builtin grammar at spec gives for the words, as Grammar evaluates the tags. */
    static Object value(String spec, String words) throws Exception {
        // BuiltinURL is passed as the handler because the builtin: scheme has no default one.
        URL u = new URL(null, spec, new BuiltinURL());
        BuiltinURL.BuiltinURLConnection c = (BuiltinURL.BuiltinURLConnection) u.openConnection();
        // The locale bundle is set on the connection before its stream is opened.
        c.locale = ResourceBundle.getBundle("com.ibm.speech.vxml.vxml", Locale.US);
        RuleGrammar g = new IBMRecognizer().loadJSGF(new InputStreamReader(c.getInputStream(), "UTF8"));
        // A parse of the words against rule "start" returns null when the words are not in the
        // grammar. That null is returned as is, so tests can assert it.
        RuleParse p = g.parse(words.split(" "), "start");
        if (p == null) return null;
        VScope v = new VScope(null, "test");
        // The tags' action script runs in a fresh scope, and the field value is then read back
        // from $.$value.
        v.eval(new ActionTags().getAction(p));
        return v.eval("$.$value");
    }

    @Test
    public void builtinTypesGiveVoiceXmlValues() throws Exception {
        assertEquals(Boolean.TRUE, value("builtin:dtmf/boolean/en_US", "1"));
        assertEquals(Boolean.FALSE, value("builtin:grammar/boolean/en_US", "no"));
        assertEquals("120", value("builtin:grammar/digits/en_US", "one two oh"));
        assertEquals("12.5", value("builtin:dtmf/number/en_US", "1 2 * 5"));
        assertEquals("USD3.50", value("builtin:grammar/currency/en_US", "three point five oh dollars"));
        // With no year spoken, the year comes out as ????. The next date has one, giving 20030501.
        assertEquals("????1225", value("builtin:grammar/date/en_US", "december twenty fifth"));
        assertEquals("20030501", value("builtin:grammar/date/en_US", "may first two oh oh three"));
        assertEquals("0230p", value("builtin:grammar/time/en_US", "two thirty p m"));
        // The star separates the extension, which is written after an x.
        assertEquals("5551212x42", value("builtin:dtmf/phone/en_US", "5 5 5 1 2 1 2 * 4 2"));
    }

    @Test
    public void generatedDigitAndBooleanGrammarsKeepTheirLimits() throws Exception {
        // A length of 2 is exact, so three keys give null.
        assertEquals("45", value("builtin:dtmf/digits?length=2", "4 5"));
        assertNull(value("builtin:dtmf/digits?length=2", "4 5 6"));
        assertEquals("42", value("builtin:grammar/digits?minlength=1&maxlength=3", "four two"));
        assertNull(value("builtin:grammar/digits?minlength=1&maxlength=3", "one two three four"));
        // y=7 and n=9 remap the keys, so 9 means false and 1 matches nothing.
        assertEquals(Boolean.FALSE, value("builtin:dtmf/boolean?y=7&n=9", "9"));
        assertNull(value("builtin:dtmf/boolean?y=7&n=9", "1"));
    }
}
