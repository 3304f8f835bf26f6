package com.ibm.telephony.beans.directtalk.apeditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;

/**
 * This is a panel for entering locale information. It has
 * a subpanel of another panel, so that the Yes/No option
 * can be selected outside the locale data. However it can also
 * be used for the Yes/No option to be a part of the locale, and
 * have the panels of the locale one directly in this panel.
 */
public class APLocale extends JPanel implements ItemListener, PropertyChangeListener {
   public static final String sccsid =
      "@(#) com/ibm/telephony/beans/directtalk/apeditor/APLocale.java, Beans, Park, updtIY51179 SID=1.5 modified 00/11/27 17:07:32 extracted 04/01/14 20:03:24";

   public static final String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * The orientation of the component 
    */
   public final static int VERTICAL = 1;
   /**
    * Any orientation value other than HORIZONTAL gets the vertical layout.
    */
   public final static int HORIZONTAL = 2;

   private APLocaleButton ivjAPLocaleButton1 = null;
   private javax.swing.JRadioButton ivjNoButton = null;
   private javax.swing.JRadioButton ivjYesButton = null;

  /**
   * The orientation of this component. Default is to be vertical.
   */
   private int orientation = VERTICAL;

   /**
    * The property change support object.
    */
   private transient java.beans.PropertyChangeSupport aplPropertyChange =
      new java.beans.PropertyChangeSupport(this);

   /**
    * Shared by all instances and replaced by each constructor that takes a bundle. The no-argument
    * constructor reads whichever bundle was set last.
    */
   private static ResourceBundle resApplicationPropertiesResources;
   String localeString = "";

/**
 * Default constructor. Sets the orientation to be vertical.
 */
public APLocale() {
   super();
   initialize();
}

/**
 * Creates the panel with the given orientation and initial locale string.
 */
public APLocale(int o, String s, ResourceBundle applicationPropertiesResources) 
{

   super();
   orientation = o;
   // s must be non-null, because initialize calls length() on it. An empty string starts with Yes
   // selected.
   localeString = s;
   resApplicationPropertiesResources = applicationPropertiesResources;
   initialize();
}

/**
 * Creates the panel with the given orientation and no initial locale.
 */
public APLocale(int o, ResourceBundle applicationPropertiesResources) 
{

   super();
   orientation = o;
   resApplicationPropertiesResources = applicationPropertiesResources;
   initialize();
}

/**
 * Adds a listener for property changes of this panel.
 */
public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {

   if (aplPropertyChange != null)
      aplPropertyChange.addPropertyChangeListener(listener);
   super.addPropertyChangeListener(listener);
}

/**
 * Access method for ivjAPLocaleButton1.
 */
private APLocaleButton getAPLocaleButton1() {
   if (ivjAPLocaleButton1 == null) {
      try {
         ivjAPLocaleButton1 = new APLocaleButton(orientation, localeString, resApplicationPropertiesResources);
         ivjAPLocaleButton1.setBorder(new LineBorder(Color.gray));
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjAPLocaleButton1;
}

/**
 * This returns the actual locale which this object represents. If the NO
 * button is selected, then it returns the locale which can be obtained from
 * the contained object, or null if that is empty; otherwise it returns an
 * empty string.
 */
public String getLocaleString() {
   // There are three results: Yes selected gives "", No with nothing chosen gives null, and No
   // with a value gives that value. Callers can therefore tell a Yes selection from an empty No
   // selection.
   String s = "";
   if (ivjNoButton.isSelected()) {
      s = ivjAPLocaleButton1.getLocaleString();
      if (s.length() == 0)
         s = null;
   }
   return (s);
}

/**
 * Access method for ivjNoButton.
 */
private JRadioButton getNoButton() {
   if (ivjNoButton == null) {
      try {
         ivjNoButton = new javax.swing.JRadioButton();
         ivjNoButton.setOpaque(true);
         ivjNoButton.setText(resApplicationPropertiesResources.getString("No"));
         // Both radio buttons start disabled and stay so until setEnabled(true) is called, as
         // APGeneralPanel.enableDisable does.
         ivjNoButton.setEnabled(false);
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjNoButton;
}

/**
 * Access method for ivjYesButton.
 */
private JRadioButton getYesButton() {
   if (ivjYesButton == null) {
      try {
         ivjYesButton = new javax.swing.JRadioButton();
         ivjYesButton.setText(resApplicationPropertiesResources.getString("Yes"));
         ivjYesButton.setEnabled(false);
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjYesButton;
}

/**
 * Prints an uncaught exception to standard output.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

   // FUTURE: Determine what cleanup is required here.  Locking etc.
   System.out.println("--------- UNCAUGHT EXCEPTION ---------");
   exception.printStackTrace(System.out);
}

/**
 * Lays out the components according to the orientation and attaches the listeners.
 */
private void initialize() {
   setLayout(new GridBagLayout());
   GridBagConstraints c = new GridBagConstraints();
   Insets i = new Insets(0,10,0,10); 
   c.insets = i;
   c.gridx= 0;
   c.gridy = 0;
      
   if (orientation == HORIZONTAL) {
	   
      c.anchor = GridBagConstraints.NORTHWEST;	
      c.weightx = 1.0;	
      add(getYesButton(), c);
      c.weightx = 0.0;	
      c.gridx=2;   
      add(getNoButton(), c);
      // add copies the constraints, so these insets apply only to the locale control: 10 top and
      // bottom, 0 left, 10 right.
      i.bottom = 10;
      i.left = 0;
      i.top = 10;
      c.gridx=1;  
      c.gridwidth=2;
      c.anchor = GridBagConstraints.EAST;   
       
      getAPLocaleButton1();
      // Widened to the same minimum as the application name field, 250 pixels, keeping its
      // preferred height.
      if (ivjAPLocaleButton1.getPreferredSize().width < 
           APGeneralPanel.MIN_CONTROL_WIDTH)
         ivjAPLocaleButton1.setPreferredSize(new Dimension(
           APGeneralPanel.MIN_CONTROL_WIDTH, 
                    ivjAPLocaleButton1.getPreferredSize().height));
      
      add(ivjAPLocaleButton1, c); 
      
   
   } else {
      
      c.anchor = GridBagConstraints.WEST;
      c.weighty = 1.0;	
      add(getYesButton(), c);
      c.weighty = 0.0;	
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridy=2;   
      add(getNoButton(), c);    
      // As in the horizontal branch, these insets reach only the locale control.
      i.bottom = 10;
      i.left = 0;
      i.top = 10;
      c.gridy=1;  
      c.gridheight=2;
      c.anchor = GridBagConstraints.WEST;       
      add(getAPLocaleButton1(), c);     
      
   }

   // Add property change listeners for the contained fields 
   ivjNoButton.addItemListener(this);
   // Only No is listened to. In the button group, selecting Yes deselects No, which raises the
   // same event.
   ivjAPLocaleButton1.addPropertyChangeListener(this);
   
   // Create a button group for the check boxes
   ButtonGroup buttonGroup = new ButtonGroup();
   buttonGroup.add(ivjYesButton);
   buttonGroup.add(ivjNoButton); 
   
   // If we have a locale defined, then we will want the NO button to be
   // selected, otherwise the YES button
   if (localeString.length() == 0) {
      ivjYesButton.setSelected(true); 
   } else {
           // The listener is already attached, so this runs itemStateChanged. It enables the inner
           // control and fires a locale event with no listeners yet. Selecting Yes raises no event
           // on No.
           ivjNoButton.setSelected(true); 
   }

}

/**
 * Enables the contained locale panel when the NO button is selected.
 */
public void itemStateChanged(ItemEvent e) {

   // Only the NO radio button is listened to
   if (e.getSource() == getNoButton()) {
      
      if (ivjNoButton.isSelected()) {
         
         ivjAPLocaleButton1.setEnabled(true);   
         
      } else {
         
         ivjAPLocaleButton1.setEnabled(false);   
      }
      // Deselection fires too, so choosing Yes sends "", and choosing No sends the inner value or
      // null.
      aplPropertyChange.firePropertyChange("locale", null, getLocaleString());
   }
}

/**
 * This method returns whether or not is is okay to add a locale
 * to the table, based on what has been selected and selected fields
 */
public boolean okToAdd() {
   
   // The normal conditions which allow a 'true' return value are that
   // YES is selected, or that no is selected AND there is a country value
   // in the contained button.
   boolean b = true;
   // Yes always passes. No passes only once the inner control yields a non-empty locale string.
   if (ivjNoButton.isSelected() && ivjAPLocaleButton1.getLocaleString().length() == 0)
      b = false;
   return (b);
}

/**
 * This method is called when the contained object is changed. Basically we need to
 * send the property change notification ourselves up to the containing object.
 */
public void propertyChange(java.beans.PropertyChangeEvent e) {
   // Any event from the inner control, whatever its name, is re-sent as "locale" with the current
   // value. The old value is null, so it is always delivered.
   aplPropertyChange.firePropertyChange("locale", null, getLocaleString());
}

/**
 * Removes a listener for property changes of this panel.
 */
public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {

   aplPropertyChange.removePropertyChangeListener(listener);
   super.removePropertyChangeListener(listener);
}

/**
 * This method enables/disables controls on this panel.
 * Overridden from its parent.
 * If enabled, then depending on what is current chosen, the contained object
 * will be enabled or disabled, hence its local button group. Otherwise we
 * will ensure the local button group is disabled as well so that the whole
 * panel is disabled.
*/
public void setEnabled(boolean b) {   
    
   // super.setEnabled is never called, so isEnabled() on this panel keeps its old value. Enabling
   // while Yes is selected leaves the inner control's state unchanged.
   ivjYesButton.setEnabled(b);
   ivjNoButton.setEnabled(b);
   if (!b) {
      ivjAPLocaleButton1.setEnabled(false);
   } else if (ivjNoButton.isSelected()) {
               ivjAPLocaleButton1.setEnabled(true);
     }
   repaint();
}
}
