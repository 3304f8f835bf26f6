package com.ibm.telephony.wvr.ctiplugins.cisco;

import com.ibm.telephony.directtalk.CTITraceSupport;

import java.io.IOException;

@SuppressWarnings("unused")
public class CTICiscoReceiveThread extends Thread {

	public static final String copyright =
"Licensed Materials - Property of IBM 5648-A79 " +
"(C) Copyright IBM Corp. 1998, 2001 "  +
"All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted " +
"by GSA ADP Schedule Contract with IBM Corp.";

	public static final String sccsid = 
"@(#) com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoReceiveThread.java, cti, Free, updtIY51400 SID=1.2 modified 03/04/23 15:26:53 extracted 04/02/11 23:10:28";

	private CTICiscoLookUpTable m_lookUpTable = null;
	private CTICiscoFactory m_fac = null;
	private CTITraceSupport m_trc = null;
	
	// continue running flag
	private volatile boolean m_runningFlag;
	
	CTICiscoReceiveThread(CTICiscoFactory fac) {
		m_runningFlag = true;
		m_fac = fac;
	}

	public void run() {
		final String methodName = "run";
		getTrace().traceCTIEntry(2,this,methodName);

		char[] lengthChars = new char[4];
		String strMessageLength;
		Integer intMessageLength;
		char[] messageChars;
		String rawMessage;
		CTICiscoMessage message;
		Integer chpId;
		Integer event;
		CTICiscoPlugIn USEplugIn;
		
		while(m_runningFlag) {
		   try{
				// Do a double-read
				readFully(lengthChars);
				strMessageLength = new String(lengthChars);
				intMessageLength = new Integer(strMessageLength);
				messageChars = new char[intMessageLength.intValue()];
				readFully(messageChars);
				rawMessage = new String(messageChars);
				message = new CTICiscoMessage(rawMessage);
				chpId = Integer.valueOf(message.getValue("CTICHP"));
		   }
		   catch (IOException ioe) {
		   	  traceMaj("IOException: Setting status = SOCKET_DISCONNECTED");
		   	  traceMaj(ioe.toString());
		   	  m_fac.setSocketStatus(-1);
		   	  getTrace().traceCTIExit(2,this,methodName);
		   	  return;
		   }
		   catch (NumberFormatException nfe) {
		   	  traceMaj("NumberFormatException: Setting status = SOCKET_DISCONNECTED");
		   	  traceMaj(nfe.toString());
		   	  m_fac.setSocketStatus(-1);
		   	  getTrace().traceCTIExit(2,this,methodName);
		   	  return;
		   }
		   	
		   traceMin("CHP "+chpId+":Received Message ("+rawMessage+")");
		   
		   message.getValue("CTIREQ");
		   if(message.getValue("CTIREQ").compareTo("Cisco_waitForEvent") == 0
		   	  && message.getValue("CEVENT") != null) {
		   	  
		   	  // USE!
		   	  event = Integer.valueOf(message.getValue("CEVENT"));
		   	  traceMaj("CHP "+chpId+":Received USE: Event = "+event);
		   	  
		   	  //check for waiting plugin.
		   	  USEplugIn = m_lookUpTable.checkForUSEandReturnPlugin(chpId.intValue());
		   	  if(USEplugIn != null) {
		   	  	 
		   	  	 // PlugIn is waiting for USE
				 if(m_lookUpTable.setUSE(chpId.intValue(),event.intValue()) == -1) {
				 
				 }
				 //Get mutex and notify PlugIn.
				 synchronized(USEplugIn) {
				 	traceMin("CHP "+chpId+":USE: Got lock on table, about to call notify()");
				 	USEplugIn.notify();
				 	traceMin("CHP "+chpId+":USE: notify() done");
				 }
				 
				 // continue receiving other messages.
				 continue;
		   	  }
			  else {
			  	//No plugin waiting, add to unsolicited event list.
			  	m_lookUpTable.insertUnsolicitedEvent(chpId.intValue(),event.intValue());
	   	   		continue;
			  }
	      }
	      else {
	      	 //This is a normal message.
	      	 //Check if plugin is waiting, and that it is not an old response.
	      	 CTICiscoPlugIn plugIn = m_lookUpTable.getPlugIn(chpId.intValue());
	      	 if(plugIn != null) {
	      	 	traceMaj("CHP "+chpId+": Normal message received - found waiting plugin");
	   	   		if(message.getValue("CTIREQ").compareTo(m_lookUpTable.getRequestName(chpId.intValue())) == 0) {
	   	   			//request matches requests in table.
					 CTICiscoReturn returnObj = new CTICiscoReturn(message);
		   	   		 if(m_lookUpTable.setReturnObj(chpId.intValue(),returnObj) == -1) {
		   	   		 
		   	   		 }
		   	   		 //Get mutex and notify PlugIn.
		   	   		 synchronized(plugIn) {
		   	   			traceMin("CHP "+chpId+": Got lock on table, about to call notify()");
						plugIn.notify();
						traceMin("CHP "+chpId+": notify() done");
					 }
					 //continue listening for more messages
					 continue;
				}
	   	   		else {
					traceMaj("CHP "+chpId+": Found old response. Discarding....");
		   	   		traceMaj("CHP "+chpId+"msg req = "+message.getValue("CTIREQ")+
					  "; LookupTable req = "+m_lookUpTable.getRequestName(chpId.intValue())); 		   	   		
					continue; //read next message.
	   	   		}
			 }
			 else {
			 	//Bad condition - no plugin is waiting for this message
			 	traceMaj("ERROR: Message received with no plugin waiting....");
			 }
		  }
		} // end while()
	} // end run()

	/**
	 * Reads from the gateway until buf is full; a read may return fewer characters than asked.
	 */
	private void readFully(char[] buf) throws IOException {
		int offset = 0;
		while (offset < buf.length) {
			int n = m_fac.getReader().read(buf,offset,buf.length-offset);
			if (n < 0) {
				throw new IOException("End of stream");
			}
			offset += n;
		}
	}

	void setLookUpTable(CTICiscoLookUpTable lut) {
	
		m_lookUpTable = lut;
	}

	/**
	 *Returns a reference to the trace object for this class.
	 * @return The CTITraceSupport object for use in this class. 
	 */
	private CTITraceSupport getTrace() {
		if (m_trc == null) {
			m_trc = m_fac.getTrace();
		}
		return m_trc;
	}

	void shutdownThread() {
		m_runningFlag = false;
	}

	private void traceMaj(String s) {
		getTrace().traceCTIString(3, this, s);
	}

	private void traceMin(String s) {
		getTrace().traceCTIString(5, this, s);
	}

}
