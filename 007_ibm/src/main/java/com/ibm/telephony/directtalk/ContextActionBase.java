package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;

/**
* This is a base class which action bean classes can inherit from.
* <P>
* It is derived from ActionBase class simply to hide some of the complexity
* of dealing completion codes etc in the beans.
*/

public class ContextActionBase extends com.ibm.telephony.beans.ActionBase
{
    public static final String copyright = "Licensed Materials - " +
     "Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2001 " +
     "All Rights Reserved. US Government Users Restricted Rights - " +
     "Use, duplication or disclosure restricted by "+
     "GSA ADP Schedule Contract with IBM Corp."; 

    public static final String sccsid = 
       "@(#) com/ibm/telephony/directtalk/" +
       "ContextActionBase.java, CallContext, Park, updtIY51179 SID=1.3 " +
       "modified 98/07/07 20:26:04 extracted 04/01/14 20:02:02";

    protected void determineAvailability()     
    {

    }
    
    protected CompletionCode getFieldCompletionCode()
    {
        return fieldCompletionCode;
    }

    protected void start(ConnectionItem conn)
    {
    }

    public void setCompletionCode(CompletionCode in_code)
    {
        fieldCompletionCode=in_code;
    }

    public int getID()
    {
      return 0;
    }
}
