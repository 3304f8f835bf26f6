package com.ibm.telephony.beans.directtalk.apeditor;

import com.ibm.telephony.beans.directtalk.ApplicationProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * This class is used as a container for the general tab of the application
 * properties notebook.  It is made up of a field for the application name,
 * and panels for the node name and locale data. This panel is also responsible
 * for propagating the property change notifications for those contained panels
 * up to the containing notebook.
 */
public class APGeneralPanel extends JPanel implements KeyListener, PropertyChangeListener {

   public static final String sccsid =
      "@(#) com/ibm/telephony/beans/directtalk/apeditor/APGeneralPanel.java, Beans, Park, updtIY51179 SID=1.5 modified 00/11/27 17:07:29 extracted 04/01/14 20:03:24";

   public static final String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with IBM Corp.";


   /**
    * Minimum preferred width in pixels for the name field. APLocale applies the same minimum to
    * its locale control.
    */
   public static final int MIN_CONTROL_WIDTH = 250;

   /**
    * The field in which the application name will be entered by the user
    */
   private javax.swing.JTextField ivjAppNameField = null;

   /**
    * The label telling the user what to enter in the application name field
    */
   private javax.swing.JLabel ivjAppNameLabel = null;

   /**
    * A panel for the voice response node information
    */
   private APVRNodePanel ivjAPVRNodePanel1 = null;

   /**
    * A panel for the locale information
    */
   private APLocale ivjAPLocale1 = null;

   /**
    * The property change support object for this class
    */
   private transient java.beans.PropertyChangeSupport apgpPropertyChange =
      new java.beans.PropertyChangeSupport(this);

   /**
    * The ApplicationProperties for this panel
    */
   private ApplicationProperties ap = new ApplicationProperties();
   
   
   /**
    * Shared by every instance and replaced by each constructor call. The lazy getters read it, so
    * it must be set before initialize runs.
    */
   private static ResourceBundle resApplicationPropertiesResources;

/**
 * Creates the panel for the given application properties and resources.
 */
public APGeneralPanel(ApplicationProperties appProp, 
                      ResourceBundle applicationPropertiesResources) 
{                         
   super();
   ap = appProp;
   resApplicationPropertiesResources = applicationPropertiesResources;
   initialize();
   
}

/**
 * Adds a listener for property changes of this panel.
 */
public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {

   // Registered with both supports. apgpPropertyChange carries the forwarded child events, and the
   // JPanel support carries the component's own events.
   if (apgpPropertyChange != null)
      apgpPropertyChange.addPropertyChangeListener(listener);
   super.addPropertyChangeListener(listener);
}

/**
 * This method enables or disables the panels for voice response
 * node and locale. We need to do this because some global fields
 * are not allowed to be defined unless an application name has been
 * entered.
 */
public void enableDisable() {

   // Any non-empty text, even spaces, counts as a name and enables both panels.
   String s = ivjAppNameField.getText();
   if (s.length() == 0) {
      
      // The casts below rely on the borders set in getAPVRNodePanel1 and getAPLocale1 being
      // TitledBorders.
      ivjAPVRNodePanel1.setEnabled(false);
      ivjAPLocale1.setEnabled(false);
      ((TitledBorder)ivjAPVRNodePanel1.getBorder()).setTitleColor(Color.gray);
      ((TitledBorder)ivjAPLocale1.getBorder()).setTitleColor(Color.gray);
      
   } else {
            
       ivjAPVRNodePanel1.setEnabled(true);
       ivjAPLocale1.setEnabled(true);
       ((TitledBorder)ivjAPVRNodePanel1.getBorder()).setTitleColor(Color.black);
       ((TitledBorder)ivjAPLocale1.getBorder()).setTitleColor(Color.black);
   }
   
   // With a null old value, PropertyChangeSupport always delivers the event, so listeners hear
   // every key release even when the name did not change.
   apgpPropertyChange.firePropertyChange("applicationName", null, s);
     
   // Repaint so the changed border title colours show.
   this.repaint();
}

/**
 * Access method for ivjAPLocale1.
 */
private APLocale getAPLocale1() {

   if (ivjAPLocale1 == null) {
      try {
         String loc = "";
         // if a locale is defined in the application properties then we need
         // to display it. Otherwise we use the default.
         Locale l = ap.getLocale();
         if (l == null) {
            // A null locale becomes "", which makes APLocale start with Yes selected.
            loc = "";
         } else {
            loc = l.toString();
         }
         ivjAPLocale1 = new APLocale(APLocale.HORIZONTAL, loc, resApplicationPropertiesResources);
         TitledBorder tb = new TitledBorder(resApplicationPropertiesResources.getString("Use_the_default_locale_of_"));
         // Starts grey. The enableDisable call at the end of initialize sets the colour that
         // matches the name field.
         tb.setTitleColor(Color.gray);
         ivjAPLocale1.setBorder(tb);
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      };
   }
   return ivjAPLocale1;
}

/**
 * Access method for ivjAppNameField.
 */
private JTextField getAppNameField() {

   if (ivjAppNameField == null) {
      try {
         ivjAppNameField = new JTextField();
         // A null application name leaves the field empty, which keeps both panels disabled.
         ivjAppNameField.setText(ap.getApplicationName());
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      };
   }
   return ivjAppNameField;
}

/**
 * Access method for ivjAppNameLabel.
 */
private JLabel getAppNameLabel() {

   if (ivjAppNameLabel == null) {
      try {
         ivjAppNameLabel = new javax.swing.JLabel();
         ivjAppNameLabel.setText(resApplicationPropertiesResources.getString("Application_name"));
         ivjAppNameLabel.setForeground(java.awt.Color.black);
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      };
   }
   return ivjAppNameLabel;
}

/**
 * Access method for ivjAPVRNodePanel1.
 */
private APVRNodePanel getAPVRNodePanel1() {

   if (ivjAPVRNodePanel1 == null) {
      try {
         ivjAPVRNodePanel1 =
            new APVRNodePanel(ap.getIPAddress(), ap.getNodeName(),
                              ap.getRMIPortNumber(), resApplicationPropertiesResources);
         TitledBorder tb = new TitledBorder(resApplicationPropertiesResources.getString("Voice_response_node"));
         tb.setTitleColor(Color.gray);
         ivjAPVRNodePanel1.setBorder(tb);
      } catch (java.lang.Throwable ivjExc) {
         handleException(ivjExc);
      };
   }
   return ivjAPVRNodePanel1;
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
 * Lays out the components of this panel and attaches the listeners.
 */
private void initialize() {
   
   this.setLayout(new GridBagLayout());   
   GridBagConstraints c = new GridBagConstraints();   
   Insets i = new Insets(10,10,0,0);          
   // add copies the constraints, insets included, so later changes to i only affect components
   // added afterwards.
   c.insets = i;
   c.anchor = GridBagConstraints.WEST;
        
   add(getAppNameLabel(), c);   
   
   i.right = 15;
   c.gridx=1;
   c.fill = GridBagConstraints.HORIZONTAL;
   
   getAppNameField();
   
   // Ensure we display a fairly large field between these two
   // labels.
   if (ivjAppNameField.getPreferredSize().width < MIN_CONTROL_WIDTH)
   {
   
     // Only the width is raised, to 250 when narrower. The preferred height is kept.
     ivjAppNameField.setPreferredSize(
                 new Dimension(MIN_CONTROL_WIDTH, 
                               ivjAppNameField.getPreferredSize().height));
   }  
   
   add(ivjAppNameField, c);

   // Rows 1 and 2 span both columns with only a 10 pixel top inset. fill is still HORIZONTAL, so
   // the panels stretch to the grid width.
   i.left = 0;
   i.right = 0;
   c.gridy=1;
   c.gridx= 0;
   c.gridwidth=2;
   c.anchor = GridBagConstraints.CENTER;

   add(getAPVRNodePanel1(), c);
   c.gridy=2;
   add(getAPLocale1(), c);   
   
   // Capture the key events for the field, so that we can enable or
   // disable the panels for the other fields. Also add ourselves as a
   // property change listener for the contained panels so that we
   // can pass their notifications on to our own listeners.
   getAppNameField().addKeyListener(this);
   // Listeners are attached only after every child exists. The enableDisable call that follows
   // then sets the real enabled state and title colours. Its applicationName event reaches nobody,
   // because no outside listener can be registered yet.
   ivjAPLocale1.addPropertyChangeListener(this);
   ivjAPVRNodePanel1.addPropertyChangeListener(this);
   
   // display the correct enabledness
   enableDisable();
      
}

public void keyPressed(java.awt.event.KeyEvent e) {
}

/**
 * Only key releases in the name field reach here. Text changed without a key, such as by setText,
 * does not update the panels.
 */
public void keyReleased(java.awt.event.KeyEvent e) {
   // This is the major reason for the various listeners we have attached to the
   // fields. We want the contained panels to be enabled/disabled based on whether	
   // or not we have an application name. This is the method which does that
   enableDisable();
}

public void keyTyped(java.awt.event.KeyEvent e) {
}

/**
 * This method is called when one of the contained panels has changed.
 * This method is considered to be the central point of notification for all
 * fields on all panels in the application properties notebook, and it is
 * required to trigger property change events for all panels which have changed, 
 * so that the notebook can handle it
 */
public void propertyChange(java.beans.PropertyChangeEvent e) {
   // Name and values pass through unchanged; only the source becomes this panel. Nested locale
   // events carry a null old value, so they are always delivered.
   apgpPropertyChange.firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
}

/**
 * Removes a listener for property changes of this panel.
 */
public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {

   apgpPropertyChange.removePropertyChangeListener(listener);
   super.removePropertyChangeListener(listener);
}
}
