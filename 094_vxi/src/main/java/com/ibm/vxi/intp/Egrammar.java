package com.ibm.vxi.intp;

import com.ibm.vxi.resmgr.FetchProperties;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A <grammar>: inline (SRGS items) or at src, in mode voice or dtmf.
 */
final class Egrammar extends Node {
    static final long serialVersionUID = 4200L;

    String src;
    String mode;
    String gtype;
    String root;
    String scope;

    Egrammar() {
        super((short) 17, (short) 0);
    }

    void setAttributes(Attributes atts) {
        src = atts.getValue("src");
        mode = atts.getValue("mode");
        gtype = atts.getValue("type");
        root = atts.getValue("root");
        scope = atts.getValue("scope");
    }

    Attr[] getAttributes() {
        return new Attr[] {new Attr("src", src), new Attr("mode", mode), new Attr("type", gtype), new Attr("root", root), new Attr("scope", scope)};
    }

    int inlineID;

    /** The grammar element as text, for a grammar processor; a grammar of a non-XML type is its content. */
    String inline() {
        return gtype != null && gtype.indexOf("xml") < 0 ? VXISession.text(this) : toString(new StringBuffer()).toString();
    }

    /** Adds the grammars of n to gs: all of the input item, those of scope document elsewhere. */
    static void collect(Node n, List gs, boolean own) {
        for (int i = 0; n.c != null && i < n.c.length; i++)
            if (n.c[i] instanceof Egrammar && (own || "document".equals(((Egrammar) n.c[i]).scope)))
                gs.add(n.c[i]);
    }

    /**
     * Matches the input line (DTMF keys or words) for the input item s: against the choices of a
     * menu (the value is the choice's index), the options of a field, the builtin type of the
     * field, and the items of the grammars gs (the value is the item's tag, else its text).
     * Gives null when nothing matches.
     */
    static String match(Node s, List gs, String line) {
        int n = 0;
        for (int i = 0; s.c != null && i < s.c.length; i++) {
            Node x = s.c[i];
            String text = VXISession.text(x).trim();
            if (x instanceof Echoice) {
                String key = ((Echoice) x).dtmf != null ? ((Echoice) x).dtmf : ((Emenu) s).dtmf ? String.valueOf(n + 1) : null;
                n++;
                if (line.equals(key) || line.equalsIgnoreCase(text))
                    return String.valueOf(n);
            } else if (x instanceof Eoption && (line.equals(((Eoption) x).dtmf) || line.equalsIgnoreCase(text))) {
                return ((Eoption) x).value != null ? ((Eoption) x).value : text;
            }
        }
        String type = s instanceof Efield ? ((Efield) s).type : null;
        for (int i = 0; type == null && i < gs.size(); i++) {
            Egrammar g = (Egrammar) gs.get(i);
            if (g.src != null && g.src.startsWith("builtin:"))
                type = g.src.substring(g.src.lastIndexOf('/') + 1);
            String v = g.src == null ? item(g, line) : null;
            if (v != null)
                return v;
        }
        if ("boolean".equals(type))
            return line.equals("1") || line.equalsIgnoreCase("yes") ? "true" : line.equals("2") || line.equalsIgnoreCase("no") ? "false" : null;
        if ("digits".equals(type))
            return line.matches("[0-9]+") ? line : null;
        if ("number".equals(type) || "currency".equals(type))
            return line.matches("[0-9]+(\\.[0-9]+)?") ? line : null;
        return null;
    }

    /**
     * The SRGS grammar (mode dtmf or voice) of the options of a field or the choices of a menu, the
     * value of each in its tag; null when s has none.
     */
    static String choices(Node s, boolean dtmf) {
        StringBuffer sb = new StringBuffer();
        int n = 0;
        for (int i = 0; s.c != null && i < s.c.length; i++) {
            Node x = s.c[i];
            if (!(x instanceof Eoption || x instanceof Echoice))
                continue;
            String key = x instanceof Eoption ? ((Eoption) x).dtmf : x instanceof Echoice ? ((Echoice) x).dtmf : null;
            if (x instanceof Echoice && key == null && ((Emenu) s).dtmf)
                key = String.valueOf(n + 1);
            String value = x instanceof Echoice ? String.valueOf(++n) : ((Eoption) x).value;
            String words = dtmf ? key : VXISession.text(x).trim();
            if (words != null)
                sb.append("<item>").append(words).append("<tag>").append(value != null ? esc(value) : words).append("</tag></item>");
        }
        return sb.length() == 0 ? null : "<grammar xmlns=\"http://www.w3.org/2001/06/grammar\" version=\"1.0\" mode=\""
                + (dtmf ? "dtmf" : "voice") + "\" root=\"c\"><rule id=\"c\"><one-of>" + sb + "</one-of></rule></grammar>";
    }

    /** The attribute value s as XML character data (the parser keeps element text escaped already). */
    private static String esc(String s) {
        return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;");
    }

    /**
     * The SRGS grammar of a builtin uri (builtin:dtmf/boolean, builtin:grammar/digits), the types
     * match() takes on the console: boolean (1 or yes true, 2 or no false) and digits; else null.
     */
    static String builtin(String uri) {
        String type = uri.replaceAll(".*/|\\?.*", ""), items = "";
        boolean dtmf = uri.startsWith("builtin:dtmf/");
        if (!uri.startsWith("builtin:") || !type.equals("boolean") && !type.equals("digits"))
            return null;
        for (int i = 0; i < 10 && type.equals("digits"); i++)
            items += "<item>" + i + "<tag>out=(out||'')+'" + i + "';</tag></item>";
        items = type.equals("digits") ? "<item repeat=\"1-\"><one-of>" + items + "</one-of></item>"
                : "<item>" + (dtmf ? "1" : "yes") + "<tag>true</tag></item><item>" + (dtmf ? "2" : "no") + "<tag>false</tag></item>";
        return "<grammar xmlns=\"http://www.w3.org/2001/06/grammar\" version=\"1.0\" mode=\"" + (dtmf ? "dtmf" : "voice")
                + "\" root=\"b\"><rule id=\"b\"><one-of>" + items + "</one-of></rule></grammar>";
    }

    /**
     * The fetched grammar fe (SRGS XML) as the elements of an inline grammar, which match() takes
     * as it takes one; a grammar in another form has no items.
     */
    static Egrammar parse(FetchProperties.FetchEvent fe) throws CatchEvent {
        final Node doc = new Egrammar();
        try {
            byte[] data = (byte[]) fe.getData();
            if (!new String(data, "UTF-8").trim().startsWith("<"))
                return (Egrammar) doc;
            SAXParserFactory f = SAXParserFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            f.setFeature("http://xml.org/sax/features/external-general-entities", false);
            f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            f.newSAXParser().parse(new ByteArrayInputStream(data), new DefaultHandler() {
                Node n = doc;

                public void startElement(String uri, String name, String qName, Attributes atts) {
                    Node e;
                    try {
                        e = NodeMap.getMap().makeNode(name);
                    } catch (IllegalArgumentException x) {   // meta, metadata: no items
                        e = new Node((short) 0, (short) 0);
                    }
                    n.addChild(e);
                    e.setAttributes(atts);
                    n = e;
                }

                public void endElement(String uri, String name, String qName) {
                    n = n.p;
                }

                public void characters(char[] ch, int start, int length) {
                    n.addChild(new TcharData(new String(ch, start, length)));
                }
            });
            return (Egrammar) doc.c[0];
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_BADFETCH + ".grammar", fe.getURI() + ":" + e.getMessage(), e);
        }
    }

    /** The value of the grammar item of n whose words are line, or null. */
    private static String item(Node n, String line) {
        for (int i = 0; n.c != null && i < n.c.length; i++) {
            Node x = n.c[i];
            if ("item".equals(x.getElementName())) {
                StringBuffer words = new StringBuffer();
                String tag = null;
                for (int j = 0; x.c != null && j < x.c.length; j++)
                    if (x.c[j] instanceof TcharData)
                        words.append(x.c[j].toString());
                    else if ("tag".equals(x.c[j].getElementName()))
                        tag = VXISession.text(x.c[j]).trim();
                if (words.toString().trim().replaceAll("\\s+", " ").equalsIgnoreCase(line))
                    return tag != null ? tag : words.toString().trim();
            }
            String v = item(x, line);
            if (v != null)
                return v;
        }
        return null;
    }
}
