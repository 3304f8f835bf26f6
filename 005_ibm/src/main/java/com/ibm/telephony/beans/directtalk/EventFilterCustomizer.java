package com.ibm.telephony.beans.directtalk;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * AWT customizer that lists completion codes as "code: text". Whenever the selection changes, the
 * selected codes are written to the EventFilter through setFilteredCodes.
 */
public class EventFilterCustomizer
   extends java.awt.Panel
   implements ItemListener, ComponentListener, ActionListener, java.beans.Customizer
{
   // Identifier strings
   public static final String sccsid =
      "@(#) com/ibm/telephony/beans/directtalk/EventFilterCustomizer.java, Beans, Free, updtIY51400 SID=1.6 modified 00/09/13 17:27:38 extracted 04/02/11 22:33:27";
   final static String copyright =
      "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

   // Local variables
   private java.awt.List ivjList1 = null;
   private java.awt.Label ivjLabel = null;
   private java.awt.Button ivjSelectButton = null;
   private java.awt.Button ivjDeselectButton = null;
   /**
    * Set by setObject; every list change writes the current selection into it.
    */
   public EventFilter object;

   protected transient java.beans.PropertyChangeSupport propertyChange =
				 new java.beans.PropertyChangeSupport(this);

   /**
    * Loaded once, with the default locale at the first setObject, and shared by every customizer
    * instance.
    */
   private static ResourceBundle cpResourceBundle = null;
   private static ResourceBundle dtResourceBundle = null;
   private ResourceBundle resources = null;

   /**
    * EventFilter Customizer
    *  
    */
   public EventFilterCustomizer()
   {
      super();
      initialize();
   }

   /**
    * Method called when a select or deselect button is clicked
    * @param event the ActionEvent
    */
   public void actionPerformed
      (ActionEvent event)
   {
      java.awt.List list1 = getList1();
      int nitems = list1.getItemCount();

      // AWT List.select and deselect called from code deliver no item events, so listStateChanged
      // is called explicitly after each loop.
      if(event.getSource() == getSelectButton())
      {
         for (int i=0; i<nitems; i++)
            list1.select(i);

         listStateChanged();
      }
      else if (event.getSource() == getDeselectButton())
      {
         for (int i=0; i<nitems; i++)
            list1.deselect(i);

         listStateChanged();
      }
      return;
   }

 /**
   * @param listener java.beans.PropertyChangeListener
   */
 public void addPropertyChangeListener( java.beans.PropertyChangeListener listener )
 {
   propertyChange.addPropertyChangeListener( listener );
 }

   /**
    * Method called when the customizer is hidden
    * @param    event   the ComponentEvent
    */
   public void componentHidden
      (ComponentEvent event)
   {
      return;
   }

   /**
    * Method called when the customizer is moved
    * @param    event   the ComponentEvent
    */
   public void componentMoved
      (ComponentEvent event)
   {
      return;
   }

   /**
    * Method called when the customizer is resized
    * @param    event   the ComponentEvent
    */
   public void componentResized
      (ComponentEvent event)
   {
      // The list keeps 160 px spare width and 50 px spare height, and the buttons sit 40 px to its
      // right at their current y. At 460x245 the list is 300x195 and the buttons are at x=340,
      // matching their initial bounds.
      Dimension size = getSize();
      java.awt.List list1 = getList1();
      list1.setSize(size.width-160, size.height-50);

      Button button1, button2;
      button1 = getSelectButton();
      button2 = getDeselectButton();
      int y1 = button1.getLocation().y;
      int y2 = button2.getLocation().y;

      getSelectButton().setLocation(list1.getSize().width+40, y1);
      getDeselectButton().setLocation(list1.getSize().width+40, y2);
      return;
   }

   /**
    * Method called when the customizer is shown
    * @param    event   the ComponentEvent
    */
   public void componentShown
      (ComponentEvent event)
   {
      return;
   }

   /**
    * Method to enable or disable the 'Select All'/'Deselect All' buttons based on the list selection
    */
   private void enableDisableButtons()
   {
      // No selection, which includes an empty list, enables only Select All. A full selection
      // enables only Deselect All. Anything in between enables both.
      int[] indexes = getList1().getSelectedIndexes();
      if (indexes.length == 0)
      {
         getDeselectButton().setEnabled(false);
         getSelectButton().setEnabled(true);
      }
      else if (indexes.length == getList1().getItemCount())
      {
         getDeselectButton().setEnabled(true);
         getSelectButton().setEnabled(false);
      }
      else
      {
         getDeselectButton().setEnabled(true);
         getSelectButton().setEnabled(true);
      }
   }

   /**
    * Method to fill the list from a fixed resource bundle that contains the application-dependent
    * completion codes.
    * @param bundle the ResourceBundle to fill the list from
    */
   private void fillList
      (ResourceBundle bundle)
   {
      // Keeps the list sorted by ascending code and skips codes already present. The code is the
      // key minus its first two characters. With codes 3 and 7 listed, 5 goes in at index 1, 9 is
      // appended, and a second 7 is skipped.
      Enumeration keys = bundle.getKeys();
      String key;
      String value;
      String scannedCode;
      int    tempCode;

      java.awt.List list1 = getList1();

      while (keys.hasMoreElements())
      {
         // Get the key and value
         key = (String)keys.nextElement();
         value = bundle.getString(key);

         // Keys whose remainder is not an integer are dropped by the NumberFormatException catch
         // below.
         scannedCode = key.substring(2);

         try
         {
           // Filter out any unknown properties from within the resource file.
	   tempCode = (Integer.valueOf(scannedCode)).intValue();

           int nItems = list1.getItemCount();
           if (nItems == 0)
           {
              list1.addItem(scannedCode + ": " + value, 0);
              continue;
	   }

	   for (int i=0 ; i<nItems; i++)
	   {
             String itemValue = list1.getItem(i);
	     // Relies on every item starting with its code followed by ':', which all addItem calls
	     // here produce.
	     String subString = itemValue.substring(0,itemValue.indexOf(':'));
	     int itemCode = (Integer.valueOf(subString)).intValue();
	     if (tempCode <= itemCode)
	     {
	       if (tempCode != itemCode)
               {
		 // Add the description to the list
	         list1.addItem(scannedCode + ": " + value, i);
	       }
	       // Inserted, or already in the listbox - break.
	       break;
	     }
	     else
	     {
               // This may not be at the end of the list box, so check first.
	       if (i == (nItems - 1))
	       {
                 // The new code is larger than every listed code, so it goes at the end.
                 list1.addItem(scannedCode + ": " + value, (i + 1));
	       }
	     }
	   } // end for
         }
         catch (NumberFormatException e)
         {
         }
      }
   }

   /**
    * Method to fire a property change to the registered listeners.
    */
   protected void firePropertyChange
      (String property, Object oldValue, Object newValue)
   {
      propertyChange.firePropertyChange( property, oldValue, newValue );
   }

   /**
    * Method to create/return the Deselect Button
    * @return java.awt.Button
    */
   private java.awt.Button getDeselectButton()
   {
      if (ivjDeselectButton == null)
      {
         try
         {
            ivjDeselectButton = new java.awt.Button();
            ivjDeselectButton.setLabel(resources.getString("EventFilter.deselectLabel"));
            // The field is already assigned, so this call returns the new button instead of
            // recursing further.
            getDeselectButton().setBounds(340, 85, 100, 25);
         }
         catch (Throwable e)
         {
            // Failures are printed only. The caller may still receive a partly configured button
            // or null.
            handleException(e);
         }
      }
      return ivjDeselectButton;
   }

   /**
    * Method to create/return the label
    * @return java.awt.Label
    */
   private java.awt.Label getLabel()
   {
      if (ivjLabel == null)
      {
         try
         {
            ivjLabel = new java.awt.Label();
            String newLabel = resources.getString("EventFilter.label");
            ivjLabel.setText(newLabel);
            ivjLabel.setBounds(20, 10, 400, 20);
            ivjLabel.setVisible(true);
         }
         catch (Throwable e)
         {
            handleException(e);
         }
      }
      return ivjLabel;
   }

    /**
    * Method to create/return the List
    * @return java.awt.List
    */
   private java.awt.List getList1()
   {
      if (ivjList1 == null)
      {
         try
         {
            ivjList1 = new java.awt.List();
            Dimension size = getSize();
            // Sized from the panel at creation time, so it must be created after setSize in
            // initialize.
            ivjList1.setBounds(20, 40, size.width-160, size.height-50);
            ivjList1.setMultipleMode(true);
         }
         catch (Throwable e)
         {
            handleException(e);
         }
      }
      return ivjList1;
   }

   /**
    * Method to create/return the Select All Button
    * @return java.awt.Button
    */
   private java.awt.Button getSelectButton()
   {
      if (ivjSelectButton == null)
      {
         try
         {
            ivjSelectButton = new java.awt.Button();
            ivjSelectButton.setName("Select All");
            ivjSelectButton.setLabel(resources.getString("EventFilter.selectLabel"));
            getSelectButton().setBounds(340, 40, 100, 25);
         }
         catch (Throwable e)
         {
            handleException(e);
         }
      }
      return ivjSelectButton;
   }

   /**
    * Method to handle the exception
    * @param e java.lang.Throwable
    */
   private void handleException
      (Throwable e)
   {
      System.out.println("--------- UNCAUGHT EXCEPTION ---------");
      e.printStackTrace(System.out);
   }

   /**
    * Method to initialize listeners
    */
   private void initConnections()
   {
      getList1().addItemListener(this);
      getSelectButton().addActionListener(this);
      getDeselectButton().addActionListener(this);
      addComponentListener(this);
   }

   /**
    * Constructor initialization method
    */
   private void initialize()
   {
      // Load the resource bundle

     try
     {
	// ResourceBundle.getBundle can resolve either a properties file or the EventFilterResources
	// class of the same base name.
	resources = PropertyResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.EventFilterResources");
     }
     catch (MissingResourceException e)
     {
        // Resource file properties not found
	// Read default values from class instead.
	resources = ListResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.EventFilterResources");
     }

      setName("FilterPanel");
      // With no layout manager, the add constraints below are ignored and components keep the
      // absolute bounds set in their getters.
      setLayout(null);
      // Must precede getList1, whose size is derived from the panel size. At 0x0 the list would
      // get negative dimensions.
      setSize(460, 245);
      add(getList1(), getList1().getName());
      add(getLabel(), getLabel().getName());
      add(getSelectButton(), getSelectButton().getName());
      add(getDeselectButton(), getDeselectButton().getName());
      initConnections();
   }

   /**
    * Method called when the itemState changes
    * @param event java.awt.ItemEvent
    */
   public void itemStateChanged
      (ItemEvent event)
   {
      listStateChanged();
   }

   /**
    * Method called when the state of the list changes
    */
   private void listStateChanged()
   {
      // Codes are parsed from the text before ':' and come out in list order, which is ascending.
      String selectedItems[] = getList1().getSelectedItems();
      int intSelectedItems[] = new int[selectedItems.length];

      // Invoke the enable/disable buttons method
      enableDisableButtons();

      // Build the array of ints (the filtered completion codes)
      for (int i=0; i<selectedItems.length; i++)
         intSelectedItems[i] = Integer.parseInt(selectedItems[i].substring(0, selectedItems[i].indexOf(':')));

      // Set the filteredCodes in the EventFilter object
      object.setFilteredCodes(intSelectedItems);

      // A null property name signals an unspecified change. Because old and new values are both
      // null, PropertyChangeSupport always fires it.
      firePropertyChange( null, null, null ); 
   }

    /**
    * @param listener java.beans.PropertyChangeListener
    */
   public void removePropertyChangeListener( java.beans.PropertyChangeListener listener )
   {
      propertyChange.removePropertyChangeListener( listener );
   }

   /**
    * Method called when an object is set for customization
    * @param    object      Object
    */
   public void setObject
      (Object object)
   {
      // Throws ClassCastException for anything that is not an EventFilter.
      this.object = (com.ibm.telephony.beans.directtalk.EventFilter)object;

      // Fill the list with completion codes from the resource bundles
      if (dtResourceBundle == null)
      {
         // DirectTalk codes are filled first, so when a code also appears in the base bundle, its
         // DirectTalk text is the one kept.
         dtResourceBundle = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.TelephonyBeansDirectTalk", Locale.getDefault());
      }
      if (dtResourceBundle != null)
      {
         // A repeated setObject adds nothing new, because fillList skips codes already listed.
         fillList(dtResourceBundle);
      }

      if (cpResourceBundle == null)
      {
         cpResourceBundle = ResourceBundle.getBundle("com.ibm.telephony.beans.TelephonyBeans", Locale.getDefault());
      }
      if (cpResourceBundle != null)
      {
         fillList(cpResourceBundle);
      }

      // Now select the appropriate completion codes as set on the EventFilterBean
      java.awt.List list1 = getList1();
      int nItems = list1.getItemCount();
      // Preselects the codes the bean already filters. select fires no item events, so nothing is
      // written back, and the button state is refreshed by hand below.
      for (int i=0 ; i<nItems; i++)
      {
        String itemValue = list1.getItem(i);
        String subString = itemValue.substring(0,itemValue.indexOf(':'));
	int itemCode = (Integer.valueOf(subString)).intValue();
	if (this.object.filteredCode(itemCode) == true)
	{
	  // Select this item
          list1.select(i);
	}
      }

      // Update the enabled state of the select/deselect buttons
      enableDisableButtons();
   }
}
