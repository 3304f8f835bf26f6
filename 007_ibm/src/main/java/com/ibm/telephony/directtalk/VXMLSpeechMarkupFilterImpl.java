/*
 * Strips markup from TTS text with a SAX parse and keeps only the character data. The input is
 * wrapped in a dummy root element and parsed, with this object as both content and error handler.
 * Text from each characters callback is collected into sb. If the parse throws, process returns
 * the input unchanged, tags included.
 */
package com.ibm.telephony.directtalk;

import java.util.Locale;

/**
 * TTS VXML Speech Markup Filter: Tag implementation
 *
 * Markup, such as VXML sayas tags, as well as other XML tags are stripped
 * out; only the character data is kept.
 *
 */
public class VXMLSpeechMarkupFilterImpl 
   extends org.xml.sax.helpers.DefaultHandler 
   implements VXMLSpeechMarkupFilter 
{
    public final static String  sccsid = "@(#) com/ibm/telephony/directtalk/VXMLSpeechMarkupFilterImpl.java, PlugIn, Park, updtIY51179 SID=1.6 modified 02/07/01 17:12:40 extracted 04/01/14 20:11:14";
    public final static String  copyright = 
   "Licensed Materials - Property of Acme Labs " +
   "5648-A79 "+
   "(C) Copyright Acme Labs 1998, 2001 " +
   "All Rights Reserved. " +
   "US Government Users Restricted Rights - " +
   "Use, duplication or disclosure restricted " +
   "by GSA ADP Schedule Contract with Acme Labs.";

	
   /**
    * One parser and one buffer per instance are reused across calls, which is why process is
    * synchronized.
    */
   org . xml . sax . XMLReader	xr = new org . apache . xerces . parsers . SAXParser ();
   protected StringBuffer  sb;
   
    public VXMLSpeechMarkupFilterImpl ( )
    {
       xr.setContentHandler(this);
       xr.setErrorHandler (this);
       sb = new StringBuffer();
    }

    public synchronized String  process ( String textString, Locale locale )
    {
       setLocale(locale);
       String result = textString;

       // The wrapper root makes fragments well-formed when they have text outside tags or several
       // top-level elements. For example, main's sample gives "My name is Jo. My number is
       // 123456".
       java.io.StringReader in = new java.io.StringReader("<dummyroot>" + textString + "</dummyroot>");

       org . xml . sax . InputSource	is = new org . xml . sax . InputSource (
				 in );
       // Clears text left over from the previous call.
       sb.setLength(0);
       
       try
	   {
	      xr.parse ( is );
	      // result is replaced only when the parse completes; after any exception it still holds
	      // the original textString.
	      result = sb.toString();
	   }
      catch (java.io.IOException ioe) 
      {
         ioe.printStackTrace();
      }
      catch (Exception e)
      {
         System.out.println( "ERROR in TTS text: " + e.getMessage() );
      }
	   return  result ;
    }

	public  void characters (  char ch [ ] , int start , int length  )
	{		
      // The parser may deliver one text run in several calls, so each piece is appended.
      sb.append(ch, start, length);
	}

	public static void main(String[] args) {

		String testMarkup = "My name is Jo. My number is <sayas class=\"phone\">123456</sayas>";
		if (args.length > 0)
		{
			testMarkup = args[0];
		}

	 	VXMLSpeechMarkupFilterImpl vsmfi = new VXMLSpeechMarkupFilterImpl();
		String result = vsmfi.process(testMarkup, Locale.UK);

		 System.out.println(result);

		return;
	}

   /**
    * Does nothing here; process calls it before parsing.
    */
   protected void  setLocale ( Locale locale )
   {
   }

}
