package com.ibm.telephony.beans.media;

import java.awt.Frame;

/**
 * A simple utility class to put up an error dialog.
 */
public class ErrorDialog extends MessageDialog
{
   public static final String sccsid = "@(#) com/ibm/telephony/beans/media/ErrorDialog.java, MediaBeans, Free, updtIY51400 SID=1.2 modified 98/06/19 15:00:23 extracted 04/02/11 22:34:31";

   public static final String copyright = 
   "Licensed Materials - Property of IBM "
     + "5648-A79 (C) Copyright IBM Corp. 1998, "
     + "2001 All Rights Reserved. "
     + "US Government Users Restricted Rights - Use, "
     + "duplication or disclosure restricted by "
     + "GSA ADP Schedule Contract with IBM Corp.";

   private static final java.util.ResourceBundle b =
     java.util.ResourceBundle.getBundle("com.ibm.telephony.beans.media.CustomEditors");

   /*
    *****************************************************************************
    ****************** PUBLIC METHODS *****************************
    *****************************************************************************
    */

   /**
    * Construct an ErrorDialog. The message displayed will be the string passed in
    * as a parameter.
    * 
    * @param parent The parent frame of the dialog.
    * @param message The String to display in the message box.
    */
   public ErrorDialog(Frame parent, String message)
   {
     // The title is looked up under the key ErrorDialog.title, so that key must exist; the message
     // text is shown as given.
     super(parent, b.getString("ErrorDialog.title"), message);
   }

}
