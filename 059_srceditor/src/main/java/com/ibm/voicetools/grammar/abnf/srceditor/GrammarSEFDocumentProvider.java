package com.ibm.voicetools.grammar.abnf.srceditor;

import org.eclipse.jface.text.rules.RuleBasedScanner;

/**
 * Document provider of the ABNF editor: the JSGF one (same partition types) with the ABNF
 * partition scanner, declaration lines and new-file text.
 */
public class GrammarSEFDocumentProvider extends com.ibm.voicetools.grammar.jsgf.srceditor.GrammarSEFDocumentProvider {
  /**
   * Shared by every provider instance; built on first use by getGrammarPartitionScanner().
   */
  private static GrammarPartitionScanner scanner = null;

  protected RuleBasedScanner getGrammarPartitionScanner() {
    if (scanner == null) {
      scanner = new GrammarPartitionScanner();
    }
    return scanner;
  }

  /**
   * The ABNF self-identifying header and the declarations.
   */
  protected boolean isDeclaration(String line) {
    return line.matches("(#ABNF|language|mode|root|tag-format|meta|http-equiv|lexicon|base)\\b.*");
  }

  protected String newGrammarText(String name, String encoding) {
    return "#ABNF 1.0 " + encoding + ";\n\nroot $" + name + ";\n\npublic $" + name + " = ;";
  }
}
