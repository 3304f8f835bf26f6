/*
 * Serializable carrier of a file's names, length and bytes over sockets.
 */
package com.ibm.voicetools.vvt;

import java.io.Serializable;

public class FileInfo implements Serializable{

  String sFileName;
  String shortFileName;
  int iFileLength;
  byte[] abData;
}
