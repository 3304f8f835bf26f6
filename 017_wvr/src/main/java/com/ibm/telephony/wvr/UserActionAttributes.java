package com.ibm.telephony.wvr;

import com.ibm.telephony.beans.migrate.UserActionVariable;

/**
 *  This class allows a Callflow Action to provide multiple values to the 
 *  VoiceBean application and to get multiple values back.
 */
class UserActionAttributes
{
   /////////////////////////////////////////////////////////////////////////////
   /////////////////////////////////////////////////////////////////////////////
   //     M E M B E R   V A R I A B L E S     
   /////////////////////////////////////////////////////////////////////////////
   /////////////////////////////////////////////////////////////////////////////
   public static final String copyright =
   "Licensed Materials - Property of IBM "
+ "5648-A79 "
+ "(C) Copyright IBM Corp. 1998, 2003 "
+ "All Rights Reserved. "
+ "US Government Users Restricted Rights - Use, duplication or "
+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   ///////////////////////////////////////////////////////////////////////////
   
   //   S C C S   I N F O R M A T I O N
   ///////////////////////////////////////////////////////////////////////////
   
   /** This is the sccsid for this product
     *  It can be extracted from the object files using the UNIX 'what' command
    */
   public  static final String
      sccsid =
         "@(#) wrapper/com/ibm/telephony/wvr/" +
             "UserActionAttributes.java, Wrapper, Free, " +
             "Free_L030908 SID=1.5 modified " +
             "03/06/02 11:34:18 extracted 03/09/10 23:16:58";
   
   
   
   // Allowable values for type of parameter
   public static final int NO_PARAMETER = 0;
   /**
    * These codes are the allowed values for the ParameterTypeN properties below. A
    * getParameterTypeN result of 0 is therefore NO_PARAMETER.
    */
   public static final int LITERAL = 1;
   public static final int VARIABLE = 2;
   
   /////////////////////////////////////////////////////////////////////////////
   /////////////////////////////////////////////////////////////////////////////
   //     M E T H O D S
   /////////////////////////////////////////////////////////////////////////////
   /////////////////////////////////////////////////////////////////////////////

   public UserActionAttributes()
   {
   }

   /**
    * The three variable-array pairs lock on this instance, so one thread's set and another
    * thread's get never interleave. The ParameterN and ParameterTypeN accessors below are not
    * synchronized.
    */
   public synchronized void setInOutVariables( UserActionVariable[] inOutVars) 
   {
   }
   
   public synchronized UserActionVariable[] getInOutVariables() 
   {
      return null;
   }
   
   public synchronized void setInVariables(UserActionVariable[] inVars) 
   {
   }
   public synchronized UserActionVariable[] getInVariables() 
   {
      return null;
   }
   
   public synchronized void setOutVariables(UserActionVariable[] outVars) 
   {
      
   }
   public synchronized UserActionVariable[] getOutVariables() 
   {
      return null;
   }

   /**
    * Each of the four ParameterN strings has a matching ParameterTypeN property. That property
    * holds NO_PARAMETER, LITERAL or VARIABLE.
    */
   public void setParameter1( java.lang.String v ) 
   {
   }
   public String getParameter1() 
   {
      return null;
   }
   public void setParameter2( java.lang.String v ) 
   {
   }
   public String getParameter2() 
   {
      return null;
   }

   public void setParameter3( java.lang.String v ) 
   {
      
   }
   public String getParameter3() 
   {
      return null;
   }

   public void setParameter4( java.lang.String v ) 
   {
   }
   public String getParameter4() 
   {
      return null;
   }
   
   public void setParameterType1( int v ) 
   {
   }
   /**
    * The 0 returned here equals NO_PARAMETER.
    */
   public int getParameterType1() 
   {
      return 0;
   }
   public void setParameterType2( int v )
   {
   }
   public int getParameterType2() 
   {
      return 0;
   }

   public void setParameterType3( int v )
   {
   }
   public int getParameterType3() 
   {
      return 0;
   }
   
   public void setParameterType4( int v )
   {
   }
   public int getParameterType4() 
   {
      return 0;
   }
}
