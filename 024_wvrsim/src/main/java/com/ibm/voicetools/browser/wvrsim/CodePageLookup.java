package com.ibm.voicetools.browser.wvrsim;

/**
  * Container for the codepage data.
  * This defines the structural format of one linetype in the VVGramCP.table
  * file. It is a simple struct, not intended for external use.
  */
   class CodePageLookup
{
   public String bnfConverter;	// Character converter name
   public int  vtCodepage;		// Codepage number
   /**
    * Both values are stored as given, with no check on the converter name or the codepage number.
    */
   public CodePageLookup( String text, int num )
  {
      bnfConverter = text;
      vtCodepage = num;
   }

}
