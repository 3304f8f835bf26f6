package com.ibm.telephony.beans.directtalk.apeditor;

import com.ibm.telephony.beans.media.Country;
import com.ibm.telephony.beans.media.Qsort;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class is the panel for the actual components which represent a locale
 * string. It is put inside the APLocale class, so that it can either be
 * linked into that class directly, or put inside a bordered panel.
 */
public class APInnerLocale extends JPanel implements ItemListener, KeyListener {

   public static final String sccsid =
      "@(#) com/ibm/telephony/beans/directtalk/apeditor/APInnerLocale.java, Beans, Park, updtIY51179 SID=1.10 modified 01/07/04 10:02:53 extracted 04/01/14 20:03:24";

   public static final String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with IBM Corp.";



   /**
    * This is the combo box for the possible country values,
    * together with their descriptions
    */
   private javax.swing.JComboBox ivjCountryCombo = null;

   /**
    * This radio button is selected when no variant value is required
    */
   private javax.swing.JRadioButton ivjNoVariantButton = null;

   /**
    * This is the field for the user-entered variant value
    */
   private javax.swing.JTextField ivjVariantField = null;

   /**
    * This radio button is selected if a variant has been specified
    */
   private javax.swing.JRadioButton ivjVariantButton = null;

   /**
    * The PropertyChangeSupport object for this class
    */
   protected transient java.beans.PropertyChangeSupport
      propertyChange = new java.beans.PropertyChangeSupport(this);
      
      
   /**
    * Shared by all instances. The no-argument constructor does not set it, so it reads whichever
    * bundle was set last.
    */
   private static ResourceBundle resApplicationPropertiesResources;
   
   /**
    * The country field as passed in to this object.
    */
   private String country = "";
   
   /**
    * The variant as passed into this object.
    */
   private String variant = "";   

/**
 * Creates the panel with no country or variant.
 */
public APInnerLocale() {
   super();
   initialize();
}

/**
 * This the constructor to use to create the panel. It is used to specify the
 * country and variant for the panel.
 */
public APInnerLocale(String c, String v, ResourceBundle applicationPropertiesResources) 
{

   super();
   // c and v must be non-null, because initialize and getCountryCombo call length() on them. Use
   // "" for none.
   country = c;
   variant = v;
   resApplicationPropertiesResources = applicationPropertiesResources;
   initialize();
}

/**
 * Adds a listener for property changes of this panel.
 */
public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {

   if (propertyChange != null)
      propertyChange.addPropertyChangeListener(listener);
   super.addPropertyChangeListener(listener);
}

/**
 * This method enables or disables the field for the variant, depending on whether
 * the radio button allowing the specification of a variant is selected or not.
 */
public void enableDisableVariantField() {
   
   // If the locale is enabled, and we have selected a variant, then allow this 
   // field to be used.
   if (isEnabled() && ivjVariantButton.isSelected()) {
  
       ivjVariantField.setEditable(true);
       ivjVariantField.setForeground(Color.black);
       // This also runs from setEnabled(true), so enabling the panel while a variant is selected
       // moves focus to this field.
       ivjVariantField.requestFocus();  
       
   } else {
      
      // Otherwise make the field uneditable.
      ivjVariantField.setEditable(false);
      // The field is never disabled, only made uneditable and grey.
      ivjVariantField.setForeground(Color.gray);  
            
   }
}

/**
 * This method fires a property change event for the specified field
 */
protected void firePropertyChange(String field, Object oldVal, Object
      newVal) {
	
   // This overrides Component's protected firePropertyChange, which Swing can call from inside the
   // JPanel constructor before this field is set; the null check covers that. Swing's own events
   // with this signature also go to propertyChange.
   if (propertyChange != null)
      propertyChange.firePropertyChange(field, oldVal, newVal);

}

/**
 * This method finds all possible country identifiers and descriptions
 * and creates an array of Strings, where each String is of the format
 * XX (Ddddd) where XX is the two character country identifier and the
 * Ddddd is the description.
 */
public String[] getCountries() {

   // Assumes allowedValues yields exactly one empty entry among allowedSize() values. With none,
   // s[i++] runs past the end of s; with more, null slots reach the sort.
   int size = Country.allowedSize();
   if (size == 0)
      return (new String[0]);

   // There will be size-1 elements in this array since the empty
   // value is not included in the list of countries.
   String[] s = new String[size-1];
   
   // Get an enumeration of this size.
   Enumeration e = Country.allowedValues();
   int i = 0;
   while (i < size && e.hasMoreElements()) {
        
    // Each entry becomes "XX (Ddddd)". getCountryCombo rebuilds this exact format, and
    // getLocaleString takes the first two characters as the code.
    String val = (String)e.nextElement();
    
    // Make sure we are not adding the wrong value in to our array.
    if (val.length() == 0)
      continue;
      
    // Add the +description
    s[i++] = val +" (" +Country.getDescription(val) +")";
  }
  
   // Sort the array.
   Qsort qs = new Qsort();
   qs.sort(s);
   return (s);
}

/**
 * Access method for ivjCountryCombo.
 */
private JComboBox getCountryCombo() {

   if (ivjCountryCombo == null) {
      try {
         // A combo built from a non-empty array selects its first entry. So even with no country
         // given, one is shown and getLocaleString returns its code, and the selection is null
         // only when the list is empty.
         ivjCountryCombo = new javax.swing.JComboBox(getCountries());
         ivjCountryCombo.setBounds(28, 20, 141, 25);
         
         // Select the field which corresponds to the 'country' field which
         // we were given.
         if (country.length() != 0) {
            // Must match a getCountries entry exactly. An unmatched string leaves the first entry
            // selected.
            ivjCountryCombo.setSelectedItem(country +" (" +Country.getDescription(country) +")");
         }
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      };
   }
   return ivjCountryCombo;
}

/**
 * This method returns the locale string as specified by the user.
 */
public String getLocaleString() {

   String s = "";
   
   // If we have no selection, then return empty string.
   String val = (String)ivjCountryCombo.getSelectedItem();
   if (val == null || val.length() < 2)
      return (s);

   // Otherwise get the country code from this string (ie xx from xx (Ddddd))
   s = val.substring(0,2);

   // Get any variant value. If one has been entered, then add it onto our locale
   // string to be returned.
   String v = ivjVariantField.getText();
   // Example: "XX (Ddddd)" with the variant button selected and abc typed gives "XX_abc". An empty
   // field or No variant gives "XX". The variant is appended as typed.
   if (ivjVariantButton.isSelected() && (v.length() != 0))
      s += "_" +v;
   
   return (s);
}

/**
 * Access method for ivjNoVariantButton.
 */
private JRadioButton getNoVariantButton() {

   if (ivjNoVariantButton == null) {
      try {
         ivjNoVariantButton = new javax.swing.JRadioButton();
         ivjNoVariantButton.setSelected(true);
         ivjNoVariantButton.setText(resApplicationPropertiesResources.getString("No_variant"));
         ivjNoVariantButton.setBounds(10, 60, 110, 25);
         ivjNoVariantButton.setEnabled(true);
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      };
   }
   return ivjNoVariantButton;
}

/**
 * Access method for ivjVariantButton.
 */
private JRadioButton getVariantButton() {

   if (ivjVariantButton == null) {
      try {
         ivjVariantButton = new javax.swing.JRadioButton();
         ivjVariantButton.setText(resApplicationPropertiesResources.getString("User-defined_variant"));
         ivjVariantButton.setBounds(10, 93, 155, 25);
         ivjVariantButton.setEnabled(true);
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      };
   }
   return ivjVariantButton;
}

/**
 * Access method for ivjVariantField.
 */
private javax.swing.JTextField getVariantField() {

   if (ivjVariantField == null) {
      try {
         ivjVariantField = new javax.swing.JTextField();
         ivjVariantField.setBounds(28, 126, 141, 19);
         ivjVariantField.setEnabled(true);
         ivjVariantField.setEditable(false);
         ivjVariantField.setText(variant);
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      };
   }
   return ivjVariantField;
}

/**
 * Prints an uncaught exception to standard output.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

   System.out.println("--------- UNCAUGHT EXCEPTION ---------");
   exception.printStackTrace(System.out);
}

/**
 * Lays out the components of this panel and attaches the listeners.
 */
private void initialize() {
	
   // With a null layout, the setBounds calls in the getters place everything. 180 by 169 covers
   // them: the variant field ends at y 126+19=145 and the combo at x 28+141=169.
   setLayout(null);
   setSize(180, 169);
   add(getCountryCombo());
   add(getNoVariantButton());
   add(getVariantButton());
   add(getVariantField());
   // Calls JPanel's version, so the overridden setEnabled's button updates, focus request and
   // repaint do not run during construction.
   super.setEnabled(true);
   
   // Add listeners for the controls in this panel, so that we get key
   // events and item events.
   ivjVariantButton.addItemListener(this);
   ivjCountryCombo.addItemListener(this);
   ivjVariantField.addKeyListener(this);
      
   // Create a button group for the check boxes
   ButtonGroup buttonGroup = new ButtonGroup();
   buttonGroup.add(ivjNoVariantButton);
   buttonGroup.add(ivjVariantButton); 
   
   // If we have a variant field set up as passed into this constructor,
   // then we should select the variant checkbox by default.
   if (variant.length() > 0) {
      // The item listener is already attached, so this runs itemStateChanged. The field becomes
      // editable and takes focus, and a locale event fires with no listeners yet.
      ivjVariantButton.setSelected(true); 
      
      // However if no country is set, a variant cannot be used
      // (because it has to have a specific country).
      if (country.length() == 0) {
         ivjNoVariantButton.setSelected(true);
         // Must come after the selection above, because that selection has just made the field
         // editable.
         ivjVariantButton.setEnabled(false); 
         ivjVariantField.setEditable(false);
      }    
   }          
}

/**
 * Updates the controls when the variant button or the country selection changes.
 */
public void itemStateChanged(ItemEvent e) {

   // Check which item was changed 
   if (e.getSource() == ivjVariantButton) {
      enableDisableVariantField();
      repaint();
      
      // Fire a property change event to let the container
      // know that our state has changed.
      firePropertyChange("locale", null, null);
      
   } else if (e.getSource() == ivjCountryCombo) {
   
      // If we were open with a blank country, then the variant panel
      // got disabled. So make sure we enable it once we select a country.
      if (ivjCountryCombo.getSelectedItem() == null) {
          
         // Reached only when nothing is selected. No variant is forced, so getLocaleString adds no
         // variant.
         ivjVariantButton.setEnabled(false);
         ivjNoVariantButton.setEnabled(false);
         ivjNoVariantButton.setSelected(true);
         
      } else {
         
         ivjVariantButton.setEnabled(true);
         ivjNoVariantButton.setEnabled(true);
         
      }
      
      // A combo change raises both a deselect and a select event, so this runs and notifies twice
      // per change. The events carry no values, so listeners must call getLocaleString.
      enableDisableVariantField();
      repaint();
      
      // Fire a property change event to let the container
      // know that our state has changed.
      firePropertyChange("locale", null, null);
      
   }
}

public void keyPressed(java.awt.event.KeyEvent e) {
}

public void keyReleased(java.awt.event.KeyEvent e) {

   // Fire a property change event if the key is release and
   // it is the variant field. This is because we need to know
   // when data has changed so that we can notify our container.
   if (e.getSource() == ivjVariantField) {
      // Fires on every key release in the field, including keys that change nothing. Null old and
      // new values mean it is always delivered.
      firePropertyChange("locale", null, null);
   }
}

public void keyTyped(java.awt.event.KeyEvent e) {
}

/**
 * Removes a listener for property changes of this panel.
 */
public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {

   propertyChange.removePropertyChangeListener(listener);
   super.removePropertyChangeListener(listener);
}

/**
 * Repaints this panel and its parent.
 */
public void repaint() {
   super.repaint();
   // Also repaints the parent, so anything it draws around this panel is refreshed.
   Component c = getParent();
   if (c != null)
      c.repaint();
}

/**
 * This method is overriden from the parent. It applies the disabled 'tinge' to all of the
 * fields in this panel.
 */
public void setEnabled(boolean enabled) {
 
 
  // Must come before enableDisableVariantField, which reads isEnabled().
  super.setEnabled(enabled);
  ivjCountryCombo.setEnabled(enabled);
  
  // The variant buttons need a selected country. A null selection happens only with an empty list.
  if (!enabled || ivjCountryCombo.getSelectedItem() == null) {
  
      ivjNoVariantButton.setEnabled(false);
      ivjVariantButton.setEnabled(false);
  
  } else if (enabled) {
  
      ivjNoVariantButton.setEnabled(true);
      ivjVariantButton.setEnabled(true);

  }
  enableDisableVariantField();
      
  if (enabled) {
	
   ivjCountryCombo.setForeground(Color.black);
    
  } else {
      
   ivjCountryCombo.setForeground(Color.gray);  
    
  }
  repaint();
 
}
}
