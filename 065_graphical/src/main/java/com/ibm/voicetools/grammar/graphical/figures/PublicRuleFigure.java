/*
 * Paints a public rule with the same five-piece strip and widths as the private rule, using a
 * public-rule right cap. The middle is flanked by two slices stretched equally from the label
 * width. After drawing, it sets the figure's size from paintSizeData, or falls back to
 * PrivateRule's initial size. It then draws the label and restores the original origin.
 */
package com.ibm.voicetools.grammar.graphical.figures;

import com.ibm.voicetools.grammar.graphical.model.PrivateRule;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * Really I am drawing out the PublicRule figure pixel by pixel, and I am doing it with no
 * attention to all that Draw2d offers for the reuse of figures, etc..
 *
 */
public class PublicRuleFigure extends GrammarExpansionFigure{

	public static final int SLICE_WIDTH = 1;
	public static final int LEFT_SIDE_WIDTH = 24;
	public static final int MIDDLE_WIDTH = 18;
	public static final int RIGHT_END_WIDTH = 31;

        /**
         * Caches the class used to resolve the relative icon paths. The first initializer sets it
         * and the later ones reuse it.
         */
        static Class publicRuleFigureClass;
	private static Image leftSide = new Image(null, (publicRuleFigureClass == null ? (publicRuleFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.PublicRuleFigure")) : publicRuleFigureClass).getResourceAsStream("icons/PubPrivRuleLeft.gif"));  //$NON-NLS-1$
	private static Image leftSlice = new Image(null, (publicRuleFigureClass == null ? (publicRuleFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.PublicRuleFigure")) : publicRuleFigureClass).getResourceAsStream("icons/PubPrivRuleLeftSlice.gif"));  //$NON-NLS-1$
	private static Image middle = new Image(null, (publicRuleFigureClass == null ? (publicRuleFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.PublicRuleFigure")) : publicRuleFigureClass).getResourceAsStream("icons/PubPrivRuleMiddle.gif"));  //$NON-NLS-1$
	private static Image rightSlice = new Image(null, (publicRuleFigureClass == null ? (publicRuleFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.PublicRuleFigure")) : publicRuleFigureClass).getResourceAsStream("icons/PubPrivRuleRightSlice.gif"));  //$NON-NLS-1$
	private static Image rightEnd = new Image(null, (publicRuleFigureClass == null ? (publicRuleFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.PublicRuleFigure")) : publicRuleFigureClass).getResourceAsStream("icons/PublicRuleRight.gif"));  //$NON-NLS-1$


	protected void paintFigure(Graphics graphics) {
		Rectangle bounds = getBounds();
		// Shifts to figure-local coordinates so xpos can start at 0. The negative translate at the
		// end must use these same bounds values.
		graphics.translate(bounds.x, bounds.y);

		int xpos = 0;
		String text = getSubStringText();
		// Each slice gets half of the label width minus 25. For a width of 85 that is 30 per
		// slice. At 26 or below it is 0, so each slice is drawn one pixel wide.
		int xsize = getTextSize().width - 25;
		if (xsize>1) xsize = xsize/2;
		else xsize=0;

		graphics.drawImage(leftSide, new Point(xpos, 0));
		xpos += LEFT_SIDE_WIDTH;
		// Draws a 1x49 source column stretched to xsize+1 pixels. With xsize 30, the pieces start
		// at x 0, 24, 55, 73 and 104.
		graphics.drawImage(leftSlice,0,0,SLICE_WIDTH,49, xpos,0,xsize+SLICE_WIDTH,49);
		xpos += (SLICE_WIDTH+xsize);
		graphics.drawImage(middle,new Point(xpos,0));
		xpos += MIDDLE_WIDTH;
		graphics.drawImage(rightSlice,0,0,SLICE_WIDTH,49, xpos,0,xsize+SLICE_WIDTH,49);
		xpos += (SLICE_WIDTH+xsize);
		graphics.drawImage(rightEnd,new Point(xpos,0));
		
		// When paintSizeData is null, the size falls back to PrivateRule.INITIAL_SIZE. The
		// position stays at the x and y read before painting.
		if(paintSizeData!=null)
			setBounds(new Rectangle(bounds.x, bounds.y, paintSizeData.width, paintSizeData.height));
		else
			setBounds(new Rectangle(bounds.x, bounds.y, PrivateRule.INITIAL_SIZE.width, PrivateRule.INITIAL_SIZE.height));
		
		// Centre text
		Point textLoc = getTextLocation().getCopy(); 
		textLoc.translate(0,0);
		graphics.drawText(text,textLoc);
		
		graphics.translate(-bounds.x, -bounds.y);

	}
        
        /**
         * Converts the checked lookup exception into NoClassDefFoundError, which static
         * initializers are allowed to throw.
         */
        static Class classForName(String name) {
                try {
                        return Class.forName(name);
                } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }


}
