package com.ibm.voicetools.audio;

import com.ibm.voicetools.ide.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Sample Java class which converts an audio file of a certain format
 * to a target format in Java. The input <code>inFile</code> and output <code>outFile</code> are the names
 * of the files on disk; the target format is given as one of the format constants
 * (AU, WAV or headerless ULW). Provides support for AU and WAV headers
 * only.
 * 
 */
public class AudioFormatConverter {

    public AudioFormatConverter() {
    }

    public int convert() {
        // Reset on each call; the conversion helpers may set a more specific error before
        // returning null.
        errorCode = AUDIO_NO_ERROR;
        if ((ais = getAudioInputStream(inFile)) == null) {
            // A null stream with no specific error becomes AUDIO_FILE_UNKNOWN_ERROR.
            if (errorCode == AUDIO_NO_ERROR)
                errorCode = AudioConstants.AUDIO_FILE_UNKNOWN_ERROR;
        }
        else {
            // u-law output has no header; only the first bytesToCopy bytes from the codec are
            // written.
            if (targetFormat == AUDIO_ULW_FORMAT) {  //do a no-header conversion.
                errorCode = saveByteArrayToFile(audBytes,bytesToCopy,outFile);
            }
            else { 
                errorCode = AudioFormatConverter.saveAudioStreamToFile(ais, outFile, targetFormat);
            }
            // Both save paths return AUDIO_NO_ERROR as 1, the same value in both classes, so this
            // check covers either path.
            if (errorCode != AudioConstants.AUDIO_NO_ERROR) {
                Log.log(this,AudioConstants.getErrorMessage(errorCode));
            }
        }
        closeStreams();
        return errorCode;    
    }
    
    /**
     * A ULW target encodes a WAV or AU file; any other target decodes a headerless u-law file.
     */
    public AudioInputStream getAudioInputStream(String inFile) {
        if (targetFormat == AUDIO_ULW_FORMAT) {
            return convertlinear2ulaw(inFile);
        }
        else {
            return convertulaw2linear(inFile);
        }
    }
    
    /**
     * Reads the whole file into memory. Each input byte becomes one 16-bit sample, so the output
     * is twice as long: 8000 bytes give 16000 bytes, 8000 frames, one second at 8000 Hz.
     */
    private AudioInputStream convertulaw2linear(String inFile) {
        //      open up the file from disk in binary mode as bytes and blast it into the audio input stream
        try {
            FileInputStream fis = new FileInputStream(inFile);
            File lookSeeMaFile = new File(inFile);
            int iFileLength = (int) lookSeeMaFile.length();
            byte[] bData = new byte[iFileLength];
            int iBytesRead = fis.read(bData);
            // A short read is logged, but the conversion continues.
            if (iBytesRead != iFileLength) {
            	Log.log(null,"AudioFormatConverter.convertulaw2linear(): Error = iBytesRead != iFileLength");
            }
            audBytes = new byte[iFileLength * 2]; // compressed : original
            FastCodec codec = new FastCodec();
            codec.ulaw2linear(bData, 0, bData.length, audBytes, 0, audBytes.length);
            AudioFormat af = getFormat();
            fis.close();
            fis = null;
            // The frame length equals the input byte count, one 2-byte frame per input byte.
            AudioInputStream retAIS = new AudioInputStream(new ByteArrayInputStream(audBytes), af, bData.length);
            return retAIS;
        }
        catch (Exception e) {
            Log.log(null,"AudioFormatConverter.convertulaw2linear(): Exception encountered " + e.getMessage());
            return null;    //bury the exception for now
        }
    }
    
    private AudioInputStream convertlinear2ulaw(String inFile) {
        AudioInputStream ulawAIS = null;
        try {
            Log.log(this, "The input audio file == " + inFile);
            ulawAIS = AudioSystem.getAudioInputStream(new File(inFile));
            AudioFormat ulawAF = ulawAIS.getFormat();
            
            Log.log(this,"The audio format of the input audio file == "+ulawAF);
            AudioFormat pcmAF;
            
            //      as it is currently written this api only supports files with the same sample rate as indicated
            setSampleRate(ulawAF.getSampleRate());
            setFrameRate(ulawAF.getSampleRate());
            pcmAF = getFormat();  //the format we want to work with
            if ( ulawAF.matches(pcmAF) ) { // use ulawAF
                //do nothing 
            }
            else {
                // otherwise convert it
                Log.log(this,"Attempting to convert the provided .WAV or .AU file into a format that we can deal with");
                // The arguments are the target format first, then the source format.
                if (!AudioSystem.isConversionSupported(pcmAF, ulawAF))
                {
                    Log.log(this,"Fatal error - Unable to work with the audio format of the input file");
                    Log.log(this,"The audio format of the input file == "+ulawAF);
                    errorCode = AudioConstants.AUDIO_CANNOT_CONVERT_STREAM;
                    return null;
                }
                ulawAIS = AudioSystem.getAudioInputStream(pcmAF,ulawAIS);
            }
            
            // The stream is read to its end; the total read is taken as the whole length.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int iChunk;
            while ((iChunk = ulawAIS.read(chunk)) != -1) {
                baos.write(chunk, 0, iChunk);
            }
            int iMaxBytesRead = baos.size();
            
            Log.log(this,"The maximum number of bytes that we can read in one shot == "+iMaxBytesRead);
            byte[] ulawData = baos.toByteArray();
            
            // Two bytes per 16-bit sample become one u-law byte, so 16000 bytes in give 8000 out.
            audBytes = new byte[(iMaxBytesRead/2)]; // this will receive the result
            // bytesToCopy is the codec's reported output count, the number of bytes convert()
            // later writes.
            bytesToCopy = (new FastCodec()).compress16to8(ulawData, 0, ulawData.length, audBytes, 0, audBytes.length); // compressed
            
            ulawAIS.close();
            ulawAIS = null;
            AudioInputStream retAIS = new AudioInputStream(new ByteArrayInputStream(audBytes), pcmAF, (iMaxBytesRead/2)); // compressed
            return retAIS;
        }
        catch (Exception e) {
            Log.log(this,"convert(): " + e);
            return null;
        }
        finally {
            if (ulawAIS != null) {
                try {
                    ulawAIS.close();
                }
                catch (IOException ioe) { }
            }
        }
    }   
    
    public byte[] getAudioStreamBytes() {
        return audBytes;
    }
    
    /**
     * Only ais is closed, and close failures are ignored.
     */
    public void closeStreams() {
        if (ais != null) {
            try {
                ais.close();
            }
            catch (Exception e) { }
            ais = null;
        }
    }
    
    /**
     * Writes size raw bytes with no header. A null name or a size of zero or less returns
     * AUDIO_FILE_UNKNOWN_ERROR without writing.
     */
    public static int saveByteArrayToFile(byte [] audioBytes, int size, String outFile)
    {
        if ((outFile != null) && (size > 0)) {
            try {
                FileOutputStream fos = new FileOutputStream(outFile);
                fos.write(audioBytes,0,size);
                fos.close();
                return AUDIO_NO_ERROR;
            }
            catch (IOException e) {
                return AudioConstants.AUDIO_FILE_CREATE_FAILED;
            }
        }
        else {
            return AudioConstants.AUDIO_FILE_UNKNOWN_ERROR;
        }        
    }
    /**
     * This is the function that workhorses to get all the data properly streamed to the file.
     * 
     * @param aiStream 
     * @param outFile 
     * @param targetFormat 
     * @return The 
     * <code>errorCode</code>, be it
     * <code>AUDIO_NO_ERROR</code>
     * or
     * <code>AUDIO_UNSUPPORTED_FORMAT</code>
     * or
     * <code>AUDIO_FILE_NOAUDIO</code>
     *  or 
     * <code>AUDIO_FILE_WRITE_FAILED</code>
     */
    public static int saveAudioStreamToFile(AudioInputStream aiStream, String outFile, int targetFormat) {
        AudioFileFormat.Type outAFFTypeStream = null; // Set all types to null.
        if (targetFormat == AUDIO_WAVE_FORMAT)    {
            outAFFTypeStream = AudioFileFormat.Type.WAVE;
        }
        else {
            if (targetFormat == AUDIO_AU_FORMAT) {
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
        	// Rewinds so the whole stream is written; a stream that cannot reset is reported as no
        	// audio.
        	aiStream.reset();
        }
        catch (Exception e) {
            return AudioConstants.AUDIO_FILE_NOAUDIO;
        }    
        try {
            File f = new File(outFile);
            //save the data out to disk one last time
            if (AudioSystem.write(aiStream, outAFFTypeStream, f) == -1) {
                throw new IOException("Problems writing to file");
            }
            return AUDIO_NO_ERROR;
        }
        catch (Exception e) {
            return AudioConstants.AUDIO_FILE_WRITE_FAILED;
        }
    }
        
    /**
     * wav or wave input becomes output.au, and ulw input becomes output.wav, in the working
     * directory. Other names are ignored without a message.
     */
    public static void main(String args[]) {
        AudioFormatConverter converter;
        
        if (args.length < 1) {
            Log.log(null,"convert inputfile");
            return;
        }
        String inputFile = args[0];
        String outputFile;
        
        
        Log.log(null, "Reading in " + inputFile);
        
        if (    inputFile.endsWith("wav") ||
                inputFile.endsWith("wave")  ) {
            converter = new AudioFormatConverter(inputFile, "output" + ".au", AUDIO_AU_FORMAT);
            converter.convert();
        }        
        if (inputFile.endsWith("ulw")) {
            converter = new AudioFormatConverter(inputFile, "output"+".wav", AUDIO_WAVE_FORMAT);
            converter.convert();
        }
    }
    
    /**
     * Constructor for class AudioFormatConverter that receives two <code>filenames</code> that correspond to
     * old, and new files, and target format for conversion.
     * @param inFile specifies the name of the input file
     * @param outFile specifies the name of the  file where the conversion result will be written. 
     * @param targetFormat specifies one of following format: <code>AUDIO_WAVE_FORMAT, AUDIO_ULW_FORMAT or AUDIO_AU_FORMAT</code>.
     */
    public AudioFormatConverter(String inFile, String outFile, int targetFormat) {
        super();
        this.inFile = inFile;
        this.outFile = outFile;
        this.targetFormat = targetFormat;
    }
    
    /**
     * Used when encoding or decoding ULAW files. Return an AudioFormat object describing the audio format
     * that this class was set up for.
     * @return audioFormat the java.audio audio format for the audio to be recorded or played.
     */
    public AudioFormat getFormat() {
        return new AudioFormat(encoding, sampleRate, sampleSizeInBits, channels, frameSize, frameRate, bigEndian);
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
     * @return Returns the sampleRate.
     */
    public float getSampleRate() {
        return sampleRate;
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
     * @param sampleRate The sampleRate to set.
     */
    public void setSampleRate(float sampleRate) {
        this.sampleRate = sampleRate;
    }
    /**
     * @param sampleSizeInBits The sampleSizeInBits to set.
     */
    public void setSampleSizeInBits(int sampleSizeInBits) {
        this.sampleSizeInBits = sampleSizeInBits;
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
     * These format values differ from AudioConstants', and targetFormat must use these. Only
     * AUDIO_NO_ERROR, with the value 1, matches in both classes.
     */
    public static final int AUDIO_NO_ERROR = 1;
    public static final int AUDIO_WAVE_FORMAT = 2;
    public static final int AUDIO_ULW_FORMAT = 3;
    public static final int AUDIO_AU_FORMAT = 4;
    public static final int AUDIO_PCM = 5;
    private String inFile = null;
    private String outFile = null;
    private AudioInputStream ais = null;
    byte[] audBytes = null;
    AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
    float sampleRate = 8000.0F;
    int sampleSizeInBits = 16;
    int channels = 1;
    int frameSize = 2;
    float frameRate = 8000.0F;
    boolean bigEndian = false;
    /**
     * The default matches none of this class's formats, so convert() decodes the input as u-law
     * and, if that succeeds, returns AUDIO_UNSUPPORTED_FORMAT.
     */
    int targetFormat = AudioConstants.AUDIO_UNSUPPORTED_FORMAT;
    /**
     * Set only on the ULW path.
     */
    int bytesToCopy = 0;
    int errorCode;
}
