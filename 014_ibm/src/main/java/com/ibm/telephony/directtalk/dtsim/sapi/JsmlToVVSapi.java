package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.VXMLSpeechMarkupFilterImpl;

import java.util.Locale;

//---------------------------------------------------------------------------------
//  JSML to VVSAPI
//
// This plug-in converts the tags from the JSML document to SAPI tags.
// The translated tags are loaded from the JsmlVVSapi resource bundle.
//---------------------------------------------------------------------------------

public class JsmlToVVSapi extends JsmlToSapiBase
{
    public static final String sccsid      = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/JsmlToVVSapi.java, DTSim, Park, updtIY51179 SID=1.6 modified 02/07/01 17:12:47 extracted 04/01/14 20:10:41";
    public static final String copyright   = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    //------------------------------------------------------------------------------
    // This routine loads any tag related resources.
    //------------------------------------------------------------------------------
    protected void setLocale(Locale locale) {
		// The key includes the bundle name, so this class and JsmlToSapi never share cache entries
		// even for the same locale.
		loadResource("com.ibm.telephony.directtalk.dtsim.sapi.JsmlVVSapi", locale);
    }

    //---------------------------------------------------------------------
    // main
    // simple cmdline test.
    //---------------------------------------------------------------------
    public static void main(String args[]) {
        // construct me
        VXMLSpeechMarkupFilterImpl vxml = new JsmlToVVSapi();

        // convert some data
        if(args.length > 0) {
            // The locale is fixed to Locale.JAPAN, so the ja_JP form of JsmlVVSapi, or its
            // fallback, supplies the tags. args[0] is the markup text.
            String output = vxml.process(args[0], Locale.JAPAN);
            System.out.println(output);
        } else
            System.out.println("No text given");

    }// main


} // class JsmlToVVSapi
