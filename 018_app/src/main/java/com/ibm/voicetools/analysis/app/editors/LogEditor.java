package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogAnalyzer;
import com.ibm.voicetools.analysis.app.LogEvent;
import com.ibm.voicetools.analysis.app.LogFilter;
import com.ibm.voicetools.analysis.app.LogFilterCriteria;
import com.ibm.voicetools.analysis.app.LogLine;
import com.ibm.voicetools.analysis.app.LogSource;
import com.ibm.voicetools.analysis.app.RecoCandidate;
import com.ibm.voicetools.analysis.app.RecoCandidateWord;
import com.ibm.voicetools.analysis.app.RecoEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.text.Collator;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;
import sun.misc.CharacterDecoder;
import sun.misc.CharacterEncoder;

public class LogEditor extends MultiPageEditorPart {
	public static final String logDateFormat = "MMM dd H:mm:ss.SSS";
	public static final String logTimeFormat = "H:mm:ss.SSS";
	static private ResourceBundle fgResourceBundle;

	/** Properties loaded from the configuration file */
	private Properties properties = null;
	
	/** Reference to this editor, used from the inner classes */
	LogEditor me = null;

	/** font to use */
	private Font font;
	
	/** rich text widget */
	private StyledText text;
	
	/** Image used in the Analysis Table when recorded audio exists */
	private Image audioImage = null;

	/** Cached class object used to locate the editor's icons */
	static Class logEditorClass;

	
	
	/** The log analyzer object, this does all the real work */
	public LogAnalyzer la = null;
	/** Vector of LogSources */
	Vector logSources = null;

	/** SWT Table widget - reco events go here */
	Table analysisTable = null;
  private TableViewer analysisTableViewer = null;

	/** SWT TableItem which has currently been selected */
	TableItem selectedAnalysisItem = null;
	/** SWT Button to start log analysis */
	private Button analysisStartButton = null;	
	/** SWT Button which shows properties about the currently selected item */
	private Button analysisPropertiesButton = null;
	/** SWT Button which exports Analysis Data */
	private Button exportDataButton = null;
	/** Status label about the analysis */
	private Label analysisStatus = null;
	
	/** SWT Table widget - configured log files go here */
	Table configurationTable = null;
	/** SWT TableItem which has currently been selected */
	TableItem selectedConfigurationItem = null;
	
	
	/** Type IFileEditorInput */
	private IFileEditorInput inFile = null;

	/** Boolean variable indicating that the configuration has changed since we last saved the .lxa file */
	public boolean DIRTY = false;
	
	// Filter configuration information, this is passed to the LogAnalyzer
	/** Filter which is currently inuse by the analyzer */
	private LogFilter filter;
	
	/** Used to keep track of the last column we were asked to sort, not the best implementation */
	private int lastsort = -1;	// nothing sorted yet
	
	/** Track if we have made changes so we know to prompt the user to recalculate log on page changes */
	public boolean newChanges = false;
	
	/** Should we export the analysis to a file */
	public boolean outputFile = false;
		
	/** What file name to we export data to */
	public String outputFileName;
	
	/** What file type to export the data to, 1 == XML, anything else == CSV */
	public int outputFileType = 0;		// default to CSV (0)
		
	/** This indicates which date filtering criteria was selected. 0 == off, 1 == last, 2 == custom */
	public int dateCriteria = 0;		// default to off

	/** The last applied date filtering */
	public int dateLast = 0;
	
	// These variables represent dates in a custom date filter period
	/** Month of the first date */
	public int dateRangeMonth1 = 0;
	/** Month of the end date */
	public int dateRangeMonth2 = 0;
	/** Day the first date entered */
	public int dateRangeDay1 = 0;
	/** Day of the end date entered */
	public int dateRangeDay2 = 0;
	/** First time entered */
	public String dateRangeHour1 = null;
	/** End time entered */
	public String dateRangeHour2 = null;
	/** Text of the AM/PM setting used */
	public int dateAMPM1 = 0;
	public int dateAMPM2 = 1;

	/**
	 * Constructor
	 */
	public LogEditor() {
		me = this;
		logSources = new Vector();
		filter = new LogFilter();
		la = new LogAnalyzer();
		la.setFilter(filter);
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		dateRangeDay1 = now.get(Calendar.DAY_OF_MONTH) - 1;
		dateRangeDay2 = now.get(Calendar.DAY_OF_MONTH) - 1;
		dateRangeMonth1 = now.get(Calendar.MONTH);
		dateRangeMonth2 = now.get(Calendar.MONTH);
		dateRangeHour1 = new String("00:00");
		dateRangeHour2 = null;

    audioImage = ImageDescriptor.createFromFile((logEditorClass == null) ? 
			(logEditorClass = classForName("com.ibm.voicetools.analysis.app.editors.LogEditor")) : logEditorClass, "icons/audio.gif").createImage();
	}
	
	/**
	 * When we move to another tab, check to see if we need to recalculate the logs.
	 */
	protected void pageChange(int newPageIndex) {
		super.pageChange(newPageIndex);
		
		if ( newChanges == true ) {
			if ( newPageIndex == 1 ) {			// must be on the analysis tab, and must have configured sources
	  		if ( analysisPropertiesButton.getEnabled() == true ) {	// button is enabled, can we continue?
	  			newChanges = false;
	  			if ( MessageDialog.openQuestion(getSite().getShell(), getResourceString("recalculate.title"), getResourceString("recalculate.message")) ) {
	  				doLogAnalysis();		// go do log analysis
	  			}
	  		}
			}
		}
	}
	
	private void output_xml(String fileName) {
		FileOutputStream fos = null;
		PrintWriter pw = null;
		DateFormat df = new SimpleDateFormat(logDateFormat);
		Date dateTime = new Date();
		try {
			fos = new FileOutputStream(fileName);
      pw = new PrintWriter(fos);
    }
    catch(Exception e) {
    	e.printStackTrace();
    	return;
    }
    
    try {
			pw.println("<recolog>");
			for ( int i = 0; i < analysisTable.getItemCount(); i++ ) {
				TableItem ti = analysisTable.getItem(i);
				LogEvent event = (LogEvent) ti.getData();
				if ( event instanceof RecoEvent ) {
					RecoEvent recoevent = (RecoEvent) event;
					
					pw.println("  <recoevent>");
					dateTime.setTime(recoevent.time);
						
					if ( recoevent.audioLocation != null && !recoevent.audioLocation.startsWith("ftp:") ) {
						pw.println("    <audio>" + xmlEscape(recoevent.audioLocation) + "</audio>");
					}
					pw.println("    <time>" + df.format(dateTime) + "</time>");
					pw.println("    <channel>" + xmlEscape(recoevent.channel) + "</channel>");
					pw.println("    <accepted>" + String.valueOf(recoevent.accepted) + "</accepted>");
					pw.println("    <result>" + String.valueOf(recoevent.result) + "</result>");
					for ( int c = 0; recoevent.candidates != null && c < recoevent.candidates.size(); c++ ) {
		        RecoCandidate rc = (RecoCandidate) recoevent.candidates.get(c);
		        pw.println("    <candidate>");
		        pw.println("      <phrase>" + xmlEscape(rc.phrase) + "</phrase>");
		        pw.println("      <annotation>" + xmlEscape(rc.annotation) + "</annotation>");
		        pw.println("      <score>" + rc.score + "</score>");
		        pw.println("      <grammar>" + xmlEscape(rc.grammar) + "</grammar>");
		        
		        if ( rc.words != null ) {
		        	for ( int w = 0; w < rc.words.size(); w++ ) {
		        		RecoCandidateWord rcw = (RecoCandidateWord) rc.words.get(w);
		        		pw.println("      <candidateword>");
		        		pw.println("        <word>" + xmlEscape(rcw.word) + "</word>");
		        		pw.println("        <annotation>" + xmlEscape(rcw.annotation) + "</annotation>");
		        		pw.println("        <grammar>" + xmlEscape(rcw.grammar) + "</grammar>");
		        		pw.println("        <score>" + rcw.score + "</score>");
		        		pw.println("        <begin>" + rcw.begin + "</begin>");
		        		pw.println("        <end>" + rcw.end + "</end>");
		        		pw.println("      </candidateword>");
		        	}
		        }
		        pw.println("    </candidate>");
		      }
		      pw.println("  </recoevent>");
				}
			}
			pw.println("</recolog>");
			
	    pw.flush();
	    pw.close();	
	    fos.close();
    }
    catch (Throwable t) { }
	}

	private static String xmlEscape(Object value) {
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for ( int k = 0; k < s.length(); k++ ) {
			char ch = s.charAt(k);
			if ( ch == '&' ) sb.append("&amp;");
			else if ( ch == '<' ) sb.append("&lt;");
			else if ( ch == '>' ) sb.append("&gt;");
			else sb.append(ch);
		}
		return sb.toString();
	}

	private void output_csv(String fileName) {
		FileOutputStream fos = null;
		PrintWriter pw = null;
		DateFormat df = new SimpleDateFormat(logDateFormat);
		Date dateTime = new Date();
		try {
			fos = new FileOutputStream(fileName);
      pw = new PrintWriter(fos);
    }
    catch(Exception e) {
    	e.printStackTrace();
    	return;
    }

		if ( pw != null ) {
			pw.print(getResourceString("analysisColumn1.label"));
			pw.print(",");
			pw.print(getResourceString("analysisColumn2.label"));
			pw.print(",");
			pw.print(getResourceString("analysisColumn3.label"));
			pw.print(",");
			pw.print(getResourceString("analysisColumn4.label"));
			pw.print(",");
			pw.print(getResourceString("analysisColumn5.label"));
			pw.print(",");
			pw.print(getResourceString("analysisColumn6.label"));
			pw.print(",");
			pw.print(getResourceString("analysisColumn7.label"));
			pw.print(",");
			pw.print(getResourceString("analysisColumn8.label"));
			pw.print(",");
			pw.print(getResourceString("analysisColumn9.label"));
			pw.print(",");
			pw.print(getResourceString("analysisColumn10.label"));
			pw.print(",");
			pw.println(getResourceString("analysisColumn11.label"));
		}
		
		for ( int i = 0; i < analysisTable.getItemCount(); i++ ) {
			TableItem ti = analysisTable.getItem(i);
			LogEvent event = (LogEvent) ti.getData();
			if ( event instanceof RecoEvent ) {
				RecoEvent recoevent = (RecoEvent) event;
				String phrase, annotation, grammar, score;
				if ( recoevent.candidates.size() > 0 ) {
					RecoCandidate rc = (RecoCandidate) recoevent.candidates.get(0);
					phrase = rc.phrase;
					annotation = rc.annotation;
					grammar = rc.grammar;
					score = String.valueOf(rc.score);
				} else {
					phrase = "";
					annotation = "";
					grammar = "";
					score = "";
				}
				dateTime.setTime(recoevent.time);
				pw.print(df.format(dateTime));
				pw.print(",");
				
				boolean logAvailable = false;
				LogLine ll = null;
		  	try {
					ll = (LogLine)(recoevent.lines.get(0));
					logAvailable = true;
				} catch (Exception e) {}

				String engine = "", sourceName = "";
				if ( logAvailable == true ) {
		  		engine = ll.engineid;
					sourceName = ll.source.name;
				}
				
				pw.print("\"" + phrase + "\",");
				pw.print("\"" + annotation + "\",");
				pw.print("\"" + grammar + "\",");
				pw.print(score + ",");
				pw.print(recoevent.accepted + "," + recoevent.result + "," + engine + "," + sourceName + ",\"" + recoevent.parameters + "\",");
				
		  	if ( recoevent.audioLocation != null && !recoevent.audioLocation.startsWith("ftp:") ) {
		  		pw.print("\"" + recoevent.audioLocation + "\"");
		  	}
		  	
				
				pw.print("\n");
			}
		}
		
	  try {
	    pw.flush();
	    pw.close();	
	    fos.close();
	  } catch (Exception e) { 
	  	e.printStackTrace();
	  }
	}
	
	public void doExport() {
		if ( outputFileName != null && outputFileType == 1 ) {
			output_xml(outputFileName);
		} else if ( outputFileName != null ) {
			output_csv(outputFileName);
		}

	}
	
	private long adjust_time(long newtime) {	// for dates > current time, assume events from last year!
		if ( newtime > System.currentTimeMillis() ) {
			Calendar cal = Calendar.getInstance();
			Date newDate = new Date(newtime);
			cal.setTime(newDate);
			int year = cal.get(Calendar.YEAR);
			cal.set(Calendar.YEAR, --year);

			newDate = cal.getTime();
			newtime = newDate.getTime();
		}
		
		return newtime;
	}
	
	/**
	 * Apply the settings the user has entered about date filtering to the ::filter object.	These get passed to the
	 * LogAnalyzer and from there the LogManager.	When the user returns to the Analysis Page, or clicks Apply the
	 * new filter object is used.
	 */
	public void addDateFilter(boolean recalculate) {	// FIXME: this is really UGLY, should keep a second filter or try to seperate
																										//	the filter data out from the filter, e.g., engine, phrase, score, etc
		// remove any date filters already present
		for ( int i = 0; i < filter.criteria.size(); i++ ) {
			LogFilterCriteria lfc = (LogFilterCriteria) filter.criteria.get(i);
			if ( lfc.type == 1 ) {	// date filter
				filter.criteria.remove(lfc);
				i--;
			}
		}
		
		LogFilterCriteria lfc = new LogFilterCriteria();
		lfc.type = 1;	// date filter
		
		if ( dateCriteria == 1 ) {	// LAST N
			Date dc = new Date();
			long now = dc.getTime();
			System.out.println("Now  : " + now);

			if ( dateLast == 0 ) {	// last month
				now -= (1000L * 3600 * 24 * 30);
			} else if ( dateLast == 1 ) {	// last week
				now -= (1000 * 3600 * 24 * 7);
			} else if ( dateLast == 2 ) { // last day
				now -= (1000 * 3600 * 24);
			} else if ( dateLast == 3 ) { // last 12 hours
				now -= (1000 * 3600 * 12);
			} else if ( dateLast == 4 ) { // last 3 hours
				now -= (1000 * 3600 * 3);
			} else if ( dateLast == 5 ) { // last hour
				now -= (1000 * 3600);
			} else if ( dateLast == 6 ) { // last 15 minutes
				now -= (1000 * 60 * 15);
			}
			
			System.out.println("Begin: " + now);
			
			lfc.end_time = 0;
			lfc.begin_time = adjust_time(now);
		} else if ( dateCriteria == 2 ) {	// DATE RANGE
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			int year = cal.get(Calendar.YEAR);
			
			SimpleDateFormat formatter = new SimpleDateFormat("H:mm");
			formatter.setLenient(true);
			try {
				Calendar foo = Calendar.getInstance();
				foo.set(Calendar.SECOND, 0);
				foo.set(Calendar.MILLISECOND, 0);
				
				Date fromTime = formatter.parse(dateRangeHour1);
				cal = Calendar.getInstance();
				cal.setTime(fromTime);
				
				foo.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
				foo.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
				foo.set(Calendar.DAY_OF_MONTH, dateRangeDay1 + 1);
				foo.set(Calendar.MONTH, dateRangeMonth1);
				foo.set(Calendar.YEAR, year);
				
				lfc.begin_time = adjust_time(foo.getTime().getTime());

				Date toTime = formatter.parse(dateRangeHour2);
				cal = Calendar.getInstance();
				cal.setTime(toTime);
				
				foo.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
				foo.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
				foo.set(Calendar.DAY_OF_MONTH, dateRangeDay2 + 1);
				foo.set(Calendar.MONTH, dateRangeMonth2);
				foo.set(Calendar.YEAR, year);
				
				lfc.end_time = adjust_time(foo.getTime().getTime() + 60000);
				if ( lfc.end_time < lfc.begin_time ) {	// end later than now but begin is not, keep this year
					lfc.end_time = foo.getTime().getTime() + 60000;
				}
			}
			catch (ParseException pe) {
			}				
		}
		
		if ( dateCriteria != 0 ) {		// ANY criteria selected add this
			filter.criteria.add(lfc);
		}
		
		if ( recalculate ) {
			newChanges = true;
			DIRTY = true;
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
	}

	/**
	 * Search the properties files for a value for the key passed in.
	 *
	 * @param key the key word to search for
	 */
	public static String getResourceString(String key) {
		if (fgResourceBundle == null) {
			try {
				fgResourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.analysis.app.editors.LogEditorResources");
			} catch (MissingResourceException e) {
				fgResourceBundle = null;
				return "!!" + key + "!!";
			}
		}
		try {
			return fgResourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		} catch (NullPointerException e) {
			return "!" + key + "!";
		}
	}


	/**
	 * Returns true if the internal model/configuration has changed and needs to be saved.
	 */
	public boolean isDirty() {
		return DIRTY;
	}
	
	/**
	 * Add a local file to the configured log sources. Optionally you can specify an item, if not the packages 
	 * SWT table will have an item added.
	 * 
	 * @param item		SWT TableItem, optionally add modifications to this table item
	 * @param type		Type of logfile (File or Directory)
	 * @param name		Name of the logfile
	 * @param location	Location of the logfile
	 */
	public void addLogFile(TableItem item, int type, String name, String location) {
		newChanges = true;
		LogSource loc;
		if ( item == null ) {	// new item, make it
			loc = new LogSource();
		} else {							// modify existing item
			loc = (LogSource) item.getData();
		}
		loc.type = type;						// set the type
		loc.source = LogSource.SOURCE_FILE;		// source is file
		loc.name = name;						// update name 
		loc.location = location;				// update the location string
		loc.displayLocation = location;			// update the location string as displayed

		if ( item == null ) {	// new item
			logSources.add(loc);				// add the new LogSource to the vector
		}
		
		if ( configurationTable != null ) {
			TableItem ti;
			if ( item == null ) {
				ti = new TableItem(configurationTable, SWT.NULL);
			} else {
				ti = item;
			}
			ti.setText(0, name);
			ti.setText(1, getResourceString("configurationTable.datasource.file"));
			ti.setText(2, loc.displayLocation);
			ti.setData(loc);
		}

		DIRTY = true;
		firePropertyChange(IEditorPart.PROP_DIRTY);	// fire property change
	}
	
	/**
	 * Add a server running on the local system 
	 */
	public void addLocalServer(TableItem item, int type, String name, String path, boolean grabAudio) {
		newChanges = true;
		LogSource loc; TableItem ti = null;
		
		if (type == 0)
			return;
		if (name == null)
			return;
		if (path == null)
			return;
		
		if ( item == null ) {	// new item, make it
			loc = new LogSource();
		} else {							// modify existing item
			loc = (LogSource) item.getData();
		}
		loc.type = type;						// set the type
		loc.source = LogSource.SOURCE_LOCAL;		// source is a local directory
		loc.name = name;						// update name 
		loc.path = path;			// update the path
		loc.grabAudio = grabAudio;
		
		loc.displayLocation = loc.path;

		if ( item == null ) {	// new item
			logSources.add(loc);				// add the new LogSource to the vector
		}
		
		if ( configurationTable != null ) {
			if ( item == null ) {
				ti = new TableItem(configurationTable, SWT.NULL);
			} else {
				ti = item;
			}
			ti.setText(0, name);
			ti.setText(1, getResourceString("configurationTable.datasource.local"));
			ti.setText(2, loc.displayLocation);
			ti.setData(loc);
		}

		DIRTY = true;
		firePropertyChange(IEditorPart.PROP_DIRTY);	// fire property change
	}	
	
	/**
	 * Add a remote server to our configured list of log files
	 */
	public void addRemoteServer(TableItem item, int type, String name, String hostname, String port, String username, String password, String rawpath, boolean grabAudio, boolean downloadData, String downloadDir) {
		newChanges = true;
		LogSource loc; TableItem ti = null;
  	
		if (type == 0)
			return;
		if (name == null)
			return;
		if (hostname == null)
			return;
		if (port == null)
			return;
		if (username == null)
			return;
		if (password == null)
			return;
		if (rawpath == null)
			return;

		if ( item == null ) {	// new item, make it
			loc = new LogSource();
		} else {							// modify existing item
			loc = (LogSource) item.getData();
		}
		loc.type = type;						// set the type
		loc.source = LogSource.SOURCE_FTP;		// source is FTP
		loc.name = name;						// update name 
		
		loc.hostname = hostname;
		loc.downloadDir = downloadDir;
		loc.downloadData = downloadData;
		try {
			loc.port = Integer.valueOf(port);
		} catch (NumberFormatException e) {
			loc.port = 21;
		}
		loc.username = username;
		loc.password = password;

		StringBuffer path = new StringBuffer(rawpath.length() + 2);
		
		if (rawpath.charAt(0) != '\\' && rawpath.charAt(0) != '/')
			path.append("/");
		for (int i = 0; i < rawpath.length(); i++) {
			if (rawpath.charAt(i) == '\\')	// convert backslashes to forward slashes
				path.append("/");
			else
				path.append(rawpath.charAt(i));
		}

		if (path.charAt(path.length() - 1) != '/')	// must end on a slash (we need a directory here)
			path.append('/');
	
		loc.path = path.toString();			// save this new path
		
		
		loc.grabAudio = grabAudio;
	
		// FIXME: we should regex (or something) this url to only show the username:password if the user has
		//	 			specified it this way, otherwise just the hostname, port, and path
		loc.location = "ftp://" + username + ":" + password + "@" + hostname + ":" + port + loc.path;
		loc.displayLocation = "ftp://" + username + ":xxx@" + hostname + ":" + port + loc.path;

		if ( item == null ) {	// new item
			logSources.add(loc);				// add the new LogSource to the vector
		}
		
		if ( configurationTable != null ) {
			if ( item == null ) {
				ti = new TableItem(configurationTable, SWT.NULL);
			} else {
				ti = item;
			}
			ti.setText(0, name);
			ti.setText(1, getResourceString("configurationTable.datasource.remote"));
			ti.setText(2, loc.displayLocation);
			ti.setData(loc);
		}

		DIRTY = true;
		firePropertyChange(IEditorPart.PROP_DIRTY);	// fire property change
	}

	/**
	 * Creates each page in the multi-page editor: the configuration page first,
	 * then the analysis page.
	 */
	protected void createPages() {
		createConfigurationPage();
		createAnalysisPage();
	}
	
	/**
	 * When the user clicks the button on the Analysis page
	 */
	final void doLogAnalysis() {		// enable all the log sources, then start data collection
		for ( int i = 0; i < logSources.size(); i++ ) {		// let's start by enabling all the log files
			LogSource logSrc = (LogSource) logSources.get(i);
			logSrc.enabled = true;
		}
		logAnalysis();
	}
	
	/**
	 * This method does most of the work in the LogEditor class
	 */
	final void logAnalysis() {
		Display display;
		String statusString;
		
		newChanges = false;

		addDateFilter(false);
		
		// make sure we have some data to work with
		if ( configurationTable.getItemCount() == 0 ) {		// we must not have any items configured
			String[] choices = new String[1]; 
			choices[0] = getResourceString("Error.noConfiguredSources.close");
			MessageDialog md = new MessageDialog(getSite().getShell(), getResourceString("Error.noConfiguredSources.title"), null, 
					getResourceString("Error.noConfiguredSources.message"), MessageDialog.ERROR, choices, 0);
			md.open();
			return;
		}

		display = ((Control)getContainer()).getDisplay();
		Shell shell = new Shell(display, SWT.DIALOG_TRIM);	// dummy dialog's parent

		la.clear();
		la.setSource(logSources);

		analysisTable.removeAll();		// clear previous output
		lastsort = -1;							// not sorted
		
		boolean problems = false;
		RecoEvent el;
		SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG);
		try {
			ProgressMonitorDialog pmd = new ProgressMonitorDialog(shell);	// use the dummy parent
			pmd.run(true, true, la);
		
			Iterator i;
			i = la.lm.byTime.iterator();
			TableItem item;
			Date dateTime = new Date();
			LogSource ls = null;
			Color f = new Color(display, 255, 127, 0);	// orange
			Color g = new Color(display, 255, 0, 0);		// red
			
			while ( i.hasNext() ) {
				LogEvent event = (LogEvent) i.next();
				if ( event instanceof RecoEvent ) {
					el = (RecoEvent) event;
					item = new TableItem(analysisTable, SWT.NULL);
					ls = null;
					if ( el.accepted == false ) {
						item.setForeground(g);
					}
					item.setData(el);
					dateTime.setTime(el.time);
					item.setText(0, new StringBuffer().append(DateFormat.getDateInstance(DateFormat.LONG).format(dateTime)).append(" ").append((new SimpleDateFormat(logTimeFormat)).format(dateTime)).toString());
					
					if ( el.lines != null && el.lines.size() > 0 ) {
						LogLine ll = (LogLine) el.lines.get(0);
						if ( el.audioLocation != null && audioImage != null ) {
							item.setImage(1, audioImage);
						}
						
						item.setText(7, ll.engineid);
						if ( ll.source != null ){
							ls = ll.source;
							item.setText(8, ls.name);
						}
					}
					
					if ( String.valueOf(el.accepted).compareToIgnoreCase("true") == 0 ) {
						item.setText(5, getResourceString("log.true"));
					} else {
						item.setText(5, getResourceString("log.false"));
					}
					if ( String.valueOf(el.result).compareToIgnoreCase("true") == 0 ) {
						item.setText(6, getResourceString("log.true"));
					} else {
						item.setText(6, getResourceString("log.false"));
					}
					item.setText(9, el.parameters);
					
					if ( el.candidates.size() > 0 ) {
						RecoCandidate rc = (RecoCandidate) el.candidates.get(0);
						item.setText(1, rc.phrase);
						item.setText(2, rc.annotation);
						item.setText(3, rc.grammar);
						
						if ( ls != null ) {
							if ( rc.score > ls.threshold && el.accepted == false ) {		// should have been accepted (its outside min confidence)
								item.setForeground(f);
							}
						}
						
						item.setText(4, Double.toString(rc.score));
					}
				}
			}
			
			g.dispose();	// free memory
			f.dispose();
		}
		catch (InvocationTargetException e) {
			problems = true;
		} catch (InterruptedException e) {
			problems = true;
		}
		shell.dispose();

	  if (problems == false) {
	  	if ( analysisPropertiesButton != null ) {
	  		analysisPropertiesButton.setEnabled(true);
	  		exportDataButton.setEnabled(true);
	  	}
			
			Date dateTime = new Date();
			String dateTimeStr = sdf.format(dateTime) + " " + (DateFormat.getTimeInstance(DateFormat.LONG)).format(dateTime);
			
			IStatus[] statusProblems = null;
			IStatus statusError = null;
	  	if ( la.lm.errors.size() > 0 ) {	// indicate we had problems with a MultiStatus dialog
  			statusProblems = new IStatus[la.lm.errors.size()];
  			for ( int i = 0; i < la.lm.errors.size(); i++ ) {
  				statusProblems[i] = new Status(IStatus.ERROR, "com.ibm.voicetools.analysis", IStatus.OK, (String) la.lm.errors.get(i), null);
  			} 
  			StringBuffer errorMsg = new StringBuffer();
  			errorMsg.append(String.valueOf(statusProblems.length));
  			errorMsg.append(" ");
  			if ( statusProblems.length == 1 ) {
  				errorMsg.append(getResourceString("analysis.errorDialog.singleProblem"));
  			} else {
  				errorMsg.append(getResourceString("analysis.errorDialog.multipleProblem"));
  			}
  			errorMsg.append(" ");
  			errorMsg.append(getResourceString("analysis.errorDialog.problem2"));
  			statusError = new MultiStatus("com.ibm.voicetools.analysis", IStatus.OK, statusProblems, errorMsg.toString(), null);
			  ErrorDialog.openError(	getSite().getShell(), 
			  												getResourceString("analysis.errorDialog.title"), 
			  												getResourceString("analysis.errorDialog.message"), 
			  												statusError);
				statusString = getResourceString("analysis.status.incomplete") + " " + dateTimeStr;
	  	} else {
	  		statusString = getResourceString("analysis.status.complete") + " " + dateTimeStr;
	  		if ( analysisTable.getItemCount() == 0 ) {	// check to see if we returned no data
	  			MessageDialog.openInformation(getSite().getShell(), getResourceString("analysis.errorDialog.nodatafound.title"), getResourceString("analysis.errorDialog.nodatafound.message"));
	  			this.setActivePage(0);
	  		}
	  	}
	  	if ( analysisStatus != null )
	  		analysisStatus.setText(statusString);	  	
	  } else {											// problems with the initial calculation, 
	  	if ( analysisPropertiesButton != null ) {
	  		analysisPropertiesButton.setEnabled(false);
	  		exportDataButton.setEnabled(false);
	  	}
	  	analysisStatus.setText(getResourceString("analysis.status.initial"));
	  }
	  
	  System.runFinalization();
	  System.gc();
	}
	
	private void columnSort(Table table, int columntosort) {
		int cntColumns = analysisTable.getColumnCount();
		TableItem[] items = table.getItems();
		if ( lastsort == columntosort ) {				// flip order of items
			int i = 0, j = items.length - 1;
			while(i < j) {
				swap(items, cntColumns, i++, j--);
			}
		} else {
			quicksort(items, cntColumns, columntosort, 0, items.length-1);
		}
		lastsort = columntosort;
		return;
	}
	
	/**
	 * recursively sort the data in the specified table
	 * `column`th column. 
	 */
	private void quicksort(TableItem[] items, int cntColumns, int column, int left, int right) {

		int i = left, j = right;

		if ( column == 0 ) {	// sort by time, reco event
			long t = ((RecoEvent)items[(left+right)/2].getData()).time ;
			do {
				while (((RecoEvent)items[i].getData()).time < t) i++;
				while (t < ((RecoEvent)items[j].getData()).time) j--;
				if (i <= j) {
					swap(items, cntColumns, i, j);
					i++;
					j--;
				}
			} while (i <= j);
		} else if (column == 4) {			// float
			double f = -999999;
			double g = -999999;
			double h = -999999;
			String s = items[(left+right)/2].getText(column);
			if ( s == null ) s = new String();
			try { f = Double.valueOf(s);
			} catch (Exception e) { f = -999999; };
			do {
				try { g = Double.valueOf(items[i].getText(column));			// must convert for proper comparison
				} catch (Exception e) { g = -999999; };

				while (g < f) { 
					i++; 
					try { g = Double.valueOf(items[i].getText(column));
					} catch (Exception e) { g = -999999; };
				}

				try { h = Double.valueOf(items[j].getText(column));		// must convert
				} catch (Exception e) { h = -999999; };

				while (h > f) { 
					j--;
					try { h = Double.valueOf(items[j].getText(column));
					} catch (Exception e) { h = -999999; };
				}

				if (i <= j) {
					swap(items, cntColumns, i, j);
					i++;
					j--;
				}
			} while (i <= j);
		} else {													// string, integer, etc, use STRING to sort
			String s;
			Collator collator = Collator.getInstance();
			s = items[(left+right)/2].getText(column);
			do {
				while (collator.compare(items[i].getText(column), s)  < 0) i++;
				while (collator.compare(s, items[j].getText(column))  < 0) j--;
				if (i <= j) {
					swap(items, cntColumns, i, j);
					i++;
					j--;
				}
			} while (i <= j);
		}
		if (left < j) quicksort(items, cntColumns, column, left, j);
		if (i < right) quicksort(items, cntColumns, column, i, right);

		return;
	}

/**
 * swap the data in positions `i` and `j`
 */
	private void swap(TableItem[] items, int cntColumns, int i, int j) {
		String[] values = new String[cntColumns];

		for (int k = 0; k < cntColumns; k++)
			values[k] = items[i].getText(k);
		Color foreground = items[i].getForeground();
		RecoEvent data = (RecoEvent)items[i].getData();
		Image image = items[i].getImage(1);

		String[] otherValues = new String[cntColumns];
		for (int k = 0; k < cntColumns; k++)
			otherValues[k] = items[j].getText(k);
		items[i].setForeground(items[j].getForeground());
		items[i].setData(items[j].getData());
		items[i].setText(otherValues);
		items[i].setImage(1, items[j].getImage(1));

		items[j].setForeground(foreground);
		items[j].setData(data);
		items[j].setText(values);
		items[j].setImage(1, image);
	}

	/**
	 * Setup the Analysis Tab Page
	 */
	private void createAnalysisPage() {
		/**
		 * This is the main composition frame for the analysis, we just
		 * slap everything on this one composite.
		 */
		Composite mainAnalysisFrame = new Composite(getContainer(), SWT.NULL);

		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		gridLayout.horizontalSpacing = 17;
		mainAnalysisFrame.setLayout(gridLayout);
		
		analysisStartButton = new Button(mainAnalysisFrame, SWT.PUSH);
		analysisStartButton.setText(getResourceString("startanalysis"));
    analysisStartButton.setToolTipText(getResourceString("startanalysis.tooltip"));
		analysisStartButton.addSelectionListener(
			new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					me.doLogAnalysis();
				}
				
				public void widgetDefaultSelected(SelectionEvent e) {}
			}
		);
		GridData gridData1 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		analysisStartButton.setLayoutData(gridData1);
		
		analysisPropertiesButton = new Button(mainAnalysisFrame, SWT.PUSH);
		analysisPropertiesButton.setText(getResourceString("analysis.propertiesButton"));
		analysisPropertiesButton.setToolTipText(getResourceString("analysis.propertiesButton.tooltip"));
		analysisPropertiesButton.addSelectionListener(
			new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					// FIXME: build log properties dialog (show selected item's properties)
				}
				
				public void widgetDefaultSelected(SelectionEvent e) {}
			}
		);
		analysisPropertiesButton.setEnabled(false);		// this gets turned on if the last analysis went okay
		GridData gridData2 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		analysisPropertiesButton.setLayoutData(gridData2);		
		
		exportDataButton = new Button(mainAnalysisFrame, SWT.PUSH);
		exportDataButton.setText(getResourceString("analysis.exportData"));
		exportDataButton.setToolTipText(getResourceString("analysis.exportData.tooltip"));
		exportDataButton.addSelectionListener(
			new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					me.doExport();
				}
				
				public void widgetDefaultSelected(SelectionEvent e) {}
			}
		);
		exportDataButton.setEnabled(false);		// this gets turned on if the last analysis went okay
		
		analysisStatus = new Label(mainAnalysisFrame, SWT.CENTER);
		analysisStatus.setText(getResourceString("analysis.status.initial"));
		GridData gridData3 = new GridData(GridData.FILL_HORIZONTAL);
		analysisStatus.setLayoutData(gridData3);
		
    analysisTable = new Table(mainAnalysisFrame, SWT.SINGLE|SWT.BORDER|SWT.FULL_SELECTION|SWT.V_SCROLL|SWT.H_SCROLL); 
    analysisTable.setHeaderVisible(true);
    analysisTable.setLinesVisible(true);
  
		GridData gridData4 = new GridData(GridData.FILL_BOTH);
		gridData4.grabExcessVerticalSpace = true;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalSpan = 4;

		analysisTable.setLayoutData(gridData4);
		
		analysisTable.addMouseListener(	// mouse clicks on the table
			new MouseListener() {
				public void mouseDoubleClick(MouseEvent e) {
					if ( e.button == 1 ) {			// double clicked w/ LEFT button
						selectedAnalysisItem = null;
						
						TableItem[] items = analysisTable.getItems();
					  for (int i = 0; i < items.length; i++) {
					  	if (items[i].getBounds(0).contains(e.x, e.y) == true) {
					  		selectedAnalysisItem = items[i];
					  		break;
					  	}
					  }
					  
					  if ( selectedAnalysisItem != null ) {
					  	
					  	// FIXME: get properties and show!
					  }
					}
				}

				public void mouseDown(MouseEvent e) {}
				public void mouseUp(MouseEvent e) {}
			}
		);
    
	  // context menu for the table
	  MenuManager menuManager = new MenuManager("#foo");
  	menuManager.setRemoveAllWhenShown(true);
  	menuManager.addMenuListener(
  		new IMenuListener() {
	  		public void menuAboutToShow(IMenuManager imanager) {
	  			//	FIXME
	  		}
	  	}
	  );
	  Menu menu = menuManager.createContextMenu(analysisTable);	// add the menu manager to the table
	  analysisTable.setMenu(menu);														// by putting it before adding the columns the same menu pops up for either the header or the data
   
	  TableColumn[] columns = new TableColumn[10];
	  columns[0] = new TableColumn(analysisTable, SWT.LEFT);
	  columns[1] = new TableColumn(analysisTable, SWT.LEFT);
	  columns[2] = new TableColumn(analysisTable, SWT.LEFT);
	  columns[3] = new TableColumn(analysisTable, SWT.LEFT);
	  columns[4] = new TableColumn(analysisTable, SWT.LEFT);
	  columns[5] = new TableColumn(analysisTable, SWT.LEFT);
	  columns[6] = new TableColumn(analysisTable, SWT.LEFT);
	  columns[7] = new TableColumn(analysisTable, SWT.LEFT);
	  columns[8] = new TableColumn(analysisTable, SWT.LEFT);
	  columns[9] = new TableColumn(analysisTable, SWT.LEFT);

	  columns[0].setText(getResourceString("analysisColumn1.label"));
	  columns[1].setText(getResourceString("analysisColumn2.label"));
	  columns[2].setText(getResourceString("analysisColumn3.label"));
	  columns[3].setText(getResourceString("analysisColumn4.label"));
	  columns[4].setText(getResourceString("analysisColumn5.label"));
	  columns[5].setText(getResourceString("analysisColumn6.label"));
	  columns[6].setText(getResourceString("analysisColumn7.label"));
	  columns[7].setText(getResourceString("analysisColumn8.label"));
	  columns[8].setText(getResourceString("analysisColumn9.label"));
	  columns[9].setText(getResourceString("analysisColumn10.label"));

	  for (int i = 0; i < columns.length; i++) {												// basic implementation to enable sorting by column
    	final int SORTCOLUMN = i;
		  analysisTable.getColumn(i).addListener(SWT.Selection, new Listener() {
		  	public void handleEvent(Event e) {
		  		columnSort(analysisTable, SORTCOLUMN);
				}
			});
		}

	  columns[0].pack();
	  columns[1].pack();
	  columns[2].pack();
	  columns[3].pack();
	  columns[4].pack();
	  columns[5].pack();
	  columns[6].pack();
	  columns[7].pack();
	  columns[8].pack();
	  columns[9].pack();
	  columns[0].setWidth(130);
	 	columns[9].setWidth(1300);
    
		mainAnalysisFrame.pack();	// all of the widgets have been added, go paint them
		WorkbenchHelp.setHelp(mainAnalysisFrame, "com.ibm.voicetools.analysis.doc.analysis_results");	// help
		setPageText(addPage(mainAnalysisFrame), getResourceString("analysisTab.label"));	// add the page [analysis] tab to the tab folder
	}
	
	/**
	 * Setup the Configuration Tab Page
	 */
	private void createConfigurationPage() {
		Composite parent = new Composite(getContainer(), SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.horizontalSpacing = 10;

		parent.setLayout(gridLayout);
		Composite buttonFrame = new Composite(parent, SWT.NULL);
		RowLayout buttonLayout = new RowLayout();
		buttonLayout.type = SWT.HORIZONTAL;
		buttonLayout.wrap = false;
		buttonLayout.spacing = 15;
		buttonFrame.setLayout(buttonLayout);	
		
		Button button5 = new Button(buttonFrame, SWT.PUSH);
		button5.setText(getResourceString("configurationAddFile.label"));
		button5.setToolTipText(getResourceString("configurationAddFile.tooltip"));
		button5.addSelectionListener(new SelectionListener() {
	   	public void widgetSelected(SelectionEvent e) {
	 			AddLogFileDialog ald = new AddLogFileDialog(getSite(), true);
	 			ald.create();	// create a new dialog window
	 			
	 			if ( ald.open() == 0 ) {	// user chose OK (vs, CANCEL)
		  		newChanges = true;
					addLogFile(null, ald.selectedNumber, ald.nameText, ald.textPath);	// FIXME: URL should get encoded, blank URL == all files!
	 			}
	  	}
	  	public void widgetDefaultSelected(SelectionEvent e) {
	    }
	  });
    
		Button button6 = new Button(buttonFrame, SWT.PUSH);
		button6.setText(getResourceString("configurationAddLocalServer.label"));
		button6.setToolTipText(getResourceString("configurationAddLocalServer.tooltip"));
		button6.addSelectionListener(new SelectionListener() {
	   	public void widgetSelected(SelectionEvent e) {
	   		AddLocalServerDialog als = new AddLocalServerDialog(getSite(), true);
	   		als.create();
	   		
	   		if ( als.open() == 0 ) {
					newChanges = true;
					addLocalServer(null, als.selectedNumber, als.nameText, als.textPath, als.disableAudio);
				}
	  	}
	  	public void widgetDefaultSelected(SelectionEvent e) {
	    }
	  });

		Button button7 = new Button(buttonFrame, SWT.PUSH);
		button7.setText(getResourceString("configurationAddFTP.label"));
		button7.setToolTipText(getResourceString("configurationAddFTP.tooltip"));
		button7.addSelectionListener(new SelectionListener() {
	   	public void widgetSelected(SelectionEvent e) {
	   		
	   		AddRemoteServerDialog ars = new AddRemoteServerDialog(getSite(), true);
	   		ars.create();
	   		
	   		if ( ars.open() == 0 ) {
					newChanges = true;
	   			addRemoteServer(null, ars.selectedNumber, ars.nameText, ars.textHostname, 
	   				ars.textPort, ars.textUsername, ars.textPassword, ars.textPath, ars.disableAudio, 
		   			ars.downloadData, ars.textDownloadDir);
	   		}
	  	}
	  	public void widgetDefaultSelected(SelectionEvent e) {
	    }
	  });

		Button button8 = new Button(buttonFrame, SWT.PUSH);
		button8.setText(getResourceString("configurationGlobalSettings.label"));
		button8.setToolTipText(getResourceString("configurationGlobalSettings.tooltip"));
		button8.addSelectionListener(new SelectionListener() {
	   	public void widgetSelected(SelectionEvent e) {

	   		AddGlobalSettings acs = new AddGlobalSettings(getSite(), true);
	   		acs.create();
	   		if ( acs.open() == 0 ) {
					newChanges = true;
	    		logAnalysis();
	    	}
	  	}
	  	public void widgetDefaultSelected(SelectionEvent e) {
	    }
	  });
		
		buttonFrame.setLayoutData( new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING) );

    configurationTable = new Table(parent, SWT.SINGLE|SWT.BORDER|SWT.FULL_SELECTION|SWT.V_SCROLL|SWT.H_SCROLL); 
    configurationTable.setHeaderVisible(true);
    configurationTable.setLinesVisible(true);
  
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;

		configurationTable.setLayoutData(gridData);
		
		configurationTable.addMouseListener(	// mouse clicks on the table
			new MouseListener() {
				public void mouseDoubleClick(MouseEvent e) {
					if ( e.button == 1 ) {			// double clicked w/ LEFT button
						selectedConfigurationItem = null;
						
						TableItem[] items = configurationTable.getItems();
					  for (int i = 0; i < items.length; i++) {
					  	if (items[i].getBounds(0).contains(e.x, e.y) == true) {
					  		selectedConfigurationItem = items[i];
					  		break;
					  	}
					  }
					  
					  if ( selectedConfigurationItem != null ) {
							LogSource loc = (LogSource) selectedConfigurationItem.getData();
							if ( loc.source == LogSource.SOURCE_FILE ) {
						 			AddLogFileDialog ald = new AddLogFileDialog(getSite(), false);
						 			ald.create();	// create a new dialog window
						 			
						 			if ( ald.open() == 0 ) {	// user chose OK (vs, CANCEL)
					  			newChanges = true;
									
									addLogFile(selectedConfigurationItem, ald.selectedNumber, ald.nameText, ald.textPath);	// FIXME: URL should get encoded, blank URL == all files!
					 			}
							} else if ( loc.source == LogSource.SOURCE_LOCAL ) {
					   		AddLocalServerDialog als = new AddLocalServerDialog(getSite(), false);
					   		als.create();
					   		if ( als.open() == 0 ) {
					   			newChanges = true;
									
									addLocalServer(selectedConfigurationItem, als.selectedNumber, als.nameText, als.textPath, als.disableAudio);
								}
							} else if ( loc.source == LogSource.SOURCE_FTP ) {
					   		AddRemoteServerDialog ars = new AddRemoteServerDialog(getSite(), false);
					   		ars.create();
					   		
					   		if ( ars.open() == 0 ) {
					   			newChanges = true;
									addRemoteServer(selectedConfigurationItem, ars.selectedNumber, ars.nameText, ars.textHostname, 
					   				ars.textPort, ars.textUsername, ars.textPassword, ars.textPath, ars.disableAudio, 
					   				ars.downloadData, ars.textDownloadDir);
					   		}
	  					}
					  }
					}
				}		// end of double-click
				public void mouseDown(MouseEvent e) {}
				public void mouseUp(MouseEvent e) {}
			}
		);

	  // context menu for removing configured sources
	  MenuManager menuManager = new MenuManager("#bar");
	  menuManager.setRemoveAllWhenShown(true);
	  menuManager.addMenuListener(
	  	new IMenuListener() {
	  		public void menuAboutToShow(IMenuManager imanager) {
	  			final TableItem[] items = configurationTable.getSelection();
					if (items.length > 0) {
						IAction action = new Action() {
							public void run() {
								for ( int i = 0; i < items.length; i++ ) { // remove each item from the internal representation
									for ( int j = 0; j < logSources.size(); j++ ) {
										LogSource ls = (LogSource)logSources.get(j);
										LogSource lsi = (LogSource)items[i].getData();
										if ( ls.equals(lsi) ) {
											newChanges = true;
											
									  	logSources.remove(j);		// get rid of this entry
											break;
										}
									}
						      
									items[i].dispose();
								}
								DIRTY = true;
								LogEditor.this.firePropertyChange(IEditorPart.PROP_DIRTY);
							}
						};
						action.setText(getResourceString("configuration.menu.remove"));
						imanager.add(action);
					}
	  		}
	  	}
	  );
	  Menu menu = menuManager.createContextMenu(configurationTable);
	  configurationTable.setMenu(menu);

	  TableColumn[] columns = new TableColumn[3];
	  columns[0] = new TableColumn(configurationTable, SWT.LEFT);
	  columns[1] = new TableColumn(configurationTable, SWT.LEFT);
	  columns[2] = new TableColumn(configurationTable, SWT.LEFT);

	  columns[0].setText(getResourceString("configurationColumn1.label"));
	  columns[1].setText(getResourceString("configurationColumn2.label"));
	  columns[2].setText(getResourceString("configurationColumn3.label"));

	  columns[0].setWidth(150);
	  columns[1].setWidth(150);
	 	columns[2].setWidth(400);

		// add all the existing items to the table we have just created
	  for ( int i = 0; i < logSources.size(); i++ ) {
	  	LogSource loc = (LogSource) logSources.get(i);
	  	
	  	TableItem item = new TableItem(configurationTable, SWT.NULL);
	  	item.setText(0, loc.name);
	  	if ( loc.source == LogSource.SOURCE_FILE ) {
	  		item.setText(1, getResourceString("configurationTable.datasource.file"));
	  	} else if ( loc.source == LogSource.SOURCE_FTP ) {
	  		item.setText(1, getResourceString("configurationTable.datasource.remote"));
	  	} else if ( loc.source == LogSource.SOURCE_LOCAL ) {
	  		item.setText(1, getResourceString("configurationTable.datasource.local"));
	  	}
			item.setText(2, loc.displayLocation);
			item.setData(loc);
	  }

		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.analysis.doc.analysis_setup");	// help
		setPageText(addPage(parent), getResourceString("configurationTab.label"));	// add the page [configuration] tab to the tab folder
	}

	/**
	 * Save the configuration data to an .lxa file.
	 */
	public void doSave(IProgressMonitor monitor) {
		doSave(monitor, inFile.getFile());
		DIRTY = false;
		firePropertyChange(IEditorPart.PROP_DIRTY);	// just saved, no longer DIRTY
	}

	/**
	 * @param monitor
	 */
	public void doSave(IProgressMonitor monitor, IFile ufile) {
		try {
			Properties properties = new Properties();
			CharacterEncoder encoder = null;
			encoder = new BASE64Encoder();
		
			properties.setProperty("datasources", String.valueOf(logSources.size()));
			for ( int i = 0; i < logSources.size(); i++ ) {
				LogSource ls = (LogSource) logSources.get(i);
				
				if ( ls.source == LogSource.SOURCE_FILE ) {			// log file
					properties.setProperty("entry" + i + ".source", "file");
					properties.setProperty("entry" + i + ".name", ls.name);
					properties.setProperty("entry" + i + ".location", ls.location);
				} else if ( ls.source == LogSource.SOURCE_FTP ) {	// log from FTP
					properties.setProperty("entry" + i + ".source", "ftp");
					properties.setProperty("entry" + i + ".name", ls.name);
					properties.setProperty("entry" + i + ".hostname", ls.hostname);
					properties.setProperty("entry" + i + ".path", ls.path);
					// base64 encode the username, password
					byte[] bytesUsername = ls.username.getBytes();
					properties.setProperty("entry" + i + ".username", encoder.encode(bytesUsername));
					byte[] bytesPassword = ls.password.getBytes();
					properties.setProperty("entry" + i + ".password", encoder.encode(bytesPassword));
					properties.setProperty("entry" + i + ".port", String.valueOf(ls.port));
					properties.setProperty("entry" + i + ".grabaudio", String.valueOf(ls.grabAudio));
					properties.setProperty("entry" + i + ".downloadcopy", String.valueOf(ls.downloadData));
					if (ls.downloadDir != null)
						properties.setProperty("entry" + i + ".downloaddir", ls.downloadDir);
				} else if ( ls.source == LogSource.SOURCE_LOCAL ) {	// log from local directory
					properties.setProperty("entry" + i + ".source", "local");
					properties.setProperty("entry" + i + ".name", ls.name);
					properties.setProperty("entry" + i + ".path", ls.path);
					properties.setProperty("entry" + i + ".grabaudio", String.valueOf(ls.grabAudio));
				}
			}
			
			// store our export settings
			properties.setProperty("fileOutput", String.valueOf(outputFile));
			if ( outputFileName != null )
				properties.setProperty("fileOutput.filename", outputFileName);
			properties.setProperty("fileType", String.valueOf(outputFileType));
			
			// save our date filter settings
			properties.setProperty("dateCriteria", String.valueOf(dateCriteria));
			properties.setProperty("dateCriteria.last", String.valueOf(dateLast));
			properties.setProperty("dateCriteria.rangeDay1", String.valueOf(dateRangeDay1));
			properties.setProperty("dateCriteria.rangeDay2", String.valueOf(dateRangeDay2));
			properties.setProperty("dateCriteria.rangeMonth1", String.valueOf(dateRangeMonth1));
			properties.setProperty("dateCriteria.rangeMonth2", String.valueOf(dateRangeMonth2));
			properties.setProperty("dateCriteria.rangeHour1", dateRangeHour1);
			if ( dateRangeHour2 != null )
				properties.setProperty("dateCriteria.rangeHour2", dateRangeHour2);
			
			// write out the list
			ByteArrayOutputStream streamOutput = new ByteArrayOutputStream();
			properties.store(streamOutput, "");
			if ( ufile.exists() ) {
				ufile.setContents( new ByteArrayInputStream(streamOutput.toByteArray()), true, true, monitor);
			} else {
				ufile.create( new ByteArrayInputStream(streamOutput.toByteArray()), true, monitor);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Save As on a 'Log Analysis Configuration File' .lxa file
	 */
	public void doSaveAs() {
		SaveAsDialog dialog = new SaveAsDialog(getSite().getShell());
		if (inFile.exists()) {
			dialog.setOriginalFile(inFile.getFile());
		}
		dialog.create();

		if (dialog.open() == Window.CANCEL) {
			return;
		}

		IPath filePath = dialog.getResult();
		if (filePath == null) {
			return;
		}

		final IFile ufile = ResourcesPlugin.getWorkspace().getRoot().getFile(filePath);
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			public void execute(final IProgressMonitor monitor) {
				doSave(monitor, ufile);
			}
		};

		boolean success = false;
		try {
			new ProgressMonitorDialog(getSite().getShell()).run(false, true, op);
			success = true;
		} catch (Exception x) {
			MessageDialog.openError(getSite().getShell(), getResourceString("configurationSaveAs.error.title"), getResourceString("configurationSaveAs.error.message"));
			x.printStackTrace();
		}

		if (success) {
			inFile = new FileEditorInput(ufile);
			setInput(inFile);
			DIRTY = false;
			firePropertyChange(IWorkbenchPart.PROP_TITLE);
			firePropertyChange(IEditorPart.PROP_DIRTY);	// just saved as, no longer DIRTY
		}
	}


	public void gotoMarker(IMarker marker) {
		setActivePage(0);
		IEditorPart editor = getEditor(0);
		if ( editor != null ) {
			editor.gotoMarker(marker);
		}
	}

	/**
	 * Checks that the input is an instance of <code>IFileEditorInput</code>
	 * and loads the configuration from it.
	 */
	public void init(IEditorSite site, IEditorInput editorInput)
		throws PartInitException {
		if (!(editorInput instanceof IFileEditorInput))
			throw new PartInitException(getResourceString("editorInit.error.message"));
				
		super.init(site, editorInput);
		
		inFile = (IFileEditorInput) editorInput;
		try {
			IFile ufile = inFile.getFile();
			InputStream contents = ufile.getContents(true);
			try {
				loadData(contents);
			} finally {
				try { contents.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		DIRTY = false;
		firePropertyChange(IEditorPart.PROP_DIRTY);	// just loaded from editor input, no longer DIRTY
	}

	/**
	 * The <code>MultiPageEditorPart</code> implementation of this 
	 * <code>IWorkbenchPart</code> method returns the editor title.
	 */
	public String getTitle() {
		if ( inFile != null ) {
			return inFile.getName();
		}
	  return super.getTitle();
	}

	
	/**
	 * Load the data from the InputStream and set the associated 
	 * configuration in this plugin.	This will parse a Java Properties file
	 * that is already in the InputStream.
	 * @param insStrStream Java InputStream which holds the data for this editor
	 */
	private void loadData(InputStream insStrStream) {
		properties = new Properties();
		try {
		properties.load(insStrStream);

		// extract our export settings
		outputFile = Boolean.valueOf(properties.getProperty("fileOutput")).booleanValue();
		outputFileName = properties.getProperty("fileOutput.filename");
		if ( properties.getProperty("fileType") != null )
			outputFileType = Integer.parseInt(properties.getProperty("fileType"));		
		
		// extract our date filter settings
		if ( properties.getProperty("dateCriteria") != null ) {
			try {
				dateCriteria = Integer.parseInt(properties.getProperty("dateCriteria"));
				dateLast = Integer.parseInt(properties.getProperty("dateCriteria.last"));
				dateRangeDay1 = Integer.parseInt(properties.getProperty("dateCriteria.rangeDay1"));
				dateRangeDay2 = Integer.parseInt(properties.getProperty("dateCriteria.rangeDay2"));
				dateRangeMonth1 = Integer.parseInt(properties.getProperty("dateCriteria.rangeMonth1"));
				dateRangeMonth2 = Integer.parseInt(properties.getProperty("dateCriteria.rangeMonth2"));
				if ( properties.getProperty("dateCriteria.rangeHour1") != null )
					dateRangeHour1 = properties.getProperty("dateCriteria.rangeHour1");
				if ( properties.getProperty("dateCriteria.rangeHour2") != null )
					dateRangeHour2 = properties.getProperty("dateCriteria.rangeHour2");
				
				addDateFilter(false);
			}
			catch (Exception ex) {}
		}
		
		String datasources = properties.getProperty("datasources");
		if ( datasources == null || datasources.equals("0") ) {
			return;
		}
		
		int cntLoggers = Integer.parseInt(datasources);
		CharacterDecoder decoder = new BASE64Decoder();
		
		for ( int i = 0; i < cntLoggers; i++ ) {
			String sourceprop = "entry" + i + ".source";		// get this property			
			String source = properties.getProperty(sourceprop);
			if ( source == null ) {	// this is an invalid entry, skip
				continue;
			}
			if ( source.toLowerCase().trim().equals("file") ) {
				// go grab other properties for this entry
				String name = properties.getProperty("entry" + i + ".name");
				String location = properties.getProperty("entry" + i + ".location");
				if ( name == null || location == null ) {
					continue;			// invalid source
				}
				
				if ( new File(location).isFile() == false ) {	// problems with the path we have cached
					if ( new File(location.trim()).isFile() == true ) {
						location = location.trim();		// trimmed path looks okay and exists, use it
					}
				}
				
				addLogFile(null, 2, name, location);
			} else if ( source.toLowerCase().trim().equals("local") ) {
				String name = properties.getProperty("entry" + i + ".name");
				String location = properties.getProperty("entry" + i + ".path");
				String grabaudio = properties.getProperty("entry" + i + ".grabaudio");
				boolean bgrabaudio = true;
				if ( grabaudio != null ) {
					bgrabaudio = Boolean.valueOf(grabaudio).booleanValue();
				}
				
				if ( location != null ) {
					if ( name == null )
						name = new String("");	// name is not critical, set to empty string
					
					if ( new File(location).isDirectory() == false ) {
						if ( new File(location.trim()).isDirectory() == true ) {
							location = location.trim();		// using the trimmed path works!
						}
					}
					addLocalServer(null, 2, name, location, bgrabaudio);
				}
			} else if ( source.toLowerCase().trim().equals("ftp") ) {
				// naming here is hostname, path, username, passwd
				String name = properties.getProperty("entry" + i + ".name");
				String hostname = properties.getProperty("entry" + i + ".hostname");
				String location = properties.getProperty("entry" + i + ".path");
				String username = properties.getProperty("entry" + i + ".username");
				String password = properties.getProperty("entry" + i + ".password");
				String grabaudio = properties.getProperty("entry" + i + ".grabaudio");
				String port = properties.getProperty("entry" + i + ".port");
				String downloadDir = properties.getProperty("entry" + i + ".downloaddir");
				String downloadCopy = properties.getProperty("entry" + i + ".downloadcopy");
	
				if ( name == null || hostname == null || location == null || username == null || password == null || port == null || grabaudio == null || downloadCopy == null ) {
					continue;			// invalid entry for config, skip
				}
				byte[] b1 = decoder.decodeBuffer(username);
				username = new String(b1);
				byte[] b2 = decoder.decodeBuffer(password);
				password = new String(b2);
				boolean bgrabaudio = Boolean.valueOf(grabaudio).booleanValue();
				boolean bdownloadCopy = Boolean.valueOf(downloadCopy).booleanValue();
				
				if ( bdownloadCopy == true ) {
					if ( downloadDir == null ) {
						continue;
					}
				}
				
				addRemoteServer(null, 2, name, hostname, port, username, password, location, bgrabaudio, bdownloadCopy, downloadDir);
			} else {	// not a valid type, keep going
				continue;
			}
		}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void dispose() {
		if ( audioImage != null ) {
			audioImage.dispose();
		}
		super.dispose();
	}

	public boolean isSaveAsAllowed() {
		return true;
	}

	// looks up a class by name, turning a missing class into a NoClassDefFoundError
	static Class classForName (String className) {
		try {
				return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
