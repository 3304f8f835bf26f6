/*
 * Shows the advanced audio analysis results of an AudioAnalysisToolWindow in a dialog with a
 * single Close button. The constructor takes the results object from the window. createDialogArea
 * then reads its fields to fill a two-column grid of caption and right-aligned value labels: a
 * quality rating, four durations in seconds, three decibel figures and the mixer level. An
 * improvement message is placed after the grid in the parent composite. All texts are plugin
 * resource strings, which fall back to their key when missing.
 */
package com.ibm.voicetools.audio.analysis;

import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.help.WorkbenchHelp;

public class AdvResultsDialog extends ToolsBasicDialog
	{
	private AudioAnalysisToolWindow parent = null;
	private String title = null;
	/**
	 * Taken from the window in the constructor and read only when createDialogArea runs, so the
	 * dialog shows the values the object holds at that moment; a null here fails when the area is
	 * built.
	 */
	private JAdvResults results = null;
	
	// The quality levels
	private final static int QUALITY_UNKNOWN 	= 0;
	/**
	 * Codes 1 and 2 have no constant, so, like 0 and any code above 7, they reach the switch
	 * default and show the Unknown text.
	 */
	private final static int QUALITY_POOR 		= 3; 
	private final static int QUALITY_FAIR 		= 4;
	private final static int QUALITY_GOOD 		= 5; 
	private final static int QUALITY_VERYGOOD 	= 6; 
	private final static int QUALITY_EXCELLENT	= 7;

	public AdvResultsDialog(AudioAnalysisToolWindow window) 
		{
		// The window must be non-null, because its shell becomes this dialog's parent shell.
		super(window.getShell());
		setTitle(AnalysisPlugin.getResourceString("AdvResultsDialog.title"));
		parent = window;
		results = parent.getAdvResults();
		try {
		    // Any failure to load or create the icon is ignored, and the dialog opens without one.
		    setImage(ImageDescriptor.createFromFile(AudioAnalysisToolWindow.class,
							    "images/audqual.gif" ).createImage());
		} catch (Exception e) {}
		}

	/**
	 * Create the control area for this dialog
	 */
	protected Control createDialogArea(Composite parent)
		{
		Composite area = (Composite) super.createDialogArea(parent);
		// Two equal-width columns, so labels must be added in caption/value pairs; a single extra
		// label would shift every later row by one cell.
		area.setLayout(new GridLayout(2, true));
		area.setLayoutData(new GridData(1));

		Label label;
		
		// Create the decimal format
		String db = " " + AnalysisPlugin.getResourceString("AdvResultsDialog.dB");
		// Always two decimals: 3.5 seconds shows as "3.50" and 0 shows as "0.00".
		NumberFormat format = new DecimalFormat("0.00");
		
		// Add a label
		label = new Label(area, SWT.NONE);
		label.setText(AnalysisPlugin.getResourceString("AdvResultsDialog.aqlabel") + ":");
		label = new Label(area, SWT.NONE);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// For example, m_iQuality 5 selects the Good text and 7 selects Excellent.
		switch(results.m_iQuality)
			{
			case QUALITY_POOR:
				label.setText(AnalysisPlugin.getResourceString("AdvResultsDialog.Poor"));
				break;
			case QUALITY_FAIR:
				label.setText(AnalysisPlugin.getResourceString("AdvResultsDialog.Fair"));
				break;
			case QUALITY_GOOD:
				label.setText(AnalysisPlugin.getResourceString("AdvResultsDialog.Good"));
				break;
			case QUALITY_VERYGOOD:
				label.setText(AnalysisPlugin.getResourceString("AdvResultsDialog.VeryGood"));
				break;
			case QUALITY_EXCELLENT:
				label.setText(AnalysisPlugin.getResourceString("AdvResultsDialog.Excellent"));
				break;
			default:
				label.setText(AnalysisPlugin.getResourceString("AdvResultsDialog.Unknown"));
				break;
			}

		Label specialCharacterMessage = null;		

		label = new Label(area, SWT.NONE);
		label.setText(AnalysisPlugin.getResourceString("AdvResultsDialog.totalsec") + ":");
	
		label = new Label(area, SWT.NONE);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// The value labels below are made with the inherited createLabel helper and then
		// right-aligned, like this one.
		label.setText(format.format(results.m_dTotalSeconds));
		label = createLabel(area, AnalysisPlugin.getResourceString("AdvResultsDialog.speechsec") + ":");
		label = createLabel(area, format.format(results.m_dSpeechSeconds));
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		label = createLabel(area, AnalysisPlugin.getResourceString("AdvResultsDialog.silencesec") + ":");
		label = createLabel(area, format.format(results.m_dSilenceSeconds));
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		label = createLabel(area, AnalysisPlugin.getResourceString("AdvResultsDialog.clipsec") + ":");		
		label = createLabel(area, format.format(results.m_dClipSeconds));
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		label = createLabel(area, AnalysisPlugin.getResourceString("AdvResultsDialog.gainadj") + ":");
		label = this.createLabel(area, format.format(results.m_dGainAdjustment) + db);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		label = createLabel(area, AnalysisPlugin.getResourceString("AdvResultsDialog.signaltonoise") + ":");
		label = createLabel(area, format.format(results.m_dSignalToNoise) + db);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		label = createLabel(area, AnalysisPlugin.getResourceString("AdvResultsDialog.noisefloor") + ":");		
		label = createLabel(area, format.format(results.m_dNoiseFloor) + db);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
				
		label = createLabel(area, AnalysisPlugin.getResourceString("AdvResultsDialog.mixerlev") + ":");
		// Zero, which Clear also sets, is shown as N/A; any other level appears as a plain
		// integer, for example 75 as "75".
		label = results.m_iMixerLevel != 0 ? createLabel(area, new Integer(results.m_iMixerLevel).toString()) : createLabel(area, AnalysisPlugin.getResourceString("AdvResultsDialog.NA"));		
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		Label spacer = createSpacer(area);
		GridData gd = new GridData();
		// The spacer spans both columns so that it does not break the caption/value pairing.
		gd.horizontalSpan = 2;
		spacer.setLayoutData(gd);
		
		// Created on the dialog's parent rather than on area, so the message sits outside the
		// two-column grid, after it.
		Composite region = createComposite(parent, SWT.NONE, 1);
		label = createLabel(region, AnalysisPlugin.getResourceString("AAT.improvemsg"));  
		// The cast assumes createComposite gave the region GridData layout data.
		GridData gdt = (GridData) region.getLayoutData();
		gdt.horizontalAlignment = GridData.CENTER;
		gdt.horizontalIndent = 10;
		region.setLayoutData(gdt);

		return area;
		}
	
	/**
	 * Create the button bar for this dialog
	 */
	protected void createButtonsForButtonBar(Composite bar)
		{
		// The cast assumes the button bar already carries GridData; the indent moves the bar
		// right.
		GridData gd = (GridData) bar.getLayoutData();
		gd.horizontalIndent = 35;
		bar.setLayoutData(gd);
		// Only one button to press to close this dialog
		buttonOK = createButton(bar, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
       buttonOK.setToolTipText(AnalysisPlugin.getResourceString("Tooltip.exitDialog"));
		WorkbenchHelp.setHelp(bar, " ");
		}

	/**
	 * Listen for the buttons being pressed
	 */
	private SelectionAdapter buttonListener = new SelectionAdapter()
		{
		// Expects the widget's data to be an Integer button id; the qualified super call sends it
		// straight to the base class buttonPressed.
		public void widgetSelected(SelectionEvent e)
			{
			AdvResultsDialog.super.buttonPressed(((Integer) e.widget.getData()).intValue());
			}
		};
	}
