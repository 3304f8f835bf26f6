/*
 * Stand-in for the sound card behind the simulator's native dtsim library (wave play, record and
 * tone calls of Win32Soundcard and Win32WaveEZ, voice import and export of DTSimVoiceManager). It plays wave files through javax.sound when the
 * machine has an audio line and otherwise takes the time the audio lasts; it records from the
 * audio input when there is one and otherwise records silence. A file that is not on disk is
 * looked up on the class path by the same relative name (the effect WAVs shipped with the code).
 */
package com.ibm.telephony.directtalk.dtsim;

import com.ibm.telephony.directtalk.AudioData;
import com.ibm.telephony.directtalk.AudioData2;
import com.ibm.telephony.directtalk.VoiceManagerException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

public class SoundCard
{
  /** The format of recordings and tones: 8 kHz, 16 bit, mono. */
  public static final AudioFormat FORMAT = new AudioFormat(8000f, 16, 1, true, false);

  private volatile boolean stop;
  private Thread thread;
  private long frames;
  private String recordFile;
  private ByteArrayOutputStream recorded;

  /**
   * Plays the files one after the other on a thread (over again while loop is set) and then runs
   * done, unless stop ends it first.
   */
  public synchronized boolean play(final String[] files, final boolean loop, final Runnable done)
  {
    stop();
    stop = false;
    frames = 0;
    thread = new Thread(new Runnable() {
      public void run()
      {
        do
          for (int i = 0; i < files.length && !stop; i++)
            frames += playFile(files[i]);
        while (loop && !stop);
        if (!stop && done != null)
          done.run();
      }
    });
    thread.start();
    return true;
  }

  public boolean playSync(String file)
  {
    stop = false;
    return playFile(file) >= 0;
  }

  public synchronized boolean tone(int freq, int ms)
  {
    byte[] pcm = new byte[(int)(FORMAT.getSampleRate() * ms / 1000) * 2];
    for (int i = 0; i < pcm.length / 2; i++)
    {
      short v = (short)(8000 * Math.sin(2 * Math.PI * freq * i / FORMAT.getSampleRate()));
      pcm[2 * i] = (byte)v;
      pcm[2 * i + 1] = (byte)(v >> 8);
    }
    stop = false;
    return play(new AudioInputStream(new ByteArrayInputStream(pcm), FORMAT, pcm.length / 2)) >= 0;
  }

  /** Records into file until stop. */
  public synchronized boolean record(String file)
  {
    stop();
    stop = false;
    frames = 0;
    recordFile = file;
    recorded = new ByteArrayOutputStream();
    thread = new Thread(new Runnable() {
      public void run()
      {
        byte[] buf = new byte[1600];
        TargetDataLine in = null;
        try
        {
          in = AudioSystem.getTargetDataLine(FORMAT);
          in.open(FORMAT);
          in.start();
        }
        catch (Exception e)
        {
          in = null;
        }
        while (!stop)
        {
          int n = buf.length;
          if (in != null)
            n = in.read(buf, 0, buf.length);
          else
            pause(100);
          recorded.write(buf, 0, n);
          frames += n / 2;
        }
        if (in != null)
          in.close();
      }
    });
    thread.start();
    return true;
  }

  /** Stops what is playing or recording, writes the recording, and returns the frames done. */
  public synchronized int stop()
  {
    stop = true;
    if (thread != null && thread != Thread.currentThread())
    {
      try
      {
        thread.join();
      }
      catch (InterruptedException e)
      {
      }
    }
    thread = null;
    if (recorded != null)
    {
      write(recordFile, recorded.toByteArray());
      recorded = null;
    }
    return (int)frames;
  }

  /** Writes the 8 kHz 16-bit samples as a wave file (none for a blank recording). */
  public static boolean write(String file, byte[] pcm)
  {
    try
    {
      AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), FORMAT, pcm.length / 2),
                        AudioFileFormat.Type.WAVE, new File(file));
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** Stores the audio of a voice segment as a wave file (voice import). */
  public static void importVoice(String file, AudioData2 ad) throws VoiceManagerException
  {
    com.ibm.telephony.directtalk.AudioFormat f = ad.getFormat();
    byte[] d = ad.getData();
    try
    {
      if (f.encoding == com.ibm.telephony.directtalk.AudioFormat.RIFF)
      {
        java.nio.file.Files.write(new File(file).toPath(), d);
        return;
      }
      short[] d16 = ad.getData16();
      if (d.length == 0 && d16.length > 0)
      {
        d = new byte[d16.length * 2];
        for (int i = 0; i < d16.length; i++)
        {
          d[2 * i] = (byte)d16[i];
          d[2 * i + 1] = (byte)(d16[i] >> 8);
        }
      }
      int bits = f.bits > 0 ? f.bits : (d16.length > 0 ? 16 : 8);
      float rate = f.samplingRate > 0 ? f.samplingRate : 8000f;
      AudioFormat.Encoding enc = f.encoding == com.ibm.telephony.directtalk.AudioFormat.ULAW ? AudioFormat.Encoding.ULAW
        : f.encoding == com.ibm.telephony.directtalk.AudioFormat.ALAW ? AudioFormat.Encoding.ALAW
        : bits == 8 ? AudioFormat.Encoding.PCM_UNSIGNED : AudioFormat.Encoding.PCM_SIGNED;
      int frame = bits / 8 * f.channels;
      AudioFormat fmt = new AudioFormat(enc, rate, bits, f.channels, frame, rate, false);
      AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(d), fmt, d.length / frame),
                        AudioFileFormat.Type.WAVE, new File(file));
    }
    catch (Exception e)
    {
      throw new VoiceManagerException("Cannot write " + file + ": " + e);
    }
  }

  /** Reads the wave file of a voice segment (voice export). */
  public static AudioData2 exportVoice(String file) throws VoiceManagerException
  {
    try
    {
      AudioInputStream ais = AudioSystem.getAudioInputStream(new File(file));
      AudioFormat fmt = ais.getFormat();
      byte[] d = AudioData.stream2ByteArray(ais);
      int enc = fmt.getEncoding() == AudioFormat.Encoding.ULAW ? com.ibm.telephony.directtalk.AudioFormat.ULAW
        : fmt.getEncoding() == AudioFormat.Encoding.ALAW ? com.ibm.telephony.directtalk.AudioFormat.ALAW
        : com.ibm.telephony.directtalk.AudioFormat.LINEAR;
      com.ibm.telephony.directtalk.AudioFormat f = new com.ibm.telephony.directtalk.AudioFormat(
        enc, fmt.getSampleSizeInBits(), (int)fmt.getSampleRate(), fmt.getChannels(), 0);
      if (fmt.getSampleSizeInBits() != 16)
        return new AudioData2(f, d);
      short[] d16 = new short[d.length / 2];
      for (int i = 0; i < d16.length; i++)
        d16[i] = fmt.isBigEndian() ? (short)((d[2 * i] << 8) | (d[2 * i + 1] & 0xff))
                                   : (short)((d[2 * i + 1] << 8) | (d[2 * i] & 0xff));
      return new AudioData2(f, d16);
    }
    catch (Exception e)
    {
      throw new VoiceManagerException("Cannot read " + file + ": " + e);
    }
  }

  /** Returns the frames played, or -1 when the file cannot be read. */
  private long playFile(String name)
  {
    try
    {
      File f = new File(name);
      String res = "/" + name.replace('\\', '/').replaceFirst("^(\\./)+", "");
      InputStream in = f.exists() ? new FileInputStream(f) : SoundCard.class.getResourceAsStream(res);
      if (in == null)
        return -1;
      return play(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
    }
    catch (Exception e)
    {
      return -1;
    }
  }

  private long play(AudioInputStream ais)
  {
    AudioFormat fmt = ais.getFormat();
    long done = 0;
    SourceDataLine out = null;
    try
    {
      out = AudioSystem.getSourceDataLine(fmt);
      out.open(fmt);
      out.start();
    }
    catch (Exception e)
    {
      out = null;
    }
    try
    {
      int frameSize = Math.max(1, fmt.getFrameSize());
      byte[] buf = new byte[frameSize * (int)Math.max(1, fmt.getFrameRate() / 10)];
      for (int n; !stop && (n = ais.read(buf)) > 0;)
      {
        if (out != null)
          out.write(buf, 0, n);
        else
          pause((long)(1000L * n / frameSize / fmt.getFrameRate()));
        done += n / frameSize;
      }
      if (out != null)
      {
        if (!stop)
          out.drain();
        out.close();
      }
      ais.close();
    }
    catch (Exception e)
    {
    }
    return done;
  }

  private static void pause(long ms)
  {
    try
    {
      Thread.sleep(ms);
    }
    catch (InterruptedException e)
    {
    }
  }
}
