package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;

public class RuleAlternativeFigure extends Panel {

	public RuleAlternativeFigure() 
	{
		// Set the colours
		setBackgroundColor(new Color(null, 240, 240, 240));

		// A default ToolbarLayout stacks the child figures vertically.
		ToolbarLayout layout2 = new ToolbarLayout();
		setLayoutManager(layout2);
	}

}
