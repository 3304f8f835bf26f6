package com.ibm.telephony.directtalk;

import javax.swing.ComboBoxModel;

/**
 *  The combo box model for very simple combo boxes.
 *
 */
class ConfigGUISimpleListModel extends ConfigGUIComboBoxModel
                               implements ComboBoxModel {
    /**
     *  The items to be added to this combo box.  Just a list of Strings,
     *  nothing more.
     */
    private String[] values;

    /**
     *  Creates a new ConfigGUISimpleListModel.
     *
     *  @param items a list of strings that will be used in the combo box.
     */
    public ConfigGUISimpleListModel(String[] items) {
        // Unlike the service list models, this one gets its label from a message.
        super(false, ConfigGUIFrame.mc.getMessage("SIMPLE_LIST_ITEMS"), false);

        // values is stored before rebuild() because buildList() reads it. A null array throws
        // there.
        values = items;
        rebuild();
    }
    
    /**
     * Actually builds the list contents.
     */
    public void buildList()
    {
      // Builds one entry per string, in order, passing the string as both arguments. An empty
      // array gives an empty list.
      list = new ConfigGUIComboBoxNode[values.length];
  
      for (int i = 0; i < values.length; i++)
        list[i] = new ConfigGUIComboBoxNode(values[i], values[i]);
    }
}
