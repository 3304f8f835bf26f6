/*
 * Holds a spawned command's result: Support.exec sets rc to the exit status, or to -1 if waiting
 * for the process is interrupted.
 */
package install;

public class SpawnOutput
{
  public static final String sccsid = "@(#) dtsim/install/SpawnOutput.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:18 extracted 04/01/14 20:10:31";
  public static final String copyright =
		 "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public int rc = 0;
  /**
   * Empty when Support.exec was given a stream to write this output to.
   */
  public String stdout = "";
  public String stderr = "";
}
