/*
 * Builds the rule-based scanner for a grammar's header area: line and block comments get the
 * comment color, the listed header words get the keyword color, and any other detected word gets
 * the base text color. The colors come from the RGB values in the given preference map, or from
 * the color provider's defaults when the map is null.
 */
package com.ibm.voicetools.grammar.abnf.srceditor;

import com.ibm.voicetools.grammar.bnf.BNFSEFColorProvider;
import com.ibm.voicetools.grammar.jsgf.srceditor.util.GrammarSEFWordDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.swt.graphics.RGB;

/**
 * Scanner that colors the header words and comments of a grammar.
 */
public class GrammarSEFHeaderScanner extends RuleBasedScanner
{
       
    /**
     * Each entry is compared against a whole word read by GrammarSEFWordDetector, so a longer word
     * that merely starts with "root" is not a match.
     */
    private static String[] headerKeywords= 
    {
        "#ABNF",
        "language",
        "mode",
        "root",
        "meta",
        "lexicon",
        "tag-format",
        "base",
        "http-equiv"
    }; 
    
       /**
        * A non-null map must already hold RGB values, as produced by convertToRGB, under keyWords,
        * nonTerm, comments and baseText, or the casts fail.
        */
       public GrammarSEFHeaderScanner(BNFSEFColorProvider colorProvider, Map preference)
    {
        Token internalKeyword = null;
        if(preference == null) {
            internalKeyword = new Token(new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.KEYWORD)));
        } else {
            internalKeyword = new Token(new TextAttribute(colorProvider.getColor((RGB)preference.get("keyWords"))));
        }
        Token nt= null;
        if(preference == null) {
            nt = new Token(new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.NONTERMINAL)));
        } else {
            nt = new Token(new TextAttribute(colorProvider.getColor((RGB)preference.get("nonTerm"))));
        }
        Token comment = null;
        if(preference == null) {
            comment = new Token(new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.COMMENT)));
        } else {
            comment = new Token(new TextAttribute(colorProvider.getColor((RGB)preference.get("comments"))));
        }
        Token header = null;

        if(preference == null) {
            header =  new Token(new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.DEFAULT)));
        } else {
            header = new Token(new TextAttribute(colorProvider.getColor((RGB)preference.get("baseText"))));
        }

        // At each position the rules are tried in list order, so the comment openers take
        // precedence over the word rule: in "// root" the whole line takes the comment color.
        List rules = new ArrayList();
        
        // Add rule for single line comments.
        rules.add(new EndOfLineRule("//", comment));
        
        // Add rule for multi-line comments.
        rules.add(new MultiLineRule("/*", "*/", comment ));

        // Add rule for header keywords
        WordRule wordRule = new WordRule(new GrammarSEFWordDetector(), header);
        
        for( int i = 0; i < headerKeywords.length; i++)
            wordRule.addWord(headerKeywords[i], internalKeyword);

        rules.add( wordRule );

        // setRules takes an array, so the list is copied into one of exactly its size.
        IRule[] rls = new IRule[rules.size()];
        rules.toArray(rls);
        setRules(rls);    
      
    }
}
