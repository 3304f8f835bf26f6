/*
 * Shows sample text coloured by style and lets the user recolour each style. Each parser region
 * carries a type; contextStyleMap turns it into a style name, and colorOf finds the "color"
 * element of that name, whose foreground and background attributes become the region's StyleRange.
 * The combo lists styleList in order, so a combo index is also a styleList index. Clicking the
 * sample selects the style under the caret, and the two buttons write a chosen colour into that
 * style's element and colour the sample again.
 */
package com.ibm.voicetools.ide.utilities.preferences;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shows a sample text coloured by the styles of a colour manager's document,
 * and lets the user pick a style (by name, or by clicking its text) and change
 * its foreground and background colours in that document.
 */
public class StyledTextColorPicker extends Composite {
	private IStyleTextParser parser;
	/**
	 * Keys are region types, values style names; a type with no entry is used as the style name
	 * itself.
	 */
	private Dictionary contextStyleMap;
	private Dictionary descriptions;
	private ArrayList styleList = new ArrayList();
	private Node colors;
	private Combo styles;
	private StyledText sample;
	/**
	 * Every Color made by color(), kept so each can be disposed; the sample's ranges use them
	 * until the next refresh.
	 */
	private List allocated = new ArrayList();

	public StyledTextColorPicker(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(3, false));
		styles = new Combo(this, SWT.READ_ONLY);
		Button foreground = new Button(this, SWT.PUSH);
		foreground.setText(com.ibm.voicetools.ide.utilities.ToolsResources.getResourceString("StyledTextColorPicker.foreground"));
		Button background = new Button(this, SWT.PUSH);
		background.setText(com.ibm.voicetools.ide.utilities.ToolsResources.getResourceString("StyledTextColorPicker.background"));
		sample = new StyledText(this, SWT.BORDER | SWT.READ_ONLY | SWT.MULTI);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 3;
		data.heightHint = 120;
		sample.setLayoutData(data);
		foreground.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				pick("foreground");
			}
		});
		background.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				pick("background");
			}
		});
		sample.addListener(SWT.MouseUp, new Listener() {
			public void handleEvent(Event e) {
				selectStyleAt(sample.getCaretOffset());
			}
		});
		addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				freeColors();
			}
		});
	}

	private void freeColors() {
		for (int i = 0; i < allocated.size(); i++)
			((Color) allocated.get(i)).dispose();
		allocated.clear();
	}

	public void setParser(IStyleTextParser parser) {
		this.parser = parser;
	}

	/** Region types of the parser -> style names of the colour manager. */
	public void setContextStyleMap(Dictionary map) {
		contextStyleMap = map;
	}

	/** Style names -> the text shown for them. */
	public void setDescriptions(Dictionary descriptions) {
		this.descriptions = descriptions;
		refillStyles();
	}

	public void setStyleList(ArrayList list) {
		styleList = list;
		refillStyles();
	}

	/** The colour elements (children named "color" with name, foreground, background). */
	public void setColorsNode(Node colors) {
		this.colors = colors;
		refresh();
	}

	public void setText(String text) {
		sample.setText(text == null ? "" : text);
		refresh();
	}

	private void refillStyles() {
		styles.removeAll();
		for (int i = 0; i < styleList.size(); i++) {
			Object d = descriptions == null ? null : descriptions.get(styleList.get(i));
			// Shows a style's description when there is one, else its name.
			styles.add(d != null ? d.toString() : styleList.get(i).toString());
		}
		if (styles.getItemCount() > 0)
			styles.select(0);
	}

	private Element colorOf(String style) {
		if (colors == null)
			return null;
		NodeList list = colors.getChildNodes();
		for (int i = 0; i < list.getLength(); i++)
			if (list.item(i) instanceof Element && style.equals(((Element) list.item(i)).getAttribute("name")))
				return (Element) list.item(i);
		return null;
	}

	private Color color(String hex) {
		// Expects "#rrggbb": "#ff8000" gives red 255, green 128, blue 0. An absent attribute reads
		// as an empty string and gives null, so the range keeps the default colour.
		if (hex == null || hex.length() < 7)
			return null;
		Color c = new Color(getDisplay(), Integer.parseInt(hex.substring(1, 3), 16),
				Integer.parseInt(hex.substring(3, 5), 16), Integer.parseInt(hex.substring(5, 7), 16));
		allocated.add(c);
		return c;
	}

	private String styleOf(Region r) {
		Object s = contextStyleMap == null ? null : contextStyleMap.get(r.getType());
		return s == null ? r.getType() : s.toString();
	}

	/** Colours the sample text from the parser's regions and the colour elements. */
	public void refresh() {
		if (parser == null || sample.getCharCount() == 0)
			return;
		// Clears every earlier range and frees its colours before new ones are made.
		sample.setStyleRange(null);
		freeColors();
		List regions = parser.getRegions();
		for (int i = 0; i < regions.size(); i++) {
			Region r = (Region) regions.get(i);
			// StyledText rejects a range past the end of its text, so regions the current text
			// cannot hold are skipped.
			if (r.getStartOffset() + r.getLength() > sample.getCharCount())
				continue;
			Element c = colorOf(styleOf(r));
			if (c != null)
				sample.setStyleRange(new StyleRange(r.getStartOffset(), r.getLength(),
						color(c.getAttribute("foreground")), color(c.getAttribute("background"))));
		}
	}

	private void selectStyleAt(int offset) {
		if (parser == null)
			return;
		List regions = parser.getRegions();
		for (int i = 0; i < regions.size(); i++) {
			Region r = (Region) regions.get(i);
			// A region covers offsets from start up to, not including, start + length: start 5
			// with length 3 holds 5, 6 and 7. The first region holding the offset decides.
			if (offset >= r.getStartOffset() && offset < r.getStartOffset() + r.getLength()) {
				// Matches the combo because refillStyles adds items in styleList order; a style
				// not in the list leaves the combo as it was.
				int index = styleList.indexOf(styleOf(r));
				if (index >= 0)
					styles.select(index);
				return;
			}
		}
	}

	private void pick(String attribute) {
		int index = styles.getSelectionIndex();
		Element c = index < 0 ? null : colorOf(styleList.get(index).toString());
		if (c == null)
			return;
		ColorDialog dialog = new ColorDialog(getShell());
		// open returns null on cancel, and the element stays unchanged.
		RGB rgb = dialog.open();
		if (rgb != null) {
			// hex pads to two digits, so RGB 10, 200, 0 becomes "#0ac800".
			c.setAttribute(attribute, "#" + hex(rgb.red) + hex(rgb.green) + hex(rgb.blue));
			refresh();
		}
	}

	private static String hex(int v) {
		return (v < 16 ? "0" : "") + Integer.toHexString(v);
	}

	public void dispose() {
		for (int i = 0; i < allocated.size(); i++)
			((Color) allocated.get(i)).dispose();
		super.dispose();
	}
}
