/*
 * Describes a color ramp as an ordered list of segments, each made of a start color, an end color
 * and two non-negative weights, held in four parallel Vectors that share one index. Most add
 * overloads wrap their arguments in a temporary gradient and append its segments through
 * add(ColorGradient), so gradients combine by concatenation. getColorArray samples the segments
 * into an AlphaColor array of a requested length, giving each segment a share of the slots in
 * proportion to its weights. The result is cached until an add or a different length marks it
 * stale. A table of named preset gradients is built when the class loads.
 */
package com.ibm.hci.toolkit.graphics;

import com.ibm.hci.toolkit.util.Normalizer;

import java.awt.Color;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
  * A map of regions of color to include in a color ramp.
  */
public class ColorGradient implements Serializable 
{	
	private static final boolean debug = false;

	/**
	 * Entry i of startColors, endColors, before and after together form one segment, so the four
	 * lists must always have the same length.
	 */
	private Vector startColors;		// of AlphaColor
	private Vector endColors;		// of AlphaColor
	/**
	 * before weights the half of a segment that blends from the start color to the midpoint; after
	 * weights the half that blends from the midpoint to the end color.
	 */
	private Vector before;		// of Integer
	private Vector after;		// of Integer

	/**
	 * changed and oldlen decide whether getColorArray can return cache or must rebuild it; all
	 * three are transient, so readObject has to reset them.
	 */
	private transient boolean changed = true;
	private transient int oldlen = -1;
	private transient AlphaColor[] cache;

	private static final Color red    = new Color(255,  51,   0);
	private static final Color orange = new Color(255, 153,  51);
	private static final Color yellow = new Color(255, 255, 102);
	private static final Color green  = new Color(102, 204,   0);
	private static final Color blue   = new Color(153, 204, 255);
	private static final Color indigo = new Color( 51,  51, 153);
	private static final Color violet = new Color(153, 102, 153);

	/**
	 * These arrays are declared ahead of the preset gradients because static fields initialise in
	 * textual order; if they came later, the presets' constructors would read the length of a null
	 * array.
	 */
	private static final Color[] meadow1 =    { new Color(102, 153, 51), new Color(204, 255, 153) };
	private static final Color[] meadow2 =    { new Color(204, 255, 153), new Color(102, 153, 51) };
	private static final Color[] paintPots1 = { Color.red, Color.yellow, Color.green, Color.cyan, Color.blue, Color.magenta };
	private static final Color[] paintPots2 = { Color.yellow, Color.green, Color.cyan, Color.blue, Color.magenta, Color.red };
	private static final Color[] rainbow1 =   { red, orange, yellow, green, blue, indigo };
	private static final Color[] rainbow2 =   { orange, yellow, green, blue, indigo, violet };

	/**
	  * The predefined color gradients.
	  */
	public static final ColorGradient charcoal = new ColorGradient(Color.black, Color.white);
	public static final ColorGradient twilight = new ColorGradient(new Color(102, 0, 255), new Color(255, 255, 153));
	public static final ColorGradient terracotta = new ColorGradient(new Color(153, 51, 0), new Color(255, 204, 153));
	public static final ColorGradient gold = new ColorGradient(new Color(204, 153, 0), new Color(255, 255, 204));
	public static final ColorGradient hotAndCold = new ColorGradient(Color.red, Color.blue);
	public static final ColorGradient meadow = new ColorGradient(meadow1, meadow2);
	public static final ColorGradient rainbow = new ColorGradient(rainbow1, rainbow2);
	public static final ColorGradient paintPots = new ColorGradient(paintPots1, paintPots2);

	/**
	  * A table containing the predefined color gradients.
	  */
	public static final Hashtable gradientDefaults = new Hashtable(12);
	static {
		// The presets are shared, mutable instances, so calling add on one also changes the
		// gradient this table returns for its name.
		gradientDefaults.put("Charcoal", charcoal);
		gradientDefaults.put("Twilight", twilight);
		gradientDefaults.put("Terracotta", terracotta);
		gradientDefaults.put("Gold", gold);
		gradientDefaults.put("Hot and cold", hotAndCold);
		gradientDefaults.put("Meadow", meadow);
		gradientDefaults.put("Rainbow", rainbow);
		gradientDefaults.put("Paint pots", paintPots);
	}

	/**
	  * Return a list of all the gradient names.
	  * @param addNull whether to put the entry "null" first in the list
	  * @return a String array of all the gradient names.
	  */
	public static String[] getGradientDefaults(boolean addNull) {
		int len = gradientDefaults.size();
		// Keys come in the Hashtable's enumeration order, which is not guaranteed to match the
		// order of the put calls.
		Enumeration elements = gradientDefaults.keys();
		String[] results = new String[addNull ? len + 1 : len];
		if(addNull) {
			results[0] = "null";
		}
		for(int i = 0; i < len; i++) {
			results[addNull ? i + 1 : i] = (String) elements.nextElement();
		}
		return results;
	}

	public static String copyright() {
		return "\n\n(c) Copyright Northwind Works 1997 (1996).\n\n";
	}

	/**
	  * Default constructor.
	  */
	public ColorGradient() {
		this.startColors = new Vector();
		this.endColors = new Vector();
		this.before = new Vector();
		this.after = new Vector();
	}

	/**
	  * Construct a gradient with the given values.
	  */
	public ColorGradient(AlphaColor startColor, AlphaColor endColor, int before, int after) {
		// Negative weights are clamped to zero here. The array-based paths add each segment
		// through add(AlphaColor, AlphaColor, int, int), which builds this constructor, so
		// segments created that way never hold negative weights.
		this();
		if(before < 0) 
			before = 0;
		if(after < 0) 
			after = 0;
			
		this.startColors.addElement(startColor);
		this.endColors.addElement(endColor);
		this.before.addElement(Integer.valueOf(before));
		this.after.addElement(Integer.valueOf(after));
	}

	/**
	  * Construct a gradient with the given values.
	  */
	public ColorGradient(Color startColor, Color endColor, int before, int after) {
		this(new AlphaColor(startColor), new AlphaColor(endColor), before, after);
	}

	/**
	  * Construct a default gradient with the given values.
	  */
	public ColorGradient(AlphaColor startColor, AlphaColor endColor) {
		this(startColor, endColor, 1, 1);
	}

	/**
	  * Construct a default gradient with the given values.
	  */
	public ColorGradient(Color startColor, Color endColor) {
		this(new AlphaColor(startColor), new AlphaColor(endColor), 1, 1);
	}

	/**
	  * Construct a gradient with the given values.
	  */
	public ColorGradient(AlphaColor[] startColors, AlphaColor[] endColors, int[] before, int[] after) {
		this();
		// Surplus colors in the longer array are ignored, and missing weights are padded with 1.
		// For example, 3 start colors, 2 end colors and before {2} give len 2 and before {2, 1}.
		int len = Math.min(startColors.length, endColors.length);

		if(before.length < len) {
			int[] temp = new int[len];

			for(int i = 0; i < before.length; i++) {
				temp[i] = before[i];
			}
			for(int i = before.length; i < len; i++) {
				temp[i] = 1;
			}

			before = temp;
		}
		if(after.length < len) {
			int[] temp = new int[len];

			for(int i = 0; i < after.length; i++) {
				temp[i] = after[i];
			}
			for(int i = after.length; i < len; i++) {
				temp[i] = 1;
			}

			after = temp;
		}
		for(int i = 0; i < len; i++) {
			this.add(startColors[i], endColors[i], before[i], after[i]);
		}
	}

	/**
	  * Construct a gradient with the given values.
	  */
	public ColorGradient(Color[] startColors, Color[] endColors, int[] before, int[] after) {
		this();
		// Each Color is wrapped in an AlphaColor, and the AlphaColor[] constructor then does the
		// truncation and weight padding.
		AlphaColor[] temp1 = new AlphaColor[startColors.length];
		AlphaColor[] temp2 = new AlphaColor[endColors.length];
		for(int i = 0; i < temp1.length; i++) {
			temp1[i] = new AlphaColor(startColors[i]);
		}
		for(int i = 0; i < temp2.length; i++) {
			temp2[i] = new AlphaColor(endColors[i]);
		}
		this.add(new ColorGradient(temp1, temp2, before, after));
	}

	/**
	  * Construct a default gradient with the given values.
	  */
	public ColorGradient(AlphaColor[] startColors, AlphaColor[] endColors) {
		this();
		int len = Math.min(startColors.length, endColors.length);
		// Every segment gets weight 1 on each side, so each takes an equal share of the ramp.
		int[] before = new int[len];
		int[] after = new int[len];

		for(int i = 0; i < len; i++) {
			before[i] = 1;
			after[i] = 1;
		}
		this.add(new ColorGradient(startColors, endColors, before, after));
	}

	/**
	  * Construct a default gradient with the given values.
	  */
	public ColorGradient(Color[] startColors, Color[] endColors) {
		this();
		int len = Math.min(startColors.length, endColors.length);
		int[] before = new int[len];
		int[] after = new int[len];

		for(int i = 0; i < len; i++) {
			before[i] = 1;
			after[i] = 1;
		}
		this.add(new ColorGradient(startColors, endColors, before, after));
	}

	/**
	  * Construct a default gradient with the given values.
	  */
	public ColorGradient(ColorGradient[] gradients) {
		this();
		this.add(gradients);
	}

	/**
	  * Construct a default gradient with the given values.
	  */
	public ColorGradient(ColorGradient grad) {
		this();
		this.add(grad);
	}

	/**
	  * Add a gradient to the existing gradient.
	  */
	public void add(AlphaColor startColor, AlphaColor endColor, int before, int after) {
		this.add(new ColorGradient(startColor, endColor, before, after));
		changed = true;
	}

	/**
	  * Add a gradient to the existing gradient.
	  */
	public void add(AlphaColor startColor, AlphaColor endColor) {
		this.add(new ColorGradient(startColor, endColor));
		changed = true;
	}

	/**
	  * Add a gradient to the existing gradient.
	  */
	public void add(Color startColor, Color endColor) {
		this.add(new ColorGradient(startColor, endColor));
		changed = true;
	}

	/**
	  * Add a gradient to the existing gradient.
	  */
	public void add(Color startColor, Color endColor, int before, int after) {
		this.add(new ColorGradient(startColor, endColor, before, after));
		changed = true;
	}

	/**
	  * Add a gradient to the existing gradient.
	  */
	public void add(AlphaColor[] startColors, AlphaColor[] endColors, int[] before, int[] after) {
		this.add(new ColorGradient(startColors, endColors, before, after));
		changed = true;
	}

	/**
	  * Add a gradient to the existing gradient.
	  */
	public void add(AlphaColor[] startColors, AlphaColor[] endColors) {
		this.add(new ColorGradient(startColors, endColors));
		changed = true;
	}

	/**
	  * Add a gradient to the existing gradient.
	  */
	public void add(Color[] startColors, Color[] endColors) {
		this.add(new ColorGradient(startColors, endColors));
		changed = true;
	}

	/**
	  * Add a gradient to the existing gradient.
	  */
	public void add(Color[] startColors, Color[] endColors, int[] before, int[] after) {
		this.add(new ColorGradient(startColors, endColors, before, after));
		changed = true;
	}

	/**
	  * Add some gradients to the existing gradient.
	  */
	public void add(ColorGradient[] grads) {
		for(int i = 0; i < grads.length; i++) {
			this.add(grads[i]);
		}
		changed = true;
	}

	/**
	  * Add a gradient to the existing gradient.
	  */
	public void add(ColorGradient grad) {
		// size is read once, so g.add(g) appends g's segments a single time instead of looping
		// forever. Element objects are shared between the two gradients rather than copied.
		int size = grad.startColors.size();
		for(int i = 0; i < size; i++) {
			this.startColors.addElement(grad.startColors.elementAt(i));
			this.endColors.addElement(grad.endColors.elementAt(i));
			this.before.addElement(grad.before.elementAt(i));
			this.after.addElement(grad.after.elementAt(i));
		}
		changed = true;
	}

	/**
	  * Return the gradient sampled into an array of the given length,
	  * or null if the total weight is not positive.
	  */
	public synchronized AlphaColor[] getColorArray(int len) {
		// Asking for a different length invalidates the cache even if no segment changed.
		if(oldlen != len) {
			changed = true;
		}
		oldlen = len;
		if(changed) {
			AlphaColor[] array = new AlphaColor[len];
			int total = totalWeight();
			if(total > 0) {
				AlphaColor temp, temp2;
				int weight = 0;
				int start = 0;
				int end = 0;
				int r1, g1, b1, a1;
				int r2, g2, b2, a2;

				for(int i = 0; i < this.startColors.size(); i++) {
					temp = (AlphaColor) this.startColors.elementAt(i);
					r1 = temp.getRed();
					g1 = temp.getGreen();
					b1 = temp.getBlue();
					a1 = temp.getAlpha();
					temp2 = (AlphaColor) this.endColors.elementAt(i);
					r2 = temp2.getRed();
					g2 = temp2.getGreen();
					b2 = temp2.getBlue();
					a2 = temp2.getAlpha();
					// Each channel of the midpoint is the integer average of the two ends; for
					// example, 255 and 0 give 127.
					int r = (r1 + r2)/2;
					int g = (g1 + g2)/2;
					int b = (b1 + b2)/2;
					int a = (a1 + a2)/2;

					int bf = ((Integer) this.before.elementAt(i)).intValue();
					int af = ((Integer) this.after.elementAt(i)).intValue();

					// A segment whose two weights are both zero takes no slots at all.
					if((bf > 0) || (af > 0)) {
						weight += bf + af;
						start = end;
						// Worked example with len 10 and a single segment with before 1 and after
						// 1: total is 2, weight becomes 2, and end is (2-1)*10/2 = 5. Slots 0 to 4
						// therefore blend from the start color to the midpoint.
						end = (weight - af) * len/total;
						for(int j = start; j < end; j++) {
							// Each channel is computed by Normalizer.normalizeBalanced from the
							// position of j within [start, end) and the two channel values that
							// bound this half.
							array[j] = new AlphaColor(
								Normalizer.normalizeBalanced(start, end, j, r1, r), 
								Normalizer.normalizeBalanced(start, end, j, g1, g),
								Normalizer.normalizeBalanced(start, end, j, b1, b),
								Normalizer.normalizeBalanced(start, end, j, a1, a)
							);
						}
						start = end;
						// In the same example, slots 5 to 10 exclusive blend from the midpoint to
						// the end color. Because the final cumulative weight equals total, the
						// last weighted segment ends exactly at len and every slot is filled. With
						// a small len, integer division can leave some halves with no slots.
						end = (weight * len)/total;
						for(int j = start; j < end; j++) {
							array[j] = new AlphaColor(
								Normalizer.normalizeBalanced(start, end, j, r, r2), 
								Normalizer.normalizeBalanced(start, end, j, g, g2),
								Normalizer.normalizeBalanced(start, end, j, b, b2),
								Normalizer.normalizeBalanced(start, end, j, a, a2)
							);
						}
					}
				}
			} else {
				// total is zero when there are no segments or all weights are zero; in that case
				// null is cached and returned.
				System.err.println("No colors found in specified ColorGradient. Total weighting must be 1 or more.");
				array = null;
			}
			// The same array instance is returned on later calls until the cache goes stale, so a
			// caller that modifies it affects what later callers receive.
			cache = array;
			changed = false;
			return array;
		} else {
			return cache;
		}
	}

	/**
	  * Reverse the gradient.
	  */
	public synchronized ColorGradient reverse() {
		ColorGradient retval = new ColorGradient();
		// Walks the segments backwards and swaps start with end and before with after, so the new
		// gradient runs the same ramp in mirror order; this gradient is left unchanged.
		for(int i = this.startColors.size() - 1; i >= 0; i--) {
			retval.startColors.addElement(this.endColors.elementAt(i));
			retval.endColors.addElement(this.startColors.elementAt(i));
			retval.before.addElement(this.after.elementAt(i));
			retval.after.addElement(this.before.elementAt(i));
		}
		return retval;
	}

	/**
	  * Return the total weight of the gradient.
	  */
	public int totalWeight() {
		return getTotalWeight();
	}

	/**
	  * Return the total weight of the gradient.
	  */
	public int getTotalWeight() {
		int total = 0;

		for(int i = 0; i < before.size(); i++) {
			total += ((Integer) after.elementAt(i)).intValue() + ((Integer) before.elementAt(i)).intValue();
		}
		return total;
	}

	/**
	  * Check is the gradient is empty.
	  */
	public boolean isEmpty() {
		// Emptiness is judged by weight, not by segment count, so a gradient whose segments all
		// have zero weights counts as empty.
		if(getTotalWeight() > 0) {
			return false;
		} else {
			return true;
		}
	}

	public boolean equals(Object obj1) {
		if(obj1 == null) {
			return false;
		} else if(!(obj1 instanceof ColorGradient)) {
			return false;
		} else {
			ColorGradient grad = (ColorGradient) obj1;

			// Only the startColors sizes are compared because the four lists always share one
			// length. Segments must then match pairwise in order, including their weights.
			if(this.startColors.size() != grad.startColors.size()) {
				return false;
			} else {
				for(int i = 0, size = this.startColors.size(); i < size; i++) {
					if(!((AlphaColor) this.startColors.elementAt(i)).equals((AlphaColor)grad.startColors.elementAt(i))) {
						return false;
					}
				}
				for(int i = 0, size = this.endColors.size(); i < size; i++) {
					if(!((AlphaColor) this.endColors.elementAt(i)).equals((AlphaColor)grad.endColors.elementAt(i))) {
						return false;
					}
				}
				for(int i = 0, size = this.before.size(); i < size; i++) {
					if(!((Integer) this.before.elementAt(i)).equals((Integer)grad.before.elementAt(i))) {
						return false;
					}
				}
				for(int i = 0, size = this.after.size(); i < size; i++) {
					if(!((Integer) this.after.elementAt(i)).equals((Integer)grad.after.elementAt(i))) {
						return false;
					}
				}
			}

			return true;
		}
	}

	/**
	 * Restores the four vectors with defaultReadObject. If that fails, the error is printed and
	 * the gradient becomes empty instead of the exception propagating.
	 */
	private void readObject(ObjectInputStream is) {
		try {
			is.defaultReadObject();
		} catch(Exception e) {
			System.out.println(e.toString());
			this.startColors = new Vector();
			this.endColors = new Vector();
			this.before = new Vector();
			this.after = new Vector();
		}
		// Transient fields are not restored and their initialisers do not run during
		// deserialisation, so changed is set here to force getColorArray to rebuild the array on
		// its first call.
		changed = true;
		oldlen = 0;
		cache = null;
	}
} /* ColorGradient */
