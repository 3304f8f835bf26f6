package com.ibm.util.text;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Locale;

/** 
	MakeReadableLangSBCS is the base implementation for Latin character set containing-languages, mostly<br>
	Roman alphabet.<br>
	For non-latin languages such as Chinese or Korean, this base implementation should not be used.
*/

public abstract class MakeReadableLangSBCS extends MakeReadableLang{
  public static final String copyright =
	    "Licensed Materials - Property of Sample Vendor " +
	    "5648-A79 " +
	    "(C) Copyright Sample Vendor 1998, 2001 " +
	    "All Rights Reserved. " +
	    "US Government Users Restricted Rights - " +
	    "Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Sample Vendor.";

  public static final String sccsid =
		"@(#) com/ibm/util/text/MakeReadableLangSBCS.java, TextUtils, Park, updtIY51179 SID=1.3 modified 02/11/15 15:55:27 extracted 04/01/14 20:17:10";

	/**
		normalize a currency in based on its decimal format symbols context.<br>
		 @param currency text for currency
		 @return currency text normalized for readability by a text-to-speech engine. */
	public String normalizeCurrency(String currency){
		// Null input gives an empty string, not null. Only text made entirely of ASCII digits and
		// the locale's minus, decimal and grouping signs gets the currency symbol. Anything else,
		// such as a space or a letter, is returned unchanged. With Locale.US, "23.45" becomes
		// "$23.45". Empty input passes the check and yields the symbol alone.
		String result = "";
		boolean isCurrency = true;

		if(currency!=null){
			CurrencySymbols syms = getDecimalFormatSymbols();
			char [] chars = currency.toCharArray();
			for(int i=0; i<chars.length; i++){
				if(!syms.symbols.contains(new Character(chars[i]))){
					isCurrency = false;
					break;
				}
			}
			if (isCurrency) {
				result = syms.currencyPrefix + currency + syms.currencySuffix;
			} else {
				result = currency;
			}
		}
		return result;
	}

	/**
	 * normalize a alphanumeric/literal format for a normal number in default locale<br>
		 @param digitsString text for alphanumeric number
		 @return digits text normalized for readability by a text-to-speech engine. */
	public String normalizeDigits(String digitsString){
		// Digits and literals are read the same way here: one symbol at a time, each followed by a
		// space.
		return normalizeLiteral(digitsString, " ");
	}

	public String normalizeLiteral(String literalText){
		return normalizeLiteral(literalText, " ");
	}

	/**
		normalize alphanumeric/literal format for a input with characters a-z, A-Z, 0-9<br>
		the input text will be expanded symbol by symbol and<br>
		any symbol for which the speech engine needs to speak the character together with symbolism is quoted.<br>
		 @param input input text
		 @param spaceString separator appended after each symbol
		 @return string text normalized for readability by a text-to-speech engine. */
	public String normalizeLiteral(String input, String spaceString){

		// Null gives an empty string. Example: "a-1 b" becomes A "-" 1 B, and every symbol, the
		// last included, is followed by spaceString. Blanks inside the text are dropped.
		if(input==null)
			return "";

		// Sized for each character plus a one-character separator. Quoted hyphens or a longer
		// spaceString make the buffer grow.
		StringBuffer out = new StringBuffer(input.length() * 2);
		input = input.trim();
		input = input.toUpperCase();

		for(int i=0;i<input.length();i++){
			char c = input.charAt(i);
			if (!Character.isSpaceChar(c)){
				switch(c){
					case '-':
					out.append("\"" + c + "\"");
					break;
	
					default:
	
					out.append(c);
				}
				out.append(spaceString);
			}
		}
		return out.toString();
	}

	/**
		normalize a date in Default Locale context, such as 12/31/01<br>
		 @param date text
		 @return date text normalized for readability by a text-to-speech engine. */
	public String normalizeDate(String date){
		return date;
	}

	/**
		normalize a time in Default Locale context, such as 12:00<br>
		 @param timeString text
		 @return timeString text normalized for readability by a text-to-speech engine. */
	public String normalizeTime(String timeString){
		return timeString;
	}

	/**
		normalize a number in Default Locale context, such as 0.99<br>
		 @param normNumber text
		 @return normNumber text normalized for readability by a text-to-speech engine. */
	public String normalizeNumber(String normNumber){
		return normNumber;
	}

	/**
	 * keep only the digits and '+' signs of the input string in order to get the phone number<br>
		 @param in number text
		 @return StringBuffer with the digits and '+' signs of the input */
	protected StringBuffer getPhoneDigits(String in){
		// Character.isDigit also accepts non-ASCII digits. "+49 (30) 123" gives "+4930123". Null
		// input throws NullPointerException.
		StringBuffer digits = new StringBuffer(in.length());
		for (int i=0; i<in.length(); i++) {
		char c = in.charAt(i);
		if (Character.isDigit(c) || c=='+') digits.append(c);
		}
		return digits;
	}

	/**
	 * separates area code and phone number from the input string and returns PhoneNumber object<br>
		 @param phone phone number
		 @return PhoneNumber result object of parsing
	*/		
	protected PhoneNumber getPhoneNumber(String phone){

		// The area code ends at the ')' closing a leading '('. Without a leading '(', it ends at
		// the first '-', ' ', '.' or '/'. Only digits are kept, and letters are skipped without
		// splitting. A leading '+' or a '(' that is never closed prevents the split, leaving
		// areaCode unassigned and all digits in phoneNo.
		boolean gettingAreaCode = false;
		boolean isLeadingParen = false;

		// Trimmed so a leading blank is not taken as the area-code separator.
		phone = phone.trim();

		int size = phone.length();

		StringBuffer buffer = new StringBuffer();

		PhoneNumber phoneNumber = new PhoneNumber();

		for(int i=0; i<size; i++){
			char ch = phone.charAt(i);
			if(i==0){
				// check the leading sign if it is a plus
				if(ch == '+'){
					gettingAreaCode = false;
					buffer.append('+');
				} else{
					if(ch =='('){
						isLeadingParen = true;
					}
					else{
						if (Character.isDigit(ch)) 
							buffer.append(ch);
					}
					gettingAreaCode = true;
				}
			} else{
				// "(123) 667708" gives 123 and 667708. "1-800-555-1234" gives 1 and 8005551234,
				// because only the first separator splits. "123667788" sets no area code.
				if(gettingAreaCode){
					if(isLeadingParen && ch==')'){
						phoneNumber.areaCode = buffer.toString();
						buffer.setLength(0);
						isLeadingParen = false;
						gettingAreaCode = false;

					} else{
						if((ch == '-' || ch == ' ' || ch == '.' || ch=='/') && !isLeadingParen){
							phoneNumber.areaCode = buffer.toString();
							buffer.setLength(0);
							gettingAreaCode = false;
						}
					}
				}
			
				if (Character.isDigit(ch)) 
					buffer.append(ch);
				// Treat others as a separator
			}
		}

		phoneNumber.phoneNo = buffer.toString();

		return phoneNumber;
	}

	/**
	 * Filled only by getDecimalFormatSymbols, which sets exactly one of currencyPrefix and
	 * currencySuffix to the currency symbol.
	 */
	protected class CurrencySymbols {
		HashSet symbols= null;
		String currencyPrefix = "";
		String currencySuffix = "";

		protected CurrencySymbols(){
		}
	}
	
	protected CurrencySymbols getDecimalFormatSymbols(){
		
		// Throws ClassCastException if the currency format for locale is not a DecimalFormat.
		DecimalFormat f = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);

		DecimalFormatSymbols decimalFormatSymbols = f.getDecimalFormatSymbols();
		CurrencySymbols cSymbols = new CurrencySymbols();
		// The 13 entries are the minus sign, the decimal and grouping separators, and the ten
		// ASCII digits.
		cSymbols.symbols = new HashSet(13);
		cSymbols.symbols.add(new Character(decimalFormatSymbols.getMinusSign()));
		cSymbols.symbols.add(new Character(decimalFormatSymbols.getDecimalSeparator()));
		cSymbols.symbols.add(new Character(decimalFormatSymbols.getGroupingSeparator()));
		for(char ch='0'; ch <= '9'; ch++){
			cSymbols.symbols.add(new Character(ch));
		}
		String pattern = f.toPattern();
		String currencySymbol = decimalFormatSymbols.getCurrencySymbol();
		if(pattern.startsWith("\u00A4")){	
			cSymbols.currencyPrefix = currencySymbol;
		}else if(pattern.endsWith("\u00A4")){
			cSymbols.currencySuffix = currencySymbol;
		}else if(pattern.startsWith(currencySymbol)){
			cSymbols.currencyPrefix = currencySymbol;
		}else{
			cSymbols.currencySuffix = currencySymbol;
		}
		return cSymbols;
	}

	public static void main(String[] args){
		// Takes language, country and variant. A locale without its own class falls back to
		// MakeReadableLang, so every input is printed unchanged.
		if(args.length<3)
		{
			System.out.println("Syntax: MakeReadableLangSBCS ll CC VARIANT");
			System.exit(1);
		}
		MakeReadable mkr = new MakeReadable();
		mkr.setLocale(new Locale(args[0], args[1], args[2]));
		String inPhone = "(123) 667708";
		String outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);
	
		inPhone = "(123) 67788";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "123 667088";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "123/660780";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "123667788";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "123.667788";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "+(123)667788";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "(123667788";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "123667(7)88";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "+123667788";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "123/6677qwe88";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "123-555-1234";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "1-800-555-1234";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "(0800)555123";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "1";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "12";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "123";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "1234";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "12345";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "123456";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "1234567";
		outPhone = mkr.normalize("phone", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "23.45";
		outPhone = mkr.normalize("currency", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "21122333.45";
		outPhone = mkr.normalize("currency", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "23,45";
		outPhone = mkr.normalize("currency", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "21122333,45";
		outPhone = mkr.normalize("currency", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "23.45";
		outPhone = mkr.normalize("number", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "23.45ABC";
		outPhone = mkr.normalize("number", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "23.45";
		outPhone = mkr.normalize("digits", inPhone);
		System.out.println(inPhone + "->" + outPhone);

		inPhone = "23.45";
		outPhone = mkr.normalize("literal", inPhone);
		System.out.println(inPhone + "->" + outPhone);
	}
}
