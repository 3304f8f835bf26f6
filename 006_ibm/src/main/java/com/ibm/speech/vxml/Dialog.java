package com.ibm.speech.vxml;

import java.util.Dictionary;

/**
 * <p>A VoiceXML dialog: a scope that holds items and processes the input
 * collected for them.</p>
 *
 */

interface Dialog extends Scope {

  String sccsid = "@(#) com/ibm/speech/vxml/Dialog.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:47 extracted 04/01/14 20:11:31";
  String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  String getId();

  Item getItem(String name);
  /**
   * Methods other than the lookups report outcomes by throwing Event, so callers must handle or
   * pass it on.
   */
  Scope  collect(Item item) throws Event;
  void process(Input input) throws Event;
  void clear(String namelist) throws Event;
  void reset(Dictionary scope) throws Event;
}
