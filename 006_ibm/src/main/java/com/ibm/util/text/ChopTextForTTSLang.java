/*
 * Default chopping rule that hands out a stored text piece by piece, each piece at most maxBytes
 * chars long. setText stores the chars and rewinds the cursor. Each getText call then scans
 * forward from that cursor and returns null once the text is used up. Inside a window it prefers
 * to cut just past whitespace that follows punctuation, then just past any whitespace, and
 * otherwise cuts hard at the limit. Whitespace at the start of a chopped piece is skipped.
 */
package com.ibm.util.text;

import java.util.Locale;

/*-----------------------------------------------------------------*/ 
/* Abstract   : default chopping rule/algorithm                    */ 
/*-----------------------------------------------------------------*/

public class ChopTextForTTSLang implements ChopTextForTTSLangInt {
        
        /**
         * Counted in array chars, not encoded bytes.
         */
        protected int maxBytes;
        protected char[] text;
        /**
         * Index of the next unread char. getText moves it forward and reset sets it back to zero.
         */
        protected int   curPos;
        
        public ChopTextForTTSLang() {
        }
        
        public int setText(String str, int maxBytes) {
                this.maxBytes=maxBytes;
                text = str.toCharArray();
                reset();
                return 0;
        };
        
        public String getText() {
                int start_pos;
                int wspos;
                int puncpos;
                
        boolean found_punc;
                int byteCount;
                char c;
                
                start_pos = curPos;
                wspos = -1;
                puncpos = -1;
                found_punc=false;
                byteCount=0;
                
                // A null text or a cursor at the end yields null, which the demo loop below uses
                // to stop.
                if(text == null || curPos >= text.length) {
                        return null;
                }
                else if( text.length - curPos <= maxBytes ) {
                        /*should return whole text*/
                        curPos=text.length;
                }
                else {
                        /*chop up*/
                        for( ; curPos < text.length && byteCount < maxBytes ; byteCount++) {
                                /*within bytes*/
                                c = text[curPos];
                                // Only space, tab, newline and carriage return count as split
                                // points here.
                                if(
                                    c == ' '  ||
                                    c == '\t' ||
                                    c == '\n' ||
                                    c == '\r'
                                   ) {
                                        /*white-space characters*/
                                        if(curPos == start_pos) {
                                                /*ignore leading white space*/
                                                start_pos++;
                                                // Cancels the loop's increment, so skipped leading
                                                // whitespace does not use up the limit.
                                                byteCount--;
                                        }
                                        else {
                                                // Whitespace right after a run of punctuation is the
                                                // preferred cut, just past the whitespace. Clearing
                                                // the flag means only the first whitespace after
                                                // that run counts.
                                                if(found_punc) {
                                                        puncpos=curPos+1;
                                                        found_punc=false;
                                                }
                                                else {
                                                        wspos=curPos+1;
                                                }
                                        }
                                }
                                else if ( c == '.' ||
                                           c == ',' ||
                                           c == '?' ||
                                           c == '!' ||
                                           c == ';' ||
                                           c == ':' ) {
                                        // The flag stays set across consecutive punctuation, and
                                        // any other non-whitespace char clears it.
                                        found_punc=true;
                                }
                                else {
                                        found_punc=false;
                                }
                                
                                curPos++;
                        }
                        /***adjustment for get position***/
                        if(puncpos != -1) {
                                /*first priority*/
                                curPos=puncpos;
                        }
                        else if(wspos != -1) {
                                // With no punctuation cut, the last whitespace cut is used. With
                                // neither, curPos stays where the loop stopped, a hard cut at
                                // maxBytes chars.
                                curPos=wspos;
                        }
                        /*else:just curpos*/
                }
                
                // Example with maxBytes 16 and "Hello, world. This is it" (24 chars): the scan
                // covers chars 0 to 15 and records cuts at 7 and 14. It returns "Hello, world. "
                // and leaves curPos at 14. The remaining 10 chars fit, so the next call returns
                // "This is it" whole.
                return new String(text, start_pos, curPos-start_pos);             
        };
        
        public int reset() {
                curPos=0;
                return 0;
        }
        
        /**
         * Demo with a 16-char limit. Locale.US is resolved through ChopTextForTTS's class lookup,
         * which falls back in the end to this base class.
         */
        public static void main(String[] args) {
                ChopTextForTTS tts;
                tts = new ChopTextForTTS(16);
                tts.setLocale(Locale.US);
                
                if(args.length < 1) {
                        System.out.println("No text given");
                        System.exit(1);
                }
                
                tts.setText(args[0]);
                
                String key;
                // The do-while also prints the final null that marks the end.
                do
                {
                        System.out.println("----");
                        key = tts.getText();
                        System.out.println(key);
                }
                while(key != null);
        };                      
        
        public final static String copyright =
                "Licensed Materials - Property of Example 5648-A79 "+
                "(C) Copyright Example Corp. 1998, 2001 "+
                "All Rights Reserved. US Government Users Restricted Rights "+
                "- Use, duplication or disclosure restricted by GSA ADP "+
                "Schedule Contract with Example Corp.";
        public final static String sccsid = "@(#) com/ibm/util/text/ChopTextForTTSLang.java, TextUtils, Park, updtIY51179 SID=1.4 modified 02/05/22 14:00:54 extracted 04/01/14 20:16:59";
}
