/*
 * Japanese rule that chops the whole text up front in setText, storing every piece in a list that
 * getText then walks with a counter. Each window holds maxBytes/2 chars. Within a window the cut
 * goes after the last ideographic full stop, then the half-width ideographic full stop,
 * ideographic comma, half-width ideographic comma, a qualifying period, a non-thousands comma,
 * ideographic space, ASCII space, and finally a full-width symbol or hiragana wo. With none of
 * these, the cut falls at the window's end. The separator stays at the end of its piece.
 */
package com.ibm.util.text;

import java.util.ArrayList;

/*-----------------------------------------------------------------*/ 
/* Abstract   : set chopping rule/algorithm for Japanese           */ 
/*-----------------------------------------------------------------*/

class ChopTextForTTSLang_ja extends ChopTextForTTSLang{
        
    private String lang;
    private ArrayList choppedText;
    private int i;
    /**
     * Starts at -1 so the first getText call advances to index 0.
     */
    private int counter=-1;
    private int num_text;
    /**
     * Separate from the inherited field; only this copy is read here.
     */
    private int maxBytes;
            
    public int setText(String str, int maxBytes) {
        
        this.maxBytes=maxBytes;
        
        int lastIndex=0;
        int nextStart=0;
        int nextStart2=0;
        
        // Empties the list, so each setText replaces any earlier pieces.
        reset();
        
        
        if (str=="") {
            
            choppedText.add(num_text,str);
            num_text++;
            return 0;
        }
        
        
        while (true) {
            // Returns -1 only after the final tail piece has already been stored, which ends the
            // loop.
            lastIndex=searchLastIndex(str,nextStart);
            
            if(lastIndex==-1) {
                return 0;
            }

            // Split after the last ideographic full stop, comma, period,
            // comma, space or symbol in the window, else at the window's end
            int splitIndex;
            // Each lastIndexOf searches back from the window end, and a hit counts only if it lies
            // at or after nextStart, inside the current window.
            if ((splitIndex=str.lastIndexOf("\u3002",lastIndex))>=nextStart) {
            } else
            if((splitIndex=str.lastIndexOf("\uff61",lastIndex))>=nextStart) {
            } else
                if((splitIndex=str.lastIndexOf("\u3001",lastIndex))>=nextStart) {                    
                } else
                    if((splitIndex=str.lastIndexOf("\uff64",lastIndex))>=nextStart) {
                        
                    } else
                        if((splitIndex=searchPeriod(str,nextStart,lastIndex))>=nextStart) {
                        } else {
                            if((splitIndex=searchComma(str,nextStart,lastIndex))>=nextStart) {
                            } else {
                                if((splitIndex=str.lastIndexOf("\u3000",lastIndex))>=nextStart) {
                                } else {
                                    if((splitIndex=str.lastIndexOf(" ",lastIndex))>=nextStart) {
                                    } else {
                                        if((splitIndex=searchSymbol(str,nextStart,lastIndex))>=nextStart) {
                                        } else {
                                            splitIndex=lastIndex;
                                        }
                                    }
                                }
                            }
                        }
            
            chopText(str,splitIndex,nextStart);
            // The next window starts right after the separator, which stays in the piece just
            // stored.
            nextStart=splitIndex+1;
        }
    }    
    
    private int searchLastIndex(String str,int nextStart){
        
        // Example: maxBytes 16 and nextStart 0 give a window end of 7. For a 9-char string, 7 is
        // returned. For an 8-char string, all 8 chars are stored as the final piece and -1 is
        // returned.
        int lastIndex=nextStart + maxBytes/2 - 1;  // two bytes per 16-bit character
        
        if(lastIndex>=str.length()-1) {
            chopText(str,str.length()-1,nextStart);
            return -1;
        } else {
            return lastIndex;
        }          
        
    }
    
    // Last full-width or half-width period that is not between letters or digits
    private int searchPeriod(String str,int start,int lastIndex) {
        boolean continue_flag=true;
        int i=-1;
        
        // Each pass takes the last full-width or ASCII period at or before lastIndex. The period
        // is passed over when a char follows it and the char before it is a letter, or when it
        // sits between a digit and a letter or digit. For example, "1.5" is passed over, while
        // "12. " is accepted.
        while(continue_flag && lastIndex>=start) {
            if ((i=str.lastIndexOf("\uff0e",lastIndex))>=start) {
            }
            else if((i=str.lastIndexOf(".",lastIndex))>=start) {
            } else { // no period at or after start
                i=-1;
                break;
            }
        
            // keep searching leftwards while the period sits inside a number or word
            if (!(  i+1 <str.length()
                    && i>0
                    && (Character.isDigit(str.charAt(i-1)) || isAlphabet(str.charAt(i-1)))
                    && (isAlphabet(str.charAt(i-1)) || Character.isDigit(str.charAt(i+1)) || isAlphabet(str.charAt(i+1)))
                    ))
            {
                continue_flag=false;
            } else {
                lastIndex=i-1;
            }   
        }
        return i;
    }    

    private static boolean isAlphabet(char a) {
        if(!Character.isUpperCase(a)) {
            if(!Character.isLowerCase(a)) {
                return false;
            }
        }
        return true;
    }

    // Last full-width or half-width comma that is not a thousands separator
    private int searchComma(String str,int start, int lastIndex) {
        boolean continue_flag=true;
        int i=-1;
        
        while(continue_flag && lastIndex>=start) {
            if ((i=str.lastIndexOf("\uff0c",lastIndex))>=start) {
            }
            else if((i=str.lastIndexOf(",",lastIndex))>=start) {
            } else { // no comma at or after start
                i=-1;
                break;
            }
        
            // A comma is passed over when it has a digit before it and three digits after, as in
            // "1,000", so thousands groups are not split.
            if (!(( i+3 <str.length()
                    && i>0 
                    
                    && Character.isDigit(str.charAt(i-1)) && Character.isDigit(str.charAt(i+1)) 
                    && Character.isDigit(str.charAt(i+2)) && Character.isDigit(str.charAt(i+3)))))
            {
                continue_flag=false;
            } else {
                lastIndex=i-1;
            }   
        }
        return i;
    }    

    /**
     * Scans back from the window end for the first full-width symbol or wo.
     */
    private int searchSymbol(String str,int start, int lastIndex) {
        int i=-1;
        int j=lastIndex;

        while(j>=start) {
            if ( isFullWidthSymbolOrWo(str.charAt(j))) {
                i=j;
                return i;
            }            
            j--;
        }

        // Reached only when nothing matched; j is start-1 here, below the caller's threshold.
        return j;
    }    

    private static boolean isFullWidthSymbolOrWo(char a) {
        // Covers CJK symbol code points from U+3003 to U+3037 and five ranges of full-width
        // punctuation and currency forms.
        if(    /* CJK symbols and punctuation */
            ('\u3003' <= a 
             && a <= '\u3037') 
            
            /* full-width forms */
            || 
            ('\uff01' <= a && a <='\uff0f') ||
            ('\uff1a' <= a && a <='\uff20') ||
            ('\uff3b' <= a && a <='\uff40') ||
            ('\uff5b' <= a && a <='\uff5e') ||
            ('\uffe0' <= a && a <='\uffe5')) { 
            return true;
        }
        
        // hiragana wo
        if("\u3092".charAt(0)==a) {
              return true;
        };
        return false;
    }    
    

    /**
     * term is inclusive, so the stored piece runs from start through term.
     */
    private void chopText (String str, int term, int start) {
        choppedText.add(num_text,new String(str.substring(start,term+1))); 
        
        num_text++;
    }

    public String getText() {
        
        counter++;
        
        
        // The counter keeps advancing past the end, so every call after the last piece returns
        // null.
        if(counter>=num_text) {
            
            return null;
        } else  {
            return (String)choppedText.get(counter);
        }
    }
    
    /**
     * Unlike the base class, reset discards the stored pieces instead of rewinding, so a later
     * getText returns null until setText runs again.
     */
    public int reset() {
        
        choppedText=null;
        choppedText= new ArrayList();
        counter=-1;
        
        num_text=0;
        
        return 0;
    }
   
}
