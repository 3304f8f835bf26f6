/*
 * Registers the SRGXML content type with the structured editor's model manager and decides from
 * file names alone whether a file belongs to it. Files with the grxml extension get a loader that
 * builds SRGXML models and a generic XML dumper for writing them back. Adapter factories
 * contributed by other plugins are gathered on each request. getInstance returns the handler
 * registered under the id that getId reports, which need not be this object.
 */
package com.ibm.voicetools.grammar.srgxml.content;

import com.ibm.sed.content.AppropriatenessLevel;
import com.ibm.sed.content.ContentTypeHandler;
import com.ibm.sed.content.impl.PluginContributedFactoryReader;
import com.ibm.sed.model.ModelDumper;
import com.ibm.sed.model.ModelLoader;
import com.ibm.sed.model.ModelManagerImpl;
import com.ibm.sed.model.ModelManagerPlugin;
import com.ibm.sed.model.xml.XMLDumper;
import com.ibm.sed.util.StringUtils;
import com.ibm.voicetools.grammar.srgxml.model.SRGXMLLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Platform;

public class ContentTypeHandlerForSRGXML implements ContentTypeHandler 
{
    /**
     * file extensions handled by this content type
     */
    private final static String[] EXTENSIONS = new String[]{"grxml"};

    public static ContentTypeHandler getInstance() {
        ModelManagerPlugin modelManagerPlugin = (ModelManagerPlugin) Platform.getPlugin("com.ibm.sed.model"); //$NON-NLS-1$
        ModelManagerImpl modelManager = (ModelManagerImpl) modelManagerPlugin.getModelManager(); 
        return modelManager.getContentTypeRegistry().getTypeFor(getContentTypeId());
    }

    /**
     * @see ContentTypeHandler#appropriatenessFor(IFile)
     */
    public AppropriatenessLevel appropriatenessFor(IFile file) {
        AppropriatenessLevel result = AppropriatenessLevel.NEVER;
        int index = 0;

        String s = file.getFileExtension();
        if(StringUtils.contains(EXTENSIONS, s, false)) {
            result = AppropriatenessLevel.MUST; // Extension matched exactly
            }

        return result;
    }

    /**
     * @see ContentTypeHandler#appropriatenessFor(String, InputStream)
     */
    public AppropriatenessLevel appropriatenessFor(String filename, InputStream inputStream) {
        AppropriatenessLevel result = AppropriatenessLevel.NEVER;
        int index = 0;

        // take everything after the last dot (or the whole name if there is none)
        int lastDotIndex = filename.lastIndexOf(".");
        // lastIndexOf gives -1 with no dot, which becomes 0, so the whole name is tested; for
        // "main.grxml" it gives 4, becoming 5, so the substring is "grxml"; a name ending in a dot
        // gives an empty extension and NEVER.
        if ( lastDotIndex < filename.length() ){
        	lastDotIndex++;
        }
        String extensionToTest = filename.substring( lastDotIndex );
        
        if(StringUtils.contains(EXTENSIONS, extensionToTest, false)) {
            // A name match rates only CAN, below the MUST given for an IFile; inputStream is not
            // read.
            result = AppropriatenessLevel.CAN; // Extension matches
            }

        return result;
    }

    /**
     * @see ContentTypeHandler#getId()
     */
    public String getId() {
        return getContentTypeId();
    }
    
    public static String getContentTypeId(){
    	return "com.ibm.sed.manage.SRGXML"; //$NON-NLS-1$
    }

    /**
     * @see ContentTypeHandler#getModelDumper()
     */
    public ModelDumper getModelDumper() {
        return new XMLDumper();
    }

    /**
     * @see ContentTypeHandler#getModelLoader()
     */
    public ModelLoader getModelLoader() {
        return new SRGXMLLoader();
    }
	/**
	 * Builds a new list on each call; when nothing is contributed it is empty rather than null.
	 */
	public List getAdapterFactories() {
		List l = new ArrayList();
		List contributedFactories = PluginContributedFactoryReader.getInstance().getFactories(this);
		if (contributedFactories != null) {
			l.addAll(contributedFactories);
		}
		return l;
	}
}
