package com.ibm.voicetools.audio.analysis;

import org.eclipse.swt.widgets.Display;

/**
 * Appends one dot to the status message every two seconds while a test runs and the window is
 * open.
 */
class ToolWindowProgressThread extends Thread 
   {
   final AudioAnalysisToolWindow window;
   ToolWindowProgressThread(AudioAnalysisToolWindow window)
   	{
       this.window = window;
   	}

	/**
	 * While testing display one additional dot every two seconds
	 */
	public void run()
		{
		while(window.m_fTesting && !window.m_fClose)
			{
			try	{
					
					Thread.sleep(2000);

					// Set the message back up in the GUI thread 
					Display.getDefault().syncExec(new Runnable() 
						{
						public void run()
							{
							// The flags are checked again on the UI thread because they may change
							// during the sleep; without this a dot could be added after the test
							// ended.
							if (window.m_fTesting && !window.m_fClose) {
								// Get the string that's currently displayed
								String msg = window.statusMsg.getText();
								// Add in the next dot
								msg += ".";
								// Put the new string back up
								window.statusMsg.setText(msg);
								}
							}
						});
				}
			catch (InterruptedException x)
				{
				}
			}
		}
	}
