/*
 * Paints a rule reference from its own left cap, stretched one-pixel slice and right cap images,
 * with the reference text drawn over them. Painting shifts the graphics to the figure's origin and
 * shifts it back at the end. It differs from the item figure in its 28-pixel left cap, its images,
 * and its text, which moves 5 pixels left instead of up.
 */
package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

public class RuleRefFigure extends GrammarExpansionFigure {

	public static final int SLICE_WIDTH = 1;
	public static final int LEFT_SIDE_WIDTH = 28;	
	public static final int RIGHT_END_WIDTH = 45;

	/**  For @ruleRef Item    */
	private static Image leftSide = new Image(null, (RuleRefFigure.ruleRefClass == null
				? (RuleRefFigure.ruleRefClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RuleRefFigure")) //$NON-NLS-1$
				: RuleRefFigure.ruleRefClass)
				.getResourceAsStream("icons/RuleRefLeft.gif")); //$NON-NLS-1$

	private static Image slice = new Image(null, (RuleRefFigure.ruleRefClass == null
				? (RuleRefFigure.ruleRefClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RuleRefFigure")) //$NON-NLS-1$
				: RuleRefFigure.ruleRefClass)
				.getResourceAsStream("icons/RuleRefSlice.gif")); //$NON-NLS-1$

	private static Image rightEnd = new Image(null, (RuleRefFigure.ruleRefClass == null
				? (RuleRefFigure.ruleRefClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RuleRefFigure")) //$NON-NLS-1$
				: RuleRefFigure.ruleRefClass)
				.getResourceAsStream("icons/RuleRefRight.gif")); //$NON-NLS-1$

	/* (non-Javadoc)
	 * @see org.eclipse.draw2d.Figure#paintFigure(org.eclipse.draw2d.Graphics)
	 */
	protected void paintFigure(Graphics graphics) {
		int y = 0;
		Rectangle r = getBounds();
		graphics.translate(r.x, r.y+y);
		
		int drawingOffset = 0;
		String text = getSubStringText();
	
		int sliceCnt = getFillWidth();

		graphics.drawImage(leftSide, new Point(drawingOffset, 0));
		drawingOffset += LEFT_SIDE_WIDTH;
		// The slice stretches to 1 + sliceCnt pixels; a fill width of 40 covers x 28 to 68 and
		// puts the right cap at 69.
		graphics.drawImage(slice, 0, 0, SLICE_WIDTH, 35, drawingOffset, 0, SLICE_WIDTH + sliceCnt, 35);
		drawingOffset += SLICE_WIDTH + sliceCnt;
		graphics.drawImage(rightEnd, new Point(drawingOffset, 0));
		
		setNewBounds();
		Point p = getTextLocation().getCopy();
		// Moves the text 5 pixels left on a copy, so the stored text location is not changed.
		p.translate(-5, 0);
		graphics.drawText(text, p);

		// Restores the original origin for the painting that follows.
		graphics.translate(-r.x, -r.y);	
	}


	static Class ruleRefClass;
	/**
	 * Looks up the class by name for the class-relative image loading and turns a missing class
	 * into NoClassDefFoundError.
	 */
	static Class classForName(String className){
		try {
			return Class.forName(className); }
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage()); }
	}
}
