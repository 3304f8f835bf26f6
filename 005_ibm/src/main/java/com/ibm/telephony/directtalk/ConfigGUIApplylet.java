/*
 * Holds a name and offers checks that subclasses can use to validate text and numeric input before
 * applying it.
 */
package com.ibm.telephony.directtalk;

class ConfigGUIApplylet {

   protected final String name;

   public ConfigGUIApplylet(String name) { this.name = name; }

   private static final char[] invalidChars = { '=', ';', '#' };

   /**
    * Scans from the end; any control character or character at or above DEL fails, and with
    * withReserved so do '=', ';' and '#'.
    */
   protected boolean containsInvalidCharacters(String s, boolean withReserved) {
      for (int i = s.length()-1; i >= 0; i--) {
         char c = s.charAt(i);
         if (
            (c < ' ' ||
            c >= '\177'))
            return true;
         if (withReserved) {
            for (int j = 0; j < invalidChars.length; j++) {
               if (c == invalidChars[j])
                  return true;
               }
            }
         }
      return false;
      }

   protected boolean validateString(String s) {
      return ((s.length() > 0) &&
         !containsInvalidCharacters(s, false));
      }

   protected boolean validateNumber(String s, int low) {
      return validateNumber(s, low, Integer.MAX_VALUE);
      }

   /**
    * Inclusive range; non-numeric or out-of-int-range text returns false, so "5" with low 1 and
    * high 3 fails.
    */
   protected boolean validateNumber(String s, int low, int high) {
      try {
         int i = Integer.parseInt(s);
         return (i >= low && i <= high);
         }
      catch (NumberFormatException e) {
         return false;
         }
      }
}
