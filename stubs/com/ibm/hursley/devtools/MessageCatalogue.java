// Stand-in for the maker's logging library (com.ibm.hursley.devtools): a catalogue of message
// texts, read from a resource bundle, with {0} {1} ... inserts filled by MessageFormat.
package com.ibm.hursley.devtools;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageCatalogue
{
   private final String baseName;
   private final ResourceBundle bundle;

   MessageCatalogue(String baseName, Locale locale) throws MissingResourceException
   {
      this.baseName = baseName;
      this.bundle = ResourceBundle.getBundle(baseName, locale);
   }

   public String getBaseName() { return baseName; }

   public boolean contains(String id)
   {
      return bundle.containsKey(id);
   }

   /** The text of message id with its inserts; MissingResourceException when the catalogue lacks it. */
   public String getMessage(String id, Object... inserts) throws MissingResourceException
   {
      if (inserts == null) inserts = new Object[0];
      String text = bundle.getString(id);
      return inserts.length == 0 ? text : new MessageFormat(text, bundle.getLocale()).format(inserts);
   }
}
