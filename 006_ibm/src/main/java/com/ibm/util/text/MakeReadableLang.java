package com.ibm.util.text;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

/** 
	MakeReadableLang is the generic class that implements the process to make text easier for a<br>
	Text-to-Speech engine to read.  The process to normalize the text should be overridden according<br>
	to the specific language.<br></p>
	Locale spec needs to be set ahead by using setLocale().<br></p>
	For total customization, a child class can override the behavior of public methods and use<br>
	protected or utility methods.<br>

 */

public class MakeReadableLang implements MakeReadableLangInt{
  public static final String copyright =
	    "Licensed Materials - Property of Sample Vendor " +
	    "5648-A79 " +
	    "(C) Copyright Sample Vendor 1998, 2001 " +
	    "All Rights Reserved. " +
	    "US Government Users Restricted Rights - " +
	    "Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Sample Vendor.";

  public static final String sccsid =
		"@(#) com/ibm/util/text/MakeReadableLang.java, TextUtils, Park, updtIY51179 SID=1.7 modified 02/05/24 14:25:35 extracted 04/01/14 20:16:57";

	/**
	 * Set by setLocale, which MakeReadable calls right after creating the instance.
	 * MakeReadableLangSBCS reads it to find currency symbols.
	 */
	Locale locale;

	public void setLocale(Locale locale){
		this.locale=locale;
	}

	/**
		default currency normalization, returns the text unchanged<br>
		 @param currency text for currency
		 @return currency text normalized for readability by a text-to-speech engine. */
	public String normalizeCurrency(String currency){
		// Every default in this class returns its argument unchanged, null included. Language
		// subclasses override what they handle.
		return currency;
	}

	/**
		 @param date text for date
		 @return date text normalized for readability by a text-to-speech engine. */
	public String normalizeDate(String date){
		return date;
	}

	/**
	 * default digits normalization, returns the text unchanged<br>
		 @param digits text for alphanumeric number
		 @return digits text normalized for readability by a text-to-speech engine. */
	public String normalizeDigits(String digits){
		return digits;
	}

	/**
		normalize alphanumeric/literal format for a input with characters a-z, A-Z, 0-9
		 @param literal number text
		 @return literal number text normalized for readability by a text-to-speech engine. */
	public String normalizeLiteral(String literal){
		return literal;
	}

	/**
		normalize a number in Default Locale context, such as 0.99
		 @param normNumber text
		 @return normNumber text normalized for readability by a text-to-speech engine. */
	public String normalizeNumber(String normNumber){
		return normNumber;
	}

	/**
		default phone number normalization, returns the text unchanged<br>
		 @param phoneNumber text 
		 @return phoneNumber text normalized for readability by a text-to-speech engine. */
	public String normalizePhone(String phoneNumber){
		return phoneNumber;
	}

	/**
		normalize a time format<br>
		 @param timeString text for time
		 @return timeString text normalized for readability by a text-to-speech engine. */
	public String normalizeTime(String timeString){
		return timeString;
	}

	/**
	 * Tokens are split on whitespace and rejoined with single spaces, so runs of blanks collapse.
	 * Example: removeWord("a  the b the", "the") gives "a b". A null argument returns sourceStr
	 * unchanged.
	 */
	String removeWord(String sourceStr, String secondArg){
	//Removes every whitespace-separated token equal to the second argument
		String retString="";

		if(sourceStr!=null && secondArg!=null){
			StringTokenizer stk = new StringTokenizer(sourceStr);
			String buff = null;
			while(stk.hasMoreTokens()){
				buff = stk.nextToken();
				if(buff.equals(secondArg)){
					continue;
				}else{
					retString+= buff+" ";
				}
			}//end of while()
			if(retString.length()>0)
				retString = retString.substring(0, retString.length()-1);
		}else{
			return sourceStr;
		}
		return retString;
	}

	/**
		normalize a address format, such as 11 West Main street.<br>
		 @param addrString text for address
		 @return addrString text normalized for readability by a text-to-speech engine. */
	public String normalizeAddress(String addrString){
	//Should be overridden in language specific level.
		return addrString;
	}

	/**
		normalize an email address format<br>
		 @param emailString text for email
		 @return emailString text normalized for readability by a text-to-speech engine. */
	public String normalizeEmail(String emailString){
	//Should be overridden in language specific level.
		return emailString;
	}

	/**
		normalize a URL format<br>
		 @param urlString text for an URL
		 @return urlString text normalized for readability by a text-to-speech engine. */
	public String normalizeUrl(String urlString){
		return urlString;
	}

	/**
		helper method to find and replace instances of strings to be replaced<br>
		 @param info the text where to search for the keys
		 @param key table mapping each string to be replaced to its replacement
		@return text with the replacements applied. Original text if info or key is null. */
	String replaceStringOnce(String info, Hashtable key){
		return replaceStr(info, key, true);
	}
	String replaceString(String info, Hashtable key){
		return replaceStr(info, key, false);
	}

      /**
       * Keys are taken in Hashtable order, which is unspecified. Each pass rescans the whole text,
       * so text produced by one key can be replaced by a later key. Keys and values must be
       * Strings.
       */
      private String replaceStr(String info, Hashtable key, boolean notAll){
			if(info==null || key==null){
				return info;
			}
			String orgStr=info; 
			for(Enumeration e1= key.keys(); e1.hasMoreElements();){
				String tempStr=(String) e1.nextElement();
				int myLen=tempStr.length();
				boolean finished=false;
				// With notAll false the loop runs until the key no longer occurs, so a value must
				// not contain its own key. Example with {"-" -> " "}: "a-b-c" becomes "a b-c"
				// once, and "a b c" for all.
				while(!finished){
					int ind= orgStr.indexOf(tempStr);
					if(ind==-1){
						break; //Done
					}
					String newStr="";
					newStr+=orgStr.substring(0, ind);
					newStr+=(String)key.get(tempStr);
					if(ind+myLen<orgStr.length()){
						newStr += orgStr.substring(ind+myLen);
					}
					orgStr=newStr;
					if(notAll){
						finished=true;
					}
				}
			}
			return orgStr;
		}

	/**
		removes any leading zeros before speaking the string.
		 @param info the text which needs to have 0 removed
		 @return text without leading zeros, "0" if it consists of zeros only. */
	String suppressZero(String info){
		// ASCII '0' and fullwidth zero U+FF10 both count as zeros. "007" gives "7" and "000" gives
		// "0". A one-character input, even "0", comes back as is. Null input throws
		// NullPointerException.
		String newStr="";
		if(info.length()>1){
			int count;
			for(count=0; count<info.length();count++){
				if(info.charAt(count)=='0' || info.charAt(count)=='\uff10'){
					continue;
				}else{
					break;
				}
			}
			if(count==info.length()){
			newStr="0";
			}
			newStr += info.substring(count);
		}else{
			return info;
		}
		return newStr;
	}

	void log(String mesg){
		System.out.println("L: "+mesg);
	}
	void error(String mesg){
		System.out.println("E: "+mesg);
	}

	String PERIOD = ".";
	String TTS_SHORT_PAUSE = ",";
	String TTS_LONG_PAUSE = ".";
	String TTS_LONGEST_PAUSE = "\t";
	String phone_toTab = "()-";
	String phone_delim = ",";
}
