package com.ibm.vxi.srvc.asr;

import com.ibm.vxi.srvc.Grammar;

import java.util.EventObject;

/**
 * Event carrying the result of a grammar recognition.
 */
public class GrammarEvent extends EventObject
{
  public final static int  RESULT_ACCEPTED = 1;  // valid utterance detected
  public final static int  RESULT_REJECTED = 2;  // no match detected
  public final static int  RESULT_NOINPUT = 3;   // time out, no speech detected
  public final static int  RESULT_MAXSPEECHTIMEOUT = 4; // time out, overlong speech

  /** Result event type. */
  private int  id;

  /**
   * This result object's utterances.
   */
  private String[] utterance;

  /**
   * Confidence levels corresponding to the entries in the <i>utterance</i> array.
   */
  private float[] confLevel;
  
  /**
   * Server-interpretable (SI) script entries of the result.
   */
  private String[] siScript;
  
  /**
   * Represents the remote URI where the audio will be stored
   */
  private String audioURI;   

  /**
   * Creates a grammar event with the specified id and data.
   * 
   * @param grammar the reference to the grammar object
   * @param id id of result event (see class ids)
   * @param utterance list of utterances
   * @param confLevel list of confidence levels
   * @param siScript list of SI script entries
   */
  public GrammarEvent(Grammar grammar, int id,  
    String[] utterance, float[] confLevel, String[] siScript)
  {
    // The grammar becomes the event source returned by getSource().
    super(grammar);

    this.id = id;
    // The arrays are stored by reference, not copied, so later changes by the caller show through
    // the getters. Nothing checks that confLevel has the same length as utterance.
    this.utterance = utterance;
    this.confLevel = confLevel;
    this.siScript = siScript;
    // The audio URI stays null until setAudioURI is called. No constructor takes it.
    this.audioURI = null;
  }

  /**
   * Creates a grammar event with the specified id.
   * 
   * @param id id of grammar event (see class ids)
   */
  public GrammarEvent(int id)
  {
    super(GrammarEvent.class);
    this.id = id;
  }

  /**
   * Returns id of the grammar event.
   * 
   * @return id of grammar event (see class ids)
   */
  public int getId()
  {
    return id;
  }

  /**
   * Returns utterance of the grammar event.
   * 
   * @return list of utterances
   */
  public String[] getUtterance()
  {
    return utterance;
  }

  /**
   * Returns confidence levels of the grammar event.
   * 
   * @return list of confidence levels
   */
  public float[] getConfidenceLevel()
  {
    return confLevel;
  }

  /**
   * Returns the server-interpretable (SI) script of the grammar event.
   * 
   * @return list of SI script entries
   */
  public String[] getSIScript()
  {
    return siScript;
  }

  /**
   * @return a printable representation of the object.
   */

  public String toString()
  {
    StringBuffer     buffer;

    buffer = new StringBuffer(128);
    buffer.append("[GrammarEvent (id=");
    buffer.append(id).append(") ");
    
    // Null arrays are skipped. Each array is printed in full in the order utterance, siScript,
    // confLevel. For example, id 1 with utterance {"yes"}, no SI script and confLevel {0.9f} gives
    // "[GrammarEvent (id=1) (utterance[0]=yes) (confLevel[0]=0.9) ]".
    if (utterance != null) 
    {
      for (int i = 0; i < utterance.length; i++) 
      {
        buffer.append("(utterance[").append(i).append("]=");
        // A null entry prints as "null".
        buffer.append(utterance[i]).append(") ");
      }
    }
    if (siScript != null)
    {
      for (int i = 0; i < siScript.length; i++)
      {
        buffer.append("(siScript[").append(i).append("]=");
        buffer.append(siScript[i]).append(") ");
      }
    }
    if (confLevel != null)
    {
      for (int i = 0; i < confLevel.length; i++)
      {
        buffer.append("(confLevel[").append(i).append("]=");
        buffer.append(confLevel[i]).append(") ");
      }
    }
    buffer.append(']');

    return buffer.toString();
  }

  /**
   * @param audioURI audio URI to be set.
   */
  public void setAudioURI(String audioURI)
  {
    this.audioURI = audioURI;
  }
  
  /**
   * @return the audio URI.
   */
  public String getAudioURI()
  {
    return audioURI;
  }
}
