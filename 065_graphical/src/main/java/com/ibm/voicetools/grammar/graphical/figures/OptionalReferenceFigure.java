/*
 * Paints an optional reference as a strip of a fixed left cap, a one-pixel column stretched to the
 * fill width and a right cap, then draws the label over it. It differs from the optional-item
 * strip only in its icons and in the 30-pixel left cap. Drawing happens in figure-local
 * coordinates, and the translation is undone before returning.
 */
package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * Really I am drawing out the OptionalReference figure pixel by pixel, and I am doing it with no
 * attention to all that Draw2d offers for the reuse of figures, etc..
 *
 */
public class OptionalReferenceFigure extends GrammarExpansionFigure{

	public static final int SLICE_WIDTH = 1;
	public static final int LEFT_SIDE_WIDTH = 30;
	public static final int RIGHT_END_WIDTH = 44;

        /**
         * Icons are resolved through the OptionalItemFigure class. That class is in the same
         * package, so the relative paths land in the same icons folder.
         */
        static Class optionalItemFigureClass;
	private static Image leftSide = new Image(null, (optionalItemFigureClass == null ? (optionalItemFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.OptionalItemFigure")) : optionalItemFigureClass).getResourceAsStream("icons/OptRefLeft.gif"));  //$NON-NLS-1$
	private static Image slice = new Image(null, (optionalItemFigureClass == null ? (optionalItemFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.OptionalItemFigure")) : optionalItemFigureClass).getResourceAsStream("icons/OptRefSlice.gif"));  //$NON-NLS-1$
	private static Image rightEnd = new Image(null, (optionalItemFigureClass == null ? (optionalItemFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.OptionalItemFigure")) : optionalItemFigureClass).getResourceAsStream("icons/OptRefRight.gif"));  //$NON-NLS-1$


	protected void paintFigure(Graphics graphics) {
		int textOffset = 0;
		Rectangle bounds = getBounds();
		// Makes all the x offsets below relative to the figure's own corner. The matching negative
		// translate at the end restores the caller's origin.
		graphics.translate(bounds.x, bounds.y);

		int xpos = 0;
		String text = getSubStringText();
		int xsize = getFillWidth();

		graphics.drawImage(leftSide, new Point(xpos, 0));
		xpos += LEFT_SIDE_WIDTH;
		// The slice band starts at x=30 and is xsize+1 wide. For a fill width of 50 it covers x 30
		// to 80, and the right cap is drawn at 81.
		graphics.drawImage(slice,0,0,SLICE_WIDTH,35, xpos,0,xsize+SLICE_WIDTH,35);
		graphics.drawImage(rightEnd,new Point(xpos+(SLICE_WIDTH+xsize),0));
		setNewBounds();
		
		// Centre text
		Point textLoc = getTextLocation().getCopy(); 
		// Lifts the label 3 pixels above the superclass location; getCopy keeps that location
		// itself unchanged.
		textLoc.translate(0,-3);
		graphics.drawText(text,textLoc);

		graphics.translate(-bounds.x, -bounds.y);

	}
        
        /**
         * Turns a checked lookup failure into an unchecked error, so it can be called from the
         * static image initializers above.
         */
        static Class classForName(String name) {
                try {
                        return Class.forName(name);
                } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }

}
