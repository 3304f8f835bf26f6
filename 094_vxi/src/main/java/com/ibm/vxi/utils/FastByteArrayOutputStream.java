package com.ibm.vxi.utils;

import java.io.ByteArrayOutputStream;

/**
 * A more efficient implementation of ByteArrayOutputStream that postpones
 * copying the buffer as long as possible. This can be more efficient if
 * the usage pattern is as follows:
 *
 * fastByteArrayOutputStream.write(....);
 * fastByteArrayOutputStream.write(....);
 * fastByteArrayOutputStream.write(....);
 * ....
 * byte[] bytes= fastByteArrayOutputStream.toByteArray();
 * otherStream.write(bytes);
 * ....
 *
 */
public class FastByteArrayOutputStream extends ByteArrayOutputStream {

	/**
	 * Create a new <CODE>FastByteArrayOutputstream</CODE> with the default size of 32 bytes.
	 */
	public FastByteArrayOutputStream() {
		super();
	}

	/**
	 * Create a new <CODE>FastByteArrayOutputstream</CODE> with the specified size of bytes.
	 *
	 * @param size Initial buffer size
	 */
	public FastByteArrayOutputStream(int size) {
		super(size);
	}

	/**
	 * Return a reference to the underlying buffer. The byte array is thereafter
	 * assumed to be sealed and should not be updated. If another set of writes occurs after
	 * retrieving it, you will be handed a new buffer, which should allow any existing references
	 * to operate on their own buffers without interference.
	 *
	 * @return the current contents of the output stream, as a byte array.
	 */
	public  synchronized byte[] toByteArray() {
		// When the buffer is exactly full, it is handed out without copying. Otherwise buf is
		// replaced by a trimmed copy. Either way buf.length equals count afterwards, so the next
		// write must grow into a new array and leaves the returned one untouched.
		if (count < buf.length){
			buf = super.toByteArray();
		}
		return buf;
	}
}
