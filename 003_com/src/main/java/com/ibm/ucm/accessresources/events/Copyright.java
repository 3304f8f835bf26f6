package com.ibm.ucm.accessresources.events;

public final class Copyright
{
  public static final String SHORT_STRING = "© Copyright Example Corporation 1997,2002."; //$NON-NLS-1$
  /**
   * Joins the license lines with newlines and ends with the package's class files, separated by
   * spaces.
   */
  public static final String LONG_STRING = "Licensed Materials - Property of Example Corp.\n" + //$NON-NLS-1$
                                           "© Copyright Example Corp. 1997,2002  All Rights Reserved. \n" + //$NON-NLS-1$
                                           " \n" + //$NON-NLS-1$
                                           "US Government Users Restricted Rights - use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + //$NON-NLS-1$
                                           " \n" + //$NON-NLS-1$
                                           "AccessResourceEvent.class AccessResourceListener.class ARCommonEventInt.class " +
                                           "ARConnectionItemEvent.class ARConnectionItemListener.class ";
}
