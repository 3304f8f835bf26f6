package com.ibm.telephony.beans.directtalk;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Customizer panel that lists completion codes read from two resource bundles. Every selection
 * change is written back to the bean through setFilteredCodes.
 */
public class EventFilterCustomizer extends java.awt.Panel implements ItemListener, ComponentListener, ActionListener, Customizer
{
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/EventFilterCustomizer.java, Beans, Park, updtIY51179 SID=1.6 modified 00/09/13 17:27:38 extracted 04/01/14 20:03:16"; 
	static final String copyright = 
		"Licensed Materials - Property of IBM " +
		"5648-A79 " +
		"(C) Copyright IBM Corp. 1998, 2001 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp."; 

	private java.awt.List ivjList1 = null;
	private java.awt.Label ivjLabel = null;
	private java.awt.Button ivjSelectButton = null;
	private java.awt.Button ivjDeselectButton = null;

	/**
	 * Must be set through setObject before any selection change, because listStateChanged calls it
	 * without a null check.
	 */
	public EventFilter object;
	protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

	private static ResourceBundle cpResourceBundle = null;
	private static ResourceBundle dtResourceBundle = null;
	private ResourceBundle        resources        = null;


	public EventFilterCustomizer() 
	{
		initialize();
	}

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		java.awt.List list = getList1();
		int nitems = list.getItemCount();
		if (e.getSource() == getSelectButton()) 
		{
			// select all items
			for (int f=0;f < nitems; f++)
				list.select(f);
			// List.select does not fire an ItemEvent, so the bean must be updated explicitly here.
			listStateChanged();
		}
		else if (e.getSource() == getDeselectButton()) 
		{
			// deselect all items
			for (int f=0;f < nitems; f++)
				list.deselect(f);
			listStateChanged();
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChange.addPropertyChangeListener(listener);
	}
	
	public void componentHidden(ComponentEvent e)
	{
	}
	
	public void componentMoved(ComponentEvent e)
	{
	}
	
	public void componentResized(ComponentEvent e)
	{
		// The panel has been resized, adjust size of list.
		Dimension dim = getSize();
		java.awt.List lst=getList1();
		// The list keeps 160 pixels of width and 50 of height for the margins and buttons; at the
		// initial 460x245 this gives 300x195.
		lst.setSize(dim.width - 160, dim.height - 50);
		// Adjust position of select-all/deselect-all buttons.
		java.awt.Button selectButton   = getSelectButton();
		java.awt.Button deselectButton = getDeselectButton();
		int y = selectButton.getLocation().y;
		int y1 = deselectButton.getLocation().y;
		// The list starts at x=20, so this leaves a 20 pixel gap. At the initial width, 300+40
		// gives 340, the buttons' starting x.
		getSelectButton().setLocation(lst.getSize().width + 40,y);
		getDeselectButton().setLocation(lst.getSize().width + 40,y1);
	}
	
	public void componentShown(ComponentEvent e)
	{
	}

	/**
	 * Enable/disable the select-all and deselect-all buttons appropriately.
	 */
	private void enableDisableButtons()
	{
		// An empty list has zero items and zero selections, so it takes the first branch: Select
		// All enabled, Deselect All disabled.
		int list[] = getList1().getSelectedIndexes();
		
		if (list.length == 0)
		{
			// All items deselected - disable deselectall, enable selectall.
			getDeselectButton().setEnabled(false);
			getSelectButton().setEnabled(true);
		}
		else if (list.length == getList1().getItemCount())
		{
			// All items selected - enable deselectall, disable selectall.
			getDeselectButton().setEnabled(true);
			getSelectButton().setEnabled(false);
		}
		else
		{
			// Items selected and deselected - enable deselectall and selectall.
			getDeselectButton().setEnabled(true);
			getSelectButton().setEnabled(true);
		}
	}

	/**
	 * Method to fill the completion-code list.
	 *
	 * @param bundle ResourceBundle
	 */
	private void fillList(ResourceBundle bundle)
	{
		String key=null;
		// Keys are expected to carry a two-character prefix followed by a numeric code. Keys whose
		// remainder is not a number are skipped through the NumberFormatException catch. Entries
		// are kept in ascending numeric order as "code: text". For example, with 3 and 7 listed,
		// code 5 is inserted at index 1.
		Enumeration<String> keys = bundle.getKeys();
		String item = null;
		int indx;
		int val;

		java.awt.List lst=getList1();
		while (keys.hasMoreElements())
		{
			// Get the next key to create.
			key = keys.nextElement();
			// Get the completion code text from the resource bundle.
			String text = bundle.getString(key);
			item = key.substring(2); // get ccode
			// Find position in list to place the completion code.
			try
			{
				val = Integer.valueOf(item).intValue();
				int icnt = lst.getItemCount();
				if (icnt == 0)
				{
					//There's nothing in the list, so just add this item
					lst.addItem(item + ": " + text, 0);
					continue;
				}
				else
				{
					for (indx=0;indx < icnt;indx++)
					{

						String chk = lst.getItem(indx);
						// Relies on every entry having the "code: text" form, with the number
						// before the first colon.
						int test = Integer.valueOf(chk.substring(0,chk.indexOf(':'))).intValue();

						if (val <= test)
						{
							// This is the first item greater than the new item,
							// so place the new one in here as long as it's not
							// the same. Otherwise keep the old description and exit.
							if (val != test)
								// place the item in the list.
								lst.addItem(item + ": " + text,indx);
							// On a duplicate code, the entry already present keeps its text.
							// Calling setObject again therefore adds no duplicate rows.
							break;
						}
						else if (indx == icnt - 1)
						{
							//It's greater than all items in the list, add it at the end
							lst.addItem(item + ": " + text,indx+1);
						}
					}
				}
			}
			catch (NumberFormatException nfe)
			{}

		}
	}

	/**
 	 * Method firePropertyChange.
 	 *
 	 * @param name  java.lang.String
 	 * @param obj   java.lang.Object
 	 * @param obj1  java.lang.Object
 	 */
	protected void firePropertyChange(String name, Object obj, Object obj1)
	{
		propertyChange.firePropertyChange(name, obj, obj1);
	}

	/**
 	 * Return the deselectButton property value.
 	 *
 	 * @return java.awt.Button
 	 */

	private java.awt.Button getDeselectButton()
	{
		// Create the deselect-all button.
		if (ivjDeselectButton == null)
		{
			try
			{
				ivjDeselectButton = new java.awt.Button();
				ivjDeselectButton.setLabel(resources.getString("EventFilter.deselectLabel"));
				// Sits 45 pixels below the Select All button, which is at y=40.
				ivjDeselectButton.setBounds(340, 85, 100, 25);
			}
			catch (Throwable ivjExc)
			{
				// The error is only printed, so the getter can return null or a partly set up
				// button.
				handleException(ivjExc);
			}
		}
		return ivjDeselectButton;
	}

	/**
 	 * Return the Label property value.
 	 *
 	 * @return java.awt.Label
 	 */

	private java.awt.Label getLabel()
	{
		// Create label at top of panel.

		if (ivjLabel == null)
		{
			try
			{
				ivjLabel = new java.awt.Label();
				String txt = resources.getString("EventFilter.label");
				ivjLabel.setText(txt);
				ivjLabel.setBounds(20, 10, 400, 20);
				ivjLabel.setVisible(true);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);

			}
		}
		return ivjLabel;
	}

	/**
 	 * Return the List1 property value.
 	 *
 	 * @return java.awt.List
 	 */

	private java.awt.List getList1()
	{
		if (ivjList1 == null)
		{
			// Create list of completion codes.
			try
			{
				ivjList1 = new java.awt.List();
				Dimension dim = getSize();
				// Size is derived from the panel, so setSize in initialize must run before the
				// first call here.
				ivjList1.setBounds(20, 40, dim.width - 160, dim.height - 50);
				// Multiple mode lets several codes be filtered at once.
				ivjList1.setMultipleMode(true);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjList1;
	}

	/**
 	 * Return the selectButton property value.
 	 *
 	 * @return java.awt.Button
 	 */

	private java.awt.Button getSelectButton()
	{
		// Create the select-all button.

		if (ivjSelectButton == null)
		{
			try
			{
				ivjSelectButton = new java.awt.Button();
				ivjSelectButton.setName("Select All");
				ivjSelectButton.setLabel(resources.getString("EventFilter.selectLabel"));
				ivjSelectButton.setBounds(340, 40, 100, 25);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjSelectButton;
	}

	/**
 	 * Method handleException.
 	 *
 	 * @param exception  java.lang.Throwable
 	 */


	private void handleException(Throwable exception)
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
 	 * Initializes connections
 	 *
 	 */

	private void initConnections() 
	{
		getList1().addItemListener(this);
		getSelectButton().addActionListener(this);
		getDeselectButton().addActionListener(this);
		addComponentListener(this);
	}

	/**
 	 * Initialize the class.
 	 *
 	 */

	private void initialize()
	{
		try
		{
			// Must load before the components are built, because their labels are read from this
			// bundle.
			resources = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.EventFilterResources");
		}
		catch (MissingResourceException mre)
		{
			resources = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.EventFilterResources");
		}

		setName("FilterPanel");
		// Uses absolute positioning; componentResized does the resizing and repositioning.
		setLayout(null);
		setSize(460, 245);
		add(getList1(), getList1().getName());
		add(getLabel(), getLabel().getName());
		add(getSelectButton(), getSelectButton().getName());
		add(getDeselectButton(), getDeselectButton().getName());

		initConnections();
	}

	/**
 	 * Method itemStateChanged.
 	 *
 	 * @param e  java.awt.event.ItemEvent
 	 */

	public void itemStateChanged(java.awt.event.ItemEvent e)
	{
		listStateChanged();
	}

	/**
	 * Update the filtered codes array when an item is selected or deselected in 
	 * the completion-codes list.
	 */
	private void listStateChanged()
	{
		// The codes array is rebuilt from every selected entry in list order and replaces the
		// bean's whole set each time.
		String slist[] = getList1().getSelectedItems();
		int codes[] = new int[slist.length];
		int dig;

		enableDisableButtons();

		for (int f=0;f < slist.length;f++)
		{
			dig = slist[f].indexOf(':');
			codes[f]  = Integer.parseInt(slist[f].substring(0,dig));
		}
		// Set the codes to be filtered 
		object.setFilteredCodes(codes);

		// PropertyChangeSupport still fires when both values are null, and a null name signals an
		// unspecified change.
		firePropertyChange(null, null, null);
	}
	
	/**
 	 * Method removePropertyChangeListener.
 	 *
 	 * @param listener  java.beans.PropertyChangeListener
 	 */

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChange.removePropertyChangeListener(listener);
	}

	/**
	 * Set the customizers object.
	 * @param obj java.lang.Object
	 */
	public void setObject(Object obj)
	{
		// Throws ClassCastException if obj is not an EventFilter.
		object = (EventFilter)obj;
		// Fill the completion code list.
		// First get the completion code resource bundle.
		if (dtResourceBundle == null)
			dtResourceBundle = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.TelephonyBeansDirectTalk",
		                                                Locale.getDefault());
		if (dtResourceBundle != null)
			fillList(dtResourceBundle);

		if (cpResourceBundle == null)
			cpResourceBundle = ResourceBundle.getBundle("com.ibm.telephony.beans.TelephonyBeans",
		                                                Locale.getDefault());
		if (cpResourceBundle != null)
			fillList(cpResourceBundle);

		// The object already has codes filtered, so highlight the appropriate
		// items in the list.
		int index;
		// Preselecting here fires no item events, so opening the customizer does not write codes
		// back to the bean.
		java.awt.List lst=getList1();
		int nitems = lst.getItemCount();
		for (index = 0;index < nitems; index++)
		{
			// Get the parent completion code.
			String item = lst.getItem(index);
			int ndx = item.indexOf(':');
			int ccode = Integer.valueOf(item.substring(0,ndx)).intValue();

			if (object.filteredCode(ccode))
			{
				// This one is on the filter list, so highlight it
				// in the list.
				lst.select(index);
			}
		}

		// Enable or disable the select all/deselect all buttons appropriately.
		enableDisableButtons();
	}
}
