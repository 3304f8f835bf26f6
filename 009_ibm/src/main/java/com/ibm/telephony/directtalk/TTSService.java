/*
 * Holds one named TTS service configuration. The name is passed to the ConfigurationObject
 * superclass, and this class adds four String settings: a class name, a TTS type and two
 * initialisation strings. Each setting is written and read through plain accessors and is null
 * until set, and clone is made public by delegating to the superclass.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class TTSService extends ConfigurationObject implements Serializable, Cloneable
{

  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/TTSService.java, " +
    "Configuration, Park, updtIY51179 SID=1.2 modified 99/10/22 10:46:04 extracted 04/01/14 20:01:51";

  public static final String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract " +
    "with IBM Corp.";

  /**
   * Fixed, so serialized copies stay readable without relying on a value computed from the class
   * structure.
   */
  static final long serialVersionUID = -7642839319479613555L;

  /**
   * @param name the name of this object
   */
  public TTSService(String name)
    {
      super(name);
    }

  /**
   * Although declared after the constructor, these fields start as null for each new object,
   * because field initialisers run before the constructor body.
   */
  private String className = null;
  private String TTSType = null;
  private String initTechnologyString = null;
  private String initSessionString = null;

  public String getClassName()
    {
      return(className);
    }
  public void setClassName(String className)
    {
      this.className = className;
    }
  public String getTTSType()
    {
      return(TTSType);
    }
  public void setTTSType(String TTSType)
    {
      this.TTSType = TTSType;
    }
  public String getInitTechnologyString()
    {
      return(initTechnologyString);
    }
  public void setInitTechnologyString(String initTechnologyString)
    {
      this.initTechnologyString = initTechnologyString;
    }
  public String getInitSessionString()
    {
      return(initSessionString);
    }
  public void setInitSessionString(String initSessionString)
    {
      this.initSessionString = initSessionString;
    }
  public Object clone() throws CloneNotSupportedException
    {
      // The superclass clone decides how fields are copied, and a CloneNotSupportedException from
      // it passes on to the caller.
      return super.clone();
    }
}
