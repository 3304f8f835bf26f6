/*
 * An AWT panel for editing a RecoProperties value: a context text field, an N-best text field,
 * beep and barge-in checkboxes, and a help label placed in a GridBagLayout. Each control is built
 * lazily by its private getter and cached in its field, so every later call returns the same
 * object. initialize lays out the controls, drops the N-best row when enableNbest is false, and
 * wires focus listeners that show resource-bundle help text. The editor registers itself through
 * setTextListeners and setItemListeners and identifies event sources with the is...Field and
 * is...CheckBox methods. setValue copies a value into the controls, and the editor removes its
 * text listeners around that call so the copy is not reported back as a user edit.
 */
package com.ibm.telephony.beans.directtalk;

/**
* This Panel allows the user to edit RecoProperties.
* <P>
* Displays RecoProperties as :
* <PRE>
* -->   Context label
* -->   Number of N-best results to return
* -->   Beep
* -->   Barge-in
*</PRE>
*/
public class RecoPropertiesPanel extends java.awt.Panel implements java.awt.event.FocusListener
{
  public static final String sccsid =    "@(#) com/ibm/telephony/beans/directtalk/RecoPropertiesPanel.java, Beans, Park, updtIY51179 SID=1.12 modified 00/02/23 22:56:04 extracted 04/01/14 20:03:09";
  public static final String copyright = "Licensed Materials - Property of Examplesoft " +
                                         "5648-A79 (C) Copyright Examplesoft 1998, 2001 " +
                                         "All Rights Reserved. US Government Users " +
                                         "Restricted Rights - Use, duplication or " +
                                         "disclosure restricted by GSA ADP Schedule " +
                                         "Contract with Examplesoft.";

  private java.awt.Checkbox  ivjBargeInCheckBox = null;
  private java.awt.Label     ivjHelpText1 = null;
  /**
   * The five help strings stay null until sizeAndPlaceControls reads them from the resource
   * bundle.
   */
  private java.lang.String   bargeInHelpString = null;
  private java.lang.String   beepHelpString = null;
  private java.lang.String   contextHelpString = null;
  private java.lang.String   nbestHelpString = null;
  private java.lang.String   disabledHelpString = null;
  private java.util.ResourceBundle
                             resources = null;
  private java.awt.Label     ivjLabel1 = null;
  private java.awt.TextField ivjContextField = null;
  private java.awt.Label     ivjContextLabel = null;
  private java.awt.Checkbox  ivjBeepCheckBox = null;
  private java.awt.TextField ivjNbestField = null;
  private java.awt.Label     ivjNbestLabel = null;
  /**
   * Read only by initialize, so the constructors must set it before calling initialize.
   */
  private boolean enableNbest = true;

  public RecoPropertiesPanel()
  {
    super();
    // enableNbest keeps its default of true and no value is applied, so the controls show their
    // initial empty state.
    initialize();
  }

  /**
  * RecoPropertiesPanel constructor with the initial values of the RecoProperties.
  */
  public RecoPropertiesPanel(RecoProperties recoProperties, boolean nbest)
  {
    super();
    // Assigned before initialize because initialize decides from this flag whether to remove the
    // N-best label and field.
    enableNbest = nbest;
    initialize();
    // Runs after initialize so the controls are already in the layout; a null argument is replaced
    // by a default RecoProperties inside setValue.
    setValue(recoProperties);
  }

  /**
  * RecoPropertiesPanel constructor.
  */
  public RecoPropertiesPanel(boolean nbest)
  {
    super();
    enableNbest = nbest;
    initialize();
  }

  /**
  * Invoked when a component gains the keyboard focus.
  */
  public void focusGained(java.awt.event.FocusEvent e)
  {
    // Only the four controls registered in initialize send focus events here; any other source
    // leaves this empty string, which clears the help label.
    String helpString = "";

    if (e.getSource() == getBargeInCheckBox())
      helpString = this.bargeInHelpString;
    else if (e.getSource() == getBeepCheckBox())
      helpString = this.beepHelpString;
    else if (e.getSource() == getContextField())
      helpString = this.contextHelpString;
    else if (e.getSource() == getNbestField())
      helpString = this.nbestHelpString;

    getHelpText1().setText(helpString);
  }

  /**
  * Invoked when a component loses the keyboard focus.
  */
  public void focusLost(java.awt.event.FocusEvent e)
  {
  }

  /**
  * Return the BargeInCheckBox property value.
  *
  * @return java.awt.Checkbox
  */
  private java.awt.Checkbox getBargeInCheckBox()
  {
    // Created on the first call and cached. If construction throws, handleException only prints
    // it, and the method returns whatever the field holds at that point.
    if (ivjBargeInCheckBox == null)
    {
      try
      {
        ivjBargeInCheckBox = new java.awt.Checkbox();
        ivjBargeInCheckBox.setName("BargeInCheckBox");
        // The bounds, location and size all set the same 153 x 30 box at (25, 135); once the
        // panel's GridBagLayout lays out its children, it replaces these values.
        ivjBargeInCheckBox.setBounds(new java.awt.Rectangle(25, 135, 153, 30));
        ivjBargeInCheckBox.setLocation(new java.awt.Point(25, 135));
        ivjBargeInCheckBox.setSize(new java.awt.Dimension(153, 30));
        // A default label, replaced by the bundle's bargeInLabel when sizeAndPlaceControls
        // succeeds.
        ivjBargeInCheckBox.setLabel("Barge-in");
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjBargeInCheckBox;
  }

  /**
  * Return the BeepCheckBox property value.
  *
  * @return java.awt.Checkbox
  */
  private java.awt.Checkbox getBeepCheckBox()
  {
    if (ivjBeepCheckBox == null)
    {
      try
      {
        ivjBeepCheckBox = new java.awt.Checkbox();
        ivjBeepCheckBox.setName("BeepCheckBox");
        ivjBeepCheckBox.setLabel("Beep");
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjBeepCheckBox;
  }

  /**
  * Return the ContextField property value.
  *
  * @return java.awt.TextField
  */
  private java.awt.TextField getContextField()
  {
    if (ivjContextField == null)
    {
      try
      {
        ivjContextField = new java.awt.TextField();
        ivjContextField.setName("ContextField");
        // Starting from empty text lets setValue compare the field against the value's context
        // without first checking the field for null.
        ivjContextField.setText("");
        ivjContextField.setBackground(java.awt.Color.white);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjContextField;
  }

  /**
  * Return the ContextLabel property value.
  *
  * @return java.awt.Label
  */
  private java.awt.Label getContextLabel()
  {
    if (ivjContextLabel == null)
    {
      try
      {
        ivjContextLabel = new java.awt.Label();
        ivjContextLabel.setName("ContextLabel");
        ivjContextLabel.setText("Context");
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjContextLabel;
  }

  /**
  * Return the HelpText1 property value.
  *
  * @return java.awt.Label
  */
  private java.awt.Label getHelpText1()
  {
    if (ivjHelpText1 == null)
    {
      try
      {
        ivjHelpText1 = new java.awt.Label();
        ivjHelpText1.setName("HelpText1");
        ivjHelpText1.setBounds(new java.awt.Rectangle(0, 190, 328, 30));
        ivjHelpText1.setLocation(new java.awt.Point(0, 190));
        // Placeholder text; sizeAndPlaceControls replaces it with the disabled-recognition message
        // from the bundle.
        ivjHelpText1.setText("HelpText1");
        ivjHelpText1.setSize(new java.awt.Dimension(328, 30));
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjHelpText1;
  }

  /**
  * Return the Label1 property value.
  *
  * @return java.awt.Label
  */
  private java.awt.Label getLabel1()
  {
    if (ivjLabel1 == null)
    {
      try
      {
        ivjLabel1 = new java.awt.Label();
        ivjLabel1.setName("Label1");
        // An empty filler label. It is placed in column 1 of row 3 with weightx 1.0 so that it
        // takes up extra horizontal space.
        ivjLabel1.setText("");
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjLabel1;
  }

  /**
  * Return the NbestField property value.
  *
  * @return java.awt.TextField
  */
  private java.awt.TextField getNbestField()
  {
    if (ivjNbestField == null)
    {
      try
      {
        ivjNbestField = new java.awt.TextField();
        ivjNbestField.setName("NbestField");
        // Unlike the context field, this field is added to the grid without a fill, so it keeps
        // its preferred width.
        ivjNbestField.setBackground(java.awt.Color.white);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjNbestField;
  }

  /**
  * Return the NbestLabel property value.
  *
  * @return java.awt.Label
  */
  private java.awt.Label getNbestLabel()
  {
    if (ivjNbestLabel == null)
    {
      try
      {
        ivjNbestLabel = new java.awt.Label();
        ivjNbestLabel.setName("NbestLabel");
        ivjNbestLabel.setText("N-best");
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjNbestLabel;
  }

  /**
  * Called whenever the part throws an exception.
  *
  * @param exception java.lang.Throwable
  */
  private void handleException(java.lang.Throwable exception)
  {
    // Prints the problem and returns without rethrowing, so callers carry on with whatever they
    // have built so far.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
  * Initializes connections
  *
  */
  private void initialize()
  {
    try
    {
      // The catch block repeats the same lookup. If that also fails, the outer catch prints the
      // error, and the layout steps below in this try block are skipped.
      try
      {
        // load default properties
        resources = java.util.ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.RecoPropertiesResources");
      }
      catch (java.util.MissingResourceException e)
      {
        resources = java.util.ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.RecoPropertiesResources");
      }

      setName("RecoPropertiesPanel");
      setBounds(new java.awt.Rectangle(0, 0, 328, 220));
      setLayout(new java.awt.GridBagLayout());
      setSize(new java.awt.Dimension(328, 220));
      // The last size call wins, so the panel ends up 423 x 164 rather than 328 x 220; main sizes
      // its frame from this.
      setSize(423,164);

      // Context label
      java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
      // The grid has labels and checkboxes in column 0 and fields in column 1. Rows run from
      // context (0) to N-best (1), beep (2), barge-in (3) and help (4). Column 0 items get a
      // 30-pixel left inset, and column 1 items get a 15-pixel right inset.
      constraints.gridx = 0;
      constraints.gridy =0;
      constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraints.anchor = java.awt.GridBagConstraints.WEST;
      constraints.insets = new java.awt.Insets(10,30,0,0);
      add(getContextLabel(),constraints);

      // Context field
      constraints = new java.awt.GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy =0;
      constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraints.anchor = java.awt.GridBagConstraints.WEST;
      constraints.insets = new java.awt.Insets(10,0,0,15);
      add(getContextField(),constraints);

      // Nbest label
      constraints = new java.awt.GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy =1;
      constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraints.anchor = java.awt.GridBagConstraints.WEST;
      constraints.insets = new java.awt.Insets(10,30,0,0);
      add(getNbestLabel(),constraints);

      // Nbest field
      constraints = new java.awt.GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy =1;
      constraints.anchor = java.awt.GridBagConstraints.WEST;
      constraints.insets = new java.awt.Insets(10,0,0,15);
      add(getNbestField(),constraints);

      // Beep check
      constraints = new java.awt.GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy =2;
      constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraints.anchor = java.awt.GridBagConstraints.WEST;
      constraints.insets = new java.awt.Insets(10,30,0,0);
      add(getBeepCheckBox(),constraints);

      // Barge-in check
      constraints = new java.awt.GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy =3;
      constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraints.anchor = java.awt.GridBagConstraints.WEST;
      constraints.insets = new java.awt.Insets(10,30,0,0);
      add(getBargeInCheckBox(),constraints);

      // Resizes all
      constraints = new java.awt.GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy =3;
      constraints.weightx = 1.0;
      add(getLabel1(),constraints);

      // Help text
      constraints = new java.awt.GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy =4;
      // The help label spans both columns so long help sentences have the full width.
      constraints.gridwidth = 2;
      constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraints.anchor = java.awt.GridBagConstraints.WEST;
      constraints.insets = new java.awt.Insets(10,30,0,15);
      add(getHelpText1(),constraints);
    }
    catch (java.lang.Throwable ivjExc)
    {
      handleException(ivjExc);
    }

    // The row is removed only after it was added, so the other rows keep their gridy and row 1 is
    // left empty. The field objects still exist and are still used by the listeners and setValue
    // below.
    if (!enableNbest)
    {
      remove(getNbestLabel());
      remove(getNbestField());
    }

    // set focus listeners
    getBargeInCheckBox().addFocusListener(this);
    getBeepCheckBox().addFocusListener(this);
    getContextField().addFocusListener(this);
    getNbestField().addFocusListener(this);

    // Only sounds a warning. The key is not consumed, so the character still reaches the field;
    // the editor's text handler then rewrites the field when its text is not a number.
    getNbestField().addKeyListener(
      new java.awt.event.KeyAdapter()
      {
        public void keyReleased(java.awt.event.KeyEvent keyEvent)
        {
          int code = keyEvent.getKeyCode();
          // Every other key beeps, for example a letter or an arrow key; only the digits 0 to 9,
          // backspace and delete are silent.
          if (!(code==java.awt.event.KeyEvent.VK_0 ||
                code==java.awt.event.KeyEvent.VK_1 ||
                code==java.awt.event.KeyEvent.VK_2 ||
                code==java.awt.event.KeyEvent.VK_3 ||
                code==java.awt.event.KeyEvent.VK_4 ||
                code==java.awt.event.KeyEvent.VK_5 ||
                code==java.awt.event.KeyEvent.VK_6 ||
                code==java.awt.event.KeyEvent.VK_7 ||
                code==java.awt.event.KeyEvent.VK_8 ||
                code==java.awt.event.KeyEvent.VK_9 ||
                code==java.awt.event.KeyEvent.VK_BACK_SPACE ||
                code==java.awt.event.KeyEvent.VK_DELETE))
            getToolkit().beep();
         }
      });

    // Called last so the bundle's labels and help text overwrite the defaults set by the getters.
    sizeAndPlaceControls();
  }

  /**
  * Returns true if the Checkbox is the BargeIn checkbox
  */
  public boolean isBargeInCheckBox(java.awt.Checkbox checkbox)
  {
    // Compared by identity with the panel's own control, which the getter creates if needed; the
    // editor uses this to decide which property an item event changes.
    return (getBargeInCheckBox() == checkbox);
  }

  /**
  * Returns true if the Checkbox is the Beep checkbox
  */
  public boolean isBeepCheckBox(java.awt.Checkbox checkbox)
  {
    return (getBeepCheckBox() == checkbox);
  }

  /**
  * Returns true if the TextField is the context field
  */
  public boolean isContextField(java.awt.TextField textField)
  {
    return (getContextField() == textField);
  }

  /**
  * Returns true if the TextField is the Nbest field
  */
  public boolean isNbestField(java.awt.TextField textField)
  {
    return (getNbestField() == textField);
  }

  /**
  * Starts this part
  */
  public static void main(java.lang.String[] args)
  {
    try
    {
      java.awt.Frame frame;
      try
      {
        // The test frame is loaded by name; if the class is absent or cannot be created, a plain
        // Frame is used instead.
        Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
        frame = (java.awt.Frame) aFrameClass.newInstance();
      }
      catch (Throwable ivjExc)
      {
        frame = new java.awt.Frame();
      }

      java.awt.Panel aRecoPropertiesPanel;
      // Uses the no-argument constructor, so the N-best row is shown and no value is applied.
      aRecoPropertiesPanel = new RecoPropertiesPanel();
      frame.add("Center", aRecoPropertiesPanel);
      frame.setSize(aRecoPropertiesPanel.getSize());
      frame.setVisible(true);
    }
    catch (Throwable exception)
    {
      java.lang.System.err.println("Exception occurred in main() of java.awt.Panel");
      exception.printStackTrace(System.out);
    }
  }

  /**
  * Removes the listener from the Editor that handles state changes on
  * the text fields (context and Nbest)
  */
  public void removeTextListeners(com.ibm.telephony.beans.directtalk.RecoPropertiesEditor editor)
  {
    // Only the text listeners are removed. Calling setState on an AWT Checkbox does not fire item
    // events, so the checkbox listeners can stay while setValue runs.
    getContextField().removeTextListener(editor);
    getNbestField().removeTextListener(editor);
  }

  /**
  * Sets the state of the barge-in checkbox
  */
  public void setBargeIn(boolean bargeIn)
  {
    getBargeInCheckBox().setState(bargeIn);
  }

  /**
  * Sets the helpText String in the panel.
  * Check for null in case function is called before the initialize() routine
  */
  private void setHelpText1(String newValue)
  {
    // Unlike getHelpText1, this never creates the label; before the label exists the call does
    // nothing.
    if (ivjHelpText1 != null)
    {
      ivjHelpText1.setText(newValue);
    }
  }

  /**
  * Adds the listener from the Editor that handles state changes on
  * the checkboxes
  */
  public void setItemListeners(com.ibm.telephony.beans.directtalk.RecoPropertiesEditor editor)
  {
    getBargeInCheckBox().addItemListener(editor);
    getBeepCheckBox().addItemListener(editor);
  }

  /**
  * Sets the value of Nbest
  */
  public void setNbest(int newValue)
  {
    // The editor calls this to restore the last valid number. For example, if the user types
    // "12x", parsing fails and the text is not empty, so the field is reset to "12".
    getNbestField().setText(String.valueOf(newValue));
  }

  /**
  * Adds the listener from the Editor that handles state changes on
  * the text fields (context and Nbest)
  */
  public void setTextListeners(com.ibm.telephony.beans.directtalk.RecoPropertiesEditor editor)
  {
    // Registers the editor on both text fields; the editor then works out which field changed with
    // isContextField and isNbestField.
    getContextField().addTextListener(editor);
    getNbestField().addTextListener(editor);
  }

  /**
  * Updates the controls of this panel to show the given RecoProperties
  */
  public void setValue(RecoProperties recoProperties)
  {
    // A null value is shown as a default RecoProperties.
    if (recoProperties == null)
      recoProperties = new RecoProperties();

    // The enabled flag governs all six editing controls and their labels, but not the help label,
    // which stays readable.
    getBargeInCheckBox().setEnabled(recoProperties.enabled);
    getBeepCheckBox().setEnabled(recoProperties.enabled);
    getContextField().setEnabled(recoProperties.enabled);
    getContextLabel().setEnabled(recoProperties.enabled);
    getNbestField().setEnabled(recoProperties.enabled);
    getNbestLabel().setEnabled(recoProperties.enabled);

    // Each control is written only when it differs from the value. For example, if nbest is 3 and
    // the field already reads "3", no setText happens and no extra text event or caret move
    // follows.
    if (getBargeInCheckBox().getState()!=recoProperties.getBargeIn())
      getBargeInCheckBox().setState(recoProperties.getBargeIn());
    if (!getContextField().getText().equals(recoProperties.getContext()))
      getContextField().setText(recoProperties.getContext());
    if (getBeepCheckBox().getState()!=recoProperties.getBeep())
      getBeepCheckBox().setState(recoProperties.getBeep());
    if (!getNbestField().getText().equals(String.valueOf(recoProperties.getNbest())))
      getNbestField().setText(String.valueOf(recoProperties.getNbest()));
  }

  /**
  * Sets the control labels and stores the help strings from the resources
  */
  private void sizeAndPlaceControls()
  {
    // All nine lookups share one try block, so the first missing key stops the rest. Labels then
    // keep their getter defaults, and the later help strings stay null; the error is only printed.
    String barge;
    String beep;
    String context;
    String nbest;

    try
    {
      barge = resources.getString("RecoProperties.bargeInLabel");
      beep = resources.getString("RecoProperties.beepLabel");
      context = resources.getString("RecoProperties.contextLabel");
      nbest = resources.getString("RecoProperties.nbestLabel");

      bargeInHelpString = resources.getString("RecoProperties.bargeIn");
      beepHelpString = resources.getString("RecoProperties.beep");
      contextHelpString = resources.getString("RecoProperties.context");
      nbestHelpString = resources.getString("RecoProperties.nbest");
      disabledHelpString = resources.getString("RecoProperties.disabled");


      // set the string
      getBargeInCheckBox().setLabel(barge);
      getBeepCheckBox().setLabel(beep);
      getContextLabel().setText(context);
      getNbestLabel().setText(nbest);
      // The help label starts with the disabled-recognition message and changes when one of the
      // controls gains focus.
      getHelpText1().setText(disabledHelpString);
    }
    catch (java.util.MissingResourceException e)
    {
      System.out.println("missing resource: "+e.getKey());
    }
  }
}
