/*
 * Keeps a list of log sources (files, local directories and FTP locations) in a workspace
 * properties file, runs a log analysis over them and lists the recognition events it finds in a
 * sortable table. init reads the input through loadData, which rebuilds the sources with the add
 * methods and the date filter with addDateFilter, before createPages builds the configuration page
 * (index 0) and the analysis page (index 1). logAnalysis passes logSources and the LogFilter
 * shared with the LogAnalyzer to the analyzer, then copies each RecoEvent into a table row whose
 * data is that event. Export, sorting, double-click and context-menu actions all work from those
 * rows. Edits set DIRTY and newChanges, and doSave writes sources, export and date settings back
 * as properties.
 */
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
import com.ibm.voicetools.audio.analysis.SNR;
import com.ibm.voicetools.audio.recorder.AudioRecorderLauncher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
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
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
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
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;

import java.util.Base64;

/**
 * The pages are added in a fixed order, configuration first and analysis second, so page index 0
 * and 1 are hard-wired in pageChange, in the configuration page's analyze actions and in the
 * no-data branch of logAnalysis; adding or reordering pages means updating those indexes too.
 */
public class LogEditor extends MultiPageEditorPart {
    /**
     * Timestamp pattern for exported rows in both XML and CSV; it has no year field, so a time
     * prints like "Mar 05 9:07:03.250" and rows from different years look alike.
     */
    public static final String logDateFormat = "MMM dd H:mm:ss.SSS";
    /**
     * Time-of-day part of analysis column 0, appended after the locale's long date format, for
     * example a long date followed by "14:02:11.040".
     */
    public static final String logTimeFormat = "H:mm:ss.SSS";
    
    /**
     * Properties read from the editor input; assigned only in loadData and kept after loading,
     * while saving builds a fresh Properties object instead of reusing this one.
     */
    private Properties properties = null;
    /**
     * Set to this in the constructor so anonymous listeners and actions can pass the editor to
     * dialogs and call firePropertyChange on it.
     */
    LogEditor me = null;
    private Font font;
    private StyledText text;
    private Image audioImage = null;
    /**
     * Runs the analysis; its filter is the same LogFilter object held in filter, so criteria that
     * addDateFilter puts into filter.criteria take effect on the next run, and logAnalysis reads
     * the results from la.lm.
     */
    public LogAnalyzer la = null;
    /**
     * LogSource objects in configuration order; doSave writes entry i from element i and loadData
     * rebuilds the list in the same order, and the configuration table rows hold the same objects
     * as their data.
     */
    Vector logSources = null;
    
    
    Table analysisTable = null;
    private TableViewer analysisTableViewer = null;
    /**
     * Row the analysis context menu acts on; when null the menu builder takes the current
     * selection, and it is reset to null after each build so the next menu starts from the
     * selection again.
     */
    TableItem selectedAnalysisItem = null;
    
    private Button analysisStartButton = null;
    private Button analysisPropertiesButton = null;
    private Button exportDataButton = null;
    private Label analysisStatus = null;
    
    
    Table configurationTable = null;
    /**
     * Same role for the configuration table's context menu, reset to null after each menu build.
     */
    TableItem selectedConfigurationItem = null;
    
    
    private IFileEditorInput inFile = null;
    /**
     * Backs isDirty; the add and remove paths and addDateFilter(true) set it, while init, doSave
     * and a successful doSaveAs clear it, each followed by a PROP_DIRTY event.
     */
    public boolean DIRTY = false;
    private static ResourceBundle fgResourceBundle;
    private LogFilter filter;
	/**
	 * Column index of the last sort, or -1 after a new analysis; clicking the same column again
	 * reverses the rows instead of sorting them.
	 */
	private int lastsort = -1;
    /**
     * Set when sources or the date filter change; pageChange uses it to offer a rerun when the
     * analysis page is shown, and analysis runs clear it.
     */
    public boolean newChanges = false;
    
    
    
    
    
    /**
     * Export and date settings that doSave writes and loadData reads back; outputFileType 1
     * selects XML in doExport and any other value CSV.
     */
    public boolean outputFile = false;
    public String outputFileName;
    public int outputFileType = 0;
    /**
     * 0 means no date criterion, 1 a period ending now chosen by dateLast (0 month of 30 days, 1
     * week, 2 day, 3 twelve hours, 4 three hours, 5 one hour, 6 fifteen minutes), 2 an explicit
     * range from the fields below.
     */
    public int dateCriteria = 0;
    public int dateLast = 0;
    
    /**
     * Range months are Calendar.MONTH values counting from 0 and range days are day of month minus
     * one, so addDateFilter adds 1 to the days; hours are "H:mm" strings.
     */
    public int dateRangeMonth1 = 0;
    public int dateRangeMonth2 = 0;
    public int dateRangeDay1 = 0;
    public int dateRangeDay2 = 0;
    public String dateRangeHour1 = null;
    public String dateRangeHour2 = null;
    public int dateAMPM1 = 0;
    public int dateAMPM2 = 1;
    

    /**
     * Class object used as the base for locating the audio icon; loaded once by loadClass on first
     * construction and cached.
     */
    static Class<?> c;
    
    
    
	public LogEditor() {
		super();
		me = this;
		
		// The filter is handed to the analyzer here, so addDateFilter only needs to edit
		// filter.criteria for later runs to see the new criteria.
		logSources = new Vector();
		filter = new LogFilter();
		la = new LogAnalyzer();
		la.setFilter(filter);
		
		// Default range is today: for day of month 5 and Calendar.MONTH 2 both days become 4 and
		// both months 2, matching the 0-based day fields.
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		
		dateRangeDay1 = now.get(Calendar.DATE) - 1;
		dateRangeDay2 = now.get(Calendar.DATE) - 1;
		dateRangeMonth1 = now.get(Calendar.MONTH);
		dateRangeMonth2 = now.get(Calendar.MONTH);
		
		// The range starts at midnight by default; the end hour stays null until loadData or other
		// code sets it.
		dateRangeHour1 = new String("00:00");
		dateRangeHour2 = null;
		
		// The icon path is resolved relative to the cached class object; the image shows in column
		// 1 of rows with audio and is released in dispose.
		audioImage = ImageDescriptor.createFromFile(
        		(c == null)? (c = loadClass("com.ibm.voicetools.analysis.app.editors.LogEditor")) : c
                		, "icons/audio.gif").createImage();
	}
	
	/**
	 * When the analysis page (index 1) is shown after changes, offers to rerun; the check on the
	 * properties button limits this to editors whose last analysis succeeded, since logAnalysis
	 * enables that button only on success.
	 */
	protected void pageChange(int newPageIndex) {
		super.pageChange(newPageIndex);
		if(newChanges && newPageIndex == 1 && analysisPropertiesButton.getEnabled()) {
			// Cleared before asking, so declining the question does not prompt again until another
			// change sets the flag.
			newChanges = false;
			if (MessageDialog.openQuestion(
    				getSite().getShell(),
    				getResourceString("recalculate.title"),
    				getResourceString("recalculate.message"))) 
			{
				// doLogAnalysis re-enables every source first, so a rerun from here covers all
				// sources even if the last run was limited to one.
				doLogAnalysis();
			}
		}
	}
    
    
    
    /**
     * Writes the analysis table as XML in its current row order, so an earlier column sort carries
     * into the file; rows whose data is not a RecoEvent are skipped.
     */
    private void output_xml(String file) {
    	RecoEvent event = null;
    	RecoCandidate candidate = null;
    	RecoCandidateWord word = null;
    	
    	SimpleDateFormat df = new SimpleDateFormat(logDateFormat);
    	Date time = new Date();
    	
    	FileOutputStream sos = null;
    	PrintWriter ps = null;
    	// If the file cannot be opened the stack trace is printed and the method returns without
    	// any message to the user.
    	try {
    		sos = new FileOutputStream(file);
	    	ps = new PrintWriter(sos);
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    		return;
    	}
    	
    	try {
    		
    		ps.println("<recolog>");
    		for(int i=0; i<analysisTable.getItemCount(); i++) {
    			TableItem item = analysisTable.getItem(i);
    			
    			LogEvent le = (LogEvent)item.getData();
    			if(le instanceof RecoEvent) {
    				event = (RecoEvent)le;
    				
    				
    				ps.println("  <recoevent>");

    				// One Date object is reused for every row by resetting its millisecond value.
    				time.setTime(event.time);
    				
    				// Audio elements are written only for locations that do not start with "ftp:",
    				// so remote audio references are left out of the export.
    				if(event.audioLocation != null && !event.audioLocation.startsWith("ftp:"))
    					ps.println("    <audio>" + xmlEscape(event.audioLocation) + "</audio>");
    				ps.println("    <time>" + df.format(time) + "</time>");
    				ps.println("    <channel>" + xmlEscape(event.channel) + "</channel>");
    				ps.println("    <accepted>" + event.accepted + "</accepted>");
    				ps.println("    <result>" + event.result + "</result>");
    				
    				// Unlike the CSV export, every candidate is written, each with its word list
    				// when present; a null candidate list writes none.
    				for(int j=0; event.candidates != null && j<event.candidates.size(); j++)
    				{
    					candidate = (RecoCandidate) event.candidates.get(j);
    					ps.println("    <candidate>");
    					ps.println("      <phrase>" + xmlEscape(candidate.phrase) + "</phrase>");
						ps.println("      <annotation>" + xmlEscape(candidate.annotation) + "</annotation>");
    					ps.println("      <score>" + candidate.score + "</score>");
						ps.println("      <grammar>" + xmlEscape(candidate.grammar) + "</grammar>");
    					
						if(candidate.words != null) {
							for(int k=0; k<candidate.words.size(); k++) {
								word = (RecoCandidateWord) candidate.words.get(k);
								
	    						ps.println("      <candidateword>");
	    						ps.println("        <word>" + xmlEscape(word.word) +"</word>");
		    					ps.println("        <annotation>" + xmlEscape(word.annotation) +"</annotation>");
		    					ps.println("        <grammar>" + xmlEscape(word.grammar) +"</grammar>");
	    						ps.println("        <score>" + word.score +"</score>");
	    						ps.println("        <begin>" + word.begin + "</begin>");
	    						ps.println("        <end>" + word.end + "</end>");
	    						ps.println("      </candidateword>");
							}
						}
						
    					ps.println("    </candidate>");
    				}
    				
    				
    				ps.println("  </recoevent>");
    			}
    			
    		}
    		ps.println("</recolog>");

    		// PrintWriter does not throw on write errors, so checkError after flush turns a failed
    		// write into an IOException carrying the file name, which the catch below shows in an
    		// error dialog.
    		ps.flush();
    		if(ps.checkError())
    			throw new IOException(file);
    		ps.close();
    		sos.close();
    	}catch(Throwable t) {
    		ps.close();
    		MessageDialog.openError(getSite().getShell(), getResourceString( "analysis.exportData" ), String.valueOf(t));
    		
    	}
    }
    
    
    /**
     * Null becomes the text "null"; the ampersand is replaced first so the entities added for "<"
     * and ">" are not escaped again, turning "a<b&c" into "a&lt;b&amp;c". Quotes are left as they
     * are, which is enough for element content.
     */
    private static String xmlEscape(Object value) {
    	return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    /**
     * Writes the analysis table as comma-separated text, one line per RecoEvent row in current
     * table order, with only the first candidate of each event.
     */
    private void output_csv(String file) {
        RecoEvent event = null;
        RecoCandidate candidate = null;
        LogLine line = null;
        
        SimpleDateFormat df = new SimpleDateFormat(logDateFormat);
        Date time = new Date();
        
        
        FileOutputStream sos = null;
        PrintWriter ps = null;
        try {
        	sos = new FileOutputStream(file);
        	ps = new PrintWriter(sos);
        	
        } catch(Exception e) {
        	e.printStackTrace();
        	return;
        }
        
        
        // Always true here, because the return above leaves only when opening the stream failed.
        if(ps != null) {
	        // the rows give engine and source right after the time
	        ps.print(getResourceString( "analysisColumn1.label" ));
	        ps.print(",");
	        ps.print(getResourceString( "analysisColumn8.label" ));
	        ps.print(",");
	        ps.print(getResourceString( "analysisColumn9.label" ));
	        ps.print(",");
	        ps.print(getResourceString( "analysisColumn2.label" ));
	        ps.print(",");
	        ps.print(getResourceString( "analysisColumn3.label" ));
	        ps.print(",");
	        ps.print(getResourceString( "analysisColumn4.label" ));
	        ps.print(",");
	        ps.print(getResourceString( "analysisColumn5.label" ));
	        ps.print(",");
	        ps.print(getResourceString( "analysisColumn6.label" ));
	        ps.print(",");
	        ps.print(getResourceString( "analysisColumn7.label" ));
	        ps.print(",");
	        ps.print(getResourceString( "analysisColumn10.label" ));
	        ps.print(",");
	        // Header order is time, engine, source, phrase, annotation, grammar, score, accepted,
	        // result, parameters and audio, matching the order each row is printed below.
	        ps.println(getResourceString( "analysisColumn11.label" ));
        }
        
        
        
        for(int i=0; i<analysisTable.getItemCount(); i++) {
            TableItem item = analysisTable.getItem(i);
            
            LogEvent le = (LogEvent)item.getData();
            if(le instanceof RecoEvent) {
                event = (RecoEvent)le;
                
                // Candidate fields stay empty when the event has no candidates, so the row still
                // has its phrase, annotation, grammar and score positions.
                String p = "";
                String a = "";
                String g = "";
                String s = "";
                if(event.candidates.size() > 0) {
	                candidate = (RecoCandidate) event.candidates.get(0);
	                
	                p = candidate.phrase;
	                a = candidate.annotation;
	                g = candidate.grammar;
	                s = String.valueOf(candidate.score);
                }
                
                time.setTime(event.time);
                ps.print(df.format(time));
                ps.print(",");
                
                // When the event has no lines, or the list is null, get(0) throws and is ignored,
                // and the engine and source fields are left out of that row.
                boolean addCol7_8 = false;
        	    try {
                    line = (LogLine)event.lines.get(0);
                    addCol7_8 = true;
                } catch(Exception e) {
                }
                
                
                if(addCol7_8) {
            	    ps.print(line.engineid + ",");
                    ps.print(line.source.name + ",");
                }
                
                
                // Phrase, annotation and grammar are wrapped in double quotes so commas inside
                // them stay within one field.
                ps.print("\"" + p + "\",");
                ps.print("\"" + a + "\",");
                ps.print("\"" + g + "\",");
                ps.print(s + ",");
                
                ps.print(event.accepted + "," + event.result + ",\"" + event.parameters + "\",");
                // The audio field is written only for locations not starting with "ftp:";
                // otherwise the line ends right after the parameters field's comma.
                if(event.audioLocation != null && !event.audioLocation.startsWith("ftp:"))
                	ps.print("\"" +event.audioLocation + "\"");
                ps.print("\n");
            }
            
        }
        
        
        // Errors on closing are only printed, so the user gets no message from this path.
        try {
        	ps.flush();
        	ps.close();
        	sos.close();
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Nothing is written while no output file name is set; type 1 writes XML and every other type
     * writes CSV.
     */
    public void doExport() {
        
        if(outputFileName != null && outputFileType == 1) {
            output_xml(outputFileName);
        }
        else if(outputFileName != null) {
        	output_csv(outputFileName);
        }
        
    }
    
    /**
     * Callers build times from the current year, so a range month later than today's month lands
     * in the future; moving it back one year puts it in the past year instead.
     */
    private long adjust_time(long mytime) {
    	// events dated in the future are moved back by one year
    	if (mytime>System.currentTimeMillis()) {
    		Calendar c = Calendar.getInstance();
    		c.setTime(new Date(mytime));
    		c.set(Calendar.YEAR, c.get(Calendar.YEAR)-1);
    		mytime = c.getTime().getTime();
    	}
    	return mytime;
    }
    
    /**
     * Replaces the date criterion (criteria type 1) in the shared filter with one built from the
     * current date fields; other criteria types are left alone.
     */
    public void addDateFilter(boolean resetDirty) {
    	// REMOVE EXISTING FILTERS
    	for(int i=0; i<filter.criteria.size(); i++) {
    		LogFilterCriteria c = (LogFilterCriteria)filter.criteria.get(i);
    		if(c.type == 1) {
    			// Removing shifts the later elements down by one, so i is stepped back to check
    			// the element that moved into this position.
    			filter.criteria.remove(c);
    			i--;
    		}
    	}
    	
    	LogFilterCriteria c = new LogFilterCriteria();
    	c.type = 1;
    	
    	
    	// Period mode: begin is now minus the chosen span and end_time stays 0; a dateLast outside
    	// 0 to 6 leaves begin equal to now.
    	if(dateCriteria == 1) {
        	
        	long now = (new Date()).getTime();
        	System.out.println("Now  : " + now);
        	
        	long begin = now;
        	// last [month, week, day, 12hr, 3hr, 1hr, 15 min]
        	if(dateLast == 0)
        		begin -= (1000l * 60l * 60l * 24l * 30l);
        	else if(dateLast == 1)
        		begin -= (1000l * 60l * 60l * 24l * 7l);
        	else if(dateLast == 2)
        		begin -= (1000l * 60l * 60l * 24l);
        	else if(dateLast == 3)
        		begin -= (1000l * 60l * 60l * 12l);
        	else if(dateLast == 4)
        		begin -= (1000l * 60l * 60l * 3l);
        	else if(dateLast == 5)
        		begin -= (1000l * 60l * 60l);
        	else if(dateLast == 6)
        	    begin -= (1000l * 60l * 15l);
        	
        	System.out.println("Begin: " + begin);
        	
        	c.end_time = 0;
        	// Because begin is never later than now, adjust_time leaves it unchanged in this
        	// branch.
        	c.begin_time = adjust_time(begin);
        	
        	
    	} else if(dateCriteria == 2) {
    		
    		
    		// CREATE CALENDAR OBJECTS
        	Calendar nowCalendar = Calendar.getInstance();
        	nowCalendar.setTime(new Date());
        	int year = nowCalendar.get(Calendar.YEAR);
        	
        	Date d = null;
        	// Only hour and minute are taken from the parsed strings, so the date part the parser
        	// fills in is never used.
        	SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        	sdf.setLenient(true);
        	 
        	
        	
            try {
                // BEGIN
            	Calendar cal = Calendar.getInstance();
            	// hours and minutes get set below
            	cal.set(Calendar.SECOND, 0);
            	cal.set(Calendar.MILLISECOND, 0);
            	Date date = sdf.parse(dateRangeHour1);
                Calendar time = Calendar.getInstance();
                time.setTime(date);
                
                cal.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                cal.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                
                // The stored day is day of month minus one; a stored 14 becomes day 15.
                cal.set(Calendar.DAY_OF_MONTH, dateRangeDay1 + 1);
                cal.set(Calendar.MONTH, dateRangeMonth1);
                cal.set(Calendar.YEAR, year);
                
                
				// Begin is kept raw as well so the end can be shifted only when the begin was.
				long beginRaw = cal.getTime().getTime();
				c.begin_time = adjust_time(beginRaw);
				
				
				// END
				d = sdf.parse(dateRangeHour2);
				Calendar time2 = Calendar.getInstance();
				time2.setTime(d);
                
				cal.set(Calendar.HOUR_OF_DAY, time2.get(Calendar.HOUR_OF_DAY));
				cal.set(Calendar.MINUTE, time2.get(Calendar.MINUTE));
				
				// The same Calendar is reused, so seconds and milliseconds are still zero from the
				// begin setup.
				cal.set(Calendar.DAY_OF_MONTH, dateRangeDay2 + 1);
                cal.set(Calendar.MONTH, dateRangeMonth2);
                cal.set(Calendar.YEAR, year);
                
                
                // One minute is added so the whole end minute is included: an end of "17:30" gives
                // an end time of 17:31:00.000.
                long endRaw = cal.getTime().getTime() + 60000;
                // The end moves back a year only when the begin did, keeping both in the same
                // year; if the begin was not moved, the end is kept even when it lies in the
                // future.
                c.end_time = (c.begin_time != beginRaw) ? adjust_time(endRaw) : endRaw;
                
                
            } catch (ParseException e) {
            	// bad luck, better luck next time
            	e.printStackTrace();
            	// With c null no date criterion is added, and the old one has already been removed
            	// above, so a bad time string leaves the filter without a date limit.
            	c = null;
            }
    	}
    	
    	
    	
    	
    	// Mode 0 therefore leaves the filter with no date criterion at all.
    	if(dateCriteria != 0 && c != null)
    		filter.criteria.add(c);
    	

    	// User edits pass true to mark the editor dirty and set newChanges; loadData and
    	// logAnalysis pass false so loading and running do not count as changes.
    	if (resetDirty) {
			newChanges = true;
			DIRTY = true;
	    	this.firePropertyChange(IEditorPart.PROP_DIRTY);
		}
    }
    

	/**
	 * Returns a string from the resource bundle. We don't want to crash
	 * because of a missing String. Returns the key if not found.
	 */
	public static String getResourceString(String key) {
		// The bundle is loaded on first use and cached; if loading fails it stays null, every such
		// call returns the key wrapped in "!!", and loading is tried again on the next call.
		if (fgResourceBundle == null) {
			try {
				fgResourceBundle = ResourceBundle
						.getBundle("com.ibm.voicetools.analysis.app.editors.LogEditorResources");
			} catch (MissingResourceException x) {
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
     * The workbench calls this after each PROP_DIRTY event to decide whether to show the editor as
     * modified and enable save.
     */
    public boolean isDirty() {
    	return DIRTY;
    }
    
    /**
     * With a null item a new file source is created, appended to logSources and, once the page
     * exists, given a new row; with an item, the LogSource in that row's data is edited in place
     * and keeps its list position.
     */
    public void addLogFile(TableItem item, int engineType, String fileName, String shortName) {
    	newChanges = true;
    	
    	LogSource source = null;
    	if(item == null)
    		source = new LogSource();
    	else
    		source = (LogSource) item.getData();
    	
		source.type = engineType;
		source.source = LogSource.SOURCE_FILE;
    	// fileName becomes the source name and shortName both the stored location and the shown
    	// location.
    	source.name = fileName;
    	source.location = shortName;
    	source.displayLocation = shortName;
    	
    	if(item == null)
    		logSources.add(source);
    	
    	// The table is null while init runs loadData, before createPages; in that case only
    	// logSources is updated and createConfigurationPage later builds the rows from it.
    	if(configurationTable != null) {
    		
    		TableItem ti = null;
	    	if(item == null)
	    		ti = new TableItem(configurationTable, SWT.NULL);
	    	else
	    		ti = item;
	    	
	    	ti.setText(0, fileName);
	    	ti.setText(1, getResourceString( "configurationTable.datasource.file" ));
	    	ti.setText(2, source.displayLocation );
	    	ti.setData(source);
    	}
    	
    	// Loading also passes through here, which is why init clears DIRTY again after loadData.
    	DIRTY = true;
    	this.firePropertyChange(IEditorPart.PROP_DIRTY);
    	
    }
    
    /**
     * Same create-or-edit pattern as addLogFile for a local directory source; the path doubles as
     * the shown location.
     */
    public void addLocalServer(TableItem item, int engineType, String processName, String path, boolean grabAudio) {
    	newChanges = true;
    	// newChanges is set even when the call is rejected here and nothing else changes.
    	if(engineType == 0 || processName == null || path == null)
    		return;
    	
    	LogSource ls = null;
    	if(item == null)
    		ls = new LogSource();
    	else
    		ls = (LogSource) item.getData();
    	
		ls.type = engineType;
    	ls.source = LogSource.SOURCE_LOCAL;
    	ls.name = processName;
    	ls.path = path;
    	ls.grabAudio = grabAudio;
    	
    	ls.displayLocation = ls.path;
    	
    	
    	if(item == null)
    		logSources.add(ls);
    	
    	if(configurationTable != null) {
    		// also add it to the table view
    		TableItem ti = null;
	    	if(item == null)
	    		ti = new TableItem(configurationTable, SWT.NULL);
	    	else
	    		ti = item;
	    	
	    	ti.setText(0, processName);
	    	ti.setText(1, getResourceString( "configurationTable.datasource.local" ));
	    	ti.setText(2, ls.displayLocation);
	    	ti.setData(ls);
    	}
    	
    	DIRTY = true;
    	this.firePropertyChange(IEditorPart.PROP_DIRTY);
    }

    /**
     * Same create-or-edit pattern for an FTP source; any null text argument or engine type 0
     * leaves the source list untouched.
     */
    public void addRemoteServer(TableItem item, int engineType, String processName, String hostname, String port, String username, String password, String path, boolean grabAudio, boolean copyData, String downloadDir) {
    	newChanges = true;
    	if(engineType == 0 || processName == null || 
    	   hostname == null || port == null || 
    	   username == null || password == null || path == null) {
    		
    		return;
    	}
    	
    	LogSource ls = null;
    	if(item == null)
    		ls = new LogSource();
    	else
    		ls = (LogSource) item.getData();
    	
		ls.type = engineType;
    	ls.source = LogSource.SOURCE_FTP;
    	ls.name = processName;
    	ls.hostname = hostname;
    	ls.downloadDir = downloadDir;
    	ls.downloadData = copyData;
    	// A port text that is not a number falls back to 21, the standard FTP control port.
    	try {
    		ls.port = Integer.valueOf(port);
    	} catch(NumberFormatException nfe) {
    		// use default port
    		ls.port = 21;
    	}
    	ls.username = username;
    	ls.password = password;
    	
    	// Capacity covers the path plus the leading and trailing slash that may be added.
    	StringBuffer sb = new StringBuffer((path.length() + 2));
    	
    	// normalize the path to forward slashes with a leading and trailing slash
    	if(path.charAt(0) != '\\' && path.charAt(0) != '/')
    		sb.append("/");
    	for(int i=0; i<path.length(); i++) {
    		if(path.charAt(i) == '\\')
    			sb.append("/");
    		else
    			sb.append(path.charAt(i));
    	}
    	if(sb.charAt(sb.length() - 1) != '/')
			sb.append('/');
    	
    	ls.path = sb.toString();
    	
    	ls.grabAudio = grabAudio;
    	ls.location = "ftp://" + username + ":" + password + "@" + hostname + ":" + port + ls.path;
    	ls.displayLocation = "ftp://" + username + ":xxx@" + hostname + ":" + port + ls.path;
    	
    	if(item == null)
    		logSources.add(ls);

    	if(configurationTable != null) {
    		// also add it to the table view
    		TableItem ti = null;
	    	if(item == null)
	    		ti = new TableItem(configurationTable, SWT.NULL);
	    	else
	    		ti = item;
	    	
	    	ti.setText(0, processName);
	    	ti.setText(1, getResourceString( "configurationTable.datasource.remote" ));
	    	ti.setText(2, ls.displayLocation);
	    	ti.setData(ls);
    	}
    	
    	DIRTY = true;
    	this.firePropertyChange(IEditorPart.PROP_DIRTY);
    }
    
    /**
     * The call order sets the page indexes: configuration becomes page 0 and analysis page 1.
     */
    protected void createPages() {
	    createConfigurationPage();
        createAnalysisPage();
    }
    
    
      
    /**
     * Entry point for full runs from the start button and from pageChange; it re-enables every
     * source that a per-source analyze action disabled, then runs.
     */
    final void doLogAnalysis() {
    	for(int i=0; i<logSources.size(); i++)
        	((LogSource)logSources.get(i)).enabled = true;
        
    	logAnalysis();
    }
    
    /**
     * Runs the analyzer over the enabled sources under a progress dialog and refills the analysis
     * table from its time-ordered events; single-source actions call this directly so the enabled
     * flags they set stay in effect.
     */
    final void logAnalysis() {
        
    	newChanges = false;
    	// Rebuilds the date criterion from the current fields without marking the editor dirty, so
    	// settings loaded or edited since the last run are applied.
    	addDateFilter(false);
    	
    	
    	// The configuration table and logSources are kept in step by the add and remove paths, so
    	// an empty table means there is nothing to analyze.
    	if(configurationTable.getItemCount() == 0) {
    		String[] buttons = { getResourceString( "Error.noConfiguredSources.close" ) };
    		MessageDialog mD = new MessageDialog(getSite().getShell(),
    											getResourceString( "Error.noConfiguredSources.title" ),
    											null,
    											getResourceString( "Error.noConfiguredSources.message" ),
    											MessageDialog.ERROR,
    											buttons,
    											0);
    		mD.open();
    		return;
    	}
    	
    	
    	Display display = this.getContainer().getDisplay();
        // A temporary shell parents the progress dialog and is disposed in the finally block
        // whatever the outcome.
        Shell shell = new Shell(display, SWT.DIALOG_TRIM);

        la.clear();
        la.setSource(logSources);
        
        
        // Old rows are removed and lastsort reset, so the first header click after a run sorts
        // rather than reverses.
        analysisTable.removeAll();
        lastsort = -1;
        boolean successful = true;
    	
        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG);
        LogLine line = null;
        
        LogEvent event = null;
        RecoEvent revent = null;
        
        try {
            // The analyzer runs on a separate thread and can be cancelled; a failure inside it
            // arrives as InvocationTargetException and a cancel as InterruptedException, and both
            // mark the run unsuccessful.
            new ProgressMonitorDialog(shell).run(true, true, la);
            
            // Events come in the analyzer's time order; only RecoEvent entries become rows, each
            // holding its event as data for sorting, export and the context menu.
            Iterator it = la.lm.byTime.iterator();
            TableItem ti = null;
            Date time = new Date();
            
            LogSource source = null;
            Color warnColor = new Color(display, 255, 127, 0);
            Color errorColor = new Color(display, 255, 0, 0);
            
            while(it.hasNext()) {
                event = (LogEvent) it.next();
                
                if(event instanceof RecoEvent) {
                    revent = (RecoEvent)event;
                    
                    ti = new TableItem(analysisTable, SWT.NULL);
                    
                    
                    // Rows for rejected events are drawn red; the orange check further down can
                    // override this.
                    if(!revent.accepted)
                    	ti.setForeground(errorColor);
                    
                    
                    ti.setData(revent);
                    
                    time.setTime(revent.time);
                    
                    // Column layout filled below: 0 time, 1 phrase with audio icon, 2 annotation,
                    // 3 grammar, 4 score, 5 accepted, 6 result, 7 engine, 8 source, 9 parameters.
                    ti.setText(0, DateFormat.getDateInstance(DateFormat.LONG).format(time) + 
                            " " + 
                            (new SimpleDateFormat(logTimeFormat)).format(time));
                    
                    
                    // Engine, source and audio icon come from the first log line, so an event
                    // without lines leaves those cells empty.
                    if(revent.lines != null && revent.lines.size() > 0) {
                        line = (LogLine)revent.lines.get(0);
                        
                        if(revent.audioLocation != null && audioImage != null) {
                        	ti.setImage(1, audioImage);
                        }
                        
                        ti.setText(7, line.engineid);
                        if(line.source != null) {
                        	source = line.source;
                            ti.setText(8, source.name);
                        }
                        
                    }
                    
                    // Booleans are shown as localized true and false texts rather than raw values.
                    if(String.valueOf(revent.accepted).compareToIgnoreCase("true") == 0)
                        ti.setText(5, getResourceString( "log.true" ));
                    else
                        ti.setText(5, getResourceString( "log.false" ));
                    
                    if(String.valueOf(revent.result).compareToIgnoreCase("true") == 0)
                        ti.setText(6, getResourceString( "log.true" ));
                    else
                        ti.setText(6, getResourceString( "log.false" ));
                    
                    ti.setText(9, revent.parameters);
                    
                    
                    // Only the first candidate fills the phrase, annotation, grammar and score
                    // cells.
                    if(revent.candidates.size() > 0) {
                        RecoCandidate candidate = (RecoCandidate)revent.candidates.get(0);
                        
                        ti.setText(1, candidate.phrase);
                        ti.setText(2, candidate.annotation);
                        ti.setText(3, candidate.grammar);
                        
                        if(source != null) {
	                        // A rejected result whose top score is above the source threshold is
	                        // drawn orange instead of red; with threshold 50, a score of 62 and
	                        // accepted false, the row turns orange.
	                        if(candidate.score > source.threshold && !revent.accepted)
	                            ti.setForeground(warnColor);
                        }
                        
                        ti.setText(4, Double.toString(candidate.score));
                        
                    }            
                    
                    line = null;
                    revent = null;
                    ti = null;
                }
        	}
            errorColor.dispose();
            warnColor.dispose();
            event = null;
        }
        catch(InvocationTargetException ite)
        {
            successful = false;
        }
        catch(InterruptedException ie)
        {
            successful = false;
        }
        finally {
            shell.dispose();
        }
        
        
        // After a successful run the properties and export buttons are enabled; pageChange relies
        // on the properties button state as a sign that an analysis exists.
        if(successful) {
            if(analysisPropertiesButton != null) {
                analysisPropertiesButton.setEnabled(true);
                exportDataButton.setEnabled(true);
            }
            Date d = new Date();
            String tfs = DateFormat.getDateInstance(DateFormat.LONG).format(d)
                + " " + DateFormat.getTimeInstance(DateFormat.LONG).format(d);
            
            d = null;
            
            String status = null;
            IStatus[] 	subStatus = null;
            // Each analyzer error message becomes one ERROR status inside a MultiStatus; with
            // three errors the summary reads "3 ", the plural problem text, a space and the second
            // problem text.
            if(la.lm.errors.size() > 0) {
                subStatus = new IStatus[la.lm.errors.size()];
                for(int i=0; i<subStatus.length; i++) {
                    subStatus[i] = new Status(IStatus.ERROR, "com.ibm.voicetools.analysis", IStatus.OK, (String) la.lm.errors.get(i),null);
                }
                StringBuffer buffer = new StringBuffer();
                buffer.append(String.valueOf(subStatus.length) + " ");
                if(subStatus.length == 1)
                    buffer.append(getResourceString( "analysis.errorDialog.singleProblem" ));
                else
                	buffer.append(getResourceString( "analysis.errorDialog.multipleProblem" ));
                
                buffer.append(" ");
                
                buffer.append(getResourceString( "analysis.errorDialog.problem2" ));
            
                MultiStatus multiStatus = new MultiStatus("com.ibm.voicetools.analysis", IStatus.OK, subStatus, buffer.toString(), null);
                ErrorDialog.openError(getSite().getShell(), getResourceString( "analysis.errorDialog.title" ), getResourceString( "analysis.errorDialog.message" ), multiStatus);
                // With errors the status label reports an incomplete run, even though the rows
                // found so far stay in the table.
                status = getResourceString( "analysis.status.incomplete" ) + " " + tfs;
            }
            else {
                status = getResourceString( "analysis.status.complete" ) + " " + tfs;
            	// A clean run that produced no rows shows a notice and switches back to the
            	// configuration page.
            	if(analysisTable.getItemCount() == 0) {
            		// if no data was found, show an alert and then jump to config
            		MessageDialog.openInformation(getSite().getShell(),
		            		getResourceString( "analysis.errorDialog.nodatafound.title" ), 
		            		getResourceString( "analysis.errorDialog.nodatafound.message" ));
            		this.setActivePage(0);
            	}
            }
            
            if(analysisStatus != null) {
                analysisStatus.setText(status);
            }
            status = null;
            tfs = null;
        } else {
        	if(analysisPropertiesButton != null) {
        		analysisPropertiesButton.setEnabled(false);
        		exportDataButton.setEnabled(false);
        	}
        	analysisStatus.setText(getResourceString( "analysis.status.initial" ));
        }
        
        
        event = null;
        // Requests finalization and garbage collection after the run has dropped its references to
        // events and rows.
        System.runFinalization();
    	System.gc();
    	
    }
    
    /**
     * Reorders rows by swapping their contents, not the TableItem objects; n is taken from the
     * analysis table's column count so swap copies every cell.
     */
    private void columnSort(Table tb, int col) {    
    	int i, j;
		int n = analysisTable.getColumnCount();
        TableItem[] items = tb.getItems();
        
        // A second click on the same column reverses the current order by swapping from both ends,
        // for five rows the pairs 0-4 and 1-3; clicks keep toggling as long as lastsort matches.
        if(lastsort == col) {
        	int elems = items.length;
        	for(i=0, j=elems-1; i<j; i++, j--) {
        		swap(items, n, i, j);
        	}
        }
        else if(items.length > 0)
        	quicksort(items, n, col, 0, items.length - 1);
        
        items = null;		
		lastsort = col;
    }
    
    
    /**
     * Recursive partition sort around the middle row's value: l walks right past smaller values
     * and r walks left past larger ones, swapping pairs until they cross, then each side of the
     * split is sorted.
     */
    private void quicksort(TableItem[] items, int n, int col, int left, int right) {
		int index;
		int l = left;
		int r = right;
		
		// Column 0 compares the events' millisecond times rather than the shown text, which gives
		// chronological order; every row's data is assumed to be a RecoEvent.
		if(col == 0) {
			long tssString = ((RecoEvent) items[((l+r)/2)].getData()).time;
			do {
				while((((RecoEvent)items[l].getData()).time < tssString))
					l++;
				while((((RecoEvent)items[r].getData()).time > tssString))
					r--;
				
				if (l <= r) {
					swap (items, n, l ,r);
					l++;
					r--;
				}
			} while(l<=r);
			
			index = l;
		}	
		else {
        
			// sort by score if needed
			double vFirst = -999999f;
		
			// Score cells are compared as numbers; empty or non-numeric text counts as -999999 and
			// so sorts before any real score.
			if(col == 4) {
				String first = items[((l+r)/2)].getText(4);
				// A null cell becomes an empty string, which fails to parse and keeps the pivot at
				// -999999.
				if(first == null)
					first = new String();
					
				try {
					vFirst = Double.valueOf(first).doubleValue();
				} catch(Exception e) {
				}
				
				do {
					double vLeft = -999999f;
					double vRight = -999999f;
					
					try {
						vLeft = Double.valueOf(items[l].getText(4)).doubleValue();
					}
					catch(Exception e) {
					}
						
					while(vLeft < vFirst) {
						l++;
						try {
							vLeft = Double.valueOf(items[l].getText(4)).doubleValue();
						}
						catch(Exception e) {
							// Reset after a failed parse so an unreadable cell always counts as
							// the lowest value.
							vLeft = -999999f;
						}
						
					}
					
					
					try {
						vRight = Double.valueOf(items[r].getText(4)).doubleValue();
					} catch(Exception e) {
					}
					while(vRight > vFirst) {
						r--;
						try {
							vRight = Double.valueOf(items[r].getText(4)).doubleValue();
						} catch(Exception e) {
							vRight = -999999f;
						}
					}
					
					if(l <= r) {
						swap(items, n, l, r);
						l++;
						r--;
					}
					
				} while(l<=r);
				
			}
			else {
				// Other columns compare their text with the default locale Collator, so order
				// follows local alphabetic rules rather than raw character codes.
				Collator collator = Collator.getInstance();
				String first = items[((l+r)/2)].getText(col);
			
				do {
					while(collator.compare(items[l].getText(col), first)<0)
						l++;
					while(collator.compare(first, items[r].getText(col))<0)
						r--;
					
					if (l <= r) {
						swap(items, n, l, r);
						l++;
						r--;
					}
				} while(l<=r);
			}
			index = l;
		}
		
	    // Recursion on the left part ends at r and on the right part starts at index, the
	    // positions where the two scans crossed.
	    if (left < r)
	        quicksort(items, n, col, left, r);
	    if (index < right)
	        quicksort(items, n, col, index, right);
	}
	/**
	 * Exchanges two rows completely: every column's text, the foreground colour, the attached
	 * event and the column 1 image, the only column that carries an image.
	 */
	private void swap(TableItem[] items, int n, int a, int b) {
		String[] left = new String[n];
		for(int i=0; i<n; i++)
			left[i] = items[a].getText(i);
		Color leftColor = items[a].getForeground();
		RecoEvent leftData = (RecoEvent) items[a].getData();
		Image leftImg = items[a].getImage(1);
		
		
		String[] right = new String[n];
		for(int i=0; i<n; i++)
			right[i] = items[b].getText(i);
				
				
		items[a].setForeground(items[b].getForeground());
		items[a].setData(items[b].getData());
		items[a].setText(right);
		items[a].setImage(1, items[b].getImage(1));
		
		items[b].setForeground(leftColor);
		items[b].setData(leftData);
		items[b].setText(left);
		items[b].setImage(1, leftImg);
	}
    
    
    /**
     * Top row holds the start, properties and export buttons plus a status label in a four-column
     * grid; the results table below spans all four columns.
     */
    private void createAnalysisPage() {
        Composite composite = new Composite(getContainer(), SWT.NONE);
        GridLayout topLayout = new GridLayout();
        topLayout.numColumns = 4;
        topLayout.horizontalSpacing = 17;
        composite.setLayout(topLayout);
        
        TableColumn column;
        
        
        
        
        
        analysisStartButton = new Button(composite, SWT.PUSH);
        analysisStartButton.setText(getResourceString( "startanalysis" ));
        analysisStartButton.setToolTipText(getResourceString( "startanalysis.tooltip" ));
        analysisStartButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                doLogAnalysis();
            }
        });
        GridData gd = new GridData(GridData.BEGINNING);
        analysisStartButton.setLayoutData(gd);
        
        
        
        
        analysisPropertiesButton = new Button(composite, SWT.PUSH);
        analysisPropertiesButton.setText(getResourceString( "analysis.propertiesButton" ));
        analysisPropertiesButton.setToolTipText(getResourceString( "analysis.propertiesButton.tooltip" ));
        analysisPropertiesButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				AnalysisInformationDialog aid = new AnalysisInformationDialog(me);
				aid.open();
			}
        });
        // Properties and export stay disabled until a successful analysis enables them.
        analysisPropertiesButton.setEnabled(false);
        gd = new GridData(GridData.BEGINNING);     
        analysisPropertiesButton.setLayoutData(gd);
        
        
        exportDataButton = new Button(composite, SWT.PUSH);
        exportDataButton.setText(getResourceString( "analysis.exportData" ));
        exportDataButton.setToolTipText(getResourceString( "analysis.exportData.tooltip" ));
        exportDataButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                ExportDataDialog edd = new ExportDataDialog(me);
                edd.open();
            }
        });
        exportDataButton.setEnabled(false);
        
        
        analysisStatus = new Label(composite, SWT.CENTER);
        analysisStatus.setText(getResourceString( "analysis.status.initial" ));
        
        gd = new GridData(GridData.FILL_HORIZONTAL);
        analysisStatus.setLayoutData(gd);
        
        analysisTable = new Table(composite, SWT.VIRTUAL | SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
        analysisTable.setHeaderVisible(true);
        analysisTable.setLinesVisible(true);
        gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessVerticalSpace = true;
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalSpan = 4;
        analysisTable.setLayoutData(gd);
        // Double-clicking a row opens the log viewer on the event's first log line; rows without a
        // RecoEvent or without lines do nothing.
        analysisTable.addMouseListener(new MouseAdapter() {
            public void mouseDoubleClick(MouseEvent e) {
            	
                int index = analysisTable.getSelectionIndex();
                if(index == -1)
                    return;

                TableItem item = analysisTable.getItem(index);
                RecoEvent data = null;
                if(item.getData() instanceof RecoEvent)
                    data = (RecoEvent) item.getData();
                else
                	return;
                
                if(data.lines == null || data.lines.size() == 0)
                	return;
                
                LogLine line = (LogLine)data.lines.get(0);
                new LogViewerDialog(me, line).open();
                line = null;
                data = null;
                item = null;
            }
        });
        
        
        
        MenuManager mgr = new MenuManager("#foo");
        // The menu is emptied each time it opens and rebuilt by the listener below, so the actions
        // always bind to the row being clicked.
        mgr.setRemoveAllWhenShown(true);
        mgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager menuManager) {
                setFocus();
                if(selectedAnalysisItem == null) {
                    int index = analysisTable.getSelectionIndex();
                    // With no selection the listener adds nothing, so the menu opens empty.
                    if(index == -1)
                        return;
                    selectedAnalysisItem = analysisTable.getItem(index);
                }
                
                
                // Copied into a final local so the actions created below keep this row even after
                // the field is reset.
                final TableItem item = selectedAnalysisItem;
                
                
                Action openLog = new Action(LogEditor.getResourceString( "analysisContext.open" ))
				{
        			public void run() {
    					RecoEvent re = (RecoEvent)item.getData();
    					if(re.lines != null && re.lines.size() > 0) {
    						LogLine line = (LogLine) re.lines.get(0);
    						LogSource s = line.source;
    						new LogViewerDialog(me, line).open();
    					}
        			}
				};
				menuManager.add(openLog);
				menuManager.add(new Separator());
				
				// Opening the log needs at least one log line on the event.
				if(item.getData() instanceof RecoEvent && 
			       (((RecoEvent)item.getData()).lines != null)) {
					
					if(((RecoEvent)item.getData()).lines.size() > 0)
						openLog.setEnabled(true);
					else
						openLog.setEnabled(false);
				}
				else
					openLog.setEnabled(false);
				
				
				Action playAudio = new Action(LogEditor.getResourceString( "analysisContext.play" ))
				{
        			public void run() {
        				try {
        					String tempName = null;
        					RecoEvent re = (RecoEvent)item.getData();
        					// Locations beginning with "ftp" use the analyzer's local copy when it
        					// has one; otherwise the file is downloaded byte by byte into a fixed
        					// temporary file, replacing any earlier download, and other locations
        					// are used as they are.
        					if(re.audioLocation.startsWith("ftp")) {
        						tempName = (String) la.lm.localCopy.get(re.audioLocation);
        						if(tempName == null) {
	        						URL url = new URL(re.audioLocation);
	                                InputStream is = url.openStream();
	        						tempName = new String("c:\\tempaudio.wav");
	        						FileOutputStream fos = null;
	        						try {
	        							fos = new FileOutputStream(tempName);
	        							int c = is.read();
	        							while(c != -1) {
	        								fos.write(c);
	        								c = is.read();
	        							}
	        						} finally {
	        							if(fos != null)
	        								fos.close();
	        							is.close();
	        						}
	        					}
        					}
        					else
        						tempName = re.audioLocation;

        					
        					AudioRecorderLauncher lnch = new AudioRecorderLauncher();
                            // Any failure while fetching or opening the audio is only printed, so
                            // nothing plays and no message appears.
                            lnch.open(tempName);
        				}
        				catch(Exception e) {
        					// don't play anything
        					e.printStackTrace();
        				}
        			}
				};
				menuManager.add(playAudio);
				menuManager.add(new Separator());
				
				Action computeSNR = new Action(LogEditor.getResourceString( "analysisContext.snr" ))
				{
        			public void run() {
        				try {
        					String tempName = null;
        					RecoEvent re = (RecoEvent)item.getData();
        					// Same fetch logic as play audio, then the signal-to-noise analysis is
        					// started on the resulting file.
        					if(re.audioLocation.startsWith("ftp")) {
        						tempName = (String) la.lm.localCopy.get(re.audioLocation);
        						if(tempName == null) {
        							URL url = new URL(re.audioLocation);
                                    InputStream is = url.openStream();
                                    tempName = new String("c:\\tempaudio.wav");
                                    FileOutputStream fos = null;
	        						try {
	        							fos = new FileOutputStream(tempName);
	        							int c = is.read();
	        							while(c != -1) {
	        								fos.write(c);
	        								c = is.read();
	        							}
	        						} finally {
	        							if(fos != null)
	        								fos.close();
	        							is.close();
	        						}
	        					}
        					}
	        				else
        						tempName = re.audioLocation;
        					
        					SNR.LaunchFileAnalysis(tempName, null);
        				}
        				catch(Exception e) {
        					// don't launch anything
        					e.printStackTrace();
        				}
        			}
				};
				menuManager.add(computeSNR);
				menuManager.add(new Separator());
				
				
				// Both audio actions are enabled only when the event has an audio location.
				if(item.getData() instanceof RecoEvent && 
				 ((RecoEvent)item.getData()).audioLocation != null) {
					playAudio.setEnabled(true);
					computeSNR.setEnabled(true);
				}
				else {
					playAudio.setEnabled(false);
					computeSNR.setEnabled(false);
				}
					
				
                
                // Opens the recognition details dialog for this row's event.
                menuManager.add(new Action(LogEditor.getResourceString( "analysisContext.properties" )) {
                    public void run() {
                    	
                    	
                        RecoEvent re = (RecoEvent)item.getData();
                        new RecoInformationDialog(re, me).open();
                    }
                });
                // Reset so the next menu falls back to the table's current selection.
                selectedAnalysisItem = null;
            }
        });
        Menu menu = mgr.createContextMenu(analysisTable);
        analysisTable.setMenu(menu);
        
        
        
        
        
        
        
        // Creation order fixes the column indexes used by logAnalysis, quicksort's special cases
        // for 0 and 4 and the listeners below.
        column = new TableColumn(analysisTable, SWT.LEFT);
        TableColumn phraseColumn = new TableColumn(analysisTable, SWT.LEFT);
        TableColumn annotationColumn = new TableColumn(analysisTable, SWT.LEFT);
        TableColumn grammarColumn = new TableColumn(analysisTable, SWT.LEFT);
        TableColumn scoreColumn = new TableColumn(analysisTable, SWT.LEFT);
        TableColumn acceptedColumn = new TableColumn(analysisTable, SWT.LEFT);
        TableColumn resultColumn = new TableColumn(analysisTable, SWT.LEFT);
        TableColumn engineColumn = new TableColumn(analysisTable, SWT.LEFT);
        TableColumn sourceColumn = new TableColumn(analysisTable, SWT.LEFT);
        TableColumn parametersColumn = new TableColumn(analysisTable, SWT.LEFT);
        
        
        column.setText(getResourceString( "analysisColumn1.label" ));
        phraseColumn.setText(getResourceString( "analysisColumn2.label" ));
        annotationColumn.setText(getResourceString( "analysisColumn3.label" ));
        grammarColumn.setText(getResourceString( "analysisColumn4.label" ));
        scoreColumn.setText(getResourceString( "analysisColumn5.label" ));
        acceptedColumn.setText(getResourceString( "analysisColumn6.label" ));
        resultColumn.setText(getResourceString( "analysisColumn7.label" ));
        engineColumn.setText(getResourceString( "analysisColumn8.label" ));
        sourceColumn.setText(getResourceString( "analysisColumn9.label" ));
        parametersColumn.setText(getResourceString( "analysisColumn10.label" ));
        
        
        
        // Each header click sorts by that column, or reverses the order if it was the last one
        // sorted.
        column.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				columnSort(analysisTable, 0);
			}
		});
        
        phraseColumn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				columnSort(analysisTable, 1);
			}
		});
        
        annotationColumn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				columnSort(analysisTable, 2);
			}
		});
        
        grammarColumn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				columnSort(analysisTable, 3);
			}
		});
        
        scoreColumn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				columnSort(analysisTable, 4);
			}
		});
        
        acceptedColumn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				columnSort(analysisTable, 5);
			}
		});
        
        resultColumn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				columnSort(analysisTable, 6);
			}
		});
        
        engineColumn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				columnSort(analysisTable, 7);
			}
		});
        
        sourceColumn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				columnSort(analysisTable, 8);
			}
		});
        
        parametersColumn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				columnSort(analysisTable, 9);
			}
		});
        
        column.pack();
        phraseColumn.pack();
        annotationColumn.pack();
        grammarColumn.pack();
        scoreColumn.pack();
        acceptedColumn.pack();
        resultColumn.pack();
        engineColumn.pack();
        sourceColumn.pack();
        parametersColumn.pack();
        
        // Fixed widths set after pack take precedence: the time column gets 130 pixels and the
        // parameters column 1300.
        column.setWidth(130);
        parametersColumn.setWidth(1300);
        composite.pack();
        
        WorkbenchHelp.setHelp(composite,
        				"com.ibm.voicetools.analysis.doc.analysis_results");
        
        // addPage returns the new page's index, which is used directly to set the tab text.
        this.setPageText(
                this.addPage(composite),
                getResourceString( "analysisTab.label" ));
    }
    
    
    /**
     * A row of four buttons opens the file, local directory, FTP and filter settings dialogs with
     * a null row to add something new; the table below lists each source with name, type and
     * location.
     */
    private void createConfigurationPage() {
    	Composite composite = new Composite(getContainer(), SWT.NONE);
        GridLayout topLayout = new GridLayout();
        topLayout.numColumns = 1;
        topLayout.horizontalSpacing = 10;
        composite.setLayout(topLayout);
        
        
        Composite top = new Composite(composite, SWT.NONE);
        RowLayout rl = new RowLayout();
        rl.type = SWT.HORIZONTAL;
        rl.wrap = false;
        rl.spacing = 15;
        top.setLayout(rl);
        
        
        Button b = new Button(top, SWT.PUSH);
        b.setText(getResourceString( "configurationAddFile.label" ));
        b.setToolTipText(getResourceString( "configurationAddFile.tooltip" ));
        b.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                AddFileDialog dlg = new AddFileDialog(me, null);
                dlg.open();
            }
        });

        Button c = new Button(top, SWT.PUSH);
        c.setText(getResourceString( "configurationAddLocalServer.label" ));
        c.setToolTipText(getResourceString( "configurationAddLocalServer.tooltip" ));
        c.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                AddLocalServerDialog dlg = new AddLocalServerDialog(me, null);
                dlg.open();
            }
        });
        
        b = new Button(top, SWT.PUSH);
        b.setText(getResourceString( "configurationAddFTP.label" ));
        b.setToolTipText(getResourceString( "configurationAddFTP.tooltip" ));
        b.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                AddRemoteServerDialog dlg = new AddRemoteServerDialog(me, null);
                dlg.open();
            }
        });

        b = new Button(top, SWT.PUSH);
        b.setText(getResourceString( "configurationGlobalSettings.label" ));
        b.setToolTipText(getResourceString( "configurationGlobalSettings.tooltip" ));
        b.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                FilterSettingsDialog fsd = new FilterSettingsDialog(me);
                fsd.open();
            }
        });

        GridData gd = new GridData(GridData.BEGINNING);
        top.setLayoutData(gd);
        
        
        
        configurationTable = new Table(composite, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
        TableColumn column;
        
        configurationTable.setHeaderVisible(true);
        configurationTable.setLinesVisible(true);
        gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessVerticalSpace = true;
        gd.grabExcessHorizontalSpace = true;
        configurationTable.setLayoutData(gd);
        // Double-click opens the dialog for the source's kind with this row, so the dialog edits
        // that source in place through the matching add method.
        configurationTable.addMouseListener(new MouseAdapter() {
            public void mouseDoubleClick(MouseEvent e) {
                int index = configurationTable.getSelectionIndex();
                if(index == -1)
                    return;
                
                TableItem item = configurationTable.getItem(index);
                LogSource data = (LogSource)item.getData();
                
                if(data.source == LogSource.SOURCE_FTP)
                    new AddRemoteServerDialog(me, item).open();
                else if(data.source == LogSource.SOURCE_FILE)
                    new AddFileDialog(me, item).open();
                else if(data.source == LogSource.SOURCE_LOCAL)
                    new AddLocalServerDialog(me, item).open();
            }
        });

        
        
        MenuManager mgr = new MenuManager("#bar");
        mgr.setRemoveAllWhenShown(true);
        // Rebuilt on each opening like the analysis menu; with no selection it stays empty.
        mgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager menuManager) {
                setFocus();
                if(selectedConfigurationItem == null) {
                    int index = configurationTable.getSelectionIndex();
                    if(index == -1)
                        return;
                    selectedConfigurationItem = configurationTable.getItem(index);
                }
                
                final TableItem item = selectedConfigurationItem;
                
                menuManager.add(new Action(LogEditor.getResourceString( "configurationContext.edit" )) {
                    public void run() {
                        LogSource source = (LogSource)item.getData();
                        if(source.source == LogSource.SOURCE_FTP)
                            new AddRemoteServerDialog(me, item).open();
                        else if(source.source == LogSource.SOURCE_FILE)
                            new AddFileDialog(me, item).open();
                        else if(source.source == LogSource.SOURCE_LOCAL)
                            new AddLocalServerDialog(me, item).open();
                    }
                });
                menuManager.add(new Separator());
                
                menuManager.add(new Action(LogEditor.getResourceString( "configurationContext.remove" )) {
                    // Removes the source from both the list and the table, keeping them in step,
                    // and marks the editor dirty.
                    public void run() {
                        LogSource source = (LogSource)item.getData();
                        logSources.remove(source);
                        
                        item.dispose();
                        
                        newChanges = true;
                        DIRTY = true;
                        me.firePropertyChange(IEditorPart.PROP_DIRTY);
                        
                    }
                });
                menuManager.add(new Separator());
                
                
                menuManager.add(new Action(LogEditor.getResourceString( "configurationContext.analyzethis" ))
                {
                    // Disables every source except this row's one and calls logAnalysis directly,
                    // because doLogAnalysis would re-enable them all.
                    public void run() {
                    	newChanges = false;
                    	me.setActivePage(1);
                    	for(int i=0; i<logSources.size(); i++) {
                    		LogSource source = (LogSource)logSources.get(i);
                    		source.enabled = false;
                    	}
                    	LogSource source = (LogSource) item.getData();
                    	source.enabled = true;
                    	logAnalysis();
                    }
                });
                
                
                // The label is computed when the menu opens, so it shows the trimmed name of the
                // clicked source.
                final LogSource thisSource = (LogSource) item.getData();
                String message = null;
                menuManager.add(new Separator());
                if(thisSource.name == null || thisSource.name.trim().length() == 0)
                	message = LogEditor.getResourceString( "configurationContext.analyzedata.noname" );
                else 
                	message = LogEditor.getResourceString( "configurationContext.analyzedata" ) + " " + thisSource.name.trim();
                
                
                menuManager.add(new Action(message)
                {
                    public void run() {
                    	newChanges = false;
                    	me.setActivePage(1);
                    	
                    	LogSource source = thisSource;
                    	// Sources with blank names are analyzed together as one group.
                    	if(source.name == null || source.name.trim().length() == 0) {
                        	for(int i=0; i<logSources.size(); i++) {
                        		source = (LogSource)logSources.get(i);
                        		if(source.name == null || source.name.trim().length() == 0)
                        			source.enabled = true;
                        		else
                        			source.enabled = false;
                        	}
                        }
                    	else {
                    		// Names match case-insensitively after trimming, so "Server A " and
                    		// "server a" are both enabled.
                    		String cmpName = source.name.toLowerCase().trim();
	                    	for(int i=0; i<logSources.size(); i++) {
	                    		source = (LogSource)logSources.get(i);
	                    		if(source.name.toLowerCase().trim().equals(cmpName))
	                    			source.enabled = true;
	                    		else
	                    			source.enabled = false;
	                    	}
                    	}
                    	logAnalysis();
                    }
                });
                selectedConfigurationItem = null;
            }
        });
        Menu menu = mgr.createContextMenu(configurationTable);
        configurationTable.setMenu(menu);
        
        
        
        column = new TableColumn(configurationTable, SWT.LEFT);
        column.setText(getResourceString( "configurationColumn1.label" ));
        
        column = new TableColumn(configurationTable, SWT.LEFT);
        column.setText(getResourceString( "configurationColumn2.label" ));
        
        column = new TableColumn(configurationTable, SWT.LEFT);
        column.setText(getResourceString( "configurationColumn3.label" ));

        
        // Adjust columns in this page
        
        TableColumn col = configurationTable.getColumn(0);
        col.setWidth(150);
        
        col = configurationTable.getColumn(1);
        col.setWidth(150);
        
        col = configurationTable.getColumn(2);
        col.setWidth(400);
        
        
        // Sources loaded in init before the pages existed get their rows here.
        LogSource ls = null;
        TableItem ti = null;
        for(int i=0; i<logSources.size(); i++) {
            ls = (LogSource) logSources.get(i);
            
            ti = new TableItem(configurationTable, SWT.NULL);
            
            ti.setText(0, ls.name);
            if(ls.source == LogSource.SOURCE_FILE)
                ti.setText(1, getResourceString( "configurationTable.datasource.file" ));
            else if(ls.source == LogSource.SOURCE_FTP)
                ti.setText(1, getResourceString( "configurationTable.datasource.remote" ));
            else if(ls.source == LogSource.SOURCE_LOCAL)
                ti.setText(1, getResourceString( "configurationTable.datasource.local" ));
            
            ti.setText(2, ls.displayLocation );
            ti.setData(ls);
        }
        
        
        
        WorkbenchHelp.setHelp(composite, "com.ibm.voicetools.analysis.doc.analysis_setup");
        
        this.setPageText(
                addPage(composite),
                        getResourceString( "configurationTab.label" ));

    }
	
	
    /**
     * Writes to the current input file, then clears the dirty state.
     */
    public void doSave(IProgressMonitor monitor) {
    	doSave(monitor, inFile.getFile());
    	DIRTY = false;
    	this.firePropertyChange(IEditorPart.PROP_DIRTY);
    }
    
    
    /**
     * Stores the source count under "datasources" and each source under "entry<i>." keys by list
     * index, so loadData can walk 0 to count minus one. FTP user name and password are Base64
     * encoded from the platform's default charset bytes, while file sources keep only name and
     * location.
     */
    public void doSave(IProgressMonitor monitor, IFile theFile) {
        try {
                Properties props = new Properties();
                
                // encode data into properties file
                Base64.Encoder encoder = Base64.getEncoder();
                
                props.setProperty("datasources", String.valueOf(logSources.size()));
                for(int i=0; i<logSources.size(); i++) {
                    
                    LogSource source = (LogSource)logSources.get(i);
                    
                    if(source.source == LogSource.SOURCE_FILE) {
	                    props.setProperty("entry" + i + ".source", "file");
	                    props.setProperty("entry" + i + ".name", source.name);
	                    props.setProperty("entry" + i + ".location", source.location);
                    }
                    else if(source.source == LogSource.SOURCE_FTP) {
	                    props.setProperty("entry" + i + ".source", "ftp");
	                    props.setProperty("entry" + i + ".name", source.name);
	                    props.setProperty("entry" + i + ".hostname", source.hostname);
	                    props.setProperty("entry" + i + ".path", source.path);
	                    
	                    // encode username and password with base64
	                    byte[] uncodedUsername = source.username.getBytes();
	                    props.setProperty("entry" + i + ".username", encoder.encodeToString(uncodedUsername));
	                    byte[] uncodedPassword = source.password.getBytes();
	                    props.setProperty("entry" + i + ".password", encoder.encodeToString(uncodedPassword));
	                    
	                    props.setProperty("entry" + i + ".port", String.valueOf(source.port));
	                    props.setProperty("entry" + i + ".grabaudio", String.valueOf(source.grabAudio));
	                    
	                    props.setProperty("entry" + i + ".downloadcopy", String.valueOf(source.downloadData));
	                    if(source.downloadDir != null)
	                    	props.setProperty("entry" + i + ".downloaddir", source.downloadDir);
                    
                    }
                    else if(source.source == LogSource.SOURCE_LOCAL) {
                        props.setProperty("entry" + i + ".source", "local");
                        props.setProperty("entry" + i + ".name", source.name);
                        props.setProperty("entry" + i + ".path", source.path);
                        props.setProperty("entry" + i + ".grabaudio", String.valueOf(source.grabAudio));
                    }
                }
                
                // Export and date settings go after the sources; the optional file name and end
                // hour are written only when set.
                props.setProperty("fileOutput", String.valueOf(outputFile));
                if(outputFileName != null)
                	props.setProperty("fileOutput.filename", outputFileName);
                props.setProperty("fileType", String.valueOf(outputFileType));
                
                props.setProperty("dateCriteria", String.valueOf(dateCriteria));
                props.setProperty("dateCriteria.last", String.valueOf(dateLast));
                props.setProperty("dateCriteria.rangeDay1", String.valueOf(dateRangeDay1));
                props.setProperty("dateCriteria.rangeDay2", String.valueOf(dateRangeDay2));
                props.setProperty("dateCriteria.rangeMonth1", String.valueOf(dateRangeMonth1));
                props.setProperty("dateCriteria.rangeMonth2", String.valueOf(dateRangeMonth2));
                
                
                props.setProperty("dateCriteria.rangeHour1", dateRangeHour1);
                if(dateRangeHour2 != null)
                    props.setProperty("dateCriteria.rangeHour2", dateRangeHour2);
                
                
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                props.store(baos, "");
                
                // The file's contents are replaced with the stored properties, forcing the write
                // and keeping local history; any failure is printed and rethrown unchecked.
                theFile.setContents(new ByteArrayInputStream(baos.toByteArray()), true, true, monitor);
            
        } catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Asks for a new workspace path, creates the file and saves into it inside a workspace
     * operation, then makes the new file this editor's input.
     */
    public void doSaveAs() {
        
        SaveAsDialog dlg = new SaveAsDialog(getSite().getShell());
        if(inFile.exists())
            dlg.setOriginalFile(inFile.getFile());
        
        dlg.create();
        
        if(dlg.open() == SaveAsDialog.CANCEL)
            return;
        
        IPath filePath = dlg.getResult();
        if(filePath == null)
            return;
        
        // get a reference to the new IFile which is the target of saveAs operation
        final IFile newFile = ResourcesPlugin.getWorkspace().getRoot().getFile(filePath);
        
        // create a WorkspaceModifyOperation to perform saving
        WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
            public void execute(final IProgressMonitor monitor) throws CoreException {
                
                // we need to create a default content for the new file
                byte[] bytes = {0};
                ByteArrayInputStream source = new ByteArrayInputStream(bytes);
                newFile.create(source, true, monitor);
                doSave(monitor, newFile);
            }
        };
        
        boolean result = true;
        try {
            // The operation runs on the UI thread and can be cancelled; any failure shows an error
            // dialog and keeps the old input.
            new ProgressMonitorDialog(getSite().getShell()).run(false, true, op);
        } catch(Exception e) {
            MessageDialog.openError(getSite().getShell(), getResourceString( "configurationSaveAs.error.title" ), getResourceString( "configurationSaveAs.error.message" ));
            e.printStackTrace();
            result = false;
        }
        
        
        // Switching the input changes the title, so both title and dirty events are fired.
        if(result) {
            inFile = new FileEditorInput(newFile);
            setInput(inFile);
            DIRTY = false;
            firePropertyChange(IEditorPart.PROP_TITLE);
            firePropertyChange(IEditorPart.PROP_DIRTY);
        }
    }
	
	/**
	 * Only file inputs are accepted, since loading and saving go through the underlying workspace
	 * file.
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		if(!(input instanceof IFileEditorInput)) {
			throw new PartInitException(getResourceString( "editorInit.error.message" ));
	    }
		
	    super.init(site, input);
	    inFile = (IFileEditorInput) input;
	    
	    // The contents stream is closed after loading; read failures are only printed, leaving the
	    // editor with no sources and default settings.
	    try (InputStream contents = inFile.getFile().getContents(true)) {
	        loadData(contents);
	    } catch(CoreException ex) {
	        // no content
	        ex.printStackTrace();
	    } catch(IOException ex) {
	        ex.printStackTrace();
	    }
	    
	    
	    
	    // The add methods called during loading mark the editor dirty, so the flag is cleared once
	    // loading ends.
	    DIRTY = false;
	    this.firePropertyChange(IEditorPart.PROP_DIRTY);
	}
   	
    
    /**
     * Shows the input file's name when there is one, otherwise the workbench default.
     */
    public String getTitle() {
        if(inFile != null)
            return inFile.getName();
        return super.getTitle();
    }
   	
    /**
     * Reads export settings, the date filter and the data sources from properties written by
     * doSave, adding each source through the same add methods the dialogs use.
     */
    private void loadData(InputStream file) {
        
        properties = new Properties();
        try {
            properties.load(file);
            
            outputFile = Boolean.valueOf(properties.getProperty("fileOutput")).booleanValue();
            outputFileName = properties.getProperty("fileOutput.filename");
            if(properties.getProperty("fileType") != null)
            	outputFileType = Integer.parseInt(properties.getProperty("fileType"));
            if(properties.getProperty("dateCriteria") != null) {
                // All date keys are parsed in one block; if one is missing or not a number the
                // rest of the block, including addDateFilter, is skipped and fields already read
                // keep their new values.
                try {
	            	dateCriteria = Integer.parseInt(properties.getProperty("dateCriteria"));
	            	dateLast = Integer.parseInt(properties.getProperty("dateCriteria.last"));
	            	dateRangeDay1 = Integer.parseInt(properties.getProperty("dateCriteria.rangeDay1"));
	            	dateRangeDay2 = Integer.parseInt(properties.getProperty("dateCriteria.rangeDay2"));
	            	dateRangeMonth1 = Integer.parseInt(properties.getProperty("dateCriteria.rangeMonth1"));
	            	dateRangeMonth2 = Integer.parseInt(properties.getProperty("dateCriteria.rangeMonth2"));
	            	if(properties.getProperty("dateCriteria.rangeHour1") != null)
	            	    dateRangeHour1 = properties.getProperty("dateCriteria.rangeHour1");
	            	if(properties.getProperty("dateCriteria.rangeHour2") != null)
	            	    dateRangeHour2 = properties.getProperty("dateCriteria.rangeHour2");

	            	addDateFilter(false);
                } catch(Exception e) {
                    // don't do anything
                }
            }
        
            
            String sCount = properties.getProperty("datasources");
            // A missing or "0" count ends loading with an empty source list.
            if(sCount == null || sCount.equals("0"))
                return;
            
            int count = Integer.parseInt(sCount);
            
            
            
            // The MIME decoder also accepts the plain Base64 written by doSave and skips line
            // breaks inside the value.
            Base64.Decoder decoder = Base64.getMimeDecoder();
            
            
            // Entries with a missing or unknown source type are passed over without notice.
            for(int i=0; i<count; i++)
            {
                String sType = properties.getProperty("entry" + i + ".source");
                if(sType == null) {
                	// this shouldn't happen
                }
                else if(sType.toLowerCase().trim().equals("file")) {
                    String name = properties.getProperty("entry" + i + ".name");
                    String location = properties.getProperty("entry" + i + ".location");
                    if(name == null || location == null)
                        continue;
                    
                    // fall back to the trimmed location if only that one exists
                    if(!(new File(location)).isFile())
                        if((new File(location.trim())).isFile())
                            location = location.trim();
                    
                    // Engine type 2 is used for every loaded entry since doSave does not store the
                    // engine type.
                    addLogFile(null, 2, name, location);
                }
                else if(sType.toLowerCase().trim().equals("local")) {
                        
                    String processName = properties.getProperty("entry" + i + ".name");
                    
                    String path = properties.getProperty("entry" + i + ".path");
	                    
	                String grabAudioText = properties.getProperty("entry" + i + ".grabaudio");
	                // Audio capture defaults to on when the key is missing.
	                boolean grabAudio = true;
	                if(grabAudioText != null)
	                    grabAudio = Boolean.valueOf(grabAudioText).booleanValue();
	                
	                if(path != null) {
                        // use a blank name if none is given
	                    if(processName == null)
	                    	processName = new String("");
	                    
                        // fall back to the trimmed path if only that one exists
	                    if(!(new File(path)).isDirectory())
	                        if((new File(path.trim())).isDirectory())
	                            path = path.trim();
	                    
	                    addLocalServer(null, 2, processName, path, grabAudio);
	                }
                }
                else if(sType.toLowerCase().trim().equals("ftp")) {
                        
                        
	                String name = properties.getProperty("entry" + i + ".name");
	                String hostname = properties.getProperty("entry" + i + ".hostname");
	                String path = properties.getProperty("entry" + i + ".path");
	                
	                String username = properties.getProperty("entry" + i + ".username");
	                String password = properties.getProperty("entry" + i + ".password");
	
	                String grabAudioText = properties.getProperty("entry" + i + ".grabaudio");
	                String portText = properties.getProperty("entry" + i + ".port");
	                
	                
	                String downloadDir = properties.getProperty("entry" + i + ".downloaddir");
	                String tmpDownloadValue = properties.getProperty("entry" + i + ".downloadcopy");
	                
	                
	                
	                // An FTP entry missing any of these keys is skipped entirely.
	                if(name == null || hostname == null || path == null || username == null || password == null || portText == null || grabAudioText == null || tmpDownloadValue == null)
	                    continue;
	                
                    // decode username and password previously encoded according to BASE64 standard
	                byte[] bArray = decoder.decode(username);
	                username = new String(bArray);
                    
	                bArray = decoder.decode(password);
	                password = new String(bArray);
                        
	                boolean grabAudio = Boolean.valueOf(grabAudioText).booleanValue();
	                
	                
	                
	                boolean copyData = Boolean.valueOf(tmpDownloadValue).booleanValue();
	                
	                // An entry that asks to copy data but has no download directory is skipped.
	                if(copyData && downloadDir == null)
	                	continue;
	
	    	        // The port is passed as text, so addRemoteServer parses it again and falls
	    	        // back to 21 if it is not a number.
	    	        addRemoteServer(null, 2, name, hostname, portText, username, password, path, grabAudio, copyData, downloadDir);
                }
            }
            
        } catch (IOException ex) {
            // couldn't read inputstream for some reason
            ex.printStackTrace();
        }
        
        
        
    }
    
    /**
     * Releases the audio icon image created in the constructor before the parent cleans up.
     */
    public void dispose() {
        if(audioImage != null)
            audioImage.dispose();
        super.dispose();
    }
    
    public boolean isSaveAsAllowed() {
        return true;
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError with the same message, so callers need no
     * checked exception handling.
     */
    static Class loadClass(String name) {
	    try {
	        return Class.forName(name);
	    } catch (ClassNotFoundException e) {
	        // This should never happen
	        throw new NoClassDefFoundError(e.getMessage());
	    }
    }
}
