/*
 * Simulates a telephony session in which each media request (play, record, DTMF collect and send,
 * buffer clear) goes to a Win32IVR owned by the session. Each request is bracketed by setting the
 * public action field and firing action-change events on a static EventGetterSupport that all
 * sessions share, so observers polling getEvent can follow every session. Call-control operations
 * and variables answer with code 522 without doing anything. runStateTable answers four MRCP state
 * tables by opening connections to a CS link on the local host, one MRCPRoute reader thread per
 * route set entry. Each reader wakes its waiting request on acknowledgement and turns forwarded
 * speech notices into plug-in events posted to ivr.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.directtalk.RecoProperties;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;
import com.ibm.wvr.vxml2.DTAudioManagerException;
import com.ibm.wvr.vxml2.DTAudioManagerImpl;
import com.ibm.wvr.vxml2.DTSimAudioFileAccess;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each instance owns one Win32IVR and, between attachLine and detachLine, one Line; the event
 * queue and the route numbering are shared by all instances.
 */
public class DTSimSession implements Session, DTSimPlugInSupport
{
  public static final String sccsid      = "@(#) dtsim/com/ibm/telephony/directtalk/DTSimSession.java, DTSim, Park, updtIY51179 SID=1.10 modified 03/02/24 17:40:12 extracted 04/01/14 20:09:04";
  public static final String copyright   = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * The inline trace checks test this for null, but the E, X, T, e, x and t helpers dereference it
   * directly; the constructor calls E first, so a null listener makes construction throw.
   */
  private TraceListener tl1             = null;

  /**
   * Both numbers start as empty strings rather than null, which getCalledNumber relies on when it
   * calls length().
   */
  private String calledNumber = "";
  private String callingNumber = "";


  /**
   * Number of the attached line, set by attachLine and emptied by detachLine; getCalledNumber also
   * falls back to it.
   */
  private String address = "";
  private int id;
  /**
   * Static, so one queue serves every session in the JVM; each event is built with the firing
   * session as its first argument, which lets consumers tell sessions apart.
   */
  static EventGetterSupport evtSupport = new EventGetterSupport();
  Line line;
  private ConfigurationView configView = null;
  private DTSimSessionHandler sessionHandler = null;
  /**
   * Joins voicedir to a DTSimVoiceDataMapEntry file name; the backslash is used only when the
   * file.separator property is absent.
   */
  private static final String slash = System.getProperty("file.separator", "\\");
  /**
   * Copied once at construction, so this session keeps the directory it started with.
   */
  private String voicedir = SoundEffect.getVoiceDirTop();
  private IVRServer ivr;
  /**
   * Default reply of the media calls, returned when the ivr call throws before a result is
   * assigned; the same instance is handed to every such caller.
   */
  private static final ReturnData serverError = new ReturnData(505);
  /**
   * Same role for calls that return input; record also starts from it, which works because an
   * InputReturnData is assigned to a ReturnData there.
   */
  private static final InputReturnData inputServerError = new InputReturnData("", 0, 505);

  boolean inUse;  // this flag is set true on construction and false by disconnect

  /**
   * The codes run 0 to 7 in this order and index actionNames, so adding or reordering a code means
   * changing that array to match.
   */
  public static final int                 ACTION_IDLE                  = 0;
  public static final int                 ACTION_PLAY                  = ACTION_IDLE + 1;  // actions supported by DTSessionEvent
  public static final int                 ACTION_RECORD                = ACTION_PLAY + 1;
  public static final int                 ACTION_GET_DTMF              = ACTION_RECORD + 1;
  public static final int                 ACTION_PLAY_AND_GET_INPUT    = ACTION_GET_DTMF + 1;
  public static final int                 ACTION_SEND_DTMF             = ACTION_PLAY_AND_GET_INPUT + 1;
  public static final int                 ACTION_CLEAR_DTMF_BUFFER     = ACTION_SEND_DTMF + 1;
  public static final int                 ACTION_OFF_LINE              = ACTION_CLEAR_DTMF_BUFFER + 1;

  /**
   * One display name per action code, at the index equal to the code.
   */
  static final String[] actionNames = {
                                        "Idle",
                                        "Play",
                                        "Record",
                                        "Get DTMF",
                                        "Play and get input",
                                        "Send DTMF",
                                        "Clear DTMF buffer",
                                        "Off line"
                                      };


  /**
   * clearDTMFBuffer, getDTMF, play, playAndGetInput, record(VoiceSegment) and sendDTMF catch ivr
   * exceptions, so each of them sets this back to idle on the way out even after a failure.
   */
  public int action = ACTION_OFF_LINE;

  /**
   * Prebuilt type-2 events, one per action code, created in field initializers with this session
   * as source and reused on every fire, so an action change allocates nothing.
   */
  private DTSimSEvent ACTION_IDLE_EVENT = new DTSimSEvent(this, 2, ACTION_IDLE);
  private DTSimSEvent ACTION_PLAY_EVENT = new DTSimSEvent(this, 2, ACTION_PLAY);
  private DTSimSEvent ACTION_RECORD_EVENT = new DTSimSEvent(this, 2, ACTION_RECORD);
  private DTSimSEvent ACTION_GET_DTMF_EVENT = new DTSimSEvent(this, 2, ACTION_GET_DTMF);
  private DTSimSEvent ACTION_PLAY_AND_GET_INPUT_EVENT = new DTSimSEvent(this, 2, ACTION_PLAY_AND_GET_INPUT);
  private DTSimSEvent ACTION_SEND_DTMF_EVENT = new DTSimSEvent(this, 2, ACTION_SEND_DTMF);
  private DTSimSEvent ACTION_CLEAR_DTMF_BUFFER_EVENT = new DTSimSEvent(this, 2, ACTION_CLEAR_DTMF_BUFFER);
  private DTSimSEvent ACTION_OFF_LINE_EVENT = new DTSimSEvent(this, 2, ACTION_OFF_LINE);


  /**
   * Casts the handler to DTSimSessionHandler, so any other SessionHandler fails here. It creates
   * this session's own Win32IVR and announces the session with a type-1 event carrying its id.
   */
  public DTSimSession(
                     SessionHandler handler,
                     ConfigurationView configView,
                     int id,
                     TraceListener tl1
                   )
  {
    this.tl1 = tl1;
    E("ctor");
    this.sessionHandler = (DTSimSessionHandler)handler;
    this.configView = configView;

    this.id = id;
    ivr = new Win32IVR(tl1);
    inUse = true;
    DTSimSEvent evt = new DTSimSEvent(this, 1, id);

    evtSupport.fireEvent(evt);
    X("ctor");
  } // ctor

  public int getID()
  {
    return id;
  }

  public int getAction()
  {
    return action;
  }

  // from Session.java
  public void attachLine(Line line)
  {
    E("attachLine");

    this.line = line;
    address =  line.getNumber();
    ivr.attachDevices(line, line.getMediaDevice());

    DTSimSEvent evt = new DTSimSEvent(this, 3, address);
    evtSupport.fireEvent(evt);
    evtSupport.fireEvent(ACTION_IDLE_EVENT);
    X("attachLine");
  }

  // from Session.java
  public Line detachLine()
  {
    E("detachLine");

    Line lineCopy = line;
    ivr.detachDevices();
    line = null;
    address = "";
    evtSupport.fireEvent(ACTION_OFF_LINE_EVENT);
    DTSimSEvent evt = new DTSimSEvent(this, 3, address);
    evtSupport.fireEvent(evt);
    X("detachLine returning " + line);
    return lineCopy;
  }

  /**
   * Succeeds at once with code 0; nothing is sent to ivr.
   */
  public synchronized ReturnData answerCall()
  {
    return new ReturnData(0);
  }

  /**
   * The bracket every caught media call follows: set action and fire its event, call ivr inside a
   * try, then reset to idle and fire the idle event. When ivr throws, the stack trace is printed
   * and serverError is returned.
   */
  public synchronized ReturnData clearDTMFBuffer()
  {
    ReturnData reply = serverError;

    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "clearDTMFBuffer",
                                                                                   tl1
                                                                                   );
    action = ACTION_CLEAR_DTMF_BUFFER;
    evtSupport.fireEvent(ACTION_CLEAR_DTMF_BUFFER_EVENT);
    try
    {
     reply = ivr.clearDTMFBuffer();


    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    action = ACTION_IDLE;
    evtSupport.fireEvent(ACTION_IDLE_EVENT);
    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "clearDTMFBuffer",
                                            tl1
                                           );
    return reply;
  }

  /**
   * Only traces entry and exit; ivr and the line are left as they are.
   */
  public void close()
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "close",
                                                                                   tl1
                                                                                   );

    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "close",
                                            tl1
                                           );
  }

  /**
   * Reports success (0) and clears inUse; it neither detaches the line nor calls ivr.
   */
  public ReturnData disconnect()
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "disconnect",
                                                                                   tl1
                                                                                   );

    ReturnData reply = new ReturnData(0);
    inUse = false;
    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "disconnect",
                                            tl1
                                           );
    return reply;
  }

  public String getAddress()
  {

    return address;
  }

  // falls back to the line address when no called number was set
  public String getCalledNumber()
  {
     if (calledNumber.length()==0)
         return address;
     else
         return calledNumber;
  }

   /**
    * A null here makes the next getCalledNumber throw, since that method calls length() on it.
    */
   public void setCalledNumber(String item)
   {
     calledNumber=item;
   }

  public String getCallingNumber()
  {

    return callingNumber;
  }

  public void setCallingNumber(String item)
  {
      callingNumber=item;
  }

  /**
   * dtmfProperties must be non-null, because its fields are concatenated into the trace text
   * before the try and outside the handler. Like clearDTMFBuffer and answerCall it locks the
   * session, so two of these calls on one session cannot overlap.
   */
  public synchronized InputReturnData getDTMF(int timeout,
                                              DTMFProperties dtmfProperties)
  {
    InputReturnData reply = inputServerError;

    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "getDTMF",
                                                                                   tl1
                                                                                   );
    action = ACTION_GET_DTMF;
    evtSupport.fireEvent(ACTION_GET_DTMF_EVENT);
    t("maxTones=" + dtmfProperties.maxTones + "," +
            "terminators=" + dtmfProperties.terminators);

    try
    {
      reply = ivr.getDTMF(timeout, dtmfProperties);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    action = ACTION_IDLE;
    evtSupport.fireEvent(ACTION_IDLE_EVENT);
    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "getDTMF",
                                            tl1
                                           );
    return reply;
  }

  /**
   * Turns each map entry into a file name with vdmeToFile, drops entries that yield none, and
   * gives the whole list to ivr in one call. For example, two DTSimVoiceDataMapEntry items and one
   * entry of another type give a two-file play. A null map, or one with no playable entry, returns
   * 0 without calling ivr.
   */
  public ReturnData play(Vector voiceDataMap,
                         PlayProperties playProperties
                        )
  {
     if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "play",
                                                                                   tl1
                                                                                   );


    ReturnData reply = serverError;
    VoiceDataMapEntry vdme;
    String fileName;
    String[] fileNameArray;
    Vector fileNameVector = new Vector();

    action = ACTION_PLAY;
    evtSupport.fireEvent(ACTION_PLAY_EVENT);
    try
    {
   if (voiceDataMap != null)
    {
       for (int i = 0; i < voiceDataMap.size(); i++)
      {
        vdme = (VoiceDataMapEntry)voiceDataMap.elementAt(i);
        fileName = vdmeToFile(vdme);
        if (fileName != null)
        {
          fileNameVector.addElement(fileName);
        }
      }
      fileNameArray = new String[fileNameVector.size()];
      fileNameVector.copyInto(fileNameArray);

      if (fileNameArray.length > 0)
      {
       reply = ivr.play(
                       fileNameArray,
                       playProperties
                      );
      }
      else // no playable segments so don't call play.
      {
         reply = new ReturnData(0);
      }

    }
   else // just return success if no voice data was given
    {
       reply = new ReturnData(0);
    }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    action = ACTION_IDLE;
    evtSupport.fireEvent(ACTION_IDLE_EVENT);
    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "play",
                                            tl1
                                           );

    return reply;
  }

  /**
   * Passes straight to ivr without changing action or firing events; there is no catch, so an ivr
   * exception reaches the caller.
   */
  public ReturnData stopAsyncPlay()
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "stopAsyncPlay",
                                                                                   tl1
                                                                                   );


   ReturnData reply = ivr.stopAsyncPlay();

   if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "stopAsyncPlay",
                                            tl1
                                           );
    return reply;
  }


  /**
   * DTSimVoiceDataMapEntry names are taken relative to voicedir, and DTSimVoiceDataMapEntry2 names
   * are used unchanged. For example, voicedir "v" and name "a.wav" on a system whose separator is
   * "/" give "v/a.wav". Any other type, and null, give null.
   */
  private String vdmeToFile(VoiceDataMapEntry vdme)
  {
    String result = null;

    if (vdme instanceof DTSimVoiceDataMapEntry)
    {
      DTSimVoiceDataMapEntry dtvdme = (DTSimVoiceDataMapEntry)vdme;

      result = voicedir+slash+dtvdme.getFileName();
    }
    else if (vdme instanceof DTSimVoiceDataMapEntry2)
    {
      result = ((DTSimVoiceDataMapEntry2)vdme).getFileName();
    }
    return result;

  }

  /**
   * Runs play, then getDTMF when the play completed with 0 or 511. Each inner call fires its own
   * events, so observers see play-and-get-input, play, idle, get DTMF, idle, and then a final idle
   * from this method.
   */
  public InputReturnData playAndGetInput(Vector voiceDataMap,
                                          PlayProperties playProperties,
                                          int timeout,
                                          DTMFProperties dtmfProperties,
                                          RecoProperties recoProperties
                                         )
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "playAndGetInput",
                                                                                   tl1
                                                                                   );

    String text = "";
    int terminator = 0;
    int errorKey = -1;
    InputReturnData reply = inputServerError;
    action = ACTION_PLAY_AND_GET_INPUT;
    evtSupport.fireEvent(ACTION_PLAY_AND_GET_INPUT_EVENT);
    try
    {
      ReturnData playReply = play(voiceDataMap, playProperties);
      // The reply is read through CompletionCode; a reply that does not implement it throws
      // ClassCastException, which the catch below absorbs, leaving inputServerError.
      if (((CompletionCode)playReply).getCompletionCode() == 0 ||   //  completed w/o error
          ((CompletionCode)playReply).getCompletionCode() == 511 )    //or barge-in
      {
        // Without DTMF properties only the play result matters: empty text, terminator 0 and the
        // play's error key.
        if (dtmfProperties != null)
        {
          reply = getDTMF(timeout, dtmfProperties);
        }
        else // only processing bargein
        {
          reply = new InputReturnData(text, terminator, playReply.getErrorKey());
        }
      }
      else
      {
        // Any other completion is returned as input data that carries the play's error key and no
        // digits.
        reply = new InputReturnData(text, terminator, playReply.getErrorKey());
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    action = ACTION_IDLE;
    evtSupport.fireEvent(ACTION_IDLE_EVENT);
    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "playAndGetInput",
                                            tl1
                                           );

    return reply;
  }

  /**
   * Maps the segment to an entry through the VoiceManager singleton, creating the entry when
   * needed, and records into that entry's file under voicedir.
   */
  public ReturnData record(
                           VoiceSegment voiceSeg,
                           int timeout,
                           boolean interruptible,
                           boolean enableMute,
                           boolean backgroundRecord
                          )
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "record",
                                                                                   tl1
                                                                                   );


    ReturnData reply = inputServerError;
    action = ACTION_RECORD;
    evtSupport.fireEvent(ACTION_RECORD_EVENT);
    try
    {
      String fileName = null;

      try
      {
        VoiceManager vm = VoiceManager.getVoiceManager();
        VoiceDataMapEntry vdme = vm.mapVoiceSegmentAndCreate(voiceSeg);
        if (vdme instanceof NullVoiceDataMapEntry) // mapping failed, drop the entry and map again
        {
           vm.removeEntry(voiceSeg, vdme);
           vdme = vm.mapVoiceSegmentAndCreate(voiceSeg); // second try
        }
        // The entry must be a DTSimVoiceDataMapEntry. Any other type throws ClassCastException,
        // which the outer catch absorbs, leaving the initial inputServerError reply.
        fileName = vdmeToFile((DTSimVoiceDataMapEntry)vdme);
        reply = ivr.record(
                                   fileName,
                                   timeout,
                                   interruptible,
                                   enableMute,
                                   backgroundRecord
                                  );

      }
      catch (VoiceManagerException v)
      {
        v.printStackTrace();
        // Exception type 113 becomes reply 541, whose text puts the exception message in as the
        // too-long field and names the segment; every other VoiceManagerException becomes 505.
        if( v.getExceptionType() == 113)
        {
          if(tl1.enabled) TraceSupport.t(3,
                                         this,
                                         "field too long" + v.getMessage(),
                                         tl1
                                        );

          reply = new ReturnData(541,
                                              "The " + v.getMessage() + " field is too long in " + voiceSeg
                                              );
        }
        else
        {
          reply = new ReturnData(505);
        }

      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    action = ACTION_IDLE;
    evtSupport.fireEvent(ACTION_IDLE_EVENT);
    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "record",
                                            tl1
                                           );
    return reply;
  }

  /**
   * Same bracket as clearDTMFBuffer; the digits go to ivr unchanged.
   */
  public ReturnData sendDTMF(String digits)
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "sendDTMF",
                                                                                   tl1
                                                                                   );

    action = ACTION_SEND_DTMF;
    evtSupport.fireEvent(ACTION_SEND_DTMF_EVENT);
    ReturnData reply = serverError;

    try
    {
      reply = ivr.sendDTMF(digits);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    action = ACTION_IDLE;
    evtSupport.fireEvent(ACTION_IDLE_EVENT);
    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "sendDTMF",
                                            tl1
                                           );

    return reply;
  }

  /**
   * Registers a consumer on the queue that all sessions share; getEvent later passes the same
   * object back to evtSupport to retrieve events for that consumer.
   */
  public static void addEventGetter(Object o)
  {
      evtSupport.addGetter(o);
  } // addEventGetter

  public static void removeEventGetter(Object o)
  {
      evtSupport.removeGetter(o);
  } // removeEventGetter

  /**
   * Lets other code publish on the same shared queue that the sessions use.
   */
  public static void fireEvent(DTSimSEvent evt)
  {
      evtSupport.fireEvent(evt);
  } // fireEvent

  /**
   * The result is cast to DTSimSEvent, so anything else fired on the queue makes this cast throw.
   */
  public static DTSimSEvent getEvent(Object o) throws InterruptedException
  {
      Object obj = null;
      obj = evtSupport.getEvent(o);
      return (DTSimSEvent)obj;
  } // getEvent

  /**
   * Wraps the wake-up code from ivr in a DTSimWaitEventData with false and an empty string; the
   * action field is left unchanged.
   */
  public WaitEventData waitEvent(int duration, int flags)
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "waitEvent " + duration,
                                                                                   tl1
                                                                                   );

    int wakeUp = ivr.waitEvent(duration, flags);
    DTSimWaitEventData reply = new DTSimWaitEventData(false, wakeUp, "");

    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "waitEvent",
                                            tl1
                                           );

    return reply;
  }

  /**
   * Returns 522, the code the not-supported paths below also give, without contacting ivr;
   * transfer, conference, consult and hold behave the same way.
   */
  public ReturnData retrieve()
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "retrieve",
                                                                                   tl1
                                                                                   );
    ReturnData reply = new ReturnData(522);

    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "retrieve",
                                            tl1
                                           );
    return reply;
  }

  public ReturnData transfer()
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "transfer",
                                                                                   tl1
                                                                                   );
    ReturnData reply = new ReturnData(522);

    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "transfer",
                                            tl1
                                           );
    return reply;
  }

  public ReturnData conference()
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "conference",
                                                                                   tl1
                                                                                   );
    ReturnData reply = new ReturnData(522);

    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "conference",
                                            tl1
                                           );
    return reply;
  }

  /**
   * The arguments appear only in the trace text.
   */
  public ReturnData consult(String number,
                          int confImpAsrt,
                          boolean reservedPath
                         )
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "consult(" + number + ", " + confImpAsrt + ", " + reservedPath + ")",
                                                                                   tl1
                                                                                   );

    ReturnData reply = new ReturnData(522);

    if (tl1 != null && tl1.enabled) TraceSupport.t(3,
                                   this,
                                   "consult result: " + reply.getErrorText(522),
                                   tl1
                                  );

    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "consult",
                                            tl1
                                           );
    return reply;
  }

  public ReturnData hold()
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "hold",
                                                                                   tl1
                                                                                   );

    ReturnData reply = new ReturnData(522);

    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "hold",
                                            tl1
                                           );
    return reply;
  }

  /**
   * All arguments are ignored; the reply is empty text with 522.
   */
  public ActionReturnData invokeAction(String funct,
                          int verb,
                          String var1Value,
                          int var1ValueType,
                          String var2Value,
                          int var2ValueType,
                          String var3Value,
                          int var3ValueType,
                          String var4Value
                         )
  {
    T("invokeAction: not supported");

    ActionReturnData reply = new ActionReturnData("",522);
    return reply;
  }

  public ReturnData setVariable(String varName,
            String value
           )
  {
    T("setVariable: not supported");
    ReturnData reply = new ReturnData(522);
    return reply;
  }

  public ActionReturnData getVariable(String varName)
  {
    T("getVariable: not supported");
    ActionReturnData reply = new ActionReturnData("",522);
    return reply;
  }

  /**
   * Delegates with a null hook driver, which the four-argument version never reads.
   */
  public StateTableReturnData runStateTable(String stateTableName,
                                            String state,
                                            String[] inputs
                                           )
  {
    return runStateTable( stateTableName, state, inputs,null);
  }

  /**
   * Only the four MRCP table names are handled, and any other name falls through to 522. Results
   * echo the caller's inputs ahead of the status fields, so GetPort needs one input, Assign and
   * Free two, and PlayTTS three.
   */
  public StateTableReturnData runStateTable(String stateTableName,
                                            String state,
                                            String[] inputs,
                                            String hookDriver
                                           )
  {
    // The simulator has no state tables of its own. It answers the base system's MRCP state
    // tables that the MRCP speech plug-ins run; the CS (the MRCP media link) is on this machine,
    // on the port that the system property mrcp.cslink.port names.
    T("runStateTable " + stateTableName);
    try
    {
      if (stateTableName.equals("MRCP_GetPort"))
      {
        // For example, with mrcp.cslink.port unset, inputs {"r"} give {"r", "0", "5560"}.
        return new StateTableReturnData(new String[] { inputs[0], "0", String.valueOf(mrcpCSPort()) }, 0, 0);
      }
      else if (stateTableName.equals("MRCP_Assign"))
      {
        // A new route set entry, whose base system end on the CS link receives the CS's notices.
        int rtse;
        // Uses the class lock because the counter is static, so route numbers are unique across
        // every session in the JVM and start at 1.
        synchronized (DTSimSession.class)
        {
          rtse = ++lastRouteSetEntry;
        }
        // Constructing the route connects to the CS and starts its reader; a refused connection
        // throws IOException and ends in status -1 below.
        MRCPRoute route = new MRCPRoute(rtse);
        boolean assigned = false;
        try
        {
          assigned = route.request(MRCP_ROUTE);
        }
        finally
        {
          // Closing the socket whenever the ROUTE request did not succeed, whether it returned
          // false or threw, makes the reader's next read fail and end that thread.
          if (!assigned)
          {
            route.socket.close();
          }
        }
        // A closed link is turned into IOException so that it takes the same status -1 path as a
        // failed connection.
        if (!assigned)
        {
          throw new IOException("CS link closed");
        }
        // Only acknowledged routes are kept, in this session's own table; Free and PlayTTS look
        // them up there, so a number assigned by another session is unknown here.
        mrcpRoutes.put(new Integer(rtse), route);
        return new StateTableReturnData(new String[] { inputs[0], inputs[1], "0", String.valueOf(rtse) }, 0, 0);
      }
      else if (stateTableName.equals("MRCP_Free"))
      {
        // inputs[0] must be a decimal number. Closing the socket ends the route's reader thread,
        // and the status is 0 when the route existed and -1 when it did not.
        MRCPRoute route = (MRCPRoute)mrcpRoutes.remove(new Integer(inputs[0]));
        if (route != null)
        {
          route.socket.close();
        }
        return new StateTableReturnData(new String[] { inputs[0], inputs[1], route == null ? "-1" : "0" }, 0, 0);
      }
      else if (stateTableName.equals("MRCP_PlayTTS"))
      {
        // Plays the stream of the route set entry to the caller: returns once the CS has ended it
        // (stop reason 0). Return code -1: the CS is not running.
        MRCPRoute route = (MRCPRoute)mrcpRoutes.get(new Integer(inputs[0]));
        // An unknown route gives -1 without contacting the CS; a known one blocks in request until
        // the CS acknowledges the play or the link closes.
        boolean played = route != null && route.request(MRCP_PLAY);
        return new StateTableReturnData(new String[] { inputs[0], inputs[1], inputs[2], "0", played ? "0" : "-1" }, 0, 0);
      }
    }
    catch (IOException e)
    {
      // The CS cannot be reached: status -1 (Assign, Free) or return code -1 (PlayTTS).
      T("runStateTable " + stateTableName + ": " + e);
      // For example, an Assign whose connection is refused, with inputs {"a","b"}, returns
      // {"a","b","-1","0"}; a PlayTTS failure returns its three inputs followed by "0" and "-1".
      return new StateTableReturnData(stateTableName.equals("MRCP_PlayTTS") ? new String[] { inputs[0], inputs[1], inputs[2], "0", "-1" }
                                      : new String[] { inputs[0], inputs[1], "-1", "0" }, 0, 0);
    }
    catch (InterruptedException e)
    {
      // An interrupted wait for an acknowledgement reports 505 instead of a table result.
      return new StateTableReturnData(505);
    }
    T("runStateTable: not supported");
    StateTableReturnData reply = new StateTableReturnData(522);
    return reply;
  }

  /** The base system's commands on the CS link: a route set entry's end, play its stream. */
  private static final short MRCP_ROUTE = 100;
  private static final short MRCP_PLAY = 101;
  /**
   * Command value of the CS's forwarded call-status notices; the reader treats every other
   * incoming command as an acknowledgement.
   */
  private static final short MRCP_NOTIFY_DD = 8;

  /** The CS link's port on this machine: the system property mrcp.cslink.port, read when used. */
  private static int mrcpCSPort()
  {
    // Integer.getInteger falls back to 5560 when the property is unset or is not a valid integer.
    return Integer.getInteger("mrcp.cslink.port", 5560).intValue();
  }
  /**
   * Last number handed out by MRCP_Assign; guarded by the DTSimSession class lock.
   */
  private static int lastRouteSetEntry;
  /**
   * This session's routes keyed by Integer route number; a Hashtable, so single operations on it
   * are synchronized.
   */
  private final Hashtable mrcpRoutes = new Hashtable();

  /**
   * The base system's end of one route set entry on the CS link. The CS acknowledges each
   * command (a play once the stream has ended) and forwards the plug-in's call status
   * notices (NOTIFY_DD), which become this session's plug-in events.
   */
  private class MRCPRoute extends Thread
  {
    /**
     * Not private so that runStateTable can close it, which is how a route is ended.
     */
    final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private final int rtse;
    /**
     * Both flags are guarded by the route's monitor: request waits on it, and run sets the flags
     * and notifies.
     */
    private boolean acknowledged;
    private boolean closed;

    /**
     * Connects to the loopback host (getByName(null)) on the current port. The thread is marked
     * daemon before start, as setDaemon requires, so an open route never keeps the JVM alive.
     */
    MRCPRoute(int rtse) throws IOException
    {
      super("MRCP route " + rtse);
      socket = new Socket(InetAddress.getByName(null), mrcpCSPort());
      in = new DataInputStream(socket.getInputStream());
      out = new DataOutputStream(socket.getOutputStream());
      this.rtse = rtse;
      setDaemon(true);
      start();
    }

    /** Sends a command and waits for its acknowledgement; false if the link closed first. */
    synchronized boolean request(short command) throws IOException, InterruptedException
    {
      // Cleared before writing, so that an earlier acknowledgement cannot satisfy this request.
      acknowledged = false;
      // The length 28 counts the bytes after it: two 4-byte zeros, the 8-byte call id, the 4-byte
      // route number, a 4-byte zero, the 2-byte command and a 2-byte zero.
      out.writeInt(28);
      out.writeInt(0);
      out.writeInt(0);
      out.writeLong(getCallID());
      out.writeInt(rtse);
      out.writeInt(0);
      out.writeShort(command);
      out.writeShort(0);
      out.flush();
      // Waits on the route's monitor until run sees a non-notice message or the link closes; the
      // loop guards against spurious wake-ups, and an interrupt throws InterruptedException.
      while (!acknowledged && !closed)
      {
        wait();
      }
      return acknowledged;
    }

    /**
     * Reads frames until the stream fails; runStateTable stops it by closing the socket.
     */
    public void run()
    {
      try
      {
        while (true)
        {
          // Each frame is a 4-byte length followed by that many bytes, and the offsets below count
          // from the first byte after the length.
          byte[] message = new byte[in.readInt()];
          in.readFully(message);
          ByteBuffer reply = ByteBuffer.wrap(message);
          // Offset 24 is where the command sits in the layout that request writes (4+4+8+4+4 =
          // 24), so any non-NOTIFY_DD reply acknowledges the outstanding request. NOTIFY_DD frames
          // whose int at offset 28 is not 2 are dropped.
          if (reply.getShort(24) != MRCP_NOTIFY_DD)
          {
            synchronized (this)
            {
              acknowledged = true;
              notifyAll();
            }
          }
          else if (reply.getInt(28) == 2)
          {
            // Call status 0: recognition complete; 1: the caller started speaking.
            ivr.postPIEvent(new DTSimPIEvent(DTSimSession.this, reply.getInt(32) == 0 ? DTSimPIEvent.EVENT_RECO_COMPLETE : DTSimPIEvent.EVENT_VOICE_INTERRUPTION));
          }
        }
      }
      catch (IOException e)
      {
      }
      // Reached once reading fails, including after the socket is closed; setting closed wakes any
      // waiting request, which then returns false.
      synchronized (this)
      {
        closed = true;
        notifyAll();
      }
    }
  }

  /**
   * Passes straight to ivr; the route readers post their plug-in events to ivr directly in the
   * same way as postPIEvent.
   */
  public boolean playTone(int tone, int ontime)
  {
     return ivr.playTone(tone, ontime);

  }

  public void postPIEvent(DTSimPIEvent evt)
  {
     ivr.postPIEvent(evt);

  }

  public void clearPIEvents()
  {
     ivr.clearPIEvents();

  }

// Code to support voiceManager
  public com.ibm.telephony.directtalk.VoiceDataMapEntry storeVoice(com.ibm.telephony.directtalk.AudioData audio, com.ibm.telephony.directtalk.AudioConversionHint conversion)
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "storeVoice",
                                                                                   tl1
                                                                                   );
    VoiceDataMapEntry reply = null;
    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "storeVoice",
                                            tl1
                                           );
    return reply;
  }

  public VoiceDataMapEntry storeWAV(String file, AudioConversionHint conversion)
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "storeWAV",
                                                                                   tl1
                                                                                   );

    VoiceDataMapEntry reply = null;
    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "storeWAV",
                                            tl1
                                           );
    return reply;
  }

  /**
   * Only traces entry and exit; nothing is played.
   */
  public void playWAV(String data)
  {
    if (tl1 != null && tl1.enabled) TraceSupport.e(2,
                                                                                   this,
                                                                                   "playWAV",
                                                                                   tl1
                                                                                   );

    if (tl1 != null && tl1.enabled) TraceSupport.x(2,
                                            this,
                                            "playWAV",
                                            tl1
                                           );
  }

  // zero cost entry tracing
  private final void E(String methodName)
  {
    if (tl1.enabled) TraceSupport.e(2, this, methodName, tl1);
  } // E


  // zero cost exit tracing
  private final void X(String methodName)
  {
    if (tl1.enabled) TraceSupport.x(2, this, methodName, tl1);
  } // X


  // zero cost trace.
  private final void T(String text)
  {
    if (tl1.enabled) TraceSupport.t(3, this, text, tl1);
  } // T


  // zero cost detailed entry tracing
  private final void e(String methodName)
  {
    if (tl1.enabled) TraceSupport.e(4, this, methodName, tl1);
  } // e


  // zero cost detailed exit tracing
  private final void x(String methodName)
  {
    if (tl1.enabled) TraceSupport.x(4, this, methodName, tl1);
  } // x


  // zero cost detailed trace.
  private final void t(String text)
  {
    if (tl1.enabled) TraceSupport.t(5, this, text, tl1);
  } // t
/**
 * Returns a fixed -1; getSV165 also gives -1, and getSV177 and getSV188 give null.
 */
public short getCHP_ID()
{
  return -1;
}
public short getSV165()
{
  return -1;
}
public String getSV177()
{
  return null;
}
public String getSV188()
{
  return null;
}

  /**
   * Written into the header of every CS-link request made by this session's routes; 0 until
   * setCallID is called.
   */
  private long callID;

  public void setCallID(long id)
  {
    callID = id;
  }

  public long getCallID()
  {
    return callID;
  }

  /**
   * The VoiceXML 2 audio cache holds the segment of a URI; the entry names its file.
   */
  public VoiceDataMapEntry getVDMEfromURI(String uri, String contextUri)
  {
    try
    {
      // The entry's file name is later used unchanged by vdmeToFile. The method returns null when
      // the cache has no file for the URI or reports an error, and both cases are traced at level
      // 5.
      String playFileName = DTAudioManagerImpl.getInstance().getPlayFileNameFromURI(uri, contextUri);
      if (playFileName != null)
        return new DTSimVoiceDataMapEntry2(playFileName);
      t("getVDMEfromURI resolve failed for URI[" + uri + "]");
    }
    catch (DTAudioManagerException ame)
    {
      t("Error - getVDMEfromURI resolve failed for URI[" + uri + "]: " + ame.getMessage());
    }
    return null;
  }

  /**
   * Only DTSimVoiceDataMapEntry2 yields a name here; a DTSimVoiceDataMapEntry gives null, although
   * vdmeToFile would resolve it under voicedir.
   */
  public String getFilenameFromVdme(VoiceDataMapEntry vdme)
  {
    return (vdme instanceof DTSimVoiceDataMapEntry2) ? ((DTSimVoiceDataMapEntry2)vdme).getFileName() : null;
  }

  /**
   * Import raw audio into the cache
   */
  public void importRawAudioToCache(String uri)
  {
    // Reads the file at uri through DTSimAudioFileAccess and imports those bytes into the cache
    // under the same uri; a null uri does nothing, and audio manager errors are only traced.
    if (uri != null)
    {
      DTSimAudioFileAccess daf = new DTSimAudioFileAccess();
      try
      {
        daf.importVoiceFile(uri, (byte[]) daf.getFile(uri, 10), 1, new Hashtable());
      }
      catch (DTAudioManagerException ame)
      {
        t("Error - importRawAudioToCache failed, path=" + uri + ": " + ame.getMessage());
      }
    }
  }

  /**
   * Records straight into an existing entry's file. An entry that vdmeToFile cannot resolve gives
   * serverError without calling ivr, and with no catch here an exception from ivr reaches the
   * caller.
   */
  public ReturnData record(VoiceDataMapEntry vdme, int timeout, boolean interruptible,
                           boolean enableMute, boolean backgroundRecord)
  {
    E("record");
    action = ACTION_RECORD;
    evtSupport.fireEvent(ACTION_RECORD_EVENT);
    String fileName = vdmeToFile(vdme);
    ReturnData reply = (fileName == null) ? serverError :
      ivr.record(fileName, timeout, interruptible, enableMute, backgroundRecord);
    action = ACTION_IDLE;
    evtSupport.fireEvent(ACTION_IDLE_EVENT);
    X("record");
    return reply;
  }


} // DTSimSession
