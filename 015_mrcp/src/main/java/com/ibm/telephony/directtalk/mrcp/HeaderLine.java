package com.ibm.telephony.directtalk.mrcp;

/**
 * One header line of a message: the field number and its value.
 */
class HeaderLine
{
   private int field;

   private String value;

   HeaderLine(int field, String value)
   {
      this.field = field;
      this.value = value;
   }

   int getField()
   {
      return field;
   }

   String getValue()
   {
      return value;
   }

   /**
    * The line as sent: "name: value" ended by CRLF, the name given by the coder.
    */
   String getLine(Coder coder) throws MRCPException
   {
      return coder.getFieldName(field, 0) + ": " + value + "\r\n"; //$NON-NLS-1$ //$NON-NLS-2$
   }
}
