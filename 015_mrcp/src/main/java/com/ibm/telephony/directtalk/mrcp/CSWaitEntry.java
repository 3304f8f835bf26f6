package com.ibm.telephony.directtalk.mrcp;

/**
 * A place in the CS link's waiting room: the link object that waits on it for its reply.
 */
class CSWaitEntry
{
   private MRCPCSLink owner;

   CSWaitEntry(MRCPCSLink owner)
   {
      this.owner = owner;
   }

   MRCPCSLink getOwner()
   {
      return owner;
   }
}
