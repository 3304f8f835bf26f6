/*
 * Edit part for editable call-flow nodes that ties a model's text and audio to direct editing and
 * audio dialogs. Activation opens the in-place text editor at once for a model with empty text,
 * and an "open" request does the same through one lazily built manager. Model property events
 * refresh the figure, resize label children or drive the viewer selection during playback.
 * Playback completion is passed from the audio side onto the display thread. Figure assignment
 * registers the model with the active id generator, and unregistering removes the same key again.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.audio.AudioEventListener;
import com.ibm.voicetools.audio.AudioPlayback;
import com.ibm.voicetools.audiomanager.AudioEditDialog;
import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.PromptConfig;
import com.ibm.voicetools.callflow.designer.figures.EditableFigure;
import com.ibm.voicetools.callflow.designer.model.Editable;
import com.ibm.voicetools.callflow.designer.model.LogicLabel;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.Processing;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;

public class EditableEditPart extends LogicContainerEditPart implements AudioEventListener {
    /**
     * Created on the first direct edit and reused after that, so its locator keeps the figure that
     * existed at that time.
     */
    protected DirectEditManager manager;
    private AudioPlayback playback = null;
/**
 * 
 * @see org.eclipse.gef.EditPart#setSelected(int)
 */
public void setSelected(int value) {
	super.setSelected(value);
	// Refreshes after each selection change so the figure redraws for the new selected state.
	refreshVisuals();
}

public void activate(){
   super.activate();
   activateDirectEdit();
}

public void activateDirectEdit(){
    Editable model = (Editable)getModel();
	// if new prompt automatically activate direct edit
   if(model.getText().length()==0){
	  performDirectEdit();
   }
}

public void handleDrop(String name) {
   setAudio(name);
}

public boolean enableDTMFprompts(){
   return false;
}

public boolean launchAudio(Point p) {
   boolean launch = false;
   // getAudioRect returns null here, so this returns false unless a subclass supplies a rectangle
   // that contains the point.
   Rectangle rect = getAudioRect();

   if (rect != null && rect.contains(p)) {
      Editable model = (Editable) getModel();
      new PromptConfig(LogicEditor.getCurrentEditor().getEditorSite().getShell(), model, enableDTMFprompts()).open();
      launch = true;
   }
   return launch;
}

public boolean launchAudioBeforeSpeechtek(Point p) {
   boolean launch = false;
   Rectangle rect = getAudioRect();

   if (rect != null && rect.contains(p)) {
      Editable model = (Editable) getModel();
      IEditorSite editorSite = LogicEditor.getCurrentEditor().getEditorSite();
      if (model instanceof Processing) {
         try {
            IWorkbenchPage page = editorSite.getWorkbenchWindow().getActivePage();
            if (page != null) {
               IPath path = model.getAudioPath(1);
               if ( path!= null ) {
                  IFile f = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
                  page.openEditor(new FileEditorInput(f), "org.eclipse.ui.systemInPlaceEditor");
               }
            }
         } catch (PartInitException partInitException) {
         }
      } else {

         StringBuffer ttsPath = new StringBuffer("");
         // Takes the folder that holds the editor's file: for a location
         // /ws/proj/flows/main.cflow, removing the extension and the last segment gives
         // /ws/proj/flows.
         IPath appPath = ((IFileEditorInput) LogicEditor.getCurrentEditor().getEditorInput()).getFile().getLocation().removeFileExtension().removeLastSegments(1);
         ttsPath.append(appPath.toString());
         String dbPath = model.getAudio();
         String projectName = ((IFileEditorInput) LogicEditor.getCurrentEditor().getEditorInput()).getFile().getFullPath().segment(0);
         // For audio "proj/audio/a.wav" in project "proj", projIndex is 0 and the text after
         // "proj/" is appended, giving /ws/proj/flows/audio/a.wav. An audio value that lacks the
         // project name but contains "audio" leaves appPath as the folder itself.
         int projIndex = dbPath.indexOf(projectName);
         if(projIndex<0) { // project name not part of the audio path - audio in LogicEditor path
            int audioIndex = dbPath.indexOf("audio");
            if(audioIndex<0) { 
	   	   // Only when the audio value names neither the project nor "audio" is it resolved under
	   	   // the editor's audio path, and only if that path is not null.
	   	   IPath audioPath = LogicEditor.getCurrentEditor().getAudioPath(2);
	   	         if(audioPath!=null)
	   	   appPath = audioPath.append(dbPath);
            }
         }else{ 
            appPath = appPath.append(dbPath.substring(projIndex+projectName.length()+1));
         }
         // Replaces the buffer filled earlier, so the dialog receives the resolved appPath rather
         // than the bare folder.
         ttsPath = new StringBuffer(appPath.toString());

         String dbSpeech;
         // The spoken text falls back to the display text when no separate speech is set.
         if(model.getSpeech().length()>0) {
            dbSpeech = model.getSpeech();
         } else {
            dbSpeech = model.getText();
         }

         AudioEditDialog ad = new AudioEditDialog(editorSite.getShell(), model.getAudio(), ttsPath.toString(), dbSpeech, LogicEditor.getCurrentEditor().fileExists(appPath));
         ad.open();
      }
      launch = true;
   }
   return launch;
}

public void onComplete(int time) {
	try{
	final Editable model = (Editable)getModel();
     // Completion may arrive off the UI thread. syncExec runs the model update on the display
     // thread and waits for it, and runtime failures are printed rather than passed to the caller.
     Display.getDefault().syncExec(new Runnable(){
            public void run(){
            	model.playCompleted();
            }}
	);
	   
	}catch(RuntimeException e){
		e.printStackTrace();
	}
}
public void performDirectEdit() {
    if(manager == null) {
        manager = new EditableEditManager(
            this,
            textCellEditorClass == null ? (textCellEditorClass = classForName("org.eclipse.jface.viewers.TextCellEditor")) : textCellEditorClass,
            new EditableCellEditorLocator(getEditableFigure())); 
    }
    manager.show();
}

public void performRequest(Request request){
   if(request.getType() == "open")
      performDirectEdit();
}

public void propertyChange(PropertyChangeEvent evt){
  // resync all text fields including id, alias etc.; changes that don't
  // return below are passed on to the superclass as well
  String prop = evt.getPropertyName();
  if (Editable.ID_ALIAS.equals(prop) || Editable.ID_BACK.equals(prop) || Editable.ID.equals(prop) || Editable.ID_AUDIO.equals(prop)) {
	 refreshVisuals();
  }else if (Editable.ID_TEXT.equals(prop)) {
    String newvalue = (String)evt.getNewValue();
    resetSize(newvalue);
	refreshVisuals();
  }else if("Children".equals(prop)) {
	resizeChildren();
	refreshVisuals();
  }else if(LogicSubpart.ID_SIZE.equals(prop)){
    // A size change resizes the label children and refreshes, then returns without reaching the
    // superclass.
    resizeChildren();
    refreshVisuals();
    return;
  }else if(Editable.ID_PLAYON.equals(prop)) {
	// Playback start makes this part the only selection and scrolls it into view, and playback
	// stop clears the selection. Neither event is forwarded to the superclass.
	getRoot().getViewer().deselectAll();
	getRoot().getViewer().appendSelection(this);
	getRoot().getViewer().reveal(this);
	return;
  }else if(Editable.ID_PLAYOF.equals(prop)) {
	getRoot().getViewer().deselectAll();
	return;
  }
  super.propertyChange(evt);
}

public void resetSize(String text){
  // Measures the text in the figure's font. The Dimension overload is empty here, so any actual
  // resizing comes from subclasses.
  Dimension d = FigureUtilities.getTextExtents(text, getEditableFigure().getFont());
  resetSize(d);
}

public void resetSize( Dimension size ) {
}

public void resizeChildren(){
  Dimension size = ((Editable)getModel()).getSize();
  List children = getModelChildren();
  for(int i=0; i < children.size(); i++){
	if(children.get(i) instanceof LogicLabel){
	   LogicLabel label = (LogicLabel)children.get(i);
	   Dimension d = label.getSize();
	   // Each label takes the right three quarters of the width and sits 18 pixels down per child
	   // index. For width 200, a label is 150 wide at x 50, and child index 2 sits at y 36.
	   // Integer division happens first, so width 203 also gives 150.
	   d.width = size.width/4*3;
	   label.setSize(d);
	   label.setLocation(new Point(size.width/4, i*18));
	}
  }
}

public void updateDuration(double secs){
}

static Class textCellEditorClass;

protected Rectangle getAudioRect(){
	return null;
}

protected EditableFigure getEditableFigure() {
   return ((EditableFigure) getFigure());
}

protected void setFigure(org.eclipse.draw2d.IFigure figure) {
   // A null figure is ignored. Otherwise the model's audio file is created only when the id
   // generator accepts the model as new.
   if(figure != null) {
      this.figure = figure;
      Editable model = (Editable)getModel();
      if (LogicEditor.getActiveIdGenerator().add(model)){
         model.createAudioFile();
      }
   }
}

protected void createEditPolicies() {
   super.createEditPolicies();
   installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new EditableDirectEditPolicy());
}

protected IFigure createFigure() {
	return null;
}

protected void unregister(){
	Editable model = (Editable)getModel();
        String aliasKey = model.getAliasKey();
        String key;
        // When the alias key is non-empty, it replaces the id as the key removed from the id
        // generator.
        if (aliasKey.length() > 0) {
           key = aliasKey;
        } else {
           key = model.getId();
        }
        LogicEditor.getActiveIdGenerator().remove(key); 
	super.unregister();
}

protected void setAudio(String name) {
   ((Editable)getModel()).setAudio(name);
   refreshVisuals();
}

// Loads a class by name, rethrowing a missing class as an error
static Class classForName(String className) {
   try {
      return Class.forName(className);
   } catch (ClassNotFoundException exception) {
      throw new NoClassDefFoundError(exception.getMessage());
   }
}
}
