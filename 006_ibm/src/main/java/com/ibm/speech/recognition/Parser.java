/*
 * Matches an array of words against a rule grammar by backtracking recursive descent. On success
 * it rebuilds the path taken as a RuleParse. parse(grammar, rule, i, node) matches rule starting
 * at words[i], then the continuation chain of Node entries; each matched element is pushed on
 * stack and popped when backtracking, so a successful match leaves the chosen path on stack in
 * pre-order. construct then reads stack from constructAt, rebuilding a tree that keeps only the
 * chosen alternative. words, stack and constructAt are instance state, so one Parser handles one
 * parse at a time.
 */
package com.ibm.speech.recognition;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Recognizer;
import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleAlternatives;
import javax.speech.recognition.RuleCount;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleName;
import javax.speech.recognition.RuleParse;
import javax.speech.recognition.RuleSequence;
import javax.speech.recognition.RuleTag;
import javax.speech.recognition.RuleToken;

class Parser {
    
    public static final String sccsid =
      "@(#) com/ibm/speech/recognition/Parser.java, Browser, Park, updtIY51179 SID=1.10 modified 02/10/09 12:13:59 extracted 04/01/14 20:14:52";
    
    final static public String SHORT_STRING =
                 "Licensed Materials - Property of Acme " +
                 "5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. " +
                 "US Government Users Restricted Rights - "+
                 "Use, duplication or disclosure restricted by "+
                 "GSA ADP Schedule Contract with Acme Corp.";
    

    Recognizer recognizer;
    /**
     * Taken from the engine Properties; compare uses it to choose equalsIgnoreCase or equals.
     */
    boolean ignoreCase;

    Parser(Recognizer recognizer) {
        this.recognizer = recognizer;
        Properties props = (Properties) recognizer.getEngineProperties();
        ignoreCase = props.ignoreCase;
    }

    /**
     * Linked list of what still has to match after the current rule; each entry keeps the grammar
     * its rule resolves names in.
     */
    private class Node {
        RuleGrammar grammar;
        Rule rule;
        Node next;

        Node(RuleGrammar grammar, Rule rule, Node next) {
            this.grammar = grammar;
            this.rule = rule;
            this.next = next;
        }

        public String toString () {
            return "Node["+rule+"]";
        }

    };

    /**
     * Tracks a repeat on stack: count is repetitions matched so far and min is 1 for + and 0 for
     * *. The one-argument form records 0 or 1 for an optional item, so construct knows how many
     * children to read.
     */
    private class RuleCounter extends Rule {
        int count, min;
        Rule rule;

        RuleCounter(int count, int min, Rule rule) {
            this.count = count;
            this.min = min;
            this.rule = rule;
        }

        RuleCounter(int count) {
            this.count = count;
        }

        public Rule copy() {
            return new RuleCounter(count, min, rule);
        }

        public String toString () {
            return "RuleCounter["+count+","+min+","+rule+"]";
        }
    };

    /**
     * Matched rule elements in match order; construct reads it back in the same order.
     */
    private Vector stack = new Vector();
    private String words[];

    private void push (Rule rule) {
        stack.addElement(rule);
    }

    private void pop () {
        stack.setSize(stack.size()-1);
    }

    private void p () {
        for (int i=0 ; i<stack.size() ; i++)
            dbg("stack "+i+" "+stack.elementAt(i));
    }

    /**
     * With no rule name, each enabled rule is tried in listRuleNames order and the first success
     * wins. Otherwise state is reset and the unresolved name is pushed, so it becomes the root
     * RuleParse.
     */
    RuleParse parse (RuleGrammar grammar, String words[], String ruleName)
        throws GrammarException {

        if (ruleName == null) {
            String names[] = grammar.listRuleNames();
            for (int i=0 ; i<names.length ; i++) {
                String n = names[i];
                if (grammar.isEnabled(n)) {
                    RuleParse ret = parse(grammar, words, n);
                    if (ret != null)
                        return ret;
                }
            }
            return null;
        }

        this.words = words;
        stack.removeAllElements();
        constructAt = 0;
        RuleName rn = new RuleName(ruleName);
        push(rn);
        // The sentinel node has a null rule, which succeeds only when every word has been
        // consumed.
        if (parse(grammar, grammar.getRule(ruleName), 0, new Node(null,null,null)))
            return (RuleParse) construct();
        pop();
        return null;
    }

    /**
     * A null node means nothing is pending and succeeds at any i; only the sentinel insists on i
     * reaching the end.
     */
    private boolean parse (int i, Node node) throws GrammarException{
        if (node == null) return true;
        return parse(node.grammar, node.rule, i, node.next);
    }
    
    private boolean compare(String s1, String s2) {
        return ignoreCase ? s1.equalsIgnoreCase(s2) : s1.equals(s2);
    }

    private boolean parse (RuleGrammar grammar, Rule rule, int i, Node node)
        throws GrammarException {

        // Are we there yet?
        if (rule == null && i == words.length)
            return true;
        // Reached for the sentinel when words remain unmatched.
        if (rule == null)
            return false;

        // A token whose text form starts with a quote is split on spaces and must match successive
        // words; "new york" against [new, york, city] from i=0 matches and continues at i=2.
        if (rule instanceof RuleToken) {
            if (rule.toString().charAt(0)=='"') {
                StringTokenizer st = new StringTokenizer(rule.toString().substring(1,
                                                    rule.toString().length()-1),
                                                    " ");
                String phr[] = new String[st.countTokens()];
                int p=0;
                while (st.hasMoreTokens()) {
                    String s = st.nextToken();
                    phr[p++] = s;
                }
                boolean found = false;
                // i advances past each matched word; an empty phrase leaves found false.
                for (int z = 0; z<phr.length; z++,i++) {
                    found = i<words.length && compare(phr[z],words[i]);
                    if (!found) break;
                }
                if (found) {
                    push(rule);
                    if (node != null) {
                        if (i==words.length) {
                            if (parse(i, node)) return true;
                        } else if (i<words.length) {
                            if (parse(i, node)) return true;
                        }

                        // Popping the token on failure restores the stack for the caller's next
                        // alternative.
                        pop();
                        return false;
                    } else
                        return true;

                } else
                    return false;
            } else if (i < words.length &&
                    compare(((RuleToken) rule).getText(), words[i])) {

                // A plain token matches exactly one word and continues at i+1.
                push(rule);
                if (parse(i+1, node)) return true;
                pop();
            }

        } else if (rule instanceof RuleName) {
            RuleName r0 = grammar.resolve(((RuleName)rule));
            push(r0);
            if (r0 == null)
                throw new GrammarException("Unknown rule "+rule);
            // NULL and GARBAGE consume no words; VOID never matches.
            if (r0 == RuleName.VOID) {
            } else if (r0 == RuleName.NULL || r0 == IBMRuleGrammarExt.GARBAGE) {
                if (parse(i,node))  return true;
            } else {
                // The body comes from the grammar owning the resolved name, possibly an imported
                // one, and is parsed in that grammar so its own local names resolve there.
                RuleGrammar g = recognizer.getRuleGrammar(r0.getFullGrammarName());
                if (g == null)
                    throw new GrammarException("Unknown grammar "+r0);
                Rule r = g.getRule(r0.getSimpleRuleName());
                if (r == null)
                    throw new GrammarException("Unknown rule "+r0);
                if (parse(g, r, i, node))
                    return true;
            }
            pop();

        } else if (rule instanceof RuleTag) {
            push(rule);
            if (parse(grammar, ((RuleTag) rule).getRule(), i, node))
                return true;
            pop();

        } else if (rule instanceof RuleCounter) {
            // Stopping is tried first once min is reached, so the fewest repetitions that let the
            // rest match are chosen.
            RuleCounter rc = (RuleCounter) rule;
            if (rc.count >= rc.min && parse(i, node))
                return true;

            // Once count exceeds both min and i, no further repetition is tried; this bounds
            // recursion when the body matches without consuming words.
            if (rc.count > rc.min && rc.count > i)
                return false;

            // A trial match with a null continuation checks that one more repetition can start;
            // its pushes are discarded by truncating to sp. The body is then matched for real with
            // a node that re-enters this counter. For <a>+ on [x, x] count reaches 2, and
            // construct reads two children.
            int sp = stack.size();
            if (parse(grammar,rc.rule,i,null)) {
                stack.setSize(sp);
                rc.count++;
                Node n = new Node(grammar, rule, node);
                if (parse(grammar,rc.rule,i,n))
                    return true;
                rc.count--;
            }

        } else if (rule instanceof RuleCount) {
            // + and * get a fresh counter per attempt, pushed so construct finds its count. An
            // optional item tries omission first (counter 0), then matching (counter 1).
            int n = ((RuleCount) rule).getCount();
            Rule r = ((RuleCount) rule).getRule();
            if (n == RuleCount.ONCE_OR_MORE) {
                RuleCounter  rc =  new RuleCounter(0,1,r);
                push(rc);
                if (parse(grammar, rc, i, node))
                    return true;
                pop();
            } else if (n == RuleCount.ZERO_OR_MORE) {
                                RuleCounter  rc =  new RuleCounter(0,0,r);
                push(rc);
                if (parse(grammar, rc, i, node))
                    return true;
                pop();
            } else if (n == RuleCount.OPTIONAL) {
                push(new RuleCounter(0));
                if (parse(i, node)) return true;
                pop();
                push(new RuleCounter(1));
                if (parse(grammar, r, i, node)) return true;
                pop();
            }

        } else if (rule instanceof IBMRuleGrammarExt.RuleRepeat) {
            // The result of expand() is parsed in place of the repeat, so stack records the
            // expanded form.
            return parse(grammar, ((IBMRuleGrammarExt.RuleRepeat) rule).expand(), i, node);

        } else if (rule instanceof RuleSequence) {
            // Elements after the first are prepended to the continuation in reverse, so they are
            // matched in order after r[0]; an empty sequence just continues.
            push(rule);
            Rule r[] = ((RuleSequence) rule).getRules();
            for (int k=r.length-1 ; k>0 ; k--)
                node = new Node(grammar, r[k], node);
            if (r.length==0) {
                if (parse(i,node)) return true;
            } else {
                if (parse(grammar, r[0], i, node)) return true;
            }
            pop();
            return false;

        } else if (rule instanceof RuleAlternatives) {
            // Alternatives are tried in order and the first that lets the whole rest match wins,
            // even if a later one would also match.
            push(rule);
            Rule r[] = ((RuleAlternatives) rule).getRules();
            for (int k = 0; k<r.length ; k++) {
                if (parse(grammar,r[k],i,node)) return true;
            }

            pop();
            return false;
        }

        return false;
    }

    /**
     * Index of the next stack entry to rebuild; each construct() call consumes one entry.
     */
    private int constructAt = 0;
    private Rule construct () {
        return construct((Rule) stack.elementAt(constructAt++));
    }

    /**
     * Reads one child for a tag or a name, none for a token, count children for a counter, one per
     * element for a sequence, and one for alternatives: the branch that matched.
     */
    private Rule construct (Rule rule) {
        if (rule instanceof RuleTag)
            return new RuleTag(construct(), ((RuleTag) rule).getTag());

        else if (rule instanceof RuleToken)
            return rule;

        else if (rule instanceof RuleName) {
            // NULL and GARBAGE consume no words and nothing is pushed after them, so no child is
            // read.
            Rule r = (rule != RuleName.NULL && rule != IBMRuleGrammarExt.GARBAGE)
                        ? construct() : rule;

            // Wraps the resolved name, or for the root the name pushed by the public parse, around
            // its rebuilt body.
            return new RuleParse((RuleName) rule, r);

        } else if (rule instanceof RuleCounter) {
            int n = ((RuleCounter) rule).count;
            Rule r[] = new Rule[n];
            for (int i=0 ; i<n ; i++)
                r[i] = construct();
            return new RuleSequence(r);

        } else if (rule instanceof RuleSequence) {
            int n = ((RuleSequence) rule).getRules().length;
            Rule r[] = new Rule[n];
            for (int i=0 ; i<n ; i++)
                r[i] = construct();
            return new RuleSequence(r);

        } else if (rule instanceof RuleAlternatives) {
            Rule r[] = new Rule[1];
            r[0] = construct();
            return new RuleAlternatives(r);
        }
        return null;
    }

    private static void dbg (String s) {
        IBMRecognizer.dbg(s);
    }
}
