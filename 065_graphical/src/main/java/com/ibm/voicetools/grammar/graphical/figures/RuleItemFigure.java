/*
 * Paints a rule item as a three-part image: a 34-pixel left cap, a one-pixel slice stretched to
 * the fill width, and a right cap, with the item's text drawn over them. The images are loaded
 * once per class from class-relative resources. Painting shifts the graphics to the figure's
 * origin first and shifts it back at the end.
 */
package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

public class RuleItemFigure extends GrammarExpansionFigure {
	
	public RuleItemFigure() {
		super();	
		System.out.println("in constructor"); //$NON-NLS-1$
	}
	
	/**
	 * Pixel widths of the image pieces; the slice is one column wide and is stretched when drawn.
	 */
	public static final int SLICE_WIDTH = 1;
	public static final int LEFT_SIDE_WIDTH = 34;	
	public static final int RIGHT_END_WIDTH = 39;
	
	/**  For Rule Item    */
	private static Image leftSide = new Image(null, (RuleItemFigure.ruleItemClass == null
				? (RuleItemFigure.ruleItemClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RuleItemFigure")) //$NON-NLS-1$
				: RuleItemFigure.ruleItemClass)
				.getResourceAsStream("icons/ItemLeft.gif")); //$NON-NLS-1$
	
	private static Image slice = new Image(null, (RuleItemFigure.ruleItemClass == null
				? (RuleItemFigure.ruleItemClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RuleItemFigure")) //$NON-NLS-1$
				: RuleItemFigure.ruleItemClass)
				.getResourceAsStream("icons/ItemSlice.gif")); //$NON-NLS-1$

	private static Image rightEnd = new Image(null, (RuleItemFigure.ruleItemClass == null
				? (RuleItemFigure.ruleItemClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RuleItemFigure")) //$NON-NLS-1$
				: RuleItemFigure.ruleItemClass)
				.getResourceAsStream("icons/ItemRight.gif")); //$NON-NLS-1$

	/* (non-Javadoc)
	 * @see org.eclipse.draw2d.Figure#paintFigure(org.eclipse.draw2d.Graphics)
	 */
	protected void paintFigure(Graphics graphics) {
		int yOffset = 0;
		Rectangle r = getBounds();
		graphics.translate(r.x, r.y+yOffset);

		int drawingOffset = 0;
		String text = getSubStringText();
		int sliceCnt = getFillWidth();
		graphics.drawImage(leftSide, new Point(drawingOffset, 0));
		
		drawingOffset += LEFT_SIDE_WIDTH;
		// Stretches the 1 by 35 source slice to 1 + sliceCnt pixels wide, so a fill width of 40
		// covers x 34 to 74 and the right cap starts at 75.
		graphics.drawImage(slice, 0, 0, SLICE_WIDTH, 35, drawingOffset, 0, SLICE_WIDTH + sliceCnt, 35);
		
		drawingOffset += SLICE_WIDTH + sliceCnt;
		graphics.drawImage(rightEnd, new Point(drawingOffset, 0));
		
		setNewBounds();
		Point p = getTextLocation().getCopy();
		// Text is raised 3 pixels from the stored text location, and the copy leaves that stored
		// point unchanged.
		p.translate(0, -3);
		graphics.drawText(text, p);
				
		// Undoes the earlier shift so later painting starts from the original origin.
		graphics.translate(-r.x, -r.y);	
	}

	static Class ruleItemClass;
	static Class classForName(String className){
		try {
			return Class.forName(className); }
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage()); }
	}
}
