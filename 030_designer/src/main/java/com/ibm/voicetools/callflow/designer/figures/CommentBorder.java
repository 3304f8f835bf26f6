/*
 * Border for comment figures that reserves fixed margins around the contents and reports itself
 * opaque, with a colour kept for package callers.
 */
package com.ibm.voicetools.callflow.designer.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.swt.graphics.Color;

public class CommentBorder extends AbstractBorder {

	/**
	 * Top 50, left 10, bottom 20, right 20, in draw2d order; this one static object is returned to
	 * every figure, so mutating it affects all of them.
	 */
	private static Insets insets = new Insets(50, 10, 20, 20);
	
	private Color borderColor = ColorConstants.black;
	
	/**
	 * @see org.eclipse.draw2d.Border#getInsets(org.eclipse.draw2d.IFigure)
	 */
	public Insets getInsets(IFigure figure) {
		return insets;
	}

	public boolean isOpaque()
	{
		return true;
	}
	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		figure.getBounds().getCropped(insets);
		graphics.setLineWidth(1);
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
}
