/*
 * Interpreter context that nodes call into for everything outside their own tree: variable scopes,
 * grammars, prompts and audio, input collection, recording, transfer and disconnect, fetching of
 * documents and resources, and the current root, leaf and current URIs. GotoImpl, for example,
 * evaluates its expr through getScope, compares getRootURI().fetchuri with the target's fetch URI,
 * and calls fetchDocument for a new leaf or application root.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.resmgr.FetchProperties;
import com.ibm.vxi.resmgr.Submit;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Locale;

interface IContext {
    VXMLDocument getParentDoc(VXMLDocument doc);
    void enableGrammars() throws CatchEvent;
    void disableGrammars() throws CatchEvent;
    com.ibm.vxi.srvc.Grammar addGrammar(Node source,Node tsvar,String guri,int exifver) throws CatchEvent;
    com.ibm.vxi.srvc.Grammar addGrammar(Node source,Node tsvar,String grammar) throws CatchEvent;
    com.ibm.vxi.srvc.Grammar addGrammar(Node source,Node tsvar,FetchProperties.FetchEvent fe)   throws CatchEvent;
    void removeGrammar(Node source) throws CatchEvent;
    void queueAudio(Node source, String text, FetchProperties.FetchEvent fe) throws CatchEvent;
    void queuePrompt(Node s,String v)throws CatchEvent;
    void waitForOutput()throws CatchEvent;
    InputResult collectInput(Node s) throws CatchEvent;
    void disconnect(Node s)throws CatchEvent;
    VarScope getScope();
    void setScope(VarScope s);
    URI getXMLBase(Node s);
    Locale getXMLLang(Node s);
    String getProperty(Node s,String n);
    HashMap getProperties(Node clas, HashMap filter);
    FetchProperties.FetchEvent fetchAudioClip(Node s,String uriAudio, boolean timeout)throws CatchEvent;
    FetchProperties.FetchEvent fetchScript(Node s,String uriEcmascript, boolean timeout)throws CatchEvent;
    FetchProperties.FetchEvent fetchGrammar(Node source,String uriGrammar, boolean timeout)throws CatchEvent;
    /**
     * GotoImpl passes isLeafDoc false and a Submit only for the leaf fetch, null for an
     * application root; it then reads the returned document's first child as the vxml element.
     */
    VXMLDocument fetchDocument(Node source, Fetchable dfetchable, boolean isLeafDoc, Submit uploader)throws CatchEvent;
    RecordResult record(Node src)throws CatchEvent;

    void setApplicationLastResult(InputResult ir)throws CatchEvent;

    VXMLDocument getRootDoc();
    VXMLDocument getLeafDoc();
    Fetchable getRootURI();
    /**
     * When a goto reenters the root document, GotoImpl keeps the root context only if this is
     * non-null.
     */
    Fetchable getLeafURI();
    Fetchable getCurrURI();
    void setCurrItem(Node currItem);
    Node getCurrItem();
    View getView(int e);
    boolean isDisconnected();
    TransferResult transfer(Node s)throws CatchEvent;
    HashMap getPlatformObjectMethods(String object);
    InputStream getRecording(String name)throws CatchEvent;
    Result run(VXMLDocument appRoot,Fetchable appRootURI, VXMLDocument childDoc,Fetchable childAppURI, HashMap paramList)throws CatchEvent; 
    void breakBefore(Node source);
    VXIEventDispatcher getEventDispatcher();
    boolean isInSubDialog();
}
