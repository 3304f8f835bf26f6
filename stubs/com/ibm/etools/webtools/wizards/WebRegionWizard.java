/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards;

import com.ibm.etools.webtools.wizards.jbwizard.model.IWTJBRegionData;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.JBViewBeanDataUtil;
import com.ibm.etools.webtools.wizards.plugin.IWebRegionWizardPlugin;
import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;
import com.ibm.etools.webtools.wizards.regiondata.WTFileData;
import com.ibm.etools.webtools.wizards.templates.IWebRegionTemplate;
import com.ibm.etools.webtools.wizards.util.IWebRegionStateInputProvider;
import com.ibm.itp.wt.nature.WebNatureRuntimeUtilities;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * A File > New wizard that writes a set of web files: first the region page (folder, prefix,
 * model), then the wizard's other region pages (from its extension), then the chosen model's pages;
 * Finish writes each file of the model from its template, and a JavaBean region's view bean.
 */
public abstract class WebRegionWizard extends Wizard implements INewWizard, IExecutableExtension, IWebRegionWizard, IRegionAware {
	private String contributor;
	private IStructuredSelection selection;
	private WebRegionWizardRegistryReader reader;
	private IWTRegionData regionData;
	private IWizardPage[] otherPages;
	private RegionDataWizardPage regionPage;
	private IConfigurationElement model;
	private WebRegionPagesContrib contrib;
	private final List files = new ArrayList();
	private Composite pageContainer;

	public abstract String getId();

	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		contributor = config.getNamespaceIdentifier();
		setWindowTitle(config.getAttribute("name")); //$NON-NLS-1$
	}
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}
	/** The reader comes from the contributing plug-in's factory when it is a web region plug-in. */
	public WebRegionWizardRegistryReader getRegistryReader() {
		if (reader == null) {
			Plugin plugin = contributor == null ? null : Platform.getPlugin(contributor);
			WebRegionWizardRegistryReaderFactory factory = plugin instanceof IWebRegionWizardPlugin
					? ((IWebRegionWizardPlugin) plugin).getWebRegionWizardRegistryReaderFactory()
					: WebRegionWizardRegistryReaderFactory.getFactory();
			try {
				reader = factory.createWebRegionWizardRegistryReader(getId());
			} catch (CoreException e) {
				throw new IllegalStateException(e.getMessage(), e.getStatus().getException());
			}
		}
		return reader;
	}
	public IWTRegionData getRegionData() {
		if (regionData == null) {
			try {
				regionData = getRegistryReader().createRegionData();
			} catch (CoreException e) {
				throw new IllegalStateException(e.getMessage(), e.getStatus().getException());
			}
			regionData.setWizardId(getId());
			Object first = selection == null ? null : selection.getFirstElement();
			if (first instanceof IResource && ((IResource) first).getProject().isOpen())
				regionData.setDestinationFolder(WebNatureRuntimeUtilities.getRuntime(((IResource) first).getProject()).getModuleServerRoot());
		}
		return regionData;
	}
	public IWizardPage[] getOtherRegionPages() {
		if (otherPages == null) {
			try {
				otherPages = getRegistryReader().createOtherRegionPages();
			} catch (CoreException e) {
				throw new IllegalStateException(e.getMessage(), e.getStatus().getException());
			}
		}
		return otherPages;
	}
	public void addPages() {
		regionPage = new RegionDataWizardPage(getRegistryReader().getModelsRegistryReader().getModels());
		addPage(regionPage);
		IWizardPage[] others = getOtherRegionPages();
		for (int i = 0; i < others.length; i++)
			if (others[i] != null)
				addPage(others[i]);
	}
	/** The chosen model's pages are made once the model is known, when the user moves past the region page. */
	protected List getPageSequence() {
		List pages = new ArrayList();
		pages.add(regionPage);
		IWizardPage[] others = getOtherRegionPages();
		for (int i = 0; i < others.length; i++)
			if (others[i] != null)
				pages.add(others[i]);
		if (contrib != null)
			pages.addAll(Arrays.asList(contrib.getPages()));
		return pages;
	}
	public IWizardPage getNextPage(IWizardPage page) {
		if (page == regionPage && regionPage.getModel() != model)
			setModel(regionPage.getModel());
		List pages = getPageSequence();
		int i = pages.indexOf(page);
		return i >= 0 && i + 1 < pages.size() ? (IWizardPage) pages.get(i + 1) : null;
	}
	public IWizardPage getPreviousPage(IWizardPage page) {
		List pages = getPageSequence();
		int i = pages.indexOf(page);
		return i > 0 ? (IWizardPage) pages.get(i - 1) : null;
	}
	/** Reads the model's files and templates into the region data and makes its pages. */
	protected void setModel(IConfigurationElement newModel) {
		model = newModel;
		files.clear();
		try {
			IConfigurationElement[] fileElements = model.getChildren("file"); //$NON-NLS-1$
			for (int i = 0; i < fileElements.length; i++) {
				WTFileData fileData = new WTFileData(fileElements[i].getAttribute("name")); //$NON-NLS-1$
				IWebRegionTemplate template = (IWebRegionTemplate) fileElements[i].createExecutableExtension("template"); //$NON-NLS-1$
				fileData.setTemplate(0, template);
				fileData.setTemplate(1, template);
				getRegionData().setData("WTFileData." + fileElements[i].getAttribute("key"), fileData); //$NON-NLS-1$ //$NON-NLS-2$
				files.add(fileData);
			}
			contrib = (WebRegionPagesContrib) model.createExecutableExtension("class"); //$NON-NLS-1$
		} catch (CoreException e) {
			throw new IllegalStateException(e.getMessage(), e.getStatus().getException());
		}
		contrib.setWebRegionWizard(this);
		contrib.setPagesFileData();
		IWizardPage[] pages = contrib.getPages();
		for (int i = 0; i < pages.length; i++) {
			addPage(pages[i]);
			// made now, as the dialog makes the pages it starts with, so that they hear model changes
			if (pageContainer != null) {
				pages[i].createControl(pageContainer);
				pages[i].getControl().setVisible(false);
			}
		}
		if (pageContainer != null)
			pageContainer.layout(true);
	}
	public void createPageControls(Composite pageContainer) {
		this.pageContainer = pageContainer;
		super.createPageControls(pageContainer);
	}
	public boolean canFinish() {
		if (contrib == null)
			return false;
		List pages = getPageSequence();
		for (int i = 0; i < pages.size(); i++)
			if (!((IWizardPage) pages.get(i)).isPageComplete())
				return false;
		return true;
	}
	public boolean performFinish() {
		List pages = getPageSequence();
		for (int i = 0; i < pages.size(); i++)
			if (pages.get(i) instanceof IStatefulWizardPage && ((IWizardPage) pages.get(i)).getControl() != null)
				((IStatefulWizardPage) pages.get(i)).saveWidgetValues();
		final List toValidate = new ArrayList();
		addResourcesToValidate(new IWebRegionStateInputProvider() {
			public void addResourceToValidate(IFile file) {
				if (file.exists())
					toValidate.add(file);
			}
		});
		IStatus status = ResourcesPlugin.getWorkspace().validateEdit((IFile[]) toValidate.toArray(new IFile[toValidate.size()]), getShell());
		if (!status.isOK()) {
			MessageDialog.openError(getShell(), getWindowTitle(), status.getMessage());
			return false;
		}
		try {
			for (int i = 0; i < files.size(); i++) {
				WTFileData fileData = (WTFileData) files.get(i);
				IFile file = getTargetFile(fileData);
				ByteArrayInputStream contents = new ByteArrayInputStream(fileData.getTemplate(0).generate(getRegionData()).getBytes("UTF-8")); //$NON-NLS-1$
				if (file.exists())
					file.setContents(contents, true, true, null);
				else
					file.create(contents, true, null);
			}
			if (getRegionData() instanceof IWTJBRegionData)
				new JBViewBeanDataUtil((IWTJBRegionData) getRegionData()).writeViewBean();
		} catch (Exception e) {
			MessageDialog.openError(getShell(), getWindowTitle(), e.toString());
			return false;
		}
		return true;
	}
	protected IFile getTargetFile(WTFileData fileData) {
		return getRegionData().getDestinationFolder().getFile(new Path(getRegionData().getPrefix() + fileData.getName()));
	}
	/** The files Finish writes. */
	public void addResourcesToValidate(IWebRegionStateInputProvider stateProvider) {
		for (int i = 0; i < files.size(); i++)
			stateProvider.addResourceToValidate(getTargetFile((WTFileData) files.get(i)));
	}
	/** The web application's deployment descriptor (WEB-INF/web.xml). */
	public void addWebEditModelToValidateEdit(IWebRegionStateInputProvider stateProvider) {
		IContainer root = WebNatureRuntimeUtilities.getRuntime(getRegionData().getProject()).getModuleServerRoot();
		stateProvider.addResourceToValidate(root.getFile(new Path("WEB-INF/web.xml"))); //$NON-NLS-1$
	}
}
