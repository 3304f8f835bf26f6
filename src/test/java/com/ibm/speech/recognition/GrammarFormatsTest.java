/*
 * These tests load grammar text through IBMRecognizer.loadJSGF and check that JSGF, ABNF and XML
 * grammars are each recognised by their header. Each loaded grammar is then written out as BNF or
 * used to parse phrases against a named rule. The load and bnf helpers are shared by every test.
 * XML validation is switched on only through a system property, which the test clears again in a
 * finally block so later tests load without it. Malformed text in any of the three formats must
 * fail with GrammarException and nothing else.
 */
package com.ibm.speech.recognition;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Hashtable;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleParse;

import org.junit.Test;

/** The recognizer library as the simulator's JsgfToBNF uses it: load a grammar, write BNF, parse. */
public class GrammarFormatsTest {

    /**
     * The optional [a] and the tags {s}, {m}, {l} and {order} drive the checks below: BNF must
     * write [a] as "a" ?, and a large order must give the tags l then order.
     */
    static final String PIZZA = "#JSGF V1.0;\ngrammar pizza;\n"
        + "public <order> = I want [a] <size> pizza {order};\n<size> = small {s} | medium {m} | large {l};\n";

    /**
     * A new recognizer is made on each call, so no loaded grammar carries over between tests.
     * Despite the method's name, ABNF and XML text go through it as well.
     */
    static RuleGrammar load(String text) throws Exception {
        return new IBMRecognizer().loadJSGF(new StringReader(text));
    }

    /**
     * The cast to IBMRuleGrammar means only grammars this recognizer loaded can be written, and
     * the Hashtable is passed in empty.
     */
    static String bnf(RuleGrammar g) throws Exception {
        StringWriter w = new StringWriter();
        PrintWriter p = new PrintWriter(w);
        ((IBMRuleGrammar) g).toBNF(p, true, new Hashtable());
        p.flush();
        return w.toString();
    }

    @Test
    public void jsgfGrammarWritesBnfAndParsesPhrases() throws Exception {
        RuleGrammar g = load(PIZZA);
        assertEquals("pizza", g.getName());
        String bnf = bnf(g);
        assertTrue(bnf, bnf.contains("<pizza.order> ="));
        assertTrue(bnf, bnf.contains("\"large\""));
        assertTrue(bnf, bnf.contains("\"a\" ?"));

        // The tags come out in order, inner rule first: <size> gives l for large, and {order}
        // follows because it is attached after the whole sequence.
        RuleParse p = g.parse("I want a large pizza", "order");
        assertEquals(Arrays.asList("l", "order"), Arrays.asList(p.getTags()));
        assertNotNull(g.parse("I want medium pizza", "order"));
        // "huge" is not one of the <size> alternatives, so parse returns null rather than
        // throwing.
        assertNull(g.parse("I want a huge pizza", "order"));
    }

    @Test
    public void quotedPhraseMatchesItsWordsExactly() throws Exception {
        // The quoted "new york" must match both of its words in sequence. That is why "to new"
        // fails rule <d> even though [please] is optional.
        RuleGrammar g = load("#JSGF V1.0;\ngrammar city;\npublic <c> = \"new york\" city;\npublic <d> = to \"new york\" [please];\n");
        assertNotNull(g.parse("new york city", "c"));
        assertNull(g.parse("to new", "d"));
    }

    @Test
    public void abnfAndXmlGrammarsArePickedByTheirHeader() throws Exception {
        // The #ABNF header selects the ABNF reader, and the grammar takes its name from the root
        // rule $drink.
        RuleGrammar abnf = load("#ABNF 1.0 UTF-8;\nlanguage en-US;\nroot $drink;\n$drink = (coffee | tea) [please];\n");
        assertEquals("drink", abnf.getName());
        assertNotNull(abnf.parse("tea please", "drink"));
        assertTrue(bnf(abnf).contains("\"coffee\""));

        // The XML grammar is named by its root attribute, and only the "no" item carries a tag, n.
        RuleGrammar xml = load("<?xml version=\"1.0\"?>\n<grammar xmlns=\"http://www.w3.org/2001/06/grammar\" version=\"1.0\""
            + " root=\"yesno\" xml:lang=\"en-US\"><rule id=\"yesno\" scope=\"public\"><one-of><item>yes</item>"
            + "<item>no<tag>n</tag></item></one-of></rule></grammar>\n");
        assertEquals("yesno", xml.getName());
        assertEquals(Arrays.asList("n"), Arrays.asList(xml.parse("no", "yesno").getTags()));

        // A DOCTYPE header with no namespace still routes the text to the XML reader.
        RuleGrammar declared = load("<?xml version=\"1.0\"?>\n<!DOCTYPE grammar PUBLIC \"-//W3C//DTD GRAMMAR 1.0//EN\""
            + " \"http://www.w3.org/TR/speech-grammar/grammar.dtd\">\n<grammar version=\"1.0\" root=\"yn\">"
            + "<rule id=\"yn\" scope=\"public\"><one-of><item>yes</item><item>no</item></one-of></rule></grammar>\n");
        assertNotNull(declared.parse("yes", "yn"));
    }

    @Test
    public void xmlGrammarIsValidatedOnlyWhenAsked() throws Exception {
        // well-formed, but its DTD declares no upper-case ONE-OF
        String grammar = "<?xml version=\"1.0\"?>\n<!DOCTYPE grammar PUBLIC \"-//W3C//DTD GRAMMAR 1.0//EN\""
            + " \"http://www.w3.org/TR/speech-grammar/grammar.dtd\">\n<grammar version=\"1.0\" root=\"yn\">"
            + "<rule id=\"yn\" scope=\"public\"><ONE-OF><item>yes</item><item>no</item></ONE-OF></rule></grammar>\n";
        // With the property unset, the upper-case ONE-OF is accepted and "no" still parses.
        assertNotNull(load(grammar).parse("no", "yn"));
        // The same text must throw GrammarException once validation is asked for. Any other
        // outcome fails the test.
        System.setProperty("com.ibm.speech.recognition.grammar+xml.validate", "true");
        try {
            load(grammar);
            fail("validated grammar accepted");
        } catch (GrammarException expected) {
        } finally {
            System.clearProperty("com.ibm.speech.recognition.grammar+xml.validate");
        }
    }

    @Test
    public void malformedGrammarsAreRefused() throws Exception {
        // The three inputs are a JSGF group with an unclosed parenthesis, an ABNF rule with no
        // closing semicolon, and XML whose item is never closed.
        String[] bad = {
            "#JSGF V1.0;\ngrammar broken;\npublic <a> = (one | two;\n",
            "#ABNF 1.0 UTF-8;\nroot $a;\n$a = one two\n",
            "<?xml version=\"1.0\"?>\n<grammar root=\"a\"><rule id=\"a\"><item>one</rule></grammar>\n",
        };
        for (int i = 0; i < bad.length; i++) {
            try {
                load(bad[i]);
                fail("accepted: " + bad[i]);
            } catch (GrammarException expected) {
            }
        }
    }
}
