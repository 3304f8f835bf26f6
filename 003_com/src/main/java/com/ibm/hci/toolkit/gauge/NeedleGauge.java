/*
 * Draws a semicircular needle gauge and lets the user set its value by clicking or dragging on the
 * dial. Painting goes through paint, which draws into an offscreen buffer through pt. pt works out
 * the dial geometry from the font and component size, and it calls makePreparedDial to build a
 * cached dial image (background, gradient scale, inner image, ticks, range labels, title) when
 * none is cached. It then draws the needle and value text on top. Setters that change the dial's
 * look discard that cached image so the next paint rebuilds it. Transient caches are reset on
 * deserialization.
 */
package com.ibm.hci.toolkit.gauge;

import com.ibm.hci.toolkit.graphics.Background;
import com.ibm.hci.toolkit.graphics.ColorGradient;
import com.ibm.hci.toolkit.graphics.RegionIntersection;
import com.ibm.hci.toolkit.graphics.RegionInverse;
import com.ibm.hci.toolkit.graphics.RegionOval;
import com.ibm.hci.toolkit.graphics.RegionRectangle;
import com.ibm.hci.toolkit.util.Normalizer;

import java.util.Vector;

public class NeedleGauge extends BaseGauge implements java.io.Serializable {
 
 
 static final long serialVersionUID = -1061363733895354290L;
public static String copyright()
{
  return "\n\n" 
  		+"(c) Copyright Northwind Labs 1997 (1996).\n\n";
}

 /**
  * Holds the requested tick count plus 2 so the two end marks at minimum and maximum are included;
  * getNumberOfTicks subtracts the 2 again.
  */
 private int ticks;
 private com.ibm.hci.toolkit.graphics.ColorGradient gradient;
 /**
  * When true the gradient is a ring outside the needle radius and the needle outline takes the
  * value's gradient colour; when false the gradient fills the dial inside the radius.
  */
 private boolean gradientOutside;
 private String title;
 private java.awt.Color fNeedleColor;
 /**
  * Inner image tiled into the dial's half-disc; transient, so it is not serialized and readObject
  * clears it.
  */
 private transient java.awt.Image fDialImage;
 /**
  * One colour per integer value from minimum to maximum, built lazily in pt and cleared whenever
  * the gradient changes.
  */
 private transient com.ibm.hci.toolkit.graphics.AlphaColor[] gradientColors;
 /**
  * Background style taken over from getBackgroundStyle in paint and rendered by makePreparedDial
  * behind the dial.
  */
 private transient com.ibm.hci.toolkit.graphics.Background back;
 /**
  * Bold font of size radius/8 used for the value text and as the starting font for the title;
  * rebuilt when the font name or radius changes.
  */
 private transient java.awt.Font bigFont;
 private transient java.awt.FontMetrics bigFM;
 /**
  * Cached image of everything except the needle and value text; null means the next paint must
  * rebuild it.
  */
 private transient java.awt.Image fPreparedDial;
 private transient java.awt.Image	fBufferI;
 private transient java.awt.Graphics	fBufferG;
 /**
  * Synchronization saved when a drag starts and restored when the drag ends.
  */
 private transient GaugeSynchronization fSuspendedSynch;
 private transient boolean fDragInProgress=false;

 private static final int tickSize = 5;

 /**
  * Null-aware inequality: true when exactly one argument is null or when equals reports a
  * mismatch; two nulls count as equal.
  */
 private static boolean different(Object a, Object b)
 {
  if ( (a == null && b != null) || (a != null && b == null) || (a != null && !a.equals(b)) )
   return true;
  else
   return false;
 }

 /**
  * Blocks until the inner image has loaded so the first paint can use it, and enables mouse and
  * motion events so processMouseEvent and processMouseMotionEvent receive them even with no
  * listeners registered.
  */
 public NeedleGauge(int initialValue, int minimum, int maximum, int numberOfTicks, String title, java.awt.Color needleColor,
  ColorGradient scaleColorGradient, boolean gradientOutside, java.awt.Image innerImage)
 {
  super(initialValue, minimum, maximum,new InertialSynchronization());
  
  gradient = scaleColorGradient;
  this.gradientOutside = gradientOutside;
  fNeedleColor = needleColor;
  ticks = numberOfTicks + 2;
  fDialImage = innerImage;
  this.title = title;
  if (fDialImage != null)
  {
   addImage(fDialImage);
   waitForImages();
  }
  
  enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
  enableEvents(java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK);
 }

 public NeedleGauge(int initialValue, int minimum, int maximum)
 {
  // A null needle colour means only the needle outline is drawn, never the fill.
  this(initialValue, minimum, maximum, 10, null, null, com.ibm.hci.toolkit.graphics.ColorGradient.hotAndCold, false, null);
 }

 public NeedleGauge()
 {
  this(0, 0, 100, 18, null, java.awt.Color.black, ColorGradient.charcoal, true, null);
 }
 
 public int getNumberOfTicks()
 {
  return ticks - 2;
 }
 
 /**
  * Negative counts and unchanged counts are ignored; otherwise the change is announced and the
  * cached dial dropped so the tick marks are redrawn.
  */
 public void setNumberOfTicks(int numberOfTicks)
 {
  if (numberOfTicks < 0 || numberOfTicks == ticks - 2)
   return;
  int p = ticks - 2;
  ticks = numberOfTicks + 2;
  getSupport().firePropertyChange("numberOfTicks", new Integer(p),
   new Integer(ticks - 2));
  if (fPreparedDial != null)
  {
   fPreparedDial.flush();
   fPreparedDial = null;
  }
  repaint();
 }
 
 public com.ibm.hci.toolkit.graphics.ColorGradient getScaleColorGradient()
 {
  return gradient;
 }
 
 public void setScaleColorGradient(com.ibm.hci.toolkit.graphics.ColorGradient scaleColorGradient)
 {
  if (different(scaleColorGradient, gradient))
  {
   com.ibm.hci.toolkit.graphics.ColorGradient p = gradient;
   gradient = scaleColorGradient;
   // Forces pt to rebuild the per-value colour array from the new gradient.
   gradientColors = null;
   getSupport().firePropertyChange("scaleColorGradient", p, gradient);
   if (fPreparedDial != null)
   {
    fPreparedDial.flush();
    fPreparedDial = null;
   }
   repaint();
  }
 }
 
 public void setGradientOutside(boolean gradientOutside)
 {
  if (gradientOutside != this.gradientOutside)
  {
   boolean p = this.gradientOutside;
  
   this.gradientOutside = gradientOutside;
  
   getSupport().firePropertyChange("gradientOutside", new Boolean(p),
    new Boolean(this.gradientOutside));
   
   if (fPreparedDial != null)
   {
    fPreparedDial.flush();
  
    fPreparedDial = null;
   }
   
   repaint();
  }
 }
 
 public boolean isGradientOutside()
 {
  return gradientOutside;
 }
 
 /**
  * Unlike the other setters this one fires no property change and redraws even when the image is
  * unchanged.
  */
 public void setInnerImage(java.awt.Image innerImage)
 {
  fDialImage = innerImage;
  if (fDialImage != null)
  {
   addImage(fDialImage);
   waitForImages();
  }
  if (fPreparedDial != null)
  {
   fPreparedDial.flush();
   fPreparedDial = null;
  }
  repaint();
 }
 
 public java.awt.Image getInnerImage()
 {
  return fDialImage;
 }
 
 public void setTitle(String newTitle)
 {
  if (different(newTitle, title))
  {
   String p = title;
   title = newTitle;
   getSupport().firePropertyChange("title", p, title);
   if (fPreparedDial != null)
   {
    fPreparedDial.flush();
    fPreparedDial = null;
   }
   repaint();
  }
 }
 
 public String getTitle()
 {
  return title;
 }

 public void setNeedleColor(java.awt.Color needleColor)
 {
  if (different(needleColor, fNeedleColor))
  {
   java.awt.Color p = fNeedleColor;
   fNeedleColor = needleColor;
   getSupport().firePropertyChange("needleColor", p, fNeedleColor);
   if (fPreparedDial != null)
   {
    fPreparedDial.flush();
    fPreparedDial = null;
   }
   repaint();
  }
 }

 public java.awt.Color getNeedleColor()
 {
  return fNeedleColor;
 }

 /**
  * Without a font this is 128 by 76; with one, the width is 28 plus the width of "min  max" and
  * the height is 14 plus the line height.
  */
 public java.awt.Dimension getMinimumSize()
 {
  java.awt.Dimension d = new java.awt.Dimension(128, 76);
  java.awt.Font f = getFont();
  if (f != null)
  {
   java.awt.FontMetrics fm = getToolkit().getFontMetrics(f);
   d.width = 28 + fm.stringWidth(getMinimum() + "  " + getMaximum());
   d.height = 14 + fm.getHeight();
  }
  return d;
 }
 
 private void flushPreparedDial(boolean repaint)
 {
  if (fPreparedDial != null)
  {
   fPreparedDial.flush();
   fPreparedDial = null;
  }
  if (repaint)
   repaint();
 }
 
 /**
  * Drops both the offscreen buffer and the cached dial so paint recreates them at the new size.
  */
 private void flushBuffer()
 {
  if (fBufferI != null)
  {
   fBufferI.flush();
   fBufferI = null;
   fBufferG.dispose();
   fBufferG = null;
  }
  if (fPreparedDial != null)
  {
   fPreparedDial.flush();
   fPreparedDial = null;
  }
 }

 public synchronized void setBounds(int x, int y, int width, int height)
 {
  flushBuffer();
  super.setBounds(x, y, width, height);
 }

 public synchronized void setForeground(java.awt.Color foreground)
 {
  java.awt.Color p = getForeground();
  if (different(foreground, p))
  {
   super.setForeground(foreground);
   getSupport().firePropertyChange("foreground", p, getForeground());
   if (fPreparedDial != null)
   {
    fPreparedDial.flush();
    fPreparedDial = null;
   }
   repaint();
  }
 }
 
  
 /**
  * The dial image bakes in the background colour, so it is dropped before the colour changes; no
  * property change is fired here.
  */
 public synchronized void setBackground(java.awt.Color background)
 {
  if (fPreparedDial != null)
  {
   fPreparedDial.flush();
   fPreparedDial = null;
  }
  super.setBackground(background);
 }
 
 /**
  * Hook called after every paint with the buffer's graphics, before the buffer is copied to the
  * screen; empty here.
  */
 protected synchronized void paintHighlight(java.awt.Graphics g,java.awt.Dimension d){}
  
 /**
  * Receives the current value and range plus the previous ones (p-prefixed). A range change forces
  * a dial rebuild because the labels and gradient depend on it.
  */
 public void paint(java.awt.Graphics g, java.awt.Dimension d, int value, int minimum, int maximum, boolean isValid,
  int pvalue, int pminimum, int pmaximum)
 {
   if (pminimum != minimum || pmaximum != maximum)
   	isValid = false;
   // A background style set on the component is moved into back and cleared on the component, and
   // the dial is rebuilt to show it.
   if (getBackgroundStyle() != null)
   {
    back = getBackgroundStyle();
    setBackground((Background) null);
    isValid = false;
   }
   if (!isValid && fPreparedDial != null)
   {
    fPreparedDial.flush();
    fPreparedDial = null;
   }
   // The buffer is created lazily at d's size and kept until flushBuffer drops it.
   if (fBufferI == null)
   {
    fBufferI = createImage(d.width, d.height);
    fBufferG = fBufferI.getGraphics();
   }
   pt(fBufferG, d, value, minimum, maximum, isValid, pvalue, pminimum, pmaximum);
   paintHighlight(fBufferG, d);
   g.drawImage(fBufferI, 0, 0, null);
 }

 private void pt(java.awt.Graphics g,java.awt.Dimension d,int value,int minimum,int maximum,boolean isValid,int pvalue,int pminimum,int pmaximum )
 {
  waitForImages();
  java.awt.Font f = getFont();
  java.awt.FontMetrics fm = getToolkit().getFontMetrics(f);

  // Space reserved on each side of the dial for the wider of the minimum and maximum labels, plus
  // one space.
  int ss = Math.max(fm.stringWidth(minimum + " "), fm.stringWidth(maximum + " "));

  // Pivot x: centres the string "max  min" and then shifts right by the width of "min ", so the
  // pivot sits between the two label areas; the pivot y is 10 pixels above the bottom.
  int xmid = (d.width - fm.stringWidth(maximum + "  " + minimum)) / 2 +
   fm.stringWidth(minimum + " ");
  int ymid = d.height - 10;
  
  // Computes a suitable gauge radius.
  // Note: This ascertains that the gauge fits inside its bounding
  // rectangle, however in the case of gauges with weird aspect ratios,
  // large inner and outer images and a big title string,
  // some parts might be too big.
  
  double radius = Math.min((ymid - 10 - fm.getHeight()) * 7 / 8,
    d.width / 2 - ss - (gradientOutside ? 10 : 0));

  // bigFont is rebuilt only when the font name or the radius-derived size differs, so repeated
  // paints at the same size reuse it.
  if (bigFont == null || !bigFont.getName().equals(f.getName()) ||
    bigFont.getSize() != (int) (radius / 8.0))
  {
   bigFont = new java.awt.Font(f.getName(), java.awt.Font.BOLD,
    (int) (radius / 8.0));
   bigFM = getToolkit().getFontMetrics(bigFont);
  }

  if (fPreparedDial == null)
   makePreparedDial(d, f, fm, xmid, ymid, radius, ss, minimum, maximum);
   
  g.setColor( getForeground() );
  
  // Maps the value to radians, maximum to 0 (pointing right) and minimum to pi (pointing left), by
  // dividing degrees by 57.2958. Example with range 0..100 and value 25: 180*75/100 = 135 degrees,
  // about 2.356 radians, so the needle points up and to the left.
  double angle = (maximum - value != 0 ? 180 * (maximum - value) / (180 * (maximum - minimum) / 180.0) : 0.0) / 57.29577951308232;
  java.lang.Math.sin(angle);
  g.drawImage(fPreparedDial, 0, 0, null);
   
  // Five-point needle: base points at a quarter radius offset by plus or minus 0.16 radians,
  // shoulders at 0.8 radius offset by plus or minus 0.05 radians, tip at full radius. The y
  // offsets are subtracted because screen y grows downward.
  int xpoly[] = {xmid + (int) (radius * 0.25 * Math.cos(angle - 0.16)),
   xmid +   (int) (radius * 0.8 *  Math.cos(angle - 0.05)),
   xmid +   (int) (radius *        Math.cos(angle)),
   xmid +   (int) (radius * 0.8 *  Math.cos(angle + 0.05)),
   xmid + (int) (radius * 0.25 * Math.cos(angle + 0.16))};

  int ypoly[] = {ymid - (int) (radius * 0.25 * Math.sin(angle - 0.16)),
   ymid - (int) (radius * 0.8 *  Math.sin(angle - 0.05)),
   ymid - (int) (radius *        Math.sin(angle)),
   ymid - (int) (radius * 0.8 *  Math.sin(angle + 0.05)),
   ymid - (int) (radius * 0.25 * Math.sin(angle + 0.16))};

  				  
  if (fNeedleColor != null)
  {
   g.setColor(fNeedleColor);
   g.fillPolygon(xpoly, ypoly, xpoly.length);
  }

  // The array is rebuilt only when its length no longer matches the range size. An empty or null
  // gradient yields an empty array, so the check below falls back to the foreground colour.
  if (gradientOutside && (gradientColors == null || gradientColors.length != maximum - minimum + 1))
   gradientColors = gradient == null || gradient.isEmpty() ?
    new com.ibm.hci.toolkit.graphics.AlphaColor[0] :
    gradient.getColorArray(maximum - minimum + 1);

  // Indexes by offset from minimum; for example, minimum 10 and value 15 picks entry 5.
  g.setColor(gradientOutside && gradientColors.length > value - minimum ?
   gradientColors[value - minimum] : getForeground());
  g.drawPolygon(xpoly, ypoly, xpoly.length);
  
  // Outlines the hub semicircle on both sides of the needle base, leaving a gap where the needle
  // covers it. For a needle at 90 degrees, the first arc spans 0 to about 80 degrees and the
  // second about 99 to 180.
  if (gradientOutside)
  {
   int arcBase = (int) ((angle - 0.16) * 180.0 / Math.PI);
   if (arcBase > 1)
    g.drawArc(xmid - (int) (radius / 4.0), ymid - (int) (radius / 4.0),
     (int) (radius / 2.0), (int) (radius / 2.0), 0, arcBase);
   arcBase = (int) ((angle + 0.16) * 180.0 / Math.PI);
   if (arcBase < 179 && arcBase > 0)
    g.drawArc(xmid - (int) (radius / 4.0), ymid - (int) (radius / 4.0),
      (int) (radius / 2.0), (int) (radius / 2.0), arcBase, 180 - arcBase);
  }
  
  // The value is centred on the pivot with its baseline one descent above ymid, over the
  // foreground-filled hub, so it uses a colour contrasting with the foreground.
  g.setColor(com.ibm.hci.toolkit.graphics.AlphaColor.contrastingColor(getForeground()));
  g.setFont(bigFont);
  g.drawString(String.valueOf(value), xmid - (bigFM.stringWidth(String.valueOf(value)) >> 1),
		ymid - bigFM.getDescent());
  g.setFont(null);
 }
 
 /**
  * Draws all static parts into a fresh image. It relies on pt having set bigFont first, because
  * the title starts from it.
  */
 private void makePreparedDial(java.awt.Dimension d, java.awt.Font f,
  java.awt.FontMetrics fm, int xmid, int ymid, double radius, int ss, int minimum, int maximum)
 {
  fPreparedDial =createImage(d.width, d.height);
  java.awt.Graphics g = 	fPreparedDial.getGraphics();
  g.setFont(f);
  
  if (back != null)
   back.render(g, 0, 0, d.width, d.height);
  else
  {
   g.setColor(getBackground());
   g.fillRect(0, 0, d.width, d.height);
  }

  g.setColor( java.awt.Color.darkGray);
  // A dark grey half-disc slightly larger than the radius forms the rim.
  g.fillArc(xmid - (int) (radius + 1.5), ymid - (int) (radius + 0.5), (int) (radius * 2.0 + 3.5),
   (int) (radius * 2.0 + 6.5), 0, 180);
  
  // Without an inner image, a background-coloured half-disc inset 5 pixels leaves that rim
  // visible.
  if (fDialImage == null)
  {
   g.setColor(getBackground());
   g.fillArc(xmid - (int) radius + 5, ymid - (int) radius + 5, (int) radius * 2 + 1 - 10,
    (int) radius * 2 + 2 - 15, 0, 180);
  }
  
  // The intersection of these regions is where the gradient is painted. Outside mode uses a ring
  // from radius to radius plus min(ss, ymid - radius), cut off just below ymid. Inside mode uses a
  // disc of radius - 3 above ymid.
  Vector regions = new Vector(3, 1);
  RegionOval r;
  
  if (gradientOutside)
  {
   r = new RegionOval(xmid, ymid, (int) radius);
   RegionInverse r1 = new RegionInverse(r);
   r = new RegionOval(xmid, ymid, (int) radius +
    Math.min(ss, ymid - (int) radius));
   RegionRectangle r2 = new RegionRectangle(new java.awt.Rectangle(0, 0, d.width,ymid + 3));
   regions.addElement(r1);
   regions.addElement(r);
   regions.addElement(r2);
  }
  else
  {
   r = new RegionOval(xmid, ymid, (int) radius - 3);
   RegionRectangle r2 = new RegionRectangle(new java.awt.Rectangle(0, 0, d.width, ymid));
   regions.addElement(r);
   regions.addElement(r2);
  }

  com.ibm.hci.toolkit.graphics.Region dialRegion = new RegionIntersection(regions);
  regions.removeAllElements();
  java.awt.Image gr;

  if (gradient != null && !gradient.isEmpty())
  {
   // The gradient image covers the region's bounding box and is drawn at that box's origin.
   gr = com.ibm.hci.toolkit.graphics.Fill.createArcImage(gradient, dialRegion, new java.awt.Point(0, 100),
    180, -180);
   java.awt.Rectangle rect = dialRegion.getBounds();
   g.drawImage(gr, rect.x, rect.y, null);
  }
  
  // Tiles the inner image into a 2*radius by ymid image and makes pixels outside a circle of
  // radius - 3 about its bottom centre transparent. The result is placed with its left edge at
  // xmid - radius.
  if (fDialImage != null)
  {
   gr = createImage((int) radius * 2, ymid);
   java.awt.Graphics grg = gr.getGraphics();
   com.ibm.hci.toolkit.graphics.Fill.renderTiledImage(grg, fDialImage, (int) radius * 2, ymid, 0, 0, 0, 0);
   grg.dispose();
   r = new RegionOval((int) radius, ymid, (int) radius - 3);

   g.drawImage(com.ibm.hci.toolkit.graphics.ImageManipulator.createTransparentImage(gr, null, 0, 0,
    new RegionInverse(r)), xmid - (int) radius, 0, null);
   gr.flush();
  }
    
  g.setColor(getForeground());
	
  g.fillArc(xmid - (int) (radius / 4.0), ymid - (int) (radius / 4.0), (int) (radius / 2.0),
   (int) (radius / 2.0), 0, 180);

  g.setColor(getForeground());
  // Steps by pi/(ticks - 1) from the right end toward the left. With 10 requested ticks (ticks =
  // 12), marks fall every pi/11, each 5 pixels long just outside the radius.
  for (double angle = 0.0; angle <= Math.PI; angle += Math.PI / (ticks - 1))
  {
   g.drawLine(xmid + (int) ((radius + 1.0) * Math.cos(angle) + 0.5),
    ymid - (int) ((radius + 1.0) * Math.sin(angle) + 0.5),
    xmid + (int) ((radius + 5.0) * Math.cos(angle) + 0.5),
    ymid - (int) ((radius + 5.0) * Math.sin(angle) + 0.5));
  }
  
  // The minimum label is right-aligned against the left edge of the dial and the maximum starts at
  // the right edge, both with the baseline just above ymid.
  g.drawString(String.valueOf(minimum), xmid - (int) radius - fm.stringWidth(String.valueOf(minimum)), ymid - 1);
  g.drawString(String.valueOf(maximum),  xmid + (int) radius, ymid - 1);
  
  // The title box sits above the dial region. Its height is whatever the region leaves minus 12,
  // less 9 more in inside mode, and is capped at a quarter of the region height. The title takes
  // the largest font that fits and is centred in the box.
  if (title != null)
  {
   java.awt.Rectangle rect = dialRegion.getBounds(), tf = new java.awt.Rectangle(rect.x, 1,
    rect.width, d.height - rect.height - 12);
   
   if (!gradientOutside)
    tf.height -= 9;
   
   if (tf.height > rect.height / 4)
    tf = new java.awt.Rectangle(tf.x, tf.y + (tf.height - rect.height / 4),
     tf.width, rect.height / 4);
    
   com.ibm.hci.toolkit.graphics.GraphicString gs = new com.ibm.hci.toolkit.graphics.GraphicString(title, bigFont,
    getForeground());

   gs.setFont(gs.getMaximumFont(new java.awt.Dimension(tf.width, tf.height)));
   rect = gs.getBounds(0, 0);
   gs.render(g, tf.x + (tf.width - rect.width) / 2 - rect.x,
    tf.y + (tf.height - rect.height) / 2 - rect.y);
  }
  g.dispose();
}
   
  /**
   * Sets the value of the gauge unless a drag (i.e. a
   * press-move-release sequence of mouse events) is in progress;
   * while dragging, only the dragged position is shown.
  */
  public void setValue(int value, int minimum, int maximum)
  {
	  // External updates are ignored while a drag is in progress, so the needle follows only the
	  // mouse.
	  synchronized(LOCK)
	  {
		  if (!fDragInProgress)
		   super.setValue(value,minimum,maximum);
	  }
  }

  /**
   * Bypasses the drag check so mouse positions reach the base class during a drag.
   */
  private void setValueWhileDragging(int value)
  {
	  synchronized(LOCK)
	  {
		  super.setValue(value,getMinimum(),getMaximum());
	  }
  }
  
  /**
   * Initiates a drag when a mouse press is performed at
   * a position which is "occupied" by the pointer. Otherwise
   * the press by itself sets the gauge value.
   * The drag is completed upon a mouse release or exit, dragging is
   * based on getting positional values from the mouse events.
   */
  public void processMouseEvent(java.awt.event.MouseEvent evt)
  {
  	super.processMouseEvent(evt);
  
  	int id = evt.getID();
  	
  	// A press within 5% of the range around the current value grabs the needle. For example, with
  	// range 0..100 and value 40, clicks mapping to 35..45 start a drag; a click at 60 jumps the
  	// value there.
  	if ((id == java.awt.event.MouseEvent.MOUSE_PRESSED)&&isEditable())
  	{
  		int value = valueForPos(evt.getX(), evt.getY());
		int upper,lower;
		synchronized(LOCK)
		{
			int amplitude = getMaximum() - getMinimum();
			upper = (int)(getValue() + 0.05 * amplitude);
			lower = (int)(getValue() - 0.05 * amplitude);
		}
		if ((value <= upper) && (value >= lower))
		{
			fDragInProgress=true;
			fSuspendedSynch = getGaugeSynchronization();
			// Immediate synchronization lets the needle follow the mouse during the drag; the
			// previous one is restored on release or exit.
			setGaugeSynchronization(new ImmediateSynchronization());
			setValueWhileDragging(value);
		}
		else
		{
			setValue(value);
		}
  	}
  	
  	else if (id == java.awt.event.MouseEvent.MOUSE_RELEASED ||
  		id == java.awt.event.MouseEvent.MOUSE_EXITED)
  	{
  		// Release or exit applies the final position before restoring the saved synchronization
  		// and ending the drag.
  		if (fDragInProgress)
  		{
  			setValueWhileDragging(valueForPos(evt.getX(),evt.getY()));
			setGaugeSynchronization(fSuspendedSynch);
			fDragInProgress=false;
  		}
  	}
  }

  
  /**
   * Is invoked whenever a mouse motion event occurs. While a drag
   * is in progress, the mouse position changes update the value.
   */
  public void processMouseMotionEvent(java.awt.event.MouseEvent evt)
  {
  	super.processMouseMotionEvent(evt);
  	if (fDragInProgress) {
  		if (evt.getID() == java.awt.event.MouseEvent.MOUSE_DRAGGED)
  		{
  			setValueWhileDragging(valueForPos(evt.getX(),evt.getY()));
  		}
  	}	
  }
  
  
  /**
   * Returns the gauge value corresponding to the given
   * position, using the Normalizer.
   */
  private int valueForPos(int x,int y)
  {
  	java.awt.Dimension d = getSize();
  	int minimum, maximum;
  	synchronized(LOCK){ minimum = getMinimum(); maximum = getMaximum();}
  	java.awt.Font f = getFont();
  	java.awt.FontMetrics fm = getToolkit().getFontMetrics(f);
  	int xmid = (d.width - fm.stringWidth(maximum + "  " + minimum) >> 1) +
  	 fm.stringWidth(minimum + " ");
    int ymid = d.height - 10;
    int sensitivity= 2 * (maximum - minimum);
    double step =Math.PI / sensitivity;
    
    double angle;
    if (x == xmid && y == ymid)
    	angle = Math.PI/2;
    else
    {
    	int dx = x - xmid;
    	int dy = y - ymid;
    	angle = Math.asin(java.lang.Math.sqrt((double) (dy*dy) / (dx*dx + dy*dy)));
    }
    
    if (x > xmid)
    	angle = Math.PI - angle;
    
    int n = (int) Math.ceil(angle / step); 
    
    
    return Normalizer.normalizeBalanced(1L, sensitivity,n, minimum, maximum);
  }
  
  /**
   * Resets every transient cache and the drag flag, so the inner image is lost and the dial is
   * rebuilt on the next paint. Checked read failures are rethrown unchecked.
   */
  private void readObject(java.io.ObjectInputStream is)
  {
   try
   {
    is.defaultReadObject();
   }
   catch (Exception e)
   {
    throw new RuntimeException(e);
   }
   fPreparedDial = null;
   fBufferI = null;
   fBufferG = null;
   fDialImage = null;
   back = null;
   gradientColors = null;
   fSuspendedSynch = null;
   bigFont = null;
   bigFM = null;
   fDragInProgress=false;
  } 
}
