/*
 * Checks the order in which DynamicMultipageEditorActionBarContributor hands the active editor to
 * its page contributors when a page is shown, and how it loads contributors from page
 * configuration elements. Pages are proxy editors equal only to themselves, and TwoPages maps each
 * page to its index in a fixed list. Recorder subclasses log every setActiveEditor call into a
 * shared list, which each test compares with the expected order. The first test sets the
 * contributor list by hand; the second has the bar load and initialise contributors from a
 * synchronizer that holds proxy configuration elements.
 */
package com.ibm.voicetools.editor.multipage.extensions;

import static org.junit.Assert.assertEquals;

import com.ibm.voicetools.editor.multipage.IDynamicMultipageEditor;
import com.ibm.voicetools.editor.multipage.synchronizer.manager.DynamicMultipageEditorSynchronizer;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IDynamicEditorSynchronizer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.EditorActionBarContributor;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.junit.Test;

/**
 * The page contributors of a multipage editor share its action bars: on a page switch the
 * contributors of the other pages are pointed at the multipage editor (a text contributor then
 * clears the global handlers) and the shown page's contributor must set its handlers last, or
 * Edit > Undo/Delete/Select All of the .grxml editor's Graphics page (page 0) stay empty.
 */
public class DynamicMultipageEditorActionBarContributorTest {

	@Test(timeout = 30000)
	public void shownPageContributorIsTargetedAfterTheOthers() {
		// Log shared by both recorders, in call order.
		final List calls = new ArrayList();
		final IEditorPart graphics = page(), source = page();
		// Graphics is page 0 and source page 1; as the expected calls show, the contributor at the
		// same index in listContributors belongs to each page.
		final TwoPages multi = new TwoPages(Arrays.asList(new Object[] { graphics, source }));
		class Recorder extends EditorActionBarContributor {
			final String name;
			Recorder(String name) {
				this.name = name;
			}
			public void setActiveEditor(IEditorPart part) {
				// The log records only whether the contributor got the multipage editor; any other
				// part counts as its own page.
				calls.add(name + (part == multi ? " <- multipage editor" : " <- its page"));
			}
		}
		DynamicMultipageEditorActionBarContributor bar = new DynamicMultipageEditorActionBarContributor();
		bar.setMultiPageEditor(multi);
		// The list and the loaded flag are set by hand here; loadContributors is exercised by the
		// next test.
		bar.listContributors = Arrays.asList(new Object[] { new Recorder("graphics"), new Recorder("source") });
		bar.contributorsLoaded = true;

		bar.activatePage(graphics);
		// Showing graphics points the other page's contributor at the multipage editor first and
		// the shown page's contributor last.
		assertEquals(Arrays.asList(new Object[] { "source <- multipage editor", "graphics <- its page" }), calls);
		calls.clear();
		bar.activatePage(source);
		// Showing source reverses the roles, and the shown page's contributor still comes last.
		assertEquals(Arrays.asList(new Object[] { "graphics <- multipage editor", "source <- its page" }), calls);
	}

	/** A page whose element names no contributorClass gets none; the next page keeps its own. */
	@Test(timeout = 30000)
	public void pageWithoutContributorLeavesTheNextPagesContributorOnItsPage() {
		final List calls = new ArrayList();
		final IEditorPart plain = page(), source = page();
		class Recorder extends EditorActionBarContributor {
			public void init(IActionBars bars, IWorkbenchPage page) {
				calls.add("source init");
			}
			public void setActiveEditor(IEditorPart part) {
				calls.add(part == source ? "source <- its page" : "source <- multipage editor");
			}
		}
		final DynamicMultipageEditorSynchronizer pages = new DynamicMultipageEditorSynchronizer();
		// element(null) stands for a page declaring no contributorClass: no attribute value, and a
		// CoreException from createExecutableExtension.
		pages.add(plain, element(null));
		pages.add(source, element(new Recorder()));
		DynamicMultipageEditorActionBarContributor bar = new DynamicMultipageEditorActionBarContributor();
		// The anonymous subclass replaces the null synchronizer of TwoPages with the one holding
		// the two elements.
		bar.setMultiPageEditor(new TwoPages(Arrays.asList(new Object[] { plain, source })) {
			public IDynamicEditorSynchronizer getEditorSynchronizer() {
				return pages;
			}
		});
		// Loading reads the contributors through the synchronizer; init follows before activation,
		// so "source init" is logged first.
		bar.loadContributors();
		bar.initContributors();
		bar.activatePage(source);
		// Only source has a contributor. Had it been shifted onto the plain page, this activation
		// would log "source <- multipage editor" instead.
		assertEquals(Arrays.asList(new Object[] { "source init", "source <- its page" }), calls);
	}

	/** An editorManagerPage element with the given contributor, or none. */
	private static IConfigurationElement element(final Object contributor) {
		// getAttribute returns the contributor's class name for any attribute asked for.
		// createExecutableExtension returns the contributor, or throws when there is none, and
		// every other method also returns the contributor.
		return (IConfigurationElement) Proxy.newProxyInstance(IConfigurationElement.class.getClassLoader(), new Class[] { IConfigurationElement.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws CoreException {
						if (method.getName().equals("getAttribute"))
							return contributor == null ? null : contributor.getClass().getName();
						if (method.getName().equals("createExecutableExtension") && contributor == null)
							throw new CoreException(new Status(Status.ERROR, "test", 0, "no contributorClass", null));
						return contributor;
					}
				});
	}

	private static IEditorPart page() {
		return (IEditorPart) Proxy.newProxyInstance(IEditorPart.class.getClassLoader(), new Class[] { IEditorPart.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Only equals is answered, by identity, so List.indexOf and the list
						// comparisons can match each page proxy; every other method returns null.
						return "equals".equals(method.getName()) ? Boolean.valueOf(proxy == args[0]) : null;
					}
				});
	}

	/** A dynamic multipage editor whose page editors are the given list, in page order. */
	static class TwoPages extends MultiPageEditorPart implements IDynamicMultipageEditor {
		/**
		 * Page editors in page order; their positions are the page indexes.
		 */
		private final List pages;

		TwoPages(List pages) {
			this.pages = pages;
		}

		public int getEditorIndex(IEditorPart editor) {
			// -1 for an editor that is not in the list.
			return pages.indexOf(editor);
		}

		public IDynamicEditorSynchronizer getEditorSynchronizer() {
			// null here; the second test overrides this with a real synchronizer.
			return null;
		}

		public IEditorPart getActiveEditorPage() {
			return null;
		}

		protected void createPages() {
		}

		public void doSave(IProgressMonitor monitor) {
		}

		public void doSaveAs() {
		}

		public boolean isSaveAsAllowed() {
			return false;
		}
	}
}
