/*
 * Lets the user pick one of three date filters for a LogEditor: all entries, a "last" period
 * picked from a seven-entry combo, or a from/to range of month, day and time within the current
 * year. createDialogArea seeds every control from the editor's date fields and enables only the
 * controls of the mode held in dateCriteria. The three selection listener classes then keep that
 * enabling in step as radios change, reading the package-private widget fields directly. On OK,
 * validate checks a range by parsing both ends and comparing them. Only when it passes does
 * okPressed copy the choices back into the editor, call its addDateFilter(true) and close the
 * dialog.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * This is the dialog class for the log date filter settings
 */
public class FilterSettingsDialog extends ToolsBasicDialog
{
    /**
     * Its dateCriteria, dateLast and dateRange fields are read in createDialogArea and written
     * back in okPressed, and its shell parents the error dialogs.
     */
    LogEditor parent; // handle to parent editor

    // Display elements

    Button downloadCopy;

    Text textDir;

    Button textBrowse;

    /**
     * The three radios below are package-private so the selection listener classes can toggle them
     * and the controls they govern. Which one is selected maps to dateCriteria 0, 1 and 2.
     */
    Button filterAll;

    Button filterLast;

    Button filterRange;

    Text rangeYear1;

    Text rangeYear2;

    /**
     * Both month combos hold twelve read-only entries, so index 0 means month 1. validate adds one
     * to each index to build the "MM" part of its date text.
     */
    Combo rangeMonth1;

    Combo rangeMonth2;

    /**
     * Both day combos hold 31 read-only entries, index 0 meaning day 1. No entry is removed for
     * shorter months, so a day such as 31 in a 30-day month is caught only when validate parses
     * the date non-leniently.
     */
    Combo rangeDay1;

    Combo rangeDay2;
    
    /**
     * The hour combos are editable (no READ_ONLY style), so besides the 24 whole-hour entries the
     * user may type text such as "9:30". validate is what rejects text that is not an H:mm time.
     */
    Combo rangeHour1;

    Combo rangeHour2;

    Combo ampm1;

    Combo ampm2;

    public Combo saveAs = null;

    private String outfile;

    /**
     * Its selection index is stored as the editor's dateLast, so reordering the seven entries
     * would change what a stored index means.
     */
    Combo filterLastCombo; // a combo box of "Last 1 month, .. Last 15 minutes".

    // ----------------------------------------------------------------------------
    // Dialog creation
    // ----------------------------------------------------------------------------
    FilterSettingsDialog(LogEditor parent)
    {
        // The dialog is parented to the editor's site shell, so the editor must already have a
        // site when this constructor runs.
        super(parent.getSite().getShell()); // Create basic dialog

        this.parent = parent;

        // Banner image and title come from the editor and its resource bundle. The controls are
        // not built until createDialogArea runs.
        setImage(this.parent.getTitleImage());
        setTitle(LogEditor
                .getResourceString("ConfigurationWindow.title")); //$NON-NLS-1$
    }

    // ----------------------------------------------------------------------------
    // Build dialog client area
    // This gets called once the area under the banner is ready to have
    // controls placed in it. This is where you build your GUI.
    // ----------------------------------------------------------------------------
    protected Control createDialogArea(Composite parent0)
    {
        // The superclass supplies the composite under the banner. Every control below goes into
        // one etched group inside it, laid out in a single column so each filter mode gets its own
        // row.
        Composite composite = (Composite) super.createDialogArea(parent0);

        GridLayout layout = new GridLayout(1, false);

        // Create button group boxes and set the layout for each group

        Group group = new Group(composite, SWT.SHADOW_ETCHED_IN);
        GridLayout layout1 = new GridLayout();
        layout1.numColumns = 1;
        layout1.verticalSpacing = 3;
        group.setLayout(layout1);
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        group.setText(LogEditor
                .getResourceString("ConfigurationWindow.filterGroup")); //$NON-NLS-1$
        // The prompt label sits on the first row of the group, above the three mode rows.
        Label label1 = new Label(group, SWT.NONE);
        label1.setText(LogEditor
                .getResourceString("ConfigurationWindow.filterPrompt"));
        GridData gridData1 = new GridData(GridData.FILL_HORIZONTAL);
        gridData1.horizontalSpan = 1;
        label1.setLayoutData(gridData1);

        // Filter All
        Composite filterRadioComposite1 = new Composite(group, SWT.NULL);
        // Each mode row is its own composite with its own grid, so the rows can use different
        // column counts: one here, three for the "last" row and eight for the range row.
        GridLayout radioLayout1 = new GridLayout();
        radioLayout1.numColumns = 1;
        filterRadioComposite1.setLayout(radioLayout1);
        GridData radioGridData1 = new GridData(GridData.FILL_HORIZONTAL);

        radioGridData1.horizontalSpan = 1;
        radioGridData1.horizontalAlignment = GridData.BEGINNING;
        radioGridData1.horizontalIndent = 0;

        filterRadioComposite1.setLayoutData(radioGridData1);

        filterAll = new Button(filterRadioComposite1, SWT.RADIO);
        filterAll.setText(LogEditor
                .getResourceString("ConfigurationWindow.filterAll"));
        filterAll.setToolTipText(LogEditor
                .getResourceString("ConfigurationWindow.filterAll.tooltip"));
        GridData gridData4 = new GridData(GridData.FILL_HORIZONTAL);
        gridData4.horizontalAlignment = GridData.BEGINNING;
        gridData4.horizontalSpan = 1;
        gridData4.horizontalIndent = 0;

        filterAll.setLayoutData(gridData4);
        // SWT makes radios exclusive only among siblings in one composite, and these three radios
        // are in different composites. Each one therefore gets a listener that deselects the other
        // two by hand and enables only its own controls.
        filterAll.addSelectionListener(new FilterAllSelectionListener(this));

        // Filter Last
        Composite filterRadioComposite2 = new Composite(group, SWT.NULL);
        GridLayout radioLayout2 = new GridLayout();
        radioLayout2.numColumns = 3;
        filterRadioComposite2.setLayout(radioLayout2);
        GridData radioGridData2 = new GridData(GridData.FILL_HORIZONTAL);

        radioGridData2.horizontalSpan = 1;
        radioGridData2.horizontalAlignment = GridData.BEGINNING;
        radioGridData2.horizontalIndent = 0;

        filterRadioComposite2.setLayoutData(radioGridData2);

        filterLast = new Button(filterRadioComposite2, SWT.RADIO);
        filterLast.setText(LogEditor
                .getResourceString("ConfigurationWindow.filterLast.prompt"));
        filterLast
                .setToolTipText(LogEditor
                    .getResourceString("ConfigurationWindow.filterLast.prompt.tooltip"));
        GridData gridData5 = new GridData();
        gridData5.horizontalAlignment = GridData.BEGINNING;
        // In a three-column row, the radio spans two columns and filterLastCombo takes the third,
        // which keeps the combo on the same line as the radio.
        gridData5.horizontalSpan = 2;
        filterLast.setLayoutData(gridData5);
        filterLast.addSelectionListener(new FilterLastSelectionListener(this));

        // Drop down for the "last" option
        filterLastCombo = new Combo(filterRadioComposite2, SWT.DROP_DOWN | SWT.READ_ONLY);
        GridData gridData2 = new GridData(GridData.FILL_HORIZONTAL);
        gridData2.horizontalSpan = 1;
        gridData2.horizontalAlignment = GridData.BEGINNING;
        filterLastCombo.setLayoutData(gridData2);
        filterLastCombo
                .setToolTipText(LogEditor
                    .getResourceString("ConfigurationWindow.filterLast.prompt.tooltip"));

        filterLastCombo.add(LogEditor
                .getResourceString("ConfigurationWindow.filterLast.month"));
        filterLastCombo.add(LogEditor
                .getResourceString("ConfigurationWindow.filterLast.week"));
        filterLastCombo
                .add(LogEditor
                    .getResourceString("ConfigurationWindow.filterLast.24hours"));
        filterLastCombo
                .add(LogEditor
                    .getResourceString("ConfigurationWindow.filterLast.12hours"));
        filterLastCombo
                .add(LogEditor
                    .getResourceString("ConfigurationWindow.filterLast.3hours"));
        filterLastCombo.add(LogEditor
                .getResourceString("ConfigurationWindow.filterLast.hour"));
        filterLastCombo
                .add(LogEditor
                    .getResourceString("ConfigurationWindow.filterLast.15min"));
        // Preselects the editor's stored dateLast index, so all items must be added before this
        // call. SWT ignores an out-of-range index such as -1 and leaves nothing selected.
        filterLastCombo.select( parent.dateLast );
        
        // Filter Range
        Composite filterRadioComposite3 = new Composite(group, SWT.NULL);
        GridLayout radioLayout3 = new GridLayout();
        // Eight columns fit, on one row and in creation order: radio, start month, start day,
        // start time, separator label, end month, end day and end time. Adding or moving a control
        // here requires changing this count.
        radioLayout3.numColumns = 8;
        filterRadioComposite3.setLayout(radioLayout3);
        GridData radioGridData3 = new GridData(GridData.FILL_HORIZONTAL);

        radioGridData3.horizontalSpan = 1;
        filterRadioComposite3.setLayoutData(radioGridData3);

        filterRange = new Button(filterRadioComposite3, SWT.RADIO);
        filterRange.setText(LogEditor
                .getResourceString("ConfigurationWindow.filterRange1"));
        filterRange
                .setToolTipText(LogEditor
                    .getResourceString("ConfigurationWindow.filterRange.tooltip"));
        GridData gridData6 = new GridData();
        gridData6.horizontalSpan = 1;
        filterRange.setLayoutData(gridData6);
        // This listener enables the six range combos, while the separator label stays enabled in
        // every mode.
        filterRange.addSelectionListener(new FilterRangeSelectionListener(this));

        rangeMonth1 = new Combo(filterRadioComposite3, SWT.DROP_DOWN | SWT.READ_ONLY);
        GridData gridData7 = new GridData();
        gridData7.horizontalSpan = 1;
        gridData7.horizontalAlignment = GridData.BEGINNING;
        rangeMonth1.setLayoutData(gridData7);
        rangeMonth1
                .setToolTipText(LogEditor
                    .getResourceString("ConfigurationWindow.filterRange.tooltip"));

        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month1"));
        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month2"));
        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month3"));
        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month4"));
        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month5"));
        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month6"));
        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month7"));
        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month8"));
        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month9"));
        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month10"));
        rangeMonth1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month11"));
        rangeMonth1.add(LogEditor
                 .getResourceString("ConfigurationWindow.filterRange.month12"));        
        // The stored month index is applied directly; validate later reads the same index back and
        // adds one.
        rangeMonth1.select( parent.dateRangeMonth1 );

        rangeDay1 = new Combo(filterRadioComposite3, SWT.DROP_DOWN | SWT.READ_ONLY);
        GridData gridData9 = new GridData();
        gridData9.horizontalSpan = 1;
        gridData9.horizontalAlignment = GridData.BEGINNING;
        rangeDay1.setLayoutData(gridData9);
        rangeDay1
                .setToolTipText(LogEditor
                    .getResourceString("ConfigurationWindow.filterRange.tooltip"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day1"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day2"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day3"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day4"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day5"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day6"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day7"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day8"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day9"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day10"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day11"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day12"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day13"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day14"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day15"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day16"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day17"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day18"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day19"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day20"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day21"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day22"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day23"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day24"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day25"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day26"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day27"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day28"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day29"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day30"));
        rangeDay1.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day31"));
        // As with the months, the stored day index selects directly, and -1 leaves the combo
        // empty.
        rangeDay1.select( parent.dateRangeDay1 );

        rangeHour1 = new Combo(filterRadioComposite3, SWT.DROP_DOWN);
        GridData gridData11 = new GridData();
        gridData11.horizontalSpan = 1;
        gridData11.horizontalAlignment = GridData.BEGINNING;
        rangeHour1.setLayoutData(gridData11);
        rangeHour1
                .setToolTipText(LogEditor
                    .getResourceString("ConfigurationWindow.filterRange.tooltip"));
        // Limits typed input to five characters, which is enough for "23:59" but not for a seconds
        // field.
        rangeHour1.setTextLimit(5);
        rangeHour1.add("00:00");
        rangeHour1.add("01:00");
        rangeHour1.add("02:00");
        rangeHour1.add("03:00");
        rangeHour1.add("04:00");
        rangeHour1.add("05:00");
        rangeHour1.add("06:00");
        rangeHour1.add("07:00");
        rangeHour1.add("08:00");
        rangeHour1.add("09:00");
        rangeHour1.add("10:00");
        rangeHour1.add("11:00");
        rangeHour1.add("12:00");
        rangeHour1.add("13:00");
        rangeHour1.add("14:00");
        rangeHour1.add("15:00");
        rangeHour1.add("16:00");
        rangeHour1.add("17:00");
        rangeHour1.add("18:00");
        rangeHour1.add("19:00");
        rangeHour1.add("20:00");
        rangeHour1.add("21:00");
        rangeHour1.add("22:00");
        rangeHour1.add("23:00");
        // A stored start time is shown with a trailing space, which the date parse in validate
        // ignores. With no stored value the field gets blanks, which do not parse as a time, so
        // selecting a range without typing a start fails validation.
        if ( parent.dateRangeHour1 != null )
        {
            rangeHour1.setText( parent.dateRangeHour1+" " );
        } else
        {
        	rangeHour1.setText("      ");
        }

        // The separator label between the start and end halves of the range row is padded with a
        // space on each side.
        Label lable2 = new Label( filterRadioComposite3, SWT.NONE ); 
        lable2.setText( " "+
        LogEditor
        .getResourceString("ConfigurationWindow.filterRange2") + " " );
        lable2.setToolTipText( 
        		LogEditor
        			.getResourceString("ConfigurationWindow.filterRange.tooltip") );
        GridData gridData14 = new GridData(); 
        gridData14.horizontalAlignment = GridData.BEGINNING; 
        gridData14.horizontalSpan = 1; 
        lable2.setLayoutData( gridData14 );

        // The end month combo mirrors rangeMonth1 entry for entry, so the same index means the
        // same month at both ends.
        rangeMonth2 = new Combo(filterRadioComposite3, SWT.DROP_DOWN | SWT.READ_ONLY);
        GridData gridData13 = new GridData();
        gridData13.horizontalSpan = 1;
        gridData13.horizontalAlignment = GridData.BEGINNING;
        rangeMonth2.setLayoutData(gridData13);
        rangeMonth2
                .setToolTipText(LogEditor
                    .getResourceString("ConfigurationWindow.filterRange.tooltip"));

        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month1"));
        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month2"));
        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month3"));
        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month4"));
        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month5"));
        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month6"));
        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month7"));
        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month8"));
        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month9"));
        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month10"));
        rangeMonth2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.month11"));
        rangeMonth2.add(LogEditor
                 .getResourceString("ConfigurationWindow.filterRange.month12"));        
        rangeMonth2.select( parent.dateRangeMonth2 );

        // The end day combo likewise mirrors rangeDay1, with index 0 meaning day 1.
        rangeDay2 = new Combo(filterRadioComposite3, SWT.DROP_DOWN | SWT.READ_ONLY);
        GridData gridData10 = new GridData();
        gridData10.horizontalSpan = 1;
        gridData10.horizontalAlignment = GridData.BEGINNING;
        rangeDay2.setLayoutData(gridData10);
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day1"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day2"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day3"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day4"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day5"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day6"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day7"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day8"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day9"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day10"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day11"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day12"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day13"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day14"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day15"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day16"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day17"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day18"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day19"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day20"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day21"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day22"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day23"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day24"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day25"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day26"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day27"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day28"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day29"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day30"));
        rangeDay2.add(LogEditor
                .getResourceString("ConfigurationWindow.filterRange.Day31"));
        rangeDay2.select( parent.dateRangeDay2 );
        
        rangeDay2
                .setToolTipText(LogEditor
                    .getResourceString("ConfigurationWindow.filterRange.tooltip"));

        rangeHour2 = new Combo(filterRadioComposite3, SWT.DROP_DOWN);
        GridData gridData15 = new GridData();
        gridData15.horizontalSpan = 1;
        gridData15.horizontalAlignment = GridData.BEGINNING;
        rangeHour2.setLayoutData(gridData15);
        // The same five-character limit applies as for the start time.
        rangeHour2.setTextLimit(5);
        rangeHour2
                .setToolTipText(LogEditor
                    .getResourceString("ConfigurationWindow.filterRange.tooltip"));
        rangeHour2.add("00:00");
        rangeHour2.add("01:00");
        rangeHour2.add("02:00");
        rangeHour2.add("03:00");
        rangeHour2.add("04:00");
        rangeHour2.add("05:00");
        rangeHour2.add("06:00");
        rangeHour2.add("07:00");
        rangeHour2.add("08:00");
        rangeHour2.add("09:00");
        rangeHour2.add("10:00");
        rangeHour2.add("11:00");
        rangeHour2.add("12:00");
        rangeHour2.add("13:00");
        rangeHour2.add("14:00");
        rangeHour2.add("15:00");
        rangeHour2.add("16:00");
        rangeHour2.add("17:00");
        rangeHour2.add("18:00");
        rangeHour2.add("19:00");
        rangeHour2.add("20:00");
        rangeHour2.add("21:00");
        rangeHour2.add("22:00");
        rangeHour2.add("23:00");
        // With no stored end time, the field defaults to the current time: at 9:05 the "H:mm"
        // pattern gives "9:05 ", with no leading zero. Only the time follows the clock, not the
        // end day or month.
        if ( parent.dateRangeHour2!= null )
        {
            rangeHour2.setText( parent.dateRangeHour2+" " );
        } else
        {
        	// Default the end time to the current time
        	try
        	{
	        	SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
	        	Date currentDate = new Date();
	        	String strCurrentTime = sdf.format(currentDate);
	        	rangeHour2.setText(strCurrentTime+" ");
        	}catch(Exception e)
        	{
        		// These blanks fail the parse in validate, so the user must type an end time
        		// before a range can be accepted.
        		rangeHour2.setText("      ");
        	}
        }
        
        // Set default date filter criterion

        if (parent.dateCriteria == 0)
        {
            // dateCriteria 0 (all) produces the same state FilterAllSelectionListener sets. Any
            // value other than 0, 1 or 2 matches no branch, so no radio is selected and every
            // control stays enabled.
            filterAll.setSelection(true);
            filterAll.setFocus();
            filterLastCombo.setEnabled(false);
            rangeMonth1.setEnabled(false);
            rangeMonth2.setEnabled(false);
            rangeDay1.setEnabled(false);
            rangeDay2.setEnabled(false);
            rangeHour1.setEnabled(false);
            rangeHour2.setEnabled(false);
        } else if (parent.dateCriteria == 1)
        {
            // dateCriteria 1 (last) enables the period combo, reselects dateLast in it and leaves
            // the range combos disabled.
            filterLast.setSelection(true);
            filterLast.setFocus();
            filterLastCombo.setEnabled(true);
            filterLastCombo.select( parent.dateLast );
            rangeMonth1.setEnabled(false);
            rangeMonth2.setEnabled(false);
            rangeDay1.setEnabled(false);
            rangeDay2.setEnabled(false);
            rangeHour1.setEnabled(false);
            rangeHour2.setEnabled(false);
        } 
        else if (parent.dateCriteria == 2)
        {
            // dateCriteria 2 (range) enables and refills the range combos from the editor. The two
            // hour texts set here replace the values set above, without the trailing space those
            // had.
            filterLastCombo.setEnabled(false);
            filterRange.setSelection(true);
            filterRange.setFocus();
            rangeMonth1.setEnabled(true);
            rangeMonth2.setEnabled(true);
            rangeDay1.setEnabled(true);
            rangeDay2.setEnabled(true);
            rangeHour1.setEnabled(true);
            rangeHour2.setEnabled(true);
            rangeMonth1.select( parent.dateRangeMonth1 );
            rangeMonth2.select( parent.dateRangeMonth2 );
            rangeDay1.select( parent.dateRangeDay1 );
            rangeDay2.select( parent.dateRangeDay2 );
            rangeHour1.setText( parent.dateRangeHour1 );
            rangeHour2.setText( parent.dateRangeHour2 );
        }
        // context-sensitive help
        WorkbenchHelp.setHelp(composite,"com.ibm.voicetools.analysis.doc.analysis_filtersettings");//$NON-NLS-1$
        
        // Return control to Eclipse

        return composite;
    }

    // ----------------------------------------------------------------------------
    // Action when OK button is pressed
    // ----------------------------------------------------------------------------
    protected void okPressed()
    {
        // When validate fails it has already shown its error, and skipping super.okPressed() keeps
        // the dialog open with the user's input intact.
        if (validate())
        {
            // Maps the selected radio to 0, 1 or 2. If none is selected, dateCriteria keeps its
            // old value.
            if (filterAll.getSelection())
                parent.dateCriteria = 0;
            else if (filterLast.getSelection())
                parent.dateCriteria = 1;
            else if (filterRange.getSelection())
                parent.dateCriteria = 2;
    
            // Values from every mode are copied back, not just the selected one's, so reopening in
            // another mode shows the last values entered. getSelectionIndex returns -1 for a combo
            // with no selection.
            parent.dateLast = filterLastCombo.getSelectionIndex();        
            parent.dateRangeDay1 = rangeDay1.getSelectionIndex();
            parent.dateRangeDay2 = rangeDay2.getSelectionIndex();
            parent.dateRangeMonth1 = rangeMonth1.getSelectionIndex();
            parent.dateRangeMonth2 = rangeMonth2.getSelectionIndex();
            parent.dateRangeHour1 = rangeHour1.getText();
            parent.dateRangeHour2 = rangeHour2.getText();
            // The editor has all its new fields before addDateFilter runs, and the dialog closes
            // only after that, through super.okPressed().
            parent.addDateFilter( true );
    
            super.okPressed();
        }
    }
    
    /*
     *  Validate the input mask. 
     */
    private boolean validate() {
    	// result records an end-date parse failure, which, unlike a start failure, does not return
    	// at once. The method yields false on either parse failure or when the start lies after
    	// the end.
    	boolean result = true; 
        long startTime = 0L;
        long endTime = 0L;	                	
    	// Only range mode has input that can be invalid: the "last" combo is read-only and "all"
    	// takes no input.
    	if ( filterRange.getSelection()==false ) // not range
    	{
    	    return true;  // Skip the checking
    	}
		int index = 0;
    	StringBuffer sbStart = new StringBuffer();
    	// The pattern matches the strings built below: two-digit day and month, four-digit year,
    	// then a one- or two-digit hour and two-digit minutes.
    	SimpleDateFormat fmt = new SimpleDateFormat ("dd/MM/yyyy H:mm");
    	Calendar ca0 = Calendar.getInstance();
	    Date today = new Date();
	    ca0.setTime( today );
	    // The parser uses ca0's calendar rules and time zone. ca0, set to the present moment, is
	    // also the source of currentYear.
	    fmt.setCalendar(ca0);
	    int currentYear = ca0.get(Calendar.YEAR); 
		// Non-lenient parsing throws ParseException for out-of-range fields instead of rolling
		// them over. For example, 31/04 or an hour of "24:00" fails rather than becoming 1 May or
		// the next day's midnight.
		fmt.setLenient(false); 
        // Builds for example "05/03/" plus the current year and " 9:30" from day index 4, month
        // index 2 and time "9:30". Leading zeros are added to match "dd/MM".
        if ( rangeDay1.getSelectionIndex()+1 < 10 ){
        	// An index of -1 (nothing selected) becomes 0 here and gives "00", which the
        	// non-lenient parse rejects.
        	sbStart.append("0");
        }
        sbStart.append(rangeDay1.getSelectionIndex()+1);
        sbStart.append("/");
        if ( rangeMonth1.getSelectionIndex()+1 < 10 ){
        	sbStart.append("0");
        }
        sbStart.append(rangeMonth1.getSelectionIndex()+1);
        sbStart.append("/").append(currentYear);
        sbStart.append(" ");
        // The typed time is appended as is. Text such as "9" without minutes, or only blanks,
        // makes the parse throw.
        sbStart.append( rangeHour1.getText());
        try
        {
        	// The parsed text carries the current year.
        	Date dateStartTime = fmt.parse(sbStart.toString());
            // Milliseconds since the epoch, so the two ends can be shifted and compared as plain
            // numbers below.
            startTime =  dateStartTime.getTime();
        }catch( ParseException e )
        {
        	e.printStackTrace();
			// A one-button error dialog whose only choice is the close label, with index 0 as the
			// default.
			String[] choices5 =
			{
			    	                	LogEditor
			        	                .getResourceString("Error.badDateRange.close"), 
			                //$NON-NLS-1$
			};
			int choiceIndex5 = 0;
			MessageDialog dialog5 =
			        new MessageDialog(parent.getSite().getShell(),
			                LogEditor
			                        .getResourceString("Error.badDateRange.title"), 
			                //$NON-NLS-1$
			                null, LogEditor
			                        .getResourceString("Error.badDateRange.message"), //$NON-NLS-1$
			                MessageDialog.ERROR, choices5, choiceIndex5);
			dialog5.open();
			// Focus moves to the start day. Returning here skips the end check, so only one error
			// message is shown.
			rangeDay1.setFocus();
			return false;
        }
	    
	    // The end string is built exactly like the start string, from the second set of combos and
	    // the end time.
	    StringBuffer sbEnd = new StringBuffer();
        if ( rangeDay2.getSelectionIndex()+1 < 10 )
        {
        	sbEnd.append("0");
        }
        sbEnd.append( rangeDay2.getSelectionIndex()+1 );
        sbEnd.append("/");
        if ( rangeMonth2.getSelectionIndex()+1 < 10 )
        {
        	sbEnd.append("0");
        }
        sbEnd.append( rangeMonth2.getSelectionIndex()+1 );
        sbEnd.append( "/" ).append( currentYear );
        sbEnd.append( " " );
        sbEnd.append( rangeHour2.getText() );
        try
        {
        	Date dateEndTime = fmt.parse(sbEnd.toString());
            endTime = dateEndTime.getTime();
        }catch( ParseException e )
        {
        	// Unlike a start failure, this does not return. endTime stays 0 and result false, so
        	// the year shift below still runs, the start-after-end check is skipped, and false is
        	// returned at the end.
        	result = false;
        	String[] choices5 =
			{				
	                        				LogEditor
							.getResourceString("Error.badDateRange.close"), 
					                //$NON-NLS-1$
			};
			int choiceIndex5 = 0;
			MessageDialog dialog5 =
			        new MessageDialog(parent.getSite().getShell(),
			                LogEditor
			                        .getResourceString("Error.badDateRange.title"), 
			                //$NON-NLS-1$
			                null, LogEditor
			                        .getResourceString("Error.badDateRange.message"), //$NON-NLS-1$
			                MessageDialog.ERROR, choices5, choiceIndex5);
			dialog5.open();
			rangeDay2.setFocus();
        }
		
        // A start still ahead of now is moved back one year, and an end ahead of now with it.
        // Example: on 10 January, a start of 20/12 becomes 20 December of last year, while an end
        // of 05/01 stays this year, so a range can cross the year boundary; a range ending later
        // today stays in this year.
        long now = System.currentTimeMillis();
        // now is read once, so both comparisons below use the same moment.
        boolean startMoved = startTime > now;
        
        if ( startMoved ) // Subtract one year.
   	    {
        	Calendar today1 = Calendar.getInstance();
        	Date dateStartTime = new Date( startTime );
        	today1.setTime (dateStartTime);
        	// A default Calendar is lenient, so a 29 February start moved back to a non-leap year
        	// rolls over to 1 March of that year.
        	today1.set( Calendar.YEAR, today1.get(Calendar.YEAR) - 1 );	    	
            dateStartTime = today1.getTime();
            startTime =  dateStartTime.getTime(); 
        }
        // The end moves only together with the start. If the start stays put, a future end stays
        // in the future and the range just runs past now.
        if ( endTime > now && startMoved ) // Subtract one year.
   	    {     
        	Calendar today1 = Calendar.getInstance();
        	Date dateEndTime = new Date( endTime );
	    	today1.setTime (dateEndTime);
	    	today1.set( Calendar.YEAR, today1.get(Calendar.YEAR) - 1 );	    	
            dateEndTime = today1.getTime();
            endTime = dateEndTime.getTime();
        }
        if ( result == true )
        {
	        // A start equal to the end is accepted. A start after the end, such as 10/06 against
	        // 05/06 in the same year, is rejected.
	        if ( startTime > endTime ) {
	       		result = false;
	       	     		// The start of the range must not be after its end
						String[] choices3 =
						{
						    	                LogEditor
						    	                        .getResourceString("Error.invalidBeginDateFilter.close"), 
						        //$NON-NLS-1$
						};
						int choiceIndex3 = 0;
						MessageDialog dialog3 =
						        new MessageDialog(parent.getSite().getShell(),
						                LogEditor
						                        .getResourceString("Error.invalidBeginDateFilter.title"), 
						                //$NON-NLS-1$
						                null, LogEditor
						                        .getResourceString("Error.invalidBeginDateFilter.message"), //$NON-NLS-1$
						                MessageDialog.ERROR, choices3, choiceIndex3);
						dialog3.open();
						// Focus returns to the start day, since the start is the value reported as
						// out of order.
						rangeDay1.setFocus();
						return false;
	       }
        }
        // Reaches here true only when both parses succeeded and the start is not after the end.
        return result;
    }

}
