/*
 * Paints a root rule as a five-piece bitmap strip: an 18-pixel left cap, a stretched slice, a
 * 24-pixel middle, a second stretched slice and a right cap. Both slices widen by the same amount,
 * taken from the label width. It then sets the figure's size from paintSizeData, or from
 * RootRule's initial size. Finally it draws the label 7 pixels left of the superclass location and
 * restores the origin.
 */
package com.ibm.voicetools.grammar.graphical.figures;

import com.ibm.voicetools.grammar.graphical.model.RootRule;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * Really I am drawing out the RootRule figure pixel by pixel, and I am doing it with no
 * attention to all that Draw2d offers for the reuse of figures, etc..
 *
 */
public class RootRuleFigure extends GrammarExpansionFigure {

	public static final int SLICE_WIDTH = 1;
	public static final int LEFT_SIDE_WIDTH = 18;
	public static final int MIDDLE_WIDTH = 24;
	public static final int RIGHT_END_WIDTH = 31;

        /**
         * Set by the first image initializer and reused by the rest, since static fields
         * initialize top to bottom.
         */
        static Class rootRuleFigureClass;
	private static Image leftSide = new Image(null, (rootRuleFigureClass == null ? (rootRuleFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RootRuleFigure")) : rootRuleFigureClass).getResourceAsStream("icons/RootRuleLeft.gif"));  //$NON-NLS-1$
	private static Image leftSlice = new Image(null, (rootRuleFigureClass == null ? (rootRuleFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RootRuleFigure")) : rootRuleFigureClass).getResourceAsStream("icons/RootRuleLeftSlice.gif"));  //$NON-NLS-1$
	private static Image middle = new Image(null, (rootRuleFigureClass == null ? (rootRuleFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RootRuleFigure")) : rootRuleFigureClass).getResourceAsStream("icons/RootRuleMiddle.gif"));  //$NON-NLS-1$
	private static Image rightSlice = new Image(null, (rootRuleFigureClass == null ? (rootRuleFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RootRuleFigure")) : rootRuleFigureClass).getResourceAsStream("icons/RootRuleRightSlice.gif"));  //$NON-NLS-1$
	private static Image rightEnd = new Image(null, (rootRuleFigureClass == null ? (rootRuleFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RootRuleFigure")) : rootRuleFigureClass).getResourceAsStream("icons/RootRuleRight.gif"));  //$NON-NLS-1$

	protected void paintFigure(Graphics graphics) {
		System.out.println("painting figure");
		
		Rectangle bounds = getBounds();
		// All pieces are positioned from a local origin at the figure's corner. The closing
		// translate undoes this for whatever paints next.
		graphics.translate(bounds.x, bounds.y);


		int xpos = 0;
		String text = getSubStringText();
		// Half of the label width beyond 25 goes to each slice. For a width of 85 that is 30 per
		// slice. Any width of 26 or less yields 0.
		int xsize = getTextSize().width - 25;
		if (xsize>1) xsize = xsize/2;
		else xsize=0;

		graphics.drawImage(leftSide, new Point(xpos, 0));
		xpos += LEFT_SIDE_WIDTH;
		// With xsize 30, the left slice spans x 18 to 48, the middle starts at 49, the right slice
		// starts at 73, and the right cap starts at 104.
		graphics.drawImage(leftSlice,0,0,SLICE_WIDTH,49, xpos,0,xsize+SLICE_WIDTH,49);
		xpos += (SLICE_WIDTH+xsize);
		graphics.drawImage(middle,new Point(xpos,0));
		xpos += MIDDLE_WIDTH;
		graphics.drawImage(rightSlice,0,0,SLICE_WIDTH,49, xpos,0,xsize+SLICE_WIDTH,49);
		xpos += (SLICE_WIDTH+xsize);
		graphics.drawImage(rightEnd,new Point(xpos,0));
		
		// Keeps the x and y read at the start, so the final translate still matches the first one
		// after the resize.
		if(paintSizeData!=null)
			setBounds(new Rectangle(bounds.x, bounds.y, paintSizeData.width, paintSizeData.height));
		else
			setBounds(new Rectangle(bounds.x, bounds.y, RootRule.INITIAL_SIZE.width, RootRule.INITIAL_SIZE.height));
		
		// Centre text
		Point textLoc = getTextLocation().getCopy(); 
		// Moves only the copy 7 pixels left; the superclass's own location point is untouched.
		textLoc.translate(-7,0);
		graphics.drawText(text,textLoc);
		
		graphics.translate(-bounds.x, -bounds.y);

	}
        
        /**
         * Makes a lookup failure unchecked, so the static image initializers can call it.
         */
        static Class classForName(String name) {
                try {
                        return Class.forName(name);
                } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }


}
