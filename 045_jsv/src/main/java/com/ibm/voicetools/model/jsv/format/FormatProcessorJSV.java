package com.ibm.voicetools.model.jsv.format;

import com.ibm.voicetools.model.vxml.format.FormatProcessorVXML;

/**
 * Formats VoiceXML-JSP documents as VoiceXML; JSP blocks keep their content.
 */
public class FormatProcessorJSV extends FormatProcessorVXML {
}
