package com.ibm.voicetools.grammar.srgxml.model;

import com.ibm.sed.model.xml.XMLLoader;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;

/**
 * A Loader for SRGXML files
 */
public class SRGXMLLoader extends XMLLoader
    {
    /**
     * Returns the preferred line delimiter for the SRGXML content type.
     * 
     * @return String Returns the new line character(s)
     */
    protected String getPreferedNewLineDelimiter()
        {
        // Looks up the line delimiter preference stored under the SRGXML content type id.
        return getPreferedNewLineDelimiter(SRGXMLContentTypeRegistry.SRGXML_ID);
        }

    protected String getDefaultEncoding()
        {
        // New files use the encoding supplied by the resource handler.
        return SRGXMLResourceHandler.getEncoding();
        }
    }
