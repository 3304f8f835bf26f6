/*
 * Checked exception for installation failures; Installer's unpack logs it to the install log and
 * rethrows it, along with IOException.
 */
package install;

/**
 * Class that is thrown after a problem occurs during installation.
 */
public class InstallerException extends Exception
{
    public static final String sccsid = "@(#) dtsim/install/InstallerException.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:33 extracted 04/01/14 20:10:34";
    public static final String copyright = "Licensed Materials - Property of ExampleCo " +
        "5648-A79 " +
        "(C) Copyright ExampleCo Corp. 1998, 2001 All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

	public InstallerException()
	{
		super();
	}

	/**
	 * The message given here is the text a caller sees from getMessage and in logged stack traces.
	 */
	public InstallerException(String s)
	{
		super(s);
	}

}
