// Stand-in for the maker's logging library (com.ibm.hursley.devtools): one log record, a type,
// a message number looked up in the registered catalogues, and the inserts for that message.
package com.ibm.hursley.devtools;

import java.io.Serializable;
import java.util.Date;

public class LogMessage implements Serializable
{
   public static final int TYPE_INFO = 0;
   public static final int TYPE_WARNING = 1;
   public static final int TYPE_ERROR = 2;

   private final int type;
   private final String id;
   private final Object[] inserts;
   private final Date time;
   private String modulePrefix;

   public LogMessage(int type, String id, Object... inserts)
   {
      this(type, id, new Date(), null, inserts);
   }

   LogMessage(int type, String id, Date time, String modulePrefix, Object[] inserts)
   {
      this.type = type;
      this.id = id;
      this.time = time;
      this.modulePrefix = modulePrefix;
      this.inserts = inserts == null ? new Object[0] : inserts;
   }

   public int getType() { return type; }
   public String getId() { return id; }
   public Object[] getInserts() { return inserts; }
   public Date getTime() { return time; }
   public String getModulePrefix() { return modulePrefix; }
   void setModulePrefix(String prefix) { if (modulePrefix == null) modulePrefix = prefix; }

   /** This message with its inserts as text, as it is kept in a log file. */
   LogMessage toText()
   {
      Object[] text = new String[inserts.length];
      for (int i = 0; i < inserts.length; i++) text[i] = String.valueOf(inserts[i]);
      return new LogMessage(type, id, time, modulePrefix, text);
   }

   /** The type as the letter that ends a message number: I, W or E. */
   public char getTypeLetter()
   {
      return type == TYPE_ERROR ? 'E' : type == TYPE_WARNING ? 'W' : 'I';
   }
}
