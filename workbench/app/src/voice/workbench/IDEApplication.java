/*
 * Runs an SWT workbench on the workspace as an OSGi application. start creates the display and
 * runs the workbench through Advisor until the workbench closes, then saves the workspace and
 * disposes the display. Advisor declares the images that IDE views look up, picks the first
 * perspective, gives pages the workspace root as input, and gives each window an advisor whose
 * menus come from Menus. stop can be called from a thread other than the UI thread: it closes the
 * workbench on the display's thread, which lets the running start return.
 */
package voice.workbench;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.ide.IDEActionFactory;
import org.eclipse.ui.internal.ide.IDEInternalWorkbenchImages;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.core.runtime.Platform;

/**
 * Stand-in for the platform's IDE application (its bundle is not on Maven
 * Central): runs the workbench on the workspace, with File, Edit, Project,
 * Window and Help menus and a resource perspective.
 */
public class IDEApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			// Blocks until the last window closes; only a restart request maps to EXIT_RESTART,
			// and any other return code ends as EXIT_OK.
			int code = PlatformUI.createAndRunWorkbench(display, new Advisor());
			return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
		} finally {
			// Runs even when the workbench throws, so edits made before a failure are still saved.
			// It comes before dispose because the save runs with no progress monitor and needs no
			// UI.
			ResourcesPlugin.getWorkspace().save(true, null);
			display.dispose();
		}
	}

	public void stop() {
		final Display display = PlatformUI.getWorkbench().getDisplay();
		// Closing the workbench touches widgets, which SWT allows only on the display's thread;
		// syncExec runs the close there and holds the caller until it has finished.
		display.syncExec(new Runnable() {
			public void run() {
				PlatformUI.getWorkbench().close();
			}
		});
	}

	/**
	 * Advises the single workbench run that start launches; the workbench calls initialize before
	 * any window opens.
	 */
	static class Advisor extends WorkbenchAdvisor {
		public void initialize(IWorkbenchConfigurer configurer) {
			super.initialize(configurer);
			// Registers the workbench adapters for workspace resources, so IDE views can get
			// labels and children for them.
			org.eclipse.ui.internal.ide.model.WorkbenchAdapterBuilder.registerAdapters();
			// The images the IDE's views ask the workbench for (problem severities, projects).
			String[][] images = { { IDEInternalWorkbenchImages.IMG_OBJS_ERROR_PATH, "obj16/error_tsk" },
					{ IDEInternalWorkbenchImages.IMG_OBJS_WARNING_PATH, "obj16/warn_tsk" },
					{ IDEInternalWorkbenchImages.IMG_OBJS_INFO_PATH, "obj16/info_tsk" },
					{ IDEInternalWorkbenchImages.IMG_ETOOL_PROBLEM_CATEGORY, "etool16/problem_category" },
					{ IDEInternalWorkbenchImages.IMG_OBJS_COMPLETE_TSK, "obj16/complete_tsk" },
					{ IDEInternalWorkbenchImages.IMG_OBJS_INCOMPLETE_TSK, "obj16/incomplete_tsk" },
					{ IDE.SharedImages.IMG_OBJ_PROJECT, "obj16/prj_obj" }, { IDE.SharedImages.IMG_OBJ_PROJECT_CLOSED, "obj16/cprj_obj" } };
			// Each pair maps a key to a file in the org.eclipse.ui.ide bundle. For example,
			// "obj16/error_tsk" becomes "icons/full/obj16/error_tsk.gif". The final true marks the
			// image as shared.
			for (int i = 0; i < images.length; i++)
				configurer.declareImage(images[i][0], ImageDescriptor.createFromURL(
						Platform.getBundle("org.eclipse.ui.ide").getEntry("icons/full/" + images[i][1] + ".gif")), true);
		}

		public String getInitialWindowPerspectiveId() {
			// A -Dvoice.perspective=<id> launch argument picks the first window's perspective;
			// without it, the resource perspective opens.
			return System.getProperty("voice.perspective", "org.eclipse.ui.resourcePerspective");
		}

		public IAdaptable getDefaultPageInput() {
			// Pages open on the workspace root, so views such as the navigator list its projects.
			return ResourcesPlugin.getWorkspace().getRoot();
		}

		public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
			return new WorkbenchWindowAdvisor(configurer) {
				public void preWindowOpen() {
					// Sets the window's first size in pixels, 1200 wide by 900 high.
					getWindowConfigurer().setInitialSize(new Point(1200, 900));
					getWindowConfigurer().setShowPerspectiveBar(true);
					getWindowConfigurer().setShowStatusLine(true);
					getWindowConfigurer().setShowCoolBar(true);
				}

				public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer c) {
					return new Menus(c);
				}
			};
		}
	}

	/**
	 * Builds one window's menu bar. reg also registers each action with this advisor, which binds
	 * its keys and disposes it together with the window.
	 */
	static class Menus extends ActionBarAdvisor {
		Menus(IActionBarConfigurer configurer) {
			super(configurer);
		}

		protected void fillMenuBar(IMenuManager bar) {
			IWorkbenchWindow w = getActionBarConfigurer().getWindowConfigurer().getWindow();
			MenuManager file = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
			MenuManager newMenu = new MenuManager("&New", "new");
			newMenu.add(ContributionItemFactory.NEW_WIZARD_SHORTLIST.create(w));
			file.add(newMenu);
			// Named group markers give plug-ins fixed places to contribute; new-wizard items
			// extend the New area here.
			file.add(new GroupMarker(IWorkbenchActionConstants.NEW_EXT));
			file.add(new Separator());
			file.add(reg(ActionFactory.CLOSE.create(w)));
			file.add(reg(ActionFactory.SAVE.create(w)));
			file.add(reg(ActionFactory.SAVE_AS.create(w)));
			file.add(reg(ActionFactory.SAVE_ALL.create(w)));
			file.add(new Separator());
			file.add(reg(ActionFactory.REFRESH.create(w)));
			// Plug-in File items land here, above the Exit action.
			file.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
			file.add(new Separator());
			file.add(reg(ActionFactory.QUIT.create(w)));
			bar.add(file);

			MenuManager edit = new MenuManager("&Edit", IWorkbenchActionConstants.M_EDIT);
			edit.add(reg(ActionFactory.UNDO.create(w)));
			edit.add(reg(ActionFactory.REDO.create(w)));
			edit.add(new Separator());
			edit.add(reg(ActionFactory.CUT.create(w)));
			edit.add(reg(ActionFactory.COPY.create(w)));
			edit.add(reg(ActionFactory.PASTE.create(w)));
			edit.add(reg(ActionFactory.DELETE.create(w)));
			edit.add(reg(ActionFactory.SELECT_ALL.create(w)));
			edit.add(reg(ActionFactory.FIND.create(w)));
			edit.add(new GroupMarker(IWorkbenchActionConstants.FIND_EXT));
			edit.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
			bar.add(edit);

			// Top-level menus contributed by plug-ins go between Edit and Project, because items
			// appear in the order they are added.
			bar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));

			MenuManager project = new MenuManager("&Project", IWorkbenchActionConstants.M_PROJECT);
			project.add(reg(IDEActionFactory.BUILD_PROJECT.create(w)));
			project.add(reg(IDEActionFactory.BUILD_AUTOMATICALLY.create(w)));
			project.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
			bar.add(project);

			MenuManager window = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
			MenuManager perspectives = new MenuManager("&Open Perspective", "openPerspective");
			perspectives.add(ContributionItemFactory.PERSPECTIVES_SHORTLIST.create(w));
			window.add(perspectives);
			MenuManager views = new MenuManager("Show &View", "showView");
			views.add(ContributionItemFactory.VIEWS_SHORTLIST.create(w));
			window.add(views);
			window.add(reg(ActionFactory.RESET_PERSPECTIVE.create(w)));
			window.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
			window.add(new Separator());
			window.add(reg(ActionFactory.PREFERENCES.create(w)));
			bar.add(window);

			MenuManager help = new MenuManager("&Help", IWorkbenchActionConstants.M_HELP);
			help.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
			help.add(reg(ActionFactory.ABOUT.create(w)));
			bar.add(help);
		}

		/**
		 * Passes the action back, so one expression can both create and register it inside a menu
		 * add call.
		 */
		private org.eclipse.jface.action.IAction reg(org.eclipse.jface.action.IAction action) {
			register(action);
			return action;
		}
	}

	/** The resource perspective: navigator left, editors centre, outline right, problems and tasks below. */
	public static class Resource implements IPerspectiveFactory {
		public void createInitialLayout(IPageLayout layout) {
			String editors = layout.getEditorArea();
			// With LEFT at 0.25, the navigator takes the left quarter of the editor area's former
			// width.
			layout.addView(IPageLayout.ID_RES_NAV, IPageLayout.LEFT, 0.25f, editors);
			// For RIGHT, the ratio is the share the editors keep: 0.75 leaves them three quarters
			// of what remains, and the outline gets the last quarter.
			layout.addView(IPageLayout.ID_OUTLINE, IPageLayout.RIGHT, 0.75f, editors);
			// The editors keep the top 70% of their height; the folder below them takes 30% and
			// stacks Problems, Tasks and Properties as tabs.
			IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.7f, editors);
			bottom.addView(IPageLayout.ID_PROBLEM_VIEW);
			bottom.addView(IPageLayout.ID_TASK_LIST);
			bottom.addView(IPageLayout.ID_PROP_SHEET);
			// These shortcuts fill the File > New short list that Menus shows for this
			// perspective.
			layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.folder");
			layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.file");
			layout.addShowViewShortcut(IPageLayout.ID_RES_NAV);
			layout.addShowViewShortcut(IPageLayout.ID_PROBLEM_VIEW);
		}
	}
}
