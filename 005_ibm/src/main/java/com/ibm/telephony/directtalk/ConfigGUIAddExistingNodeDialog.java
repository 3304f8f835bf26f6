/*
 * Modal chooser that lets the user pick one of the given nodes for a parent host. The constructor
 * lists each node as its name plus a localized voice-response or application label. It lays out a
 * title, a scrolling list and OK/Cancel buttons, then blocks in setVisible until a button hides
 * the dialog. The caller reads the choice from getNode afterwards, which is null after Cancel or a
 * window close.
 */
package com.ibm.telephony.directtalk;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ConfigGUIAddExistingNodeDialog extends JDialog implements ActionListener {
   private final JButton okButton;
   private final JButton cancelButton;
   private final ConfigGUIListModel listModel;
   private final JList list;
   /**
    * Set only when OK is pressed with a row selected.
    */
   private Node nodeSelected = null;
   
   
   // Returns node reference to caller, or null if Cancel pressed.
   public ConfigGUIAddExistingNodeDialog(ConfigGUIFrame mw, Host parent, Node[] allNodes) {
      // Modal, so the setVisible(true) at the end of this constructor does not return until the
      // dialog is hidden.
      super(mw, ConfigGUIFrame.getDialogTitle(), true);
      
      // Build name -> node table.
      Hashtable<Object, Object> h = new Hashtable<Object, Object>(allNodes.length * 2 + 1);
      String nodeDescr;
      
      // Display text is the key, so two nodes with the same name and type collapse into one entry,
      // the later winning; a capacity of twice the count plus one avoids rehashing.
      for (int i = 0; i < allNodes.length; i++) {
         if(allNodes[i].isAnSCRNode()) {
            nodeDescr = ConfigGUIFrame.mc.getMessage("VOICE_RESPONSE_NODE");
         }
         else {
            nodeDescr = ConfigGUIFrame.mc.getMessage("APPLICATION_NODE");
         }
         h.put(allNodes[i].getName() + " (" + nodeDescr + ")", allNodes[i]);
      }
      
      // Setup layout.
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridwidth = 2;
      gbc.gridheight = 1;
      gbc.gridx = 0;
      // RELATIVE stacks the title and then the list on successive rows of the two-column grid.
      gbc.gridy = GridBagConstraints.RELATIVE;
      gbc.insets = ConfigGUIFancyPanel.standardInsets;
      gbc.anchor = GridBagConstraints.EAST;
      gbc.weightx = 2;
      gbc.weighty = 1;
      gbc.fill = GridBagConstraints.BOTH;
      
      // Construct panel.
      JPanel p = new JPanel(gbl);
      
      // Add title.
      ConfigGUILabel title = new ConfigGUILabel(ConfigGUIFrame.mc.getMessage("SELECT_A_NODE", parent.getName()),
                                                this.getBackground());
      
      gbl.setConstraints(title, gbc);
      p.add(title);
      
      // Add list.
      listModel = new ConfigGUIListModel(h, false, "");
      list = new JList (listModel);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      list.setVisibleRowCount(0);
      JScrollPane lpane = new JScrollPane();
      lpane.setVerticalScrollBarPolicy(
                                       JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      lpane.setHorizontalScrollBarPolicy(
                                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      lpane.getViewport().setView(list);
      
      // The list gets six times the title's vertical weight, so it takes most of any extra height.
      gbc.weighty = 6;
      
      gbl.setConstraints(lpane, gbc);
      p.add(lpane);
      
      // Add OK and Cancel buttons.
      okButton = new JButton(ConfigGUIFrame.mc.getMessage("OK"));
      okButton.setMnemonic(KeyEvent.VK_O);
      okButton.setEnabled(false);
      cancelButton = new JButton(ConfigGUIFrame.mc.getMessage("CANCEL"));
      cancelButton.setMnemonic(KeyEvent.VK_C);
      
      gbc.gridx = 0;
      // Both buttons share row 3, one column each.
      gbc.gridy = 3;
      gbc.gridwidth = 1;
      gbc.weightx = 1;
      gbc.weighty = 0;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      
      gbl.setConstraints(okButton, gbc);
      p.add(okButton);
      
      gbc.gridx = 1;
      
      gbl.setConstraints(cancelButton, gbc);
      p.add(cancelButton);
      
      getContentPane().add(p);
      // Enter activates OK, which has no effect while OK is still disabled.
      getRootPane().setDefaultButton(okButton);
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);
      
      // Add listener to enable OK button when there is a selection
      list.addListSelectionListener(
                                    new ListSelectionListener() {
                                       // This method is called when the selection changes
                                       public void valueChanged(ListSelectionEvent event) {
                                          // Any selection change enables OK; actionPerformed still
                                          // checks the index in case nothing is selected.
                                          okButton.setEnabled(true);
                                       }
                                    } );
      
      // Make visible, and block.
      pack();
      
      // The frame's fixed size replaces the packed size.
      setSize(ConfigGUIFrame.THIN_DIALOG_SIZE);
      
      // Centre dialog on screen
      setLocationRelativeTo(null);
      setVisible(true);
   }
   
   
   /**
    * OK with no selected index is ignored and the dialog stays open. Either button only hides the
    * dialog, which lets the blocked constructor return.
    */
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == okButton && list.getSelectedIndex() >= 0) {
         nodeSelected =
            (Node)listModel.getDataAt(list.getSelectedIndex());
         setVisible(false);
      }
      else if (e.getSource() == cancelButton) {
         setVisible(false);
      }
   }
   
   
   public Node getNode() {
      return nodeSelected;
   }
}
