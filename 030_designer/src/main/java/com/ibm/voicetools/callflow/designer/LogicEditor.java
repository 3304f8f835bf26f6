/*
 * Edits one call flow as a GEF canvas with a palette, an outline and a context menu. Opening reads
 * the flow and then its id generator from the file's serialized contents, and saving writes both
 * back in that same order. Static state tracks one current editor and its generator: construction,
 * init and focus make an editor current, and disposing the current one falls back to the shared
 * generator. Dirty state combines the command stack with a flag that callers set for changes made
 * outside it.
 */
package com.ibm.voicetools.callflow.designer;

import com.ibm.voicetools.callflow.designer.edit.GraphicalPartFactory;
import com.ibm.voicetools.callflow.designer.edit.LogicContainerTreeEditPart;
import com.ibm.voicetools.callflow.designer.edit.LogicTreeEditPart;
import com.ibm.voicetools.callflow.designer.model.Comment;
import com.ibm.voicetools.callflow.designer.model.Confirmation;
import com.ibm.voicetools.callflow.designer.model.Decision;
import com.ibm.voicetools.callflow.designer.model.Disconnect;
import com.ibm.voicetools.callflow.designer.model.Goto;
import com.ibm.voicetools.callflow.designer.model.LogicDiagram;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.callflow.designer.model.Prompt;
import com.ibm.voicetools.callflow.designer.model.Start;
import com.ibm.voicetools.callflow.designer.model.Transfer;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.EventObject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.gef.ui.parts.GraphicalEditorWithPalette;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * The call-flow editor: a GEF canvas on the flow (a LogicDiagram saved by Java serialization in
 * the .cff file) with the palette of flow elements. The editor that was opened or activated last
 * is the current one, and its id generator the active one; with no editor a shared generator
 * stands.
 */
public class LogicEditor extends GraphicalEditorWithPalette
{
  /**
   * Static, so all editors and model classes see the editor made current last. It is null after
   * that editor is disposed, until another editor becomes current.
   */
  private static LogicEditor currentEditor = null;
  /**
   * Fallback generator for when no editor is current; the field is final, so it is never replaced.
   */
  private static final IdGenerator sharedIdGenerator = new IdGenerator();
  /**
   * Generator that new elements register with; makeCurrent and dispose change it.
   */
  private static IdGenerator activeIdGenerator = sharedIdGenerator;

  private LogicDiagram logicDiagram = new LogicDiagram();
  /**
   * Replaced in init by the generator read from the file, so names and the id counter carry over
   * from the last save.
   */
  private IdGenerator idGenerator = new IdGenerator();
  /**
   * Set by setDirty for changes that do not go through the command stack; only a successful save
   * clears it.
   */
  private boolean dirty = false;

  public LogicEditor()
  {
    setEditDomain(new DefaultEditDomain(this));
    // This call points only to the initial empty generator; init calls makeCurrent again once it
    // has replaced idGenerator.
    makeCurrent();
  }

  public static LogicEditor getCurrentEditor()
  {
    return currentEditor;
  }

  public static IdGenerator getActiveIdGenerator()
  {
    return activeIdGenerator;
  }

  private void makeCurrent()
  {
    // The two statics are set together, so the active generator belongs to the current editor.
    currentEditor = this;
    activeIdGenerator = idGenerator;
  }

  public void setFocus()
  {
    // Focus switches the current editor, so getCurrentEditor callers such as the report work on
    // the flow focused last.
    makeCurrent();
    super.setFocus();
  }

  public LogicDiagram getLogicDiagram()
  {
    return logicDiagram;
  }

  public void setLogicDiagram(LogicDiagram diagram)
  {
    logicDiagram = diagram;
  }

  protected void configureGraphicalViewer()
  {
    super.configureGraphicalViewer();
    GraphicalViewer viewer = getGraphicalViewer();
    // The freeform root lets the diagram extend in any direction and supports zoom.
    viewer.setRootEditPart(new ScalableFreeformRootEditPart());
    viewer.setEditPartFactory(new GraphicalPartFactory());
    viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));
    // Context menu: undo, redo and delete from the action registry, then a separator, then the
    // contributed code generators.
    MenuManager menu = new MenuManager();
    menu.add(getActionRegistry().getAction(ActionFactory.UNDO.getId()));
    menu.add(getActionRegistry().getAction(ActionFactory.REDO.getId()));
    menu.add(getActionRegistry().getAction(ActionFactory.DELETE.getId()));
    menu.add(new Separator());
    addCodeGenerationActions(menu);
    viewer.setContextMenu(menu);
  }

  /**
   * The code generators that plug-ins contribute to the codeGeneration extension point (an
   * Action subclass of CodeGenerationAction and its label each) go into the editor's menu.
   */
  private void addCodeGenerationActions(MenuManager menu)
  {
    IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(
      "com.ibm.voicetools.callflow.designer.codeGeneration"); //$NON-NLS-1$
    for (int i = 0; i < elements.length; i++) {
      try {
        // createExecutableExtension makes an instance of the class named by the class attribute. A
        // contribution that fails with a CoreException is printed and skipped, so the others still
        // appear.
        IAction action = (IAction) elements[i].createExecutableExtension("class"); //$NON-NLS-1$
        action.setText(elements[i].getAttribute("label")); //$NON-NLS-1$
        menu.add(action);
      } catch (CoreException e) {
        e.printStackTrace();
      }
    }
  }

  protected void initializeGraphicalViewer()
  {
    // GEF calls this after configureGraphicalViewer; by then init has loaded the diagram from the
    // file.
    getGraphicalViewer().setContents(logicDiagram);
  }

  /** The palette: selection, the flow elements, and the connection tool. */
  protected PaletteRoot getPaletteRoot()
  {
    PaletteRoot root = new PaletteRoot();
    PaletteGroup tools = new PaletteGroup("Tools"); //$NON-NLS-1$
    ToolEntry select = new SelectionToolEntry();
    tools.add(select);
    tools.add(new MarqueeToolEntry());
    tools.add(new ConnectionCreationToolEntry(CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool.Connection.Label"), "", null, null, null)); //$NON-NLS-1$
    root.add(tools);
    // Selection is the palette's default entry.
    root.setDefaultEntry(select);
    PaletteDrawer elements = new PaletteDrawer("Call flow"); //$NON-NLS-1$
    Class[] types = { Start.class, Prompt.class, Processing.class, Decision.class, Confirmation.class, Goto.class,
      Transfer.class, Disconnect.class, Comment.class };
    for (int i = 0; i < types.length; i++) {
      // The short class name picks the label key; for example, Prompt gives
      // LogicPlugin.Tool.CreationTool.Prompt.Label.
      String name = types[i].getName().substring(types[i].getName().lastIndexOf('.') + 1);
      String label = CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool." + name + ".Label"); //$NON-NLS-1$ //$NON-NLS-2$
      // SimpleFactory makes a new instance of the element class for each creation. The label
      // serves as both the entry's name and its description.
      elements.add(new CombinedTemplateCreationEntry(label, label, types[i], new SimpleFactory(types[i]), null, null));
    }
    root.add(elements);
    return root;
  }

  /** The outline: the flow's elements as a tree, selected together with the canvas. */
  public Object getAdapter(Class type)
  {
    if (type != IContentOutlinePage.class)
      return super.getAdapter(type);
    // Each request builds a new page with its own tree viewer on the same diagram and edit domain,
    // so its commands reach this editor's command stack.
    return new ContentOutlinePage(new TreeViewer()) {
      public void createControl(Composite parent)
      {
        super.createControl(parent);
        EditPartViewer viewer = getViewer();
        viewer.setEditDomain(getEditDomain());
        viewer.setEditPartFactory(new EditPartFactory() {
          public EditPart createEditPart(EditPart context, Object model)
          {
            // The diagram is the tree's container part, and every other model object gets a
            // LogicTreeEditPart.
            return model instanceof LogicDiagram ? new LogicContainerTreeEditPart(model) : new LogicTreeEditPart(model);
          }
        });
        viewer.setContents(logicDiagram);
        // The selection synchronizer keeps the outline and canvas selections in step; dispose
        // unregisters the viewer when the page closes.
        getSelectionSynchronizer().addViewer(viewer);
      }

      public void dispose()
      {
        getSelectionSynchronizer().removeViewer(getViewer());
        super.dispose();
      }
    };
  }

  public void init(IEditorSite site, IEditorInput input) throws PartInitException
  {
    super.init(site, input);
    setPartName(input.getName());
    if (input instanceof IFileEditorInput) {
      try {
        IFile file = ((IFileEditorInput) input).getFile();
        // A missing or empty file keeps the fresh empty diagram and generator. A file with content
        // must hold a LogicDiagram and then an IdGenerator, the order that saveDiagram writes
        // them.
        if (file.exists() && file.getLocation().toFile().length() > 0) {
          InputStream in = file.getContents();
          try {
            cfbObjectInputStream ois = new cfbObjectInputStream(in);
            logicDiagram = (LogicDiagram) ois.readObject();
            idGenerator = (IdGenerator) ois.readObject();
            ois.close();
          } finally {
            in.close();
          }
        }
      } catch (Exception e) {
        // Any read or cast failure stops the editor from opening, with the exception text as the
        // message.
        throw new PartInitException(e.toString());
      }
    }
    // Made current only after loading, so the active generator is the loaded one.
    makeCurrent();
  }

  /** The flow and its names as the .cff file holds them. */
  public byte[] saveDiagram() throws java.io.IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(out);
    // Same order as init reads: diagram first, then generator.
    oos.writeObject(logicDiagram);
    oos.writeObject(idGenerator);
    oos.close();
    return out.toByteArray();
  }

  public void doSave(IProgressMonitor monitor)
  {
    try {
      IFile file = ((IFileEditorInput) getEditorInput()).getFile();
      // force true writes even when the workspace is out of sync with the disk; keepHistory false
      // adds no local history entry.
      file.setContents(new ByteArrayInputStream(saveDiagram()), true, false, monitor);
      // Marking the save location and clearing the flag together make isDirty false until the next
      // change.
      getCommandStack().markSaveLocation();
      dirty = false;
      firePropertyChange(PROP_DIRTY);
    } catch (Exception e) {
      e.printStackTrace();
      // On failure the monitor is cancelled so the caller can tell the save was not done; the
      // dirty state is left as it was.
      if (monitor != null)
        monitor.setCanceled(true);
    }
  }

  public void doSaveAs()
  {
  }

  public boolean isSaveAsAllowed()
  {
    // Save As is not offered, so the empty doSaveAs is not reached through the workbench.
    return false;
  }

  public boolean isDirty()
  {
    // The editor is dirty when either source of change is pending.
    return dirty || getCommandStack().isDirty();
  }

  public void setDirty()
  {
    dirty = true;
    firePropertyChange(PROP_DIRTY);
  }

  public void commandStackChanged(EventObject event)
  {
    // Execute, undo and redo can each change isDirty, so the title's dirty mark is refreshed on
    // every stack change.
    firePropertyChange(PROP_DIRTY);
    super.commandStackChanged(event);
  }

  public void executeCommand(Command command)
  {
    // Runs the command on this editor's stack, which makes it undoable and counts toward isDirty.
    getCommandStack().execute(command);
  }

  /** The report file beside the flow: flow.cff gives flow.txt. */
  public IFile getTxtFile(IFile file)
  {
    // Swaps the extension: /proj/flows/main.cff becomes /proj/flows/main.txt. The returned handle
    // may name a file that does not exist yet.
    return ResourcesPlugin.getWorkspace().getRoot().getFile(file.getFullPath().removeFileExtension().addFileExtension("txt")); //$NON-NLS-1$
  }

  /**
   * The audio folder beside the flow file: 1 its workspace path, 2 its place on disk, 3 its
   * path from the flow file's folder.
   */
  public IPath getAudioPath(int candidateType)
  {
    String folder = CallFlowResourceHandler.getString("AudioFolder");
    // If the AudioFolder string is audio and the flow is /proj/flows/main.cff, type 1 gives
    // /proj/flows/audio, type 2 gives the same folder under the project's place on disk, and type
    // 3 gives just audio. Without a file input, every type gives the bare folder name.
    if (candidateType == 3 || !(getEditorInput() instanceof IFileEditorInput))
      return new Path(folder);
    IFile file = ((IFileEditorInput) getEditorInput()).getFile();
    IPath base = candidateType == 1 ? file.getFullPath() : file.getLocation();
    return base.removeLastSegments(1).append(folder);
  }

  public boolean fileExists(IPath path)
  {
    // Checks the disk, not the workspace, so a file not yet refreshed into the workspace still
    // counts.
    return path != null && new File(path.toOSString()).exists();
  }

  /** Spaces become %20, as in a URL. */
  public String convertSpaces(String s)
  {
    // Only spaces are replaced; other characters that URLs escape are left as they are.
    return s.replaceAll(" ", "%20"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  public void dispose()
  {
    // Only the current editor resets the statics; closing any other editor leaves the current one
    // and its generator in place.
    if (currentEditor == this) {
      currentEditor = null;
      activeIdGenerator = sharedIdGenerator;
    }
    super.dispose();
  }
}
