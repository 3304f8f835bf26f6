/*
 * Narrows the generic MediaTypeEditor to one real choice, DTMFSequence. The editor takes its list
 * of choices from getSupportedMediaTypes. The DTMFSequence class is loaded by name on first use
 * and cached in a static field.
 */
package com.ibm.telephony.beans.media;

/**
 * The editor for MediaTypes that offers DTMFSequence as the supported media type.
 */
public class DTMFSequenceEditor extends MediaTypeEditor {
   /**
    * The string containing the Source Code Identifier
    */
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/DTMFSequenceEditor.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/19 15:00:19 extracted 04/01/14 20:04:24";

    public static final String copyright = "Licensed Materials - Property of Acme "
            + "5648-A79 " + "(C) Copyright Acme 1998, 2001 "
            + "All Rights Reserved. "
            + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Acme.";

    /**
     * Builds a new three-entry array on each call. Only the middle entry names a class and passes
     * true. The first and last entries pass null with the labels "-" and "" and false.
     */
    protected MediaTypeAttrs[] getSupportedMediaTypes() {
        return   new MediaTypeAttrs[] {
                new MediaTypeAttrs( null, "-", false ),
                new MediaTypeAttrs( dtmfSequenceClass == null ?
                                dtmfSequenceClass = loadClass( "com.ibm.telephony.beans.media.DTMFSequence" ) :
                                dtmfSequenceClass, "DTMFSequence", true ),
                new MediaTypeAttrs( null, "", false )};
    }

    /**
     * Stays null until the first getSupportedMediaTypes call. The check-then-assign is not
     * synchronized, so concurrent first calls may each call loadClass.
     */
    static Class dtmfSequenceClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an Error, so callers
     * need no throws clause.
     */
    static Class loadClass(String s) {
      try {
        return Class.forName(s);
      } catch(ClassNotFoundException e) {
        throw( new NoClassDefFoundError(e.getMessage()) );
      }
    }
}
