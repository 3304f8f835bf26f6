package com.ibm.voicetools.model.srgxml.format;

import com.ibm.sse.model.format.AbstractStructuredFormatProcessor;

/**
 * Formats SRGS XML grammars: markup is indented by nesting; the script of tag elements is kept as
 * written.
 */
public class FormatProcessorSRGXML extends AbstractStructuredFormatProcessor {

	protected String[] getPreservedElements() {
		return new String[]{"tag"};
	}
}
