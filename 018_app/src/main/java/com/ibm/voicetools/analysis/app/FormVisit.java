/*
 * Visit subtype with no members of its own, which FileVisit.getFormVisits selects by type.
 */
package com.ibm.voicetools.analysis.app;

public class FormVisit extends Visit {

}
