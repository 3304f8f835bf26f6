/*
 * A light-grey Panel whose ToolbarLayout stacks its child figures vertically, with one background
 * Color created on first construction and shared by all instances.
 */
package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;

public class RuleAlternativeFigure extends Panel {

	private static Color backgroundColor;

	public RuleAlternativeFigure() 
	{
		// Set the colours
		if (backgroundColor == null)
			backgroundColor = new Color(null, 240, 240, 240);
		setBackgroundColor(backgroundColor);

		ToolbarLayout layout2 = new ToolbarLayout();
		setLayoutManager(layout2);
	}

}
