/*
 * Runs a fixed sequence of jobs on the UI thread once the workbench has started, each driving the
 * Voice Toolkit through registries, dialogs, views, editors and builders, and records what it got
 * as string properties in one shared Properties object. The order matters: the project wizard
 * creates the Demo project that later jobs write files into and build. A throwable from a job is
 * stored under error.<name> and the sequence goes on. The properties are then stored through a
 * .part file renamed to the name in voice.test.results, and the workbench is closed. Helpers find
 * controls by class and label, press buttons by sending Selection events, and answer modal dialogs
 * from timers.
 */
package com.ibm.voicetools.ide;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableTreeItem;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.ObjectActionContributorManager;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.ViewPane;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.texteditor.ITextEditor;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.xmleditor.internal.XMLMultiPageEditorPart;
import com.ibm.voicetools.audiomanager.LaunchPromptManager;
import com.ibm.voicetools.audiomanager.PromptView;
import com.ibm.voicetools.audiomanager.TTSOut;
import com.ibm.voicetools.browser.wvrsim.WVRSimEvent;
import com.ibm.voicetools.browser.wvrsim.WVRSimListener;
import com.ibm.voicetools.browser.wvrsim.WVRSimPlugin;
import com.ibm.voicetools.debug.vxml.model.StoppedBrowser;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugTarget;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLThread;
import com.ibm.voicetools.debug.vxml.model.breakpoints.VoiceXMLBreakpoint;
import com.ibm.voicetools.debug.vxml.model.breakpoints.VoiceXMLConditionBreakpoint;
import com.ibm.voicetools.debug.vxml.model.breakpoints.VoiceXMLLineBreakpoint;
import com.ibm.voicetools.debug.vxml.model.breakpoints.VoiceXMLVariableBreakpoint;
import com.ibm.voicetools.engines.EngineLocaleListener;
import com.ibm.voicetools.editor.jsv.actions.IBMLexiconWriter;
import com.ibm.voicetools.engines.wvs.WVSEngineWorker;
import com.ibm.voicetools.engines.wvs.WVSEnginesPlugin;
import com.ibm.voicetools.lexicon.Lexicon;
import com.ibm.voicetools.lexicon.LexiconComposer;
import com.ibm.voicetools.lexicon.LexiconManager;
import com.ibm.voicetools.lexicon.LexiconWorker;
import com.ibm.wvr.vxml2.DTBDLocator;

/**
 * Runs inside the workbench that VoiceToolkitWorkbenchTest starts (an org.eclipse.ui.startup
 * of the test's plug-in): does the Voice Toolkit jobs through the workbench's menus' own
 * registries and dialogs, writes what came back to the file named by -Dvoice.test.results and
 * closes the workbench.
 */
public class VoiceToolkitWorkbenchJobs implements IStartup {

	/**
	 * Collects every job's values under job-specific keys; it is stored once, after the last job.
	 */
	private final Properties results = new Properties();

	public void earlyStartup() {
		final IWorkbench wb = PlatformUI.getWorkbench();
		// asyncExec defers the jobs until the display's event loop runs, so earlyStartup returns
		// at once and the jobs run on the UI thread that SWT widgets need.
		wb.getDisplay().asyncExec(new Runnable() {
			public void run() {
				// Only the first workbench window is used.
				final IWorkbenchWindow window = wb.getWorkbenchWindows()[0];
				job("perspective", () -> perspective(wb, window));
				job("simulator", () -> simulatorToolBar(window));
				job("simulatorReopen", () -> simulatorReopen(window));
				// Must come before every job that looks up the Demo project, which this wizard
				// creates.
				job("project", () -> newVoiceProject(wb, window.getShell()));
				job("builders", () -> builders());
				job("prompts", () -> promptManager(window));
				job("pronunciations", () -> pronunciations(window));
				job("dictionaryAndPool", () -> dictionaryAndPool(window));
				job("generatePool", () -> generatePool(window));
				job("locale", () -> localePreference(window.getShell()));
				job("editorPages", () -> editorPages(wb, window.getShell()));
				job("srgsWordList", () -> srgsWordList(wb, window.getShell()));
				job("export", () -> logAnalysisExport(window));
				job("conversion", () -> conversion(window));
				// Makes its own Debug project rather than using Demo.
				job("breakpoints", () -> breakpoints());
				try {
					// Writing to a .part file and renaming it means the results file only appears
					// once complete.
					File file = new File(System.getProperty("voice.test.results"));
					OutputStream out = new FileOutputStream(file + ".part");
					results.store(out, null);
					out.close();
					new File(file + ".part").renameTo(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Closes the workbench even when storing the results failed.
				wb.close();
			}
		});
	}

	/** Runs a job; what it throws is kept as error.<name>. */
	private void job(String name, Callable<Object> job) {
		// Throwable, not only Exception, is caught so that an assertion or linkage error in one
		// job still lets the later jobs run; the stored value is the full stack trace.
		try {
			job.call();
		} catch (Throwable e) {
			StringWriter w = new StringWriter();
			e.printStackTrace(new PrintWriter(w));
			results.setProperty("error." + name, w.toString());
		}
	}

	/** Window > Open Perspective > Voice Toolkit. */
	private Object perspective(IWorkbench wb, IWorkbenchWindow window) throws Exception {
		// Opens the Voice Toolkit perspective in the window and records its view ids,
		// space-separated.
		IWorkbenchPage page = wb.showPerspective("com.ibm.voicetools.ide.VoiceToolkitPerspective", window);
		results.setProperty("perspective", page.getPerspective().getId());
		StringBuffer views = new StringBuffer();
		IViewReference[] refs = page.getViewReferences();
		for (int i = 0; i < refs.length; i++)
			views.append(refs[i].getId()).append(' ');
		results.setProperty("views", views.toString());
		// File > New: the perspective's shortcuts that name a wizard
		StringBuffer wizards = new StringBuffer();
		// A shortcut whose id findWizard cannot resolve is dropped.
		String[] shortcuts = page.getNewWizardShortcuts();
		for (int i = 0; i < shortcuts.length; i++)
			if (wb.getNewWizardRegistry().findWizard(shortcuts[i]) != null)
				wizards.append(shortcuts[i]).append(' ');
		results.setProperty("newWizards", wizards.toString());
		return null;
	}

	/**
	 * A launch's Show View of the Call Simulator: its tool bar's buttons, and the dark pixels of
	 * the text on the screen where Clear is.
	 */
	private Object simulatorToolBar(IWorkbenchWindow window) throws Exception {
		// The Call Simulator view's tool bar is reached through the internal PartSite and ViewPane
		// classes.
		IViewPart view = window.getActivePage().showView("com.ibm.voicetools.browser.wvrsim.ui.simViewCategory");
		ToolBar bar = (ToolBar) ((ViewPane) ((PartSite) view.getSite()).getPane()).getToolBar();
		StringBuffer items = new StringBuffer();
		ToolItem[] all = bar.getItems();
		for (int i = 0; i < all.length; i++)
			items.append(all[i].getText()).append(' ');
		results.setProperty("simToolBar", items.toString());
		Display display = bar.getDisplay();
		// update flushes pending paints so the screen copy shows the drawn tool bar.
		display.update();
		// all[1] is taken as Clear and all[0], below, as Stop; map turns the item's bounds into
		// display coordinates for the screen copy.
		Rectangle clear = display.map(bar, null, all[1].getBounds());
		Image shot = new Image(display, clear.width, clear.height);
		// A GC on the display reads screen pixels, so anything covering the tool bar there changes
		// the count.
		GC gc = new GC(display);
		gc.copyArea(shot, clear.x, clear.y);
		gc.dispose();
		ImageData pixels = shot.getImageData();
		shot.dispose();
		int dark = 0;
		for (int x = 0; x < pixels.width; x++)
			for (int y = 0; y < pixels.height; y++) {
				// The palette maps each pixel value to RGB for both direct and indexed images.
				RGB rgb = pixels.palette.getRGB(pixels.getPixel(x, y));
				// Dark means a channel sum below 300 out of 765; grey (90, 90, 90) sums to 270 and
				// counts.
				if (rgb.red + rgb.green + rgb.blue < 300)
					dark++;
			}
		results.setProperty("simClearDark", String.valueOf(dark));
		// the first press of Stop hangs up (event 3), not a start of the browser
		final StringBuffer heard = new StringBuffer();
		// The listener is added before Stop runs, so a node start fired by the action is heard.
		WVRSimPlugin.getDefault().addWVRSimListener(new WVRSimListener() {
			public void nodeStarted(WVRSimEvent e) {
				heard.append("started " + e.node + " ");
			}

			public void nodeStopped(WVRSimEvent e) {
			}
		});
		((ActionContributionItem) all[0].getData()).getAction().run();
		// Pumps events for 8 seconds so asynchronous simulator events are delivered;
		// readAndDispatch returns false when idle and the 10 ms sleep keeps the loop from
		// spinning.
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end;)
			if (!display.readAndDispatch())
				Thread.sleep(10);
		// Stays empty unless a node start was heard.
		results.setProperty("simStop", heard.toString());
		return null;
	}

	/**
	 * The Call Simulator view closed and shown again: a hang-up (event 3) reaches the open view
	 * only, and the toolkit's dial pad gets the hang-up key once.
	 */
	private Object simulatorReopen(IWorkbenchWindow window) throws Exception {
		String id = "com.ibm.voicetools.browser.wvrsim.ui.simViewCategory";
		IWorkbenchPage page = window.getActivePage();
		// Shows and hides the view, so the next showView creates a new instance after a closed
		// one.
		page.hideView(page.showView(id));
		// dp is treated as a static field: set is called with a null target, which works only for
		// static fields.
		Field dp = page.showView(id).getClass().getDeclaredField("dp");
		dp.setAccessible(true);
		final StringBuffer keys = new StringBuffer();
		// A dynamic proxy of the field's type replaces the dial pad and logs the first argument of
		// every call, so each key sent appears once per call.
		dp.set(null, Proxy.newProxyInstance(dp.getType().getClassLoader(), new Class[] { dp.getType() },
				(proxy, method, args) -> {
					keys.append(args[0]).append(' ');
					return null;
				}));
		try {
			// The finally sets the field back to null whether or not sending throws.
			WVRSimPlugin.getDefault().sendEvent(new WVRSimEvent(3), true);
		} finally {
			dp.set(null, null);
		}
		// The number of entries here is the number of times the hang-up key reached the dial pad.
		results.setProperty("simReopenKeys", keys.toString());
		return null;
	}

	/**
	 * The Navigator's pop-up on a text file, a VoiceXML file and a JSGF grammar; the Conversion
	 * menu's two actions (the wizard's first page is kept, or the title of another
	 * dialog; then it is closed).
	 */
	private Object conversion(IWorkbenchWindow window) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Demo");
		// Files are written straight to disk, so refreshLocal is needed before the workspace sees
		// them; main.vxml comes from the builders job.
		write(new File(project.getLocation().toFile(), "notes.txt"), "notes\n");
		write(new File(project.getLocation().toFile(), "order.jsgf"), "#JSGF V1.0; grammar order; public <order> = tea;\n");
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		IWorkbenchPart navigator = window.getActivePage().findView(IPageLayout.ID_RES_NAV);
		String[] files = { "notes.txt", "main.vxml", "order.jsgf" };
		for (int i = 0; i < files.length; i++) {
			// A fresh pop-up holding only the additions group, the group that object contributions
			// are added to.
			MenuManager popup = new MenuManager();
			popup.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
			final StructuredSelection selection = new StructuredSelection(project.getFile(files[i]));
			// contributeObjectActions adds the actions registered for the selected file, as the
			// Navigator's context menu would; the provider only answers getSelection.
			ObjectActionContributorManager.getManager().contributeObjectActions(navigator, popup, new ISelectionProvider() {
				public ISelection getSelection() {
					return selection;
				}
				public void setSelection(ISelection s) {
				}
				public void addSelectionChangedListener(ISelectionChangedListener l) {
				}
				public void removeSelectionChangedListener(ISelectionChangedListener l) {
				}
			});
			StringBuffer ids = new StringBuffer();
			IContributionItem[] items = popup.getItems();
			for (int j = 0; j < items.length; j++)
				ids.append(items[j].getId()).append(' ');
			// Keys look like popup.order.jsgf, with the contributed item ids as the value.
			results.setProperty("popup." + files[i], ids.toString());
		}
		// the action sets' Conversion menus (shown as one)
		IContributionItem[] bar = ((WorkbenchWindow) window).getMenuManager().getItems();
		String[] actions = { "com.ibm.voicetools.conversion.vxml.VXMLConversionAction",
				"com.ibm.voicetools.conversion.grammar.GrammarConversionAction" };
		for (int i = 0; i < actions.length; i++) {
			final String key = "menu." + actions[i];
			final Display display = window.getShell().getDisplay();
			// Armed before the action runs, because the action may open a modal dialog whose event
			// loop then runs this timer; it re-arms every 200 ms until a shell whose data is a
			// Dialog appears.
			display.timerExec(200, new Runnable() {
				public void run() {
					Shell[] shells = display.getShells();
					for (int i = 0; i < shells.length; i++)
						if (shells[i].getData() instanceof Dialog) {
							Dialog dialog = (Dialog) shells[i].getData();
							// For a wizard the current page's name is kept, otherwise the shell
							// title.
							results.setProperty(key, dialog instanceof WizardDialog
									? ((WizardDialog) dialog).getCurrentPage().getName() : shells[i].getText());
							// Closing the dialog lets the blocked action return so the loop can go
							// on.
							dialog.close();
							return;
						}
					display.timerExec(200, this);
				}
			});
			for (int j = 0; j < bar.length; j++) {
				// Only the conversion menu is searched; the action id is looked up inside it and
				// unwrapped when it comes as a SubContributionItem.
				IContributionItem item = "com.ibm.voicetools.conversion.menu".equals(bar[j].getId())
						? ((IMenuManager) ((SubContributionItem) bar[j]).getInnerItem()).find(actions[i]) : null;
				if (item instanceof SubContributionItem)
					item = ((SubContributionItem) item).getInnerItem();
				if (item != null) {
					((ActionContributionItem) item).getAction().runWithEvent(new Event());
					// Stops at the first menu holding the action, so each action runs once.
					break;
				}
			}
		}
		return null;
	}

	/** File > New > Voice Project "Demo", Finish. */
	private Object newVoiceProject(IWorkbench wb, Shell shell) throws Exception {
		// findWizard gives a descriptor; createWizard makes the wizard, and init gets an empty
		// selection.
		INewWizard wizard = (INewWizard) wb.getNewWizardRegistry().findWizard("VoiceToolkitProject").createWizard();
		wizard.init(wb, StructuredSelection.EMPTY);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		// A non-blocking open lets this thread fill in and press the dialog's controls itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		Shell dialogShell = dialog.getShell();
		((Text) find(dialogShell, Text.class, null)).setText("Demo");
		// Sends Selection to the Finish button, as a click would.
		press(dialogShell, IDialogConstants.FINISH_LABEL);
		// A disposed shell means Finish closed the wizard.
		results.setProperty("wizardClosed", String.valueOf(dialogShell.isDisposed()));
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Demo");
		results.setProperty("projectOpen", String.valueOf(project.isOpen()));
		StringBuffer builders = new StringBuffer();
		// The build spec lists the builders configured on the new project.
		ICommand[] spec = project.getDescription().getBuildSpec();
		for (int i = 0; i < spec.length; i++)
			builders.append(spec[i].getBuilderName()).append(' ');
		results.setProperty("builders", builders.toString());
		// A persistent property on the workspace root with an empty qualifier; String.valueOf
		// turns a property that is not set into "null".
		results.setProperty("voiceProjects", String.valueOf(ResourcesPlugin.getWorkspace().getRoot()
				.getPersistentProperty(new QualifiedName("", "TrackVoiceProjects"))));
		StringBuffer shells = new StringBuffer();
		// Titles of all open shells, separated by |, show any dialog left open after Finish.
		Shell[] all = Display.getCurrent().getShells();
		for (int i = 0; i < all.length; i++)
			shells.append(all[i].getText()).append('|');
		results.setProperty("shells", shells.toString());
		return null;
	}

	/**
	 * The Voice project's builders on its files: an exception dictionary (first with a line that
	 * starts with spaces, then corrected), a pool with its word list, a VoiceXML file with audio prompts
	 * (the prompt builder reads the changed files only).
	 */
	private Object builders() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Demo");
		File dir = project.getLocation().toFile();
		// The dictionary lines share one layout; the first write puts two spaces before the potato
		// line.
		String tomato = "tomato `[.1t] `[.1ax] `[.1m] `[.1ey] `[.1t] `[.1ow]\n";
		String potato = "potato `[.1p] `[.1ax] `[.1t] `[.1ey] `[.1t] `[.1ow]\n";
		write(new File(dir, "words.eci"), tomato + "  " + potato);
		write(new File(dir, "menu.pbs"), "tomato t ax m ey t ow\npotato p ax t ey t ow\n");
		write(new File(dir, "menu.wrd"), "tomato\npotato\n");
		String vxml = "<?xml version=\"1.0\"?>\n<vxml version=\"2.0\"><form><block>\n"
				+ "<prompt><audio src=\"welcome.wav\">Welcome to the demo</audio></prompt>\n</block></form></vxml>\n";
		write(new File(dir, "main.vxml"), vxml);
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		// A full build runs every builder of the project over the new files.
		project.build(IncrementalProjectBuilder.FULL_BUILD, null);
		// includeSubtypes true with DEPTH_ZERO collects problem markers of any subtype on
		// words.eci itself.
		IMarker[] markers = project.getFile("words.eci").findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_ZERO);
		StringBuffer problems = new StringBuffer();
		for (int i = 0; i < markers.length; i++)
			problems.append(markers[i].getAttribute(IMarker.LINE_NUMBER, -1)).append(' ')
					.append(markers[i].getAttribute(IMarker.MESSAGE, "")).append('|');
		results.setProperty("eciProblems", problems.toString());
		// Whether words.dct exists while the dictionary still holds the bad line.
		results.setProperty("dctBeforeCorrection", String.valueOf(new File(dir, "words.dct").exists()));
		// edited and saved: the builders run on the changes
		write(new File(dir, "words.eci"), tomato + potato);
		write(new File(dir, "main.vxml"), vxml + "<!-- edited -->\n");
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		// Only the two rewritten files changed since the full build.
		project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
		results.setProperty("dct", read(new File(dir, "words.dct")));
		File[] pools = new File(dir, "pools").listFiles();
		// The first entry of the pools folder is read as a directory holding menu.pool; with no
		// pools folder listFiles gives null and the value is empty.
		results.setProperty("pool", pools == null || pools.length == 0 ? "" : read(new File(pools[0], "menu.pool")));
		results.setProperty("vap", read(new File(dir, "AudioPrompt.vap")));
		return null;
	}

	/**
	 * A prompt in an audio folder (src "/en/hi.wav"): its audio spoken into the folder as Generate
	 * TTS does it, then the prompt manager opened on the manifest: which rows it shows as recorded.
	 */
	private Object promptManager(IWorkbenchWindow window) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Demo");
		File dir = project.getLocation().toFile();
		// The en folder must exist before the wav is written under it.
		new File(dir, "en").mkdirs();
		write(new File(dir, "hi.vxml"), "<?xml version=\"1.0\"?>\n<vxml version=\"2.0\"><form><block>\n"
				+ "<prompt><audio src=\"/en/hi.wav\">Hi there</audio></prompt>\n</block></form></vxml>\n");
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		// Builds so the new prompt reaches the project before the manifest view opens.
		project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
		IFile hi = project.getFile("en/hi.wav");
		// TTSOut gets the text, the file-system path of the target and its workspace file;
		// getErrorMessage is read right after start and recorded even when null.
		TTSOut tts = new TTSOut("Hi there", hi.getLocation().toString(), hi);
		tts.start();
		results.setProperty("ttsError", String.valueOf(tts.getErrorMessage()));
		// Refresh so the workspace sees the wav written on disk.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		// Static fields, set before showView so they are in place when the view is created.
		PromptView.file = project.getFile("AudioPrompt.vap");
		LaunchPromptManager.fromNavigator = true;
		IViewPart view = window.getActivePage().showView("com.ibm.voicetools.audiomanager.PromptView");
		StringBuffer rows = new StringBuffer();
		TableTreeItem[] files = PromptView.tabletree.getItems();
		for (int i = 0; i < files.length; i++) {
			TableTreeItem[] prompts = files[i].getItems();
			for (int j = 0; j < prompts.length; j++)
				rows.append(prompts[j].getText(2)).append(prompts[j].getImage(1) == null ? "- " : "+ ");
		}
		results.setProperty("promptRows", rows.toString());
		// Hides the view so it does not stay open for later jobs.
		window.getActivePage().hideView(view);
		return null;
	}

	/**
	 * The composer's IPA pad on the engine's examples; a pool pronunciation as the composer gives
	 * it to a VoiceXML editor's lexicon; the pool builder, from a thread of its own, on a .pbs open
	 * in its editor and without its final newline.
	 */
	private Object pronunciations(IWorkbenchWindow window) throws Exception {
		WVSEngineWorker engine = new WVSEngineWorker();
		engine.setLocale(Locale.US);
		LexiconComposer composer = new LexiconComposer(new LexiconWorker(engine, Locale.US), "tomato");
		// The IPA pad is taken as the second component of the composer's content pane, and its
		// child count as the number of buttons.
		results.setProperty("ipaButtons", String.valueOf(((Container) composer.getContentPane().getComponent(1)).getComponentCount()));
		composer.dispose();
		final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Demo");
		// Each composedInto call creates its file, so the names must not exist yet.
		results.setProperty("lexicon", composedInto(window, project.getFile("word.vxml"), "<vxml version=\"2.0\">\n<form/>\n</vxml>\n"));
		// a lexicon whose last word has an end tag
		results.setProperty("lexiconEnded", composedInto(window, project.getFile("ended.vxml"),
				"<vxml version=\"2.0\">\n<ibmlexicon>\n<word spelling=\"tomato\"></word>\n</ibmlexicon>\n</vxml>\n"));
		IFile pbs = project.getFile("menu.pbs");
		// force true writes the pool source without its final newline before the editor opens.
		pbs.setContents(new ByteArrayInputStream("tomato t ax m ey t ow\npotato p ax t ey t ow".getBytes("UTF-8")), true, false, null);
		IDE.openEditor(window.getActivePage(), pbs);
		final Throwable[] failed = new Throwable[1];
		// The build runs on a thread of its own while this UI thread keeps dispatching events, so
		// work the build posts to the display can run.
		Thread build = new Thread() {
			public void run() {
				try {
					project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
				} catch (Throwable e) {
					// A one-element array lets the anonymous thread hand back what it threw
					// through a final reference.
					failed[0] = e;
				}
			}
		};
		build.start();
		Display display = window.getShell().getDisplay();
		while (build.isAlive())
			if (!display.readAndDispatch())
				Thread.sleep(10);
		// ok when the build thread ended without throwing, otherwise the throwable's toString.
		results.setProperty("poolBuild", failed[0] == null ? "ok" : failed[0].toString());
		results.setProperty("pbs", read(pbs.getLocation().toFile()));
		// false discards unsaved changes without prompting.
		window.getActivePage().closeAllEditors(false);
		return null;
	}

	/**
	 * A VoiceXML file made with the text and opened in its editor, to which the composer gives the
	 * pronunciation of zorblax: the editor's document after it.
	 */
	private static String composedInto(IWorkbenchWindow window, IFile vxml, String text) throws Exception {
		// create throws if the file already exists.
		vxml.create(new ByteArrayInputStream(text.getBytes("UTF-8")), true, null);
		// The VoiceXML editor is the multi-page XML editor, whose text page is the structured
		// editor.
		StructuredTextEditor editor = ((XMLMultiPageEditorPart) IDE.openEditor(window.getActivePage(), vxml)).getTextEditor();
		IBMLexiconWriter.createLexiconElement(editor, new Lexicon("zorblax", "z ao r b l ae k s", 16));
		// The editor's document, not the file on disk, since nothing is saved here.
		return editor.getDocumentProvider().getDocument(editor.getEditorInput()).get();
	}

	/**
	 * An .eci line's Play Pronunciation and Compose Pronunciation: the lexicons the editor hands its
	 * manager. A .pbs open in its editor, saved twice with a line that starts with spaces and no final
	 * newline: the auto-builds' markers, and the editor's text.
	 */
	private Object dictionaryAndPool(IWorkbenchWindow window) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Demo");
		IFile eci = project.getFile("brisquat.eci");
		// The single dictionary line the editor's actions work on.
		eci.create(new ByteArrayInputStream("brisquat briss kwat\n".getBytes("UTF-8")), true, null);
		ITextEditor editor = (ITextEditor) IDE.openEditor(window.getActivePage(), eci);
		final StringBuffer got = new StringBuffer();
		// Swaps the editor's private mgr for a LexiconManager subclass that logs each lexicon
		// instead of playing or composing it; the original is put back after the actions run.
		java.lang.reflect.Field mgr = editor.getClass().getDeclaredField("mgr");
		mgr.setAccessible(true);
		Object own = mgr.get(editor);
		mgr.set(editor, new LexiconManager(project) {
			public void playPronunciation(IProject p, Lexicon l) {
				// Each lexicon as word|pronunciation|part of speech|phonology type,
				// space-separated.
				got.append(l.getSpelledWord() + "|" + l.getPronunciationString() + "|" + l.getPartOfSpeech() + "|" + l.getPhonologyType() + " ");
			}
			public Lexicon composePronunciation(IProject p, Lexicon l, int type) {
				// Compose is logged like play and returns null, so no composed lexicon goes back
				// to the editor.
				playPronunciation(p, l);
				return null;
			}
		});
		// getSourceViewer is protected on AbstractTextEditor, so it is fetched by reflection and
		// passed to each action method.
		java.lang.reflect.Method viewer = AbstractTextEditor.class.getDeclaredMethod("getSourceViewer");
		viewer.setAccessible(true);
		// getMethods lists public methods, inherited ones included; each method with either name
		// is called with the source viewer as its only argument.
		for (java.lang.reflect.Method m : editor.getClass().getMethods())
			if (m.getName().equals("processPlayPronunciationAction") || m.getName().equals("processAction"))
				m.invoke(editor, viewer.invoke(editor));
		mgr.set(editor, own);
		results.setProperty("eciLexicons", got.toString());
		IFile pbs = project.getFile("menu.pbs");
		editor = (ITextEditor) IDE.openEditor(window.getActivePage(), pbs);
		Display display = window.getShell().getDisplay();
		// Each write of the same text starts an auto-build; the loop dispatches events until no
		// job of the auto-build family is left.
		for (int i = 0; i < 2; i++) {
			// Leading spaces and no final newline.
			pbs.setContents(new ByteArrayInputStream("   glorp".getBytes("UTF-8")), true, false, null);
			while (Job.getJobManager().find(ResourcesPlugin.FAMILY_AUTO_BUILD).length > 0)
				if (!display.readAndDispatch())
					Thread.sleep(10);
		}
		// The editor's document, read to see whether it follows the change made on disk.
		results.setProperty("pbsShown", editor.getDocumentProvider().getDocument(editor.getEditorInput()).get());
		// Depth 0 counts problem markers on the file itself.
		results.setProperty("pbsMarkers", String.valueOf(pbs.findMarkers(IMarker.PROBLEM, true, 0).length));
		window.getActivePage().closeAllEditors(false);
		return null;
	}

	/**
	 * Generate Pool with a word that has no pronunciation: the result and whether the pool file is
	 * there (the missing-pronunciation notice, once the file is written, is closed with Escape).
	 */
	private Object generatePool(IWorkbenchWindow window) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Demo");
		// Its appearance on disk tells the timer that the missing-pronunciation notice may be
		// open.
		final File pool = new File(project.getLocation().toFile(), "unknown.pbs");
		final Display display = window.getShell().getDisplay();
		// Taken now, on the UI thread, for the timer's mouse move to the window's centre.
		final Rectangle bounds = window.getShell().getBounds();
		// A one-element array lets the timer see the flag cleared once generatePool returns.
		final boolean[] running = { true };
		display.timerExec(500, new Runnable() {
			public void run() {
				if (!running[0])
					return;
				// display.post puts the mouse move and the Escape press and release into the
				// system event queue, so they reach whichever shell is active, the notice
				// included.
				if (pool.exists()) {
					Event e = new Event();
					e.type = SWT.MouseMove;
					e.x = bounds.x + bounds.width / 2;
					e.y = bounds.y + bounds.height / 2;
					display.post(e);
					e = new Event();
					e.type = SWT.KeyDown;
					e.character = SWT.ESC;
					display.post(e);
					e.type = SWT.KeyUp;
					display.post(e);
				}
				// Re-arms every 500 ms until running is cleared.
				display.timerExec(500, this);
			}
		});
		java.util.ArrayList words = new java.util.ArrayList();
		words.add("zorblax");
		// getPronunciation returns null, so zorblax has no pronunciation whatever the engine
		// knows.
		int code = new LexiconManager(project) {
			public Lexicon[] getPronunciation(Lexicon l, int type) {
				return null;
			}
		}.generatePool(project, pool.getPath(), words);
		running[0] = false;
		// The result code and whether the pool file exists, separated by a space.
		results.setProperty("generatePool", code + " " + pool.exists());
		return null;
	}

	/** Window > Preferences > Voice Toolkit: locale fr_FR, OK; the locale-change notice is closed. */
	private Object localePreference(Shell shell) {
		// Added before OK so the listener records the locale the engines are told about.
		WVSEnginesPlugin.addLocaleListener(new EngineLocaleListener() {
			public void localeChanged(Locale locale) {
				results.setProperty("engineLocale", locale.toString());
			}
		});
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(shell,
				"com.ibm.voicetools.ide.VoiceToolkitPreferencePage", null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		final Shell dialogShell = dialog.getShell();
		// The page's first Combo is the locale list; select alone fires no event, so Selection is
		// sent by hand.
		Combo combo = (Combo) find(dialogShell, Combo.class, null);
		combo.select(combo.indexOf("fr_FR"));
		combo.notifyListeners(SWT.Selection, new Event());
		final Display display = dialogShell.getDisplay();
		// Armed before OK because the notice is modal and opens while OK is handled; the timer
		// runs inside that modal loop, skips the preference dialog by identity and closes the
		// shell with the notice title.
		display.timerExec(200, new Runnable() {
			public void run() {
				Shell[] shells = display.getShells();
				for (int i = 0; i < shells.length; i++) {
					if (shells[i] != dialogShell && shells[i].getText().equals(
							VoiceToolkitPlugin.getResourceString("VoiceToolkitPreferencePage.localeChangeTitle"))) {
						results.setProperty("notice", shells[i].getText());
						shells[i].close();
						return;
					}
				}
				display.timerExec(200, this);
			}
		});
		press(dialogShell, IDialogConstants.OK_LABEL);
		// Read after OK has applied the page.
		results.setProperty("DEFAULT_LOCALE", VoiceToolkitPlugin.getDefault().getPreferenceStore().getString("DEFAULT_LOCALE"));
		results.setProperty("RECOENGINE_LOCALE", VoiceToolkitPlugin.getDefault().getPreferenceStore().getString("RECOENGINE_LOCALE"));
		return null;
	}

	/**
	 * Preferences > VoiceXML Files with 2.1 and the W3C DTD stored: Restore Defaults, OK. File > New >
	 * SRGS XML Grammar File: the rule page's label.
	 */
	private Object editorPages(IWorkbench wb, Shell shell) throws Exception {
		IPreferenceStore store = EditorPlugin.getDefault().getPreferenceStore();
		// Both values are set to 1 first, so Restore Defaults has something to reset.
		store.setValue("com.ibm.voicetools.model.vxml.vxmlsource.VXMLVersionValue", "1");
		store.setValue("com.ibm.voicetools.model.vxml.vxmlsource.VXMLDTDValue", "1");
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(shell,
				"com.ibm.voicetools.editor.vxml.preferences.ui.VXMLFilesPreferencePage", null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		// The defaults string of JFaceResources is the Restore Defaults button label.
		press(dialog.getShell(), JFaceResources.getString("defaults"));
		press(dialog.getShell(), IDialogConstants.OK_LABEL);
		// Stored as "version dtd".
		results.setProperty("vxmlPrefs", store.getString("com.ibm.voicetools.model.vxml.vxmlsource.VXMLVersionValue") + " "
				+ store.getString("com.ibm.voicetools.model.vxml.vxmlsource.VXMLDTDValue"));
		INewWizard wizard = (INewWizard) wb.getNewWizardRegistry()
				.findWizard("SRGXMLEditor").createWizard();
		wizard.init(wb, new StructuredSelection(ResourcesPlugin.getWorkspace().getRoot().getProject("Demo")));
		WizardDialog wizardDialog = new WizardDialog(shell, wizard);
		wizardDialog.setBlockOnOpen(false);
		wizardDialog.open();
		// The rule page is the wizard's second page; its first Label is read, searched with a null
		// text since find casts to Button only when text is given.
		results.setProperty("srgsRule", ((Label) find((Composite) wizard.getPages()[1].getControl(), Label.class, null)).getText());
		wizardDialog.close();
		return null;
	}

	/**
	 * File > New > SRGS XML Grammar File "words" with the word list "yes", "and/or" (not JSGF),
	 * Finish: whether the wizard closed.
	 */
	private Object srgsWordList(IWorkbench wb, Shell shell) throws Exception {
		INewWizard wizard = (INewWizard) wb.getNewWizardRegistry().findWizard("SRGXMLEditor").createWizard();
		wizard.init(wb, new StructuredSelection(ResourcesPlugin.getWorkspace().getRoot().getProject("Demo")));
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		Shell dialogShell = dialog.getShell();
		((WizardNewFileCreationPage) wizard.getPages()[0]).setFileName("words");
		Object words = wizard.getPages()[1];
		// The word page's private textRadioButton and wordList are reached by reflection; the
		// radio gets a Selection event so its listeners run, as a click would.
		java.lang.reflect.Field radio = words.getClass().getDeclaredField("textRadioButton");
		java.lang.reflect.Field list = words.getClass().getDeclaredField("wordList");
		radio.setAccessible(true);
		list.setAccessible(true);
		((Button) radio.get(words)).setSelection(true);
		((Button) radio.get(words)).notifyListeners(SWT.Selection, new Event());
		((Text) list.get(words)).setText("yes\nand/or");
		press(dialogShell, IDialogConstants.FINISH_LABEL);
		// True when Finish disposed the dialog.
		results.setProperty("srgsBadWordsClosed", String.valueOf(dialogShell.isDisposed()));
		// Closes a dialog Finish left open, so later jobs do not run under it.
		if (!dialogShell.isDisposed())
			dialog.close();
		return null;
	}

	/**
	 * File > New > Analysis File's editor on a .rla with a log file source: Start Analysis, then
	 * Export Data, OK, as CSV (the file named in the .rla) and as XML.
	 */
	private Object logAnalysisExport(IWorkbenchWindow window) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Demo");
		File dir = project.getLocation().toFile();
		// Six lines of one recognition, from request to final result, with the same tid and tag.
		write(new File(dir, "current.log"), "INF 12-01 10:00:00.000 (e.7.x,tid=1,tag=a) from tsm:  request recognize grammar=menu\n"
				+ "INF 12-01 10:00:01.000 (e.7.x,tid=1,tag=a) Words: yes\n"
				+ "INF 12-01 10:00:01.000 (e.7.x,tid=1,tag=a) Annos: confirm\n"
				+ "INF 12-01 10:00:01.000 (e.7.x,tid=1,tag=a) Vocab: menu\n"
				+ "INF 12-01 10:00:01.000 (e.7.x,tid=1,tag=a) Score: 75\n"
				+ "INF 12-01 10:00:02.500 (e.7.x,tid=1,tag=a) sendFinalResult to client 7 accepted result {{yes}}\n");
		// One data source, a file at entry0.location, the CSV output path and fileType 0; the XML
		// export sets outputFileType to 1 later.
		write(new File(dir, "calls.rla"), "datasources=1\nentry0.source=file\nentry0.name=local log\nentry0.location="
				+ new File(dir, "current.log") + "\nfileOutput.filename=" + new File(dir, "calls.csv") + "\nfileType=0\ndateCriteria=0\n");
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		Object editor = IDE.openEditor(window.getActivePage(), project.getFile("calls.rla"));
		results.setProperty("rlaEditor", editor.getClass().getName());
		// The editor's buttons are searched under the window's shell.
		press(window.getShell(), "Start Analysis");
		// Armed before Export Data... is pressed, because its modal dialog blocks press until it
		// closes; the timer presses that dialog's OK.
		pressLater(window.getShell().getDisplay(), "Export Data", IDialogConstants.OK_LABEL);
		press(window.getShell(), "Export Data...");
		results.setProperty("csv", read(new File(dir, "calls.csv")));
		// The editor's public fields switch the second export to calls.xml.
		editor.getClass().getField("outputFileName").set(editor, new File(dir, "calls.xml").getPath());
		editor.getClass().getField("outputFileType").set(editor, new Integer(1));
		pressLater(window.getShell().getDisplay(), "Export Data", IDialogConstants.OK_LABEL);
		press(window.getShell(), "Export Data...");
		results.setProperty("xml", read(new File(dir, "calls.xml")));
		return null;
	}

	/**
	 * Debug > VoiceXML application on a project's .vxml file with line breakpoints as the ruler's
	 * "Add VoiceXML Breakpoint..." makes them (plain, condition true, condition's result changed,
	 * variable modified); the browser stops at trace points and answers the evaluations. Writes
	 * whether the thread stopped at each trace point.
	 */
	private Object breakpoints() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Debug");
		// A new Debug project holds the file with breakpoints and an empty other.vxml used for
		// trace points in another document.
		project.create(null);
		project.open(null);
		IFile file = project.getFile("count.vxml"), other = project.getFile("other.vxml");
		file.create(new ByteArrayInputStream(("<vxml version=\"2.0\">\n<var name=\"count\" expr=\"0\"/>\n<form>\n"
				+ "<block><assign name=\"count\" expr=\"count + 1\"/></block>\n</form>\n</vxml>\n").getBytes("UTF-8")), true, null);
		other.create(new ByteArrayInputStream(new byte[0]), true, null);
		lineBreakpoint(file, 2);
		lineBreakpoint(file, 3, VoiceXMLConditionBreakpoint.CONDITION, "count == 0");
		lineBreakpoint(file, 4, VoiceXMLConditionBreakpoint.CONDITION, "count", VoiceXMLConditionBreakpoint.EVALUATION_TYPE,
				new Integer(VoiceXMLConditionBreakpoint.BREAK_ON_RESULT_CHANGE), VoiceXMLConditionBreakpoint.EVALUATION_RESULT, "0");
		lineBreakpoint(file, 5, VoiceXMLVariableBreakpoint.VARMOD_CONDITION_ENABLED, Boolean.TRUE,
				VoiceXMLVariableBreakpoint.VARMOD_NAME, "count", VoiceXMLVariableBreakpoint.VARMOD_VALUE, "Number count=0");
		ILaunchConfigurationWorkingCopy config = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("com.ibm.voicetools.debug.vxml.launcher.voiceXMLConfig").newInstance(null, "count");
		config.setAttribute(VoiceXMLDebugTarget.ATTR_BREAK_ON_NEW_FILE, false);
		VoiceXMLDebugTarget target = new VoiceXMLDebugTarget(new Launch(config, ILaunchManager.DEBUG_MODE, null));
		StoppedBrowser browser = new StoppedBrowser();
		// answers maps each expression the thread evaluates to the string the browser returns;
		// each put below sets the value for the trace points that follow.
		target.setVoiceXMLDTBDUser(browser);
		// The target's first thread receives every trace point.
		VoiceXMLThread thread = (VoiceXMLThread) target.getThreads()[0];
		String url = file.getLocationURI().toString(), elsewhere = other.getLocationURI().toString();
		StringBuffer stops = new StringBuffer();
		// the variable first, while the thread has not stopped yet (no frame)
		browser.answers.put("ibm_voicexml_printVar(\"count\",count)", "Number count=0");
		stops.append(stop(thread, "unmodified", url, 5));
		// The printed value now differs from the breakpoint's Number count=0.
		browser.answers.put("ibm_voicexml_printVar(\"count\",count)", "Number count=1");
		stops.append(stop(thread, "modified", url, 5));
		browser.answers.put("count == 0", "false");
		stops.append(stop(thread, "false", url, 3));
		browser.answers.put("count == 0", "true");
		stops.append(stop(thread, "otherFile", elsewhere, 3)).append(stop(thread, "otherLine", url, 6))
				.append(stop(thread, "true", url, 3)).append(stop(thread, "expired", url, 3));
		browser.answers.put("count", "0");
		stops.append(stop(thread, "sameResult", url, 4));
		browser.answers.put("count", "1");
		stops.append(stop(thread, "newResult", url, 4));
		// The plain breakpoint at its own line, then at the same line of the other file.
		stops.append(stop(thread, "plain", url, 2)).append(stop(thread, "plainOtherFile", elsewhere, 2));
		results.setProperty("stops", stops.toString());
		return null;
	}

	/** A line breakpoint on the file's line, enabled, with the properties dialog's further attributes. */
	private static void lineBreakpoint(IFile file, int line, Object... attributes) throws Exception {
		// attributes must hold key, value pairs, so their count is even.
		Map map = new HashMap();
		map.put(VoiceXMLBreakpoint.SOURCE_NAME, file.getFullPath().toString());
		map.put(IMarker.LINE_NUMBER, new Integer(line));
		map.put(IBreakpoint.ENABLED, Boolean.TRUE);
		for (int i = 0; i < attributes.length; i += 2)
			map.put(attributes[i], attributes[i + 1]);
		// Set after the pairs are copied, so it overrides any value given there: true exactly when
		// a condition was passed.
		map.put(VoiceXMLConditionBreakpoint.CONDITION_ENABLED, Boolean.valueOf(map.containsKey(VoiceXMLConditionBreakpoint.CONDITION)));
		// The new breakpoint object is not kept here.
		new VoiceXMLLineBreakpoint(file, map);
	}

	/** A trace point of the browser at the document's line: "label=<whether the thread stopped> ". */
	private static String stop(VoiceXMLThread thread, String label, String url, int line) throws Exception {
		// The line and the document URL are embedded in the locator's byte form.
		DTBDLocator at = new DTBDLocator(("DTBDLocator#" + line + "#1#0#" + url + "#@").getBytes("UTF-8"));
		// The result of onTracePoint is turned into text by the concatenation.
		return label + "=" + thread.onTracePoint(new DTBDLocator[] { at }) + " ";
	}

	/** Presses the button of the (modal) shell with the title once that shell opens. */
	private static void pressLater(final Display display, final String title, final String label) {
		// Polls every 200 ms on the UI thread until a shell with exactly that title exists,
		// presses its button once and stops.
		display.timerExec(200, new Runnable() {
			public void run() {
				Shell[] shells = display.getShells();
				for (int i = 0; i < shells.length; i++)
					if (shells[i].getText().equals(title)) {
						press(shells[i], label);
						return;
					}
				display.timerExec(200, this);
			}
		});
	}

	private static void write(File f, String text) throws Exception {
		// Creates or overwrites the file in UTF-8 outside the workspace, so callers refresh before
		// building.
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static String read(File f) throws Exception {
		// A file that does not exist reads as "", so the job records an empty value instead of
		// throwing.
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
	}

	private static void press(Shell shell, String label) {
		// A label with no matching button makes find return null, and this call then throws
		// NullPointerException.
		find(shell, Button.class, label).notifyListeners(SWT.Selection, new Event());
	}

	/** The first control of the class (and text, if given) under the composite. */
	private static Control find(Composite parent, Class type, String text) {
		Control[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			// When text is given, a control of the type is cast to Button to compare its label, so
			// text only goes with Button searches.
			if (type.isInstance(children[i]) && (text == null || text.equals(((Button) children[i]).getText())))
				return children[i];
			// Depth-first: a child's descendants are searched before its later siblings.
			if (children[i] instanceof Composite) {
				Control c = find((Composite) children[i], type, text);
				if (c != null)
					return c;
			}
		}
		return null;
	}
}
