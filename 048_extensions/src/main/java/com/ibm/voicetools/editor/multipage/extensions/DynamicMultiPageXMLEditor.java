/*
 * Hosts the editors supplied by a lazily created synchronizer as the pages of one XML multipage
 * editor. createPages asks the synchronizer to load its editors and hands this editor to the
 * site's action bar contributor. It then adds each IEditorPart as a page and records one
 * structured text editor as the source editor that getTextEditor returns. Saving offers a fixed
 * order of formats to the dynamic editors over two passes, and the first setFocus after page
 * creation initializes the propagation sources once. Adapter lookups go to the active page, then
 * the base editor, then the other pages.
 */
package com.ibm.voicetools.editor.multipage.extensions;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.sse.editor.xml.StructuredTextEditorXML;
import com.ibm.sse.editor.xml.XMLEditorPlugin;
import com.ibm.voicetools.editor.multipage.IDynamicEditor;
import com.ibm.voicetools.editor.multipage.IDynamicMultipageEditor;
import com.ibm.voicetools.editor.multipage.IDynamicMultipageEditorActionBarContributor;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IDynamicEditorSynchronizer;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationSource;
import com.ibm.voicetools.editor.multipage.synchronizer.manager.DynamicMultipageEditorSynchronizer;
import com.ibm.xmleditor.internal.XMLMultiPageEditorPart;

import java.util.List;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextInputListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.PageBookView;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Multipage XML editor whose pages are the editors supplied by its editor
 * synchronizer; one structured text editor is kept as the source editor.
 */
public class DynamicMultiPageXMLEditor extends XMLMultiPageEditorPart implements IDynamicMultipageEditor, IResourceChangeListener {

    /*
     * the editor plugin id
     */
    protected final String EDITOR_PLUGIN_ID = "com.ibm.sse.editor.xml";

    /*
     * the target id this extension applies to
     */
    public static final String TARGET_ID = "com.ibm.voicetools.editor.multipage.extensions.DynamicMultiPageXMLEditor"; //$NON-NLS-1$

    /**
     * Created on first use by getEditorSynchronizer or replaced through setEditorSynchronizer;
     * setActiveEditorPage(IEditorPart) reads this field directly, so the synchronizer must already
     * exist when it is called.
     */
    IDynamicEditorSynchronizer editorSynchronizer = null;
    /*
     * flag that is set once the pages have been created
     */
    protected boolean readyToIniPropertySources = false;
    /**
     * flag that keeps the property sources from being initialized more than once
     */
    protected boolean iniPropertySources = false;
    /*
     * the Texteditor used for the original source page and to set the selection
     * on the outline page
     */
    protected StructuredTextEditor xmlEditor;

    public DynamicMultiPageXMLEditor() {
        // The workspace delivers resource change events to resourceChanged from here on; dispose
        // removes the registration again.
        ResourcesPlugin.getWorkspace().addResourceChangeListener(this);
    }

    protected void createPages() {

        // Editors are loaded before the contributor is wired, and the contributor reaches this
        // same synchronizer through the editor passed to setMultiPageEditor.
        getEditorSynchronizer().loadEditors(); // initialize editors
        List editors = getEditorSynchronizer().getEditors();
        IEditorActionBarContributor contributor = getEditorSite().getActionBarContributor();
        // The contributor must be given this editor first, because its loadContributors returns
        // without loading while no multipage editor is set.
        if (contributor instanceof IDynamicMultipageEditorActionBarContributor) {
            ((IDynamicMultipageEditorActionBarContributor) contributor).setMultiPageEditor(this);
            ((IDynamicMultipageEditorActionBarContributor) contributor).loadContributors();
            ((IDynamicMultipageEditorActionBarContributor) contributor).initContributors();
        } else {
            System.out.println("Action Contributor for a DynamicMultiPageEditor must implement IDynamicMultipageEditorActionBarContributor");
        }
        Object editor = null;
        xmlEditor = null;
        // Page indices come from addPage, while the label uses the list position, so skipped
        // entries leave gaps in the labels: with the list [text editor, null, XML editor] the
        // pages are labelled Editor 1 and Editor 3.
        for (int i = 0; i < editors.size(); i++) {
            editor = editors.get(i);
            if (null == editor || !(editor instanceof IEditorPart)) {
                continue; // not an editor, skip
            }
            try {
                if (editor instanceof IDynamicEditor) {
                    ((IDynamicEditor) editor).setMultiPageEditor(this);
                }
                // Every page is opened on this editor's own input, so all pages work on the same
                // file.
                int index = addPage((IEditorPart) editor, getEditorInput());
                setPageText(index, "Editor " + (i + 1)); //$NON-NLS-1$
                if (editor instanceof StructuredTextEditor) {
                    ((StructuredTextEditor) editor).update();
                    firePropertyChange(IEditorPart.PROP_TITLE);
                    ((StructuredTextEditor) editor).getTextViewer().addTextInputListener(new DynamicTextInputListener());
                    // The first StructuredTextEditorXML becomes the source editor; later XML
                    // editors are still added as pages but are not recorded.
                    if (editor instanceof StructuredTextEditorXML && null == xmlEditor) { // just the first one
                        xmlEditor = (StructuredTextEditorXML) editor;
                    }
                }
            } catch (PartInitException e) {
                e.printStackTrace();
            }
        }
        // no XML editor among the pages: fall back to the first structured
        // text editor
        if (null == xmlEditor) {
            // The list is scanned in order, so the first structured text editor is chosen even if
            // it is not an XML editor; when there is none, xmlEditor stays null and getTextEditor
            // returns null.
            for (int i = 0; i < editors.size(); i++) {
                editor = editors.get(i);
                if (editor instanceof StructuredTextEditor) {
                    xmlEditor = (StructuredTextEditor) editor;
                    break;
                }
            }
        }
        // Set even when no editor was added; only after this does setFocus initialize the
        // propagation sources.
        readyToIniPropertySources = true;
    }

    protected IPreferenceStore getPreferenceStore() {
        // Preferences come from the XML editor plugin's store.
        return XMLEditorPlugin.getDefault().getPreferenceStore();
    }

    public void setActiveEditorPage(IEditorPart page) {
        // Only focus moves to the matching page editor; the page index itself is not changed here,
        // and an editor that is not in the list is ignored.
        List editors = editorSynchronizer.getEditors();
        Object editor = null;
        for (int i = 0; i < editors.size(); i++) {
            editor = editors.get(i);
            if (!(editor instanceof IEditorPart)) {
                continue; // not an editor, skip
            }
            if (editor == page) {
                ((IEditorPart) editor).setFocus();
            }
        }
    }

    public void setActiveEditorPage(int index) {
        // This class keeps setActivePage protected, so this public method is the way to switch
        // pages by index through the interface.
        super.setActivePage(index);
    }

    protected IDynamicEditorSynchronizer createEditorSynchronizer() {
        // The default synchronizer is built from getTargetID, so a subclass that overrides
        // getTargetID gets a synchronizer for its own id.
        return new DynamicMultipageEditorSynchronizer(getTargetID());
    }

    public String getTargetID() {
        return TARGET_ID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see IDynamicMultipageEditor#getEditorSynchronizer()
     */
    public IDynamicEditorSynchronizer getEditorSynchronizer() {
        // Built on the first request and then reused, so every caller shares one synchronizer and
        // its editor list.
        if (null == editorSynchronizer) {
            editorSynchronizer = createEditorSynchronizer();
        }
        return editorSynchronizer;
    }

    public void setEditorSynchronizer(IDynamicEditorSynchronizer synchronizer) {
        // Replacing the synchronizer after createPages does not change the pages that were already
        // added.
        this.editorSynchronizer = synchronizer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see IDynamicMultipageEditor#getEditorIndex(org.eclipse.ui.IEditorPart)
     */
    public int getEditorIndex(IEditorPart tomatch) {
        // Matches by identity and returns the list position, which the action bar contributor
        // compares with the positions in its contributor list. When nothing matches, 0 is returned
        // rather than -1, so an unknown editor counts as the first one.
        List editors = getEditorSynchronizer().getEditors();
        Object editor = null;
        for (int i = 0; i < editors.size(); i++) {
            editor = editors.get(i);
            if (null == editor) {
                continue;
            }
            if (editor == tomatch) {
                return i;
            }
        }
        return 0;
    }

    public void resourceChanged(IResourceChangeEvent event) {
        // Only PRE_CLOSE events lead to work, and the runnable is queued with asyncExec, so it
        // runs later on the UI thread.
        if (event.getType() == IResourceChangeEvent.PRE_CLOSE) {
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {
                    // the pages are fetched but not acted on
                    getSite().getWorkbenchWindow().getPages();
                }
            });
        }
    }

    public void dispose() {
        // The listener is removed before the base dispose, so no further workspace events reach
        // this editor.
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
        super.dispose();
    }

    /**
     * returns the formats supported for save
     * 
     * @return the format names, in the order they are tried
     */
    protected String[] getSaveFormats() {
        // doSave tries these formats in this order, XML first, and a subclass can override this
        // method to change the list.
        String[] output = { "XML", "TEXT", "BINARY" };
        return output;
    }

    /**
     * Offers each save format, in order, to the dynamic editors until one of
     * them saves
     */
    public void doSave(IProgressMonitor monitor) {
        // As in createPages, the synchronizer loads its editors before the list is read.
        getEditorSynchronizer().loadEditors(); // initialize editors
        List editors = getEditorSynchronizer().getEditors();
        Object editor = null;
        String formats[] = getSaveFormats();
        boolean saved = false;
        // first pass, flag not set
        for (int f = 0; f < formats.length && !saved; f++) {
            // The format loop is the outer one, so every editor is offered XML before any editor
            // is offered TEXT. With editors A and B that both refuse, the calls go A/XML, B/XML,
            // A/TEXT, B/TEXT, A/BINARY, B/BINARY, then the same six with the flag true. The first
            // true return ends both loops and skips the second pass.
            for (int i = 0; i < editors.size() && !saved; i++) {
                editor = editors.get(i);
                if (null != editor && editor instanceof IEditorPart) {
                    if (!(editor instanceof IDynamicEditor)) {
                        continue;
                    }
                    if (((IDynamicEditor) editor).saveAsFormat(monitor, formats[f], false)) {
                        saved = true;
                    }
                }
            }
        }
        // second pass, flag set
        for (int f = 0; f < formats.length && !saved; f++) {
            for (int i = 0; i < editors.size() && !saved; i++) {
                editor = editors.get(i);
                if (null != editor && editor instanceof IEditorPart) {
                    if (!(editor instanceof IDynamicEditor)) {
                        continue;
                    }
                    // Reached only when no editor accepted any format with the flag false.
                    if (((IDynamicEditor) editor).saveAsFormat(monitor, formats[f], true)) {
                        saved = true;
                    }
                }
            }
        }
    }

    public void doSaveAs() {
        // Save As always goes through the first page. Afterwards the first page label takes that
        // editor's title, and this editor takes over the input that the page ends up with.
        IEditorPart editor = getEditor(0);
        editor.doSaveAs();
        setPageText(0, editor.getTitle());
        setInput(editor.getEditorInput());
    }

    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        // Any input that is not file based fails init before the base class sees it.
        if (!(input instanceof IFileEditorInput))
            throw new PartInitException("Invalid Input: Must be IFileEditorInput");
        super.init(site, input);
    }

    public void setFocus() {
        // Runs once: createPages must have set the ready flag, and iniPropertySources is set
        // before the loop, so later focus calls skip it. Every propagation source is initialized
        // with null.
        if (readyToIniPropertySources && !iniPropertySources) {
            iniPropertySources = true;
            List editors = getEditorSynchronizer().getEditors();
            Object editor = null;
            for (int i = 0; i < editors.size(); i++) {
                editor = editors.get(i);
                if (editor instanceof IPropagationSource) {
                    ((IPropagationSource) editor).init(null);
                }
            }
        }
        super.setFocus();
    }

    public Object getAdapter(Class required) {
        if (required == IContentOutlinePage.class) {
            // Outline requests are only printed here; they then go through the normal lookup
            // below.
            System.out.println("Outline");
        }
        // The active page is asked first, then the multipage editor's own adapters, then the other
        // pages: the contributor of an inactive page is handed this editor (see
        // DynamicMultipageEditorActionBarContributor.activatePage) and asks it for what its page
        // holds, e.g. a graphical page's action registry.
        IEditorPart editor = getActiveEditor();
        // A non-null result from the active page wins, even when the base class has an adapter for
        // the same type.
        if (editor instanceof IAdaptable) {
            Object obj = null;
            if (null != (obj = ((IAdaptable) editor).getAdapter(required))) {
                return obj;
            }
        }
        Object obj = super.getAdapter(required);
        // Pages are scanned by index only while nothing has been found, so the active page may be
        // asked a second time.
        for (int i = 0; null == obj && i < getPageCount(); i++) {
            if (null != getEditor(i)) {
                obj = getEditor(i).getAdapter(required);
            }
        }
        return obj;
    }

    // fallback for when no XML editor was found among the pages
    protected StructuredTextEditor createTextEditor() {
        // Returns the recorded source editor. A new StructuredTextEditorXML is made only when none
        // was recorded, and it is kept so that later calls return the same one.
        if (null == xmlEditor) {
            xmlEditor = new StructuredTextEditorXML();
            System.out.println("THIS SHOULD PROBABLY NOT GET CALLED");
        }
        return xmlEditor;
    }

    public StructuredTextEditor getTextEditor() {
        // Null until createPages finds a structured text page, unless createTextEditor has made
        // one.
        return xmlEditor;
    }

    public IEditorPart getActiveEditorPage() {
        return this.getActiveEditor();
    }

    protected void setActivePage(int pageIndex) {
        super.setActivePage(pageIndex);
    }

    protected void pageChange(int newPageIndex) {
        super.pageChange(newPageIndex);
        // After the base page switch, the Outline view, if it is open as a page book view, is told
        // that the new active page editor was activated, so it can show that page's outline.
        IViewPart part = getEditorSite().getPage().findView(IPageLayout.ID_OUTLINE);
        if (part instanceof PageBookView) {
            ((PageBookView) part).partActivated(getActiveEditor());
        }
    }

    /**
     * createPages registers an instance on the viewer of every structured text page; both
     * callbacks do nothing.
     */
    class DynamicTextInputListener implements ITextInputListener {
        public void inputDocumentAboutToBeChanged(IDocument oldInput, IDocument newInput) {
        }

        public void inputDocumentChanged(IDocument oldInput, IDocument newInput) {
        }
    }
}
