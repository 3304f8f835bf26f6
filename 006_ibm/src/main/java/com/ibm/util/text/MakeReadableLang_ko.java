package com.ibm.util.text;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Korean-specific TTS text transform
 */
public class MakeReadableLang_ko extends MakeReadableLang {
  public static final String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_ko.java, TextUtils, Rowan, updtIY51179 SID=1.2 modified 03/02/11 13:21:05 extracted 04/01/14 20:17:12";

  /**
   * Initialize expected fields to define the language-specific transformation rules.
   */
  MakeReadableLang_ko () {

    // Field for pre-processing replacement of currency symbol
    // typically for languages with currency suffix like Korean.
    // Symbol and its replacement.
    replaceCurrency.put("-", "마이너스");
    // Sign words are put in before normalizeCurrency scans, so a sign never reaches its digit
    // loop. The ￦ entry below becomes the backslash that Symbol_CurrencyKorea matches.
    replaceCurrency.put("－", "마이너스");       
    replaceCurrency.put("+", "플러스");
    replaceCurrency.put("＋", "플러스");

    // Field for pre-processing replacement of currency symbol
    // typically for languages with currency prefix like US.
    replaceCurrency.put("￦", "\\");
    // Full-width dollar and period become the ASCII forms that are compared with Symbol_CurrencyUS
    // and Period.
    replaceCurrency.put("＄", "$");
    replaceCurrency.put("．", ".");

    // Field for Date    
    Symbol_DateDelimiter = "/";
    Symbol_Apostrophe = "'";
    Symbol_OpenParenthesis = "(";
    Symbol_CloseParenthesis = ")";
    Hangul_Year = "년";
    Hangul_Month = "월";
    Hangul_Day = "일";    
    
    dateReplace = new Hashtable (10); // used for pre-processing purposes
    dateReplace.put("／", "/");
    // Hyphens become slashes, which normalizeDate drops, so 2001-3-5 reads like 2001/3/5.
    // Parentheses become spaces, so a bracketed weekday becomes its own token.
    dateReplace.put("-", "/");
    dateReplace.put("－", "/");
    dateReplace.put("’", "'");
    dateReplace.put("(", " ");
    dateReplace.put("（", " ");
    dateReplace.put(")", " ");
    dateReplace.put("）", " ");
    dateReplace.put("．", ".");

    
    // day of week
    dayOfWeek = new Hashtable (7); 
    // Keys are whole tokens. A token that is only "일" or "월" is read as a weekday, not as a day or
    // month unit.
    dayOfWeek.put("일", "일요일");
    dayOfWeek.put("월", "월요일");
    dayOfWeek.put("화", "화요일");
    dayOfWeek.put("수",  "수요일");
    dayOfWeek.put("목", "목요일");
    dayOfWeek.put("금", "금요일");   
    dayOfWeek.put("토", "토요일");

    // English words
    dayOfWeek_English = new Hashtable (14);
    dayOfWeek_English.put("SUN", "일요일");
    dayOfWeek_English.put("MON", "월요일");
    dayOfWeek_English.put("TUE", "화요일");
    dayOfWeek_English.put("WED", "수요일");
    dayOfWeek_English.put("THU", "목요일");
    dayOfWeek_English.put("FRI", "금요일");
    dayOfWeek_English.put("SAT", "토요일");
    dayOfWeek_English.put("SUNDAY", "일요일");
    dayOfWeek_English.put("MONDAY", "월요일");
    dayOfWeek_English.put("TUESDAY", "화요일");
    dayOfWeek_English.put("WEDNESDAY", "수요일");
    dayOfWeek_English.put("THURSDAY", "목요일");
    dayOfWeek_English.put("FRIDAY", "금요일");
    dayOfWeek_English.put("SATURDAY", "토요일");

    // Field for Literal
    replaceLiteral = new Hashtable(450); // for literal string 
    // An ideographic space gets the same long pause that normalizeLiteral gives an ASCII space.
    replaceLiteral.put("　", TTS_LONGEST_PAUSE); 

    replaceLiteral.put("!", "느낌표"); 
    replaceLiteral.put("\"", "큰 따옴표"); 
    replaceLiteral.put("#", "파운드"); 
    replaceLiteral.put("$", "달라 표시"); 
    replaceLiteral.put("%", "퍼센트"); 
    replaceLiteral.put("&", "앰퍼샌드"); 
    replaceLiteral.put("'", "작은 따옴표"); 
    replaceLiteral.put("*", "별표"); 
    replaceLiteral.put("+", "더하기 표시"); 
    replaceLiteral.put(",", "쉼표"); 
    replaceLiteral.put("-", "빼기 표시"); 
    replaceLiteral.put(".", "마침표"); 
    replaceLiteral.put("/", "슬래쉬"); 
    replaceLiteral.put(":", "콜론"); 
    replaceLiteral.put(";", "세미콜론"); 
    replaceLiteral.put("<", "작다 표시"); 
    replaceLiteral.put("=", "등호"); 
    replaceLiteral.put(">", "크다 표시"); 
    replaceLiteral.put("?", "물음표"); 
    replaceLiteral.put("@", "엣"); 

    replaceLiteral.put("^", "삿갓 표시"); 
    replaceLiteral.put("_", "밑줄 표시"); 
    replaceLiteral.put("`", "그레이브 악센트"); 
    replaceLiteral.put("{", "오픈 브레이스"); 
    replaceLiteral.put("|", "수직선 표시"); 
    replaceLiteral.put("}", "클로즈 브레이스"); 
    replaceLiteral.put("~", "틸드"); 
    
    replaceLiteral.put("\\", "역슬래쉬"); 

    replaceLiteral.put("(", "괄호 열기");
    replaceLiteral.put(")", "괄호 닫기");
    replaceLiteral.put("[", "오픈 스퀘어 브래킷"); 
    replaceLiteral.put("]", "클로즈 스퀘어 브래킷");   
    
        replaceLiteral.put("§", "섹션 표시"); 
        replaceLiteral.put("°", "디그리 표시"); 
        replaceLiteral.put("±", "플러스 마이너스 표시"); 
        replaceLiteral.put("×", "곱하기 표시"); 
        replaceLiteral.put("÷", "나누기 표시"); 
        replaceLiteral.put("π", "파이"); 
        replaceLiteral.put("—", "대쉬"); 
        replaceLiteral.put("‖", "이중수직선 표시"); 
        replaceLiteral.put("‘", "작은 따옴표 열기");
        replaceLiteral.put("’", "작은 따옴표 닫기");
        replaceLiteral.put("“", "큰 따옴표 열기");
        replaceLiteral.put("”", "큰 따옴표 닫기");
        replaceLiteral.put("‰", "퍼밀리표시"); 
        replaceLiteral.put("′", "프라임"); 
        replaceLiteral.put("″", "더블 프라임"); 
        replaceLiteral.put("℃", "섭씨 표시");

        replaceLiteral.put("→", "오른쪽방향 화살표"); 

        replaceLiteral.put("∑", "합 표시");
        replaceLiteral.put("√", "제곱근 표시");
        replaceLiteral.put("∝", "비례 표시");
        replaceLiteral.put("∞", "무한대 표시");
        replaceLiteral.put("∠", "각도 표시");
        replaceLiteral.put("∩", "교집합 표시");
        replaceLiteral.put("∪", "합집합 표시");
        replaceLiteral.put("∫", "적분 표시");
        replaceLiteral.put("∴", "따라서 표시");
        replaceLiteral.put("∵", "왜냐하면 표시");

        replaceLiteral.put("≈", "대략 비슷함 표시"); 
        replaceLiteral.put("≠", "같지 않음 표시"); 
        replaceLiteral.put("≡", "동격 표시"); 
        replaceLiteral.put("≤", "작거나 같다 표시"); 
        replaceLiteral.put("≥", "크거나 같다 표시"); 
        replaceLiteral.put("≮", "작지 않다 표시"); 
        replaceLiteral.put("≯", "크지 않다 표시"); 

        replaceLiteral.put("⊥", "수직 표시"); 
        replaceLiteral.put("⌒", "아크"); 

        replaceLiteral.put("△", "삼각형 표시");
        replaceLiteral.put("○", "원 표시"); 
        replaceLiteral.put("「", "낫표"); 
        replaceLiteral.put("」", "낫표"); 
        replaceLiteral.put("『", "겹낫표"); 
        replaceLiteral.put("』", "겹낫표"); 

    // DBCS (double byte character symbols)   
        replaceLiteral.put("！", "느낌표"); // exclamation mark
        replaceLiteral.put("＃", "파운드"); // number sign
        replaceLiteral.put("％", "퍼센트"); // percent sign
        replaceLiteral.put("＆", "앰퍼샌드"); // ampersand   
        replaceLiteral.put("＋", "더하기 표시"); // plus sign
        replaceLiteral.put("，", "쉼표"); // comma
        replaceLiteral.put("－", "빼기 표시"); // hyphen
        replaceLiteral.put("．", "마침표"); // full width period
        replaceLiteral.put("／", "슬래쉬"); // slash / solidus
        replaceLiteral.put("：", "콜론"); // colon
        replaceLiteral.put("；", "세미콜론"); // semicolon
        replaceLiteral.put("＜", "작다 표시"); // less than
        replaceLiteral.put("＝", "등호"); // equal sign
        replaceLiteral.put("＞", "크다 표시"); // gt than
        replaceLiteral.put("？", "물음표"); // question mark
        replaceLiteral.put("＠", "엣"); // at mark
        replaceLiteral.put("～", "틸드"); // tilde
 
    
    // Field for parsing Number  
    number_delim = ","; // used for parsing purposes
    
    replaceNumber = new Hashtable(5); // used for literal string    
      replaceNumber.put("-", "마이너스");
      replaceNumber.put("－", "마이너스");      
      replaceNumber.put("+", "플러스");
      replaceNumber.put("＋", "플러스");
      
    // Field for Phone    
    phone_toTab = "()+";
    
    // for phone, the symbol and its replacement
    // symbols which should be replaced like they are when they appear in TEXT
    replacePhone = new Hashtable(4); // used for literal string
    replacePhone.put("#", "파운드"); 
    replacePhone.put("＃", "파운드"); 
    replacePhone.put("*", "별표"); 
    replacePhone.put("＊", "별표");
    // Full-width parentheses and plus become the ASCII characters in phone_toTab, so they split
    // chunks too. Full-width minus becomes '-', which is read as 에.
    replacePhone.put("（", "("); 
    replacePhone.put("）", ")"); 
    replacePhone.put("－", "-"); 
    replacePhone.put("＋", "+"); 
    
    // Field for Time    
    
		Hangul_Hour = "시";
		Hangul_Minute = "분";
		Hangul_Second = "초";

    replaceTime = new Hashtable(1); // used for literal string
    replaceTime.put( "：" , ":" );

    // Field for Prefix Replace    
    prefixReplaceTime = new Hashtable(4); // used for prefix replacement of string
    // prefixRepStr repeats until a key no longer occurs, so a value must never contain its own
    // key.
    prefixReplaceTime.put("PM", "오후 ");
    prefixReplaceTime.put("ＰＭ","오후 ");
    prefixReplaceTime.put("AM", "오전 ");  
    prefixReplaceTime.put("ＡＭ","오전 ");    
    
    // address
    Hangul_Korea = "대한민국";
    
    // for URL, the symbol and its replacement 
    urlSymbols = new Hashtable (25); // used for url symbol replacement purposes

		// symbols which should be replaced by words and not spoken as they are
		urlSymbols.put("/", "슬래쉬"); // slash / solidus
		// In URLs a period is read as 닷, not the 마침표 used for literals.
		urlSymbols.put(".", "닷"); // period
		urlSymbols.put("_", "밑줄 표시"); // underscore
		urlSymbols.put("-", "빼기 표시"); // hyphen
    urlSymbols.put("+", "더하기 표시"); // plus sign
    urlSymbols.put(":", "콜론"); // colon
    urlSymbols.put("?", "물음표"); // question mark
    urlSymbols.put("\\", "역슬래쉬"); // backslash / reverse solidus
    urlSymbols.put(";", "세미콜론"); 
    urlSymbols.put("@", "엣");
    urlSymbols.put("~", "틸드");
    urlSymbols.put("%", "퍼센트"); // percent sign
    urlSymbols.put("&", "앰퍼샌드"); // ampersand
    urlSymbols.put("$", "달라 표시"); // dollar sign
    urlSymbols.put(",", "쉼표"); // comma
    urlSymbols.put("=", "등호"); // equal sign    
    // open paren and close paren
    urlSymbols.put("(", "괄호 열기");
    urlSymbols.put(")", "괄호 닫기");
    
    // other symbols... should not appear in URL
    urlSymbols.put("#", "파운드"); // pound sign
    urlSymbols.put("!", "느낌표"); // exclamation point




    // TTS 
    TTS_SHORT_PAUSE = " ";  

    
    // Field for Phone    
    phone_delim = " "; // delimiter used to separate digits
    


  }    
      

  //---------------------
  // CURRENCY
  //-----------------------
  /**
   * Normalize currency text.
   */
  public String normalizeCurrency(String currency)
  {
      // $5.99 gives 5, 달라, the suppressZero form of 99, then 센트. $5.5 has one cent digit and gives
      // 5.5달라. ￦1,000 gives 1000원.
      boolean hasKRW = false;
      boolean hasUSD = false;  
      boolean hasCents = false;  
      boolean hasNumberBeforeCents = false;
      String strNumber = "";
      String strCents = "";
      // Replacement runs first, so full-width symbols and signs are already in the forms the loop
      // compares.
      String strCurrency = replaceString(currency, replaceCurrency);
      for(int ii=0; ii<strCurrency.length(); ii++)
      {
        String word = strCurrency.substring(ii, ii+1); 
 
          if(word.equals(Symbol_CurrencyKorea))
            hasKRW = true;
          else if(word.equals(Symbol_CurrencyUS))
            hasUSD = true;
          else if(word.equals(Period))
          {
            // Only the first period starts the cents. Any later period is kept in strNumber as
            // text.
            if(hasCents)
            {
                 strNumber += word;
            }
            
            hasCents = true;
          }
          else
          {
              char c = word.charAt(0); // only check first character in word
              if(Character.isDigit(c))
              {
                if(!hasCents)
                {
                    strNumber += c;
                }
                else
                {
                    strCents += c;
                }
                hasNumberBeforeCents = true;
              }
              else if(!Character.isWhitespace(c) && hasNumberBeforeCents)
              {
                // A comma after a digit is a thousands separator. It is skipped and the number
                // stays open.
                if(word.equals(","))
                  continue;
                // Any other non-space character after a number closes it: the number gets its
                // unit, then the character follows. Whitespace does not close a number; it is
                // copied in, and the digits after it join the same amount.
                strNumber = appCurrencyDigits(strNumber,strCents,hasKRW,hasUSD,hasCents);  
                strNumber = strNumber + c;
                hasNumberBeforeCents = false;
                strCents = "";
                hasCents = false;
                hasKRW = false;
                hasUSD = false;
              }
              else
                strNumber += c;

          }
        
      } //end of for
      
      // A number at the end of the text has not been closed yet.
      if(hasNumberBeforeCents)
          strNumber = appCurrencyDigits(strNumber,strCents,hasKRW,hasUSD,hasCents);  
  
      return strNumber;
    }


    
  /**
   * Without cents, the unit follows the number. With cents, a dollar amount with exactly two cent
   * digits is read as dollars plus cents. Won, other dollar amounts and amounts with no unit keep
   * the decimal point.
   */
  String appCurrencyDigits(String strNumber,String strCents,boolean hasKRW,boolean hasUSD,boolean hasCents)
  {
    if(!hasCents){
        if(hasKRW){
            strNumber += Currency_Hangul_Won;
        }else if(hasUSD){
            strNumber += Hangul_Dollar;
          }
      }
      else
      {
        if(hasKRW){  // $5.99/\5.99
          strNumber += ".";
          strNumber += strCents;
          strNumber += Currency_Hangul_Won;
        }else if(hasUSD){
          if (strCents.length()==2){
            strNumber += Hangul_Dollar;
            strNumber += suppressZero(strCents);
            strNumber += Hangul_Cent;
          } else{
              strNumber += ".";
              strNumber += strCents;
              strNumber += Hangul_Dollar;
          }
        } else {
          strNumber += ".";
          strNumber += strCents;
      }
    }    
      return strNumber;    
    }   
    
    

  //-----------------------
  // DATE
  //-----------------------
  // kinds of date numbers: year, year/month/day by position, or not a number
  int Year = 1;
  /**
   * Compared with ==, so the three kinds must stay distinct.
   */
  int YMD = 2; // YMD stands for YEAR,MONTH,OR DATE
  int Unknown = 0;
  Vector tokens; 
  int countTimeDelim;
  /**
   * Normalize Date text.
   */
  public String normalizeDate(String strDate)
  {
    boolean hasFourDigitOrAreleadySecond = false; // set after an apostrophe, so a following 2 digit number is read as a year
    boolean hasYear = false; // a year number has been found
    String res = ""; // normalized Date
    String strNumber = "";
    int tokennum = 0; // number of items in the date   
    int lastNumberIndicator = 0; // count of numbers in the date
    boolean hasNumberBefore = false; 

     // Day names are translated per token before the character pass, so their letters are later
     // copied as text.
     String word = replaceString(strDate, dateReplace);

     StringTokenizer st = new StringTokenizer(word, " ,");
     while(st.hasMoreTokens()){
         String chunkString = (String)st.nextElement();
         Locale koreanLoc = new Locale("ko","KR");
         // Upper-casing lets SUN, Sun and sun match the English table. A trailing period is
         // dropped so MON. matches too.
         String chunkStrUpr = chunkString.trim().toUpperCase(koreanLoc);
         if (chunkStrUpr.endsWith(Period)){
             chunkStrUpr = chunkStrUpr.substring(0,chunkStrUpr.length()-1);
         }
         String chunkStrAppend= null;
         // if days of week, translates it
         if (dayOfWeek_English.get(chunkStrUpr)!=null)
             chunkStrAppend = (String)dayOfWeek_English.get(chunkStrUpr);
         else if (dayOfWeek.get(chunkStrUpr)!=null)
             chunkStrAppend = (String)dayOfWeek.get(chunkStrUpr);
         else
             chunkStrAppend = chunkStrUpr;
         
          
         res = res + chunkStrAppend + " ";
     }
    // At least one token is required. With none, res is empty and this substring throws.
    String temp = res.substring(0, res.length()-1); // eliminate last space
    // Entries never outnumber characters: digits add none, and each number's one entry stands for
    // its digits. So the text length bounds the array.
    int[] isDigit = new int[temp.length()];
    tokennum = 0;        
    res = "";
    // tokens and isDigit grow in step, so isDigit[i] tells what tokens.elementAt(i) is. tokens is
    // an instance field, so calls on one instance must not overlap.
    tokens = new Vector(); // used to handle tokens instead of passing value (Hangul_<?>). Used only in Date.    
    for(int ii=0; ii<temp.length(); ii++)
    {
         char c = temp.charAt(ii);
         if (Character.isDigit(c)){
             strNumber += c;
             hasNumberBefore = true;
         }
         else if (!hasNumberBefore && (Character.isWhitespace(c))){
             tokens.addElement(temp.substring(ii,ii+1));
                isDigit[tokennum++] = Unknown;            
         }
         else {    // not digit. Need to process separators (i.e.,-.')
             isDigit[tokennum] = Unknown;  
            // a number before other than digit -> An Integer has been parsed. So, append numbers
             if(hasNumberBefore){
                 int printnum = 0; 
                 lastNumberIndicator++;
                 printnum = appDateDigits(strNumber,hasFourDigitOrAreleadySecond);  // appended digit, store year or YMD
                 isDigit[tokennum++] = printnum;
                 hasFourDigitOrAreleadySecond = false; // reset                    
                 if (printnum == Year) {
                     hasYear = true;
                 } 
                 strNumber = ""; // reset
             }
             if (Symbol_Apostrophe.indexOf(c) >= 0){ // if apostrophe
                 hasFourDigitOrAreleadySecond = true;
             }
             else if ((!hasNumberBefore || !(Hangul_Year.indexOf(c) >= 0 || Hangul_Month.indexOf(c) >= 0 || Hangul_Day.indexOf(c) >= 0)) && Symbol_DateDelimiter.indexOf(c) < 0 ){  // drop slashes and Hangul units right after a number (i.e., 1y, 1m, 1/)
                 // The !hasNumberBefore test keeps 월 and 일 inside weekday names such as 월요일.
                 // Slashes and apostrophes are never kept.
                 tokens.addElement(temp.substring(ii,ii+1)); // add separator after digits
                 isDigit[tokennum++] = Unknown;
             }
             hasNumberBefore = false;
            } // !isdigit
    } // for ii

    if (hasNumberBefore) { // handles last token   
                 int printnum = appDateDigits(strNumber, hasFourDigitOrAreleadySecond);  // appended Date digits, store year or YMD
                 isDigit[tokennum++] = printnum;
                 lastNumberIndicator++;                 
                 if (printnum == Year) {
                     hasYear = true;
                 } 
    }
 
    // isDigit contains either 0 or 1 or 2
    int tokensize = tokens.size();
    int seqOfMD = 0; // sequence of 0->year, 1-> month, 2->day
    // A year found by its own form, or exactly two numbers, means the YMD numbers begin at the
    // month. 2001/3/5 gives 2001년3월5일 and 3/5 gives 3월5일. 3/5/2001 gives 3월5일2001년, because a Year
    // token does not advance the sequence.
    if (hasYear || lastNumberIndicator == 2){
        seqOfMD++;
    }
    for(int ii=0;ii<tokensize;ii++){
        res += (String)tokens.elementAt(ii);
      if (isDigit[ii] == Year){
                res += Hangul_Year;
      }
      else if (isDigit[ii] == YMD){
                // A fourth YMD number gets no unit.
                switch(seqOfMD) {
                    case 0:
                        res += Hangul_Year;
                        break;
                    case 1: 
                        res += Hangul_Month;
                        break;
                    case 2: 
                        res += Hangul_Day;
                        break;
                }            
                seqOfMD++;
      }
   } 
    return res;
  }
        
        
    /**
     * Adds a date number to the tokens and tells whether it is a year.
     */
    private int appDateDigits(String strNumber, boolean hasFourDigitOrAreleadySecond)
    {
        int printnum;
        // if 4 digit or 2 digit after apostrophe, it is a year. Thus, read it as a whole number
        if (strNumber.length() == 4 || (hasFourDigitOrAreleadySecond && strNumber.length()==2)){ 
            printnum = Year;
        } else {
            printnum = YMD;
        }
        // Single digits are kept as they are; longer numbers go through suppressZero.
        String addstr = strNumber.length()>1 ? suppressZero(strNumber) : strNumber;
        tokens.addElement(addstr);  // add the token, not a hangul
        return printnum;
  }


    //-----------------------
    // DIGITS
    //---------------------- 
    public String normalizeDigits(String digits)
    { 
        // A short pause follows every digit except the last character. 123 gives 1 2 3, and 1a2
        // gives 1 a2, because no pause follows a letter.
        String res = "";
        int txtLen = digits.length();
        for (int ii = 0; ii < txtLen; ii++) 
        { 
            char ch = digits.charAt(ii);
            res = res + ch;
            if (ii < txtLen - 1)
            {
              if(Character.isDigit(ch))
                res = res + TTS_SHORT_PAUSE; 
            }
        }
        
        return res ;
    }  
    

    //-----------------------
    // LITERAL
    //---------------------- 
    public String normalizeLiteral(String literal_one)
    { 
        // Each character becomes its word from replaceLiteral, an ASCII space becomes the longest
        // pause, and anything else stays itself. A short pause follows each non-whitespace
        // character but the last, so a! gives a, a short pause, then 느낌표.
        String res = "";    
        int literalLen =  literal_one.length();
        for (int ii = 0; ii < literalLen; ii++) 
        {
            String semi= literal_one.substring(ii, ii+1);  
            String count= (String) replaceLiteral.get(semi);
            if (count != null){ 
                semi = replaceStringOnce(semi, replaceLiteral);
                res = res +semi;
            } else if ( semi.equals(" ")){
                res = res + TTS_LONGEST_PAUSE;
            }
            
            else {
                res = res + semi;
            }
           
            char c = literal_one.charAt(ii);
            if (ii < literalLen - 1)
            {
                if (!Character.isWhitespace(c)){
                    res = res + TTS_SHORT_PAUSE;
                }
            }
        }

        return res;
    } 
    
    //-----------------------
    // NUMBER
    //-----------------------
    public String normalizeNumber(String orinumber)
    {
        String res = "";
        String strNumber = "";
        
        // convert number delim to half width comma
        orinumber = orinumber.replace('，',',');            
        
        // eliminate comma after number
        if ( orinumber.indexOf(number_delim) >=0)
        {
             // Commas right after a digit are thousands separators and are dropped, so 1,234 gives
             // 1234. bDigit stays set over a dropped comma, so 1,,,2 gives 12. A comma after a
             // non-digit is kept.
             boolean bDigit = false;
             int numLen = orinumber.length(); 
             int lastindex = numLen-1;
             for (int i = 0; i < orinumber.length(); i++) 
             {
                char c = orinumber.charAt(i);
                if ( Character.isDigit(c))
                {
                   strNumber += c;
                   bDigit = true;
                }
                else
                {
                   if ( bDigit )
                   {
                      if( number_delim.indexOf(c) >= 0 )
                      {
                          // delimiters after a digit are dropped
                          // 1,,,2,,,3 -> 123
                      }
                      else
                      {
                         strNumber += c;
                         bDigit = false;
                      }
                   }
                   else 
                   {
                      strNumber += c;
                      bDigit = false;
                   }
                }
            }
        }
        else
        {
            strNumber = orinumber;
        }

        Locale koreanLoc = new Locale("ko","KR");
        // Upper-casing lets a lowercase e mark an exponent as well.
        String chunkStrUpr = strNumber.trim().toUpperCase(koreanLoc);
        
        String mantissa = "";
        String mantissaA = "";
        String mantissaD = "";
        String exponent = "";
        String mantissaE = "";
        String exponentE = "";
        
        // parsing mantissa and exponent
        if ( chunkStrUpr.indexOf("E")>=0 ) 
        {
            boolean bDigit = false;
            StringTokenizer st = new StringTokenizer(chunkStrUpr, "E");
            // Each pass takes two tokens, so text on only one side of E throws
            // NoSuchElementException. With more than one E, the last pair read wins, and an odd
            // token count throws.
            while(st.hasMoreTokens())
            {
                mantissa = (String)st.nextElement();
                exponent = (String)st.nextElement();
            }
            
            // parsing mantissa
            for (int i = 0; i < mantissa.length(); i++)  
            {
                char c = mantissa.charAt(i);
                Character c_ = new Character(c);
                // Digits and points form mantissaD. Other characters before the first digit, such
                // as a sign, go to mantissaA; those after it are dropped.
                if ( Character.isDigit(c) || c_.toString().equals("."))   
                {
                    mantissaD += c;
                    bDigit = true;
                }
                else   
                {
                    // Non-digit prefix of the mantissa
                    if( !bDigit )
                        mantissaA += c;
                }
            }                    
            
           // parsing exponent
           bDigit = false;
           for (int i = 0; i < exponent.length(); i++)
           {
               char c = exponent.charAt(i);
               if ( Character.isDigit(c) )
               {
                   exponentE += c;
                   bDigit = true;
                }
               else
               {
                   // a sign directly before the exponent digits belongs to the exponent
                   if ( bDigit ==false && i+1 < exponent.length() ? Character.isDigit( exponent.charAt(i+1)) : false  ) 
                       exponentE += c;
                   else
                       mantissaE += c;
               }
           }

           // -1.5E-3 gives -1.5곱하기10의 -3승 before the signs are turned into words.
           res = mantissaA + mantissaD + "곱하기" 
            + "10의 " + exponentE + "승" +  mantissaE; 
            return replaceString(res, replaceNumber);
        }

        return replaceString(chunkStrUpr, replaceNumber);
    }    
    
    //-----------------------
    // PHONE
    //---------------------- 
    
    public String normalizePhone(String orginumber)
    {
        String res = "";
        // particular case of phone number
        String replaced = replaceString (orginumber, replacePhone);
          // Parentheses and plus are removed and split the text into chunks. Each chunk ends with
          // the longest pause.
          StringTokenizer st = new StringTokenizer(replaced, phone_toTab);
          while(st.hasMoreTokens()){
              String chunk = st.nextToken();
              int chunkLen =  chunk.length();
              int indexStop = chunkLen-1;
              for (int ii = 0; ii < chunk.length(); ii++) {
                char c= chunk.charAt(ii);
            if (c == '-' )  // particular character -> 에
            {
              if (res.length()>0)    // case all string is consists of "-"
              {                  
                if (res.charAt(res.length()-1) == '\t') // particular format of Korean Number like 010-xxx-xxx-xxxx
                    res = res.substring(0,res.length()-1) + phone_delim;
              }
              res = res + '에';
            }
              else // copy digit
            {
              res = res + c;
            }    
            
            if ( Character.isDigit(c) || c == '-' )    // indicated digit or particular pre-reserved digit AND        
            {
              // phone_delim follows each digit or hyphen except the chunk's last character, so
              // 02-123 gives 0 2 에 1 2 3. Letters, including the words from replacePhone, get no
              // delimiter.
              if (ii != indexStop){            // does not relate last digit of token
                res = res + phone_delim; 
              }
            }
            } // for
            res = res + TTS_LONGEST_PAUSE; 
          } // while
        
        // Drops one character, the end of the last chunk's pause. Input with no chunk, such as an
        // empty string or only ()+, leaves res empty and this throws.
        return res.substring(0,res.length()-1);
    } 
    
    
    public String normalizeTime(String time)
    {
        String res = "";
        boolean hasDigit = false;
    // Reset per call. Hangul_Time counts up from here, so hour, minute and second follow the order
    // of the numbers.
    countTimeDelim = 0;

    String strNumber = "";
        time = replaceString(time, replaceTime);
        // AM/PM is moved to the front as 오전/오후 before the digits are read. 3:05PM becomes 오후 3:05,
        // then 오후 3시, the suppressZero form of 05, and 분.
        time = prefixRepStr(time, prefixReplaceTime);

        for(int ii = 0; ii < time.length(); ii++)
        { 
          char c = time.charAt(ii);
          if (Character.isDigit(c)) 
        {
            if ( hasDigit ) {
              strNumber += c;
          }else {
            strNumber = "";
              strNumber += c;
          }
          hasDigit = true;
        }
          else
        {
        // a number before other than digit -> An Integer has been parsed. So, append numbers
        if(hasDigit)
          {
        // (on this place, stringNumber -> Integer)
          res += (strNumber.length() > 1) ? suppressZero(strNumber) : strNumber;
          res += Hangul_Time(); // Hangul time unit suffix
          hasDigit = false; 
          } 
          else // not number, so just append
        {
          // A character directly after a number is dropped, whether it is a colon or a space. Only
          // other non-digits are copied.
          res = res + c;
        }
        } // if digit 
        }
         // handles last token
            if(hasDigit)
            {
              res += (strNumber.length() > 1) ? suppressZero(strNumber) : strNumber; // number
              res += Hangul_Time(); // Hangul time unit suffix
            }
        return res; 
    }
    
    private String Hangul_Time()
    {
        String suffix = "";
        
        // A fourth number gets no suffix.
        switch(countTimeDelim) {
            case 0: 
                suffix = Hangul_Hour;
            break;
            case 1: 
                suffix = Hangul_Minute;
            break;        
            case 2: 
                suffix = Hangul_Second;
            break;        
        }    
        
        countTimeDelim++;    
        
        return suffix;
    }
    
    
    /**
     * Moves each key's replacement to the front of the string and removes the key, as often as the
     * key occurs. Hashtable key order is unspecified, so when several keys occur, which
     * replacement ends up first is not fixed.
     */
    private String prefixRepStr(String word, Hashtable replaceME)      
    {
        String res = word;    
        if( word== null || replaceME == null)
        {
        return res;
        }
  
        Enumeration keyEnum = replaceME.keys();
        while(keyEnum.hasMoreElements())   
        {
            String key = (String)keyEnum.nextElement(); 
            int keyLen = key.length();
            int ii = 0;
            while(true)
            {             
              int jj = res.indexOf(key);
              if ( jj >=0 )  
                {
                      // replacement first, then the string before the key,
                      // then the string after the key until the end
                  String replaced = (String)replaceME.get(key) + res.substring(0,jj);
                    // A key at the very end leaves nothing to append.
                    if ( jj + keyLen<res.length() )
                       replaced = replaced + res.substring(jj + keyLen);  
                  res = replaced;
                } 
                else 
                {
                    break;
                }
            }
        }
        
        return res;    
    }
    
    //-----------------------
    // ADDRESS (world -> Korea)
    //-----------------------
    public String normalizeAddress(String inputStr)
    {
        return removeWord(inputStr, Hangul_Korea);
    }
    //-----------------------
    // EMail (treated by UrL) 
    //-----------------------
    public String normalizeEmail(String email)
    {
        return normalizeUrl(email);
    }

    //-----------------------
    // URL
    //-----------------------
    public String normalizeUrl(String url)
    {
    String res= "";
    Locale koreanLoc = new Locale("ko","KR"); 
        // The whole address is upper-cased, so letters are read as capitals. urlSymbols has no
        // letter keys, so lookups are unaffected.
        String ChunkUpr = url.toUpperCase(koreanLoc); 
      int txtLen = ChunkUpr.length();
      for(int ii = 0; ii < txtLen; ii++)
    {
            String word = ChunkUpr.substring(ii, ii+1);
            String str = (String) urlSymbols.get(word);
            if ( str != null){
                word = str;
            }
            res = res + word + TTS_SHORT_PAUSE;
      } 
    // Drops the final short pause. An empty url makes this substring throw.
    return res.substring(0, res.length()-1);
    }
    
    private String Period = ".";
    private String Currency_Hangul_Won = "원";
    private String Hangul_Dollar = "달라";
    private String Hangul_Cent = "센트";
    
    private String Symbol_CurrencyKorea = "\\"; // on korea or japanese character system
    private String Symbol_CurrencyUS = "$"; // dollar sign
    
    /**
     * Initialised here rather than in the constructor, because the constructor body already fills
     * it.
     */
    Hashtable replaceCurrency = new Hashtable(10); // used for pre-processing purposes
    
    String Symbol_DateDelimiter;    
    String Symbol_Apostrophe;
    String Symbol_OpenParenthesis;
    String Symbol_CloseParenthesis;    
    private String Hangul_Year;
    private String Hangul_Month;
    private String Hangul_Day;
    
    Hashtable dateReplace; // used for pre-processing purposes
    Hashtable dayOfWeek;
    Hashtable dayOfWeek_English;
    
    Hashtable replaceLiteral; // for literal string    
    
    private String number_delim;
    Hashtable replaceNumber;  
    
    String phone_toTab;
    Hashtable replacePhone; // For Phone    
    
		private String Hangul_Hour;
		private String Hangul_Minute;
		private String Hangul_Second;
		
    Hashtable replaceTime; // for time
    
    Hashtable prefixReplaceTime; // for time
    
    private String Hangul_Korea;  // for address  
    
    
    Hashtable urlSymbols; // for URL and Email replacement
  	
}
