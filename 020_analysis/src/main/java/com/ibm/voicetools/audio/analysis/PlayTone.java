/*
 * Plays an audio stream once through a Java Sound Clip on its own thread. start launches run,
 * which wraps the buffered stream in an AudioInputStream and opens a Clip for its format. It then
 * starts playback and polls every 500 ms until the clip stops. shutDown closes and nulls the
 * stream, buffer and clip, both from a STOP line event and at the end of run. Because the buffer
 * is nulled afterwards, a second start on the same instance only logs that the buffer is null.
 */
package com.ibm.voicetools.audio.analysis;

import com.ibm.voicetools.ide.Log;

import java.io.BufferedInputStream;
import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.JOptionPane;

public class PlayTone implements Runnable {

    AudioInputStream audioInputStream = null;
    BufferedInputStream bis = null;
    AudioFormat format;
 
    String errStr;
    Clip clip = null;
    Thread thread;
    public static File file;
    private int NO_ERROR = 0;
    private int NO_AUDIO = 1;
    private int NOT_SUPPORTED = 2;

    public PlayTone(BufferedInputStream bis) {
	this.bis = bis;
    }  
 
    public void start() 
	{
	// Cleared so a message from an earlier failure does not carry over to this playback.
	errStr = null;
	thread = new Thread(this);
	thread.setName(AnalysisPlugin.getResourceString( "PlayTone.playTone" ));
	thread.start();
	}
 
    public void stop() 
	{
	thread = null;
	// Closing the clip nulls the clip field, which ends run's polling loop at its next check.
	closeAllInputStreams();
	}

    private void shutDown(String msgType, String message) 
	{
	errStr = message;
	// An error dialog appears only when both a type and a message are given; shutDown(null, null)
	// just releases resources.
	if ((errStr != null)&&( msgType != null)) 
	    {
	    System.out.println(errStr);
	    JOptionPane.showMessageDialog(null, errStr, msgType, JOptionPane.ERROR_MESSAGE);
	    }
	if (thread != null) 
	    {
	    thread = null;
	    }
	closeAllInputStreams();
	}

    private void closeAllInputStreams()
	{
	// Each close is guarded separately, so one failure does not stop the others. Each field is
	// nulled so that repeated calls, from the STOP listener and then from run, do nothing.
	if (audioInputStream != null) 
	    {
	    try
		{
		audioInputStream.close();
		}
	    catch (Exception e) 
		{
		}
	    audioInputStream = null;
	    }
	if (bis != null)
	    {
	    try
		{
		bis.close();
		}
	    catch (Exception e) 
		{
		}
	    bis = null;
	    }
	if ( clip != null) 
	    {
	    try
		{
		clip.close();
		}
	    catch (Exception e)
		{
		}
	    clip = null;
	    }
	}
    
 
    public void run() 
	{
	int status = NO_ERROR;
	// The buffer is null once an earlier playback or stop has closed it.
	if (bis == null)
	    {
	    Log.log(this,AnalysisPlugin.getResourceString( "PlayTone.bisNull" ));
	    return;
	    }
	createAudioInputStream();
	if (audioInputStream == null) 
	    {
	    Log.log(this,AnalysisPlugin.getResourceString( "PlayTone.aisNull" ));
	    return;
	    }
	format = audioInputStream.getFormat();
	// AudioSystem.getLine throws if no Clip supports this format, and that lands in the catch
	// below.
	DataLine.Info info = new DataLine.Info(Clip.class, format);
	try 
	    {
	    clip = (Clip) AudioSystem.getLine(info);
	    clip.open(audioInputStream);
	    clip.addLineListener(new LineListener() 
		{
		public void update(LineEvent le) 
		    {
			// STOP fires when playback ends or the clip is stopped, so resources are freed even
			// before run's own final shutDown.
			if (le.getType() == LineEvent.Type.STOP)
			    {
				shutDown(null, null);
			    }
			}	
		    });
	    } 
	catch (Exception e) 
	    {
	    shutDown(AnalysisPlugin.getResourceString( "PlayTone.audioError" ),AnalysisPlugin.getResourceString( "PlayTone.col" ));
	    Log.log(this,AnalysisPlugin.getResourceString( "PlayTone.openClip" )+e );
	    return;
	    }
	// A local reference is used because the listener thread may null the clip field at any time.
	Clip playing = clip;
	if (playing != null)
	    {
	    playing.start();
	    }
	// If stop ran before this point, thread is null, so polling is skipped and run goes straight
	// to shutDown.
	if (thread != null)
	    {
	    while( ((playing = clip) != null) && playing.isActive()) 
		{
		try     
		    {
		    Thread.sleep(500);
		    }
		catch (Exception e) {
		    shutDown(AnalysisPlugin.getResourceString( "PlayTone.audioError" ),AnalysisPlugin.getResourceString( "PlayTone.audioErrorMsg" ));
		    Log.log(this,e);
		    break;
		    }
		}
	    }
	shutDown(null, null);
	}
    
    public void createAudioInputStream() 
	{
	try 
	    {
	    // On an unrecognized format this throws. Everything is then closed and audioInputStream
	    // stays null, so run logs and returns.
	    audioInputStream = AudioSystem.getAudioInputStream(bis);
	    }
	catch (Exception e) {
	    closeAllInputStreams();
	    Log.log(this,AnalysisPlugin.getResourceString( "PlayTone.createAIS" )+e);
	}
    }
    	      
}
