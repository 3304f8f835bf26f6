/*
 * Acts as a design-time JavaBeans property editor for a Locale, shown as a panel that asks whether
 * to use the current application locale (Yes) or an explicit locale ID (No). getCustomEditor
 * builds the panel once through initialize, and updateDisplay copies value into the text field.
 * Edits flow the other way: typing in the field, or picking an ID in a LocaleDialog, triggers
 * textValueChanged, which strips spaces into lvalue, parses it with makeLocale and notifies
 * listeners. Choosing Yes sets the value to null. When the host window closes, the window listener
 * disposes a dialog that is still held.
 */
package com.ibm.telephony.beans.media;

import com.ibm.telephony.beans.directtalk.apeditor.LocaleDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/* @(#) com/ibm/telephony/beans/media/LocaleTextEditor.java, MediaBeans, Park, updtIY51179 SID=1.14 modified 01/02/23 12:44:53 extracted 04/01/14 20:04:41 */

public class LocaleTextEditor extends JPanel implements PropertyEditor, ActionListener, TextListener, ItemListener, WindowListener {
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/LocaleTextEditor.java, MediaBeans, Park, updtIY51179 SID=1.14 modified 01/02/23 12:44:53 extracted 04/01/14 20:04:41";

  /**
   * Holds the registered listeners. textValueChanged and itemStateChanged fire on it with an empty
   * property name and null old and new values. Because both values are null, PropertyChangeSupport
   * still delivers the event.
   */
  protected PropertyChangeSupport support = new PropertyChangeSupport(this);

  /**
   * The edited locale. It becomes null when Yes is chosen or when the entered text is shorter than
   * two characters.
   */
  private Locale value = null;

  private boolean guiInitialized = false;

  private static String resourceBaseName = "com.ibm.telephony.beans.media.CustomEditors";
  private static String appResourceBaseName = "com.ibm.telephony.beans.directtalk.apeditor.ApplicationPropertiesResources";
  /**
   * Both bundles are filled by the static block below and are shared by every instance.
   */
  private static ResourceBundle resourceBundle = null;
  private static ResourceBundle appResourceBundle = null;

/**
 * The field's text with every space character removed. makeLocale reads it, so it must exist
 * before makeLocale is called.
 */
private StringBuffer lvalue;
/**
 * These are scratch parts that makeLocale overwrites on each call.
 */
private String localeString;
private String language;
private String country;
private String variant;

private TextField choice;
private JLabel label1;
private JLabel label2;
private JRadioButton yes;
private JRadioButton no;
/**
 * Set in actionPerformed while a LocaleDialog is in use and reset to null once its locale string
 * is read. While it is non-null, a second click re-shows the dialog and windowClosed disposes it.
 */
private LocaleDialog localeDialog = null;
private JButton helpButton;
/**
 * Set once by initialize. updateDisplay touches the text field only after this is true, because
 * the field does not exist before then.
 */
private boolean guiInitialised = false;



  static {
    // A missing bundle is traced and rethrown, so initialization of this class fails.
    try {
      resourceBundle = ResourceBundle.getBundle(resourceBaseName);
	  appResourceBundle = ResourceBundle.getBundle(appResourceBaseName);
    }
    catch (MissingResourceException ex) {
      MediaTypeTrace.T("LocaleEditor", "MissingResourceException: " + ex.getMessage());
      throw ex;
    }
  }

  public LocaleTextEditor() {
    MediaTypeTrace.T("LocaleEditor", "ctor");
  }

  public String getAsText() {
    MediaTypeTrace.T(this, "getAsText returning null");
    return null;
  }

  /**
   * Locales cannot be set as text: this always throws, and getAsText returns null, so a tool has
   * to use the custom editor instead.
   */
  public void setAsText(String text) {
    MediaTypeTrace.T(this, "setAsText throwning IllegalArgumentException");
    throw new IllegalArgumentException();

  }

  /**
   * Stores the value without refreshing the field, so an update that starts from the field does
   * not write the field back. A value that is not a Locale throws ClassCastException.
   */
  private synchronized void internalSetValue(Object newValue) {
      value = (Locale) newValue;
  }
  /**
   * Null is accepted and shows as an empty field.
   */
  public synchronized void setValue(Object newValue) {
    MediaTypeTrace.T(this, "setValue input=" + newValue);
    internalSetValue(newValue);
    updateDisplay();
  }

  public Object getValue() {
    MediaTypeTrace.T(this, "getValue returning " + value);
    return value;
  }

  public boolean isPaintable() {
    MediaTypeTrace.T(this, "isPaintable returning true");
    return true;
  }

  /**
   * Draws the locale's toString, such as en_US, 2 pixels from the left of box and one pixel above
   * the font descent at its bottom. A null value only clears box.
   */
  public void paintValue(Graphics gfx, Rectangle box) {
    MediaTypeTrace.T(this, "paintValue called");

    gfx.setColor(SystemColor.textText);
    FontMetrics fm = gfx.getFontMetrics();

    gfx.setClip(box);

    if ( value == null) {
      gfx.clearRect(box.x, box.y, box.width, box.height);

    }
    else {
      String result = value.toString();

      gfx.drawString(result, box.x + 2, box.y +
                     box.height - fm.getDescent() - 1);
    }
  }


  /**
   * Built from the language, country and variant of value. A null value yields "null". "en_US"
   * gives new java.util.Locale("en","US"), "en" gives new java.util.Locale("en",""), and
   * "en_US_WIN" adds "WIN" as a third argument.
   */
  public String getJavaInitializationString() {
    MediaTypeTrace.T(this, "getJavaInitializationString called");
	Locale loc = value;
	if (loc==null)
    	return "null";
    else if (loc.getVariant().equals(""))
    	return "new java.util.Locale(\"" + loc.getLanguage() + "\",\"" + loc.getCountry() + "\")";
    else
		return "new java.util.Locale(\"" + loc.getLanguage() + "\",\"" + loc.getCountry() + "\",\"" + loc.getVariant() + "\")";
  }

  public String[] getTags() {
    MediaTypeTrace.T(this, "getTags returning null");
    return null;
  }

  public boolean supportsCustomEditor() {
    MediaTypeTrace.T(this, "supportsCustomEditor returning true");
    return true;
  }


  public Component getCustomEditor() {
    MediaTypeTrace.E(this, "getCustomEditor");

    // The panel is offered only at design time. Elsewhere, a message from the bundle is printed
    // and null is returned.
    if (Beans.isDesignTime()) {
      initialize();
      MediaTypeTrace.X(this, "getCustomEditor");
      return this;
    }

    System.out.println(resourceBundle.getString("CustomEditor.notDesignTimeErrorMessage"));
    MediaTypeTrace.T(this, "getCustomEditor called outside design time - returning null");

    MediaTypeTrace.X(this, "getCustomEditor");
    return null;
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener lis) {
    if (support != null)
      support.addPropertyChangeListener(lis);
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener lis) {
    support.removePropertyChangeListener(lis);
  }

  protected void firePropertyChange(String property,
                                    Object oldValue, Object newValue) {
    if (support != null) {
      support.firePropertyChange(property, oldValue, newValue);
    }
  }

  /**
   * Null is shown as an empty string. The field is rewritten only when its text differs from the
   * value, so an identical text is left alone.
   */
  private synchronized void updateDisplay() {

    String result = "";

    if (value != null) {
      result = value.toString();
    }

    if (guiInitialised) {
      if (!choice.getText().equals(result))
        choice.setText(result);

    }

  }

  /**
   * Builds the panel only on the first call. Every call, including later ones, groups the radio
   * buttons and selects Yes for an empty field or No otherwise.
   */
  private synchronized void initialize() {

	if (!guiInitialised) {
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	  TitledBorder tb = new TitledBorder("Use the current application locale?");
	  tb.setTitleColor(Color.black);
	  this.setBorder(tb);

	  JPanel buttonPanel = new JPanel();
	  buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
	  buttonPanel.setAlignmentX((float)0.5);

      JPanel choicePanel = new JPanel();
      choicePanel.setLayout(new BoxLayout(choicePanel, BoxLayout.Y_AXIS));
      choicePanel.setAlignmentX((float)0.0);
	  Border eb = BorderFactory.createEmptyBorder(10, 10 , 10 , 10);
	  CompoundBorder cb = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray), eb);
	  choicePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10 , 10 , 10),cb));

      JPanel outerChoicePanel = new JPanel();
      outerChoicePanel.setLayout(new FlowLayout());
      outerChoicePanel.setAlignmentX((float)0.0);


	  // Starts read-only and grey to match the Yes default. itemStateChanged makes it editable
	  // when No is chosen.
	  choice = new TextField(10);
      choice.setEnabled(true);
	  choice.setEditable(false);
	  choice.setForeground(Color.gray);
	  choice.addTextListener(this);

	  label1 = new JLabel();
	  label1.setText("Click on the button to choose");
	  label1.setEnabled(false);
	  label1.setForeground(Color.black);
	  label1.setAlignmentX((float)0.0);
	  label2 = new JLabel();
	  label2.setText("a locale ID, or type one in :");
	  label2.setEnabled(false);
	  label2.setForeground(Color.black);
	  label2.setAlignmentX((float)0.0);

	  helpButton = new JButton();
	  helpButton.setText("Locale...");
	  helpButton.setEnabled(false);
	  helpButton.addActionListener(this);

	  yes = new JRadioButton();
	  yes.setText("Yes");
	  yes.setEnabled(true);

	  no = new JRadioButton();
	  no.setText("No");
	  no.setEnabled(true);
	  // Only No has an item listener. With both buttons in one group, choosing Yes deselects No,
	  // and that deselection event is what greys out the entry controls.
	  no.addItemListener(this);


	  buttonPanel.add(Box.createRigidArea(new Dimension(10,10)));
	  buttonPanel.add(yes);
	  buttonPanel.add(Box.createRigidArea(new Dimension(50,0)));
	  buttonPanel.add(no);

	  // choicePanel uses BoxLayout, which ignores these BorderLayout constraints. Its children
	  // stack top to bottom in the order they are added.
	  choicePanel.add(label1, BorderLayout.NORTH);
	  choicePanel.add(label2, BorderLayout.CENTER);
	  choicePanel.add(Box.createRigidArea(new Dimension(0, 10)));
	  choicePanel.add(outerChoicePanel, BorderLayout.SOUTH);

      outerChoicePanel.add(helpButton);
      outerChoicePanel.add(choice);

	  this.add(buttonPanel, BorderLayout.NORTH);
	  this.add(choicePanel, BorderLayout.CENTER);

	  guiInitialised = true; //must be set before updateDisplay

	  updateDisplay();
	}

	  ButtonGroup groupRadioButtons = new ButtonGroup();
	  groupRadioButtons.add(yes);
	  groupRadioButtons.add(no);

	// An empty field, which comes from a null value, selects Yes. Any locale text selects No, and
	// No's item event then enables editing.
	if (choice.getText().length()==0)
	    yes.setSelected(true);
    else no.setSelected(true);

  }


  /* (non-Javadoc)
 * @see java.awt.event.TextListener#textValueChanged(TextEvent)
 */
public void textValueChanged(TextEvent e) {
	// Rebuilt from the whole field on every change, dropping space characters. For example, "
	// en_US " becomes "en_US".
	lvalue = new StringBuffer();
	for (int i=0; i<choice.getText().length(); i++) {
		char ch = choice.getText().charAt(i);
		if (!Character.isSpaceChar(ch)) {
			lvalue.append(ch);
		}
	}
	// Calls internalSetValue rather than setValue, so the field being edited is not written back.
	internalSetValue(makeLocale());
	Object old = null;
	support.firePropertyChange("", old, old);

}

/* (non-Javadoc)
 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
 */
public void actionPerformed(ActionEvent e) {

	// Opens a LocaleDialog seeded with the field's current text and writes the returned string
	// into the field. textValueChanged then updates value from it.
	if (localeDialog==null) {
      	String currentLocaleID = choice.getText();

		Window w = null;
        try {
        	// Casting the parent to Window lets this editor hear windowClosed. Removing the
        	// listener before adding it prevents a double registration, and a parent that is not a
        	// Window is skipped by the empty catch.
        	w = (Window) this.getParent();
        	w.removeWindowListener(this);
        	w.addWindowListener(this);
        }
        catch (Exception ex) {
        }

		localeDialog = new LocaleDialog(currentLocaleID,appResourceBundle);
    	localeDialog.setVisible(true);

		// Read as soon as setVisible(true) returns. The dialog reference is dropped afterwards.
		String localeID = localeDialog.getLocaleString();
    	choice.setText(localeID);
    	localeDialog = null;
    }
    else {
    	localeDialog.setVisible(true);
    }

}

/* (non-Javadoc)
 * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
 */
public void itemStateChanged(ItemEvent e) {
	// Reacts only to No. Selecting No enables the labels, button and field for editing.
	// Deselecting it greys them out and sets value to null through an emptied lvalue.
	if (e.getSource()==no) {
		if (no.isSelected() ) {
            label1.setEnabled(true);
            label2.setEnabled(true);
            helpButton.setEnabled(true);
            choice.setEnabled(true);
            choice.setEditable(true);
            choice.setForeground(Color.black);
            choice.setText(choice.getText());
		}
		else {
            label1.setEnabled(false);
            label2.setEnabled(false);
            helpButton.setEnabled(false);
            choice.setEnabled(false);
            choice.setEditable(false);
            choice.setForeground(Color.gray);
			// lvalue is still null if no text change has happened yet, so it is created here
			// before makeLocale reads it.
			if (lvalue == null)
				lvalue = new StringBuffer();
			else
 				lvalue.setLength(0);
			internalSetValue(makeLocale());
			Object old = null;
			support.firePropertyChange("", old, old);
		}
	}
	this.repaint();
}
/**
 * Parses lvalue by fixed positions, not by separators. The language is characters 0 to 1. The
 * country is 3 to 4 once the length reaches 5. The variant is everything from index 6 when the
 * length exceeds 6. For example, "en_US_WIN" gives en, US and WIN; "en_U" gives language en only;
 * "e" gives null. The characters at indexes 2 and 5 are skipped, whatever they are.
 */
private Locale makeLocale() {
	// Cleared first so that no part is left over from an earlier call.
	localeString = "";
	language = "";
	country = "";
	variant = "";


	localeString = lvalue.toString();
	if (localeString.length()<2)
	   	return null;
	language = localeString.substring(0,2);
	if (localeString.length()>=5) {
		country = localeString.substring(3,5);
		if (localeString.length()>6)
			variant = localeString.substring(6);
	}

	return (new Locale(language, country, variant));

}

/**
 * None of the WindowListener methods except windowClosed does anything.
 */
public void windowActivated(WindowEvent e) {
}

/* (non-Javadoc)
 * @see java.awt.event.WindowListener#windowClosed(WindowEvent)
 */
public void windowClosed(WindowEvent e) {
	// Disposes a dialog still held when the host window closes. The listener is registered in
	// actionPerformed.
	if (localeDialog != null)
	    localeDialog.dispose();
}

public void windowClosing(WindowEvent e) {
}

public void windowDeactivated(WindowEvent e) {
}

public void windowDeiconified(WindowEvent e) {
}
public void windowDeiconifoed(WindowEvent e) {
}

public void windowIconified(WindowEvent e) {
}

public void windowOpened(WindowEvent e) {
}

}
