package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.VXMLSpeechMarkupFilterImpl;

import java.util.Locale;

//---------------------------------------------------------------------------------
//  JSML to SAPI
//
// This plug-in converts the tags from the JSML document to SAPI tags.
// The translated tags are loaded from the JsmlSapi resource bundle.
//---------------------------------------------------------------------------------

public class JsmlToSapi extends JsmlToSapiBase
{
    public static final String sccsid      = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/JsmlToSapi.java, DTSim, Park, updtIY51179 SID=1.5 modified 02/07/01 17:12:51 extracted 04/01/14 20:10:41";
    public static final String copyright   = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    //------------------------------------------------------------------------------
    // This routine loads any tag related resources.
    //------------------------------------------------------------------------------
    protected void setLocale(Locale locale) {
       // Each bundle name and locale pair is loaded once and cached by loadResource, so switching
       // locales costs only the first load.
       loadResource("com.ibm.telephony.directtalk.dtsim.sapi.JsmlSapi", locale);
    }

    //---------------------------------------------------------------------
    // main
    // simple cmdline test.
    //---------------------------------------------------------------------
    public static void main(String args[]) {
        // construct me
        VXMLSpeechMarkupFilterImpl vxml = new JsmlToSapi();

        // convert some data
        if(args.length > 0) {
            // The locale is fixed to Locale.JAPAN, so the ja_JP form of JsmlSapi, or its
            // ResourceBundle fallback, supplies the tags. args[0] is the markup text to convert.
            String output = vxml.process(args[0], Locale.JAPAN);
            System.out.println(output);
        } else
            System.out.println("No text given");

    }// main


} // class JsmlToSapi
