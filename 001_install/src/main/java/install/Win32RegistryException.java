package install;

/**
 * An exception for the Windows registry, which carries the system
 * error code.
 */
public class Win32RegistryException
  extends Exception
{
  public static final String sccsid = "@(#) dtsim/install/Win32RegistryException.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:29 extracted 04/01/14 20:10:34";
  public static final String copyright =
		 "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * The system error code. The message carries the same code as text.
   */
  private long error;
  
  // Constructor, for system errors
  public Win32RegistryException(long error)
  {
    // getMessage() returns just the number, for example "5".
    super(String.valueOf(error));
    this.error = error;
  }

  // Return the system error code of this error
  public long getError()
  {
    return error;
  }
  
}
