package com.ibm.speech.recognition;

import java.io.Serializable;

//*************************************************************************
//DM:  an input/output text pair with attachment and capitalization data
//*************************************************************************
class DM implements Serializable {
  
  public static final String sccsid = "@(#) com/ibm/speech/recognition/DM.java, Browser, Free, updtIY49856 SID=1.3 modified 02/05/28 18:13:58 extracted 03/10/23 23:13:16";
  public static final String SHORT_STRING = 
	"Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
 
  String inputText;
  String outputText;
  int attachment;
  int capitalization;

  // capitalization values
  static final int DM_CASE_NONE = 0;
  static final int DM_CASE_CAPITAL = 1;
  static final int DM_CASE_UPPERCASE = 2;
  static final int DM_CASE_LOWERCASE = 3;

  DM(String inText, String outText, boolean attachLeft, boolean attachRight,
     boolean attachAny, int cap) {
    this.inputText = inText;
    this.outputText = outText;
    this.attachment = 0;
    // attachment bits: 1 left, 2 right, 4 any
    if (attachLeft) this.attachment += 1;
    if (attachRight) this.attachment += 2;
    if (attachAny) this.attachment += 4;
    // capitalization is stored as 10 plus the case value
    if (cap == DM_CASE_NONE) this.capitalization = 10;
    else if (cap == DM_CASE_CAPITAL) this.capitalization = 11;
    else if (cap == DM_CASE_UPPERCASE) this.capitalization = 12;
    else if (cap == DM_CASE_LOWERCASE) this.capitalization = 13;
  }

  public String toString() {
    return(new String("DM[" + inputText + "," + outputText + "," +
		       attachment + "," + capitalization + "]"));
  }

  static void dbg(String text) {IBMRecognizer.dbg(text);}	

}
