// Stand-in for the maker's logging library (com.ibm.hursley.devtools), not served by any registry:
// the exception its logger and log services throw.
package com.ibm.hursley.devtools;

public class LogException extends Exception
{
   public LogException(String message)
   {
      super(message);
   }
}
