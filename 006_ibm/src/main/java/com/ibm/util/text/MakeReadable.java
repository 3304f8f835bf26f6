package com.ibm.util.text;

import java.util.Locale;
import java.util.MissingResourceException;

/** 
	MakeReadable normalizes text to make it more readable by a Text-to-Speech engine.<br>
	<br>
	The Locale for the normalizer needs to be set ahead by using setLocale().<br><br>
	To make text readable, normalize() takes in 2 params...<br>
	-tag for specifying the tyoe of text, such as "phone"<br>
	-text to be normalized
*/

public class MakeReadable{

  public static final String copyright =
	    "Licensed Materials - Property of Sample Vendor " +
	    "5648-A79 " +
	    "(C) Copyright Sample Vendor 1998, 2001 " +
	    "All Rights Reserved. " +
	    "US Government Users Restricted Rights - " +
	    "Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Sample Vendor.";

  public static final String sccsid =
		"@(#) com/ibm/util/text/MakeReadable.java, TextUtils, Park, updtIY51179 SID=1.5 modified 02/07/26 06:22:57 extracted 04/01/14 20:16:58";

	/**
	 * Set by setLocale. While it is null, normalize returns its input unchanged.
	 */
	MakeReadableLangInt mrLanguage = null;
	boolean localeSpecified=false;

	/**
	empty constructor for class MakeReadable */
	public MakeReadable(){}

	/**
		 @param lang Locale class to be used to normalize text
		 @return true if successful, else false.*/
	public boolean setLocale(Locale lang){
		// This is set before the null check, so even a failed setLocale lets normalize run.
		// Normalize then returns the input unchanged, unless an earlier call left a language class
		// in place.
		localeSpecified=true;
		if(lang==null){
			return false;
		}
		if(initiateMakeReadableLanguageClass(lang)){
			return true;
		}else{
			return false;
		}
	}
	/** 
      @param input String to be normalized for readability by a TTS engine.
      @param inputTag Type for the input text - currrently available types are:<br>
		'phone'<br>'digits'<br>'literal'<br>'number'<br>'currency'<br>'date'<br>'time'<br>'address'<br>'email'<br>'url'.<br>
      @return normalized text. Original text if no processing was performed, null if parameter is invalid or missing.
	**/	
	public String normalize(String inputTag, String input){
		if(!localeSpecified){
			error("Valid language needs to be spcified ahead.");
			return null;
		}
		if(input ==null){
			error("missing parameter");
			return null;
		}
	
		// Starts as the input, so a null tag, an unknown tag or a missing language class returns
		// the text unchanged.
		String method=input;
		if((mrLanguage !=null) && inputTag!=null ){
			// Tags match without regard to case or surrounding blanks, so " phone " selects PHONE.
			inputTag=inputTag.trim().toUpperCase(Locale.ENGLISH);
			if(inputTag.equals("CURRENCY")){
				method = mrLanguage.normalizeCurrency(input);
			} else if(inputTag.equals("DATE")){
				method = mrLanguage.normalizeDate(input);
			} else if(inputTag.equals("DIGITS")){
				method = mrLanguage.normalizeDigits(input);
			} else if(inputTag.equals("LITERAL")){
				method = mrLanguage.normalizeLiteral(input);
			} else if(inputTag.equals("NUMBER")){
				method = mrLanguage.normalizeNumber(input);
			} else if(inputTag.equals("PHONE")){
				method = mrLanguage.normalizePhone(input);
			} else if(inputTag.equals("TIME")){
				method = mrLanguage.normalizeTime(input);
			} else if(inputTag.equals("ADDRESS")){
				method = mrLanguage.normalizeAddress(input);
			} else if(inputTag.equals("EMAIL")){
				method = mrLanguage.normalizeEmail(input);
			} else if(inputTag.equals("URL")){
				method = mrLanguage.normalizeUrl(input);
			}
			return method;
		}else{
			return method;
		}
	}

	/**
		 @return true if a language class for the locale could be created, else false */
	private boolean initiateMakeReadableLanguageClass(Locale locale){
		// A MissingResourceException from loadMapperClass is not caught here and reaches the
		// caller of setLocale.
		Class theClass = loadMapperClass("com.ibm.util.text.MakeReadableLang", locale);
		try{
			// If newInstance throws, mrLanguage keeps its earlier value. If setLocale throws, the
			// new instance stays assigned.
			this.mrLanguage = (MakeReadableLangInt)theClass.newInstance();
			this.mrLanguage.setLocale(locale);
		}catch(Exception e){};

		if(this.mrLanguage !=null)
			return true;
		else
			return false;
	}

	/**
	This function loads the class with specified name, falling back from the full locale
	to language_country, then language, then the plain name.
	*/
  static Class loadMapperClass(String name, Locale locale) throws MissingResourceException {
    // For Locale("de","DE","X") this tries MakeReadableLang_de_DE_X, then _de_DE, then _de, then
    // MakeReadableLang itself. The first class found wins.
    String suffix = locale.toString();
	String prefix = "";
    Class result = null;
    for(int i = 3;i>=0;i--) {
      try {
        if(suffix != null) {
          result =  Class.forName(name+"_"+suffix);
        } else {
          result =  Class.forName(name);
        }
        break;
      } catch(ClassNotFoundException e) {
        // Each miss narrows the suffix for the next pass. A miss on the plain name (i == 0)
        // throws.
        switch(i) {
          case 3:
			prefix = locale.getLanguage();
			suffix = prefix + "_" +locale.getCountry();
            break;
          case 2:
	    suffix = prefix;
            break;
          case 1:
            suffix = null;
            break;
          default:
            throw new MissingResourceException("can't find resource for " + name+"_"+locale,"", "");
        }
      }
    }
    return result;
  }

	/**
		 @return mrLanguage class name locale being specified */
	public String getMapperName(){
		if(mrLanguage==null)
			return null;
		else
			return mrLanguage.getClass().toString();
	}

	void log(String mesg){
		System.out.println("L: "+mesg);
	}
	void error(String mesg){
		System.out.println("E: "+mesg);
	}
}
