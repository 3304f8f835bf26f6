package com.ibm.vxi.intp;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * A class for describing text processing instructions.
 * The class follows the usual XML convention, that is:
 * <pre>
 * &lt;?TARGET DATA?&gt;
 * </pre>
 */
final class Tpi extends Node {
	private String target;
	private String data;

	protected Tpi(String target, String data) {
		this.target = target;
		this.data   = data;
	}

	public String getTarget() {
		return target;
	}

	public String getData() {
		return data;
	}

	/**
	 * Returns the data string tokenized on white space
	 * and broken into a HashMap of values based on
	 * key=value patterns.  All key/value pairs represent
	 * a string type. Only the first = sign is 
	 * considered important.
	 * 
	 * e.g.
	 * data = "foo foo1=bar1 foo2=bar2"
	 * 
	 * returns a HashMap with
	 * a) "foo" with value null
	 * b) foo1 with value bar1
	 * c) foo2 with value bar2
	 * 
	 */
	public HashMap getDataAsProperties() {
		// The tokens split on default white space, so the data must be non-null.
		StringTokenizer st = new StringTokenizer(this.data);
	    String pair = null;
	    String value = null;
	    int    indx = 0;
	    HashMap props = new HashMap();
	    
        while(st.hasMoreTokens()) {
        	pair = st.nextToken();
        	// Only the first '=' splits the token. For example, "a=b=c" maps "a" to "b=c", and
        	// "=x" maps the empty key to "x".
        	if ((indx = pair.indexOf('=')) > -1) {
        		value = pair.substring(indx + 1, pair.length());
        		pair = pair.substring(0, indx);
        	} 
        	else {
        		value = null;
        	}
        	// A key seen twice keeps the later value.
        	props.put(pair, value);
        }

        return props;
	}
	
	public String toString() {
		return toString(0);
	}
	
	public String toString(int indentLevel) {
		StringBuffer sb = new StringBuffer(Util.pad(indentLevel));
		// For example, target "foo" and data "a=1" give "<?foo a=1?>".
		sb.append("<?").append(target).append(' ').append(data).append("?>");
		return sb.toString();
	}
}
