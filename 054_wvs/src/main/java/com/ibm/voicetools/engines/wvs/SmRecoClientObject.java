/*
 * Receives one-line messages on a fixed loopback port, one connection per message, and relays
 * their contents to the WVSGrammarTest parent. run opens the server socket and loops on accept,
 * reading a line from each connection and passing it to handleRequest. handleRequest parses the
 * line as a TxRxMessage and routes RecognizedWords results to notifyListener and EngineState
 * values to engineStateNotification. StopListening ends the loop by clearing listening and closing
 * serverSocket.
 */
package com.ibm.voicetools.engines.wvs;

import com.ibm.telephony.directtalk.TxRxMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

public class  SmRecoClientObject 
implements Runnable
{					
	// Member variables
	WVSGrammarTest parent;

	private boolean isServer = true;
	public  static boolean alive = true;
	private ServerSocket ourServerSocket = null;
	private Socket currentSocket = null;

	/**
	 * Loop flag for run; once StopListening has cleared it, the exception from the closed socket
	 * is not reported.
	 */
	boolean listening = true;

	/**
	 * Null until run opens it; if StopListening runs first, only the flag is cleared, and run then
	 * opens and closes the socket without accepting.
	 */
	ServerSocket serverSocket = null;

    // port on which grammar test results are received.
    public static final int GRAMMAR_TEST_RESULTS_PORT = 8101;


	
	//***********************************************
	// Constructor
	//***********************************************
	public SmRecoClientObject(WVSGrammarTest inParent)
	{
	    super();
		System.out.println("Creating the client object");
		this.parent = inParent;
	}

	//***********************************************
	// Public Methods
	//***********************************************
	
	//***********************************************
	// RecognizedWords: Common recognition result processing method
	//***********************************************
	public void RecognizedWords(Hashtable inMap)
	{
        parent.notifyListener(inMap);
	}	
					
	//***********************************************
	// engineState: forwards an engine state change to the parent
	//***********************************************
	public void engineState(int inEngineState)
	{
		parent.engineStateNotification(inEngineState);
	}	
	
	public void StopListening()
	{
	    listening = false;
	    if (null!=serverSocket )
	    {
	        try{
	            serverSocket.close();
	        }
	        catch(IOException e)
	        {
	        }
	    }
	}
					

	//*********************************************************
	// handleRequest	
	//*********************************************************
	private void handleRequest(String cmd) 
	{
        		// Parse out the command verb
		System.out.println("Message is " + cmd);
		TxRxMessage message = new com.ibm.telephony.directtalk.TxRxMessage(cmd);
		// Verbs match ignoring case; a message with any other verb is dropped.
		if (message.getVerb().compareToIgnoreCase("RecognizedWords") == 0)
		{
		   Hashtable recoResult = new Hashtable();

		   String tag = message.findValue("Annotation");
		   String utterance = message.findValue("Phrase");
		   String score = message.findValue("Score");
		                                                           
           System.out.println(tag + " : " + utterance + " : " + score); 
		   // Missing values become empty strings because Hashtable rejects null values with a
		   // NullPointerException.
		   recoResult.put("Annotation", (tag == null ? "" : tag));
		   recoResult.put("Phrase", ((utterance == null) ? "" : utterance));
		   recoResult.put("Score", ((score == null) ? "" : score));
		   
		   RecognizedWords(recoResult);	    		
		}
		else if (message.getVerb().compareToIgnoreCase("EngineState") == 0)
		{
			String state = message.findValue("engineState");
			try
			{
				// A missing or non-numeric value makes parseInt throw NumberFormatException, which
				// is logged, and no notification is sent.
				engineState(Integer.parseInt(state));
			}
			catch (NumberFormatException e)
			{
				System.out.println("Invalid engine state: " + state);
			}
		}
	} 

	//***********************************************
	// Thread run method
	//***********************************************
	public void run() 
	{
		try {
			// A backlog of 0 makes the socket use its default queue length, and getByName(null)
			// gives the loopback address, so only local clients can connect.
			serverSocket = new ServerSocket(GRAMMAR_TEST_RESULTS_PORT, 0, InetAddress.getByName(null));

			while(listening) 
			{
			    
			    System.out.println("waiting for the connection..");
		        // accept blocks, so clearing listening alone cannot end the loop; StopListening
		        // also closes the socket, which makes accept throw and ends run through the outer
		        // catch.
		        Socket aSocket = serverSocket.accept();
			    System.out.println("received a connection request..");
			    try {

		        // Reader for the message sent by the engine client
                BufferedReader inFromClient =
                        new BufferedReader(new InputStreamReader(aSocket.getInputStream()));
          		// Only the first line of each connection is used; readLine returns null if the
          		// client closes before sending a line, and that case is skipped.
          		String results = inFromClient.readLine();
                System.out.println("Results " + results); 

                // Process the received message
                if (results != null)
                {
                    handleRequest(results);
                }

                System.out.println("Closing the socket..");
                inFromClient.close();

                System.out.println("Closing the socket");
			    }
			    catch (IOException e) {
			        System.out.println("Error reading grammar test results: " + e);
			    }
			    finally {
			        try {
			            // Closing here releases the connection even when reading failed, so the
			            // loop goes on to the next accept.
			            aSocket.close();
			        }
			        catch (IOException e) {
			        }
			    }
			}
			System.out.println("Closing the server");
		}
		catch (IOException e) {
		    // accept throws once StopListening has closed the socket; with listening false, that
		    // exception is expected and is not logged.
		    if (listening)
		        System.out.println("Grammar test results server failed: " + e);
		} 
		finally {
		    try{
		        if (serverSocket != null)
		            serverSocket.close();
		    }
		    catch(IOException e)
		    {
		    }
		}
	}	
}
