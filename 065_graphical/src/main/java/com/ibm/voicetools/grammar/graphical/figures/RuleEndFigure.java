/*
 * Paints the end-of-rule marker as one image, loaded once per class from its class-relative
 * resources and drawn at the figure's top-left corner moved down 16 pixels.
 */
package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

public class RuleEndFigure extends GrammarExpansionFigure {

/**  Holds the end of rule image   */
	private static Image figure = new Image(null, (RuleEndFigure.ruleEndFigureClass == null
				? (RuleEndFigure.ruleEndFigureClass = classForName("com.ibm.voicetools.grammar.graphical.figures.RuleEndFigure")) //$NON-NLS-1$
				: RuleEndFigure.ruleEndFigureClass)
				.getResourceAsStream("icons/RuleEndPoint.gif")); //$NON-NLS-1$
	/**
	 * Vertical gap, in pixels, between the figure's top edge and the image.
	 */
	private final int OFFSET = 16;

	/* (non-Javadoc)
	 * @see org.eclipse.draw2d.Figure#paintFigure(org.eclipse.draw2d.Graphics)
	 */
	protected void paintFigure(Graphics graphics) {
		Rectangle r = getBounds();
		graphics.translate(r.x, r.y+OFFSET);
		graphics.drawImage(figure, new Point(0,0));	
	}

	static Class ruleEndFigureClass;
	/**
	 * Looks up the class by name for the resource loading above and turns a missing class into
	 * NoClassDefFoundError.
	 */
	static Class classForName(String className){
		try {
			return Class.forName(className); }
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage()); }
	}
}
