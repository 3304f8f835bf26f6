/*
 * Contributes actions for a dynamic multipage editor through one action bar contributor per page,
 * together with an extended contributor read for the XML multipage editor id. The multipage editor
 * has to be set before anything loads: loadContributors passes this contributor to that editor's
 * synchronizer and then takes the synchronizer's contributor list. initContributors initializes
 * each page contributor once against the shared action bars and records this in a parallel list of
 * flags. On each page switch, activatePage points the active page's contributor at the page editor
 * and the others at the multipage editor.
 */
package com.ibm.voicetools.editor.multipage.extensions;

import com.ibm.sse.editor.ISourceViewerActionBarContributor;
import com.ibm.sse.editor.extension.ExtendedEditorActionBuilder;
import com.ibm.sse.editor.extension.IExtendedContributor;
import com.ibm.voicetools.editor.multipage.IDynamicMultipageEditor;
import com.ibm.voicetools.editor.multipage.IDynamicMultipageEditorActionBarContributor;
import com.ibm.voicetools.editor.multipage.exceptions.DynamicMultipageEditorException;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IDynamicEditorSynchronizer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.EditorActionBarContributor;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * contributes new actions by using the contributors specified by
 * the editor synchronizer
 *  
 */
public class DynamicMultipageEditorActionBarContributor extends MultiPageEditorActionBarContributor implements IExtendedContributor, IDynamicMultipageEditorActionBarContributor {

    /**
     * Replaced by the synchronizer's list in loadContributors or created by addContributor; null
     * entries are allowed, and every loop skips them.
     */
    protected List listContributors; // one per page editor
    /**
     * Holds one Boolean at the same index as each contributor. initContributors reads it with
     * get(i), so it needs at least as many entries as listContributors, and any entry that is not
     * a Boolean is replaced by false.
     */
    protected List listContributorsInitialized; // init flags, parallel to listContributors
    /**
     * Set to true only when loadContributors got a non-null list, and never reset to false here.
     */
    protected boolean contributorsLoaded = false; // do we have contributors?
    /**
     * Set by setMultiPageEditor or setActiveEditor; loadContributors does nothing while it is
     * null, and activatePage makes it the target of the inactive pages' contributors.
     */
    protected MultiPageEditorPart multiPageEditor = null; // the multipage editor being contributed to
    //for extended contributions
    protected static final String EDITOR_ID = "com.ibm.sse.editor.xml.XMLMultiPageEditorPart"; //$NON-NLS-1$
    /**
     * Built once per contributor instance, from the action extensions declared for EDITOR_ID;
     * every use checks it for null.
     */
    protected IExtendedContributor extendedContributor = new ExtendedEditorActionBuilder().readActionExtensions(EDITOR_ID);

    public DynamicMultipageEditorActionBarContributor() {
        super();
    }

    /**
     * Init withOUT a page
     */
    public void init(IActionBars bars) {
        // Only the base setup runs here; the page contributors are initialized later through
        // initContributors.
        super.init(bars);
    }

    /**
     * one contributor a page, init 'em all
     * 
     * @param bars
     */
    protected void initContributors(IActionBars bars) {
        // Loading is tried again whenever nothing has been loaded yet. A failed load is only
        // printed and leaves contributorsLoaded false, which leads to the else branch below.
        if (!contributorsLoaded || null == listContributors) {
            try {
                loadContributors(bars);
            } catch (DynamicMultipageEditorException e) {
                System.out.println("Unable to load contributors");
                e.printStackTrace();
            }
        }
        if (contributorsLoaded) {
            Object contributor = null;
            for (int i = 0; i < listContributors.size(); i++) {
                contributor = listContributors.get(i);
                if (null == contributor) {
                    continue;
                }
                // The flags move in step with the contributors: for two EditorActionBarContributor
                // entries, the first call turns the flags [false, false] into [true, true], and a
                // second call initializes nothing.
                Object object = listContributorsInitialized.get(i);
                if (!(object instanceof Boolean)) {
                    object = Boolean.valueOf(false);
                    listContributorsInitialized.set(i, object);
                }
                // Only EditorActionBarContributor entries are initialized, each against the shared
                // bars and the current workbench page; other entries keep the flag false.
                if (contributor instanceof EditorActionBarContributor && !((Boolean) object).booleanValue()) {
                    ((EditorActionBarContributor) contributor).init(bars, getPage());
                    listContributorsInitialized.set(i, Boolean.valueOf(true));
                }
            }
        } else {
            System.out.println("initContributors(): FAILED TO INIT CONTRIBUTORS");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.voicetools.editor.multipage.IDynamicMultipageEditorActionBarContributor#loadContributors()
     */
    public void loadContributors() {
        try {
            // A failure is only printed, so the caller gets no signal and has to check
            // contributorsLoaded or the list afterwards.
            loadContributors(getActionBars());
        } catch (DynamicMultipageEditorException e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.voicetools.editor.multipage.IDynamicMultipageEditorActionBarContributor#setMultiPageEditor(org.eclipse.ui.part.MultiPageEditorPart)
     */
    public void setMultiPageEditor(MultiPageEditorPart editor) {
        // Only stores the editor; loading waits for loadContributors, which returns early until
        // this is set.
        multiPageEditor = editor;
    }

    /**
     * possibility that many contributors are loaded
     */
    protected void loadContributors(IActionBars bars) throws DynamicMultipageEditorException {
        // Returns without setting contributorsLoaded, so getPageContributors can still return null
        // at this point.
        if (null == multiPageEditor)
            return; // NOT READY
        if (!(multiPageEditor instanceof IDynamicMultipageEditor)) { // sanity check
            throw new DynamicMultipageEditorException("Multipage Editor must implement IDynamicMultipageEditor");
        }
        IDynamicEditorSynchronizer synchronizer = ((IDynamicMultipageEditor) multiPageEditor).getEditorSynchronizer();
        // The synchronizer is given this contributor before its list is read, and the returned
        // list then replaces listContributors, including a list that addContributor built.
        synchronizer.loadContributors(this);
        listContributors = synchronizer.getContributors();
        if (null == listContributors) {
            throw new DynamicMultipageEditorException("Single page action bar Contributors not loaded");
        }
        contributorsLoaded = true;
    }

    /**
     * disposes the page contributors, then the extended contributor
     */
    public void dispose() {
        // Each page contributor that is an EditorActionBarContributor is disposed before the flags
        // are cleared.
        if (null != listContributors) {
            Object contributor = null;
            for (int i = 0; i < getPageContributors().size(); i++) {
                contributor = getPageContributors().get(i);
                if (null == contributor) {
                    continue;
                }
                if (contributor instanceof EditorActionBarContributor) {
                    ((EditorActionBarContributor) contributor).dispose();
                }
            }
        }
        if (null != listContributorsInitialized) {
            listContributorsInitialized.clear();
        }
        if (extendedContributor != null) {
            extendedContributor.dispose();
        }
        // The base dispose runs last, after the page contributors and the extended contributor
        // have been disposed.
        super.dispose();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.sse.editor.extension.IExtendedContributor#contributeToMenu(org.eclipse.jface.action.IMenuManager)
     */
    public final void contributeToMenu(IMenuManager menu) {
        // Items are added in this order: base class items, then the subclass hook, then the
        // extended contributions. The method is final, so subclasses add their items through
        // addToMenu.
        super.contributeToMenu(menu);
        addToMenu(menu);
        if (extendedContributor != null) {
            extendedContributor.contributeToMenu(menu);
        }
    }

    protected void addToMenu(IMenuManager menu) {
        // Allow subclass to override
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.sse.editor.extension.IExtendedContributor#contributeToPopupMenu(org.eclipse.jface.action.IMenuManager)
     */
    public final void contributeToPopupMenu(IMenuManager menu) {
        // There is no base class call here; only the hook and the extended contributor fill the
        // popup menu.
        addToPopupMenu(menu);
        if (extendedContributor != null) {
            extendedContributor.contributeToPopupMenu(menu);
        }
    }

    protected void addToPopupMenu(IMenuManager menu) {
        // Allow subclass to override
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.sse.editor.extension.IExtendedContributor#contributeToToolBar(org.eclipse.jface.action.IToolBarManager)
     */
    public final void contributeToToolBar(IToolBarManager toolbar) {
        // Same order as contributeToMenu: base class, then addToToolBar, then the extended
        // contributor.
        super.contributeToToolBar(toolbar);
        addToToolBar(toolbar);
        if (extendedContributor != null) {
            extendedContributor.contributeToToolBar(toolbar);
        }
    }

    protected void addToToolBar(IToolBarManager toolbar) {
        // Allow subclass to override
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.sse.editor.extension.IExtendedContributor#contributeToStatusLine(org.eclipse.jface.action.IStatusLineManager)
     */
    public final void contributeToStatusLine(IStatusLineManager statusLineManager) {
        // Same order as contributeToMenu: base class, then addToStatusLine, then the extended
        // contributor.
        super.contributeToStatusLine(statusLineManager);
        addToStatusLine(statusLineManager);
        if (extendedContributor != null) {
            extendedContributor.contributeToStatusLine(statusLineManager);
        }
    }

    protected void addToStatusLine(IStatusLineManager statusLineManager) {
        // Allow subclass to override
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.sse.editor.extension.IExtendedContributor#updateToolbarActions()
     */
    public void updateToolbarActions() {
        // Only the extended contributor's toolbar actions are refreshed; the page contributors are
        // not asked.
        if (extendedContributor != null) {
            extendedContributor.updateToolbarActions();
        }
    }

    /**
     * a multipage editor has been targeted, remember it and load its
     * contributors if needed.
     * 
     * @see org.eclipse.ui.IEditorActionBarContributor#setActiveEditor(org.eclipse.ui.IEditorPart)
     */
    public void setActiveEditor(IEditorPart editor) {
        // Only a MultiPageEditorPart is remembered, and other editors leave multiPageEditor
        // unchanged. Loading runs only for a dynamic editor and only while nothing has been
        // loaded.
        if (editor instanceof MultiPageEditorPart) {
            if (editor instanceof IDynamicMultipageEditor && !contributorsLoaded) {
                try {
                    loadContributors(getActionBars());
                } catch (DynamicMultipageEditorException e) {
                    System.out.println("ERROR WHEN LOADING CONTRIBUTORS");
                    e.printStackTrace();
                }
            }
            multiPageEditor = (MultiPageEditorPart) editor;
        }
        super.setActiveEditor(editor);
        // After the base class switch, the extended contributor's toolbar actions are refreshed
        // and it is then given the same editor.
        updateToolbarActions();
        if (extendedContributor != null) {
            extendedContributor.setActiveEditor(editor);
        }
    }

    /**
     * set target editor, activate proper page
     * 
     * @see org.eclipse.ui.part.MultiPageEditorActionBarContributor#setActivePage(org.eclipse.ui.IEditorPart)
     */
    public void setActivePage(IEditorPart activeEditor) {
        // Without a multipage editor the page contributors are not switched, but the toolbar and
        // the action bars are still refreshed.
        if (multiPageEditor != null) {
            activatePage(activeEditor);
        }
        updateToolbarActions();
        IActionBars bars = getActionBars();
        if (bars != null) {
            // Makes the handlers set by the page contributors take effect in the workbench.
            bars.updateActionBars();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.voicetools.editor.multipage.IDynamicMultipageEditor#getEditorIndex(org.eclipse.ui.IEditorPart)
     */
    public int getEditorIndex(IEditorPart editor) {
        // Returns -1 when no editor is set or the editor is not an IDynamicMultipageEditor; the
        // dynamic editor itself returns 0 when nothing matches.
        if (null == multiPageEditor) {
            return -1;
        }
        if (multiPageEditor instanceof IDynamicMultipageEditor) {
            return ((IDynamicMultipageEditor) multiPageEditor).getEditorIndex(editor);
        }
        return -1;
    }

    /**
     * the page has been switched, activate the contributor of that page and
     * point the others at the multipage editor
     */
    protected void activatePage(IEditorPart editor) {
        Object contributor = null;
        // Only the contributor at the editor's index targets the page editor, with viewer-specific
        // contributions enabled. All others target the multipage editor with them disabled. An
        // index of -1 sends every contributor to the second branch. All share one set of action
        // bars, so the others go first and the active page's contributor sets its handlers last.
        int index = getEditorIndex(editor);
        if (null != getPageContributors()) {
            for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < getPageContributors().size(); i++) {
                contributor = getPageContributors().get(i);
                // An entry is skipped when "is the active one" differs from "is pass 1", so pass 0
                // handles every contributor except the one at index and pass 1 handles only that
                // one. With three contributors and an index of 1, the calls go 0, 2, then 1.
                if (null == contributor || (i == index) != (pass == 1)) {
                    continue;
                }
                if (contributor instanceof EditorActionBarContributor) {
                    if (i == index) {
                        ((EditorActionBarContributor) contributor).setActiveEditor(editor);
                        if (contributor instanceof ISourceViewerActionBarContributor) {
                            ((ISourceViewerActionBarContributor) contributor).setViewerSpecificContributionsEnabled(true);
                        }
                    } else {
                        ((EditorActionBarContributor) contributor).setActiveEditor(multiPageEditor);
                        if (contributor instanceof ISourceViewerActionBarContributor) {
                            ((ISourceViewerActionBarContributor) contributor).setViewerSpecificContributionsEnabled(false);
                        }
                    }
                }
            }
        } else {
            // Reached when nothing could be loaded, for example because no multipage editor was
            // set yet or the load threw.
            System.out.println("activatePage() : CONTRIBUTORS NOT LOADED");
        }
    }
    
    public List getPageContributors() {
        // should already be loaded
        if (null==listContributors || !contributorsLoaded) {
            try {
                loadContributors(getActionBars());
            } catch (DynamicMultipageEditorException e) {
                System.out.println("getPageContributors() : null, Contributors not loaded");
                e.printStackTrace();
            }
        }
        return listContributors;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.voicetools.editor.multipage.IDynamicMultipageEditorActionBarContributor#initContributors()
     */
    public void initContributors() {
        // Uses the action bars this contributor was initialized with.
        initContributors(getActionBars());
    }

    /**
     * linear search of the contributors by class name
     */
    public IEditorActionBarContributor getContributorByClassName(String className) {
        // Compares the exact runtime class name with the trimmed argument, so an instance of a
        // subclass of the named class is not found. The first match in list order wins, and null
        // is returned when nothing is loaded or nothing matches.
        if (null == listContributors)
            return null;
        for (int i = 0; i < listContributors.size(); i++) {
            Object contributor = listContributors.get(i);
            if (null == contributor)
                continue;
            if (contributor.getClass().getName().equals(className.trim()) && contributor instanceof IEditorActionBarContributor) {
                return (IEditorActionBarContributor) contributor;
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.voicetools.editor.multipage.IDynamicMultipageEditorActionBarContributor#addContributor(org.eclipse.ui.IEditorActionBarContributor)
     */
    public void addContributor(IEditorActionBarContributor contributor) {
        // Both lists are created together on first use and grow together, one false flag per added
        // contributor, which keeps their indices in step.
        if (null == listContributors) {
            listContributors = new ArrayList(3);
        }
        if (null == listContributorsInitialized) {
            listContributorsInitialized = new ArrayList(3);
        }
        listContributors.add(contributor);
        listContributorsInitialized.add(Boolean.valueOf(false));
    }

    public List getListContributorsInitialized() {
        return listContributorsInitialized;
    }

    public void setListContributorsInitialized(List listContributorsInitialized) {
        // A replacement list must keep one entry per contributor, because initContributors reads
        // it by contributor index.
        this.listContributorsInitialized = listContributorsInitialized;
    }
}
