package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Vector;

/*
   Each implicit or explicit prompt creates a prompt list, which
   is a property of the scope.  The counter is reset with reset().

   The prompts are stored in a vector, and the counter is incremented,
   and only the prompts with the maximum count pc <= the counter are played.
*/
class PromptList {
   static public final String sccsid = "@(#) com/ibm/speech/vxml/PromptList.java, Browser, Park, updtIY51179 SID=1.3 modified 02/07/25 17:27:07 extracted 04/01/14 20:11:44";
   static public final String SHORT_STRING = "(c) Copyright Acme Systems 1998, 2000, 2001.";

   private Vector list = new Vector();
   private int count;
   private Scope scope;

   PromptList(Scope scope) {
      this.scope = scope;
      reset();
   }
   void addPrompt(Prompt prompt) {
      this.list.addElement(prompt);
   }
   void reset() {
      this.count = 0;
   }
   void doPrompts() throws Event {
      // The counter is raised before selection, so the first call sees count 1.
      this.count++;

      PScope pscope = this.scope.getPScope();
      // The prompt timeout is recorded before any prompt runs.
      long time = pscope.getTime("timeout");
      this.scope.getPlatform().setTimeout(time);

      //Find which prompt to execute.  This is querying the
      //prompt's currently active counter.
      int pc = 1;
      // Picks the highest prompt count not above the counter whose condition holds, starting from
      // 1. With counts 1, 2 and 4, call 3 plays the count-2 prompts and call 5 plays the count-4
      // ones.
      for (Enumeration e = list.elements() ; e.hasMoreElements() ;) {
	Prompt p = (Prompt)e.nextElement();
	int c = p.getCount();
	if (c <= count && c > pc && p.condSatisfied())
	  pc = c;
      }
      
      //Execute all prompts with the same count as the highest count found (up to a maximum
      //of the current count).
      for (Enumeration e = list.elements() ; e.hasMoreElements() ;) {
	Prompt p = (Prompt)e.nextElement();
	if ((p.getCount() == pc) && p.condSatisfied())
	  p.exec(false);
      }
   }
}
