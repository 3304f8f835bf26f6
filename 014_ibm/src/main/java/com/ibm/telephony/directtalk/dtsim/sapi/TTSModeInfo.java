/*
 * Holds the description of one text-to-speech mode in public fields, which callers fill in and
 * read directly. toString renders every field as one labelled line, turning the gender, age and
 * language codes into readable text. hasRequiredFeatures tells whether a mode can be used, by
 * testing a single feature bit.
 */
package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.PlugInException;

public class TTSModeInfo
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/TTSModeInfo.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:14 extracted 04/01/14 20:10:25";
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
      
   /**
    * Uses the platform line separator, or "\r\n" when the property is not set, so each field of
    * toString sits on its own line.
    */
   public static final String nl = System.getProperty("line.separator", "\r\n");
    		
	public static final int GENDER_NEUTRAL = 0;
	public static final int GENDER_FEMALE  = 1;
	public static final int GENDER_MALE    = 2;
		
	/**
	 * Ages are in years; ageStr names only these exact values.
	 */
	public static final int TTSAGE_BABY	      =  1;
	public static final int TTSAGE_TODDLER	      =  3;
	public static final int TTSAGE_CHILD 	      =  6;
	public static final int TTSAGE_ADOLESCENT     = 14;
	public static final int TTSAGE_ADULT	      = 30;
	public static final int TTSAGE_ELDERLY	      = 70;
            
   /**
    * Bit masks tested against the features field, not against engineFeatures.
    */
   public static final int TTSFEATURE_SAPI4 	   = 0x00010000;
   public static final int TTSFEATURE_FIXEDAUDIO  = 0x00000400;

  /**
   * Whether toString includes the feature and interface bit vectors
   */
   public static final boolean verbose = Boolean.getBoolean("verbose");
   
   public Guid guidEngine;
   
  /**
   * Returns true if the mode does not require fixed audio
   */
   public boolean hasRequiredFeatures()
   {
      // Only the fixed-audio bit decides the result: features 0x00010400 gives false, and
      // 0x00010000 gives true.
      return 
         ((this.features & TTSFEATURE_FIXEDAUDIO) == 0);
   }
   
  /**
   * Returns the info for a mode as a string.
   */
   public String toString()
   {
      // The three hex lines appear only when the system property verbose is "true". It is read
      // once, when the class loads, so setting it later has no effect.
      return 
         "GUID: " + guidMode          + nl + 
         "Manufacturer name: "  + mfgName           + nl + 
         "Product name: "  + prodName          + nl + 
         "Mode name: "     + modeName          + nl + 
         "Language: "      + language + " (" + langStr(language) + ")" + nl +
         "Speaker: "       + speaker           + nl + 
         "Style: "         + style             + nl +
         "Gender: "        + genderStr(gender) + nl + 
      	"Age: "           + ageStr(age) + nl +
      	(verbose ? 
            "Features: 0x"    + Long.toHexString(features) + nl + 
            "Interfaces: 0x"  + Long.toHexString(interfaces) + nl + 
            "Engine features: 0x"  + Long.toHexString(engineFeatures) + nl 
            : "");
   }

   private String genderStr(int gender)
   {
   	// Any code other than 0, 1 or 2 is shown as "Unknown" rather than failing.
   	switch (gender)
      {
         case GENDER_NEUTRAL:
            return "Neutral";
            
         case GENDER_FEMALE:
   	   	return "Female";
         
         case GENDER_MALE:
	   		return "Male";
            
         default:
            return "Unknown";
      }
   }
   
  /**
   * Generate a description for the voice's age field
   * @param age age to describe, as a number of years
   */
   private String ageStr(int age)
   {
   	switch(age)
      {
	
         case TTSAGE_BABY:
   	   	return "Baby";
	        
         case TTSAGE_TODDLER:	
            return "Toddler";
	        
         case TTSAGE_CHILD:
   	  		return "Child";
	         
         case TTSAGE_ADOLESCENT: 
				return "Adolescent";
			
         case TTSAGE_ADULT:
				return "Adult";

         case TTSAGE_ELDERLY: 
				return "Elderly";

         // An age with no name is printed as its number, so 40 gives "40".
         default:
            return Integer.toString(age);
      }
   }
   
   private String langStr(long language)
   {
      try
      {
         // A PlugInException from the langid conversion becomes "unknown", so toString still
         // completes for an unmapped langid.
         return DTSimPIMisc.win32LangidToLocale(null, language).toString();
      }      
      catch (PlugInException e)
      {
         return "unknown";
      }
   }
   
/**
 * Variables with public visibility 
 */
  public Guid      guidMode;
  	
  public String    modeName;
  
  /**
   * A numeric Windows langid, such as 0x409, which getMode in TTSImpl compares exactly with the
   * converted locale.
   */
  public long      language;

  public String    speaker;		// Speaker name
  
  public String    style;    // Style of voice (e.g., "business", "casual", etc.)
  
  // Bit vector indicating which interfaces are implemented
  public long      interfaces;
  
  // Bit vector of engine specific features for this mode
  public long      engineFeatures;
  
  public int       gender;
  
  public int       age;

  public String    prodName;
  
  // Manufacturer name 
  public String    mfgName;	

  /**
   * Bit vector checked with the TTSFEATURE masks above.
   */
  public long      features;
  
}
