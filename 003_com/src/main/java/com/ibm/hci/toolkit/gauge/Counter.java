package com.ibm.hci.toolkit.gauge;

import com.ibm.hci.toolkit.graphics.ImageManipulator;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.ObjectInputStream;

/**
 * A gauge that displays integer values as a row of digit images.  The images
 * used to form the counter display come from an array of digit images, and
 * the base (radix) determines how many of them are used.
 * <p>
 * A counter can optionally not animate.  In this case, each digit changes to
 * its target value without any animation.  Otherwise the digits change with a
 * scrolling effect.
 * <p>
 * Counter overrides the {@link #getNextValue(int, int, int, int, int, int)
 * getNextValue()} method from its superclass.  If the value proposed by the
 * base method differs from the current value by one and sliding is enabled,
 * a scroll is started and the current value is held until the scroll has
 * completed.
 * <p>
 * The digit positions are numbered from the right.
 *
 * @see BaseGauge
 */
public class Counter extends BaseGauge {

   /**
    * The copyright message.
    */
   public static String	copyright()
   {
	return "\n\n(c) Copyright Example Software Inc. 1997 (1996).\n\n";
   }


   /**
    * Creates a counter gauge with the provided initial minimum and maximum
    * range limits and initial value.  Provides the default synchronization,
    * uses the given digit images, and allows for animation of digit scrolling.
    *
    * @param initialvalue     the initial value
    * @param initialminimum   the initial minimum value
    * @param initialmaximum   the initial maximum value
    * @param digits           the array of digit images
    */
   public Counter(int initialvalue, int initialminimum, int initialmaximum,
		  Image[] digits) {
      this(initialvalue, initialminimum, initialmaximum, digits, 0,
	   0, false, true);
   }


   /**
    * Creates a counter gauge with default initial minimum and maximum range
    * limits and initial value.  Provides the default synchronization, uses the
    * given digit images, and allows for animation of digit scrolling.
    *
    * @param digits           the array of digit images
    */
   public Counter(Image[] digits) {
      this(0, 0, 100, digits, 0, 0, false, true);
   }


   /**
    * Creates a counter gauge with the provided initial minimum and maximum
    * range limits and initial value, along with miscellaneous properties.  The
    * digit images are specified by the given array of images.  The base
    * paramater controls which subset of digit images are used in the counter's
    * display-- the first base number of images from the digit array are used.
    * If the base is zero or negative, all images in the array are used.  The
    * number of digits parameter forces the counter to display the specified
    * number of digits in the counter display regardless of the range.  If the
    * specified number is positive, that many digits are always displayed.  If
    * the number of digits is zero (or negative), then enough digits are used
    * to display any value within the range.  The immediate parameter controls
    * whether no synchronization (true) or an inertial synchronization (false)
    * is used.  The slide parameter determines whether the digits scroll or
    * change with no animation to the proper value.
    *
    * @param initialvalue     the initial value
    * @param initialminimum   the initial minimum value
    * @param initialmaximum   the initial maximum value
    * @param digits           the array of digit images
    * @param numberofdigits   the number of fields in the display
    * @param base             the number of digits used out of the array
    * @param immediate        whether the counter will not pace its roll
    * @param slide            whether the digits scroll
    */
   public Counter(int initialvalue, int initialminimum, int initialmaximum,
		  Image[] digits, int numberofdigits, int base,
		  boolean immediate, boolean slide) {
      super(initialvalue, initialminimum, initialmaximum,
	    immediate ? null : (new InertialSynchronization()));
      this.digits = digits;
      // A zero or negative base means every image is a digit; for example, 16 images with base 0
      // give base 16. A positive base is kept even when it exceeds the image count, and
      // areImagesReady then makes up the missing images.
      this.base = base <= 0 ? digits.length: base;
      // Negative digit counts are clamped to 0, which means the width is sized from the range.
      numberOfFields = Math.max(0, numberofdigits);
      continuous = !immediate;
      this.slide = slide;
      // Must run after base and numberOfFields are assigned, because it reads both.
      setPositiveNumberOfDigits();
      addImages(this.digits);
   }


   /**
    * Sets the field controlling the number of digits displayed from what was
    * given by the user (zero indicates using an amount such that any value can
    * be displayed within the present range) to the final number of digits to
    * be displayed.  If the number of digits to be displayed were originally
    * positive, this method simply uses that number.  If the number of digits
    * to be displayed were to be calculated based on the minimum and maximum
    * values of the present range, this will be done.
    */
   protected void setPositiveNumberOfDigits() {
      // Counts the digits of the larger magnitude of the range ends in the current base. For
      // -5..1234 in base 10, 1234 becomes 123, then 12, then 1, then 0, giving 4 digits. A range
      // of 0..0 gives 0 digits.
      if (getNumberOfDigits() == 0) {
	 long temp = Math.max(Math.abs(getMinimum()), Math.abs(getMaximum()));
	 int generateddigits = 0;
	 if (temp >= 1)
	    while (temp >= 1) {
	       temp = temp/getBase();
	       generateddigits++;
	    }
	 realNumberOfDigits = generateddigits;
      } else
	 realNumberOfDigits = numberOfFields;
   }


   /**
    * Retrieves the counter images used to display the counter.
    *
    * @return  the array of images
    */
   public Image[] getDigitImages() {
      return digits;
   }


   /**
    * Sets the images used to display the counter.
    *
    * @param  digits  the array of images
    */
   public void setDigitImages(Image[] digits) {
      if (digits != null) {
	 this.digits = digits;
	 // The base is cut down to the new image count. setBase recomputes the digit count and fires
	 // an event only if the base actually changes.
	 setBase(Math.min(digits.length, getBase()));
	 addImages(this.digits);
	 repaint();
      }
   }


   /**
    * Sets the base (radix) of values used to display the counter.  The base
    * cannot exceed the number of digit images to display.  It is truncated to
    * this number if necessary.
    *
    * @param  base  the radix
    */
   public void setBase(int base) {
      if (base != this.base) {
	 int oldbase = this.base;
	 if (base > getDigitImages().length)
	    this.base = getDigitImages().length;
	 else
	    this.base = base;
	 if (this.base != oldbase) {
	    // The digit count is recomputed before the event and the repaint, so listeners and
	    // painting see the new width.
	    setPositiveNumberOfDigits();
	    getSupport().firePropertyChange("base",
					    new Integer(oldbase),
					    new Integer(this.base));
	    repaint();
	 }
      }
   }


   /**
    * Retrieves the base (radix) of values used to display the counter.
    *
    * @return  the radix
    */
   public int getBase() {
      return base;
   }


   /**
    * Sets the number of fields to display the counter value into.  As the
    * number is specified by the user, it is not necessarily the true number of
    * fields that will be used.  If this field is set to 0, then the number of
    * fields that will be used is set based on the extrema of the range, i.e.
    * the number of fields needed to display any value within the range will
    * be used.  Negative values are ignored.
    *
    * @param  numberofdigits  the number of fields
    *
    */
   public void setNumberOfDigits(int numberofdigits) {
      // Negative counts are ignored, and an event fires only on a real change. The repaint below
      // happens on every call.
      if ( (numberofdigits >= 0) && (numberofdigits != numberOfFields)) {
	 int n = numberOfFields;
	 numberOfFields = numberofdigits;
	 setPositiveNumberOfDigits();
	 getSupport().firePropertyChange("numberOfDigits",
					 new Integer(n),
					 new Integer(numberOfFields));
      }
      repaint();
   }


   /**
    * Retrieves the number of fields to display the counter value into.  As the
    * number is specified by the user, it is not necessarily the true number of
    * fields that will be used, i.e. this may return 0 even if actually 3
    * digits are being used to display the current value of the gauge.
    *
    * @return  the field
    */
   public int getNumberOfDigits() {
      return numberOfFields;
   }


   /**
    * Sets whether the digits scroll or change directly to the next value when
    * the counter is not immediate.
    *
    * @param  slide  the field
    */
   public void setSlideEnabled(boolean slide) {
      if (slide != this.slide) {
	 boolean temp = this.slide;
	 this.slide = slide;
	 getSupport().firePropertyChange("slideEnabled",
					 new Boolean(temp),
					 new Boolean(this.slide));
      }
   }


   /**
    * Retrieves the state of the field controlling whether the digits animate or
    * blit to the next value.  See setSlideEnabled() for a fuller description.
    *
    * @return  the field
    */
   public boolean isSlideEnabled() {
      return slide;
   }


   /**
    * Sets the field controlling animation of the counter.  Setting this field
    * to true removes the default synchronization, and any new value will be
    * immediately set.  Setting this field to false installs an inertial
    * synchronization.
    *
    * @param  immediate  the field
    */
   public void setImmediate(boolean immediate) {
      // The two flags are opposites, so equality here means the requested state differs from the
      // current one.
      if (immediate == continuous) {
	 boolean temp = continuous;
	 continuous = !immediate;
	 setDefaultGaugeSynchronization(immediate ? null :
					new InertialSynchronization());
	 getSupport().firePropertyChange("immediate", new Boolean(!temp),
					 new Boolean(!continuous));
      }
   }


   /**
    * Retrieves the field controlling animation of the counter.  See
    * setImmediate() for details of this field.
    *
    * @return  the field
    */
   public boolean isImmediate() {
      if (continuous)
	 return false;
      return true;
   }


   /**
    * Calculates the minimum size dimensions for the counter.
    *
    * @return  the minimum dimensions
    */
   public Dimension getMinimumSize() {
      int width = 1;
      int height = 1;
      waitForImages();
      // The width is the widest of the first base images times the digit count, and the height is
      // the tallest. For example, 12x20 images and 4 digits give 48x20. Without images the size
      // fits the "Loading..." text, or 14 pixels per digit by 22 pixels high when no font is set.
      if (areImagesReady()) {
	 // Calculate the largest image size and multiply this by the number
	 // of digits to contain.
	 for (int i = 0; i < base; i++) {
	    // Image size may vary
	    width = Math.max(width, digits[i].getWidth(null));
	    height = Math.max(height, digits[i].getHeight(null));
	 }
	 width *= realNumberOfDigits;
      } else {
	 // The images are not ready.
	 Font font = getFont();
	 if (font != null) {
	    FontMetrics metrics = getToolkit().getFontMetrics(font);
	    height = metrics.getHeight()+metrics.getLeading();
	    width = metrics.stringWidth("Loading...");
	 } else {
            height = 22;
            width = 14*realNumberOfDigits;
         }
      }
      return new Dimension(width, height);
   }


   /**
    * Calculates the next value that the gauge should change to.
    * <p>
    * If the value proposed by the base class version does not differ from the
    * current value by one, any animation is stopped and the proposed value is
    * returned.  Otherwise, while an animation is running, the current value
    * is kept until the scroll has gone the height of a digit image.  If no
    * animation is running and sliding is enabled, a new animation is started
    * for the digits that change, and the current value is kept.
    *
    * @param targetvalue      the target value
    * @param minimum          the target minimum value
    * @param maximum          the target maximum value
    * @param currentvalue     the current value
    * @param currentminimum   the current minimum value
    * @param currentmaximum   the current maximum value
    *
    * @return  the next value
    */
   public synchronized int getNextValue(int targetvalue,
					int minimum,
					int maximum,
					int currentvalue,
					int currentminimum,
					int currentmaximum) {
      int temp = super.getNextValue(targetvalue, minimum, maximum,
				    currentvalue, currentminimum,
				    currentmaximum);
      // Only single-step changes can scroll. Any larger jump, or no change at all, cancels the
      // scroll and returns the proposed value.
      if ((temp == currentvalue + 1) || (temp == currentvalue - 1)) {
	 if (animating) {
	    // Keep the current value until the animation ends.
	    if (!areImagesReady())
	       waitForImages();
	    // Each call scrolls one pixel and holds the shown value. A 20-pixel digit holds it for 19
	    // calls, counting the call that starts the scroll, and lets the new value through on the
	    // next one.
	    animationstep++;
	    if (animationstep >= digits[0].getHeight(null))
	       animating = false;
	    else
	       temp = currentvalue;
	 } else if (slide) {
	    // Count the digits that change from this value to the future
	    // value.
	    animationdigits = 0;
	    int from = preparevalue(currentvalue);
	    int to = preparevalue(temp);
	    // Counts the changed positions from the right and stops at the first equal digit. In base
	    // 10, 199 to 200 changes 3 digits, while 123 to 124 changes 1.
	    while (((from > 0) || (to > 0)) && (from%base != to%base)) {
	       from /= base;
	       to /= base;
	       animationdigits++;
	    }
	    if (animationdigits > 0) {
	       animating = true;
	       animationstep = 1;
	       // This is +1 or -1, and paint uses it as the pixel direction of the roll.
	       animationdirection = temp - currentvalue;
	       temp = currentvalue;	// Ensure that the actual value is not
				// changed.
	    }
	 }
      } else
	 animating = false;
      return temp;
   }


   /**
    * Prepares the presented value for comparison purposes.  The value is
    * reduced modulo base to the power of the number of digits, so that it is
    * never negative.
    *
    * @param value  the value
    *
    * @return  the prepared value
    */
   private int preparevalue(int value) {
      // Wraps the value into 0..base^digits-1. With base 10 and 3 digits, -1 becomes 999 and 1234
      // becomes 234.
      int newrange = (int)Math.pow(base, realNumberOfDigits);
      value = value%newrange;
      if (value < 0)
	 value += newrange;
      return value;
   }


   /**
    * Determines if the current value has synchronized with the target value.
    * <p>
    * This method is overridden so that the gauge is never reported as
    * synchronized while an animation is running.
    */
   public boolean isSynchronized(int targetvalue,
				 int minimum,
				 int maximum,
				 int currentvalue,
				 int currentminimum,
				 int currentmaximum) {
      // While a scroll runs the gauge never reports as synchronized, so updates keep arriving
      // until the roll completes.
      return (!animating && super.isSynchronized(targetvalue, minimum, maximum,
					    currentvalue, currentminimum,
					    currentmaximum));
   }


   /**
    * Places the image on the screen representing the current position of the
    * counter, based on the value of the counter.
    *
    * @param graphics    the graphics
    * @param dimension   the dimensions
    * @param value       the value to paint
    * @param continuous  whether the counter is paced
    */
   public synchronized void paint(Graphics graphics,
				  Dimension dimension,
				  int value,
				  int minimum,
				  int maximum,
				  boolean continuous,
				  int targetvalue,
				  int targetminimum,
				  int targetmaximum) {
      // Unpaced painting clears the whole area and drops any scroll. Paced painting clips to a
      // strip one digits[0] high and digits[0] wide per digit at the right edge, which hides the
      // rolling image above or below.
      if (!continuous) {
	 // Non-paced counter, paint any value.
	 animating = false;
	 graphics.clearRect(0, 0, dimension.width, dimension.height);
      } else {
	 int fieldclip = digits[0].getWidth(null);
	 fieldclip *= realNumberOfDigits;
	 graphics.clipRect(dimension.width-fieldclip, 0, fieldclip,
		     digits[0].getHeight(null));
      }
      if (!areImagesReady()) {
	 FontMetrics metrics = getToolkit().getFontMetrics(getFont());
	 graphics.drawString("Loading...", 0, metrics.getLeading()
		      +metrics.getAscent());
	 return;
      }
      int digitvalue;
      // Negative values show as their wrapped form; for example, -1 with 3 decimal digits shows
      // 999.
      value = preparevalue(value);
      int positionmarker = dimension.width;
      // Draw the digits starting at the right position and going left.
      for (int i = 0; i < realNumberOfDigits; i++) {
	 digitvalue = value%base;
	 value /= base;
	 // Only the rightmost animationdigits columns roll. Counting up by one with a step of 5 and a
	 // 20-pixel image, the current digit is drawn at y=-5 and the next digit at y=15.
	 if (animating && (i < animationdigits)) {
	    // The digit rolling in is the neighbour of the current digit in
	    // the direction of the animation.
	    int otherdigit = (digitvalue+animationdirection+base)%base;
	    // The column takes the wider of the two images so that both fit.
	    positionmarker -= Math.max(0, Math.max(digits[otherdigit].getWidth(null),
					  digits[digitvalue].getWidth(null)));
	    graphics.drawImage(digits[digitvalue], positionmarker,
			 -animationstep*animationdirection, null);
	    graphics.drawImage(digits[otherdigit], positionmarker,
			 (digits[otherdigit].getHeight(null)-animationstep)*
			   animationdirection,
			 null);
	 } else {
	    positionmarker -= Math.max(0, digits[digitvalue].getWidth(null));
	    graphics.drawImage(digits[digitvalue], positionmarker, 0, null);
	 }
      }
      // Clears whatever lies to the left of the drawn digits.
      if (positionmarker > 0)
	 graphics.clearRect(0, 0, positionmarker, dimension.height);
   }

   public boolean areImagesReady() {
      boolean result = super.areImagesReady();
      // When the base exceeds the image count, the array is rebuilt once from the last image. With
      // 3 images and base 5, the first 2 images are kept and 3 images are made from the third.
      // After that, base equals digits.length and this branch is skipped.
      if (result && base > digits.length) {
	 // Need to make up the rest of the images.
	 Image[] temp = digits;
	 Image[] newdigits = ImageManipulator.createSubsetImages(digits[digits.length-1],
							base+1-digits.length);
	 digits = new Image[base];
	 for (int i = 0; i < base; i++)
	    digits[i] = i < temp.length-1 ? temp[i] :
					    newdigits[i+1-temp.length];
      }
      return result;
   }


   /**
    * Reads the serializable instance from the stream.  The digit images are
    * not restored.
    *
    * @param stream  the stream from which the object is being read
    */
   private void readObject(ObjectInputStream stream) {
      try { stream.defaultReadObject(); } catch (Exception e) { throw new RuntimeException(e.toString()); }
      // The images are transient and are not restored, so they have to be supplied again through
      // setDigitImages.
      digits = null;
   }

   /**
    * The array of digit image objects for rendering digits.
    */
   private transient Image[] digits;

   /**
    * The base (radix) of the value for display, normally equals the number of
    * digits used for display, but can be less than this for things like hex.
    *
    * @serial
    */
   private int base;

   /**
    * The number of fields for display.
    *
    * @serial
    */
   private int numberOfFields;

   /**
    * The really constructed number of fields that are used for display.
    *
    * @serial
    */
   private int realNumberOfDigits;

   /**
    * Determines whether the the counter will show digits as they change.
    *
    * @serial
    */
   private boolean continuous;

   /**
    * Determines whether the digits will slide as they change.
    *
    * @serial
    */
   private boolean slide;

   /**
    * The number of pixels the current animation has scrolled.
    *
    * @serial
    */
   private int animationstep;

   /**
    * Whether the counter is currently animating or not.
    *
    * @serial
    */
   private boolean animating = false;

   /**
    * The direction of the current animation.
    *
    * @serial
    */
   private int animationdirection;

   /**
    * The number of digit columns that will animate.
    *
    * @serial
    */
   private int animationdigits;
}
