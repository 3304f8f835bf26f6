package com.ibm.telephony.wvr.ctiplugins.cisco;

import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.directtalk.CTIHashtable;
import com.ibm.telephony.directtalk.CTIPlugInException;

/**
 * Builds JCTI requests for the Cisco ICM and passes them to
 * processCTIRequest of the associated DTConnectionItem.
 *
 */

public class CTICiscoICM
{  

  /**
   * Every request method follows one pattern. It returns status -81 when no connection item is
   * set. Otherwise it puts JCTI_Service "CiscoICM" and JCTI_Req "Cisco_" plus the method name,
   * adds the arguments under fixed keys, passes the table to processCTIRequest and returns the
   * entry held under "CISCO_Ret". The reply is read from the table processCTIRequest returns, not
   * the one built here. A null entry comes back as null, and an entry of another type fails the
   * cast with ClassCastException. Status -80 means an argument failed validation, and in that case
   * no request is sent.
   */
  public static final String sccsid = "@(#) com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoICM.java, cti, Free, updtIY51400 SID=1.2 modified 03/04/23 15:26:48 extracted 04/02/11 23:10:26";
  /**
   * While this is null every request returns -81 without sending anything. That is the state after
   * the no-argument constructor until setDTConnectionItem is called.
   */
  private DTConnectionItem m_ci = null;

  /**
   * These are maximum string lengths, compared with length(), so a value of exactly the limit
   * passes. For example, a 40-character label is sent and a 41-character one returns -80.
   */
  private static final int CTI_LEN_40   =  40;
  private static final int CTI_LEN_32   =  32; 
  private static final int CTI_LEN_131  = 131; 


  /**
   * This constructor returns an instance of the CTICiscoICM
   * definition to use to send a JCTI request to the ICM. This
   * constructor creates an instance without a DTConnectionItem.
   *
   */
  public CTICiscoICM()
  {
  }

  /**
   * This constructor returns an instance of the CTICiscoICM
   * definition to use to send a JCTI request to the ICM.
   * Requests are passed on through the given CTI connection.
   * @param  ci DTConnectionItem associated with this dialogue.
   */
  public CTICiscoICM( DTConnectionItem ci )
  {
    m_ci = ci;
  }  
  
  
  /**
   * This operation will set the DTConnectionItem for this
   * dialogue.
   * @param  ci DTConnectionItem associated with this dialogue.
   */

  public void setDTConnectionItem( DTConnectionItem ci )
  {
    m_ci = ci;
  }

  /**
   * Cancel.
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn cancel()
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    try
    {
      // Fill Out the Hashtable.
      tab.put( "JCTI_Service", "CiscoICM" );
      tab.put( "JCTI_Req",     "Cisco_cancel" );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Connect.
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn connect()
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    try
    {
      // Fill Out the Hashtable.
      tab.put( "JCTI_Service", "CiscoICM" );
      tab.put( "JCTI_Req",     "Cisco_connect" );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Connect to Resource.
   * @param label
   * @param callVars
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn connectToResource( String label, CTICiscoCallVars callVars )
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    tab.put( "JCTI_Service", "CiscoICM" );
    tab.put( "JCTI_Req",     "Cisco_connectToResource" );

    if ( callVars != null )
    {
      // Call variables are not length-checked here, unlike in newCall and runScriptResult.
      tab.put( "CISCO_CallVars", callVars );
    }

    /********************************************************************/
    /*  Unary Parms                                                     */
    /********************************************************************/

    // Try filling in the CTIHash Table.
    try
    {
      // A null label throws NullPointerException from length(), which the catch below turns into
      // -80. So label is required and may be at most 40 characters.
      if ( label.length() > CTI_LEN_40 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "LABEL1", label );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Task Dialogue Failure Conf Send.
   * @param invokeId
   * @param errorCode
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */

  public CTICiscoReturn dialogueFailureConfSend( Integer invokeId, Integer errorCode )
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    try
    {
      // Fill Out the Hashtable.
      tab.put( "JCTI_Service", "CiscoICM" );
      tab.put( "JCTI_Req",     "Cisco_dialogueFailureConfSend" );
      // Both values are stored inside the try so that any NullPointerException raised while
      // storing them is reported as -80 instead of escaping.
      tab.put( "INVOKE",         invokeId );
      tab.put( "ERCODE",         errorCode );

    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Task Dialogue Failure Event Recv.
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn dialogueFailureEventRecv()
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    try
    {
      // Fill Out the Hashtable.
      tab.put( "JCTI_Service", "CiscoICM" );
      tab.put( "JCTI_Req",     "Cisco_dialogueFailureEventRecv" );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));
  }

  /**
   * Task Dialogue Failure Event Send.
   * @param errorCode
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn dialogueFailureEventSend( Integer errorCode )
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    //
    // Make a Request to WVR to pass data on to a CTI Plug In.
    //

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    try
    {
      // Fill Out the Hashtable.
      tab.put( "JCTI_Service", "CiscoICM" );
      tab.put( "JCTI_Req",     "Cisco_dialogueFailureEventSend" );
      tab.put( "ERCODE",         errorCode );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Event Report.
   * @param eventCode
   * @param userCode
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn eventReport( Integer eventCode, Integer userCode )
    throws CTIPlugInException
  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    tab.put( "JCTI_Service", "CiscoICM" );
    tab.put( "JCTI_Req",     "Cisco_eventReport" );

    /********************************************************************/
    /* Unary Parms                                                      */
    /********************************************************************/

    if ( userCode != null )
    {
      // userCode is optional and left out when null. eventCode, stored inside the try below, is
      // the required value.
      tab.put( "CUCODE", userCode );
    }

    // Try to fill in the request.
    try
    {
      tab.put( "EVCODE", eventCode );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }


    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));
  }

  /**
   * New Call.
   * @param serviceId
   * @param dialedNumber
   * @param ani
   * @param utuInfo
   * @param callNumber
   * @param dnis
   * @param callVars
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn newCall( Integer serviceId, String dialedNumber,
                                 String ani,        String utuInfo,
                                 String callNumber, String dnis,
                                 CTICiscoCallVars callVars )
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    tab.put( "JCTI_Service", "CiscoICM" );
    tab.put( "JCTI_Req",     "Cisco_newCall" );

    /********************************************************************/
    /*  Unary Parms                                                     */
    /********************************************************************/

    if ( ani != null )
    {
      // Optional fields are left out when null, but when given they must fit their limits: ANI 40,
      // UTU info 131, call number and DNIS 32. They are checked before the required values, so a
      // 41-character ANI returns -80 even if serviceId is also null.
      if ( ani.length() > CTI_LEN_40 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "ANI111", ani );
    }

    if ( utuInfo != null )
    {
      if ( utuInfo.length() > CTI_LEN_131 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "UTUINF", utuInfo );
    }

    if ( callNumber != null )
    {
      if ( callNumber.length() > CTI_LEN_32 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "CALNUM", callNumber );
    }

    if ( dnis != null )
    {
      if ( dnis.length() > CTI_LEN_32 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "DNIS11", dnis );
    }

    if (callVars != null )
    {
      // This passes false where registerVariables passes true. A failed check returns -80 before
      // anything is sent.
      if ( callVars.verifyCallVarLengths( false ) == false )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "CISCO_CallVars", callVars );
    }
      
    // Try filling in the CTIHash Table.
    try
    {
      // serviceId and dialedNumber are required. A null dialedNumber throws NullPointerException
      // from length() and is reported as -80, and dialedNumber may be at most 32 characters.
      tab.put( "SERVID", serviceId );

      // Check Length.
      if ( dialedNumber.length() > CTI_LEN_32 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "DIANUM", dialedNumber );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Register Variables.
   * @param callVars
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn registerVariables( CTICiscoCallVars callVars )
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    //
    // Make a Request to WVR to pass data on to a CTI Plug In.
    //

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    try
    {
      // Fill Out the Hashtable.
      tab.put( "JCTI_Service", "CiscoICM" );
      tab.put( "JCTI_Req",     "Cisco_registerVariables" );

      // callVars is required here: a null makes this call throw NullPointerException, which is
      // caught below and returned as -80.
      if ( callVars.verifyCallVarLengths( true ) == false )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "CISCO_CallVars", callVars );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Release.
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn release()
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    try
    {
      // Fill Out the Hashtable.
      tab.put( "JCTI_Service", "CiscoICM" );
      tab.put( "JCTI_Req",     "Cisco_release" );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));
  }

  /**
   * Request Instruction.
   * @param serviceId
   * @param correlationId
   * @param ani
   * @param utuInfo
   * @param callNumber
   * @param dnis
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn requestInstruction( Integer serviceId,   String correlationId,
                                            String  ani,         String utuInfo,
                                            String  callNumber,  String dnis )
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    tab.put( "JCTI_Service", "CiscoICM" );
    tab.put( "JCTI_Req",     "Cisco_requestInstruction" );

    /********************************************************************/
    /* Unary Parms                                                      */
    /********************************************************************/

    if ( correlationId != null )
    {
      // The correlation ID has no length check, unlike the other optional strings.
      tab.put( "CORRID", correlationId );
    }

    if ( ani != null )
    {
      if ( ani.length() > CTI_LEN_40 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "ANI111", ani );
    }

    if ( utuInfo != null )
    {
      if ( utuInfo.length() > CTI_LEN_131 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "UTUINF", utuInfo );
    }

    if ( callNumber != null )
    {
      if ( callNumber.length() > CTI_LEN_32 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "CALNUM", callNumber );
    }

    if ( dnis != null )
    {
      if ( dnis.length() > CTI_LEN_32 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "DNIS11", dnis );
    }

    // Try filling in the CTIHash Table.
    try
    {
      // serviceId is the only required value for this request.
      tab.put( "SERVID", serviceId );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Resource Connected.
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn resourceConnected()
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    //
    // Make a Request to WVR to pass data on to a CTI Plug In.
    //

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    try
    {
      // Fill Out the Hashtable.
      tab.put( "JCTI_Service", "CiscoICM" );
      tab.put( "JCTI_Req",     "Cisco_resourceConnected" );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Run Script Request.
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn runScriptRequest()
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    try
    {
      // Fill Out the Hashtable.
      tab.put( "JCTI_Service", "CiscoICM" );
      tab.put( "JCTI_Req",     "Cisco_runScriptRequest" );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Run Script Result.
   * @param invokeId
   * @param returnStatusCode
   * @param calledNumber
   * @param newTrunk
   * @param callVars
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn runScriptResult( Integer invokeId,
                                         Integer returnStatusCode,
                                         String calledNumber,
                                         Integer newTrunk,
                                         CTICiscoCallVars callVars )
    throws CTIPlugInException

  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    //
    // Make a Request to WVR to pass data on to a CTI Plug In.
    //

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    tab.put( "JCTI_Service", "CiscoICM" );
    tab.put( "JCTI_Req",     "Cisco_runScriptResult" );

    if ( callVars != null )
    {
      // This is verified with false, as in newCall, and a failed check returns -80 before the
      // required values are examined.
      if ( callVars.verifyCallVarLengths( false ) == false )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "CISCO_CallVars", callVars );
    }
      
    // Try filling in the CTIHash Table.
    try
    {
      // invokeId and returnStatusCode are stored before calledNumber is checked. On -80 the partly
      // filled table is dropped and never sent.
      tab.put( "INVOKE", invokeId );
      tab.put( "RSCODE", returnStatusCode );

      // calledNumber is required and limited to 40 characters, not the 32 applied to dialedNumber
      // in newCall.
      if ( calledNumber.length() > CTI_LEN_40 )
      {
        CTICiscoReturn returns = new CTICiscoReturn();
        returns.setStatus( new Integer( -80 ) );
        return returns;       
      }

      tab.put( "CALLED", calledNumber );
      // newTrunk is required as well; a NullPointerException while storing it is reported as -80.
      tab.put( "NEWTRS",     newTrunk );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));

  }

  /**
   * Wait For Event.
   * @param timeout
   * @return CTICiscoReturn The CTICiscoReturn holding the status and
   *        result of the request.
   */
  public CTICiscoReturn waitForEvent( Integer timeout )
    throws CTIPlugInException
  {
    // Create the hastable to store the JCTI data.
    CTIHashtable tab = new CTIHashtable();

    // Check for Error.
    if ( m_ci == null )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -81 ) );
      return returns;       
    }

    // Try to initialise the CTIHashtable object.
    try
    {
      // Fill Out the Hashtable.
      tab.put( "JCTI_Service", "CiscoICM" );
      tab.put( "JCTI_Req",     "Cisco_waitForEvent" );

      // Timeout for the wait.
      tab.put( "CISCO_Timeout", timeout );
    }
    catch ( NullPointerException e )
    {
      CTICiscoReturn returns = new CTICiscoReturn();
      returns.setStatus( new Integer( -80 ) );
      return returns;       
    }

    // Pass the data to processCTIRequest().
    tab = m_ci.processCTIRequest( tab );

    // Get Return Object.
    return( (CTICiscoReturn)( tab.get( "CISCO_Ret" )));
  }

}
