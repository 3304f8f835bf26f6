package com.ibm.telephony.beans.media;

/**
 * PropertyEditor for selecting the subclass of MediaType that is to be used
 * by a MediaType property. Besides the TextToSpeech type it offers
 * a "-" entry for a null reference and a blank entry.
 *
 */

public class TextToSpeechEditor extends com.ibm.telephony.beans.media.MediaTypeEditor 
{
  public static final String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  // sccsid variable:
  public static final String sccsid="@(#) com/ibm/telephony/beans/media/TextToSpeechEditor.java, Beans, Park, updtIY51179 SID=1.1 modified 99/10/21 18:46:50 extracted 04/01/14 20:03:22";


  /**
   * Returns the media types that can be selected in this editor.
   */
  protected MediaTypeAttrs[] getSupportedMediaTypes()
  {
    // A new array is built on every call, so changes a caller makes to it do not affect later
    // calls. TextToSpeech is the only entry that carries a class; the "-" and blank entries carry
    // none.
    return new MediaTypeAttrs[]
    {
      //
      // Null reference
      //
      new MediaTypeAttrs(null,"-",false),

      new MediaTypeAttrs(
      (textToSpeechClass == null ? (textToSpeechClass = classForName("com.ibm.telephony.beans.media.TextToSpeech")) : textToSpeechClass),
      "TextToSpeech",
      true
      ),

      //
      // Blank entry
      //

      new MediaTypeAttrs(null,"",false)
    };

  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so the cached class lookup can be used
   * inline.
   */
  static Class classForName (String s)
  {
    Class c = null;
    try
    {
      c = Class.forName (s);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      throw new java.lang.NoClassDefFoundError (e.getMessage());
    }
    return c;
  }
  static Class textToSpeechClass;

}
