/*
 * Paints a prompt node's outline, header band, icon and labels as a draw2d border. It also records
 * where the audio marker sits, so callers can read it through getAudioRect. setParams supplies the
 * strings that paint reads. setParent supplies the edit part whose children pick the header icon
 * and become the choice labels. Colors and icons are static and shared by every instance, while
 * the border color, the strings and the audio rectangle belong to each instance. paint2 is a
 * second, box-based layout drawn from the same fields.
 */
package com.ibm.voicetools.callflow.designer.figures;

import com.ibm.voicetools.callflow.designer.RGBConstants;
import com.ibm.voicetools.callflow.designer.edit.PromptEditPart;
import com.ibm.voicetools.callflow.designer.model.LogicLabel;

import java.util.List;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class PromptBorder extends AbstractBorder {
	
	/**
	 * Static, so every border shares one color object and one loaded image per icon.
	 */
	private static Color innerColor = new org.eclipse.swt.graphics.Color(null, 165, 211, 231);
	private static Color backgroundColor = new org.eclipse.swt.graphics.Color(null, 255, 255, 165);
	/**
	 * Overwritten on every getInsets call, so it only holds the last value returned.
	 */
	private static Insets insets = null;
	private static Image SPKR_ICON = new Image(null, StatementBorder.class.getResourceAsStream("icons/spkr.gif"));
	/**
	 * Header icons that paint picks by the edit part's child count, from 0 through 5.
	 */
	private static Image promptIcon0 = new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt0b.jpg"));
	private static Image promptIcon1 = new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt1b.jpg"));
	private static Image promptIcon2 = new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt2b.jpg"));
	private static Image promptIcon3 = new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt3b.jpg"));
	private static Image promptIcon4 = new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt4b.jpg"));
	private static Image promptIcon5 = new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt5b.jpg"));

	private Color borderColor = ColorConstants.darkGray;
	private PromptEditPart parent = null;
	/**
	 * Hit area of the audio marker in figure coordinates; it stays null until a paint runs with a
	 * non-empty audio string.
	 */
	private Rectangle audioRectangle = null;
		
	private String alias = new String(""),
		audio = new String(""),
		grammar = new String(""),
		id = new String(""),
		text = new String("");

	public Rectangle getAudioRect() {
		return audioRectangle;
	}

	public Insets getInsets(IFigure figure) {
		// A fixed 60-pixel top inset reserves room for the header band that paint fills, whatever
		// figure is passed.
		insets = new Insets(60,0,0,0);
		return insets;
	}

	public boolean isOpaque() {
		return false;
	}
	
	public void setParent(PromptEditPart parent) {
		this.parent = parent;
	}

	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		Rectangle box = figure.getBounds().getCropped(insets);
		int xTranslation1 = 5;
		int yTranslation1 = 8;
		// Header text starts 69 pixels right of box.x, which is the 5-pixel margin plus 64 pixels
		// of room for the icon, and 8 pixels below the top.
		int xTranslation = box.x + xTranslation1 + 64;
		int yTranslation = box.y + yTranslation1;
		graphics.setForegroundColor(borderColor);
		// The box: its header band filled, the whole outlined.
		graphics.setBackgroundColor(backgroundColor);
		// The band is 60 tall but capped at height - 1, so a short figure is not overfilled; the
		// -1 on width and size keeps the outline inside the bounds.
		graphics.fillRectangle(box.x, box.y, box.width - 1, Math.min(60, box.height - 1));
		graphics.drawRectangle(box.getResized(-1, -1));
		graphics.setBackgroundColor(innerColor);
		
		if (parent != null) {
			// More than five children falls back to promptIcon1; with no parent, no icon is drawn.
			switch (parent.getChildren().size()) {
				case 0 :
					graphics.drawImage(promptIcon0, box.getTopLeft());
					break;
				case 1 :
					graphics.drawImage(promptIcon1, box.getTopLeft());
					break;
				case 2 :
					graphics.drawImage(promptIcon2, box.getTopLeft());
					break;
				case 3 :
					graphics.drawImage(promptIcon3, box.getTopLeft());
					break;
				case 4 :
					graphics.drawImage(promptIcon4, box.getTopLeft());
					break;
				case 5 :
					graphics.drawImage(promptIcon5, box.getTopLeft());
					break;
				default :
					graphics.drawImage(promptIcon1, box.getTopLeft());
					break;
			}
		}
	
		// An empty alias shows the id instead.
		String nameVal = (alias.length() > 0) ? alias : id;
		// Print the name or alias
		graphics.drawText(nameVal, xTranslation, yTranslation);
	
		int _pad = 10;
		// Width left for the body text; for a 200-pixel box it is 200 - 32 - 4 - 10 = 154.
		int tableEdge = box.width - 32 - 4 - _pad;
		Dimension dim = FigureUtilities.getTextExtents(text, figure.getFont());
		if (dim.width < tableEdge) {
			// text fits in table area
			int halfRect = ((box.x + (tableEdge / 2)) - (dim.width / 2) + _pad);
			graphics.drawText(text, halfRect, box.y + 32);
		} else {
			int changePerLoop = 1;
			String text = this.text;
			// text does not fit in table area -- need to reduce it until it does
			dim = FigureUtilities.getTextExtents(text, figure.getFont());
			// Drops one character per pass until the text fits or one character is left, then
			// swaps the last three characters for an ellipsis when more than three remain.
			while ((dim.width > tableEdge) && (text.length() > changePerLoop)) {
				// Only a local copy is shortened here, so the text field keeps the full string
				// for later paints.
				text = text.substring(0, text.length() - changePerLoop);
				dim = FigureUtilities.getTextExtents(text, figure.getFont());
			}
			if (text.length() > 3) {
				text = text.substring(0, text.length() - 3);
				text = text + "...";
			}
			graphics.drawText(text, box.x + _pad, box.y + 32);
		}
		
		// Draw choices
		if (parent != null) {
			// Choice labels start just under the 60-pixel header, one per child edit part, 20
			// pixels apart, so the third lands at y + 101.
			int yStart = 61;
			String nextText = "1";
			List l = parent.getChildren();
			int numIters = l.size();
			for (int iter = 0; iter < numIters; iter++) {
				// Each child's model must be a LogicLabel, or the cast fails.
				LogicLabel ll = (LogicLabel) ((EditPart) l.get(iter)).getModel();
				String contents = ll.getLabelContents();
				nextText = contents;
				dim = FigureUtilities.getTextExtents(nextText, figure.getFont());
				// Labels are cut to 60 pixels; the ellipsis is added only when something was cut
				// and more than three characters remain.
				while ((dim.width > 60) && (nextText.length() > 1)) {
					nextText = nextText.substring(0, nextText.length() - 1);
					dim = FigureUtilities.getTextExtents(nextText, figure.getFont());
				}
				if (nextText.length() != contents.length()) {
					if (nextText.length() > 3) {
						nextText = nextText.substring(0, nextText.length() - 3);
						nextText = nextText + "...";
					}
				}
				graphics.drawText(nextText, box.x + 97, box.y + yStart);
				yStart = yStart + 20;
			}
		}

		
		if (audio.length() > 0) {
			// The 21-pixel square at (29, 3) is only recorded here, not drawn; when audio is
			// empty, audioRectangle keeps whatever it held before.
			Rectangle ar = new Rectangle(box.x + 29, box.y + 3, 21, 21);
			audioRectangle = new Rectangle(ar);
		}
	}

	/**
	 * Draws the id box at the top right, an optional alias box under it and an audio box to their
	 * left, then a 35-high text box with an optional grammar box beneath.
	 */
	public void paint2(IFigure figure, Graphics graphics, Insets insets) {
		Rectangle box = figure.getBounds().getCropped(insets);
		boolean hasAlias = (alias.length() > 0) ? true : false;

		Rectangle bkBox = null;
		Rectangle nameBox = null;
		Rectangle audioBox = null;

		Dimension dim, dim2;

		graphics.setLineWidth(1);
		graphics.setForegroundColor(borderColor);
		graphics.setBackgroundColor(innerColor);

		// *** Draw the box with the ID/Name on it
		dim2 = FigureUtilities.getTextExtents(id, figure.getFont());
		if (hasAlias && dim2.width <= FigureUtilities.getTextExtents(alias, figure.getFont()).width)
			dim2 = FigureUtilities.getTextExtents(alias, figure.getFont());
		// The name box is half the figure width, or the wider of id and alias plus 4 when that is
		// wider; a 200-wide box with a 120-pixel id gives 124.
		int lenVal = (dim2.width < (box.width / 2)) ? (box.width / 2) : dim2.width + 4;
		nameBox = new Rectangle((box.right() - lenVal), box.y, lenVal - 1, 15);
		graphics.drawRectangle(nameBox);
		dim = FigureUtilities.getTextExtents(id, figure.getFont());
		int halfRect = (nameBox.right() - dim.width);
		graphics.drawText(id, halfRect, nameBox.y + 1);

		// Draw the audio traffic signal
		if (audio.length() > 0) {
			// The audio box sits 15 pixels left of the name box and moves down with it when an
			// alias adds a second row.
			Point p = new Point((box.right() - lenVal - 15), box.y);
			audioBox = new Rectangle(p.x, p.y, 15, 15);
			if (hasAlias) {
				audioBox.translate(0, 15);
				p.y += 15;
			}
			audioRectangle = new Rectangle(audioBox);
			graphics.drawImage(SPKR_ICON, p);
			graphics.drawRectangle(audioBox);
		}
	
		if (hasAlias) {
			nameBox.translate(0, 15);
			graphics.setBackgroundColor(RGBConstants.gotoBlue);
			graphics.fillRectangle(nameBox);
			graphics.setBackgroundColor(innerColor);
			graphics.drawRectangle(nameBox);
			halfRect = (nameBox.right() - FigureUtilities.getTextExtents(alias, figure.getFont()).width);
			graphics.drawText(alias, halfRect, nameBox.y + 1);
		}

		// *** Create the box with the text in it		
		box.translate(0, hasAlias ? 30 : 15);
		// Having moved below the one or two 15-pixel name rows, the text box is fixed at 35 high.
		box.height = 35;
		box.width = box.width - 1;
		graphics.fillRectangle(box);
		graphics.drawRectangle(box);

		// *** Fill the text within the box
		bkBox = box;
		// bkBox is the same object as box, so this shift and the +8 below move it too; the grammar
		// box needs it restored before bkBox.bottom() is read.
		box.translate(0, -8);
		dim = FigureUtilities.getTextExtents(text, figure.getFont());
		if (dim.width >= box.width) {
			dim = FigureUtilities.getTextExtents(text, figure.getFont());
			while (dim.width > box.width) {
				// Unlike paint, this shortens the text field itself, so the cut string stays until
				// setParams sets a new one.
				text = text.substring(0, text.length() - 1);
				dim = FigureUtilities.getTextExtents(text, figure.getFont());
			}
			if (text.length() > 3) {
				text = text.substring(0, text.length() - 3);
				text = text + "...";
			}
			halfRect = box.x;
		} else {
			halfRect = ((box.x + (box.width / 2)) - (dim.width / 2));
		}
		// The baseline is the vertical middle of the box, raised by the -8 shift.
		graphics.drawText(text, halfRect, (box.bottom() - (box.height / 2)));
		
		// Draw the grammar box
		box.translate(0, 8);
		if (grammar.length() > 0) {
			dim = FigureUtilities.getTextExtents(grammar, figure.getFont());
			box = figure.getBounds().getCropped(insets);
			// The grammar box is three quarters of the full width in integer steps (201 gives 50 *
			// 3 = 150) and is right-aligned under the text box.
			lenVal = box.width / 4;
			lenVal = (lenVal * 3);
			nameBox = new Rectangle((box.right() - lenVal), bkBox.bottom(), lenVal - 1, 15);
			graphics.setBackgroundColor(RGBConstants.gotoBlue);
			graphics.fillRectangle(nameBox);
			graphics.drawRectangle(nameBox);
			dim2 = FigureUtilities.getTextExtents(grammar, figure.getFont());
			if (dim2.width >= (nameBox.width - 6)) {
				dim2 = FigureUtilities.getTextExtents(grammar, figure.getFont());
				// Trims the same way as the text, again on the field itself, against the box width
				// less 6 pixels of margin.
				while (dim2.width > (nameBox.width - 6)) {
					grammar = grammar.substring(0, grammar.length() - 1);
					dim2 = FigureUtilities.getTextExtents(grammar, figure.getFont());
				}
				if (grammar.length() > 3) {
					grammar = grammar.substring(0, grammar.length() - 3);
					grammar = grammar + "...";
				}
				dim2 = FigureUtilities.getTextExtents(grammar, figure.getFont());
				halfRect = ((nameBox.right() - (nameBox.width / 2)) - (dim2.width / 2));
			} else {
				halfRect = ((nameBox.right() - (nameBox.width / 2)) - (dim2.width / 2));
			}
			graphics.drawText(grammar, halfRect, nameBox.y + 1);
		}
	}

	void setBorderColor(Color color) {
		borderColor = color;
	}

	Color getBorderColor () {
		return borderColor;
	}

	Color getInnerColor () {
		return innerColor;
	}

	/**
	 * name is stored as the id, which paint shows when alias is empty.
	 */
	void setParams(String text, String name, String alias, String grammar, String audio) {
		this.text = text;
		this.id = name;
		this.alias = alias;
		this.grammar = grammar;
		this.audio = audio;
	}
}
