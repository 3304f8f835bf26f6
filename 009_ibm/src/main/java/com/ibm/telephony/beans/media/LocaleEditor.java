package com.ibm.telephony.beans.media;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Serves both as the property editor for a java.util.Locale and, at design time, as its own custom
 * editor panel. The panel is built lazily on the first getCustomEditor call.
 */
public class LocaleEditor extends Panel implements MTPropertyEditor {
	
  public static final String copyright = "Licensed Materials - Property of IBM " + "5648-A79 (C) Copyright IBM Corp. 1998, " + "2001 All Rights Reserved. " + "US Government Users Restricted Rights - Use, " + "duplication or disclosure restricted by " + "GSA ADP Schedule Contract with IBM Corp.";
  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/LocaleEditor.java, MediaBeans, Free, updtIY51400 SID=1.15 modified 01/07/04 10:02:51 extracted 04/02/11 22:34:17";

  // Listeners.
  protected PropertyChangeSupport support = new PropertyChangeSupport(this);

  // The Locale being edited
  //
  private Locale value = null;

  /**
   * Set once initialize has built the panel; until then updateGUI does nothing and the GUI fields
   * stay null.
   */
  private boolean guiInitialized = false;

  // For access to our localized resources
  //
  private static String resourceBaseName = "com.ibm.telephony.beans.media.CustomEditors";

  // Gui fields
  private Language language = null;
  /**
   * Language, country and variant mirror the panel's current choices; updateLocale rebuilds value
   * from them.
   */
  private Country country = null;
  private String variant = null;

  // For access to our localized resources in property files
  //
  private static ResourceBundle bundle = null;
  static
  {
    try
    {
	   bundle = ResourceBundle.getBundle(resourceBaseName);
    }
    catch (MissingResourceException e)
    {
      MediaTypeTrace.T("LocaleEditor", "MissingResourceException: " + e.getMessage());
      // Rethrown, so a missing bundle fails class initialization and the editor cannot be loaded
      // at all.
      throw e;
    }
  }

  // For managing/using GUI components
  //
  private GridBagLayout gridbag = new GridBagLayout();
  private GridBagConstraints c = new GridBagConstraints();
  private PropertyStringEditor languageEditor = new LanguageEditor();
  private PropertyStringEditor countryEditor = new CountryEditor();
  private TextField variantText = new TextField(20);
  private TextField chosenText = new TextField();
  private Button useDefaultButton;
  private Button helpButton;
  private boolean haveHelp = true;
  
  /*
   *****************************************************************************
   ****************** PUBLIC METHODS *****************************
   *****************************************************************************
   */

  public LocaleEditor()
  {
    MediaTypeTrace.T("LocaleEditor", "ctor");
  }

  /**
   * Get a java.util.Locale as a String.
   * 
   * @return null
   */
  public String getAsText()
  {
    MediaTypeTrace.T(this, "getAsText returning null");

    // There is no text form: tools must use paintValue or the custom editor, and setAsText always
    // throws.
    return null;
  }

  /**
   * Set the Locale using a string. Not implemented since the
   * getAsText() method returns null. Throws an IllegalArgumentException
   * if called.
   * 
   * @param String A String generated from the getAsText() method.
   */
  public void setAsText(String s)
  {
    MediaTypeTrace.T(this, "setAsText throwning IllegalArgumentException");

    throw new IllegalArgumentException();
  }

  /**
   * Set the value without updating the GUI.
   */
  private synchronized void internalSetValue(Object newValue)
  {
    // A non-Locale argument raises ClassCastException; this neither refreshes the GUI nor fires an
    // event.
    value = (Locale) newValue;
  }

  /**
   * Set the java.util.Locale this editor works with. This is important
   * to have around in case the customizer is started.
   * 
   * @param Object. Expects a java.util.Locale;
   */
  public void setValue(Object _value)
  {
    MediaTypeTrace.T(this, "setValue input=" + _value);

    internalSetValue(_value);
    // Refreshes the panel if it exists, but fires no change event; callers that need one fire it
    // themselves.
    updateGUI();
  }

  /**
   * Get the current locale.
   * 
   * @return java.util.Locale
   */
  public synchronized Object getValue()
  {
    MediaTypeTrace.T(this, "getValue returning " + value);

    return value;
  }

  /**
   * Is this property value paintable.
   * 
   * @return true if we can paint an iconic represntation of the value, false
   *         otherwise.
   */
  public boolean isPaintable()
  {
    MediaTypeTrace.T(this, "isPaintable returning true");

    return true;
  }

  /**
   * Paint iconic respresentation of the locale.
   * 
   * @param gfx The graphics object.
   * @param box The rectangle to paint in.
   */
  public void paintValue(Graphics gfx, Rectangle box)
  {
    MediaTypeTrace.T(this, "paintValue called");

    gfx.setColor(SystemColor.textText);
    FontMetrics fm = gfx.getFontMetrics();
    // Clips the caller's graphics to the box so long locale names cannot draw outside it.
    gfx.setClip(box);

	// if the locale is null, simply clear the space where the value would be painted
    if (value == null)
    {
   	  gfx.clearRect(box.x, box.y, box.width, box.height);
    }
    else
    {
      // Baseline sits descent plus 1 above the box bottom so descenders stay inside, with a 2
      // pixel left inset. Example: y 10, height 20, descent 4 gives baseline 25.
      gfx.drawString(value.toString(), box.x + 2, box.y + box.height - fm.getDescent() - 1);
    } // if not null

  } // paintValue

  /**
   * Return a string representation of the locale.
   * 
   * @return The String of java.util.Locale.
   */
  public String getJavaInitializationString()
  {
    MediaTypeTrace.T(this, "getJavaInitializationString called");

    String s = null;

    // if no locale is chosen, simply return null for the value
    //
    Locale v = (Locale) getValue();
    if (v != null && !v.getLanguage().equals("") && !v.getCountry().equals(""))
    {
      if (!v.getVariant().equals(""))
      {
        s = "new java.util.Locale(\"" + v.getLanguage() + "\",\"" + v.getCountry() + "\",\"" + v.getVariant() + "\")";
      }
      else
      {
        s = "new java.util.Locale(\"" + v.getLanguage() + "\",\"" + v.getCountry() + "\")";
      } // if null
    }
    else
    {
      s = "null";
    } // if null
	return s;
  }

  public String[] getTags()
  {
    MediaTypeTrace.T(this, "getTags returning null");

    return null;
  }

  /**
   * Override supportCustomEditors to return true. This is needed for us to say
   * that a custom editor is needed for this property.
   * 
   * @return boolean true on this method
   */
  public boolean supportsCustomEditor()
  {
    MediaTypeTrace.T(this, "supportsCustomEditor returning true");

    return true;
  }

  /**
   * Return this panel as the custom editor, without a help button.
   * 
   * @return the Component that is the PropertyEditor
   */
  public Component getCustomEditor()
  {
    return getCustomEditor(false);
  }

  /**
   * Return this panel as the custom editor. Outside design time null is
   * returned.
   * 
   * @param boolean showHelp. Whether to display the help button
   * @return the Component that is the PropertyEditor
   */
  public Component getCustomEditor(boolean showHelp)
  {
    // Outside design time, the message goes to standard output as well as the trace, and no panel
    // is returned.
    MediaTypeTrace.E(this, "getCustomEditor");

    if (!Beans.isDesignTime())
    {
      System.out.println(bundle.getString("CustomEditor.notDesignTimeErrorMessage"));

      MediaTypeTrace.T(this, "getCustomEditor called outside design time - returning null");
      MediaTypeTrace.X(this, "getCustomEditor");

      return null;
    }

    // Must be set before initialize: the help button is added only on the first build, so later
    // calls with a different flag do not change the panel.
    haveHelp = showHelp;

    initialize();

    MediaTypeTrace.X(this, "getCustomEditor");

    return this;
  } // getCustomEditor

  /**
   * Add a property change listener.
   * 
   * @param l The property change listener
   */
  public synchronized void addPropertyChangeListener(PropertyChangeListener l)
  {
    support.addPropertyChangeListener(l);
  }

  /**
   * Remove a property change listener.
   * 
   * @param l The property change listener
   */
  public synchronized void removePropertyChangeListener(PropertyChangeListener l)
  {
    support.removePropertyChangeListener(l);
  }

  protected void firePropertyChange(String property, Object old, Object _new)
  {
    if (support != null)
    {
      support.firePropertyChange(property, old, _new);
    }
  }

  /*
   *****************************************************************************
   ****************** PRIVATE METHODS AND HELPERS ********************************
   *****************************************************************************
   */

  private void addComponent(Component comp, GridBagLayout gridbag, GridBagConstraints c)
  {
    gridbag.setConstraints(comp, c);
    this.add(comp);
  }

  private synchronized void initialize()
  {
    if (!guiInitialized)
    {
      setLayout(gridbag);

      // c is shared and changed between additions; each addComponent copies the current
      // constraints, so later edits affect only later components.
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      c.ipadx = 2;
      c.ipady = 2;

      // Language and country choice menus
      //
      addComponent(languageEditor.getCustomEditor(false), gridbag, c);
      addComponent(countryEditor.getCustomEditor(false), gridbag, c);

      // Locale variant text field.
      //
      Panel variantPanel = new Panel();
      variantPanel.setLayout(new BorderLayout());
      Label variantLabel = new Label(bundle.getString("LocaleEditor.variant.label"));
      variantPanel.add(BorderLayout.NORTH, variantLabel);
      variantPanel.add(BorderLayout.CENTER, variantText);

      // REMAINDER ends the row after the variant panel, leaving language and country side by side
      // on the first row.
      c.gridwidth = GridBagConstraints.REMAINDER;
      addComponent(variantPanel, gridbag, c);

      // Panel with current locale displayed in a text field
      //
      c.gridwidth = GridBagConstraints.REMAINDER;
      Panel chosenPanel = new Panel();
      chosenPanel.setLayout(new BorderLayout());
      Label label = new Label(bundle.getString("LocaleEditor.chosen.label"));
      chosenPanel.add(BorderLayout.WEST, label);
      chosenPanel.add(BorderLayout.CENTER, chosenText);
      chosenText.setEditable(false);
      addComponent(chosenPanel, gridbag, c);

      // Use default and help buttons
      //
      c.gridheight = GridBagConstraints.REMAINDER;
      c.gridwidth = GridBagConstraints.RELATIVE;
      c.weightx = 0.0; // we don't want extra space allocated to buttons.
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.NORTHWEST;
      useDefaultButton = new Button(bundle.getString("LocaleEditor.useDefault.label"));
      addComponent(useDefaultButton, gridbag, c);

      if (haveHelp)
      {
        // With help shown, the help button takes the third column and all extra vertical space.
        c.gridx = 2; // third column
        c.gridwidth = GridBagConstraints.REMAINDER; //End this row
        c.weighty = 1.0; // we want extra space allocated heightwise 
        c.anchor = GridBagConstraints.NORTHEAST;
        helpButton = new Button(bundle.getString("LocaleEditor.help.label"));
        addComponent(helpButton, gridbag, c);
      }

      // <<<<<<<< ACTION LISTENING >>>>>>>>>>
      //

      //
      // USE DEFAULT
      //
      useDefaultButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // setValue fires nothing, so the event below is what tells listeners the locale was
          // cleared.
          setValue(null);

          support.firePropertyChange("", null, null);
        }
      });

      countryEditor.addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent event)
        {
          // Each choice updates its field first, then updateLocale rebuilds value from all three
          // fields and fires.
          country = (Country) countryEditor.getValue();
          updateLocale();
        }
      });
      languageEditor.addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent event)
        {
          language = (Language) languageEditor.getValue();
          updateLocale();
        }
      });
      variantText.addTextListener(new TextListener()
      {
            public void textValueChanged(TextEvent te)
            {
              variant = variantText.getText();
              updateLocale();
            }
      });
      variantText.addKeyListener(new KeyAdapter() {
        public void keyTyped(KeyEvent e)
        {
          char c = e.getKeyChar();
          // Only Java identifier characters other than '$' can be typed into the variant; any
          // other typed key is consumed.
          if (!Character.isJavaIdentifierPart(c) || c == '$')
          {
            e.consume();
          }
        }
      });
      guiInitialized = true;
      // Called after the flag is set, so a value given before the panel existed is pushed into the
      // widgets.
      updateGUI();
    } // if not guiInitialized
  }

  private synchronized void updateGUI()
  {
    if (guiInitialized)
    {
      // A null value resets all three choices: null language and country, and an empty variant.
      Language language2 = null;
      Country country2 = null;
      String variant2 = "";

      if (value != null)
      {
        country2 = new Country(value.getCountry());
        language2 = new Language(value.getLanguage());
        variant2 = value.getVariant();
        chosenText.setText(value.toString());
      }
      else
      {
        chosenText.setText("");
      }

      // Each child editor or field is set only when it differs, so unchanged widgets are left
      // alone.
      if (!PropertyString.equal(country2, country))
      {
        country = country2;
        countryEditor.setValue(country);
      }
      if (!PropertyString.equal(language2, language))
      {
        language = language2;
        languageEditor.setValue(language);
      }
      // variant2 is never null here, because getVariant returns an empty string; variant itself
      // may still be null.
      if (!variant2.equals(variant))
      {
        variant = variant2;
        variantText.setText(variant);
      }
    }
  }

  void updateLocale()
  {
    // value and the chosen field change together under the lock; the event is fired after it is
    // released.
    synchronized (this)
    {
      internalSetValue(makeLocale());

      chosenText.setText(value == null ? "" : value.toString());
    }
    support.firePropertyChange("", null, null);
  }

  /**
   * make a locale from current gui values. if the gui settings do not result in
   * a valid locale, a null will be returned
   */
  private Locale makeLocale()
  {
    Locale l;

    // Both language and country must be non-empty or the result is null. Example: en, US, no
    // variant gives en_US; with variant WIN it gives en_US_WIN.
    if (language != null && !language.toString().equals("") && country != null && !country.toString().equals(""))
    {
      if (variant != null && !variant.equals(""))
      {
        l = new Locale(language.toString(), country.toString(), variant);
      }
      else
      {
        l = new Locale(language.toString(), country.toString());
      }
    }
    else
    {
      l = null;
    }
    return l;
  }

}
