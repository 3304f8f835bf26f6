package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * This class defines the object used to return DTMF and speech recogniser input
 * to the application.
 *
 * It also provides data about the final state of processing.
 */
public class InputReturnData extends ReturnData implements Serializable
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/InputReturnData.java, LineResource, Free, updtIY51400 SID=1.14 modified 02/06/18 18:04:16 extracted 04/02/11 22:34:08";

    public static final String copyright = "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

    //
    // Serialize Version
    //
    static final long serialVersionUID = 271808890985222355L;

    //
    // Input types.
    //
    public static final int NO_INPUT = 0;
    public static final int DTMF_INPUT = 1;
    public static final int RECOGNISER_INPUT = 2;
    public static final int INPUT_FROM_UNKNOWN_SOURCE = 9999;
    /**
     * Constructors fill missing scores with the literal 100 rather than this constant; change both
     * together or defaults stop equalling the maximum.
     */
    public static final int MAX_SCORE = 100;

    //
    // Instance Data (DTMF|Recogniser|(user defined)) and optionally termination character.
    //
    private String[] inputValues = new String[0];
    /**
     * The arrays start empty and every constructor assigns them only non-null arrays, so getters
     * never return null; the (returnCode, errorMessage) and (ReturnData) constructors leave them
     * empty with NO_INPUT.
     */
    private String[] annotations = new String[0];
    private int[] inputScores = new int[0];
    private int inputType = NO_INPUT;
    private Character terminationCharacter = null;

  // Grammar identifiers, supplied only through the constructor that takes them
  protected int[] grammars = new int[0];


  /**
   * Constructor - the input value, the type of input and the return code of the
   * input operation are provided. A null termination character is assumed.
   *
   * @param inputValue The DTMF or recogniser result string.
   * @param inputType One of the constants which describe the type of input: NO_INPUT,
   *                  DTMF_INPUT, RECOGNISER_INPUT or another user defined value.
   * @param returnCode The return code of the input operation (normal termination or
   *                   exception)
   */
    public InputReturnData(String inputValue, int inputType, int returnCode)
    {
        this(inputValue, inputType, returnCode, (Character) null);
    }


  /**
   * Constructor - as above, also recording additional field information from the
   * recogniser. A null termination character is assumed.
   *
   * @param inputValue The DTMF or recogniser result string.
   * @param inputType One of the constants which describe the type of input:
   *               NO_INPUT, DTMF_INPUT, RECOGNISER_INPUT or another user defined value.
   * @param returnCode The return code of the input operation (normal
   *               termination or exception)
   * @param fieldAdditionalInformation Additional field information from the recogniser.
   */
    public InputReturnData(String inputValue, int inputType, int returnCode, String fieldAdditionalInformation)
    {
        this(inputValue, inputType, returnCode, (Character) null);
        // fieldAdditionalInformation is inherited; it is set after the delegating call because
        // this(...) must be the first statement.
        this.fieldAdditionalInformation = fieldAdditionalInformation;
    }

    public InputReturnData(int returnCode, String errorMessage)
    {
        super(returnCode, errorMessage);
    }

    public InputReturnData(ReturnData data)
    {
        super(data);
    }


  /**
   * Constructor - the input value, the type of input, the return code of the input
   * operation and the termination character are provided. The termination
   * character (if data is terminated this way) is returned separately.
   *
   * @param inputValue The DTMF or recogniser result string.
   * @param inputType One of the constants which describe the type of input: NO_INPUT,
   *               DTMF_INPUT, RECOGNISER_INPUT or another user defined value.
   * @param returnCode The return code of the input operation (normal termination or
   *               exception)
   * @param terminationCharacter The DTMF character used to terminate input, or null
   *               if input was not terminated by a DTMF character.
   */
    public InputReturnData(String inputValue, int inputType, int returnCode, Character terminationCharacter)
    {
        super(returnCode);
        // Always a one-element array, even for a null inputValue: getInputValues then has length 1
        // while getInputData returns null.
        this.inputValues = new String[1];
        this.inputValues[0] = inputValue;
        this.inputScores  = new int[1];
        this.inputScores[0] = 100;
        this.inputType = inputType;
        this.terminationCharacter = terminationCharacter;
    }

  /**
   * Constructor for several candidate input values with their scores. When no
   * scores are given, every value scores 100.
   *
   * @param inputValues The candidate input strings, or null.
   * @param inputScores The score of each value, or null.
   * @param inputType One of the constants which describe the type of input.
   * @param returnCode The return code of the input operation.
   * @param terminationCharacter The DTMF character used to terminate input, or null.
   * @throws IllegalArgumentException if the values and scores differ in length.
   */
    public InputReturnData(String[] inputValues, int[] inputScores, int inputType, int returnCode, Character terminationCharacter)throws IllegalArgumentException
    {
        super(returnCode);
        // When inputValues is null, inputScores is ignored and both stay empty, even if scores
        // were supplied.
        if (inputValues != null)
        {
            // Arrays are kept by reference, not copied, so later changes by the caller show
            // through the getters.
            this.inputValues = inputValues;
            if (inputScores == null)
            {
                this.inputScores = new int[inputValues.length];
                for (int i=0;i< this.inputScores.length; i++)
                    this.inputScores[i] = 100;
            }else{
                // Lengths are checked only when scores are given; null scores become 100 each, so
                // three values give [100, 100, 100].
                if (inputValues.length != inputScores.length)
                    throw new IllegalArgumentException("input and scores arrays must be same length");
                this.inputScores = inputScores;
            }
        }
        this.inputType = inputType;
        this.terminationCharacter = terminationCharacter;
    }

  public InputReturnData(String[] inputValues,
                         String[] annotations,
                         int[] inputScores,
                         int inputType,
                         int returnCode,
                         Character terminationCharacter)
                  throws IllegalArgumentException
  {
    super(returnCode);
    // arraySize comes from inputValues when present, else from annotations; only scores are
    // checked against it, so annotations may differ in length from the values.
    int arraySize = 0;
    if (annotations != null)
    {
      this.annotations = annotations;
      arraySize = annotations.length;
    }
    if (inputValues != null)
    {
      this.inputValues = inputValues;
      arraySize = inputValues.length;
    }
    // With nothing to size against, inputScores is ignored and the scores stay empty; two
    // annotations and no values instead yield scores [100, 100].
    if (arraySize != 0)
    {
      if (inputScores == null)
      {
        this.inputScores = new int[arraySize];
        for (int i=0;i<arraySize; i++)
            this.inputScores[i] = 100;
      }
      else
      {
        if (arraySize != inputScores.length)
        {
            throw new IllegalArgumentException("input and scores arrays must be same length");
        }
        this.inputScores = inputScores;
      }
    }
    this.inputType = inputType;
    this.terminationCharacter = terminationCharacter;
  }

  public InputReturnData(String[] inputValues,
                         int[] inputScores)
                  throws IllegalArgumentException
  {
    // Recogniser result with return code 0 and no termination character.
    this(inputValues, inputScores, RECOGNISER_INPUT, 0, null);
  }

  public InputReturnData(String[] inputValues,
                         String[] annotations,
                         int[] inputScores)
                  throws IllegalArgumentException
  {
    this(inputValues, annotations, inputScores, RECOGNISER_INPUT, 0, null);
  }

  // Recogniser result that also carries grammar identifiers
  public InputReturnData(String[] inputValues,
                         String[] annotations,
                         int[] inputScores,
                         int[] grammars)
                  throws IllegalArgumentException
  {
    this(inputValues, annotations, inputScores, RECOGNISER_INPUT, 0, null);
    // A null grammars leaves the empty array; its length is not checked against the values.
    if (grammars != null) this.grammars = grammars;
  }

  public String getInputData()
  {
    // The first candidate, or null when there are none.
    String theInput = null;
    if (inputValues != null && inputValues.length > 0)
       theInput = inputValues[0];
    return theInput;
  }

  public String getBestAnnotation()
  {
     String theAnnotation = null;
     if (annotations != null && annotations.length > 0)
        theAnnotation = annotations[0];
     return theAnnotation;
  }

  public int getInputType()
  {
    return inputType;
  }

  public Character getTerminationCharacter()
  {
    return terminationCharacter;
  }

  public String [] getInputValues()
  {
    // Returns the internal array; changes made by the caller alter this object.
    return inputValues;
  }

  public String [] getAnnotations()
  {
    return annotations;
  }

  public int [] getInputScores()
  {
    return inputScores;
  }

  public int[] getGrammars()
  {
    return grammars;
  }
}
