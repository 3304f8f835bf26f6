/*
 * Options for playing audio: whether DTMF or voice input can interrupt playback, whether the play
 * runs asynchronously, whether reco is active, and a start offset. Every constructor leaves
 * recoActive false, and startOffset starts at 0 in all of them, because only the field initializer
 * sets it. Since every field is primitive, the shallow copy made by clone fully separates the copy
 * from the original.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public
class PlayProperties implements Serializable, Cloneable
{

   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlayProperties.java, LineResource, Park, updtIY51179 SID=1.5.1.3 modified 03/08/20 15:16:42 extracted 04/01/14 20:03:54";
   public static final String copyright = "Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
   static final long serialVersionUID = -8994791699817748980L;


   /**
    * Synchronous, with reco off and an offset of 0; only the two interrupt flags come from the
    * arguments.
    */
   public PlayProperties(boolean  d,
                         boolean  v)
   {
      dtmfInterruptable  = d;
      voiceInterruptable = v;
      async = false;
      recoActive = false;
   }

   /**
    * Everything off and the offset 0, the same values the field initializers already give.
    */
   public PlayProperties()
   {
      dtmfInterruptable  = false;
      voiceInterruptable = false;
      async = false;
      recoActive = false;
   }

   public PlayProperties(boolean  d,
                         boolean  v,
                         boolean  asyncProp)
   {
      dtmfInterruptable  = d;
      voiceInterruptable = v;
      async = asyncProp;
      recoActive = false;
   }

   public void setDTMFInterruptable(boolean p)
   {
      dtmfInterruptable = p;
   }

   public boolean isDTMFInterruptable()
   {
      return dtmfInterruptable;
   }

   public void setVoiceInterruptable(boolean p)
   {
      voiceInterruptable = p;
   }

   public boolean isVoiceInterruptable()
   {
      return voiceInterruptable;
   }

   public void setAsync(boolean p)
   {
      async = p;
   }
   
   public boolean isAsync()
   {
      return async;
   }
   
   public void setRecoActive(boolean r)
   {
     recoActive = r;
   }
   
   public boolean isRecoActive()
   {
     return recoActive;
   }
   
   public void setStartOffset(int p) 
   {
     startOffset = p;
   }
   
   public int getStartOffset()
   {
      return startOffset;
   }

   public Object clone()
   {
      try
      {
         // Object.clone succeeds because the class implements Cloneable, so the catch is reached
         // only if that interface is removed.
         return super.clone();
      } catch (CloneNotSupportedException e)
      {
         throw new InternalError(e.toString());
      }
   }


   private boolean dtmfInterruptable  = false;
   private boolean voiceInterruptable = false;
   private boolean async              = false;
   private boolean recoActive         = false;
   private int startOffset            = 0;

}
