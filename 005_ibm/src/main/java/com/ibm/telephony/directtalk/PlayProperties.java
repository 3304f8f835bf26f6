/*
 * A bundle of options for a play request: whether DTMF or voice input may interrupt it, whether it
 * runs asynchronously, and a start offset. Constructors leave async false unless it is passed, and
 * the offset is always 0 until setStartOffset is called. Clone makes an independent copy, which is
 * complete because every field is a primitive.
 */
package com.ibm.telephony.directtalk;

public class PlayProperties implements java.io.Serializable, Cloneable
{
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlayProperties.java, LineResource, Park, Park_L030305 SID=1.5.1.2 modified 02/11/19 16:45:05 extracted 03/03/11 20:34:17";
   public static final String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   static final long serialVersionUID = -8994791699817748980L;

   private boolean dtmfInterruptable = false;
   private boolean voiceInterruptable = false;
   private boolean async = false;  
   /**
    * Not set by any constructor; only setStartOffset changes it.
    */
   private int startOffset = 0;

public PlayProperties(boolean dtmfInterruptable, boolean voiceInterruptable) {
   super();
   this.dtmfInterruptable = dtmfInterruptable;
   this.voiceInterruptable = voiceInterruptable;
   this.async = false;
}

public PlayProperties() {
   super();
   this.dtmfInterruptable = false;
   this.voiceInterruptable = false;
   this.async = false;
}

public PlayProperties(boolean dtmfInterruptable, boolean voiceInterruptable, boolean async) {
   super();
   this.dtmfInterruptable = dtmfInterruptable;
   this.voiceInterruptable = voiceInterruptable;
   this.async = async;
}

public void setDTMFInterruptable(boolean interrupt)
   {
   this.dtmfInterruptable = interrupt;
   }

public boolean isDTMFInterruptable()
   {
   return this.dtmfInterruptable;
   }

public void setVoiceInterruptable(boolean interrupt)
   {
   this.voiceInterruptable = interrupt;
   }


public boolean isVoiceInterruptable()
   {
   return this.voiceInterruptable;
   }


public void setAsync(boolean async)
   {
   this.async = async;
   }

public boolean isAsync()
   {
   return this.async;
   }

/**
 * Stored as given with no range check, so negative values are kept.
 */
public void setStartOffset(int offset)
   {
   this.startOffset = offset;
   }

public int getStartOffset()
   {
   return this.startOffset;
   }
public Object clone()
  {
  Object o = null;
  try {
    // Object.clone copies all four primitive fields, so the copy shares no state with the
    // original.
    o = super.clone();
  } catch (CloneNotSupportedException e) {
    // This should never happen since we implement Cloneable
    throw new InternalError(e.toString());
  }
  return o;
}
}
