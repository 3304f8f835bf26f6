package com.ibm.voicetools.model.vxml.format;

import com.ibm.sse.model.format.AbstractStructuredFormatProcessor;

/**
 * Formats VoiceXML documents: markup is indented by nesting; script and inline grammar content
 * is kept as written.
 */
public class FormatProcessorVXML extends AbstractStructuredFormatProcessor {

	protected String[] getPreservedElements() {
		return new String[]{"script", "grammar"};
	}
}
