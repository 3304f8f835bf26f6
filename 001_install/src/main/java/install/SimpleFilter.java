package install;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * A simple filter.  Reads lines from one file and outputs them to another,
 * replacing keywords as it goes.
 */
public class SimpleFilter
{
    public static final String sccsid = "@(#) dtsim/install/SimpleFilter.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:35 extracted 04/01/14 20:10:35";
    public static final String copyright = "Licensed Materials - Property of ExampleCo " +
        "5648-A79 " +
        "(C) Copyright ExampleCo Corp. 1998, 2001 All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

	protected Properties subs;

	protected String[] keys;
	protected String[] values;
	protected int[] lengths;

	protected int size;

	/**
	 * Construct a new filter that will make the property name/value pair substitutions
	 * given by 'substitutions'.
	 */
	public SimpleFilter(Properties substitutions)
	{
		// keys, values and lengths are parallel arrays indexed together in filter.
		this.size = substitutions.size();

		// Precompute the keys, values and key lengths used by filter()
		keys = new String[size];
		values = new String[size];
		lengths = new int[size];

		Enumeration e = substitutions.propertyNames();
		int i=0;
		while (e.hasMoreElements())
		{
			keys[i] = (String)e.nextElement();
			values[i] = substitutions.getProperty(keys[i]);
			lengths[i] = keys[i].length();
			i++;
		}
	}

	/**
	 * Reads lines from 'in', substitutes values for keys and outputs them to 'out'.
	 */
	public void filter(BufferedReader in, BufferedWriter out) throws IOException
	{
		String line;

		while ((line=in.readLine())!=null)
		{
			// Lines starting with # are copied unchanged.
			if (!line.startsWith("#"))
			{
				for (int i=0; i<size; i++)
				{
					int index;
					// Only the first occurrence of each key per line is replaced. Keys apply in
					// enumeration order, so "a @K@ @K@" becomes "a v @K@". A value containing a
					// later key is replaced again.
					if ((index=line.indexOf(keys[i])) != -1)
					{
						line = line.substring(0,index) + values[i] + line.substring(index+lengths[i]);
					}
				}
			}

			out.write(line);
			// newLine writes the platform separator, so line endings change to the local form.
			out.newLine();
		}
	}
}
