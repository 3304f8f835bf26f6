/*
 * Supplies this package's fixed English message strings as a ListResourceBundle, keyed by editor
 * and dialog names. The ResourceBundle lookup calls getContents once and reads the shared contents
 * table, which maps each key to its text. CurrencyEditor loads this bundle in its static
 * initializer under the base name "com.ibm.telephony.beans.media.CustomEditors". It reads
 * "CustomEditor.notDesignTimeErrorMessage" when getCustomEditor is called outside design time.
 */
package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * The messages in this JavaBean are externalized and are in this
 * MessageBundle file for localization.
 */
public class CustomEditors extends ListResourceBundle implements Serializable {

   static final String copyright = "Licensed Materials - Property of Acme " +
    "5648-A79 " + "(C) Copyright Acme 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme.";


   /**
    * The string containing Source Code Identifier
    */
     public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/media/CustomEditors.properties, MediaBeans, Park, updtIY51179 SID=1.4 modified 98/08/07 11:39:16 extracted 04/01/14 20:04:12";


      /**
       * Returns the static table itself rather than a copy, so every bundle instance shares one
       * array. ListResourceBundle builds its key lookup from it on first access.
       */
      public Object[][] getContents() {
              return contents;
      }
      /**
       * Each row is a {key, value} pair. A null key or value makes ListResourceBundle throw
       * NullPointerException when it loads the table. The not-design-time message holds embedded
       * line breaks because CurrencyEditor prints it as a single string with System.out.println.
       */
      static final Object[][] contents = {
              {"CountryCustomEditor.label",   "Country"},
              {"CountryCustomEditor.help",   "Help text for the country property editor goes here"},
              {"LanguageCustomEditor.label",   "Language"},
              {"LanguageCustomEditor.help",   "Help text for the language property editor goes here"},
              {"LocaleEditor.variant.label",   "Variant"},
              {"LocaleEditor.chosen.label", "Locale chosen"},
              {"LocaleEditor.useDefault.label", "Use server default"},
              {"LocaleEditor.help.label",        "Help"},
              {"CustomEditor.help.button", "Help"},
              {"CustomEditor.notDesignTimeErrorMessage", 
                   " A custom editor is only available at design time. If you see this\n" +
                   " message while attempting to customize a bean, it means that your\n" +
                   " visual builder tool has not set up the environment correctly for\n" +
                   " beans customization. Please report the problem to the vendor of\n" +
                   " your builder tool." },
              {"PropertySheet.introspection.error",   "Instrospection error"},
              {"PropertySheet.invocation.error",   "Invocation error: can't set value"},
              {"PropertySheet.setAsText.error",   "Invalid entry: property value not changed"},
              {"MediaTypeEditor.edit.button.label", "Edit"},
              {"MediaTypeEditor.warning.label", "Do not close this window while customising the MediaType bean"},
              {"MediaTypeEditor.choice.label", "Media type"},
              {"MediaTypeEditor.null.object.name", "{null}"},
              {"MessageDialog.continue.button.label", "Continue"},
              {"ErrorDialog.title", "Error"}
      };
}
