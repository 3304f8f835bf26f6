/*
 * Shows a modal dialog that lists a bean's visible read-write properties, one row each, and writes
 * edits back to the bean through each property's setter. getBeanProperties fills parallel arrays
 * indexed by descriptor position, and layoutPropertySheet then adds rows from those same indexes,
 * so the two must run in that order. Each editor has a listener that, on change, invokes the
 * setter and fires an unnamed change event to the sheet's own listeners. Text rows check their
 * input when they lose focus and when the window is closing. The dialog closes only if the last
 * focused text row accepts its text.
 */
package com.ibm.telephony.beans.media;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

class PropertySheet extends Dialog
{

public static final String copyright = "Licensed Materials - Property of Example Systems 5648-A79 (C) Copyright Example Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

public static final String sccsid = "@(#) com/ibm/telephony/beans/media/PropertySheet.java, MediaBeans, Free, updtIY51400 SID=1.6 modified 00/10/18 16:43:24 extracted 04/02/11 22:34:30";



/** 
 * Notify other registered listeners about a change in bound property value
 */
protected PropertyChangeSupport support = new PropertyChangeSupport( this);



private static String resourceBaseName = "com.ibm.telephony.beans.media.CustomEditors";
private static ResourceBundle b = null;

static
{
  // Loaded once for the class; if the bundle is missing, getBundle throws MissingResourceException
  // and class initialisation fails.
  b = ResourceBundle.getBundle(resourceBaseName);
}

private Panel panel;
private Object bean;
private String name;
private PropertyDescriptor[] properties;
private PropertyEditor[] editors;
private Component[] views;
private Label[] labels;
private Object[] values;
private boolean[] editable;
private Button[] editButtons;
private Frame frame;
private Frame frameForNewDialog;
private GridBagLayout gb;
private GridBagConstraints c;
/**
 * Set by a text row when it gains focus, so the closing handler knows which text still needs
 * checking.
 */
private PropertyText lastPropertyEdited = null;
/**
 * The first laid-out row's focus target, given focus when the window opens.
 */
private Component initialFocus = null;





PropertySheet(Frame frame, Object bean, String name)
{
	super(frame, name, true);
	this.bean = bean;
	this.name = name;
	// Created before introspection because error dialogs raised while reading properties use it as
	// their parent.
	frameForNewDialog = new Frame();

	getBeanProperties();
	layoutPropertySheet();
	setLayout(new BorderLayout());
	add("Center", panel);
	addWindowListener(new WindowAdapter()
	{
		public void windowClosing(WindowEvent evt)
		{
			if (lastPropertyEdited != null)
			{
				// A failed check keeps the sheet open; validateText has already returned focus to
				// the bad field and shown an error.
				if (lastPropertyEdited.validateText())
				{
					dispose();
				}
			}
			else
			{
				dispose();
			}
		}
		
		public void windowOpened(WindowEvent evt)
		{
			if (initialFocus != null)
			{
				initialFocus.requestFocus();
			}
		}

		public void windowClosed(WindowEvent evt)
		{
			// Disposes the helper frame that parented error and custom-editor dialogs.
			frameForNewDialog.dispose();
		}
	});

}




private void getBeanProperties()
{
	try
	{
		properties = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
	}
	catch (IntrospectionException ex)
	{
		new ErrorDialog(frameForNewDialog, b.getString("PropertyEditor.introspection.error"));
		// The other arrays stay null, but the layout loop then runs zero times, so the sheet opens
		// with no rows.
		properties = new PropertyDescriptor[0];
		return;
	}
	editors = new PropertyEditor[properties.length];
	values = new Object[properties.length];
	views = new Component[properties.length];
	labels = new Label[properties.length];
	editButtons = new Button[properties.length];
	editable = new boolean[properties.length];

	for (int i = 0; i < properties.length; i++)
	{
		editable[i] = false;
		// Hidden and expert properties keep editable false, so addPropertyToSheet skips them.
		if (!(properties[i].isHidden()
			|| properties[i].isExpert()))
		{
			Method getter = properties[i].getReadMethod();
			Method setter = properties[i].getWriteMethod();

			if (getter != null && setter != null)
			{
				editable[i] = setupPropertyEditor(i);
			}
		}
	}
}




private boolean setupPropertyEditor(int i)
{
	PropertyEditor editor = null;
	// A descriptor's own editor class is tried first; if it is absent or cannot be instantiated,
	// the editor registered for the property type is used.
	Class pec = properties[i].getPropertyEditorClass();

	if (pec != null)
	{
		try
		{
			editor = (PropertyEditor) pec.newInstance();
		}
		catch (Exception ex) { }
		// Don't throw this away, sometimes will be null just because. TRY NEXT OPTION BELOW
	}

	if (editor == null)
	{
		editor = PropertyEditorManager.findEditor(properties[i].getPropertyType());
	}

	// A null editor is still stored; the false return keeps the row from being laid out.
	editors[i] = editor;
	if (editor == null)
	{
		return false;
	}
	else
	{
		try
		{
			// Seeds the editor with the bean's current value by calling the getter with no
			// arguments.
			editor.setValue(properties[i].getReadMethod().invoke(bean));
		}
		catch (Exception ex)
		{
			new ErrorDialog(frameForNewDialog, b.getString("PropertySheet.invocation.error"));
		}
		PropertyChangeListener pcl = new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				if (editors[i].isPaintable())
				{
					views[i].repaint();
				}
				Object value = editors[i].getValue();

				try
				{
					properties[i].getWriteMethod().invoke(bean, value);
					// With both old and new values null, PropertyChangeSupport always delivers the
					// event, since it skips only equal non-null values.
					support.firePropertyChange( /* send ourselves as source*/ "", null, null);
				}
				catch (Exception ex)
				{
					new ErrorDialog(frameForNewDialog, b.getString("PropertySheet.invocation.error"));
				}
			}
		};

		editor.addPropertyChangeListener(pcl);
		return true;
	}
}




/**
 * Add property name label - property name <tab> property value
 */
private void addLabel(Component comp, GridBagLayout gb, GridBagConstraints c)
{
	// GridBagLayout.setConstraints stores a copy, so the shared constraints object can be changed
	// for the next cell; labels take column 0 and 40 percent of extra width.
	c.weightx = 0.4;
    c.gridx = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
	gb.setConstraints(comp, c);
	panel.add(comp);
}



/**
 * Add property value view component - [value]
 */
private void addView(Component comp, GridBagLayout gb, GridBagConstraints c)
{
	// Value views take column 1 and 60 percent of extra width.
	c.weightx = 0.6;
	c.gridx = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	gb.setConstraints(comp, c);
	panel.add(comp);
}





/**
 * Add property value edit button - [...]
 */
private void addEditButton(Component comp, GridBagLayout gb, GridBagConstraints c)
{
	// The edit button takes column 2 at its natural size and gets no extra width.
	c.weightx = 0.0;
	c.gridx = 2;
	c.fill = GridBagConstraints.NONE;
	gb.setConstraints(comp, c);
	panel.add(comp);
}





private void addPropertyToSheet(int i)
{
	if (!(editable[i])) return;

	String displayName = properties[i].getDisplayName();
	Method getter = properties[i].getReadMethod();
	Method setter = properties[i].getWriteMethod();
	Component view;

	if (getter != null && setter != null)
	{
		Object value = null;
		PropertyEditor editor = editors[i];

		// Editors that paint and offer a custom editor get a canvas plus a "..." button; otherwise
		// text is used if the editor has text; with neither, the property gets no row at all, not
		// even a label.
		if (editor.isPaintable() && editor.supportsCustomEditor())
		{
			view = new PropertyCanvas(editor);
		}
		else if (editor.getAsText() != null)
		{
			view = new PropertyText(editor);
		}
		else
		{
			return;
		}
		labels[i] = new Label(displayName, Label.RIGHT);
		addLabel(labels[i], gb, c);
		views[i] = view;
		addView(views[i], gb, c);

		if (editor.isPaintable() && editor.supportsCustomEditor())
		{
			editButtons[i] = new Button("...");
			addEditButton(editButtons[i], gb, c);
			// Initial focus goes to the first row that is laid out.
			if (initialFocus == null)
			{
				initialFocus = editButtons[i];
			}
			editButtons[i].addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// The custom editor component is fetched on each click and shown in a new
					// modal dialog titled with the row's label.
					Component editor = editors[i].getCustomEditor();
					Dialog dlg = new Dialog(frameForNewDialog, labels[i].getText(),
																true);
					dlg.addWindowListener(new WindowAdapter()
					{

						public void windowClosing(WindowEvent evt) 
						{
							dlg.dispose();
						}
					});
					dlg.add("Center", editor);
					dlg.pack();
					// Opens at the sheet's screen position, so the sheet must be showing when the
					// button is pressed.
					dlg.setLocation(getLocationOnScreen());
					dlg.setVisible(true);
					// setVisible blocks until the modal dialog closes, after which focus goes back
					// to the button.
					editButtons[i].requestFocus(); 
				}
			});
		}
		else
		{
			if (initialFocus == null)
			{
				initialFocus = views[i];
			}
		}
	}
}






private void layoutPropertySheet()
{
	gb = new GridBagLayout();
	panel = new Panel();
	panel.setLayout(gb);
	c = new GridBagConstraints();
	c.fill = GridBagConstraints.HORIZONTAL;
	// Two-pixel gaps on every side of each cell.
	c.insets = new Insets(2, 2, 2, 2);

	for (int i = 0; i < properties.length; i++)
	{
		addPropertyToSheet(i);
	}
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






protected void firePropertyChange( String propertyName, Object oldVal, Object newVal)
{
    support.firePropertyChange( propertyName, oldVal, newVal);
}






//----------------------------------------------------------------------------
class PropertyText extends TextField
{
	private final PropertyEditor editor;
	/**
	 * Guards against re-entry: showing the error dialog or requesting focus can trigger focus loss
	 * again while a check is running, and a nested call then returns true at once.
	 */
	private boolean validating = false;


	PropertyText(PropertyEditor editor)
	{
		super(editor.getAsText());
		this.editor = editor;
		FocusListener fl = new FocusListener()
		{
			public void focusGained(FocusEvent fe)
			{
				// Registers this field with the sheet for the check made at window close.
				lastPropertyEdited = PropertyText.this;
			}
			
			public void focusLost(FocusEvent fe)
			{
				validateText();
			}
		};
		addFocusListener(fl);

	}
	
	boolean validateText()
	{
		boolean succeeded = true;

		synchronized (this)
		{
			if (validating)
			{
				return true;
			}
			validating = true;
		}
		try
		{
			// Editors reject text they cannot parse by throwing IllegalArgumentException.
			editor.setAsText(getText());
		}
		catch (IllegalArgumentException iae)
		{
			succeeded = false;
			requestFocus();
			selectAll();
			new ErrorDialog(frameForNewDialog, b.getString("PropertySheet.setAsText.error"));
		}
		finally
		{
			// Runs on success and failure alike, so the field always shows the editor's own text;
			// bad input is replaced by the last accepted value.
			setText(editor.getAsText());
			synchronized (this)
			{
				validating = false;
			}
		}
		return succeeded;
	}
	

	public void repaint()
	{
		// The sheet's change listener calls repaint on paintable editors' views; for a text row,
		// this reloads the text from the editor.
		setText(editor.getAsText());
	}

}
//----------------------------------------------------------------------------

}
