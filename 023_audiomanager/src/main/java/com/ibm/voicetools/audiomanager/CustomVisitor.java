/*
 * Handles workspace resource deltas during a build. For each vxml, jsv or jsp file it updates the
 * project's AudioPrompt.vap manifest through ProcessVoiceFiles: it scans the file when added,
 * purges its entries when removed and rebuilds them when changed. It then refreshes the manifest
 * resource and queues a UI-thread refill of the PromptView tables. If the manifest ends up empty,
 * it queues a hide and reopen of the view, deletes the file with short retries and refreshes the
 * whole workspace. For wav and au files it queues a re-marking of recorded files in the view and
 * refreshes the workspace.
 */
package com.ibm.voicetools.audiomanager;

import com.ibm.voicetools.ide.Log;

import java.io.File;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class CustomVisitor implements IResourceDeltaVisitor {
	private IProgressMonitor monitor;

	private static final String MANIFEST_FILE = "AudioPrompt.vap";

	public CustomVisitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	public boolean visit(IResourceDelta delta) throws CoreException {
		IResource resource = delta.getResource();

		// ProcessVoiceFiles keeps its reader, writer and last language folder in fields, so a new
		// instance per delta carries no language folder over from another file.
		ProcessVoiceFiles processor = new ProcessVoiceFiles();

		Object job = null;
		// This is for refreshing the resource 
		// if Source vxml and jsv files are updated

		if (resource.getType() == IResource.FILE)
			if ("vxml".equalsIgnoreCase(resource.getFileExtension())
				|| "jsv".equalsIgnoreCase(resource.getFileExtension())
				|| "jsp".equalsIgnoreCase(resource.getFileExtension())) {

				Log.log(
					this,
					"Prompt Manager File Resource: "
						+ resource.getLocation().toOSString());

				File sourceFile = resource.getLocation().toFile();
				// The manifest always sits in the project root under one fixed name, whether or
				// not it exists yet.
				File manifest =
					resource.getProject().getFile(MANIFEST_FILE).getLocation()
						.toFile();

				// Any other delta kind leaves the manifest alone, but the refresh and view update
				// below still run.
				switch (delta.getKind()) {
					case IResourceDelta.ADDED :
						Log.log(
							this,
							"IResourceDelta Added: " + resource.toString());
						processor.findAudioTags(sourceFile, manifest);
						break;
					case IResourceDelta.REMOVED :
						Log.log(
							this,
							"IResourceDelta Deleted: " + resource.toString());
						processor.deleteRelatedAudioFiles(sourceFile, manifest);
						break;
					case IResourceDelta.CHANGED :
						Log.log(
							this,
							"IResourceDelta Changed: " + resource.toString());
						processor.updateRelatedAudioFiles(sourceFile, manifest);
						break;
				}

				// Depth 0 refreshes just the manifest, so the workspace sees what
				// ProcessVoiceFiles wrote through java.io.
				if (manifest.exists()) {
					try {
						resource
							.getProject()
							.getFile(MANIFEST_FILE)
							.refreshLocal(0, null);
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
				
				// Runs later on the UI thread and touches the tables only if the view is open; a
				// failed refill, such as when no manifest is loaded, is logged rather than thrown.
				Runnable runnable= new Runnable(){
					public void run() {
					try {
						IWorkbenchPage page = PlatformUI
								.getWorkbench()
								.getActiveWorkbenchWindow()
								.getActivePage();

						if (page instanceof IWorkbenchPage) {

							IViewPart viewPart = page
									.findView("com.ibm.voicetools.audiomanager.PromptView");
							if (viewPart != null) {
								// Refill the tables and show the view
								try {
									PromptView.tabletree.removeAll();
									PromptView.table.removeAll();
									PromptView.populateTheTable();
									page.showView("com.ibm.voicetools.audiomanager.PromptView");
								} catch (Exception e) {
									Log
											.log(this,
													"No prompt manifest file loaded.");
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}  
				  
				};
				Display.getDefault().asyncExec(runnable);
				
				// If the AudioPrompt.vap file is empty,
				// reopen the manager view and delete the file

				if (manifest.length() == 0) {				
					// File.length() is also 0 for a file that does not exist, so this branch runs
					// both for an emptied manifest and for one never created.
					Runnable runnable1= new Runnable(){
						public void run() {
						try {
					
						IWorkbenchPage page =
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		
						if (page instanceof IWorkbenchPage) {
							IViewPart viewPart = page.findView("com.ibm.voicetools.audiomanager.PromptView");
							if (viewPart != null) {
								try {
									page.hideView(viewPart);
									// Reopen the view
									page.showView("com.ibm.voicetools.audiomanager.PromptView");
								} catch (Exception e) {
									Log.log(this, "No prompt manifest file loaded.");
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}  
				};
				Display.getDefault().asyncExec(runnable1);
						
					// If deletion fails, it is retried after System.gc() and a 5 ms sleep, and an
					// interrupted sleep is ignored.
					boolean successfullyDeleted = manifest.delete();
					int timeoutMS = 250;
					// numOfTries is 250 / 5 = 50, but attempts grows by 5 per pass, so the loop
					// makes at most 10 retries, about 50 ms of sleeping.
					int numOfTries = timeoutMS / 5;
					int attempts = 0;
					while (!successfullyDeleted && attempts < numOfTries) {
						// Sleep for 5ms.
						System.gc();
						try {
							Thread.sleep(5); // ms
						} catch (InterruptedException e) {
						}
						successfullyDeleted = manifest.delete();
						attempts += 5;
					}

					try {
						// The full-depth refresh makes the workspace notice the deleted manifest.
						ResourcesPlugin.getWorkspace().getRoot()
								.refreshLocal(IResource.DEPTH_INFINITE, null);
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			}

		// This is for refreshing the resource when an audio file is added.
		if (resource.getType() == IResource.FILE)
			if ("wav"
				.equalsIgnoreCase(resource.getFileExtension())
				|| "au"
					.equalsIgnoreCase(resource.getFileExtension())) {

				// Every delta kind for an audio file, whether added, removed or changed, leads to
				// the same view update and refresh.
				Log.log(this,"IResourceDelta Added/Deleted/Changed: " + resource);
				
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						try {
							IWorkbenchPage page =
								PlatformUI
									.getWorkbench()
									.getActiveWorkbenchWindow()
									.getActivePage();

							if (page instanceof IWorkbenchPage) {
								IViewPart viewPart =
									page.findView("com.ibm.voicetools.audiomanager.PromptView");
								if (viewPart != null) {
									try {
										// check table to see if it is disposed
										// if not then mark the recorded files.
										if (PromptView.table.isDisposed() != true) {
											PromptView.markRecordedFiles();
										}
									} catch (Exception e) {
										Log.log(this, "No prompt manifest file loaded.");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				try {
					ResourcesPlugin.getWorkspace().getRoot().refreshLocal(
							IResource.DEPTH_INFINITE, null);
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}

		// Returning true makes the delta walk go on into child resources.
		return true; // visit children too
	}
}
