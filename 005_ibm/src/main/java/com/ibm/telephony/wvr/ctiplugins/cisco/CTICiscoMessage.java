/*
 * Builds and reads a flat string of fields, each a six-character tag, a zero-padded four-digit
 * decimal length and then the value. Senders append fields with addTagValue or addCallVars and
 * call prepareMessage last, which puts the four-digit length of the whole body in front. Readers
 * wrap a received body, without that prefix, and look fields up by tag with getValue, which scans
 * from the start on every call. The single message string is the only state, and every add appends
 * to it, so fields appear in the order of the calls.
 */
package com.ibm.telephony.wvr.ctiplugins.cisco;

/**
 * Builds and parses messages made of tag/length/value fields:
 * a 6 character tag, a 4 digit length and the value itself.
 */
@SuppressWarnings("unused")
class CTICiscoMessage
{
	public static final String copyright =
		"Licensed Materials - Property of IBM 5648-A79 " +
		"(C) Copyright IBM Corp. 1998, 2001 "  +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with IBM Corp.";

	public static final String sccsid =
		"@(#) com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoMessage.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:24 extracted 04/02/11 23:10:27"; 

	/**
	 * Width of the length field that getValue reads after each tag; addTagValue pads lengths to
	 * four digits on its own, so the two must change together.
	 */
	public static final int JAVA_ADDRESS_FIELD_LENGTH = 4;
	/**
	 * Starts empty rather than null so concatMessage can append straight away.
	 */
	private String message = "";

	CTICiscoMessage(){
	}

	/**
	 * Used for parsing: getValue expects a tag at index 0, so the text must be the body without
	 * the length prefix that prepareMessage adds.
	 */
	CTICiscoMessage(String message) {
		setMessage(message);
	}

	/**
	 * Appends each non-null call variable as its own field in a fixed order: ten flags (via
	 * toString), ten call variables, five each of the ECC value tags, value strings, array tags,
	 * array indexes and array strings, then sixteen status variables. Results from addTagValue are
	 * not checked, so a value it refuses is left out, and the method returns 0 in every case.
	 */
	int addCallVars(CTICiscoCallVars cv){

		if(cv.getCallVarFlag1()!=null) addTagValue("CALF01", cv.getCallVarFlag1().toString());
		if(cv.getCallVarFlag2()!=null) addTagValue("CALF02", cv.getCallVarFlag2().toString());
		if(cv.getCallVarFlag3()!=null) addTagValue("CALF03", cv.getCallVarFlag3().toString());
		if(cv.getCallVarFlag4()!=null) addTagValue("CALF04", cv.getCallVarFlag4().toString());
		if(cv.getCallVarFlag5()!=null) addTagValue("CALF05", cv.getCallVarFlag5().toString());
		if(cv.getCallVarFlag6()!=null) addTagValue("CALF06", cv.getCallVarFlag6().toString());
		if(cv.getCallVarFlag7()!=null) addTagValue("CALF07", cv.getCallVarFlag7().toString());
		if(cv.getCallVarFlag8()!=null) addTagValue("CALF08", cv.getCallVarFlag8().toString());
		if(cv.getCallVarFlag9()!=null) addTagValue("CALF09", cv.getCallVarFlag9().toString());
		if(cv.getCallVarFlag10()!=null) addTagValue("CALF10", cv.getCallVarFlag10().toString());

		if(cv.getCallVariable1()!=null) addTagValue("CALV01", cv.getCallVariable1());
		if(cv.getCallVariable2()!=null) addTagValue("CALV02", cv.getCallVariable2());
		if(cv.getCallVariable3()!=null) addTagValue("CALV03", cv.getCallVariable3());
		if(cv.getCallVariable4()!=null) addTagValue("CALV04", cv.getCallVariable4());
		if(cv.getCallVariable5()!=null) addTagValue("CALV05", cv.getCallVariable5());
		if(cv.getCallVariable6()!=null) addTagValue("CALV06", cv.getCallVariable6());
		if(cv.getCallVariable7()!=null) addTagValue("CALV07", cv.getCallVariable7());
		if(cv.getCallVariable8()!=null) addTagValue("CALV08", cv.getCallVariable8());
		if(cv.getCallVariable9()!=null) addTagValue("CALV09", cv.getCallVariable9());
		if(cv.getCallVariable10()!=null) addTagValue("CALV10", cv.getCallVariable10());

		if(cv.getECCVarValueTagS1()!=null) addTagValue("ECVVT1", cv.getECCVarValueTagS1());
		if(cv.getECCVarValueTagS2()!=null) addTagValue("ECVVT2", cv.getECCVarValueTagS2());
		if(cv.getECCVarValueTagS3()!=null) addTagValue("ECVVT3", cv.getECCVarValueTagS3());
		if(cv.getECCVarValueTagS4()!=null) addTagValue("ECVVT4", cv.getECCVarValueTagS4());
		if(cv.getECCVarValueTagS5()!=null) addTagValue("ECVVT5", cv.getECCVarValueTagS5());

		if(cv.getECCVarValueString1()!=null) addTagValue("ECVVS1", cv.getECCVarValueString1());
		if(cv.getECCVarValueString2()!=null) addTagValue("ECVVS2", cv.getECCVarValueString2());
		if(cv.getECCVarValueString3()!=null) addTagValue("ECVVS3", cv.getECCVarValueString3());
		if(cv.getECCVarValueString4()!=null) addTagValue("ECVVS4", cv.getECCVarValueString4());
		if(cv.getECCVarValueString5()!=null) addTagValue("ECVVS5", cv.getECCVarValueString5());

		if(cv.getECCVarArrayTagS1()!=null) addTagValue("ECVAT1", cv.getECCVarArrayTagS1());
		if(cv.getECCVarArrayTagS2()!=null) addTagValue("ECVAT2", cv.getECCVarArrayTagS2());
		if(cv.getECCVarArrayTagS3()!=null) addTagValue("ECVAT3", cv.getECCVarArrayTagS3());
		if(cv.getECCVarArrayTagS4()!=null) addTagValue("ECVAT4", cv.getECCVarArrayTagS4());
		if(cv.getECCVarArrayTagS5()!=null) addTagValue("ECVAT5", cv.getECCVarArrayTagS5());

		if(cv.getECCVarArrayIndexS1()!=null) addTagValue("ECVAI1", cv.getECCVarArrayIndexS1());
		if(cv.getECCVarArrayIndexS2()!=null) addTagValue("ECVAI2", cv.getECCVarArrayIndexS2());
		if(cv.getECCVarArrayIndexS3()!=null) addTagValue("ECVAI3", cv.getECCVarArrayIndexS3());
		if(cv.getECCVarArrayIndexS4()!=null) addTagValue("ECVAI4", cv.getECCVarArrayIndexS4());
		if(cv.getECCVarArrayIndexS5()!=null) addTagValue("ECVAI5", cv.getECCVarArrayIndexS5());

		if(cv.getECCVarArrayString1()!=null) addTagValue("ECVAS1", cv.getECCVarArrayString1());
		if(cv.getECCVarArrayString2()!=null) addTagValue("ECVAS2", cv.getECCVarArrayString2());
		if(cv.getECCVarArrayString3()!=null) addTagValue("ECVAS3", cv.getECCVarArrayString3());
		if(cv.getECCVarArrayString4()!=null) addTagValue("ECVAS4", cv.getECCVarArrayString4());
		if(cv.getECCVarArrayString5()!=null) addTagValue("ECVAS5", cv.getECCVarArrayString5());

		if(cv.getStatusVariableS1()!=null) addTagValue("STUV01", cv.getStatusVariableS1());
		if(cv.getStatusVariableS2()!=null) addTagValue("STUV02", cv.getStatusVariableS2());
		if(cv.getStatusVariableS3()!=null) addTagValue("STUV03", cv.getStatusVariableS3());
		if(cv.getStatusVariableS4()!=null) addTagValue("STUV04", cv.getStatusVariableS4());
		if(cv.getStatusVariableS5()!=null) addTagValue("STUV05", cv.getStatusVariableS5());
		if(cv.getStatusVariableS6()!=null) addTagValue("STUV06", cv.getStatusVariableS6());
		if(cv.getStatusVariableS7()!=null) addTagValue("STUV07", cv.getStatusVariableS7());
		if(cv.getStatusVariableS8()!=null) addTagValue("STUV08", cv.getStatusVariableS8());
		if(cv.getStatusVariableS9()!=null) addTagValue("STUV09", cv.getStatusVariableS9());
		if(cv.getStatusVariableS10()!=null) addTagValue("STUV10", cv.getStatusVariableS10());
		if(cv.getStatusVariableS11()!=null) addTagValue("STUV11", cv.getStatusVariableS11());
		if(cv.getStatusVariableS12()!=null) addTagValue("STUV12", cv.getStatusVariableS12());
		if(cv.getStatusVariableS13()!=null) addTagValue("STUV13", cv.getStatusVariableS13());
		if(cv.getStatusVariableS14()!=null) addTagValue("STUV14", cv.getStatusVariableS14());
		if(cv.getStatusVariableS15()!=null) addTagValue("STUV15", cv.getStatusVariableS15());
		if(cv.getStatusVariableS16()!=null) addTagValue("STUV16", cv.getStatusVariableS16());

		return 0;
	}

	/**
	 * Returns -1 and leaves the message unchanged when the tag is not exactly six characters or
	 * the value is empty or longer than 9999; otherwise appends the field and returns 0. The value
	 * must not be null, since its length is read.
	 */
	int addTagValue(String tag, String value){
		String strMessageLength = "";
		int messageLengthInt;
		String temp;
		
		if(tag.length()!=6){
			return -1;
		}

		messageLengthInt = value.length();
		// 9999 is the largest length that fits in four digits, and refusing zero means every field
		// carries at least one character.
		if(messageLengthInt > 9999 || messageLengthInt <= 0) {
			return -1;
		}

		strMessageLength = String.valueOf(messageLengthInt);
		
		temp ="";
		// Left-pads the length to four digits, e.g. 42 becomes "0042"; tag CTIREQ with value "abc"
		// is written as "CTIREQ0003abc".
		if(strMessageLength.length()==1) temp = temp.concat("000").concat(strMessageLength);
		else if(strMessageLength.length()==2) temp = temp.concat("00").concat(strMessageLength);
		else if(strMessageLength.length()==3) temp = temp.concat("0").concat(strMessageLength);
		else if(strMessageLength.length()==4) temp = strMessageLength;
		strMessageLength = temp;

		// Tag, length, value in this order is the layout getValue walks.
		concatMessage(tag);
		concatMessage(strMessageLength);
		concatMessage(value);		

		return 0;
	}

	/**
	 * Appends raw text with no framing; addTagValue and prepareMessage build every field and
	 * prefix through it.
	 */
	void concatMessage(String msg){
			message = message.concat(msg);
	}
	
	String getMessage(){
		return message;
	}

	/**
	 * Gives "" instead of null when no CTIREQ field exists, so callers can compare the result
	 * directly.
	 */
	String getRequestName() {
		String retMsg = "";
		retMsg = getValue("CTIREQ");

		if(retMsg==null) retMsg = "";
		return retMsg;
	}
	
	// Walks the tag/length/value fields and returns the value of the first field with the given tag.
	String getValue(String tag){
		int msgLength;
		int messageLengthInt;
		String temp;
		String msgTag;
		int i;
		String uniT;
		msgLength = 0;
		
		// Inside the body, i is moved past the tag and the length, so adding msgLength here lands
		// on the next tag.
		for(i=0; i<message.length(); i=i+msgLength)	{
			// Fewer than ten characters left cannot hold a tag and length, so a trailing partial
			// header counts as not found.
			if(i + 6 + JAVA_ADDRESS_FIELD_LENGTH > message.length()) {
				return null;
			}
			msgTag = "";
			for(int k=0; k<6; k++) {
				uniT= String.valueOf(message.charAt(i+k));
				msgTag = msgTag.concat(uniT);
			}
			i=i+6;
			temp = "";
			for(int k=0; k<JAVA_ADDRESS_FIELD_LENGTH; k++) {
				uniT= String.valueOf(message.charAt(i+k));
				temp = temp.concat(uniT);
			}
			i=i+JAVA_ADDRESS_FIELD_LENGTH;		
			try {
				// A length field that is not a number ends the search with null.
				messageLengthInt = Integer.valueOf(temp);
			}
			catch (NumberFormatException nfe) {
				return null;
			}
			// Keeps the value inside the string so charAt cannot overrun, e.g. for "CTIREQ0003abc"
			// i is 10 here and 3 <= 13 - 10 passes.
			if(messageLengthInt < 0 || messageLengthInt > message.length() - i) {
				return null;
			}
			msgLength = messageLengthInt;

			// Exact, case-sensitive match; with duplicate tags the first occurrence wins.
			if(tag.compareTo(msgTag) == 0) {
				temp = "";
				for(int k=0; k<msgLength; k++){
					uniT = String.valueOf(message.charAt(i+k));
					temp = temp.concat(uniT);
				}
				return temp;
			}
		}
		// Reached when the tag is absent or the message is empty.
		return null;
		
	}

	void setMessage(String message)	{
		this.message = message;
	}

	/**
	 * Puts the four-digit body length in front, e.g. a 13-character body becomes
	 * "0013CTIREQ0003abc". Call it once after the last field: fields added later are not counted,
	 * and a second call adds a second prefix.
	 */
	void prepareMessage() {
	
		String tm = getMessage();
		String msgLen = new Integer(tm.length()).toString();
		String temp = "";

		if(msgLen.length() == 1) 	
			temp = temp.concat("000").concat(msgLen);
		else if(msgLen.length() == 2) 
			temp = temp.concat("00").concat(msgLen);
		else if(msgLen.length() == 3) 
			temp = temp.concat("0").concat(msgLen);
		else if(msgLen.length() == 4) 
			temp = msgLen;

		// Clears the message first so the prefix ends up ahead of the body.
		setMessage("");
		concatMessage(temp);
		concatMessage(tm);
	}
}
