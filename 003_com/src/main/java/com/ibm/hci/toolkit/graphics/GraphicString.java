package com.ibm.hci.toolkit.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

/**
 *  A GraphicString can be used to draw text on a Graphics context 
 *  possibly with a shadow, engraving, or embossing, rotate the text, 
 *  or specify the Font and colour to be used. 
 */
public class GraphicString {

	/**
	 *  Gets the copyright attribute of the GraphicString class
	 *
	 *@return    The copyright value
	 */
	public static String copyright() {
		return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
	}

	/**
	 *  No special effect.
	 */
	public final static int NONE = 0;
	/**
	 *  Shadow effect.
	 */
	public final static int SHADOW = 1;
	/**
	 *  Etched effect.
	 */
	public final static int ENGRAVED = 2;
	/**
	 *  Embossed effect.
	 */
	public final static int EMBOSSED = 3;

	/**
	 *  Constant to indicate no rotation.
	 */
	public final static int NO_ROTATION = 0;

	/**
	 *  Constant to indicate 90 degrees clockwise rotation.
	 */
	public final static int CLOCKWISE_90 = 90;

	/**
	 *  Constant to indicate 90 degrees anti-clockwise rotation.
	 */
	public final static int ANTICLOCKWISE_90 = 270;

	/**
	 *  Constant to indicate 180 degrees rotation.
	 */
	public final static int ROTATE_180 = 180;

	private String fString;
	private Font fFont;
	private FontMetrics fFontMetrics;
	private int fRotation;
	/**
	 * Cached image of the rotated string. It is valid only while imageHasChanged is false, and it
	 * is only built and used when the rotation is not NO_ROTATION.
	 */
	private Image fRenderedString;
	/**
	 * Cached size. For CLOCKWISE_90 and ANTICLOCKWISE_90 it already holds the swapped size, so
	 * callers see the on-screen extent.
	 */
	private Dimension fDimension;
	private Color fColour;
	private Color fHighColour;
	private Color fLowColour;
	private int fStyle;
	/**
	 * Distance of the effect copies from the main string. It is ignored for NONE and counted once
	 * or twice in the size for the other styles.
	 */
	private Point fOffset = new Point(1, 1);
	/**
	 * Starts true so that the first rotated render builds the image.
	 */
	private boolean imageHasChanged = true;


	/**
	 *  Creates a GraphicString that draws the text using a 12 point
	 *  plain font (the second in the toolkit's font list) and black colour. 
	 *
	 *@param  s  The text that is to be displayed.
	 */
	public GraphicString(String s) {
		this(s, new Font(Toolkit.getDefaultToolkit().getFontList()[1],
				Font.PLAIN,
				12), Color.black, NONE);
	}


	/**
	 *  Creates a GraphicString that draws the text using the specified
	 *  Font and black colour. 
	 *
	 *@param  s  The text that is to be displayed.
	 *@param  ff The Font that is to be used to draw the text.
	 */
	public GraphicString(String s, Font ff) {
		this(s, ff, Color.black, NONE);
	}


	/**
	 *  Creates a GraphicString that draws the text using the specified
	 *  Font and Colour. 
	 *
	 *@param  s  The text that is to be displayed.
	 *@param  ff The Font that is to be used to draw the text.
	 *@param  c  The Color that the text is to be displayed in.
	 */
	public GraphicString(String s, Font ff, Color c) {
		this(s, ff, c, NONE);
	}


	/**
	 *  Creates a GraphicString that draws the text using the specified
	 *  Font, colour and style. The Color is used for drawing the text
	 *  and for deriving the highlight and lowlight colours.
	 *
	 *@param  s  The text that is to be displayed.
	 *@param  ff The Font that is to be used to draw the text.
	 *@param  c  The Color that is used for the text
	 *@param  i  The style - one of NONE, SHADOW, EMBOSSED, ENGRAVED
	 */
	public GraphicString(String s, Font ff, Color c, int i) {
		// fString must be set before setFont, because setFont computes the size from it through
		// setDimension.
		fString = s;
		// At this point fStyle is still 0 (NONE), so the size computed here leaves out any effect
		// offset.
		setFont(ff);

		// Set highlight and lowlight colors:
		setColor(c, true);
		// setStyle range-checks the style and recalculates the size to include the effect offset.
		setStyle(i);
	}


	/**
	 *  Sets the text to be displayed. Updates the size and
	 *  marks the rendered image for recalculation. 
	 *
	 *@param  s  The new string to draw.
	 */
	public void setText(String s) {
		fString = s;
		// The size depends on the text, so it is recomputed before the image is marked stale.
		setDimension();
		imageHasChanged = true;
	}


	/**
	 *  Gets the contents of the GraphicString - a String. Same as getText().
	 *
	 *@return    A String containing the contents of the GraphicString.
	 */
	public String text() {
		return getText();
	}


	/**
	 *  Gets the contents of the GraphicString - a String.
	 *
	 *@return    A String containing the contents of the GraphicString.
	 */
	public String getText() {
		// Clone the internal string
		return new String(fString.toCharArray());
	}


	/**
	 *  Sets the Font to use when drawing the GraphicString. Recalculates
	 *  the dimensions of the string and marks the graphical 
	 *  representation for recalculation. 
	 *
	 *@param  ff The new Font to use when drawing the string
	 */
	public void setFont(Font ff) {
		fFont = ff;

		// Re-set font metrics
		fFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(fFont);

		// Re-calculate size:
		setDimension();

		imageHasChanged = true;
	}


	/**
	 *  Gets the Font in use. Same as getFont().
	 *
	 *@return    The Font in use.
	 */
	public Font font() {
		return getFont();
	}


	/**
	 *  Gets the Font in use.
	 *
	 *@return    The Font in use.
	 */
	public Font getFont() {
		return new Font(fFont.getName(), fFont.getStyle(), fFont.getSize());
	}


	/**
	 *  Sets the Color to use when drawing the string.
	 *
	 *@param  c The new Color to use when drawing the string
	 */
	public void setColor(Color c) {
		// Leaves the current highlight and lowlight colours as they are, including any set
		// explicitly.
		setColor(c, false);
	}


	/**
	 *  Sets the Color to use when drawing the string.
	 *
	 *@param  c The new Color to use when drawing the string
	 *@param  setHighLow Whether or not to set the highlight and lowlight Colors
	 */
	public void setColor(Color c, boolean setHighLow) {
		fColour = c;

		// Derives both effect colours from the new colour. A null colour clears them, and
		// renderNormal then leaves the Graphics colour unchanged for those copies.
		if (setHighLow) {
			if (c == null) {
				fHighColour = null;
				fLowColour = null;
			} else {
				fHighColour = fColour.brighter();
				fLowColour = fColour.darker();
			}
		}

		imageHasChanged = true;
	}


	/**
	 *  Gets the Color in which the GraphicString is being drawn. Same as getColor().
	 *
	 *@return    The Color in which the string is drawn.
	 */
	public Color color() {
		return getColor();
	}


	/**
	 *  Gets the Color in which the GraphicString is being drawn.
	 *
	 *@return    The Color in which the string is drawn.
	 */
	public Color getColor() {
		// clone the internal color
		return new Color(fColour.getRGB());
	}


	/**
	 *  Sets the highlighted colour to use when drawing the string.
	 *
	 *@param  c The new Color to use when drawing the highlighted string
	 */
	public void setHighlightColor(Color c) {
		// Colours do not affect the size, so only the image is marked stale.
		fHighColour = c;

		imageHasChanged = true;
	}


	/**
	 *  Gets the highlight Color in which the GraphicString is being drawn.
	 *  Same as getHighlightColor().
	 *
	 *@return    The highlight Color in which the GraphicString is being drawn
	 */
	public Color highlightColor() {
		return getHighlightColor();
	}


	/**
	 *  Gets the highlight Color in which the GraphicString is being drawn.
	 *
	 *@return    The highlight Color in which the GraphicString is being drawn
	 */
	public Color getHighlightColor() {
		// clone the internal color
		return new Color(fHighColour.getRGB());
	}


	/**
	 *  Sets the lowlighted colour to use when drawing the string.
	 *
	 *@param  c The new Color to use when drawing the low-lighted string
	 */
	public void setLowlightColor(Color c) {
		fLowColour = c;

		imageHasChanged = true;
	}


	/**
	 *  Gets the lowlight Color in which the GraphicString is being drawn.
	 *  Same as getLowlightColor().
	 *
	 *@return    The lowlight Color in which the GraphicString is being drawn
	 */
	public Color lowlightColor() {
		return getLowlightColor();
	}


	/**
	 *  Gets the lowlight Color in which the GraphicString is being drawn.
	 *
	 *@return    The lowlight Color in which the GraphicString is being drawn
	 */
	public Color getLowlightColor() {
		// clone the internal color
		return new Color(fLowColour.getRGB());
	}


	/**
	 *  Sets the style used to draw the GraphicString, with the default
	 *  offset of (1,1). 
	 *
	 *@param  i The style - one of: NONE, SHADOW, EMBOSSED or ENGRAVED<br>
	 *      SHADOW puts a copy of the string at +offset in the lowlight 
	 *      colour. EMBOSSED puts a copy at +offset in the lowlight colour 
	 *      and one at -offset in the highlight colour. ENGRAVED puts a copy 
	 *      at +offset in the highlight colour and one at -offset in the 
	 *      lowlight colour. The string itself is drawn on top in the 
	 *      regular colour. 
	 */
	public void setStyle(int i) {
		setStyle(i, null);
	}


	/**
	 *  Sets the style used to draw the GraphicString. Invalid styles
	 *  are treated as NONE.
	 *
	 *@param  i The style - one of: NONE, SHADOW, EMBOSSED or ENGRAVED<br>
	 *      SHADOW puts a copy of the string at +offset in the lowlight 
	 *      colour. EMBOSSED puts a copy at +offset in the lowlight colour 
	 *      and one at -offset in the highlight colour. ENGRAVED puts a copy 
	 *      at +offset in the highlight colour and one at -offset in the 
	 *      lowlight colour. The string itself is drawn on top in the 
	 *      regular colour. 
	 *@param  offset the offset of the string parts; null means (1,1)
	 */
	public void setStyle(int i, Point offset) {
		// Out-of-range values fall back to NONE rather than being rejected.
		if (i < NONE || i > EMBOSSED) {
			i = NONE;
		}

		fStyle = i;
		// A non-null offset is stored as the same Point, not a copy. Later changes to that Point
		// move the drawing without updating the size or marking the image stale.
		if (offset == null) {
			fOffset = new Point(1, 1);
		} else {
			fOffset = offset;
		}

		// Need to re-calculate width
		setDimension();

		imageHasChanged = true;
	}


	/**
	 *  Gets the style currently used. Same as getStyle().
	 *
	 *@return    The style currently being used to render the GraphicString
	 */
	public int style() {
		return getStyle();
	}


	/**
	 *  Gets the parameter currently controlling the style.
	 *
	 *@return    The style currently being used to render the GraphicString
	 */
	public int getStyle() {
		return fStyle;
	}


	/**
	 *  Gets the rough dimensions of the text given current settings (the 
	 *  actual size may vary by a pixel or two depending on variations 
	 *  between how Toolkits lay out the text). Same as getSize().
	 *
	 *@return    The size of the string, according to current settings.
	 */
	public Dimension size() {
		return getSize();
	}


	/**
	 *  Gets the rough dimensions of the text given current settings (the 
	 *  actual size may vary by a pixel or two depending on variations 
	 *  between how Toolkits lay out the text).
	 *
	 *@return    The size of the string, according to current settings.
	 */
	public Dimension getSize() {
		// Returns a new Dimension so callers cannot alter the cached size.
		return new Dimension(fDimension.width, fDimension.height);
	}


	/**
	 *  Sets the text rotation angle. It should be one of <br>
	 *  NO_ROTATION<br>
	 *  CLOCKWISE_90<br>
	 *  ANTICLOCKWISE_90<br>
	 *  ROTATE_180<br>
	 *  A rotated string is drawn from an image that is recreated 
	 *  whenever any property of the text has changed. 
	 *
	 *@param  i  how to rotate the text
	 */
	public void setRotation(int i) {
		// Stored as given. Only CLOCKWISE_90 and ANTICLOCKWISE_90 swap the size in setDimension.
		fRotation = i;

		setDimension();

		imageHasChanged = true;
	}


	/**
	 *  Gets the parameter currently controlling the rotation. Same as getRotation().
	 *
	 *@return    the rotation 
	 */
	public int rotation() {
		return getRotation();
	}


	/**
	 *  Gets the parameter currently controlling the rotation.
	 *
	 *@return    the rotation 
	 */
	public int getRotation() {
		return fRotation;
	}


	/**
	 *  Gets the (rough) width of the text given current settings. 
	 *  Same as getWidth().
	 *
	 *@return    The width of the string, according to current settings.
	 */
	public int width() {
		return getWidth();
	}




	/**
	 *  Gets the (rough) width of the text given current settings. 
	 *
	 *@return    The width of the string, according to current settings.
	 */
	public int getWidth() {
		int offsetX = fOffset.x;

		// NONE adds no offset, SHADOW adds it once, and every other style adds it twice. For
		// example, a text width of 50 with offset x 1 gives 50, 51 or 52.
		switch (fStyle) {
			case NONE:
				offsetX = 0;
				break;
			case SHADOW:
				break;
			default:
				offsetX *= 2;
				break;
		}

		return fFontMetrics.stringWidth(fString) + offsetX;
	}


	/**
	 *  Gets the (rough) height of the text given current settings. 
	 *  Same as getHeight().
	 *
	 *@return    The height of the string, according to current settings.
	 */
	public int height() {
		return getHeight();
	}


	/**
	 *  Gets the (rough) height of the text given current settings. 
	 *
	 *@return    The height of the string, according to current settings.
	 */
	public int getHeight() {
		int offsetY = fOffset.y;

		switch (fStyle) {
			case NONE:
				offsetY = 0;
				break;
			case SHADOW:
				break;
			default:
				offsetY *= 2;
				break;
		}

		return fFontMetrics.getHeight() + offsetY;
	}


	/**
	 *  Renders the GraphicString at the specified location with the current 
	 *  style, font, colour etc on the selected Graphics context. The bounds
	 *  of the string is determined by boundingBox(). 
	 *
	 *@param  g  The Graphics on which to render the GraphicString
	 *@param  x  The x position in the Graphics at which to render the GraphicString. 
	 *      Use boundingBox() to get the whole bounds if you wish to update the
	 *      GraphicString on screen later. 
	 *@param  y  The y position of the text baseline in the Graphics. 
	 */
	public void render(Graphics g, int x, int y) {
		// Unrotated text is drawn directly on every call. Rotated text comes from the cached
		// image, which is rebuilt only when a property has changed.
		if (fRotation == NO_ROTATION) {
			renderNormal(g, x, y);
		} else {
			if (imageHasChanged) {
				renderImage();
			}

			// y is the baseline, but drawImage needs the top-left corner, which getBounds
			// supplies.
			Rectangle bounds = boundingBox(x, y);

			int offX = bounds.x;
			int offY = bounds.y;

			g.drawImage(fRenderedString, offX, offY, null);
		}
	}


	/**
	 *  Return a Rectangle containing the complete (approximate) bounds of the GraphicString when 
	 *  rendered at the specified location with the current settings. 
	 *  This is rough as the size of the string is being calculated, which can vary by a few
	 *  pixels depending on the rasteriser in use. It should not be
	 *  considered the definitive bounds, but useful for e.g. updating on screen. 
	 *
	 *@param  x  The x position at which to render the GraphicString
	 *@param  y  The y position at which to render the GraphicString
	 *@return    The (rough and ready) bounds of the GraphicString
	 */
	public Rectangle boundingBox(int x, int y) {
		return getBounds(x, y);
	}


	/**
	 *  Return a Rectangle containing the complete (approximate) bounds of the GraphicString when 
	 *  rendered at the specified location with the current settings. 
	 *  This is rough as the size of the string is being calculated, which can vary by a few
	 *  pixels depending on the rasteriser in use. It should not be
	 *  considered the definitive bounds, but useful for e.g. updating on screen. 
	 *
	 *@param  x  The x position at which to render the GraphicString
	 *@param  y  The y position at which to render the GraphicString
	 *@return    The (rough and ready) bounds of the GraphicString
	 */
	public Rectangle getBounds(int x, int y) {
		// Width and height come from fDimension, which is already swapped for quarter turns.
		Rectangle result = new Rectangle(fDimension);

		int offX = 0;
		int offY = 0;

		switch (fRotation) {
			case NO_ROTATION:
				offX = x;
				// Converts the baseline to the top edge. For example, baseline 100, descent 4 and
				// height 20 give a top of 84.
				offY = y + fFontMetrics.getDescent() - this.getHeight();
				break;
			case CLOCKWISE_90:
				offX = x - fFontMetrics.getDescent();
				offY = y;
				break;
			case ROTATE_180:
				// Uses the cached size, which matches the size of the rendered image.
				offX = x - fDimension.width;
				offY = y - fFontMetrics.getDescent();
				break;
			case ANTICLOCKWISE_90:
				offX = x + fFontMetrics.getDescent() - this.getHeight();
				// Uses the cached size, which matches the size of the rendered image.
				offY = y - fDimension.height;
				break;
		}

		result.x = offX;
		result.y = offY;

		return result;
	}


	/**
	 *  Returns the biggest Font in the current font name and style in 
	 *  which this GraphicString fits within a bounding box of the given size. 
	 *
	 *@param  d The size the of bounding box in which the GraphicString must 
	 *      fit
	 *@return    The maximum font in which the GraphicString can be drawn in a 
	 *      box of this size 
	 */
	public Font maximumFont(Dimension d) {
		return getMaximumFont(d);
	}


	/**
	 *  Returns the biggest Font in the current font name and style in 
	 *  which this GraphicString fits within a bounding box of the given size. 
	 *
	 *@param  d The size the of bounding box in which the GraphicString must 
	 *      fit
	 *@return    The maximum font in which the GraphicString can be drawn in a 
	 *      box of this size 
	 */
	public Font getMaximumFont(Dimension d) {
		//  First make a big scale change, then adjust one point at a time.
		float scale = Math.min((float) d.width / fDimension.width, (float) d.height / fDimension.height);

		// Example: a 100x10 string in a 200x40 box gives a scale of min(2, 4) = 2, so 12 points
		// becomes 24. The int cast rounds the size down.
		Font font = new Font(fFont.getName(), fFont.getStyle(), (int) (fFont.getSize() * scale));

		// Works on a clone so that this object's font and size are left unchanged.
		GraphicString temp = (GraphicString) this.clone();

		temp.setFont(font);

		Dimension tempSize = temp.size();

		// Grows one point at a time while the text is strictly smaller in both directions. This
		// can overshoot by a point, which the next loop corrects.
		while ((d.width > tempSize.width) && (d.height > tempSize.height)) {
			font = new Font(font.getName(), font.getStyle(), font.getSize() + 1);
			temp.setFont(font);
			tempSize = temp.size();
		}
		// Shrinks until the text fits within d in both directions, so the returned font is never
		// larger than the box allows.
		while ((d.width < tempSize.width) || (d.height < tempSize.height)) {
			font = new Font(font.getName(), font.getStyle(), font.getSize() - 1);
			temp.setFont(font);
			tempSize = temp.size();
		}

		return font;
	}


	/**
	 *  Clones the GraphicString. 
	 *
	 *@return    A clone of this GraphicString. 
	 */
	public Object clone() {
		// The constructor derives the highlight and lowlight colours from the main colour, so any
		// custom ones are copied afterwards.
		GraphicString result = new GraphicString(fString, fFont, fColour, fStyle);

		// Reapplies the style so that it is range-checked and counted in the size. The clone
		// shares the same offset Point as this object.
		result.setStyle(fStyle, fOffset);
		result.setHighlightColor(fHighColour);
		result.setLowlightColor(fLowColour);
		// Set last so that the final size reflects the rotation.
		result.setRotation(fRotation);

		return result;
	}


	/**
	 * x and y give the baseline. Effect copies are drawn first and the regular colour last, so the
	 * main text sits on top. A null colour keeps whatever colour g already has.
	 */
	private void renderNormal(Graphics g, int x, int y) {
		g.setFont(fFont);

		switch (fStyle) {
			case NONE:
				if (fColour != null) {
					g.setColor(fColour);
				}
				g.drawString(fString, x, y);
				break;

			case SHADOW:
				if (fLowColour != null) {
					g.setColor(fLowColour);
				}
				g.drawString(fString, x + fOffset.x, y + fOffset.y);

				if (fColour != null) {
					g.setColor(fColour);
				}
				g.drawString(fString, x, y);
				break;

			case EMBOSSED:
				if (fLowColour != null) {
					g.setColor(fLowColour);
				}
				g.drawString(fString, x + fOffset.x, y + fOffset.y);

				if (fHighColour != null) {
					g.setColor(fHighColour);
				}
				g.drawString(fString, x - fOffset.x, y - fOffset.y);

				if (fColour != null) {
					g.setColor(fColour);
				}
				g.drawString(fString, x, y);
				break;

			case ENGRAVED:
				if (fHighColour != null) {
					g.setColor(fHighColour);
				}
				g.drawString(fString, x + fOffset.x, y + fOffset.y);

				if (fLowColour != null) {
					g.setColor(fLowColour);
				}
				g.drawString(fString, x - fOffset.x, y - fOffset.y);

				if (fColour != null) {
					g.setColor(fColour);
				}
				g.drawString(fString, x, y);
				break;
		}
	}


	private void setDimension() {

		// A quarter turn swaps width and height. Any other rotation keeps the unrotated size.
		if (fRotation == CLOCKWISE_90 || fRotation == ANTICLOCKWISE_90) {
			fDimension = new Dimension(height(), width());
		} else {
			fDimension = new Dimension(width(), height());
		}
	}


	private void renderImage() {
		// Cleared first, so later property changes mark the image stale again.
		imageHasChanged = false;

		Component c = ComponentProvider.getComponent();
		// The image is built at the unrotated size. The rotation is applied only at the end.
		fRenderedString = c.createImage(width(), height());
		Graphics g = fRenderedString.getGraphics();

		Vector theColors = new Vector(3);
		theColors.addElement(fColour);
		theColors.addElement(fHighColour);
		theColors.addElement(fLowColour);

		// A background colour not used by the text, made transparent afterwards
		Color mask = AlphaColor.findNewColor(theColors);

		g.setColor(mask);
		// Fills the whole image with the mask colour so that everything except the text can be
		// made transparent.
		g.fillRect(0, 0, width(), height());

		// We draw into the image with a vertical offset of the ascent, plus the effect offset
		// for styles that draw a copy at -offset
		int offX = 0;
		// Drawing at the ascent puts the tops of the glyphs at the top edge of the image.
		int offY = fFontMetrics.getAscent();
		if (fStyle == EMBOSSED || fStyle == ENGRAVED) {
			offX = fOffset.x;
			offY += fOffset.y;
		}

		renderNormal(g, offX, offY);
		g.dispose();

		// Transparency is applied before rotating, with the mask colour becoming transparent.
		fRenderedString = ImageManipulator.createTransparentImage(fRenderedString, mask, 0, 0, null);

		fRenderedString = ImageManipulator.createRotatedImage(fRenderedString, fRotation);
	}
}
