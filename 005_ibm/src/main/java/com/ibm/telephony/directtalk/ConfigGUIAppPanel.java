package com.ibm.telephony.directtalk;

import java.util.Hashtable;

/***************************************************************
 * ConfigGUIAppPanel handles an ApplicationInformation object.
 */
class ConfigGUIAppPanel
      extends ConfigGUIFancyPanel
{
   /**
    *  The ApplicationInformation object we're editing
    */
   private final ApplicationInformation app;

   /**
    *  Flag to tell whether this is a VoiceXML application or not
    */
   private final boolean vxml;

   /***************************************************************
    * Make a GUI view for an application
    */
   public ConfigGUIAppPanel(ConfigGUIFrame frame, ApplicationInformation app)
   {
      // Fill  the contents of the object...
      super(frame, 
            app, 
            ConfigGUIFrame.mc.getMessage("APPLICATION_1"), 
            app.getName(), 
            true);
      this.app = app;

      // What type of application is this?
      String docUri = "";
      // An application counts as VoiceXML only when its class name matches this exact string. The
      // choice is fixed for the life of the panel.
      if (this.app.getClassName().equals("com.ibm.speech.vxml.DTVoicelet"))
      {
         vxml = true;

         // Get doc URI
         Hashtable params = this.app.getParameters();
         // A missing parameter table and a missing URI entry both show as an empty field, never
         // null.
         if (params == null)
            docUri = "";
         else
         {
            docUri = (String)params.get("URI");
            if (docUri == null)
               docUri = "";
         }
      }
      else
      {
         vxml = false;
      }
      
      // Depending on the type, set up the various tooltips and stuff...
      String errorTitle;
      String errorValue;
      String errorHint;
      // The one text field edits the document URI for VoiceXML applications and the Java class
      // name for all others.
      if (vxml)
      {
         errorTitle = ConfigGUIFrame.mc.getMessage("VOICEXML_DOCUMENT_URI");
         errorValue = docUri;
         errorHint  = ConfigGUIFrame.mc.getMessage("TT_VXML_URI");
      }
      else
      {
         errorTitle = ConfigGUIFrame.mc.getMessage("CLASSNAME_INCLUDE_PACKAG");
         errorValue = this.app.getClassName();
         errorHint  = ConfigGUIFrame.mc.getMessage("TT_APP_CLASS");
      }
      // Set up the default fields.
      add(new ConfigGUITextField(
                     this, 
                     new ConfigGUITextFieldApplylet(ConfigGUIFrame.mc.getMessage("CLASSNAME"))
                     {
                        public void doApply(String newValue)
                        {
                           // For VoiceXML the typed value becomes the URI parameter and the class
                           // name is written back unchanged, so applying never turns the
                           // application into another type.
                           if (vxml)
                           {
                              app.setParameters("URI", newValue);
                              app.setClassName("com.ibm.speech.vxml.DTVoicelet");
                           }
                           else
                              app.setClassName(newValue);
                        } // doApply(String)
                     }, // ConfigGUITextFieldApplylet class
                     errorTitle,  // overall field title
                     errorValue,  // current value
                     errorHint)); // tooltip

      String locale;
      // A null locale is shown as an empty field.
      if (this.app.getLocale() == null)
         locale = "";
      else
         locale = this.app.getLocale().toString();
      add(new ConfigGUILocaleField(
                     this,
                     new ConfigGUILocaleFieldApplylet(ConfigGUIFrame.mc.getMessage("LOCALE"), false)
                     {
                        public void doApply(String newValue)
                        {
                           // An empty entry clears the locale to null. Anything else goes through
                           // makeLocale.
                           if (newValue.length() > 0)
                              app.setLocale(VoiceResponseLocale.makeLocale(newValue, true));
                           else
                              app.setLocale(null);
                        }
                     },
                     ConfigGUIFrame.mc.getMessage("LOCALE_1"),
                     locale,
                     ConfigGUIFrame.mc.getMessage("TT_APP_LOCALE")));

      Hashtable params;
      // Hashtable.clone is a shallow copy, so editing the table in the field does not touch the
      // application's own table before apply.
      Hashtable prefetched = this.app.getParameters();
      if (prefetched == null)
         params = new Hashtable();
      else
         params = (Hashtable)prefetched.clone();
      // Get rid of URI parameter if we're a VoiceXML thing of some sort
      if (vxml)
         params.remove("URI");
      // For VoiceXML the URI was taken out of the shown table, since the first field edits it.
      add(new ConfigGUIParamField(
                     this, 
                     new ConfigGUIParamFieldApplylet()
                     {
                        // This runs for every application type. For VoiceXML, any URI in the
                        // application's parameters at apply time overwrites the URI entry of the
                        // edited table.
                        // With no old table or no old URI, the edited table is stored as it is.
                        public void doApply(Hashtable newValue)
                        {
                           // Clone the new table first...
                           newValue = (Hashtable)newValue.clone();
                           
                           // Add the 'URI' parameter back in if necessary
                           Hashtable oldHash = app.getParameters();
                           if (vxml && oldHash != null)
                           {
                              String uri = (String)oldHash.get("URI");
                              if (uri != null)
                                 newValue.put("URI", uri);
                           }

                           // Set the new parameters
                           app.setParameters(newValue);
                        } // doApply(Hashtable)
                     }, // ConfigGUIParamFieldApplylet(){}
                     ConfigGUIFrame.mc.getMessage("PARAMETERS"), // Field title
                     params,   // current value
                     ConfigGUIFrame.mc.getMessage("NAME"),       // First column title
                     null,                                  // no valid values for column 1
                     ConfigGUIFrame.mc.getMessage("VALUE"),      // Second column title
                     null,                                  // no valid values for column 2
                     true,                                  // modifiable
                     null,                                  // parameter help
                     " = ",                                 // parameter format, row name/data separator
                     ConfigGUIFrame.mc.getMessage("TT_PARAM_LIST"), // tooltip
                     true,  // save column width
                     null), // initial width
               1, 1);
   } // ConfigGUIAppPanel(ConfigGUIFrame, ApplicationInformation)
} // class ConfigGUIAppPanel
