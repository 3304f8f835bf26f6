/*
 * Node policy for goto nodes that accepts connection ends and reconnections. It refuses a new
 * connection into a goto inside a link unless the source sits in that same link.
 */
package com.ibm.voicetools.callflow.designer.edit;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.CreateConnectionRequest;

public class GotoNodeEditPolicy extends LogicNodeEditPolicy {
/**
 * 
 * @see org.eclipse.gef.editpolicies.AbstractEditPolicy#getTargetEditPart(Request)
 */
public EditPart getTargetEditPart(Request request) {
	/* rule: a goto inside a link only accepts input from a node in the same container */
	if(!canReceiveConnection(request)) return null;
	// Other request types return null, so this part does not act as their target.
	if ("connection end".equals(request.getType())|| 
	    "Reconnection source".equals(request.getType())||
	    "Reconnection target".equals(request.getType())
	   )
		return getHost();
	return null;
}

protected boolean canReceiveConnection(Request request){
	if(getHost() instanceof GotoEditPart &&	request instanceof CreateConnectionRequest){
	  GotoEditPart goto_part = (GotoEditPart)getHost() ;
      // The limit applies only to gotos whose parent is a link edit part. A source with no edit
      // part, or with no parent, is rejected there.
      if ( goto_part.getParent() != null && goto_part.getParent() instanceof LinkEditPart) {
    	CreateConnectionRequest ccr = (CreateConnectionRequest)request;
	    EditPart sourceEditPart = ccr.getSourceEditPart();
	    if(sourceEditPart == null) return false;
	    if (sourceEditPart.getParent() == null) return false;
	    if (sourceEditPart.getParent() != goto_part.getParent() ) return false;
      }
	}
	return true;
}
}
