package com.ibm.voicetools.debug.vxml.model;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.core.resources.IResource;

/**
 * Tracks one debugDocument per uri for a debug target. When hide mode is on, it also maps line
 * numbers between the full aggregator source and the part the user sees.
 */
public class DocManager
{
	private VoiceXMLDebugTarget debugTarget = null;
	private boolean fHide = false;
	// hashMap of debugDocuments, keyed by uri from the thread document struct
	private HashMap docMap = new HashMap(5);

	// if hide aggregator source is turned ON, two searchable markers
	// IBMJSVBEGIN: and IBMJSVEND: are looked for in the source to
	// find the beginning and ending of the actual source
	class debugDocument
	{
		// unique to each doc
		private String uri = null;
		private String name = null;
		private IResource res = null;
		// break point list is in the presence of
		// fHide ? hiding the source wrapper object : not hiding
		private int bpList[] = null;
		// used for processing fHide
		private int firstSourceLine = -1;
		private int lastSourceLine = -1;
		// doc source holds the actual source minus the wrapper object
		private byte[] docSource = null;
		private static final String startMarker = "IBMJSVBEGIN:";
		private static final String endMarker = "IBMJSVEND:";

		/**
		 * The source is fetched once here, so the hide mode in force when the document is added
		 * decides whether it is truncated.
		 */
		public debugDocument(String uri)
		{
			this.uri = uri;
			// load source
			setSource();
		}

		public int[] getBpList()
		{
			return bpList;
		}

		public int getFirstSourceLine()
		{
			return firstSourceLine;
		}

		public int getLastSourceLine()
		{
			return lastSourceLine;
		}

		public String getName()
		{
			return name;
		}

		public IResource getRes()
		{
			return res;
		}

		public String getUri()
		{
			return uri;
		}

		public void setBpList(int bplist[])
		{
			if (bplist == null)
			{
				// in case we need to clear the bp
				bpList = bplist;
				return;
			}
			// if we are not looking to hide the aggregator source, just copy bps
			// to this screen
			if (!getHideAggregatorSourceMode())
				bpList = bplist;
			else
			{
				// need to filter bplist for those that are relevant, then
				// shift off the offset from the top
				// block section turned off if we don't
				// know where the source actually starts or
				// where it ends, or if it doesn't start/end properly
				if (getFirstSourceLine() != -1 && getLastSourceLine() != -1)
				{
					// size the new array
					int count = 0;
					// The first pass sizes the result. The second keeps breakpoints inside
					// firstSourceLine..lastSourceLine and renumbers them so firstSourceLine
					// becomes line 1. E.g. first 5 and last 20 turn {3, 5, 12, 25} into {1, 8}.
					for (int i = 0; i < bplist.length; i++)
						if (bplist[i] >= getFirstSourceLine() && bplist[i] <= getLastSourceLine())
							count++;
					int list[] = new int[count];
					// now shift them off in the new list
					count = 0;
					int firstSrcLine	= getFirstSourceLine();
					int lastSrcLine		= getLastSourceLine();
					for (int i = 0; i < bplist.length; i++)
					{
						if (bplist[i] >= firstSrcLine && bplist[i] <= lastSrcLine)
						{
							// shift it off
							list[count] = bplist[i] - firstSrcLine + 1;
							count++;
						}
					}
					bpList = list;
				}
				else
					bpList = null;
			}
		}

		private void setFirstSourceLine(int firstline)
		{
			firstSourceLine = firstline;
		}

		private void setLastSourceLine(int lastline)
		{
			lastSourceLine = lastline;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void setRes(IResource res)
		{
			this.res = res;
		}

		public void setUri(String uri)
		{
			this.uri = uri;
		}

		public void setSource()
		{
			// set the source for this uri
			if (debugTarget == null)
				return;
			docSource = debugTarget.getSource(getUri());
			// if hide source, copy it off to the side
			if (getHideAggregatorSourceMode())
				truncateAggregatorSource(docSource);
		}

		/**
		 * Line numbers start at 1, and CR, LF and CR LF each count as one line break. A marker
		 * matches only as a whole word followed by a space or tab.
		 */
		private void truncateAggregatorSource(byte[] errsrc)
		{
			// look thru the byte array for special markers, count lines,
			// don't copy off the marker itself
			StringBuffer test = null;
			int lineCtr = 1;
			int ctr = 0; // current src index
			int startSrcLine = -1;
			int startSrcIndex = -1;
			int endSrcLine = -1;
			int endSrcIndex = -1;
			int srcIndex = 0;
			int inLineIndex = 0;
			byte prevChar = 0;
			// test is the accumulation of the current word,
			// with spaces being valid (to end the word)
			test = new StringBuffer();
			// startSrcLine is the line after the begin marker's line. Its start index is set by
			// the break byte that reaches that line; with CR LF the LF sets it last, so it lands
			// after both bytes.
			while (ctr < errsrc.length)
			{
				byte currChar = errsrc[ctr++];
				if (currChar == 0x0D)
				{
					lineCtr++;
					// in truncated line, reset idx
					inLineIndex = ctr;
					test.setLength(0);
				}
				else if (currChar == 0x0A)
				{
					// in truncated line, reset and include index unless
					// it was a pair
					if (prevChar == 0x0D)
						// final 0A concludes the 0D, so the index would be counted
						inLineIndex = ctr;
					else
					{
						// a lone 0A ends the line by itself
						lineCtr++;
						inLineIndex = ctr;
					}
					test.setLength(0);
				}
				else if (currChar == 0x20 || currChar == 0x9)
				{
					// whitespace indicates that we might actually be
					// at the line with the special comment
					if (test.toString().equals(startMarker))
						startSrcLine = lineCtr + 1;
					else if (test.toString().equals(endMarker))
					{
						// The kept range ends on the line before the end marker. The copy stops
						// where the marker line starts, so the last kept line keeps its line
						// break.
						endSrcLine = lineCtr - 1;
						endSrcIndex = inLineIndex;
					}
					test.setLength(0);
				}
				else
					test.append((char) currChar);
				// is the next line the first line we care about?  then store
				// the index where it begins
				if (startSrcLine == lineCtr && (currChar == 0x0D || currChar == 0x0A))
					startSrcIndex = ctr;
				prevChar = currChar;
			}
			// done going thru the source, cut it off properly if all 4 are present
			// truncates out the first and last line of the src
			if (startSrcLine == -1 || startSrcIndex == -1
				|| endSrcLine == -1 || endSrcIndex == -1)
			{
				// turns off fHide for the src screen
				setFirstSourceLine(-1);
				setLastSourceLine(-1);
				// Without both markers the document has no source and no kept range. getSource
				// returns null, isLineNumInRange rejects every line and getActualLineNum returns
				// numbers unchanged.
				docSource = null;
				return;
			}
			int lth = endSrcIndex - startSrcIndex;
			byte[] testcat = new byte[lth];
			for (srcIndex = 0; srcIndex < lth; srcIndex++)
				testcat[srcIndex] = errsrc[startSrcIndex + srcIndex];
			docSource = testcat;
			// E.g. a begin marker on line 3 and an end marker on line 10 give first line 4, last
			// line 9, and the bytes of lines 4 to 9.
			setFirstSourceLine(startSrcLine);
			setLastSourceLine(endSrcLine);
		}

		public InputStream getSource()
		{
			if (docSource == null)
				return null;
			return new ByteArrayInputStream(docSource);
		}
	}

	public DocManager(VoiceXMLDebugTarget target)
	{
		this.debugTarget = target;
	}

	public void setHideAggregatorSourceMode(boolean b)
	{
		fHide = b;
	}

	public boolean getHideAggregatorSourceMode()
	{
		return fHide;
	}

	/**
	 * Replaces any document already stored under the same uri, dropping its breakpoints and
	 * resource.
	 */
	public debugDocument add(String uri)
	{
		debugDocument doc = new debugDocument(uri);
		docMap.put(uri, doc);
		return doc;
	}

	public void clear()
	{
		docMap.clear();
	}

	public InputStream getSource(String uri)
	{
		debugDocument doc = getDocument(uri);
		if (doc == null)
			return null;
		return doc.getSource();
	}

	// keyed by uri
	private debugDocument getDocument(String uri)
	{
		Object o = docMap.get(uri);
		if (o == null)
			return null;
		return (debugDocument) o;
	}

	public IResource getResource(String uri)
	{
		debugDocument doc = getDocument(uri);
		if (doc == null)
			return null;
		return doc.getRes();
	}

	/**
	 * Null when the uri is unknown or has no resource; the exception is swallowed.
	 */
	public String getWorkspacePath(String uri)
	{
		try
		{
			return getDocument(uri).getRes().getFullPath().toString();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void setDocumentBreakpoints(String uri, int list[])
	{
		try
		{
			// An unknown uri is ignored silently.
			getDocument(uri).setBpList(list);
		}
		catch (Exception e)
		{
		}
	}

	public int[] getDocumentBreakpoints(String uri)
	{
		try
		{
			return getDocument(uri).getBpList();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	// same thing but keyed by the resource
	public int[] getDocumentBreakpoints(IResource res)
	{
		try
		{
			int[] bpl = null;
			// If several documents share the resource, which one answers depends on HashMap
			// iteration order.
			debugDocument[] docs = (debugDocument[]) docMap.values().toArray(
				new debugDocument[0]);
			for (int i = 0; i < docs.length; i++)
			{
				IResource r = docs[i].getRes();
				if (r != null)
				{
					if (r.equals(res))
					{
						bpl = docs[i].getBpList();
						break;
					}
				}
			}
			return bpl;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void setResource(String uri, IResource res)
	{
		debugDocument doc = getDocument(uri);
		if (doc == null)
			return;
		doc.setRes(res);
	}

	// if true, yes, this ln is ok to on, false, if you're looking to turn on a ln
	// in the aggregator source on the thread stack
	public boolean isLineNumInRange(String uri, int actualLnNum)
	{
		// An unknown uri is added here, which fetches its source and, in hide mode, truncates it.
		debugDocument doc = getDocument(uri);
		if (doc == null)
			doc = add(uri);
		if (doc == null)
			return false;
		if (!getHideAggregatorSourceMode())
			return true;
		int min = doc.getFirstSourceLine();
		int max = doc.getLastSourceLine(); // inclusive
		if (min == -1 || max == -1) // Don't add a breakpoint if src markers are invalid.
			return false;
		else if (actualLnNum >= min && actualLnNum <= max)
			return true;
		return false;
	}

	// take the absolute line number and deduct it by the offset
	// to return what the user actually sees in his screen
	public int getActualLineNum(String uri, int lineNum)
	{
		debugDocument doc = getDocument(uri);
		if (doc == null)
			doc = add(uri);
		if (doc == null)
			return lineNum;
		if (!getHideAggregatorSourceMode())
			return lineNum;

		// Lines inside the range are renumbered from 1, e.g. with min 5, line 12 becomes 8. Lines
		// outside it come back unchanged.
		int min = doc.getFirstSourceLine();
		int max = doc.getLastSourceLine(); // inclusive
		if (min == -1 || max == -1)
			return lineNum;
		if (lineNum >= min && lineNum <= max)
		{
			// return actual
			return lineNum - min + 1;
		}
		return lineNum;
	}
}
