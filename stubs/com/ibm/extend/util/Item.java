// Stand-in for the maker's utility library (com.ibm.extend.util): a holder of one data object,
// used to hand a recording to the voice-segment API.
package com.ibm.extend.util;

public class Item
{
   private Object data;

   public Object getData() { return data; }
   public void setData(Object data) { this.data = data; }
}
