package com.ibm.telephony.directtalk;

/**
 * <p>This class represents the configuration information for an application 
 * group. This is intended only for use by the Application Manager to 
 * retrieve configuration information for application groups.</p>
 * 
 */

public class ApplicationGroup extends ConfigurationObject
  implements java.io.Serializable
{
public static final String sccsid =
"@(#) com/ibm/telephony/directtalk/ApplicationGroup.java, " +
"Configuration, Park, updtIY51179 SID=1.3 " +
"modified 98/06/19 15:03:30 extracted 04/01/14 20:01:45";
public static final String copyright =
"Licensed Materials - Property of Example Vendor 5648-A79 " +
"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted by GSA ADP Schedule " +
"Contract with Example Vendor.";

  /**
   * Duplicates are allowed. removeApplication drops only the first equal entry, so an application
   * added twice needs two removals.
   */
  private java.util.Vector applications = new java.util.Vector();

  public ApplicationGroup(String name)
  { super(name); }

  /**
   * <p>Returns the name and information for all applications in 
   * the group.</p>
   * 
   * @return the names and information for the applications in the
   *         group.
   */
  public synchronized ApplicationInformation[] getApplications() 
  {
    // Returns a new array on each call, so changing it does not alter the group. An empty group
    // gives a zero-length array.
    ApplicationInformation[] application = 
      new ApplicationInformation[applications.size()];
    applications.copyInto(application);
    return(application);
  }

  /**
   * <p>Specifies an application to add to the group.</p>
   * 
   * @param a - an application to add to the group.
   */
  public synchronized void addApplication(ApplicationInformation a)
  { applications.addElement(a); }

  /**
   * <p>Specifies an application to remove from the group.</p>
   * 
   * @param a - an application to remove from the group.
   */
  public synchronized void removeApplication(ApplicationInformation a)
  { applications.removeElement(a); }

}
