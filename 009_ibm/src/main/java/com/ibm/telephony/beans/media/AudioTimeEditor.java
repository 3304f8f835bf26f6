/*
 * Supplies the media type choices for an AudioTime property editor as three MediaTypeAttrs
 * entries, with AudioTime as the only one that carries a class. The AudioTime class is looked up
 * by name on the first call and then kept in a static field for later calls.
 */
package com.ibm.telephony.beans.media;

public class AudioTimeEditor extends MediaTypeEditor {

   public static final String sccsid =
   "@(#) com/ibm/telephony/beans/media/AudioTimeEditor.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/19 14:59:49 extracted 04/01/14 20:04:23";
   public static final String copyright =
	 "Licensed Materials - Property of Example Vendor 5648-A79 "+
	 "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. "+
	 "US Government Users Restricted Rights - Use, duplication "+
	 "or disclosure restricted by GSA ADP Schedule Contract with "+
	 "Example Vendor.";

   // Cached on first use
   static Class audioTimeClass;

   public AudioTimeEditor() {
   }

   protected MediaTypeAttrs[] getSupportedMediaTypes() {
      // A new array is built on every call, but the class lookup behind it happens only once,
      // while audioTimeClass is still null.
      return (new MediaTypeAttrs[] {
         new MediaTypeAttrs(null, "-", false),
         new MediaTypeAttrs(audioTimeClass == null?(audioTimeClass = classForName("com.ibm.telephony.beans.media.AudioTime")):audioTimeClass, "AudioTime", true),
         new MediaTypeAttrs(null, "", false) });
   }

   /**
    * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
    * so it can be called inside a field initializer expression without a try block.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch(ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
