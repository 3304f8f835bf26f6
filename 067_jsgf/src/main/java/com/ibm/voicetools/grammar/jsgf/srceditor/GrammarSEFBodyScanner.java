package com.ibm.voicetools.grammar.jsgf.srceditor;

import com.ibm.voicetools.grammar.bnf.BNFSEFColorProvider;
import com.ibm.voicetools.grammar.jsgf.srceditor.util.GrammarSEFWordDetector;

import java.util.Map;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.swt.graphics.RGB;

/**
 * Colours the words of JSGF rule bodies: the keywords and the operators. With a null preference
 * map the provider's default colours are used; otherwise the map holds RGB values under
 * "keyWords" and "baseText".
 */
public class GrammarSEFBodyScanner extends RuleBasedScanner {
	private static String[] keywords = { "public", "grammar", "import", "*", "+" };

	public GrammarSEFBodyScanner(BNFSEFColorProvider provider, Map preference) {
		IToken keyword = token(provider, preference, "keyWords", BNFSEFColorProvider.KEYWORD);
		WordRule words = new WordRule(new GrammarSEFWordDetector(), token(provider, preference, "baseText", BNFSEFColorProvider.DEFAULT));
		for (int i = 0; i < keywords.length; i++)
			words.addWord(keywords[i], keyword);
		setRules(new IRule[] { words });
	}

	static IToken token(BNFSEFColorProvider provider, Map preference, String key, RGB rgb) {
		return new Token(new TextAttribute(provider.getColor(preference == null ? rgb : (RGB) preference.get(key))));
	}
}
