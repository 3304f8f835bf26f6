package com.ibm.telephony.beans.directtalk;

/**
* Property editor for RecoProperties
* <P>
* <B>Use
* </B>
* <P>
* To use this editor in, for example BeanBox, include the following code in
* BeanBox\.hotjava\properties\classEditors.properties:
* <PRE>
* com.ibm.telephony.beans.directtalk.RecoProperties =\
* com.ibm.telephony.beans.directtalk.RecoPropertiesEditor\
*</PRE>
*/
public class RecoPropertiesEditor implements java.awt.event.TextListener,
java.awt.event.ItemListener, java.beans.PropertyEditor
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/RecoPropertiesEditor.java, Beans, Park, updtIY51179 SID=1.12 modified 01/02/23 12:44:59 extracted 04/01/14 20:03:09";
  public static final String copyright = "Licensed Materials - Property of Examplesoft " +
                                         "5648-A79 (C) Copyright Examplesoft 1998, 2001 " +
                                         "All Rights Reserved. US Government Users " +
                                         "Restricted Rights - Use, duplication or " +
                                         "disclosure restricted by GSA ADP Schedule " +
                                         "Contract with Examplesoft.";

  /**
   * Starts as a default RecoProperties, so getAsText and getJavaInitializationString give output
   * before setValue is ever called; setValue never stores null.
   */
  protected RecoProperties          value = new RecoProperties(); // value of the property RecoProperties
  protected transient java.beans.PropertyChangeSupport propertyChange = new java.beans.PropertyChangeSupport(this);
  private RecoPropertiesPanel       panel;
  /**
   * Read only when getCustomEditor builds a panel; when false the panel leaves out the N-best
   * label and field. Subclasses clear it in their constructor.
   */
  protected boolean                 enableNbest = true;

  public RecoPropertiesEditor()
  {
    super();
  }

  /**
  * Adds a listener to this Editor.  When the Editor's
  * property changes this Editor will fire an
  * <code>PropertyChangeEvent</code> to the listeners.
  *
  * @param listener  Object to receive <code>PropertyChangeEvent</code>
  */
  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
  {
    propertyChange.addPropertyChangeListener(listener);
  }

  /**
  * Converts the RecoProperties value to a String
  *
  * @return  the RecoProperties value as a String
  */
  public String getAsText()
  {
    String s = "";

    if (value != null)
      s = value.toString();

    return s;
  }

  /**
  * Gets a RecoPropertiesPanel object for use as a custom editor.
  *
  * @return  a RecoPropertiesPanel object
  */
  public java.awt.Component getCustomEditor()
  {
    // Each call builds a new panel and keeps it as the one that setValue updates and the event
    // handlers compare sources against.
    if (value != null)
      panel = new RecoPropertiesPanel(value,enableNbest);
    else
      panel = new RecoPropertiesPanel(enableNbest);

    // Listeners are attached after the panel constructor has shown the value, so that initial fill
    // does not come back here as user edits.
    panel.setTextListeners(this);
    panel.setItemListeners(this);
    return panel;
  }

  /**
  * Gets the String required to create a new RecoProperties object
  * with the current visual state of the object.
  *
  * @return  String the construction code for the new RecoProperties object
  */
  public String getJavaInitializationString()
  {
    // Example: context "ctx", N-best 3, barge-in true, beep false gives new
    // com.ibm.telephony.beans.directtalk.RecoProperties("ctx", 3, true, false).
    String s = "new com.ibm.telephony.beans.directtalk.RecoProperties(";

    if (value == null)
      s = s+")";
    else
    {
      s = s+"\""+escapeJavaString(value.getContext())+"\", ";
      s = s+value.getNbest()+", ";
      s = s+value.getBargeIn()+", ";
      s = s+value.getBeep()+")";
    }
    return s;
  }

  /**
  * Returns the text with backslash and double quote characters escaped,
  * for use inside a Java string literal.
  */
  private static String escapeJavaString(String text)
  {
    String t = String.valueOf(text);
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < t.length(); i++)
    {
      char c = t.charAt(i);
      if (c == '\\' || c == '"')
        sb.append('\\');
      sb.append(c);
    }
    return sb.toString();
  }

  /**
  * Returns true since the editor can paint a representation of the value.
  *
  * @return  boolean indicating whether the editor can paint a representation of the value
  */
  public boolean isPaintable()
  {
    return true;
  }

  /**
  * If the property editor has a custom editor, this method should
  * return an array of IDs for "tags" that should be substituted into
  * a human readable String.  If the property editor returns null,
  * then the property's value should be shown to the user as a constant
  * string in its getAsText.
  * <P>
  * Note that the IDs returned should be trivial Strings like "cold" or
  * preferably simple acronyms like "RGB", and should not contain either
  * spaces or the equals sign.
  * <P>
  * In its getAsText, if the editor returns an array of n tags it is
  * expected to make use of special "{i}" sequences (where i is in the
  * range 0 through n-1) to indicate points in the text where the
  * i'th tag should be substituted.
  * <P>
  * For example if the tags array that was returned was {"red", "green",
  * "blue"}, then the getAsText() might return something like:
  * <PRE>"pen color is {1}"</PRE>
  * or
  * <PRE>"color is {2}"
  *</PRE>
  * If tags is null, then no magic substitution is attempted when
  * the text is displayed.
  *
  * @return  An array of Strings, each of which represents one of the
  *          available values for the property
  */
  public String[] getTags()
  {
    return null;
  }

  /**
  * Gets the property's value.
  *
  * @return  A RecoProperties value.
  */
  public Object getValue()
  {
    return value;
  }

  /**
  * Notifies the RecoPropertiesEditor of a ItemEvent on the Custom Editor
  * RecoPropertiesPanel.
  * <P>
  * The RecoProperties value object is recreated and the change is notified
  * through PropertyChangeSupport.firePropertyChange()
  *
  @see java.beans.PropertyChangeSupport
  * @param event  the java.awt.event.ItemEvent object describing the event
  */
  public void itemStateChanged(java.awt.event.ItemEvent event)
  {
    // Only the panel's two checkboxes register this listener, so the source is always a Checkbox.
    java.awt.Checkbox checkbox = (java.awt.Checkbox)event.getSource();
    boolean newState = checkbox.getState();
    RecoProperties recoProperties = null;

    // Edits a clone so the object handed out earlier by getValue is not changed under its holder.
    if (value != null)
      recoProperties = (RecoProperties)value.clone();
    else
      recoProperties = new RecoProperties();

    if (panel.isBargeInCheckBox(checkbox))
      recoProperties.setBargeIn(newState);
    else if (panel.isBeepCheckBox(checkbox))
      recoProperties.setBeep(newState);

    value = recoProperties;
    // Null old and new values make PropertyChangeSupport always fire; listeners must call getValue
    // to read the result.
    propertyChange.firePropertyChange(null, null, null);
  }

  /**
  * Paints the object representing the value.
  *
  * @param gfx  a java.awt.Graphics object to paint within
  * @param box   a java.awt.Rectangle object in which the value is to be displayed
  */
  public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box)
  {
    gfx.setColor(java.awt.SystemColor.textText);
    java.awt.FontMetrics fm = gfx.getFontMetrics();
    // y is half the height left over after the ascent. Example: height 20, ascent 12 gives y 4 and
    // a baseline at box.y + 16, centring the text vertically.
    int y = (box.height - fm.getAscent()) / 2;
    String s = "*none*";

    if (value != null)
      s = getAsText();

    gfx.drawString(s, box.x, box.y + box.height - y);
  }

  /**
  * Removes a listener from this Editor.
  *
  * @param listener  Object to no longer receive <code>PropertyChangeEvent</code>
  */
  public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
  {
    propertyChange.removePropertyChangeListener(listener);
  }

  /**
  * Creates a new RecoProperties value from a String
  *
  * @param s       String representation of a RecoProperties value.
  * @exception     IllegalArgumentException
  */
  public void setAsText(String s) throws IllegalArgumentException
  {
    RecoProperties recoProperties = null;
    // Example: "ctx#3#true#false" gives four tokens: context, N-best 3, barge-in true, beep false.
    // StringTokenizer skips empty tokens, so "ctx##true" counts two and gives the default.
    // Non-numeric N-best throws NumberFormatException, a subclass of IllegalArgumentException, and
    // leaves value unchanged.
    java.util.StringTokenizer tok = new java.util.StringTokenizer(s,"#");

    // The three-token form passes its second token to the constructor as a String.
    if (tok.countTokens() == 3)
      recoProperties = new RecoProperties( tok.nextToken(),
                                           tok.nextToken(),
                                           new Boolean(tok.nextToken()).booleanValue());
    else if (tok.countTokens() == 4)
      recoProperties = new RecoProperties( tok.nextToken(),
                                           Integer.parseInt(tok.nextToken()),
                                           new Boolean(tok.nextToken()).booleanValue(),
                                           new Boolean(tok.nextToken()).booleanValue());
    else
      recoProperties = new RecoProperties();

    value = recoProperties;

    propertyChange.firePropertyChange(null, null, null);
  }

  /**
  * Sets the property value, updating the custom editor panel
  * if the new value differs from the current one
  *
  * @param object  A RecoProperties object that should be the new value
  */
  public void setValue(Object object)
  {
    // null becomes a default object, so value is never null after this method.
    RecoProperties recoProperties = null;

    if (object == null)
      recoProperties = new RecoProperties();
    else
      recoProperties = (RecoProperties)object;

    // Text listeners are detached while the panel is refilled so its setText calls are not taken
    // as user edits. Item listeners can stay, since Checkbox.setState raises no ItemEvent.
    if (!recoProperties.equals(value) && panel != null)
    {
      panel.removeTextListeners(this);
      panel.setValue(recoProperties);
      panel.setTextListeners(this);
    }

    // No property change is fired here; only panel edits and setAsText notify listeners.
    value = recoProperties;
  }

  /**
  * Returns true since the editor supports a custom editor.
  *
  * @return  boolean indicating whether the editor supports a custom editor
  */
  public boolean supportsCustomEditor()
  {
    return true;
  }

  /**
  * Notifies the RecoPropertiesEditor of a TextEvent
  * <P>
  * The RecoProperties value object is recreated and the change is notified
  * through PropertyChangeSupport.firePropertyChange()
  *
  @see java.beans.PropertyChangeSupport
  *
  * @param event  the java.awt.event.TextEvent object describing the event
  */
  public void textValueChanged(java.awt.event.TextEvent event)
  {
    // Only the context and N-best fields register this listener, so the source is always a
    // TextField.
    java.awt.TextField textField = (java.awt.TextField)event.getSource();
    RecoProperties recoProperties = null;

    if (value != null)
      recoProperties = (RecoProperties)value.clone();
    else
      recoProperties = new RecoProperties();

    String text = textField.getText();

    if (panel.isContextField(textField))
      recoProperties.setContext(text);
    else if (panel.isNbestField(textField))
    {
      try
      {
        recoProperties.setNbest(Integer.parseInt(text));
      }
      catch (NumberFormatException e)
      {
        // An empty field is left blank while the user retypes. Other unparsable text is replaced
        // with the last valid N-best, which comes back here with parsable text.
        if (!text.equals(""))
          panel.setNbest(recoProperties.getNbest());
      }
    }

    // Fires only on a real change, so the echo from panel.setNbest and retyping the same text stay
    // silent.
    if (!recoProperties.equals(value))
    {
      value = recoProperties;
      propertyChange.firePropertyChange(null, null, null);
    }
  }
}
