/* Stand-in for the maker's structured-editor framework (no registry serves it): indents markup one level a nested element; text, comments, CDATA and JSP blocks keep their content. */
package com.ibm.sse.model.format;

import com.ibm.sse.model.IStructuredModel;
import com.ibm.sse.model.text.BasicStructuredDocument;
import com.ibm.sse.model.text.IStructuredDocumentRegion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

public abstract class AbstractStructuredFormatProcessor {

	/** Reads the file in its charset, formats it, and writes it back. */
	public void formatFile(IFile file) throws IOException, CoreException {
		String charset = file.getCharset();
		InputStream in = file.getContents(true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		} finally {
			in.close();
		}
		String formatted = formatContent(out.toString(charset));
		file.setContents(new ByteArrayInputStream(formatted.getBytes(charset)), true, true, null);
	}

	public void formatModel(IStructuredModel model) {
		String text = model.getStructuredDocument().get();
		String formatted = formatContent(text);
		if (!formatted.equals(text))
			model.getStructuredDocument().replaceText(this, 0, text.length(), formatted);
	}

	protected String getIndent() {
		// This is always a tab here, whereas the framework's processor takes the indentation from
		// the formatting preferences.
		return "\t";
	}

	/** Elements whose content is kept exactly as written. */
	protected String[] getPreservedElements() {
		return new String[0];
	}

	public String formatContent(String text) {
		List regions = BasicStructuredDocument.getRegions(text);
		StringBuffer sb = new StringBuffer();
		int depth = 0;
		String preserved = null;
		boolean openLine = false; // the line ends with a start tag, maybe with short text after it
		for (int i = 0; i < regions.size(); i++) {
			IStructuredDocumentRegion r = (IStructuredDocumentRegion) regions.get(i);
			String t = r.getText();
			String type = r.getType();
			boolean endTag = type == IStructuredDocumentRegion.END_TAG;
			if (preserved != null && !(endTag && name(t).equals(preserved))) {
				sb.append(t);
				continue;
			}
			if (type == IStructuredDocumentRegion.CONTENT) {
				String trimmed = t.trim();
				if (trimmed.length() == 0)
					continue;
				boolean nextIsEnd = i + 1 < regions.size() && ((IStructuredDocumentRegion) regions.get(i + 1)).getType() == IStructuredDocumentRegion.END_TAG;
				if (!(openLine && nextIsEnd && trimmed.indexOf('\n') < 0)) {
					newLine(sb, depth);
					openLine = false;
				}
				sb.append(trimmed);
			} else if (endTag) {
				depth--;
				if (!openLine && preserved == null)
					newLine(sb, depth);
				sb.append(t);
				preserved = null;
				openLine = false;
			} else {
				newLine(sb, depth);
				sb.append(t);
				openLine = false;
				if (type == IStructuredDocumentRegion.START_TAG && r.isEnded() && !t.endsWith("/>")) {
					depth++;
					openLine = true;
					String[] keep = getPreservedElements();
					for (int k = 0; k < keep.length; k++)
						if (keep[k].equalsIgnoreCase(name(t)))
							preserved = name(t);
				}
			}
		}
		sb.append('\n');
		return sb.toString();
	}

	private void newLine(StringBuffer sb, int depth) {
		if (sb.length() == 0)
			return;
		sb.append('\n');
		for (int i = 0; i < depth; i++)
			sb.append(getIndent());
	}

	private static String name(String tag) {
		int start = tag.startsWith("</") ? 2 : 1;
		int end = start;
		while (end < tag.length() && " \t\r\n/>".indexOf(tag.charAt(end)) < 0)
			end++;
		return tag.substring(start, end);
	}
}
