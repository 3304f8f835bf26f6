package com.ibm.telephony.directtalk;

import java.io.File;
import java.io.FileFilter;

/**
 * Simple file filter used to filter file names.
 */
public class LogFileFilter implements FileFilter
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/LogFileFilter.java, SystemManagement, Park, updtIY51179 SID=1.2 modified 03/02/19 15:14:27 extracted 04/01/14 20:03:51";
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String filterString;
	
	private String startFilter = null;
	private String endFilter = null;
	
	public LogFileFilter()
	{
		this(null);
	}
	
	public LogFileFilter( String filterString )
	{
		this.filterString = filterString;
		
		if( this.filterString == null )
			return;
		
		int indexOf;
		
		// With no '*' the filter is an exact path, since accept then also requires equal length.
		if( ( indexOf = this.filterString.indexOf( "*" ) ) == -1 )
		{
			this.startFilter = this.filterString;
			return;
		}

		// More than one '*' leaves both parts null, so accept rejects every file.
		if( this.filterString.lastIndexOf( "*" ) > indexOf )
			return;
		
		// For example, "/logs/PlexMan*.log" gives prefix "/logs/PlexMan" and suffix ".log". A
		// leading '*' gives an empty prefix that every path starts with.
		this.startFilter = this.filterString.substring( 0, indexOf );
		this.endFilter = this.filterString.substring( ( indexOf + 1 ), this.filterString.length() );
	}

	/**
	 * Tests whether or not the specified abstract pathname should be included
	 * in a pathname list.
	 * 
	 * @param
	 *     file The abstract pathname to be tested
	 * @return
	 *     true if and only if pathname should be included
	 */
	public boolean accept( File file )
	{
		//	
		//	Get the File names abstract path name
		//	
		String abstractPath = file.getAbsolutePath();

		//	
		//	If the filter is null then abort
		//	
		if( this.startFilter == null )
			return false;
		
		//	
		//	Reject paths that do not begin with the start filter
		//	
		if( !abstractPath.startsWith( this.startFilter ) )
			return false;
		
		//	
		//	If the end of the filter is null then just perform a simple match for the start filter
		//	
		if( this.endFilter == null )
			return ( abstractPath.length() == this.startFilter.length() );
		
		// Prefix and suffix are tested separately against the absolute path and may overlap in a
		// short path.
		return abstractPath.endsWith( this.endFilter );
	}
	
	/**
	 * Get the filterstring of this instance.
	 * @return The filterString.
	 */
	public String getFilterString()
	{
		return filterString;
	}
}
