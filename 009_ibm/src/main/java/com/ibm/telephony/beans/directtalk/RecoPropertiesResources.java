/*
 * A ListResourceBundle whose getContents returns one static table of nine key/string pairs: five
 * help sentences and four control labels. RecoPropertiesPanel loads it by this class's fully
 * qualified name and reads every key in sizeAndPlaceControls.
 */
package com.ibm.telephony.beans.directtalk;

/**
* Provides access to the localizable resources used by
* the RecoPropertiesEditor and RecoPropertiesPanel classes
*/
public class RecoPropertiesResources extends java.util.ListResourceBundle implements java.io.Serializable
{
  final static String copyright  = "Licensed Materials - Property of Examplesoft " +
                                   "5648-A79 (C) Copyright Examplesoft 1998, 2001 " +
                                   "All Rights Reserved. US Government Users " +
                                   "Restricted Rights - Use, duplication or " +
                                   "disclosure restricted by GSA ADP Schedule " +
                                   "Contract with Examplesoft.";

  public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/RecoPropertiesResources.properties, Beans, Park, updtIY51179 SID=1.6 modified 00/02/23 22:56:09 extracted 04/01/14 20:03:09";

public RecoPropertiesResources()
{
}

public java.lang.Object[][] getContents()
{
  // Returns the shared static table itself rather than a copy.
  return contents;
}

/**
 * The keys must match the ones RecoPropertiesPanel looks up exactly. A missing key throws
 * MissingResourceException there, which stops the remaining lookups.
 */
final static java.lang.Object[][] contents =
{
  //  A keyed list of translatable text
  {"RecoProperties.bargeIn", "Select barge-in if voice that interrupts play is to be recognized"},
  {"RecoProperties.beep", "Select beep to play a beep to prompt users when play is complete"},
  {"RecoProperties.context", "Enter the context label that identifies the grammars to use"},
  {"RecoProperties.nbest", "Specify the maximum number of possible alternative results you want"},
  {"RecoProperties.disabled", "To enable recognition for this bean set inputAllowed to allow VOICE"},

  {"RecoProperties.bargeInLabel", "Barge-in"},
  {"RecoProperties.beepLabel", "Beep"},
  {"RecoProperties.contextLabel", "Context"},
  {"RecoProperties.nbestLabel", "N-best"}

};

}
