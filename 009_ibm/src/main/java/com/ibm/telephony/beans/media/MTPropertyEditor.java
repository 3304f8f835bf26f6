package com.ibm.telephony.beans.media;

import java.awt.Component;
import java.beans.PropertyEditor;

/* @(#) com/ibm/telephony/beans/media/MTPropertyEditor.java, MediaBeans, Park, updtIY51179 SID=1.4 modified 98/08/07 11:42:46 extracted 04/01/14 20:04:21 */

/**
 * The Media property editor.
 */
interface MTPropertyEditor extends PropertyEditor
{
  /**
   * Package-private. Adds a getCustomEditor overload taking the design-time flag, beside the
   * no-argument form inherited from PropertyEditor.
   */
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/MTPropertyEditor.java, MediaBeans, Park, updtIY51179 SID=1.4 modified 98/08/07 11:42:46 extracted 04/01/14 20:04:21";

  /**
   * Allow the user to edit the MediaType within a GUI.
   *
   * @param designTime True if the bean is running at design time.
   */
  Component getCustomEditor(boolean designTime);
}
