/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.ui;

import com.ibm.etools.webtools.wizards.IRegionAware;
import com.ibm.etools.webtools.wizards.jbwizard.model.IWTJBRegionData;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.nls.ResourceHandler;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * The JavaBean: a class of the project, loaded from its compiled classes (bin/, classes/,
 * WebContent/WEB-INF/classes/ or the project folder). Next loads it into the region data.
 */
public class JBBeanSelectionPage extends WizardPage implements Listener {
	private static final String[] CLASS_FOLDERS = { "bin", "classes", "WebContent/WEB-INF/classes", "" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	private Text classText;

	public JBBeanSelectionPage() {
		super("JBBeanSelectionPage", ResourceHandler.getString("JavaBean_Selection_9"), null); //$NON-NLS-1$ //$NON-NLS-2$
		setDescription(ResourceHandler.getString("Type_the_JavaBean_class_name_10")); //$NON-NLS-1$
	}
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		new Label(composite, SWT.NONE).setText(ResourceHandler.getString("Bean_class__11")); //$NON-NLS-1$
		classText = new Text(composite, SWT.BORDER);
		classText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		classText.addListener(SWT.Modify, this);
		setControl(composite);
		handleEvent(null);
	}
	public void handleEvent(Event event) {
		setErrorMessage(null);
		setPageComplete(classText.getText().trim().length() > 0);
	}
	/**
	 * JFace's WizardPage by default also needs getNextPage() to return a page before it enables
	 * Next. This override checks only isPageComplete(). As a result, getNextPage(), which here
	 * loads the bean class and fires the data-model change, does not run just to decide whether
	 * the Next button is enabled.
	 */
	public boolean canFlipToNextPage() {
		return isPageComplete();
	}
	public IWizardPage getNextPage() {
		IWTJBRegionData regionData = (IWTJBRegionData) ((IRegionAware) getWizard()).getRegionData();
		String name = classText.getText().trim();
		if (!name.equals(regionData.getModelJavaClassName())) {
			try {
				regionData.setBeanClass(loadClass(regionData.getProject(), name));
			} catch (Exception e) {
				setErrorMessage(e.toString());
				return null;
			}
			IWizardPage next = super.getNextPage();
			regionData.fireDataModelChanged();
			return next;
		}
		return super.getNextPage();
	}
	private static Class loadClass(IProject project, String name) throws Exception {
		List urls = new ArrayList();
		for (int i = 0; i < CLASS_FOLDERS.length; i++) {
			File folder = new File(project.getLocation().toFile(), CLASS_FOLDERS[i]);
			if (folder.isDirectory())
				urls.add(folder.toURI().toURL());
		}
		return new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]), JBBeanSelectionPage.class.getClassLoader()).loadClass(name);
	}
}
