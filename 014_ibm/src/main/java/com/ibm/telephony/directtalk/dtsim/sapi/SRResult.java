package com.ibm.telephony.directtalk.dtsim.sapi;

/**
 * A speech recognition result built from a RawSRResult.
 */
public class SRResult
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/SRResult.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:08 extracted 04/01/14 20:10:24";
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   public String phrase;
   public int score;
   public int rank;
   public String annotation;
   
  /**
   * Constructor to build SRResult from a RawSRResult object
   */
   public SRResult(RawSRResult r)
   {
      // Grammar type 0 keeps the recognised words as they are and takes the annotation from
      // parseString. Any other type splits each word at its first backslash into annotation and
      // spoken text. In both cases the score maps -100..100 onto 0..100 with integer division:
      // -100 gives 0, 0 gives 50, -99 gives 0, and 100 gives 100.
      if (r.grammarType == 0)
      {
         // The phrase is the recognised words, and the annotation is the parse string
         this.phrase = join(r.words, ' ');      
         this.annotation = r.parseString;
      }
      else
      {
         // The annotation is made of the part of each word before the first '\'
         this.annotation = joinFront(r.words, '\\', ' ');      
         
         // The spoken phrase is made of the part of each word after the first '\'
         this.phrase = joinEnd(r.words, '\\', ' ');      
         
      }
      
      // Change the score to range 0-100 from -100 to 100
      this.score = (r.score + 100) / 2;

   }
   
   /**
    * Joins the trimmed elements of a string array, separated by a 
    * separator character.
    */
   static String join(String[] parts, char separator)
   {
      StringBuffer result = new StringBuffer();
      // The array must hold at least one element, or this throws. Unlike joinFront and joinEnd, a
      // separator is added even after an element that trims to empty.
      result.append(parts[0].trim());
      for (int i = 1; i < parts.length; i++)
      {
         result.append(separator);
         result.append(parts[i].trim());
      }
      
      return result.toString();      
   }
   
   /**
    * Creates a string from a string array.  From each array member only the part before the
    * first occurrence of the separator character is kept (nothing if there is none).
    * The non-empty parts are separated by joiner.
    */
   static String joinFront(String[] strings, char separator, char joiner)
   {
      StringBuffer result = new StringBuffer();
      
      // Holds the length of result just after the last joiner. A joiner is added only if text was
      // appended since then, so empty parts never lead or double up. A trailing joiner stays if
      // the last parts are empty: {a\x, y} gives "a ".
      int nextJoiner = 0;
      
      int pos = strings[0].indexOf(separator);
      String s = (pos == -1) ? "" : strings[0].substring(0, pos);
      result.append(s.trim());

      for (int i = 1; i < strings.length; i++)
      {
         if (result.length() > nextJoiner)
         {
            result.append(joiner);
            nextJoiner = result.length();
         }

         // The start of each string up to the first occurrence of the separator character is
         // copied to the result string.
         pos = strings[i].indexOf(separator);
         s = (pos == -1) ? "" : strings[i].substring(0, pos);
         result.append(s.trim());

      }
      
      return result.toString();      
   }

   /**
    * Creates a string from a string array.  From each array member the part up to and
    * including the first occurrence of the separator character is removed.
    * The non-empty parts are separated by joiner.
    */
   static String joinEnd(String[] strings, char separator, char joiner)
   {
      StringBuffer result = new StringBuffer();
      
      int nextJoiner = 0;
      
      int pos = strings[0].indexOf(separator);
      // A word without a separator is kept whole, so {ja\yes, no} gives "yes no".
      String s = (pos == -1) ? strings[0] : strings[0].substring(pos + 1);
      result.append(s.trim());

      for (int i = 1; i < strings.length; i++)
      {
         if (result.length() > nextJoiner)
         {
            result.append(joiner);
            nextJoiner = result.length();
         }

         // The start of each string up to the first occurrence of the separator character is
         // removed before copying to the result string.
         pos = strings[i].indexOf(separator);
         s = (pos == -1) ? strings[i] : strings[i].substring(pos + 1);
         result.append(s.trim());

      }
      
      return result.toString();      
   }
   
}
