package com.ibm.vxi.intp;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

/**
 * Base class for SSML elements; executing one serializes it
 * back into markup in a StringBuffer.
 */
abstract class SSMLItem extends Node {

	protected SSMLItem(short type, short subType) {
		super(type, subType);
	}

	static final long serialVersionUID = 4200L;

	protected Object exec(IContext context) throws CatchEvent {
		
		final Logger logger = SystemLogger.getLogger();
		StringBuffer sb = new StringBuffer();
		
		String str = null;
		String eltName = null;
		
		if (SystemLogger.isEnabled(32))
			logger.log(32, 50543);
		
		// A null element name means the name is derived from the class name instead.
		if ((eltName = getElementName()) == null) {
			// Short name: class name without package and its first character
			str = getClass().getName();
			// Both a dot and one more character are skipped. For example,
			// "com.ibm.vxi.intp.Sbreak" gives "break".
			eltName = str.substring(str.lastIndexOf('.') + 2);
		}

		sb.append("<").append(eltName);

		Attr [] attrs = getAttributes();
		
		String attrs_str = null;
		
		if (attrs != null)
			/* Fetch out the attributes already formatted properly */			
			for (int i = 0; i < attrs.length; i++)
				if ((attrs_str = attrs[i].toString()) != null)
					sb.append(' ').append(attrs[i]);

		sb.append('>');

		if (c != null) {
			/* 
			 * Character data (99) and generic (2) children are written
			 * as they are; all other children are executed.
			 */
			for (int i = 0; i < c.length; i++) {
				// The children must be Nodes, because the cast needs that to read the type.
				switch(c[i].type) {
				case 2:
				case 99:
					c[i].toString(sb);
					break;
					
				default:
					// A child's exec result is appended through its string form; SSML children
					// return their own StringBuffer.
					sb.append(c[i].exec(context));
				    break;
				}
			}
		}
		
		sb.append("</").append(eltName).append(">");
		
		if (SystemLogger.isEnabled(64))
			logger.log(64, 50543); 

		// The result is the buffer itself, not a String, so a parent SSMLItem can append it
		// directly.
		return sb;
	}
}
