package com.ibm.util.text;

import java.util.Locale;
import java.util.MissingResourceException;

/*-----------------------------------------------------------------*/ 
/* Abstract : get chopped text from input text data                */ 
/*                                                                 */ 
/* Description:                                                    */ 
/*                                                                 */ 
/*     This class returns chopped text for input text data.        */ 
/*-----------------------------------------------------------------*/

public class ChopTextForTTS {


    /**
     * Size limit per chunk. The default chopper counts characters, and the Japanese one counts two
     * bytes per character.
     */
    private int maxBytes = 2000;
    ChopTextForTTSLangInt chopText;



    /*
     !This is the constructor!
    */
    public ChopTextForTTS() {
    }

    public ChopTextForTTS(int maxBytes) {
        this.maxBytes=maxBytes;
    }

    /*
     -------------------------------------
     -This is a public member function.   -
     -------------------------------------
     -setLocale(Locale loc)
     -set current locale for processing to loc.
    */
    public boolean setLocale(Locale loc) {
        if(loc == null)
            return false;

        try {
            // The most specific class wins, e.g. Locale.JAPAN loads ChopTextForTTSLang_ja_JP.
            chopText = (ChopTextForTTSLangInt)loadMapperClass("com.ibm.util.text.ChopTextForTTSLang", loc).newInstance();
        } catch (java.lang.InstantiationException ie) {
            error("InstantiationException : ChopTextForTTSLang_" + loc.toString());
        } catch (java.lang.IllegalAccessException ie) {
            error("IllegalAccessException : ChopTextForTTSLang_" + loc.toString());
        }

        if(chopText == null)
            return false;

        return true;
    }    


    /*
     -------------------------------------
     -loadMapperClass(String mapperName, Locale loc) 
     -load the class for loc, falling back from the full locale to
     -language_country, then language, then the base class.
    */
    static Class loadMapperClass(String mapperName, Locale loc) 
        throws MissingResourceException
    {
        // Four tries as i counts 3, 2, 1, 0. For ja_JP_V the order is _ja_JP_V, _ja_JP, _ja, then
        // the base name. For plain "ja" the second try is "_ja_".
        String localeString = loc.toString();
        String language = "";
        for (int i = 4; i-- > 0; ) {
            try {
                    Class newClass;
                    if (localeString != null) {
                        newClass = Class.forName(mapperName + "_" + localeString);
                    } else {
                        newClass = Class.forName(mapperName);
                    }
                    return newClass; 
                }
            catch (ClassNotFoundException e) {
                switch(i) {
                case 3:
                    language = loc.getLanguage();
                    localeString = language + "_" + loc.getCountry();
                    break;
                case 2:
                    localeString = language;
                    break;
                case 1:
                    localeString = null;
                    break;
                // If the base class also fails, the loop ends and MissingResourceException is
                // thrown.
                default:
                    break;
                }
                continue;
            }
        }
        throw new MissingResourceException("can't find resource for "
                                           + mapperName + "_" + loc , "", "");
    }


    /*
     -------------------------------------
     -This is a public member function.   -
     -------------------------------------
     -setText(String str)
     -set current text string for processing to str.
    */
    public int setText(String str) {
        // Null text, or no locale set, is silently ignored. The result is always 0.
        if(chopText != null && str != null) {
            chopText.setText(str,maxBytes);
        }
        return 0;
    }

    /*
     -------------------------------------
     -This is a public member function.   -
     -------------------------------------
     -String getText()
     -get the next chunk of text, or null when done.
    */
    public String getText() {
        // Null when chunks run out or no locale was set.
        if(chopText != null)
            return chopText.getText();
        else
            return null;
    }

    /*
     -------------------------------------
     -This is a public member function.   -
     -------------------------------------
     -reset()
     -set current retrieved position to 0
    */
    public int reset() {
        if(chopText != null)
            return chopText.reset();
        else
            return 0;
    }

    void error(String err_msg)
    {
        System.out.println("E: "+err_msg);
    }

    public final static String copyright =
        "Licensed Materials - Property of Example 5648-A79 "+
        "(C) Copyright Example Corp. 1998, 2001 "+
        "All Rights Reserved. US Government Users Restricted Rights "+
        "- Use, duplication or disclosure restricted by GSA ADP "+
        "Schedule Contract with Example Corp.";
    public  final static String sccsid = "@(#) com/ibm/util/text/ChopTextForTTS.java, TextUtils, Park, updtIY51179 SID=1.6 modified 02/05/24 14:25:39 extracted 04/01/14 20:17:00";
}
