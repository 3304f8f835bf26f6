/*
 * Holds the default texts shown by bean builder tools. Each row maps a key of the form
 * bean.feature.displayName or bean.feature.description to a string, covering the mediaType,
 * voiceSegment, mediaSequence, audioNumber, audioCurrency, audioCalendar, dtmfSequence,
 * audioString and textToSpeech beans. MediaTypeBeanInfo names this class as its bundle and uses
 * the mediaType keys for the locale and style properties and their get and set methods.
 * ResourceBundle lookup calls getContents to fill its table, so adding a text means adding a row
 * here with a key that callers ask for.
 */
package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle it is found by class name; a locale-specific variant would be a sibling
 * class with a suffix such as _fr that supplies only the rows it translates, falling back to these
 * rows for the rest.
 */
public class MediaTypeBeans extends ListResourceBundle 
	                    implements Serializable {
    static final String copyright =
	"Licensed Materials - Property of ExampleCo " +
	"5648-A79 " +
	"(C) Copyright ExampleCo 1998, 2001 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - " +
	"Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with ExampleCo.";
    public static final String sccsid =
	"@(#) Derived from com/ibm/telephony/beans/media/" +
	"MediaTypeBeans.properties, MediaBeans, Park, updtIY51179 SID=1.10 " +
	"modified 99/10/22 10:42:32 extracted 04/01/14 20:04:10";

    /**
     * Returns the shared static array itself rather than a copy, so callers must not change its
     * rows; ListResourceBundle reads it when it builds its lookup table.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Each row is exactly a key then a value, and neither may be null. A key that is asked for but
     * absent here makes ResourceBundle.getString throw MissingResourceException, so renaming a key
     * in a BeanInfo means renaming it here too. For example, mediaType.locale.displayName yields
     * locale and mediaType.locale.description yields The presentation locale of the bean. Feature
     * names such as value recur under several beans; the bean prefix keeps each key distinct.
     */
    final static Object[][] contents = 
    { 
	{ "mediaType.locale.displayName", "locale" },
	{ "mediaType.locale.description", "The presentation locale of the bean" },

	{ "mediaType.style.displayName", "style" },
	{ "mediaType.style.description", "The presentation style of the bean" },
	
	{ "mediaType.getLocale.displayName", "getLocale" },
	{ "mediaType.getLocale.description", "Get the presentation locale" },

	{ "mediaType.setLocale.displayName", "setLocale" },
	{ "mediaType.setLocale.description", "Set the presentation locale" },

	{ "mediaType.getStyle.displayName", "getStyle" },
	{ "mediaType.getStyle.description", "Get the presentation style" },

	{ "mediaType.setStyle.displayName", "setStyle" },
	{ "mediaType.setStyle.description", "Set the presentation style" },

	{ "voiceSegment.category.displayName", "category" },
	{ "voiceSegment.category.description", "The category of the voice segment" },

	{ "voiceSegment.name.displayName", "name" },
	{ "voiceSegment.name.description", "The name of the voice segment" },

	{ "voiceSegment.getCategory.displayName", "getCategory" },
	{ "voiceSegment.getCategory.description", "Get the category of the voice segment" },

	{ "voiceSegment.setCategory.displayName", "setCategory" },
	{ "voiceSegment.setCategory.description", "Set the category of the voice segment" },

	{ "voiceSegment.getName.displayName", "getName" },
	{ "voiceSegment.getName.description", "Get the name of the voice segment" },

	{ "voiceSegment.setName.displayName", "setName" },
	{ "voiceSegment.setName.description", "Set the name of the voice segment" },

	{ "mediaSequence.newMediaItem.displayName", "newMediaItem" },
	{ "mediaSequence.newMediaItem.description", "The last MediaType object in the mediaSequence" },

	{ "mediaSequence.mediaSequence.displayName", "mediaSequence" },
	{ "mediaSequence.mediaSequence.description", "An ordered collection of MediaType objects" },

	{ "mediaSequence.getMediaSequence.displayName", "getMediaSequence" },
	{ "mediaSequence.getMediaSequence.description", "Get the sequence of MediaType objects as  a Vector" },

	{ "mediaSequence.setNewMediaItem.displayName", "setNewMediaItem" },
	{ "mediaSequence.setNewMediaItem.description", "Append a MediaType object to the end of  the mediaSequence" },

	{ "audioNumber.value.displayName", "value" },
	{ "audioNumber.value.description", "The numeric value" },

	{ "audioNumber.getValue.displayName", "getValue" },
	{ "audioNumber.getValue.description", "Get the numeric value" },

	{ "audioNumber.setValue.displayName", "setValue" },
	{ "audioNumber.setValue.description", "Set the numeric value" },

	{ "audioCurrency.currency.displayName", "currency" },
	{ "audioCurrency.currency.description", "The country of the currency" },

	{ "audioCurrency.getCurrency.displayName", "getCurrency" },
	{ "audioCurrency.getCurrency.description", "Get the currency as a country code" },

	{ "audioCurrency.setCurrency.displayName", "setCurrency" },
	{ "audioCurrency.setCurrency.description", "Set the currency as a country code" },

	{ "audioCalendar.getValue.displayName", "getValue" },
	{ "audioCalendar.getValue.description", "Get the calendar value" },

	{ "audioCalendar.setValue.displayName", "setValue" },
	{ "audioCalendar.setValue.description", "Set the calendar value" },

	{ "audioCalendar.getTimeZone.displayName", "getTimeZone" },
	{ "audioCalendar.getTimeZone.description", "Get the presentation time zone" },

	{ "audioCalendar.setTimeZone.displayName", "setTimeZone" },
	{ "audioCalendar.setTimeZone.description", "Set the presentation time zone" },

	{ "audioCalendar.value.displayName", "value" },
	{ "audioCalendar.value.description", "The calendar value of this bean" },

	{ "audioCalendar.timeZone.displayName", "timeZone" },
	{ "audioCalendar.timeZone.description", "The presentation time zone for this bean" },

	{ "dtmfSequence.getKeySequence.displayName", "getKeySequence" },
	{ "dtmfSequence.getKeySequence.description", "Get the sequence of keys" },

	{ "dtmfSequence.setKeySequence.displayName", "setKeySequence" },
	{ "dtmfSequence.setKeySequence.description", "Set the sequence of keys" },

	{ "dtmfSequence.keySequence.displayName", "keySequence" },
	{ "dtmfSequence.keySequence.description", "The sequence of DTMF keys" },

	{ "audioString.string.displayName", "string" },
	{ "audioString.string.description", "The string of characters" },

	{ "audioString.getString.displayName", "getString" },
	{ "audioString.getString.description", "Get the contents" },

	{ "audioString.setString.displayName", "setString" },
	{ "audioString.setString.description", "Set the contents" },

	{ "textToSpeech.ttsString.displayName", "ttsString" },
	{ "textToSpeech.ttsString.description", "The text to be synthesized" },

	{ "textToSpeech.getTtsString.displayName", "getTtsString" },
	{ "textToSpeech.getTtsString.description", "Get the text to be synthesized" },

	{ "textToSpeech.setTtsString.displayName", "setTtsString" },
	{ "textToSpeech.setTtsString.description", "Set the text to be synthesized" }
    };
}
