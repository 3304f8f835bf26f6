package com.ibm.domimpl;

import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;

/**
 * <b>CharacterDataImpl</b> is an implementation of the CharacterData
 * interface of the DOM
 * Not all interface methods are implemented.  See the individual
 * methods for more information.
 */

public abstract class CharacterDataImpl extends NodeImpl 
  implements CharacterData
{
public static final String sccsid = "@(#) com/ibm/domimpl/CharacterDataImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:39 extracted 04/01/14 20:13:26";
public static final String SHORT_STRING = "(c) Copyright Examplesoft Inc. 1998, 2000, 2001.";


  // constructor
  //------------------------
  /** Construct an object of this type.
      The name must be specified at construction.
      @param name		The desired nodeName for this node.
      @param nType	The desired node type for this node.
      @param text		java String that is the value of this node.
      @see #getName
      */
  CharacterDataImpl( DocumentImpl owner, String name, short nType, String text )
  {
    // The text becomes the node value, which every data method below reads and rewrites.
    super( owner, name, nType, true, text );
  }

  
 //-------------------------------------------------------------------------
 //
 // "implementation" routines, internal methods used by interface methods
 //
 //-------------------------------------------------------------------------

 //-------------------------------------------------------------------------
 //
 // implementions of interface specific methods
 //
 //-------------------------------------------------------------------------
 
    /**
     * Append the string to the end of the character data of the node. Upon completion 
     * the data field of the node will contain the original data string with the 
     *specified String concatenated to that original string. 
     * @param arg The <code>String</code> data to append.
     * 
     */
    public void appendData(String arg)
    {
        if (readOnly)
        {
            throw new DOMExceptionImpl( DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
        }
        value = new StringBuffer()
                    .append(value)
                    .append(arg).toString();
    }

    /**
     * Removes a range of 16-bit units from this node.
     * @param offset The offset (in 16-bit units, with 0
     *   representing the beginning of the string) from which
     *   to remove data.
     * @param count The number of 16-bit units to remove. If the sum
     *   of <code>offset</code> and <code>count</code> exceeds the
     *   length of the data then all data to the end of the data
     *   is deleted.
     * @exception DOMException
     *   INDEX_SIZE_ERR: Raised if the specified offset is
     *   negative or greater than the number of 16-bit units in
     *   the data, or if the specified count is negative.
     * 
     * 
     */
    public void deleteData(int offset,
                           int count)
                           throws DOMException
    {
        if (readOnly)
        {
            throw new DOMExceptionImpl( DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
        }
        // Needed because a negative count can slip past the substring calls. With "abc", offset 2
        // and count -1, the result would be "ab"+"bc" = "abbc".
        if (count < 0)
        {
            throw new DOMExceptionImpl(DOMException.INDEX_SIZE_ERR, null);
        }

        // Number of characters kept after the deleted range, never below zero. With "abcdef",
        // offset 1 and count 2, amount is 3 and the result is "a"+"def" = "adef". With count 10,
        // amount is 0 and the result is "a".
        int amount = Math.max(value.length() - count - offset, 0);

        // A negative offset, or one past the end, makes substring throw. That is reported as
        // INDEX_SIZE_ERR. An offset equal to the length deletes nothing.
        try
        {
            value = new StringBuffer()
                        .append(value.substring(0, offset))
                        .append(amount > 0
                                    ? value.substring(offset + count, offset
                                            + count + amount)
                                    : "").toString();
        }
        catch (StringIndexOutOfBoundsException e)
        {
            throw new DOMExceptionImpl(DOMException.INDEX_SIZE_ERR, null);
        }
    }

    /**
     * Return the character data of the node that implements this interface.
     * 
     */
    public String getData()
    {
        return value;
    }

    /**
     * Return the number of characters that are available through 
     * <code> data</code> and the <code>substringData</code> method 
     * below. This may have the 
     * value zero, i.e., <code> CharacterData</code> nodes may be 
     * empty. 
     */
    public int getLength()
    {
        return value.length();
    }

    /**
     * Insert a string at the specified 16-bit unit offset.
     * @param offset The character offset at which to insert.
     * @param arg The <code> String</code> to insert.
     * @exception DOMException
     *   INDEX_SIZE_ERR: Raised if the specified offset is
     *   negative or greater than the number of 16-bit units in
     *   <code> data</code>.
     * 
     * 
     */
    public void insertData(int offset,
                           String arg)
                           throws DOMException
    {
        if (readOnly)
        {
            throw new DOMExceptionImpl( DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
        }
        try
        {
            // StringBuffer.insert rejects an offset below 0 or above the length. An offset equal
            // to the length appends.
            value = new StringBuffer(value).insert(offset, arg).toString();
        }
        catch (StringIndexOutOfBoundsException e)
        {
            throw new DOMExceptionImpl( DOMException.INDEX_SIZE_ERR, null);
        }
    }

    /**
     * Replace the characters starting at the specified 16-bit unit 
     * offset with the specified string.
     * @param offset The offset (in 16-bit units, with 0
     *   representing the beginning of the string) from which
     *   to remove data.
     * @param count The number of 16-bit units to delete. If the sum
     *   of <code>offset</code> and <code>count</code> exceeds the
     *   length of the data then all data to the end of the data
     *   is deleted.
     * @param arg The <code>String</code> data to replace the indicated part.
     * @exception DOMException
     *   INDEX_SIZE_ERR: Raised if the specified offset is
     *   negative or greater than the number of 16-bit units in <code>data</code>, or if the
     *   specified count is negative.
     * 
     * 
     */
    public void replaceData(int offset,
                            int count,
                            String arg)
                            throws DOMException
    {
        if (readOnly)
        {
            throw new DOMExceptionImpl( DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
        }    
        // The delete validates the offset before anything changes. After it, the length is at
        // least offset, so the insert cannot fail and leave a half-done replace. For example,
        // "abcdef" with (1, 2, "XY") gives "adef" and then "aXYdef".
        deleteData(offset, count);
        insertData(offset, arg);
    }

    public void setData(String o_value)
    {
        if (readOnly)
        {
            throw new DOMExceptionImpl( DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
        }
        // Replaces the whole text with no range or length checks.
        value = o_value;
    }


    /**
     * Extract a range of data from the node.
     * @param offset Start offset of substring to extract.
     * @param count The number of 16-bit units to return. 
     *   If the sum of <code>offset</code> and <code>count</code> exceeds the
     *   length of the data then all 16-bit units to the end of the 
     *   data are returned.
     * @return The specified substring. If the sum of <code>offset</code> 
     *   and <code>count</code>
     *   exceeds the lenght of the data then all 16-bit units to the end 
     *   of the data are
     *   returned.
     * @exception DOMException
     *   INDEX_SIZE_ERR: Raised if the specified offset is
     *   negative or not less than the number of 16-bit units in
     *   <code> data</code>, or if count is
     *   negative. 
     * 
     * 
     */
    public String substringData(int offset,
                                int count)
                                throws DOMException
    {
        // The offset must be strictly below the length, so on empty data every offset is rejected,
        // including 0.
        if ((count < 0) 
            || (offset < 0) 
            || (offset > (value.length() - 1)))
        {
            throw new DOMExceptionImpl( DOMException.INDEX_SIZE_ERR, null);
        }

        // Clamps the end to the data length. For example, "abcdef" with offset 4 and count 10
        // returns substring(4, 6) = "ef".
        int minlen = Math.min( (offset + count), value.length() );
        return value.substring(offset, minlen);
    }

}
