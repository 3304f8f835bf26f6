/*
 * Edit policy for link containers that answers an "Add Link" request with a command adding one
 * row. The row holds a goto on the right, a label on the left, and an unselectable wire from the
 * label's out terminal to the goto. Rows are 33 pixels high and are placed by counting the
 * parent's children, two per row. Any other request goes to the inherited policy.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.Goto;
import com.ibm.voicetools.callflow.designer.model.LogicDiagram;
import com.ibm.voicetools.callflow.designer.model.LogicLabel;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.Wire;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.util.Vector;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

public class LinkEditPolicy extends LogicElementEditPolicy {
	private final static String ADDCHILD_REQUEST = "Add Link";

   	public static class AddChildCommand extends Command {
        public Goto cChildGoto = null;
   		public LogicLabel cChildLabel = null;
   		protected LogicDiagram parent = null;
   		protected String contents = new String("");
   		/**
   		 * Seven slots, each starting as an empty string, which setItems overwrites and execute
   		 * passes to the label.
   		 */
   		protected Vector items = new Vector(7);
   		public AddChildCommand() {
   			super(CallFlowResourceHandler.getString("AddChildAction.AddChild.ActionLabelText")); //$NON-NLS-1$
   			for(int i = 0; i < 7; ++i){
   				items.add( new String("") );
   			}
   		}

   		public void setContents(String value) {
   			contents = new String(value);
   		}
		public void setItems(Vector value){
			for(int i = 0; i < 7; ++i){
				// Only differing entries are replaced. A shorter vector or a null entry throws
				// inside the try, and that slot keeps its old value.
				try{
					if(!items.get(i).equals(value.get(i))){
						items.set(i, new String((String)value.get(i)));
					}
				}catch(Exception e){
				}
			}
		}
   		public void setParent(LogicSubpart part) {
   			// The parent must be a LogicDiagram, or this cast throws ClassCastException.
   			this.parent = (LogicDiagram)part;
   		}
   		public void execute() {
   			Dimension dim = parent.getSize();

   			// create goto
   			Dimension goto_dim = new Dimension();
   			// For a parent 180 wide, the goto is 80 wide at x 100 and the label is 80 wide at x 0.
   			goto_dim.width = (dim.width/9)*4;
   			goto_dim.height = 33;
   			cChildGoto = new Goto();
   			// The row index is the child count halved, since each row adds a goto and a label.
   			// With 4 children, the new row goes at y 66.
   			cChildGoto.setLocation(new Point((dim.width/9)*5, parent.getChildren().size()/2*33));
   			cChildGoto.setSize(goto_dim);

   			// create label
   			cChildLabel = new LogicLabel();
   			cChildLabel.setLabelLocation(new Point(0, parent.getChildren().size()/2*33));
   			Dimension label_dim = cChildLabel.getSize();
   			label_dim.width = (dim.width/9)*4;
   			label_dim.height = 33;
   			cChildLabel.setLabelSize(label_dim);
   			cChildLabel.setLabelContents(contents);
   			cChildLabel.setLabelName(contents);
   			cChildLabel.setParentModel(parent);
   			cChildLabel.setItems(items);
   			cChildLabel.setGoto(cChildGoto);
   			cChildGoto.setLabel(cChildLabel);
   			// add to parent
   			parent.addChild(cChildGoto);
   			parent.addChild(cChildLabel);

   			// connect
   			connect(cChildLabel, LogicLabel.TERMINAL_OUT, cChildGoto, Goto.TERMINALS_IN[1]);
   		}
   		public void undo() {
   			if (cChildLabel != null){
   				Dimension dim = parent.getSize();
   				// Shrinks the parent by one 33-pixel row and removes the label and its goto; clearing
   				// cChildLabel makes a second undo do nothing.
   				dim.height -= 33;
   				parent.setSize(dim);
   				parent.removeChild(cChildGoto);
   				parent.removeChild(cChildLabel);
   				cChildGoto = null;
   				cChildLabel = null;
   			}
   		}
   		protected static void connect(LogicSubpart source, String sourceTerminal, LogicSubpart target, String targetTerminal) {
   			Wire c = new Wire();
   			// The wire is marked unselectable, then attached at both ends once its source, target
   			// and terminals are set.
   			c.makeUnselectable();
   			c.setSource(source);
   			c.setSourceTerminal(sourceTerminal);
   			c.setTarget(target);
   			c.setTargetTerminal(targetTerminal);
   			c.attachSource();
   			c.attachTarget();
   		}
   	}
	public Command getCommand(Request request) {
		if (ADDCHILD_REQUEST.equals(request.getType())) {
			return getAddChildCommand();
		}
		return super.getCommand(request);
	}
	protected Command getAddChildCommand() {
		AddChildCommand command = new AddChildCommand();
		command.setParent((LogicSubpart)getHost().getModel());
		return command;
	}
}
