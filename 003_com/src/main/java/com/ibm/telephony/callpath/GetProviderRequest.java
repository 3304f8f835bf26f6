package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

/**
 * Class GetProviderRequest
 *
 *
 */

class GetProviderRequest extends JtapiPeerRequest
  {
  /**
   * The provider's state changes to 18 in waitForResponse whenever a failure is about to be
   * thrown.
   */
  public static final String copyright = "(c) Copyright Example Systems 1998.";

  // ------------------------------------------------------------------
  //
  private static final int _CauseType = 16;
  /**
   * _Cause and _CauseType go to setState together with the system state from a positive reply.
   */
  private static final int _Cause    = 100;
  
  // request data specific from the request
  private int    ClientVer = 0;	     // clients version
  private String ClrUserId = null;	     // clients Login id
  private String ClrPassWord = null;	     // clients Password
  private Cypher CyphObj;                    /* cypher object                      */
  private Vector addressList = null;
  private Vector acdaddressList = null;
  /**
   * These hold the byte form of the address strings, in list order. They start non-null, so
   * writeReqMessage always writes a count for each list, even when it is zero.
   */
  private Vector   bAddressList = new Vector(4,4);
  private Vector   bAcdAddressList = new Vector(4,4);

  // reply data specific to the request
  private int          State;		     // System State, set by readResponse

  /**
   * Constructor
   *
   *<br>
   *<OL compact>
   *<LI>sets variables with constructor parameters</LI>
   *<LI>Calculates the request size portion of the request header</LI>
   *<LI>Calls the Cypher routine to encode the username and password<LI>
   *<LI>If tracing is on, tells trace to begin tracing and prints
   *stuff that would be in the headers.</LI>
   *</OL>
   *<br>
   *
   */
  GetProviderRequest(
    CSAProvider theProviderObj,
    String        userId, 
    String        password, 
    int           clientVersion,
    Vector 	  addressList,
    Vector        acdaddressList )
    {

    //    Set size discriptions
    //
    MyRequestType = 16; // stored for use in header
    // Every writeInt in writeReqMessage needs a matching 4 here; the request type is the 4 that
    // MyReqSize starts with. Example: user id and password both given, one address "1234" and no
    // ACD addresses gives 16 + 56 + 56 + 4 + (4 + 4) + 4 = 144.
    MyReqSize += 4;  // encrypted length of User ID
    MyReqSize += 4;  // encrypted length of Password
    MyReqSize += 4;  //    clients version

    this.theProviderObj = theProviderObj;
    this.ClrUserId      = userId;
    this.ClrPassWord    = password;
    this.ClientVer      = clientVersion;
    this.addressList    = addressList;
    this.acdaddressList = acdaddressList;

    //  Now check the debug flags
    // 
    TrcCtl = theProviderObj.getTraceControl();

    // userId and password must not be null, because compareTo on null throws NullPointerException.
    // The 56 counted here must agree with the 56 bytes writeReqMessage writes when the Cypher
    // returns a non-null array.
    if( ClrUserId.compareTo("") != 0 )
      MyReqSize += 56;

    if( ClrPassWord.compareTo("") != 0 )
      MyReqSize += 56;

    // Encrypt the ID and password
    //
    CyphObj = new Cypher(userId, password, TrcCtl);

    MyReqSize += 4; // addressList Count
    // A null or empty list adds only its 4-byte count to the size.
    if( null != addressList && 0 != addressList.size() )
    {
       // need to convert the byte array & add on the size
       //
       Enumeration       e;
       String            s;
       byte[]            theaddress;
       e = addressList.elements();
       while (e.hasMoreElements())
       {
         // Get address & convert to byte arry, ASCII format
         //
         s  = (String)e.nextElement();

         MyReqSize += 4;                               //  address length
         // Every element must be a String, or the cast throws ClassCastException. This getBytes
         // form keeps the low 8 bits of each char, so s.length() is exactly the number of bytes
         // written later.
         MyReqSize += s.length();                      //  the address

         theaddress = new byte[s.length()];
         s.getBytes(0,s.length(),theaddress,0);
         bAddressList.addElement(theaddress);
       } 
    }

    MyReqSize += 4; // acdaddressList count
    if( null != acdaddressList && 0 != acdaddressList.size() )
    {
       // need to convert the byte array & add on the size
       //
       Enumeration       e;
       String            s;
       byte[]            theaddress;
       e = acdaddressList.elements();
       while (e.hasMoreElements())
       {
         // Get address & convert to byte arry, ASCII format
         //
         s  = (String)e.nextElement();
         MyReqSize += 4;                                // address length
         MyReqSize += s.length();                       // the address

         theaddress = new byte[s.length()];
         s.getBytes(0,s.length(),theaddress,0);
         bAcdAddressList.addElement(theaddress);
       }
    }


    //  Incoming messages
    //
    if( null != TrcCtl )
    {
      // Tracing is on only when trace control exists and "GetProviderRequest" is enabled in it.
      if( TrcCtl.isOn("GetProviderRequest") )
        debugFlag = true;
    }

    // a trace class for
    if( debugFlag == true )  // trace this instance
      {
        IsTrace = true;
        Trace = new TraceRoutines("GetProviderRequest", TrcCtl );
        Trace.print_chr( " Constructor entered " );
        Trace.print_chr( " +-----------------------------------------------------+" );
        Trace.print_hex( " |           Request Type", MyRequestType);
        Trace.print_hex( " |         Client Version", ClientVer );
        Trace.print_chr( " |                User id = [", userId, "]");
        // The password is masked and never written to the trace.
        Trace.print_chr( " |               Password = [", "********", "]" );
        Trace.print_chr( " |    Number of Addresses = [",Integer.toString(bAddressList.size()),"]");
        Trace.print_chr( " | Number of ACDAddresses = [",Integer.toString(bAcdAddressList.size()),"]");
        Trace.print_chr( " +-----------------------------------------------------+" );
      }
  } // end eonstruct

  
  /**
   * writeReqMessage
   *
   *<br>
   *<OL compact>
   *<LI>Write the request type</LI>
   *<LI>Write the encoded User and passsword</LI>
   *<LI>Write the client's version</LI>
   *</OL>
   *<br>
   *
   * @param out the output data stream
   */
  boolean writeReqMessage( DataOutputStream out )
    {
    // Fields are written in the same order the constructor counted them. An IOException returns
    // false, and part of the message may already be in the stream.
    byte [] EncLoginID; // encrypted login id
    byte [] EncPassWord; // encrypted password
    EncLoginID = CyphObj.getEncLoginID();
    EncPassWord = CyphObj.getEncPassWord();

    try
      {
        out.writeInt( MyRequestType );

        if( EncLoginID != null )
        {
          out.writeInt(56);
          // The encrypted arrays must hold at least 56 bytes, or write throws
          // IndexOutOfBoundsException.
          out.write( EncLoginID, 0, 56 );
        }
        else
          out.writeInt(0);

        if( EncPassWord != null )
        {
          out.writeInt(56);
          out.write( EncPassWord, 0, 56 );
        }
        else
          out.writeInt(0);

        out.writeInt( ClientVer );
              
        // time to send out the Address List
        if( bAddressList != null )
        {
          // Each list is a count, then a 4-byte length and the raw bytes for each address.
          out.writeInt(bAddressList.size());
          Enumeration       e;
          byte[]            theaddress;
          e = bAddressList.elements();
          while (e.hasMoreElements())
          {
            theaddress = (byte[])e.nextElement();
            out.writeInt(theaddress.length);
            out.write( theaddress, 0, theaddress.length );
          }
        }
        else
          out.writeInt(0);

        if( bAcdAddressList != null )
        {
          out.writeInt(bAcdAddressList.size());
          Enumeration       e;
          byte[]            theaddress;
          e = bAcdAddressList.elements();
          while (e.hasMoreElements())
          {
            theaddress = (byte[])e.nextElement();
            out.writeInt(theaddress.length);
            out.write( theaddress, 0, theaddress.length );
          }
        }
        else
          out.writeInt(0);

        return true; 
      }
    catch (IOException e)
      {
        return false;
      }
    } // end writeReqMessage


  /**
   * waitForResponse
   *
   *<br>
   *<OL compact>
   *<LI>wait "forever" for the response to come in, then handle it if thread is wakened</LI>
   *<LI> Any errors set off the exception condition </LI>
   *<OL>
   * <LI> ProviderUnavailable</LI>
   * <LI> Create exception descriptions</LI>
   * <LI> Throw exception that cause the problem</LI>
   *</OL>
   *<br>
   *</OL>
   */
  synchronized void waitForResponse()
  {
    // Waits only if readResponse has not already run, so a reply that arrives before this call is
    // not missed. The loop repeats after an interruption, and a wake-up ends it only once
    // readRespRan or throwExcept is set.
    boolean need2wait = true;

    if(IsTrace) Trace.print_chr(" Request--> waitForResponse() entered ");
    if( readRespRan == false )
    {
      while( need2wait == true )
      {
        try
        {
          wait();
          need2wait = !readRespRan && !throwExcept;
        }
        catch( InterruptedException e )
        {}
      }
    }
    if(IsTrace) Trace.print_chr(" Request--> waitForResponse() wait loop ended");
      

    if( throwExcept == true )
    {
      theProviderObj.setState(18);
      ExDes = new ExceptionDescriptions();
      DesText = ExDes.getExDes( ExDesId );
           
      // Type 1 gives ProviderUnavailableException with cause 163, and type 9 gives one with
      // ExCause. Type 7, which readResponse sets on an IOException, gives a plain
      // PlatformException. Every other type gives a PlatformException with the type added to the
      // text.
      switch( ExType )
      {
         case 1:
           throw new ProviderUnavailableException(
                     163, DesText);

         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 8:
         case 10:
           if(IsTrace){
             Trace.print_hex( " UnSupported exception, type", ExType );
             Trace.print_chr( " Exception text = [", DesText, "]");
             }
             throw new PlatformException(DesText + "[UnSupported exception, type:" + ExType + "]");

         case 7:
           throw new PlatformException(DesText);

         case 9:
           throw new ProviderUnavailableException(ExCause,
                     DesText);

         default:
           if(IsTrace){
              Trace.print_hex( " Unknown exception type", ExType ); 
              Trace.print_chr( " Exception text = [", DesText, "]");
           }
           throw new PlatformException(DesText + "[Unknown exception type:" + ExType + "]");
      }
    }
  }



  /**
   * readResponse
   *
   *<br>
   *<OL compact>
   *<LI>reads the request type and dispatches accordingly</LI>
   *<OL>
   *<LI>case Negative reply
   * <OL compact>
   * <LI> read negative data into variables </LI>
   * </OL>
   *</LI>
   *<LI> case Positive reply
   * <OL compact>
   * <LI>read reply data into variables</LI>
   *</OL>
  *</OL>
   *</OL>
   *<br>
   * @param in the input deta stream
   *
   */
  void readResponse( DataInputStream in )
    {
    // readResponse sets readRespRan on every path, including an IOException, so a later
    // waitForResponse does not block.
    if(IsTrace) Trace.print_chr( " readResponse method entered" );

    try
    {
      switch (RespType = in.readInt())
      {
        case 0: // Negative reply
          if(IsTrace) Trace.print_chr( " Response Type = NEGATIVE" );
          super.negativeResponse(in);
          break;

        case 1: // Positive reply
          if(IsTrace) Trace.print_chr( " Response Type = POSITIVE" );

          // read in the data
          //
          long   theProviderId = in.readLong();// provider id
          // The reply layout is the provider id (long), the state (int), the provider data, then
          // the size of a call event and the event itself. Reads must keep this order.
          theProviderObj.setProviderID( theProviderId );

          State = in.readInt(); // system state 

          // call the ProviderData to get the passed data
          //
          InitProviderData newInfo = new InitProviderData(theProviderObj, IsTrace, in );
          newInfo.doIt();

          EventProcessorThread theEventThread = null;

          CallEventMsg CallEvt = null;
          int sizeOfMsg = in.readInt();

          // A size of zero or less means no initial call event follows.
          if(sizeOfMsg > 0 )
          {
            CallEvt = new CallEventMsg(in, sizeOfMsg, TrcCtl );
            new ProcessCallEvent( theProviderObj, CallEvt );
            CallEvt = null;
          }


          //  Start the CallEventProcessor thread 
          //
          theEventThread = new EventProcessorThread(theProviderObj);
          // The event processor is registered only after the initial call event has been handled.
          theProviderObj.getCommLink().setEventProcessor(theProviderId,theEventThread);
          newInfo = null;
          // The state is applied last, once the provider data and the event processor are in
          // place.
          theProviderObj.setState( State, _Cause, _CauseType );

          break;

        default:

          if(IsTrace) Trace.print_hex( " Unknown response type", RespType );
          break;
      } // end switch
    } // end try
    catch( IOException e )
    {
      if(IsTrace)
      {
        Trace.print_chr( " ReadResponse() -- IOException" );
        Trace.print_chr( new String(" Exception is: " + e) ); }
        e.printStackTrace();
        throwExcept = true;
        // Type 7 with description 101 becomes a PlatformException in waitForResponse.
        ExType = 7;
        ExDesId = 101;
    }
    readRespRan = true;
  } //end readResponse

  /**
   * Holds the state from a positive reply, and 0 if none has been read.
   */
  int getState()
  {
    return( State );
  }

  /**
   * toString
   *<br>
   * places the member variables into a string and returns it.
   * may prove to be of use with trace also.
   *
   * @return String The string made of our variables
   */
  public String toString()
    {
    String str;
    str  = "\n| ConnectRequest:";
    str += "\n|     Cient Version-" + Integer.toHexString(ClientVer);
    str += "\n|            UserID-[" + ClrUserId + "]";
    str += "\n|          Password-[" + "********" + "]";
    return str;
    } // end toString

} // end class
