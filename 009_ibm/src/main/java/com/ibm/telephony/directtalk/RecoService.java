/*
 * Holds a recognition service's settings as four string properties on top of a named
 * ConfigurationObject. Each setter stores its argument unchanged, with no checks, and each getter
 * returns it as stored. Any property never set reads back as null, since every field starts null.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class RecoService extends ConfigurationObject implements
    Serializable, Cloneable
{
  public static final String sccsid             = "@(#) com/ibm/telephony/directtalk/RecoService.java, Configuration, Park, updtIY51179 SID=1.2 modified 99/10/22 10:46:02 extracted 04/01/14 20:01:50";
  public static final String copyright          = "Licensed Materials - Property of IBM "
                                                    + "5648-A79 "
                                                    + "(C) Copyright IBM Corp. 1998, 2001 "
                                                    + "All Rights Reserved. "
                                                    + "US Government Users Restricted Rights - "
                                                    + "Use, duplication or disclosure restricted by "
                                                    + "GSA ADP Schedule Contract with IBM Corp.";

  static final long  serialVersionUID = 6659166591667107196L;

  private String className = null;

  private String recoType = null;

  private String initTechnologyString = null;

  private String initSessionString = null;

  /**
   * The name goes only to the superclass. None of the four properties is set here, so each must be
   * set through its own setter after construction.
   */
  public RecoService(String objectName)
  {
    super(objectName);
  }

  public String getClassName()
  {
    return className;
  }

  public void setClassName(String className)
  {
    this.className = className;
  }

  public String getRecoType()
  {
    return recoType;
  }

  public void setRecoType(String recoType)
  {
    this.recoType = recoType;
  }

  public String getInitTechnologyString()
  {
    return initTechnologyString;
  }

  public void setInitTechnologyString(String initTechnologyString)
  {
    this.initTechnologyString = initTechnologyString;
  }

  public String getInitSessionString()
  {
    return initSessionString;
  }

  public void setInitSessionString(String initSessionString)
  {
    this.initSessionString = initSessionString;
  }

  /**
   * Makes clone public but adds no copying of its own. What the copy shares with the original is
   * decided entirely by the superclass chain.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
