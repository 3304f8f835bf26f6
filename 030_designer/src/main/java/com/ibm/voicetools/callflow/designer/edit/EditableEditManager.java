/*
 * Direct-edit manager for editable figures. When editing opens, it loads the figure's current text
 * and font into the text cell editor, applies the stored color if one was set, and selects all the
 * text. When editing closes on a prompt that has no children, it switches the prompt to auto mode
 * and runs an add-child command on the prompt's model.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.EditableFigure;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;

import java.util.Collections;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Text;

public class EditableEditManager extends DirectEditManager {
    Color fontColor = null;
	   
    public EditableEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator){
       super(source, editorType, locator);
    }
   
    public void setFontColor(Color newFontColor){
       fontColor = newFontColor;
    }
   
    protected void bringDown(){
       super.bringDown();
       if(getEditPart() instanceof PromptEditPart){
          // The test is by reference, so a children list counts as empty only when it is the
          // shared EMPTY_LIST instance itself.
          if(getEditPart().getChildren()==Collections.EMPTY_LIST ){
	         ((PromptEditPart)getEditPart()).setPromptAutoMode();
                 PromptEditPolicy.AddChildCommand command = new PromptEditPolicy.AddChildCommand();
                 command.setParent((LogicSubpart)getEditPart().getModel());
	         command.execute();
	      }
       }
    }
	
    protected void initCellEditor(){
       EditableFigure figure = (EditableFigure) getEditPart().getFigure();
       String initialLabelText = figure.getText();
       Text text = (Text)getCellEditor().getControl();
       text.setFont(figure.getFont());
       if ( fontColor != null )
          text.setForeground(fontColor);
       getCellEditor().setValue(initialLabelText);
       text.selectAll();
    }
}
