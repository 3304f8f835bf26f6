package com.ibm.xml.parsers;

import com.ibm.xml.framework.StringPool;
import com.ibm.xml.framework.XMLParser;

import java.util.Stack;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.AttributeList;

/**
 * This is simply a subclass of the basic framework that builds
 * a DOM tree from the parse events. It ignores validation and
 * doesn't handle the DTD declarations.
 */
public class NonValidatingDOMParser extends XMLParser
{
    public static final String
        sccsid = "@(#) com/ibm/xml/parsers/NonValidatingDOMParser.java, Browser, Park, Park_L030305 SID=1.2 modified 01/09/24 17:06:53 extracted 03/03/11 20:42:41";
    public static final String
        SHORT_STRING = "(c) Copyright Example Corporation 1998, 2000, 2001.";

    // Data members
    protected String fDocumentClass = "com.ibm.domimpl.DocumentImpl";

    /**
     * -1 means no root element name is held; reset and resetOrCopy both restore it.
     */
    protected int fRootElementName = -1;
    protected Document fDocument = null;
    protected Node fCurrentParent = null;
    protected Node fCurrentNode = null;
    /**
     * Holds the ancestors of fCurrentParent. startElement pushes and endElement pops, so its depth
     * equals the number of open elements.
     */
    protected Stack fNodeStack = new Stack();


    //
    // Constructors
    //

    /**
     * Creates a new parser, installing this class as the document
     * handler and using the default pools.
     */
    public NonValidatingDOMParser()
    {
        // Set the handler since we are going to be called back by
        // the handler.
        setDocumentHandler(this);

        // Get our parser state and set up the default pools to use
        getParserState().useDefaultStringPool();
        getParserState().useDefaultAttrPool();
        getParserState().useDefaultEntityPool();
        getParserState().useDefaultElementDeclPool();
    }


    //
    // XMLParser methods
    //

    /**
     * Reset all components before parsing.
     */
    public void reset() {

        super.reset();

        // Clearing fDocument makes checkHandlers build a new document on the next parse. A
        // document already returned by getDocument is not changed.
        fRootElementName = -1;
        fDocument = null;
        fCurrentParent = null;
        fCurrentNode = null;
        // Otherwise, ancestors left over from an unbalanced or aborted parse would be popped
        // during the next one.
        fNodeStack.removeAllElements();

    }

    /**
     * Resets the base parser state and the DOM building state.
     */
    protected void resetOrCopy() {

        super.resetOrCopy();

        // This clears the same DOM-building state as reset(), so a later parse also starts with a
        // new document.
        fRootElementName = -1;
        fDocument = null;
        fCurrentParent = null;
        fCurrentNode = null;
        fNodeStack.removeAllElements();

    }

    //
    // XMLParser abstract methods
    //

    /**
     * Before parsing we need to ensure that a document exists,
     * creating one from the document class if needed.
     *
     * @exception Exception Thrown on error.
     */
    protected void checkHandlers()
        throws Exception
    {
        super.checkHandlers();
        // A document is created only when none exists, so setDocumentClass takes effect only
        // before the first parse or after a reset.
        if (fDocument == null) {
            // The named class needs an accessible no-argument constructor and must implement
            // Document. Otherwise a reflection exception or a ClassCastException is thrown here.
            fDocument = (Document)
                (Class.forName(fDocumentClass).newInstance());
        }
    }

    /**
     * Doctype declaration; ignored.
     *
     * @param rootElementName The name of the root element.
     */
    public void doctypeDecl(int rootElementName)throws Exception
    {
    }

    /**
     * The DTD callbacks do nothing, so no doctype or declaration nodes are added to the tree.
     */
    public void startInternalSubset()throws Exception{
    }
    public void endInternalSubset()throws Exception{
    }
    public void startExternalSubset(int pubId, int systemId)throws Exception{
    }
    public void endExternalSubset()throws Exception{
    }
    public void elementDecl(int nameId)throws Exception{
    }
    public void attlistDecl(int attListId, int nameId)throws Exception{
    }
    public void internalEntityDecl(int entityId)throws Exception{
    }
    public void externalEntityDecl(int entityId)throws Exception{
    }
    public void unparsedEntityDecl(int entityId)throws Exception{
    }
    public void notationDecl(int entityId)throws Exception{
    }

    //
    // Public Methods
    //

    /* Set the class that will be used to create the Document */
    public void setDocumentClass(String docName) {
        // The name is not checked here; a bad class name only fails later, in checkHandlers.
        fDocumentClass = docName;
    }


    /**
     * Get the constructed Document.
     */
    public Document getDocument() {
        // This is null before the first parse and after any reset.
        return fDocument;
    }

    //
    // XMLDocumentHandler methods
    //

    public void xmlDeclInformation(int versionId, int encodingId, int standaloneId){
        StringPool sp = getParserState().getStringPool();
        // The values are discarded, but each handle still goes through orphanString, as the other
        // handlers' text does.
        sp.orphanString(versionId);
        sp.orphanString(encodingId);
        sp.orphanString(standaloneId);
    }

    /**
     * The start of the document.
     *
     * @param versionId The pool handle of the version string.
     * @param encodingId The pool handle of the encoding string.
     * @param standaloneId The pool handle of the standalone string.
     *
     * @exception Exception Thrown on error.
     */
    public void startDocument(int versionId, int encodingId, int standaloneId) throws Exception{
        // The document is the parent of the root element and of any PI or comment outside it.
        // fDocument must already exist, or later appendChild calls throw NullPointerException.
        fCurrentParent = fDocument;
        fCurrentNode = fDocument;
    }

    /**
     * The end of the document.
     *
     * @exception Exception Thrown on error.
     */
    public void endDocument() throws Exception{
    }

    /**
     * The start of an element.
     *
     * @param elementNameId The name id of the element.
     * @param attributeListId The id of the list of attributes for this element.
     * @exception Exception Thrown on error.
     */
    public void startElement(int elementNameId, int attributeListId) throws Exception 
    {

        String elementName = getParserState().getStringPool().toString(elementNameId);
        // The attribute list is copied completely before releaseAttrList, after which its id can
        // be reused.
        AttributeList attrs = getParserState().getAttrPool().getAttributeList(attributeListId);
        // Create the DOM element
        Element elem = fDocument.createElement(elementName);
        // Now that we have the element add it's attributes
        int len = attrs.getLength();
        // Attributes are set in list order; if a name repeats, setAttribute keeps the later value.
        for (int i= 0; i < len; i++) {
            elem.setAttribute(attrs.getName(i), attrs.getValue(i));
        }
        // Release it for reuse
        getParserState().getAttrPool().releaseAttrList(attributeListId);
        // Add it to the fCurrentParent.
        fCurrentParent.appendChild(elem);
        // Push the old Parent onto our stack, and make
        // the new Element the fCurrentParent (doc hierarchy and parse
        // state hiearchy are in concert!).
        fNodeStack.push(fCurrentParent);
        // The old parent is pushed first so that endElement can restore it.
        fCurrentParent = elem;
        fCurrentNode = elem;
    }

    /**
     * The end of the element.
     *
     * @param elementNameId the name of the element.
     *
     * @exception Exception Thrown by handler to signal an error.
     */
    public void endElement(int elementNameId) throws Exception 
    {
        // This assumes balanced events: an endElement with no matching start empties the stack,
        // and Stack.pop then throws EmptyStackException. The closed element's parent becomes the
        // current node.
        fCurrentParent = (Node)fNodeStack.pop();
        fCurrentNode = fCurrentParent;
    }

    /**
     * Start entity reference; ignored.
     *
     * @param nameId The name of the entity.
     *
     * @exception Exception Thrown by handler to signal an error.
     */
    public void startEntityReference(int nameId) throws Exception
    {
    }

    /**
     * End entity reference; ignored.
     *
     * @param nameId The name of the entity.
     *
     * @exception Exception Thrown by handler to signal an error.
     * @see #startEntityReference
     */
    public void endEntityReference(int nameId) throws Exception
    {
    }

    /**
     * Characters. Appends a text node to the current parent.
     *
     * @param textId     The textId of the characters.
     * @param isLoadedContent Whether the character content is loaded from an entity.
     *
     * @exception Exception Thrown by handler to signal an error.
     */
    public void characters(int textId, boolean isLoadedContent) throws Exception 
    {
        // Create the text node
        Text textNode =
            fDocument.createTextNode(getParserState().getStringPool().orphanString(textId));
        // Add it to the current element
        fCurrentParent.appendChild(textNode);
        // Since fCurrentNode can be other things besides an element, we must set
        // it here
        fCurrentNode = textNode;
    }

    /**
     * Characters; ignored.
     *
     * @param ch The characters.
     * @param offset The offset into the character array.
     * @param length The length of characters from the offset.
     * @param isLoadedContent Whether the character content is loaded from an entity.
     *
     * @exception Exception Thrown by handler to signal an error.
     */
    public void characters(char[] ch, int offset, int length ,boolean isLoadedContent) throws Exception{
    }


    /**
     * Ignorable whitespace. Appends a text node to the current parent.
     *
     * @param textId The textId of the characters.
     * @param isLoadedContent Whether the character content is loaded from an entity.
     * @exception Exception Thrown by handler to signal an error.
     */
    public void ignorableWhitespace(int textId,boolean isLoadedContent) throws Exception 
    {
        // Create the ignorableWhitespace node.
        Text iwsNode = fDocument.createTextNode(getParserState().getStringPool().orphanString(textId));
      // Add it to the current element
      fCurrentParent.appendChild(iwsNode);
      // Since fCurrentNode can be other things besides an element, we must set
      // it here
      fCurrentNode = iwsNode;
    }

    /**
     * Ignorable whitespace; ignored.
     *
     * @param ch The characters.
     * @param offset The offset into the character array.
     * @param length The length of characters from the offset.
     * @param isLoadedContent Whether the character content is loaded from an entity.
     *
     * @exception Exception Thrown by handler to signal an error.
     */
    public void ignorableWhitespace(char[] ch, int offset, int length,boolean isLoadedContent) throws Exception{
    }

    /**
     * Processing instruction.
     *
     * @param targetId The targetId (for creating String)
     * @param dataId the data of the PI
     *
     * @exception Exception Thrown by handler to signal an error.
     */
    public void processingInstruction(int targetId, int dataId)
        throws Exception
    {
        // Target and data are both taken through orphanString, like text and comment content.
        String target = getParserState().getStringPool().orphanString(targetId);
        String data   = getParserState().getStringPool().orphanString(dataId);
        // Create the PI node
        ProcessingInstruction pi = fDocument.createProcessingInstruction(target, data);
        // Before the root element starts, fCurrentParent is the document, so such PIs become
        // children of the document.
        fCurrentParent.appendChild(pi);
        fCurrentNode = pi;
    }

    /**
     * Comment.
     * 
     * @param textId The comment content.
     */
    public void comment(int textId) throws Exception 
    {
        // Create the comment node
        Comment comment = fDocument.createComment(getParserState().getStringPool().orphanString(textId));
        // Now add it to the current parent
        fCurrentParent.appendChild(comment);
        // Since fCurrentNode can be other things besides an element, we must set
        // it here
        fCurrentNode = comment;
    }

}; // class NonValidatingDOMParser
