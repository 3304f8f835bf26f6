/*
 * Plain Swing text document with a getter that returns its whole contents.
 */
package com.ibm.voicetools.lexicon;

import javax.swing.text.PlainDocument;

public class LexiconDocument extends PlainDocument {
    
    public String getText() {
        // On a failed read, the stack trace is printed and null is returned.
        try {
       		return getText(0, getLength());
        } catch(Exception e) {
        	e.printStackTrace();
            return null;
        }
    }

}
