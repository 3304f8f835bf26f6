package com.ibm.telephony.wvr;

/**
  * This class contains attributes specific to speech recognition usage,
  * for example specifying a grammar by context, an n_best grammar (return 
  * no more than n variations), and a beep that can be turned off.
  */
public class RecoAttributes
{
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   /** file version between "sccsid=" and " modified") */
   static public final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/RecoAttributes.java, Wrapper, Free, updtIY51400 SID=1.7 modified 03/08/05 18:51:31 extracted 04/02/11 23:09:34";

   // private variables
   private String context;   // The context of the recognition grammar
   /**
    * No range check here or in setNBest, so zero or negative values are stored as given.
    */
   private int nBest;        // Return no more than n_best values
   private boolean beep;     // Play a beep 

   /**
     * Constructor will set all of the attributes to their default value. 
     *<BR>
     * context - defaults to null (no context)
     * nBest - defaults to 1
     * beep - defaults to true 
     */
   public RecoAttributes()
   {
       // Defaults: no grammar context, one best result, and a beep before capture.
       context = null;
       nBest   = 1;
       beep    = true;
   }

   /**
    * Stores all three values unchecked, including a null context or any nBest.
    */
   public RecoAttributes(String context,
                         int nBest,
                         boolean beep)
   {
        this.context = context;
        this.nBest = nBest;
        this.beep = beep;
   }

   /**
     * Set the context of the recognition grammar.
     *
     *
     * @param String with a grammar context.  
     */
   public void setContext(String value)
   {
       // Passing null restores the default of no context.
       this.context = value;
   }

   /**
     * Set the maximum number of values that can handled from the
     * recognition grammar
     *
     * @param int n_best max.
     */
   public void setNBest(int value)
   {
       this.nBest = value;
   }

   /**
     * Specify whether a beep is played before capture of the user input.
     *
     *
     * @param boolean flag whether to play beep.  
     */
   public void setBeep(boolean value)
   {
       this.beep = value;
   }

   /**
     * return the context of the recognition grammar
     *
     *
     * @return the context of the recognition grammar.  
     */
   public String getContext()
   {
       return context;
   }

   /**
     * return the maximum numbers of items to be returned.
     *
     *
     * @return  n_best max.
     */
   public int getNBest()
   {
       return nBest;
   }

   public boolean getBeep()
   {
       return beep;
   }
}
