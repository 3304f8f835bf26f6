/*
 * Scope whose counters map is created on first request and emptied, not discarded, by clear().
 */
package com.ibm.vxi.intp;

import java.util.HashMap;

class Vscopect extends Vscope
{
    HashMap counters;

	Vscopect()
	{
		super();
		counters = null;
	}

	public HashMap getCounters() {
		if (counters == null) {
			counters = new HashMap(5);
		}
		return (counters);
	}
	
	public void clear() {
		super.clear();
		if (counters != null) {
			counters.clear();
		}
	}
}
