/*
 * Supplies the display text for the VoiceAppInput bean info as a fixed table of key/value pairs,
 * served through java.util.ListResourceBundle. Each key is built from the bean or listener name, a
 * property, method or event-set name, and either displayName or description. Keys for method
 * parameters add a parameter1 segment or the parameter's name. VoiceAppInputBeanInfo passes this
 * class's fully qualified name as the bundle base name when it creates its support object, and
 * that is the path by which these strings reach the descriptors.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * Because the class name carries no locale suffix, this is the base bundle.
 * ResourceBundle.getBundle falls back to it when no locale-specific class such as
 * VoiceAppInputResources_fr exists. A localized class only needs the keys whose text differs,
 * since lookups continue into this parent.
 */
public class VoiceAppInputResources extends ListResourceBundle
  implements Serializable
{
  /**
   * A compile-time constant, so any class that reads it gets the text copied into its own class
   * file, and those classes must be recompiled to see a change. It is not a bundle key, because
   * the bundle only sees what getContents returns.
   */
  public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/VoiceAppInputResources.properties, Beans, Park, updtIY51179 SID=1.12 modified 00/10/19 16:00:46 extracted 04/01/14 20:02:50";
  static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * ListResourceBundle calls this when it first needs a key and loads every pair into its lookup
   * table. Each row must be a key followed by its value, and the key must be a String. Because the
   * table is keyed by string, a key listed twice keeps only one of its values.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every bundle instance reads
    // the same rows.
    return contents;
  }

  /**
   * Every display name and description key that VoiceAppInputBeanInfo passes to its support object
   * has a row here. A key looked up through ResourceBundle.getString with no row throws
   * MissingResourceException, so any descriptor added there needs its pair added here. The rows
   * for PropertyChangeListener.propertyChange and VetoableChangeListener.vetoableChange are keyed
   * by listener interface rather than by VoiceAppInput, and the bean info class never passes them
   * directly. Row order plays no part in lookup. Rows are grouped by properties, then methods with
   * their parameters, then event sets, then the n-best and annotation entries.
   */
  static final Object[][] contents =
  {
    { "VoiceAppInput.inputAllowed.displayName", "inputAllowed" },
    { "VoiceAppInput.inputAllowed.description", "Indicates what type of input the bean expects" },
    { "VoiceAppInput.timeout.displayName", "timeout" },
    { "VoiceAppInput.timeout.description", "Time in seconds to wait for the caller's input" },
    { "VoiceAppInput.recoProperties.displayName", "recoProperties" },
    { "VoiceAppInput.recoProperties.description", "Properties required for voice recognition" },
    { "VoiceAppInput.numberOfRepeats.displayName", "numberOfRepeats" },
    { "VoiceAppInput.numberOfRepeats.description", "Number of times the bean repeats play if invalid input is received" },
    { "VoiceAppInput.repeatCounter.displayName", "repeatCounter" },
    { "VoiceAppInput.repeatCounter.description", "Number of times the bean has bean executed so far without valid input" },
    { "VoiceAppInput.invalidInputMessage.displayName", "invalidInputMessage" },
    { "VoiceAppInput.invalidInputMessage.description", "Audio message played if invalid input is received" },
    { "VoiceAppInput.oneMoreRepeatMessage.displayName", "oneMoreRepeatMessage" },
    { "VoiceAppInput.oneMoreRepeatMessage.description", "Audio message played when the bean will execute only once more" },
    { "VoiceAppInput.noMoreRepeatsMessage.displayName", "noMoreRepeatsMessage" },
    { "VoiceAppInput.noMoreRepeatsMessage.description", "Audio message played when the bean has been played for the last time" },
    { "VoiceAppInput.inputValue.displayName", "inputValue" },
    { "VoiceAppInput.inputValue.description", "Either the keys pressed, or the response from the voice recognizer" },
    { "VoiceAppInput.inputReceived.displayName", "inputReceived" },
    { "VoiceAppInput.inputReceived.description", "Indicates whether the caller pressed a key or spoke" },
    { "VoiceAppInput.unvalidatedInput.displayName", "unvalidatedInput" },
    { "VoiceAppInput.unvalidatedInput.description", "Input before validation" },
    { "VoiceAppInput.getInputAllowed.displayName", "getInputAllowed" },
    { "VoiceAppInput.getInputAllowed.description", "Get the type of bean expected for this bean" },
    { "VoiceAppInput.setInputAllowed.displayName", "setInputAllowed" },
    { "VoiceAppInput.setInputAllowed.description", "Indicate what type of input the bean expects" },
    { "VoiceAppInput.setInputAllowed.parameter1.displayName", "inputAllowed" },
    { "VoiceAppInput.setInputAllowed.parameter1.description", "KEY_INPUT, VOICE_INPUT or KEY_OR_VOICE_INPUT" },
    { "VoiceAppInput.getTimeout.displayName", "getTimeout" },
    { "VoiceAppInput.getTimeout.description", "Get the time in seconds to wait for the caller's input" },
    { "VoiceAppInput.setTimeout.displayName", "setTimeout" },
    { "VoiceAppInput.setTimeout.description", "Set the time in seconds to wait for the caller's input" },
    { "VoiceAppInput.setTimeout.parameter1.displayName", "timeout" },
    { "VoiceAppInput.setTimeout.parameter1.description", "The time in seconds to wait for the caller's input" },
    { "VoiceAppInput.getRecoProperties.displayName", "getRecoProperties" },
    { "VoiceAppInput.getRecoProperties.description", "Get the properties required for voice recognition" },
    { "VoiceAppInput.setRecoProperties.displayName", "setRecoProperties" },
    { "VoiceAppInput.setRecoProperties.description", "Set the properties required for voice recognition" },
    { "VoiceAppInput.setRecoProperties.parameter1.displayName", "recoProperties" },
    { "VoiceAppInput.setRecoProperties.parameter1.description", "The properties required for voice recognition" },
    { "VoiceAppInput.getNumberOfRepeats.displayName", "getNumberOfRepeats" },
    { "VoiceAppInput.getNumberOfRepeats.description", "Get the number of times the bean repeats play if invalid input is received" },
    { "VoiceAppInput.setNumberOfRepeats.displayName", "setNumberOfRepeats" },
    { "VoiceAppInput.setNumberOfRepeats.description", "Set the number of times the bean repeats play if invalid input is received" },
    { "VoiceAppInput.setNumberOfRepeats.parameter1.displayName", "numberOfRepeats" },
    { "VoiceAppInput.setNumberOfRepeats.parameter1.description", "The number of times the bean repeats play if invalid input is received" },
    { "VoiceAppInput.getRepeatCounter.displayName", "getRepeatCounter" },
    { "VoiceAppInput.getRepeatCounter.description", "Get the number of times the bean has bean executed so far without valid input" },
    { "VoiceAppInput.getInvalidInputMessage.displayName", "getInvalidInputMessage" },
    { "VoiceAppInput.getInvalidInputMessage.description", "Get the audio message played if invalid input is received" },
    { "VoiceAppInput.setInvalidInputMessage.displayName", "setInvalidInputMessage" },
    { "VoiceAppInput.setInvalidInputMessage.description", "Set the audio message played if invalid input is received" },
    { "VoiceAppInput.setInvalidInputMessage.parameter1.displayName", "invalidInputMessage" },
    { "VoiceAppInput.setInvalidInputMessage.parameter1.description", "The audio message played if invalid input is received" },
    { "VoiceAppInput.getOneMoreRepeatMessage.displayName", "getOneMoreRepeatMessage" },
    { "VoiceAppInput.getOneMoreRepeatMessage.description", "Get the audio message played when the bean will execute only once more" },
    { "VoiceAppInput.setOneMoreRepeatMessage.displayName", "setOneMoreRepeatMessage" },
    { "VoiceAppInput.setOneMoreRepeatMessage.description", "Set the audio message played when the bean will execute only once more" },
    { "VoiceAppInput.setOneMoreRepeatMessage.parameter1.displayName", "oneMoreRepeatMessage" },
    { "VoiceAppInput.setOneMoreRepeatMessage.parameter1.description", "The audio message played when the bean will execute only once more" },
    { "VoiceAppInput.getNoMoreRepeatsMessage.displayName", "getNoMoreRepeatsMessage" },
    { "VoiceAppInput.getNoMoreRepeatsMessage.description", "Get the audio message played when the bean has been played for the last time" },
    { "VoiceAppInput.setNoMoreRepeatsMessage.displayName", "setNoMoreRepeatsMessage" },
    { "VoiceAppInput.setNoMoreRepeatsMessage.description", "Set audio message played when the bean has been played for the last time" },
    { "VoiceAppInput.setNoMoreRepeatsMessage.parameter1.displayName", "noMoreRepeatsMessage" },
    { "VoiceAppInput.setNoMoreRepeatsMessage.parameter1.description", "The audio message played when the bean has been played for the last time" },
    { "VoiceAppInput.getInputValue.displayName", "getInputValue" },
    { "VoiceAppInput.getInputValue.description", "Get the keys pressed, or the response from the voice recognizer" },
    { "VoiceAppInput.getInputReceived.displayName", "getInputReceived" },
    { "VoiceAppInput.getInputReceived.description", "Determine whether the caller pressed a key or spoke" },
    { "VoiceAppInput.getUnvalidatedInput.displayName", "getUnvalidatedInput" },
    { "VoiceAppInput.getUnvalidatedInput.description", "Get the input before validation" },
    { "VoiceAppInput.propertyChange.displayName", "PropertyChangeEventSet" },
    { "VoiceAppInput.propertyChange.description", "The PropertyChangeEventSet" },
    { "PropertyChangeListener.propertyChange.displayName", "propertyChange" },
    { "PropertyChangeListener.propertyChange.description", "Indicates that a bound property has changed" },
    { "VoiceAppInput.vetoableChange.displayName", "VetoableChangeEventSet" },
    { "VoiceAppInput.vetoableChange.description", "The VetoableChangeEventSet" },
    { "VetoableChangeListener.vetoableChange.displayName", "vetoableChange" },
    { "VetoableChangeListener.vetoableChange.description", "Indicates that a constrained property is about to change" },
    { "VoiceAppInput.getNbestScores.displayName", "getNbestScores" },
    { "VoiceAppInput.getNbestScores.description", "Get the n-best score(s) for the speech recognition result(s)" },
    { "VoiceAppInput.getNbestScores.parameter1.displayName", "index" },
    { "VoiceAppInput.getNbestScores.parameter1.description", "The index of the score to be returned" },
    { "VoiceAppInput.getNbestValues.displayName", "getNbestValues" },
    { "VoiceAppInput.getNbestValues.description", "Get the n-best value(s) for the speech recognition result(s)" },
    { "VoiceAppInput.getNbestValues.parameter1.displayName", "index" },
    { "VoiceAppInput.getNbestValues.parameter1.description", "The index of the result value to be returned" },
    { "VoiceAppInput.nbestScores.displayName", "nbestScores" },
    { "VoiceAppInput.nbestScores.description", "The confidence scores for speech recognition results" },
    { "VoiceAppInput.nbestValues.displayName", "nbestValues" },
    { "VoiceAppInput.nbestValues.description", "The n-best values returned from speech recognition" },
    { "VoiceAppInput.annotations.displayName", "annotations" },
    { "VoiceAppInput.annotations.description", "The annotations returned from speech recognition" },
    { "VoiceAppInput.getAnnotation.displayName", "getAnnotation" },
    { "VoiceAppInput.getAnnotation.description", "Return the speech recognition annotation the corresponds to the specified words" },
    { "VoiceAppInput.getAnnotation.words.displayName", "words" },
    { "VoiceAppInput.getAnnotation.words.description", "The words returned by the speech recognizer for which the corresponding annotation is required" },
    { "VoiceAppInput.getAnnotations.index.displayName", "index" },
    { "VoiceAppInput.getAnnotations.index.description", "The index of the annotation to be returned" },
    { "VoiceAppInput.getAnnotations.displayName", "getAnnotations" },
    { "VoiceAppInput.getAnnotations.description", "Get the speech recognition annotation(s)" }
  };

}
