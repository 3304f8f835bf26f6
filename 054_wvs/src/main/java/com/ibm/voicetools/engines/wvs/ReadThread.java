/*
 * Copies an input stream on its own thread until end of stream, echoing each byte to standard
 * output and collecting it in buffer.
 */
package com.ibm.voicetools.engines.wvs;

import java.io.IOException;
import java.io.InputStream;

class ReadThread extends Thread
{
	private InputStream is;
	public StringBuffer buffer = new StringBuffer();

    public ReadThread(InputStream anInputStream)
    {        
		is = anInputStream;
    }

    public void run()
    {
    	int i;
    	try
        {
	    	i = is.read();
	    	// Each byte becomes one char with no charset decoding.
	    	if (i != -1) buffer.append((char)i);
	    	while( i != -1 )
			{
				System.out.print( (char)i );
				i = is.read();
		    	if (i != -1) buffer.append((char)i);
			}	
		}
		catch (IOException ioe) 
		{
	        System.out.println("IOException caught in InputStream.read");
	        System.out.println(ioe.getMessage());
		}		
    }
}
