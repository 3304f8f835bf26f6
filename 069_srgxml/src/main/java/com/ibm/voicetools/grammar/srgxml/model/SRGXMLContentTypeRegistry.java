package com.ibm.voicetools.grammar.srgxml.model;

import com.ibm.sed.content.ContentTypeHandler;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;

/**
 * This interface looks up the content type handlers for SRGXML content
 */
public interface SRGXMLContentTypeRegistry
    {
    /**
     * Identifier of the SRGXML content type. The loader and the cleanup processor pass it to look
     * up SRGXML settings.
     */
    public final static String SRGXML_ID = "com.ibm.sed.manage.SRGXML";

    public ContentTypeHandler getTypeFor(IFile iFile);

    public ContentTypeHandler getTypeFor(String name);
    
    public ContentTypeHandler getTypeFor(String name, InputStream stream);

    }
