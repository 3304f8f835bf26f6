/*
 * Shows a call-flow prompt node. A PromptBorder paints the header, icon, name, text and choice
 * labels, while the figure holds a scrolling freeform contents pane for child figures. It also
 * keeps four fixed connection anchors, keyed by terminal name. setParams hands the display strings
 * to the border, re-places the anchors from the current size and repaints. validate re-places the
 * anchors whenever layout is redone.
 */
package com.ibm.voicetools.callflow.designer.figures;

import com.ibm.voicetools.callflow.designer.model.Prompt;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.FreeformViewport;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class PromptFigure extends EditableFigure {
		
	/**
	 * The border keeps its own copy of the grammar string; setParams writes both.
	 */
	protected String grammar = new String("");
	private IFigure pane;
	
	public PromptFigure() {
		setBorder(new PromptBorder());
		
		// Children added through getContentsPane go into this freeform layer, which is shown
		// inside a scroll pane that StackLayout sizes to the whole figure.
		pane = new FreeformLayer();
		pane.setLayoutManager(new FreeformLayout());

		setLayoutManager(new StackLayout());

		ScrollPane sPane = new ScrollPane();
		add(sPane);
		sPane.setViewport(new FreeformViewport());
		sPane.setContents(pane);

		// The anchors must exist before setParams or validate runs, since layoutConnectionAnchors
		// reads them back from the map.
		createConnectionAnchors();
		
		setOpaque(false);
	}
		
	public Rectangle getAudioRect() {
		return ((PromptBorder) getBorder()).getAudioRect();
	}
	
	/**
	 * Sets the border color of this prompt
	 * 
	 * @param result the new border color 
	 */
	public void setBorderColor(Color result) {
		((PromptBorder) getBorder()).setBorderColor(result);
		repaint();
	}
	
	public Color getBorderColor() {
		return ((PromptBorder) getBorder()).getBorderColor();
	}

	public IFigure getContentsPane() {
		return pane;
	}

	public Color getInnerColor() {
		return ((PromptBorder) getBorder()).getInnerColor();
	}
	
	/**
	 * index selects the terminal name from Prompt.TERMINALS_IN; an index outside that array
	 * throws.
	 */
	public void setInputConnectionAnchor(int index, ConnectionAnchor anchor) {
		connectionAnchors.put(
			Prompt.TERMINALS_IN[index], 
			anchor);
	}

	public void setOutputConnectionAnchor(int index, ConnectionAnchor anchor) {
		connectionAnchors.put(
			Prompt.TERMINALS_OUT[index], 
			anchor);
	}
	
	/**
	 * Sets the parameters of this Figure, also sets the locations of the anchors.
	 * 
	 * @param status the value of the Prompt Body
	 * @param name the id of this prompt
	 * @param alias the alias of this prompt
	 * @param audio the audio file associated with this prompt
	 */
	public void setParams(String status, String name, String alias, String grammar, String audio, String speech) {

		((PromptBorder) getBorder()).setParams(status, name, alias, grammar, audio);
		// The border receives the strings first, so the repaint below draws them; speech is not
		// passed to the border.
		this.text = status;
		this.alias = alias;
		this.grammar = grammar;
		
		layoutConnectionAnchors();
		
		this.speech = speech;
		setTip();
		repaint();
	}

	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension dim = super.getPreferredSize(wHint, hHint);
		Dimension minDim = new Dimension(100, 100);
		// union keeps the larger value on each side, so 80 x 150 from the superclass becomes 100 x
		// 150.
		dim.union(minDim);
		return dim;
	}

	public String toString() {
		return "Prompt";
	}

	/** 
	 * @see org.eclipse.draw2d.IFigure#validate()
	 */
	public void validate() {
		if (isValid())
			return;
		// Anchor offsets depend on the current size, so they are recomputed before the children
		// are laid out.
		layoutConnectionAnchors();
		super.validate();
	}

	/** Returns the fixed anchor representing input connections. */
	protected FixedConnectionAnchor getInputConnectionAnchor(int index) {
		// Casts the entry, so only anchors made by createConnectionAnchors can be read here.
		return (FixedConnectionAnchor) connectionAnchors.get(Prompt.TERMINALS_IN[index]);
	}

	/** Returns the fixed anchor representing output connections. */
	protected FixedConnectionAnchor getOutputConnectionAnchor(int index) {
		return (FixedConnectionAnchor) connectionAnchors.get(Prompt.TERMINALS_OUT[index]);
	}

	protected void createChopBoxAnchor() {
		// Puts chopbox anchors at terminal 0 in the map, while the vectors keep any anchors added
		// earlier.
		ChopboxAnchor anchor1 = new ChopboxAnchor(this);
		setInputConnectionAnchor(0, anchor1);
		inputConnectionAnchors.addElement(anchor1);
		ChopboxAnchor anchor2 = new ChopboxAnchor(this);
		setOutputConnectionAnchor(0, anchor2);
		outputConnectionAnchors.addElement(anchor2);
	}
	
	protected void createConnectionAnchors() {
		// Output 0 clears topDown and output 1 clears leftToRight, while both inputs keep the
		// anchor's defaults.
		FixedConnectionAnchor anchor1 = new FixedConnectionAnchor(this);
		anchor1.topDown = false;
		setOutputConnectionAnchor(0, anchor1);
		outputConnectionAnchors.addElement(anchor1);
		FixedConnectionAnchor anchor2 = new FixedConnectionAnchor(this);
		setInputConnectionAnchor(0, anchor2);
		inputConnectionAnchors.addElement(anchor2);
		FixedConnectionAnchor anchor3 = new FixedConnectionAnchor(this);
		anchor3.leftToRight = false;
		setOutputConnectionAnchor(1, anchor3);
		outputConnectionAnchors.addElement(anchor3);
		FixedConnectionAnchor anchor4 = new FixedConnectionAnchor(this);
		setInputConnectionAnchor(1, anchor4);
		inputConnectionAnchors.addElement(anchor4);
	}

	protected void layoutConnectionAnchors() {		
		// For a 100-wide figure, output 0 sits at 71 across and input 0 at 50, and both terminal 1
		// anchors sit 41 down.
		int offsetH = getSize().width - 29;
		getOutputConnectionAnchor(0).offsetH = offsetH;

		offsetH = getSize().width / 2;
		getInputConnectionAnchor(0).offsetH = offsetH;

		int offsetV = 41;
		getOutputConnectionAnchor(1).offsetV = offsetV;

		offsetV = 41;
		getInputConnectionAnchor(1).offsetV = offsetV;
	}
	/**
	 * Children are placed relative to this figure's top-left corner rather than in the parent's
	 * coordinates.
	 */
	protected boolean useLocalCoordinates() {
		return true;
	}

}
