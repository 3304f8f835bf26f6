/*
 * Parses grammar text written in JSGF, SRGS ABNF or BNF into the shared
 * GrammarRule/RuleItem/TagItem model, and writes that model as JSGF. One recursive-descent parser
 * serves all three syntaxes; the syntax field switches the places where they differ: the
 * rule-reference sigil, optional and repeat notation, annotations and rule terminators. The
 * cursor, line count and collected errors live in fields, and parse resets them for each run. An
 * error inside a rule is recorded and parsing resumes after that rule's terminator. Undefined
 * references are checked once all rules are read, and all errors are then thrown together.
 */
package com.ibm.voicetools.grammar.converter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * A JSGF grammar: read parses the header, the grammar and import statements and the rules into
 * GrammarRule/RuleItem/TagItem (it also reads SRGS ABNF and BNF); write prints them back as JSGF.
 */
public class GrammarJSGF extends VTGrammar {
	/**
	 * m_sGrammarName comes from the "grammar name;" statement. m_aImports holds the raw text of
	 * each import statement, e.g. "<lib.nums.*>".
	 */
	String m_sGrammarName = null;
	ArrayList m_aImports = new ArrayList();

	/** Grammar syntaxes the reader knows. */
	public static final int JSGF = 0, ABNF = 1, BNF = 2;

	// parser state
	private int syntax = JSGF;
	private String src;
	private int pos;
	private int line;
	/**
	 * errors collects every error of one parse. refLines maps each rule-reference item to the line
	 * where it appeared, keyed by identity so that alike references keep their own lines.
	 * checkReferences runs after parsing and still reports the right line this way.
	 */
	private SyntaxException errors;
	private IdentityHashMap refLines = new IdentityHashMap();

	protected void read(Reader rIn) throws SyntaxException {
		read(rIn, JSGF);
	}

	/**
	 * Reads a grammar written in JSGF, in SRGS ABNF or in BNF (rules "<name> = ... ;", the root
	 * named by "!start <name>;" or written "<<name>>"; "." also ends a BNF rule).
	 */
	public void read(Reader rIn, int syntax) throws SyntaxException {
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[4096];
		try {
			for (int n; (n = rIn.read(buf)) > 0;)
				sb.append(buf, 0, n);
		} catch (IOException e) {
			errors = new SyntaxException();
			error("Converter.error.read", 1);
			throw errors;
		}
		// The syntax must be set before parse, because almost every parsing method consults it.
		this.syntax = syntax;
		parse(sb.toString());
	}

	public void setGrammarName(String name) {
		m_sGrammarName = name;
	}

	void parse(String text) throws SyntaxException {
		// clear and TagItem.reset drop what an earlier parse left, so TagItem.all ends up holding
		// only the tags of this text.
		clear();
		TagItem.reset();
		src = text;
		pos = 0;
		line = 1;
		refLines.clear();
		errors = new SyntaxException();
		parseHeader();
		skip();
		if (syntax == JSGF) {
			if (!keyword("grammar")) {
				error("JSGF.error.first_statement", line);
				throw errors;
			}
			m_sGrammarName = upTo(';').trim();
		}
		// A BNF rule may end with '.' as well as ';'; error recovery skips to either one.
		String end = syntax == BNF ? ";." : ";";
		while (true) {
			skip();
			if (pos >= src.length())
				break;
			try {
				if (syntax == JSGF && keyword("import")) {
					m_aImports.add(upTo(';').trim());
				} else if (!declaration()) {
					parseRule();
				}
			} catch (ParseFault f) {
				// After the error is recorded, the cursor moves to the next terminator and one
				// character past it. A bad rule therefore costs one error, and the rules after it
				// are still parsed.
				error(f.key, f.line);
				// skip to the end of the faulty rule
				while (pos < src.length() && end.indexOf(src.charAt(pos)) < 0)
					next();
				next();
			}
		}
		// This runs after all rules are read, because a rule may reference a rule defined later.
		checkReferences();
		// m_aTags and tagList share one list, holding every tag created during this parse.
		m_aTags = new ArrayList(TagItem.all);
		tagList = m_aTags;
		if (errors.hasErrors())
			throw errors;
		// Tag conversion runs only on an error-free grammar that has a root rule.
		if (convertTTS && m_sRootRule != null) {
			EATToSISRTagConverter conv = new EATToSISRTagConverter();
			conv.addTags(tagList);
			conv.convert(this, m_sRootRule);
		}
	}

	/**
	 * "#JSGF V1.0 encoding locale;", "#ABNF 1.0 encoding;" or a BNF "#...;" header line.
	 */
	private void parseHeader() {
		// "#JSGF V1.0 UTF-8 en-US;" splits into four words, giving encoding "UTF-8" and language
		// "en-US". ABNF takes only the encoding, because its language comes from a language
		// statement. The words of a BNF header are ignored.
		skip();
		if (peek() != '#')
			return;
		String[] parts = upTo(';').trim().split("\\s+");
		if (syntax != BNF && parts.length > 2)
			m_sEncoding = parts[2];
		if (syntax == JSGF && parts.length > 3)
			m_sLanguage = parts[3];
	}

	/**
	 * The ABNF self-identifying statements (language, mode, root, tag-format, meta, lexicon,
	 * base) and the BNF include/EXTERN lines; false for anything else.
	 */
	private boolean declaration() {
		// BNF include and EXTERN lines run to the end of the line. Any other "!" statement runs to
		// ';', and only !start is used: "!start <Main>;" sets the root to "Main".
		if (syntax == BNF) {
			if (keyword("include") || keyword("EXTERN")) {
				while (pos < src.length() && src.charAt(pos) != '\n')
					next();
				return true;
			}
			if (peek() != '!')
				return false;
			String statement = upTo(';').trim();
			if (statement.startsWith("!start"))
				m_sRootRule = statement.substring(6).trim().replaceAll("[<>]", "");
			return true;
		}
		if (syntax != ABNF)
			return false;
		// The first three words are handled by index, so their order here matters. The root value
		// "$main" is stored as "main". The other statements are consumed and ignored.
		String[] words = { "language", "mode", "root", "tag-format", "meta", "http-equiv", "lexicon", "base" };
		for (int i = 0; i < words.length; i++) {
			if (keyword(words[i])) {
				String value = upTo(';').trim();
				if (i == 0)
					m_sLanguage = value;
				else if (i == 1)
					gramMode = value;
				else if (i == 2)
					m_sRootRule = value.substring(1);
				return true;
			}
		}
		return false;
	}

	private void parseRule() throws ParseFault {
		// In ABNF, "private" is consumed and has no effect, because a rule is private unless it is
		// marked public.
		boolean fPublic = keyword("public");
		if (!fPublic && syntax == ABNF)
			keyword("private");
		skip();
		// "<<Main>>" marks a BNF root rule. One '<' is consumed here, ruleName reads "Main" up to
		// the first '>', and the second '>' is consumed below.
		if (syntax == BNF && src.startsWith("<<", pos)) {
			next();
			fPublic = true;
		}
		if (peek() != (syntax == ABNF ? '$' : '<'))
			throw new ParseFault("JSGF.error.rule_name", line);
		String name = ruleName();
		if (syntax == BNF && fPublic && peek() == '>')
			next();
		skip();
		if (peek() != '=')
			throw new ParseFault("JSGF.error.expected_equals", line);
		next();
		GrammarRule rule = new GrammarRule(name, fPublic);
		rule.m_RuleValue = alternatives();
		skip();
		if (peek() != ';' && (syntax != BNF || peek() != '.'))
			throw new ParseFault("JSGF.error.expected_semicolon", line);
		// The duplicate check comes after the whole body has been parsed, so the error reports the
		// line where the rule ends.
		if (getRule(name) != null)
			throw new ParseFault("JSGF.error.duplicate_rule", line);
		next();
		m_aRules.add(rule);
		// A BNF rule becomes public when a !start read earlier named it. The first public rule
		// becomes the root unless a root was already named.
		fPublic |= syntax == BNF && name.equals(m_sRootRule);
		rule.m_fIsPublic = fPublic;
		if (fPublic) {
			m_asPublicRules.add(name);
			if (m_sRootRule == null)
				m_sRootRule = name;
		}
	}

	/**
	 * alternatives := [weight] sequence ('|' [weight] sequence)*
	 */
	private RuleItem alternatives() throws ParseFault {
		// Each alternative's weight goes on that alternative's first unit, and ALT separates the
		// alternatives. So "/2/ yes please | no" gives yes(weight 2) please ALT no. An empty
		// alternative such as "a | | b" raises a fault.
		RuleItem group = new RuleItem();
		while (true) {
			skip();
			String weight = null;
			if (peek() == '/') {
				next();
				weight = upTo('/').trim();
				skip();
			}
			int before = group.size();
			sequence(group);
			if (group.size() == before)
				throw new ParseFault("JSGF.error.empty_alternative", line);
			((RuleItem) group.get(before)).m_sWeight = weight;
			skip();
			if (peek() != '|')
				return group;
			next();
			group.add(RuleItem.ALT);
		}
	}

	/**
	 * Reads units until a character that ends a sequence; peek returns 0 at the end of the text.
	 * After each primary, the inner loop takes any number of postfix marks, tags and annotations.
	 */
	private void sequence(RuleItem group) throws ParseFault {
		while (true) {
			skip();
			char c = peek();
			if (c == 0 || c == ';' || c == '|' || c == ')' || c == ']' || (syntax == BNF && c == '.'))
				return;
			RuleItem unit = primary();
			while (true) {
				skip();
				c = peek();
				char repeat = 0;
				if (c == '*' || c == '+') {
					next();
					repeat = c;
				} else if (c == '?' && syntax == BNF) {
					next();
					unit = optional(unit);
				} else if (c == '<' && syntax == ABNF) {
					next();
					String range = upTo('>').trim();
					if (range.equals("0-1"))
						unit = optional(unit);
					else
						repeat = range.startsWith("0") ? '*' : '+';
				} else if (c == '{') {
					next();
					unit.addTag(new TagItem(tagText()));
				} else if (c == ':' && syntax == BNF) {
					next();
					skip();
					unit.addTag(new TagItem(peek() == '"' ? (String) primary().get(0) : word()));
				} else if (syntax == BNF && src.startsWith("->", pos)) {
					pos += 2;
					int start = pos;
					while (pos < src.length() && ";.|)".indexOf(src.charAt(pos)) < 0)
						next();
					unit.addTag(new TagItem(src.substring(start, pos)));
				} else {
					break;
				}
				// A repeat on a unit that is already optional or repeated wraps the unit in a new
				// group, so both marks survive.
				if (repeat != 0) {
					if (unit.m_cRepeat != 0 || unit.m_fOptional) {
						RuleItem outer = new RuleItem();
						outer.add(unit);
						unit = outer;
					}
					unit.m_cRepeat = repeat;
				}
			}
			group.add(unit);
		}
	}

	/**
	 * Uses the same wrapping rule as repeats: "[x]*" inside another [...] keeps '*' on the inner
	 * unit and puts the optional mark on the outer group.
	 */
	private static RuleItem optional(RuleItem unit) {
		if (unit.m_cRepeat != 0 || unit.m_fOptional) {
			RuleItem outer = new RuleItem();
			outer.add(unit);
			unit = outer;
		}
		unit.m_fOptional = true;
		return unit;
	}

	private RuleItem primary() throws ParseFault {
		char c = peek();
		RuleItem item;
		if (c == (syntax == ABNF ? '$' : '<')) {
			item = new RuleItem();
			item.m_fRuleRef = true;
			// The line is kept so that checkReferences can report where an undefined reference
			// appeared.
			refLines.put(item, Integer.valueOf(line));
			item.add(ruleName());
		} else if (c == '(' || c == '[') {
			next();
			item = alternatives();
			skip();
			char close = c == '(' ? ')' : ']';
			if (peek() != close)
				throw new ParseFault(c == '(' ? "JSGF.error.expected_paren" : "JSGF.error.expected_bracket", line);
			next();
			// a group of one unit with no weight is that unit
			if (item.size() == 1 && ((RuleItem) item.get(0)).m_sWeight == null
					&& (c == '(' || !((RuleItem) item.get(0)).m_fOptional)) {
				item = (RuleItem) item.get(0);
			}
			if (c == '[')
				item = optional(item);
		} else if (c == '"') {
			// The token keeps its quote marks and its backslash escapes as written. A backslash
			// skips the next character, so \" does not end the string.
			int start = pos;
			next();
			while (pos < src.length() && src.charAt(pos) != '"') {
				if (src.charAt(pos) == '\\')
					next();
				next();
			}
			if (pos >= src.length())
				throw new ParseFault("JSGF.error.unterminated_quote", line);
			next();
			item = new RuleItem();
			item.add(src.substring(start, pos));
		} else if (isTokenChar(c)) {
			item = new RuleItem();
			item.add(word());
		} else {
			throw new ParseFault("JSGF.error.unexpected_char", line);
		}
		return item;
	}

	private String word() {
		int start = pos;
		while (pos < src.length() && isTokenChar(src.charAt(pos)))
			next();
		return src.substring(start, pos);
	}

	/**
	 * <name> (JSGF, BNF), $name or $<uri#name> (ABNF; a rule of another grammar becomes
	 * "uri.name").
	 */
	private String ruleName() throws ParseFault {
		// In ABNF, a plain name runs over letters, digits and "_-.:". "$<lib.gram#digit>" becomes
		// "lib.gram.digit".
		next(); // '<' or '$'
		String name;
		if (syntax != ABNF) {
			name = upTo('>').trim();
		} else if (peek() == '<') {
			next();
			name = upTo('>').trim().replace('#', '.');
		} else {
			int start = pos;
			while (pos < src.length() && (Character.isLetterOrDigit(src.charAt(pos)) || "_-.:".indexOf(src.charAt(pos)) >= 0))
				next();
			name = src.substring(start, pos);
		}
		if (name.length() == 0 || pos > src.length())
			throw new ParseFault("JSGF.error.rule_name", line);
		return name;
	}

	private String tagText() throws ParseFault {
		// The ABNF "{!{ ... }!}" form lets a tag contain '}'. The text between the delimiters is
		// taken unchanged.
		if (syntax == ABNF && src.startsWith("!{", pos)) {
			int end = src.indexOf("}!}", pos);
			if (end < 0)
				throw new ParseFault("JSGF.error.unterminated_tag", line);
			String text = src.substring(pos + 2, end);
			while (pos < end + 3)
				next();
			return text;
		}
		StringBuffer sb = new StringBuffer();
		while (pos < src.length() && src.charAt(pos) != '}') {
			char c = src.charAt(pos);
			// A backslash is dropped and the character after it is kept, so "a\}b" reads as "a}b".
			// This is the inverse of escapeTag.
			if (c == '\\' && pos + 1 < src.length()) {
				next();
				c = src.charAt(pos);
			}
			sb.append(c);
			next();
		}
		if (pos >= src.length())
			throw new ParseFault("JSGF.error.unterminated_tag", line);
		next();
		return sb.toString();
	}

	private void checkReferences() {
		for (int i = 0; i < m_aRules.size(); i++)
			checkReferences(((GrammarRule) m_aRules.get(i)).m_RuleValue);
	}

	private void checkReferences(RuleItem item) {
		if (item.m_fRuleRef) {
			String name = (String) item.get(0);
			if (name.indexOf('.') < 0 && !isSpecial(name) && getRule(name) == null && !isImported(name)) {
				Integer at = (Integer) refLines.get(item);
				error("JSGF.error.undefined_rule", at == null ? 1 : at.intValue());
			}
			return;
		}
		for (int i = 0; i < item.size(); i++)
			if (item.get(i) instanceof RuleItem)
				checkReferences((RuleItem) item.get(i));
	}

	private boolean isImported(String name) {
		for (int i = 0; i < m_aImports.size(); i++) {
			String imp = ((String) m_aImports.get(i)).replaceAll("[<>]", "").trim();
			// An import "<lib.nums.*>" covers any name, and "<lib.nums.digit>" covers "digit".
			if (imp.endsWith(".*") || imp.endsWith("." + name))
				return true;
		}
		return false;
	}

	static boolean isSpecial(String name) {
		return name.equals("NULL") || name.equals("VOID") || name.equals("GARBAGE");
	}

	/**
	 * A token character is any character above space that is not JSGF punctuation. ABNF also
	 * excludes '$', and BNF also excludes '.', '?' and ':'.
	 */
	private boolean isTokenChar(char c) {
		return c > ' ' && ";=|*+<>()[]{}/\"".indexOf(c) < 0 && (syntax != ABNF || c != '$')
				&& (syntax != BNF || ".?:".indexOf(c) < 0);
	}

	/**
	 * A word matches only when the end of the text or a non-token character follows it, so
	 * "publicity" is not read as "public".
	 */
	private boolean keyword(String word) {
		if (src.startsWith(word, pos) && (pos + word.length() >= src.length()
				|| !isTokenChar(src.charAt(pos + word.length())) || src.charAt(pos + word.length()) == '<')) {
			pos += word.length();
			return true;
		}
		return false;
	}

	/**
	 * Returns the text before the next c and moves past c.
	 */
	private String upTo(char c) {
		// Without a c, this returns the rest of the text and leaves pos one past the end. That is
		// why the substring uses Math.min and peek returns 0 past the end.
		int start = pos;
		while (pos < src.length() && src.charAt(pos) != c)
			next();
		String s = src.substring(start, Math.min(pos, src.length()));
		next();
		return s;
	}

	private char peek() {
		return pos < src.length() ? src.charAt(pos) : 0;
	}

	/**
	 * Every cursor move that might cross a newline goes through next, so line stays right. The
	 * "->" skip and keyword never cross newlines.
	 */
	private void next() {
		if (pos < src.length() && src.charAt(pos) == '\n')
			line++;
		pos++;
	}

	private void skipSpace() {
		while (pos < src.length() && Character.isWhitespace(src.charAt(pos)))
			next();
	}

	/** Skips white space and comments. */
	private void skip() {
		while (true) {
			skipSpace();
			if (src.startsWith("//", pos)) {
				while (pos < src.length() && src.charAt(pos) != '\n')
					next();
			} else if (src.startsWith("/*", pos)) {
				int end = src.indexOf("*/", pos + 2);
				end = end < 0 ? src.length() : end + 2;
				while (pos < end)
					next();
			} else {
				return;
			}
		}
	}

	private void error(String key, int atLine) {
		// Columns are unknown and given as -1; the error starts and ends on the same line.
		errors.add(new GramSyntax(key, atLine, -1, atLine, -1, false));
	}

	private static class ParseFault extends Exception {
		String key;
		int line;

		ParseFault(String key, int line) {
			this.key = key;
			this.line = line;
		}
	}

	public void write(Writer wOut) {
		StringBuffer out = new StringBuffer();
		// The encoding passes through GrammarSRGXML.charsetName. The locale is written only when
		// known, and a missing grammar name is written as "grammar".
		out.append("#JSGF V1.0 ").append(GrammarSRGXML.charsetName(getEncoding()));
		if (m_sLanguage != null)
			out.append(' ').append(m_sLanguage);
		out.append(";").append(NEWLINE).append(NEWLINE);
		out.append("grammar ").append(m_sGrammarName == null ? "grammar" : m_sGrammarName).append(";").append(NEWLINE);
		for (int i = 0; i < m_aImports.size(); i++)
			out.append("import ").append(m_aImports.get(i)).append(";").append(NEWLINE);
		out.append(NEWLINE);
		GrammarRule[] rules = getRules();
		for (int i = 0; i < rules.length; i++) {
			if (rules[i].m_fIsPublic)
				out.append("public ");
			out.append("<").append(rules[i].m_sRuleName).append("> = ");
			writeGroup(out, rules[i].m_RuleValue);
			out.append(";").append(NEWLINE);
		}
		flush(wOut, out);
	}

	private void writeGroup(StringBuffer out, RuleItem group) {
		for (int i = 0; i < group.size(); i++) {
			if (i > 0)
				out.append(' ');
			Object o = group.get(i);
			if (o instanceof RuleItem)
				writeUnit(out, (RuleItem) o);
			else
				out.append(o);
		}
	}

	/**
	 * Same layout as the ABNF writer, with JSGF forms: references are <name>, and repeats are
	 * written as '*' or '+' directly.
	 */
	private void writeUnit(StringBuffer out, RuleItem item) {
		if (item.m_sWeight != null)
			out.append('/').append(item.m_sWeight).append("/ ");
		if (item.m_fOptional)
			out.append('[');
		if (item.m_fRuleRef) {
			out.append('<').append(item.get(0)).append('>');
		} else if (!item.isGroup()) {
			out.append(item.get(0));
		} else {
			if (!item.m_fOptional)
				out.append('(');
			writeGroup(out, item);
			if (!item.m_fOptional)
				out.append(')');
		}
		if (item.m_fOptional)
			out.append(']');
		if (item.m_cRepeat != 0)
			out.append(item.m_cRepeat);
		for (int i = 0; i < item.m_TagList.size(); i++)
			out.append(" {").append(escapeTag(((TagItem) item.m_TagList.get(i)).getText())).append('}');
	}

	private static String escapeTag(String text) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '}' || c == '\\')
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Language and encoding are kept. The tag lists are replaced rather than cleared, so a list
	 * taken from an earlier parse keeps its contents.
	 */
	public void clear() {
		m_aRules.clear();
		m_asPublicRules.clear();
		m_aImports.clear();
		m_aTags = new ArrayList();
		tagList = new ArrayList();
		m_sRootRule = null;
		m_sGrammarName = null;
	}

	public void reset() {
		clear();
		m_sLanguage = null;
		m_sEncoding = null;
	}

	/**
	 * The encoding named in the file's "#JSGF V1.0 encoding locale;" header, or null.
	 */
	public String getEncoding(String strFileName) throws Exception {
		String header = firstLine(strFileName);
		if (!header.startsWith("#JSGF"))
			return null;
		int end = header.indexOf(';');
		String[] parts = header.substring(0, end < 0 ? header.length() : end).trim().split("\\s+");
		return parts.length > 2 ? parts[2] : null;
	}

	static void flush(Writer w, StringBuffer sb) {
		try {
			// A write failure is printed, not thrown, so callers cannot see it.
			w.write(sb.toString());
			w.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads at most 512 bytes as ISO-8859-1, where each byte maps to one character, so an ASCII
	 * header can be read whatever the file's encoding. It returns the trimmed first line, or ""
	 * for an empty file.
	 */
	static String firstLine(String strFileName) throws IOException {
		InputStream in = new FileInputStream(strFileName);
		try {
			byte[] b = new byte[512];
			int n = in.read(b);
			String s = n > 0 ? new String(b, 0, n, "ISO-8859-1") : "";
			int nl = s.indexOf('\n');
			return (nl < 0 ? s : s.substring(0, nl)).trim();
		} finally {
			in.close();
		}
	}
}
