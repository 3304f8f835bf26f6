/*
 * Draws a rule's container as a box with a two-pixel light gray border around one panel. The panel
 * holds a scroll pane whose scroll bars are never shown, and the pane's contents are a grid layer
 * laid out by XYLayout, so children sit at explicit coordinates over a 65 by 35 grid. Callers add
 * content through getPane and resize through setContainerSize or the increment methods, which keep
 * the outer figure and the scroll pane at the same preferred size.
 */
package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformViewport;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.editparts.GridLayer;
import org.eclipse.swt.graphics.Color;

public class RuleContainerFigure extends Figure {
	
	private static Color veryLightGray = new Color(null, 240, 240, 240);
	private static Color lightGray = new Color(null, 150, 150, 150);
	/**
	 * Width and height start at 400 by 100; the panel constructor reads them to size the scroll
	 * pane before any resize happens.
	 */
	private int containerWidth = 400;
	private int containerHeight = 100;
	private final int HEIGHT_INCREMENTER = 25; 
	protected static class ContainerPanel extends Figure {
		
		private Layer layer;
		private ScrollPane scrollpane;
		private final RuleContainerFigure owner;
		
		public ContainerPanel(RuleContainerFigure parentFigure, String title) {
			owner = parentFigure;
			scrollpane = new ScrollPane();
			scrollpane.setScrollBarVisibility(ScrollPane.NEVER);
			scrollpane.setPreferredSize(owner.containerWidth, owner.containerHeight);
			scrollpane.setBackgroundColor(owner.veryLightGray);
			layer = new GridLayer();
			layer.setForegroundColor(owner.veryLightGray);
			// XYLayout places each child by its own bounds constraint rather than by the order it
			// was added.
			layer.setLayoutManager(new XYLayout());
			((GridLayer)layer).setSpacing(new Dimension(65,35));
			
			
			setLayoutManager(new ToolbarLayout());
			scrollpane.setViewport(new FreeformViewport());
			scrollpane.setContents(layer);
			add(scrollpane);
			setOpaque(true);
		}
		
		public ScrollPane getScrollPane() {
			return scrollpane;
		}
		
		public Layer getPane() {
			return layer;
		}
	}

	private ContainerPanel panel;

	public RuleContainerFigure() {
		super();
		panel = new ContainerPanel(this, "Task"); //$NON-NLS-1$
		setLayoutManager(new ToolbarLayout());
		setPreferredSize(containerWidth, containerHeight);
		add(panel);
		LineBorder border=new LineBorder(2);
		border.setColor(ColorConstants.lightGray);
		setBorder(border);
	}
	
	public void setContainerSize(int newWidth, int newHeight) {
		this.containerWidth = newWidth;
		this.containerHeight = newHeight;
		setPreferredSize(containerWidth, containerHeight);
		// The scroll pane is kept the same size as the box because, with scroll bars hidden, only
		// its own size decides how much of the grid shows.
		this.getScrollPane().setPreferredSize(containerWidth, containerHeight);
	}
	
	public void setContainerSize(Dimension size) {
		setContainerSize(size.width, size.height);
	}
	
	public Layer getPane() {
		return panel.getPane();
	}
	public ScrollPane getScrollPane() {
		return panel.getScrollPane();
	}
	
	public void incrementContainerHeight() {
		// Each call adds 25 pixels, so 100 becomes 125, and setContainerSize applies the new
		// height to both figures.
		containerHeight += HEIGHT_INCREMENTER;
		setContainerSize(containerWidth, containerHeight);
	}
	public void incrementContainerHeightBy(int amount) {
		containerHeight += amount;
		setContainerSize(containerWidth, containerHeight);
	}
	
	public ContainerPanel getRuleContainerPanel() {
		return panel;
	}
}
