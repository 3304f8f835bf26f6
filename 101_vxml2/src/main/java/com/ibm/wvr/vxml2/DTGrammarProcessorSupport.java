package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.vxi.srvc.Grammar;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;
import com.ibm.vxi.srvc.ResourceException;
import com.ibm.vxi.srvc.ResourceResolver;
import com.ibm.vxi.srvc.ServiceStateError;
import com.ibm.vxi.srvc.UnsupportedLanguageError;
import com.ibm.vxi.srvc.tel.CallNotConnectedException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * This class implements the grammar processing
 * support for the browser. It handles grammar
 * processing for DTMF and voice grammars.
 */
public class DTGrammarProcessorSupport
{
	public static final String copyright = 
		"Licensed Materials - Property of Acme Systems 5648-A79 " +
		"(C) Copyright Acme Systems 1998, 2003 All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems";

	public static final String sccsid = "@(#) "
		+ "com/ibm/wvr/vxml2/DTGrammarProcessorSupport.java, " +
		                                               "vxml2, Free, Free_L040211 " + "SID=1.27 modified 04/01/16 13:34:37 extracted 04/02/11 23:14:51";

		// Trace defines and objects

		private   static  VRBETrace  trc = VRBETrace.getInstance ();
	private   static  int        compID  = TraceLevel.getComponentID ("VRBEvxml2");

	// Static class variables
	private static Properties mimeProps = new Properties();
	private static Properties protocolProps = new Properties();

	/*
       Fields which are initialized at the time
       the object is created
	 */
	//List of current grammars
	Vector gramList;
	// The browser launcher, used for traces and resource fetches
	VXML2BrowserLauncher launcher;
	// Resource information
	Hashtable resourceInfo = new Hashtable();
	// Buffer used by resolveResource to retrieve resource data.
	byte[] fetchBuffer = new byte[2048];
	// Type of grammars (ASR or DTMF)
	int     gramType;
	// Mode for the grammar
	String  mode;

	// Vector used for grammar compiler arguments repeatedly.
	Vector toCompileList = new Vector ();

	/**
	 * Reject listeners keyed by Locale, with the null key holding the default listener.
	 */
	HashMap rejectListeners = new HashMap ();

	// Resource info collected while fetching a grammar
	private Hashtable childResInfo = new Hashtable ();

	// Static initializer
	static
	{
		try
		{
			/*======================================================
        Load the list of mime types being managed. If
        the list is not found then we cannot do
        anything.
			 ======================================================*/
			InputStream istream = ClassLoader.getSystemClassLoader ()
			.getResourceAsStream ("com/ibm/wvr/vxml2/MIMETypes.properties");
			// getResourceAsStream returns null when the file is missing from the class path, so
			// load throws NullPointerException, which is caught below.
			mimeProps.load (istream);
			istream.close ();

			/*========================================================
        Load the list of transport protocols we
        support. If the list is not found then
        we cannot do anything.
			 ========================================================*/
			istream = ClassLoader.getSystemClassLoader ()
			.getResourceAsStream ("com/ibm/wvr/vxml2/TransportProtocols.properties");
			protocolProps.load (istream);
			istream.close ();
		}
		catch (IOException ex)
		{
			/*========================================================
         Trace the exception and exit.
			 ========================================================*/
			trc.trace (1008054, 
				compID  | 0x100000 | 0x40000 | 0x1000, 0L);
			// Exiting here ends the whole JVM, not just this class, when either properties file
			// cannot be read or is missing.
			System.exit (1);
		}

		catch (NullPointerException ex)
		{
			/*========================================================
         Trace the exception and exit.
			 ========================================================*/
			trc.trace (1008055,
				compID  | 0x100000 | 0x40000 | 0x1000, 0L);
			System.exit (1);
		}
	} // End of static initializer

	/**
	 * Constructor.
	 *
	 * @param gl grammar list
	 * @param gramType grammar type
	 * @param l browser launcher
	 */
	public DTGrammarProcessorSupport
	(
			Vector gl,
			int gramType,
			VXML2BrowserLauncher l
	)
	{
		if (trc.active [compID])
			trc.trace (1000401, 
				compID | 0x1000 |
				0x4000, l.callID);

		// Remember the grammar vector
		gramList = gl;

		// Remember where for traces later
		launcher = l;

		// Get our grammar type
		this.gramType = gramType;

		// Any type other than 1 is treated as voice. The assert below only checks this when
		// assertions are enabled.
		if (this.gramType == 1)
		{
			mode = "dtmf";
		}
		else
		{
			// Handle ASR mode grammar types.
			assert (this.gramType == 2);
			mode = "voice";
		}

		if (trc.active [compID])
			trc.trace (1000402, 
				compID | 0x1000 |
				0x8000, l.callID);
	}

	/**
	 * Clear all grammars off the current list.
	 *
	 */
	public void clearGrammarList ()
	{
		if (trc.active [compID])
			trc.trace (1000403, 
				compID | 0x1000 |
				0x4000, launcher.callID);

		// gramList is the vector passed to the constructor, so clearing it also empties the
		// caller's vector.
		gramList.clear ();

		if (trc.active [compID])
			trc.trace (1000404, 
				compID | 0x1000 |
				0x8000, launcher.callID);
	}

	/**
	 * Add a grammar to the list of grammars.
	 *
	 * @param baseURI
	 * @param uri
	 * @param rootRule
	 * @param inlineTxt inline grammar text (can be null)
	 * @param weight
	 * @param mimetype (can be null)
	 * @param headers
	 * @param listener
	 * @param locale
	 * @param r resource resolver
	 *
	 * @return Grammar
	 */
	public Grammar addGrammar (
			String baseURI,
			String uri,
			String rootRule,
			String inlineTxt,
			float weight,
			String mimetype,
			Hashtable  headers,
			EventListener  listener,
			Locale locale,
			ResourceResolver r
	)
	throws
	ServiceStateError,
	GrammarException,
	GrammarFormatException,
	ResourceException
	{
		DTGrammar  grammar;
		byte               resourceData []        = null;
		String             protocol;
		String             mimetypeStr;
		// With accept defaulting to true, a null or unlisted mime type is fetched.
		boolean            accept                 = true;

		if (trc.activeCE [compID])
			trc.trace (1000405, 
					compID | 0x1000 |
					0x4000, launcher.callID);

		/*=====================================================
       Get the protocol part of the uri.
		 =====================================================*/
		try
		{
			// The protocol comes from the resolved uri even for inline grammars, so an inline
			// grammar still needs a URL that resolves and a listed protocol.
			protocol = FakeURLStreamHandler.makeURL (baseURI, uri).getProtocol ();
		}
		catch (MalformedURLException ex)
		{
			if (trc.activeCE [compID])
				trc.trace (1000445, 
					compID  | 0x800 |
					0x40000,
					launcher.callID, uri);

			throw (new GrammarException ("error.badfetch: "               +
					"MalformedURLException: uri="    +
					uri)) ;
		}


		/*=====================================================
      See if this mime type is known. If it is then
      lookup the type and see if we accept this type.
		 =====================================================*/
		if (mimetype != null)
		{
			// Intern string for test below
			mimetype = mimetype.toLowerCase ().intern ();

			// Lookup the type in the list of known types
			mimetypeStr = mimeProps.getProperty (mimetype);

			// A mime type missing from the list leaves accept true, so unknown types are fetched
			// just like a null type.
			if (mimetypeStr != null)
				// Do we accept it?
				accept = mimetypeStr.equals ("true");
		}

		/*=====================================================
      Determine whether this is a protocol we support.
      If we don't support it then we cannot do anything
      at all.
		 =====================================================*/
		mimetypeStr = protocolProps.getProperty (protocol);

		// Only a protocol listed in TransportProtocols.properties gets this far. A listed protocol
		// whose value is not "true" still creates a grammar, but nothing is fetched.
		if (mimetypeStr != null)
		{
			// Remember if we support this protocol
			boolean protsupported = mimetypeStr.equals ("true");
			// This is assigned only in the inline branch.
			String   externalBaseFormURI;

			/*===================================================
         Clear the child resource info vector in
         preparation for the resource load.
			 ===================================================*/
			childResInfo.clear ();

			/*===================================================
         Get the inline txt, if any.
         If there is inline text, the supplied uri is
         ignored and an absolute one is built instead.
			 ===================================================*/
			if (inlineTxt == null)
			{
				/*=================================================
           If the fetched content is of an acceptable mime
           type, and if the protocol is supported, then save
           the fetched content.
				 =================================================*/
				if ((accept &&  protsupported) ||
						(protsupported && (mimetype == null)))
					resourceData=launcher.resolveResource (baseURI, uri, mimetype, 
							r, headers, 
							childResInfo,
							fetchBuffer);

				// resourceData is still null here when the protocol is listed but not "true", or
				// the mime type is listed but not "true". The grammar is built anyway. The same
				// childResInfo table is passed on every call and is cleared at the start of the
				// next add with a listed protocol.
				grammar =  new DTGrammar  (uri,  baseURI, rootRule,
						weight,
						mimetype, childResInfo,
						listener, resourceData,
						locale,
						gramType);
			}

			else
			{
				/*===============================================
           Since we have inline text we ignore the uri
           parameter and instead fabricate an absolute
           URL from the uri and baseURI parameters.
				 ===============================================*/
				try
				{
					externalBaseFormURI = FakeURLStreamHandler.makeURL (baseURI, uri).toExternalForm ();
				}
				catch (MalformedURLException ex)
				{
					if (trc.activeCE [compID])
						trc.trace (1000407, 
							compID  | 0x800 |
							0x40000,
							launcher.callID, new Object [] {
							baseURI, uri});

					// A malformed inline base fails with GrammarFormatException here, while the
					// same failure above gives GrammarException.
					throw (new GrammarFormatException ("error.badfetch: "           +
							"MalformedURLException: base=" +
							baseURI                     +
							" uri="         +
							uri)) ;
				}

				// Inline grammars are named by the resolved URL plus "#". They receive the
				// caller's headers where fetched grammars receive childResInfo.
				grammar = new DTGrammar   (externalBaseFormURI+"#", 
						baseURI,
						rootRule,
						weight,
						mimetype,
						headers,
						listener,
						inlineTxt,
						locale,
						gramType);
			}

			/*===================================================
        Add the grammar to the pool and mark it as
        being eligible for use.
			 ===================================================*/
			gramList.addElement (grammar);
			// A grammar is enabled as soon as it is added, but it stays uncompiled until
			// commitChanges runs for its locale.
			grammar.enabled = true;

			if (trc.active [compID])
				trc.trace (1000418, 
					compID | 0x1000 |
					0x8000, launcher.callID, grammar.hashCode ());

			// The returned grammar is the same object held in gramList, so enable, disable and
			// remove calls act on the list entry.
			return (grammar);
		}

		else
		{
			// Protocol is not supported.

			if (trc.activeCE [compID])
				trc.trace (1000443, 
					compID  | 0x800 |
					0x40000,
					launcher.callID, protocol);

			// An unlisted protocol fails with GrammarFormatException, while a malformed uri above
			// fails with GrammarException.
			throw (new GrammarFormatException ("error.badfetch: "         +
					"Unknown protocol: " + protocol)) ;

		}
	}

	/**
	 * Now its time to compile the grammar(s).
	 * This method compiles all the enabled, not yet
	 * compiled grammars of the locale by handing them
	 * to the compiler, which returns one ID per grammar.
	 *
	 * @param locale
	 *
	 * @exception GrammarException
	 * @exception ServiceStateError
	 *
	 */
	public void commitChanges(Locale locale)
	throws
	GrammarException,
	ServiceStateError
	{
		if (trc.active [compID])
			trc.trace (1000419, 
					compID | 0x1000 |
					0x4000, launcher.callID, locale);

		// Nothing is compiled, and no error is raised, unless the inputmodes property contains
		// this mode ("dtmf" or "voice") as a substring.
		try
		{
			/*======================================================
          Only do this if we support the current mode.
			 ======================================================*/
			if (launcher.getProperty ("inputmodes").indexOf (mode) != -1)
			{
				// toCompileList is a field reused on every commit, so it must be cleared before
				// the scan.
				toCompileList.clear ();
				DTGrammar grammar;

				for (int i = 0; i < gramList.size (); i++)
				{
					grammar = (DTGrammar) gramList.get (i);

					// Disabled grammars, already compiled grammars and grammars of other locales
					// are left out. The locale must match by equals, not by language alone.
					if ((grammar.enabled == false) || 
							(grammar.compiled == true) ||
							! grammar.locale.equals (locale))
						continue;

					toCompileList.add (grammar);
				}

				/*==========================================================
              Only do a compile if there is something to compile.
				 ==========================================================*/
				if (toCompileList.size () > 0)
				{
					// The compiler returns IDs in the same order as toCompileList, so the i-th ID
					// belongs to the i-th grammar sent. The loop runs over the returned IDs, so a
					// grammar without an ID stays uncompiled and is offered again on the next
					// commit.
					Vector vectorOfDTGrammarIDs = 	launcher.ci. 
					compileGrammars     (toCompileList,
							gramType,
							locale);

					//Put the compile id and recoparms in the grammars
					for (int i=0; i<vectorOfDTGrammarIDs.size (); i++)
					{
						grammar = (DTGrammar) toCompileList.elementAt (i);
						grammar.compiled = true;

						DTGrammarID dTGrammarID =
							((DTGrammarID)vectorOfDTGrammarIDs.get (i));
						grammar.setCompilerOutput (dTGrammarID.id, 
								dTGrammarID.recoParms, 
								dTGrammarID.httpEquivDecl);
					}
				}
			}
		}

		catch (ServiceStateErrorProxy ex)
		{
			// UnsupportedLanguageErrorProxy is a kind of ServiceStateErrorProxy, so it must be
			// tested first to keep the more specific error type.
			if (ex instanceof UnsupportedLanguageErrorProxy)
			{
				if (trc.activeCE [compID])
					trc.trace (1000440, 
						compID  | 0x800 |
						0x40000,
						launcher.callID, ex.getMessage ());
				throw  (new UnsupportedLanguageError (ex.getMessage ()));
			}
			else
			{
				// The full stack trace becomes the message of the ServiceStateError passed back to
				// the caller.
				String msg = VXML2BrowserLauncher.getStackTrace (ex);

				if (trc.activeCE [compID])
					trc.trace (1000441,
							compID  | 0x800 |
							0x40000,
							launcher.callID, msg);

				throw  (new ServiceStateError (msg));
			}
		}

		/*=====================================================
       This exception means we know the language, but
       there's no grammar compiler for it.
		 =====================================================*/
		catch (UnsupportedLanguageGrammarException ex)
		{
			if (trc.activeCE [compID])
				trc.trace (1000442,
						compID  | 0x800 |
						0x40000,
						launcher.callID, locale);

			throw (new UnsupportedLanguageError (ex.getMessage () + " : No grammar compiler available for this locale"));
		}

		catch (GrammarFormatException exGF)
		{
			if (trc.active [compID])
				trc.trace (1000420, 
						compID  | 0x800 |
						0x80000,
						launcher.callID, exGF.getMessage ());

			// Format errors from the compiler reach the caller as a plain GrammarException.
			throw (new GrammarException (exGF.getMessage ()));                 
		}

		catch (CallNotConnectedException ex)
		{
			if (trc.activeCE [compID])
				trc.trace (1000421,
						compID  | 0x800 |
						0x40000, launcher.callID);

			// CallNotConnectedException is reported to the caller as a ServiceStateError.
			throw (new ServiceStateError ("No active all"));
		}

		catch (RemoteException ex)
		{
			String msg = VXML2BrowserLauncher.getStackTrace (ex);

			if (trc.activeCE [compID])
				trc.trace (1000422,
						compID  | 0x800 |
						0x40000, launcher.callID);

			// The trace records only the call ID; the stack trace travels in the exception
			// message.
			throw (new ServiceStateError (msg));
		}

		// This exit trace is written only when no exception was thrown.
		if (trc.active [compID])
			trc.trace (1000423,
					compID | 0x1000 |
					0x8000, launcher.callID);
	}

	/**
	 * disableGrammars.
	 *
	 * @param l locale
	 *
	 * @exception ServiceStateError
	 */
	public void disableGrammars (Locale l)
	throws
	ServiceStateError
	{
		int     i;
		DTGrammar  grammar;

		if (trc.active [compID])
			trc.trace (1000424,
					compID | 0x1000 |
					0x4000, launcher.callID, l);

		/*=================================================
		  Go through the list of grammars to
		  make sure that the grammar is not
		  available for use.
		 =================================================*/
		for (i=0, grammar=null; 
		i<gramList.size (); 
		i++)
		{
			// Only the enabled flag changes and compiled stays true, so enabling again later
			// reuses the earlier compile output. commitChanges does not recompile it.
			grammar = (DTGrammar) gramList.elementAt (i);

			if (grammar.locale.equals (l))
				grammar.enabled = false;
		}

		if (trc.active [compID])
			trc.trace (1000425,
					compID | 0x1000 |
					0x8000, launcher.callID);
	}

	/**
	 * enableGrammars.
	 *
	 * @param l locale
	 *
	 * @exception ServiceStateError
	 */
	public void enableGrammars (Locale l)
	throws
	ServiceStateError
	{
		int     i;
		DTGrammar  grammar;

		if (trc.active [compID])
			trc.trace (1000426,
					compID | 0x1000 |
					0x4000, launcher.callID, l);

		/*=================================================
     Go through the list of grammar to mark
     it as being available for use.
		 =================================================*/
		for (i=0, grammar=null; 
		i<gramList.size (); 
		i++)
		{
			grammar = (DTGrammar) gramList.elementAt (i);

			if (grammar.locale.equals (l))
				grammar.enabled = true;
		}

		if (trc.active [compID])
			trc.trace (1000427,
					compID | 0x1000 |
					0x8000, launcher.callID);
	}

	/**
	 * enableGrammar
	 *
	 * @param grammar
	 * @param l locale
	 *
	 * @exception ServiceStateError
	 */
	public void enableGrammar (Grammar grammar, Locale l)
	throws
	ServiceStateError
	{
		// Unlike enableGrammars, the locale is only traced, and the grammar is enabled whatever
		// its locale. The cast requires a DTGrammar.
		if (trc.active [compID])
			trc.trace (1000435,
					compID | 0x1000 |
					0x4000, 
					launcher.callID, new Object [] {new Integer (grammar.hashCode ()), l});

		((DTGrammar) grammar).enabled = true;

		if (trc.active [compID])
			trc.trace (1000436,
					compID | 0x1000 |
					0x8000, launcher.callID);
	}

	/**
	 * disableGrammar
	 *
	 * @param grammar 
	 * @param l locale
	 *
	 * @exception ServiceStateError
	 */
	public void disableGrammar (Grammar grammar, Locale l)
	throws
	ServiceStateError
	{
		// The locale is only traced, and the grammar is disabled whatever its locale. The cast
		// requires a DTGrammar.
		if (trc.active [compID])
			trc.trace (1000437,
					compID | 0x1000 |
					0x4000, 
					launcher.callID, new Object [] {new Integer (grammar.hashCode ()), l});

		((DTGrammar) grammar).enabled = false;

		if (trc.active [compID])
			trc.trace (1000438,
					compID | 0x1000 |
					0x8000,  launcher.callID);
	}

	/**
	 * removeGrammar.
	 *
	 * @param grammar
	 * @param l locale
	 *
	 * @throws GrammarException
	 * @throws ServiceStateError
	 */
	public void removeGrammar
	(
			Grammar grammar,
			Locale l
	)
	throws
	GrammarException,
	ServiceStateError
	{
		// Vector.remove removes only the first element equal to the grammar, and does nothing when
		// the grammar is absent.
		if (trc.active [compID])
			trc.trace (1000428,
					compID | 0x1000 |
					0x4000, 
					launcher.callID, new Object [] {new Integer (grammar.hashCode ()), l});

		/*====================================================
       Remove the grammar from the list.
		 ====================================================*/
		gramList.remove (grammar);

		if (trc.active [compID])
			trc.trace (1000429,
					compID | 0x1000 |
					0x8000, launcher.callID);
	}

	/**
	 * setGlobalRejectListener
	 *
	 * @param listenerParm
	 * @param l locale
	 */
	public void setGlobalRejectListener (EventListener listenerParm, Locale l)
	{
		if (trc.active [compID])
			trc.trace (1000439,
					compID | 0x800 |
					0x4000, launcher.callID, new Object [] {listenerParm, l});

		/*
		 * Add this listener for the locale, and also store it
		 * under the null key as the default listener.
		 */
		
		rejectListeners.put (l, listenerParm);
		// HashMap allows a null key. The most recent listener set, whatever its locale, becomes
		// the default under null.
		rejectListeners.put (null, listenerParm);
	}
	
	/**
	 * Start listening for grammars.
	 * @param l locale
	 * @exception ServiceStateError
	 */
	public void startListening (Locale l)
	throws
	ServiceStateError
	{
		int     i;
		DTGrammar  grammar;

		if (trc.active [compID])
			trc.trace (1000430,
					compID | 0x1000 |
					0x4000, launcher.callID, l);

		/*=================================================
     Go through the list of grammar to mark
     it as ready to be listened to.
		 =================================================*/
		for (i=0, grammar=null; 
		i<gramList.size (); 
		i++)
		{
			// The listening flag is independent of enabled, so a disabled grammar of this locale
			// is also marked.
			grammar = (DTGrammar) gramList.elementAt (i);

			if (grammar.locale.equals (l))
				grammar.listening = true;
		}

		if (trc.active [compID])
			trc.trace (1000431,
					compID | 0x1000 |
					0x8000, launcher.callID);
	}

	/**
	 * Stop Listening for grammars.
	 * @param l locale
	 * @exception ServiceStateError
	 */
	public void stopListening (Locale l)
	throws
	ServiceStateError
	{
		int     i;
		DTGrammar  grammar;

		if (trc.active [compID])
			trc.trace (1000432,
					compID | 0x1000 |
					0x4000, launcher.callID, l);

		/*================================================
     Go through the list of grammars to make sure
     they are not being listened to.
		 ================================================*/
		for (i=0, grammar=null; 
		i<gramList.size (); 
		i++)
		{
			grammar = (DTGrammar) gramList.elementAt (i);

			if (grammar.locale.equals (l))
				grammar.listening = false;
		}

		if (trc.active [compID])
			trc.trace (1000433,
					compID | 0x1000 |
					0x8000, launcher.callID);
	}

	/**
	 * Add Locale.
	 * @param l locale
	 */
	public void addLocale (Locale l)
	{
		// Nothing is stored for a new locale; grammars carry their own locale, so only a trace is
		// written.
		if (trc.active [compID])
			trc.trace (1000434,
					compID | 0x1000 |
					0x2000, 
					launcher.callID, l);
	}
}
