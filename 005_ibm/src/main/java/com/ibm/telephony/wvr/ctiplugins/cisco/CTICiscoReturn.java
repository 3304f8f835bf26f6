/*
 * Holds the reply fields of one gateway message: the package constructor reads each tag from a
 * parsed CTICiscoMessage and stores it, converting numeric fields to Integer. Absent tags stay
 * null, so callers test each getter for null. The receive thread builds one of these for a
 * response that matches the pending request and stores it in the lookup table for the waiting
 * plug-in; getters are public, setters package-only.
 */
package com.ibm.telephony.wvr.ctiplugins.cisco;

import java.io.Serializable;

/**
 *CTICiscoReturn holds the values parsed from a CTICiscoMessage.
 */
public class CTICiscoReturn implements Serializable
{
	/**
	 * Every field starts null, which also means the tag was not in the message.
	 */
	private Integer status = null;
	private Integer LabelType = null;
	private String Label = null;
	private Integer ServiceID = null;
	private Integer InvokeID = null;
	private Integer RequestID = null;
	private Integer ErrorCode = null;
	private Integer Cause = null;
	private String ScriptID = null;
	private String ScriptConfiguration = null;
	private String ANI = null;
	private String CallerEnteredDigits = null;
	private CTICiscoCallVars CallVars = null;
	private Integer Event = null;
	private Integer CallID = null;
	private Integer DiagID = null;
	private Integer transferHint = null;

	/**
	 * Leaves every field null, including the call variables.
	 */
	public CTICiscoReturn(){
	}
	
	/**
	 * Passes null through; a non-numeric value throws NumberFormatException out of the message
	 * constructor.
	 */
	private Integer toInteger(String s) {
		if(s==null)
			return null;
		else
			return Integer.valueOf(s);
	}

	/**
	 * Each getValue rescans the message from its start; e.g. a field "STATUS0001" followed by "0"
	 * gives getStatus() == 0.
	 */
	CTICiscoReturn(CTICiscoMessage message) {
		setANI(message.getValue("ANI111"));
		setCallerEnteredDigits(message.getValue("CALLED"));
		setCause(toInteger(message.getValue("CAUSE1")));
		setErrorCode(toInteger(message.getValue("ERCODE")));
		setEvent(toInteger(message.getValue("CEVENT")));
		setInvokeID(toInteger(message.getValue("INVOKE")));
		setLabel(message.getValue("LABEL1"));
		setLabelType(toInteger(message.getValue("LABELT")));
		setRequestID(toInteger(message.getValue("REQUID")));
		setScriptConfiguration(message.getValue("SCRCOF"));
		setScriptID(message.getValue("SCRPID"));
		setServiceID(toInteger(message.getValue("SERVID")));
		setStatus(toInteger(message.getValue("STATUS")));
		setCallID(toInteger(message.getValue("CTICID")));
		setDiagID(toInteger(message.getValue("CTIDID")));
		setTransferHint(toInteger(message.getValue("TRANSH")));
		// Call variables are always created from the same message, so after this constructor
		// getCallVars is never null.
		setCallVars(new CTICiscoCallVars(message));
	}

	/**
	 * Getters return the stored objects directly; numeric ones are null when their tag was
	 * missing.
	 */
	public Integer getCallID() {
		return CallID;
	}
	
	public Integer getDiagID() {
		return DiagID;
	}

	/**
	 * Setters are package-private, so only code in this package fills or changes a reply.
	 */
	void setCallID(Integer i) {
		CallID = i;
	}

	void setDiagID(Integer i) {
		DiagID = i;
	}

	public String getANI(){
		return(ANI);
	}

	public String getCallerEnteredDigits(){
		return(CallerEnteredDigits);
	}

	public CTICiscoCallVars getCallVars(){
		return(CallVars);
	}

	public Integer getCause(){
		return(Cause);
	}

	public Integer getErrorCode(){
		return(ErrorCode);
	}
	
	public Integer getEvent(){
		return(Event);
	}

	public Integer getInvokeID(){
		return(InvokeID);
	}

	public String getLabel(){
		return(Label);
	}

	public Integer getLabelType(){
		return(LabelType);
	}
	
	public Integer getRequestID(){
		return(RequestID);
	}
	
	public String getScriptConfiguration(){
		return(ScriptConfiguration);
	}
	
	public String getScriptID(){
		return(ScriptID);
	}
	
	public Integer getServiceID(){
		return(ServiceID);
	}
	
	public Integer getStatus(){
		return(status);
	}

	public Integer getTransferHint(){
		return(transferHint);
	}

	void setANI (String ANI){
		this.ANI = ANI;
	}

	void setCallerEnteredDigits (String digits){
		this.CallerEnteredDigits = digits;
	}

	void setCallVars (CTICiscoCallVars cv){
		this.CallVars = cv;
	}

	void setCause (Integer Cause){
		this.Cause = Cause;
	}
	
	void setErrorCode (Integer ErrorCode){
		this.ErrorCode = ErrorCode;
	}
	
	void setEvent (Integer Event){
		this.Event = Event;
	}

	void setInvokeID (Integer InvokeID){
		this.InvokeID = InvokeID;
	}

	void setLabel (String Label){
		this.Label = Label;
	}

	void setLabelType (Integer LabelType){
		this.LabelType = LabelType;
	}

	void setRequestID (Integer RequestID){
		this.RequestID = RequestID;
	}

	void setScriptConfiguration (String ScriptConfiguration){
		this.ScriptConfiguration = ScriptConfiguration;
	}
	
	void setScriptID (String ScriptID){
		this.ScriptID = ScriptID;
	}
	
	void setServiceID (Integer ServiceID){
		this.ServiceID = ServiceID;
	}
	
	void setStatus (Integer status){
		this.status = status;
	}

	void setTransferHint (Integer transferHint){
		this.transferHint = transferHint;
	}
	
}
