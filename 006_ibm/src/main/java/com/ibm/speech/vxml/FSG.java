package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Recognizer;
import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleAlternatives;
import javax.speech.recognition.RuleCount;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleName;
import javax.speech.recognition.RuleSequence;
import javax.speech.recognition.RuleTag;
import javax.speech.recognition.RuleToken;

/**
 * A Finite State Grammar.
 * Unresolved rule names are thrown as executionErrors.
 *
 * An FSG can be constructed from a RuleGrammar with addRule which
 * may be called multiple times.
 * Once constructed, an FSG supports four operations:
 * reset(), extend(), accepting() and extending().
 * <UL>
 * <LI>When an FSG is first constructed the caller should call reset().
 * <LI>The caller can see if the accumulated word list is accepting with the
 * call accepting().  Note that it is legal to be accepting and extending.
 * <LI>The caller can see if the word list can still be extended with the
 * call extending().
 * <LI>The caller can extend with a new word using extend().
 * <LI>When the caller is ready to parse a new utterance, reset() deletes all accumulated words.
 * </UL>
 *
 * The FSG is implemented by class State and Arc of a standard finite
 * state network.  An FSG contains a special initial state and a special accepting
 * state.  Each State is a Vector of Arc objects.  Each Arc consists of a
 * string word and a next state of type State.  The current parse is
 * maintained by a hashtable of States (variable current) which is
 * recomputed each time the caller calls extend().
 */
class FSG
{
    /**
     * Fixed build-identification string; nothing in this class reads it.
     */
    public static final String sccsid =
      "@(#) com/ibm/speech/vxml/FSG.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:28 extracted 04/01/14 20:11:38";

    public static final String SHORT_STRING =
"(c) Copyright IBM Corporation 1998, 2000, 2001." ;


    /**
     * Internal class which represents an Arc leaving an FSG State.
     * Each Arc has an attached (word, state) pair representing
     * a forward pointer and a destination node.
     */
    private static class Arc
    {
        String word;
        State next;

        Arc(String w, State n)
        {
            word = w;
            next = n;
        }
    } // end Arc

    /**
     * Internal class which represents a State in a finite state network.
     * A State is a Vector of Arc objects and an additional "accepting"
     * flag which is true if the utterance is accepting at this state.
     */
    private static class State extends Vector
    {
        boolean accepting;

        void add(Arc arc)
        {
            addElement(arc);
        }
    } // end State

    // initial and final states of the network
    private State initial = new State();
    /**
     * Shared end point of every rule added through addRule(gg, rule). The constructor marks it as
     * accepting.
     */
    private State accepting = new State();
    /**
     * Null until reset() runs, so extend(), accepting() and extending() need reset() first.
     */
    private StateSet current;
    private String[] words;
    private long start;
    private long end;

    /**
     * This function adds rules to the state graph, connecting
     * state 'from' to state 'to'.
     *
     * If the current rule is a rulename the
     * rule is resolved within rulegrammar
     * (not the grammar associated with the rule!)
     * using a call to resolve().
     * The resolved name refers to a grammarname
     * and a rulename; the grammar is looked up using
     * rulegrammar.getRecognizer().getRuleGrammar().
     *
     * A null rule copies the arcs and accepting flag of 'to' into 'from'.
     */
    private static void addRule(RuleGrammar rulegrammar, Rule rule, State from, State to)
      throws Event
    {
        // The null rule works as an empty transition: 'from' gets every way out of 'to' without
        // consuming a word.
        if (rule == null)
        {
            // The Arc objects are shared, not copied. 'from' gains exactly the successors 'to'
            // holds at this moment.
            for (Enumeration e = to.elements(); e.hasMoreElements(); )
            {
                Arc arc = (Arc) e.nextElement();
                from.add(arc);
            }
            // Acceptance is copied backward. If 'to' accepts, stopping at 'from' also accepts.
            if (to.accepting) from.accepting = true;
        }
        else if (rule instanceof RuleName)
        {
            RuleName ruleName;
            try
            {
                // Resolution uses the grammar passed in, not the grammar the RuleName came from.
                ruleName = rulegrammar.resolve((RuleName) rule);
            }
            catch (GrammarException err)
            {
                throw Event.executionError(err);
            }
            if (ruleName == null)
            {
                throw Event.executionError("unresolved rule " + rule);
            }
            // RuleName.NULL is matched by identity and is treated like the empty rule.
            if (ruleName == RuleName.NULL)
            {
                addRule(rulegrammar, null, from, to);
            }
            else
            { // resolve rule and then call addRule() within new grammar
                Recognizer recognizer = rulegrammar.getRecognizer();
                String gname = ruleName.getFullGrammarName();
                RuleGrammar gram = recognizer.getRuleGrammar(gname);
                if (gram == null)
                {
                    throw Event.executionError("unknown grammar " + gname);
                }
                Rule newrule = gram.getRule(ruleName.getSimpleRuleName());
                if (newrule == null)
                {
                    throw Event.executionError("uknown rule " + ruleName);
                }
                // Recursion continues with the grammar that owns the resolved rule, so names
                // inside it resolve there.
                addRule(gram, newrule, from, to);
            }
        }
        else if (rule instanceof RuleToken)
        {
            // extend() matches words with String.equals, so a token must equal the caller's word
            // exactly, including case.
            String word = ((RuleToken) rule).getText();
            from.add(new Arc(word, to));
        }
        else if (rule instanceof RuleTag)
        {
            // A tag adds no arc of its own. Only its inner rule shapes the network.
            Rule ref = ((RuleTag) rule).getRule();
            addRule(rulegrammar, ref, from, to);
        }
        else if (rule instanceof RuleCount)
        {
            int count = ((RuleCount) rule).getCount();
            Rule ref = ((RuleCount) rule).getRule();
            // An empty path leads from a private state g on to 'to', a loop on g lets the rule
            // repeat, and one pass leads from 'from' to g. g is built before the rule is copied.
            if (count == RuleCount.ONCE_OR_MORE)
            {
                State g = new State();
                addRule(rulegrammar, null, g, to);
                addRule(rulegrammar, ref, g, g);
                addRule(rulegrammar, ref, from, g);
            }
            else if (count == RuleCount.ZERO_OR_MORE)
            {
                // An empty path leads from a private state g on to 'to' and a loop on g covers the
                // repetitions. The empty path from 'from' into g then covers zero repetitions.
                State g = new State();
                addRule(rulegrammar, null, g, to);
                addRule(rulegrammar, ref, g, g);
                addRule(rulegrammar, null, from, g); // add the null rule
            }
            else if (count == RuleCount.OPTIONAL)
            {
                // Two parallel paths between the same states: skip the rule, or take it once.
                addRule(rulegrammar, null, from, to); // null rule
                addRule(rulegrammar, ref, from, to);  // just ref rule
            }
        }
        else if (rule instanceof RuleSequence)
        {
            // An empty sequence adds no arcs, so 'to' is not reachable from 'from' through it.
            Rule[] rules = ((RuleSequence) rule).getRules();
            // Process the rules in reverse order, chaining them
            // through temporary intermediate states.
            for (int i = rules.length-1; i >= 0; i--)
            {
                if (i > 0)
                {
                    // make a new temporary goto state and add i'th
                    // rule to state g.  Then reset 'to' to state g and repeat.
                    State g = new State();
                    // For "a b c" from F to T: c gives g1->T, b gives g2->g1, a gives F->g2.
                    addRule(rulegrammar, rules[i], g, to);
                    to = g;
                }
                else
                { // i==0 use 'from' for 'from' state.
                    addRule(rulegrammar, rules[i], from, to);
                }
            }
        }
        else if (rule instanceof RuleAlternatives)
        {
            // Every alternative connects the same pair of states. An empty list adds nothing.
            Rule[] rules = ((RuleAlternatives) rule).getRules();
            for (int i = 0; i<rules.length; i++)
            {
                addRule(rulegrammar, rules[i], from, to);
            }
        }
    } // end addRule()

    /**
     * Internal class StateSet implements a hashtable of states with
     * each state as both a key and a value.
     * Support is provided to see if a state is accepting.
     */
    private static class StateSet extends Hashtable
    {
        /**
         * Both flags only ever switch to true, when an added state accepts or has outgoing arcs.
         */
        boolean extending = false;
        boolean accepting = false;

        void add(State state)
        {
            // State is a Vector, so keys compare by arc lists. States with identical arcs merge,
            // which is harmless: they reach the same next states, and the flags update on every
            // add.
            put(state, state);
            if (state.accepting) { accepting = true; }
            if (state.size() > 0) { extending = true; }
        }
    } // end StateSet


    FSG()
    {
        accepting.accepting = true;    // the final state accepts the utterance
    }

    /**
     * Delete accumulated list of extended words.
     */
    void reset()
    {
        // Parsing restarts from the initial state only. The network built by addRule is kept.
        current = new StateSet();
        current.add(initial);
        // start and end are not cleared here. They are overwritten by the next extend() calls.
        words = new String[0];
    }


    /**
     * Add a rule of a RuleGrammar to the state graph.
     */
    void addRule(RuleGrammar gg, Rule rule) throws Event
    {
        // Each top-level rule runs from the shared initial state to the shared accepting state, so
        // several rules act as alternatives.
        addRule(gg, rule, initial, accepting);
    }

    /**
     * Extend the utterance by word.
     */
    void extend(String word)
    {
        // start records the time of the first word. end records the time of the latest word.
        long time = System.currentTimeMillis();
        if (this.words.length == 0)
        {
            start = time;
        }
        end = time;
        // The word list is grown by one on each call, so getWords() keeps the full utterance in
        // order.
        String[] newWords = new String[this.words.length+1];
        System.arraycopy(this.words, 0, newWords, 0, this.words.length);
        newWords[newWords.length-1] = word;
        this.words = newWords;

        // Builds the set of states reachable by consuming this word from any current state.
        StateSet next = new StateSet();
        for (Enumeration arcs = current.elements(); arcs.hasMoreElements(); )
        {
            Enumeration last_arcs = ((State) arcs.nextElement()).elements();
            for (; last_arcs.hasMoreElements();)
            {
                Arc arc = (Arc) last_arcs.nextElement();
                // If no arc matches, next stays empty. Both flags become false, and every later
                // extend() keeps the set empty.
                if (word.equals(arc.word)) next.add(arc.next);
            }
        }
        current = next;
        if (Log.dbg) Log.dbg("after FSG.extend(" + word + ")"
                  + " accepting=" + accepting()
                  + " extending=" + extending());
    }


    String[] getWords()
    {
        return words;
    }

    /**
     * Is the utterance accepting. This is independent of whether we can be extended.
     */
    boolean accepting()
    {
        return current.accepting;
    }

    /**
     * Can we still be extended.
     */
    boolean extending()
    {
        return current.extending;
    }

    long getStart()
    {
        return start;
    }

    long getEnd()
    {
        return end;
    }
} // end FSG
