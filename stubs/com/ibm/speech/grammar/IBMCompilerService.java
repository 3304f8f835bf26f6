package com.ibm.speech.grammar;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the maker's grammar compiler library, which is not served by any registry. It
 * loads SRGS XML grammars (without their external DTD) and the text forms (BNF, ABNF, JSGF:
 * "[public] <rule> = a | (b [c]) c? d* {tag};"), expands each rule into the phrases it accepts ("?"
 * and "*" optional, "+" once; an SRGS repeat each of its counts that MAX_PHRASES holds), and
 * compiles a rule to a plain finite-state listing: one accepted phrase a line, then a tab and the
 * tags the phrase carries. The grammar properties are "mode" (dtmf or voice, null when not given)
 * and "mediaType". A syntax error throws
 * CompilerServiceGrammarException with its line.
 */
public class IBMCompilerService implements CompilerService {

    private static final int MAX_PHRASES = 20000;

    private final HashMap rules = new HashMap();      // name -> Object expansion
    private final List publicRules = new ArrayList();
    private final HashMap properties = new HashMap();
    private String root;
    private boolean activatePublicRules;

    // the text grammar being parsed
    private String text;
    private int pos;

    public void setProperty(String name, String value) {
        if ("IBMCompilerService.activatePublicRules".equals(name))
            activatePublicRules = Boolean.valueOf(value).booleanValue();
    }

    public String getGrammarProperty(String name) {
        return (String) properties.get(name);
    }

    public String[] loadGrammar(String uri, GrammarDocumentService ds) throws CompilerServiceException {
        try {
            return loadGrammar(uri, ds.getDocument(uri), ds);
        } catch (GrammarDocumentServiceException e) {
            throw new CompilerServiceException(uri, e.getMessage());
        }
    }

    public String[] loadGrammar(String uri, InputStream grammar, GrammarDocumentService ds) throws CompilerServiceException {
        return loadGrammar(uri, grammar, null, ds);
    }

    public String[] loadGrammar(String uri, InputStream grammar, String base, GrammarDocumentService ds) throws CompilerServiceException {
        return loadGrammar(uri, new InputStreamReader(grammar), base, ds);
    }

    public String[] loadGrammar(String uri, Reader grammar, GrammarDocumentService ds) throws CompilerServiceException {
        return loadGrammar(uri, grammar, null, ds);
    }

    /**
     * Loads the grammar; gives the rules to compile: the root rule, or every public rule when
     * activatePublicRules is set ("" when there is none).
     */
    public String[] loadGrammar(String uri, Reader grammar, String base, GrammarDocumentService ds) throws CompilerServiceException {
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[4096];
        try {
            for (int n = grammar.read(buf); n != -1; n = grammar.read(buf))
                sb.append(buf, 0, n);
        } catch (java.io.IOException e) {
            throw new CompilerServiceException(uri, e.getMessage());
        }
        rules.clear();
        publicRules.clear();
        properties.clear();
        root = null;
        String g = sb.toString().trim();
        if (g.startsWith("<"))
            loadXML(uri, g, ds);
        else
            loadText(g);
        if (root == null && publicRules.size() > 0)
            root = (String) publicRules.get(0);
        if (activatePublicRules)
            return publicRules.size() == 0 ? new String[] {""} : (String[]) publicRules.toArray(new String[publicRules.size()]);
        return new String[] {root == null ? "" : root};
    }

    /** Writes the phrases of rule, one a line, each with a tab and its tags. */
    public void compileRule(String rule, OutputStream os) throws CompilerServiceException {
        if (!rules.containsKey(rule))
            throw new CompilerServiceException("unknown rule " + rule);
        List phrases = expand(rules.get(rule), 0);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < phrases.size(); i++) {
            String[] p = (String[]) phrases.get(i);
            sb.append(p[0].trim()).append('\t').append(p[1].trim()).append('\n');
        }
        try {
            os.write(sb.toString().getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            throw new CompilerServiceException(rule, e.getMessage());
        }
    }

    // ----------------------------------------------------------------- expansion
    // An expansion is a String (a word), a Tag, an Alt (List of choices), a Seq (List in order),
    // an Opt (optional expansion) or a Ref (rule name).

    private static final class Alt extends ArrayList { }
    private static final class Seq extends ArrayList { }
    private static final class Opt { Object e; Opt(Object e) { this.e = e; } }
    private static final class Ref { String name; Ref(String n) { name = n; } }
    private static final class Tag { String text; Tag(String t) { text = t; } }
    private static final class Rep { Object e; int min, max; Rep(Object e, int min, int max) { this.e = e; this.min = min; this.max = max; } }

    private List expand(Object e, int depth) throws CompilerServiceException {
        List out = new ArrayList();
        if (depth > 50)
            throw new CompilerServiceException("rule recursion too deep");
        if (e instanceof String) {
            out.add(new String[] {(String) e, ""});
        } else if (e instanceof Tag) {
            out.add(new String[] {"", ((Tag) e).text});
        } else if (e instanceof Opt) {
            out.add(new String[] {"", ""});
            out.addAll(expand(((Opt) e).e, depth + 1));
        } else if (e instanceof Ref) {
            String n = ((Ref) e).name;
            if (n.equals("NULL") || n.equals("GARBAGE"))
                out.add(new String[] {"", ""});
            else if (!n.equals("VOID")) {
                if (!rules.containsKey(n))
                    throw new CompilerServiceException("unknown rule " + n);
                out.addAll(expand(rules.get(n), depth + 1));
            }
        } else if (e instanceof Rep) {   // min to max times (max -1: as many as MAX_PHRASES holds whole; none once no phrase is left)
            Rep r = (Rep) e;
            List one = expand(r.e, depth + 1), times = new ArrayList();
            times.add(new String[] {"", ""});
            if (r.min == 0)
                out.add(new String[] {"", ""});
            for (int n = 1; (r.max < 0 || n <= r.max) && !times.isEmpty() && out.size() + times.size() * one.size() <= MAX_PHRASES; n++) {
                times = product(times, one);
                if (n >= r.min)
                    out.addAll(times);
            }
        } else if (e instanceof Alt) {
            for (int i = 0; i < ((List) e).size(); i++)
                out.addAll(expand(((List) e).get(i), depth + 1));
        } else {
            out.add(new String[] {"", ""});
            for (int i = 0; i < ((List) e).size(); i++)
                out = product(out, expand(((List) e).get(i), depth + 1));
        }
        return out;
    }

    /** Each phrase of first followed by each of next, up to MAX_PHRASES. */
    private static List product(List first, List next) {
        List joined = new ArrayList();
        for (int a = 0; a < first.size() && joined.size() < MAX_PHRASES; a++)
            for (int b = 0; b < next.size() && joined.size() < MAX_PHRASES; b++) {
                String[] x = (String[]) first.get(a), y = (String[]) next.get(b);
                joined.add(new String[] {join(x[0], y[0]), join(x[1], y[1])});
            }
        return joined;
    }

    private static String join(String a, String b) {
        return a.length() == 0 ? b : b.length() == 0 ? a : a + " " + b;
    }

    // ----------------------------------------------------------------- SRGS XML

    private void loadXML(String uri, String g, GrammarDocumentService ds) throws CompilerServiceException {
        Element grammar;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            f.setValidating(false);
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            grammar = f.newDocumentBuilder().parse(new ByteArrayInputStream(g.getBytes("UTF-8"))).getDocumentElement();
        } catch (org.xml.sax.SAXParseException e) {
            throw new CompilerServiceGrammarException(e.getMessage(), e.getLineNumber());
        } catch (Exception e) {
            throw new CompilerServiceException(uri, e.getMessage());
        }
        properties.put("mediaType", "application/srgs+xml");
        if (grammar.hasAttribute("mode"))
            properties.put("mode", grammar.getAttribute("mode"));
        if (grammar.hasAttribute("root"))
            root = grammar.getAttribute("root");
        NodeList metas = grammar.getElementsByTagName("meta");
        for (int i = 0; i < metas.getLength(); i++) {
            Element m = (Element) metas.item(i);
            if (m.hasAttribute("http-equiv"))
                ds.setMetaData(uri, "http-equiv", m.getAttribute("http-equiv"), m.getAttribute("content"));
        }
        NodeList rs = grammar.getElementsByTagName("rule");
        for (int i = 0; i < rs.getLength(); i++) {
            Element r = (Element) rs.item(i);
            rules.put(r.getAttribute("id"), xmlSeq(r));
            if ("public".equals(r.getAttribute("scope")) || r.getAttribute("id").equals(root))
                publicRules.add(r.getAttribute("id"));
        }
    }

    private Object xmlSeq(Element e) {
        Seq s = new Seq();
        for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == org.w3c.dom.Node.TEXT_NODE || n.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                String[] words = n.getNodeValue().trim().split("\\s+");
                for (int i = 0; i < words.length; i++)
                    if (words[i].length() > 0)
                        s.add(words[i]);
            } else if (n instanceof Element) {
                Element c = (Element) n;
                String name = c.getTagName();
                if (name.equals("tag"))
                    s.add(new Tag(c.getTextContent().trim()));
                else if (name.equals("token"))
                    s.add(c.getTextContent().trim());
                else if (name.equals("ruleref"))
                    s.add(new Ref(c.hasAttribute("special") ? c.getAttribute("special") : c.getAttribute("uri").substring(c.getAttribute("uri").indexOf('#') + 1)));
                else if (name.equals("one-of")) {
                    Alt a = new Alt();
                    for (org.w3c.dom.Node i = c.getFirstChild(); i != null; i = i.getNextSibling())
                        if (i instanceof Element)
                            a.add(xmlItem((Element) i));
                    s.add(a);
                } else if (name.equals("item")) {
                    s.add(xmlItem(c));
                }
            }
        }
        return s;
    }

    /** An item, repeated as its repeat ("n", "m-n" or "m-") says. */
    private Object xmlItem(Element c) {
        String rep = c.getAttribute("repeat");
        int min = rep.length() == 0 ? 1 : Integer.parseInt(rep.replaceAll("-.*", ""));
        int max = rep.length() == 0 ? 1 : rep.endsWith("-") ? -1 : Integer.parseInt(rep.replaceAll(".*-", ""));
        return min == 1 && max == 1 ? xmlSeq(c) : new Rep(xmlSeq(c), min, max);
    }

    // ----------------------------------------------------------------- BNF, ABNF, JSGF

    private void loadText(String g) throws CompilerServiceException {
        text = g;
        pos = 0;
        properties.put("mediaType", g.startsWith("#JSGF") ? "application/x-jsgf" : g.startsWith("#ABNF") ? "application/srgs" : "text/x-ibm-bnf");
        while (skip() < text.length()) {
            int start = pos;
            int end = statementEnd();
            String st = text.substring(start, end).trim();
            if (st.startsWith("#") || st.startsWith("grammar") || st.startsWith("!grammar") || st.startsWith("import")
                    || st.startsWith("language") || st.startsWith("!language") || st.startsWith("tag-format") || st.startsWith("base")) {
                pos = end + 1;
            } else if (st.startsWith("mode")) {
                properties.put("mode", st.substring(4).trim());
                pos = end + 1;
            } else if (st.startsWith("root") || st.startsWith("!start")) {
                root = st.substring(st.indexOf(' ') + 1).trim().replaceAll("[<>$]", "");
                pos = end + 1;
            } else {
                boolean pub = st.startsWith("public");
                if (pub)
                    pos = text.indexOf("public", pos) + 6;
                skip();
                String name = ruleName();
                if (name == null || skip() >= text.length() || "=:".indexOf(text.charAt(pos)) < 0)
                    throw error("rule definition expected");
                pos += text.startsWith("::=", pos) ? 3 : 1;
                Object e = alt();
                if (skip() >= text.length() || text.charAt(pos) != ';')
                    throw error("';' expected");
                pos++;
                rules.put(name, e);
                if (pub || !properties.get("mediaType").equals("application/x-jsgf"))
                    publicRules.add(name);
            }
        }
    }

    private int statementEnd() throws CompilerServiceException {
        int depth = 0;
        for (int i = pos; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '"')
                i = text.indexOf('"', i + 1);
            else if (ch == '{')
                depth++;
            else if (ch == '}')
                depth--;
            else if (ch == ';' && depth == 0)
                return i;
            if (i < 0)
                break;
        }
        throw error("';' expected");
    }

    /** Skips white space and comments; gives the new position. */
    private int skip() {
        while (pos < text.length()) {
            if (Character.isWhitespace(text.charAt(pos)))
                pos++;
            else if (text.startsWith("//", pos))
                pos = text.indexOf('\n', pos) < 0 ? text.length() : text.indexOf('\n', pos);
            else if (text.startsWith("/*", pos))
                pos = text.indexOf("*/", pos) < 0 ? text.length() : text.indexOf("*/", pos) + 2;
            else
                break;
        }
        return pos;
    }

    private String ruleName() {
        char ch = text.charAt(pos);
        if (ch == '<') {
            int e = text.indexOf('>', pos);
            String n = e < 0 ? null : text.substring(pos + 1, e).trim();
            pos = e + 1;
            return n;
        }
        if (ch == '$') {
            int e = pos + 1;
            while (e < text.length() && (Character.isLetterOrDigit(text.charAt(e)) || text.charAt(e) == '_' || text.charAt(e) == '.'))
                e++;
            String n = text.substring(pos + 1, e);
            pos = e;
            return n;
        }
        return null;
    }

    private Object alt() throws CompilerServiceException {
        Alt a = new Alt();
        a.add(seq());
        while (skip() < text.length() && text.charAt(pos) == '|') {
            pos++;
            a.add(seq());
        }
        return a.size() == 1 ? a.get(0) : a;
    }

    private Object seq() throws CompilerServiceException {
        Seq s = new Seq();
        while (skip() < text.length()) {
            char ch = text.charAt(pos);
            Object e;
            if (ch == '|' || ch == ';' || ch == ')' || ch == ']') {
                break;
            } else if (ch == '(' || ch == '[') {
                pos++;
                e = alt();
                if (skip() >= text.length() || text.charAt(pos) != (ch == '(' ? ')' : ']'))
                    throw error((ch == '(' ? ')' : ']') + " expected");
                pos++;
                if (ch == '[')
                    e = new Opt(e);
            } else if (text.startsWith("{!{", pos)) {   // a tag that holds braces: {!{ ... }!}
                int end = text.indexOf("}!}", pos);
                if (end < 0)
                    throw error("'}!}' expected");
                e = new Tag(text.substring(pos + 3, end).trim());
                pos = end + 3;
            } else if (ch == '{') {
                int end = text.indexOf('}', pos);
                if (end < 0)
                    throw error("'}' expected");
                e = new Tag(text.substring(pos + 1, end).trim().replaceAll("^!\\s*\\w+\\s*", ""));
                pos = end + 1;
            } else if (ch == '/') {
                int end = text.indexOf('/', pos + 1);
                pos = end < 0 ? text.length() : end + 1;   // a weight
                continue;
            } else if (ch == '<' || ch == '$') {
                e = new Ref(ruleName());
            } else if (ch == '"') {
                int end = text.indexOf('"', pos + 1);
                if (end < 0)
                    throw error("'\"' expected");
                e = text.substring(pos + 1, end);
                pos = end + 1;
            } else {
                int end = pos;
                while (end < text.length() && "|;()[]{}<>$/\"*+? \t\r\n".indexOf(text.charAt(end)) < 0)
                    end++;
                if (end == pos)
                    throw error("unexpected '" + ch + "'");
                e = text.substring(pos, end);
                pos = end;
            }
            if (skip() < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '?')) {
                pos++;
                e = new Opt(e);
            } else if (pos < text.length() && text.charAt(pos) == '+') {
                pos++;
            }
            s.add(e);
        }
        return s;
    }

    private CompilerServiceGrammarException error(String msg) {
        int line = 1;
        for (int i = 0; i < pos && i < text.length(); i++)
            if (text.charAt(i) == '\n')
                line++;
        return new CompilerServiceGrammarException(msg, line);
    }
}
