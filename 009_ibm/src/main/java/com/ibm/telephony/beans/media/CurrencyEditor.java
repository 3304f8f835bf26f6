package com.ibm.telephony.beans.media;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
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
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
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

/**
 * The currency editor for MediaTypes is a custom editor that provides a choice of currency to the
 * user. It consists of a click on a radio button to choose to use the current language, or else
 * to specify a currency. In the latter case, a button allows the user to select from a list of
 * currencies, or else type a currency code directly into a text field.
 */
public class CurrencyEditor extends JPanel implements PropertyEditor, ActionListener,
               TextListener, ItemListener, WindowListener {

    public static final String copyright = "Licensed Materials - Property of Acme " +
    "5648-A79 " + "(C) Copyright Acme 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme.";

   /**
    * The string containing Source Code Identifier
    */
   public static final String sccsid = "@(#) com/ibm/telephony/beans/media/CurrencyEditor.java, MediaBeans, Park, updtIY51179 SID=1.13 modified 00/11/28 09:51:34 extracted 04/01/14 20:04:41";

   /**
    * The messages in this JavaBean are externalized and can be isolated
    * in this MessageBundle file for localization.
    */
   private static ResourceBundle bundle = null;

   /** Indicates the first time through in edit method. */
   private static boolean once = true;

    StringBuffer value;

    private TextField choice;
    private JLabel label1;
    private JLabel label2;
    private JRadioButton yes;
    private JRadioButton no;
    private JButton    helpButton    ;

   /**
    * The CurrencyDialog instance used to
    * display the window with the list of currencies.
    **/
    private CurrencyDialog currencyDialog = null;

    private PropertyString propertyString = null;

    private PropertyChangeSupport support = null;

   /**
    * This field is true when the gui has been initialized.
    * The gui is initialized when the CustomEditor is returned.
    * Some of the methods in this class, such as updateDisplay(), may
    * be called by the PropertySheet before the gui is initialized.
    */
    private boolean guiInitialised = false;

    private PropertyDescriptor property;

   /**
    * The bundle specification naming the class containing properties values.
    * The name of the class should be resource_bundle_spec + locale suffix.
    */
    private static String resourceBaseName =
                 "com.ibm.telephony.beans.media.CustomEditors";

   /**
    * Static initializer block to initialize the bundle object.
    */
    static {
        // A missing bundle is logged and rethrown, so the class fails to initialise and no
        // CurrencyEditor can be created without the CustomEditors bundle.
        try {
            bundle = ResourceBundle.getBundle(resourceBaseName);
        } catch (MissingResourceException e) {
            MediaTypeTrace.T("PropertyStringEditor",
              "MissingResourceException: " + e.getMessage());
            throw e;
        }
    }

    /**
     * The default constructor.
     */
    public CurrencyEditor() {
        // Listeners registered here receive this editor as the event source.
        support = new PropertyChangeSupport(this);
    }

    /**
     * Gets the property value as a String suitable for presentation to
     * a human to edit.
     * @return The property value as a string.
     */
    public String getAsText() {
        // propertyString starts null and is set back to null when the typed ID is emptied or Yes
        // is chosen; a null value is returned as an empty string.
        String rc = (propertyString == null) ? "" : propertyString.toString();
        MediaTypeTrace.T(this, "getAsText returning " + rc);
        return rc;
    }

    /**
     * Sets the property value by parsing a given String.
     * @param text The string to be parsed.
     */
    public void setAsText(String text) {
        MediaTypeTrace.T(this, "setAsText input=" + text);
        // Goes through setValue, so the text field is refreshed once the GUI exists.
        setValue(new Currency(text));
    }

    /**
     * Gets the property value as an Object.
     * @return The property value as an Object.
     */
    public Object getValue() {
        MediaTypeTrace.T(this, "getAsText returning " + propertyString);
        return propertyString;
    }

    /**
     * This private method truly sets the value of the
     * property, without updating the display.
     */
    private synchronized void internalSetValue(Object value) {
        // Stores the value without touching the text field or notifying listeners.
        // textValueChanged relies on this so that writing the value back does not re-enter the
        // field. Any value other than a PropertyString or null fails the cast.
        this.propertyString = (PropertyString)value;
    }

    /**
     * Sets the property value.
     * @param value The new value for this property.
     */
    public synchronized void setValue(Object value) {
        MediaTypeTrace.T(this, "setValue input=" + propertyString);
        internalSetValue(value);
        // No property change is fired here; only edits made in the GUI notify listeners.
        updateDisplay();
    }

    /**
     * Indicates whether the class will be painted
     * @return A value of true if the class will honor the paintValue
     * method, and false otherwise.
     */
    public boolean isPaintable() {
        MediaTypeTrace.T(this, "isPaintable returning true");
        return true;
    }

    /**
     * Paints a representation of the value of this object
     * appropriate to the given area.
     * @param gfx The graphics context to use for painting.
     * @param box Bounding box to paint into.
     */
    public void paintValue(Graphics gfx, Rectangle box) {
        MediaTypeTrace.T(this, "paintValue called");
        FontMetrics fm = gfx.getFontMetrics();
        // Clipping keeps long IDs from drawing outside the property sheet cell.
        gfx.setClip(box);

        if (propertyString == null) {
            // just clear the area
            gfx.clearRect(box.x, box.y, box.width, box.height);
        } else {
            String keySequence = propertyString.toString();
            // The baseline sits one descent above the bottom edge with a 2 pixel left inset. For
            // example, y=10, height=20 and descent=4 put the baseline at 26.
            gfx.drawString(keySequence,
                    box.x + 2,
                    box.y + box.height - fm.getDescent());
        }
    }

    /**
     * Returns a fragment of Java code that is suitable for initializing this
     * property
     * @return Java initialization string
     */
    public String getJavaInitializationString() {
        // Both a null value and an empty string generate the literal null.
        if (propertyString == null ||
        propertyString.toString().length() == 0) {
            return "null";
        } else {
            return "new com.ibm.telephony.beans.media.Currency(\"" +
                propertyString.toString() + "\")";
        }
    }

    /**
     * Returns the property value as a String
     * @return An array of Strings. Since this property is not a text string
     * this returns null
     */
    public String[] getTags() {
        MediaTypeTrace.T(this, "getTags returning null");
        // No tags, so the property sheet offers free text or the custom editor rather than a fixed
        // list.
        return null;
    }

   /**
    * Returns true since this class can generate a
    * custom editor.
    * @return true
    */
    public boolean supportsCustomEditor() {
        MediaTypeTrace.T(this, "supportsCustomEditor returning true");
        return true;
    }

   /**
    * Returns a Component that can be used for editing
    * the currency value.
    * @return The Component instance
    */
    public Component getCustomEditor() {
       MediaTypeTrace.E(this, "getCustomEditor");

       // The panel is only built at design time. Otherwise the message is printed to the console
       // and null tells the caller there is no editor.
       if (Beans.isDesignTime()) {
           initialize();
           MediaTypeTrace.X(this, "getCustomEditor");
           return this;
       } else {
          System.out.println(bundle.getString("CustomEditor" +
             ".notDesignTimeErrorMessage"));
          MediaTypeTrace.T(this,
             "getCustomEditor called outside design time - returning null");
          MediaTypeTrace.X(this, "getCustomEditor");
          return null;
       }

    }

    /**
     * Method for adding property change listener
     * @param property change listener
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
        if (support != null)
            support.addPropertyChangeListener(l);
    }

    /**
     * Method for removing property change listener
     * @param property change listener
     */
    public synchronized void removePropertyChangeListener(
                                                PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

   /**
    * Updates the display.
    * This private method sets the GUI to show the new value.
    */
    private synchronized void updateDisplay() {
        // A null value is shown as an empty field.
        String value = (propertyString == null)?"":propertyString.toString();

        //This method may be called before the object is customized.
        //At that time this method would get called but the gui would not be
        //initialized and the text field used by this gui for the
        //currency ID would be null
        if (guiInitialised) {
            //Set the text to the text field.
            if (!choice.getText().equals(value)) {
                // Setting an equal text is skipped so the field is not rewritten, and
                // textValueChanged is not triggered, when nothing changed.
                choice.setText(value);
            }
        }
    }


   /**
    * Builds the custom editor GUI on first use and selects the
    * radio button matching the current value.
    **/
   private synchronized void initialize() {
      // The widgets are built only once. Later calls only redo the radio selection below.
      if (!guiInitialised) {

        // With BoxLayout the BorderLayout constraints passed to add() below are ignored;
        // components stack in the order they are added.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        TitledBorder titledBorder = new TitledBorder("Use the current language currency?");
        titledBorder.setTitleColor(Color.black);
        setBorder(titledBorder);

        JPanel  jPanel1 = new JPanel();
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.X_AXIS));
        jPanel1.setAlignmentX(Component.CENTER_ALIGNMENT);

        JPanel  jPanel2 = new JPanel();
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));
        jPanel2.setAlignmentX(Component.LEFT_ALIGNMENT);

        //Creates a CompoundBorder using an EmptyBorder and a LineBorder.
		Border emptyBorder = BorderFactory.createEmptyBorder(10,10,10,10);
		CompoundBorder compoundBorder1 = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray), emptyBorder);
		jPanel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10,10,10,10), compoundBorder1));

        JPanel  jPanel3 = new JPanel();
        jPanel3.setLayout(new FlowLayout());
        jPanel3.setAlignmentX(Component.LEFT_ALIGNMENT);


        // The field starts read-only and grey to match the Yes state. The No handler makes it
        // editable.
        choice = new TextField(5);
        choice.setEnabled(true);
        choice.setEditable(false);
        choice.setForeground(Color.gray);
        // Every change to the field, typed or set from the dialog, goes through textValueChanged
        // and updates the value.
        choice.addTextListener(this);

        label1 = new JLabel();
        label1.setText("Click on the button to choose");
        label1.setEnabled(false);
        label1.setForeground(Color.black);
        label1.setAlignmentX(Component.LEFT_ALIGNMENT);

        label2 = new JLabel();
        label2.setText("a currency ID, or type one in :");
        label2.setEnabled(false);
        label2.setForeground(Color.black);
        label2.setAlignmentX(Component.LEFT_ALIGNMENT);

        helpButton    = new JButton();
        helpButton.setText("Currency...");
        helpButton.setEnabled(false);
        helpButton.addActionListener(this);

        yes = new JRadioButton();
        yes.setText("Yes");
        // Yes has no listener of its own. Selecting it deselects No, and the listener on no reacts
        // to that.
        yes.setEnabled(true);

        no = new JRadioButton();
        no.setText("No");
        no.setEnabled(true);
        no.addItemListener(this);

        //Adds the radio buttons to the main choice jPanel1.
        jPanel1.add(Box.createRigidArea(new Dimension(10,10)));
        jPanel1.add(yes);
        jPanel1.add(Box.createRigidArea(new Dimension(50,0)));
        jPanel1.add(no);

        //Adds all the label components to jPanel2.
        jPanel2.add(label1, BorderLayout.NORTH);
        jPanel2.add(label2,BorderLayout.CENTER);

        //Adds a rigid area between the labels and the text field.
        jPanel2.add(Box.createRigidArea(new Dimension(0,10)));

        //Adds the jPanel3 to the panel to return.
        jPanel2.add(jPanel3, BorderLayout.SOUTH);

        //Adds the button and the text field to jPanel3.
        jPanel3.add(helpButton);
        jPanel3.add(choice);

        // Constraints are ignored here too: jPanel1 sits above jPanel2 because it is added first.
        add(jPanel1, BorderLayout.NORTH);
        add(jPanel2, BorderLayout.CENTER);

        // The flag must be set before updateDisplay, or the current value would not be copied into
        // the field.
        guiInitialised = true;
        updateDisplay();
      }

      //Puts the yes and no objects into the ButtonGroup.
      ButtonGroup gp1 = new ButtonGroup();
      // Grouping makes Yes and No exclusive, so choosing one raises an item event on no.
      gp1.add(yes);
      gp1.add(no);

      //Selects yes when no currency is set, otherwise no.
      if(choice.getText().length() == 0)
      {
         // The choice follows the field text set by updateDisplay: empty selects Yes, otherwise
         // No. Selecting No fires itemStateChanged, which enables the editing controls.
         yes.setSelected(true);
      }else{
         no.setSelected(true);
      }

   }

    /**
     * Strips spaces from the entered ID, converts it to upper case and sets it as
     * the property value, then notifies the property sheet.
     */
    public void textValueChanged(TextEvent e) {
        // Need to get the ID into the correct format, converted to upper case.
        value = new StringBuffer();
        // Unicode space characters are removed and the rest kept in order. For example, " us d "
        // becomes "usd" and is stored as "USD".
        for (int i=0; i<choice.getText().length(); i++) {
            char thisChar = choice.getText().charAt(i);
            if (!Character.isSpaceChar(thisChar)) {
                value.append(thisChar);
            }
        }

        // An ID that is empty after stripping clears the value to null rather than storing an
        // empty Currency.
        if (value.toString().length() == 0) {
            internalSetValue(null);
        } else {
            internalSetValue(new Currency(value.toString().toUpperCase()));
        }
        // Name, old and new value are all null, which PropertyChangeSupport still delivers.
        // Listeners must re-read the value from the editor.
        support.firePropertyChange("", null, null);
    }

    /**
     * This method forms the Action Listener for the helpButton.
     * It shows the modal currency dialog and puts the chosen code into the text field.
     **/
    public void actionPerformed(ActionEvent arg0) {

        // Only the Currency... button acts, and only while no dialog is open, since currencyDialog
        // is non-null for the whole time the dialog is shown.
        if ((!(arg0.getSource().equals(helpButton))) || (!(currencyDialog == null))) {
            return;
        }

        // Need to ensure that once is always false the next time round
        once = false;

        //Takes the currently set currency ID and enters that in the
        //dialog that appears when this button is pressed.
        String currencyId = choice.getText();

        // Listening on the enclosing window lets windowClosed dispose an open dialog. If the
        // parent is not a Window, the cast fails, no listener is added and the dialog still opens.
        try {
            //Adds a WindowListener to the PropertySheet.
            ((Window) getParent()).removeWindowListener(this);
            ((Window) getParent()).addWindowListener(this);
        }
        catch (Exception e) {};

        // Displays the dialog.
        currencyDialog = new CurrencyDialog(currencyId);
        // Modal, so setVisible blocks until the dialog closes and the code below reads the chosen
        // code afterwards.
        currencyDialog.setModal(true);
        currencyDialog.setVisible(true);

        // when we reach here, the dialog has been closed.  The property
        // code is read from it
        String code = currencyDialog.getPropertyCode();

        // Need to set the text into the text box.  The editor will do the work on
        // converting it.
        choice.setText(code);
        // Cleared so the button works again and windowClosed does not dispose a finished dialog.
        currencyDialog = null;

    }

   /**
    * This is the ItemStateChanged Listener bit.  It reacts when
    * the no radioButton is selected or deselected, and enables or
    * disables the components.
    */
   public void itemStateChanged(ItemEvent e) {
      // Only no is listened to. Choosing Yes arrives here as no being deselected.
      if(e.getSource() == no) {
         if(no.isSelected()){
            // Enables the labels.
            label1.setEnabled(true);
            label2.setEnabled(true);
            // Enables the help button and text area.
            helpButton.setEnabled(true);
            choice.setEnabled(true);
            choice.setEditable(true);
            choice.setForeground(Color.black);
            choice.setText(choice.getText());
         }else{
            // Disables the labels.
            label1.setEnabled(false);
            label2.setEnabled(false);
            // Disables the help button and text area.
            helpButton.setEnabled(false);
            choice.setEnabled(false);
            choice.setEditable(false);
            choice.setForeground(Color.gray);
            // Gets ready to reset the property value.
            if (value != null) {
               // Clears the buffer left by the last edit. The text field itself keeps its text.
               value.setLength(0);
            }
            // A null value means the current language currency is used.
            internalSetValue(null);
            // Listeners are told the value is now null.
            support.firePropertyChange("", null, null);
         }
      }

      // Redraws the changes.
      repaint();

   }

   /**
    * A Window Activated event has been received.  This does not require any action,
    * so the listener is just a dummy one.
    */
    public void windowActivated(WindowEvent e)
    {
    }

   /**
    * A Window Closed event has been received.  The dialog should be
    * located and disposed of.
    */
    public void windowClosed(WindowEvent e)
    {
        // Closing the property sheet while the modal dialog is open disposes the dialog as well.
        if (currencyDialog != null)
          currencyDialog.dispose();
    }

   /**
    * A Window Closing event has been received.  This does not require any action,
    * so the listener is just a dummy one.
    */
    public void windowClosing(WindowEvent e)
    {
    }

   /**
    * A Window Deactivated event has been received.  This does not require any action,
    * so the listener is just a dummy one.
    */
    public void windowDeactivated(WindowEvent e)
    {
    }

   /**
    * A Window Deiconified event has been received.  This does not require any action,
    * so the listener is just a dummy one.
    */
    public void windowDeiconified(WindowEvent e)
    {
    }

   /**
    * Extra handler that does not require any action.
    */
    public void windowDeiconifoed(WindowEvent e)
    {
    }

   /**
    * A Window Iconified event has been received.  This does not require any action,
    * so the listener is just a dummy one.
    */
    public void windowIconified(WindowEvent e)
    {
    }

   /**
    * A Window Opened event has been received.  This does not require any action,
    * so the listener is just a dummy one.
    */
    public void windowOpened(WindowEvent e)
    {
    }


}
