package com.ibm.voicetools.audio;

import com.ibm.voicetools.ide.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * The <code>AudioCapture</code> class captures the audio from the machine's microphone and writes it onto a file.
 * <br>
 * This class is started from a thread so that whenever the user wants to stop the recording. The <code>stop()</code>
 * is called onto the thread so that the <code>TargetDataLine</code> <code>runs</code> method is released. The
 * duration of the recording is computed and the file is written out.
 * 
 */
public class AudioCapture implements Runnable {
    /**
     * These stream fields are opened by run() and saveToFile() and released together by
     * closeAllStreams(), which nulls each one so a second call does nothing.
     */
    AudioInputStream audioInputStream = null;
    ByteArrayOutputStream out = null;
    ByteArrayInputStream bais = null;
    FileOutputStream fos = null;
    BufferedOutputStream bos = null;
    AudioFormat format;
    /**
     * Static, so every AudioCapture instance records to and saves the same file name;
     * setTargetFile on one instance changes it for all.
     */
    public static String fileName = "untitled";
    double duration;
    AudioEventListener audEvntNotify = null;
    TargetDataLine line;
    volatile Thread thread;
    AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
    float sampleRate = 8000.0F;
    int sampleSizeInBits = 16;
    int channels = 1;
    int frameSize = 2;
    float frameRate = 8000.0F;
    boolean bigEndian = false;
    /**
     * Holds AudioFormatConverter's format values (wave or AU), not AudioConstants' ones. The
     * default matches neither, so saving reports AUDIO_UNSUPPORTED_FORMAT until setTargetFile or
     * setTargetFormat picks a format.
     */
    int targetFormat = AudioConstants.AUDIO_UNSUPPORTED_FORMAT;
    byte[] audBytes = null;

    /**
     * Constructor for class AudioCapture that receives a callback reference to be used to pass events
     * to its listeners.
     * @param audEvntNotify The interface for the code that can catch AudioEvents
     */
    public AudioCapture(AudioEventListener audEvntNotify) {
        super();
        this.audEvntNotify = audEvntNotify; 
    }

    /**
     * Constructor for class AudioCapture that receives a callback reference to be used to pass events
     * to its listeners.
     * @param audEvntNotify The interface for the code that can catch AudioEvents
     * @param sampleRate
     * @param sampleSizeInBits
     * @param channels
     * @param frameSize
     * @param frameRate
     * @param bigEndian
     */
    public AudioCapture(AudioEventListener   audEvntNotify,
    			float 		sampleRate,
    			int 		sampleSizeInBits,
    			int 		channels,
    			int 		frameSize,
    			float 		frameRate,
    			boolean 	bigEndian
    ) {
        super();
        this.audEvntNotify = audEvntNotify; 
        this.sampleRate = sampleRate;
		this.sampleSizeInBits = sampleSizeInBits;
		this.channels = channels;
		this.frameSize = frameSize;
		this.frameRate = frameRate;
		this.bigEndian = bigEndian;
    }

    /**
     * To start listening to audio, the thread is spawned from within this function.
     */
    public void start() {
        // Each call starts a new capture thread. stop() ends the capture by clearing this field,
        // which run() polls.
        thread = new Thread(this);
        thread.setName("Capture");
        thread.start();
    }

    /**
     * Call to stop the thread.
     *
     */
    public void stop() {
        // Only clears the thread field; the capture thread notices after its current read returns,
        // then stops the line and saves through shutDown(). run() sets the duration to 0 while
        // capturing, so this usually reports nothing.
        thread = null;
        // mark duration anyway
        if (duration != (double)0) {
            if (    audEvntNotify != null  ) {
                audEvntNotify.updateDuration(duration);
            }
        }
    }

    /**
     * Ends a capture: saves the recorded stream, reports the duration and calls onComplete only on
     * failure. A successful capture and save sends no onComplete.
     */
    private void shutDown(int exitCode) {
        if (thread != null) {
            thread = null;
        }
        // Closing bais here does not prevent the save below, since closing a ByteArrayInputStream
        // has no effect; this call mainly releases the line.
        closeAllStreams();
        int saveResult = saveToFile(audioInputStream, fileName, targetFormat);
        if (saveResult != AudioConstants.AUDIO_FILE_SAVED) {  // no need to log if it worked
	        Log.log(this, AudioConstants.getErrorMessage(saveResult));
        }
        // mark duration anyway
        if (duration != (double)0) {
	          if (    audEvntNotify != null  ) {
               audEvntNotify.updateDuration(duration);
            }
        }
        // report event by calling back event interface
        if (!(exitCode  == AudioConstants.AUDIO_NO_ERROR && saveResult == AudioConstants.AUDIO_FILE_SAVED)) {       	
        	if (	audEvntNotify != null  ) {
              if (exitCode == AudioConstants.AUDIO_NO_ERROR) 
                 audEvntNotify.onComplete(saveResult);
              else
                 audEvntNotify.onComplete(exitCode);
             }
            }
        	if (audioInputStream != null) {
        	    try {
        	        audioInputStream.close();
        	    }
        	    catch (Exception e) { Log.log(this, e); }
           	    audioInputStream = null;
        	}
        	// This second pass closes the fos and bos opened by saveToFile; closing bos flushes
        	// the buffered data, so the file is complete only after this.
        	closeAllStreams();
        }

        /**
         * Closes every open stream and the line, logging each failure and continuing, and nulls
         * the fields so repeated calls are harmless.
         */
        public void closeAllStreams() {
        	if (bais != null) {
        		try {
        			bais.close();
        		}
        		catch (Exception e) { Log.log(this, e); }
        		bais = null;
        	}
        	if (out != null) {
        		try {
        			out.close();
        		}
        		catch (Exception e) { Log.log(this,e);}
        		out = null;
        	}
        	if (bos != null) {
        		try {
        			bos.close();
        		}
        		catch (Exception e) { Log.log(this,e);}
        		bos = null;
        	}
        	if (fos != null){
        		try {
        			fos.close();
        		}
        		catch (Exception e) { Log.log(this,e);}
        		fos = null;
        	}
        	if (line != null) {
        	    try {
        	        line.close();
        	    }
        	    catch (Exception e) { Log.log(this,e);}
        	    line = null;
        	}
        }
        
        
        /**
         * Implements <code>Runnable.run()</code> for the capture <code>Thread</code>.
         * This method reads bytes of information from the audio carrying channel and writes them onto a
         * <code>ByteArrayOutputStream</code>. 
         * <br>
         * The <code>duration</code> of the speech data recorded is computed here and the <code>fileName</code>
         * is dumped with the audio stream contents.
         * 
         */
        public void run() {
            // Reset at start so stop() and listeners see 0 until this capture's length is known.
            duration = 0;
            audioInputStream = null;
            if (    audEvntNotify != null  ) {
                audEvntNotify.updateDuration(duration);
            }
            // Calculate the capture format. 
            format = getFormat(); 
            // The TargetDataLine class is looked up by name once and cached in the static field.
            DataLine.Info info = new DataLine.Info(targetDataLineClass == null ? targetDataLineClass = loadClass("javax.sound.sampled.TargetDataLine") : targetDataLineClass, format);
            // make sure a compatible line is supported. 
            if (!AudioSystem.isLineSupported(info)) {
                Log.log(this, "Line matching " + info + " not supported.");
                shutDown(AudioConstants.AUDIO_LINE_UNSUPPORTED);
                return;
            }
            // get TargetDataLine capture channel and the audio data from this channel. 
            try {
                line = (TargetDataLine) AudioSystem.getLine(info);
                line.open(format, line.getBufferSize());
            }
            catch (LineUnavailableException e) {
                Log.log(this, "Unable to open the line: " + e);
                shutDown(AudioConstants.AUDIO_RECORDER_BUSY);
                return;
            }
            catch (Exception e) {
            	Log.log(this, e);
            	// Passing AUDIO_NO_ERROR makes the listener receive the save result,
            	// AUDIO_FILE_NOAUDIO or AUDIO_UNSUPPORTED_FORMAT, because audioInputStream is
            	// still null.
            	shutDown(AudioConstants.AUDIO_NO_ERROR);
            	return;
            }
            // Any old recording is deleted before capture starts; a failed delete is only logged
            // below.
            File f = new File(fileName);
            if (f.exists()) {
            	f.delete();
            }
	      try {
	          // Refreshes the whole workspace so the IDE sees the deletion; any failure here is
	          // ignored.
	          IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
	          root.refreshLocal(IResource.DEPTH_INFINITE, null);
            } 
            catch(Exception e) {
            	//do nothing
            }
            if (f.exists()) {
            	Log.log(this, "couldn't delete file");
            }
            // Assume that the TargetDataLine, line, has already been obtained and opened. 
            out = new ByteArrayOutputStream();
            int frameSizeInBytes = format.getFrameSize();

            // The length is a multiple of the frame size, as TargetDataLine.read requires. For
            // example, a 16000-byte buffer with 2-byte frames gives (16000 / 8) * 2 = 4000 bytes
            // per read.
            int bufferLengthInBytes = (line.getBufferSize() / 8) * frameSizeInBytes;
            byte[] data = new byte[bufferLengthInBytes];
            int numBytesRead = 0;
            line.start();
             
            // Runs until stop() clears thread. Each read blocks until the requested bytes arrive,
            // so stopping can lag by one read.
            while (thread != null) {
                // A -1 result ends the capture even while thread is still set.
                if ((numBytesRead = line.read(data, 0, bufferLengthInBytes)) == -1) {
                    break;
                }
                out.write(data, 0, numBytesRead);
            }
            //we reached the end of the stream. stop the line.
            try {
            	out.flush();
            	line.stop();
            } 
            catch (IOException e) {
            	Log.log(this,e);
            }

            // prepare to write the audio stream contents on to a file. 
            audBytes = out.toByteArray();
            bais = new ByteArrayInputStream(audBytes);
            // The frame count is bytes divided by frame size; a trailing partial frame is dropped.
            audioInputStream = new AudioInputStream(bais, format, audBytes.length / frameSizeInBytes);
            // Duration in seconds, truncated to whole milliseconds. For example, 16000 bytes / 2 =
            // 8000 frames at 8000 frames/s gives 1000 ms, so 1.0.
            long milliseconds = (long) ((audioInputStream.getFrameLength() * 1000) / format.getFrameRate());
            duration = milliseconds / 1000.0;
            if (    audEvntNotify != null  ) {
                audEvntNotify.updateDuration(duration);
            }
            try {
                // If this fails, the recording is neither saved nor reported to the listener.
                audioInputStream.reset();
            }
            catch (Exception e) {
            	Log.log(this,e);
            	closeAllStreams();
            	return;
            }
            shutDown(AudioConstants.AUDIO_NO_ERROR);
        }
        
        
        /**
         * Writes the stream as WAVE or AU to inFile through fos and bos, which stay open for
         * closeAllStreams() to close. Returns an AudioConstants status, AUDIO_FILE_SAVED on
         * success.
         */
        private int saveToFile(AudioInputStream aiStream, String inFile, int targetFormat) {
            AudioFileFormat.Type outAFFTypeStream = null;
            if (targetFormat == AudioFormatConverter.AUDIO_WAVE_FORMAT) {
                outAFFTypeStream = AudioFileFormat.Type.WAVE;
            }
            else {
                if (targetFormat == AudioFormatConverter.AUDIO_AU_FORMAT) {
                    outAFFTypeStream = AudioFileFormat.Type.AU;
                }
                else {
                	//do nothing
                }
            }            
            if (outAFFTypeStream == null) {
                return AudioConstants.AUDIO_UNSUPPORTED_FORMAT;
            }
            if (aiStream == null) {
            	return AudioConstants.AUDIO_FILE_NOAUDIO;
            }
            try {
                // Rewinds so the whole recording is written; a stream that cannot reset counts as
                // no audio.
                aiStream.reset();
            }
            catch (Exception e) {
                return AudioConstants.AUDIO_FILE_NOAUDIO;
            }        
            File f = new File(inFile);
            // Retries every 500 ms until the file exists; a create that throws ends the save.
            while (!f.exists()) {
            	try {
            		f.createNewFile();
            	}
            	catch (Exception e) { 
            		Log.log(this,"couldn't create file: " + e);
            		return AudioConstants.AUDIO_FILE_WRITE_FAILED;
            	}
            	try {
            		Thread.sleep(500);
            	}
            	catch (Exception e) {
            		//do nothing
            	}
            }
		      try {
		          // Refreshes the workspace so the IDE sees the new file; failures are ignored.
		          IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		          root.refreshLocal(IResource.DEPTH_INFINITE, null);
            } 
            catch(Exception e) {
            	//do nothing
            }
            try {
        		fos = new FileOutputStream(f);
            	bos = new BufferedOutputStream(fos);
            	// AudioSystem.write returns the byte count; both -1 and any exception become
            	// AUDIO_FILE_WRITE_FAILED.
            	if (AudioSystem.write(aiStream, outAFFTypeStream, bos) == -1) {
                    throw new IOException("Problems writing to file");
                }
            	return AudioConstants.AUDIO_FILE_SAVED;
            }
            catch (Exception e) {
                return AudioConstants.AUDIO_FILE_WRITE_FAILED;
            }
        }
        
        /**
         * Return an AudioFormat object describing the audio format that this class was set up for.
         * @return audioFormat the java.audio audio format for the audio to be recorded or played.
         */
        public AudioFormat getFormat() {
            // Frame size and frame rate are derived here, not taken from the frameSize and
            // frameRate fields: 16 bits / 8 * 1 channel = 2 bytes, at sampleRate frames per
            // second.
            return new AudioFormat(encoding, sampleRate, sampleSizeInBits, channels, sampleSizeInBits / 8 * channels, sampleRate, bigEndian);
        }
        
        /**
         * @return Returns the sampleRate.
         */
        public float getSampleRate() {
            return sampleRate;
        }
        
        /**
         * @param sampleRate The sampleRate to set.
         */
        public void setSampleRate(float sampleRate) {
            this.sampleRate = sampleRate;
        }
    
        /**
         * @return Returns the bigEndian.
         */
        public boolean isBigEndian() {
            return bigEndian;
        }
        /**
         * @return Returns the channels.
         */
        public int getChannels() {
            return channels;
        }
        /**
         * @return Returns the encoding.
         */
        public AudioFormat.Encoding getEncoding() {
            return encoding;
        }
        /**
         * @return Returns the frameRate.
         */
        public float getFrameRate() {
            return frameRate;
        }
        /**
         * @return Returns the frameSize.
         */
        public int getFrameSize() {
            return frameSize;
        }
        /**
         * @return Returns the sampleSizeInBits.
         */
        public int getSampleSizeInBits() {
            return sampleSizeInBits;
        }
        /**
         * @param bigEndian The bigEndian to set.
         */
        public void setBigEndian(boolean bigEndian) {
            this.bigEndian = bigEndian;
        }
        /**
         * @param channels The channels to set.
         */
        public void setChannels(int channels) {
            this.channels = channels;
        }
        /**
         * @param encoding The encoding to set.
         */
        public void setEncoding(AudioFormat.Encoding encoding) {
            this.encoding = encoding;
        }
        /**
         * @param frameRate The frameRate to set.
         */
        public void setFrameRate(float frameRate) {
            this.frameRate = frameRate;
        }
        /**
         * @param frameSize The frameSize to set.
         */
        public void setFrameSize(int frameSize) {
            this.frameSize = frameSize;
        }
        /**
         * @return Returns the targetFormat.
         */
        public int getTargetFormat() {
            return targetFormat;
        }
        /**
         * @param targetFormat The targetFormat to set.
         */
        public void setTargetFormat(int targetFormat) {
            this.targetFormat = targetFormat;
        }
        /**
         * For the purpose of instantiation of this class a target location of the already recorded file
         * is set.
         * @param fileName java.lang.String - the location where to generate the audio.
         */
        public void setTargetFile(String fileName) {

            // Sets the static name shared by all instances. The suffix check has no dot, so any
            // name ending in "au" selects AU, and a name matching no suffix keeps the previous
            // targetFormat.
            AudioCapture.fileName = fileName;
            
            if (AudioCapture.fileName.endsWith("au")) {
                targetFormat = AudioFormatConverter.AUDIO_AU_FORMAT;
            }
            else
                if (    (   AudioCapture.fileName.endsWith("wav")||AudioCapture.fileName.endsWith("wave")  )         ) {
                    targetFormat = AudioFormatConverter.AUDIO_WAVE_FORMAT;
                }
        }
        /**
         * Checks if the audio capturing produces data presently. The <code>TargetDataLine</code> is checked
         * for availability of data and if the line is open. If all conditions are satisfied it returns true,
         * else it returns false.
         * 
         * 
         * @return 
         */
        public boolean isAudioCaptureActive() {
            // True only while a capture thread is set, the line is open and the line reports
            // itself active.
            if (    thread != null  )    {
                if (    line != null    )    {
                    if (    line.isActive() )    {
                        return true;
                    }
                    else {
                         return false;
                    }
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }    
        }

        /**
         * Returns the current position in the audio data stream presently being recorded.
         * 
         * Note: call
         * these functions if and only if <code>isAudioCaptureActive()</code> returns a
         * <code>true</code> value.
         * @return iPos the current position (in microseconds) in the audio data stream presently being recorded.
         */
        public long getAudioCaptureposition() {
        	// Returns 0 when no capture is active.
        	if (isAudioCaptureActive()) {
        		return line.getMicrosecondPosition();
        	}
        	else {
        		return 0;
        	}
        }

        /**
         * Null until a capture completes; afterwards, the captured bytes of the last recording.
         */
        public byte[] getAudioStreamBytes() {
            return audBytes;
        }
        static Class targetDataLineClass;
        
        // Resolves a class by name, caching is done by the caller.
        static Class loadClass(String className) {
        	try {
        		return Class.forName(className);

    		}
    		catch (ClassNotFoundException x)  {
    			throw new java.lang.NoClassDefFoundError(x.getMessage());
    		} 
      }
}
