/* Stand-in for the maker's structured-editor framework (no registry serves it): shows the problem annotations at the hovered offset. */
package com.ibm.sse.editor.taginfo;

public class ProblemAnnotationHoverProcessor extends AnnotationHoverProcessor {
}
