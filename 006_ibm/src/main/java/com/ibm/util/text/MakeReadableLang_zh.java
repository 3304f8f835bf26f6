/*
 * Rewrites short pieces of text into Chinese wording spelled out for speech output, with one
 * method for each kind of text: currency, dates, digit strings, literal symbols, numbers, phone
 * numbers, times, URLs and e-mail addresses, and postal addresses. The constructor fills the
 * lookup tables and marker strings that these methods read, and it must finish before any method
 * is called. Most methods first pass the input through a table with replaceString or a similar
 * base-class helper. They then scan it one character at a time, collect runs of digits, and
 * rewrite each run when a non-digit or the end of input closes it. normalizeDate shares the tokens
 * field with appDateDigits, and normalizeTime shares countTimeDelim with Sel_Putong_Time, so calls
 * on one instance must not overlap.
 */
package com.ibm.util.text;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class MakeReadableLang_zh extends MakeReadableLang
{
	// File Properties-------------------------------------------------------------------------------
	/*
	 * This file is to only define the differences of either Constants Defined in the base class
	 * or Functions that have to override the base ones
	 */

	// Copyright and version-------------------------------------------------------------------------
	public static final String copyright =
		"Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_zh.java, TextUtils, Park, updtIY51179 SID=1.2 modified 02/05/15 17:21:23 extracted 04/01/14 20:17:01";

	// Constructor ------------------------------------------------------------------------------------

	MakeReadableLang_zh()
	{
	// Constants for zh

		//CURRENCY
		replaceCurrency.put("-", "负 ");
		// The plus sign is dropped and the minus sign becomes a spoken negative prefix; both
		// happen before the digit scan in normalizeCurrency runs.
		replaceCurrency.put("+", "");
		// Each symbol becomes a currency name followed by a space, and the whitespace branch of
		// normalizeCurrency copies that space unchanged: "$5" gives the name, a space, then "5元".
		replaceCurrency.put("$","美圆 ");
		replaceCurrency.put("＄","美圆 ");
		replaceCurrency.put("￥","人民币 ");
		replaceCurrency.put("RMB","人民币 ");
		replaceCurrency.put("HK$","港币 ");
		replaceCurrency.put("HK＄","港币 ");
		replaceCurrency.put("HKD","港币 ");
		replaceCurrency.put("NT$","新台币 ");
		replaceCurrency.put("NT＄","新台币 ");
		replaceCurrency.put("NTD","新台币 ");
		replaceCurrency.put("US$","美圆 ");
		replaceCurrency.put("US＄","美圆 ");
		replaceCurrency.put("USD","美圆 ");

		// DATE
		Symbol_DateDelimiter = "/";
		// normalizeDate tests characters with indexOf against these strings, so each string acts
		// as a set of characters; the apostrophe marks a two-digit year, as in '01.
		Symbol_Apostrophe = "'";
		// These suffixes are appended after the year, month and day numbers that normalizeDate
		// builds.
		Putong_Year = "年";
		Putong_Month = "月";
		Putong_Day = "日";
		// Every slash and hyphen variant becomes "/", so each date separator reaches normalizeDate
		// as Symbol_DateDelimiter; brackets and periods become spaces, so they split tokens
		// instead.
		dateReplace = new Hashtable(10);
		dateReplace.put("／", "/");
		dateReplace.put("-", "/");
		dateReplace.put("－", "/");
		dateReplace.put("’", "'");
		dateReplace.put("（", " ");
		dateReplace.put("(", " ");
		dateReplace.put("）", " ");
		dateReplace.put(")", " ");
		dateReplace.put("．", " ");
		dateReplace.put(".", " ");//should be the same as above
		// The keys are uppercase because normalizeDate uppercases each token and strips one
		// trailing period before the lookup, so "Mon." matches "MON".
		dayOfWeek_English = new Hashtable(14);
		dayOfWeek_English.put("SUN", "星期日");
		dayOfWeek_English.put("MON", "星期一");
		dayOfWeek_English.put("TUE", "星期二");
		dayOfWeek_English.put("WED", "星期三");
		dayOfWeek_English.put("THU", "星期四");
		dayOfWeek_English.put("FRI", "星期五");
		dayOfWeek_English.put("SAT", "星期六");
		dayOfWeek_English.put("SUNDAY", "星期日");
		dayOfWeek_English.put("MONDAY", "星期一");
		dayOfWeek_English.put("TUESDAY", "星期二");
		dayOfWeek_English.put("WEDNESDAY", "星期三");
		dayOfWeek_English.put("THURSDAY", "星期四");
		dayOfWeek_English.put("FRIDAY", "星期五");
		dayOfWeek_English.put("SATURDAY", "星期六");

		// LITERAL
		replaceLiteral = new Hashtable(450);
		// These two entries are filled before the constructor reassigns TTS_LONGEST_PAUSE at its
		// end, so they hold the value the field had when the constructor body began.
		replaceLiteral.put(" ", TTS_LONGEST_PAUSE);
		replaceLiteral.put("　", TTS_LONGEST_PAUSE);
		replaceLiteral.put("!", "感叹号");
		replaceLiteral.put("\\", "除号");
		replaceLiteral.put("#", "井号");
		replaceLiteral.put("$", "美元符");
		replaceLiteral.put("＄", "美元符");
		replaceLiteral.put("%", "百分号");
		replaceLiteral.put("&", "与号");
		replaceLiteral.put("'", "单撇号");
		replaceLiteral.put("*", "星号");
		replaceLiteral.put("＊", "星号");
		replaceLiteral.put("+", "加号");
		replaceLiteral.put(",", "逗号");
		replaceLiteral.put("-", "减号");
		replaceLiteral.put(".", "句号");
		replaceLiteral.put("/", "反斜杠");
		replaceLiteral.put(":", "冒号");
		replaceLiteral.put(";", "分号");
		replaceLiteral.put("<", "左尖括号");
		replaceLiteral.put("=", "等于号");
		replaceLiteral.put(">", "右尖括号");
		replaceLiteral.put("?", "问号");
		replaceLiteral.put("@", "花号");
		replaceLiteral.put("_", "下划线");
		replaceLiteral.put("{", "左花括号");
		replaceLiteral.put("｛", "左花括号");
		replaceLiteral.put("|", "竖线");
		replaceLiteral.put("}", "右花括号");
		replaceLiteral.put("｝", "右花括号");
		replaceLiteral.put("~", "代字号");
		replaceLiteral.put("￥", "人民币符");
		replaceLiteral.put("．", "句号");
		replaceLiteral.put("。", "句号");
		replaceLiteral.put("，", "逗号");
		replaceLiteral.put("：", "冒号");
		replaceLiteral.put("；", "分号");
		replaceLiteral.put("！", "感叹号");
		replaceLiteral.put("？", "问号");
		replaceLiteral.put("￣", "连字符");
		replaceLiteral.put("…", "省略号");
		replaceLiteral.put("—", "破折号");
		replaceLiteral.put("‘", "左单引号");
		replaceLiteral.put("’", "右单引号");
		replaceLiteral.put("“", "左双引号");
		replaceLiteral.put("”", "右双引号");
		replaceLiteral.put("(", "左圆括号");
		replaceLiteral.put("（", "左圆括号");
		replaceLiteral.put("〔", "左圆括号");
		replaceLiteral.put(")", "右圆括号");
		replaceLiteral.put("）", "右圆括号");
		replaceLiteral.put("〕", "右圆括号");
		replaceLiteral.put("[", "左方括号");
		replaceLiteral.put("]", "右方括号");
		replaceLiteral.put("《", "左书名号");
		replaceLiteral.put("》", "右书名号");
		replaceLiteral.put("...", "省略号");
		replaceLiteral.put("¨", "双点号");
		replaceLiteral.put("‖", "双线号");
		replaceLiteral.put("／", "斜线号");
		replaceLiteral.put("＆", "与号");
		replaceLiteral.put("～", "代字号");
		replaceLiteral.put("§", "分节号");
		replaceLiteral.put("→", "箭号");
		replaceLiteral.put("＋", "加号");
		replaceLiteral.put("－", "减号");
		replaceLiteral.put("±", "正负号");
		replaceLiteral.put("×", "乘号");
		replaceLiteral.put("÷", "除号");
		replaceLiteral.put("＝", "等于号");
		replaceLiteral.put("≠", "不等于号");
		replaceLiteral.put("≡", "全等于号");
		replaceLiteral.put("≌", "等于或约等于号");
		replaceLiteral.put("≈", "约等于号");
		replaceLiteral.put("＜", "小于号");
		replaceLiteral.put("＞", "大于号");
		replaceLiteral.put("≮", "不小于号");
		replaceLiteral.put("≯", "不大于号");
		replaceLiteral.put("≤", "小于或等于号");
		replaceLiteral.put("≥", "大于或等于号");
		replaceLiteral.put("％", "百分号");
		replaceLiteral.put("‰", "千分之");
		replaceLiteral.put("∞", "无限大号");
		replaceLiteral.put("∝", "与成比例");
		replaceLiteral.put("√", "平方根");
		replaceLiteral.put("∵", "因为");
		replaceLiteral.put("∴", "所以");
		replaceLiteral.put("∷", "等于");
		replaceLiteral.put("∠", "角");
		replaceLiteral.put("⌒", "半圆");
		replaceLiteral.put("⊙", "圆");
		replaceLiteral.put("○", "圆周");
		replaceLiteral.put("π", "圆周率");
		replaceLiteral.put("△", "三角形");
		replaceLiteral.put("⊥", "垂直于");
		replaceLiteral.put("∪", "合集");
		replaceLiteral.put("∩", "通集");
		replaceLiteral.put("∫", "积分");
		replaceLiteral.put("∑", "总和");
		replaceLiteral.put("°", "度");
		replaceLiteral.put("′", "分");
		replaceLiteral.put("″", "秒");
		replaceLiteral.put("＃", "井号");
		replaceLiteral.put("℃", "摄氏度");
		replaceLiteral.put("＠", "花号");
		replaceLiteral.put("、", "停顿号");

		//NUMBER
		number_delim = ",";
		// normalizeNumber applies this table last, after it has stripped delimiters and rewritten
		// exponents: the full-width comma becomes ASCII, minus signs become the negative word, and
		// plus signs are dropped.
		replaceNumber = new Hashtable(5);
		replaceNumber.put("，", ",");
		replaceNumber.put("-", "负");
		replaceNumber.put("－", "负");
		replaceNumber.put("+", "");
		replaceNumber.put("＋", "");

		//PHONE
		phone_toTab = "()-+";
		// normalizePhone turns each of these full-width characters into '-', which is in
		// phone_toTab, so both sets split phone tokens in the same way.
		phone_toTab_dbcs = "（）－＋";
		// " X " and " x " need the surrounding spaces, so a letter x inside a word is not read as
		// an extension; the replacements start with a tab, which is not a tokenizer delimiter, so
		// the tab stays inside its token.
		replacePhone = new Hashtable(4);
		replacePhone.put("#", "井号");
		replacePhone.put("＃", "井号");
		replacePhone.put("*", "星号");
		replacePhone.put("＊", "星号");
		replacePhone.put("/", "或");
		replacePhone.put(".", "");
		replacePhone.put(" X ", "\t分机 ");
		replacePhone.put(" x ", "\t分机 ");
		replacePhone.put("ext.", "\t分机");
		replacePhone.put("ext", "\t分机");

		//STRINGTIME
		Putong_Hour = "点";
		Putong_Minute = "分";
		Putong_Second = "秒";
		time_toPutong = ':';
		// normalizeTime passes this table to prefixRepStr, so AM and PM words move to the front of
		// the time; the full-width colon has already been replaced by the time the table is
		// applied.
		replaceTime = new Hashtable(5);
		replaceTime.put("PM", "下午");
		replaceTime.put("ＰＭ", "下午");
		replaceTime.put("AM", "上午");
		replaceTime.put("ＡＭ", "上午");
		replaceTime.put("：", ":");

		// ADDRESS
		Putong_China = "中国";

		//emails and website
		urlSymbols = new Hashtable(25);
		// normalizeUrl looks these keys up one character at a time after uppercasing the input;
		// every key is a symbol, so the uppercasing does not affect the lookup.
		urlSymbols.put("/", "反斜杠");
		urlSymbols.put(".", " dot ");
		urlSymbols.put("_", "下划线");
		urlSymbols.put("-", "减号");
		urlSymbols.put("+", "加号");
		urlSymbols.put(":", "冒号");
		urlSymbols.put("?", "问号");
		urlSymbols.put("\\", "斜杠斜杠");
		urlSymbols.put(";", "分号");
		urlSymbols.put("@", " at ");
		urlSymbols.put("~", "波浪号");
		urlSymbols.put("%", "百分号");
		urlSymbols.put("&", "与号");
		urlSymbols.put("$", " Dollar ");
		urlSymbols.put(",", "逗号");
		urlSymbols.put("=", "等于号");
		urlSymbols.put("(", "左括号");
		urlSymbols.put(")", "右括号");
		urlSymbols.put("#", "井号");
		urlSymbols.put("!", "感叹号");

		//Fields from base class
		phone_delim = " ";
		// normalizePhone removes its final pause as a single character, which matches this
		// one-character value.
		TTS_LONGEST_PAUSE = ",";

	}

	// Functions  ------------------------------------------------------------------------------------

	//==============================================================================================
	//==============================================================================================
	//                                   C U R R E N C Y
	//==============================================================================================
	//==============================================================================================

	public String normalizeCurrency(String sIn)
  	{
  		String sOut = "";
  		String sTemp = "";
  		// foundDigit marks digits waiting in sTemp; foundPeriod is never cleared once set;
  		// foundRight becomes 1 after the first number has been closed with the unit.
  		int foundPeriod = 0;
  		int foundDigit = 0;
  		int foundWhiteSpace = 0;     // for cases : $5 dollar
  		int foundRight = 0;

  		// Symbols and signs become words first, so the scan below only has to deal with digits,
  		// periods, commas and plain text.
  		String sReplace = replaceString(sIn, replaceCurrency);

  		for(int i=0; i<sReplace.length(); i++)
  		{
  			String aChar = sReplace.substring(i,i+1);
  			if(aChar.equals(Period))
  			{             //---------------------		for period case
           			// A second period is dropped.
           			if(foundPeriod != 0)
           			{       //---------
    				sOut += "";                        	// 2nd period
           			}
           			else if(foundDigit!=0)
           			{
    				// The integer part is grouped before the period joins sTemp, so processDigits
    				// never counts fraction digits into groups of three; a period that ends the
    				// input is dropped.
    				sTemp = processDigits(sTemp);
    				if((i+1) != sReplace.length())		// if not the last character ...
    					sTemp += aChar;                   		// 1st period
           			}
           			else if(((i+1) < sReplace.length()) && Character.isDigit(sReplace.charAt(i+1)))
           			{
    				// A period with no digits before it is kept only when a digit follows, as in
    				// ".5"; otherwise it is dropped.
    				sTemp += aChar;                   		// leading period before the fraction
           			}
           			foundWhiteSpace = 0;
           			// foundPeriod is never reset, so any number after a period skips grouping when
           			// it is closed.
           			foundPeriod = 1;
  			}
  			else
  			{
           			char c_aChar = aChar.charAt(0);

           			if(Character.isDigit(c_aChar))
           			{ //------------------------------------------- for digit
    				sTemp = sTemp + c_aChar;
    				foundDigit = 1;
    				foundWhiteSpace = 1;
           			}
           			else if(Character.isWhitespace(c_aChar))
           			{ //----------------------------------------------- for white_space
    				// Whitespace goes straight to sOut without closing the pending digits, so "5
    				// x" gives " 5元x".
    				sOut += c_aChar;
    				foundWhiteSpace = 0;
           			}
           			else if(foundDigit != 0)
           			{ //---------------------------------------------------- for non digits
    				//---------------- fix for 345,678,999
    				if(c_aChar == ',')                          	 	//comma
    				{
      				// A comma followed by a digit is dropped as a thousands separator, since
      				// processDigits adds commas again later; a comma followed by a non-digit is
      				// emitted ahead of the pending digits; a comma at the end is dropped. In every
      				// case the digits stay pending.
      				if(((i+1) < sReplace.length()) && !(Character.isDigit(sReplace.substring(i+1,i+2).charAt(0))))
      				{
      					sOut += c_aChar;                                         	//non comma
      				}
    				}
    				else
    				{      		//------- for other words
    					// Only the first number closed by a non-digit gets the unit 元; later
    					// numbers are emitted as raw digits with no grouping.
    					if(foundRight==0)
    					{			 	//-----------------for others
    						if((foundPeriod != 0) && (foundDigit != 0))
    						{
      					// sTemp was already grouped when the period was reached, so it is not
      					// grouped again here.
      					sTemp = sTemp + "元" + c_aChar;
      					sOut += sTemp;
      					foundRight = 1;
    						}
    						else if((foundDigit != 0) && (foundPeriod == 0))
    						{
      					sTemp = processDigits(sTemp);
      					sTemp = sTemp + "元" + c_aChar;
      					sOut += sTemp;
      					foundRight = 1;
    						}
        		}// end of (foundRight == 0)
        		else
        		{
    					sOut += sTemp + c_aChar;
        		}
    				// Clears the digit state so that the next digit starts a new number.
    				foundDigit = 0;
    				foundWhiteSpace = 0;
    				sTemp = "";
           				}
				}
           			else
           			{
    				// A non-digit with no digits pending is copied unchanged.
    				sOut += c_aChar;
    				foundWhiteSpace = 0;
           			}      	// end of ( else if(foundDigit != 0) )
  			}      // end of if(aChar.equals(Period))
   		}
  		// The last number is flushed with the unit. For "1234.5": the period groups "1234" into
  		// "1,234" and appends ".", then "5" is added, and the result is "1,234.5元".
  		if(foundDigit!=0)
  		{
  			if(foundPeriod == 0)
  				sTemp = processDigits(sTemp);
  			String sOutt = sOut + sTemp;
  			sOut = sOutt + "元";
  		}
  		return sOut;
  	}

  	//==============================================================================================

  	String processDigits(String sIn)
  	{
  		String sDigits = sIn;
  		String sLeft = "";
  		String sRight = "";
  		String aDigit;
  		ArrayList al = new ArrayList();

  		// Splits groups of three from the right, so inputs of three characters or fewer, including
  		// the empty string, come back unchanged. For "1234567" the groups are ",567" and then
  		// ",234", and "1" is left.
  		while(sDigits.length() > 3)
  		{
  			aDigit = sDigits.substring(sDigits.length()-3, sDigits.length());
  			sLeft = sDigits.substring(0, sDigits.length()-3);
  			sRight = new StringBuffer().append(",").append(aDigit).toString();
  			al.add(sRight);
  			sDigits = sLeft;
  		}
  		// al holds the groups from right to left, so it is read backwards: "1" + ",234" + ",567"
  		// gives "1,234,567".
  		int j = al.size();
  		sRight = "";
  		while(j > 0)
  		{
  			sRight += (String)al.get(j-1);
  			j--;
  		}
  		String sOut = sDigits + sRight;
  		return sOut;
  	}

  	//==============================================================================================
  	//==============================================================================================
  	//                                    D A T E
  	//==============================================================================================
  	//==============================================================================================
  	int Year = 1;
  	/**
  	 * These are the kinds stored in kindOfToken; the switch in normalizeDate uses the literal
  	 * values 1 and 2, so changing these values means changing those cases as well.
  	 */
  	int YMD = 2;
  	int Unknown = 0;        	//token is not part of a date
  	Vector tokens;

  	/**
  	 * Works in three passes: a table pass for separators, a pass that rewrites weekday names, and
  	 * a scan that splits the text into digit tokens and other tokens. With a slash present, it
  	 * rebuilds the date as year, month and day, each with its suffix. With a single bare digit
  	 * run, it spells the run out as a year. Otherwise it emits the tokens in their original order.
  	 */
  	public String normalizeDate(String sIn)
  	{
  		String sTemp;
  		String sOut = "";
  		String sDigit = "";
  		int count_ymd = 0;
  		int yearMissing = 0;
  		int foundDigit = Unknown;
  		int countIn = 0;
  		boolean markApo = false;
  		int has_english = 0;
  		int count_other = 0;
	 	// Each kindOfToken entry is written together with a tokens.addElement call, so
	 	// kindOfToken[i] always describes tokens.elementAt(i).
	 	int[] kindOfToken = new int[sIn.length()];

	  	String sReplace = replaceString(sIn, dateReplace);

  //replace day-of-week names in sIn
  	StringTokenizer st_d = new StringTokenizer (sReplace, " ,");
  	// Commas disappear here because the comma is a tokenizer delimiter, and tokens are joined
  	// again with single spaces.
  	while(st_d.hasMoreTokens()) {
  		sTemp = (String)st_d.nextElement();
  		java.util.Locale localeEN = new java.util.Locale("zh", "CN");
  		// Uppercasing lets mixed-case weekday names match the uppercase keys of dayOfWeek_English.
  		sTemp = sTemp.trim().toUpperCase(localeEN);
  		if(sTemp.endsWith(Period)) {
  			sTemp = sTemp.substring(0,sTemp.length()-1);
  		}
  		if(dayOfWeek_English.get(sTemp)!=null) {
  			sTemp = (String) dayOfWeek_English.get(sTemp);
  		}
  		sOut = sOut + sTemp + " ";
  	}
  	// This removes the trailing space. If no token was found, sOut is empty and substring(0,-1)
  	// throws StringIndexOutOfBoundsException, so the input must hold at least one character that
  	// is not a space or a comma.
  	String sDate = sOut.substring(0,sOut.length()-1);

  	sOut = "";

  //processing dates
  	tokens = new Vector();

  	boolean foundDlm = false;    //defined for case of 20011015 - without delimiters

  	for(int i=0; i<sDate.length(); i++)
  	{
  		char aDigit = sDate.charAt(i);

  		if(Character.isDigit(aDigit))
  		{                     			//processing for digits
  			sDigit = sDigit + aDigit;
  			foundDigit  = 1;
  		}
  		else if (foundDigit == 0 && Character.isWhitespace(aDigit))   //space handling
  		{
  			// A space becomes its own token only when no digits are pending; a space right after
  			// digits falls to the branch below, which closes the digit run and then stores the
  			// space as an Unknown token.
  			tokens.addElement(sDate.substring(i, i+1));
  			kindOfToken[countIn++] = Unknown;
  		}
  		else
  		{                         			//processing for non digits and non whites
  			// This is the default kind for the slot; it is overwritten when pending digits are
  			// flushed into that slot first.
  			kindOfToken[countIn] = Unknown;
  			if(foundDigit != 0)
  			{               			//digit has been accumulated for processing
  				count_ymd++;               			//month, year or day
  				// The apostrophe flag seen before this digit run decides whether a two-digit run
  				// counts as a year; the flag is cleared after use.
  				int index = appDateDigits(sDigit,markApo);
  				kindOfToken[countIn++] = index;
  				markApo = false;
  				if(index == Year)
  				{
  					// yearMissing becomes 1 here whenever a year token is found.
  					yearMissing = 1;
  				}
  				sDigit = "";
  			}
  			//start processing current char
  			if(Symbol_Apostrophe.indexOf(aDigit) >= 0)
  				markApo = true;                    			//only happens once
  			//                                         you should only find one apostrophe
  			else if(Symbol_DateDelimiter.indexOf(aDigit) >= 0)
  				foundDlm = true;    		//there is slash - normal format
  			else
  			{
  				// Slashes and apostrophes are never stored as tokens; any other character is
  				// stored and kept in the output.
  				tokens.addElement(sDate.substring(i, i+1));
  				kindOfToken[countIn++] = Unknown;
  			}
  			foundDigit = 0;            			// non digits or non whites
  		}      					// didposed of the accumulated digit if any
  	}      						// end of for(int i=0; i<sDate.length(); i++)

  // handles the case like 12/7 and no year part

  	if(foundDigit != 0 && (foundDlm || tokens.size() > 0)){
  		// The final digit run is flushed only when a slash was seen or other tokens exist; a bare
  		// run such as "20011015" stays in sDigit for the single-number case below.
  		int index = appDateDigits(sDigit,markApo);
  		kindOfToken[countIn++] = index;
  		count_ymd++;
  		if(index == Year){
  			yearMissing = 1;
  		}
  	}

  	if(foundDlm)
  	{        //delim candidate found - normal format
  		int tksize = tokens.size();     			//should be mdy in mdy order
  		int located = 0;
  		String sPrefix = "";
  		String sSuffix= "";
  		String sYear = "";
  		String sMonth = "";
  		String sDay = "";
		boolean sFront = true;

  		for(int i = 0; i < tksize; i++)
  		{
    		String aDigit = (String)tokens.elementAt(i);
  			// Non-date tokens before the first date number form the prefix; every non-date token
  			// after it, including tokens between numbers, goes to the suffix.
  			if(kindOfToken[i] != YMD && kindOfToken[i] != Year && sFront){              //this is for tokens before date such as 'submitted on'
  				sPrefix += aDigit;
  			}
  			else if(kindOfToken[i] != YMD && kindOfToken[i] != Year && !sFront){  //this is for tokens after date such as '星期日'
  				sSuffix += aDigit;
  			}
  			else if ( kindOfToken[i] == YMD || kindOfToken[i] == Year) {   //this is for number in date - month/day/year
  				sFront = false;
  				if(kindOfToken[i] == Year){                                   //year is found
  					sYear += aDigit + Putong_Year;
  				}
  				else if(yearMissing == 0 && count_ymd == 3){    //no year found; 3 numbers  //月日年
  					switch (located){                                       //put MM first
  						case 0:sMonth += ((aDigit.length()>1) ?suppressZero(aDigit):aDigit) + Putong_Month; break;
  						case 1:sDay += ((aDigit.length()>1) ?suppressZero(aDigit):aDigit) + Putong_Day; break;
  						case 2:sYear += aDigit + Putong_Year; break;
  					}
  					located++;
  				}
  				else if(yearMissing == 0 && count_ymd == 2){    //no year found; 2 numbers
  					switch (located){
  						case 0:sMonth += ((aDigit.length()>1) ?suppressZero(aDigit):aDigit) + Putong_Month; break;
  						case 1:sDay += ((aDigit.length()>1) ?suppressZero(aDigit):aDigit) + Putong_Day; break;
            		}
            		located++;
            	}
          	else if(yearMissing == 0 && count_ymd == 1){    //no year found; 1 numbers
          		sMonth += ((aDigit.length()>1) ?suppressZero(aDigit):aDigit) + Putong_Month;
          	}
          	else if(yearMissing != 0){          							//year found
          		switch (located){                                       //put MM first
  						case 0:sMonth += ((aDigit.length()>1) ?suppressZero(aDigit):aDigit) + Putong_Month;located++;break;
  						case 1:sDay += ((aDigit.length()>1) ?suppressZero(aDigit):aDigit) + Putong_Day; break;
          		}
          	}
          }
		}//		end of for(int i = 0; i < tksize; i++)
		// For "7/4/2001": the tokens are "7", "4" and "2001" (a year), giving " 2 0 0 1" +
		// Putong_Year + "7" + Putong_Month + "4" + Putong_Day.
		sYear = spaceInDigit(sYear);
  		sOut = sPrefix + sYear + sMonth + sDay+sSuffix;
  		return sOut;
	}         			//end of if(foundDlm)

	//not dealing with ymd
	if(yearMissing != 0 && tokens.size()==0 || foundDigit != 0 && tokens.size()==0)
	{
		// With no other tokens, a bare digit run is read as a year spoken digit by digit: "2001"
		// gives " 2 0 0 1" followed by Putong_Year.
		sOut = spaceInDigit(sDigit);
		sOut = sOut + Putong_Year;
		return sOut;
	}

  	// With no slash, tokens stay in input order; year tokens are spaced out digit by digit, and a
  	// YMD token is spaced only when it is the first token.
  	int size = tokens.size();           			//same order of original string
  	for(int i = 0; i < size; i++) {
  		String curToken = (String)tokens.elementAt(i);
  		switch (kindOfToken[i]) {
  			case 1:          //Year
  					curToken = spaceInDigit(curToken);
  					sOut += curToken;
  					break;
  			case 2:          //YMD
  					if(i==0){
  						curToken = spaceInDigit(curToken);
  					}
  					sOut += curToken;
  					break;
  			default:
  					sOut += curToken;
  					break;
  		}
  	}
  	return sOut;
}

  	//---------------------------------------------------------------------------------------
  	private int appDateDigits(String sDigit, boolean markApo)
  	{
  		int index;
  		// Four digits, or two digits right after an apostrophe, count as a year: "'01" is a year,
  		// while "01" alone is YMD.
  		if((sDigit.length()==4) || (markApo && sDigit.length()==2)){
  			index = Year;
  		}
  		else{
  			index = YMD;
  		}
  		// The digit token is appended here, so the caller must store the returned kind at the
  		// matching kindOfToken index.
  		tokens.addElement(sDigit);          			//a token of mmm or dd
  		return index;
  	}

	//---------------------------------------------------------------------------------------
  	private String spaceInDigit(String sIn)
  	{
  		// Puts a space before every digit and copies other characters unchanged: "2001年" gives " 2
  		// 0 0 1年", with a leading space.
  		int len = sIn.length();
  		String sOut = "";
  		for(int i=0; i<len; i++)
  		{
  			char aDigit = sIn.charAt(i);
  			if( i<len && !Character.isWhitespace(aDigit) && Character.isDigit(aDigit)) {
  				sOut = sOut +" "+ aDigit;
  			}
  			else  {
  				sOut = sOut + aDigit;
  			}
  		}
  		return sOut;
	}


  	//==============================================================================================
  	//==============================================================================================
  	//                                    D I G I T S
  	//==============================================================================================
  	//==============================================================================================
  	public String normalizeDigits(String sIn)
  	{
  		String sOut = "";
  		int len = sIn.length();
  		for(int i=0; i<len; i++)
  		{
  			char aDigit = sIn.charAt(i);
  			sOut = sOut + aDigit;
  			// Only two adjacent digits get a pause between them: "12a3" gives "1", a pause, "2a3".
  			if( (i < len-1) && Character.isDigit(aDigit) && Character.isDigit(sIn.charAt(i+1)) )
  			{
  				sOut = sOut + TTS_SHORT_PAUSE;         		//short pause between two digits
  			}
  		}
  		return sOut;
  	}

  	//==============================================================================================
  	//==============================================================================================
  	//                                    E M A I L
  	//==============================================================================================
  	//==============================================================================================
  	public String normalizeEmail(String sIn)   //same as normalizeUrl
  	{
  		// E-mail addresses use the same symbol table and pauses as URLs.
  		return normalizeUrl(sIn);
  	}

  	//==============================================================================================
  	//==============================================================================================
  	//                                   L I T E R A L
  	//==============================================================================================
  	//==============================================================================================
  	public String normalizeLiteral(String sIn)
  	{
  		String sOut = "";
  		int len = sIn.length();
  		for(int i=0; i<len; i++)
  		{
  			String aChar = sIn.substring(i,i+1);
  			// The lookup is made one character at a time, so each character is replaced or copied
  			// on its own.
  			if( (String)replaceLiteral.get(aChar) != null)
  			{
  				String sReplace = replaceStringOnce(aChar, replaceLiteral);
  				sOut = sOut + sReplace;
  			}
  			else
  				sOut = sOut + aChar;
  			char c_aChar = sIn.charAt(i);
  			// A pause follows every character except the last one and whitespace characters.
  			if( (i<len-1) && !Character.isWhitespace(c_aChar) )
      	{
  				sOut = sOut + TTS_SHORT_PAUSE;
        	}
  		}
		return sOut;
	}

	//==============================================================================================
  	//==============================================================================================
  	//                                   N U M B E R
	//==============================================================================================
  	//==============================================================================================
  	public String normalizeNumber(String sIn)
  	{
  		StringTokenizer st_d;
  		String sOut = "";
  		String sTemp = "";
  		String sDigits = "";
  		String sExponent = "";
  		String sNumDigit = "";
  		String sExpDigit = "";
  		String sOther = "";
  		String sOtherExp = "";

  		boolean foundDigit = false;

  		// Delimiter stripping runs only when an ASCII comma is present; a full-width comma becomes
  		// ASCII only at the end, through replaceNumber, after this step.
  		if(sIn.indexOf(number_delim) >= 0)
  		{
  			int end = sIn.length() - 1;
  			for(int i=0; i < sIn.length(); i++)
  			{
  				char aDigit = sIn.charAt(i);

  				if(Character.isDigit(aDigit))
  				{
  					sTemp = sTemp + aDigit;
		  			foundDigit  = true;
  				}
  				else if( (aDigit == '.') && (i+1 == sIn.length()) )			//period found in the end
  				{
             		// dropped
  				}
  				else if(foundDigit == true && number_delim.indexOf(aDigit) >= 0)
  				{
  					// delimiters found in numeric strings are dropped
  				}
  				else
  				{
  					// Any other character is kept and clears foundDigit, so a comma that does not
  					// follow a digit is kept; "1,234." becomes "1234".
  					sTemp = sTemp + aDigit;
  					foundDigit = false;
  				}
  			}
  		}
  		else
  		{
  			// Without a comma, the whole input goes unchanged to the exponent step.
  			sTemp = sIn;
  		}

  // to deal with cases like 123E10
  		java.util.Locale localeEN = new java.util.Locale("zh", "CN");
  		// Uppercasing makes a lowercase e trigger the exponent branch.
  		sTemp = sTemp.trim().toUpperCase(localeEN);

  		if(sTemp.indexOf("E") >= 0)
  		{
  			// Each pass takes two tokens. With a leading or trailing E, or an odd number of
  			// E-separated parts, the exponent of the last pass is empty. Any letter
  			// e counts, because of the uppercasing above.
  			st_d = new StringTokenizer(sTemp, "E");
  			while (st_d.hasMoreTokens()) {
  				sNumDigit = (String)st_d.nextElement();
  				sExpDigit = st_d.hasMoreTokens() ? (String)st_d.nextElement() : "";
  			}
  			foundDigit = false;
  			// Digits and periods form the mantissa; letters before the first digit are kept in
  			// sOther, and non-digits after it are dropped.
  			for(int i=0; i < sNumDigit.length(); i++)
  			{
  				char aChar = sNumDigit.charAt(i);
  				Character theChar = new Character(aChar);
  				if( (Character.isDigit(aChar)) || (theChar.toString().equals(".")) ) {
  					sDigits = sDigits + aChar;
  					foundDigit  = true;
  				}
  				else {
  					if(foundDigit == false) {
  						sOther = sOther + aChar;
  					}
  				}
  			}
  			foundDigit = false;

  			for(int i=0; i < sExpDigit.length(); i++)
  			{
   				char aDigit = sExpDigit.charAt(i);

  				if(Character.isDigit(aDigit))   {
  					sExponent = sExponent + aDigit;
  					foundDigit  = true;
  				}
  				else {
  						if (foundDigit==false) {
  							// A non-digit before the exponent digits stays in the exponent only
  							// when a digit follows it, as with the sign in "-3"; any other
  							// non-digit goes to sOtherExp.
  							if(i+1 < sExpDigit.length() && Character.isDigit(sExpDigit.charAt(i+1))) {
   								sExponent = sExponent + aDigit;
  							}
  							else {
   								sOtherExp = sOtherExp + aDigit;
  							}
  						}    		// end of if (foundDigit)
  						else {
  							sOtherExp = sOtherExp + aDigit;
		 				}
				}     	   		// end of else
			}					// end of for loop
			// "1.5e-3" becomes "1.5乘以10的-3次方", and replaceNumber then rewrites the minus sign.
			sOut = sOther + sDigits + "乘以" + "10的" + sExponent + "次方" + sOtherExp;
			sTemp = sOut;
  		}

		// The sign and comma table is applied on every path, with or without an exponent.
		sTemp = replaceString(sTemp, replaceNumber);
		return sTemp;
  	}

	//==============================================================================================
  	//==============================================================================================
  	//                                    P H O N E
	//==============================================================================================
  	//==============================================================================================
  	public String normalizePhone(String sIn)
  	{
  		String sOut = "";
  		// Symbols and extension markers become words before splitting, so they stay inside their
  		// tokens.
  		String sTemp = replaceString(sIn, replacePhone);

  		for (int i = 0; i < phone_toTab_dbcs.length(); ++i) {
     		sTemp = sTemp.replace(phone_toTab_dbcs.charAt(i), '-');
  		}

    	// StringTokenizer drops the delimiters themselves and yields no empty tokens for
    	// delimiters that come one after another.
    	StringTokenizer st_d = new StringTokenizer (sTemp, phone_toTab);    //delimiters ( ) - +
          while (st_d.hasMoreTokens()) {
          String sDigits = st_d.nextToken();

          int end = sDigits.length() - 1;
          for(int i=0; i<sDigits.length(); i++)
          {
         		char aDigit = sDigits.charAt(i);
         		sOut = sOut + aDigit;
         		if(Character.isDigit(aDigit))
         		{
						// A space is put only between two adjacent digits, so each digit is spoken
						// separately.
						if(((i+1) < sDigits.length()) && Character.isDigit(sDigits.charAt(i+1)))	{
							if (i != end) {
									sOut = sOut + phone_delim;
              	}
            	}
				}
         }
         // For "(010)1234" the tokens are "010" and "1234", which give "0 1 0,1 2 3 4," before the
         // final character is removed.
         sOut = sOut + TTS_LONGEST_PAUSE;
       }    			//pause at the end of each token
       // Removes the last pause character. If the input has no token left after splitting, sOut is
       // empty and substring throws StringIndexOutOfBoundsException.
       return sOut.substring(0, sOut.length()-1);
    }

  //==============================================================================================
  //==============================================================================================
  //                                    T I M E
  //==============================================================================================
  //==============================================================================================
	int countTimeDelim;

	/**
	 * Scans times such as "3:30PM" and rewrites each digit run as a number followed by a unit
	 * chosen by Sel_Putong_Time, so runs read in hour, minute, second order unless a prime mark
	 * forces the unit.
	 */
	public String normalizeTime(String sIn)
  	{
  		String sOut = "";
  		String sTemp = "";
  		boolean flag = false;					//digits found
  		// This must be reset on every call because Sel_Putong_Time advances it for each number.
  		countTimeDelim = 0;

  		// "3:30PM" becomes "下午3:30", since prefixRepStr puts the AM or PM word in front.
  		String stringTimeReplace = prefixRepStr(sIn.replace('：', ':'), replaceTime);

  // convert '' to ″ and ' to ′

  		String sInput = "";
  		// Two apostrophes become the double prime and one becomes the single prime; an apostrophe
  		// that is the last character is dropped.
  		for(int i=0; i < stringTimeReplace.length(); i++)
  		{
  			char tempChar = stringTimeReplace.charAt(i);
  			Character jTest = new Character(tempChar);
  			if(!jTest.toString().equals("'"))
  				sInput += tempChar;
  			else
  			{
  				if((i+1) < stringTimeReplace.length())
  				{
  					char nextChar = stringTimeReplace.charAt(i+1);
  					Character jNext = new Character(nextChar);
  					if(jNext.toString().equals("'"))
					{
						sInput += "″";
						i++;
					}
  					else
  						sInput += "′";
          			}
  			}
  		}       						//end of for(int i=0; i < stringTimeReplace.length(); i++)

		for(int i=0; i < sInput.length(); i++)
  		{
  			char aDigit = sInput.charAt(i);
  			if(Character.isDigit(aDigit))
  			{                 			// for digits
  				sTemp = (!flag) ? "" : sTemp;
  				sTemp += aDigit;
  				flag = true;
  			}
  			else
  			{                   			// for non digits
  				// The non-digit that ends a run is consumed, not copied, so ":" disappears and the
  				// unit takes its place.
  				if(flag == true)
  				{     					//found digits
  					Character theChar = new Character(aDigit);

  					// The prime marks force minutes or seconds whatever the position; other
  					// delimiters use the running count.
  					if(theChar.toString().equals("′"))        				//handling differences in encoding
  						countTimeDelim = 1;            //minutes
  					else if(theChar.toString().equals("″"))
  						countTimeDelim = 2;            //seconds
  					sOut = sOut + ((sTemp.length()>1) ?suppressZero(sTemp):sTemp);
  					sOut += Sel_Putong_Time();
  					flag = false;
  				}
  				else
  				{
  					sOut = sOut + aDigit;
				}
  			}
		}

  		// For "下午3:30": "3" closed by ':' gets Putong_Hour, and the trailing "30" goes through
  		// suppressZero and gets Putong_Minute.
  		if(flag==true)
  		{
  			sOut = sOut + ((sTemp.length()>1) ?suppressZero(sTemp):sTemp);
  			sOut += Sel_Putong_Time();
  		}
  		return sOut;
  	}

  	//==============================================================================================
  	//==============================================================================================
  	//                                    W E B S I T E
  	//==============================================================================================
  	//==============================================================================================
  	public String normalizeUrl(String sIn)
  	{
  		String sOut = "";
  		String s_aChar = "";
  		java.util.Locale localeEN = new java.util.Locale("zh", "CN");
  		// The whole input is uppercased, so letters are read as capitals.
  		sIn = sIn.toUpperCase(localeEN);
  		for(int i=0; i<sIn.length(); i++)
  		{
  			String aChar = sIn.substring(i,i+1);
  			s_aChar = (String)urlSymbols.get(aChar);
  			if(s_aChar != null)
  				sOut = sOut + s_aChar +TTS_SHORT_PAUSE;
  			else
  				sOut = sOut + aChar +TTS_SHORT_PAUSE;
  		}
		// Removes one character, which ends the last pause only when TTS_SHORT_PAUSE is one
		// character long; an empty input makes substring throw StringIndexOutOfBoundsException.
		return sOut.substring(0, sOut.length()-1);
	}

   //==============================================================================================
  //==============================================================================================
  //                                    A D D R E S S
  //==============================================================================================
  //==============================================================================================
  public String normalizeAddress(String sIn)
  {
  	String sOut = "";
  	String sTemp = "";
  	String sPostComma = "";
  	boolean found = false;
  	// removeWord is the base-class helper; it handles the country name before the digit scan.
  	sTemp = removeWord(sIn, Putong_China);                //name of the country.

	for(int i=0; i<sTemp.length(); i++)
  	{
		char aChar = sTemp.charAt(i);
		if (Character.isDigit(aChar))
  		{                 			// for numbers
  			sPostComma += aChar;
  			found = true;                		//there is postal code present.
  			// A digit run that ends the input is flushed here because no following character will
  			// close it.
  			if ( (i+1) == sTemp.length() )
  			{ 						// if end of response
  				sOut += spaceInPostCode(sPostComma);
            		}
  		}
  		else if (found)
  		{ 							// if not digit and found postal code
  			// "A100080B" gives "A 1 0 0 0 8 0B"; the character that closed the run is appended
  			// after it.
  			sOut = sOut+spaceInPostCode(sPostComma)+aChar;
  			found = false;
  			sPostComma = "";
  		}
  		else
  		{
  			sOut=sOut+aChar;
  			sPostComma="";
  		}
  	}
  	return sOut;
  }

  //--------------------------------------------------------------------------------------
	private String spaceInPostCode(String sIn)
	{
		String sOut = "";
		int len = sIn.length();

		// Only runs of exactly six digits are spaced out; a five-digit run such as "10008" comes
		// back unchanged.
		if(len != 6)
			return sIn;

		for(int i=0; i<len; i++)
		{
			char aDigit = sIn.charAt(i);
			if( i<len && !Character.isWhitespace(aDigit) && Character.isDigit(aDigit)) {
				sOut = sOut +" "+ aDigit;
			}
			else  {
				sOut = sOut + aDigit;
			}
		}
		return sOut;
	}

  //==============================================================================================
  //==============================================================================================
  //                              S U P P R E S S I O N
  //==============================================================================================
  //==============================================================================================

	private String Sel_Putong_Time()
	{
		String theFactor;

		// The count maps 0, 1 and 2 to hour, minute and second; any higher count gives an empty
		// unit.
		switch (countTimeDelim)
		{
			case 0:
   	        		theFactor = Putong_Hour;
   	        		break;
    		case 1:
   	        		theFactor = Putong_Minute;
   	        		break;
   		case 2:
   	   	     	theFactor = Putong_Second;
   	        		break;
    		default:
   	        		theFactor = "";
   	        		break;
  		}
  		// The count moves on after each call, so three digit runs in a row get hour, minute and
  		// second.
  		countTimeDelim++;
  		return theFactor;
	}

  //---------------------------------------------------------------------------------------------
	// moves the replacement of each key found in sIn to the front of the string
	private String prefixRepStr(String sIn, Hashtable hashSpecial)
  	{
  		String sTemp = sIn;
  		String sReplace_data = "";
  		if(sTemp != null && hashSpecial != null)
  		{
  			// Hashtable key order is unspecified, so when several different keys occur, the order
  			// of their prefixes does not follow the input.
  			Enumeration enuKeys = hashSpecial.keys();
  			while(enuKeys.hasMoreElements())
  			{
  				String sKey = (String)enuKeys.nextElement();		//KEY VALUE
  				int lenKey = sKey.length();
  				int i = 0;
  				// Each pass removes one occurrence of the key, so the loop ends as long as no
  				// replacement value contains its own key, which holds for replaceTime.
  				while(sTemp.indexOf(sKey) >= 0)
  				{
  					 int iIndex = sTemp.indexOf(sKey);
  					sReplace_data = (String)hashSpecial.get(sKey);
  					String sNew = sReplace_data+sTemp.substring(0, iIndex);
  					// When the key ends the string, nothing follows it to be appended.
  					if( (iIndex+lenKey) < sTemp.length())
  						sNew = sNew + sTemp.substring( iIndex + lenKey );
  					sTemp = sNew;
  				}
  			}
  		}
  		return sTemp;
  	}

//==============================================================================================
//==============================================================================================
//                                  V A R I A B L E S
//==============================================================================================
//==============================================================================================

	// LITERAL
	private String Period = ".";

	/**
	 * This table is created where it is declared, so it already exists when the constructor body
	 * fills it; the other tables are created in the constructor.
	 */
	Hashtable replaceCurrency = new Hashtable(15);

	// DATE
	String Symbol_DateDelimiter;
	String Symbol_Apostrophe;

	private String Putong_Year;
	private String Putong_Month;
	private String Putong_Day;

	Hashtable dateReplace;
	Hashtable dayOfWeek_English;

// LITERAL
	Hashtable replaceLiteral;

// NUMBER
	private String number_delim;
	Hashtable replaceNumber;

// PHONE
	String phone_toTab;
	String phone_toTab_dbcs;
	Hashtable replacePhone;

// TIME
	private String Putong_Hour;
	private String Putong_Minute;
	private String Putong_Second;
	private char time_toPutong;
	Hashtable replaceTime;

  // ADDRESS
  private String Putong_China;

  //URL, email
  Hashtable urlSymbols;

}
// End of MakeReadableLang_zh.java
