package com.ibm.telephony.directtalk;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * ConfigGUIDeleteConfirmDialog is a dialog which appears when someone
 * may try to delete an object.  It pops a list of items which must
 * be deleted as a result.  It then allows the user to confirm or cancel
 * the delete action.
 */
class ConfigGUIDeleteConfirmDialog
      extends JDialog
   implements ActionListener
{
   private JButton okButton;
   private JButton cancelButton;
   private Vector objectList;
   private boolean isOk = false;
   
   /***************************************************************
    * Instantiate a confirmation dialog for deleting configuration objects
    * containing dependencies.  Note that this instantiates a modal
    * dialog which will not return until the user closes the dialog. <p>
    * <p>
    * The dependants table contains <key=ConfigurationObject, data=String>, 
    * which is the hash of the objects which depend on the 'excuse' object and
    * a short description similar to "is pointed to from".  
    * @param  frame     The Frame which owns the dialog
    * @param  excuse    The ConfigurationObject to be deleted.
    */
   public ConfigGUIDeleteConfirmDialog(ConfigGUIFrame frame, ConfigurationObject excuse)
   {
      // Set up the dialog
      super(frame, ConfigGUIFrame.getDialogTitle(), true);

      // Get the dependants table
      Hashtable dependants = frame.getDependantsOf(excuse);
      // Capacity is twice the dependant count plus one; for example, 5 dependants give 11.
      Hashtable innerFodder = new Hashtable(dependants.size() * 2 + 1);

      // Fill out the dependants: names with descriptions for display,
      // and the objects themselves for the delete list.
      objectList = new Vector(dependants.size() + 1);
      // Display entries are keyed by name, so dependants sharing a name show as one row while
      // objectList still holds each object.
      Enumeration enu = dependants.keys();
      while (enu.hasMoreElements())
      {
         ConfigurationObject enuClass = (ConfigurationObject)enu.nextElement();
         innerFodder.put(enuClass.getName(), dependants.get(enuClass));
         objectList.addElement(enuClass);
      }
      // The object being deleted goes last, after all dependants. Dependant order follows
      // Hashtable enumeration and is not fixed. The capacity of size + 1 leaves room for this
      // entry.
      objectList.addElement(excuse);

      // OK, set up the window
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridwidth = 2;
      gbc.gridheight = 1;
      gbc.gridx = 0;
      // RELATIVE stacks the intro, list and outro in rows 0 to 2, each spanning both columns.
      gbc.gridy = GridBagConstraints.RELATIVE;
      gbc.insets = ConfigGUIFancyPanel.standardInsets;
      gbc.anchor = GridBagConstraints.EAST;
      gbc.weightx = 2.0;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.BOTH;
      JPanel deleteConfirmPanel = new JPanel(gbl);
      ConfigGUILabel intro = new ConfigGUILabel(
                                       ConfigGUIFrame.mc.getMessage("MUST_BE_DELETED_ALONGSIDE",excuse.getName()),
                                       getBackground());


      gbl.setConstraints(intro, gbc);
      deleteConfirmPanel.add(intro);
      ConfigGUIListModel model = new ConfigGUIListModel(innerFodder, true, " ");
      JList list = new JList(model);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      list.setVisibleRowCount(0);
      JScrollPane listScroll = new JScrollPane();
      listScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      listScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      listScroll.getViewport().setView(list);
      // The list gets six times the vertical weight of the labels, so it takes most of the spare
      // height.
      gbc.weighty = 6.0;
      gbl.setConstraints(listScroll, gbc);
      deleteConfirmPanel.add(listScroll);
      ConfigGUILabel outro = new ConfigGUILabel(
                                       ConfigGUIFrame.mc.getMessage("CLICK_OK_TO_DELETE",excuse.getName()),
                                       getBackground());
      gbc.weighty = 1.0;
      gbl.setConstraints(outro, gbc);
      deleteConfirmPanel.add(outro);
      okButton = new JButton(ConfigGUIFrame.mc.getMessage("OK"));
      okButton.setMnemonic(KeyEvent.VK_O);
      cancelButton = new JButton(ConfigGUIFrame.mc.getMessage("CANCEL"));
      cancelButton.setMnemonic(KeyEvent.VK_C);
      gbc.gridx = 0;
      // Buttons go on row 3, below the three stacked rows, one column each.
      gbc.gridy = 3;
      gbc.gridwidth = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbl.setConstraints(okButton, gbc);
      deleteConfirmPanel.add(okButton);
      gbc.gridx = 1;
      gbl.setConstraints(cancelButton, gbc);
      deleteConfirmPanel.add(cancelButton);

      // Set up the dialog and get the user's feedback
      getContentPane().add(deleteConfirmPanel);
      getRootPane().setDefaultButton(okButton);
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);

      // Show everyone what's happening!
      pack();
      // This fixed size replaces the packed size.
      setSize(ConfigGUIFrame.THIN_DIALOG_SIZE);
      setLocationRelativeTo(null);
      // Modal: this call returns only after OK or Cancel hides the dialog, so the constructor
      // itself waits for the user's choice.
      setVisible(true);

   } // ConfigGUIDeleteConfirmDialog(ConfigGUIFrame, ConfigurationObject)

   /**
    * Disappear!
    */
   public void actionPerformed(ActionEvent ae)
   {
      // Did they press the OK button?
      if (ae.getSource() == okButton)
      {
         // isOk is set only here. Cancel or closing the window leaves it false, so getDeleteList
         // returns null.
         isOk = true;
         setVisible(false);
      }
      else if (ae.getSource() == cancelButton)
         setVisible(false);
   } // actionPerformed(ActionEvent)

   /**
    * Returns the list of objects to delete.
    * @return The objects to be deleted if the user requested that the action be 
    *         performed and <b>null</b> if they cancelled the attempt.
    */
   public Vector getDeleteList()
   {
      // When confirmed, the list holds every dependant plus the object itself.
      if (isOk)
         return objectList;
      return null;
   } // getDeleteList()
} // class ConfigGUIDeleteConfirmDialog
