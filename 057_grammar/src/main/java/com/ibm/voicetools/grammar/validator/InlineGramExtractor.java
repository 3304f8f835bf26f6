package com.ibm.voicetools.grammar.validator;

import com.ibm.voicetools.grammar.util.FileParsingUtil;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;

public class InlineGramExtractor {
   
	/*
	 * the line number where the grammar content starts
	 */
	private int gramOffset = -1;
	/**
	 * Line number from the parser where the current grammar start tag begins; getTagOffset reports
	 * it plus one.
	 */
	private int gramTagOffset = -1;
	
	/**
	 * True between a "<tag" and a "</tag>" while XML content is copied, so a "]]>" inside a tag
	 * element does not end the grammar. It is a field, so its value carries over into the next
	 * extraction.
	 */
	private boolean inTag = false;
	private String gramInlineTag = null;
	   
	/*
	 * holds the Type of the extracted Grammar
	 */
	private int gramType = 0;

	/*
	 * The types of possible extractions
	 */
	public final int XML_TYPE = 1;
	public final int ABNF_TYPE = 2;
	
	private int blankLinesBeforeRule = 0;
	
	/*
	 * the target file
	 */
	private File target = null;
	

	/*
	 * A parser for the source file
	 */
	FileParsingUtil parser = null;
	FileWriter writer = null;
	
	/*
	 * If this is set true then we are finished
	 * with this file.
	 */
	private boolean done;
	
	/*
	 * The encoding used in the vxml file
	 * If present this encoding will be used in the
	 * output file used for parsing.
	 */
	private String gramEncoding = null;
	
	/* 
	 * various final strings used to parse and construct the extracted files
	 */
	private final String CDATA_START = "<![CDATA["; //$NON-NLS-1$
	private final String CDATA_END = "]]>"; //$NON-NLS-1$
	private final String XML_COMMENT_START = "<!--"; //$NON-NLS-1$
	private final String XML_COMMENT_END = "-->"; //$NON-NLS-1$
	private final String GRAM_TAG_START = "<grammar"; //$NON-NLS-1$
	private final String TAG_END = ">"; //$NON-NLS-1$
	private final String GRAM_TAG_DECL_START = "<grammar ";	 //$NON-NLS-1$
	private final String GRAM_TAG_DECL_NS = " xmlns=\"http://www.w3.org/2001/06/grammar\""; //$NON-NLS-1$
	private final String GRAM_TAG_ROOT_ATTR = " root=";
	private final String GRAM_TAG_VERSION_ATTR = " version=";
	private final String GRAM_TAG_END = "</grammar>"; //$NON-NLS-1$
	private final String GRAM_RULE_START = "<rule"; //$NON-NLS-1$
	private final String XML_DECL_START = "<?xml version=\"1.0\""; //$NON-NLS-1$
	private final String ENCODING_ATTR = " encoding=";
	private final String GRAM_XML_DECL_END = "?>"; //$NON-NLS-1$
	private final String GRAM_DOCTYPE = "<!DOCTYPE grammar PUBLIC \"-//W3C//DTD GRAMMAR 1.0//EN\" \"http://www.w3.org/TR/speech-grammar/grammar.dtd\">"; //$NON-NLS-1$

	private final String ABNF_GRAM_START = "#ABNF"; //$NON-NLS-1$
	private final String TAG_TAG_START = "<tag"; //$NON-NLS-1$
	private final String TAG_TAG_END = "</tag>"; //$NON-NLS-1$
	
	private final String ABNF_LANG = "language"; //$NON-NLS-1$
	private final String ABNF_MODE = "mode"; //$NON-NLS-1$
	private final String ABNF_ROOT = "root"; //$NON-NLS-1$
	private final String ABNF_TAGFORMAT = "tag-format"; //$NON-NLS-1$
	private final String ABNF_BASE = "base"; //$NON-NLS-1$
	private final String ABNF_LEX = "lexicon"; //$NON-NLS-1$
	private final String ABNF_META = "meta"; //$NON-NLS-1$
	private final String ABNF_HTTP = "http-equiv"; //$NON-NLS-1$
	
	private String gramRoot = null;
	
	/*
	 * The directory in which the temporary grammar files are created.
	 */
	private File targetDir = null;
	
	/**
	 * The only constructor, the base directory must be set
	 * when this is constructed.
	 */
	public InlineGramExtractor(Reader reader, File targetDir) throws IOException{
		this.targetDir = targetDir;
		parser =  new FileParsingUtil(reader);
		// Must run before any extraction, because it consumes the characters it scans. It stops at
		// the first '>', so only the document prolog is read.
		setEncoding();
	}
	
	
	/**
	 * ******************************************************
	 * <p>
	 * Method setEncoding.
	 * </p>
	 * Parses the file looking for the encoding attribute within the 
	 * xml declaration.  Will search to the first tag end delimiter '>'
	 * This could catch a very poorly formed XML doc, but that is unlikely
	 * and should not cause an error.  As a fall back the default encoding
	 * of the toolkit locale will be used if one is not found.
	 * 
	 * @throws IOException
	 * <p>
	 * ******************************************************
	 */
	private void setEncoding() throws IOException{
		//parse for the XML declaration start first
		while(!parser.finish() && !parser.peek(XML_DECL_START)){
			parser.next(); //don't care what the character is
			//if we find the tag end then just return
			if(parser.peek(TAG_END)){ 
				// With no XML declaration before the first '>', gramEncoding stays null and
				// writeXMLGram falls back to the toolkit locale encoding.
				return;
			}
		}
		//parse for the encoding attribute
		while(!parser.finish() && !parser.peek(ENCODING_ATTR)){
			parser.next(); //don't care what the character is
			//if we find the tag end then just return
			if(parser.peek(TAG_END)){
				return;
			}
		}
		//parse for the attribute leader
		while(!parser.finish() && !parser.peek("=")){
			parser.next(); //don't care what the character is
			//if we find the tag end then just return
			if(parser.peek(TAG_END)){
				return;
			}
		}
		//skip ahead to the attribute value
		parser.skipSpaces();
		String encAt = parser.getDelimited("\"", "\"");
		// A blank value is ignored and the locale default is used instead.
		if(encAt != null && encAt.trim().length() > 0){
			gramEncoding = encAt;
		} 
	}
	
	
	
	
	
	public boolean finish(){
		return done;
	}

	
	/**
	 * Returns the offset to the grammar this object found.
	 * The offset will be the line number.
	 */
	public int getLineOffset(){
		return gramOffset;
	}
	
	/**
	 * returns the offset to the Tag Declaration
	 */
	public int getTagOffset(){
		// Returns 0 before any grammar tag has been found, since the field starts at -1.
		return (gramTagOffset + 1);
	}
	
	/**
	 * Looks for the next inline grammar and extracts it to a temporary file.
	 * 
	 * @return boolean true if a file was extracted, false otherwise
	 */
	public boolean extractNextAsFile() throws IOException{
		boolean wroteOut = false;
		//look for valid inline Grammar
		while(!parser.finish()){
			trace("looking for Grammar in VXML source");
			// findGram returns false for a grammar with a src attribute and at end of input. The
			// loop then looks for the next tag until the input ends.
			if(findGram()){
				trace("Found possible inline grammar in VXML source");
				try {
					target = File.createTempFile("tmpGram",".gram",targetDir);
					trace(this,"Made the temp File");
				} catch (IOException e1) {
					e1.printStackTrace();
					throw e1;
				}
				writer = new FileWriter(target);
			    wroteOut = true;
			    break;
			}
		}
		boolean extRet = false;
		if(wroteOut){
			trace("Extracting to the temp file");
			extRet = extractToFile();
			trace("Extraction completed");
			writer.close();
		} else{
			trace("Done - Returning from inline Extraction");
			// Only reached when no further inline grammar exists, so finish() becomes true only
			// after a call that returned false.
			done = true;
			cleanUp();
			return false;
		}
		return extRet;
	}
	
	/**
	 * Returns a String - the path to the file created.
	 */
	public String getFileName(){
		return target.getAbsolutePath();
	}
	
	/**
	 * Locates and scans the contents of a grammar and writes
	 * it out to a file. The type of the grammar extracted is
	 * recorded for future reference.
	 * 
	 * @return boolean true if a grammar was extracted if a
	 * grammar is not located then we return false.
	 */
	private boolean extractToFile() throws IOException{
		//scan to the type of grammar
		while(!parser.finish() && !parser.peek(GRAM_TAG_END)){
			// Whichever of "#ABNF" or "<rule" comes first decides the type. Comments are skipped,
			// so a "<rule" inside one is not taken as a start.
			if(parser.peek(ABNF_GRAM_START)){
				trace("found ABNF start");
				gramType = ABNF_TYPE;
				//set the line offset before we extract
				gramOffset = parser.getLineNumber();
				writeABNFGram();
				return true;
			}
			if(parser.peek(GRAM_RULE_START)){
				trace("found GRXML start");
				gramType = XML_TYPE;
				gramOffset = parser.getLineNumber();
				writeXMLGram();
				return true;
			}
			if(parser.peek(XML_COMMENT_START)){
				parser.skipTo(XML_COMMENT_END);
			} else {
				parser.next();
			}
		}
		// The temp file has already been created, so it stays empty in this case.
		trace("Grammar not - ABNF or XML - extraction aborted");
		
		return false;
	}
	
	private void writeABNFGram() throws IOException {
		try {
			
			// Copies characters until the closing grammar tag or the CDATA end, whichever comes
			// first; neither of them is written.
			boolean stmtStart = false;
			while (( !parser.finish()) && (!parser.peek(GRAM_TAG_END)) && (!parser.peek(CDATA_END))) {
   				if (stmtStart && isRootKeyword()) {
   					stmtStart = false;
   					//parse the value of the root
   					parser.next(ABNF_ROOT);
   					// The root declaration is rewritten with a single space before the rule name.
   					// For example, "root   $main;" becomes "root $main", and the ";" is copied by
   					// the next iteration.
   					writer.write(ABNF_ROOT + " ");
   					String rl = getABNFRoot();
   					if (rl != null) {
   						gramRoot = rl;
   						writer.write(rl);
   					} else {
   						// Without a "$" name nothing is written after "root ", and the following
   						// text is copied as it is.
   						gramRoot = null;
   					}
   				} else {
   					if (parser.peek(";")) {
   						stmtStart = true;
   					} else if (!parser.isspace(parser.peek())) {
   						stmtStart = false;
   					}
   					writer.write(parser.next());
   				}
   			}
   			writer.close();
		}catch (IOException ioe) {
   			ioe.printStackTrace();
   		}
   	}
	
	
	private boolean isRootKeyword() throws IOException {
		return parser.peek(ABNF_ROOT + " ") || parser.peek(ABNF_ROOT + "\t")
				|| parser.peek(ABNF_ROOT + "\r") || parser.peek(ABNF_ROOT + "\n");
	}

	 private String getABNFRoot() throws IOException {
			StringBuffer rl = new StringBuffer();
		parser.skipSpaces();
		if (parser.peek("$")){
			// The name runs up to but not including the ';', which is left for the caller to copy.
			while(!parser.finish() && !parser.peek(";")) {
				rl.append(parser.next());
			}
			if (rl.length() > 0){
			  	return rl.toString();
			} else {
			 	return null;
			}
		} else {
			return null;
		}		
	}

	
	
	private void writeBlankLines(int blankLines) throws IOException{
		// Writes one newline fewer than asked: 3 gives 2, while 1 and 0 give none.
		if (blankLines > 0) {
			blankLines --;
		}
		for (int i=0; i<blankLines; i++) {
			writer.write('\n');
		}
	}
	
	
	private boolean writeToTagEnd() throws IOException {
		
		// Copies up to a ';' or the end of the line. On a ';' it also copies the ';' and the
		// whitespace after it and returns true; otherwise it returns false with the parser at the
		// newline.
		while(!parser.peek(";") && parser.peek() != '\n') {
			writer.write(parser.next());
		}
		if (parser.peek(";")) {
			writer.write(parser.next());
			while (parser.isspace(parser.peek())) {
				writer.write(parser.next()); 
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Writes an XML declaration, the grammar DOCTYPE and a grammar
	 * start tag, then copies the file contents to the target, stopping
	 * at the first "]]>" outside a tag element or at the Grxml
	 * declaration close </grammar>.
	 */
	private void writeXMLGram(){
		try {
			writer.write(XML_DECL_START);
			
			writer.write(ENCODING_ATTR);
			if(gramEncoding != null){
				writer.write("\"" + gramEncoding + "\"");
			} else {
				String sysEnc = VoiceToolkitPlugin.getVoiceToolkitLocale().getDefaultEncoding();
				writer.write("\"" + sysEnc + "\"");
			}
			writer.write(GRAM_XML_DECL_END);
			writer.write('\n');
			writer.write(GRAM_DOCTYPE);
			writer.write('\n');
			writer.write(GRAM_TAG_DECL_START);
			
			String val = null;
			String data = "";
			//version attribute
			if((val = getAttrValue(gramInlineTag, "version")) == null){
				val = data;
			}
			if(!val.equals("")){
				writer.write(GRAM_TAG_VERSION_ATTR);
				writer.write(val);
			}
			// The grammar namespace is always written, whatever the inline tag declares.
			writer.write(GRAM_TAG_DECL_NS);
			
			//root attribute
			if((val = getAttrValue(gramInlineTag, "root")) == null){
				val = data;
			}
			if(!val.equals("")){
				writer.write(GRAM_TAG_ROOT_ATTR);
				writer.write(val);
			}
			// Identity test against data: true only when the root attribute was absent. For XML
			// grammars gramRoot keeps the quotes, e.g. "\"main\"", while ABNF roots are stored
			// without them, e.g. "$main".
			if(val == data){
				gramRoot = null;
			} else {
				gramRoot = val;
			}
			//close the grammar tag opening
			writer.write(TAG_END);
			writer.write('\n');
			//copy the grammar content, a "]]>" inside a tag element does not end it
			while(!parser.peek(GRAM_TAG_END) && !parser.finish()){
				if(parser.peek("<tag")){
					inTag = true;
				}
				if(parser.peek("</tag>")){
					inTag = false;
				}
				if(parser.peek(CDATA_END) && !inTag){
					break;
				}
				writer.write(parser.next());
			}
			// The source's closing tag is never copied, so one is always appended.
			writer.write('\n');
			writer.write(GRAM_TAG_END);
			writer.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

	}
	
	/*
	 * Returns the double-quoted value of the named attribute in the
	 * tag, including the quotes, or null if it is not present.
	 */
	private String getAttrValue(String wholeTag, String attrName) {
		StringBuffer abuf = new StringBuffer(wholeTag);
		StringBuffer attrVal = new StringBuffer();
		
		char cur = 0;

		// Takes the first occurrence of the name anywhere in the tag. For example, in <grammar
		// root = "main"> the result for "root" is "\"main\"" with its quotes, while a
		// single-quoted value returns null.
		int i = wholeTag.indexOf(attrName);
		if (i > -1) {
			i=i+attrName.length();
			while(i<abuf.length() && abuf.charAt(i) == ' ') {
				i++;
			}
			if (i >= abuf.length() || abuf.charAt(i) != '=') {
				return null;
			}
			i++;
			while(i<abuf.length() && abuf.charAt(i) == ' ') {
				i++;
			}
			if (i >= abuf.length()) {
				return null;
			}
			cur = abuf.charAt(i);
			i++;
			if (cur == '"'){
				attrVal.append(cur);
				// An unterminated value takes the rest of the tag and is closed with a quote.
				while(i<abuf.length() && abuf.charAt(i) != '"') {
					attrVal.append(abuf.charAt(i));
					i++;
				}
				attrVal.append('"');
				return attrVal.toString();
			} else {
				return null;
			}
		}
		return null;
	}
	   
	/*
	   * private method to look for next potential grammar.
	   * Looks for a grammar tag, skipping XML comments, and
	   * returns true if the tag has no src attribute.
	   */
	   private boolean findGram() throws IOException{
		   // Comments are skipped whole, so a "<grammar" inside one is not taken as a grammar.
		   while((!parser.peek(GRAM_TAG_START)) && (!parser.finish())){
			   if (parser.peek(XML_COMMENT_START)) {
				   while((!parser.finish())&&(!parser.peek(XML_COMMENT_END))) {
					   parser.next();
				   }
				   if(!parser.finish()) {
					   parser.next(XML_COMMENT_END);
				   }
			   } else {
			   parser.next();
			   }
		   }
		   //if we found an alleged grammar
			if(!parser.finish()){
				// Taken before getTag consumes the tag text.
				gramTagOffset = parser.getLineNumber();
				gramInlineTag = getTag();
				// Any "src" in the tag text counts, and the grammar is then left to its external
				// file; the caller searches on.
				if(gramInlineTag.indexOf("src") > -1){
					return false;
				}
				return true;
			} else {
				//we reached the end of the file
				return false;
			}
	   }
	   
	 /**
	 * Gets a String representing the grammar start tag up to
	 * and including the first close tag bracket. This will stop
	 * at the first close bracket.
	 * @return String grammar start tag with the attribute values
	 * needed to validate the grammar.
	 * @throws IOException
	 */
	private String getTag() throws IOException{
		StringBuffer output = new StringBuffer();
		// The '>' is not consumed, so the parser is left on it. A '>' is appended even if the
		// input ended first.
		while((!parser.finish()) && (!parser.peek(TAG_END))){
			output.append(parser.next());
		}
		output.append(TAG_END);
		return output.toString();
	}


	   /**
	    * This method returns the type of the grammar that 
	    * was extracted.
	    * @return the type of the extracted grammar.
	    * @see InlineGramExtractor#ABNF_TYPE
	    * @see InlineGramExtractor#XML_TYPE
	    */
	   public int getGramType(){
	   	return gramType;
	   }
	   
	/**
	 * closes the writer of the underlying file if it exists
	 */
	public void cleanUp(){
	// Only closes when a temp file was created; the writer may already be closed.
	if (target != null) {
		try {
				writer.close();
		} catch (IOException ioe){
			trace(this,"Exception caught: " + ioe.getMessage());
			Log.log(this,ioe);
		} catch (SecurityException se) {
			se.printStackTrace();
		}
	}
	}
	
	

   public String getGramRoot() {
		return gramRoot;
	}


   
   private void trace(String s){
   	System.out.println(s);
   }
   private void trace(Object o, String s){
   	String clName = o.getClass().getName();
   	System.out.print(clName.substring(clName.lastIndexOf(".") + 1,clName.length()) + ": ");
   	System.out.println(s);
   }

}
