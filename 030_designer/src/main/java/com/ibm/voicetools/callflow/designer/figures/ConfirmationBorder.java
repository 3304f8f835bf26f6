package com.ibm.voicetools.callflow.designer.figures;

import com.ibm.voicetools.callflow.designer.RGBConstants;
import com.ibm.voicetools.callflow.designer.edit.ConfirmationEditPart;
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

/**
 * Border of a confirmation node. It draws a header icon chosen by child count, the alias or id,
 * the prompt text and one row per child label, and it records where the speaker hot spot lies.
 */
public class ConfirmationBorder extends AbstractBorder {

	private Color borderColor = ColorConstants.button;

	/**
	 * These colours are static, so every confirmation figure shares the same two objects.
	 */
	private static final Color innerColor = new Color(null, 0xA5, 0xD3, 0xE7);
	private static final Color backgroundColor = new Color(null, 0xFF, 0xFF, 0xA5);

	private static Insets insets = null;
	
	/**
	 * Paths resolve against this package. A missing file fails during class initialization, which
	 * makes the whole class unusable.
	 */
	private static Image SPKR_ICON = new Image(null, ConfirmationBorder.class.getResourceAsStream("icons/spkr.gif"));

	private static Image idIcon = 
		new Image(null, ConfirmationBorder.class.getResourceAsStream("icons/confirmation5.jpg"));

	private static Image aliasIcon = 
		new Image(null, ConfirmationBorder.class.getResourceAsStream("icons/confirmation6.jpg"));

	private ConfirmationEditPart parent = null;
	private Rectangle audioRectangle = null;
	private String alias = new String("");
	private String audio = new String("");
	private String grammar = new String("");
	private String id = new String("");	
	private String text = new String("");

	/**
	 * PromptBorder is loaded from the same package, so these paths resolve beside the other icons.
	 */
	private static Image promptIcon0 = 
		new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt0b.jpg"));
	private static Image promptIcon1 = 
		new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt1b.jpg"));
	private static Image promptIcon2 = 
		new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt2b.jpg"));
	private static Image promptIcon3 = 
		new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt3b.jpg"));
	private static Image promptIcon4 = 
		new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt4b.jpg"));
	private static Image promptIcon5 = 
		new Image(null, PromptBorder.class.getResourceAsStream("icons/prompt5b.jpg"));
	
	/**
	 * @return Returns the audioRectangle.
	 */
	public Rectangle getAudioRect() {
		return audioRectangle;
	}
	/**
	 * @see org.eclipse.draw2d.Border#getInsets(org.eclipse.draw2d.IFigure)
	 */
	public Insets getInsets(IFigure figure) {
		// The 60 px top reserves the header strip. Child rows start at y + 61, just below it.
		insets = new Insets(60, 0, 0, 0);
		return insets;
	}

	public boolean isOpaque()
	{
		return false;
	}
	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		Rectangle r = figure.getBounds().getCropped(insets);

		// Header text starts 69 px right of and 8 px below the top-left corner, past the
		// prompt-bar icon.
		int promptHeaderWidth = 69;
		int promptHeaderHeight = 8;

		int promptHeaderTextX = r.x + promptHeaderWidth;
		int promptHeaderTextY = r.y + promptHeaderHeight;

		if (parent != null) {
			// Draw the promptbar icon
			switch (parent.getChildren().size()) {
				case 0 : {
					graphics.drawImage(promptIcon0, r.getTopLeft());
					break;
				}
				case 1 : {
					graphics.drawImage(promptIcon1, r.getTopLeft());
					break;
				}
				case 2 : {
					graphics.drawImage(promptIcon2, r.getTopLeft());
					break;
				}
				case 3 : {
					graphics.drawImage(promptIcon3, r.getTopLeft());
					break;
				}
				case 4 : {
					graphics.drawImage(promptIcon4, r.getTopLeft());
					break;
				}
				case 5 : {
					graphics.drawImage(promptIcon5, r.getTopLeft());
					break;
				}
				default : {
					graphics.drawImage(promptIcon1, r.getTopLeft());
					break;
				}
			}
		}

		// Draw the alias string if there is one, otherwise the id.
		String stringToDraw = (alias.length() > 0) ? alias : id; 

		graphics.drawText(
			stringToDraw, promptHeaderTextX, promptHeaderTextY);


		// Draw the prompt string in the big box
		int promptTextX = r.x;
		// The prompt line sits 32 px down. Its width loses 36 px and then 10 more as a left
		// margin: for a width of 200 the text gets 154 px starting at x + 10.
		int promptTextY = r.y + 32;
	
		int promptTextWidth = r.width - 36;
		
		promptTextX += 10;
		promptTextWidth -= 10;
		
		String text = this.text;
		Dimension size = FigureUtilities.getTextExtents(text, figure.getFont());
		
		// Centering example: 154 px available and text 100 px wide shifts x by 77 - 50 = 27.
		if (size.width < promptTextWidth) {
			// Center
			promptTextX += promptTextWidth / 2 - size.width / 2;  
		} else {
			// Truncate the text and add an ellipsis
			while (FigureUtilities.getTextExtents(text, figure.getFont()).width > promptTextWidth
				&& text.length() > 1) {
				text = text.substring(0, text.length() - 1);
			} 
				
			// The last three kept characters become "...". The ellipsis itself is not measured,
			// and strings of three or fewer characters stay as cut.
			if (text.length() > 3) {
				text = text.substring(0, text.length() - 3);
				text += "...";
			}
		}
	
		graphics.drawText(text, promptTextX, promptTextY);
		
		// Draw the label of each child below the header, one per row.
		if (parent != null) {
			// Child labels form a column at x + 97, clipped to 60 px and spaced 20 px apart.
			int confHistX = r.x + 97;
			int confHistY = r.y + 61;
			int confHistWidth = 60;
			
			String audit;
			
			List list = parent.getChildren();
			
			for (int i = 0; i < list.size(); i++) {
				EditPart current = (EditPart) list.get(i);
				
				String contents = ((LogicLabel)current.getModel()).getLabelContents();
				audit = contents;
				
				while (FigureUtilities.
					getTextExtents(audit, figure.getFont()).width > confHistWidth &&
					audit.length() > 1) {
						audit = audit.substring(0, audit.length() - 1);
				}
				if (audit.length() != contents.length() && audit.length() > 3) {
					audit = audit.substring(0, audit.length() - 3);
					audit += "...";
				}
				
				graphics.drawText(audit, confHistX, confHistY);
				
				confHistY += 20;
			}
		}
		// With empty audio the rectangle is not reset, so it keeps its earlier value, or null if
		// none was ever set.
		if (audio.length() > 0) {
			// Keep track of the rectangle used for the audio part.
			Rectangle speakerRect = new Rectangle(r.x + 29, r.y + 3, 21, 21);
			audioRectangle = new Rectangle(speakerRect);
		}
	}

	public void setParent(ConfirmationEditPart parent) {
		this.parent = parent;
	}

	/**
	 * Alternative layout. The id box is right-aligned, the alias sits in a second row below it,
	 * and the speaker icon is to their left.
	 */
	public void paint2(IFigure figure, Graphics graphics, Insets insets) {
	
		Rectangle r = figure.getBounds().getCropped(insets);
		
		boolean hasAlias = (alias.length() > 0);
		
		graphics.setLineWidth(1);
		graphics.setForegroundColor(borderColor);
		graphics.setBackgroundColor(innerColor);
		
		Dimension dim = FigureUtilities.getTextExtents(id, figure.getFont());

		if (hasAlias) {
			// We want the wider of the two
			dim = (dim.width > FigureUtilities.getTextExtents(alias, figure.getFont()).width) ? dim : FigureUtilities.getTextExtents(alias, figure.getFont());
		} 
		
		// We want to have at least half as wide as the figure itself
		int boxWidth = (dim.width < r.width/2) ? r.width/2 : dim.width + 4;
			
		Rectangle topLine = new Rectangle(r.right() - boxWidth, r.y, boxWidth - 1, 15);
		
		graphics.drawRectangle(topLine);


		// Draw the id string, we can't ellipsize since we found out what
		// its drawn length was to begin with
		int labelTextX1 = topLine.right() -
			FigureUtilities.getTextExtents(id, figure.getFont()).width;
		
		graphics.drawText(id, labelTextX1, topLine.y + 1);
		
		// Draw the audio part and keep track of the rectangle we had to use.
		if (audio.length() > 0) {
			Point audioIcon = new Point(r.right() - boxWidth - 15, r.y);
			Rectangle speakerRect = new Rectangle(audioIcon.x, audioIcon.y, 15, 15);
			// With an alias the speaker drops one 15 px row, so it lines up with the alias.
			if (hasAlias) {
				speakerRect.translate(0, 15);
				audioIcon.y += 15;
			}
			audioRectangle = new Rectangle(speakerRect);
			graphics.drawImage(SPKR_ICON, audioIcon);
			graphics.drawRectangle(speakerRect);
		}

		// If we have an alias, draw it now
		if (hasAlias) {
			topLine.translate(0, 15);
			
			graphics.setBackgroundColor(RGBConstants.gotoBlue);
			graphics.fillRectangle(topLine);
			
			graphics.setBackgroundColor(innerColor);
			graphics.drawRectangle(topLine);
	
			// Draw the alias string
			int labelTextX2 = topLine.right() -
				FigureUtilities.getTextExtents(alias, figure.getFont()).width;
			graphics.drawText(alias, labelTextX2, topLine.y + 1);
			
		}
		
		
		// Left part - these values are the vertical offset below the header
		// lines and the height of the text region
		int by = hasAlias ? 30 : 15;
		int lph = 35;

		// Translate the space of the box down by by pixels
		r.translate(0, by);
		r.height = lph;
		r.width -= 1; // border is being tweaked 

		// Now fill the region with the background color and draw an
		// outline around it in the foreground.
		graphics.fillRectangle(r);
		graphics.drawRectangle(r);
		
		// The part we just drew, we want to continue as the new region.
		Rectangle newRegion = r;
		
		
		// Draw the prompt string in the middle of the figure...
		r.translate(0, -8);
		
		// ...or truncate it and add ellipsis...
		Dimension size = FigureUtilities.getTextExtents(text, figure.getFont());
		int promptTextX = r.x;

		// Figure out whether we need to ellipsize the text...
		if (size.width >= r.width) {

			// Figure what needs to get truncated.
			while (FigureUtilities.getTextExtents(text, figure.getFont()).width > r.width) {
				text = text.substring(0, text.length() - 1);
			} 
			
			if (text.length() > 3) {
				text = text.substring(0, text.length() - 3);
				text += "...";
			}
			
		} else {
			promptTextX = r.x + (r.width/2) - (size.width/2);  
		}
	
		graphics.drawText(text, promptTextX, r.bottom() - (r.height/2));
		r.translate(0, 8);
		
		
		// Right part - we check if there is a grammar, and if not
		// just short circuit everything and do nothing more...
		if (grammar.length() > 0) {
	
			size = FigureUtilities.getTextExtents(grammar, figure.getFont());
	
			// The integer math reduces to (w / 4 + 1) * 3: for w = 199 this is (49 + 1) * 3 = 150.
			int bw = ((r.width/4 + 1) * 4) / 4 * 3;
	
			int rph = 15;
		
			// Define the region for the grammar box and then fill it
			Rectangle grammarBar = new Rectangle(topLine.right() - bw - 2,
				newRegion.bottom(), bw + 2, rph);
	
			graphics.setBackgroundColor(backgroundColor);
			graphics.fillRectangle(grammarBar);
			graphics.drawRectangle(grammarBar);
	
			// Figure out whether we need to ellipsize the text.
			size = FigureUtilities.getTextExtents(grammar, figure.getFont());
			int grammarTextX = grammarBar.right();
	
			// The 6 px leaves padding inside the bar. Once shortened, the grammar stays shortened
			// in this field.
			if (size.width >= grammarBar.width - 6) {
				// Figure what needs to get truncated.
				while (FigureUtilities.getTextExtents(grammar, figure.getFont()).width > grammarBar.width - 6) {
					grammar = grammar.substring(0, grammar.length() - 1);
				} 
			
				if (grammar.length() > 3) {
					grammar = grammar.substring(0, grammar.length() - 3);
					grammar += "...";
				}
				// We have a truncated grammar, resize and set the x.
				size = FigureUtilities.getTextExtents(grammar, figure.getFont());
				grammarTextX = grammarBar.right() - grammarBar.width/2 - size.width/2;
			} else {
				grammarTextX = grammarBar.right() - grammarBar.width/2 - size.width/2;  
			}
	
			graphics.drawText(grammar, grammarTextX, grammarBar.y + 1);
		}
	}
	/**
	 * @param borderColor The borderColor to set.
	 */
	void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}
	
	/**
	 * @return Returns the borderColor.
	 */
	Color getBorderColor() {
		return borderColor;
	}
	
	/**
	 * @return Returns the innerColor.
	 */
	Color getInnerColor() {
		return innerColor;
	}
	
	void setParams(String t, String i, String a, String g, String au) {
		text = t;
		id = i;
		alias = a;
		grammar = g;
		audio = au;
	}
}
