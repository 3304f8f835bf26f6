/*
 * Shows the properties of one recognition event as a two-column grid of caption and value labels,
 * followed by a table of the recognized words. createDialogArea takes the first candidate of the
 * event as the result to show, and the first log line, with its source, as where the event was
 * logged. Any of these three may be absent, and rows that depend on one are added only when it is
 * present. Captions come from LogEditor.getResourceString and values from the event's fields. The
 * constructor only stores the event and editor and sets the title, image and buttons; all widgets
 * are built when the dialog area is created.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.LogLine;
import com.ibm.voicetools.analysis.app.LogSource;
import com.ibm.voicetools.analysis.app.RecoCandidate;
import com.ibm.voicetools.analysis.app.RecoCandidateWord;
import com.ibm.voicetools.analysis.app.RecoEvent;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.help.WorkbenchHelp;

public class RecoInformationDialog
	extends ToolsBasicDialog
{	
	/**
	 * The event shown. It is read only in createDialogArea, which dereferences it without a null
	 * check.
	 */
	RecoEvent reco=null;
	LogEditor parent=null;
	public RecoInformationDialog(RecoEvent reco, LogEditor parent)
	{
		super(parent.getSite().getShell());
		this.reco = reco;
		this.parent = parent;
		setTitle(LogEditor.getResourceString("propertiesWindow.title"));
		setImage(parent.getTitleImage());
		setDefaultButtons(true, false);
	}
	
	protected Control createDialogArea(Composite parent) 
	{
		Composite parentComposite = (Composite)super.createDialogArea(parent);

        
        // get reco candidate
        RecoCandidate mostLikely=null;
        LogLine firstLine=null;
        LogSource ls=null;

        // Only the first entry of candidates is used as the most likely result; later candidates
        // are not shown.
        if (reco.candidates!=null && reco.candidates.size()>0)
        	mostLikely=(RecoCandidate)reco.candidates.get(0);
        
        // Only the first of the event's log lines is used, for the source, line number, host,
        // engine, thread and tag rows.
        if (reco.lines!=null && reco.lines.size()>0)
        {
        	firstLine=(LogLine)reco.lines.get(0);
        	if (firstLine.source!=null)
        		ls=firstLine.source;
        }

        
        Group mainGroup = new Group(parentComposite, SWT.SHADOW_ETCHED_IN);		
		mainGroup.setText(LogEditor.getResourceString("propertiesWindow.recognitionInformation"));
		// Two columns are filled in creation order. Each row creates its caption label and then
		// its value label, and rows are added or skipped as a pair, so every caption stays in the
		// left column.
		mainGroup.setLayout(new GridLayout(2,false));
		GridData gd= new GridData(GridData.FILL_BOTH);
		gd.grabExcessHorizontalSpace=true;
		gd.grabExcessVerticalSpace=true;
		mainGroup.setLayoutData(gd);

		if (mostLikely!=null)
		{
			
			// add the information about the phrase
			Label phraseLabel = new Label(mainGroup,SWT.HORIZONTAL);
			phraseLabel.setText(LogEditor.getResourceString("propertiesWindow.phrase"));
	
			Label phraseValue = new Label(mainGroup,SWT.HORIZONTAL);
			// Each value label gets a new GridData that grabs spare width; the gd variable is
			// reassigned rather than one instance being shared between controls.
			gd=new GridData();
			gd.grabExcessHorizontalSpace=true;
			phraseValue.setLayoutData(gd);
			phraseValue.setText(mostLikely.phrase);
	
			// add the information about the annotation
			Label annotationLabel = new Label(mainGroup,SWT.HORIZONTAL);
			annotationLabel.setText(LogEditor.getResourceString("propertiesWindow.annotation"));
	
			Label annotationValue = new Label(mainGroup,SWT.HORIZONTAL);
			gd=new GridData();
			gd.grabExcessHorizontalSpace=true;
			annotationValue.setLayoutData(gd);
			annotationValue.setText(mostLikely.annotation);
	
			// add the information about the score
			Label scoreLabel = new Label(mainGroup,SWT.HORIZONTAL);		
			scoreLabel.setText(LogEditor.getResourceString("propertiesWindow.score"));
	
			Label scoreValue = new Label(mainGroup,SWT.HORIZONTAL);
			gd=new GridData();
			gd.grabExcessHorizontalSpace=true;
			scoreValue.setLayoutData(gd);

			StringBuffer sbScore=new StringBuffer(String.valueOf(mostLikely.score));
			// The threshold part is appended only when the source is known and its threshold is
			// not -999.0. With score s and threshold t, the text reads s, a space, the threshold1
			// text, a space, t, and then the threshold2 text with no space before it.
			if (ls!=null && ls.threshold!=-999.0)
			{
				sbScore.append(" ");
				sbScore.append(LogEditor.getResourceString("propertiesWindow.threshold1"));					
				sbScore.append(" ");
				sbScore.append(String.valueOf(ls.threshold));
				sbScore.append(LogEditor.getResourceString("propertiesWindow.threshold2"));	
			}				
			scoreValue.setText(sbScore.toString());
	
			// add the information about the grammar
			Label grammarLabel = new Label(mainGroup,SWT.HORIZONTAL);
			grammarLabel.setText(LogEditor.getResourceString("propertiesWindow.grammar"));
	
			Label grammarValue = new Label(mainGroup,SWT.HORIZONTAL);
			gd=new GridData();
			gd.grabExcessHorizontalSpace=true;
			grammarValue.setLayoutData(gd);
			grammarValue.setText(mostLikely.grammar);
		}
	
		// add the information about the time
		Label timeLabel = new Label(mainGroup,SWT.HORIZONTAL);
		timeLabel.setText(LogEditor.getResourceString("propertiesWindow.time"));

		Label timeValue = new Label(mainGroup,SWT.HORIZONTAL);
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		timeValue.setLayoutData(gd);

        SimpleDateFormat sdf=(SimpleDateFormat)DateFormat.getDateInstance(DateFormat.LONG);
		Date d=new Date();
		// reco.time is treated as milliseconds since the epoch. It is shown with the default
		// locale's default date-and-time format.
		d.setTime(reco.time);
		timeValue.setText(DateFormat.getDateTimeInstance().format(d));

		// add the information about the duration
		Label durationLabel = new Label(mainGroup,SWT.HORIZONTAL);
		durationLabel.setText(LogEditor.getResourceString("propertiesWindow.duration"));

		Label durationValue = new Label(mainGroup,SWT.HORIZONTAL);
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		durationValue.setLayoutData(gd);
		// The unit text is appended directly after the number, with no space added here.
		durationValue.setText(String.valueOf(reco.duration)+LogEditor.getResourceString("propertiesWindow.duration.ms"));

		// The location and host rows need both the first line and its source. ls is non-null only
		// when firstLine has a source.
		if (firstLine!=null && ls!=null)
		{
			// add the information about where this information was gotten from
			Label Label = new Label(mainGroup,SWT.HORIZONTAL);
			Label.setText(LogEditor.getResourceString("propertiesWindow.logSource"));

			Label lblValue = new Label(mainGroup,SWT.HORIZONTAL);
			gd=new GridData();
			gd.grabExcessHorizontalSpace=true;
			lblValue.setLayoutData(gd);		
			
			StringBuffer sb=new StringBuffer();
			sb.append(ls.displayLocation);
			sb.append(" ");
			sb.append(LogEditor.getResourceString("propertiesWindow.logSource.line"));
			sb.append(" ");
			// This is the same sourceLine field that LogViewerDialog uses to pick the line to
			// select when it shows the log.
			sb.append(firstLine.sourceLine);
			sb.append(LogEditor.getResourceString("propertiesWindow.logSource.line2"));
			lblValue.setText(sb.toString());
		
			// add the information about who produced this information			
			Label compLabel = new Label(mainGroup,SWT.HORIZONTAL);
			compLabel.setText(LogEditor.getResourceString("propertiesWindow.host"));
	
			Label compValue = new Label(mainGroup,SWT.HORIZONTAL);
			gd=new GridData();
			gd.grabExcessHorizontalSpace=true;
			compValue.setLayoutData(gd);
			compValue.setText(ls.name);

		}

		// add the information about the engine that produced this information			
		Label engineLabel = new Label(mainGroup,SWT.HORIZONTAL);
		engineLabel.setText(LogEditor.getResourceString("propertiesWindow.engine"));

		Label engineValue = new Label(mainGroup,SWT.HORIZONTAL);
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		engineValue.setLayoutData(gd);
		// When the event has no lines, the engine and thread values are left empty.
		engineValue.setText(firstLine!=null ? firstLine.engineid : "");

		// add the information about the thread			
		Label threadLabel = new Label(mainGroup,SWT.HORIZONTAL);
		threadLabel.setText(LogEditor.getResourceString("propertiesWindow.thread"));

		Label threadValue = new Label(mainGroup,SWT.HORIZONTAL);
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		threadValue.setLayoutData(gd);
		threadValue.setText(firstLine!=null ? firstLine.tid : "");

		// The tag row is optional and is added only when the first line carries a tag. That keeps
		// it out of the grid for untagged events.
		if (firstLine!=null && firstLine.tag!=null)
		{
			// add the tag, if any			
			Label tagLabel = new Label(mainGroup,SWT.HORIZONTAL);
			tagLabel.setText(LogEditor.getResourceString("propertiesWindow.tag"));
	
			Label tagValue = new Label(mainGroup,SWT.HORIZONTAL);
			gd=new GridData();
			gd.grabExcessHorizontalSpace=true;
			tagValue.setLayoutData(gd);
			
			tagValue.setText(firstLine.tag);
		}

		// The word table is built only when a candidate has at least one word. Otherwise, even
		// when a candidate exists but has no words, the no-reco message takes its place.
		if (mostLikely!=null && mostLikely.words!=null && mostLikely.words.size()>0)
		{
			// create and fill in a group for the reco words
			Group recoWordsGroup = new Group(mainGroup, SWT.SHADOW_ETCHED_IN);		
			recoWordsGroup.setText(LogEditor.getResourceString("propertiesWindow.recognizedWords"));
			recoWordsGroup.setLayout(new GridLayout(1,false));
			gd = new GridData(GridData.FILL_BOTH);
			gd.grabExcessHorizontalSpace=true;
			gd.grabExcessVerticalSpace=true;
			// Spanning two columns lets the words group fill a whole row of the grid instead of a
			// single cell.
			gd.horizontalSpan=2;			
			recoWordsGroup.setLayoutData(gd);
			// list all the words and their start/end positions			
	
			// create the table
			Table table = new Table(recoWordsGroup, SWT.SINGLE|SWT.FULL_SELECTION|SWT.V_SCROLL|SWT.H_SCROLL|SWT.BORDER);
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			GridData tableGd = new GridData(GridData.FILL_HORIZONTAL |
							 GridData.FILL_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL |
							 GridData.VERTICAL_ALIGN_FILL);
			tableGd.grabExcessVerticalSpace = true;
			tableGd.grabExcessHorizontalSpace = true;
			table.setLayoutData(tableGd);
			
			// make the columns
			TableColumn wordColumn = new TableColumn(table, SWT.LEFT);
			TableColumn scoreColumn = new TableColumn(table, SWT.LEFT);
			TableColumn beginColumn = new TableColumn(table, SWT.LEFT);
			TableColumn endColumn = new TableColumn(table, SWT.LEFT);
	
			wordColumn.setText(LogEditor.getResourceString("wordColumn1.label"));
			scoreColumn.setText(LogEditor.getResourceString("wordColumn2.label"));
			beginColumn.setText(LogEditor.getResourceString("wordColumn3.label"));
			endColumn.setText(LogEditor.getResourceString("wordColumn4.label"));

			// Packing sizes each column to its header text; the word column is then set to a fixed
			// width of 150 pixels.
			wordColumn.pack();
			scoreColumn.pack();
			beginColumn.pack();
			endColumn.pack();

			wordColumn.setWidth(150);
	
			// fill in the rows of the table			
			for (int i=0; mostLikely!=null && i<mostLikely.words.size(); i++)
			{
				// One row per word, in list order, with the columns word, score, begin and end;
				// the numeric values are shown through String.valueOf.
				TableItem item = new TableItem (table, 0);
				RecoCandidateWord rw=(RecoCandidateWord)mostLikely.words.get(i);
				item.setText (0, rw.word);
				item.setText (1, String.valueOf(rw.score));					
				item.setText (2, String.valueOf(rw.begin));					
				item.setText (3, String.valueOf(rw.end));					
			}
		}
		else
		{
			// add a label to say there was no reco available
			Label noRecoLabel = new Label(mainGroup,SWT.HORIZONTAL);
			gd=new GridData();
			gd.grabExcessHorizontalSpace=true;
			gd.horizontalSpan=2;
			noRecoLabel.setLayoutData(gd);
			noRecoLabel.setText(LogEditor.getResourceString("propertiesWindow.noReco"));			
		}

		// Ties the dialog area to a help context id, so the workbench help key opens that topic
		// while the dialog has focus.
		WorkbenchHelp.setHelp(parentComposite, "com.ibm.voicetools.analysis.doc.analysis_reco_properties");
				
		return parentComposite;
	}
}
