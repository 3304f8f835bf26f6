/* Stand-in for the maker's J2EE web-project nature (not served by any registry): called members only. */
package com.ibm.itp.wt.nature;

public interface IJ2EEWebNature extends IBaseWebNature {
}
