/*
 * Draws a confirmation node: the ConfirmationBorder paints the header, prompt and child labels,
 * and a freeform layer inside a scroll pane holds the child figures. setParams passes the node's
 * strings to the border, stores text, alias, grammar and speech, then sets the tooltip. Four fixed
 * terminals, two in and two out, are kept both in a map keyed by Confirmation's terminal names and
 * in the in/out lists. setParams and validate reposition them from the current width.
 */
package com.ibm.voicetools.callflow.designer.figures;

import com.ibm.voicetools.callflow.designer.model.Confirmation;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.FreeformViewport;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class ConfirmationFigure extends EditableFigure {

	protected String grammar = new String("");
		
	private IFigure pane;

	public ConfirmationFigure() {
		// Every border accessor below casts getBorder() to ConfirmationBorder, so swapping in
		// another border type makes them throw ClassCastException.
		setBorder(new ConfirmationBorder());
		
		pane = new FreeformLayer();
		pane.setLayoutManager(new FreeformLayout());

		setLayoutManager(new StackLayout());
		ScrollPane sp = new ScrollPane();
		add(sp);
		
		FreeformViewport mPort = new FreeformViewport();
		sp.setViewport(mPort);
		sp.setContents(pane);
		
		createConnectionAnchors();
		this.setOpaque(false);
	}

	/**
	 * Null until the border has painted with non-empty audio; after that it holds the speaker
	 * rectangle from the most recent paint that had audio.
	 */
	public Rectangle getAudioRect() {
		return ((ConfirmationBorder)getBorder()).getAudioRect();
	}
	/**
	 * @param c The borderColor to set.
	 */
	public void setBorderColor(Color c) {
		((ConfirmationBorder)getBorder()).setBorderColor(c);
		repaint();
	}
	
	/**
	 * @return Returns the borderColor.
	 */
	public Color getBorderColor() {
		return ((ConfirmationBorder)getBorder()).getBorderColor();
	}
	
	public IFigure getContentsPane() {
		return pane;
	}
	
	/**
	 * @return Returns the innerColor.
	 */
	public Color getInnerColor() {
		return ((ConfirmationBorder)getBorder()).getInnerColor();
	}
	/**
	 * i indexes Confirmation.TERMINALS_IN; an existing entry under that key is overwritten, and an
	 * index past the array's end throws.
	 */
	public void setInputConnectionAnchor(int i, ConnectionAnchor ca) {
		connectionAnchors.put(Confirmation.TERMINALS_IN[i], ca);
	}
	public void setOutputConnectionAnchor(int i, ConnectionAnchor ca) {
		connectionAnchors.put(Confirmation.TERMINALS_OUT[i], ca);
	}
	public void setParams(String t, String i, String a, String g, String au, String s) {
		((ConfirmationBorder)getBorder()).setParams(t, i, a, g, au);
		text = t;
		alias = a;
		grammar = g;
		layoutConnectionAnchors();
		speech = s;
		setTip();
	}
	public String toString() {
		return "Confirmation";
	}
	/**
	 * A valid figure returns early and keeps its offsets; otherwise anchors are repositioned
	 * before the superclass lays out children, so offsets follow the latest width.
	 */
	public void validate() {
		if (isValid())
			return;
		layoutConnectionAnchors();
		super.validate();
	}
	protected FixedConnectionAnchor getInputConnectionAnchor(int i) {
		return (FixedConnectionAnchor) (connectionAnchors.get(Confirmation.TERMINALS_IN[i]));
	}
	protected FixedConnectionAnchor getOutputConnectionAnchor(int i) {
		return (FixedConnectionAnchor) (connectionAnchors.get(Confirmation.TERMINALS_OUT[i]));
	}

	/**
	 * Puts ChopboxAnchors under index 0 for input and output, replacing any anchor already in the
	 * map under that key, while the lists keep both the old and the new anchors.
	 */
	protected void createChopBoxAnchor() {
		ChopboxAnchor tempconnectionAnchor = new ChopboxAnchor(this);

		setInputConnectionAnchor(0, tempconnectionAnchor);
		inputConnectionAnchors.addElement(tempconnectionAnchor);
		
		tempconnectionAnchor = new ChopboxAnchor(this);

		setOutputConnectionAnchor(0, tempconnectionAnchor);
		outputConnectionAnchors.addElement(tempconnectionAnchor);
	}

	protected void createConnectionAnchors() {
		FixedConnectionAnchor tempconnectionAnchor = new FixedConnectionAnchor(this);
		tempconnectionAnchor.topDown = false;
		setOutputConnectionAnchor(0, tempconnectionAnchor);
		outputConnectionAnchors.addElement(tempconnectionAnchor);
		
		tempconnectionAnchor = new FixedConnectionAnchor(this);
		setInputConnectionAnchor(0, tempconnectionAnchor);
		inputConnectionAnchors.addElement(tempconnectionAnchor);

		tempconnectionAnchor = new FixedConnectionAnchor(this);
		tempconnectionAnchor.leftToRight = false;
		setOutputConnectionAnchor(1, tempconnectionAnchor);
		outputConnectionAnchors.addElement(tempconnectionAnchor);
		
		tempconnectionAnchor = new FixedConnectionAnchor(this);
		setInputConnectionAnchor(1, tempconnectionAnchor);
		inputConnectionAnchors.addElement(tempconnectionAnchor);
	}

	/**
	 * Example: width 200 puts output 0 at offsetH 171 and input 0 at offsetH 100; the side
	 * terminals always sit at offsetV 41, whatever the size.
	 */
	protected void layoutConnectionAnchors() {
		// Place the first output terminal near the right edge.
		int by = getSize().width - 29;
		getOutputConnectionAnchor(0).offsetH = by;
		
		// Place the first input terminal in the horizontal middle.
		by = getSize().width / 2;
		getInputConnectionAnchor(0).offsetH = by;

		// Set the side terminals down to their starting position.
		by = 41;

		getOutputConnectionAnchor(1).offsetV = by;
		getInputConnectionAnchor(1).offsetV = by;
	}
	protected boolean useLocalCoordinates() {
		return true;
	}
}
