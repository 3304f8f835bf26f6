package com.ibm.telephony.callpath;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
*
* This class contains the logic for all standard trace actions.
* Output goes either to a trace file or to the console (System.out).
*
**/

public class TraceRoutines {

public static final String copyright =
   "(c) Copyright IBM Corporation 1998.";


//////////////////////////////////////////////////////////////
//
// Constructors
//
/////////////////////////////////////////////////////////////

/**
 * Trace routines constructor with no parameters. Without a Trace Control
 * object all trace calls return without output.
 */
  public TraceRoutines() {};


/**
* Creates a <code>TraceRoutines</code> object for the specified <code>
* ObjectName</code> and the specified Trace Control object associated with
* the object to be traced.
* @param String objectName The name of the Object associated with the <code>
* TraceRoutines</code> object.
* @param TraceControl objTrcCtl Trace control object associated with the Object
* to be traced.
*/
  public TraceRoutines (String objectName, TraceControl objTrcCtl) {
    TrcCtl = objTrcCtl;
    ObjectName = objectName;
    // Built once here. Every output line starts with the time stamp and then this name followed by
    // "--> ".
    objName = ObjectName + "--> ";
  }


/**
 * Creates a <code>TraceRoutines</code> object for the specified <code>
 * ObjectName</code>, the specified Trace Control object associated with
 * the object to be traced, and a specification of an output file to receive
 * trace data. The output file is overwritten if it already exists. If the
 * output file cannot be opened, trace output goes to the console.
 * @param String objectName The name of the Object associated with the <code>
 * TraceRoutines</code> object.
 * @param TraceControl objTrcCtrl Trace Control object associated
 * with the Object being traced.
 * @param String outputFile The pathname of the file to receive trace data.
 */
public TraceRoutines (String objectName, TraceControl objTrcCtrl, String outputFile) {
  TrcCtl = objTrcCtrl;
  ObjectName = objectName;
  objName = ObjectName + "--> ";
  outFile = outputFile;
  IsFile = true;
  try {
    // FileOutputStream truncates an existing file. If the file cannot be opened, the
    // FileNotFoundException is an IOException, so IsFile drops to false and every method falls
    // back to System.out. fileOut is then left null, but it is only used while IsFile is true.
    fileOut = new DataOutputStream(
                 new FileOutputStream (outputFile) );
  } catch (IOException e2) {
      IsFile = false;
  }//catch

}//big public trace routines constructor

//////////////////////////////////////////////////////////////
//
// Methods
//
/////////////////////////////////////////////////////////////

/**
* Sends the header line <code>comment</code> with the length, followed by
* <code>length</code> bytes from <code>data</code>, each passed to
* <code>print_hexch</code>, with a single space after every eight.
*
* @param String comment String summarizing what is being dumped.
* @param byte[] data Bytes to be dumped.
* @param int length Number of bytes in data to be dumped.
*/
  public synchronized void print_bit(String comment, byte[] data,int length) {

    // Only the presence of a trace control object is tested. With the no-argument constructor,
    // every trace call returns here without output.
    if (null == TrcCtl ) return;
    if (IsFile) {
      try {
        // writeBytes writes only the low 8 bits of each char, so characters above 0xFF in the
        // comment or the object name lose their high byte in the file.
        fileOut.writeBytes(timeStamp() + objName + comment + ", Length = " +
        length + "\r\n");
      }//try
      catch (IOException e) {
        // The failure notice goes to the console first, then the header itself, so the header line
        // is not lost. Later output in this call also goes to the console, because IsFile is now
        // false.
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" + outFile + "] suspended");
        IsFile = false;
        System.out.println(timeStamp() + objName + comment + ", Length = " + length);
      }//catch
    }//if
    else {
      System.out.println(timeStamp() + objName + comment + ", Length = " + length);
    }//else

      for (int i=0; i<length; i++) {
          print_hexch ( (short)  data[i]);
          // A space follows every eighth byte, counting from 1: after bytes 8, 16, 24 and so on.
          // length must not exceed data.length.
          if (0 == (i+1)%8) {
            if (IsFile) {
              try {
                fileOut.write(32); // blank every 8 bytes
              }//try
              catch (IOException e) {
                System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
                outFile + "] suspended");
                IsFile = false;
              }//catch
            }//if
            else {
              System.out.write(32); // blank every 8 bytes
            }//else
          }//if
      }//for
      if (IsFile) {
        try {
          fileOut.writeBytes("\r\n");
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
        }//catch
      }//if
      else {
        System.out.println(' ');
        // The record is flushed here so that bytes written with System.out.write appear together
        // with the line.
        System.out.flush();
      }//else
  }//print_bit



/**
* Sends the header line <code>comment</code>, followed by the contents of
* <code>length</code> bytes from <code>data</code>, represented as pairs
* of hex digits (high nibble then low). After every 4 bytes a space is
* written; after every 16 bytes a new line is started. The hex digits
* A (10), B (11) etc are represented in upper case.
*
* @param String comment String summarizing what is being dumped.
* @param byte[] data Bytes to be hex dumped.
* @param int length number of bytes in data to be hex dumped.
*/
  public synchronized void print_hex(String comment, byte[] data, int length) {

    // Does nothing without a trace control object. length must not exceed data.length. data is
    // read up to index length-1, and an overrun throws ArrayIndexOutOfBoundsException after part
    // of the dump has already been written.
    if (null == TrcCtl ) return;
    short S = 15; // 0000 0000 0000 1111 - low nibble mask
    short HNibb = 0;
    short LNibb = 0;

    if (IsFile) {
      try {
        fileOut.writeBytes(timeStamp() + objName + comment + "\r\n");
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" + outFile + "] suspended");
        IsFile = false;
        System.out.println(timeStamp() + objName + comment );
      }//catch
    }//if
    else {
      System.out.println(timeStamp() + objName + comment );
    }//else

    if (IsFile) {
      try {
        fileOut.writeBytes(timeStamp() + objName + " ==> ");
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" + outFile + "] suspended");
        IsFile = false;
        System.out.print(timeStamp() + objName + " ==> ");
      }//catch
    }//if
    else {
      System.out.print(timeStamp() + objName + " ==> ");
    }//else

    // main outer for loop
    for (int i=0; i < length; ) {
      // This is done for each byte
      // to print High Nibble
      HNibb = (short) (data[i] & (S<<4));
      // data[i] is sign-extended to int before the mask, but masking with S<<4 (0xF0) keeps only
      // bits 4 to 7, so after the shift HNibb is always 0 to 15. For the byte 0xFF (value -1) the
      // mask gives 0xF0 and the shift gives 15, printed as F.
      HNibb = (short) (HNibb>>4);
      print_hexch(HNibb);  // print zero in case of HNibb = 0

      // to print Lower Nibble
      LNibb = (short)  (data[i] & S);
      print_hexch(LNibb);

      if ((i+1) % 4 ==0) { // after every 4 print space
        if (IsFile) {
          try {
            fileOut.write(32);
          }//try
          catch (IOException e) {
            System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
            outFile + "] suspended");
            IsFile = false;
          }//catch
        }//if
        else {
          System.out.write(32);
        }//else
      }//if

      // Changing Line
      if (((i+1) < length) && ((i+1)%16 == 0)) {
        // after every 16 bytes write new line
        if (IsFile) {
          // A new row with a fresh prefix starts only when more bytes follow. When length is a
          // multiple of 16, the final byte takes the else-if branch instead, so no empty prefixed
          // row is left. For length 32 the break comes after byte 16 only.
          try {
            fileOut.writeBytes("\r\n");
            fileOut.writeBytes(timeStamp() + objName+" ==>");
          }//try
          catch (IOException e) {
            System.out.println(timeStamp() + objName +
            "File IO exception, Tracing to file [" + outFile + "] suspended");
            IsFile = false;
          }//catch
        }//if
        else {
          System.out.println(' ');
          System.out.print(timeStamp() + objName + " ==> ");
        }//else
      } // changing line
      else if (i+1 == length) { // last byte
        // Always reached for the last byte, because the row-break test above requires more bytes
        // to follow. Together with the line end after the loop, this leaves an empty line after
        // the dump.
        if (IsFile) {
          try {
            fileOut.writeBytes("\r\n");
          }//try
          catch (IOException e) {
            System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
            outFile + "] suspended");
            IsFile = false;
          }//catch
        }//if
        else {
          System.out.println(' ');
        }//else
      }//else if
     i = i+1;
    } // end of outer for loop - for each byte

    // Runs even when length is 0 or negative, so the header is always followed by one line end.
    if (IsFile) {
      try {
        fileOut.writeBytes("\r\n");
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
        outFile + "] suspended");
        IsFile = false;
      }//catch
    }//if
    else {
      System.out.println(" ");
      System.out.flush();
    }//else
  }//public void print_hex



  /**
  * Send the header line <code>comment</code>, followed by the value
  * printed in hex (ie, 8 hex digits), followed by a newline. Used to
  * write 32 bit quantities such as an <code>int</code>.
  *
  * @param String comment Summary string to be written
  * immediately prior to the hex dump of the 32 bit quantity.
  * @param int number 32 bit quantity to be hex dumped.
  */
  public synchronized void print_hex(String comment, int number) {

    if (null == TrcCtl ) return;

    short S = 15; // 0000 0000 0000 1111 - low nibble mask
    short HNibb = 0;
    short LNibb = 0;
    short HI = 0;

    if (IsFile) {
      try {
        fileOut.writeBytes(timeStamp() + objName + comment + " = ");
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" + outFile + "] suspended");
        IsFile = false;
        System.out.print(timeStamp() + objName + comment + " = ");
      }//catch
    }//if
    else {
      System.out.print(timeStamp() + objName + comment + " = ");
    }//else


    // Code For First HI nibble
    HI = (short) (( number & 0xFF000000 ) >> 24);
    // The >> 24 is an arithmetic shift, so for a negative number HI comes out negative. The 0xF0
    // and 0x0F masks that follow drop the extra sign bits. For 0xFF000000, HI is -1, the mask
    // gives 0xF0, and the digits printed are F and F.
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb>>4);
    print_hexch(HNibb);

    LNibb = (short) ( HI & S );
    print_hexch(LNibb);

    // These are the same steps for bits 16 to 23. Each byte is masked before it is shifted, and
    // each nibble is masked afterwards, so the result holds for any sign.
    HI = (short) ((number & 0x00FF0000 ) >> 16);
    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb>>4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    LNibb = (short) ( HI & S );
    print_hexch(LNibb);

    HI = (short) ((number & 0x0000FF00) >> 8);
    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb >> 4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    LNibb = (short) (HI & S);
    print_hexch(LNibb);

    // The lowest byte needs no shift; the mask alone gives 0 to 255.
    HI = (short) (number & 0x000000FF);

    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb>>4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    // to print Lower Nibble
    LNibb = (short) (HI & S);
    print_hexch(LNibb);

    if (IsFile) {
      try {
        fileOut.writeBytes("\r\n");
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
        outFile + "] suspended");
        IsFile = false;
      }//catch
    }//if
    else {
      System.out.println(" ");
      System.out.flush();
    }//else

}//public void print_hex(int)

  /**
  * Send the header line <code>comment</code>, followed by the value
  * represented as 16 hex digits, the two 32 bit halves separated by a space.
  *
  * @param String comment Summary string to be written
  * immediately prior to the hex dump of the 64 bit quantity.
  * @param long value 64 bit quantity to be hex dumped.
  */
  public synchronized void print_hex(String comment, long value) {

    if (null == TrcCtl) return;

    // The signed shift moves the high 32 bits down, and the cast keeps them. The cast on the next
    // line keeps only the low 32 bits. For 0x0000000100000002 the halves are 1 and 2, printed as
    // 00000001 00000002.
    int intPart = (int)(value >> 32);
    int fraction = (int)value;


    short S = 15; // 0000 0000 0000 1111 - low nibble mask
    short HNibb = 0;
    short LNibb = 0;
    short HI = 0;

    if (IsFile) {
      try {
        fileOut.writeBytes(timeStamp() + objName + comment + " = ");
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
        outFile + "] suspended");
        IsFile = false;
        System.out.print(timeStamp() + objName + comment + " = ");
      }//catch
    }//if
    else {
      System.out.print(timeStamp() + objName + comment + " = ");
    }//else

    // Code for the high 32 bits

    // Code For First HI nibble
    HI = (short) (( intPart & 0xFF000000 ) >> 24);
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb>>4);
    print_hexch(HNibb);

    LNibb = (short) ( HI & S );
    print_hexch(LNibb);
    HI = (short) ((intPart & 0x00FF0000 ) >> 16);
    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb>>4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    LNibb = (short) ( HI & S );
    print_hexch(LNibb);

    HI = (short) ((intPart & 0x0000FF00) >> 8);
    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb >> 4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    LNibb = (short) (HI & S);
    print_hexch(LNibb);

    HI = (short) (intPart & 0x000000FF);

    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb>>4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    // to print Lower Nibble
    LNibb = (short) (HI & S);
    print_hexch(LNibb);

    // space between the high and low 32 bits

    if (IsFile) {
      try {
        // This single space separates the high and low 32-bit halves.
        fileOut.write(32);
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
        outFile + "] suspended");
        IsFile = false;
      }//catch
    }//if
    else {
      System.out.write(32);
    }//else

    // Code for first HI Nible of the low 32 bits
    HI = (short) (( fraction & 0xFF000000 ) >> 24);
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb>>4);
    print_hexch(HNibb);

    LNibb = (short)  ( HI & S );
    print_hexch(LNibb);

    HI = (short) ((fraction & 0x00FF0000) >> 16);

    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb >> 4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    LNibb = (short) (HI & S);
    print_hexch(LNibb);

    HI = (short) ((fraction & 0x0000FF00) >> 8);
    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb >> 4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    LNibb = (short) (HI & S);
    print_hexch(LNibb);

    HI = (short) (fraction & 0x000000FF);

    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb >> 4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    // to print Lower Nibble
    LNibb = (short) (HI & S);
    print_hexch(LNibb);

    if (IsFile) {
      try {
        fileOut.writeBytes("\r\n");
      }//try
      catch (IOException e)
        {System.out.println(timeStamp() + objName +
        "File IO exception, Tracing to file [" + outFile + "] suspended");
        IsFile = false;
      }//catch
    }//if
    else {
      System.out.println(" ");
      System.out.flush();
    }//else
  }//public void print_hex(long)


  /**
  * Sends the header line <code>comment</code>, followed by the value
  * represented as 4 hex digits.
  *
  * @param String comment Summary string to be written
  * immediately prior to the hex dump of the 16 bit quantity.
  * @param short value 16 bit quantity to be hex dumped.
  */
  public synchronized void print_hex(String comment, short value) {

    if (null == TrcCtl) return;

    short S = 15; // 0000 0000 0000 1111 - low nibble mask
    short HNibb = 0;  // High Order nibble
    short LNibb = 0;  // Low order nibble
    short HI = 0;
    if (IsFile) {
      try {
        fileOut.writeBytes(timeStamp() + objName + comment + " = ");
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
        outFile + "] suspended");
        IsFile = false;
        System.out.print(timeStamp() + objName + comment + " = ");
      }//catch
    }//if
    else {
      System.out.print(timeStamp() + objName + comment + " = ");
    }//else

    // value is sign-extended to int, so the mask is what keeps only bits 8 to 15. For (short) -1
    // both bytes come out as 0xFF, and the result is FFFF.
    HI = (short) ((value & 0x0000FF00) >> 8);
    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb>>4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    // to print Lower Nibble
    LNibb = (short) (HI & S);
    print_hexch(LNibb);
    HI = (short) (value & 0x000000FF);
    // to print High Nibble
    HNibb = (short) (HI & (S<<4));
    HNibb = (short) (HNibb >> 4);
    print_hexch(HNibb);   // print hexadecimal value of given byte HNibb

    // to print Lower Nibble
    LNibb = (short) (HI & S);
    print_hexch(LNibb);

    if (IsFile) {
      try {
       fileOut.writeBytes("\r\n");
      }//try
      catch (IOException e) {
       System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
       outFile + "] suspended");
       IsFile = false;
      }//catch
    }//if
    else {
      System.out.println(" ");
      System.out.flush();
    }//else
  }// public void print_hex(short)

/**
* Sends the header line <code>comment</code>, followed by the first
* eight bytes of <code>data</code> as characters, each followed by a
* single space.
*
* @param String comment String summarising the purpose of the
* following data.
* @param byte[] data Bytes that are to be sent as characters
* immediately following the comment.
*/
  public synchronized void print_ch(String comment, byte[] data) {

    if (null == TrcCtl) return;

    if (IsFile) {
      try {
        fileOut.writeBytes(timeStamp() + objName + comment + " = ");
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
        outFile + "] suspended");
        IsFile = false;
        System.out.print(timeStamp() + objName + comment + " = ");
      }//catch
    }//if
    else {
      System.out.print(timeStamp() + objName + comment + " = ");
    }//else

    // Always reads exactly data[0] to data[7]. A shorter array throws
    // ArrayIndexOutOfBoundsException partway through the line, and bytes after the eighth are
    // never written. write sends each byte's low 8 bits as they are.
    for ( int i = 0; i <8 ; i++) {
      if (IsFile) {
        try {
          fileOut.write(data[i]);
          fileOut.write(32);
        }
        catch (IOException e)
        {
          System.out.println(timeStamp() + objName + "File IO exception, "
          + "Tracing to file [" + outFile + "] suspended");
          IsFile = false;
          // The byte whose write failed is sent to the console with its space, so the line
          // continues there.
          System.out.write(data[i]);
          System.out.write(32);
        }//catch
      }//if
      else {
        System.out.write(data[i]);
        System.out.write(32);
      }//else
    }//for i

    if (IsFile) {
      try {
        fileOut.writeBytes("\r\n");
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
        outFile + "] suspended");
        IsFile = false;
        System.out.println(' ');
        System.out.flush();
      }// catch
    }//if
    else {
      System.out.println(' ');
      System.out.flush();
    }// else
  }//print_ch

/**
* Writes the time stamp, the object name and <code>str</code>,
* followed by a newline.
*
* @param String str String sent to the output stream.
* @see #timeStamp()
*/
  public synchronized void print_chr(String str) {

    if (null == TrcCtl) return;

    if (IsFile) {
      try {
        // If the write fails, the full line is repeated on the console, since part of it may
        // already be in the file.
        fileOut.writeBytes(timeStamp() + objName + str + "\r\n");
      }
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
        outFile + "] suspended");
        IsFile = false;
        System.out.println(timeStamp() + objName + str );
        System.out.flush();
      }//catch
    }//if
    else {
      System.out.println(timeStamp() + objName + str);
      System.out.flush();
    }//else
  }//public void print_chr(String)


/**
* Writes the time stamp, the object name and the two strings,
* followed by a newline.
*
* @param String C1 First string taken as characters.
* @param String C2 Second string taken as characters.
* @see #timeStamp()
*/
  public synchronized void print_chr(String C1, String C2) {

    if (null == TrcCtl) return;

    if (IsFile) {
      try {
        // A null string is concatenated as "null" rather than causing a failure.
        fileOut.writeBytes(timeStamp() + objName + C1 + C2 + "\r\n");
      }//try
      catch (IOException e)
      {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
        outFile + "] suspended");
        IsFile = false;
        System.out.println(timeStamp() + objName + C1 + C2);
        System.out.flush();
      }//catch
    }//if
    else {
      System.out.println(timeStamp() + objName + C1 + C2);
      System.out.flush();
    }//else
  }


/**
* Writes the time stamp, the object name and the three strings,
* followed by a newline.
*
* @param String C1 First string taken as characters.
* @param String C2 Second string taken as characters.
* @param String C3 Third string taken as characters.
* @see #timeStamp()
*/
  public synchronized void print_chr(String C1, String C2, String C3) {

    if (null == TrcCtl) return;

    if (IsFile) {
      try {
        fileOut.writeBytes(timeStamp() + objName + C1 + C2 + C3 + "\r\n");
      }//try
      catch (IOException e) {
      	System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
     	 outFile + "] suspended");
     	 IsFile = false;
      	System.out.println(timeStamp() + objName + C1 + C2 + C3);
      	System.out.flush();
      }// catch
    }//if
    else {
      	System.out.println(timeStamp() + objName + C1 + C2 + C3);
      	System.out.flush();
    }//else
  }//public void print_chr(String , String, String)

/**
* Writes the time stamp, the object name and the four strings,
* followed by a newline.
*
* @param String C1 First string taken as characters.
* @param String C2 Second string taken as characters.
* @param String C3 Third string taken as characters.
* @param String C4 Fourth string taken as characters.
* @see #timeStamp()
*/
  public synchronized void print_chr(String C1, String C2, String C3, String C4) {

    if (null == TrcCtl) return;

    if (IsFile) {
      try {
        fileOut.writeBytes(timeStamp() + objName + C1 + C2 + C3 + C4 + "\r\n");
      }//try
      catch (IOException e) {
        System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
        outFile + "] suspended");
        IsFile = false;
        System.out.println(timeStamp() + objName + C1 + C2 + C3 + C4);
        System.out.flush();
      }// catch
    }//if
    else {
      System.out.println(timeStamp() + objName + C1 + C2 + C3 + C4);
      System.out.flush();
    }//else
  }//public void print_chr(String C1, String C2, String C3, String C4)

//////////////////////////////////////////////////////////////
//
// Private Methods
//
/////////////////////////////////////////////////////////////

/**
* Writes a 4bit number as hex characters A through F or the decimal 0 through 9
* <code> prints a hex digit for the value of the "nibble" sent in the range of
* 00 through 15 (0000 1111 absolute max)
* </code>
*/
void print_hexch (short nibble) {

  // Maps 0 to 9 to the ASCII codes 48 to 57 ('0' to '9') and 10 to 15 to 65 to 70 ('A' to 'F').
  // Each case writes to the file while IsFile is true, and on a write failure repeats the digit on
  // the console. This method and timeStamp are not synchronized themselves; in this class they are
  // called only from the synchronized public methods, which hold the lock on this object while
  // they change IsFile.
  switch (nibble) {
    case     0 :
      if (IsFile) {
        try {
          fileOut.write(48);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(48);
        }//catch
      }//if
      else {
        System.out.write(48);
      }//else
    break;
    case     1 :
      if (IsFile) {
        try {
          fileOut.write(49);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(49);
        }//catch
      }//if
      else {
        System.out.write(49);
      }//else
    break;
    case     2 :
      if (IsFile) {
        try {
          fileOut.write(50);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(50);
        }//catch
      }//if
      else {
        System.out.write(50);
      }//else
    break;
    case     3 :
      if (IsFile) {
        try {
          fileOut.write(51);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(51);
        }//catch
      }//if
      else {
        System.out.write(51);
      }//else
    break;
    case     4 :
      if (IsFile) {
        try {
          fileOut.write(52);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(52);
        }//catch
      }//if
      else {
        System.out.write(52);
      }//else
    break;
    case     5 :
      if (IsFile) {
        try {
          fileOut.write(53);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(53);
        }//catch
      }//if
      else {
        System.out.write(53);
      }//else
    break;
    case     6 :
      if (IsFile) {
        try {
          fileOut.write(54);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(54);
        }//catch
      }//if
      else {
        System.out.write(54);
      }//else
    break;
    case     7 :
      if (IsFile) {
        try {
          fileOut.write(55);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(55);
        }//catch
      }//if
      else {
        System.out.write(55);
      }//else
    break;
    case     8 :
      if (IsFile) {
        try {
          fileOut.write(56);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(56);
        }//catch
      }//if
      else {
        System.out.write(56);
      }//else
    break;
    case     9 :
      if (IsFile) {
        try {
          fileOut.write(57);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName +
          "File IO exception, Tracing to file [" + outFile + "] suspended");
          IsFile = false;
          System.out.write(57);
        }// catch
      }//if
      else {
        System.out.write(57);
      }//else
    break;
    case     10 :
      if (IsFile) {
        try {
          fileOut.write(65);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(65);
        }// catch
      }//if
      else {
        System.out.write(65);
      }//else
    break;
    case     11 :
      if (IsFile) {
        try {
          fileOut.write(66);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(66);
        }//catch
      }//if
      else {
        System.out.write(66);
      }//else
    break;
    case     12 :
      if (IsFile) {
         try {
           fileOut.write(67);
         }//try
         catch (IOException e) {
            System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
            outFile + "] suspended");
            IsFile = false;
            System.out.write(67);
         }//catch
      }//if
      else {
        System.out.write(67);
      }//else
    break;
    case     13 :
      if (IsFile) {
        try {
          fileOut.write(68);
        }//try
        catch (IOException e)
        {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(68);
        }//catch
      }//if
      else {
        System.out.write(68);
      }//else
    break;
    case     14 :
      if (IsFile) {
        try {
          fileOut.write(69);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(69);
        }//catch
      }//if
      else {
        System.out.write(69);
      }//else
    break;
    case     15 :
      if (IsFile) {
        try {
          fileOut.write(70);
        }//try
        catch (IOException e) {
          System.out.println(timeStamp() + objName + "File IO exception, Tracing to file [" +
          outFile + "] suspended");
          IsFile = false;
          System.out.write(70);
        }//catch
      }//if
      else {
        System.out.write(70);
      }//else
    break;
    // Values outside 0 to 15 produce no digit. A message goes to the console instead, even when
    // tracing to a file.
    default :System.out.println("print_hexch invalid value = "+ nibble );
    break;
  }//switch

}//print_hexch


/**
* timeStamp
*
* @return A string containing timestamp information, in the format: <code>
* m/d/y h:m:s</code>.
*/
String timeStamp() {
      // Uses the deprecated Date getters in the default time zone. getMonth is 0-based and getYear
      // counts from 1900, which is why 1 and 1900 are added. Fields are not zero-padded, so five
      // seconds past the minute appears as :5 rather than :05.
      Date today = new Date();
      // The stamp begins and ends with a space, which separates it from the text before it and
      // from the object name after it.
      String stamp =" " ;
      stamp = stamp + String.valueOf( today.getMonth() + 1); // month
      stamp = stamp + "/";
      stamp = stamp + String.valueOf( today.getDate()); // date
      stamp = stamp + "/";
      stamp = stamp + String.valueOf(today.getYear() + 1900); // year
      stamp = stamp + " ";
      stamp = stamp + String.valueOf( today.getHours()); // hour
      stamp = stamp + ":";
      stamp = stamp + String.valueOf( today.getMinutes()); // minutes
      stamp = stamp + ":";
      stamp = stamp + String.valueOf( today.getSeconds()); // seconds
      stamp = stamp + " ";
      return stamp;
}//timeStamp

//////////////////////////////////////////////////////////////
//
// Data Members
//
/////////////////////////////////////////////////////////////
String objName = "";
String ObjectName = "";

String outFile = "";
/**
 * True only from a successful open in the three-argument constructor until the first failed write.
 * Once false it is never set back, so the rest of the trace goes to the console.
 */
boolean IsFile = false;

DataOutputStream fileOut;
/**
 * Only ever tested for null here; none of its methods are called in this class.
 */
TraceControl TrcCtl = null;

}
