/*
 * Editing page for one application group that shows each distinct application with the number of
 * times it occurs in the group. The constructor refuses to build when the owner reports migration
 * or has no applications. It fills a table from owner.buildDistinctAppSet and adds one parameter
 * field whose apply step rebuilds the group from the edited counts. A group with no applications
 * starts marked modified, and discarding is refused while it is still empty.
 */
package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.Hashtable;

class ConfigGUIAppGroupPanel extends ConfigGUIFancyPanel
{
    private final ApplicationGroup group;


    public ConfigGUIAppGroupPanel(ConfigGUIFrame owner, ApplicationGroup group)
    {
        super(owner, group, ConfigGUIFrame.mc.getMessage("APPLICATION_GROUP"), group.getName(), true);
        this.group = group;

        // Group pages are not available for migrated configurations.
        if(owner.hasMigrated())
            throw new IllegalArgumentException("You can't instantiate this class! We've migrated!");

        // Thrown before any field is added, so callers must have at least one application defined.
        if(owner.getAppListModel().isEmpty())
            throw new IllegalArgumentException("No applications exist, so groups cannot be shown!");

        ApplicationInformation[] applications = this.group.getApplications();

        ApplicationInformation[] allApps = owner.buildDistinctAppSet(this.group);

        // Build hashtable of items for Application group combo box.
        Hashtable<Object,Object> h = new Hashtable<Object,Object>(allApps.length * 2 + 1);
        // Counts use reference equality and are stored as strings: for a group holding A, A, B and
        // a distinct set A, B, C, the table maps A to 2, B to 1 and C to 0.
        for(int i=0; i < allApps.length; i++)
        {
            int present = 0;

            for(int j=0; j < applications.length; j++)
                if(applications[j] == allApps[i])
                    present++;

            h.put(new ConfigGUIComboBoxNode(allApps[i], allApps[i].getName()), new Integer(present).toString() );
        }

        final ConfigGUIApplicationListModel dest = owner.getAppListModel();

        // Add an application node editing field.
        add(new ConfigGUIParamField(this,
          new ConfigGUIParamFieldApplylet()
          {
              // Clears the group, then re-adds each application as many times as its count. The
              // edited table replaces the old contents, in the table's enumeration order.
              public void doApply(Hashtable nodeCountSet)
              {
                  group.setEnabled();

                  ApplicationInformation[] nodes = group.getApplications();
                  int i;

                  for(i=0; i < nodes.length; i++)
                      group.removeApplication(nodes[i]);

                  for(Enumeration e=nodeCountSet.keys(); e.hasMoreElements(); )
                  {
                      ConfigGUIComboBoxNode item = (ConfigGUIComboBoxNode)e.nextElement();
                      ApplicationInformation realItem = (ApplicationInformation)item.get();

                      // Counts are parsed back from the strings held in the table; the entry
                      // validator below passes only values within 1 to 10000.
                      int count = Integer.parseInt((String)nodeCountSet.get(item));

                      for(i=0; i < count; i++)
                          group.addApplication(realItem);
                  }
              }

              public String doValidate(Hashtable nodeCountSet)
              {
                  // An empty table is rejected, so a group cannot be applied with no applications.
                  if(nodeCountSet.size() < 1)
                      return ConfigGUIFrame.mc.getMessage("MUST_ADD_APPS");

                  return null;
              }
          },

          ConfigGUIFrame.mc.getMessage("APPLICATIONS_PRESENT"), h,
          ConfigGUIFrame.mc.getMessage("APPLICATION_2"), dest,
          ConfigGUIFrame.mc.getMessage("NUMBER_OF_INSTANCES"), null, true,
          new ConfigGUIParamEntryApplylet()
          {
              public String doValidate(Object selectedNode, Object value)
              {
                  final String secondValue = (String)value;

                  // Validate "number of nodes field"
                  if(!validateNumber(secondValue, 1, 10000))
                      return ConfigGUIFrame.mc.getMessage("THE_APPLICATION_COUNT_MU");

                  return null;
              }
          },
          ConfigGUIFrame.mc.getMessage("_NUMBER_OF_INSTANCES"),
          ConfigGUIFrame.mc.getMessage("TT_GROUP_PAGE"), false, null),
        1, 1);

        // A new, empty group is flagged as modified so it is treated as unsaved.
        if(applications.length > 0)
            unModified();
        else
            this.modified();
    }



    /**
     * Discard goes ahead only when the stored group already has applications; otherwise the user
     * gets a complaint and the page's edits stay.
     */
    public void doDiscard()
    {
        // A group must keep at least one application.
        if(group.getApplications().length > 0)
            super.doDiscard();
        else
            ConfigGUIFrame.complain(ConfigGUIFrame.mc.getMessage("MUST_ADD_APPS_OR_DELETE"));
    }
}
