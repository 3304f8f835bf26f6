package com.ibm.telephony.beans.callpath;

import com.ibm.ucm.accessresources.ARConnectionItem;
import com.ibm.ucm.accessresources.InteractionRID;
import com.ibm.ucm.accessresources.NameKeyPair;
import com.ibm.ucm.accessresources.ResourceIdentificationData;
import com.ibm.ucm.accessresources.SingleFieldKey;
import com.ibm.ucm.accessresources.TwoFieldKey;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.callcenter.CallCenterCall;
import javax.telephony.callcontrol.CallControlCall;

/**
 * This bean is used as unique data to
 * distinguish one call from another.
 */
public class TelephonyRIDData
            extends ResourceIdentificationData
            implements java.io.Serializable {

   /**
    * Raw call data. The key fields and key lists below are derived from these by
    * setSearchMatchKeys and must be rebuilt whenever these change.
    */
   private String entryPointExtension = null;
   private String callingNumber = null;
   private String lastRedirected = null;
   private String dialedNumber = null;
   private String dnis = null;
   private TwoFieldKey routedToPrimeKey = null;
   private TwoFieldKey routedFromMatchKey = null;
   private TwoFieldKey entryANIDialedPrimeKey = null;
   private TwoFieldKey callingDialedMatchKey = null;
   private String entryPointCfgANI = null;
   private SingleFieldKey aniKey = null;
   private SingleFieldKey cfgAniKey = null;
   private SingleFieldKey callIDKey = null;
   private InteractionRID interactionIDKey = null;
   private String callID = null;
   private long interactionID = 0L;
   private java.util.ArrayList primeCollectionKeys = null;
   private java.util.ArrayList exactMatchKeys = null;
   private java.util.ArrayList inferentialMatchKeys = null;
   /**
    * Transient, so a deserialized instance holds null here until setARCI is called. toString and
    * updateRID read it.
    */
   transient public ARConnectionItem arCI = null;

   public static final String AR_IMPL = "CPTELEPHONY";

   /**
    * All call fields stay null and interactionID 0, so the key lists stay empty until
    * setSearchMatchKeys runs.
    */
   public TelephonyRIDData() {
      this.name = AR_IMPL;
      primeCollectionKeys = new java.util.ArrayList();
      exactMatchKeys = new java.util.ArrayList();
      inferentialMatchKeys = new java.util.ArrayList();
   }

   /**
    * Constructor to be used in conjunction with accessresources.
    *
    * @param newCalling java.lang.String
    * @param newRouted java.lang.String
    * @param newDialed java.lang.String
    * @param newDnis  java.lang.String
    * @param newEntryPointCfgANI java.lang.String
    * @param newEntryPointExtension java.lang.String
    * @param newCallID java.lang.String
    * @param newInteractionID long
    */
   public TelephonyRIDData(java.lang.String newCalling,
                           java.lang.String newRouted,
                           java.lang.String newDialed,
                           java.lang.String newDnis,
                           java.lang.String newEntryPointCfgANI,
                           java.lang.String newEntryPointExtension,
                           java.lang.String newCallID,
                           long newInteractionID)
      throws com.ibm.ucm.accessresources.ARInvalidParameterException {
      // this() must run first: it creates the three lists that setSearchMatchKeys clears and
      // fills.
      this();
      name = AR_IMPL;
      this.callingNumber = newCalling;
      this.lastRedirected = newRouted;
      this.dialedNumber = newDialed;
      this.dnis = newDnis;
      this.entryPointCfgANI = newEntryPointCfgANI;
      this.entryPointExtension = newEntryPointExtension;
      this.callID = newCallID;
      this.interactionID = newInteractionID;
      // Must come last, since every key is built from the fields assigned above.
      setSearchMatchKeys();
   }

   /**
    * The copy has its own key lists, rebuilt from its own fields, so its IBMCPTELRID pairs refer
    * to the copy and not to this object. arCI is not copied and stays null in the copy.
    */
   public ResourceIdentificationData copyRID() {
      TelephonyRIDData newCopyRID = new TelephonyRIDData();

      newCopyRID.skillID = this.skillID;
      newCopyRID.callingNumber = this.callingNumber;
      newCopyRID.callID = this.callID;
      newCopyRID.lastRedirected = this.lastRedirected;
      newCopyRID.callingNumber = this.callingNumber;
      newCopyRID.dialedNumber = this.dialedNumber;
      newCopyRID.dnis = this.dnis;
      newCopyRID.entryPointCfgANI = this.entryPointCfgANI;
      newCopyRID.entryPointExtension = this.entryPointExtension;
      newCopyRID.interactionID = this.interactionID;
      newCopyRID.setSearchMatchKeys();
      return newCopyRID;

   }

   /**
    * equals.
    *
    * This method checks to see if two instances of an ARRID are to be considered the
    * same.
    *
    * @param object java.lang.Object
    */
   public boolean equals(Object object) {
      // Any object that is not a TelephonyRIDData fails the cast and compares unequal. A null
      // argument casts without error and is caught by the check below.
      TelephonyRIDData value = null;
      try {
         value = (TelephonyRIDData) object;
      } catch (Exception e) {
         return false;
      }
      if (value == null) {
         return false;
      }
      // Each field matches when both sides are the same reference (including both null) or equal
      // strings. "5551000" against null fails; null against null passes.
      if ((this.callingNumber != value.getCallingNumber()) && (this.callingNumber == null ||
							       this.callingNumber != null && !this.callingNumber.equals(value.getCallingNumber()))) {
	    return false;
      }
      if ((this.lastRedirected != value.getLastRedirected()) && (this.lastRedirected == null ||
								 this.lastRedirected != null && !this.lastRedirected.equals(value.getLastRedirected()))) {
	    return false;
      }
      if ((this.dialedNumber != value.getDialedNumber()) && (this.dialedNumber == null ||
							     this.dialedNumber != null && !this.dialedNumber.equals(value.getDialedNumber()))) {
	    return false;
      }
      if ((this.dnis != value.getDnis()) && (this.dnis == null ||
					     this.dnis != null && !this.dnis.equals(value.getDnis()))) {
	    return false;
      }
      if ((this.entryPointCfgANI != value.getEntryPointCfgANI()) && (this.entryPointCfgANI == null ||
								     this.entryPointCfgANI != null && !this.entryPointCfgANI.equals(value.getEntryPointCfgANI()))) {
	    return false;
      }
      if ((this.entryPointExtension != value.getEntryPointExtension()) && (this.entryPointExtension == null ||
									   this.entryPointExtension != null && !this.entryPointExtension.equals(value.getEntryPointExtension()))) {
	    return false;
      }
      if ((this.callID != value.getCallID()) && (this.callID == null ||
						 this.callID != null && !this.callID.equals(value.getCallID()))) {
	    return false;
      }

      // 0 is compared like any other value, so an unset ID only equals another unset ID.
      if (this.interactionID != value.getInteractionID()) {
	    return false;
      }
      
      return true;
   }

   /**
    * This method will return the SingleFieldKey that is used as an
    * inferential match key.
    *
    * @return com.ibm.ucm.accessresources.SingleFieldKey This SingleFieldKey
    * should be an instance of the Calling Number.
    */
   public com.ibm.ucm.accessresources.SingleFieldKey getAniKey() {
      return aniKey;
   }

   /**
    * getARCI
    *
    * @return com.ibm.ucm.accessresources.ARConnectionItem
    */
   public com.ibm.ucm.accessresources.ARConnectionItem getARCI() {
      return arCI;
   }
   
   public com.ibm.ucm.accessresources.SingleFieldKey getCallIDKey() {
      return callIDKey;
   }
   
   public com.ibm.ucm.accessresources.InteractionRID getInteractionIDKey() {
      return interactionIDKey;
   }

   /**
    * This method will return the value of the Call Identifier.
    * @return java.lang.String  CallID
    */
   public java.lang.String getCallID() {
      return this.callID;
   }

   /**
    * This method will return the TwoFieldKey that is used to
    * collect the data.  The fields are Calling Number and Dialed Number.
    *
    * @return com.ibm.ucm.accessresources.TwoFieldKey This TwoFieldKey
    * should be an instance of the Calling Number and Dialed Number.
    */
   public com.ibm.ucm.accessresources.TwoFieldKey getCallingDialedMatchKey() {
      return callingDialedMatchKey;
   }

   /**
    * This method will return the value of the calling telephone number.
    * @return java.lang.String  Calling Number
    */
   public java.lang.String getCallingNumber() {
      return this.callingNumber;
   }

   /**
    * This method will return the SingleFieldKey that is used to
    * PrimeCollect the data.
    *
    * @return com.ibm.ucm.accessresources.SingleFieldKey This SingleFieldKey
    * should be an instance of the Entry Point Config ANI.
    */
   public com.ibm.ucm.accessresources.SingleFieldKey getCfgAniKey() {
      return cfgAniKey;
   }

   /**
    * This method will return the value of the called telephone
    * number.
    * @return java.lang.String  Dialed Number
    */
   public java.lang.String getDialedNumber() {
      return this.dialedNumber;
   }

   /**
    * This method will return the value of the dnis telephone
    * number.
    * @return java.lang.String  DNIS
    */
   public java.lang.String getDnis() {
      return this.dnis;
   }

   /**
    * This method will return the TwoFieldKey that is used to
    * PrimeCollect the data.  The fields are Entry Point Config ANI and
    * Dialed Number.
    *
    * @return com.ibm.ucm.accessresources.TwoFieldKey This TwoFieldKey
    * should be an instance of the Entry Point Config ANI and Dialed Number.
    */
   public com.ibm.ucm.accessresources.TwoFieldKey getEntryANIDialedPrimeKey() {
      return entryANIDialedPrimeKey;
   }

   /**
    * This method will return the Entry Point Configured ANI.
    *
    * @return java.lang.String  Entry Point Cfg ANI
    */
   public java.lang.String getEntryPointCfgANI() {
      return this.entryPointCfgANI;
   }

   /**
    * This method will return the value of the extension of the
    * current call target.
    * @return java.lang.String  Entry Point Extension
    */
   public java.lang.String getEntryPointExtension() {
      return this.entryPointExtension;
   }

   /**
    * This method will return an ArrayList of NameKeyPair objects that are to
    * be used as Exact Match keys.
    * @return ArrayList an ArrayList of NameKeyPairs
    */
   public java.util.ArrayList getExactMatchKeys() {
      return this.exactMatchKeys;
   }

   /**
    * This method will return an ArrayList of NameKeyPair objects that are to
    * be used as Inferential Match keys.
    * @return ArrayList an ArrayList of NameKeyPairs
    */
   public java.util.ArrayList getInferentialMatchKeys() {
      return this.inferentialMatchKeys;
   }
   
   public long getInteractionID() {
      return this.interactionID;
   }

   /**
    * This method will return the value of the last redirected telephone
    * number.
    * @return java.lang.String  routed from
    */
   public java.lang.String getLastRedirected() {
      return this.lastRedirected;
   }

   /**
    * This method will return an ArrayList of NameKeyPair objects that are to
    * be used as  primecollectkeys.
    * @return ArrayList an ArrayList of NameKeyPairs
    */
   public java.util.ArrayList getPrimeCollectionKeys() {
      return this.primeCollectionKeys;
   }

   /**
    * This method will return the TwoFieldKey that is used to
    * match the data.  The fields are calling number  and routed
    * from number.
    *
    * @return com.ibm.ucm.accessresources.TwoFieldKey This TwoFieldKey
    * should be an instance of calling number and routed from.
    */
   public com.ibm.ucm.accessresources.TwoFieldKey getRoutedFromMatchKey() {
      return routedFromMatchKey;
   }

   /**
    * This method will return the TwoFieldKey that is used to
    * PrimeCollect the data.  The fields are Calling Number and Entry Point
    * Extension.
    *
    * @return com.ibm.ucm.accessresources.TwoFieldKey This TwoFieldKey
    * should be an instance of the Calling Number and Entry Point Extension.
    */
   public com.ibm.ucm.accessresources.TwoFieldKey getRoutedToPrimeKey() {
      return routedToPrimeKey;
   }

   /**
    * Only fields that equals also compares feed this sum, so equal objects always hash alike. A
    * field added here must also be compared in equals. Null fields add 0, and the sum ignores
    * which field holds a value: swapping calling and dialed numbers gives the same hash.
    */
   public int hashCode() {
      int retValue = 0;

      if (callingNumber != null) {
         retValue = callingNumber.hashCode();
      }
      if (lastRedirected != null) {
         retValue += lastRedirected.hashCode();
      }
      if (dialedNumber != null) {
         retValue += dialedNumber.hashCode();
      }
      if (dnis != null) {
         retValue += dnis.hashCode();
      }
      if (entryPointExtension != null) {
         retValue += entryPointExtension.hashCode();
      }
      return retValue;
   }

   /**
    * This method is used to set the ArConnectionItem to this object.
    *
    * @param newArCI com.ibm.ucm.accessresources.ARConnectionItem
    */
   public void setARCI(com.ibm.ucm.accessresources.ARConnectionItem newArCI) {
      arCI = newArCI;
   }

   /**
    * This method is used to set the appropriate keys into this object.
    *
    */
   private void setSearchMatchKeys() {

      // Clearing in place keeps the same list objects, so lists already returned by the getters
      // see the rebuilt keys.
      primeCollectionKeys.removeAll(primeCollectionKeys);
      exactMatchKeys.removeAll(exactMatchKeys);
      inferentialMatchKeys.removeAll(inferentialMatchKeys);

      // The pair holding this object itself is always first in both the prime and exact lists.
      primeCollectionKeys.add(
         new com.ibm.ucm.accessresources.NameKeyPair(
	    "IBMCPTELRID",
	    this));
      exactMatchKeys.add(
         new com.ibm.ucm.accessresources.NameKeyPair(
	    "IBMCPTELRID",
	    this));

      // 0 means no interaction ID, so no INTERACTIONID key is added. When a condition below fails,
      // the related key field keeps whatever it held before.
      if (interactionID != 0L) {
         this.interactionIDKey = new com.ibm.ucm.accessresources.InteractionRID(interactionID);
         primeCollectionKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "INTERACTIONID",
               this.interactionIDKey));
         exactMatchKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "INTERACTIONID",
               this.interactionIDKey));
      }

      if (callID != null) {
         this.callIDKey = new com.ibm.ucm.accessresources.SingleFieldKey(callID);
         primeCollectionKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "IBMCPKEYDATA",
	       this.callIDKey));
         exactMatchKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "IBMCPKEYDATA",
	       this.callIDKey));
      }
      // Three different pairs can be stored under the name ANIDIALED, so key names are not unique
      // within a list.
      if ((callingNumber != null) && (entryPointExtension != null)) {
         routedToPrimeKey
            = new com.ibm.ucm.accessresources.TwoFieldKey(
               callingNumber,
               entryPointExtension);
         primeCollectionKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "ANIDIALED",
               routedToPrimeKey));
         inferentialMatchKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "ANIDIALED",
               routedToPrimeKey));
      }
      if ((entryPointCfgANI != null) && (dialedNumber != null)) {
         entryANIDialedPrimeKey
            = new com.ibm.ucm.accessresources.TwoFieldKey(
               entryPointCfgANI,
               dialedNumber);
         primeCollectionKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "ANIDIALED",
               entryANIDialedPrimeKey));
         inferentialMatchKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "ANIDIALED",
               entryANIDialedPrimeKey));
      }
      if ((callingNumber != null) && (dialedNumber != null)) {
         callingDialedMatchKey
            = new com.ibm.ucm.accessresources.TwoFieldKey(
               callingNumber,
               dialedNumber);
         primeCollectionKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "ANIDIALED",
               callingDialedMatchKey));
         inferentialMatchKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "ANIDIALED",
               callingDialedMatchKey));
      }
      if ((callingNumber != null) && (lastRedirected != null)) {
         routedFromMatchKey
            = new com.ibm.ucm.accessresources.TwoFieldKey(
               callingNumber,
               lastRedirected);
         primeCollectionKeys.add(
	    new com.ibm.ucm.accessresources.NameKeyPair(
               "ROUTEDFROM",
               routedFromMatchKey));
         inferentialMatchKeys.add(
	    new com.ibm.ucm.accessresources.NameKeyPair(
               "ROUTEDFROM",
               routedFromMatchKey));
      }
      // The configured ANI key goes only to the prime list, and the calling-number key below goes
      // only to the inferential list.
      if (entryPointCfgANI != null) {
         cfgAniKey
            = new com.ibm.ucm.accessresources.SingleFieldKey(entryPointCfgANI);
         primeCollectionKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "ANI",
               cfgAniKey));
      }
      if (callingNumber != null) {
         aniKey
            = new com.ibm.ucm.accessresources.SingleFieldKey(callingNumber);
         inferentialMatchKeys.add(
            new com.ibm.ucm.accessresources.NameKeyPair(
               "ANI",
               aniKey));
      }
   }

   /**
    * This method will return a java string that can be used for debugging.
    *
    * @return java.lang.String
    */
   public String toString() {
      // arCI must be a CPARConnectionItem here, or the cast throws.
      StringBuffer retBuff = new java.lang.StringBuffer(240);

      if (arCI != null) {
         if (((CPARConnectionItem) arCI).getCPCI() != null) {
            retBuff.append(((CPARConnectionItem) arCI).getCPCI().toString());
         }
      }

      retBuff.append(super.toString());

      retBuff.append("skill ID            = ").append(skillID).append("\n");
      retBuff.append("calling             = ").append(callingNumber).append("\n");
      retBuff.append("lastRedirected      = ").append(lastRedirected).append("\n");
      retBuff.append("dialedNumber        = ").append(dialedNumber).append("\n");
      retBuff.append("dnis                = ").append(dnis).append("\n");
      retBuff.append("entryPointCfgANI    = ").append(entryPointCfgANI).append("\n");
      retBuff.append("entryPointExtension = ").append(entryPointExtension).append("\n");
      retBuff.append("interaction ID      = ").append(interactionID).append("\n");
      retBuff.append("callid              = ").append(callID).append("\n");
      retBuff.append("Priming Keys \n");
      // Only key names are printed, not key values.
      java.util.Iterator it = primeCollectionKeys.iterator();
      while (it.hasNext()) {
         NameKeyPair tempPair = (NameKeyPair) it.next();
         retBuff.append(tempPair.getKeyName()).append(" ");
      }

      retBuff.append("\nExact Match Keys \n");
      it = exactMatchKeys.iterator();
      while (it.hasNext()) {
         NameKeyPair tempPair = (NameKeyPair) it.next();
         retBuff.append(tempPair.getKeyName()).append(" ");
      }

      retBuff.append("\nInferential Match Keys \n");
      it = inferentialMatchKeys.iterator();
      while (it.hasNext()) {
         NameKeyPair tempPair = (NameKeyPair) it.next();
         retBuff.append(tempPair.getKeyName()).append(" ");
      }
      return retBuff.toString();
   }

   /**
    * Builds a new RID when the given connection item no longer matches this one,
    * or applies a new interaction ID to this RID.
    *
    * @param aNewParam CPConnectionItem or InteractionRID
    */
   public ResourceIdentificationData updateRID(Object aNewParam)
         throws com.ibm.ucm.accessresources.ARInvalidParameterException {

      // Returns a new RID when the connection item's call data differs from this one, this object
      // when given an InteractionRID, and null when the call is INVALID, nothing differs, or the
      // argument is neither type.
      TelephonyRIDData retRID = null;
      long tempInteractionID = 0L;
      CPConnectionItem theCPCI = null;
      InteractionRID tempInteractRid = null;
      boolean primingCI = false;
      boolean isCI = false;
      boolean isInteractID = false;
      // The argument type is found by trying casts in turn: connection item first, then
      // InteractionRID.
      try {
         theCPCI = (CPConnectionItem) aNewParam;
	 isCI = true;
      } catch (ClassCastException e) {
         try {
            tempInteractRid = (InteractionRID) aNewParam;
            isInteractID = true;
         } catch (ClassCastException ee) {
            ;
         }
      }

      if (isCI == true) {

         // Needs arCI's access resource to be a CPLineResource. The map is locked while it is
         // read. For a priming connection item the calling, dialed and DNIS values of this RID are
         // kept and their differences are ignored.
         synchronized (((CPLineResource) arCI.getAccessResource()).primingCIMap) {
            if (!((CPLineResource) arCI.getAccessResource()).primingCIMap.isEmpty()) {
               // if it is a priming collect Connection
               primingCI = ((CPLineResource) arCI.getAccessResource()).primingCIMap
                  .containsKey(theCPCI);
            }
         }

         String newCallID = null;

         int useAlternate = 0;
         Call jc = theCPCI.getJTAPICall();

         // An INVALID call gets no new RID, and null is returned.
         if (Call.INVALID != jc.getState()) {

            // The JTAPI call must support call control, or this cast throws.
            Address newRerouteAddr =
               ((CallControlCall) jc).getLastRedirectedAddress();

            String strAddress = null;

            if (newRerouteAddr != null) {
               strAddress = newRerouteAddr.getName();
            }

            String jtapiCalledNumber =
               theCPCI.getCalledNumberForLeg();

            tempInteractionID = CPLineResource.getInteractionIDFromApplData(theCPCI);

            String jtapiANI = theCPCI
                  .getANI();

            // Only call-center calls carry a key. Otherwise newCallID stays null.
            try {
               newCallID = ((CallCenterCall) jc).getKey();
            } catch (ClassCastException ee) {
               // Apparently we are not in a call center, skip.
            }

            // The first difference found asks for a new RID. Comparisons ignore case, and a null
            // new value never counts as a change. With callingNumber "5551000", an ANI of null
            // changes nothing, while "5552000" on a non-priming item does.
            if (this.lastRedirected == null && null != newRerouteAddr) {
	       useAlternate = 1;
	    } else if (this.lastRedirected != null && null != newRerouteAddr &&
                        !this.lastRedirected.equalsIgnoreCase(newRerouteAddr.getName())) {
	       useAlternate = 1;

	    // now compare the CPCI to the original ConnectionItem
	    } else if (this.callingNumber == null && null != jtapiANI) {
	       useAlternate = 1;
	    } else if (this.callingNumber != null && null != jtapiANI && !primingCI &&
                        !this.callingNumber.equalsIgnoreCase(jtapiANI)) {
	       useAlternate = 1;
	    } else if (this.dialedNumber == null && null != jtapiCalledNumber) {
	       useAlternate = 1;
	    } else if (this.dialedNumber != null && null != jtapiCalledNumber &&
                        !primingCI && !this.dialedNumber.equalsIgnoreCase(jtapiCalledNumber)) {
	       useAlternate = 1;
	    } else if (this.dnis == null && null != jtapiCalledNumber) {
	       useAlternate = 1;
	    } else if (this.dnis != null && null != jtapiCalledNumber && !primingCI &&
                        !this.dnis.equalsIgnoreCase(jtapiCalledNumber)) {
	       useAlternate = 1;
	    } else if (null == this.callID && null != newCallID) {
	       useAlternate = 1;
	    } else if (null != this.callID && null != newCallID &&
                        !this.callID.equalsIgnoreCase(newCallID)) {
	       useAlternate = 1;
	    } else {
               // The interaction ID is checked only when every other field matches. When this RID
               // has none, the ID already on the connection item is used, so that ID alone is not
               // counted as a change.
               if (0L == interactionID && arCI != null && arCI.getInteractionRID() != null) {
                  tempInteractionID = arCI.getInteractionRID().getID();
               } else if (interactionID != tempInteractionID) {
	          useAlternate = 1;
	       }
            }

            if (useAlternate != 0) {
               String tempStr = null;
               retRID = new TelephonyRIDData();
               retRID.lastRedirected = strAddress;
               if (primingCI) {
                  retRID.callingNumber = this.callingNumber;
                  retRID.dialedNumber = this.dialedNumber;
                  retRID.dnis = this.dnis;
               } else {
                  retRID.callingNumber = theCPCI.getANI();
                  retRID.dialedNumber = jtapiCalledNumber;
                  retRID.dnis = jtapiCalledNumber;
               }
	       
               retRID.entryPointCfgANI = tempStr;
               // The entry extension is always carried over from this RID.
               retRID.entryPointExtension = this.entryPointExtension;

               retRID.callID = newCallID;

               retRID.interactionID = tempInteractionID;

               // Fills null fields from this RID and rebuilds the keys. This must come before
               // getInteractionIDKey is read below, since that key is built there.
               updateRIDFields(retRID);

               ((CPARConnectionItem) arCI).setInteractionRID(retRID.getInteractionIDKey());

               ((CPARConnectionItem) arCI).setARRID(retRID);
               retRID.setARCI(arCI);

            } // end if we have a new ARRID

         } // end if the call is not invalid

      } else if (isInteractID == true) {
         // Applied in place, so the keys must be rebuilt and this object is returned.
         this.interactionID = tempInteractRid.getID();
         setSearchMatchKeys();
         retRID = this;
      }
      return retRID;
   }

   /**
    * Fills only the fields that are null in aRID (interactionID when 0) with this RID's values.
    * Values aRID already holds are kept: callID null takes "A1" from here, while "B2" stays. Entry
    * point fields are not merged.
    */
   void updateRIDFields(TelephonyRIDData aRID) {
      if ((null == aRID.callID) && (null != this.callID)
	  && !(this.callID.equalsIgnoreCase(aRID.callID))) {
	    aRID.callID = this.callID;
      }
      if ((null == aRID.lastRedirected) && (null != this.lastRedirected)
	  && !(this.lastRedirected.equalsIgnoreCase(aRID.lastRedirected))) {
	    aRID.lastRedirected = this.lastRedirected;
      }
      if ((null == aRID.callingNumber) && (null != this.callingNumber)
	  && !(this.callingNumber.equalsIgnoreCase(aRID.callingNumber))) {
	    aRID.callingNumber = this.callingNumber;
      }
      if ((null == aRID.dialedNumber) && (null != this.dialedNumber)
	  && !(this.dialedNumber.equalsIgnoreCase(aRID.dialedNumber))) {
	    aRID.dialedNumber = this.dialedNumber;
      }
      if ((null == aRID.dnis) && (null != this.dnis)
	  && !(this.dnis.equalsIgnoreCase(aRID.dnis))) {
	    aRID.dnis = this.dnis;
      }
      if (0L == aRID.interactionID && this.interactionID != aRID.interactionID) {
            aRID.interactionID = this.interactionID;
      }
      // aRID's fields may have changed, so its keys are rebuilt.
      aRID.setSearchMatchKeys();
   }

}
