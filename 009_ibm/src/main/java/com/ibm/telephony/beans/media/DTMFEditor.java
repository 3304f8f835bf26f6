package com.ibm.telephony.beans.media;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/*
 * The class in which the String value of the DTMF property is handled.
 */

public class DTMFEditor implements PropertyEditor {
   /**
    * The string containing the Source Code Identifier
    */
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/DTMFEditor.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/19 15:00:07 extracted 04/01/14 20:04:21";
    
    public static final String copyright = "Licensed Materials - Property of Acme "
            + "5648-A79 " + "(C) Copyright Acme 1998, 2001 "
            + "All Rights Reserved. "
            + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Acme.";

    protected PropertyChangeSupport support =
                   new PropertyChangeSupport(this);
    /**
     * Starts empty. setValue can still make it null.
     */
    private String value = "";
    
    /**
     * Returns the value of this PropertyEditor. 
     * @return the value of this PropertyEditor.
     */ 
    public String getAsText() {
        return value;                              
    }

    /**
     * Sets this PropertyEditor's value to the command.
     * This causes a change to this editor. 
     * @param command to be set for this DTMF property.
     * @exception IllegalArgumentException Can't parse this property value.
     */   
    public void setAsText(String command) {
        // validate runs before assignment, so an invalid sequence throws and leaves the current
        // value unchanged. A null command throws too, because validate reads its length.
        String previNull = this.value;
        DTMFSequence.validate(command);
        this.value = command;
        // An event is fired only when the text actually changes. The null branch covers a previous
        // value set to null through setValue.
        if( previNull != null && this.value != null ) {
            if( !previNull.equals( this.value ) ) { firePropertyChange( "", null, null ); }
        }
        else {
            if( previNull != this.value ) {
                firePropertyChange( "", null, null );
            }
        }
    }
                        
    /**
     * Sets this PropertyEditor's value to the Object.
     * This causes a change to this editor. 
     * @param Object to be set for this DTMF property.
     */ 
    public void setValue(Object o) {
        // No validation and no event here. Anything that is not a String fails the cast.
        value = (String) o;
    }                                         

    /**
     * Returns the value of this PropertyEditor. 
     * @return the value of this PropertyEditor.
     */ 
    public synchronized Object getValue() {
        return value;                              
    }

    /**
     * Indicates whether the class will be painted
     * @return true if the class will honor the paintValue method which in this
     * editor is always false
     */
    public boolean isPaintable() {
        // Not paintable, so the property sheet shows the value as plain text.
        return false;
    }

    /**
     * Paints nothing: DTMF has no glyph to paint.
     */
    public void paintValue(Graphics gfx, Rectangle box) {}

    /**
     * Gets a fragment of Java code to initialize the property for the
     * bean customizer
     * @return the Java string to initialize the property
     */
    public String getJavaInitializationString() {
        // A null value is replaced by "" and stored back.
        if( value == null ) { value = ""; }
        // The value is quoted without escaping. Values accepted by validate contain only DTMF
        // characters, which need none.
        return "\"" + value + "\"";
    } 
    
    /**
     * Returns the tag values of the property
     * @return null since the property has no fixed set of tag values
     */
    public String[] getTags() {
        return null;
    }

    /**
     * The DTMF property uses the editor as a String and not as a graphical element.
     * @return false
     */
    public boolean supportsCustomEditor() {
        // No custom editor, so the property is edited as text through setAsText.
        return false;
    }

    /**
     * Returns the custom editor for this property
     * @return null since there is no custom editor for this property
     */
    public Component getCustomEditor() {
        return null;
    }

    /**
     * Adds a listener to be notified of changes in this
     * property editor.
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    /**
     * Removes the specified listener from this editor's
     * list of listeners to be notified of changes in this
     * property editor.
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    /**
     * Notifies the listeners that changes have
     * been made to the specified property editor.
     */
    protected void firePropertyChange(String propertyName, Object oldValue,
        Object newValue) {
        support.firePropertyChange(propertyName, oldValue, newValue);
    }
}
