package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
  * This class is used to provide text to display in the design environment for each property.
  * This class contains a list of the attributes associated with the
  * VoiceAppBase base class.  The list is held in the 'contents'
  * field returned by getContents().  Each element in the list is an associated property
  * of this class.  For example "VoiceAppBase.connectionToUse.displayName" provides
  * a property to be displayed in an attribute list.  "VoiceAppBaseResources.properties"
  * contains the same information in a {name, value} pair.
  * 
  */
public class VoiceAppBaseResources extends ListResourceBundle implements Serializable 
{
  /** Copyright statement. */
  static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /**Return all resources associated with VoiceAppBase property descriptors.
     @return the list of resources for this bean.
  */
  public Object[][] getContents()
  {
    // This returns the shared static array, not a copy. ListResourceBundle builds its key lookup
    // from it on first access, so later edits to the array are not seen by a bundle that is
    // already loaded.
    return contents;
  }
  
  /**
   * Each row is a {key, value} pair. The keys must match the strings passed by
   * VoiceAppBaseBeanInfo character for character. A null key or value makes ListResourceBundle
   * throw NullPointerException when it builds its lookup. If a key appears twice, the later row
   * wins.
   */
  static final Object[][] contents =
  {
    { "VoiceAppBase.completionCode.displayName", "completionCode" }, 
    { "VoiceAppBase.completionCode.description","The reason why an ActionStatusEvent was signaled" },
    { "VoiceAppBase.completionText.displayName","completionText" },
    { "VoiceAppBase.completionText.description","Information about why an ActionStatusEvent was signaled" },
    { "VoiceAppBase.connectionToUse.displayName","connectionToUse" },
    { "VoiceAppBase.connectionToUse.description","Connection to the telephony system" },
    { "VoiceAppBase.resultingConnectionItem.displayName","resultingConnectionItem" },
    { "VoiceAppBase.resultingConnectionItem.description","The connection to the telephony server when the bean has completed"  },
    { "VoiceAppBase.getCompletionCode.displayName","getCompletionCode" },
    { "VoiceAppBase.getCompletionCode.description","Get the reason why an ActionStatusEvent was signaled" },
    { "VoiceAppBase.getCompletionText.displayName","getCompletionText" },
    { "VoiceAppBase.getCompletionText.description","Get the information about why an ActionStatusEvent was signaled" },
    { "VoiceAppBase.doing.displayName","DoingEventSet" },
    { "VoiceAppBase.doing.description", "The DoingEventSet" },
    { "DoingListener.doing.displayName", "doing" },
    { "DoingListener.doing.description", "Indicates that an action bean has started executing" },
    { "VoiceAppBase.done.displayName", "DoneEventSet" },
    { "VoiceAppBase.done.description", "The DoneEventSet" },
    { "DoneListener.done.displayName", "done" },
    { "DoneListener.done.description", "Indicates that an action bean has completed successfully" },
    { "VoiceAppBase.failed.displayName", "FailedEventSet" },
    { "VoiceAppBase.failed.description", "The FailedEventSet" },
    { "FailedListener.failed.displayName", "failed" },
    { "FailedListener.failed.description", "Indicates that an action bean has completed unsuccessfully" },
    { "VoiceAppBase.hungup.displayName", "HungupEventSet" },
    { "VoiceAppBase.hungup.description", "The HungupEventSet" },
    { "HungupListener.hungup.displayName", "hungup" },
    { "HungupListener.hungup.description", "Indicates that the caller has hung up" }
  };
    
  /** Used by the application to identify the version of this file. */
  public static final String
    sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/VoiceAppBaseResources.properties, Beans, Park, updtIY51179 SID=1.7 modified 00/02/18 14:45:21 extracted 04/01/14 20:02:49";
    
} // End of VoiceAppBaseResources class file
