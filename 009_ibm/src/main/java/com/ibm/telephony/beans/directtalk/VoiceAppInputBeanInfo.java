/*
 * Describes the VoiceAppInput bean to the java.beans Introspector: its bean descriptor, two event
 * sets, and the methods and properties offered to a builder tool, plus two further BeanInfo
 * objects whose information is merged in. One BeanInfoSupport object, created lazily by getSupport
 * from the VoiceAppInputResources bundle name and the bean class, builds every event, method and
 * property descriptor from pairs of resource keys. Each descriptor's display name and description
 * therefore come from that bundle. Class objects are looked up by name once, cached in static
 * fields through loadClass, and reused on later calls.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.media.BeanInfoSupport;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

/**
 * The support field is not transient, so serializing an instance also writes its BeanInfoSupport
 * object.
 */
public class VoiceAppInputBeanInfo extends SimpleBeanInfo
  implements Serializable
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceAppInputBeanInfo.java, Beans, Park, updtIY51179 SID=1.17 modified 00/10/19 16:00:44 extracted 04/01/14 20:02:46";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /**
   * Null until getSupport first runs. The constructor calls getSupport, and every getter that uses
   * this field calls getSupport again before reading it.
   */
  private BeanInfoSupport support = null;

  public VoiceAppInputBeanInfo()
  {
    getSupport();
  }

  /**
   * The Introspector merges these with this class's own answers. Where they overlap, this BeanInfo
   * wins, and within the array a later element wins over an earlier one, so VoiceAppBaseBeanInfo
   * overrides VoiceAppPlayBeanInfo on any conflict. Each call builds new instances.
   */
  public java.beans.BeanInfo[] getAdditionalBeanInfo()
  {
    java.beans.BeanInfo[] beans =
    {
      new VoiceAppPlayBeanInfo(),
      new VoiceAppBaseBeanInfo()
    };
    return beans;
  }

  /**
   * Uses the cached bean class and loads it on first use. It does not go through getSupport,
   * because no resource text is attached to this descriptor, and no customizer class is given.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    return new BeanDescriptor(voiceAppInputClass == null ?
      voiceAppInputClass =
      loadClass("com.ibm.telephony.beans.directtalk.VoiceAppInput") :
      voiceAppInputClass);
  }

  /**
   * The listener interfaces are resolved by name and cached like the bean class. This array is
   * built outside any try block, so support.eventSet cannot declare a checked
   * IntrospectionException.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    getSupport();
    EventSetDescriptor[] eventSets =
    {
      support.eventSet("propertyChange",
      "VoiceAppInput.propertyChange.displayName",
      "VoiceAppInput.propertyChange.description",
      propertyChangeListenerClass == null ?
        propertyChangeListenerClass =
        loadClass("java.beans.PropertyChangeListener") :
        propertyChangeListenerClass),
      support.eventSet("vetoableChange",
      "VoiceAppInput.vetoableChange.displayName",
      "VoiceAppInput.vetoableChange.description",
      vetoableChangeListenerClass == null ?
        vetoableChangeListenerClass =
        loadClass("java.beans.VetoableChangeListener") :
        vetoableChangeListenerClass)
    };
    return eventSets;
  }

  /**
   * The numeric argument is 0 for every no-argument getter, and 1 for each setter and for the
   * second form of getNbestValues and getNbestScores. An overloaded method therefore appears once
   * per form under the same resource keys. The entries for getAnnotations and getAnnotation pass
   * parameter names instead, which match keys such as
   * VoiceAppInput.getAnnotations.index.displayName rather than the parameter1 keys used for the
   * other methods.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    getSupport();
    MethodDescriptor[] methods =
    {
      support.method("getInputAllowed",
      "VoiceAppInput.getInputAllowed.displayName",
      "VoiceAppInput.getInputAllowed.description", 0, true),

      support.method("setInputAllowed",
      "VoiceAppInput.setInputAllowed.displayName",
      "VoiceAppInput.setInputAllowed.description", 1, true),

      support.method("getTimeout",
      "VoiceAppInput.getTimeout.displayName",
      "VoiceAppInput.getTimeout.description", 0, true),

      support.method("setTimeout",
      "VoiceAppInput.setTimeout.displayName",
      "VoiceAppInput.setTimeout.description", 1, true),

      support.method("getRecoProperties",
      "VoiceAppInput.getRecoProperties.displayName",
      "VoiceAppInput.getRecoProperties.description", 0, true),

      support.method("setRecoProperties",
      "VoiceAppInput.setRecoProperties.displayName",
      "VoiceAppInput.setRecoProperties.description", 1, true),

      support.method("getNumberOfRepeats",
      "VoiceAppInput.getNumberOfRepeats.displayName",
      "VoiceAppInput.getNumberOfRepeats.description", 0, true),

      support.method("setNumberOfRepeats",
      "VoiceAppInput.setNumberOfRepeats.displayName",
      "VoiceAppInput.setNumberOfRepeats.description", 1, true),

      support.method("getRepeatCounter",
      "VoiceAppInput.getRepeatCounter.displayName",
      "VoiceAppInput.getRepeatCounter.description", 0, true),

      support.method("getInvalidInputMessage",
      "VoiceAppInput.getInvalidInputMessage.displayName",
      "VoiceAppInput.getInvalidInputMessage.description", 0, true),

      support.method("setInvalidInputMessage",
      "VoiceAppInput.setInvalidInputMessage.displayName",
      "VoiceAppInput.setInvalidInputMessage.description", 1, true),

      support.method("getOneMoreRepeatMessage",
      "VoiceAppInput.getOneMoreRepeatMessage.displayName",
      "VoiceAppInput.getOneMoreRepeatMessage.description", 0, true),

      support.method("setOneMoreRepeatMessage",
      "VoiceAppInput.setOneMoreRepeatMessage.displayName",
      "VoiceAppInput.setOneMoreRepeatMessage.description", 1, true),

      support.method("getNoMoreRepeatsMessage",
      "VoiceAppInput.getNoMoreRepeatsMessage.displayName",
      "VoiceAppInput.getNoMoreRepeatsMessage.description", 0, true),

      support.method("setNoMoreRepeatsMessage",
      "VoiceAppInput.setNoMoreRepeatsMessage.displayName",
      "VoiceAppInput.setNoMoreRepeatsMessage.description", 1, true),

      support.method("getInputValue",
      "VoiceAppInput.getInputValue.displayName",
      "VoiceAppInput.getInputValue.description", 0, true),

      support.method("getInputReceived",
      "VoiceAppInput.getInputReceived.displayName",
      "VoiceAppInput.getInputReceived.description", 0, true),

      support.method("getUnvalidatedInput",
      "VoiceAppInput.getUnvalidatedInput.displayName",
      "VoiceAppInput.getUnvalidatedInput.description", 0, true),

      support.method("getNbestValues",
      "VoiceAppInput.getNbestValues.displayName",
      "VoiceAppInput.getNbestValues.description", 0, true),

      support.method("getNbestValues",
      "VoiceAppInput.getNbestValues.displayName",
      "VoiceAppInput.getNbestValues.description", 1, true),

      support.method("getNbestScores",
      "VoiceAppInput.getNbestScores.displayName",
      "VoiceAppInput.getNbestScores.description", 0, true),

      support.method("getNbestScores",
      "VoiceAppInput.getNbestScores.displayName",
      "VoiceAppInput.getNbestScores.description", 1, true),

      support.method("getAnnotations",
      "VoiceAppInput.getAnnotations.displayName",
      "VoiceAppInput.getAnnotations.description", new String[] { "index" }, true),

      support.method("getAnnotation",
      "VoiceAppInput.getAnnotation.displayName",
      "VoiceAppInput.getAnnotation.description", new String[] { "words" }, true),

      support.method("getAnnotations",
      "VoiceAppInput.getAnnotations.displayName",
      "VoiceAppInput.getAnnotations.description", 0, true)
    };
    return methods;
  }

  /**
   * An IntrospectionException from any single entry discards the whole array and returns null. The
   * Introspector treats null as a request to find properties by reflection, so one failing entry
   * replaces this entire list with automatic analysis.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    getSupport();
    PropertyDescriptor[] properties = null;
    try
    {
      // Three argument forms appear. The five-argument form covers ordinary properties. Another
      // form names the getter and passes null in the following slot. The third adds three booleans
      // after that pair. Only inputAllowed is given an editor class.
      properties = new PropertyDescriptor[]
      {
        support.property("inputAllowed",
        "VoiceAppInput.inputAllowed.displayName",
        "VoiceAppInput.inputAllowed.description", false, inputAllowedEditorClass == null ?
          inputAllowedEditorClass =
          loadClass("com.ibm.telephony.beans.directtalk.InputAllowedEditor") :
          inputAllowedEditorClass),

        support.property("timeout",
        "VoiceAppInput.timeout.displayName",
        "VoiceAppInput.timeout.description", false, null),

        support.property("recoProperties",
        "VoiceAppInput.recoProperties.displayName",
        "VoiceAppInput.recoProperties.description", false, null),

        support.property("numberOfRepeats",
        "VoiceAppInput.numberOfRepeats.displayName",
        "VoiceAppInput.numberOfRepeats.description", false, null),

        support.property("repeatCounter",
        "VoiceAppInput.repeatCounter.displayName",
        "VoiceAppInput.repeatCounter.description", "getRepeatCounter", null, false, null),

        support.property("invalidInputMessage",
        "VoiceAppInput.invalidInputMessage.displayName",
        "VoiceAppInput.invalidInputMessage.description", false, null),

        support.property("oneMoreRepeatMessage",
        "VoiceAppInput.oneMoreRepeatMessage.displayName",
        "VoiceAppInput.oneMoreRepeatMessage.description", false, null),

        support.property("noMoreRepeatsMessage",
        "VoiceAppInput.noMoreRepeatsMessage.displayName",
        "VoiceAppInput.noMoreRepeatsMessage.description", false, null),

        support.property("inputValue",
        "VoiceAppInput.inputValue.displayName",
        "VoiceAppInput.inputValue.description", "getInputValue", null, true, true, false, null),

        support.property("inputReceived",
        "VoiceAppInput.inputReceived.displayName",
        "VoiceAppInput.inputReceived.description", "getInputReceived", null, false, null),

        support.property("unvalidatedInput",
        "VoiceAppInput.unvalidatedInput.displayName",
        "VoiceAppInput.unvalidatedInput.description", "getUnvalidatedInput", null, true, false, true, null),

        support.property("nbestValues",
        "VoiceAppInput.nbestValues.displayName",
        "VoiceAppInput.nbestValues.description", "getNbestValues", null, true, false, true, null),

        support.property("nbestScores",
        "VoiceAppInput.nbestScores.displayName",
        "VoiceAppInput.nbestScores.description", "getNbestScores", null, true, false, true, null),

        support.property("annotations",
        "VoiceAppInput.annotations.displayName",
        "VoiceAppInput.annotations.description", "getAnnotations", null, true, false, true, null)
      };
    }
    catch (IntrospectionException exception)
    {
      /* Leave properties null */;
    }
    return properties;
  }

  /**
   * Creates the support object on the first call and returns that same object afterwards. The
   * object binds the bundle base name to the bean class.
   */
  public BeanInfoSupport getSupport()
  {
    if (support == null)
    {
      support = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceAppInputResources",
        voiceAppInputClass == null ?
        voiceAppInputClass = loadClass("com.ibm.telephony.beans.directtalk.VoiceAppInput") :
        voiceAppInputClass);
    }
    return support;
  }

  /**
   * Cached Class objects, filled in on first use by the ternary expressions above; a null value
   * means the class is not loaded yet. Because they are static, all instances share one lookup.
   */
  static Class voiceAppInputClass;
  static Class propertyChangeListenerClass;
  static Class vetoableChangeListenerClass;
  static Class inputAllowedEditorClass;

  /**
   * Class.forName(String) uses this class's defining loader. A ClassNotFoundException becomes
   * NoClassDefFoundError, an unchecked Error, so the descriptor getters need no throws clause, and
   * a missing class aborts introspection instead of producing a partial result.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException exception)
    {
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }
}
