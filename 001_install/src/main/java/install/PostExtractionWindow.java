/*
 * Installer action that tailors an extracted installation by running the installer in a child Java
 * process and streaming its output into a modal progress dialog. execute writes the context's
 * options to install.pro under dtj.home, records that path in the context log for undo, then
 * starts a reader thread (run) on a pipe and waits until it is ready. A second thread spawns the
 * installer with the pipe as its output, then records its exit code, closes the pipe, deletes the
 * options file, updates the label and enables OK. execute blocks on the modal dialog until OK is
 * pressed and then adds a success or failure summary from the exit code.
 */
package install;

import installshield.jshield.runtime.Action;
import installshield.jshield.runtime.InstallContext;

import java.awt.Button;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.DataInput;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Properties;

public class PostExtractionWindow  implements Runnable, WindowListener, ActionListener, Action {
    public static final String sccsid = "@(#) dtsim/install/PostExtractionWindow.java, DTSim, Park, updtIY51179 SID=1.3 modified 02/05/21 14:15:09 extracted 04/01/14 20:09:33";
    public static final String copyright = "Licensed Materials - Property of ExampleCo " +
        "5648-A79 " +
        "(C) Copyright ExampleCo Corp. 1998, 2001 All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

	/**
	 * Shown while the child runs; the worker thread replaces it through label.setText once the
	 * child has finished.
	 */
	private  static String text = "Please wait. Setup is tailoring the installation to your system.";
	private  static String uninstallText = "A future installation of ExampleCo WebSphere " +
										   "Voice Response Simulator can make use of the existing " +
										   "voice segments and configuration files. Select the components " +
                                           "that you wish to keep for future re-use: ";

	private TextArea ta;
	private Button ok;
	private Dialog installWindow;
	private InputStream is;
	private OutputStream os;

	private PipedInputStream pis;
	private PipedOutputStream pos;
	private BufferedReader reader;
	/**
	 * Startup handshake between execute and run, read and written only while holding this object's
	 * monitor.
	 */
	private boolean threadReady;

	/**
	 * Exit code of the child installer; set to -1 before spawning, so it stays -1 if exec throws.
	 */
	private int rc;

	MTLineLabel label;

	private Dialog uninstallDialog;
	private boolean uninstallOK;

	/**
	  * Builds the dialog which displays the installer's progress output.
	  */
	private Dialog createInstallWindow(Frame owner)
	{

		// Modal, so setVisible(true) in execute does not return until actionPerformed hides and
		// disposes it.
		Dialog dialog = new Dialog(owner, "Tailoring the installation", true);
		GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        Insets panelInsets = new Insets(20, 20, 0, 20);

        dialog.setLayout(gridbag);
        constraints.weightx = 1.0;
        constraints.insets = panelInsets;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill =  GridBagConstraints.BOTH;
		constraints.insets = panelInsets;

        label = new MTLineLabel(text);
        gridbag.setConstraints(label,constraints);
        dialog.add(label);

		ta = new TextArea("",15,50);
		ta.setEditable(false);
		constraints.weighty = 1.0;
        constraints.gridheight = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(ta, constraints);
		dialog.add(ta);

		ok = new Button("OK");
		ok.setActionCommand("installOK");
		constraints.weighty = 0.0;
		// REMAINDER is 0, so the OK button takes the last row under the text area.
		constraints.gridheight = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(20, 20, 20, 20);
		constraints.ipadx = 50;
		gridbag.setConstraints(ok, constraints);
		dialog.add(ok);
		ok.addActionListener(this);
		// Kept disabled until the worker thread has set rc and closed the pipe, so the dialog
		// cannot be dismissed before the result is known.
		ok.setEnabled(false);

		return dialog;
	}

	/**
	  * Thread: Receives text data from installer's out stream and appends to text area
	  * of the progress dialog.
	  */
	public void run()
	{
		String line;
		String newLine = System.getProperty("line.separator", "\n");

		// Tell main thread that we're ready to start
		synchronized (this)
		{
				// Set under the lock before notify, so execute's loop sees it whether it starts
				// waiting before or after this point.
				threadReady = true;
				notify();
		}

		try
		{
			// readLine returns null only after the worker thread closes pos; a read error also
			// ends the loop, silently.
			while ((line=reader.readLine()) != null)
			{
				ta.append(line);
				ta.append(newLine);
			}
			reader.close();
		}
		catch (IOException e)
		{
		}
		return;
	}

	public void actionPerformed(ActionEvent evt)
	{
		// Closing the progress dialog lets the blocked setVisible call in execute return.
		if (evt.getActionCommand().equals("installOK"))
		{
			installWindow.setVisible(false);
			installWindow.dispose();
		}
		else if (evt.getActionCommand().equals("uninstOK"))
		{
			uninstallOK = true;
			uninstallDialog.setVisible(false);
		}
		else if (evt.getActionCommand().equals("uninstCancelled"))
		{
			uninstallOK = false;
			uninstallDialog.setVisible(false);
		}
	}

	public void windowActivated(WindowEvent evt)
	{
	}

	public void windowClosed(WindowEvent evt)
	{
	}

	public void windowClosing(WindowEvent evt)
	{
	}

	public void windowDeactivated(WindowEvent evt)
	{
	}

	public void windowDeiconified(WindowEvent evt)
	{
	}

	public void windowIconified(WindowEvent evt)
	{
	}

	public void windowOpened(WindowEvent evt)
	{
	}

	// Nothing to clean up
	public void cleanup(InstallContext context)
	{
		return;
	}

	public String describe()
	{
		return "Tailoring the installation";
	}

	/**
	  * Runs the installer in a separate process to tailor the extracted files,
	  * showing its output in the progress dialog.
	  */
	public boolean execute(InstallContext context)
	{
		// The options must be stored under "dtj.prop"; if absent, prop is null and the toString
		// call below throws.
		final Properties prop  = (Properties)context.getData("dtj.prop");
		installWindow = createInstallWindow(context.topFrame());
		installWindow.pack();
		Support.centreWindowOnScreen(installWindow);
		
		ta.append("Install options = " + prop.toString());
		ta.append(System.getProperty("line.separator"));

		installWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ta.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try
		{

			// Create new properties file containing dialog settings
			final File propFile = new File(prop.getProperty("dtj.home"), "install.pro");
			try
			{
				// The child installer receives this file's path on its command line, and the
				// worker thread deletes the file after the child exits.
				FileOutputStream out = new FileOutputStream(propFile);
				try
				{
					// Write properties file to disk

					prop.store( out, "Java and VoiceXML Beans Environment install options");
				}
				finally
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				// Nothing has been started yet, so disposing the dialog and returning false leaves
				// no thread running.
				Support.showErrorDialog(context.topFrame(), "Error", "Error occurred creating the file " + propFile.getPath());
				installWindow.dispose();
				return false;
			}

			// Remember path that we're installing to so it will be removed in the undo()
			context.getLog().writeUTF(prop.getProperty("dtj.home"));

			// Start watching the pipe before we start run the installer (so that it doesn't become full and block)
			pis = new PipedInputStream();
			// Connecting here means the reader thread can start draining before the child writes;
			// the pipe's fixed buffer would otherwise block the writer.
			pos = new PipedOutputStream(pis);
			reader = new BufferedReader(new InputStreamReader(pis));

			// Start the thread that updates the dialog's text.
			threadReady = false;
			// Runs this object's run method, which copies pipe lines into the text area.
			Thread thread = new Thread( this );
			thread.start();

			// Wait for the thread to get going
			synchronized( this )
			{
				// Loops because wait can return without a notify; an interrupt is ignored and the
				// wait repeated.
				while (!threadReady)
				{
					try
					{
						wait();
					}
					catch (InterruptedException e)
					{
					}
				}
		    }

			// Now create a thread that runs the installer and saves its output
			new Thread ( new Runnable()
			{
				public void run()
				{
					rc = -1;
					try
					{
						// The java.command system property overrides the launcher; the default
						// runs with install.jar on the classpath, and the arguments name the
						// archive dtj.z and the options file.
						String java = System.getProperty("java.command", "java -cp install.jar");
						// pos is passed for both of the last two arguments, so everything exec
						// writes to them arrives at the single reader thread.
						SpawnOutput out = Support.exec(
							java + " install.DTSimInstaller dtj.z " + propFile.getPath(),
							null,
							pos,
							pos);

						// Reached only when exec returns; on an IOException rc keeps the -1 set
						// above.
						rc = out.rc;
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}

					// Close pipe so reader knows we're done
					try {pos.close();} catch (IOException e1) {}

					// Delete install options file
					propFile.delete();

					// Any nonzero code, including the -1 from a failed spawn, selects the error
					// text.
					if(rc != 0) {
						label.setText("An error occurred while tailoring the installation to your system. "+
										"Please check the install.log for further detail. Press OK to continue.");
					}
					else
						label.setText("Setup has successfully tailored the installation. Press OK to continue.");

					installWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					ta.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// Done last, so by the time OK can be pressed rc, the label and the pipe are
					// all final.
					ok.setEnabled(true);
				}
			}
			).start();


		}
		catch (IOException e)
		{
			// Covers failures creating the pipe or writing dtj.home to the context log, before the
			// dialog is shown.
			e.printStackTrace();
			Support.showErrorDialog(context.topFrame(), "Error", "Setup cannot execute the installer.");
			return false;
		}

		// Blocks here until OK is pressed and the dialog is hidden.
		installWindow.setVisible(true);

		// Read after the dialog closes, by which time the worker thread has stored the exit code.
		if ( rc == 0 )
		{
		  context.addSummary("");
		  context.addSummary(" Please ignore the above message. " +
                    	      "ExampleCo WebSphere Voice Response " +
                    	      "Simulator is successfully installed. ");
		}
		else
		{
		  context.addSummary("");
		  context.addSummary("An error has occurred. Please check the install.log file for details.");
		}

		// Returns true even when the child failed; the failure is reported only through the
		// summary.
		return true;
	}

	/**
	  * Removes all files that were extracted and installed during the execute
	  * stage of the installation.
	  */
	public boolean undo(InstallContext context, DataInput dataLog)
	{
		try
		{
			// Reads back the dtj.home path that execute wrote to the context log and uninstalls
			// from it.
			DTJUninstaller un = new DTJUninstaller(dataLog.readUTF(),"");
			un.uninstall();
		}
		catch (IOException e)
		{
		}

		// Read or uninstall errors are ignored, so undo always reports success.
		return true;
	}

}
