package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * A subclass of ReturnData that wraps data collected from a user, ie
 * either a results string from the short cut statemens such as
 * DTFreeFormVoiceEntry.doIt() or an InputScreen object from one of
 * the DTFreeFormVoiceEntry subclasses.
 *
 */
public class InputReturnData extends ReturnData implements Serializable
{
  /**
   * The version id
   */
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/InputReturnData.java, LineResource, Park, updtIY51179 SID=1.14 modified 02/06/18 18:04:16 extracted 04/01/14 20:03:54";

  /**
   * Arrays start empty rather than null, so accessors return a zero-length array when a
   * constructor leaves them unset.
   */
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * A constant for the type of the input
   */
  public static final int NO_INPUT                        = 0;
  
  /**
   * A constant for the type of the input
   */
  public static final int DTMF_INPUT                      = 1;
  
  /**
   * A constant for the type of the input
   */
  public static final int RECOGNISER_INPUT                = 2;

  /**
   * A constant for the type of the input
   */
  public static final int INPUT_FROM_UNKNOWN_SOURCE       = 9999;

  /**
   * The confidence score if this collection was from a speech recognition API
   * and belongs to the highest scoring result
   */
  public static final int MAX_SCORE                       = 100;

  /* WARNING: this serialVersionUID will need to be changed if the class
   * is modified in an incompatible way, so that old and new versions cannot
   * interoperate with each other.
   */
  static final long serialVersionUID = 271808890985222355L;

  /**
   * The variable for the return data from the read
   */
  private String inputValues[] = new String[0];
  /**
   * Only the annotations constructors assign this array. Element 0 belongs to the best match, as
   * with inputValues.
   */
  private String annotations[] = new String[0];
  /**
   * The variable for the scores, necessary for the RECOGNISER_INPUT type.
   */
  private int inputScores[] = new int[0];
    /**
   * The variable for the type of the input
   */
  private int inputType = NO_INPUT;
 
  /**
   * The variable for the termination character
   */
  private Character terminationCharacter = null;

  /**
   * The variable for the list of loaded grammars that were
   * involved in matching the input.  Empty if
   * this value is not supplied.
   */
  protected int grammars[] = new int[0];

  /**
   * This constructor creates an InputReturnData object for use with
   * DTMF input.
   *
   * @param  inputValue           Data collected from user
   * @param  inputType            Source of the data
   * @param  returnCode           The return code
   *
   * @seeDTMF_INPUT
   */
  public InputReturnData(String inputValue, int inputType, int returnCode)
  {
    // The cast selects the Character overload; a bare null would be ambiguous with the String
    // overload and would not compile.
    this(inputValue, inputType, returnCode, (Character)null);
  }

  /**
   * This constructor creates an InputReturnData object for use with
   * DTMF input. It also includes a field addditional information.
   *
   * @param  inputValue           The input from the user
   * @param  inputType            DTMF_INPUT or INPUT_FROM_UNKNOWN_SOURCE
   * @param  returnCode           The return code
   * @param  fieldAdditionalInformation Field specific additional information
   *
   * @see ReturnData
   * @see DTMF_INPUT
   */
  public InputReturnData(String inputValue, int inputType, int returnCode,
                         String fieldAdditionalInformation)
  {
    this(inputValue, inputType, returnCode, (Character)null);
    // This is assigned after delegation because this() must be the first statement in a
    // constructor.
    this.fieldAdditionalInformation = fieldAdditionalInformation;
  }
  
  /**
   * This constructor creates an InputReturnData object for use with
   * exceptional return codes and no input. It also includes a field
   * addditional information - typically containing the name of a field in
   * a remote form.
   *
   * @param  returnCode           The return code
   * @param  fieldAdditionalInformation Field specific additional information
   *
   * @see ReturnData
   */
  public InputReturnData(int returnCode, String fieldAdditionalInformation)
  {
    // No input is recorded, so the arrays stay empty, the type stays NO_INPUT and getInputData()
    // returns null.
    super(returnCode, fieldAdditionalInformation);
  }

  /**
   * This constructor creates an InputReturnData object for use with
   * a ReturnData object, effectively wrapping an InputReturnObject around
   * a ReturnData object.
   *
   * @param  returnData           The data to wrap 
   *
   * @see ReturnData
   */
  public InputReturnData(ReturnData returnData)
  {
    super(returnData);
  }
  
  /**
   * This constructor creates an InputReturnData object for use with either 
   * DTMF or speech recognition input.
   *
   * @param  inputValue           Data collected from user
   * @param  inputType            Source of the data
   * @param  returnCode           The return code
   * @param  terminationCharacter The termination character
   *
   * @seeDTMF_INPUT
   * @seeRECOGNISER_INPUT
   * @seeTerminationCharacter
   */
  public InputReturnData(String inputValue,
                         int inputType,
                         int returnCode,
                         Character terminationCharacter)
  {
    // A single value always gets MAX_SCORE. This holds even when inputValue is null, which gives
    // arrays of length 1 holding null.
    super(returnCode);
    inputValues = new String[1];
    inputValues[0] = inputValue;
    inputScores = new int[1];
    inputScores[0] = MAX_SCORE;
     this.inputType = inputType;
    this.terminationCharacter = terminationCharacter;
   }

  /**
   * This constructor creates an InputReturnData object for use with 
   * DTI enabled speech recognition input.
   *
   * @param inputValues           Data collected from user
   * @param inputScores           Corresponding scores for the data
   * @param inputType             Source of the data
   * @param returnCode            The return code
   * @param terminationCharacter  The termination character
   *
   * @exception IllegalArgumentException this exceptionis thrown if the
   *                                      input and scores arrays do not
   *                                      have the same length
   *
   * @seeRECOGNISER_INPUT
   * @seeTerminationCharacter
   */
  public InputReturnData(String[] inputValues,
                         int[] inputScores,
                         int inputType,
                         int returnCode,
                         Character terminationCharacter)
  throws IllegalArgumentException
  {
    super(returnCode);
    // If inputValues is null, the inputScores argument is ignored and both arrays stay empty.
    if(inputValues != null)
    {
      // The caller's arrays are stored by reference, not copied, so later changes by the caller
      // show through the getters.
      this.inputValues = inputValues;
      if(inputScores == null)
      {
        // Missing scores default to MAX_SCORE for every value: three values with null scores give
        // {100, 100, 100}.
        this.inputScores = new int[inputValues.length];
        for(int i=0; i< this.inputScores.length; i++)
          this.inputScores[i] = MAX_SCORE;
      }
      else if(this.inputValues.length != inputScores.length)
        throw new IllegalArgumentException("input and scores arrays" +
                                           " must be same length");
      else this.inputScores = inputScores;

    }
    this.inputType = inputType;
    this.terminationCharacter = terminationCharacter;
  }

  /**
   * This constructor creates an InputReturnData object for use with a
   * InputScreen object for DTI enabled speech recognition input.
   *
   * @param inputValues           Data collected from user
   * @param annotations           Corresponding annotations for the data, if avaliable
   * @param inputScores           Corresponding scores for the data
   * @param inputType             Source of the data
   * @param returnCode            The return code
   * @param terminationCharacter  The termination character
   *
   * @exception IllegalArgumentException this exceptionis thrown if the
   *                                      scores array does not have the
   *                                      same length as the input (or, without
   *                                      input, the annotations) array
   *
   * @see RECOGNISER_INPUT
   * @see TerminationCharacter
   * @see InputScreen
   */
  public InputReturnData(String[] inputValues,
                         String[] annotations,
                         int[] inputScores,
                         int inputType,
                         int returnCode,
                         Character terminationCharacter)
  throws IllegalArgumentException
  {
    super(returnCode);
    // The scores length follows inputValues when present and annotations otherwise. The two
    // lengths are never compared with each other.
    int length = 0;
    if(annotations != null)
    {
      this.annotations = annotations;
      length = annotations.length;
    }
    if(inputValues != null)
    {
      this.inputValues = inputValues;
      length = inputValues.length;
    }

    // When both arrays are null or empty, a non-null inputScores argument is ignored and the
    // scores stay empty.
    if(length != 0)
    {
      if(inputScores == null)
      {
        this.inputScores = new int[length];
        for(int i=0; i<length; i++)
          this.inputScores[i] = MAX_SCORE;
      }
      else if(length != inputScores.length)
        throw new IllegalArgumentException("input and scores arrays" +
                                           " must be same length");
      else this.inputScores = inputScores;

    }
    this.inputType = inputType;
    this.terminationCharacter = terminationCharacter;
  }

  /**
   * Reduced version of constructor for old style ASR recognition.
   * Provided for compation before annotations were introduced.
   * It is preferable to use the version of this method that includes
   * input type, return code and termination character
   */
  public InputReturnData(String[] inputValues,
                         int[] inputScores)
  throws IllegalArgumentException
  {
    // This defaults to RECOGNISER_INPUT, return code 0 and no termination character.
    this(inputValues, inputScores, RECOGNISER_INPUT, 0, (Character)null);
  }
  
  /**
   * Reduced version of constructor for annotations recognition.
   * Provided for compation. 
   * It is preferable to use the version of this method that includes
   * input type, return code and termination character
   */
  public InputReturnData(String[] inputValues,
                         String[] annotations,
                         int[] inputScores)
  throws IllegalArgumentException
  {
    this(inputValues, annotations, inputScores, RECOGNISER_INPUT,
         0, (Character)null);
  }
  
  /**
   * Reduced version of constructor for annotations recognition including
   * grammar ids.  The grammar ids stay empty if they haven't
   * been supplied.
   * Provided for compation. 
   * It is preferable to use the version of this method that includes
   * input type, return code and termination character
   */
  public InputReturnData(String[] inputValues,
                         String[] annotations,
                         int[] inputScores,
                         int[] intGrammars)
  throws IllegalArgumentException
  {
    this(inputValues, annotations, inputScores, RECOGNISER_INPUT,
         0, (Character)null);
    // This is set after delegation; a null intGrammars keeps the empty array.
    if (intGrammars != null) grammars = intGrammars;
  }

  /**
   * This method returns the inputData collected which is always the best
   * possible match choice.
   *
   * @return The inputData returned, or null if an exception has occured.
   */
  public String getInputData() {
    String data = null;
    // Element 0 is the best match.
    if (inputValues != null && inputValues.length > 0) data = inputValues[0];
    return data;
  }
  
  /**
   * This method returns the annotation for the collected data if avaliable, ie
   * avaliable when using recognition and not DTMF.
   *
   * @return The annotation string, or null if non avaliable
   */
  public String getBestAnnotation() {
    String annotation = null;
    if (annotations != null && annotations.length > 0)
      annotation = annotations[0];
    return annotation;
  }

  /**
   * This method retrieves the inputType.
   *
   * @return The type constant
   */
  public int getInputType()
  {
    // This is NO_INPUT for the return-code-only constructor, unless the ReturnData copy
    // constructor sets it otherwise.
    return inputType;
  }

  /**
   * This method returns terminationCharacter of the input
   *
   * @return The termination character
   */
  public Character getTerminationCharacter()
  {
    return terminationCharacter;
  }
  
  /**
   * This method returns all the collected data, annotations and scores as
   * arrays.
   *
   * @return The arrays of inputValues, annotations, or scores
   */
  
  public String [] getInputValues()
  {
    // These getters return the internal arrays, so modifying a returned array modifies this
    // object.
    return inputValues;
  }

  public String [] getAnnotations()
  {
    return annotations;
  }

  public int []getInputScores()
  {
    return inputScores;
  }

  /**
   * This method returns an array of the loaded grammars (all the alternative
   * strings are from the same grammar on each card) ids which wrere involved in
   * matching utterance to annotations.
   */
  public int [] getGrammars()
  {
    return grammars;
  }
}
