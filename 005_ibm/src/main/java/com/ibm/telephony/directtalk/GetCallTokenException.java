package com.ibm.telephony.directtalk;

/**
 * The <CODE>GetCallTokenException</CODE> class provides structures for the reporting
 * of callToken creation failures.
 */
public class GetCallTokenException extends Exception
{
                                         /**
      * Indicates that the system is shutting down.
      */
   public static final int SYSTEM_SHUT_DOWN			   = 1; 
                                         /**
      * Indicates that there is an RMI error.
      */
   public static final int RMI_ERROR				   = 2; 
                                         /**
     * Indicates that the supplied <CODE>Application Name</CODE> is not managed.
     */
   public static final int NOT_A_MANAGED_APPLICATION	= 3;
                                         /**
      * Indicates that the <CODE>ApplicationProperties</CODE> passed to the <CODE>getCallToken</CODE>
      * method are not valid for a managed application.
      */
   public static final int INVALID_APPLICATION_PROPERTIES	 = 4;
                                         /**
      * Indicates that the supplied IP name is invalid.
      */
   public static final int INVALID_HOST_NAME				 = 5;
                                         /**
      * Indicates that the supplied node name is invalid.
      */
   public static final int INVALID_NODE_NAME				 = 6;
                                         /**
      * Indicates that the supplied port address is invalid.
      */
   public static final int INVALID_PORT_ADDRESS			 = 7;


   /**
    * Holds 0 when the exception was made from text alone.
    */
   private int exceptionType;

   /**
     * Strings describing the exception types.
     */
   private static final String[] descriptorStrings =
      { "",
      "System shut down" , 
      "RMI error" , 
      "Not a managed application" , 
      "Invalid ApplicationProperties" , 
      "Invalid IP name" , 
      "Invalid node name" , 
      "Invalid port address"  
   };

      /** 
      *  Constructs a <CODE>GetCallTokenException</CODE> object used for a text description of the error.
      *  @param text The text to be tagged. 
      */
   public GetCallTokenException(String text)
   {
	super( text ) ;
	// Type 0 matches none of the public constants.
	exceptionType = 0;
   }

      /** 
      *  Constructs a <CODE>GetCallTokenException</CODE> object used for a constant description of the error.
      *  @param constant The error constant to be tagged. 
      */
   public GetCallTokenException( int constant )
   {
	// A constant outside 0 to 7 throws ArrayIndexOutOfBoundsException here instead of building the
	// exception.
	super( descriptorStrings[constant] );
	exceptionType = constant;
   }

      /** 
      *  Constructs a <CODE>GetCallTokenException</CODE> object used for a constant description of the error.
      *  @param constant The error constant to be tagged. 
      *	 @param text The text to be tagged. 
      */
   public GetCallTokenException( int constant, String text )
   {
	// The given text replaces the standard description for this constant.
	super( text );
	exceptionType = constant;
   }

      /** 
      *  Retrieves the <CODE>getCallToken exception type</CODE> constant. 
      *  @return The <CODE>getCallToken exception type</CODE> constant.
      */
   public int getExceptionType()
   {
	return exceptionType;
   }
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/GetCallTokenException.java, ApplicationManager, Free, updtIY51400 SID=1.6 modified 00/01/24 13:39:23 extracted 04/02/11 22:31:57";
   public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

}
