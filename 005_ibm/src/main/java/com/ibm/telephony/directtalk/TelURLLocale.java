package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class TelURLLocale
  extends ConfigurationObject
  implements Serializable,
             java.lang.Cloneable {

/**
 * Create a Tel URL locale with the given name.
 */
public TelURLLocale(String TelURLLocale_Name) {

  super(TelURLLocale_Name);

  // Construct the default values.
  globalContext = null;
  localContext = null;
  internationalAccessCode = null;
}
/**
 * Get international access code.
 *
 * @return String
 */
public String getInternationalAccessCode() {
  return internationalAccessCode;
}
/**
 * Set international access code.
 *
 * @param iac String
 */
public void setInternationalAccessCode(String iac) {
  internationalAccessCode = iac;
}
/**
 * Get local context.
 *
 * @return String
 */
public String getLocalContext() {
  return localContext;
}
/**
 * Set local context.
 *
 * @param lc String
 */
public void setLocalContext(String lc) {
  localContext = lc;
}
/**
 * Get global context.
 *
 * @return String
 */
public String getGlobalContext() {
  return globalContext;
}
/**
 * Set global context.
 *
 * @param gc String
 */
public void setGlobalContext(String gc) {
  globalContext = gc;
}
/**
 * Override Object clone method to create a copy of this Class.
 *
 * @return Object
 */
public Object clone() throws CloneNotSupportedException {
  // Field-by-field copy from super.clone(). The three String fields are shared, and Strings cannot
  // be changed.
  TelURLLocale c = (TelURLLocale)super.clone();
  return c;
}
private String internationalAccessCode;
private String localContext;
private String globalContext;
public static final String sccsid = "";
public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 " +
"(C) Copyright IBM Corp. 1998, 2001 " +
"All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted " +
"by GSA ADP Schedule Contract with IBM Corp.";

}
