/*
 * Pairs a file name with an open output stream so both travel together.
 */
package com.ibm.telephony.directtalk;

import java.io.FileOutputStream;

class TempFile
{
	String fileName;
	FileOutputStream outputStream;
	TempFile(String fileName, FileOutputStream outputStream)
	{
		this.fileName    = fileName;
		this.outputStream = outputStream;
	}
}
