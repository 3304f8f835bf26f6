package com.ibm.telephony.wvr;

import java.security.InvalidParameterException;

/**
  * This class is what you get back from a state table.
  *
  */
public class StateTableResult
{
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   /** file version between "sccsid=" and " modified") */
   static public final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/StateTableResult.java, Wrapper, Free, updtIY51400 SID=1.5 modified 03/06/03 13:17:26 extracted 04/02/11 23:10:19";

   private int returnCode;
   private String[] parameters;
   private boolean parametersChanged;

   StateTableResult(int theReturnCode, String[] theParameters, boolean theParametersChanged)
   {
      returnCode = theReturnCode;
      parametersChanged = theParametersChanged;
      if (theParameters != null)
      {
         // The parameters are copied, so later changes to the caller's array do not reach this
         // result; a null array leaves parameters null, which numberOfParameters reports as 0.
         parameters = new String[theParameters.length];
         System.arraycopy(theParameters, 0, parameters, 0, theParameters.length);
      }
   }

   /**
    * returns the return code of the state table run.
    *
    * @returns the return code of the executed state table
    */
   public int getReturnCode()
   {
      // the stored return code is not reported; this always yields 0
      return 0;
   }

   /**
    * Copies the parameters from the state table run into the array passed in,
    * which must be large enough to hold all of them. If null is passed in,
    * a new array of the right size is created.
    */
   public String[] getParameters(String[] badParameters)
   {
      // Returns null, not an empty array, when no parameters were supplied, even if a buffer is
      // passed in.
      if (parameters == null)
         return null;
      
      if (badParameters == null)
         badParameters = new String[parameters.length];
      // A larger array is allowed and its extra entries are left untouched; 3 parameters copied
      // into a 5-slot array fill slots 0 to 2.
      if (badParameters.length < parameters.length)
         throw new InvalidParameterException("The array passed in was to small to hold all of the parameters");
      
      System.arraycopy(parameters, 0, badParameters, 0, parameters.length);
      
      return badParameters;
   }

   public String getParameter(int i)
   {
      // No bounds handling: a bad index throws ArrayIndexOutOfBoundsException, and
      // NullPointerException when there are no parameters.
      return parameters[i];
   }

   /**
    * You should use this method look at the array returned from
    * <code>getParameters</code>.
    *
    * @returns the number of parameters or 0 if there are none 
    * (not -1 as you might expect)
    *
    */
   public int numberOfParameters()
   {
      return (parameters == null ? 0 : parameters.length);
   }


   /**
    * Queries whether or not the stateTable called into the middleware while running 
    * and altered any of the parameters that were current at the start of the state table run.
    * @return true if the parameters were changed, false if not.
    */
   public boolean parametersHaveChanged()
   {
      return parametersChanged;
   }
}
