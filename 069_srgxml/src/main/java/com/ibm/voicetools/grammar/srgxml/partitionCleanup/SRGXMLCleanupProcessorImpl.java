/*
 * Cleans up a grammar document by handing each node to a cleanup handler chosen by its DOM node
 * type, with this processor's cleanup preferences applied. It also gives the inherited cleanup
 * framework its content type id and a grammar-specific format processor.
 */
package com.ibm.voicetools.grammar.srgxml.partitionCleanup;

import com.ibm.sed.model.xml.XMLNode;
import com.ibm.sed.partitionCleanup.AbstractCleanupProcessorImpl;
import com.ibm.sed.partitionCleanup.CleanupHandler;
import com.ibm.sed.partitionCleanup.xml.XMLElementNodeCleanupHandler;
import com.ibm.sed.partitionCleanup.xml.XMLNodeCleanupHandler;
import com.ibm.sed.partitionFormat.FormatProcessor;
import com.ibm.voicetools.grammar.srgxml.model.SRGXMLContentTypeRegistry;
import com.ibm.voicetools.grammar.srgxml.partitionFormat.SRGXMLFormatProcessorImpl;

import org.w3c.dom.Node;

/**
 * The SRGXML model cleanup processor.
 * 
 */
public class SRGXMLCleanupProcessorImpl extends AbstractCleanupProcessorImpl
    {
    public static String copyright = "(c) Copyright Example Vendor 2003.";

    protected String getContentType()
        {
        return SRGXMLContentTypeRegistry.SRGXML_ID;
        }

    /**
     * Elements get an element handler; text nodes and every other node type, such as comments,
     * fall to the generic node handler. A new handler is made on each call, so the preferences are
     * set on each one before it is returned.
     */
    protected CleanupHandler getCleanupHandler(XMLNode node)
        {
        CleanupHandler cleanupHandler = null;
        switch (((Node) node).getNodeType())
            {
            case Node.ELEMENT_NODE:
                {
                cleanupHandler = new XMLElementNodeCleanupHandler();
                break;
                }
            case Node.TEXT_NODE:
                {
                cleanupHandler = new XMLNodeCleanupHandler();
                break;
                }
            
            default:
                {
                cleanupHandler = new XMLNodeCleanupHandler();
                break;
                }
            }
        cleanupHandler.setCleanupPreferences(getCleanupPreferences());
        return cleanupHandler;
        }

    protected FormatProcessor createFormatProcessor()
        {
        return new SRGXMLFormatProcessorImpl();
        }

    }
