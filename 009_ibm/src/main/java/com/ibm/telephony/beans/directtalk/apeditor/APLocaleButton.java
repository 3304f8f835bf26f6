package com.ibm.telephony.beans.directtalk.apeditor;

import com.ibm.telephony.beans.media.Country;
import com.ibm.telephony.beans.media.Language;
import com.ibm.telephony.directtalk.VoiceResponseLocale;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
*	The Bean contains a button, a text field and
*	two labels that appear as text (as opposed to in edit boxes). The
*	text describes what the button does. The APLocaleButton triggers
*	a dialogue in which you specify the locale you want. If
*	that locale is valid, its name will appear in the text field.
*	@see com.ibm.telephony.beans.directtalk.apeditor.LocaleDialog
*/
public class APLocaleButton extends JPanel implements ActionListener, KeyListener, WindowListener
{
   public static final String  sccsid="@(#) com/ibm/telephony/beans/directtalk/apeditor/APLocaleButton.java, Beans, Park, updtIY51179 SID=1.9 modified 00/11/27 17:07:34 extracted 04/01/14 20:03:25";
   public static final String  copyright = "Licensed Materials - Property of Acme Systems " +
         "5648-A79 " +
         "(C) Copyright Acme Systems 1998, 2001 " +
         "All Rights Reserved. " +
         "US Government Users Restricted Rights - " +
         "Use, duplication or disclosure restricted " +
         "by GSA ADP Schedule Contract with Acme Systems.";

	private JTextField localeField		= null;
	private JLabel	   instructionLabel1	= null;
	private JLabel	   instructionLabel2	= null;
	private JLabel	   instructionLabel3	= null;
	private JLabel	   statusLabel		= null;
	private JButton    localeButton		= null;
	/**
	 * Layout selector. 2, the default, puts the button and text field side by side. Any other
	 * value stacks every part in one column. The value 1 also selects the three-label wording and
	 * the shorter status message.
	 */
	private int			orientation		= 2;
	private LocaleDialog	localeDialog	= null;
   private transient PropertyChangeSupport aplbPropertyChange = new PropertyChangeSupport(this);

	/**
	 * Static, so the bundle from the most recent three-argument constructor is shared by every
	 * instance. The label and button getters read their text from it.
	 */
	private static ResourceBundle resApplicationPropertiesResources = null;
																
	private String localeString = "";
/**
*	Default constructor.
*	@see javax.swing.JPanel#JPanel(LayoutManager, boolean)
*/

public APLocaleButton()
{
	super();
	initialize();
}
/**
*	Constructor.
*	@param	orientation			The orientation of the button.
*	@param	locale				The locale string to be displayed
*								in the text field.
*	@param	resourceStrings	The resource of strings used to
*								initialize the panel.
*	@see javax.swing.JPanel#JPanel(LayoutManager, boolean)
*/

public APLocaleButton(int orientation, String locale, ResourceBundle resourceStrings)
{
	super();

	this.orientation = orientation;

	// A null locale fails here. An empty one is replaced by the default locale's string, for
	// example "en_US".
	if (locale.length() == 0) locale = Locale.getDefault().toString();
	localeString = locale;

	resApplicationPropertiesResources = resourceStrings;
	initialize();
}
/**
*	Performs the specified action, in this case, triggering the
*	locale dialogue.
*	@param	e				The action event in question.
*/

public void actionPerformed(ActionEvent e)
{
	// Reads the field rather than localeString, so the text now in the field is what gets checked
	// and handed to the dialogue.
	String tempLocaleString = localeField.getText();
	try
	{
		// An IllegalArgumentException from these checks skips the dialogue and goes to the status
		// label below.
		Locale newLocale = VoiceResponseLocale.makeLocale(tempLocaleString, true);
		Language tempLang = new Language(newLocale.getLanguage());
		Country tempCountry = new Country(newLocale.getCountry());

		// Now present the dialogue
		if (localeDialog == null)
		{
			Container apt = null;
			try
			{
				// Climbs six containers to reach the enclosing window, so that closing the window
				// disposes the dialogue (see windowClosed). If there are fewer ancestors or the
				// sixth is not a Window, the exception is dropped and no listener is added.
				apt = getParent().getParent().getParent().getParent().getParent().getParent();
				((Window)apt).removeWindowListener(this);
				((Window)apt).addWindowListener(this);
			} catch(Exception aptex) {}

			localeDialog = new LocaleDialog(tempLocaleString, resApplicationPropertiesResources);
			localeDialog.setVisible(true);
			// The result is read straight after setVisible returns. The reference is then cleared
			// so the next click builds a new dialogue.
			tempLocaleString = localeDialog.getLocaleString();
			localeDialog = null;
			localeField.setText(tempLocaleString);
			// An old value of null makes PropertyChangeSupport deliver the event even when the
			// locale text is unchanged.
			aplbPropertyChange.firePropertyChange("locale", null, tempLocaleString);
		}
	}
	catch (IllegalArgumentException iae)
	{
		// Orientation 1 shows only the message. Other orientations put the rejected text in front
		// of it.
		if (orientation == 1)
		{
			statusLabel.setText(
				resApplicationPropertiesResources.getString("_is_not_a_valid_locale"));
		}
		else
		{
			statusLabel.setText(
				tempLocaleString + " " +
				resApplicationPropertiesResources.getString("_is_not_a_valid_locale"));
		}
	}
}
/**
*	Adds the specified listener in the listener database.
*	@param	l	The listener to be added.
*/

public synchronized void addPropertyChangeListener(PropertyChangeListener l) 
{
	// Registered twice: with aplbPropertyChange for "locale" events and with JPanel for its own
	// bound properties. Removal mirrors this.
	if (aplbPropertyChange != null)
		aplbPropertyChange.addPropertyChangeListener(l);
	super.addPropertyChangeListener(l);
}
/**
*	Returns the reference to the text field.
*	@return			A reference to the text field.
*/

private JTextField getJTextField1()
{
	if (localeField == null)
	{
		try
		{
			localeField = new JTextField();
			localeField.setEnabled(true);
			// Starts read-only and gray. setEnabled(true) makes it editable and black.
			localeField.setEditable(false);
			localeField.setForeground(Color.gray);

			localeField.setText(localeString);
		} 
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return localeField;
}
/**
*	Returns the reference to the first instruction label.
*	@return			A reference to the first instruction label. 
*/

private JLabel getLabel1()
{
	if (instructionLabel1 == null)
	{
		try
		{
			instructionLabel1 = new JLabel();
			if (orientation == 1)
			{
				instructionLabel1.setText(
					resApplicationPropertiesResources.getString("Click_on_the_button_to"));
			}
			else
			{
				instructionLabel1.setText(
					resApplicationPropertiesResources.getString("Click_on_the_button_to_cho"));
			}
			instructionLabel1.setEnabled(false);
			instructionLabel1.setForeground(Color.black);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return instructionLabel1;
}
/**
*	Returns the reference to the second instruction label.
*	@return			A reference to the second instruction label.
*/

private JLabel getLabel2()
{
	if (instructionLabel2 == null)
	{
		try
		{
			instructionLabel2 = new JLabel();
			if (orientation == 1)
			{
				instructionLabel2.setText(
				resApplicationPropertiesResources.getString("chose_a_locale,_or"));
			}
			else
			{
				instructionLabel2.setText(
				resApplicationPropertiesResources.getString("a_locale_ID,_or_type_one_i"));
			}
			instructionLabel2.setEnabled(false);
			instructionLabel2.setForeground(Color.black);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return instructionLabel2;
}
/**
*	Returns the reference to the third instruction label.
*	@return			A reference to the third instruction label. 
*/

private JLabel getLabel3()
{
	if (instructionLabel3 == null)
	{
		try
		{
			instructionLabel3 = new JLabel();
			if (orientation == 1)
			{
				instructionLabel3.setText(
					resApplicationPropertiesResources.getString("type_one_in_"));
			}
			instructionLabel3.setEnabled(false);
			instructionLabel3.setForeground(Color.black);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return instructionLabel3;
}
/**
*	Returns the reference to the locale button.
*	@return			A reference to the locale button.
*/

private JButton getLocaleButton()
{
	if (localeButton == null)
	{
		try
		{
			localeButton = new JButton();
			localeButton.setText(
				resApplicationPropertiesResources.getString("Locale..."));
			// Starts disabled. Only setEnabled(true) turns it on.
			localeButton.setEnabled(false);
		} 
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return localeButton;
}
/**
*	Gets the locale string.
*	@return			The locale string.
*/

public String getLocaleString()
{
	// Returns the field's current text, not localeString. It needs the field that initialize
	// builds.
	return localeField.getText();
}
/**
*	Returns the reference to the status label.
*	@return			A reference to the status label.
*/

private JLabel getStatusLabel()
{
	if (statusLabel == null)
	{
		try
		{
			statusLabel = new JLabel();
			statusLabel.setEnabled(true);
			statusLabel.setForeground(Color.black);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return statusLabel;
}
/**
*	Handles the specified exception, in this case simply
*	writing to the standard output.
*	@param	exception		The exception to be handled.
*/

private void handleException(Throwable exception)
{
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	// Returns normally, so a lazily built part can be left created but only partly configured.
	exception.printStackTrace(System.out);
}
/**
*	Constructs the button.
*/

private void initialize()
{
	setLayout(new GridBagLayout());
	GridBagConstraints tempGCBS = new GridBagConstraints();
	// GridBagLayout stores a copy of the constraints, insets included, at each add. Changing
	// tempInsets later affects only parts added afterwards: the first label gets a 25-pixel top
	// margin, the later ones 0.
	Insets tempInsets = new Insets(25, 10, 0, 10);
	tempGCBS.insets = tempInsets;
	tempGCBS.gridwidth = GridBagConstraints.REMAINDER;
	tempGCBS.anchor	=	GridBagConstraints.WEST;
	
	// place the first instruction label
	add(getLabel1(), tempGCBS);
	
	// Horizontal grid: row 0 label 1, row 1 label 2, row 2 button in column 0 and field in column
	// 1, row 3 status.
	if (orientation == 2)
	{
		tempGCBS.gridy = 1;
		tempInsets.bottom = 10;
		tempInsets.top = 0;
		
		// place the second instruction label
		add(getLabel2(), tempGCBS);
	
		// place the locale button
		tempGCBS.gridy = 2;
		// Width 1 leaves column 1 of the same row for the text field.
		tempGCBS.gridwidth = 1;
		tempInsets.bottom = 5;
		add(getLocaleButton(), tempGCBS);
	
		// place the text field
		tempGCBS.gridx = 1;
		tempGCBS.fill = GridBagConstraints.HORIZONTAL;
		add(getJTextField1(), tempGCBS);
	
		// place the status label
		tempGCBS.gridx = 0;
		tempGCBS.gridy = 3;
		tempGCBS.gridwidth = GridBagConstraints.REMAINDER;
		tempGCBS.anchor = GridBagConstraints.WEST;
		getStatusLabel();
		// The status label starts empty. Sizing it like the first label reserves its row, so the
		// layout does not shift when a message appears. This needs label 1 to exist already.
		statusLabel.setPreferredSize(instructionLabel1.getPreferredSize());
		add(statusLabel, tempGCBS);
	}
	else // vertical
	{
		// Stacked grid: rows 0 to 5 hold label 1, label 2, label 3, button, field and status.
		tempGCBS.gridy = 1;
		tempInsets.top = 0;
		
		// place the second instruction label
		add(getLabel2(), tempGCBS);
	
		tempGCBS.gridy = 2;
		tempInsets.bottom = 10;
		add(getLabel3(), tempGCBS);

		tempGCBS.gridy = 3;
		tempGCBS.fill = GridBagConstraints.HORIZONTAL;
		add(getLocaleButton(), tempGCBS);
	
		tempGCBS.gridy = 4;
		tempInsets.bottom = 5;
		add(getJTextField1(), tempGCBS);
	
		// place the status label
		tempGCBS.gridx = 0;
		tempGCBS.gridy = 5;
		tempGCBS.gridwidth = GridBagConstraints.REMAINDER;
		tempGCBS.anchor = GridBagConstraints.WEST;
		getStatusLabel();
		statusLabel.setPreferredSize(instructionLabel1.getPreferredSize());
		add(statusLabel, tempGCBS);
	}
	
	// Wired last, once both parts exist. These fields are used elsewhere without null checks.
	localeButton.addActionListener(this);
	localeField.addKeyListener(this);
}
/**
*	Handles the key-pressed event.
*	@param	event			The key-pressed event.
*/

public void keyPressed(KeyEvent event) {}
/**
*	Handles the key-released event, in this case
*	clearing the status label text string.
*	@param	event			The key-released event.
*/

public void keyReleased(KeyEvent event)
{
	// Any key release in the field clears an earlier error and announces the field text as the
	// locale.
	statusLabel.setText("");
	aplbPropertyChange.firePropertyChange("locale", null, getLocaleString());
}
/**
*	Handles the key-typed event.
*	@param	event			The key-typed event.
*/

public void keyTyped(KeyEvent event) {}
/**
*	Removes the specified listener from the listener database.
*	@param	l				The listener to be removed.
*/

public synchronized void removePropertyChangeListener(PropertyChangeListener l)
{
	aplbPropertyChange.removePropertyChangeListener(l);
	super.removePropertyChangeListener(l);
}
/**
*	Sets whether or not a user can input a new locale in the edit field.
*	@param	state			Whether the state is enabled or not.
*/

public void setEnabled(boolean state)
{
	instructionLabel1.setEnabled(state);
	instructionLabel2.setEnabled(state);
	// With orientation 2, label 3 is never created. It is touched only for orientation 1, the one
	// value that gives it text.
	if (orientation == 1)
		instructionLabel3.setEnabled(state);
	localeButton.setEnabled(state);
	localeField.setEditable(state);

	if (state == true)
	{
		localeField.setForeground(Color.black);
	}
	else
	{
		localeField.setForeground(Color.gray);
		statusLabel.setText("");
	}
	// cause repaint to occur
	repaint();
	// The panel must already have a parent when this runs. The parent is repainted too.
	getParent().repaint();
}
/**
*	Handles the window-activated event.
*	@param	e				The event in question.
*/

public void windowActivated(WindowEvent e) {}
/**
*	Handles the window-closed event.
*	@param	e				The event in question.
*/

public void windowClosed(WindowEvent e)
{
	// Only a dialogue still referenced, one open while the window closes, is disposed.
	if (localeDialog != null)
		localeDialog.dispose();
}
/**
*	Handles the window-closing event.
*	@param	e				The event in question.
*/

public void windowClosing(WindowEvent e) {}
/**
*	Handles the window-deactivated event.
*	@param	e				The event in question.
*/

public void windowDeactivated(WindowEvent e) {}
/**
*	Handles the window-deiconified event.
*	@param	e				The event in question.
*/

public void windowDeiconified(WindowEvent e) {}
/**
*	Handles the window-deiconifoed event.
*	@param	e				The event in question.
*/

public void windowDeiconifoed(WindowEvent e) {}
/**
*	Handles the window-iconified event.
*	@param	e				The event in question.
*/

public void windowIconified(WindowEvent e) {}
/**
*	Handles the window-opened event.
*	@param	e				The event in question.
*/

public void windowOpened(WindowEvent e) {}
}
