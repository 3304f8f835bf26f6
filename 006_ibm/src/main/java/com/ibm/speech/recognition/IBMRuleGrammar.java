/*
 * Stores a speech rule grammar as a table of named rules, each with public and enabled flags,
 * together with sets of imports and rule references. The grammar can parse token lists, resolve
 * rule names across the recognizer's grammars, commit changes, and export itself as JSGF-like
 * text, BNF or GSL. Every edit goes through grammarDefinitionChanged, which drops the resolve
 * table; resolve, toBNF and toGSL rebuild it lazily through computeResolve, which pulls explicit
 * and implicit imports in through the recognizer. commitChanges either removes a deleted grammar
 * from the recognizer or clears engine associations, then delivers a grammar event and rethrows
 * any recorded exception. Grammars are saved as one zip entry holding a serialized SerialInfo and
 * are read back through an object stream that only accepts classes under a few package prefixes.
 */
package com.ibm.speech.recognition;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.speech.recognition.FinalRuleResult;
import javax.speech.recognition.Grammar;
import javax.speech.recognition.GrammarException;
import javax.speech.recognition.ResultEvent;
import javax.speech.recognition.ResultToken;
import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleAlternatives;
import javax.speech.recognition.RuleCount;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleName;
import javax.speech.recognition.RuleParse;
import javax.speech.recognition.RuleSequence;
import javax.speech.recognition.RuleTag;
import javax.speech.recognition.RuleToken;

/**
 * Implementation of the javax.speech.recognition.RuleGrammar interface
 * and the IBMRuleGrammarExt interface.
 */
public class IBMRuleGrammar extends IBMGrammar implements IBMRuleGrammarExt, Serializable {

    public static final String sccsid = "@(#) com/ibm/speech/recognition/IBMRuleGrammar.java, Browser, Park, updtIY51179 SID=1.14 modified 02/11/04 17:42:28 extracted 04/01/14 20:11:25";
    public static final String SHORT_STRING = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    // own name of grammar - inherited from IBMGrammar

    /** List of rules (RuleInfo's) indexed by rule simple name */
    Hashtable  rules = new Hashtable();

    /** 
     *  Engine vocab's are valid so checkEngineVocabsValid() can return quickly
     */
    boolean engineVocabsValid = true;
    /** List of RuleName's indexed by rule name (RuleName not String) */
    Hashtable  imports = new Hashtable();
    /** List of RuleName's indexed by rule name (RuleName not String) */
    Hashtable  references = new Hashtable();
    /** Engine grammars and vocabs of deleted rules */
    Vector     deletedRules = new Vector();

    /** Used for resolving names - contextual grammar/rule name plus cached
        results for external. */
    Hashtable  resolveTable = null;
    /** Imports have been checked and initialized. */
    boolean checkedImports = false;
    /** The imported set of grammars, used for checkEngineVocabsValid() */
    Hashtable importedGrammars;
    
    
    
    
    // Root and mode are saved across serialization - see SerialInfo

    /** Is grammar deleted? */
    boolean    deleted = false;
    /** Root level rule name. */
    String     root = null;
    /** Grammar mode (voice, dtmf). */
    String     mode = new String("voice");
    
    /** Grammar format type. */
    int format;
    
    /** Keep track of the types of rules we have [ bitwise or ] - jsgf, fsg */
    int ruleType = 0;
    /**
     * Bit OR-ed into ruleType when at least one rule is not a RuleFSG; findRuleTypes and
     * commitDefinitionChanges use the literal 1, which has the same value.
     */
    static final int RULETYPE_JSGF = 1;
    /**
     * Bit for RuleFSG rules; a grammar holding both kinds ends with ruleType 3, and an empty
     * grammar ends with 0.
     */
    static final int RULETYPE_FSG  = 2;

    
    
    
    
    
    
    /** Exception raised while committing changes */
    GrammarException exceptionOccurred = null;

    /** Marker for AMBIGUOUS resolution */
    Object           AMBIGUOUS = new Object();
    
    /** URL - loaded grammar name association for URIRuleNames */
    Hashtable       URIGrammars = new Hashtable();
    

    /**
     * Integer tags that writeRule puts before each rule and that readRule switches on; they fix
     * the binary layout of a serialized rule tree, so existing data reads back only while these
     * values stay the same.
     */
    static final int ID_TOK      = 0;
    static final int ID_NAM      = 1;
    static final int ID_TAG      = 2;
    static final int ID_CNT      = 3;
    static final int ID_SEQ      = 4;
    static final int ID_ALT      = 5;
    /**
     * ID_FSG carries only the FSG file path; RuleRepeat has no tag of its own because writeRepeat
     * writes its expansion instead.
     */
    static final int ID_FSG      = 6;
    
    /**
     * Create an empty grammar with no recognizer.
     */
    IBMRuleGrammar() {
         // Passes a null recognizer and a null name to the superclass; the rule, import and
         // reference tables start empty from their field initializers.
         super(null, null);
    }
    
    /**
     * Create a new RuleGrammar for the given recognizer.
     */
    IBMRuleGrammar(IBMRecognizer r, String n) {
        // Starts with an empty rule table; rules are added later through setRule, setFSGRule or a
        // grammar format compiling into this object.
        super(r, n);
    }

    /**
     * Create a RuleGrammar by loading from a stream.
     */
    IBMRuleGrammar(IBMRecognizer r, Reader reader, String fileName, LoadArgs loadArgs)
    throws IOException, GrammarException, SyntaxError {
        super(r, fileName);
        // The same buffered reader is handed first to the format factory and then to the compiler,
        // so both work on one stream.
        BufferedReader is = new BufferedReader(reader, 1024);
        GrammarFormat gf = GrammarFormatFactory.createGrammarFormat(is);
        // The format type is recorded before compiling, so the grammar reports the format it was
        // loaded from.
        setGrammarFormat(gf.getGrammarFormatType());
        gf.compile(this, is, null);
        // Resolution here runs with errors false, so an import that cannot be found does not fail
        // the load and checkedImports stays false; the first resolve, toBNF or toGSL call then
        // redoes the work with errors on.
        computeResolve(loadArgs, false);
    }

    /**
     * Create a RuleGrammar from vendor defined serialized form.
     */
    IBMRuleGrammar(IBMRecognizer r, SerialInfo sinfo)
    throws IOException, GrammarException {
        // Rebuilds a grammar saved by writeVendorGrammar; the restored tables are assigned
        // directly, so this grammar shares them with sinfo rather than copying them.
        super(r, sinfo.name);
        this.rules = sinfo.rules;
        this.root = sinfo.root;
        this.mode = sinfo.mode;
        this.references = sinfo.references;
        this.imports = sinfo.imports;
        // noLoad records imports without loading files, and errors is true, so an import the
        // recognizer cannot supply makes this constructor throw, which readVendorGrammar turns
        // into an IOException.
        computeResolve(LoadArgs.noLoad, true);
    }

    // Cached objects for efficiency

    /** Class for cached resuls. */
    static Class ibmRuleResultClass;
    /** Need result and do cached lookup of class */
    void needResult() {
        // The result class is looked up once and cached in the static field; the conditional
        // assignment keeps later calls from repeating Class.forName, and a missing class surfaces
        // as NoClassDefFoundError.
        needResult((ibmRuleResultClass == null) ?
                   (ibmRuleResultClass = classForName("com.ibm.speech.recognition.IBMRuleResult")) :
                   ibmRuleResultClass);
    }
    
    /**
     * Handle rule grammar phrase.
     * <p>
     * Sends the recognition update event and then the completed event
     * (accepted or rejected) to the result listeners of the grammar
     * and the recognizer.
     */
    void phrase(String tag,
                boolean accepted) {
        // A result must exist before its rule name is set; the phrase tag becomes the ruleName of
        // the IBMRuleResult.
        needResult();
        ((IBMRuleResult)result).ruleName = tag;
        // The update event goes to this grammar's listeners and then to the recognizer's, and the
        // completed event follows in the same order, so every listener sees the update before the
        // completion.
        ResultEvent e = result.sendRecognitionUpdateEvent();
        IBMResult.sendResultEvent(e, resultListeners);// to grammar
        IBMResult.sendResultEvent(e, recognizer.resultListeners);
        
        e = result.sendCompletedEvent(accepted);
        IBMResult.sendResultEvent(e, resultListeners);
        IBMResult.sendResultEvent(e, recognizer.resultListeners);
        // Clearing the field ends this result's life in the grammar; the next phrase goes through
        // needResult again.
        result = null;
    }
    
    /** Parse tokens using the rules of the grammar. */
    public RuleParse parse(String[] tokens,
                           String startingRuleName)
    throws GrammarException {
        // A fresh Parser is built from the recognizer for each call, and this grammar is passed in
        // as the source of rules.
        Parser parser = new Parser(recognizer);
        return parser.parse(this, tokens, startingRuleName);
    }

    /** Parse a FinalRuleResult. */
    public RuleParse parse(FinalRuleResult result,
                           int alt,
                           String startingRuleName)
    throws GrammarException {
        // Parses the spoken text of each token of the chosen alternative; when the result returns
        // a null token array, the method returns a null parse rather than throwing.
        ResultToken[] rt = result.getAlternativeTokens(alt);
        if (rt != null) {
            String[] s = new String[rt.length];
            for (int i = 0; i < s.length; i++) {
                s[i] = rt[i].getSpokenText();
            }
            return parse(s, startingRuleName);
        }
        else {
            return null;
        }
    }

    /** Parse a space delimited set of string. */
    public RuleParse parse(String text, String startingRuleName)
    throws GrammarException {
        // Tokens come from the JSGF tokenizer writing into v, not from a plain split on spaces,
        // and are then parsed like any token array.
        Vector v = new Vector();
        StringReader str = new StringReader(text);
        JSGF jsgf = new JSGF(v, str);
        jsgf.tokenize(); // tokenize
        String[] tokens = new String[v.size()];
        v.copyInto(tokens);
        return parse(tokens, startingRuleName);
    }
    
    /**
     * Grammar has been changed so we have to invalidate cached
     * engine information and computed information.
     */
    private void grammarDefinitionChanged() {
        // Every edit funnels here. The resolve table and the import cache are dropped so the next
        // resolve, toBNF or toGSL recomputes them. definitionChange makes commitChanges deliver a
        // grammar event. engineVocabsValid false makes commitDefinitionChanges clear engine
        // associations.
        resolveTable = null;
        checkedImports = false;
        importedGrammars = null;
        definitionChange = true;
        engineVocabsValid = false;
    }


    // If accessed after delete is called then really delete - remove
    // from the recognizer.

    // Status/tag fields are already in Grammar

    /**
     * Delete grammar regardless of activation and definition changes.
     */
    void delete() {
        // Only marks the grammar; the actual removal from the recognizer happens later in
        // commitChanges through reallyDelete.
        deleted = true;
    }
    
    public void setName(String name1) {
        // Renaming changes the qualified names, such as name.rule, that the resolve table holds
        // for this grammar, so cached resolution is invalidated.
        dbg("setting name to '" + name1 + "' (was '" + name + "')");
        this.name = name1;
        grammarDefinitionChanged();
    }

    /**
     * Normalize a rule name by removing <> brackets.
     */
    private String normalize(String name) {
        // Strips one pair of angle brackets only when both are present, e.g. "<digits>" becomes
        // "digits" while "<digits" is left unchanged; an empty name makes charAt throw
        // StringIndexOutOfBoundsException.
        if (name.charAt(0) == '<' &&
            name.charAt(name.length() - 1) == '>') {
            name = name.substring(1, name.length() - 1);
        }
        return name;
    }
    
    public void setRule(String ruleName, Rule theRule, boolean pub) {
        // A RuleParse is refused with IllegalArgumentException before anything is stored.
        if (theRule instanceof RuleParse) {
            throw new IllegalArgumentException("rule must not be RuleParse");
        }
        theRule = theRule.copy(); // so it can't be modified without our knowing
        ruleName = normalize(ruleName);
        // An existing RuleInfo is reused, so a redefined rule keeps its other fields, such as its
        // enabled state and engine associations, while its rule and public flag are replaced.
        RuleInfo info = (RuleInfo)rules.get(ruleName);
        if (info == null) {
            info = new RuleInfo(ruleName);
        }
        info.rule = theRule;
        info.pub = pub;
        rules.put(ruleName, info);
        // References are only ever added here, so names used by an earlier definition of the rule
        // stay in the references table after it is redefined.
        addReferences(theRule);
        grammarDefinitionChanged();
    }
    
    public Rule getRule(String ruleName) {
        // Hands out a copy so callers cannot alter the stored tree; returns null when no rule has
        // that name.
        Rule r = getRuleInternal(ruleName);
        if (r != null) {
            r = r.copy();
        }
        return r;
    }

    public Rule getRuleInternal(String ruleName) {
        // Returns the stored rule itself, not a copy, so a change made to the returned object does
        // not pass through grammarDefinitionChanged.
        ruleName = normalize(ruleName);
        RuleInfo info = (RuleInfo)rules.get(ruleName);
        if (info != null) {
            return info.rule;
        }
        else {
            return null;
        }
    }

    public void deleteRule(String ruleName) {
        // The engine grammar and vocab of the removed rule are queued in deletedRules, which
        // commitDefinitionChanges empties; an unknown name removes nothing but still invalidates
        // the caches.
        ruleName = normalize(ruleName);
        RuleInfo info = (RuleInfo)rules.get(ruleName);
        if (info != null) {
            if (info.engineGrammar != null) {
                deletedRules.addElement(info.engineGrammar);
            }
            if (info.engineVocab != null) {
                deletedRules.addElement(info.engineVocab);
            }
            rules.remove(ruleName);
        }
        grammarDefinitionChanged();
    }

    void setRootName(String rootName1) {
        // Unlike setRule, this setter does not call grammarDefinitionChanged.
        this.root = rootName1;
    }

    public String getRootName() {
        return root;
    }

    void setGrammarMode(String mode1) {
        // Stored in lower case so the mode comparison in importImplicit matches whatever the input
        // case; a null mode throws NullPointerException.
        this.mode = mode1.toLowerCase();
    }

    public String getGrammarMode() {
        return mode;
    }

    void setGrammarFormat(int format) {
        this.format = format;
    }

    public int getGrammarFormat() {
        return format;
    }

    /** Create a rule from a grammar String in the given format. */
    public Rule ruleFor(String jsgf, int gfType) throws GrammarException {
        try {
            // ruleForJSGF passes gfType 0 for JSGF text.
            GrammarFormat gf = GrammarFormatFactory.createGrammarFormat(gfType);
            // This also changes the recorded format of the whole grammar to the one used for this
            // rule.
            setGrammarFormat(gf.getGrammarFormatType());
            // A semicolon is appended so the text reads as a complete rule body, e.g. "yes | no"
            // is parsed as "yes | no;".
            Rule rule = gf.ruleFor(new StringReader(jsgf + ";"));
            // A null rule from the format is reported as a SyntaxError instead of being returned.
            if (rule == null) {
                throw new SyntaxError("invalid grammar");
            }
            return rule;
        }
        catch (IOException ioe) {
            // An IOException while reading the string is only printed, and the method then returns
            // null, so callers can receive a null rule.
            ioe.printStackTrace();
            return null;
        }
    }
    
    /** Create an FSG rule for a path. */
    public void setFSGRule(String ruleName, String fsgPath)
    throws NullPointerException, IllegalArgumentException {
        // The path must name a readable regular file at call time; a missing file or a directory
        // raises IllegalArgumentException.
        File f = new File(fsgPath);
        if (null == f || !f.isFile() || !f.canRead()) {
            throw new IllegalArgumentException("unable to access " + fsgPath );
        }
        // The rule stores only the path, so the file content is not read here; FSG rules are
        // always added as public.
        RuleFSG fsgRule = new RuleFSG(fsgPath);
        setRule(ruleName, fsgRule, true);
        return;
    }
    
    /** Create a rule from a JSGF String. */
    public Rule ruleForJSGF(String jsgf) throws GrammarException {
        return ruleFor(jsgf, 0);
    }
    

    public void addImport(RuleName ruleName) {
        // Imports are keyed by RuleName with an empty-string value, so the table works as a set;
        // adding the same name twice keeps one entry.
        imports.put(ruleName, "");
        grammarDefinitionChanged();
    }
    
    public void removeImport(RuleName ruleName) {
        imports.remove(ruleName);
        grammarDefinitionChanged();
    }
    
    public RuleName[] listImports() {
        // The order follows Hashtable enumeration, not insertion order.
        RuleName[] a = new RuleName[imports.size()];
        int i = 0;
        for (Enumeration e = imports.keys(); e.hasMoreElements(); ) {
            a[i++] = (RuleName)e.nextElement();
        }
        return a;
    }

    void addReferences(Rule rule) {
        // Walks the rule tree and records every RuleName it reaches in references, the set that
        // computeResolve later checks for implicit imports; e.g. "<a> <b> | <c>" adds a, b and c,
        // while tokens and FSG rules add nothing.
        if (rule instanceof RuleName) {
            references.put(rule, "");
        }
        else {
            if (rule instanceof RuleSequence) {
                Rule[] a = ((RuleSequence)rule).getRules();
                for (int i = 0; i < a.length; i++) {
                    addReferences(a[i]);
                }
            }
            else {
                if (rule instanceof RuleAlternatives) {
                    Rule[] a = ((RuleAlternatives)rule).getRules();
                    for (int i = 0; i < a.length; i++) {
                        addReferences(a[i]);
                    }
                }
                else {
                    if (rule instanceof RuleTag) {
                        addReferences(((RuleTag)rule).getRule());
                    }
                    else {
                        if (rule instanceof RuleCount) {
                            addReferences(((RuleCount)rule).getRule());
                        }
                        else {
                            // A RuleRepeat is walked through its inner rule, not through its
                            // expansion.
                            if (rule instanceof RuleRepeat) {
                                addReferences(((RuleRepeat)rule).getRule());
                            }
                        }
                    }
                }
            }
        }
    }
    
    public boolean isRulePublic(String ruleName)
    throws IllegalArgumentException {
        // An unknown rule throws IllegalArgumentException instead of returning false.
        ruleName = normalize(ruleName);
        RuleInfo info = (RuleInfo)rules.get(ruleName);
        if (info == null) {
            throw new IllegalArgumentException(ruleName);
        }
        else {
            return info.pub;
        }
    }
    
    private String[] getStringKeys(Hashtable h) {
        // Every key is cast to String, so this is only used on tables keyed by rule name.
        String[] names = new String[h.size()];
        int i = 0;
        for (Enumeration e = h.keys(); e.hasMoreElements(); ) {
            names[i++] = (String)e.nextElement();
        }
        return names;
    }

    public String[] listRuleNames() {
        return getStringKeys(rules);
    }

    public boolean isActive() {
        // Active only when the active flag is set and either the activation mode is 902 or the
        // recognizer reports the given engine state.
        return active && (activationMode == 902 ||
                          recognizer.testEngineState(281474976710656L)
                          );
    }
    
    // Override setActivationMode so that we can change active grammars
    // over if necessary.
    public void setActivationMode(int mode) {
        // Only a change across the 902 boundary, in either direction, invalidates the definition;
        // switching between two modes that are both not 902 leaves the caches alone.
        int oldMode = activationMode;
        activationMode = mode;
        // Switching to or from mode 902 changes the grammar definition.
        if ((mode == 902 &&
             oldMode != 902) ||
            (mode != 902 &&
             oldMode == 902)) {
            grammarDefinitionChanged();
        }
    }
    
    // Enable/disable are defined in javax.speech.recognition.Grammar.
    // The grammar-wide and array forms are implemented in terms of
    // setEnabled(rule, boolean).
    
    public void setEnabled(boolean enabled) {
        // Only public rules are changed; non-public ones are skipped rather than raising the
        // exception the single-rule form would throw for them.
        Enumeration e = rules.elements();
        int i = 0;
        while (e.hasMoreElements()) {
            RuleInfo info = (RuleInfo)e.nextElement();
            if (info.pub) {
                setEnabled(info.name, info, enabled);
            }
            i++;
        }
    }

    public void setEnabled(String[] names, boolean enabled) {
        // Stops at the first unknown or non-public name, and names earlier in the array keep their
        // new state.
        for (int i = 0; i < names.length; i++) {
            setEnabled(names[i], enabled);
        }
    }
    
    public void setEnabled(String ruleName, boolean enabled) {
        ruleName = normalize(ruleName);
        RuleInfo info = (RuleInfo)rules.get(ruleName);
        // info may be null here; the private overload turns that into IllegalArgumentException.
        setEnabled(ruleName, info, enabled);
    }

    private void setEnabled(String ruleName, RuleInfo info, boolean enabled) {
        // The enabled state can only be changed for known public rules, and each exception message
        // names the rule.
        if (info == null) {
            throw new IllegalArgumentException("unknown rule " + ruleName);
        }
        else if (!info.pub) {
            throw new IllegalArgumentException("non-public rule " + ruleName);
        }
        else {
            info.enabled = enabled;
        }
    }
    
    public boolean isEnabled(String ruleName) {
        // Unlike setEnabled, this answers for non-public rules without error.
        ruleName = normalize(ruleName);
        RuleInfo info = (RuleInfo)rules.get(ruleName);
        if (info == null) {
            throw new IllegalArgumentException("unknown rule name " + ruleName);
        }
        else {
            return info.enabled;
        }
    }
    
    // From javax.speech.recognition.Grammar.isEnabled()
    // True if recognizer should recognize phrases of this grammar.  The semantics
    // are that there is at least one rule enabled
    public boolean isEnabled() {
        // Returns true as soon as any rule, public or not, is enabled; an empty grammar is never
        // enabled.
        Enumeration e = rules.elements();
        int i = 0;
        while (e.hasMoreElements()) {
            RuleInfo info = (RuleInfo)e.nextElement();
            if (info.enabled) {
                return true;
            }
            i++;
        }
        return false;
    }

    //----------------------------------------------------------------------
    // Methods for updating commit and committing changes to engine
    //----------------------------------------------------------------------

    private String engineName(String ruleName, String engineName) {
        // Joins the two names with a dot, e.g. rule "cmd" and engine name "g1" give "cmd.g1".
        return ruleName + "." + engineName;
    }
    
    void commitChanges() throws GrammarException {
        // Cleared first so an exception from an earlier commit is not rethrown by this one.
        exceptionOccurred = null;
        // A deleted grammar skips definition processing entirely.
        if (deleted) {
            reallyDelete();
        }
        else {
            commitDefinitionChanges();
        }
        // The grammar event with code 200 is delivered even when an exception was recorded,
        // carrying that exception; both change flags are reset before the exception is rethrown.
        if (activationChange || definitionChange) {
            deliverGrammarEvent(200,
                                exceptionOccurred);
            activationChange = false;
            definitionChange = false;
        }
        if (exceptionOccurred != null) {
            throw exceptionOccurred;
        }
    }

    private void reallyDelete() {
        dbg("reallyDelete() " + name);
        // The recognizer removes this grammar from its own list of rule grammars.
        recognizer.removeRuleGrammar(this);
    }

    private void findRuleTypes() {
        // Recomputed from scratch: each RuleFSG sets bit 2 and each other rule sets bit 1, so an
        // empty grammar yields 0.
        ruleType = 0;
        Enumeration e = rules.elements();
        int i = 0;
        while (e.hasMoreElements()) {
                RuleInfo info = (RuleInfo)e.nextElement();
            if ( info.rule instanceof RuleFSG) {
                ruleType |= 2;
            } else {
                ruleType |= 1;
            }
            i++;
        }
        dbg("findingRuleTypes: " + (ruleType));
    }


    /**
     * Check if the engine vocabs are valid
     */
    boolean checkEngineVocabsValid() {
        // A fresh visited table for each top-level call stops mutually importing grammars from
        // recursing forever.
        return checkEngineVocabsValid(new Hashtable());
    }

    /**
     * Check the engine vocabs, skipping grammars already visited.
     */
    private boolean checkEngineVocabsValid(Hashtable visited) {
        // A locally invalid flag answers false at once, without visiting any imports.
        if (!engineVocabsValid) {
            return false;
        }
        // importedGrammars is null until resolution has been computed after the last edit, so
        // there is nothing to check and the local flag decides; a grammar already visited answers
        // true to break cycles.
        if (null == importedGrammars || visited.get(this) != null) {
            return true;
        }
        visited.put(this, "");
        for (Enumeration e = importedGrammars.keys(); e.hasMoreElements(); ) {
            IBMRuleGrammar g = (IBMRuleGrammar)e.nextElement();
            // An invalid imported grammar marks this grammar invalid too, so later checks return
            // false at the first test.
            if (!g.checkEngineVocabsValid(visited)) {
                engineVocabsValid = false;
                return false;
            }
        }
        return true;
    }


    
    /**
     * Commit changes to grammar definition in memory.  If the engine
     * vocabs are invalid, clear the engine association of public rules
     * and recompute the rule types.
     */
    private void commitDefinitionChanges()
    throws GrammarException {
        // Engine objects of deleted rules are dropped on every definition commit, whether the
        // vocabs are valid or not.
        deletedRules.removeAllElements();
        // With valid vocabs nothing more happens; otherwise public rules lose their engine
        // associations and ruleType is rebuilt the same way findRuleTypes does it.
        if (!engineVocabsValid ) {
            ruleType = 0;
            Enumeration e = rules.elements();
            int i = 0;
            while (e.hasMoreElements()) {
                RuleInfo info = (RuleInfo)e.nextElement();
                if (info.pub) {
                    info.enabledAs = null;
                    info.engineVocab = null;
                    info.engineGrammar = null;
                }
                if ( info.rule instanceof IBMRuleGrammar.RuleFSG ) {
                    ruleType |= 2;
                } else {
                    ruleType |= 1;
                }
                i++;
            } // while
            return;
        } // if !engineVocabsValid
    }

    
    /**
     * Convert the rule into a vocab.
     */
    private Vector toVocab(Rule rule) {
        // Expands a rule tree into the list of every word string it can produce; a type with no
        // branch here, such as RuleFSG, gives null.
        if (rule instanceof RuleAlternatives) {
            return toVocab((RuleAlternatives)rule);
        }
        else if (rule instanceof RuleSequence) {
            return toVocab((RuleSequence)rule);
        }
        else if (rule instanceof RuleName) {
            return toVocab((RuleName)rule);
        }
        else if (rule instanceof RuleToken) {
            return toVocab((RuleToken)rule);
        }
        else if (rule instanceof RuleTag) {
            return toVocab((RuleTag)rule);
        }
        else if (rule instanceof RuleCount) {
            return toVocab((RuleCount)rule);
        }
        else if (rule instanceof RuleRepeat) {
            return toVocab((RuleRepeat)rule);
        }
        else {
            return null;
        }
    }

    private Vector toVocab(RuleRepeat rule) {
        // The repeat is expanded first and then converted like any other rule.
        return toVocab(rule.expand());
    }

    private Vector toVocab(RuleCount rule) {
        // An optional or zero-or-more count adds an empty string as one more choice, e.g. an
        // optional "yes" gives ["yes", ""]; once-or-more adds nothing, so it yields the same list
        // as a single occurrence.
        Vector v = toVocab(rule.getRule());
        int count = rule.getCount();
        if (count == RuleCount.OPTIONAL ||
            count == RuleCount.ZERO_OR_MORE) {
            v.addElement("");
        }
        return v;
    }
    
    private Vector toVocab(RuleAlternatives rule) {
        // At least one alternative is required, since a[0] is read without a length check.
        Rule[] a = rule.getRules();
        // Start with the first alternative, appending the others.
        Vector v = toVocab(a[0]);
        for (int i = 1; i < a.length; i++) {
            Vector v2 = toVocab(a[i]); // pos n
            for (int j = 0; j < v2.size(); j++) {
                v.addElement(v2.elementAt(j));
            }
        }
        return v;
    }
    
    private Vector toVocab(RuleSequence rule) {
        // Builds the cross product of the parts in order: each string so far is joined with a
        // space to each string of the next part. E.g. (a|b) followed by c gives ["a c", "b c"]; an
        // optional part ["x", ""] gives "a x" and "a " with a trailing space, and list sizes
        // multiply.
        Rule[] a = rule.getRules();
        Vector v = toVocab(a[0]); // pos1
        for (int i = 1; i < a.length; i++) {
            Vector v2 = toVocab(a[i]); // pos n
            Vector v3 = new Vector();
            for (int j = 0; j < v.size(); j++) {
                String elem1 = (String)v.elementAt(j);
                for (int k = 0; k < v2.size(); k++) {
                    String elem2 = (String)v2.elementAt(k);
                    v3.addElement(elem1 + " " + elem2);
                }
            }
            v = v3;
        }
        return v;
    }
    
    private Vector toVocab(RuleToken rule) {
        // A token contributes exactly its text as a single choice.
        Vector v = new Vector();
        v.addElement(rule.getText());
        return v;
    }

    private Vector toVocab(RuleTag rule) {
        return toVocab(rule.getRule());
    }
    
    private Vector toVocab(RuleName rule) {
        // Looks the name up in this grammar's own rule table exactly as written.
        return toVocab(((RuleInfo)rules.get(rule.getRuleName())).rule);
    }

    /**
     * Compute resolve table - if LoadArgs are noLoad then imports are
     * recorded in <simple name, RuleName> table but files are not
     * loaded and no grammars are pulled in, so this is cheap and can
     * be done during a JSGF reification process.
     */
    private void computeResolve(LoadArgs loadArgs, boolean errors)
    throws MalformedURLException, IOException, GrammarException {
        dbg("computeResolve(" + loadArgs + "," + errors + ")" + " at:");
        // The table and importedGrammars are started fresh each time, so entries from removed
        // imports or rules do not survive; importGrammar fills importedGrammars as imports are
        // processed.
        resolveTable = new Hashtable();
        // NULL, VOID and GARBAGE are mapped by bare name to the special rule objects, which lets
        // toBNF and toGSL recognize them by identity.
        resolveTable.put("NULL", RuleName.NULL);
        resolveTable.put("VOID", RuleName.VOID);
        resolveTable.put("GARBAGE", GARBAGE);
        // For each external grammar to include rules of, either add mappings
        // for each rule (fully qualified).
        importedGrammars = new Hashtable();
        // Process explicit imports where the grammar and/or rule are named.
        // If error and the grammar cannot be found or if the rule doesn't
        // exist, then throw an exception.
        Enumeration e = imports.keys();
        // Each explicit import is loaded through the recognizer according to loadArgs.
        while (e.hasMoreElements()) {
            importExplicit((RuleName)e.nextElement(), loadArgs, errors);
        }
        // Add full name mappings for all rules of this grammar.
        String[] names = listRuleNames();
        // Qualified names such as grammarName.rule are added for this grammar's rules before
        // implicit references are checked, so a qualified reference to a local rule resolves and
        // triggers no import.
        for (int i = 0; i < names.length; i++) {
            addResolveFull(this, names[i]);
        }
        // Process implicit references.
        for (Enumeration e2 = references.keys(); e2.hasMoreElements(); ) {
            RuleName r = (RuleName)e2.nextElement();
            // Only qualified references that do not already resolve are imported; unqualified
            // names are left to the short-name pass.
            if (r.getFullGrammarName() != null && resolveInternal(r) == null) {
                importImplicit(r, loadArgs, errors);
            }
        }
        // Add short name mappings for this grammar's rules.  They replace
        // mappings from imported grammars.
        String[] names2 = listRuleNames();
        // Added last with override on, so a local rule's short name wins over the same name from
        // any import and also replaces an AMBIGUOUS marker.
        for (int i = 0; i < names2.length; i++) {
            addResolveShort(this, names2[i], true);
        }
        // Record that imports have been checked.
        if (errors) {
            checkedImports = true;
        }
        return;
    }
    
    private void grammarError(String e) throws GrammarException {
        // Appends the grammar name, so messages read like "Unknown rule <x> in g"; the method
        // always throws GrammarException.
        e = e + " in " + getName();
        throw new GrammarException(e, null);
    }

    /**
     * Add a new full name mapping.
     */
    private void addResolveFull(Grammar g, String ruleName)
    throws GrammarException {
        // Both key and value use the qualified form, e.g. grammar "g" and rule "cmd" map "g.cmd"
        // to a RuleName for "g.cmd"; a later call for the same name replaces the entry.
        String fullGrammarName = g.getName() + "." + ruleName;
        resolveTable.put(fullGrammarName,
                         new RuleName(fullGrammarName));
    }

    /**
     * Add a partial name mapping. See if it conflicts with an existing mapping.
     * If no conflict, or if overrideNewRule, then add the mapping.  Otherwise
     * mark the name as ambiguous.
     */
    private void addResolveShort(Grammar g, String ruleName, boolean overrideNewRule)
    throws GrammarException {
        // When overrideNewRule is false, any existing entry for the short name, even one for the
        // same rule or one already AMBIGUOUS, turns it into AMBIGUOUS. E.g. two imported grammars
        // that both have rule cmd leave "cmd" ambiguous until this grammar defines its own cmd.
        Object m = resolveTable.get(ruleName);
        if (m == null || overrideNewRule) { // add if none or override
            String fullName = g.getName() + "." + ruleName;
            resolveTable.put(ruleName, new RuleName(fullName));
        }
        else {
            if (m != null) {
                resolveTable.put(ruleName, AMBIGUOUS);
            }
        }
    }

    /**
     * Load an import that is specified with both grammar and rule name.
     * The import will either be "grammar" or "grammar.rule".
     */
    private void importExplicit(RuleName importRule, LoadArgs loadArgs, boolean errors)
    throws MalformedURLException, IOException, GrammarException {
        // An explicit import must name a grammar; an import without one raises a grammar error
        // whatever the errors flag says.
        String grammarPart = importRule.getFullGrammarName();
        String rulePart = importRule.getSimpleRuleName();


        if (grammarPart == null) {
            grammarError("Bad import " + importRule);
        }
        // The recognizer supplies the grammar according to loadArgs; a null result is an error
        // only when errors is true, and otherwise the import is skipped.
        IBMRuleGrammar g = (IBMRuleGrammar)recognizer.loadJSGF(grammarPart, loadArgs);
        if (g != null) {
            // A rulePart of "*" imports every rule of g; any other value imports just that rule.
            importGrammar(g, rulePart);
        }
        else if (errors) {
            grammarError("Unknown import " + grammarPart);
        }
    }
    
    /**
     * Load an import that is an implicit reference by a rule in this grammar.
     * The import will either be "grammar" or "grammar.rule".
     */
    private void importImplicit(RuleName referencedRule, LoadArgs loadArgs, boolean errors)
    throws MalformedURLException, IOException, GrammarException {
        // URI references follow their own path, which does not use loadArgs.
        if (referencedRule instanceof URIRuleName) {
            importImplicit((URIRuleName)referencedRule, errors);
            return;
        }
        String grammarPart = referencedRule.getFullGrammarName();
        // In lenient mode a reference without a grammar part is dropped without error.
        if (grammarPart == null) {
            if (!errors) {
                return;
            }
            grammarError("Unknown rule " + referencedRule);
        }
        String rulePart = referencedRule.getSimpleRuleName();
        // Loads the referenced grammar the same way an explicit import does.
        IBMRuleGrammar g = (IBMRuleGrammar)recognizer.loadJSGF(grammarPart, loadArgs);
        if (g != null) {
            importGrammar(g, rulePart);
        } 
        else if (errors) {
            grammarError("Unknown rule " + referencedRule);
        }
    }

    /**
     * Load an implict reference that is a URIRuleName.
     */
    private void importImplicit(URIRuleName rn, boolean errors) 
    throws MalformedURLException, IOException, GrammarException {
        dbg("importImplicit URIRuleName  : " + rn.getURI()+" resolved? " + rn.isResolved());
        // weOwnImport records whether this method loaded g itself, so it can delete that grammar
        // again when the import turns out unusable; a grammar found already loaded is never
        // deleted here.
        IBMRuleGrammar g = null;
        boolean weOwnImport= false;
        
        // If resolved already, then will be fully grammar/rule name
        // and grammar will be loaded - check now.
        if (rn.isResolved()) {
            // A resolved name already carries grammar.rule, so the grammar is only looked up among
            // those already loaded.
            String grammarPart = rn.getFullGrammarName();
            if (grammarPart == null) {
                if (!errors) {
                    return;
                }
                grammarError("Unknown rule " + rn);
            }
            g = (IBMRuleGrammar)recognizer.getRuleGrammar(grammarPart);
        }

        // Retrieve the grammar
        if (null == g) {
            // check if this URL has already been loaded
            String grammarName = (String) URIGrammars.get(rn.getURL());

            // URIGrammars maps a URL, meaning the URI without its #fragment, to the grammar name
            // it produced, so several references into one file share a single loaded grammar.
            if (null != grammarName) {
                dbg( rn.getURL() + " previously loaded as " + grammarName );
                g = (IBMRuleGrammar)recognizer.getRuleGrammar(grammarName);
            }
        }
        if (null == g) {
            // Resolve the URI through the recognizer:
            // - a String names an already loaded grammar
            // - a Reader is loaded as a grammar
            // - otherwise the grammar is loaded from the URL
            Object resolvedURI = null;
            try {
                // A failure of any kind from resolveURI becomes a GrammarException carrying the
                // original message.
                resolvedURI = recognizer.resolveURI(rn);
            }
            catch (Exception e) {
                grammarError(e.getMessage());
            }
            if (resolvedURI instanceof String) {
                g = (IBMRuleGrammar)recognizer.getRuleGrammar((String)resolvedURI);
            } else if (resolvedURI instanceof Reader) {
                g = (IBMRuleGrammar)recognizer.loadJSGF((Reader) resolvedURI);
                weOwnImport = true;
            }
            else {
                URL url=null;
                try {
                    // A malformed URL raises a grammar error even in lenient mode.
                    url = new URL(rn.getURL());
                } catch( MalformedURLException mue ) {
                    grammarError("URLException URI Grammar <" + rn.getURI() + "> " + mue.getMessage() );
                }
                g = (IBMRuleGrammar)recognizer.loadJSGF(url);
                weOwnImport = true;
            }
        }
        
        // The modes must match exactly, e.g. a voice grammar may not reference a dtmf grammar; a
        // grammar loaded just for this reference is deleted before that error is thrown.
        if (g != null) {
            // Check for correct mode of grammar (i.e. grammar in same mode imported).
            if (!g.getGrammarMode().equals( getGrammarMode())) {
                if (weOwnImport) {
                    recognizer.deleteRuleGrammar(g);
                }
                grammarError("Illegal reference to " + g.getGrammarMode() + " grammar rule" +
                             " <" + rn.getURI() + ">" + 
                             " from " + getGrammarMode() + " grammar");
            }
            // The rule comes from the URI fragment, e.g. "g.gram#cmd" gives "cmd".
            String rulePart = rn.getURIRuleName();
            // Without a rule name in the URI, import the root rule.
            if (null == rulePart ) {
                rulePart = g.getRootName();
            } 
            if (null != rulePart ) {
                // Registers the rule in the resolve table and records g as imported.
                importGrammar(g, rulePart);

                // Set the resolved object - so that next time we don't need to 
                // reload the Grammar
                rn.setResolved( g.getName() + "." + rulePart );
                dbg("resolved URIRuleName : " + rn.getURI() + " to " + rn.getRuleName() );
                // Caches by URL the full grammar name that rn now holds, so later references to
                // the same file skip resolveURI and loading.
                URIGrammars.put(rn.getURL(), rn.getFullGrammarName() );
            } else {
                // we don't know the rule to refer to
                if (weOwnImport) {
                    // Without a fragment or a root rule the reference has no target, so a grammar
                    // loaded here is removed, and the error is raised only when errors is true.
                    recognizer.deleteRuleGrammar(g);
                }
                if (errors) {
                    grammarError("No root rule for URI Grammar <" + rn.getURI() + "> referred" );
                }
            }
        }
        else if (errors) {
            // Reached when no route produced a grammar.
            grammarError( "Unable to get URI Grammar <" + rn.getURI() + "> referred" );
        }
    }

    
    /**
     * Add all rules or one specific rule from imported grammar into current resolve 
     *   maps.
     */
    private void importGrammar(IBMRuleGrammar g, String ruleName)
    throws MalformedURLException, IOException, GrammarException {
        // g is recorded as imported even when only one rule is taken, so checkEngineVocabsValid,
        // toBNF and toGSL visit the whole grammar.
        importedGrammars.put(g,"");
        // Short names go in without override, so a clash with another import becomes AMBIGUOUS.
        if (ruleName.equals("*")) {
            String[] a = g.listRuleNames();
            for (int i = 0; i < a.length; i++) {
                addResolveFull(g, a[i]);
                addResolveShort(g, a[i], false);
            }
        }
        else {
            addResolveFull(g, ruleName);
            addResolveShort(g, ruleName, false);
        }
    }

    /**
     * Look up a rule name in the resolve table.  Throws for an
     * ambiguous reference.
     */
    private RuleName resolveInternal(RuleName ruleName1)
    throws GrammarException {
        // Keyed by the rule name exactly as written, e.g. "cmd" or "g.cmd"; an unknown name yields
        // null without error.
        Object r = resolveTable.get(ruleName1.getRuleName());
        if (r == AMBIGUOUS) {
            grammarError("Ambiguous reference " + ruleName1);
            return null;
        }
        else {
            return (RuleName)r;
        }
    }

    public RuleName resolve(RuleName ruleName1) throws GrammarException {
        try {
            // Resolution is rebuilt with errors on whenever an edit or a lenient load has left
            // checkedImports false.
            if (!checkedImports) {
                computeResolve(LoadArgs.noLoad, true);
            }
        }
        catch (IOException e) {
            // An IOException from loading is printed, and the lookup then uses whatever table was
            // built up to that point.
            e.printStackTrace();
        }
        return resolveInternal(ruleName1);
    }

    public String toString() {
        // Renders JSGF-like text: a grammar line, one line per import, then each rule with its
        // public marker, all in hashtable order.
        StringWriter s = new StringWriter();
        PrintWriter p = new PrintWriter(s);
        toPrintWriter(p);
        p.close();
        return s.toString();
    }

    private void  toPrintWriter(PrintWriter p) {
        p.println("grammar " + name + ";");
        for (Enumeration e = imports.keys(); e.hasMoreElements(); ) {
            RuleName i = (RuleName)e.nextElement();
            p.println("import " + i + ";");
        }
        for (Enumeration e = rules.elements(); e.hasMoreElements(); ) {
            RuleInfo info = (RuleInfo)e.nextElement();
            if (info.pub) {
                p.print("public ");
            }
            p.println("<" + info.name + "> = " + info.rule + ";");
        }
    }

    private void toBNF(File file)
    throws MalformedURLException, IOException, GrammarException {
        dbg("toBNF(" + file + ") for " + getName());
        // Uses the header form, and printedGrammars starts empty, so each grammar reached through
        // imports is printed once.
        FileOutputStream os = new FileOutputStream(file);
        PrintWriter p = new PrintWriter(os);
        toBNF(p, true, new Hashtable());
        p.close();
    }
    
    public void toBNF(PrintWriter p, boolean printHeader, Hashtable printedGrammars)
    throws MalformedURLException, IOException, GrammarException {
        // importedGrammars must be filled before the recursion below, so resolution is computed
        // first when it is stale.
        if (!checkedImports) {
            computeResolve(LoadArgs.noLoad, true);
        }
        p.println("//" + getName());
        p.println();
        for (Enumeration e = rules.keys(); e.hasMoreElements(); ) {
            String ruleName = (String)e.nextElement();
            RuleInfo i = (RuleInfo)rules.get(ruleName);
            Rule rule = i.rule;
            // FSG rules are skipped because they have no text form here.
            if (rule instanceof RuleFSG) continue;
            // Each rule is written under its qualified name; a public rule in the top grammar also
            // gets a wrapper line, e.g. for grammar g and rule cmd "<<g.cmd>> = <g.cmd>.".
            String rulepath = "<" + getName() + "." + ruleName + ">";
            if (i.pub && printHeader) {
                p.println("<" + rulepath + "> = " + rulepath + ".");
            }
            p.println(rulepath + " =");
            // The body is indented two spaces and ended by a line holding a period.
            toBNF(p, rule, 2, "");
            p.println(".");
            p.println();
        }
        // Mark myself printed.
        printedGrammars.put(this, "");
        // This grammar was marked as printed before its imports are visited, so grammars that
        // import each other are each printed once; the recursive calls omit the header.
        for (Enumeration e = importedGrammars.keys(); e.hasMoreElements(); ) {
            IBMRuleGrammar g = (IBMRuleGrammar)e.nextElement();
            if (printedGrammars.get(g) == null) {
                g.toBNF(p, false, printedGrammars);
            }
        }
    }

    private void toBNF(PrintWriter p, Rule rule, int indent, String modifier)
    throws GrammarException {
        // Dispatches on the rule type; a type with no branch, such as RuleFSG, prints nothing.
        if (rule instanceof RuleSequence) {
            toBNF(p, (RuleSequence)rule, indent, modifier);
        }
        else if (rule instanceof RuleAlternatives) {
            toBNF(p, (RuleAlternatives)rule, indent, modifier);
        }
        else if (rule instanceof RuleName) {
            toBNF(p, (RuleName)rule, indent, modifier);
        }
        else if (rule instanceof RuleToken) {
            toBNF(p, (RuleToken)rule, indent, modifier);
        }
        else if (rule instanceof RuleTag) {
            toBNF(p, (RuleTag)rule, indent, modifier);
        }
        else if (rule instanceof RuleCount) {
            toBNF(p, (RuleCount)rule, indent, modifier);
        }
        else if (rule instanceof RuleRepeat) {
            toBNF(p, (RuleRepeat)rule, indent, modifier);
        }
    }

    private void toBNF(PrintWriter p, RuleRepeat rule, int indent, String op)
    throws GrammarException {
        // A repeat is written as its expansion, keeping the caller's modifier.
        toBNF(p, rule.expand(), indent, op);
    }
    
    private void toBNF(PrintWriter p, RuleCount rule, int indent, String op)
    throws GrammarException {
        // Maps the count to a suffix: once-or-more "+", zero-or-more "*", optional "?"; any other
        // count leaves null, meaning no suffix and, for a sequence, no brackets. The modifier
        // passed in is not used.
        String modifier = null;
        if (rule.getCount() == RuleCount.ONCE_OR_MORE) {
            modifier = "+";
        }
        else if (rule.getCount() == RuleCount.ZERO_OR_MORE) {
            modifier = "*";
        }
        else if (rule.getCount() == RuleCount.OPTIONAL) {
            modifier = "?";
        }
        toBNF(p, rule.getRule(), indent, modifier);
    }
    
    private void toBNF(PrintWriter p, RuleTag rule, int indent, String modifier)
    throws GrammarException {
        // The tag is dropped and only the tagged rule is written.
        toBNF(p, rule.getRule(), indent, modifier);
    }
    
    private void toBNF(PrintWriter p, RuleAlternatives rule, int indent, String modifier)
    throws GrammarException {
        Rule[] alternatives = rule.getRules();
        // A single alternative is written inline with the caller's modifier.
        if (alternatives.length == 1) {
            toBNF(p, alternatives[0], indent, modifier);
        }
        else {
            // Alternatives are written between "(" and ")" lines, separated by "|" lines, with the
            // modifier after the closing bracket; each alternative is indented two more spaces and
            // gets an empty modifier.
            p.println(indent(indent) + "(");
            for (int i = 0; i < alternatives.length; i++) {
                if (i > 0) {
                    p.println(indent(indent) + "|");
                }
                toBNF(p, alternatives[i], indent+2, "");
            }
            p.println(indent(indent) + ") " +
                      ((modifier != null) ? modifier : ""));
        }
    }

    private void toBNF(PrintWriter p, RuleSequence rule, int indent, String modifier)
    throws GrammarException {
        Rule[] components = rule.getRules();
        // A single component is written inline with the caller's modifier.
        if (components.length == 1) {
            toBNF(p, components[0], indent, modifier);
        }
        else {
            // only put out () for sequence if a modifier is given
            boolean brackets = (modifier != null) ? true : false;
            if (brackets) {
                p.println(indent(indent) + "(");
            }
            // An empty sequence writes an empty quoted token so the rule still has a body.
            if (components.length == 0) {
                p.println(indent(indent) + "\"\"");
            }
            for (int i = 0; i < components.length; i++) {
                // Components are written one per line and are indented further only inside
                // brackets.
                toBNF(p, components[i], brackets ? indent+2 : indent, "");
            }
            if (brackets) {
                p.println(indent(indent) + ") " +
                          ((modifier != null) ? modifier : ""));
            }
        }
    }

    private void toBNF(PrintWriter p, RuleToken rule, int indent, String modifier) {
        // The token text is quoted as it stands and followed by the modifier.
        p.print(indent(indent));
        p.println("\"" + rule.getText() + "\" " +
                  ((modifier != null) ? modifier : ""));
    }
    
    private void toBNF(PrintWriter p, RuleName rule, int indent, String modifier)
    throws GrammarException {
        // If rule is "<name>" then turn in to <grammar.name>.
        p.print(indent(indent));
        // Names go through the resolve table so the output always uses grammar-qualified names; an
        // unknown name stops the export with GrammarException.
        RuleName r = resolveInternal(rule);
        if (r == null) {
            throw new GrammarException("Unknown rule " + rule);
        }
        String name = null;
        // NULL and GARBAGE both become an empty quoted token.
        if (r == RuleName.NULL || r == GARBAGE) {
            name = "\"\"";
        }
        else if (r == RuleName.VOID) {
            // VOID is written as a fixed digit sequence.
            name = "(2 9 8 3 4)";
        }
        else {
            // E.g. "cmd" resolved to "g.cmd" prints "<g.cmd>".
            name = "<" + r.getRuleName() + ">";
        }
        p.println(name + " " + ((modifier != null) ? modifier : ""));
    }

    
    
    
    
    // Serialization of RuleGrammar
    
    /**
     * Write a vendor object to an output stream.
     */
    void writeVendorGrammar(OutputStream os) throws IOException { 
        // The stream holds one zip entry named grammar containing a serialized SerialInfo, which
        // is the entry readVendorGrammar reads back.
        ZipOutputStream zos = new ZipOutputStream(os);
        zos.putNextEntry(new ZipEntry("grammar"));
        ObjectOutputStream oos = new ObjectOutputStream(zos);
        oos.writeObject(new SerialInfo(this));
        oos.flush();
        // finish writes the zip trailer but leaves os open, so the caller keeps ownership of the
        // output stream.
        zos.closeEntry();
        // Finish the Zip archive without closing the underlying stream.
        zos.finish();
    }

    /**
     * Write a file to stream.
     */
    void writeFSG(ZipOutputStream zos, File file, String name)
    throws IOException {
        // Copies the file into a new entry with the given name in 1024-byte chunks; the caller
        // owns zos and finishes the archive.
        InputStream is = new FileInputStream(file);
        zos.putNextEntry(new ZipEntry(name));
        byte[] b = new byte[1024];
        int read;
            
        while ((read = is.read(b)) >= 0) {
            zos.write(b, 0, read); 
        }
        zos.closeEntry();
        is.close();
    }

    /**
     * Read vendor grammar from stream.
     */
    static RuleGrammar readVendorGrammar(IBMRecognizer recognizer, InputStream is)
    throws IOException {
        try {
            System.currentTimeMillis();
            // Only the first zip entry is read, and its content must be the SerialInfo written by
            // writeVendorGrammar.
            ZipInputStream zis = new ZipInputStream(is);
            zis.getNextEntry();
            // resolveClass is overridden so deserialization refuses any class outside the allowed
            // prefixes before loading it, raising InvalidClassException.
            ObjectInputStream ois = new ObjectInputStream(zis) {
                protected Class resolveClass(ObjectStreamClass desc)
                throws IOException, ClassNotFoundException {
                    if (!isGrammarClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(),
                                                        "unexpected class in grammar stream");
                    }
                    return super.resolveClass(desc);
                }
            };
            SerialInfo sinfo = (SerialInfo)ois.readObject();
            System.currentTimeMillis();
            // Building the grammar runs computeResolve with errors on, so unresolved imports fail
            // the read.
            IBMRuleGrammar g = new IBMRuleGrammar(recognizer, sinfo);
            // The grammar is registered with the recognizer only after it has been built
            // successfully.
            recognizer.addRuleGrammar(g);
            System.currentTimeMillis();
            System.currentTimeMillis();
            return g;
        }
        catch (Exception e) {
            // Every failure, including a refused class or a grammar error, is reported as an
            // IOException carrying only the original message.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Check whether a class may appear in a serialized vendor grammar.
     */
    private static boolean isGrammarClass(String className) {
        String n = className;
        boolean array = false;
        // Array descriptors are unwrapped: "[[I" reduces to "I" and is accepted, since a
        // one-letter name after array markers is a primitive type, while "[Ljava.lang.String;"
        // reduces to "java.lang.String".
        while (n.startsWith("[")) {
            n = n.substring(1);
            array = true;
        }
        if (array) {
            if (n.length() == 1) {
                return true;
            }
            if (n.startsWith("L") && n.endsWith(";")) {
                n = n.substring(1, n.length() - 1);
            }
        }
        // A class is allowed only when its name starts with java.lang., java.util., javax.speech.
        // or the package prefix of this code.
        return n.startsWith("java.lang.") || n.startsWith("java.util.") ||
               n.startsWith("javax.speech.") || n.startsWith("com.ibm.speech.");
    }

    /**
     * Read the FSG files from the zip file.
     */
    void readFSGs(ZipInputStream zis, File tempRoot)
    throws IOException {
        // Each remaining entry becomes a file directly under tempRoot with the entry's name, so
        // tempRoot and any subdirectories named in entries must already exist.
        long start = System.currentTimeMillis();
        byte[] b = new byte[1024];
        for (;;) {
            ZipEntry e = zis.getNextEntry();
            if (e == null) break;
            File fsgFile = new File(tempRoot, e.getName());
            // Reject entries that would be written outside tempRoot.
            if (!fsgFile.getCanonicalPath().startsWith(tempRoot.getCanonicalPath() + File.separator)) {
                // E.g. an entry named "../x" canonicalizes outside tempRoot and is refused; the
                // separator suffix also refuses a sibling directory whose name merely begins with
                // tempRoot's name.
                throw new IOException("invalid entry " + e.getName());
            }
            FileOutputStream fsgFileOs = new FileOutputStream(fsgFile);
            int read;
            // zis.read returns -1 at the end of the current entry, which ends the copy for that
            // file.
            while ((read = zis.read(b)) >= 0) {
                fsgFileOs.write(b, 0, read);
            }
            fsgFileOs.close();
        }
        long elapsed = System.currentTimeMillis() - start;
    }

    //======================================================================
    // ObjectSerialization
    //======================================================================

    static Rule readRule(ObjectInputStream ois)
    throws IOException {
        // Reads the tag written by writeRule and hands off to the matching reader for the
        // remaining fields; nested rules recurse back through here.
        int id = ois.readInt();
        if (id == ID_TOK) {
            return readTok(ois);
        }
        else if (id == ID_NAM) {
            return readNam(ois);
        }
        else if (id == ID_TAG) {
            return readTag(ois);
        }
        else if (id == ID_CNT) {
            return readCnt(ois);
        }
        else if (id == ID_SEQ) {
            return readSeq(ois);
        }
        else if (id == ID_ALT) {
            return readAlt(ois);
        }
        else if (id == ID_FSG) {
            return readFSGRule(ois);
        }
        else {
            // Any other tag fails the read.
            throw new IOException("unknown rule type");
        }
    }
    
    static void writeRule(ObjectOutputStream oos, Rule rule)
    throws IOException {
        // Types are checked in this order; RuleRepeat is written as its expansion, and an unknown
        // type throws IOException naming its class.
        if (rule instanceof RuleToken) {
            writeTok(oos, (RuleToken)rule);
        }
        else if (rule instanceof RuleName) {
            writeNam(oos, (RuleName)rule);
        }
        else if (rule instanceof RuleTag) {
            writeTag(oos, (RuleTag)rule);
        }
        else if (rule instanceof RuleCount) {
            writeCnt(oos, (RuleCount)rule);
        }
        else if (rule instanceof RuleRepeat) {
            writeRepeat(oos, (RuleRepeat)rule);
        }
        else if (rule instanceof RuleSequence) {
            writeSeq(oos, (RuleSequence)rule);
        }
        else if (rule instanceof RuleAlternatives) {
            writeAlt(oos, (RuleAlternatives)rule);
        }
        else if (rule instanceof RuleFSG) {
            writeFSGRule(oos, (RuleFSG)rule);
        }
        else {
            throw new IOException("unknown rule type " + rule.getClass());
        }
    }

    static void writeTok(ObjectOutputStream oos, RuleToken rule)
    throws IOException {
        // Layout: the tag, then the text in modified UTF-8.
        oos.writeInt(ID_TOK);
        oos.writeUTF(rule.getText());
    }

    static RuleToken readTok(ObjectInputStream ois)
    throws IOException {
        // readRule has already consumed the tag, so each reader starts at the payload.
        String s = ois.readUTF();
        return new RuleToken(s);
    }

    static void writeNam(ObjectOutputStream oos, RuleName rule)
    throws IOException {
        oos.writeInt(ID_NAM);
        // Only the rule name string is kept, so a URIRuleName is written as its current name and
        // reads back as a plain RuleName.
        oos.writeUTF(rule.getRuleName());
    }
    
    static RuleName readNam(ObjectInputStream ois)
    throws IOException {
        String s = ois.readUTF();
        return new RuleName(s);
    }

    static void writeTag(ObjectOutputStream oos, RuleTag rule)
    throws IOException {
        oos.writeInt(ID_TAG);
        // The tag text comes before the nested rule, and readTag reads them in the same order.
        oos.writeUTF(rule.getTag());
        writeRule(oos, rule.getRule());
    }

    static RuleTag readTag(ObjectInputStream ois)
    throws IOException {
        String s = ois.readUTF();
        Rule rule = readRule(ois);
        return new RuleTag(rule, s);
    }

    static void writeCnt(ObjectOutputStream oos, RuleCount rule)
    throws IOException {
        oos.writeInt(ID_CNT);
        // The count value comes before the nested rule.
        oos.writeInt(rule.getCount());
        writeRule(oos, rule.getRule());
    }

    static void writeRepeat(ObjectOutputStream oos, RuleRepeat rule)
    throws IOException {
        // No tag of its own is written, so a reader sees only the expansion's type.
        writeRule(oos, rule.expand());
    }

    static RuleCount readCnt(ObjectInputStream ois)
    throws IOException {
        int count = ois.readInt();
        Rule rule = readRule(ois);
        return new RuleCount(rule, count);
    }
    
    static void writeSeq(ObjectOutputStream oos, RuleSequence seq)
    throws IOException {
        oos.writeInt(ID_SEQ);
        Rule[] rules = seq.getRules();
        // A length prefix comes first, then each child; readSeq uses the prefix to size its array.
        oos.writeInt(rules.length);
        for (int i = 0; i < rules.length; i++) {
            writeRule(oos, rules[i]);
        }
    }
    
    static RuleSequence readSeq(ObjectInputStream ois)
    throws IOException {
        // The array size is taken straight from the stream.
        Rule[] rules = new Rule[ois.readInt()];
        for (int i = 0; i < rules.length; i++) {
            rules[i] = readRule(ois);
        }
        return new RuleSequence(rules);
    }

    static void writeAlt(ObjectOutputStream oos, RuleAlternatives alt)
    throws IOException {
        // Same layout as a sequence under its own tag: length prefix, then each alternative.
        oos.writeInt(ID_ALT);
        Rule[] rules = alt.getRules();
        oos.writeInt(rules.length);
        for (int i = 0; i < rules.length; i++) {
            writeRule(oos, rules[i]);
        }
    }
    
    static RuleAlternatives readAlt(ObjectInputStream ois)
    throws IOException {
        

        Rule[] rules = new Rule[ois.readInt()];
        for (int i = 0; i < rules.length; i++) {
            rules[i] = readRule(ois);
        }
        return new RuleAlternatives(rules);
    }

    static void writeFSGRule(ObjectOutputStream oos, RuleFSG rule) throws IOException {
        oos.writeInt(ID_FSG);
        // Only the path is written, not the file content.
        oos.writeUTF(rule.getFSGPath());
    }
  
    static RuleFSG readFSGRule(ObjectInputStream ois) throws IOException {
        String s = ois.readUTF();
        return new RuleFSG(s);
    }

    //======================================================================
    // End of ObjectSerialization
    //======================================================================
    

    private static String indent(int n) {
        // E.g. indent(3) gives three spaces; zero or a negative count gives an empty string.
        String s = "";
        for (int i = 0; i < n; i++) {
            s += " ";
        }
        return s;
    }
    
    static void dbg(String s) {
        // All debug output goes through the recognizer's dbg.
        IBMRecognizer.dbg(s);
    }

    /** 
     * Export the grammar and its imported grammars in GSL format.
     */
    public void toGSL(PrintWriter p, boolean printHeader, Hashtable printedGrammars) throws
                                            MalformedURLException, IOException, GrammarException {
        // importedGrammars must be populated before the recursion into imports.
        if (!checkedImports) {
            computeResolve(LoadArgs.noLoad, true);
        }
        // The header lists this grammar's public rules, upper-cased and followed by spaces inside
        // brackets, e.g. grammar g with public rule cmd gives "[G.CMD ]".
        if (printHeader) {
            p.print('[');
            for (Enumeration e = rules.keys(); e.hasMoreElements(); ) {
                String ruleName = (String)e.nextElement();
                RuleInfo r = (RuleInfo)rules.get(ruleName);
                if (r.pub) {
                    p.print((getName() + '.' +
                                ruleName + ' ').toUpperCase());
                }
            }
            // Close the brackets 
            p.println(']');
        }
        // Search for every rule in this grammar
        for (Enumeration e = rules.keys(); e.hasMoreElements(); ) {

            String ruleName = (String)e.nextElement();
            RuleInfo info = (RuleInfo)rules.get(ruleName);
            // Every rule, public or not, is written on one line as its upper-cased qualified name
            // followed by its body; an FSG rule gets only its name, since the dispatch writes
            // nothing for it.
            p.print((getName() + '.' +
                        ruleName + ' ').toUpperCase());
                        
            toGSL(p, info.rule, null);

            p.println();
        }
        // Mark myself printed.
        printedGrammars.put(this, "");

        // This grammar was marked before the recursion, so grammars that import each other are
        // written once; imported grammars get no header.
        for (Enumeration e = importedGrammars.keys(); e.hasMoreElements(); ) {
            IBMRuleGrammar g = (IBMRuleGrammar)e.nextElement();
            if (printedGrammars.get(g) == null) {
                g.toGSL(p, false, printedGrammars);
            }
        }
    }

    private void toGSL(PrintWriter p, Rule rule, String op) 
                                throws GrammarException {
        // Dispatches on the rule type; a type with no branch prints nothing.
        if (rule instanceof RuleSequence) {
            toGSL(p, (RuleSequence)rule, op);
        } else if (rule instanceof RuleAlternatives) {
            toGSL(p, (RuleAlternatives)rule, op);
        } else if (rule instanceof RuleName) {
            toGSL(p, (RuleName)rule, op);
        } else if (rule instanceof RuleToken) {
            toGSL(p, (RuleToken)rule, op);
        } else if (rule instanceof RuleTag) {
            toGSL(p, (RuleTag)rule, op);
        } else if (rule instanceof RuleCount) {
            toGSL(p, (RuleCount)rule, op);
        } else if (rule instanceof RuleRepeat) {
            toGSL(p, ((RuleRepeat)rule).expand(), op);
        }
    }

    /**
     *      From a RuleCount I get the specified rule and add
     *  the equivalent rule for GSL:
     *
     *      ->  RuleCount (once or more) => '+'
     *      ->  RuleCount (zero or more) => '*'
     *      ->  RuleCount (optional) => '?'
     *      ->  RuleCount (default behaviour) => ''
     */ 
    private void toGSL(PrintWriter p, RuleCount rule, String op) 
                                throws GrammarException {
        // When an operator is already present, the count is refused with GrammarException;
        // otherwise the count chooses the operator passed to the inner rule, and any other count
        // value leaves op unchanged.
        if(op == null || op == "") {

            if (rule.getCount() == RuleCount.ONCE_OR_MORE) {
                op = "+";
            } else if (rule.getCount() == RuleCount.ZERO_OR_MORE) {
                op = "*";
            } else if (rule.getCount() == RuleCount.OPTIONAL) {
                op = "?";
            }
        } else {
            throw new GrammarException("Operator Error (" + op + ")");
        }
        toGSL(p, rule.getRule(), op);
    }

    /*
     * From a RuleTag I get the encapsulated rule.
     */
    private void toGSL(PrintWriter p, RuleTag rule, String op) 
                                throws GrammarException {
        // The tag is dropped and the operator is passed through to the tagged rule.
        toGSL(p, rule.getRule(), op);
    }

    /*
     * Alternatives are written inside [] brackets.
     */
    private void toGSL(PrintWriter p, RuleAlternatives rule, String op) 
                                throws GrammarException {
        Rule[] alternatives = rule.getRules();
        // The operator is written before the opening bracket and the alternatives without
        // operators, e.g. an optional (yes|no) gives "?[yes no ]".
        p.print((op != null ? op : "") + '[');
        for (int i=0 ;i<alternatives.length; i++) {
            toGSL(p, alternatives[i], null);
        }        
        p.print(']');
    }

    /*
     * I add the brackets and get the specified rule.
     */
    private void toGSL(PrintWriter p, RuleSequence rule, String op)
                            throws GrammarException {
        Rule[] components = rule.getRules();
        // Zero parts print "()"; one part prints the operator and then the part inline; more parts
        // are wrapped in parentheses with the operator in front.
        switch (components.length) {
            case 0: // Put empty () in it and go for the next rule.
                p.print("()");
                break;
            case 1:
                p.print((op != null ? op : ""));
                toGSL(p, components[0], null);
                break;
            default:
                    p.print((op != null ? op : "") + '(');
                    for (int i=0 ;i<components.length; i++) {
                        toGSL(p, components[i], null);
                    }
                    p.print(')');
        }
    }
    
    /*
     * Simple transformation from RuleToken to String. Concatenates
     * the operator to the String.
     */
    private void toGSL(PrintWriter p, RuleToken rule, String op) {
        // Tokens are lower-cased and each is followed by one space.
        String rt = rule.getText();
        /* Padding with a white space at the end */
        p.print((op != null ? op : "") + rt.toLowerCase() + ' ');
    }
    
    /**
     * Transforms a RuleName to the corresponding String
     * in the GSL format. Takes resolveInternal method 
     * to know the recognized grammar names.
     */
    private void toGSL(PrintWriter p, RuleName rule, String op) throws GrammarException {
        String name = null;
        // NULL becomes "()", VOID becomes "[]", and any other name becomes its resolved qualified
        // name upper-cased with a trailing space, e.g. "g.cmd" gives "G.CMD ".
        RuleName r = resolveInternal(rule);
        if (r == null) {
            throw new GrammarException("Unknown rule " + rule);
        }
        if (r == RuleName.NULL) {
            name = "()";
        } else if (r == RuleName.VOID) {
            name = "[]";
        } else  {
            name = r.getRuleName().toUpperCase() + " ";
        }
        p.print((op != null ? op : "") + name);
    }

    /**
     * Load a class by name, failing with NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            // A missing class is turned into NoClassDefFoundError, an Error that callers are not
            // forced to catch.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
        }

    }
    /**
     * URIRuleName is a RuleName which has a specified URI
     */
    static class URIRuleName extends RuleName {
        protected String      uri;
        protected String      mimeType;
        protected boolean     fResolved = false;
    
        public URIRuleName(String uri, String mimeType) {
            // The rule name is the URI, plus "~" and the mime type when one is given, e.g.
            // "g.gram" with mime type "m" gives "g.gram~m".
            String ruleName = new String(uri);
            if (null != mimeType) { 
                ruleName = ruleName.concat("~").concat(mimeType);
            }
            super.setRuleName(ruleName);        // For the RuleName part
            this.uri = uri;
            this.mimeType = mimeType;
            fResolved = false;
        }

        // We want to also specify a "resolved" name if needed 
        // for the copy objects.
        protected URIRuleName(String uri, String mimeType, 
            boolean resolved, String resolvedName) {
            this(uri, mimeType);
            // When resolved, the grammar.rule name replaces the name built from the URI.
            if( resolved ) {
                super.setRuleName( resolvedName );
                fResolved = true;
            }
        }
        
        public Rule copy() {
            // Copies keep the resolved state and the current name, so a copied reference needs no
            // second resolution.
            return new URIRuleName( uri, mimeType, fResolved, super.getRuleName() );
        }
        
        public String getURI() {
            return uri;
        }
        
        public String getMimeType() {
            return mimeType;
        }
        
        public String getURL() {
            String retVal = null;
            // Returns everything before the last '#', e.g. "g.gram#cmd" gives "g.gram", or the
            // whole URI when there is no '#'.
            int i = uri.lastIndexOf('#');
            if( i >= 0 ) {
                retVal = uri.substring(0, i);
            } else {
                retVal = uri;
            }
            return retVal;
        }
        
        public String getURIRuleName() {
            String retVal = null;
            // Returns the text after the last '#', or null when there is none; "g.gram#" gives an
            // empty string, not null.
            int i = uri.lastIndexOf('#');
            if( i >= 0 ) {
                retVal = uri.substring( i + 1 );
            } 
            return retVal;
        }
    
        public void setMimeType(String mimeType) {
            // Only the field changes; the rule name built from the mime type in the constructor
            // stays as it was.
            this.mimeType = mimeType;
        }
    
        boolean isResolved() {
            return this.fResolved;
        }

        void setResolved(String ruleName) {
            // After this the inherited name parts reflect grammar.rule, which importImplicit
            // relies on when it caches the grammar name by URL.
            fResolved = true;
            super.setRuleName(ruleName);
        }
    }

    /**
     * A rule that is used to recognize an FSG file.
     */
    public static class RuleFSG extends Rule {
    
        protected String fsgPath;

        public RuleFSG(String fsgPath) {
            // Holds only the path; setFSGRule checks that the file is readable before creating
            // one.
            this.fsgPath = fsgPath;
        }
        
        public Rule copy() {
            return new RuleFSG(fsgPath);
        }

        public String toString() {
            // Renders as a URI-style reference holding the path and a fixed mime type, and the
            // grammar's toString prints rules in this form.
            return "$<" + fsgPath + ">~<application/x-ibmfsg>";
        }
            
        public String getFSGPath() {
            return this.fsgPath;
        }
    }

    /**
     * This class represents what is actually saved between sessions.
     */
    static class SerialInfo implements Serializable {
        String name;
        String root;
        String mode;
        Hashtable rules;
        Hashtable references;
        Hashtable imports;
        
        SerialInfo(IBMRuleGrammar g) {
            // Holds references to the grammar's live tables rather than copies; only name, root,
            // mode, rules, references and imports are kept, while caches and engine state are
            // rebuilt when the grammar is read.
            this.name = g.name;
            this.root = g.root;
            this.mode = g.mode;
            this.rules = g.rules;
            this.references = g.references;
            this.imports = g.imports;
        }
    }
}
