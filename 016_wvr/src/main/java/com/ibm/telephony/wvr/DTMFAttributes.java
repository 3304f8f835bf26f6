package com.ibm.telephony.wvr;

/**
  * This class contains attributes specifying how the DTMF input mode for obtaining
  * input from the user acts.  
  *
  */ 
public class DTMFAttributes
{
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   /** file version between "sccsid=" and " modified") */
   static public final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/DTMFAttributes.java, Wrapper, Free, updtIY51400 SID=1.8 modified 03/06/02 11:34:05 extracted 04/02/11 23:09:32";

   // private variables
   private int maximumKeys;   // Maximum number of keys to input
   /**
    * Never null after construction or a setter call, because null arguments are replaced with "#",
    * so readers need no null check.
    */
   private String delimiterKeys;    // String containing the termination keys

   /**
     * Constructor will set all of the attributes to their default value. 
     *<BR>
     * maximumKeys - defaults to -1
     * delimiterKeys - defaults to "#" 
     */
   public DTMFAttributes()
   {
      // There is no range check on maximumKeys anywhere in this class, so -1 or any other int is
      // stored as given.
      maximumKeys = -1;
      // by default only cause input completion by the 
      // '#' key
      delimiterKeys = "#";
   }

   /**
     * Constructor allows initialisation of attributes upon 
     * creation.
     */
   public DTMFAttributes(int maximumKeys,
            String delimiterKeys)
   {
        // maximumKeys is stored unchecked, while a null delimiterKeys falls back to the same "#"
        // as the no-argument constructor.
        this.maximumKeys = maximumKeys;
        if(delimiterKeys!=null)
            this.delimiterKeys = delimiterKeys;
        else
            this.delimiterKeys = "#";
   }

   /**
     * Set the maximumKeys attribute of the user input.
     *
     * @param int maximumKeys
     */
   public void setMaximumKeys(int maximumKeys)
   {
       this.maximumKeys = maximumKeys;
   }

   /**
     * Retrieve the value of the maximumKeys attribute of the user input.
     *
     * @return the number of keys to input.
     */
   public int getMaximumKeys()
   {
       return maximumKeys;
   }

   /**
     * Set the delimiterKeys attribute of the user input.  When any one of the
     * specified keys are received in the input the input is completed.
     *
     * @param String delimiterKeys.
     */
   public void setDelimiterKeys(String delimiterKeys)
   {
       // Only null is mapped to "#"; an empty string is stored as is.
       if (delimiterKeys!=null)
          this.delimiterKeys = delimiterKeys;
       else
          this.delimiterKeys = "#";
   }

   /**
     * Retrieve the value of the delimiterKeys attribute of the user input.
     * These are the keys that complete the input.
     *
     * @return the list of delimiter keys as a string.
     */
   public String getDelimiterKeys()
   {
       return delimiterKeys;
   }
}
