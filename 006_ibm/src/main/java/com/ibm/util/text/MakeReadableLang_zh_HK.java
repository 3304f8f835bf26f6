package com.ibm.util.text;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

// zh_HK
 /**
 * <p>This class normalize text for "Hong Kong " data format.
 * for zh locale.</p>
 */

public class MakeReadableLang_zh_HK extends MakeReadableLang {
    public static final String copyright = 
    "Licensed Materials - Property of Example Vendor " +
    "5648-A79 (C) Copyright Example Vendor 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " + 
    "restricted by GSA ADP Schedule Contract with Example Vendor.";
  
    public static final String sccsid = 
    "@(#) com/ibm/util/text/"+
    "MakeReadableLang_zh_HK.java, TextUtils, Park, updtIY51179" +
    " SID=1.2 modified " +
    "02/11/27 10:28:26 extracted 04/01/14 20:17:11";

    /**
     * Constructs MakeReadableLang_zh_HK
     */
    MakeReadableLang_zh_HK() {
		 replaceCurrency.put("-","\u8ca0 ");
		 replaceCurrency.put("+","\u6b63 ");

		 symbolCurrency = new Hashtable(10);
		 symbolCurrency.put("RMB","\u4eba\u6c11\u5e63\u5143");
		 symbolCurrency.put("HK$","\u6e2f\u5143");
		 symbolCurrency.put("HK\uFE69","\u6e2f\u5143");
		 symbolCurrency.put("HKD","\u6e2f\u5143");
		 symbolCurrency.put("NT$","\u65b0\u53f0\u5e63\u5143");
		 symbolCurrency.put("NT\uFE69","\u65b0\u53f0\u5e63\u5143");
		 symbolCurrency.put("NTD","\u65b0\u53f0\u5e63\u5143");
		 symbolCurrency.put("US$","\u7f8e\u5713");
		 symbolCurrency.put("US\uFE69","\u7f8e\u5713");
		 symbolCurrency.put("USD","\u7f8e\u5713");
		 
		 symbolCurrency2 = new Hashtable(3);
		 symbolCurrency2.put("$","\u7f8e\u5713");
		 symbolCurrency2.put("\uFE69","\u7f8e\u5713");
		 symbolCurrency2.put("\uFFE5","\u4eba\u6c11\u5e63\u5143");

		 Symbol_DateDelimiter = "/";
		 Symbol_Apostrophe = "'";
		 Putong_Year = "\u5e74";
		 Putong_Month = "\u6708";
		 Putong_Day = "\u65e5";

	    // Separators become "/" and brackets and periods become spaces, so normalizeDate sees one
	    // delimiter and splits words at spaces.
	    dateReplace=new Hashtable(10);
		 dateReplace.put("\uFF0F", "/");    // replace (DBCS) '/'
		 dateReplace.put("-", "/");         // replace '-'
		 dateReplace.put("\uFF0D", "/");    // replace (DBCS) '-'
		 dateReplace.put("\u2019", "'");    // replace (DBCS) '''
		 dateReplace.put("\uFF08"," ");     // replace (DBCS) '('
		 dateReplace.put("(", " ");         // replace '('
		 dateReplace.put("\uFF09", " ");    // replace (DBCS) ')'
		 dateReplace.put(")", " ");         // replace ')'
		 dateReplace.put("\uFF0E", " ");    // replace (DBCS) '.'
		 dateReplace.put(".", " "); 

		 // Short and full English names map to the same value. Keys must stay upper case.
		 dayOfWeek_English = new Hashtable(14);
		 dayOfWeek_English.put("SUN", "\u661f\u671f\u65e5");
		 dayOfWeek_English.put("MON", "\u661f\u671f\u4e00");
		 dayOfWeek_English.put("TUE", "\u661f\u671f\u4e8c");
		 dayOfWeek_English.put("WED", "\u661f\u671f\u4e09");
		 dayOfWeek_English.put("THU", "\u661f\u671f\u56db");
		 dayOfWeek_English.put("FRI", "\u661f\u671f\u4e94");
		 dayOfWeek_English.put("SAT", "\u661f\u671f\u516d");
		 dayOfWeek_English.put("SUNDAY", "\u661f\u671f\u65e5");
		 dayOfWeek_English.put("MONDAY", "\u661f\u671f\u4e00");
		 dayOfWeek_English.put("TUESDAY", "\u661f\u671f\u4e8c");
		 dayOfWeek_English.put("WEDNESDAY", "\u661f\u671f\u4e09");
		 dayOfWeek_English.put("THURSDAY", "\u661f\u671f\u56db");
		 dayOfWeek_English.put("FRIDAY", "\u661f\u671f\u4e94");
		 dayOfWeek_English.put("SATURDAY", "\u661f\u671f\u516d");

		 replaceLiteral=new Hashtable(450);
		 // This stores whatever TTS_LONGEST_PAUSE holds at this point. The "," assigned at the end
		 // of the constructor does not reach these two entries.
		 replaceLiteral.put(" ", TTS_LONGEST_PAUSE);            // space 
		 replaceLiteral.put("\u3000", TTS_LONGEST_PAUSE);       // space (DBCS)
		 // (unicode range from 0x0020 - 0x0040)
		 // symbols on ascii group one (half width one byte for MBCSs)
		 replaceLiteral.put("!", "\u611f\u5606\u865f");        // Exclamation mark
		 replaceLiteral.put("\\", "\u9664\u865f");             // Back slash
		 replaceLiteral.put("#", "\u4e95\u865f");              // Hash Mark
		 replaceLiteral.put("$", " dollar ");                 // Dollar Sign
		 replaceLiteral.put("\uFE69", " dollar ");            // (DBCS) Dollar Sign
		 replaceLiteral.put("%", " percentage ");             // Percentage 
		 replaceLiteral.put("&", "\u8207\u865f");              // And sign
		 replaceLiteral.put("'", "\u55ae\u6487\u865f");        // Apostrophe single 
		 replaceLiteral.put("*", "\u661f\u865f");              // Asterisk
		 replaceLiteral.put("\uFE61", "\u661f\u865f");         // (DBCS) Asterisk
		 replaceLiteral.put("+", "\u52a0\u865f");              // Plus sign
		 replaceLiteral.put(",", "\u9017\u865f");              // Comma
		 replaceLiteral.put("-", "\u6e1b\u865f");              // Hyphen
		 replaceLiteral.put(".", " dot ");                    // Period/Point
		 replaceLiteral.put("/", " slash ");                  // Forward slash
		 // symbols on ascii group two
		 replaceLiteral.put(":", "\u5192\u865f");              // Colon
		 replaceLiteral.put(";", "\u5206\u865f");              // Semicolon
		 replaceLiteral.put("<", "\u5de6\u5c16\u62ec\u865f");            // Less than sign
		 replaceLiteral.put("=", "\u7b49\u4e8e\u865f");              // Equal sign
		 replaceLiteral.put(">", "\u53f3\u5c16\u62ec \u865f");            // Greater than sign
		 replaceLiteral.put("?", "\u554f\u865f");              // Question mark
		 replaceLiteral.put("@", "\u82b1\u865f");              // At symbol
		 // symbols on ascii group three
		 replaceLiteral.put("_", "\u4e0b\u5283\u7dda");         // Low line
		 // symbols on ascii group four
		 replaceLiteral.put("{", "\u5de6\u82b1\u62ec\u865f");        // Left brace
		 replaceLiteral.put("\uFF5B", "\u5de6\u82b1\u62ec\u865f");   // (DBCS) Left brace
		 replaceLiteral.put("|", "\u8c4e\u7dda");              // Vertical line
		 replaceLiteral.put("}", "\u53f3\u82b1\u62ec\u865f");        // Right brace
		 replaceLiteral.put("\uFF5D", "\u53f3\u82b1\u62ec\u865f");   // (DBCS) Right brace
		 replaceLiteral.put("~", "\u4ee3\u5b57\u865f");           // Tilde
		 // symbols on DBCS only
	    replaceLiteral.put("\uFFE5", "\u4eba\u6c11\u5e63\u7b26");             // Yuan
	    replaceLiteral.put("\uFF0E", "\u53e5\u865f");               // Period
	    replaceLiteral.put("\u3002", "\u53e5\u865f");					     // Ideographic Period
	    replaceLiteral.put("\uFF0C", "\u9017\u865f");               // Comma
	    replaceLiteral.put("\uFE30", "\u5192\u865f");               // Colon
	    replaceLiteral.put("\uFF1B", "\u5206\u865f");               // Semi-colon
	    replaceLiteral.put("\uFE57", "\u611f\u5606\u865f");              // Exclamation Point
	    replaceLiteral.put("\uFF1F", "\u554f\u865f");               // Question Mark

	    // symbols on DBCS only (these are alphabetical form)
	    replaceLiteral.put("\u00AF","\u9023\u5b57\u7b26");					  // Macron
	    replaceLiteral.put("\u2026","\u7701\u7565\u865f");                // Ellipsis
	    replaceLiteral.put("\u2500", "\u7834\u6298\u865f"); 						  // Horizontal bar
	    replaceLiteral.put("\u2018", "\u5de6\u55ae\u5f15\u865f"); 					  // Left single quote
       replaceLiteral.put("\u2019", "\u53f3\u55ae\u5f15\u865f"); 					  // Right single quote
	    replaceLiteral.put("\u201C", "\u5de6\u96d9\u5f15\u865f"); 					  // Left double quote
	    replaceLiteral.put("\u201D", "\u53f3\u96d9\u5f15\u865f"); 					  // Right double quote

	    replaceLiteral.put("(", "\u5de6\u5713\u62ec\u865f");
       replaceLiteral.put("\uFF08", "\u5de6\u5713\u62ec\u865f");
		 replaceLiteral.put("\u3014", "\u5de6\u5713\u62ec\u865f");
	 	 replaceLiteral.put(")", "\u53f3\u5713\u62ec\u865f");
	 	 replaceLiteral.put("\uFF09", "\u53f3\u5713\u62ec\u865f");
	    replaceLiteral.put("\u3015", "\u53f3\u5713\u62ec\u865f");

		 replaceLiteral.put("[", "\u5de6\u65b9\u62ec\u865f");
		 replaceLiteral.put("]", "\u53f3\u65b9\u62ec\u865f");
		 replaceLiteral.put("\u300A", "\u5de6\u66f8\u540d\u865f");
		 replaceLiteral.put("\u300B", "\u53f3\u66f8\u540d\u865f");
		 replaceLiteral.put("...", "\u7701\u7565\u865f");
		 replaceLiteral.put("\u2025", "\u96d9\u9ede\u865f");
		 replaceLiteral.put("\u2225", "\u96d9\u7dda\u865f");
		 replaceLiteral.put("\uFF0F", "\u659c \u7dda \u865f");
		 replaceLiteral.put("\uFF06", "\u8207 \u865f");
		 replaceLiteral.put("\uFF5E", "\u4ee3 \u5b57 \u865f");
		 replaceLiteral.put("\u00A7", "\u5206 \u7bc0 \u865f");
		 replaceLiteral.put("\u2192", "\u7bad \u865f");
		 replaceLiteral.put("\uFF0B", "\u52a0 \u865f");
		 replaceLiteral.put("\uFF0D", "\u6e1b \u865f");
		 replaceLiteral.put("\u00B1", "\u6b63 \u8ca0 \u865f");
		 replaceLiteral.put("\u00D7", "\u4e58 \u865f");
		 replaceLiteral.put("\u00F7", "\u9664 \u865f");
		 replaceLiteral.put("\uFF1D", "\u7b49 \u4e8e \u865f");
		 replaceLiteral.put("\u2260", "\u4e0d \u7b49 \u4e8e \u865f");
		 replaceLiteral.put("\u2261", "\u5168 \u7b49 \u4e8e \u865f");
		 replaceLiteral.put("\u25A1", "\u7b49 \u4e8e \u6216 \u7d04 \u7b49 \u4e8e \u865f");
		 replaceLiteral.put("\u2252", "\u7d04 \u7b49 \u4e8e \u865f");
		 replaceLiteral.put("\u3008", "\u5c0f \u4e8e \u865f");
		 replaceLiteral.put("\u3009", "\u5927 \u4e8e \u865f");
		 replaceLiteral.put("\u25A1", "\u4e0d \u5c0f \u4e8e \u865f");
		 replaceLiteral.put("\u25A1", "\u4e0d \u5927 \u4e8e \u865f");
		 replaceLiteral.put("\u2266", "\u5c0f \u4e8e \u6216 \u7b49 \u4e8e \u865f");
		 replaceLiteral.put("\u2267", "\u5927 \u4e8e \u6216 \u7b49 \u4e8e \u865f");
		 replaceLiteral.put("\uFF05", "\u767e \u5206 \u865f");
		 replaceLiteral.put("\u25A1", "\u5343 \u5206 \u4e4b");
		 replaceLiteral.put("\u221E", "\u7121 \u9650 \u5927 \u865f");
		 replaceLiteral.put("\u25A1", "\u8207 \u6210 \u6bd4 \u4f8b");
		 replaceLiteral.put("\u221A", "\u5e73 \u65b9 \u6839");
		 replaceLiteral.put("\u2235", "\u56e0 \u70ba");
		 replaceLiteral.put("\u2234", "\u6240 \u4ee5");
		 replaceLiteral.put("\u25A1", "\u7b49 \u4e8e");
		 replaceLiteral.put("\u2220", "\u89d2");
		 replaceLiteral.put("\u25A1", "\u534a \u5713");
		 replaceLiteral.put("\u2299", "\u5713");
		 replaceLiteral.put("\u25cb", "\u5713 \u5468");
		 replaceLiteral.put("\u03C0", "\u5713 \u5468 \u7387");
		 replaceLiteral.put("\u25B3", "\u4e09 \u89d2 \u5f62");
		 replaceLiteral.put("\u25A1", "\u5782 \u76f4 \u4e8e");
		 replaceLiteral.put("\u222A", "\u5408 \u96c6");
		 replaceLiteral.put("\u2229", "\u901A \u96C6");
		 replaceLiteral.put("\u222B", "\u7a4d \u5206");
		 replaceLiteral.put("\u03A3", "\u7e3d \u548c");
		 replaceLiteral.put("\u00B0", "\u5ea6");
		 replaceLiteral.put("\u2032", "\u5206");
		 replaceLiteral.put("\u301E", "\u79d2");
		 replaceLiteral.put("\uFF03", "\u4e95 \u865f");
		 replaceLiteral.put("\u2103", "\u651d \u6c0f \u5ea6");
		 replaceLiteral.put("\uFF20", "\u82b1 \u865f");
		 replaceLiteral.put("\u3001", "\u505c \u9813 \u865f");

		 number_delim = ",";

		 // Applied at the end of normalizeNumber, after comma stripping, so a full-width comma
		 // ends up as an ASCII comma in the output.
		 replaceNumber=new Hashtable(5);
		 replaceNumber.put("\uFF0C",",");            // replace full width ","
		 replaceNumber.put("-","\u8ca0");                // replace "-" for "minus"
		 replaceNumber.put("\uFF0D","\u8ca0");
		 replaceNumber.put("+","");            // drop "+"
		 replaceNumber.put("\uFF0B","");

		 // These are the tokenizer delimiters in normalizePhone, and they never appear in its
		 // output.
		 phone_toTab = "()-+";
		 phone_toTab_dbcs = "\uFF08\uFF09\uFF0D\uFF0B";

       // phone symbols to speakable text
		 replacePhone=new Hashtable(4);
		 replacePhone.put("#", "\u4e95\u865f");                     // Hash Mark
		 replacePhone.put("\uFF03", "\u4e95\u53f7");  // (DBCS) Hash Mark
		 replacePhone.put("*", "\u661f\u865f");                     // Asterisk
		 replacePhone.put("\uFE61", "\u661f\u865f");  // (DBCS) Asterisk
		 replacePhone.put("/","\u6216");                       // slash
		 replacePhone.put(".","");                       // Dot
		 replacePhone.put(" X ","\t\u5206\u6a5f ");
		 replacePhone.put(" x ","\t\u5206\u6a5f ");
		 replacePhone.put("ext.","\t\u5206\u6a5f");
		 replacePhone.put("ext","\t\u5206\u6a5f");

		 Putong_Hour="\u9ede";
		 Putong_Minute="\u5206";
		 Putong_Second="\u79d2";
		 time_toPutong=':';
		 replaceTime = new Hashtable(5);
		 replaceTime.put("PM","\u4e0b\u5348");
		 replaceTime.put("\uFF30\uFF2D","\u4e0b\u5348");
		 replaceTime.put("AM","\u4e0a\u5348");
		 replaceTime.put("\uFF21\uFF2D","\u4e0a\u5348");
		 replaceTime.put("\uFF1A",":");

		 Putong_HongKong = "\u9999\u6e2f";
		 urlSymbols = new Hashtable(25);
		 urlSymbols.put("/"," slash ");
		 urlSymbols.put("."," dot ");
		 urlSymbols.put("_","\u4e0b\u5283\u7dda");
		 urlSymbols.put("-","\u6e1b\u865f");
		 urlSymbols.put("+","\u52a0\u865f");
		 urlSymbols.put(":","\u5192\u865f");
		 urlSymbols.put("?","\u554f\u865f");
		 urlSymbols.put("\\","\u659c\u6760\u659c\u6760");
		 urlSymbols.put(";","\u5206\u865f");
		 urlSymbols.put("@"," at ");
		 urlSymbols.put("~","\u6ce2\u6d6a\u865f");
		 urlSymbols.put("%"," percentage ");
		 urlSymbols.put("&","\u8207\u865f");
		 urlSymbols.put("$"," Dollar ");
		 urlSymbols.put(",","\u9017\u865f");
		 urlSymbols.put("=", " equal ");
		 urlSymbols.put("(","\u5de6\u62ec\u865f");
		 urlSymbols.put(")","\u53f3\u62ec\u865f");
		 urlSymbols.put("#","\u4e95\u865f");
		 urlSymbols.put("!","\u611f\u5606\u865f");

		 phone_delim=" ";
		 // Assigned after replaceLiteral was filled. normalizePhone reads this value, and its
		 // final substring assumes it is one character long.
		 TTS_LONGEST_PAUSE=",";

	 }
    /**
     * Normalize Currency for "Hong Kong " data format.
     * @param	orgCurrency	original Currency String
     * @return normalized Currency String
     */  
	String CurrencyStr = "";	
	/**
	 * The amount is regrouped by thousands and the currency name follows it. Example: "HK$1234.50"
	 * loses "HK$" and becomes "1234.50". The period groups "1234" as "1,234", "50" is kept as is,
	 * and the result is "1,234.50" followed by the HKD value. With no recognised symbol, that HKD
	 * value is used.
	 */
	public  String normalizeCurrency(String orgCurrency)
	{
		String normCurrency = "";         // normalized Currency
		String CurrencyDigits = "";
		boolean CurrencyDigitFound = false;
		boolean CurrencySymbolFound = false;   // whether the currency name has been written
		boolean periodFound = false;			// whether there is a Period
		// remove currency symbols, keeping the currency name in CurrencyStr
		CurrencyStr = "";
		String currencyText = replaceString(orgCurrency, replaceCurrency);
		currencyText = processSymbol(currencyText, symbolCurrency);
		// symbolCurrency must run first so that codes such as "HK$" or "US$" are removed whole.
		// Running this table first would strip the bare "$" and leave "HK" in the text. A match
		// here also overwrites the CurrencyStr set by the first table.
		currencyText = processSymbol(currencyText, symbolCurrency2);
		// if no currency type then assume currency is HKD
		if (CurrencyStr.length() <= 0) {
			CurrencyStr = "\u6e2f\u5143";
		}

		char c;
		for (int i = 0; i < currencyText.length(); ++i)
		{
			String ch = currencyText.substring(i, i+1);

			if (ch.equals(Period))
			{	
				if (periodFound) // find second Period
				{
					normCurrency += "";
				}
				else if (CurrencyDigitFound)               // find " . " after digits
				{
					// The integer part is grouped here, when the period is met, so the digits
					// after it stay ungrouped as the fraction.
					CurrencyDigits = processDigits(CurrencyDigits);

					// a period at the end is not kept
					if (i + 1 != currencyText.length())
						CurrencyDigits = CurrencyDigits + ch;
				}
				else if (i + 1 < currencyText.length() && Character.isDigit(currencyText.charAt(i + 1)))
				{
					// a leading period before the fraction digits is kept
					CurrencyDigits = CurrencyDigits + ch;
				}
				periodFound = true;
			}
			else if (Character.isDigit(ch.charAt(0)))
			{
				CurrencyDigits += ch;					
				CurrencyDigitFound = true;
			}
			else if (Character.isWhitespace(ch.charAt(0)) || !CurrencyDigitFound)
			{	
				normCurrency = normCurrency + ch;	//case like "$ $",
			}
			else if (ch.charAt(0) == ',')
			{
				if (i + 1 < currencyText.length())
				{
					String st = currencyText.substring(i+1,i+2) ;
				 	char ch1 = st.charAt(0);
				 	// keep a comma that is not a digit separator
					if (!Character.isDigit(ch1))      
					{
						normCurrency = normCurrency + ch;
					}
				}		
			}
			else 
			{
				// The first other character after digits emits the pending amount and the currency
				// name, then the character itself. One of the two branches always matches, since
				// this point is reached only after a digit. Later such characters are copied
				// alone.
				if (!CurrencySymbolFound)
				{										
					if (periodFound && CurrencyDigitFound)
					{	                         // find xxx.xx Z
						c = ch.charAt(0);
						normCurrency = normCurrency + CurrencyDigits + CurrencyStr + c;
						CurrencySymbolFound = true;
					}									
					else if (CurrencyDigitFound && !periodFound){ // find xxx z
						CurrencyDigits = processDigits(CurrencyDigits);
						c = ch.charAt(0);
						normCurrency = normCurrency + CurrencyDigits + CurrencyStr + c;
						CurrencySymbolFound = true;
					}
				}
				else
				{
                    // don't know what to deal with 00$xx.00 temperately
					c = ch.charAt(0);
					normCurrency += c;
				}
				CurrencyDigits = "";
				CurrencyDigitFound = false;
			}									
		}

		if (CurrencyDigitFound)				// find ...Digits  at the end
		{
			// After a period the integer part is already grouped, so only an amount without a
			// period is regrouped here.
			if (!periodFound)
				CurrencyDigits = processDigits(CurrencyDigits);
			normCurrency += CurrencyDigits;
			normCurrency += CurrencyStr;
		}
		return normCurrency;
	}

	/**
	 * Inserts a comma every three digits from the right, so "1234567" gives "1,234,567". Input of
	 * three or fewer characters, including empty, comes back unchanged.
	 */
	String processDigits(String strDigits)
	{
		String leftDigitStr = strDigits;
		String digitStrFound = "";
		String groupStredDigitStr = "";

		ArrayList digitStrGroups = new ArrayList(); 
		while (leftDigitStr.length() > 3){
			digitStrFound = leftDigitStr.substring(leftDigitStr.length()-3,leftDigitStr.length()) ;
			digitStrGroups.add(","+digitStrFound);
			leftDigitStr = leftDigitStr.substring(0,leftDigitStr.length()-3);
		}
		int x = digitStrGroups.size();
		while (x > 0){
			groupStredDigitStr = groupStredDigitStr + (String)digitStrGroups.get(x-1);
			x--;
		}
		return  leftDigitStr + groupStredDigitStr;
	}

		// Removes every key of Symb found in sourceString; CurrencyStr is set to
		// the value of the key that was removed last.
	private  String processSymbol(String sourceString, Hashtable Symb)
	{
		String returnValue = sourceString;
		// A null text or table leaves both the text and CurrencyStr untouched.
		if (sourceString  == null || Symb == null){
			return returnValue;
		}

		// Every occurrence of every key is removed. When several keys occur, CurrencyStr ends with
		// the value of the last one removed, which follows Hashtable enumeration order and is not
		// fixed.
		Enumeration e = Symb.keys();            
		while (e.hasMoreElements()) {
			String word = (String)e.nextElement();
			int wordLen = word.length();
			int curPos = 0;                      // Start search at beginning of string
			while (true) {
				curPos = returnValue.indexOf(word);
				if (curPos < 0){
					break;
				}
				String newtext = "";
            newtext = newtext + returnValue.substring(0, curPos);
			   CurrencyStr = (String)Symb.get(word);
				if (curPos + wordLen < returnValue.length()){
					newtext +=  returnValue.substring(curPos + wordLen);
				}
				returnValue = newtext;
			}
		}
		return returnValue;
	}



    /**
     * Normalize <code>Date</code> for "Hong Kong " data format.
     * @param	DateStr	original day, date, or date string 
     * @return normalized Date String
     */  

int Year = 1;
/**
 * These codes also appear as the literals 1 and 2 in the final switch of normalizeDate, so the two
 * must stay in step.
 */
int YMD = 2;
int Unknown = 0;
/**
 * Filled by normalizeDate and by appDateDigits. Element k pairs with dateFormat[k].
 */
Vector tokens;

/**
 * Date groups are rearranged into year, month, day order. Example: "12/25/2004" gives " 2 0 0 4"
 * with Putong_Year, then "12" with Putong_Month and "25" with Putong_Day. With no four-digit or
 * apostrophe year, three groups are read as month, day, year and two as month, day.
 */
public  String normalizeDate(String DateStr)
{
	String dayOfWeek = "";          // day of week
	String dateDigits = "";         // digits of the current group
	String ch = "";
	boolean apostrophe = false;
	boolean yearFound = false;
	boolean digitFound = false;     // digits pending in dateDigits
	char c;
   int tTokens = 0;
	int numDateDigits = 0;          // number of digit groups

	int t = 0;
	int tokenlen = DateStr.length();
	int[] dateFormat = new int[tokenlen];
	int DateDigits = Unknown;
	String inputStr = replaceString(DateStr, dateReplace);

	// check to see if there are any weekdays
	StringTokenizer st = new StringTokenizer(inputStr," ,");
	while (st.hasMoreTokens()) {
		String key = (String)st.nextElement();
		Locale locale_zh_HK = new Locale("zh","HK");
		// Upper-cased because the dayOfWeek_English keys are upper case.
		key = key.trim().toUpperCase(locale_zh_HK);
		if (key.endsWith(Period)) {
			key = key.substring(0,key.length()-1);
		}
		if (dayOfWeek_English.get(key) != null) {
			key = (String)dayOfWeek_English.get(key);
		}
		dayOfWeek += key + " ";
	}
	// Drops the trailing space. The input must hold a character other than space or comma;
	// otherwise dayOfWeek is empty and substring(0, -1) throws.
	String temp1 = dayOfWeek.substring(0,dayOfWeek.length()-1);
	dayOfWeek = "";
	tokens = new Vector();

	boolean symbolpresent = false;
	// at least one symbol found.

	for (int i = 0; i < temp1.length(); ++i)
	{
		ch = temp1.substring(i,i+1);			// go through the sbcsStr char by char

		c = ch.charAt(0);
		if (Character.isDigit(c))
		{
			dateDigits += c;
			digitFound = true;
		}
		else if (!digitFound && Character.isWhitespace(c))
		{
			// t always equals i here, so this stores the current character.
			String t2 = temp1.substring(t,t+1);
			tokens.addElement(t2);
			dateFormat[tTokens++] = Unknown;
		} 
		else
		{
			dateFormat[tTokens] = Unknown;
			// A digit group closes on any non-digit. appDateDigits appends the group to tokens,
			// which keeps dateFormat[tTokens] aligned with it.
			if (digitFound) {
				numDateDigits++;
				DateDigits=appDateDigits(dateDigits, apostrophe);
				dateFormat[tTokens++] = DateDigits;
				apostrophe = false;
				if (DateDigits == Year)
					yearFound = true;
				dateDigits = "";
			}
         // An apostrophe is not kept as a token. It marks the next digit group, so "'04" is read
         // as a year. A "/" is dropped as well and only records that a delimiter was seen.
         if (Symbol_Apostrophe.indexOf(c)>=0) {
				apostrophe = true;
			} else if (Symbol_DateDelimiter.indexOf(c) >= 0) {
				symbolpresent = true;
			} else { // not a date delimiter
			   String t2 = temp1.substring(t,t+1);
				tokens.addElement(t2);
            dateFormat[tTokens++] = Unknown;
			}
			digitFound = false;
		}
		t++;
	}

	// A trailing group is recorded when a "/" was seen or other tokens precede it. Otherwise its
	// digits stay in dateDigits for the digits-only branch below.
	if (digitFound && (symbolpresent || tokens.size() > 0)) {
		numDateDigits++;
		DateDigits=appDateDigits(dateDigits, apostrophe);
		dateFormat[tTokens++] = DateDigits;
		if (DateDigits==Year)
			yearFound=true;
	}   

	if (symbolpresent) {
		// Now I have an array of tokens ... need to distinguish numeric portions
     	// from other words and format them properly
		int len = tokens.size();
		String ret="";
		String preNumberStrings="";
		String postNumberStrings="";
		String year="";
		String month="";
		String day="";
		int dateformatposition=0;

		boolean beforenumbers=true;
		String tokenPiece;
		for (int st1=0; st1 < len; st1++) {
			tokenPiece=(String) tokens.elementAt(st1);
			// Non-date tokens before the first digit group, such as weekday names, form the
			// prefix. Every later one, even between groups, goes to the suffix.
			if (!(dateFormat[st1]==YMD || dateFormat[st1] == Year) && beforenumbers) {
				preNumberStrings+=tokenPiece;
			}
			else if (!(dateFormat[st1]==YMD || dateFormat[st1] == Year) && !beforenumbers) {
				postNumberStrings+=tokenPiece;
			}
			else { // It is a date or year...
				beforenumbers=false;
				if (dateFormat[st1]==Year) {
					year += tokenPiece + Putong_Year;
				} else {
					if (!yearFound) {
						if(numDateDigits== 3) { // three digits found
							switch (dateformatposition) { // month, day, year
							   case 0:
								   month += (tokenPiece.length() > 1 ?
								   suppressZero(tokenPiece) : tokenPiece) + Putong_Month;
									dateformatposition++;
									break;

								case 1:
								   day += (tokenPiece.length() > 1 ?
							      suppressZero(tokenPiece) : tokenPiece) + Putong_Day;
									dateformatposition++;
									break;
								case 2:
								   year += tokenPiece + Putong_Year;
									dateformatposition++;
									break;
							}
						} else if(numDateDigits == 2) { // two digits found
							switch (dateformatposition) { // month, day
								case 0:
								   month += (tokenPiece.length() > 1 ? suppressZero(tokenPiece) : tokenPiece) + Putong_Month;
									dateformatposition++;
									break;
								case 1:
								   day += (tokenPiece.length() > 1 ? suppressZero(tokenPiece) : tokenPiece) + Putong_Day;
									dateformatposition++;
									break;
							}
						} else if(numDateDigits == 1) { // one digit found
								month += (tokenPiece.length() > 1 ? suppressZero(tokenPiece) : tokenPiece) + Putong_Month;
						}
					} else { // year found already
						// When a year is present, the other groups are month then day.
						// dateformatposition stops at 1, so any further groups are appended to
						// day.
						switch (dateformatposition)
						{
							case 0:
								month += (tokenPiece.length() > 1 ? suppressZero(tokenPiece) : tokenPiece) + Putong_Month;
								dateformatposition++;
								break;
							case 1:
								day += (tokenPiece.length() > 1 ? suppressZero(tokenPiece) : tokenPiece) + Putong_Day;
								break;
						}
					}
				}
			}
		}
		year = spaceInDigit(year);
		ret= preNumberStrings + year + month + day + postNumberStrings;
		return ret;
	}
	else if((yearFound && tokens.size() == 0) || (digitFound && tokens.size() == 0))
	{ //  tokens.size() !=0 indicates words exist in the original speech.
		dateDigits = spaceInDigit(dateDigits);
		return dateDigits + Putong_Year;
	}
	else
	{
		// Without "/", tokens are rejoined in order. Year groups are spaced digit by digit; a YMD
		// group is spaced only when it is the first token.
		String datestring="";
		int tokL = tokens.size();
		for (int tt = 0; tt < tokL;tt++) {
			String temp12 = (String) tokens.elementAt(tt);
			switch (dateFormat[tt]) {
				case 1: // Year!
						temp12 = spaceInDigit(temp12);
					   	datestring= datestring + temp12; 
						break;
				case 2: // YMD!
						if (tt==0) {
							temp12=spaceInDigit(temp12);
						}
						datestring = datestring + temp12;
						break;
				default:
						datestring=datestring + temp12;
			}
		}
		return datestring;
	}
}

/**
 * Four digits, or two after an apostrophe, make a year; anything else is YMD. Appending the group
 * to tokens is a side effect that normalizeDate relies on.
 */
private int appDateDigits(String DateDigits, boolean apostrophe) {
   int x=0;
	if (DateDigits.length() == 4 ||
		(apostrophe && DateDigits.length()==2)) {
		x=Year;
	} else {
		x=YMD;
	}
	tokens.addElement(DateDigits);
	return x;
}

/**
 * Puts a space before each digit, so "2004" gives " 2 0 0 4". Other characters pass through
 * unchanged.
 */
private String spaceInDigit(String strDigit)
{
	String str = "";
	int digitLen = strDigit.length();

	for (int i = 0; i < digitLen; ++i)
	{
		String ch = strDigit.substring(i,i+1);
		char c = ch.charAt(0);

		if (i < digitLen && (!Character.isWhitespace(c)) && (Character.isDigit(c)))
			str += " " + c;
		else
			str += c;
	}
	return str;
}


    /**
     * Normalize <code>Digits</code> for Chinese data format.
     * @param	originalDigits	Digit String
     * @return normalized Digit String
     */  

public String normalizeDigits(String originalDigits)
{
	// TTS_SHORT_PAUSE goes only between two adjacent digits. For example, "12a3" gives "1", a
	// pause, then "2a3".
	int length = originalDigits.length();
	String ch;
	char c, c1;
	String sbcsStr = "";
	for (int i = 0; i < length; ++i)
	{
		ch = originalDigits.substring(i,i+1);
		c = ch.charAt(0);
		
		sbcsStr += c;
		if (i < length-1)        // not last element
		{
			c = ch.charAt(0);
			c1 = originalDigits.charAt(i + 1);
			if (Character.isDigit(c) && Character.isDigit(c1))
			{
				sbcsStr = sbcsStr + TTS_SHORT_PAUSE;	
			}
		}
	}
	return sbcsStr;
}

/**
 * Provide Literal Appropriate for EMail
 * @param	EmailStr	original literal to be spoken
 * @return	speakable literal
 */

public String normalizeEmail(String EmailStr)
{
	return normalizeUrl(EmailStr);
}

    /**
     * normalize <code>Literal</code> for Chinese data format.
     * @param	orgLiteral	original Literal
     * @return normalized Literal String
     */  

public String normalizeLiteral(String orgLiteral)
{
	int length = orgLiteral.length();
	String normLiteral =  "";

	for (int i = 0; i < length; ++i)
	{
		String ch = orgLiteral.substring(i,i+1);		// go through the sbcsStr char by char
		// Lookup is by a single character.
		if (((String)replaceLiteral.get(ch)) != null)	// a symbol with spoken text
		{
			String replaceStr = replaceStringOnce(ch, replaceLiteral);
			normLiteral += replaceStr;
		}
		else            // other
			normLiteral += ch;

		// A pause follows every character except the last and any whitespace.
		char c = orgLiteral.charAt(i);
		if ((i < length - 1) && (!Character.isWhitespace(c)))
			normLiteral += TTS_SHORT_PAUSE;
	}
	return normLiteral;
}	

    /**
     * normalize <code>Number</code> for Chinese data format.
     * @param	numberStr	original Number
     * @return normalized Number String
     */  

public String normalizeNumber(String numberStr)
{
	char ch;
	boolean lastDigit = false;	
	String sbcsStr = "";

	// Delimiters are stripped only when the text contains number_delim, so "1,234.5" gives
	// "1234.5". Without a comma, the text is kept as is, including a trailing period.
	if (numberStr.indexOf(number_delim) >= 0) {
		for (int i = 0; i < numberStr.length(); ++i) {
			char c = numberStr.charAt(i);
			if (Character.isDigit(c)) {
				sbcsStr += c;
				lastDigit = true;
			} else {
				if (c == '.' && (i + 1) == numberStr.length()) // a period at the end is dropped
					;
				else if (lastDigit && number_delim.indexOf(c) >= 0) // a delimiter after a digit is dropped, keep the lastDigit flag on
					;
				else {					// It is a letter or other non-delimiter character
					sbcsStr += c;
					lastDigit = false;
				}
			}
		}
	} else {
		sbcsStr = numberStr;
	}

	// scientific notation
	String temp1 = "";
	String temp2 = "";
	String M1 = "";
	String N1 = "";
	String N_except = "";
	String M_except = "";

	Locale locale_ct_TW = new Locale("ct","TW");
	sbcsStr = sbcsStr.trim().toUpperCase(locale_ct_TW);

	// The test runs after upper-casing, so "e" counts too. Example: "1.5E-3" splits into "1.5" and
	// "-3". It becomes "1.5", the multiplication words, "10", "-3" and the power word.
	if (sbcsStr.indexOf("E") >= 0)
	{
		StringTokenizer egt = new StringTokenizer(sbcsStr,"E");
		// Tokens are read in pairs and the last pair wins. An odd number of tokens, as in "1E",
		// makes the second nextElement throw NoSuchElementException.
		while (egt.hasMoreTokens()) {
			temp1 = (String)egt.nextElement();
			temp2 = (String)egt.nextElement();
		}

		// split the mantissa from the text in front of it
		for (int ty = 0; ty < temp1.length(); ty++)
		{
			ch = temp1.charAt(ty);
			Character letter = new Character(ch);
			if (!Character.isDigit(ch) && !letter.toString().equals("."))
			{
				// Non-numeric characters ahead of the mantissa are kept only while lastDigit is
				// false. lastDigit is not reset after the delimiter loop.
				if (!lastDigit) {
					M_except  = M_except + ch;
				}
			}
			else
			{
				M1  = M1  + ch;
				lastDigit = true;
			}
		}

		boolean find = false;
		for (int tz = 0; tz < temp2.length(); tz++)
		{
			ch = temp2.charAt(tz);
			if (Character.isDigit(ch))
			{
				N1  = N1  + ch;	
				find = true;
			}
			else if (find == false)
			{
				// A sign stays in the exponent only when a digit follows it directly.
				if(tz + 1 < temp2.length())
				{
					if(Character.isDigit(temp2.charAt(tz + 1)))
						N1  = N1  + ch;
					else
						N_except  = N_except + ch;
				}
				else
					N_except  = N_except + ch;
			}
			else
			{
				N_except  = N_except + ch;
			}
		}
	sbcsStr = M_except + M1 + "\u4e58\u4ee5" + "10\u7684" + N1 + "\u6b21\u65b9" + N_except;
	}

	// Runs last, so a "-" exponent sign is still literal while parsing and is spoken as minus only
	// here.
	return replaceString(sbcsStr, replaceNumber);
}


    /**
     * normalize <code>Phone Number Str</code> for Chinese data format.
     * @param	orgPhone	original Phone Str
     * @return normalized Phone String
     */  

public String normalizePhone(String orgPhone)
{
	// Example: "(02)1234-5678" splits into "02", "1234" and "5678". Each is spoken digit by digit
	// with phone_delim between, and the groups are joined by TTS_LONGEST_PAUSE. Input made only of
	// delimiters leaves normPhone empty, and the final substring throws.
	char c;
	String normPhone = "";

	int lastCharIndex;

	// Symbol words are inserted before splitting. The tab in the extension words is not a
	// delimiter, so those words stay inside their token.
	String phoneStr = replaceString(orgPhone, replacePhone);

	// Replace other termination characters with a -
	for (int i=0; i< phone_toTab_dbcs.length(); i++) {
		// Full-width brackets, minus and plus become '-' so the tokenizer splits on them too.
		phoneStr = phoneStr.replace(phone_toTab_dbcs.charAt(i),'-');
	}

	StringTokenizer st = new StringTokenizer(phoneStr, phone_toTab);
	while(st.hasMoreTokens()) {
		String token = st.nextToken();

		lastCharIndex = token.length() - 1;
		for (int i = 0; i < token.length(); i++) {
			c = token.charAt(i);
			normPhone += c;

			if (Character.isDigit(c) && i+1 < token.length() && Character.isDigit(token.charAt(i + 1)))
	   			// add phone_delim between two phone # digits
			{
				if (i != lastCharIndex)
				{
					normPhone += phone_delim;
				}
			}
		}
		normPhone += TTS_LONGEST_PAUSE;
	}
	// Removes the pause added after the last group.
	return normPhone.substring(0, normPhone.length() - 1);
}


    /**
     * normalize <code>Time</code> for Chinese data format.
     * @param	orgTime	original Time
     * @return normalized Time String
     */  

public  String normalizeTime(String orgTime)
{
	String timeDigitsStr = "";
	boolean digitFound = false; 
	String outputStr = "";
	char ch;
	Character temp;
	// Reset on every call. Putong_Time reads this counter and advances it.
	countTimeDelim = 0;

	// prefixRepStr moves each replacement to the front, so "3:15 PM" starts with the PM word.
	String tempstring = prefixRepStr(orgTime.replace('\uFF1A', ':'), replaceTime);
	String temp2 = "";
	for (int t2 = 0; t2 < tempstring.length(); t2++) {
		ch = tempstring.charAt(t2);
		temp = new Character(ch);
		// Two apostrophes become a double prime and one becomes a single prime. An apostrophe
		// ending the text is dropped.
		if (!temp.toString().equals("'")) {
			temp2 = temp2 + ch;
		} else if (t2 + 1 < tempstring.length()) {
			ch = tempstring.charAt(t2 + 1);
			temp = new Character(ch);
			if (temp.toString().equals("'")) {
				t2++;
				temp2 += "\u2033"; //double prime 
			} else {
				temp2 += "\u2032"; //single prime
			}
		}
	}
	tempstring = temp2;

	for (int i = 0; i < tempstring.length(); ++i)
	{
		ch = tempstring.charAt(i);
		if (Character.isDigit(ch))
		{
			if(digitFound == false)
				timeDigitsStr = "";
	
			timeDigitsStr += ch;
			digitFound = true;	
		}
		else if (digitFound == true)
		{
			Character letter = new Character(ch);
			if (letter.toString().equals("\u2032"))
			{
				countTimeDelim = 1;
			} 
			else if (letter.toString().equals("\u2033"))
			{
				countTimeDelim = 2;
			}
			outputStr += (timeDigitsStr.length() > 1 ? suppressZero(timeDigitsStr) : timeDigitsStr)
						+ Putong_Time(); 	
	
			digitFound = false;
		}									
		else
		{
			outputStr += ch;
		}
	}
	if(digitFound == true)
		outputStr += (timeDigitsStr.length() > 1 ? suppressZero(timeDigitsStr) : timeDigitsStr)
					+ Putong_Time(); 

	return outputStr;
}


    /**
     * normalize <code>Url</code> for Chinese data format.
     * @param	orgUrl	original Url
     * @return normalized Url String
     */  

public	String normalizeUrl(String orgUrl)
{
	String normUrl = "";
	// replace email with chinese text
	Locale locale_ct_TW = new Locale("ct","TW");
	// Upper-cased before lookup, so letters are spoken as capitals.
	String temp = orgUrl.toUpperCase(locale_ct_TW);
	for (int i = 0; i < temp.length(); i++) {
		String ch = temp.substring(i, i+1);
		String replaceTxt = (String)urlSymbols.get(ch);

		if(replaceTxt != null)
			normUrl += replaceTxt + TTS_SHORT_PAUSE;
		else {
			normUrl += ch + TTS_SHORT_PAUSE;
		}
	}
	// Drops the last character. That is the whole trailing pause only when TTS_SHORT_PAUSE is one
	// character long. Empty input throws.
	return normUrl.substring(0, normUrl.length() - 1);
}

    /**
     * normalize <code>Address</code> for Chinese data format.
     * @param	orgAddress	original Address
     * @return normalized Address String
     */  

public  String normalizeAddress(String orgAddress)
{
	// Only digit runs exactly six long are spaced out: "123456" gives " 1 2 3 4 5 6", while
	// "12345" stays as is.
	String addressStr = removeWord(orgAddress,Putong_HongKong);
	String normAddress = "";
	String postDigits = "";

	char ch;
	boolean postCodeFound = false;

	for (int i = 0; i < addressStr.length(); ++i)
	{
		ch = addressStr.charAt(i);

		if (Character.isDigit(ch))
		{
			postDigits = postDigits + ch;
			// A run at the end of the text has no closing character, so it is written here.
			if(i+1 == addressStr.length())    
				normAddress = normAddress + spaceInPostCode(postDigits); 
			postCodeFound = true;	
		}
		else if (postCodeFound == true)
		{
			normAddress = normAddress + spaceInPostCode(postDigits) + ch;	
			postDigits = "";
			postCodeFound = false;
		}									
		else
		{
			normAddress += ch;
			postCodeFound = false;
			postDigits = "";
		}
	}
	
	return normAddress;
}

private String spaceInPostCode(String strDigit)
{
	String str = "";
	int digitLen = strDigit.length();

	if (digitLen != 6) {
		return strDigit;
	}

	for (int i = 0; i < digitLen; ++i)
	{
		String ch = strDigit.substring(i,i+1);
		char c = ch.charAt(0);

		if (i < digitLen && (!Character.isWhitespace(c)) && (Character.isDigit(c)))
			str += " " + c;
		else
			str += c;
	}
	return str;
}

/**
 * Returns the hour, minute or second word for counter 0, 1 or 2, then advances the counter. From 3
 * on, the suffix is empty.
 */
private String Putong_Time()
{
	String ret = "";

	switch ( countTimeDelim ) {
		case 0:  {
		   ret = Putong_Hour;
			break;
		}
		case 1: {
         ret =  Putong_Minute;
			break;
		}
		case 2: {
		   ret = Putong_Second;
			break;
	    }
	}
	countTimeDelim++;
	return ret;
}



	/**
	 * Replaces each key found in orgStr with its value, moving the value
	 * to the start of the string.
	 * @param orgStr	String to replace
	 * @param rep		Hashtable including characters for replacement
	 * @return				replaced String
	 */
private String prefixRepStr(String orgStr, Hashtable rep)
{
	// Example with {"PM" -> P}: "3:15 PM" gives P followed by "3:15 ". Each occurrence is moved to
	// the front of the current text.
	String returnValue = orgStr;
	if (orgStr  == null || rep == null)
		return returnValue;

	Enumeration e = rep.keys();            
	while (e.hasMoreElements()) {
		String word = (String)e.nextElement();
		int wordLen = word.length();
		int curPos = 0;                      // Start search at beginning of string
		while (true) {
			curPos = returnValue.indexOf(word);
			if (curPos < 0)
				break;
			String newtext = "";
         newtext = (String)rep.get(word) + returnValue.substring(0, curPos);
			if (curPos + wordLen < returnValue.length())
				 newtext +=  returnValue.substring(curPos + wordLen);
		  returnValue = newtext;
		}
	}
	return returnValue;
}



	private String Period = ".";
	/**
	 * Created where it is declared, unlike the other tables. Field initializers run before the
	 * constructor body, and the constructor fills this table in its first lines.
	 */
	Hashtable replaceCurrency = new Hashtable(2);
	Hashtable symbolCurrency ;
	Hashtable symbolCurrency2 ;
	String Symbol_DateDelimiter;
	String Symbol_Apostrophe;
	private String Putong_Year ;
	private String Putong_Month ;
	private String Putong_Day ;
	Hashtable dateReplace ;
	Hashtable dayOfWeek_English ;
	Hashtable replaceLiteral ;
	private String number_delim ;
	Hashtable replaceNumber ;
	String phone_toTab ;
	String phone_toTab_dbcs ;
	Hashtable replacePhone;
	private String Putong_Hour ;
	private String Putong_Minute ;
	private String Putong_Second ;
	private char time_toPutong ;
	int countTimeDelim;
	Hashtable replaceTime ;
	private String Putong_HongKong ;

	Hashtable urlSymbols;
}
