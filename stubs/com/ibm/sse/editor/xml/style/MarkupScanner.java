/* Stand-in for the maker's structured-editor framework (no registry serves it): colours markup (tag names, attribute names and values, comments, declarations, CDATA, JSP blocks) with the XML source colours of the preference store. */
package com.ibm.sse.editor.xml.style;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class MarkupScanner implements ITokenScanner {

	/** Preference keys are scoped to this content type, as "com.ibm.sse.model.xml.xmlsource.tagName". */
	public static final String XML_SOURCE = "com.ibm.sse.model.xml.xmlsource";

	private static final Map COLORS = new HashMap();

	private final IPreferenceStore store;
	private IDocument document;
	private int offset, end, tokenOffset;
	private int state; // 0 content, 1 in a start or end tag, 2 after an attribute name
	private final Map tokens = new HashMap();

	public MarkupScanner(IPreferenceStore store) {
		this.store = store;
	}

	/** The style "r,g,b | background | bold" that the store holds for the key, else the given colour. */
	IToken token(String key, RGB fallback) {
		IToken token = (IToken) tokens.get(key);
		if (token == null) {
			String value = store.getString(XML_SOURCE + "." + key);
			String[] parts = value.split("\\|");
			RGB rgb = parts[0].trim().length() > 0 ? StringConverter.asRGB(parts[0].trim(), fallback) : fallback;
			boolean bold = parts.length > 2 && "true".equals(parts[2].trim());
			// Only the foreground and the bold flag of the stored style are used here: the
			// background part is read past and null is passed as the background, whereas the
			// framework's highlighter also applies the stored background colour.
			token = new Token(new TextAttribute(color(rgb), null, bold ? SWT.BOLD : SWT.NORMAL));
			tokens.put(key, token);
		}
		return token;
	}

	private static synchronized Color color(RGB rgb) {
		Color c = (Color) COLORS.get(rgb);
		if (c == null) {
			c = new Color(Display.getDefault(), rgb);
			COLORS.put(rgb, c);
		}
		return c;
	}

	public void setRange(IDocument document, int offset, int length) {
		this.document = document;
		this.offset = offset;
		this.end = offset + length;
		this.state = 0;
		// a range that starts inside a tag is coloured as a tag
		try {
			for (int i = offset - 1; i >= 0; i--) {
				char c = document.getChar(i);
				if (c == '>')
					break;
				if (c == '<') {
					state = 1;
					break;
				}
			}
		} catch (BadLocationException e) {
			state = 0;
		}
	}

	public IToken nextToken() {
		tokenOffset = offset;
		if (offset >= end)
			return Token.EOF;
		try {
			char c = document.getChar(offset);
			if (state == 0) {
				if (c != '<') {
					while (offset < end && document.getChar(offset) != '<')
						offset++;
					return Token.UNDEFINED;
				}
				String rest = document.get(offset, Math.min(9, end - offset));
				if (rest.startsWith("<!--"))
					return until("-->", token("commentText", new RGB(63, 95, 191)));
				if (rest.startsWith("<![CDATA["))
					return until("]]>", token("cdataText", new RGB(0, 0, 0)));
				if (rest.startsWith("<%"))
					return until("%>", token("piContent", new RGB(0, 128, 128)));
				if (rest.startsWith("<?"))
					return until("?>", token("piContent", new RGB(0, 128, 128)));
				if (rest.startsWith("<!"))
					return until(">", token("doctypeName", new RGB(0, 0, 128)));
				offset += rest.startsWith("</") ? 2 : 1;
				while (offset < end && isNameChar(document.getChar(offset)))
					offset++;
				state = 1;
				return token("tagName", new RGB(63, 127, 127));
			}
			if (c == '>' || c == '/' && offset + 1 < end && document.getChar(offset + 1) == '>') {
				offset += c == '>' ? 1 : 2;
				state = 0;
				return token("tagBorder", new RGB(0, 128, 128));
			}
			if (c == '"' || c == '\'') {
				offset++;
				while (offset < end && document.getChar(offset) != c)
					offset++;
				offset = Math.min(end, offset + 1);
				state = 1;
				return token("tagAttributeValue", new RGB(42, 0, 255));
			}
			if (isNameChar(c)) {
				while (offset < end && isNameChar(document.getChar(offset)))
					offset++;
				return token("tagAttributeName", new RGB(127, 0, 127));
			}
			offset++;
			return Token.WHITESPACE;
		} catch (BadLocationException e) {
			offset = end;
			return Token.EOF;
		}
	}

	private IToken until(String close, IToken token) throws BadLocationException {
		String text = document.get(offset, end - offset);
		int i = text.indexOf(close);
		offset = i < 0 ? end : offset + i + close.length();
		return token;
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-' || c == '.';
	}

	public int getTokenOffset() {
		return tokenOffset;
	}

	public int getTokenLength() {
		return offset - tokenOffset;
	}
}
