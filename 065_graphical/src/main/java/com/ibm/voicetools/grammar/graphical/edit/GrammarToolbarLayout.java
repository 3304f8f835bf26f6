package com.ibm.voicetools.grammar.graphical.edit;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Lays the grammar's rule containers out top to bottom, each at its preferred size, also when
 * the diagram is shorter than their sum (a plain ToolbarLayout would shrink them).
 */
public class GrammarToolbarLayout extends ToolbarLayout {
	public void layout(IFigure parent) {
		Rectangle area = parent.getClientArea();
		int y = area.y;
		List children = parent.getChildren();
		for (int i = 0; i < children.size(); i++) {
			IFigure child = (IFigure) children.get(i);
			Dimension pref = child.getPreferredSize();
			child.setBounds(new Rectangle(area.x, y, pref.width, pref.height));
			y += pref.height + getSpacing();
		}
	}
}
