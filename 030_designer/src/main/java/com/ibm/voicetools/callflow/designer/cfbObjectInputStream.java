/*
 * Object input stream with object replacement turned on, so resolveObject is called for each
 * object read. That override returns whatever the base class returns, which leaves each object
 * exactly as it was deserialized.
 */
package com.ibm.voicetools.callflow.designer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;

public class cfbObjectInputStream extends ObjectInputStream {
	public cfbObjectInputStream(InputStream in) throws IOException,
			StreamCorruptedException {
		super(in);
		// Without this call the stream would never invoke resolveObject.
		enableResolveObject(true);
	}

	public cfbObjectInputStream() throws IOException, SecurityException {
	}

	protected Object resolveObject(Object obj) throws IOException {
		Class c = null;
		String nm = null;
		long sv = 1;
		c = obj.getClass();
		nm = c.getName();
		ObjectStreamClass oc = ObjectStreamClass.lookup(c);
		sv = oc.getSerialVersionUID();
		return super.resolveObject(obj);
	}
}
