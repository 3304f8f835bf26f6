/*
 * Maps each integer code to the position of its string in MRCPHeaderFields, MRCPMethodEventNames
 * or MRCPRequestStates. Encoding checks the range and indexes the table. Decoding scans the table
 * from the start and returns the first match, so a name listed twice always decodes to its lower
 * index.
 */
package com.ibm.telephony.directtalk.mrcp;

/**
 * Encodes the MRCP method, event and header field names and the request states as integers and
 * vice versa. Header names match without regard to case, method and event names and states with it.
 */
class MRCPCoder implements Coder
{
   public String getFieldName(int header, long callID) throws InvalidHeaderException
   {
      // Negative codes and codes past the table end raise InvalidHeaderException instead of
      // ArrayIndexOutOfBoundsException.
      if (header < 0 || header >= MRCPHeaderFields.strings.length)
         throw new InvalidHeaderException("There is no MRCP header field corresponding to integer " + header);
      return MRCPHeaderFields.strings[header];
   }

   public int getHeaderClassNumber(int header, long callID) throws InvalidHeaderException
   {
      // The class table is indexed by the same code as the field names but is checked against its
      // own length.
      if (header < 0 || header >= MRCPHeaderFields.headerclass.length)
         throw new InvalidHeaderException("There is no MRCP header field corresponding to integer " + header);
      return MRCPHeaderFields.headerclass[header];
   }

   public String getName(int nameCode, long callID) throws InvalidNameException
   {
      if (nameCode < 0 || nameCode >= MRCPMethodEventNames.strings.length)
         throw new InvalidNameException("There is no MRCP method or event name corresponding to integer " + nameCode);
      return MRCPMethodEventNames.strings[nameCode];
   }

   public int decodeHeaderString(String header, long callID) throws InvalidHeaderException
   {
      // Header names in any letter case decode to the same code; a null header matches nothing, so
      // it ends in InvalidHeaderException.
      for (int i = 0; i < MRCPHeaderFields.strings.length; i++)
         if (MRCPHeaderFields.strings[i].equalsIgnoreCase(header))
            return i;
      throw new InvalidHeaderException("MRCP header field '" + header + "' is not valid");
   }

   public int decodeNameString(String name, long callID) throws InvalidNameException
   {
      // Names must match exactly, including case; a null name matches nothing and ends in
      // InvalidNameException.
      for (int i = 0; i < MRCPMethodEventNames.strings.length; i++)
         if (MRCPMethodEventNames.strings[i].equals(name))
            return i;
      throw new InvalidNameException("MRCP method or event name '" + name + "' is not valid");
   }

   /**
    * Not part of Coder, so decoding an event's state needs an MRCPCoder reference rather than a
    * Coder.
    */
   public int decodeRequestState(String state, long callID) throws InvalidStateException
   {
      for (int i = 0; i < MRCPRequestStates.strings.length; i++)
         if (MRCPRequestStates.strings[i].equals(state))
            return i;
      throw new InvalidStateException("MRCP request state '" + state + "' is not valid");
   }
}
