package com.ibm.util.options;

/**
 * Signals that an Options package exception of some sort has occured.
 *
 * @version  1.0 27/Aug/1997
 */

public class OptionException extends Exception
{
  // Class Level Constants
  public static final String COPYRIGHT   = "Copyright (C) International Business Machines Corporation 1997 - 1998. All rights reserved.";
  public static final String VERSION     = "Version=1.0 Date=27/Aug/1997";

  /**
   * Only these two codes pass the constructor check. PARSE_BAD_OPTION marks an unregistered option
   * key; PARSE_MISSING_VALUE marks a string option with no value after it.
   */
  public static final int PARSE_BAD_OPTION = 1;
  public static final int PARSE_MISSING_VALUE = 2;

  // Private Instance Variables
  private int exceptionType;
  private String argumentValue;
  /**
   * Stored as passed, without any range check.
   */
  private int argumentIndex;

// Constructor
  /**
   * Constructs a new OptionException with the specified exception type,
   * argument index and argument value.
   *
   * @param exceptionType  One of PARSE_BAD_OPTION or PARSE_MISSING_VALUE.
   * @param argIndex  The index of the argument in the string argument array
   *                      that passed to the Options.parseForOptions method.
   * @param argValue  The offending argument string.
   */
  public OptionException(int exceptionType, int argIndex, String argValue)
    throws IllegalArgumentException
  {
    // Any other type code throws IllegalArgumentException, so an instance always carries one of
    // the two constants.
    if (isValidParsingException(exceptionType))
    {
      this.exceptionType  = exceptionType;
      this.argumentIndex = argIndex;
      this.argumentValue  = argValue;
    }
    else
    {
      throw new IllegalArgumentException("Invalid parsing exception type '"
        + exceptionType + "'");
    }
  }

  // Get methods.
  public String getArgument()
  {
    return(argumentValue);
  }

  public int getArgumentIndex()
  {
    return(argumentIndex);

  }

  public int getExceptionType()
  {
   return(exceptionType);
  }

  // Helper methods
  private boolean isValidParsingException(int exceptionType)
  {
    boolean isValid = false;

    // There is no default case, so every value besides the two constants leaves isValid false.
    switch (exceptionType)
    {
      case PARSE_BAD_OPTION:
        isValid = true;
        break;

      case PARSE_MISSING_VALUE:
        isValid = true;
        break;
    }

    return(isValid);
  }

  // Public methods
  public String toString()
  {
    return("OptionException[code: " + exceptionType + ", index: " + argumentIndex + ", value: " + argumentValue + "]");
  }

}
