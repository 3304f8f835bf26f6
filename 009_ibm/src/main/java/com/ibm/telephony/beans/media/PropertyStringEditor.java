package com.ibm.telephony.beans.media;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
	* Base class for PropertyStringEditor custom editor for "property string" types
	*/
public abstract class PropertyStringEditor extends Panel implements MTPropertyEditor, ItemListener
{

public static final String sccsid = "@(#) com/ibm/telephony/beans/media/PropertyStringEditor.java, MediaBeans, Free, updtIY51400 SID=1.5 modified 98/08/06 16:53:08 extracted 04/02/11 22:34:27";



public static final String copyright =

	"Licensed Materials - Property of Example Systems 5648-A79 (C) Copyright Example Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

/**
	* The current PropertyString object
	*/
protected PropertyString propertyString = null;

private static String resourceBaseName = "com.ibm.telephony.beans.media.CustomEditors";
private static ResourceBundle b = null;

/**
	* Notify other registered listeners about a change in bound property value
	*/
protected PropertyChangeSupport support = null;

/**
	* Possible property key names
	*/
protected String[] tags;


static
{
	try
	{
		b = ResourceBundle.getBundle(resourceBaseName);
	}
	catch (MissingResourceException mre)
	{
		MediaTypeTrace.T("PropertyStringEditor", "MissingResourceException: " + mre.getMessage());
		// Rethrown after tracing, so a missing bundle still fails class initialization.
		throw mre;
	}
}

/**
	* Key-name - key-value separator
	*/
private static String keyValueSeparator = " - ";

/**
	* Flag to indicate whether design-time gui has been initialised
	*/
private boolean guiInitialised = false;
/**
 * Read only while the GUI is built. getCustomEditor sets it just before initialize, so changing it
 * after the first build has no effect.
 */
private boolean haveHelp = true;

/**
	* The property editor
	*/
private Choice choice;
private String labelText;
private Label label;





/**
	* ctor
	*/
protected PropertyStringEditor()
{
	MediaTypeTrace.T("PropertyStringEditor", "ctor");
}








/**
	* @see java.beans.PropertyEditor#getAsText
	*/
public String getAsText()
{
	String ret = propertyString == null ? null : propertyString.toString();

	MediaTypeTrace.T(this, "getAsText returning " + ret);
	return ret;
}





/**
	* @see java.beans.PropertyEditor#setAsText
	*/
public void setAsText( String text)
{	
	MediaTypeTrace.T(this, "setAsText input=" + text);

	// The text goes through newObject, so each subclass decides how text maps to a PropertyString.
	// setValue then updates the choice box.
	setValue(newObject(text));
}







/**
	* @see java.beans.PropertyEditor#getValue
	*/
public Object getValue()
{
	MediaTypeTrace.T(this, "getAsText returning " + propertyString);
	return propertyString;
}







/**
	* @see java.beans.PropertyEditor#isPaintable
	*/
public boolean isPaintable()
{
	MediaTypeTrace.T(this, "isPaintable returning true");
	return true;
}






/**
	* @see java.beans.PropertyEditor#paintValue
	*/
public void paintValue(Graphics g, Rectangle r)
{
	MediaTypeTrace.T(this, "paintValue called");
	FontMetrics fm = g.getFontMetrics();
	g.setClip(r);
		
	// A null value clears the area instead of drawing anything.
	if (propertyString == null)
	{
		g.clearRect(r.x, r.y, r.width, r.height);
	}
	else 
	{
		// The baseline sits one font descent above the bottom of r, 2 pixels in from the left
		// edge.
		g.drawString(propertyString.toString(), r.x + 2, r.y + r.height - fm.getDescent());
	}
}





/**
	* @see java.beans.PropertyEditor#setValue
	*/
public synchronized void setValue(Object propertyString)
{
	// A value that is not a PropertyString throws ClassCastException here, before any field
	// changes.
	this.propertyString = (PropertyString) propertyString;
	
	MediaTypeTrace.T(this, "setValue input=" + this.propertyString);

	updateDisplay();
}






/**
	* @see java.beans.PropertyEditor#supportsCustomEditor
	*/
public boolean supportsCustomEditor()
{
	MediaTypeTrace.T(this, "supportsCustomEditor returning true");
	return true;
}








/**
	* @see java.beans.PropertyEditor#getCustomEditor
	*/
public Component getCustomEditor()
{
	return getCustomEditor(false);
}







/**
	* Design time editor GUI
	*/
public Component getCustomEditor(boolean haveHelp)
{
	MediaTypeTrace.E(this, "getCustomEditor");

	Component ret = null;
	// The GUI is built only at design time; at run time the caller gets null.
	if (Beans.isDesignTime())
	{
		this.haveHelp = haveHelp;
		initialize();
		MediaTypeTrace.X(this, "getCustomEditor");

		ret = (Component)this;
	}
	else
	{
		System.out.println(b.getString("CustomEditor.notDesignTimeErrorMessage"));
		ret = null;

		MediaTypeTrace.T(this, "getCustomEditor called outside design time - returning null");
		MediaTypeTrace.X(this, "getCustomEditor");
	}
	return ret;
}






// -- PropertyChangeEvents support

/**
	* Add PropertyChangeListener to get notified about changes
	* to this bean  bound property values
	*/
public synchronized void addPropertyChangeListener( PropertyChangeListener l)
{
    support.addPropertyChangeListener( l);
}






/**
	* Remove PropertyChangeListener that has been registered to
	* get notifications on changes of any bound property values
	* of this bean
	*/
public synchronized void removePropertyChangeListener( PropertyChangeListener l)
{
    support.removePropertyChangeListener( l);
}






/**
	* Fire the proeprty changed event
	*/
protected void firePropertyChange( String propertyName, Object oldVal, Object newVal)
{
    support.firePropertyChange( propertyName, oldVal, newVal);
}







/**
	* Get String property names
	*/
public abstract String[] getTags();






/**
	* Get description of named property
	*/
public abstract String getDescription(String propertyName);






/**
	* Populate Choice box with options
	*/
private void populateChoice()
{
	tags = getTags();

	// Tags are sorted with the default-locale collator before items are added, so choice indexes
	// match positions in tags.
	new Qsort().sort(tags);

	for (int i = 0; i < tags.length; i++)
	{
		choice.addItem(tags[i] + keyValueSeparator + getDescription(tags[i]));
	}
}








/**
	* Update the gui to display the current value
	*/
private synchronized void updateDisplay()
{
	// Builds the item text in the same form populateChoice uses, tag + " - " + description. With
	// no value, it is the bare separator.
	String current = propertyString == null ? keyValueSeparator : 
		propertyString.toString() + keyValueSeparator + getDescription(propertyString.toString());

	if (guiInitialised)
	{
		if (!tags[choice.getSelectedIndex()].equals(current))
		{
			choice.select(current);
		}
	}
}








/**
	* Initialise the design time gui
	*/
private synchronized void initialize()
{
	// The GUI is built once; later calls, including the one from getMinimumSize, do nothing.
	if (!(guiInitialised))
	{
		labelText = getPropertyName();
		choice = new Choice();
		choice.addItemListener(this);
		populateChoice();
		setLayout(new BorderLayout());
		add("Center", choice);
		label = new Label(labelText);
		add("North", label);

		if (haveHelp)
		{
			Panel hp = new Panel();
			hp.setLayout(new BorderLayout());
			Button hb = new Button(b.getString("CustomEditor.help.button"));
			hp.add("East", hb);
			add("South", hp);
		}
		// Set before updateDisplay, so that call actually touches the choice box.
		guiInitialised = true;

		updateDisplay();
	}
}






/**
	* Get property name - used in the Label
	*/
public abstract String getPropertyName();





/**
	* @see java.awt.event.ItemListener#itemStateChanged
	*/
public void itemStateChanged(ItemEvent e)
{
	// The selected index maps back through tags, which holds the sorted order the items were added
	// in.
	setValue(newObject(tags[choice.getSelectedIndex()]));

	support.firePropertyChange( "", null, null);
}





/**
	* minimum/preferred size: 
	*/
private Dimension minimumSize = null;

/**
	* Define minimum size for the property editor layout
	*/
public Dimension getMinimumSize()
{
	// Computed once and cached, so later font or help changes are not picked up.
	if (minimumSize == null)
	{
		// initialize must run first, because it creates choice and label and registers the item
		// listener.
		initialize();		// Need to init() before can addNotify() as listener not set yet
		choice.addNotify();
		label.addNotify();
		// ensure we are peer again
		addNotify();

		FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
		Dimension choiceSize = choice.getMinimumSize();
		Dimension labelSize = label.getMinimumSize();

		// Width is 30 '0' characters. Height is the choice plus one label row, or two when the
		// help row is shown: choice 20 and label 15 with help gives 50.
		minimumSize = new Dimension(metrics.charWidth('0') * 30,
			choiceSize.height + (haveHelp ? 2 : 1) * labelSize.height);
	}

	return minimumSize;
}





/**
	* Define preferred size for the property editor layout
	*/
public Dimension getPreferredSize()
{
	return getMinimumSize();
}






/**
	* Populate the PropertyString object with new value
	*/
public abstract PropertyString newObject(String property);






/**
	* Get help text indepdnent of PropertyEditor type. Must be implemented by specific property types
	*/
public abstract String getHelpText();

}
