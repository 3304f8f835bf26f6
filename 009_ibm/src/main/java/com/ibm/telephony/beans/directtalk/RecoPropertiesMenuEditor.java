package com.ibm.telephony.beans.directtalk;

/**
* Property editor for RecoProperties as called from the MenuItem,
* without the N-best field.
* <P>
* <B>Use
* </B>
* <P>
* To use this editor in, for example BeanBox, include the following code in
* BeanBox\.hotjava\properties\classEditors.properties:
* <PRE>
* com.ibm.telephony.beans.directtalk.RecoProperties =\
* com.ibm.telephony.beans.directtalk.RecoPropertiesMenuEditor\
*</PRE>
*/
public class RecoPropertiesMenuEditor extends RecoPropertiesEditor
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/RecoPropertiesMenuEditor.java, Beans, Park, updtIY51179 SID=1.3 modified 00/09/13 17:14:21 extracted 04/01/14 20:03:29";
  final static String copyright =    "Licensed Materials - Property of Examplesoft " +
                                     "5648-A79 (C) Copyright Examplesoft 1998, 2001 " +
                                     "All Rights Reserved. US Government Users " +
                                     "Restricted Rights - Use, duplication or " +
                                     "disclosure restricted by GSA ADP Schedule " +
                                     "Contract with Examplesoft.";

  public RecoPropertiesMenuEditor()
  {
    super();
    // Cleared after super() and before any call to getCustomEditor, so every panel this editor
    // builds hides the N-best row; everything else is inherited.
    enableNbest = false;
  }
}
