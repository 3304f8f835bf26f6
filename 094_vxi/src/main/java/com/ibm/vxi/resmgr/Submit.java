package com.ibm.vxi.resmgr;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

   /**
    * Class which encapsulates the <submit> contents.
    * This class also provides support for obtaining media
    * input which includes support for streams.
    */
   public final class Submit
   {
       // Static encoding types
       public static int APPURLENC_VALUE = 44;
       /**
        * Plain int codes compared by value in the constructor. Only these two select a media type
        * string.
        */
       public static int APPMULTIP_VALUE = 45;

       /**
        * Constructs a Submit for the given names and values.
        * The default media type of application/x-www-form-urlencoded will be set.
        */
       public Submit(HashMap namesAndValues)
       {
         this(APPURLENC_VALUE, namesAndValues);
       }

       /**
        * Constructor
        */
       public Submit(int mediaType, HashMap namesAndValues)
       {
         this.mediaType = mediaType;
         this.namesAndValues = namesAndValues;
         // An unrecognised mediaType keeps its number but leaves mediaTypeStr at the
         // form-urlencoded default from the field initializer.
         if (mediaType == APPURLENC_VALUE)
             this.mediaTypeStr = APPURLENC_STRING;
         else if (mediaType == APPMULTIP_VALUE)
             this.mediaTypeStr = APPMULTIP_STRING;
       }


       /**
        * Set the request method for this Submit
        * @param method the request method
        */
       public void setRequestMethod(int method)
       {
           this.method = method;
       }


       /**
        * Gets the request method for this Submit
        */
       public int getRequestMethod()
       {
           return method;
       }


       /**
        * Returns a string representation of this object
        */
       public String toString()
       {
           StringBuffer sb = new StringBuffer();
           sb.append(super.toString());
           sb.append('[');

           sb.append("(mediatype="+this.mediaTypeStr+"),");
           sb.append("(method="+this.method+"),");
           sb.append("(namesandvalues="+this.namesAndValues+")");
           sb.append(']');

           return sb.toString();
       }

      ///////////////////// Private Methods and variables ////////////////////////////
      // media type
      static String APPURLENC_STRING = "application/x-www-form-urlencoded";
      static String APPMULTIP_STRING = "multipart/form-data";
      static String MESSAGE_BOUNDARY = "&&&&&&&&&"; // used for defining the boundary separators between incoming streams

      /**
       * getEncodedStr() casts keys to String. Values are either FormData or any object whose
       * toString() is sent.
       */
      HashMap namesAndValues = null;    // table of all name/value pairs to be used in a fetch
      String mediaTypeStr = APPURLENC_STRING;
      int mediaType = APPURLENC_VALUE;
      int method = 2;


      protected void finalize()
      {
          namesAndValues = null;
          mediaTypeStr = null;
      }


      /**
      * Returns the application/x-www-form-urlencoded string of all name/value
      * pairs whose value is not a FormData.
      *
      * @param charset  String name of IANA charset (e.g. ASCII or UTF-8)
      *          used to encode the names and values.
      *
      */
     String getEncodedStr(String charset)
            throws UnsupportedEncodingException
     {
         StringBuffer encodedStr = new StringBuffer();
         // HashMap iteration order is unspecified, so pair order can differ between maps with the
         // same contents.
         Iterator it = namesAndValues.keySet().iterator();

         // Call toString on each object in the HashMap.
         while (it.hasNext())
         {
             String name = (String) it.next();
             // A null value throws NullPointerException at toString().
             Object value = namesAndValues.get(name);
             String str = null;

             // FormData entries are left out entirely here, names included.
             if (value instanceof FormData)
                 continue;  // if the type is FormData (i.e. stream), then skip, and get it later
             else  // all types other than Formtype
                 str = value.toString();

             // '&' is written only before a pair that follows another written pair, so skipped
             // FormData entries leave no stray separator. Example: {a="x y", f=FormData} gives
             // "a=x+y".
             if (encodedStr.length() > 0)
                 encodedStr.append('&');

             encodedStr.append(URLEncoder.encode(name, charset));
             encodedStr.append('=');
             // URLEncoder turns a space into '+'. An unsupported charset name throws
             // UnsupportedEncodingException.
             encodedStr.append(URLEncoder.encode(str, charset));
         }

         return encodedStr.toString();
     }    // end-getEncodedStr


     /**
      * Class which describes a filestream which is part of a
      * a multipart/form-data NameValuePair.  This class is
      * used to encapsulate the incoming stream in an <submit>
      * block.
      */
     public static final class FormData
     {
         /** Constructor */
         public FormData(InputStream is, String mediaType)
         {
             this.inputStream = is;
             this.mediaType = mediaType;
         }


         /** Constructor that defaults to media type of text */
         public FormData(InputStream is)
         {
             // Streams given without a media type are labelled text/plain.
             this(is, "text/plain");
         }


         /**
          * Returns a string representation of this object
          */
         public String toString()
         {
             StringBuffer sb = new StringBuffer();
             sb.append(super.toString());
             sb.append('[');
             sb.append("(mediatype="+this.mediaType+"),");
             sb.append("(inputstream="+this.inputStream+")");
             sb.append(']');

             return sb.toString();
         }


         protected void finalize()
         {
             inputStream = null;
             mediaType = null;
         }

         InputStream inputStream = null;
         String mediaType = "text/plain";

     }    // end-inner-class


  }    // end-class Submit
