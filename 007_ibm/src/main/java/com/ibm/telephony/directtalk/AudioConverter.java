package com.ibm.telephony.directtalk;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.UnknownHostException;

/**
 *
 * This class provides lots of methods to convert one audio
 * format to another.
 * It also provides methods to add and remove file headers,
 * i.e. addRiffHeader, removeRiffHeader, addAuHeader, removeAuHeader.
 *
 * Encodings used: 1 = DT6 compressed (GSM), 2 = u-law, 3 = A-law,
 * 4 = 16 bit linear (short data), 5 = ADPCM, 6 = Intel (little endian) linear.
 */
public class AudioConverter
{
  public static final String sccsid =
      "@(#) com/ibm/telephony/directtalk/AudioConverter.java, SessionHandler, Park, updtIY51179 SID=1.13 modified 02/10/02 17:16:42 extracted 04/01/14 20:02:07";
  public static final String copyright =
      "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


  
  /**
   * Trace support
   */
  private static TraceListener traceListener = null;
  static {
      // ---------------------------------
      // Initialise AudioConverter tracing
      // ---------------------------------
      try {
        // Try to create the trace listener
        traceListener = TraceListener.create("SYSTEM_SessionHandler");
      }
      catch (IllegalArgumentException iae) {
        // Fall back to the existing listener of that name
        traceListener = TraceListener.getByName("SYSTEM_SessionHandler");
      }
      catch (UnknownHostException uhe) {
        System.err.println("TCP/IP is not configured on this machine");
        System.exit(1);
      }

      if (traceListener == null) {
        System.err.println("Unable to initialise trace subsystem");
        System.exit(1);
      }
      if (System.getProperty("trace.option") != null) {
        // If trace option explicitly set, then enable trace
        traceListener.setEnabled(true);
        Integer ti = Integer.getInteger("trace.option",2);
        traceListener.setTraceLevel(ti.intValue());
      }
  }
  
  
  private AudioConverter() {
  }


  /**
   * Convert from format specified by <b>dataIn.format</b> to
   * format given by <b>outputFormat</b>.
   *
   * @param dataIn Data, either as a byte array or a short array, using
   *               the <b>data</b> or <b>data16</b> member of <b>dataIn</b>.
   * @param outputFormat specify the output format
   * @return AudioData object with byte or short arrays, as expected
   * @exception AudioConverterException thrown if the conversion could not be done.
   */
  public static AudioData convert(AudioData dataIn, AudioFormat outputFormat)
    throws AudioConverterException
  {
    AudioData dataOut = null;
    traceEntry("convert");
    traceDetail("dataIn=" + dataIn);
    traceDetail("outputFormat=" + outputFormat);

    if (dataIn.format.equals(outputFormat)) {
      traceDetail("input==output, returning");
      traceExit("convert");
      return dataIn;
    }

    int inputEncoding = dataIn.format.encoding;
    int outputEncoding = outputFormat.encoding;
    WaveMath m = new WaveMath();

    verifyAudioFormat(dataIn.format);
    verifyAudioFormat(outputFormat);

    if (inputEncoding == 4) {
      assertShortData(dataIn);
    }
    else {
      assertByteData(dataIn);
    }

    switch(inputEncoding) {
      case 1:
        switch (outputFormat.encoding) {
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            dataOut = dt6Comp2xxx(m, dataIn, outputFormat);
            break;
          default:
          {
            String errorMsg = new StringBuffer()
              .append("Conversion from encoding type ")
              .append(AudioFormat.encodingName(inputEncoding))
              .append(" to ")
              .append("type ")
              .append(AudioFormat.encodingName(outputFormat.encoding))
              .append(" is not supported").toString();
            traceError(errorMsg);
            throw new AudioConverterException(errorMsg);
          }
        }
        break;

      case 4:
      case 6:
        switch (outputFormat.encoding) {
          case 1:
            dataOut = linear2dt6Comp(m, dataIn, outputFormat);
            break;
          case 2:
          case 3:
            dataOut = linear2xlaw(m, dataIn, outputFormat);
            break;
          case 5:
            dataOut = linear2ADPCM(m, dataIn, outputFormat);
            break;
          default:
          {
            String errorMsg = new StringBuffer()
              .append("Conversion from encoding type ")
              .append(AudioFormat.encodingName(inputEncoding))
              .append(" to ")
              .append("type ")
              .append(AudioFormat.encodingName(outputFormat.encoding))
              .append(" is not supported").toString();
            traceError(errorMsg);
            throw new AudioConverterException(errorMsg);
          }
        }
        break;

      case 2:
      case 3:
        switch (outputFormat.encoding) {
          case 1:
            dataOut = xlaw2dt6Comp(m, dataIn, outputFormat);
            break;
          case 2:
          case 3:
          {
            // two xlaw to xlaw conversion
            // do that with 16 bit linear representation in between
            AudioFormat linearFormat = (AudioFormat)outputFormat.clone();
            linearFormat.encoding = 4;
            dataOut = linear2xlaw(m, xlaw2Linear(m, dataIn, linearFormat), outputFormat);
            break;
          }
          case 6:
            dataOut = xlaw2Linear(m, dataIn, outputFormat);
            break;
          case 4:
            dataOut = xlaw2Linear(m, dataIn, outputFormat);
            break;
          case 5:
          {
            // xlaw to adpcm conversion
            // do that with 16 bit linear representation in between
            AudioFormat linearFormat = (AudioFormat)outputFormat.clone();
            linearFormat.encoding = 4;
            dataOut = linear2ADPCM(m, xlaw2Linear(m, dataIn, linearFormat), outputFormat);
            break;
          }
          default:
          {
            String errorMsg = new StringBuffer()
              .append("Conversion from encoding type ")
              .append(AudioFormat.encodingName(inputEncoding))
              .append(" to ")
              .append("type ")
              .append(AudioFormat.encodingName(outputFormat.encoding))
              .append(" is not supported").toString();
            traceError(errorMsg);
            throw new AudioConverterException(errorMsg);
          }
        }
        break;

      case 5:
        switch (outputFormat.encoding) {
          case 1:
            dataOut = adpcm2dt6Comp(m, dataIn, outputFormat);
            break;
          case 2:
          case 3:
          {
            // ADPCM to xlaw conversion
            // do that with 16 bit linear representation in between
            AudioFormat linearFormat = (AudioFormat)outputFormat.clone();
            linearFormat.encoding = 4;
            dataOut = linear2xlaw(m, adpcm2Linear(m, dataIn, linearFormat), outputFormat);
            break;
          }
          case 6:
          case 4:
            dataOut = adpcm2Linear(m, dataIn, outputFormat);
            break;
          default:
          {
            String errorMsg = new StringBuffer()
              .append("Conversion from encoding type ")
              .append(AudioFormat.encodingName(inputEncoding))
              .append(" to ")
              .append("type ")
              .append(AudioFormat.encodingName(outputFormat.encoding))
              .append(" is not supported").toString();
            traceError(errorMsg);
            throw new AudioConverterException(errorMsg);
          }
        }
        break;

      default:
      {
        String errorMsg = new StringBuffer()
          .append("Conversion from encoding type ")
          .append(AudioFormat.encodingName(inputEncoding))
          .append(" to ")
          .append("type ")
          .append(AudioFormat.encodingName(outputFormat.encoding))
          .append(" is not supported").toString();
        traceError(errorMsg);
          throw new AudioConverterException(errorMsg);
      }
    }

    traceDetail("dataOut="+dataOut);

    traceExit("convert");
    return dataOut;
  }


  /**
   * Normalise a data byte array to 16 bit linear data.
   * Default channel mix is the outputChannelMix in outputFormat.
   * @param m An instance of WaveMath to perform the operation
   * @param data The data to convert. Only the encoding and
   *             channels parts are evaluated, i.e. the channels
   *             in that AudioFormat must match what is in the data array.
   * @param outputFormat The output format
   */
  static AudioData normaliseLinear(WaveMath m, AudioData data, AudioFormat outputFormat)
  {
    AudioFormat inputFormat = (AudioFormat)data.format.clone();

    traceEntryDetail("normaliseLinear");

    assertByteData(data);

    int channelMix = -1; 
    if (outputFormat.outputChannelMix == 0
        || outputFormat.outputChannelMix == 3) {
      channelMix = 2;
    }
    else if (outputFormat.outputChannelMix == 1) {
      channelMix = 0;
    }
    else if (outputFormat.outputChannelMix == 2) {
      channelMix = 1;
    }


    // shortData is sized by the number of samples, not bytes
    int numberOfSamples;
    if (inputFormat.bits == 8 && inputFormat.channels ==1) {
      numberOfSamples = data.data.length;
    }
    else if ((inputFormat.bits == 16 && inputFormat.channels == 1) ||
        (inputFormat.bits == 8 && inputFormat.channels == 2) ) {
      numberOfSamples = data.data.length/2;
    }
    else {
      numberOfSamples = data.data.length/4;
    }

    short[] shortData = new short[numberOfSamples];

    // output size is now always 16 bit
    m.intelWaveToLinear(data.data, shortData, data.format.channels, data.format.bits, channelMix);

    outputFormat = (AudioFormat)outputFormat.clone();
    outputFormat.encoding = inputFormat.encoding;
    outputFormat.samplingRate = inputFormat.samplingRate;
    outputFormat.bits = 16;
    traceDetail("outputFormat after normalisation: " + outputFormat);
    AudioData dataOut = new AudioData(outputFormat, shortData);
    traceExitDetail("normaliseLinear");
    return dataOut;
  }




  static AudioData adpcm2Linear(WaveMath m, AudioData dataIn, AudioFormat outputFormat)
    throws AudioConverterException
  {
    traceEntryDetail("adpcm2Linear");

    assertByteData(dataIn);

    short[] dataOut = new short[dataIn.data.length*2];
    m.resetADPCM();
    m.ADPCMToWave(dataIn.data, dataOut, dataIn.data.length);

    AudioData linearData = new AudioData(dataIn.format, dataOut);
    linearData = resample(m, linearData, outputFormat);

    // Set the output format after conversion
    linearData.format = outputFormat;

    if (outputFormat.encoding == 6) {
      // Convert the short data to an Intel byte array
      linear2Intel(linearData);
    }

    traceExitDetail("adpcm2Linear");
    return linearData;
  }


  static AudioData xlaw2Linear(WaveMath m, AudioData data, AudioFormat outputFormat)
    throws AudioConverterException
  {
    traceEntryDetail("xlaw2linear");
    short[] shortData = new short[data.data.length];

    AudioFormat inputFormat = data.format;

    assert_(inputFormat.encoding == 2
        || inputFormat.encoding == 3);

    if (inputFormat.encoding == 2) {
      m.PCMuLawToWave(data.data, shortData, data.data.length);
    }
    else {
      m.PCMaLawToWave(data.data, shortData, data.data.length);
    }
    AudioData linearData = new AudioData(data.format, shortData);
    linearData = resample(m, linearData, outputFormat);

    // Set the output format after conversion
    linearData.format = outputFormat;

    if (outputFormat.encoding == 6) {
      // Convert the short data to an Intel byte array
      linear2Intel(linearData);
    }

    traceExitDetail("xlaw2linear");
    return linearData;
  }


  static AudioData linear2xlaw(WaveMath m, AudioData data, AudioFormat outputFormat)
  {
    traceEntryDetail("linear2xlaw");

    assert_(outputFormat.encoding == 2
        || outputFormat.encoding == 3);

    AudioData normalisedData;
    if (data.format.encoding == 6) {
      assertByteData(data);
      // Intel format: need to normalise to 16 bit
      normalisedData = normaliseLinear(m, data, outputFormat);
    }
    else {
      assertShortData(data);
      normalisedData = data;
    }

    AudioData intermediateData = resample(m, normalisedData, outputFormat);
    assertShortData(intermediateData);
    byte[] dataOut = new byte[intermediateData.data16.length];
    if (outputFormat.encoding == 3) {
      // alaw
      m.waveToPCMaLaw(intermediateData.data16, dataOut, dataOut.length);
    }
    else {
      // ulaw
      m.waveToPCMuLaw(intermediateData.data16, dataOut, dataOut.length);
    }
    AudioData linearData = new AudioData(outputFormat, dataOut);
    traceExitDetail("linear2xlaw");
    return linearData;
  }



  static AudioData linear2ADPCM(WaveMath m, AudioData data, AudioFormat outputFormat)
  {
    traceEntryDetail("linear2ADPCM");
    AudioData normalisedData;
    if (data.format.encoding == 6) {
      assertByteData(data);
      // Intel format: need to normalise to 16 bit
      normalisedData = normaliseLinear(m, data, outputFormat);
    }
    else {
      assertShortData(data);
      normalisedData = data;
    }

    AudioData intermediateData = resample(m, normalisedData, outputFormat);
    assertShortData(intermediateData);
    byte[] dataOut = new byte[intermediateData.data16.length/2];
    m.resetADPCM();
    m.waveToADPCM(intermediateData.data16, dataOut, intermediateData.data16.length);
    AudioData linearData = new AudioData(outputFormat, dataOut);
    traceExitDetail("linear2ADPCM");
    return linearData;
  }



  static AudioData xlaw2dt6Comp(WaveMath m, AudioData data, AudioFormat outputFormat)
    throws AudioConverterException
  {
    traceEntryDetail("xlaw2dt6Comp");
    AudioFormat inputFormat = data.format;

    assert_(inputFormat.encoding == 2
        || inputFormat.encoding == 3);

    AudioFormat intermediateFormat = new AudioFormat(4, 16, 8000, 1, 0);
    AudioData intermediateData = xlaw2Linear(m, data, intermediateFormat);

    intermediateFormat.encoding = 1;
    AudioData dt6Data = linear2dt6Comp(m, intermediateData, intermediateFormat);

    traceExitDetail("xlaw2dt6Comp");
    return dt6Data;
  }


  static AudioData adpcm2dt6Comp(WaveMath m, AudioData data, AudioFormat outputFormat)
    throws AudioConverterException
  {
    traceEntryDetail("adpcm2dt6Comp");

    AudioFormat intermediateFormat = new AudioFormat(4, 16, 8000, 1, 0);
    AudioData intermediateData = adpcm2Linear(m, data, intermediateFormat);

    intermediateFormat.encoding = 1;
    AudioData dt6Data = linear2dt6Comp(m, intermediateData, intermediateFormat);
    traceExitDetail("adpcm2dt6Comp");
    return dt6Data;
  }



  static AudioData linear2dt6Comp(WaveMath m, AudioData dataIn, AudioFormat outputFormat)
    throws AudioConverterException
  {
    traceEntryDetail("linear2dt6Comp");

    final int FRAME_LENGTH = 160;
    
    AudioFormat tempFormat = new AudioFormat(1, 16, 8000, 1, 0);
    AudioData shortData;


    if (dataIn.format.encoding == 6) {
      assertByteData(dataIn);
      // Intel format: need to normalise to 16 bit
      shortData = normaliseLinear(m, dataIn, outputFormat);
    }
    else {
      assertShortData(dataIn);
      shortData = dataIn;
    }

    AudioData intermediateData = resample(m, shortData, tempFormat);
    assertShortData(intermediateData);

    short[] softData = intermediateData.data16;

    if (softData.length % FRAME_LENGTH != 0) {
      // truncate to whole frames
      int nFrames = softData.length / FRAME_LENGTH;
      short[] newSoftData = new short[nFrames * FRAME_LENGTH];
      System.arraycopy(softData, 0, newSoftData, 0, newSoftData.length);
      intermediateData.data16 = newSoftData;
    }
    
    byte[] dataOut = new byte[intermediateData.data16.length/5];

    int dB = DTASupport.linearToDt6GSM(intermediateData.data16, dataOut, intermediateData.data16.length);

    AudioData comp6Data = new AudioData(outputFormat, dataOut);

    // The dB value of the compressed data is passed back
    // in the dB member of the output AudioFormat object.
    outputFormat.dB = dB;

    traceExitDetail("linear2dt6Comp");
    return comp6Data;
  }



  static AudioData dt6Comp2xxx(WaveMath m, AudioData data, AudioFormat outputFormat)
    throws AudioConverterException
  {
    traceEntryDetail("dt6Comp2xxx");
    assertByteData(data);

    short[] dataOut = new short[data.data.length*5];
    DTASupport.Dt6GSMToLinear(data.data, dataOut, data.data.length);

    AudioFormat tempFormat = new AudioFormat(4, 16, 8000, 1, 0);
    AudioData intermediateData = new AudioData(tempFormat, dataOut);
    intermediateData = resample(m, intermediateData, outputFormat);
    switch (outputFormat.encoding) {
      case 2:
      case 3:
        intermediateData = linear2xlaw(m, intermediateData, outputFormat);
        break;
      case 6:
        // Convert the short data to an Intel byte array
        linear2Intel(intermediateData);
        break;
      case 4:
        break;
      case 5:
        intermediateData = linear2ADPCM(m, intermediateData, outputFormat);
        break;
      default:
        String error = "dt6Comp2xxx: Unknown output encoding: " + outputFormat.encoding;
        traceError(error);
        throw new AudioConverterException(error);
    }


    traceExitDetail("dt6Comp2xxx");
    return intermediateData;
  }


  /**
   * Perform resampling on an AudioData object.
   *
   * @param outputFormat The format to resample to
   * @return the resampled AudioData
   */
  static AudioData resample(WaveMath m, AudioData dataIn, AudioFormat outputFormat)
  {
    short[] dataOut;

    traceEntryDetail("resample");
    assertShortData(dataIn);

    int outputLength = (int)((long)outputFormat.samplingRate*(long)dataIn.data16.length/dataIn.format.samplingRate);
    dataOut = new short[outputLength];

    short[] dataIn_ = dataIn.data16;

    traceDetail("resample: input sampling rate = " + dataIn.format.samplingRate);
    traceDetail("resample: output sampling rate = " + outputFormat.samplingRate);
    traceDetail("resample: output length = " + outputLength);


    // identify sampling frequency
    AudioData dataOut_ = null;
    if (dataIn.format.samplingRate > outputFormat.samplingRate) {
      // downsampling
      dataIn_ = dataIn_.clone();
      m.filterWave(dataIn_, dataIn.format.samplingRate, outputFormat.samplingRate/2, 100, 0);
      m.sampleChangeCubic(dataIn_, dataOut, dataIn.format.samplingRate, outputFormat.samplingRate,
          dataIn_.length);
      dataOut_ = new AudioData((AudioFormat)dataIn.format.clone(), dataOut);
    }
    else if (dataIn.format.samplingRate < outputFormat.samplingRate) {
      // upsampling
      m.sampleChangeCubic(dataIn.data16, dataOut, dataIn.format.samplingRate, outputFormat.samplingRate,
          dataIn.data16.length);
      m.filterWave(dataOut, outputFormat.samplingRate, outputFormat.samplingRate/2, 100, 0);
      dataOut_ = new AudioData((AudioFormat)dataIn.format.clone(), dataOut);
    }
    else {
      // no resampling
      System.arraycopy(dataIn_, 0, dataOut, 0, dataOut.length);
      dataOut_ = new AudioData((AudioFormat)dataIn.format.clone(), dataOut);
    }
    dataOut_.format.samplingRate = outputFormat.samplingRate;

    traceExitDetail("resample");
    return dataOut_;
  }


  /**
   * Adds a RIFF header to the specified data.
   * @param dataIn the audio data; linear short data is converted to Intel format first
   * @return a byte array containing a RIFF header and the data in dataIn.
   * @exception AudioConverterException if the encoding cannot be stored in a Riff file
   */
  public static byte[] addRiffHeader(AudioData dataIn)
    throws AudioConverterException
  {

    traceEntry("addRiffHeader");

    if (dataIn.format.encoding == 4) {
      // Need to convert data to Intel format
      linear2Intel(dataIn);
    }
    byte[] dataOut = new byte[dataIn.data.length+Riff.riffHeader.length];
    System.arraycopy(Riff.riffHeader, 0, dataOut, 0, Riff.riffHeader.length);
    long2FourBytes(Riff.riffHeader.length-8+dataIn.data.length, dataOut, 4);

    switch (dataIn.format.encoding) {
      case 2:
        int2TwoBytes(7, dataOut, 20);
        break;
      case 3:
        int2TwoBytes(6, dataOut, 20);
        break;
      case 6:
        int2TwoBytes(1, dataOut, 20);
        break;
      default:
        String error =
          new StringBuffer()
          .append("Data in encoding ")
          .append(dataIn.format.encoding)
          .append(" cannot be converted to Riff file")
          .toString();
        traceError(error);
        throw new AudioConverterException(error);
    }

    int2TwoBytes(dataIn.format.channels, dataOut, 22);
    long2FourBytes(dataIn.format.samplingRate, dataOut, 24);
    long bytesPerSec = ((long)dataIn.format.bits/8L)*dataIn.format.channels*dataIn.format.samplingRate;
    long2FourBytes(bytesPerSec, dataOut, 28);
    int2TwoBytes((dataIn.format.bits/8)*dataIn.format.channels, dataOut, 32);
    int2TwoBytes(dataIn.format.bits, dataOut, 34);

    long2FourBytes(dataIn.data.length, dataOut, 40);

    System.arraycopy(dataIn.data, 0, dataOut, 44, dataIn.data.length);

    traceExit("addRiffHeader");
    return dataOut;
  }


  /**
   * Removes a RIFF header from a byte array
   *
   * @param dataIn Represents a full WAVE file in Riff format
   * @return AudioData holding the format and the data chunk
   * @exception AudioConverterException if the RIFF header cannot be read
   */
  public static AudioData removeRiffHeader(byte[] dataIn)
    throws AudioConverterException
  {
    AudioData dataOut;
    traceEntry("removeRiffHeader");
    String stage = ""; 
    AudioFormat format = new AudioFormat();
    try {
      long l;

      l = fourBytes2Long(dataIn, 0);
      if (l != 1179011410L) {
        stage = "Missing RIFF header";
        traceError(stage);
        throw new AudioConverterException(stage);
      }
      l = fourBytes2Long(dataIn, 4);
      // l = file size - 8
      l = fourBytes2Long(dataIn, 8);
      if (l != 1163280727L) {
        stage = "Missing WAVE header";
        traceError(stage);
        throw new AudioConverterException(stage);
      }

      int offset = 12;
      long chunkId, chunkLength;
      chunkId = fourBytes2Long(dataIn, offset);
      stage = "looking for fmt chunk";
      while (chunkId != 544501094L) {
        // skip to next chunk, if it is not
        // a fmt_chunk.
        chunkLength = fourBytes2Long(dataIn, offset+4);
        traceDetail("chunkLength = " + chunkLength);

        offset +=  (int)(chunkLength+8L+(chunkLength & 1L));
        traceDetail("chunkOffset = " + offset);

        chunkId = fourBytes2Long(dataIn, offset);
      }

      long fmtChunckLength = fourBytes2Long(dataIn, offset+4);
      if (fmtChunckLength < 16) {
        stage = "WAVE fmt is less than 16 bytes";
        traceError(stage);
        throw new AudioConverterException(stage);
      }
      long dummy;

      dummy = twoBytes2Int(dataIn, offset+8);
      switch((int)dummy) {
        case 1:
          format.encoding = 6;
          break;
        case 6:
          format.encoding = 3;
          break;
        case 7:
          format.encoding = 2;
          break;
        default:
          format.encoding = 0;
          break;
      }

      dummy = twoBytes2Int(dataIn, offset+10);
      format.channels = (int)dummy;
      dummy = fourBytes2Long(dataIn, offset+12);
      format.samplingRate = (int)dummy;

      dummy = twoBytes2Int(dataIn, offset+22);
      format.bits = (int)dummy;

      // skip past fmt chunk data on the first pass below
      chunkLength = fmtChunckLength;

      
      // now look for the data chunk
      stage = "looking for data chunk";
      do {
        offset += (int)(chunkLength+8L+(chunkLength & 1L));
        traceDetail("chunkOffset = " + offset);
        chunkId = fourBytes2Long(dataIn, offset);
        chunkLength = fourBytes2Long(dataIn, offset+4);
        traceDetail("chunkLength = " + chunkLength);

      }
      while (chunkId != 1635017060L);

      if (offset+8+chunkLength > dataIn.length) {
        stage = "File is too short: offset of data chunk=" + (offset+8) + ", dataChunkLength=" + chunkLength + ", file length=" + dataIn.length;
        traceError(stage);
        throw new AudioConverterException(stage);
      }

      byte[] dataOut_ = new byte[(int)chunkLength];
      System.arraycopy(dataIn, offset+8, dataOut_, 0, (int)chunkLength);


      dataOut = new AudioData(format, dataOut_);
      traceExit("removeRiffHeader");
    }
    catch (ArrayIndexOutOfBoundsException e) {
      String msg =
        new StringBuffer()
        .append("Error reading RIFF header while ")
        .append(stage)
        .append(": ")
        .append(e.getMessage())
        .toString();
      traceError(msg);
      throw new AudioConverterException(msg);
    }

    return dataOut;
  }


  /**
   * Adds a AU header 
   */
  public static byte[] addAuHeader(AudioData dataIn)
    throws AudioConverterException
  {
    traceEntry("addAuHeader");
    AudioFormat format = dataIn.format;

    if (format.bits != 8 && format.bits != 16) {
      String s = "Unsupported data size: " + format.bits;
      traceError(s);
      throw new AudioConverterException(s);
    }
    // shortData represents the number of short values, i.e.
    // the length of the original byte array is (shortData.length*2)!
    int length = (format.bits == 8) ? dataIn.data.length : dataIn.data16.length*2;
    int encoding;
    switch(format.encoding) {
      case 2:
        encoding = 1;
        break;
      case 3:
        encoding = 27;
        break;
      case 4:
        encoding = 3;
        break;
      default:
      {
        String s = "Unsupported AudioFormat.encoding for au file: " + format.encoding;
        traceError(s);
        throw new AudioConverterException(s);
      }
    }

    byte[] dataOut = new byte[length+Au.auHeader.length];
    int offset = 0;
    for (int i = 0; i < Au.magic.length; i++) {
      dataOut[offset++] = Au.magic[i];
    }
    beInt2FourBytes(Au.auHeader.length, dataOut, offset);
    offset+=4;
    beInt2FourBytes(length, dataOut, offset);
    offset+=4;
    beInt2FourBytes(encoding, dataOut, offset);
    offset+=4;
    beInt2FourBytes(format.samplingRate, dataOut, offset);
    offset+=4;
    beInt2FourBytes(format.channels, dataOut, offset);
    offset+=4;

    if (format.bits != 8) {
      // write shorts as 2 byte chunks to byte array data
      short[] shortDataIn = dataIn.data16;
      for (int i = 0; i < shortDataIn.length; i++) {
        dataOut[offset++] = (byte)((shortDataIn[i]>>8) & 0xff);
        dataOut[offset++] = (byte)(shortDataIn[i] & 0xff);
      }
    }
    else {
      // write bytes directly
      byte[] byteDataIn = dataIn.data;
      System.arraycopy(byteDataIn, 0, dataOut, offset, byteDataIn.length);
      offset+=byteDataIn.length;
    }

    traceExit("addAuHeader");
    return dataOut;
  }


  /**
   * Removes a AU header from a byte array
   *
   * @param dataIn Represents a full AU file 
   * @return AudioData holding the format and the sample data
   * @exception AudioConverterException if the AU header or data cannot be read
   */
  public static AudioData removeAuHeader(byte[] dataIn)
    throws AudioConverterException
  {
    traceEntry("removeAuHeader");
    AudioData dataOut = null;
    AudioFormat format = new AudioFormat();
    int i;

    ByteArrayInputStream bais = new ByteArrayInputStream(dataIn);
    DataInputStream dis = new DataInputStream(bais);

    try {
      long dataOffset;
      long dataSize;
      long encoding;

      long magicId = unsignedInt(dis.readInt());

      if (magicId != 779316836L) {
        final String message = "Missing AU header, expecting " + 779316836L + " got " + magicId;
        traceError(message);
        throw new AudioConverterException(message);
      }

      dataOffset = unsignedInt(dis.readInt());
      dataSize = unsignedInt(dis.readInt());
      encoding = unsignedInt(dis.readInt());
      format.samplingRate = dis.readInt();
      format.channels = dis.readInt();

      // 0xffffffff means the data size is unknown
      if (dataSize == 0xFFFFFFFFL) {
        dataSize = dataIn.length - dataOffset;
      }

      if (dataOffset > dataIn.length || dataSize > dataIn.length - dataOffset) {
        final String message = "AU file is too short: data offset=" + dataOffset + ", data size=" + dataSize + ", file length=" + dataIn.length;
        traceError(message);
        throw new AudioConverterException(message);
      }

      format.bits = 8;
      switch ((int)encoding) {
        case 27:
          format.encoding = 3;
          break;
        case 1:
          format.encoding = 2;
          break;
        case 3:
          format.bits = 16;
          // fall through
        case 2:
          // note that data is 8 bits, ramp up over 16 bits
          format.encoding = 4;
          break;
        default:
          final String message = "Unsupported audio encoding in au file: " + encoding;
          traceError(message);
          throw new AudioConverterException(message);
      }

      // skip to the start of the sample data
      dis.skipBytes((int)dataOffset - 24);

      switch ((int)encoding) {
        case 3:
        {
          // 16 bit, treat as "shortData" rather than a byte
          // array representing two bytes of short data each
          short[] shortData = new short[(int)dataSize/2];
          for (i = 0; i < dataSize/2L; i++) {
            shortData[i] = dis.readShort();
          }
          dataOut = new AudioData(format, shortData);
        }
        break;
        case 2:
        {
          // 8 bit samples, scaled up to 16 bit "shortData"
          short[] shortData = new short[(int)dataSize];
          for (i = 0; i < dataSize; i++) {
            shortData[i] = (short)(dis.readByte()<<8);
          }
          format.bits = 16;
          dataOut = new AudioData(format, shortData);
        }
        break;
        case 1:
        case 27:
        {
          byte[] byteData = new byte[(int)dataSize];
          System.arraycopy(dataIn, (int)dataOffset, byteData, 0, (int)dataSize);
          dataOut = new AudioData(format, byteData);
        }
        break;
      }
    } catch (IOException e) {
      final String message = "Error reading data array";
      traceError(message);
      throw new AudioConverterException(message);
    }
    finally {
      if (dis!=null) {
        try {
          dis.close();
        }
        catch (IOException e) { }
      }
    }
    traceExit("removeAuHeader");
    return dataOut;
  }


  /**
   * Converts a signed int to its unsigned value as a long
   */
  private static final long unsignedInt(int i) {
    if (i >= 0) {
      return i;
    }
    else {
      return 0x100000000L + (long)i;
    }
  }



  /**
   * This method modifies the passed-in AudioData object to 
   * convert its 16 bit linear short data to an Intel
   * (little endian) byte array.
   */
  static void linear2Intel(AudioData data) throws AudioConverterException
  {
    traceEntryDetail("linear2Intel");
    shortData2ByteData(data);

    data.format.encoding = 6;
    traceExitDetail("linear2Intel");
  }



  /**
   * Verify that the passed in AudioFormat is valid in terms
   * of the data size and number of channels (essentially verify
   * if the AudioFormat is self-sufficient and self-consistent).
   */
  static void verifyAudioFormat (AudioFormat format)
    throws AudioConverterException
  {
    traceEntryDetail("verifyAudioFormat");

    String message = null;

    switch (format.encoding) {

      case 4:
      case 1:
      case 6:
        // no restrictions
        break;

      case 2:
      case 3:
        if (format.bits != 8) {
          message = "ULAW or ALAW data must have data length of 8 bits";
          traceError(message);
          throw new AudioConverterException(message);
        }
        if (format.channels != 1) {
          message = "ULAW or ALAW data must have 1 channel of data";
          traceError(message);
          throw new AudioConverterException(message);
        }
        break;
      case 5:
        if (format.bits != 4) {
          message = "ADPCM data must have data length of 4 bits";
          traceError(message);
          throw new AudioConverterException(message);
        }
        if (format.channels != 1) {
          message = "ADPCM data must have 1 channel of data";
          traceError(message);
          throw new AudioConverterException(message);
        }
        if (format.samplingRate * format.bits != 24000
            && format.samplingRate * format.bits != 32000) {
          message = "ADPCM data must have 24 or 32 kbps sampling rate.";
          traceError(message);
          throw new AudioConverterException(message);

        }

        break;
      default:
        message = "Unknown audio format";
        traceError(message);
        throw new AudioConverterException(message);
    }

    traceExitDetail("verifyAudioFormat");
  }


  /**
   * Converts a given value of 4 LSB bytes to a long number
   */
  static long fourBytes2Long(byte b1, byte b2, byte b3, byte b4)
  {
    long l;
    l = b4 & 0xff;
    l = (l << 8) + (b3 & 0xff);
    l = (l << 8) + (b2 & 0xff);
    l = (l << 8) + (b1 & 0xff);

    return l;
  }

  /**
   * Same as fourBytes2Long(byte b1, byte b2, byte b3, byte b4)
   * but makes its parameters from offset in byte array argument
   */
  static long fourBytes2Long(byte[]b, int offset)
  {
    long b1 = (b[0+offset] & 0xff);
    long b2 = (b[1+offset] & 0xff);
    long b3 = (b[2+offset] & 0xff);
    long b4 = (b[3+offset] & 0xff);

    long l = b4;
    l = (l << 8) + b3;
    l = (l << 8) + b2;
    l = (l << 8) + b1;

    return l;
  }


  /**
   * Converts a given value of 2 LSB bytes to an int number
   */
  static int twoBytes2Int(byte[]b, int offset)
  {
    int b1 = (b[0+offset] & 0xff);
    int b2 = (b[1+offset] & 0xff);

    int i = b2;
    i = (i << 8) + b1;

    return i;
  }


  /**
   * Converts a given long to an array of 4 LSB bytes
   */
  static void long2FourBytes(long l, byte[]b, int offset)
  {
    b[0+offset] = (byte)(l & 0xff);
    b[1+offset] = (byte)((l>>>8) & 0xff);
    b[2+offset] = (byte)((l>>>16) & 0xff);
    b[3+offset] = (byte)((l>>>24) & 0xff);
  }

  /**
   * Converts a given int to an array of 2 LSB bytes
   */
  static void int2TwoBytes(int i, byte[]b, int offset)
  {
    b[0+offset] = (byte)(i & 0xff);
    b[1+offset] = (byte)((i>>>8) & 0xff);
  }


  /**
   * Converts a given int to 4 bytes with MSB first.
   * Used mainly for converting to au file information.
   */
  static void beInt2FourBytes(int length, byte[] dataOut, int offset)
  {
    dataOut[offset] = (byte)((length>>24) & 0xff);
    dataOut[1+offset] = (byte)((length>>16) & 0xff);
    dataOut[2+offset] = (byte)((length>>8) & 0xff);
    dataOut[3+offset] = (byte)(length & 0xff);
  }


  private static final void assert_(boolean b)
  {
    if (!b) {
      throw new IllegalArgumentException("AudioConverter internal error: assertion failed");
    }
  }


  static void assertByteData(AudioData data)
  {
    if (data.data == null) {
      String msg = "AudioData in wrong format";
      traceError(msg);
      throw new IllegalArgumentException(msg);
    }
  }


  static void assertShortData(AudioData data)
  {
    if (data.data16 == null) {
      String msg = "AudioData in wrong format";
      traceError(msg);
      throw new IllegalArgumentException(msg);
    }
  }




  /**
   * Converts the short (16 bit) array of the AudioData to a byte
   * array in little endian byte order, i.e. the LSB of each
   * sample is written first.
   */
  static void shortData2ByteData(AudioData data)
    throws AudioConverterException
  {
    if (data.data != null) {
      // already in byte data form
      return;
    }
    if (data.format.bits != 16) {
      throw new AudioConverterException
        ("shortData2ByteData: Expecting 16 bit samples, got " + data.format.bits);
    }

    byte newData[] = new byte[data.data16.length*2];
    int index = 0;
    short d[] = data.data16;
    for (int i = 0; i < data.data16.length; i++) {
      // store in LSB bytes first!
      newData[index++] = (byte)(d[i] & 0xff);
      newData[index++] = (byte)(d[i] >> 8);
    }

    data.data16 = null;
    data.data = newData;
  }



  /**
   * Debugging method to dump the contents of a byte array
   */
  static void dumpByteArray(byte[] bytes)
  {
    System.out.write(bytes, 0, bytes.length);
  }


  /**
   * Debugging method to dump the contents of a short array
   */
  static void dumpShortArray(short[] shorts)
  {
    for (int i = 0; i < shorts.length; i++) {
      System.out.write(shorts[i]&0xff);  // LSB
      System.out.write(shorts[i]>>>8);   // MSB
    }
  }


  private static final void traceEntry(String msg)
  {
    TraceSupport.e(2, "AudioConverter", msg, traceListener);
  }


  private static final void traceExit(String msg)
  {
    TraceSupport.x(2, "AudioConverter", msg, traceListener);
  }

  private static final void traceError(String msg)
  {
    TraceSupport.t(3, "AudioConverter", msg, traceListener);
  }

  private static final void traceEntryDetail(String msg)
  {
    TraceSupport.e(4, "AudioConverter", msg, traceListener);
  }


  private static final void traceExitDetail(String msg)
  {
    TraceSupport.x(4, "AudioConverter", msg, traceListener);
  }

  private static final void traceDetail(String msg)
  {
    TraceSupport.t(5, "AudioConverter", msg, traceListener);
  }


}
