package com.ibm.voicetools.vvt;

import java.io.Serializable;

/**
 * A command sent to the tool server with the files it concerns, e.g.
 * "cleanupfiles" and the server files to remove.
 */
public class CommandInfo implements Serializable {
  String sCommand;
  String[] fileList;
  int iNumberOfFiles;
}
