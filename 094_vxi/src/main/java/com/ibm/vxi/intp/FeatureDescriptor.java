package com.ibm.vxi.intp;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * This class models options which impact processing of a given document or set
 * of documents. While all of the methods are public, only the {@link #getFeature},
 * {@link #getFeatures}, {@link #reset} and {@link #isSealed} methods should be
 * used, the others are used internally by the interpreter. Elements of a feature
 * descriptor are boolean and each has a unique name. A new feature descriptor
 * instance is not sealed and all features except debug mode are 'on' (true).
 * For cases where the defaults don't satisfy, <code>make(props)</code> lets you
 * specify properties that are meaningful to the interpreter and provides the
 * resulting <code>FeatureDescriptor</code>.
 */
public class FeatureDescriptor {

    /** Indicates if VoiceXML validation should be performed */
    public static final String VXML_DTD_VALIDATE = "com.ibm.vxi.intp.dtdvalidate";
    /** Indicates if document caching should be used */
    public static final String CACHING = "com.ibm.vxi.intp.caching";
    /** Indicates if cache freshness check should be performed */
    public static final String IF_MODIFIED_SINCE = "com.ibm.vxi.intp.ifmodified";
    /**
     * Whether the interpreter should run in "debug mode".
     * If set to true, then caching must be disabled; otherwise attempts
     * to set the feature value to true will result in a
     * DescriptorException.
     */
    public static final String DEBUG_MODE = "com.ibm.vxi.intp.debugmode";

    /**
     * Sets a feature.
     * @param featureName The name of the feature. 
     * Must be one of the <code>static final</code> members of FeatureDescriptor.
     * @param bool Value of the feature.  true means on, false means off.
     * @exception DescriptorException If the feature name is not recognized.
     * @exception DescriptorSealedException If the feature is sealed, it can't
     * be changed.
     */
    public void setFeature(String featureName, boolean bool) throws DescriptorException, 
		DescriptorSealedException {
	// Unknown names are rejected before the seal check, and a sealed feature is rejected before
	// the conflict check, so a sealed feature never raises the conflict error.
	int i = lookup(featureName);
	if (i > -1) {
	    // Only switching a feature on can conflict. To enable debug mode, switch caching off
	    // first, and the reverse for caching; switching either one off is always accepted.
	    if (!features[i].sealed) {
	    		// make sure debug mode and caching are not conflicting
	    		if (featureName.equals(DEBUG_MODE) && bool && getFeature(CACHING)) {
	    			throw new DescriptorException(DEBUG_MODE+ " can't be enabled when " +CACHING+ " is also enabled");
	    		} else if (featureName.equals(CACHING) && bool && getFeature(DEBUG_MODE)) {
	    			throw new DescriptorException(CACHING+ " can't be enabled when " +DEBUG_MODE+ " is also enabled.");
	    		}
		features[i].value = bool;
	    } else {
		throw new DescriptorSealedException(featureName + " is sealed");
	    }
	} else {
	    throw new DescriptorException("Invalid feature name");
	}
    }

    /**
     * Instance accessor.
     * @param featureName The name of the feature. 
     * Must be one of the <code>static final</code> members of FeatureDescriptor.
     * @exception DescriptorException If the feature name is not recognized.
     * @return The boolean value.
     */
    public boolean getFeature(String featureName) throws DescriptorException {
	int i = lookup(featureName);
	if (i == -1) {
	    throw new DescriptorException("Invalid feature name");
	} else {
	    return features[i].value;
	}
    }

    /**
     * Enumerates feature names.
     * @return Enumeration
     */
    public Enumeration getFeatures() {
	// Each call returns a fresh enumeration of the feature names in array order; values and seals
	// are not included.
	return new Enumeration() {
	    public boolean hasMoreElements() {
		if (i < features.length)
		    return true;
		else
		    return false;
	    }
	    public Object nextElement() {
		if (hasMoreElements())
		    return features[i++].name;
		else
		    throw new NoSuchElementException("No more elements");
	    }
	    private int i = 0;
	};
    }

    /**
     * Reset the features to their default state.
     */
    public void reset() throws DescriptorSealedException {
	// All-or-nothing: every seal is checked before any value changes, so one sealed feature leaves
	// all four values as they were.
	for (int i = 0; i < features.length; i++) {
	    if (features[i].sealed)
		throw new DescriptorSealedException("Feature " +
							features[i].name + " is sealed");
	}
	_reset();
    }

    /**
     * Convert feature to a displayable format.
     * @return The string containing feature display.
     */
    public String toString() {
	StringBuffer s = new StringBuffer(128);
	s.append("[FeatureDescriptor ");
	for (int i = 0; i < features.length; i++) {
	    s.append('(').append(features[i].name).append('=').
		append(features[i].value).append(") ");
	}
	s.append(']');
	return s.toString();
    }

    // Actually reset the features
    private void _reset() {
	for (int i = 0; i < features.length; i++) {
	    features[i].value = true;
	}
	// Index 3 must stay the debug mode entry in the features array; the loop above sets every
	// other feature back to true.
	features[3].value = false;
    }
    /**
     * @param featureName The name of the feature. 
     * Must be one of the <code>static final</code> members of FeatureDescriptor.
     * @exception DescriptorException If the feature name is not recognized.
     * @return The seal value.
     */
    public boolean isSealed(String featureName) throws DescriptorException {
	int i = lookup(featureName);
	if (i > -1) {
	    return features[i].sealed;
	} else {
	    throw new DescriptorException("Feature " + featureName +
					      " is unknown");
	}
    }

    // Set sealed on/off for all features
    void setSealed(boolean bool) {
	for (int i = 0; i < features.length; i++) {
	    features[i].sealed = bool;
	}
    }
    // Set sealed value of a feature
    void setSealed(String featureName, boolean bool) {
	// The name must be known: lookup returns -1 for an unknown name and the array access then
	// throws ArrayIndexOutOfBoundsException.
	int i = lookup(featureName);
	features[i].sealed = bool;
    }
    // Look up a features index
    private int lookup(String featureName) {
	// Linear search by exact, case-sensitive name. A null name matches nothing and yields -1, so
	// the public accessors report it as an invalid feature.
	boolean found = false;
	int i;
	for (i = 0; i < features.length; i++) {
	    if (features[i].name.equals(featureName)) {
		found = true;
		break;
	    }
	}
	if (!found) i = -1;
	return i;
    }

    private static final class Feature {
	Feature(String n) {
	    name = n;
	    value = true;
	    sealed = false;
	}
	Feature(String n, boolean b) {
	    name = n;
	    value = b;
	    sealed = false;
	}
	String name;
	boolean value;
	boolean sealed;
    }

    /**
     * Creates a feature descriptor using a given Properties object.
     * @param props A Properties object containing the options required to
     * create the feature descriptor. 
     * @return The FeatureDescriptor.
     */
    public static final FeatureDescriptor make(Properties props) {
	FeatureDescriptor fd = new FeatureDescriptor();
	// Each property is applied on its own, and a rejected value leaves that feature at its
	// default. Values go through Boolean.valueOf, so anything but "true" in any case means false.
	String value = null;
	try {
	    if ((value = props.getProperty(VXML_DTD_VALIDATE)) != null) {
		fd.setFeature(VXML_DTD_VALIDATE, Boolean.valueOf(value).booleanValue());
	    }
	} catch (DescriptorException ex) {}
	try {
	    if ((value = props.getProperty(CACHING)) != null) {
		fd.setFeature(CACHING, Boolean.valueOf(value).booleanValue());
	    }
	} catch (DescriptorException ex) {}
	try {
	    if ((value = props.getProperty(IF_MODIFIED_SINCE)) != null) {
		fd.setFeature(IF_MODIFIED_SINCE, Boolean.valueOf(value).booleanValue()); 
	    }
	} catch (DescriptorException ex) {}
	// Caching is on by default, so debug mode is applied only when the same properties also set
	// caching to false; otherwise the debug property is ignored.
	try {
		// only set debug mode if caching is disabled
		if (!fd.getFeature(CACHING) && (value = props.getProperty(DEBUG_MODE)) != null) {
			fd.setFeature(DEBUG_MODE, Boolean.valueOf(value).booleanValue());
		}
	} catch (DescriptorException ex) {}
	return fd;
    }

    /**
     * Order matters: _reset relies on debug mode being the fourth entry, and getFeatures and
     * toString list names in this order.
     */
    private final Feature features[] = { new Feature(VXML_DTD_VALIDATE), new Feature(CACHING),
	new Feature(IF_MODIFIED_SINCE, true), new Feature(DEBUG_MODE, false)};
}
