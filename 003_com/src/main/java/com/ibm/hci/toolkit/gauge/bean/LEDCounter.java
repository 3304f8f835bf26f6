package com.ibm.hci.toolkit.gauge.bean;

import com.ibm.hci.toolkit.gauge.Counter;
import com.ibm.hci.toolkit.graphics.ImageUtils;

import java.awt.Image;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * The LEDCounter class is a subclass of the {@link Counter Counter} Gauge which
 * draws its digits with a fixed set of LED images loaded from the jar.
 */
public class LEDCounter extends Counter implements Serializable {
    /**
     * There is one image per digit value, so no base above 16 can be drawn.
     */
    private static final int numberOfImages = 16;

    public static String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }    
   
        /**
         * The image array must be passed to the superclass constructor, so it is built by a static
         * method.
         */
        public LEDCounter() {
	    super(getLEDImages());
	setSlideEnabled (false);
	setBase (10);
	}
    
    /**
     * Loads blulcd_0.gif through blulcd_15.gif. The class lookup is cached in a static field after
     * the first use.
     */
    private static Image [] getLEDImages() {
        Image [] images = new Image[numberOfImages];
        for (int i = 0; i < numberOfImages; i++) {
            images[i] = ImageUtils.getImageFromJar("images/blulcd_" + i + ".gif",
                                                (ledCounterClass != null) ? ledCounterClass :
                                                 (ledCounterClass = classForName("com.ibm.hci.toolkit.gauge.bean.LEDCounter")));
        }
        return images;
    }    

    /**
     * Bases outside 2..16 are ignored without notice.
     */
    public void setBase (int val) {
        if (val > 1 && val <= numberOfImages) {
            super.setBase(val);
        }
    }
    /**
     * The digit count is recomputed after every bound change, so it always covers the current
     * range.
     */
    public void setMaximum( int middle) {
	super.setMaximum( middle);
	setPositiveNumberOfDigits();
    }

    public void setMinimum( int middle) {
	super.setMinimum( middle);
	setPositiveNumberOfDigits();		
    }

    private synchronized void readObject( ObjectInputStream s) {
	// Read serializable fields from persistent store
	try {
	    s.defaultReadObject();
	} catch (Exception e) {
	    throw new IllegalStateException (e.toString());
	}
	// Images are reloaded from the jar after the fields have been read.
	setDigitImages (getLEDImages());
    }
	
    static Class ledCounterClass;
    
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
