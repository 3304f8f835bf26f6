package com.ibm.telephony.directtalk;

import java.util.Vector;

/**
 *  The combo box model for the voice response node combo box.
 *
 */
class ConfigGUIVRNodeListModel extends ConfigGUIComboBoxModel {
    /**
     *  The configuration that this model gets its information from.
     */
    private Configuration config;

    /**
     *  Creates a new ConfigGUIVRNodeListModel.
     *
     *  @param c a configuration object which is the source of information
     *    for this model.
     */
    public ConfigGUIVRNodeListModel(Configuration c) {
        super(false, ConfigGUIFrame.mc.getMessage("VOICE_RESPONSE_NODES"));
        config = c;
        rebuild();
    }

    /**
     * Actually builds the list contents: the hosts that have a voice
     * response node, or a single placeholder entry if there are none.
     */
    public void buildList()
    {
      Host[] hosts = config.getHosts();
      Vector v = new Vector(hosts.length);
      
      int i = 0;

      // Keeps only hosts for which getSCRNodeInHost returns a node, in the order getHosts gives
      // them.
      for (i = 0; i < hosts.length; i++)
        if (ConfigGUIFrame.getSCRNodeInHost(hosts[i]) != null)
          v.add(hosts[i]);
      
      if (v.size() > 0)
      {
        hosts = (Host[]) v.toArray(new Host[0]);
        
        list = new ConfigGUIComboBoxNode[hosts.length];
      
        // Example: three hosts of which one qualifies give a one-entry list naming that host.
        for (i = 0; i < hosts.length; i++)
          list[i] = new ConfigGUIComboBoxNode(hosts[i], hosts[i].getName());
      }
      else
      {
        // With no qualifying host the list holds a single placeholder entry, so it is never empty.
        // Three hosts with none qualifying still give one entry.
        list = new ConfigGUIComboBoxNode[1];
        list[0] = new ConfigGUIComboBoxNode(ConfigGUIFrame.mc.getMessage("_NO_VR_NODES_EXIST"));
      }
    }
}
