/*
 * Holds two fixed notice strings, a short one and a long one, as public constants with no methods
 * or state.
 */
package com.ibm.ucm.accessresources;

/**
 * Final, so it cannot be subclassed; its implicit public constructor still allows instances,
 * though they carry no data.
 */
public final class Copyright
{

  public static final String SHORT_STRING = "© Copyright IBM Corporation 1997,2002.";

  /**
   * Made only of literal concatenation, so it is a compile-time constant that is copied into
   * referencing classes; a change needs those classes recompiled.
   */
  public static final String LONG_STRING = "Licensed Materials - Property of IBM\n" + "© Copyright IBM Corp. 1997,2002  All Rights Reserved. \n " + "\n" + "US Government Users Restricted Rights - use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + " \n" + "AccessResource.class accessresourcesEventIDs.class accessresourcesEventStrings.class AddressInfo.class AddressInfoBeanInfo.class ARCapabilities.class ARConnectionItem.class ARConnectionItemCapabilities.class ARContactKey.class ARException.class ARInvalidParameterException.class ARKeyInterface.class ARKeyTwoFieldInterface.class ARLocationDataInt.class ARLocationLocalMapInt.class ARLoggerInt.class ARSpecificException.class ARUnavailableException.class ARUserDataInt.class InteractionRID.class InvalidARCIStateException.class InvalidARStateTransitionException.class MaxARCIsExceededException.class MethodNotEnabledException.class NameKeyPair.class NoOtherARCIInProperStateException.class RequiredPropertyNotSetException.class ResolvedAddress.class ResourceIdentificationData.class SingleFieldKey.class TwoFieldKey.class ";

}
