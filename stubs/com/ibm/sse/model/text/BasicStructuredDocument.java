/* Stand-in for the maker's structured-editor framework (no registry serves it): a jface Document that splits its text into markup regions. */
package com.ibm.sse.model.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;

public class BasicStructuredDocument extends Document implements IStructuredDocument {

	public BasicStructuredDocument() {
		super();
	}

	public BasicStructuredDocument(String text) {
		super(text);
	}

	public IStructuredDocumentRegion getRegionAtCharacterOffset(int offset) {
		// The whole text is split again on every call, so each call gives new region objects. The
		// framework's document keeps one region list and updates it as the text changes.
		List regions = getRegions(get());
		for (int i = 0; i < regions.size(); i++) {
			IStructuredDocumentRegion r = (IStructuredDocumentRegion) regions.get(i);
			if (offset >= r.getStartOffset() && offset < r.getEndOffset())
				return r;
		}
		return regions.isEmpty() ? null : (IStructuredDocumentRegion) regions.get(regions.size() - 1);
	}

	public void replaceText(Object requester, int start, int length, String text) {
		try {
			replace(start, length, text);
		} catch (BadLocationException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/** Splits markup text into regions: declarations, comments, CDATA, JSP blocks, tags and text between them. */
	public static List getRegions(String s) {
		List list = new ArrayList();
		int i = 0, n = s.length();
		while (i < n) {
			int start = i;
			String type;
			String close;
			if (s.startsWith("<!--", i)) {
				type = IStructuredDocumentRegion.COMMENT;
				close = "-->";
			} else if (s.startsWith("<![CDATA[", i)) {
				type = IStructuredDocumentRegion.CDATA;
				close = "]]>";
			} else if (s.startsWith("<%", i)) {
				type = IStructuredDocumentRegion.JSP;
				close = "%>";
			} else if (s.startsWith("<?", i)) {
				type = IStructuredDocumentRegion.PI;
				close = "?>";
			} else if (s.startsWith("<!", i)) {
				type = IStructuredDocumentRegion.DOCTYPE;
				close = null;
			} else if (s.startsWith("</", i)) {
				type = IStructuredDocumentRegion.END_TAG;
				close = ">";
			} else if (s.charAt(i) == '<') {
				type = IStructuredDocumentRegion.START_TAG;
				close = null;
			} else {
				int lt = s.indexOf('<', i);
				i = lt < 0 ? n : lt;
				list.add(new Region(s, start, i, IStructuredDocumentRegion.CONTENT, true));
				continue;
			}
			boolean ended;
			if (close != null) {
				int e = s.indexOf(close, i + 2);
				ended = e >= 0;
				i = ended ? e + close.length() : n;
			} else {
				// a tag or a DOCTYPE ends at the first '>' outside quotes and brackets
				char quote = 0;
				int depth = 0;
				i++;
				ended = false;
				for (; i < n; i++) {
					char c = s.charAt(i);
					if (quote != 0) {
						if (c == quote)
							quote = 0;
					} else if (c == '"' || c == '\'') {
						quote = c;
					} else if (c == '[') {
						depth++;
					} else if (c == ']') {
						depth--;
					} else if (c == '<' && type == IStructuredDocumentRegion.START_TAG) {
						break; // an unclosed tag ends where the next one starts
					} else if (c == '>' && depth <= 0) {
						i++;
						ended = true;
						break;
					}
				}
			}
			list.add(new Region(s, start, i, type, ended));
		}
		for (int r = 1; r < list.size(); r++)
			((Region) list.get(r)).previous = (IStructuredDocumentRegion) list.get(r - 1);
		return list;
	}

	static class Region implements IStructuredDocumentRegion {
		private final String text;
		private final int start;
		private final String type;
		private final boolean ended;
		private IStructuredDocumentRegion previous;

		Region(String all, int start, int end, String type, boolean ended) {
			this.text = all.substring(start, end);
			this.start = start;
			this.type = type;
			this.ended = ended;
		}

		public int getStartOffset() {
			return start;
		}

		public int getEndOffset() {
			return start + text.length();
		}

		public int getTextLength() {
			return text.length();
		}

		public String getText() {
			return text;
		}

		public boolean isEnded() {
			return ended;
		}

		public String getType() {
			return type;
		}

		public String getFullText() {
			return text;
		}

		public IStructuredDocumentRegion getPrevious() {
			return previous;
		}
	}
}
