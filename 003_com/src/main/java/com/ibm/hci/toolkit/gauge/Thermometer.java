package com.ibm.hci.toolkit.gauge;

import com.ibm.hci.toolkit.graphics.AlphaColor;
import com.ibm.hci.toolkit.graphics.Background;
import com.ibm.hci.toolkit.graphics.ColorGradient;
import com.ibm.hci.toolkit.graphics.Fill;
import com.ibm.hci.toolkit.graphics.GraphicString;
import com.ibm.hci.toolkit.graphics.RegionOval;
import com.ibm.hci.toolkit.util.Normalizer;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * A thermometer-shaped gauge.
 */

public class Thermometer extends BaseGauge implements Serializable, ComponentListener {
	/**
	 * Fixed so that serialized thermometers keep the same stream identity when the class is
	 * rebuilt.
	 */
	static final long serialVersionUID = 2849282179190580153L;

	/**
	 * Simply returns the copyright string.
	 */

	public static String copyright() { return "\n\n(c) Copyright Sample Gauge Works 1997 (1996).\n\n"; }

	/**
	 * Cached renderings, built lazily by pt and dropped by the setters. They are transient, so
	 * readObject must null them and the next paint rebuilds them.
	 */
	private transient Image negativeBar, positiveBar, bulb, tubeImage, mercuryImage;
	/**
	 * Diameter the cached bulb image and bulbFont were built for; pt compares it with the new
	 * diameter to know when both are stale.
	 */
	private transient int bulbSize;
	private transient Image buff;
	private static final int titleFontSize = 16, titleGap = 5;
	private transient Font bulbFont, titleFont;
	private transient FontMetrics titleFM, defaultFM, bulbFM;

	private boolean scale;
	private String prefix, suffix, title;
	private Color positive, negative, tube, mercury;
	private int width, baselevel;
	/**
	 * While true, setValue ignores incoming values, so the mouse position alone drives the gauge.
	 */
	private boolean dragging = false;
	private transient Background back;
	/**
	 * Synchronization in use before a drag started, restored when the drag ends.
	 */
	private GaugeSynchronization suspendedsynch;
	
	/**
	 * Constructs a new instance.
	 * @param value initial value for the gauge.
	 * @param minimum the minimum for the gauge.
	 * @param maximum the maximum for the gauge.
	 * @param tubeWidth the width of the tube, in pixels.
	 * @param title the title for the gauge.
	 * @param tube the tube color, used to tint the tube.
	 * @param mercury the mercury color, used to tint the bulb.
	 * @param scale whether the scale should be enabled.
	 * @param positive the color when value is greater than base level.
	 * @param negative the color when value is smaller than base level.
	 * @param baseLevel the base level, clamped to the minimum and maximum.
	 * @param prefix a string with a prefix to be printed before each label.
	 * @param suffix a string with a suffix to be printed after each label.
	 */

	public Thermometer(int value, int minimum, int maximum, int tubeWidth, String title, Color tube, Color mercury, boolean scale, Color positive, Color negative, int baseLevel, String prefix, String suffix) {
		super(value, minimum, maximum, new InertialSynchronization());
		this.scale = scale;
		this.prefix = (prefix != null) ? prefix : "";
		this.suffix = (suffix != null) ? suffix : "";
		this.title = (title != null) ? title : "";

		this.negative = (negative != null) ? negative : AlphaColor.cherry;
		this.positive = (positive != null) ? positive : AlphaColor.lime;

		this.tube = (tube != null) ? tube : Color.white;
		this.mercury = (mercury != null) ? mercury : AlphaColor.blueberry;
		// The tube is at least 2 pixels wide; setTubeWidth keeps the same floor.
		this.width = Math.max(tubeWidth, 2);

		// Unlike setBaseLevel, the constructor clamps, e.g. 150 with range -100..100 becomes 100.
		if (baseLevel < minimum)
			this.baselevel = minimum;
		else if (baseLevel > maximum)
			this.baselevel = maximum;
		else
			this.baselevel = baseLevel;

		setPreferredSize(50, 100);
		// Enabling these masks makes AWT deliver mouse presses and drags to processMouseEvent and
		// processMouseMotionEvent even with no listener registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
		addComponentListener(this);
	}
	/**
	 * Constructs a new instance.
	 * A convenience constructor for the thermometer.
	 * @param value initial value for the gauge.
	 * @param minimum the minimum for the gauge.
	 * @param maximum the maximum for the gauge.
	 */
	public Thermometer(int value, int minimum, int maximum) {
		// Base level 0 is clamped into the range, e.g. range 10..50 gives a base level of 10.
		this(value, minimum, maximum, 30, null, null, null, true, null, null, 0, null, null);
	}
	/**
	 * Constructs a new instance.
	 * A convenience constructor for the thermometer.
	 */
	public Thermometer() {
		this(0, -100, 100, 20, null, null, null, true, null, null, 0, null, null);
	}
	public void componentResized(ComponentEvent e) {}
	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}
	/**
	 * Returns whether the scale is enabled.
	 */
	public boolean isScaleEnabled() { return scale; }
	/**
	 * Sets whether the scale should be enabled.
	 * @param st <tt>true</tt> if the scale should
	 * be enabled, <tt>false</tt> if disabled.
	 */
	public void setScaleEnabled(boolean st) {
		if (st != scale) {
			boolean os = scale;
			scale = st;
			getSupport().firePropertyChange("scale", new Boolean(os), new Boolean(scale));
			// Only the scale bars and the buffer depend on the scale; tube, bulb and mercury
			// images stay valid.
			if (buff != null) buff.flush(); buff = null;
			if (negativeBar != null) negativeBar.flush(); negativeBar = null;
			if (positiveBar != null) positiveBar.flush(); positiveBar = null;
			repaint();
		}
	}
	/**
	 * Returns the prefix string.
	 */
	public String getPrefix() { return prefix; }
	/**
	 * Sets the prefix string for this thermometer.
	 * @param st the prefix string. If <tt>null</tt>,
	 * the empty string (""). will be used.
	 */
	public void setPrefix(String st) {
		String op = prefix;
		// Null becomes "" before comparing, so setting null over an empty prefix fires no event.
		prefix = (st != null) ? st : "";

		if (!op.equals(prefix)) {
			getSupport().firePropertyChange("prefix", op, prefix);
			// The prefix changes the label widths, which set the bulb diameter, which sets the
			// tube height, so every cached image and the bulb font go stale.
			bulbFont = null;

			if (buff != null) buff.flush(); buff = null;
			if (negativeBar != null) negativeBar.flush(); negativeBar = null;
			if (positiveBar != null) positiveBar.flush(); positiveBar = null;
			if (tubeImage != null) tubeImage.flush(); tubeImage = null;
			if (bulb != null) bulb.flush(); bulb = null;
			if (mercuryImage != null) mercuryImage.flush(); mercuryImage = null;
			repaint();
		}
	}
	/**
	 * Returns the suffix string.
	 */
	public String getSuffix() { return suffix; }
	/**
	 * Sets the suffix string for this thermometer.
	 * @param st the suffix string. If <tt>null</tt>,
	 * the empty string (""). will be used.
	 */
	public void setSuffix(String st) {
		String os = suffix;
		suffix = (st != null) ? st : "";

		if (!os.equals(suffix)) {
			getSupport().firePropertyChange("suffix", os, suffix);
			bulbFont = null;

			if (buff != null) buff.flush(); buff = null;
			if (negativeBar != null) negativeBar.flush(); negativeBar = null;
			if (positiveBar != null) positiveBar.flush(); positiveBar = null;
			if (tubeImage != null) tubeImage.flush(); tubeImage = null;
			if (bulb != null) bulb.flush(); bulb = null;
			if (mercuryImage != null) mercuryImage.flush(); mercuryImage = null;
			repaint();
		}
	}
	/**
	 * Returns the gauge title.
	 */
	public String getTitle() { return title; }
	/**
	 * Sets the gauge title.
	 * @param st the new gauge title.
	 */
	public void setTitle(String st) {
		// Only one reference is compared; null is replaced by the empty string, as for the
		// prefix and suffix.
		if (st != title) {
			String os = title;
			title = (st != null) ? st : "";
			getSupport().firePropertyChange("title", os, title);

			if (buff != null) buff.flush(); buff = null;
			repaint();
		}
	}
	/**
	 * Returns the positive-stage color.
	 */
	public Color getPositive() { return positive; }
	/**
	 * Sets the positive-stage color.
	 * @param c the new positive color.
	 */
	public void setPositive(Color c) {
		// Null is ignored, and an equal color fires no event and causes no repaint.
		if ((c == null) || c.equals(positive))
			return;

		Color oc = positive;
		positive = c;
		getSupport().firePropertyChange("positive", oc, positive);

		if (buff != null) buff.flush(); buff = null;
		// Only the positive bar is drawn with this color.
		if (positiveBar != null) positiveBar.flush(); positiveBar = null;
		repaint();
	}
	/**
	 * Returns the negative-stage color.
	 */
	public Color getNegative() { return negative; }
	/**
	 * Sets the negative-stage color.
	 * @param c the new negative color.
	 */
	public void setNegative(Color c) {
		if ((c == null) || c.equals(negative))
			return;

		Color oc = negative;
		negative = c;
		getSupport().firePropertyChange("negative", oc, negative);

		if (buff != null) buff.flush(); buff = null;
		if (negativeBar != null) negativeBar.flush(); negativeBar = null;
		repaint();
	}
	/**
	 * Returns the tube tint color.
	 */
	public Color getTube() { return tube; }
	/**
	 * Sets the color used to tint the mercury tube.
	 * @param c the tube tint color.
	 */
	public void setTube(Color c) {
		if ((c == null) || c.equals(tube))
			return;

		Color oc = tube;
		tube = c;
		getSupport().firePropertyChange("tube", oc, tube);

		if (buff != null) buff.flush(); buff = null;
		if (tubeImage != null) tubeImage.flush(); tubeImage = null;
		repaint();
	}
	/**
	 * Returns the mercury tint color.
	 */
	public Color getMercury() { return mercury; }
	/**
	 * Sets the color used to tint the mercury of the thermometer.
	 * @param c the mercury tint color.
	 */
	public void setMercury(Color c) {
		if ((c == null) || c.equals(mercury))
			return;

		Color oc = mercury;
		mercury = c;
		getSupport().firePropertyChange("mercury", oc, mercury);

		if (buff != null) buff.flush(); buff = null;
		// The mercury color tints both the column and the bulb.
		if (mercuryImage != null) mercuryImage.flush(); mercuryImage = null;
		if (bulb != null) bulb.flush(); bulb = null;
		repaint();
	}
	/**
	 * Returns the width of the tube.
	 */
	public int getTubeWidth() { return width; }
	/**
	 * Sets the width of the tube.
	 * @param w the new tube width, in pixels.
	 * Any values smaller than 2 will be ignored.
	 */
	public void setTubeWidth(int w) {
		// Values below 2 are ignored, matching the constructor's floor.
		if ((w <= 1) || (w == width))
			return;

		int ow = width;
		width = w;
		getSupport().firePropertyChange("tubeWidth", new Integer(ow), new Integer(width));
		// The width sets the bulb's lower bound (width*2) and the tube height, so all geometry is
		// rebuilt.
		bulbFont = null;

		if (buff != null) buff.flush(); buff = null;
		if (negativeBar != null) negativeBar.flush(); negativeBar = null;
		if (positiveBar != null) positiveBar.flush(); positiveBar = null;
		if (tubeImage != null) tubeImage.flush(); tubeImage = null;
		if (bulb != null) bulb.flush(); bulb = null;
		if (mercuryImage != null) mercuryImage.flush(); mercuryImage = null;
		repaint();
	}
	/**
	 * Returns the base level, the value that separates
	 * the positive and the negative bars of the scale.
	 */
	public int getBaseLevel() { return baselevel; }
	/**
	 * Sets the base level of the gauge.
	 * The base level must be between the minimum
	 * and maximum; other values are ignored.
	 * @param bl the base level of the gauge.
	 */
	public void setBaseLevel(int bl) {
		// Out-of-range values are silently ignored here, whereas the constructor clamps them.
		if ((bl < getMinimum()) || (bl > getMaximum()) || (bl == baselevel))
			return;

		int ob = baselevel;
		baselevel = bl;
		getSupport().firePropertyChange("baseLevel", new Integer(ob), new Integer(baselevel));

		// The base level only moves the split between the bars; tube, bulb and mercury are
		// unaffected.
		if (buff != null) buff.flush(); buff = null;
		if (negativeBar != null) negativeBar.flush(); negativeBar = null;
		if (positiveBar != null) positiveBar.flush(); positiveBar = null;
		repaint();
	}
	/**
	 * Sets the given color as the foreground.
	 * @param c the new color for foreground.
	 */
	public void setForeground(Color c) {
		Color fc = getForeground();

		if ((c == null) || c.equals(fc))
			return;

		super.setForeground(c);

		getSupport().firePropertyChange("foreground", fc, c);

		if (buff != null) buff.flush(); buff = null;
		repaint();
	}
	/**
	 * Sets the background for this gauge.
	 * @param c the new background color.
	 */
	public void setBackground(Color c) {
		Color bc = getBackground();
		if ((c == null) || c.equals(bc))
			return;

		super.setBackground(c);
		getSupport().firePropertyChange("background", bc, c);

		if (buff != null) buff.flush(); buff = null;
		repaint();
	}
	/**
	 * Sets the bounds and flushes all the internal images.
	 */
	public synchronized void setBounds(int x, int y, int width, int height) {
		// Every cached image is sized from the component size, so all are dropped.
		super.setBounds(x, y, width, height);

		if (buff != null) buff.flush(); buff = null;
		if (negativeBar != null) negativeBar.flush(); negativeBar = null;
		if (positiveBar != null) positiveBar.flush(); positiveBar = null;
		if (tubeImage != null) tubeImage.flush(); tubeImage = null;
		if (bulb != null) bulb.flush(); bulb = null;
		if (mercuryImage != null) mercuryImage.flush(); mercuryImage = null;
	}
	private void flushBuff() { if (buff != null) buff.flush(); buff = null; }
	private void flushNegativeBar() { if (negativeBar != null) negativeBar.flush(); negativeBar = null; }
	private void flushPositiveBar() { if (positiveBar != null) positiveBar.flush(); positiveBar = null; }
	private void flushBulb() { if (bulb != null) bulb.flush(); bulb = null; }
	private void flushTubeImage() { if (tubeImage != null) tubeImage.flush(); tubeImage = null; }
	private void flushMercuryImage() { if (mercuryImage != null) mercuryImage.flush(); mercuryImage = null; }
	private void flushAll() {
		flushBuff();
		flushNegativeBar();
		flushPositiveBar();
		flushTubeImage();
		flushBulb();
		flushMercuryImage();
	}
	/**
	 * Returns the minimum size for this widget.
	 */
	public Dimension getMinimumSize() {
		int mn = getMinimum();
		int mx = getMaximum();
		// Fallbacks used while no font is set, giving a size of 100 x (20+15+75) = 100 x 110.
		int ttl = 15;
		int mm = 100;
		int bulbsize = 75;

		Font f = getFont();
		if (f != null) {
			// Before the first paint the fonts are not cached yet, so bold versions of the
			// component font stand in for them.
			FontMetrics ffm = getToolkit().getFontMetrics((bulbFont != null) ? bulbFont : new Font(f.getName(), Font.BOLD, f.getSize()));
			FontMetrics tfm = getToolkit().getFontMetrics((titleFont != null) ? titleFont : new Font(f.getName(), Font.BOLD, titleFontSize));
			FontMetrics dfm = getToolkit().getFontMetrics(getFont());
			ttl = tfm.getHeight() + titleGap;
			mm = 10 + tfm.stringWidth(title);
			bulbsize = Math.max(
				Math.min(getSize().width, width*2),
				ffm.getHeight() + Math.max(ffm.stringWidth(prefix + mn + suffix),
				ffm.stringWidth(prefix + mx + suffix))
			);

			if (scale) {
				// Room for the min and max labels on both sides of the tube:
				int minwidth = Math.max(Math.max(mm, bulbsize), dfm.stringWidth(prefix + suffix + mn + prefix + suffix + mx) + width*2 + 4);
				// Four title heights plus the bulb leave room for the scale labels above and
				// below.
				return new Dimension(minwidth, 4*ttl + bulbsize);
			}
		}
		return new Dimension(Math.max(mm, bulbsize), 20 + ttl + bulbsize);
	}
	/**
	 * Override to paint a custom highlight.
	 */
	protected void paintHighlight(Graphics g, Dimension dm) {}
	/**
	 * Paints the gauge through an off-screen buffer.
	 * The image buffers (negativeBar, positiveBar, tubeImage,
	 * mercuryImage) depend on the minimum and maximum, so they
	 * are invalidated whenever either of them changed.
	 */
	public synchronized void paint(Graphics g, Dimension dm, int value, int mn, int mx, boolean incr, int lv, int lmn, int lmx) {
		// The geometry depends on the min and max labels, so a range change drops every cache and
		// forces a full repaint.
		if ((lmn != mn) || (lmx != mx)) {
			if (buff != null) buff.flush(); buff = null;
			if (negativeBar != null) negativeBar.flush(); negativeBar = null;
			if (positiveBar != null) positiveBar.flush(); positiveBar = null;
			if (tubeImage != null) tubeImage.flush(); tubeImage = null;
			if (bulb != null) bulb.flush(); bulb = null;
			if (mercuryImage != null) mercuryImage.flush(); mercuryImage = null;
			incr = false;
		}

		// A font change makes the cached metrics, fonts and images stale.
		if ((defaultFM != null) && !defaultFM.getFont().equals(getFont())) {
			flushAll();
			titleFont = bulbFont = null;
			incr = false;
		}

		// The style is moved into back once and cleared in the base class; later paints render
		// back, until a new style is set.
		if (getBackgroundStyle() != null) {
			back = getBackgroundStyle();
			setBackgroundStyle(null);
		}

		// The buffer has the component size; setBounds drops it so it is recreated at the new
		// size.
		if (buff == null)
			buff = createImage(dm.width, dm.height);

		Graphics bg = buff.getGraphics();
		pt(bg, dm, value, mn, mx, incr, lv, lmn, lmx);
		paintHighlight(bg, dm);
		bg.dispose();
		g.drawImage(buff, 0, 0, null);
	}

	private synchronized void pt(Graphics g, Dimension dm, int value, int mn, int mx, boolean incr, int lv, int lmn, int lmx) {
		Font f = getFont();
		Color sfg = getForeground(), tc = tube, mc = mercury;

		// defaultFM is taken only together with titleFont, so it keeps the metrics of the font set
		// at that time until titleFont is cleared.
		if (titleFont == null) {
			titleFont = new Font(f.getName(), Font.BOLD, titleFontSize);
			titleFM = getToolkit().getFontMetrics(titleFont);
			defaultFM = getToolkit().getFontMetrics(f);
		}

		int titleAreaHeight = titleFM.getHeight() + titleGap;
		int titleWidth = titleFM.stringWidth(title);

		// The bulb diameter should not be smaller than width*2
		// and should be big enough to contain the largest of the labels.
		int bulbsize = Math.min(
			Math.min(
				Math.max(
					width*2,
					defaultFM.getHeight() + Math.max(
						defaultFM.stringWidth(prefix + mn + suffix),
						defaultFM.stringWidth(prefix + mx + suffix)
					)
				), dm.width
			), dm.height - titleAreaHeight - 4
		);

		// A new diameter invalidates the bulb image and the font fitted into it.
		if (bulbsize != bulbSize) {
			if (bulb != null) bulb.flush();
			bulb = null;
			bulbFont = null;
		}

		int bulbx = (dm.width >> 1) - (bulbsize >> 1);
		int bulby = dm.height - bulbsize - 1;

		int tubex = (dm.width >> 1) - (width >> 1);
		int tubey = titleAreaHeight + 2;

		// tubeheight is everything between the top of the tube (tubey)
		// and the point where the tube meets the circle of the bulb
		int tubeheight = bulby+ (int)((bulbsize - Math.sqrt(bulbsize*bulbsize - width*width))/2) - tubey;

		// Where does the (normalized) value end?
		int loffset = Normalizer.normalizeBalanced2(lmn, lmx, lv, tubey+tubeheight, tubey);
		// Rows of the previous (lv) and current value, both from the same range-to-row mapping;
		// lower values lie at larger y.
		int offset = Normalizer.normalizeBalanced2(mn, mx, value, tubey+tubeheight, tubey);

		// A full repaint redraws background, title and scale; incremental paints touch only the
		// tube region.
		if (!incr) {
			if (back != null)
				back.render(g, 0, 0, dm.width, dm.height);
			else {
				g.setColor(getBackground());
				g.fillRect(0, 0, dm.width, dm.height);
			}
			g.setColor(getForeground());
			g.setFont(titleFont);
			g.drawString(title, (dm.width - titleWidth) / 2, titleAreaHeight - 5);

			if (scale) {
				String lbl = prefix + baselevel + suffix;

				// The positive bar exists only if the range reaches above the base level. It is
				// half the tube's width, drawn right of the tube, from the top down to the base
				// row.
				if (mx > baselevel) {
					if (positiveBar == null) {
						ColorGradient pgrad = new ColorGradient(positive, positive.darker(), 1, 1);
						Dimension pdm = new Dimension(width >> 1, Normalizer.normalizeBalanced2(mn, mx, baselevel, tubeheight + tubey, tubey) - tubey);
						positiveBar = Fill.createLinearImage(pgrad, pdm, 270, 0, 100);
					}
					g.drawImage(positiveBar, tubex + width + 2, tubey, null);
				}
				// The negative bar is drawn left of the tube, from the base row down to the tube's
				// bottom.
				if (mn < baselevel) {
					if (negativeBar == null) {
						ColorGradient ngrad = new ColorGradient(negative.darker(), negative, 1, 1);
						Dimension ndm = new Dimension(width >> 1, tubeheight + tubey - Normalizer.normalizeBalanced2(mn, mx, baselevel, tubeheight + tubey, tubey));
						negativeBar = Fill.createLinearImage(ngrad, ndm, 270, 0, 100);
					}
					g.drawImage(negativeBar, tubex - 2 - (width >> 1), Normalizer.normalizeBalanced2(mn, mx, baselevel, tubeheight + tubey, tubey), null);
				}

				g.setColor(getForeground());
				g.setFont(f);
				g.drawString(prefix + mx + suffix, (dm.width >> 1) + width + 4, titleAreaHeight + defaultFM.getHeight());
				g.drawString(prefix + mn + suffix, (dm.width >> 1) - width - 4 - defaultFM.stringWidth(prefix + mn + suffix), bulby);

				// The base label is drawn only strictly inside the range; otherwise it would land
				// on the min or max label.
				if ((mn < baselevel) && (mx > baselevel))
					g.drawString(lbl, ((dm.width - width) >> 1) - defaultFM.stringWidth(lbl) - (width >> 1) - 4, Normalizer.normalizeBalanced2(mn, mx, baselevel, tubeheight + tubey, tubey) + (defaultFM.getHeight() >> 1));
			}
		}

		if (bulb == null) {
			RegionOval bc = new RegionOval(0, 0, bulbsize, bulbsize);
			ColorGradient mcg = new ColorGradient(mc.brighter(), mc.darker(), 1, 1);
			bulb = Fill.createRadialImage(mcg, bc, new Point(-40, -40), 0, 100);
			// Recorded here so the next pt detects a diameter change.
			bulbSize = bulbsize;
		}
		// draw only the part of the bulb below the bottom of the tube:
		Graphics bulbg = g.create();
		// The bulb is clipped at the tube's bottom so it never paints over the column.
		bulbg.clipRect(0, tubey + tubeheight, dm.width, dm.height);
		bulbg.drawImage(bulb, bulbx, bulby, null);
		bulbg.dispose();

		// The tube image covers the rows the mercury left: from the top to offset on a full paint,
		// or loffset..offset when the value fell.
		if (!incr || (lv > value)) {
			if (tubeImage == null) {
				ColorGradient tcg = new ColorGradient(tc.darker(), tc.brighter(), 1, 1);
				tcg.add(tc.brighter(), tc.darker(), 1, 1);
				// Height equals tubeheight; the +tubey and -tubey cancel.
				Dimension td = new Dimension(width, tubeheight + tubey - tubey);
				tubeImage = Fill.createLinearImage(tcg, td, 0, 0, 100);
			}
			// Clip on a copy so that the clipping doesn't affect the rest of the painting:
			Graphics ng = g.create();
			ng.clipRect(0, incr ? loffset : 0, dm.width, incr ? offset - loffset : offset);
			ng.drawImage(tubeImage, tubex, tubey, null);
			ng.dispose();
		}

		// The mercury is painted from offset downward: to the bottom on a full paint, or
		// offset..loffset when the value rose.
		if (!incr || (lv < value)) {
			if (mercuryImage == null) {
				ColorGradient mcg = new ColorGradient(mc.darker(), mc.brighter(), 1, 1);
				mcg.add(mc.brighter(), mc.darker(), 1, 1);
				// One row taller than the tube image, so it overlaps the bulb's first row at
				// tubey+tubeheight.
				Dimension mcd = new Dimension(width, tubeheight + tubey + 1 - tubey);
				mercuryImage = Fill.createLinearImage(mcg, mcd, 0, 0, 100);
			}
			Graphics ng = g.create();
			ng.clipRect(0, offset, dm.width, incr ? loffset - offset : dm.height);
			ng.drawImage(mercuryImage, tubex, tubey, null);
			ng.dispose();
		}

		// The bulb font is cached so that it isn't recreated on every refresh:
		if (bulbFont == null) {
			int mxl = defaultFM.stringWidth(prefix + mn + suffix);
			int mnl = defaultFM.stringWidth(prefix + mx + suffix);
			String mnmxstr = (mxl < mnl) ? ((mx < 0) ? prefix + "-" + mx + suffix : prefix + mx + suffix) : ((mn < 0) ? prefix + "-" + mn + suffix : prefix + mn + suffix);
			Dimension mnmxsize = new Dimension(defaultFM.stringWidth(mnmxstr), defaultFM.getHeight());
			// Box with the label's aspect ratio and a diagonal of bulbSize, so it fits the circle,
			// e.g. label 40x10, bulbSize 60: atan(0.25) gives 58 x 14.
			Dimension mxdim = new Dimension((int) ((double)bulbSize*Math.cos(Math.atan((double)mnmxsize.height/(double)mnmxsize.width))), (int) ((double)bulbSize*Math.sin(Math.atan((double)mnmxsize.height/(double)mnmxsize.width))));
			bulbFont = new GraphicString(mnmxstr, f).getMaximumFont(mxdim);
			bulbFM = getToolkit().getFontMetrics(bulbFont);
		}
		g.setFont(bulbFont);
		g.setColor(tube);
		// The value is centered horizontally in the bulb and vertically around the midpoint
		// between bulby and the bottom.
		g.drawString(prefix + value + suffix, bulbx + (bulbSize >> 1) - bulbFM.stringWidth(prefix + value + suffix) / 2, ((bulby + dm.height) >> 1) + (bulbFM.getHeight() >> 1));

		// Drawn last so the base line stays visible over the mercury and both bars.
		if (scale) { // Baseline:
			    g.setColor(sfg);
			    g.drawLine(tubex - 2 - (width >> 1), Normalizer.normalizeBalanced2(mn, mx, baselevel, tubeheight + tubey, tubey), tubex + width + 2 + (width >> 1) - 1, Normalizer.normalizeBalanced2(mn, mx, baselevel, tubeheight + tubey, tubey));
		}
	}
	/**
	 * Will not accept a new value if being dragged by the user.
	 */
	public void setValue(int value, int mn, int mx) {
		synchronized (LOCK) {
			// Preserve constraints:
			if (mn > getBaseLevel()) setBaseLevel(mn);
			if (mx < getBaseLevel()) setBaseLevel(mx);

			// During a drag, outside updates are dropped so they don't fight the mouse.
			if (!dragging)
				super.setValue(value, mn, mx);
		}
	}
	/**
	 * Returns the gauge value that corresponds to the
	 * vertical position y on the tube.
	 */
	private int valueForPos(int x, int y) {
		Dimension dm = getSize();
		int mn, mx;

		synchronized (LOCK) {
			mn = getMinimum();
			mx = getMaximum();
		}

		Font f = getFont();
		FontMetrics tfm = getToolkit().getFontMetrics((titleFont != null) ? titleFont : new Font(f.getName(), Font.BOLD, titleFontSize));
		FontMetrics ffm = getToolkit().getFontMetrics((bulbFont != null) ? bulbFont : new Font(f.getName(), Font.BOLD, f.getSize()));
		int ttl = tfm.getHeight() + titleGap;

		int bulbsize = Math.max(
			Math.min(dm.width, width*2),
			ffm.getHeight() + Math.max(ffm.stringWidth(prefix + mn + suffix),
			ffm.stringWidth(prefix + mx + suffix))
		);

		int tubey = ttl + 2;
		int bulby = dm.height - bulbsize - 1;
		int tubeheight = bulby + (int)((bulbsize - Math.sqrt(bulbsize*bulbsize - width*width))/2) + 5  - tubey;

		// Map the distance from the top of the tube onto twice the value range,
		// rounding up, and halve it again:
		int value = (int)(Math.ceil(
			(double)(y - tubey) / ((double)tubeheight / ((mx - mn) * 2))
		))/2;

		// Now, revert the value from the down-normalization (scale-fence operation):
		return Normalizer.normalizeDown(0L, mx - mn, value, mx, mn);
	}
	/**
	 * Goes to the base class directly, bypassing the dragging check in setValue.
	 */
	private void setValueWhileDragging(int value) {
		synchronized (LOCK) {
			super.setValue(value, getMinimum(), getMaximum());
		}
	}
	public void processMouseEvent(MouseEvent mev) {
		// Listeners see the event first; vpos is computed for every mouse event, not only presses.
		super.processMouseEvent(mev);
		int vpos = valueForPos(mev.getX(), mev.getY());

		// Pressing near the current value starts a drag, elsewhere it jumps to the position:
		if ((mev.getID() == MouseEvent.MOUSE_PRESSED) && isEditable()) {
			int gt, lt;
			synchronized (LOCK) {
				// Presses within 5% of the range count as grabbing the value, e.g. range 200 gives
				// ±10 around it.
				int diff = getMaximum() - getMinimum();
				gt = (int)(getValue() + diff*0.05);
				lt = (int)(getValue() - diff*0.05);
			}
			if ((vpos <= gt) && (vpos >= lt)) {
				dragging = true;
		    		suspendedsynch = getGaugeSynchronization();
		    		// The previous synchronization is kept in suspendedsynch and restored on
		    		// release or exit.
		    		setGaugeSynchronization(new ImmediateSynchronization());
				setValueWhileDragging(vpos);
			}
			else setValue(vpos);
		}
		// Releasing or leaving the gauge ends the drag:
		else if (((mev.getID() == MouseEvent.MOUSE_RELEASED) || (mev.getID() == MouseEvent.MOUSE_EXITED)) && dragging) {
			// MOUSE_EXITED also ends the drag, so the synchronization is restored even if the
			// button is released outside.
			setValueWhileDragging(vpos);
			setGaugeSynchronization(suspendedsynch);
			dragging = false;
		}
	}
	public void processMouseMotionEvent(MouseEvent mev) {
		super.processMouseMotionEvent(mev);

		// Motion only moves the value after a press has started a drag.
		if (dragging && (mev.getID() == MouseEvent.MOUSE_DRAGGED))
			setValueWhileDragging(valueForPos(mev.getX(), mev.getY()));
	}
	private void readObject(ObjectInputStream in) {
		try {
			in.defaultReadObject();
		} catch (Exception ex) {
			System.out.println(ex.toString());
			throw new IllegalStateException(ex.toString());
		}

		// Transient caches come back null; clearing them explicitly, with bulbSize 0 and the
		// fonts, makes the next paint rebuild everything, including the background style, which is
		// not restored.
		negativeBar = positiveBar = bulb = tubeImage = mercuryImage = buff = null;
		back = null;
		bulbSize = 0;
		bulbFont = titleFont = null;
	}
}
