package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * Configuration entry for a TTS service, holding a class name, a TTS type and two initialisation
 * strings. All of them may be null until set.
 */
public class TTSService extends ConfigurationObject implements Serializable,Cloneable  {

public TTSService(String TTSService_Name) {

  super(TTSService_Name);

}
/**
 * Get class name.
 * 
 * @see #setClassName
 */
public String getClassName() { return className; }
/**
 * Set class name of TTS Service.
 */
public void setClassName(String T) { className = T;}
/**
 * Get TTS Type.
 * 
 * @see #setTTSType
 */
public String getTTSType() { return TTSType; }
/**
 * Set TTS Type.
 */
public void setTTSType(String T) { TTSType = T;}
/**
 * Get Initial Technology String.
 * 
 */
public String getInitTechnologyString() { return initTechnologyString; }
/**
 * Set Initial Technology String.
 */
public void setInitTechnologyString(String s) { initTechnologyString = s; }
/**
 * Get Initial Session String.
 * 
 */
public String getInitSessionString() { return initSessionString; }
/**
 * Set Initial Session String.
 */
public void setInitSessionString(String S) { initSessionString = S;}
/**
 * Override Object.clone
 *
 * @exception CloneNotSupportedException
 * @return Object
 */
public Object clone() throws CloneNotSupportedException {
  TTSService tt_service;

  // The copy comes from super.clone(). The four fields here are Strings, which cannot be changed,
  // so the copy and the original cannot alter each other through them.
  tt_service  = (TTSService) super.clone();

  return tt_service;
}

/**
 * Fixed so that serialized configurations stay readable when the class changes.
 */
static final long serialVersionUID = -7642839319479613555L;
public static final String sccsid =
  "@(#) com/ibm/telephony/directtalk/TTSService.java, Configuration, Free, updtIY51400 SID=1.2 modified 99/10/22 10:46:04 extracted 04/02/11 22:31:53";
public static final String copyright =
  "Licensed Materials - Property of IBM 5648-A79 " +
  "(C) Copyright IBM Corp. 1998, 2001 " +
  "All Rights Reserved. " +
  "US Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted " +
  "by GSA ADP Schedule Contract with IBM Corp.";

private String className = null;
private String TTSType = null;
private String initTechnologyString = null;
private String initSessionString = null;
}
