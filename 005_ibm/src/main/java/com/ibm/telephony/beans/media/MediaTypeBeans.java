/*
 * Supplies the English display names and descriptions for the media beans as a ListResourceBundle
 * keyed by strings. Each key has the form bean.member.displayName or bean.member.description,
 * where bean is a lowerCamel bean name such as mediaType or voiceSegment and member is a property
 * or an accessor method. For example, MediaTypeBeanInfo passes "mediaType.locale.displayName",
 * which maps to "locale". MediaTypeBeanInfo hands this class's qualified name, together with the
 * mediaType keys, to its BeanInfoSupport helper. Looking up a key that is not in the table through
 * ResourceBundle.getString or getObject throws MissingResourceException.
 */
package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * Bean names, display names and descriptions for the media beans.
 *  The 'sccsid' string is built from file MediaTypeBeans.properties.
 */
public class MediaTypeBeans extends ListResourceBundle implements Serializable {
   /**
    * Built only from concatenated literals, so it is a compile-time constant that the compiler
    * inlines into any class that refers to it.
    */
   static final String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * ListResourceBundle calls this the first time it needs its lookup table and copies each pair
    * into a map keyed by the first element, so each key should appear once; a repeated key would
    * leave only the later pair. The static array itself is returned, so editing it after that
    * first load does not change lookups in an already loaded bundle.
    */
   public Object[][] getContents() {
      return contents;
   }

/* Note that any change to the package name or class name also requires a corresponding
 * change to the bundle name used in getSupport() in MediaTypeBeanInfo.java
 */
   static final Object[][] contents = {
      /* Begin MediaType bean properties */
      {"mediaType.locale.displayName", "locale"},
      {"mediaType.locale.description", "The presentation locale of the bean"},
      {"mediaType.style.displayName", "style"},
      {"mediaType.style.description", "The presentation style of the bean"},
      /* Begin MediaType bean methods */
      {"mediaType.getLocale.displayName", "getLocale"},
      {"mediaType.getLocale.description", "Get the presentation locale"},
      {"mediaType.setLocale.displayName", "setLocale"},
      {"mediaType.setLocale.description", "Set the presentation locale"},
      {"mediaType.getStyle.displayName", "getStyle"},
      {"mediaType.getStyle.description", "Get the presentation style"},
      {"mediaType.setStyle.displayName", "setStyle"},
      {"mediaType.setStyle.description", "Set the presentation style"},

      /* Begin VoiceSegment bean properties */
      {"voiceSegment.category.displayName", "category"},
      {"voiceSegment.category.description", "The category of the voice segment"},
      {"voiceSegment.name.displayName", "name"},
      {"voiceSegment.name.description", "The name of the voice segment"},
      /* Begin VoiceSegment bean methods */
      {"voiceSegment.getCategory.displayName", "getCategory"},
      {"voiceSegment.getCategory.description", "Get the category of the voice segment"},
      {"voiceSegment.setCategory.displayName", "setCategory"},
      {"voiceSegment.setCategory.description", "Set the category of the voice segment"},
      {"voiceSegment.getName.displayName", "getName"},
      {"voiceSegment.getName.description", "Get the name of the voice segment"},
      {"voiceSegment.setName.displayName", "setName"},
      {"voiceSegment.setName.description", "Set the name of the voice segment"},

      /* Begin MediaSequence bean properties */
      {"mediaSequence.newMediaItem.displayName", "newMediaItem"},
      {"mediaSequence.newMediaItem.description", "The last MediaType object in the mediaSequence"},
      {"mediaSequence.mediaSequence.displayName", "mediaSequence"},
      {"mediaSequence.mediaSequence.description", "An ordered collection of MediaType objects"},
      /* Begin MediaSequence bean methods */
      {"mediaSequence.getMediaSequence.displayName", "getMediaSequence"},
      {"mediaSequence.getMediaSequence.description", "Get the sequence of MediaType objects as  a Vector"},
      {"mediaSequence.setNewMediaItem.displayName", "setNewMediaItem"},
      {"mediaSequence.setNewMediaItem.description", "Append a MediaType object to the end of  the mediaSequence"},

      /* Begin AudioNumber bean properties */
      {"audioNumber.value.displayName", "value"},
      {"audioNumber.value.description", "The numeric value"},
      /* Begin AudioNumber bean methods */
      {"audioNumber.getValue.displayName", "getValue"},
      {"audioNumber.getValue.description", "Get the numeric value"},
      {"audioNumber.setValue.displayName", "setValue"},
      {"audioNumber.setValue.description", "Set the numeric value"},

      /* Begin AudioCurrency bean properties */
      {"audioCurrency.currency.displayName", "currency"},
      {"audioCurrency.currency.description", "The country of the currency"},
      /* Begin AudioCurrency bean methods */
      {"audioCurrency.getCurrency.displayName", "getCurrency"},
      {"audioCurrency.getCurrency.description", "Get the currency as a country code"},
      {"audioCurrency.setCurrency.displayName", "setCurrency"},
      {"audioCurrency.setCurrency.description", "Set the currency as a country code"},

      /* Begin AudioCalendar bean methods */
      {"audioCalendar.getValue.displayName", "getValue"},
      {"audioCalendar.getValue.description", "Get the calendar value"},
      {"audioCalendar.setValue.displayName", "setValue"},
      {"audioCalendar.setValue.description", "Set the calendar value"},
      {"audioCalendar.getTimeZone.displayName", "getTimeZone"},
      {"audioCalendar.getTimeZone.description", "Get the presentation time zone"},
      {"audioCalendar.setTimeZone.displayName", "setTimeZone"},
      {"audioCalendar.setTimeZone.description", "Set the presentation time zone"},

      /* Begin AudioCalendar bean properties */
      {"audioCalendar.value.displayName", "value"},
      {"audioCalendar.value.description", "The calendar value of this bean"},
      {"audioCalendar.timeZone.displayName", "timeZone"},
      {"audioCalendar.timeZone.description", "The presentation time zone for this bean"},

      /* Begin DTMFSequence bean methods */
      {"dtmfSequence.getKeySequence.displayName", "getKeySequence"},
      {"dtmfSequence.getKeySequence.description", "Get the sequence of keys"},
      {"dtmfSequence.setKeySequence.displayName", "setKeySequence"},
      {"dtmfSequence.setKeySequence.description", "Set the sequence of keys"},

      /* Begin DTMFSequence bean properties */
      {"dtmfSequence.keySequence.displayName", "keySequence"},
      {"dtmfSequence.keySequence.description", "The sequence of DTMF keys"},

      /* Begin AudioString bean properties */
      {"audioString.string.displayName", "string"},
      {"audioString.string.description", "The string of characters"},
      /* Begin AudioString bean methods */
      {"audioString.getString.displayName", "getString"},
      {"audioString.getString.description", "Get the contents"},
      {"audioString.setString.displayName", "setString"},
      {"audioString.setString.description", "Set the contents"},

      /* Begin TextToSpeech bean properties */
      {"textToSpeech.ttsString.displayName", "ttsString"},
      {"textToSpeech.ttsString.description", "The text to be synthesized"},
      /* Begin TextToSpeech bean methods */
      {"textToSpeech.getTtsString.displayName", "getTtsString"},
      {"textToSpeech.getTtsString.description", "Get the text to be synthesized"},
      {"textToSpeech.setTtsString.displayName", "setTtsString"},
      {"textToSpeech.setTtsString.description", "Set the text to be synthesized"}
   };

   /**
    * SCCS file id
    */
   public final static String sccsid =
      "@(#) Derived from com/ibm/telephony/beans/media/MediaTypeBeans.properties, MediaBeans, Free, updtIY51400 SID=1.10 modified 99/10/22 10:42:32 extracted 04/02/11 22:34:22";

}
