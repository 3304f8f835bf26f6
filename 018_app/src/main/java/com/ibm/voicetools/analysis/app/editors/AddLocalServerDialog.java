/*
 * Shows a dialog that sets up a local server data source: a nickname, a base directory and a
 * grab-audio checkbox, for a new entry or to edit a table row's LogSource. When adding,
 * createDialogArea tries to fill the base directory by running a registry query on
 * HKEY_LOCAL_MACHINE through VoiceToolkit.exec. It waits for the returned Process, parses its
 * output with getKeyValue and releases its streams with closeStreams. The OK button tracks
 * validInput, which needs a non-blank directory, and okPressed hands all three values to the
 * parent's addLocalServer.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogSource;
import com.ibm.voicetools.ide.VoiceToolkit;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class AddLocalServerDialog extends ToolsBasicDialog
{
	private LogSource original = null;
	private TableItem ti = null;
	private LogEditor parent = null;
	private Text baseDir = null;
	private Text nickName = null;
	/**
	 * Checkbox that starts checked; in edit mode it takes the stored grabAudio flag instead.
	 */
	private Button	grabAudio;

	AddLocalServerDialog(LogEditor parent,TableItem ti)
	{
		super(parent.getSite().getShell());
		this.parent = parent;
		this.ti = ti;
		if(this.ti != null) original = (LogSource)ti.getData();
		if (original == null) setTitle(LogEditor.getResourceString("localServer.title.add"));
		else setTitle(LogEditor.getResourceString("localServer.title.edit"));
		setImage(parent.getTitleImage());
	}

	final void setDir(String dir)
	{
		baseDir.setText(dir);
	}

	/**
	 * Each stream is closed in its own try so that one failure does not skip the others; all
	 * exceptions are ignored.
	 */
	private static void closeStreams(Process pr)
	{
		try { pr.getInputStream().close(); } catch(Exception e) {}
		try { pr.getErrorStream().close(); } catch(Exception e) {}
		try { pr.getOutputStream().close(); } catch(Exception e) {}
	}
	/**
	 * Reads in one call only as many characters as available() reports, then returns a not-found
	 * message unchanged, or else the trimmed text after the first '='. For example, "Installdir =
	 * D:\srv" gives "D:\srv". No '=', an '=' at index 0, or an exception (printed) gives "".
	 */
	public String getKeyValue(InputStream pipe)
	{
		String returnValue = "";
		try
		{
			int size = pipe.available();
			if(size > 0)
			{
				InputStreamReader source = new InputStreamReader(pipe);
				// One spare slot, but at most size characters are read.
				char[] buf = new char[size+1];
				int count = source.read(buf, 0, size);
				if(count > 0) returnValue = new String(buf, 0, count);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Not-found messages are returned whole so that the caller can recognise and skip them.
		if(returnValue.startsWith("KEY NOT FOUND") || returnValue.endsWith("Not Found"))
			return returnValue;

		String result = "";

		int lastIndex = returnValue.indexOf('=');
		if(lastIndex>0)
		{
			result = returnValue.substring(lastIndex+1,returnValue.length()).trim();
		}

		return result;
	}
	protected Control createDialogArea(Composite parent)
	{
		Composite composite = (Composite)super.createDialogArea(parent);

		Group g = new Group ((Composite)composite,SWT.NONE);
		GridLayout layout = new GridLayout();
	    layout.numColumns = 3;
	    layout.verticalSpacing = 15;
	    g.setLayout (layout);
	    g.setLayoutData(new GridData(GridData.FILL_BOTH));
	    g.setText(LogEditor.getResourceString("localServer.group"));


	    //data source name
	    Label l = new Label(g,SWT.LEFT);
	    l.setText(LogEditor.getResourceString("localServer.datasource"));
	    l.setToolTipText(LogEditor.getResourceString("localServer.datasource.tooltip"));
	    nickName = new Text(g, SWT.BORDER);

	    GridData td = new GridData(GridData.FILL_HORIZONTAL);
		td.horizontalSpan = 2;
		nickName.setLayoutData(td);
		nickName.setTextLimit(50);
		nickName.setToolTipText(LogEditor.getResourceString("localServer.datasource.tooltip"));

	    Label l1 = new Label(g,SWT.LEFT);
	    l1.setText(LogEditor.getResourceString("localServer.dir"));
	    l1.setToolTipText(LogEditor.getResourceString("localServer.dir.tooltip"));

		baseDir = new Text(g,SWT.BORDER | SWT.READ_ONLY);
		baseDir.setToolTipText(LogEditor.getResourceString("localServer.dir.tooltip"));
		GridData data = new GridData();
		data.widthHint = 250;
		baseDir.setLayoutData(data);

		//attempt to initialize the base dir
		if(ti == null) //We only do this when we are adding a new service..
		{
			boolean status = false;
			String retval = "";
			Process pr= null;
			String[] args = new String[]{"platform:/plugin/com.ibm.voicetools.ide/bin/regquery.exe","-root","HKEY_LOCAL_MACHINE","-key","\"Software\\IBM\\Voice Server\\VoiceResponse\"","-value","Installdir"};
				try
				{

					// waitFor blocks the UI thread until the query tool exits, and the output is
					// parsed whatever the exit status.
					pr = VoiceToolkit.exec(args);
					status = (pr.waitFor()==0);
					retval = getKeyValue(pr.getInputStream());
					// An empty parse result just sets empty text, which keeps OK disabled.
					if(!retval.startsWith("KEY NOT FOUND") && !retval.endsWith("Not Found"))
					{
						baseDir.setText(retval);
					}
				}
				catch(Exception e){}
				finally
				{
					// Runs on success and failure alike, so the process streams are released
					// either way.
					if(pr != null) closeStreams(pr);
				}
		}

		Button browse = new Button(g,SWT.PUSH);
		browse.setText(LogEditor.getResourceString("localServer.dirBrowse"));
		browse.setToolTipText(LogEditor.getResourceString("localServer.dirBrowse.tooltip"));
		browse.addSelectionListener(
			new SelectionAdapter()
			{
	        	public void widgetSelected(SelectionEvent evt)
	        	{
	        		// Returns null on cancel, leaving the directory unchanged; OK is rechecked
	        		// either way.
	        		String s = new DirectoryDialog(evt.display.getActiveShell(),SWT.OPEN).open();
					if(s != null) setDir(s);
		       		AddLocalServerDialog.this.getOKButton().setEnabled(validInput());
				}
			});
		grabAudio = new Button(g, SWT.CHECK);
		grabAudio.setText(LogEditor.getResourceString("FTPWindow.grabAudio"));
		grabAudio.setToolTipText(LogEditor.getResourceString("FTPWindow.grabAudio.tooltip"));

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.horizontalSpan = 1;
		grabAudio.setLayoutData(gridData);
		grabAudio.setSelection(true);


		// Unlike the file dialog, path and name are null-checked here, so a missing field keeps
		// its default.
		if(original != null)
		{
			if(original.path != null)
				baseDir.setText(original.path);
			if( original.name != null)
				nickName.setText(original.name);
			grabAudio.setSelection(original.grabAudio);
		}
		WorkbenchHelp.setHelp(composite,"com.ibm.voicetools.analysis.doc.analysis_add_local_server");
		return composite;
	}
	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		// The dialog area is built first, so a directory found in the registry or stored in the
		// row enables OK from the start.
		getOKButton().setEnabled(validInput());
	}
	protected void okPressed()
	{
		// The row is null when adding. The nickname is trimmed but the directory is passed as
		// displayed, along with the checkbox state.
		parent.addLocalServer(ti, 2,nickName.getText().trim(),baseDir.getText(),grabAudio.getSelection());
		super.okPressed();
	}
	/**
	 * Only the directory is required; a whitespace-only path counts as missing.
	 */
	final boolean validInput()
	{
		if(baseDir.getText().trim().equals("")) return false;
		else return true;
	}
}
