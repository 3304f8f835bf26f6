/*
 * Draws a scrolling strip chart of the gauge value into an off-screen image that is kept between
 * paints. Each paint shifts that image left by the advance in pixels, repaints the freed
 * right-hand strip with background and horizontal scale lines, then draws a segment from the
 * previous value to the current one, filled down to the bottom edge. Changes to anything already
 * drawn into the image (line count, scale colour, background, bounds, value range) drop the image,
 * so the next paint rebuilds it blank and the history is lost. The image is replaced or dropped
 * only under this object's lock, which paint also holds. The update interval becomes an
 * ImmediateSynchronization given to the base gauge.
 */
package com.ibm.hci.toolkit.gauge;

import com.ibm.hci.toolkit.util.Normalizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * A Gauge that displays realtime visual feedback in the form of a strip chart
 * as opposed to an instantaneous measurement.
 */
public class TraceRecorder extends BaseGauge implements Serializable {
    public static String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    /**
     * Stored chart image; null means the next paint must create it blank. Transient, so it never
     * goes through serialization.
     */
    private transient Image trace;

    private long interval;
    private int speed;
    private int lines;
    private Color scaleColor;
    private Color fillColor;

    public TraceRecorder(int x, int y, int size, int advance,
			 long udpateInterval, int numberOfLines,
			 Color scaleColor, Color fillColor) {
	super(x, y, size, new ImmediateSynchronization(udpateInterval, udpateInterval));
	// Advance is how many pixels the chart scrolls per paint, kept at least 1 so each paint
	// exposes a new column; 0 or -3 both become 1.
	speed = Math.max(1, advance);
	lines = Math.max(0, numberOfLines);
	this.scaleColor = (scaleColor!=null) ? scaleColor : Color.darkGray;
	this.fillColor = (fillColor!=null) ? fillColor : Color.blue;
	setForeground (Color.green);
	this.interval = udpateInterval;
    }

    public TraceRecorder (int x, int y, int size) {
	this (x, y, size, 2, 10, 7, null, null);
    }

    public TraceRecorder () {
	this (0, 0, 100, 2, 200, 7, null, null);
    }

    public long getInterval() {
	return interval;
    }
    public void setInterval(long val) {
	if (val != interval) {
	    long old = interval;
	    interval = val;
	    getSupport().firePropertyChange("interval", 
					     new Long(old), 
					     new Long(interval));
	    // The base gauge gets a new synchronization with the new interval as both arguments, the
	    // same as the constructor builds.
	    setDefaultGaugeSynchronization(new ImmediateSynchronization(interval, interval));
	}
    }

    public int getAdvance () {
	return speed;
    }
    public void setAdvance (int val) {
	if (val > 0 && speed != val) {
	    int old = speed;
	    speed = val;
	    getSupport().firePropertyChange("advance", 
					     new Integer(old), 
					     new Integer(speed));
	}
    }

    public int getNumberOfLines () {
	return lines;
    }
    public void setNumberOfLines (int val) {
	if (val >= 0 && lines != val) {
	    int old = lines;
	    lines = val;
	    getSupport().firePropertyChange("numberOfLines", 
					     new Integer(old), 
					     new Integer(lines));
	    // Scale lines are drawn into the stored image, so it is discarded and the chart restarts
	    // blank.
	    flushBuffer();
	    this.repaint();
	}
    }

    public Color getScaleColor () {
	return scaleColor;
    }
    public void setScaleColor (Color val) {
	if (val!=null && !val.equals (scaleColor)) {
	    Color old = scaleColor;
	    scaleColor = val;
	    getSupport().firePropertyChange("scaleColor", old, scaleColor);
	    flushBuffer();
	    this.repaint();
	}
    }

    public Color getFillColor () {
	return fillColor;
    }
    public void setFillColor (Color val) {
	// fillColor is never null here because the constructor substitutes blue and this setter
	// ignores null. No flush is needed, since only newly drawn columns use it.
	if (val != null && !fillColor.equals (val)) {
	    Color old = fillColor;
	    fillColor = val;
	    getSupport().firePropertyChange("fillColor", old, fillColor);
	}
    }

    public void setTraceColor (Color val) {
	Color old = getForeground();
	if (val != null && !val.equals (old)) {
	    super.setForeground (val);
	    getSupport().firePropertyChange("traceColor", old, val);
	}
    }
    public Color getTraceColor () { return getForeground(); }

    private void flushBuffer () {
	synchronized (this) {
	    if (trace!=null) {
		trace.flush();
		trace = null;
	    }
	}
    }

    public synchronized Dimension getMinimumSize () {
        // With the defaults, advance 2 and 7 lines, this is 4 by 14; paint draws nothing when the
        // area is smaller.
        return new Dimension (getAdvance() * 2, getNumberOfLines() * 2);
    }

    public synchronized void setBounds( int x, int y, int width, int height) {
	super.setBounds( x, y, width, height);
	// invalidate trace watermark
	if (trace!=null) { 
	    trace.flush();
	    trace = null;
	}
    }

    public synchronized void setBackground(Color c) {
	Color old = getBackground();
	// reset trace watermark
	if (c!=null && !c.equals (old)) {
	    flushBuffer();
	    super.setBackground (c);
	    getSupport().firePropertyChange("background", old, c);
	    this.repaint();
	}
    }

    public synchronized void paint(Graphics g,
				   Dimension d, int angle,
				   int min, int max, boolean display,
				   int oldAngle, int oldMin, int oldMax) {
	if (d.width<getMinimumSize().width ||
	    d.height<getMinimumSize().height) return;

	// Old columns were drawn on the old range, so the history is dropped.
	if (min!=oldMin ||max!=oldMax) {
	    flushBuffer();
	}

	if (trace==null) {
	    trace = createImage (d.width, d.height);
	    Graphics tg = trace.getGraphics();
	    clear (tg, 0, d.width, d.height);
	    tg.dispose();
	}
	Graphics tg = trace.getGraphics();
	// Example: width 100 and advance 2 move columns 2..99 to 0..97, then clear repaints columns
	// 98..99 with background and scale lines.
	tg.copyArea(speed, 0, d.width-speed, d.height, -speed, 0);
	clear(tg, d.width - speed, d.width, d.height);
	// map old and current values to pixel rows of the chart
	int start = Normalizer.normalizeBalanced2 (oldMin, oldMax, 
						   oldAngle, 
						   d.height -1, 0);
	int end = Normalizer.normalizeBalanced2 (min, max, 
						 angle, 
						 d.height -1, 0);
	// After a range change the old row was computed on the old scale, so the first segment is
	// drawn flat at the current value.
	if (min!=oldMin || max!=oldMax)start=end;
	tg.setColor(getForeground());
	tg.drawLine( d.width - speed - 1 , start,
		     d.width - 1, end);

	if (fillColor!=null) {
	    // The clip covers only the newly exposed strip, so the fill polygon, which starts one
	    // column further left, cannot paint over older history.
	    tg.clipRect(d.width-speed, 0, speed + 1, d.height);
	    tg.setColor(fillColor);
	    Polygon polygon = new Polygon();
	    polygon.addPoint(d.width-speed -1, d.height);
	    polygon.addPoint(d.width-speed -1, start);
	    polygon.addPoint( d.width - 1, end);
	    polygon.addPoint( d.width - 1, d.height);
	    tg.fillPolygon(polygon);
	    tg.drawPolygon(polygon);
	    // redraw the trace line over the fill
	    tg.setColor(getForeground());
	    tg.drawLine( d.width - speed - 1 , start,
			 d.width - 1, end);
	}
	tg.dispose();
	g.drawImage (trace, 0, 0, null);
    }

    private synchronized void clear(Graphics g, int left, int right, int height) {
	g.setColor (getBackground());
	g.fillRect( left, 0, Math.abs(left-right), height);
	g.setColor (scaleColor);
	int nLines = lines;
	// Draws nLines+2 lines by mapping index i over 0..nLines+1 to a row; with 7 lines that gives 9
	// lines.
	for (int i = 0; i < nLines+2; i++) {
	    int y = Normalizer.normalizeBalanced2 (0L, 
						   nLines+1, 
						   i, 
						   height - 1, 
						   0);
	    g.drawLine( left, y, right, y);
	}
    }

    /**
     * A failed read is printed and rethrown.
     */
    private void readObject(ObjectInputStream s) {
	// Read serializable fields from persistent store
	try {
	    s.defaultReadObject();
	} catch (Exception e) {
	    System.out.println (e.toString());
	    // Any exception from the default read comes out as an IllegalStateException carrying only
	    // its text.
	    throw new IllegalStateException (e.toString());
	}
	// reset trace watermark, it will get recreated during painting
	trace = null;
    }
}
