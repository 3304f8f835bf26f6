package com.ibm.voicetools.model.ccxml.format;

import com.ibm.sse.model.format.AbstractStructuredFormatProcessor;

/**
 * Formats CCXML documents: markup is indented by nesting, script content is kept as written.
 */
public class FormatProcessorCCXML extends AbstractStructuredFormatProcessor {

	protected String[] getPreservedElements() {
		return new String[]{"script"};
	}
}
