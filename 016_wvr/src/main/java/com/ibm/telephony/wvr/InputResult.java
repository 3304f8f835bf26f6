package com.ibm.telephony.wvr;

import com.ibm.telephony.beans.directtalk.EntryField;

/**
 *
 * This class contains the response that came from an input field.
 * Normal capture is performed either with DTMF keys or by voice.
 * 
 * If performed by voice, then this class will contain nbest values.
 *
 */
public class InputResult
{
    public static final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/InputResult.java, Wrapper, Free, updtIY51400 SID=1.8 modified 03/08/18 17:56:43 extracted 04/02/11 23:09:32";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   //
   // type -- int specifying what mode of input was used.
   //
   //
   /**
    * Input was captured from DTMF keys.
    */
   public static final int KEY_INPUT = 4;

   /**
    * Input was captured by voice from the user.
    */
   public static final int VOICE_INPUT = 5;


   // private variables
   private String value;             // Predominate value returned
   /**
    * Holds whatever EntryField.getInputReceived() reports, compared against KEY_INPUT (4) and
    * VOICE_INPUT (5).
    */
   private int type;                 // Type of input Key or Voice
   private int[] nBestScores;        // Order list of scores
   private String[] nBestValues;     // NBest values of the input result
   private String[] annotations;

   /**
    * Stored exactly as EntryField reports it, so it may be null.
    */
   private Character terminationKey; // The DTMF key that terminated input (if any)
    
      
   /**
    * Constructor
    */
   InputResult(EntryField entryField)
   {
      // fall back to the unvalidated input when no validated value is present
      String inputValue = entryField.getInputValue();
      // getInputValue() must not return null here, or equals throws NullPointerException; only an
      // empty string triggers the fallback.
      if(inputValue.equals("")) inputValue = entryField.getUnvalidatedInput();

      value       = inputValue; 
      type        = entryField.getInputReceived();
      // The arrays are stored by reference, not copied, and the getters hand out the same arrays,
      // so a caller that edits them changes this result.
      nBestScores = entryField.getNbestScores();
      nBestValues = entryField.getNbestValues();
      annotations = entryField.getAnnotations();

      terminationKey = entryField.getTerminationKey();
   }

   /**
    * Returns the value from the user.
    *
    * @return String value from user 's input.
    */
   public String getValue()
   {
      return value;
   }

   /**
    * Returns what input caused completion.
    */
   public int getType()
   {
      return type;
   }

   /**
    * Returns the nth best score, or -1 if no more results are available.
    */
   public int getNthBestScore(int nthValue)
   {
      int returnValue = -1;

      try
       {
          // Any index outside the array, including a negative one, yields -1 instead of an
          // exception; a null nBestScores still throws NullPointerException.
          returnValue = nBestScores[nthValue];
       }
      catch(ArrayIndexOutOfBoundsException aioobe) { ; }
   
      return returnValue;
   }

   /**
    * Returns the nth best value or null if there are no more values.
    */
   public String getNthBestValue(int nthValue)
   {
      String returnValue = null;

      try
       {
          // Out-of-range indexes give null, but a null nBestValues array throws
          // NullPointerException.
          returnValue = nBestValues[nthValue];
       }
      catch(ArrayIndexOutOfBoundsException aioobe) { ; }

      return returnValue;
   }


   /**
    * Returns the nth best annotation, or null if there isnt one.
    */
   public String getNthBestAnnotation(int nth)
   {
      String returnValue = null;

      try
       {
          if(annotations != null) returnValue = annotations[nth];
       }
      catch(ArrayIndexOutOfBoundsException aioobe) { ; }

      return returnValue;
   }


   /**
    * Returns an array of scores for each N_Best returned.
    */
   public int[] getNbestScores()
   {
      return nBestScores;
   }


   /**
    * Returns an array of Strings of the N_Best values returned.
    */
   public String[] getNbestValues()
   {
      return nBestValues;
   }
  
 
     /*
      * Returns the number of values available.
      */
   public int numberOfValues()
   {
      // Counts scores, not values, and throws NullPointerException when no scores array was
      // supplied.
      return nBestScores.length;
   }

   /**
    * Returns the annotations for each value, may be null is there weren't any, 
    * and there will be an empty String or a value of each annotation.
    */
   public String[] getNBestAnnotations()
   {
      return annotations;
   }

   /**
    * Returns the annotation associated to the value passed in.
    */
   public String getAnnotation(String value)
   {
      // Returns "" when there are no annotations or no match; the loop does not stop, so with
      // duplicate values the last match wins.
      String returnValue = "";

      if(annotations != null)
       {
         for(int i=0; i<nBestValues.length; i++)
          {
             if(nBestValues[i].equals(value))
              {
                 try
                  {
                     returnValue = annotations[i];
                  }
                 catch(ArrayIndexOutOfBoundsException aioobe) { ; }
              }
          }
       } 

      return returnValue;
   }

   /**
    * @return the DTMF key that completed the input, or null.
    */
   public Character getTerminationKey()
   {
      return terminationKey;
   }
}
