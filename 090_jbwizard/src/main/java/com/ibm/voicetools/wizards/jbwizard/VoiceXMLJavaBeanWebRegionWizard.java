/*
 * Wizard for a Java bean web region that takes its dialog settings from the VoiceXML plugin and
 * calls initialize on the data model and navigation node helpers when built.
 */
package com.ibm.voicetools.wizards.jbwizard;

import com.ibm.etools.webtools.wizards.WebRegionWizard;
import com.ibm.etools.webtools.wizards.jbwizard.factory.NavigationNodeFactory;
import com.ibm.etools.webtools.wizards.jbwizard.util.DataModelUtil;
import com.ibm.etools.webtools.wizards.util.IWebRegionStateInputProvider;

public class VoiceXMLJavaBeanWebRegionWizard extends WebRegionWizard
{

 public VoiceXMLJavaBeanWebRegionWizard()
  {
    super();
    // getDefault returns the instance stored by the plugin's constructor, so it is null until the
    // plugin has been created.
    this.setDialogSettings(VoiceXMLJBWizardPlugin.getDefault().getDialogSettings());
    DataModelUtil.initialize();
    NavigationNodeFactory.initialize();
  }
  
  public void addResourcesToValidate(IWebRegionStateInputProvider inputProvider)
  {
   super.addResourcesToValidate(inputProvider);
   // Adds the web edit model after the superclass's resources.
   addWebEditModelToValidateEdit(inputProvider);
  }  
  
  public String getId() {
     return "com.ibm.voicetools.wizards.jbwizard.VoiceXMLJavaBeanWebRegionWizard";
  }

}
