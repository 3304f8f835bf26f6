/*
 * Creates a workspace project from the main page's name and location, plus any projects picked on
 * the reference page. Creation runs as a workspace operation in the wizard container, and then a
 * fixed list of builders is added to the project's build spec. On the first finish in a workspace,
 * detected by a persistent property on the workspace root, it also runs the voiceinit initializers
 * through ExtensionProcessor. addPages must run before performFinish, because createNewProject
 * reads mainPage and referencePage. newProject caches the result so that a second finish does not
 * create the project again.
 */
package com.ibm.voicetools.ide;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.dialogs.WizardNewProjectReferencePage;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * The class <code>VoiceToolkitNewProjectResourceWizard</code> is a wizard for creating a new
 * voice toolkit project. It shows a main page and, if the workspace already contains projects,
 * a page for selecting referenced projects.
 */
public class VoiceToolkitNewProjectResourceWizard extends BasicNewResourceWizard
		implements INewWizard, IExecutableExtension {

	/**
	 * Created together with the wizard, so the extension point lookup happens when the wizard is
	 * constructed.
	 */
	private ExtensionProcessor extensionProcessor = new ExtensionProcessor();

	/**
	 * The main page of the wizard.
	 */
	private WizardNewProjectCreationPage mainPage;

	/**
	 * The wizard page for reference projects; <code>null</code> if none.
	 */
	private WizardNewProjectReferencePage referencePage;

	/**
	 * The configuration element of this wizard; <code>null</code> if none.
	 */
	private IConfigurationElement fConfigElement;

	/**
	 * New project.
	 */
	private IProject newProject;

	/**
	 * addToProject puts every missing builder at the front of the spec, one at a time in this
	 * order, so the last one ends up first. Starting from an empty spec, the result is APM, eci,
	 * pbs, validationbuilder, bnf.
	 */
	private final String BUILDER_LIST[] = {
			"com.ibm.voicetools.grammar.builder.bnf",
			"com.ibm.etools.validation.validationbuilder",
			"com.ibm.voicetools.manager.pool.pbs",
			"com.ibm.voicetools.manager.eci.eci",
			"com.ibm.voicetools.audiomanager.APM"
	};

	private static String PAGE_PROBLEMS_TITLE = VoiceToolkitPlugin.getResourceString("NewProject.errorOpeningPage");
	private static String WINDOW_PROBLEMS_TITLE = VoiceToolkitPlugin.getResourceString("NewProject.errorOpeningWindow");

	/**
	 * Creates the wizard.
	 */
	public VoiceToolkitNewProjectResourceWizard() {
		
	}

	/**
	 * Creates and adds the wizard pages.
	 */
	public void addPages() {
		super.addPages();
        setWindowTitle(VoiceToolkitPlugin.getResourceString("NewVoiceToolkitProjectCreationWizard.windowtitle"));
		// main page
		mainPage = new VoiceToolkitNewProjectCreationPage("basicNewProjectPage"); //$NON-NLS-1$
		mainPage.setTitle(VoiceToolkitPlugin.getResourceString("NewVoiceToolkitProjectCreationWizard.title"));
		
		mainPage.setDescription(VoiceToolkitPlugin.getResourceString("NewVoiceToolkitProjectCreationWizard.description"));

		addPage(mainPage);

		// reference page
		if (ResourcesPlugin.getWorkspace().getRoot().getProjects().length > 0) {
			// need at least one existing project to reference
			referencePage = new WizardNewProjectReferencePage("basicReferenceProjectPage"); //$NON-NLS-1$
			referencePage.setTitle(VoiceToolkitPlugin.getResourceString("NewVoiceToolkitProjectCreationWizard.title"));
			referencePage.setDescription(VoiceToolkitPlugin.getResourceString("NewProject.referenceDescription"));//$NON-NLS-1$
			addPage(referencePage);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see BasicNewResourceWizard
	 */
	public boolean performFinish() {
		// A non-null value under this key on the workspace root means the initializers have
		// already run in this workspace.
		QualifiedName key = new QualifiedName("", "TrackVoiceProjects");
		String VALUE_ONE = "project created";

		createNewProject();
		// Null means creation was cancelled or failed. Returning false keeps the wizard open.
		if (newProject == null) {
			return false;
		}
		
		try {
			// A CoreException from adding builders or reading the property is swallowed. The
			// project is still selected, and finish still returns true.
			addToProject(newProject);
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			Object existing = root.getPersistentProperty(key);
			if (existing == null)
			{
				// The initializers run before the flag is set. If setting the flag fails, they run
				// again on the next finish.
				extensionProcessor.load();
				// flag that we've created a workspace
				try {
					root.setPersistentProperty(key, VALUE_ONE);
				}
				catch (CoreException e) {
					;
				}
			}
		} catch (CoreException e) {			
		}
			
		selectAndReveal(newProject);

		return true;
	}

	private IProject createNewProject() {

		// get a project handle
		if (newProject != null)
			return newProject;

		// mainPage has to be set by addPages before this point.
		final IProject newProjectHandle = mainPage.getProjectHandle();

		// get a project descriptor; the default workspace location is left unset
		IPath defaultLocation = Platform.getLocation();
		IPath location = mainPage.getLocationPath();
		// A null location means the project is stored in the default workspace location.
		if (defaultLocation.equals(location)) {
			location = null;
		}

		final IProjectDescription description =
			ResourcesPlugin.getWorkspace().newProjectDescription(newProjectHandle.getName());
		description.setLocation(location);

		// update the referenced project if provided
		if (referencePage != null) {
			IProject[] refProjects = referencePage.getReferencedProjects();
			// With no projects selected, the description keeps no references.
			if (refProjects.length > 0) {
				description.setReferencedProjects(refProjects);
			}
		}

		// create the new project operation
		IRunnableWithProgress op = new WorkspaceModifyOperation() {
			protected void execute(IProgressMonitor monitor) throws CoreException {
				createProject(description, newProjectHandle, monitor);
			}
		};
		
		// run the new project creation operation
		try {
			// The first true forks the operation into a non-UI thread and the second makes it
			// cancelable. WorkspaceModifyOperation batches the resource changes into one workspace
			// operation.
			getContainer().run(true, true, op);
		} catch (InterruptedException e) {
			// Cancellation returns null without any message.
			return null;
		} catch (InvocationTargetException e) {
			Throwable target = e.getTargetException();
			// A CoreException shows its status in an ErrorDialog. Any other failure is logged and
			// shown as a message that includes the exception's message.
			if (target instanceof CoreException) {
				ErrorDialog.openError(
					getShell(),
					VoiceToolkitPlugin.getResourceString("NewProject.errorMessage"),
					null,
					((CoreException) target).getStatus());

			} else {
				Log.log(this, target);
				MessageDialog.openError(
					getShell(),
					VoiceToolkitPlugin.getResourceString("NewProject.errorMessage"),
					VoiceToolkitPlugin.format("NewProject.internalError", new Object[] { target.getMessage()}));
			}
			return null;
		}

		// Assigned only after success, so a failed attempt leaves newProject null and a later
		// finish tries again.
		newProject = newProjectHandle;

		return newProject;
	}

	final void createProject(IProjectDescription description, IProject projectHandle, IProgressMonitor monitor)
		throws CoreException, OperationCanceledException {
		try {
			// 2000 units, split as 1000 for create and 1000 for open, each through its own
			// SubProgressMonitor.
			monitor.beginTask("", 2000); //$NON-NLS-1$
			projectHandle.create(description, new SubProgressMonitor(monitor, 1000));
			// Cancellation is checked between the two steps. If it is requested after create, the
			// project exists but is not opened.
			if (monitor.isCanceled())
				throw new OperationCanceledException();
			projectHandle.open(new SubProgressMonitor(monitor, 1000));
		} finally {
			// In finally, so the monitor is closed even when create or open throws.
			monitor.done();
		}
	}

	/**
	 * Records the configuration element for the wizard.
	 */
	public void setInitializationData(IConfigurationElement cfig, String propertyName, Object data) {
		fConfigElement = cfig;
	}

	/**
	 * Add the missing builders to the new project.
	 * 
	 * @param newProject
	 *            org.eclipse.core.resources.IProject;
	 */
	private void addToProject(IProject newProject) throws CoreException {
		IProjectDescription description = newProject.getDescription();
		ICommand[] oldCmds = description.getBuildSpec();

		ICommand cmd = null;
		boolean found = false;
		for (int i = 0; i < BUILDER_LIST.length; i++) {
			found = false;
			for (int j = 0; j < oldCmds.length; j++) {
				// Builders match only by exact name.
				if (oldCmds[j].getBuilderName().equals(BUILDER_LIST[i])) {
					found = true;
					break;
				}
			}
			if (!found) {
				// Reread from the description, which already holds the builders added in earlier
				// iterations, so the copy below keeps them.
				oldCmds = description.getBuildSpec();
				cmd = description.newCommand();
				cmd.setBuilderName(BUILDER_LIST[i]);
				ICommand[] newCmds = new ICommand[oldCmds.length + 1];
				// Existing commands shift right by one and the new command takes index 0. For
				// example, [A] with X missing becomes [X, A].
				System.arraycopy(oldCmds, 0, newCmds, 1, oldCmds.length);
				newCmds[0] = cmd;
				description.setBuildSpec(newCmds);
				// Saved once for each missing builder, so adding three builders means three
				// setDescription calls.
				newProject.setDescription(description, null);
			}
		}
		
	}

}
