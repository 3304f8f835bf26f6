package com.ibm.voicetools.conversion.grammar;

import java.util.Vector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Completion page listing the conversion result for each file, with failures and passes coloured.
 */
public class GrammarConversionWizardPage5 extends WizardPage {

	private GrammarConversionWizard conversionWizard;

	protected Vector finalResults;
	
	boolean errorsExist = false;

	/**
	 * Constructor for GrammarConversionWizardPage5.
	 */
	public GrammarConversionWizardPage5(
		String pageName,
		String title,
		ImageDescriptor titleImage,
		GrammarConversionWizard conversionWizard) {
		super(pageName, title, titleImage);
		this.conversionWizard = conversionWizard;
		setPageComplete(true);
		
		// Results are read in the constructor, so this page must be built after the conversion has
		// run and finalResults is non-null. Any entry containing the localized fail text switches
		// the page to the failure description.
		finalResults =	this.conversionWizard.getFinalResults();
		for (int i = 0; i< finalResults.size();i++){
			if (finalResults.elementAt(i).toString().indexOf(Messages.getString("Status.fail"))!=-1)
				errorsExist =true;
		}		
		

	}

	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {

		WorkbenchHelp.setHelp(
			parent,
			"com.ibm.voicetools.grammar.doc.conversiongrammar_completion");

		// create the top level composite for this dialog page
		GridLayout topLevelLayout = new GridLayout(1, true);

		Group group =
			createGroup(
				parent,
				Messages.getString("GrammarConversionWizardPage5.grouplabel"));
		group.setLayout(topLevelLayout);

		// application files
		if (!errorsExist)
			createLabel(
				group,
				Messages.getString("GrammarConversionWizardPage5.descriptionPass"));
		else
			createLabel(
				group,
				Messages.getString("GrammarConversionWizardPage5.descriptionFail"));
		

		createStyledText(group);
		setControl(group);

	}

	private Group createGroup(Composite parent, String text) {
		Group group = new Group(parent, SWT.NONE);
		// Add the widgets to the group
		group.setLayout(new GridLayout());
		group.setText(text);
		group.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));
		return group;
	}

	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.WRAP);
		label.setText(text);
		GridData gridData =
			new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 0;
		gridData.heightHint = 40;
		label.setLayoutData(gridData);
		return label;
	}

	private StyledText createStyledText(Composite parent) {
		StyledText myText =
			new StyledText(parent, SWT.READ_ONLY
				| SWT.H_SCROLL
				| SWT.V_SCROLL
				| SWT.MULTI
				| SWT.BORDER);

		if (!finalResults.isEmpty()) {
			for (int i = 0; i < finalResults.size(); i++) {
				// Each result gets a leading space and its own line, with no newline after the
				// last one. As a result, three results give exactly three lines.
				myText.append(" " + finalResults.elementAt(i).toString());
                if (!(i==finalResults.size()-1))
                	myText.append("\n");
                }

		}
		
		

		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 0;
		gridData.heightHint = 0;
		myText.setLayoutData(gridData);
		
		myText.addLineStyleListener(new LineStyleListener() {
			public void lineGetStyle(LineStyleEvent
				event) {

				// Failure is tested first, so a line containing both the fail and pass texts is
				// red. Lines containing neither get an empty style array.
				Vector styles = new Vector();
				// colour failed lines red and passed lines dark green
				String WORD = event.lineText;
				if (WORD.indexOf(Messages.getString("Status.fail")) != -1) {
					StyleRange myRange =
						new StyleRange(
							event.lineOffset,
							event.lineText.length(),
							Display.getCurrent().getSystemColor(
								SWT.COLOR_RED),
							null);
					styles.add(myRange);
				} else if (WORD.indexOf(Messages.getString("Status.pass")) != -1) {
					StyleRange myRange =
						new StyleRange(
							event.lineOffset,
							event.lineText.length(),
							Display.getCurrent().getSystemColor(
								SWT.COLOR_DARK_GREEN),
							null);
					styles.add(myRange);
				}

				// Set the styles
				event.styles = new StyleRange[styles.size()];
				styles.copyInto(event.styles);
			}
		});

		return myText;
	}
	/**
	 *
	 * @see org.eclipse.jface.wizard.IWizardPage#getPreviousPage()
	 */
	public IWizardPage getPreviousPage() {
		return conversionWizard.getFourthPage();
	}

}
