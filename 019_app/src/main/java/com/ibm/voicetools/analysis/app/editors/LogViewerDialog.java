/*
 * Shows the whole log that one parsed log line came from in a read-only text viewer, with that
 * line selected and scrolled into view. createDialogArea works out where the log lives and reads
 * it line by line into one string. While reading, it works out the character offset and length of
 * the target line and stores them in fields. open queues a UI task that applies that selection
 * once the viewer exists. If reading fails, an error label is shown in place of the viewer.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogLine;
import com.ibm.voicetools.analysis.app.LogSource;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.UnknownHostException;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;


public class LogViewerDialog
	extends ToolsBasicDialog
{	
	private LogLine ll = null;
	private LogEditor parent = null;
	/**
	 * Character offset of the start of the target line within the viewer text, and that line's
	 * length without its newline. Both stay 0 until createDialogArea finds the line, and the task
	 * queued in open reads them later.
	 */
	private long targetOffset;
	private long targetLength;
	/**
	 * Set only after the log has been read. It stays null after a read error, so the selection
	 * task in open then does nothing.
	 */
	private TextViewer tv=null;

	LogViewerDialog(LogEditor parent, LogLine ll)
	{
		super(parent.getSite().getShell());
		this.parent = parent;
		this.ll = ll;
		setDefaultButtons(true,false);
	}
	
	protected Control createDialogArea(Composite parent) 
	{
		Composite parentComposite = (Composite)super.createDialogArea(parent);

		setTitle(ll.source.displayLocation);
		setImage(this.parent.getTitleImage());


		// Compared against a counter that starts at 1 for the first line read, so sourceLine is
		// treated as 1-based.
		long sourceLine=ll.sourceLine;
		String source=null;

		// get the url or file to open
		if (ll.source.source==LogSource.SOURCE_LOCAL)
			source=ll.source.path;
		else
		{
			// A remote log may already have a local copy, keyed by its remote location. When one
			// is registered it is read instead; otherwise the location itself is opened.
			source=(String)this.parent.la.lm.localCopy.get(ll.source.location);
			if (source==null)
				source=ll.source.location;		
		}
		
		System.out.println("source ("+source+"), ll.source.location=("+ll.source.location+")");
		// make a group to hold everything
		Group group = new Group(parentComposite, SWT.SHADOW_ETCHED_IN);		
		group.setText(LogEditor.getResourceString("logViewer.group"));
		group.setLayout(new GridLayout());
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		long lineCount=0;
		long count=0;
		targetOffset=0;
		targetLength=0;
		StringBuffer sourceFileBuffer=new StringBuffer();
		Label t1 = null;
		TextViewer tv=null;
		BufferedReader br=null;
		try
		{
			String line=null;
			// Only sources that start with "ftp" are opened as URLs. Everything else, including a
			// resolved local copy, is read as a file path.
			if (source.startsWith("ftp"))
			{
				// open the url
				URL a=new URL(source);
				br = new BufferedReader(new InputStreamReader(a.openStream()));
			}
			else
			{
				br = new BufferedReader(new FileReader(source));
			}

			while ((line=br.readLine())!=null)
			{
			    sourceFileBuffer.append(line+"\n");
  				lineCount++;

  				if (lineCount==sourceLine)
  					targetOffset=count;
  				count+=line.length()+1;
  				if (lineCount==sourceLine)
  					targetLength=line.length();  				  				  			
			}
			br.close();
		}
		catch (UnknownHostException fe)
		{
			// An unknown host ends with a message naming the host and no viewer, so the tv field
			// stays null.
			t1 = new Label(group, SWT.NULL);
			t1.setText(LogEditor.getResourceString("analysis.errorDialog.hosterror")+" "+ll.source.hostname);
			return parentComposite;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			t1 = new Label(group, SWT.NULL);
			// The JDK's ftp: URLs report a refused login as its internal FtpLoginException.
			t1.setText(LogEditor.getResourceString(e.getClass().getSimpleName().equals("FtpLoginException")
				? "analysis.errorDialog.urlloginerror" : "analysis.errorDialog.urlerror")+" "+ll.source.displayLocation);
			return parentComposite;
		}
		finally
		{
			// Runs on every path, including the early returns from the catch blocks, so the reader
			// is closed even when reading stops partway. Any exception from this close is ignored.
			if (br!=null)
			{
				try
				{
					br.close();
				}
				catch (Exception ce)
				{
				}
			}
		}
		
		// create a text viewer and put the information into it
		tv = new TextViewer(group, SWT.H_SCROLL | SWT.V_SCROLL);
		Document document = new Document(sourceFileBuffer.toString());
		tv.setDocument(document);
		tv.setEditable(false);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		int size;
		size = 650;
		gridData.widthHint = size;
		size = 550;
		gridData.heightHint = size;

		tv.getControl().setLayoutData(gridData);

		// The viewer is published to the field only once it holds the document, for the task
		// queued in open.
		this.tv=tv;
		return parentComposite;
	}
	
	public int open()
	{
		// highlight the given line
		Display.getCurrent().asyncExec(new Runnable()
			{
				public void run() 
				{
					if (tv!=null)
					{
						// The long offsets are narrowed to int because the viewer's selection and
						// reveal methods take int arguments.
						tv.setSelectedRange((int)targetOffset, (int)targetLength);
						tv.revealRange((int)targetOffset, (int)targetLength);
					}
				}
			});    	
		return super.open();
	}
}
