/*
 * Runs short VoiceXML documents through BrowserRun.run, with the given lines as typed input, and
 * checks the console transcript and BrowserRun.exitValue, which holds what the document's exit
 * gave. Each test covers one rule of form interpretation: counters, event matching, scopes, DTMF
 * matching, control flow, subdialogs and links.
 */
package com.ibm.vxi.intp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of the form interpretation algorithm that the browser's jobs rest on. */
public class FormInterpretationTest {

    /**
     * Two prompts (counts 1 and 2) and two nomatch handlers (counts 1 and 3), so the prompt and
     * the handler chosen change from one retry to the next.
     */
    private static final String YESNO = "<field name=\"ok\" type=\"boolean\"><prompt>Yes or no?</prompt>"
            + "<prompt count=\"2\">Say yes or no.</prompt>"
            + "<nomatch>Sorry.<reprompt/></nomatch><nomatch count=\"3\">Sorry again.<reprompt/></nomatch></field>";

    @Test(timeout = 60000)
    public void promptAndEventCountersSelectTheHighestCountNotAbove() throws Exception {
        // Three bad inputs, then 1. Nomatch 1 takes the count-1 handler and prompt 2. Nomatch 2
        // still takes the count-1 handler, since 3 is above 2, and prompt 3 falls back to count 2.
        // Nomatch 3 reaches the count-3 handler, and 1 fills the boolean with true.
        String out = BrowserRun.run("<form>" + YESNO + "<block><exit expr=\"ok\"/></block></form>", "x\nx\nx\n1\n");
        assertEquals("PROMPT: Yes or no?\nINPUT> PROMPT: Sorry.\nPROMPT: Say yes or no.\nINPUT> PROMPT: Sorry.\n"
                + "PROMPT: Say yes or no.\nINPUT> PROMPT: Sorry again.\nPROMPT: Say yes or no.\nINPUT> ", out);
        assertEquals("true", BrowserRun.exitValue);
    }

    @Test(timeout = 60000)
    public void eventsAreCaughtByPrefixFromTheInnermostScopeOut() throws Exception {
        // The thrown com.acme.bad passes the form's com.acmex catch, which is not its prefix, and
        // the com.acme.bad catch whose cond is false, so the document's com.acme handler takes it
        // with _event and _message set.
        String out = BrowserRun.run("<catch event=\"com.acme\">doc <value expr=\"_event\"/>, <value expr=\"_message\"/>"
                + "<exit expr=\"'caught'\"/></catch>"
                + "<form><catch event=\"com.acmex\">wrong</catch><catch event=\"com.acme.bad\" cond=\"false\">off</catch>"
                + "<block><throw event=\"com.acme.bad\" message=\"boom\"/></block></form>", "");
        assertEquals("PROMPT: doc com.acme.bad, boom\n", out);
        assertEquals("caught", BrowserRun.exitValue);
        // A null first argument matches any name, and error.bad and error.badfetch do not match
        // although one string begins with the other.
        assertTrue(VXISession.catches(null, "anything"));
        assertFalse(VXISession.catches("error.badfetch", "error.bad"));
    }

    @Test(timeout = 60000)
    public void unhandledErrorsExitAndNoinputReprompts() throws Exception {
        // The empty line is a noinput with no handler, so the field reprompts with prompt 2. The 2
        // then fills the boolean, and the undefined variable raises error.semantic, which ends the
        // run with no exit value.
        String out = BrowserRun.run("<form>" + YESNO + "<block><value expr=\"nosuchvar\"/></block></form>", "\n2\n");
        assertTrue(out, out.startsWith("PROMPT: Yes or no?\nINPUT> PROMPT: Say yes or no.\nINPUT> EVENT: error.semantic"));
        assertEquals(null, BrowserRun.exitValue);
        out = BrowserRun.run("<form>" + YESNO + "</form>", "");
        assertEquals("PROMPT: Yes or no?\nINPUT> ", out);
    }

    @Test(timeout = 60000)
    public void scopesChainSessionApplicationDocumentDialog() throws Exception {
        // n is a document variable and d a variable of form a, so document.n becomes 1 + 5 = 6.
        // After the goto, form b sees n but not d, and with no recognition yet, lastresult$ has
        // length 0.
        String out = BrowserRun.run("<var name=\"n\" expr=\"1\"/><form id=\"a\"><var name=\"d\" expr=\"5\"/>"
                + "<block><assign name=\"document.n\" expr=\"n + d\"/><goto next=\"#b\"/></block></form>"
                + "<form id=\"b\"><block><value expr=\"n\"/> <value expr=\"typeof d\"/>"
                + "<exit expr=\"application.lastresult$.length\"/></block></form>", "");
        assertEquals("PROMPT: 6undefined\n", out);
        assertEquals("0", BrowserRun.exitValue);
    }

    @Test(timeout = 60000)
    public void dtmfMatchesOptionsMenusGrammarsAndBuiltins() throws Exception {
        // Key 2 picks the second choice, which dtmf="true" numbers 2. In form g, 9 matches neither
        // item and is asked again, and 7 runs its tag to give seven. The typed tri matches the
        // option's text and gives three, and 42 fills the digits field.
        String out = BrowserRun.run("<menu dtmf=\"true\"><prompt>Menu <enumerate><value expr=\"_dtmf\"/>: <value expr=\"_prompt\"/></enumerate></prompt><choice next=\"#f\">first</choice>"
                + "<choice next=\"#g\">second</choice></menu>"
                + "<form id=\"f\"><block>wrong</block></form>"
                + "<form id=\"g\"><field name=\"c\"><grammar mode=\"dtmf\" root=\"r\"><rule id=\"r\"><one-of>"
                + "<item>7<tag>out = 'sev' + 'en';</tag></item><item>8</item></one-of></rule></grammar></field>"
                + "<field name=\"p\"><option dtmf=\"3\" value=\"three\">tri</option></field>"
                + "<field name=\"d\" type=\"digits\"/>"
                + "<block><exit expr=\"c + p + d + c$.inputmode\"/></block></form>", "2\n9\n7\ntri\n42\n");
        assertEquals("PROMPT: Menu\nPROMPT: 1: first\nPROMPT: 2: second\nINPUT> INPUT> INPUT> INPUT> INPUT> ", out);
        assertEquals("seventhree42dtmf", BrowserRun.exitValue);
    }

    @Test(timeout = 60000)
    public void gotoNextitemIfElseAndClearSteerTheForm() throws Exception {
        // The first pass sets i to 1 and clears b1, so b1 runs again. The second pass jumps to b3
        // and skips b2, so the exit value is 2.
        String out = BrowserRun.run("<form><var name=\"i\" expr=\"0\"/>"
                + "<block name=\"b1\"><assign name=\"i\" expr=\"i + 1\"/>"
                + "<if cond=\"i == 1\">one<clear namelist=\"b1\"/><elseif cond=\"i == 2\"/>two<goto nextitem=\"b3\"/>"
                + "<else/>never</if></block>"
                + "<block name=\"b2\">skipped</block>"
                + "<block name=\"b3\"><exit expr=\"i\"/></block></form>", "");
        assertEquals("PROMPT: one\nPROMPT: two\n", out);
        assertEquals("2", BrowserRun.exitValue);
    }

    @Test(timeout = 60000)
    public void subdialogsGetParamsAndReturnValuesOrEvents() throws Exception {
        // The param sets p to 2 over the subdialog's own var, and x is undefined there, so r = 2 *
        // 10 + 1 = 21. The second subdialog returns sub.failed, which the caller's catch gets with
        // its message.
        String out = BrowserRun.run("<form><var name=\"x\" expr=\"1\"/>"
                + "<subdialog name=\"s\" src=\"#sub\"><param name=\"p\" expr=\"x + 1\"/>"
                + "<filled><value expr=\"s.r\"/></filled></subdialog>"
                + "<subdialog name=\"t\" src=\"#fail\"/><catch event=\"sub.failed\"><exit expr=\"_message\"/></catch></form>"
                + "<form id=\"sub\"><var name=\"p\" expr=\"0\"/><var name=\"r\"/>"
                + "<block><assign name=\"r\" expr=\"p * 10 + (typeof x == 'undefined' ? 1 : 0)\"/><return namelist=\"r\"/></block></form>"
                + "<form id=\"fail\"><block><return event=\"sub.failed\" message=\"no\"/></block></form>", "");
        assertEquals("PROMPT: 21\n", out);
        assertEquals("no", BrowserRun.exitValue);
    }

    @Test(timeout = 60000)
    public void linksOfEnclosingElementsMatchInEveryInputItem() throws Exception {
        // The document-level links match inside the digits field. The * key throws help, and the
        // word operator follows the first link to form op.
        String out = BrowserRun.run("<link next=\"#op\"><grammar root=\"o\"><rule id=\"o\"><item>operator</item></rule></grammar></link>"
                + "<link event=\"help\" dtmf=\"*\"/>"
                + "<form><field name=\"n\" type=\"digits\"><help>Type digits.</help></field><block><exit expr=\"n\"/></block></form>"
                + "<form id=\"op\"><block><exit expr=\"'op'\"/></block></form>", "*\noperator\n");
        assertEquals("INPUT> PROMPT: Type digits.\nINPUT> ", out);
        assertEquals("op", BrowserRun.exitValue);
    }

    @Test(timeout = 60000)
    public void aBreakWithoutTimeKeepsItsDefault() throws Exception {
        BrowserRun.run("<form><block><exit expr=\"'done'\"/>Hello<break/></block></form>", "");
        assertEquals("done", BrowserRun.exitValue);
    }

    @Test(timeout = 60000)
    public void anExitNamelistGivesTheValuesOfItsVariables() throws Exception {
        // An exit with a namelist gives a Map from each name to its value.
        BrowserRun.run("<form><var name=\"a\" expr=\"6 * 7\"/><block><exit namelist=\"a\"/></block></form>", "");
        assertEquals("42", ((java.util.Map) BrowserRun.exitValue).get("a"));
    }

    @Test(timeout = 60000)
    public void aGotoToAnEmptyTargetIsABadFetch() throws Exception {
        BrowserRun.run("<form><block><goto expr=\"''\"/></block>"
                + "<catch event=\"error.badfetch\"><exit expr=\"'bad'\"/></catch></form>", "");
        assertEquals("bad", BrowserRun.exitValue);
    }
}
