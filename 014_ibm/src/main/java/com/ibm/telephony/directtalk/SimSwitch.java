package com.ibm.telephony.directtalk;

import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Simulated switch held in static tables: logical numbers map to hunt groups, and each hunt group
 * maps a number string to a Line. Routing methods synchronize on the class.
 */
public class SimSwitch
{
  public final static String sccsid 	 = "@(#) dtsim/com/ibm/telephony/directtalk/SimSwitch.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:44 extracted 04/01/14 20:09:09";
  public final static String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static Vector        logicalNumbers  = new Vector();
  private static Vector        huntGroups      = new Vector();

  /**
   * Always first in huntGroups, so lookups and register checks search it before the plan groups.
   */
  private static Hashtable     ungroupedLines  = new Hashtable() {
	public String toString() {
		return "Ungrouped";
	}
  };                  
  /**
   * Compared by identity. A group entry equal to it is a plan number with no registered line yet.
   */
  private static Line          dummyLine;            // Used as a placeholder in hunt groups
  private static Hashtable     lineToNumber = new Hashtable();
  private static ResourceBundle bundle = null;       // Where dtsim.properties resides
  private static TraceListener traceListener = null;

  static {

    try {
      traceListener = TraceListener.create("DTSIM");
    } 
    catch (IllegalArgumentException exception) {
      traceListener = TraceListener.getByName("DTSIM");
    }
    catch (UnknownHostException exception) {
      System.err.println("TCP/IP is not configured on this machine");
      System.exit(1);
    }

    if (traceListener == null) {
      System.err.println("Unable to initialise trace subsystem");
      System.exit(1);
    }

    if (System.getProperty("trace.option") != null) {
      traceListener.setEnabled(true);
      // Any value of trace.option enables tracing; a non-numeric one gives level 2.
      Integer tmp = Integer.getInteger("trace.option", 2);
      traceListener.setTraceLevel(tmp.intValue());
    }

    // Created before any plan is parsed, since every plan group is filled with it.
    dummyLine = new SimLine();
    huntGroups.addElement(ungroupedLines);

    try {
      // Load number plans from dtsim.properties
      bundle = ResourceBundle.getBundle("dtsim");
      int index = 1;

      // Reads NumberPlan1, NumberPlan2 and so on until a key is missing, so with NumberPlan3
      // absent NumberPlan4 is never read.
      while (true) {
        String key = "NumberPlan" + index;
        getNumberPlans(bundle.getString(key));
        index++;
      }
    }
    catch (MissingResourceException mre) {
      // no more number plans
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
   
  /**
   * Parse a number plan from the properties file and make hunt groups for it
   */
  static void getNumberPlans(String mapping) {

    // Parses "from-to:low-high". For "100-101:2000-2003" it adds a hunt group with keys "2000" to
    // "2003", each holding dummyLine, and maps "100" and "101" to that group. A parse failure is
    // only traced, and a bad logical range still leaves the hunt group added.
    Vector numbers = new Vector();
 
    traceEntry("getNumberPlans, mapping=" + mapping);

    String trimmedMapping = mapping.trim();
    StringTokenizer firstLevel = new StringTokenizer(trimmedMapping, ":");
    try {
      String logMapString = firstLevel.nextToken();
      String huntMapString = firstLevel.nextToken();
      StringTokenizer secondLevel = new StringTokenizer(logMapString.trim(), "-");
      String fromString = secondLevel.nextToken();
      String toString = secondLevel.nextToken();
      StringTokenizer thirdLevel = new StringTokenizer(huntMapString.trim(), "-");
      String lowString = thirdLevel.nextToken();
      String highString = thirdLevel.nextToken();
      int lowValue = Integer.parseInt(lowString);
      int highValue = Integer.parseInt(highString);
      Hashtable group = new Hashtable() {
        public String toString() {
          return "Group for " + lowValue + "-" + highValue;
        }
      };

      traceDetail("Creating hunt group for " + lowValue + "-" + highValue);
      // Keys are rebuilt from the parsed int, so "0100" is stored as "100". If low is above high,
      // an empty group is added.
      for (int i = lowValue; i <= highValue; i++) {
        group.put(String.valueOf(i), dummyLine);
      }

      huntGroups.addElement(group);

      int fromInt = Integer.parseInt(fromString);
      int toInt = Integer.parseInt(toString);

      Hashtable logical = new Hashtable() {
        public String toString() {
          return "Logical for " + fromInt + "-" + toInt;
        }
      };

      traceDetail("Mapping logical numbers " + fromInt + "-" + toInt + " to hunt group");
      for (int i = fromInt; i <= toInt; i++) {
        logical.put(String.valueOf(i), group);
      }

      logicalNumbers.addElement(logical);
    } 
    catch (Exception e) {
      traceInfo("Illegal number plan " + trimmedMapping);
    }
    traceExit("getNumberPlans");
  }


   /**
    * Records the link between the line
    * and the number which it will receive calls on. The number must not
    * be a logical number.
    */
  public static synchronized void register(Line line, String number) throws IllegalArgumentException
  {
    // Rejects logical numbers and numbers held by a real line. Since ungroupedLines is searched as
    // a hunt group, a repeated ungrouped number is rejected too.
    traceEntry("Registration of line " + line + 
		 " as number " + number);

    // Check if this number is a logical one. This isn't meant to be used
    // like this.

    for (Enumeration e = logicalNumbers.elements(); e.hasMoreElements();) {
      Hashtable logical = (Hashtable) e.nextElement();
      Object group = logical.get(number);
      if (group != null) {
        traceInfo(number + " is a logical number. Registration failed");
        throw new IllegalArgumentException("Cannot register a logical number: " + number);
      }
    }

    // Now, look for the number in the hunt groups. Replace the 'dummyLine'
    // there with the specified line, in every plan's group that holds it.

    boolean grouped = false;
    for (Enumeration eh = huntGroups.elements(); eh.hasMoreElements();) {
      Hashtable group = (Hashtable)eh.nextElement();
      Line l = (Line)group.get(number);
      if (l instanceof Line) {
        if (l != dummyLine) {
          traceInfo(number + " is in use. Registration failed");
          throw new IllegalArgumentException("Number " + number + " is already in use");
        }
        traceInfo(number + " found in hunt group. Replacing dummyLine");
        group.remove(number);
        group.put(number, line);
        lineToNumber.put(line, number);
        grouped = true;
      }
    }
    if (grouped) {
      return;
    }

    // Finally, the number is not in any of the groups. Insert it into
    // ungroupedLines

    traceInfo("Adding " + number + " ungroupedLines group");
    ungroupedLines.put(number, line);
    lineToNumber.put(line, number);
  }


  /**
   * Puts the dummy line back in place of the line's entry in its hunt group
   */
  public static synchronized void unregister(Line line) {
    // Only lines recorded in lineToNumber are handled. Putting dummyLine back keeps the number
    // reserved for a later register.
    traceInfo("Unregistration of line " + line);
    if (line == null) {
      return;
    }

    Line l = null;
    Hashtable group;
    String number = (String)lineToNumber.get(line);
    if (number == null) {
      return;
    }
    for (Enumeration eh = huntGroups.elements(); eh.hasMoreElements();) {
      group = (Hashtable) eh.nextElement();
      l = (Line) group.get(number);
      if (!(l instanceof Line)) {
        continue;
      }

      group.remove(number);
      group.put(number, dummyLine);
      lineToNumber.remove(line);
    }
  }

  
  /**
   * That one goes offhook. If the line was ringing, the call with the
   * remote line is set up.
   */
  public static synchronized void offhook(Line line)
  {
    // Assumes a line in state 3 has a remote line, since dial links both lines when it sets that
    // state. States other than 1 and 3 are ignored.
    traceInfo("Line " + line + " goes offhook");
    if (line.getState() == 3) {
      line.setState(5);
      LineEvent event = new LineEvent(line.getRemoteLine(), 2);
      line.getRemoteLine().setState(5);
      line.getRemoteLine().fireEvent(event);
      line.fireEvent(new LineEvent(line, 2));
    }
    else if (line.getState() == 1) {
      line.setState(4);
      line.fireEvent(new LineEvent(line, 8));
    }
  }


  /**
   * That one goes onhook. Unless the line was idle or ringing, the remote
   * line is sent an onhook event and the pair is broken up.
   */
  public static synchronized void onhook(Line line) {
    traceInfo("Line " + line + " goes onhook");
    // The event is built before the lines are unlinked. The remote line returns to state 1 only
    // from state 3.
    switch (line.getState()) {
      case 1:
        line.setState(1);
        break;
      case 3:
        break;
      default:
        Line remoteLine = line.getRemoteLine();
        if (remoteLine != null) {
          LineEvent event = new LineEvent(remoteLine, 1);
          remoteLine.setRemoteLine(null);
          remoteLine.setRemoteNumber("");
          if (remoteLine.getState() == 3) {
            remoteLine.setState(1);
          }
          remoteLine.fireEvent(event);
        }
        line.setState(1);
        line.setRemoteLine(null);
        line.setRemoteNumber("");
    }
  }


  /**
   * Dial one digit on the specified line. We accumlate digits from that line,
   * and look the number up after each digit. If no line is found once four
   * or more digits have been dialled, a bad-number event is fired.
   */
  public static synchronized void dial(Line line, char digit) {
    // The lookup after every digit lets a shorter number shadow longer ones: with "20" registered,
    // "2001" can't be reached. Without a match, event 4 fires on the fourth digit and on each
    // later one.
    traceInfo("Line " + line + " dials digit " + digit);

    int state = line.getState();

    if (state == 1) {
      // but what happens if the line is 'ringing' ???
      // well, when that's implemented, we'll cross that bridge....
      return;
    }
    if (state == 4) {
      line.setState(2);             // the phone was offhook
      line.setRemoteNumber("");     // prepare to accumulate digits
      line.setRemoteLine(null);
    } //FALL FALL FALL FALL FALL THROUGH !!!!!!!!!
    // That should bring us to the next section of code.

    Line remoteLine = line.getRemoteLine();
    // state was read before the state 4 branch, so the first digit after going offhook is always
    // accumulated.
    if ((remoteLine != null) && (state == 5)) {
      // That's the real stuff: send the digit to the other line
      remoteLine.fireEvent(new LineEvent(remoteLine, 7,
                            new Character(digit)));
    }

    // That's for when we don't have a remote line.
    else if (remoteLine == null) {
      // the remote number accumulates digits...
      String remoteNumber = line.getRemoteNumber() + digit;
      line.setRemoteNumber(remoteNumber);

      // and translate that to a line. If there is none yet, do nothing
      remoteLine = getLine(remoteNumber);
      if (remoteLine == null) {
        if (remoteNumber.length() >= 4) {
          line.fireEvent(new LineEvent(line, 4));
        }
      }
      else {
        // Is that remote line available?
        if (remoteLine.getState() == 1) {
          // Yes!!! The pair is formed....
          remoteLine.setState(3);
          // The caller keeps state 2 with its remote line set, so its later digits match neither
          // branch.
          remoteLine.setRemoteNumber(line.getNumber());
          remoteLine.setRemoteLine(line);
          line.setRemoteLine(remoteLine);
          line.fireEvent(new LineEvent(line, 6));
          remoteLine.fireEvent(new LineEvent(remoteLine, 5,
            remoteNumber, line.getNumber()));
        }
        else {
          // No, it's not!!! Report that to our line
          line.fireEvent(new LineEvent(line, 3));
        }
      }
    }
  }


  /**
   * Returns the line associated with the number, preferring an idle one
   * for a logical number, or null.
   */
  private static synchronized Line getLine(String number) {
    // For a logical number, the result is the first idle (state 1) real line in Hashtable order,
    // else any real line seen, else null when the group holds only dummyLine.
    Line l = null;
    Hashtable group = null;
    Line found = null;
    Line aLine = null;
    traceEntry("getLine " + number);

    // First of all, look if the number is in a logical group. If yes,
    // then look which associated line is idle. Return that.

    for (Enumeration eg = logicalNumbers.elements(); eg.hasMoreElements();) {
      Hashtable logical = (Hashtable) eg.nextElement();
      group = (Hashtable)logical.get(number);
      if (group != null) {
        traceDetail(number + " is a logical number");
        group = (Hashtable) logical.get(number);
        Enumeration eh = group.keys();
        while (eh.hasMoreElements()) {
          aLine = (Line)group.get(eh.nextElement());
          if (aLine != dummyLine) {
            found = aLine;
          }
          if ((aLine != dummyLine) && (aLine.getState() == 1)) {
            break;
          }
        }
        traceExit("Line for " + number + " found");
        return (aLine == dummyLine) ? found : aLine;
      }
    }

    // The number is not logical. Go through each hunt group.
    // If found, return it. If dummyLine, return null.

    for (Enumeration eh = huntGroups.elements(); eh.hasMoreElements();) {
      group = (Hashtable) eh.nextElement();
      l = (Line)group.get(number);
      if (l != null) {
        return (l == dummyLine) ? null : l ;
      }
    }

    return null;
  }

  
  /**
   * Returns the live Vector, so changes made by callers alter routing.
   */
  public static Vector getLogicalNumbers() {
    return logicalNumbers;
  }


  public static Vector getHuntGroups() {
    return huntGroups;
  }


  /**
   * Levels are: entry and exit 2, info 3, fine 4, detail 5. Nothing is sent unless the listener is
   * enabled.
   */
  private final static void traceEntry(String info)  {

    if (traceListener.enabled) {
      TraceSupport.e(2, "SimSwitch", info, traceListener);
    }
  }


  private final static void traceExit(String info)  {

    if (traceListener.enabled) {
      TraceSupport.x(2, "SimSwitch", info, traceListener);
    }
  }


  private final static void traceInfo(String info)  {

    if (traceListener.enabled) {
      TraceSupport.t(3, "SimSwitch", info, traceListener);
    }
  }


  private final static void traceEntryFine(String info)  {

    if (traceListener.enabled) {
      TraceSupport.e(4, "SimSwitch", info, traceListener);
    }
  }


  private final static void traceExitFine(String info)  {

    if (traceListener.enabled) {
      TraceSupport.x(4, "SimSwitch", info, traceListener);
    }
  }


  private final static void traceDetail(String info)  {

    if (traceListener.enabled) {
      TraceSupport.t(5, "SimSwitch", info, traceListener);
    }
  }


} /* SimSwitch */
