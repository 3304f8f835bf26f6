/*
 * Paints a border inside a rectangle in a chosen style and reports the inset it takes. The style
 * and three widths, outer gap, border line and inner gap, are set through setBorder, which the
 * constructors also call. For MARGIN, render draws three nested hollow rectangles, stepping inward
 * by each width. The crafted styles go to VectorUtils.render3DRect as raised or recessed.
 * getInsets sums the widths.
 */
package com.ibm.hci.toolkit.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class BorderBackground implements Background {
  
  public static String copyright(){
    return "\n\n(c) Copyright Sample Works 1997 (1996).\n\n";
  }

  public static final int NONE = 0;
  public static final int MARGIN = 1;
  public static final int CRAFTED_RAISED = 2;
  public static final int CRAFTED_RECESSED = 3;
  
  
  // The border triple: (outerline width) (rect width) (inner line width)
  // (outerline width + rect width + inner line width = rect bounds + border)
  private int outergap;
  private int borderwidth;
  private int innergap;
  
  private Color bgcolor;
  private Color fgcolor;
  
  private int borderstyle;
  
  public void setBorder( int borderstyle ) {
    this.borderstyle = borderstyle;
  }
  
  public void setBorder( int borderstyle, int outerwidth, int 
        borderwidth, int innerwidth ){
    setBorder(borderstyle);
    this.outergap = outerwidth;
    this.borderwidth = borderwidth;
    this.innergap = innerwidth;    
  }
  
  public void setBorder( int borderstyle, int outerwidth, int 
        borderwidth, int innerwidth, Color bg, Color fg){
    setBorder(borderstyle,outerwidth,borderwidth,innerwidth);
    setBackground(bg);
    setForeground(fg);
  }
  
  public void setBackground(Color bg){ bgcolor = bg;}
  public void setForeground(Color fg){ fgcolor = fg;}
  
  public BorderBackground( int borderstyle ) {
    // Defaults to a one-pixel border line with no gaps and no colors.
    this( borderstyle, 0, 1, 0, null, null );
  }
  
  public BorderBackground( int borderstyle, int outerwidth, 
        int borderwidth, int innerwidth ){
    this( borderstyle, outerwidth, borderwidth, innerwidth, null, null );
  }
  
  public BorderBackground( int borderstyle, int outerwidth, 
        int borderwidth, int innerwidth, Color bg, Color fg){
    setBorder(borderstyle,outerwidth,borderwidth,innerwidth,bg,fg);
    }
  
  public void render(Graphics g, int x, int y,
		     int width, int height) {
    
    Color oldcolor = g.getColor();
    
    Color bg;
    // NONE and unknown styles draw nothing; the caller's color is restored in every case.
    switch (borderstyle) {
    case MARGIN:
      // Without a background color, both gaps use the caller's current color.
      bg = (bgcolor == null) ? oldcolor : bgcolor;
      g.setColor(bg);
      VectorUtils.renderHollowRect(g, x+0, y+0, width-0,
				   height-0, outergap);
      // Each step shrinks the rectangle by its width on every side; a 100x50 area with outergap 2
      // leaves 96x46 at x+2, y+2.
      x += outergap;
      y += outergap;
      width -= outergap*2;
      height -= outergap*2;
      // Without a foreground color the border line keeps bg.
      if (fgcolor !=  null) {
	g.setColor(fgcolor);
      }
      VectorUtils.renderHollowRect(g, x, y, width,
				   height, borderwidth);
      x += borderwidth;
      y += borderwidth;
      width -= borderwidth*2;
      height -= borderwidth*2;
      
      g.setColor(bg);
      VectorUtils.renderHollowRect(g, x, y, width,
				   height, innergap);
      break;

    case CRAFTED_RAISED:
    case CRAFTED_RECESSED:
      if (bgcolor != null) {
	g.setColor(bgcolor);
      }
      // The flag selects raised for CRAFTED_RAISED and recessed otherwise.
      VectorUtils.render3DRect(g, x, y, width, height,
			       (borderstyle == CRAFTED_RAISED),
			       outergap, borderwidth, innergap);
      break;
    }
    
    g.setColor(oldcolor);
  }
  
  public Insets insets() {
    return getInsets();
  }
  public Insets getInsets() {
    Insets result;
    switch (borderstyle) {
    case MARGIN:
    case CRAFTED_RAISED:
    case CRAFTED_RECESSED:
      // Every side gets the same sum; widths 1, 2 and 1 give insets of 4. NONE and unknown styles
      // report zero.
      int fullmargin = outergap + borderwidth + innergap;
      result = new Insets(fullmargin, fullmargin,
			  fullmargin, fullmargin);
      break;
    
    case NONE:
    default:
      result = new Insets(0, 0, 0, 0 );
    }
    return result;
  }
  
  public void dispose() {
    // Later renders then fall back to the caller's Graphics color.
    bgcolor = null;
    fgcolor = null;
  }

}
