/*
 * Provides a Swing panel that edits one list of speech technology definitions, either speech
 * recognition or text-to-speech as fixed by the constructor used. The user types a name, picks a
 * locale in the locale panel and presses Add. The definition goes into the held definitions object
 * first, and a table row appears only if that object accepts it. Delete removes the selected rows
 * from both the table and the definitions. Key, selection and locale-change callbacks keep Add and
 * Delete enabled only when they can apply, and each button press fires a property change carrying
 * the whole definitions object.
 */
package com.ibm.telephony.beans.directtalk.apeditor;

import com.ibm.telephony.directtalk.RecoDefinition;
import com.ibm.telephony.directtalk.RecoDefinitions;
import com.ibm.telephony.directtalk.TTSDefinition;
import com.ibm.telephony.directtalk.TTSDefinitions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Represents an editor panel for defining speech recognition or
 * text to Speech technologies
 */
public class APTechnology extends JPanel
    implements ActionListener,KeyListener,ListSelectionListener, PropertyChangeListener
{
    public static final String  sccsid   = "@(#) com/ibm/telephony/beans/directtalk/apeditor/APTechnology.java, Beans, Park, updtIY51179 SID=1.6 modified 00/11/27 17:07:45 extracted 04/01/14 20:03:26";
    public static final String  copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Values for the type field; every branch tests only for RECO and treats any other value as
     * TTS.
     */
    public static final int RECO     = 3;
    public static final int TTS      = 4;

    /**
     * Minimum preferred width, in pixels, for the locale panel in initialize; a narrower preferred
     * width is widened to this and the height is kept.
     */
    private static final int LOCALE_PANEL_MIN_WIDTH = 200;

    /**
     * Component fields are filled lazily by their getters; initialize calls each getter once, and
     * after that the handlers read the fields directly.
     */
    private javax.swing.JButton ivjAddButton = null;
    private javax.swing.JLabel ivjAddedLabel = null;
    private APLocale ivjAPLocale1 = null;
    private javax.swing.JButton ivjDeleteButton = null;
    private javax.swing.JScrollPane ivjJScrollPane1 = null;
    private javax.swing.JTextField ivjTextField = null;
    private javax.swing.JLabel ivjLabel1 = null;
    private javax.swing.JLabel ivjLabel2 = null;
    private APTechDescPanel ivjDescPanel = null;
    private javax.swing.JLabel ivjStatusLabel = null;
    private javax.swing.JTable ivjTable = null;
    /**
     * Model behind ivjTable: column 0 holds the technology name and column 1 the locale text. It
     * and the scroll pane are created only in getTable, so they stay null until that runs.
     */
    private APTableModel ivjModel = null;

    /**
     * Set once by a constructor to RECO or TTS. The component getters read it, so it must be set
     * before initialize runs.
     */
    private int type = 0;

     /**
     * Beans support
     */
    transient private PropertyChangeSupport aptPropertyChange =  new PropertyChangeSupport (this);

    /**
     * Resources file
     */
    private static ResourceBundle resApplicationPropertiesResources;

    /**
     * Holds the tts technology definitions
     */
    private TTSDefinitions ttsDefinitions = null;

    /**
     * Holds the reco technology definitions
     */
    private RecoDefinitions recoDefinitions = null;

    /**
     * Creates a panel for editing speech recognition technologies.
     */

    public APTechnology(RecoDefinitions constraints, ResourceBundle resourceBundle)
    {
        super();
        // The type and the resource bundle are set before initialize because the getters it calls
        // read both to pick labels. The bundle field is static, so every panel uses the bundle
        // passed to the most recently constructed one.
        type = RECO;
        // May be null; the Add handler then creates an empty definitions object on first use, and
        // getTable loads no rows.
        recoDefinitions = constraints;
        APTechnology.resApplicationPropertiesResources = resourceBundle;
        initialize();
    }


    /**
     * Creates a panel for editing text-to-speech technologies.
     */
    public APTechnology(TTSDefinitions constraints, ResourceBundle resourceBundle)
    {
        super();
        type = TTS;
        ttsDefinitions = constraints;
        APTechnology.resApplicationPropertiesResources = resourceBundle;
        initialize();
    }

    /**
     * Handles the Add and Delete buttons.
     */
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        Object o = e.getSource();
        if (o == ivjAddButton)
        {
            String localeName = ivjAPLocale1.getLocaleString();
            String item = ivjTextField.getText();

            // The definition is added to the definitions object before the table row. A rejected
            // definition, signalled by IllegalArgumentException, therefore never reaches the
            // table.
            try
            {
                if (type == RECO)
                {
                    // A panel built with null definitions gets its own object here; listeners
                    // learn of it through the property change fired at the end of this method.
                    if (recoDefinitions == null)
                        recoDefinitions = new RecoDefinitions();

                    recoDefinitions.addRecoDefinition(new RecoDefinition(localeName, item));
                }
                else // type == TTS
                {
                    if (ttsDefinitions == null)
                        ttsDefinitions = new TTSDefinitions();

                    ttsDefinitions.addTTSDefinition(new TTSDefinition(localeName, item));
                }

                // If we get here the validation was OK
                ivjModel.addRow(new String[] { item, localeName });
                ivjStatusLabel.setText("");

                // Reset state of fields
                ivjTextField.setText("");
                // After a successful add, the locale panel and Add stay disabled until keyReleased
                // sees new text, so one entry cannot be added twice by repeated clicks. White
                // background and black text mark a table that holds definitions; the delete path
                // greys it again when the last row goes.
                ivjAPLocale1.setEnabled(false);
                ivjAddButton.setEnabled(false);
                ivjAddedLabel.setEnabled(true);
                ivjJScrollPane1.setBackground(Color.white);
                ivjTable.setForeground(Color.black);
            }
            catch (IllegalArgumentException iae)
            {
                // On rejection the typed name stays in the field, and Add stays disabled until a
                // key release or a locale change re-enables it. The message key depends on the
                // type.
                ivjAddButton.setEnabled(false);
                // Do appropriate validation
                if (type == RECO)
                    ivjStatusLabel.setText(resApplicationPropertiesResources.getString("A_speech_recognition_techn"));
                else
                    ivjStatusLabel.setText(resApplicationPropertiesResources.getString("A_text-to-speech_technolog"));
            }
        }
        else if (o == ivjDeleteButton)
        {
            int[] selectedRows = ivjTable.getSelectedRows();

            while (selectedRows.length > 0)
            {
                // Works from the last selected index, so removing that row does not shift the
                // indices of rows still to be removed. The selection is then read again, and the
                // loop ends once nothing is selected.
                int     i  = selectedRows[selectedRows.length-1];
                String  id = (String)ivjModel.getValueAt(i, 1);
                // Rows shown with the localized all or all-others label stand for a definition
                // stored with an empty locale. The label is mapped back to the empty string before
                // the definition to remove is built. Example: a row showing the all label for name
                // X removes the definition with locale "" and name X.
                if (id.equals(resApplicationPropertiesResources.getString("<<all>>")) ||
                    id.equals(resApplicationPropertiesResources.getString("<<all_others>>")) )
                {
                    id = "";
                }

                // The matching definitions object is not null here, because rows exist only if
                // they were loaded from it or added through it.
                if (type == RECO)
                    recoDefinitions.removeRecoDefinition(new RecoDefinition(id, (String)ivjModel.getValueAt(i, 0)));
                else
                    ttsDefinitions.removeTTSDefinition(new TTSDefinition(id, (String)ivjModel.getValueAt(i, 0)));

                ivjModel.removeRow(i);

                // Get a fresh copy of the selection
                selectedRows = ivjTable.getSelectedRows();
            }

            // Reset labels and button states
            if (ivjModel.getRowCount() == 0)
            {
                // With no rows left, the label is disabled and the grey background used for an
                // empty table returns.
                ivjAddedLabel.setEnabled(false);

                ivjJScrollPane1.setBackground(new Color(204,204,204));
            }
        }

        // Runs after both add and delete, so the locale column of an empty-locale row is
        // relabelled whenever the row count crosses one.
        checkAllStatus();

        // Focus returns to the name field for the next entry. The property change fired below has
        // a null old value, so PropertyChangeSupport delivers it even when the definitions object
        // is unchanged, for example after a rejected add.
        ivjTextField.requestFocus();
        repaint();

        // fire a property change event
        if(type == RECO)
            aptPropertyChange.firePropertyChange("recoDefintions",null, recoDefinitions);
        else
            aptPropertyChange.firePropertyChange("ttsDefintions",null, ttsDefinitions);
    }

    /**
     * Add a PropertyChangeListener to this panel
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // The support field is transient, so it is null after deserialization, and the check
        // avoids dereferencing it then. Listeners are registered with both this support, which
        // carries the definitions events, and the component's own support.
        if (aptPropertyChange != null)
            aptPropertyChange.addPropertyChangeListener(listener);
        super.addPropertyChangeListener(listener);
    }

    /**
     * Checks to see if we are applying this technology to all
     * other locales.  If so we put <<all_others>> into the
     * field that indicates the locale.
     */
    public void checkAllStatus()
    {
        // Only rows whose locale is empty or one of the two all labels are changed. Example: a
        // single row with an empty locale shows the all label. Once a second row is added,
        // rowCount is 2 and that row becomes the all-others label; deleting back to one row turns
        // it back into the all label.
        int rowCount = ivjModel.getRowCount();
        for(int i=0;i< rowCount;i++)
        {
            String locale = (String)ivjModel.getValueAt(i, 1);
            if((((locale.length() == 0) ||
                 locale.equals(resApplicationPropertiesResources.getString("<<all>>"))) &&
                        rowCount > 1 ))
            {
                ivjModel.setValueAt(resApplicationPropertiesResources.getString("<<all_others>>"), i, 1);
            }
            else if(((locale.length() == 0) ||
                     locale.equals(resApplicationPropertiesResources.getString("<<all_others>>"))) &&
                     rowCount == 1)
            {
                ivjModel.setValueAt(resApplicationPropertiesResources.getString("<<all>>"), i, 1);
            }
        }
    }

    /**
     * Return the AddButton property value.
     */
    private javax.swing.JButton getAddButton()
    {
        // Each getter builds its component once and caches it; if construction fails,
        // handleException prints the error and the field stays null. Add starts disabled, and
        // keyReleased and propertyChange enable it once a name and a locale are present.
        if (ivjAddButton == null)
        {
            try
            {
                ivjAddButton = new javax.swing.JButton();
                ivjAddButton.setText(resApplicationPropertiesResources.getString("Add"));
                ivjAddButton.setEnabled(false);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjAddButton;
    }

    private javax.swing.JLabel getAddedLabel()
    {
        if (ivjAddedLabel == null)
        {
            try
            {
                ivjAddedLabel = new javax.swing.JLabel();

                if (type == RECO)
                    ivjAddedLabel.setText(resApplicationPropertiesResources.getString("Reco_definitions_added_"));
                else
                    ivjAddedLabel.setText(resApplicationPropertiesResources.getString("TTS_definitions_added_"));

                ivjAddedLabel.setForeground(Color.black);
                // Starts disabled; the add handler enables it, and the delete handler disables it
                // when the table empties.
                ivjAddedLabel.setEnabled(false);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjAddedLabel;
    }

    /**
     * Return the APLocale property value.
     */
    private APLocale getAPLocale1()
    {
        if (ivjAPLocale1 == null)
        {
            try
            {
                ivjAPLocale1 = new com.ibm.telephony.beans.directtalk.apeditor.APLocale(1, resApplicationPropertiesResources);

                // keyReleased reads this border back and casts it to TitledBorder to recolour its
                // title, so the border must stay a TitledBorder.
                javax.swing.border.TitledBorder title = new javax.swing.border.TitledBorder(resApplicationPropertiesResources.getString("Apply_to_all_locales?"));
                title.setTitleColor(Color.gray);
                ivjAPLocale1.setBorder(title);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjAPLocale1;
    }

    /**
     * Return the DeleteButton property value.
     */
    private javax.swing.JButton getDeleteButton()
    {
        if (ivjDeleteButton == null)
        {
            try
            {
                ivjDeleteButton = new javax.swing.JButton();
                ivjDeleteButton.setText(resApplicationPropertiesResources.getString("Delete"));
                // Created disabled; valueChanged enables it whenever a table row is selected.
                ivjDeleteButton.setEnabled(false);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjDeleteButton;
    }

    /**
     * Return the DescPanel property value.
     */
    private APTechDescPanel getDescPanel()
    {
        if (ivjDescPanel == null)
        {
            try
            {
                ivjDescPanel = new com.ibm.telephony.beans.directtalk.apeditor.APTechDescPanel(resApplicationPropertiesResources, type);

                javax.swing.border.EtchedBorder iborder1 = new javax.swing.border.EtchedBorder();
                ivjDescPanel.setBorder(iborder1);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjDescPanel;
    }

    /**
     * Return the first line of the name label.
     */

    private javax.swing.JLabel getLabel1()
    {
        if (ivjLabel1 == null)
        {
            try
            {
                ivjLabel1 = new javax.swing.JLabel();

                // The name label is split over two lines: this first line varies by type, and
                // getLabel2 supplies the shared second line.
                if (type == RECO)
                    ivjLabel1.setText(resApplicationPropertiesResources.getString("Name_of_speech_recognition"));
                else
                    ivjLabel1.setText(resApplicationPropertiesResources.getString("Name_of_text-to-speech"));

                ivjLabel1.setForeground(Color.black);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjLabel1;
    }

    /**
     * Return the second line of the name label.
     */
    private javax.swing.JLabel getLabel2()
    {
        if (ivjLabel2 == null)
        {
            try
            {
                ivjLabel2 = new javax.swing.JLabel();
                ivjLabel2.setText(resApplicationPropertiesResources.getString("technology"));
                ivjLabel2.setForeground(Color.black);
                ivjLabel2.setEnabled(true);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjLabel2;
    }

    /**
     * Return the StatusLabel property value.
     */
    private javax.swing.JLabel getStatusLabel()
    {
        if (ivjStatusLabel == null)
        {
            try
            {
                // Starts with no text; actionPerformed and propertyChange set or clear its
                // message.
                ivjStatusLabel = new javax.swing.JLabel();
                ivjStatusLabel.setForeground(Color.black);
                ivjStatusLabel.setEnabled(true);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjStatusLabel;
    }

    /**
     * Return the Table property value.
     */
    public javax.swing.JTable getTable()
    {
        // Public and, unlike the other getters, not wrapped in a try. It also creates ivjModel and
        // ivjJScrollPane1, which initialize and the handlers use directly, so it must run before
        // them. Existing definitions are loaded as rows of name and locale, and checkAllStatus
        // then relabels empty locales.
        if (ivjTable == null)
        {
            ivjModel = new APTableModel();
            ivjTable = new JTable(ivjModel);
            ivjJScrollPane1 = new JScrollPane(ivjTable);
            // Grey background and grey text mark an empty table; they switch to white and black
            // only when at least one definition is loaded.
            ivjJScrollPane1.setBackground(new Color(204,204,204));
            ivjTable.setForeground(Color.gray);

            ivjModel.addColumn(resApplicationPropertiesResources.getString("Name"));
            ivjModel.addColumn(resApplicationPropertiesResources.getString("Locale"));

            // Add items from our list to the table
            if (type == RECO && recoDefinitions != null)
            {
                RecoDefinition[] items = recoDefinitions.getRecoDefinitions();

                for (int i = 0; i < items.length; i++)
                {
                    ivjModel.addRow(new String[] { items[i].getRecoType(), items[i].getLocale() });
                }

                if (items.length > 0)
                {
                    ivjJScrollPane1.setBackground(Color.white);
                    ivjTable.setForeground(Color.black);
                }
            }
            else if (type == TTS && ttsDefinitions != null)
            {
                TTSDefinition[] items = ttsDefinitions.getTTSDefinitions();

                for (int i = 0; i < items.length; i++)
                {
                    ivjModel.addRow(new String[] { items[i].getTTSType(), items[i].getLocale() });
                }

                if (items.length > 0)
                {
                    ivjJScrollPane1.setBackground(Color.white);
                    ivjTable.setForeground(Color.black);
                }
            }

            checkAllStatus();
        }
        return ivjTable;
    }



    /**
     * Return the TextField property value.
     */
    private javax.swing.JTextField getTextField()
    {
        if (ivjTextField == null)
        {
            try
            {
                ivjTextField = new javax.swing.JTextField();
                ivjTextField.setAutoscrolls(false);
                ivjTextField.setText("");
                ivjTextField.setEditable(true);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjTextField;
    }

    /**
     * Prints an exception thrown while building a component.
     */
    private void handleException(java.lang.Throwable e)
    {
        // The exception is only printed to standard output, so the panel keeps building with the
        // failed component left null.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        e.printStackTrace(System.out);
    }

    /**
     * Lays out the panel and registers the listeners.
     */
    private void initialize()
    {
        // One constraints object is reused for every add. GridBagLayout copies the constraints,
        // including the insets, when a component is added, so each later change to loc or insets
        // affects only components added afterwards.
        GridBagConstraints loc = new GridBagConstraints();
        Insets insets = new Insets(0, 10, 0, 10);
        loc.insets = insets;

        // First specify general panel layout
        setLayout(new GridBagLayout());
                          loc.anchor = GridBagConstraints.WEST;

        add(getLabel1(), loc);
        loc.gridy  = 1;
        add(getLabel2(), loc);
        loc.gridy  = 2;
        loc.fill   = GridBagConstraints.HORIZONTAL;
        add(getTextField(), loc);

        // "Apply to Locale" controls
        insets.top = 10;
        // The locale panel spans four rows, 3 to 6, which are the rows where the added label,
        // table and buttons sit.
        loc.gridy  = 3;
        loc.gridheight  = 4;
        loc.fill   = GridBagConstraints.BOTH;
        // Called to create ivjAPLocale1, which the next lines read directly.
        getAPLocale1();
        // Set minimum size of locale panel and set it
        java.awt.Dimension pref = ivjAPLocale1.getPreferredSize();
        // Example: a preferred width of 150 becomes 200 with the height unchanged; a width of 250
        // is left alone.
        if (pref.width < LOCALE_PANEL_MIN_WIDTH)
            ivjAPLocale1.setPreferredSize(new java.awt.Dimension(LOCALE_PANEL_MIN_WIDTH, pref.height));

        add(ivjAPLocale1, loc);

        // Status Label
        insets.top = 0;
        loc.gridx  = 0;
        loc.gridy  = 7;
        loc.gridwidth = GridBagConstraints.REMAINDER;
        loc.fill   = GridBagConstraints.HORIZONTAL;
        loc.gridheight = 1;
        getStatusLabel();
        // ivjLabel1 already exists because it was added first. Copying its preferred size gives
        // the status label a fixed preferred size, so changing its message does not change the
        // size the layout requests.
        ivjStatusLabel.setPreferredSize(ivjLabel1.getPreferredSize());
        add(ivjStatusLabel, loc);

        // description panel
        loc.gridx  = 1;
        // The description panel starts at column 1, row 0 and spans two columns and four rows.
        loc.gridy  = 0;
        loc.gridwidth = 2;
        loc.gridheight = 4;
        loc.anchor = GridBagConstraints.WEST;
        add(getDescPanel(), loc);

        // Add/delete controls
        insets.top = 10;
        loc.gridx  = 2;
        loc.gridy  = 4;
        loc.gridheight = 1;
        loc.gridwidth = 1;
        add(getAddedLabel(), loc);
        loc.gridy  = 5;
        loc.gridheight = 2;
        loc.fill   = GridBagConstraints.BOTH;
        // getTable creates the scroll pane read on the next line, so it must be called here.
        getTable();
        // A 1 by 1 preferred size keeps the number of loaded rows from setting the layout's
        // requested size; the scroll pane instead takes its size from the cell it fills.
        ivjJScrollPane1.setPreferredSize(new Dimension(1,1));
        add(ivjJScrollPane1, loc);
        loc.gridx  = 1;
        loc.gridheight = 1;
        loc.fill   = GridBagConstraints.HORIZONTAL;
        loc.anchor = GridBagConstraints.CENTER;
        add(getAddButton(), loc);
        loc.gridy  = 6;
        loc.anchor = GridBagConstraints.NORTH;
        add(getDeleteButton(), loc);
        
            ((DefaultListSelectionModel)ivjTable.getSelectionModel()).addListSelectionListener(this);
            ivjTextField.addKeyListener(this);
            ivjAddButton.addActionListener(this);
            ivjDeleteButton.addActionListener(this);
            ivjAPLocale1.addPropertyChangeListener(this);
    }

    public void keyPressed(KeyEvent keyEvent)
    {
    }

    /**
     * Enables the locale panel and Add button depending on the text field.
     */
    public void keyReleased(KeyEvent keyEvent)
    {
        // getTextField returns the cached field, so this compares against the same field the
        // listener was attached to.
        if (keyEvent.getSource() == getTextField())
        {
            // Go ahead and do zero-length check
            if (ivjTextField.getText().length() == 0)
            {
                // An empty name disables the locale panel and Add and greys the border title. Any
                // other text enables the locale panel, and Add then follows okToAdd from the
                // locale panel.
                ivjAPLocale1.setEnabled(false);
                ((javax.swing.border.TitledBorder)ivjAPLocale1.getBorder()).setTitleColor(Color.gray);
                ivjAddButton.setEnabled(false);
            }
            else    // leverage APLocale for all other validation
            {
                ivjAPLocale1.setEnabled(true);
                ((javax.swing.border.TitledBorder)ivjAPLocale1.getBorder()).setTitleColor(Color.black);
                ivjAddButton.setEnabled(ivjAPLocale1.okToAdd());
            }

            repaint();
        }
    }

    public void keyTyped(KeyEvent keyEvent)
    {
    }

    /**
     * Reacts to locale changes in the locale panel.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        // Only locale events from this panel's own locale panel are handled. Worked case: choosing
        // a locale while the name field is empty leaves Add disabled, since neither branch below
        // applies.
        if (event.getSource() == ivjAPLocale1 &&
            event.getPropertyName().equals("locale"))
        {
                // any change clears the status message
                ivjStatusLabel.setText("");
                // reason: enabled state can only be either on or off.  If
                // on, no change.  If off and the new event is not null, we
                // must turn on the field
                if (event.getNewValue() == null)
                    ivjAddButton.setEnabled(false);
                else if (ivjTextField.getText().length() != 0)
                    ivjAddButton.setEnabled(true);
        }
    }

    /**
     * Removes a PropertyChangeListener from this panel
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
        // Removes the listener from both supports, mirroring addPropertyChangeListener.
        aptPropertyChange.removePropertyChangeListener(listener);
        super.removePropertyChangeListener(listener);
    }

    /**
     * Enables the Delete button while a row is selected.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // getSelectedRow returns -1 when nothing is selected, so Delete is enabled exactly while
        // at least one row is selected.
        if (ivjTable.getSelectedRow() == -1)
            ivjDeleteButton.setEnabled(false);
        else
            ivjDeleteButton.setEnabled(true);
    }
}
