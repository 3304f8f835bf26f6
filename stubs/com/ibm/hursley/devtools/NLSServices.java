// Stand-in for the maker's logging library (com.ibm.hursley.devtools): national-language
// services, the message catalogues of the default locale and a console stream for messages.
package com.ibm.hursley.devtools;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

public class NLSServices
{
   public static final PrintStream out = System.out;

   private static final Map catalogues = new HashMap();

   private NLSServices() { }

   public static synchronized MessageCatalogue getMessageCatalogue(String baseName) throws MissingResourceException
   {
      MessageCatalogue mc = (MessageCatalogue) catalogues.get(baseName);
      if (mc == null)
      {
         mc = new MessageCatalogue(baseName, Locale.getDefault());
         catalogues.put(baseName, mc);
      }
      return mc;
   }
}
