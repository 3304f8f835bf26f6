package com.ibm.speech.grammar;

import java.io.InputStream;

/**
 * Stand-in for the grammar compiler library (see IBMCompilerService): the caller's side of a
 * compile, which serves the documents a grammar names and takes its meta data.
 */
public interface GrammarDocumentService {

    public InputStream getDocument(String uri) throws GrammarDocumentServiceException;

    public InputStream getDocument(String uri, String base) throws GrammarDocumentServiceException;

    public InputStream getDocument(String uri, String base, String mediaType) throws GrammarDocumentServiceException;

    public void releaseDocument(String uri, InputStream is);

    public void setMetaData(String grammarId, String metaType, String metaName, String metaValue);
}
