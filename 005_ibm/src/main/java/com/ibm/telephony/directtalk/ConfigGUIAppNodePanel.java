/*
 * Two-tab editing page for an application node. It always offers an optional class path and a
 * voice response host choice. That choice's apply step finds the host's SCR node and stores both
 * names as the node's defaults. When the owner reports migration, the page instead edits the
 * node's first application group directly, through an application selector and an instance count.
 * Otherwise a second page lists the node's groups. The constructor throws if no applications
 * exist, and applying throws if the host is missing or has no SCR node.
 */
package com.ibm.telephony.directtalk;

class ConfigGUIAppNodePanel extends ConfigGUIFancyPanel
{
    private final Node node;
    private final Host host;
    
    
    /**
     * Evaluated once through ConfigGUIFrame.mc when this class is initialized.
     */
    private static final String[] tabNames =
    {
        ConfigGUIFrame.mc.getMessage("APPLICATION_NODE"),
        ConfigGUIFrame.mc.getMessage("GROUPS")
    };
    
    
    public ConfigGUIAppNodePanel(ConfigGUIFrame owner, Host host, Node node)
    {
        super(owner, node, ConfigGUIFrame.mc.getMessage("APPLICATION_NODE"), node.getName(),
              tabNames, false, owner.countNumberOfHosts(node));
        
        this.node = node;
        this.host = host;
        
        if(owner.getAppListModel().isEmpty())
            throw new IllegalArgumentException("No applications exist! Node cannot be shown.");
        
        // Add a class path editing field (optional).
        add(new ConfigGUITextField(this,
                                   new ConfigGUITextFieldOptionalApplylet(ConfigGUIFrame.mc.getMessage("CLASS_PATH"))
                                   {
                                       public void doApply(String value)
                                       {
                                           // An empty class path is stored as null, so the node
                                           // has no class path rather than an empty one.
                                           if(value.length() > 0)
                                               ConfigGUIAppNodePanel.this.node.setClassPath(value);
                                           else
                                               ConfigGUIAppNodePanel.this.node.setClassPath(null);
                                       }
                                   },
                                   
                                   ConfigGUIFrame.mc.getMessage("CLASS_PATH_OPTIONAL"), this.node.getClassPath(),
                                   ConfigGUIFrame.mc.getMessage("TT_NODE_CLASS_PATH")));
        
        // Add a voice response host selector.
        
        final ConfigGUIVRNodeListModel newDest = owner.getVRNodeModel();
        
        // Preselects the node's current default host in the shared model before the combo box is
        // built, so the field opens on it.
        newDest.setSelectedItemByName(this.node.getDefaultHost());
        
        add(new ConfigGUIComboBoxField(this,
                                       new ConfigGUIComboBoxFieldApplylet()
                                       {
                                           public void doApply(Object value)
                                           {
                                               final Host vrHost = (Host)value;
                                               
                                               if(vrHost == null)
                                                   throw new IllegalArgumentException("VR Host not found - the list is probably empty. You should never be able to reach a AppNode page when there are no VR nodes. Raise a defect.");
                                               else
                                               {
                                                   Host foundHost = vrHost;
                                                   
                                                   // Go through that host's nodes to find the SCR.
                                                   Node scrNode = ConfigGUIFrame.getSCRNodeInHost(foundHost);
                                                   
                                                   // A host without an SCR node cannot supply a
                                                   // default, so apply fails instead of storing only
                                                   // the host name.
                                                   if(scrNode == null)
                                                       throw new IllegalArgumentException("No SCR Node in host " + foundHost.getName());
                                                   
                                                   // These set defaults, not current attachment.
                                                   ConfigGUIAppNodePanel.this.node.setDefaultHost(foundHost.getName());
                                                   ConfigGUIAppNodePanel.this.node.setDefaultSCR(scrNode.getName());
                                               }
                                           }
                                       },
             
                                       ConfigGUIFrame.mc.getMessage("VOICE_RESPONSE_HOST"), newDest,
                                       ConfigGUIFrame.mc.getMessage("TT_NODE_VR_HOST")));
        
        // The following is only done when this Swing config tool has
        // detected that the config file was just migrated.
        
        if(owner.hasMigrated() == true)
        {
            // Only the first group is edited here; any others are left as they are.
            ApplicationGroup[] groups = node.getApplicationGroups();
            ApplicationGroup uncertain;
            
            if(groups.length > 0)
                uncertain = groups[0]; // go for group in situ
            else
                uncertain = null; // no group found
            
            ConfigGUIApplicationListModel newModel = owner.getAppListModel();
            
            int defaultNum;
            
            // The selector starts on the group's first application and the count on the group's
            // size. With no group, or an empty one, the count starts at 0 and the selector keeps
            // the model's existing selection.
            if(uncertain != null && uncertain.getApplications().length > 0)
            {
                newModel.setSelectedItemByRef(uncertain.getApplications()[0]);
                defaultNum = uncertain.getApplications().length;
            }
            else
                defaultNum = 0;
            
            ApplicationInformation defaultApp = (ApplicationInformation)newModel.getSelectedObject();
            
            if(defaultApp == null)
                throw new IllegalArgumentException("No applications exist! This class cannot deal with that yet.");

            // Add an application selector field, which edits the first appgroup found.
            add(new ConfigGUIComboBoxField(this,
              new ConfigGUIComboBoxFieldApplylet()
              {
                  // Swaps every entry for the chosen application while keeping the count, so A, A,
                  // A becomes B, B, B. An empty or newly created group gets one copy.
                  public void doApply(Object value)
                  {
                      final ApplicationInformation newApp = (ApplicationInformation)value;

                      ApplicationGroup[] groupList = node.getApplicationGroups();
                      ApplicationGroup editMe = null;

                      // Find the best one to use. There COULD be more than 1, but
                      // it is easiest to ignore those.
                      if(groupList.length > 0)
                          editMe = groupList[0];

                      // If there wasn't one, create it now.
                      if(editMe == null)
                      {
                          // A node with no group gets a new one, created and attached on first
                          // apply.
                          editMe = owner.createNewGroup("app_group");
                          node.addApplicationGroup(editMe);
                      }

                      ApplicationInformation[] apps = editMe.getApplications();

                      // Replace every instance with the chosen app.
                      int i;
                      for(i=0; i < apps.length; i++)
                      {
                          editMe.removeApplication(apps[i]);
                          editMe.addApplication(newApp);
                      }

                      if(apps.length == 0)
                          editMe.addApplication(newApp);
                  }
              }, ConfigGUIFrame.mc.getMessage("APPLICATION_2"), newModel, ConfigGUIFrame.mc.getMessage("TT_NODE_APPLICATION")));

            // Add a number of application instances field.
            add(new ConfigGUITextField(this,
              new ConfigGUITextFieldApplylet(ConfigGUIFrame.mc.getMessage("APPLICATION_COUNT"))
              {
                  public String doValidate(String value)
                  {
                      // Passes validateNumber only within 1 to 10000, so a starting value of 0
                      // must be changed before it can be applied.
                      if(!validateNumber(value, 1, 10000))
                          return ConfigGUIFrame.mc.getMessage("THE_APPLICATION_COUNT_MU");

                      return null;
                  }

                  public void doApply(String value)
                  {
                      int count = Integer.parseInt(value);

                      ApplicationGroup[] groupList = node.getApplicationGroups();
                      ApplicationGroup editMe = null;

                      // Find the best one to use. There COULD be more than 1, but
                      // it is easiest to ignore those.
                      if(groupList.length > 0)
                          editMe = groupList[0];

                      // If there wasn't one, create it now.
                      if(editMe == null)
                      {
                          editMe = owner.createNewGroup("app_group");
                          node.addApplicationGroup(editMe);
                      }

                      // The application to repeat is the last one found in the group, or
                      // defaultApp if the group is empty. For B, B and a count of 5, the group
                      // ends as five Bs.
                      ApplicationInformation appToUse = defaultApp;
                      ApplicationInformation[] apps = editMe.getApplications();

                      // First, remove the existing apps.
                      int i;
                      for(i=0; i < apps.length; i++)
                      {
                          appToUse = apps[i];
                          editMe.removeApplication(apps[i]);
                      }

                      for(i=0; i < count; i++)
                          editMe.addApplication(appToUse);
                  }
              },
            
              ConfigGUIFrame.mc.getMessage("NUMBER_OF_APPLICATIONS"), Integer.toString(defaultNum),
              ConfigGUIFrame.mc.getMessage("TT_NUMBER_OF_APPS")));
            
            fillRemainingSpace();
            dontShowAnyMorePages();
        }
        else
        {
            fillRemainingSpace();
            // The group field is added after nextPage, which places it on the second tab rather
            // than with the node fields.
            nextPage();
            
            // This gives user choice over configured groups. It also
            // provides opportunity to add a new group.
            final ConfigGUIAppGroupListModel groups = owner.getGroupListModel();
            
            // The starting table comes from owner.makeGroupListHash for this node, and the shared
            // group list model supplies the names to choose from.
            add(new ConfigGUIParamField(this,
              new ConfigGUIParamFieldGroupApplylet(this.node),
              ConfigGUIFrame.mc.getMessage("APPLICATION_GROUPS_1"), owner.makeGroupListHash(this.node),
              ConfigGUIFrame.mc.getMessage("GROUP_NAME"), groups, null, null, false, null, "",
              ConfigGUIFrame.mc.getMessage("TT_GROUP_LIST"), true, null), 1, 1);
        }
    }
}
