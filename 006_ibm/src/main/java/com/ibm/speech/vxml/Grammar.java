package com.ibm.speech.vxml;

import com.ibm.speech.recognition.DTRuleGrammar;
import com.ibm.speech.recognition.IBMRecognizer;
import com.ibm.speech.recognition.IBMRuleGrammar;
import com.ibm.speech.recognition.IBMRuleGrammarExt;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleParse;
import javax.speech.recognition.RuleToken;

/**
 * VoiceXML &lt;grammar&gt; element, created through Parser.factory.
 */
class Grammar implements Parser.AddString, Parser.Finish {

  // ---------------- variables ----------------

  public static final String sccsid = "@(#) com/ibm/speech/vxml/Grammar.java, Browser, Park, updtIY51179 SID=1.5.1.49 modified 03/01/31 09:57:48 extracted 04/01/14 20:11:38";

  public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000.";

  // grammar type
  static final String IBMFSG = "application/x-ibmfsg";
  static final String ABNF = "application/srgs";
  static final String XML = "application/srgs+xml";
  static final String JSGF = "application/jsgf";
  static final String JSGF1 = "application/x-jsgf";
  static final String JSGF2 = "text/jsgf";
  static final String JSGF3 = "text/x-jsgf";

  static final int FSG_GRAMMAR = 0;
  static final int ABNF_GRAMMAR = 1;
  static final int JSGF_GRAMMAR = 2;
  static final int XML_GRAMMAR = 3;


  private Platform platform;

  private GScope gScope; // grammar scope
  private VScope vScope;
  private Dialog dialog;			// our dialog
  private String slot; // item field name
  private String value; // for way-down Choice items
  private String name = "???"; // grammar name

  private Fetch fetch;

  RuleGrammar ruleGrammar;

  private StringBuffer stringGrammar; // collected strings
  private String ruleName; // single rule name (null=none)

  private boolean enabled; // if disabled, collectRules() ignores

  private static int gramno = 0;
  private int ruleno = 0;

  private String channel = null;
  static final String DTMF = "dtmf";
  static final String VOICE = "voice";

  // pieces used to wrap inline XML grammars
  private static final String xmlProcessing = "<?xml version=\"1.0\"?>";
  private static final String gramStartTag = "<grammar version=\"1.0\" ";
  private static final String gramEndTag = "</grammar>";

  Grammar(Scope s, String scope) throws Event {
    this(s, scope, JSGF, null);
  }


  /**
   * Construct a grammar from "scope name" and Fetch.
   * @param s current Scope. Must belong to a Dialog.
   * @param scope scope name string [dialog,document,application].
   * @param fetch the fetch object.
   */
  Grammar(Scope s, String scope, Fetch fetch) throws Event {
    this(s, scope, JSGF, fetch);
  }

  /**
   * Construct a grammar from "scope name","grammar type" and Fetch.
   * @param s current Scope. Must belong to a Dialog.
   * @param scope scope name string [dialog,document,application].
   * @param type grammar type string.
   * @param fetch the fetch object.
   */
  Grammar(Scope s, String scope, String type, Fetch fetch) throws Event {
    gScope = findScope(s, scope).getGScope();
    dialog=s.getDialog();
    this.fetch=fetch;
    if (dialog==null) {
        throw Event.executionError("'grammar' not valid in this location.");
    }    
    if (s instanceof Initial) {
        throw Event.executionError("'grammar' not valid inside <initial> element");
      }
    platform = s.getPlatform();
    this.type = type;

    // This needs platform, which is assigned just above.
    stopList = getStopList((((DTPlatform) platform).getLocale()));
    fetchRuleGrammar(true);

    gScope.addGrammar(this);
    name = makeGrammarName();
  }

  /**
   * Set the data associated with the grammar that we want to store in
   * the form item.
   * @param slot form item in VXML
   * @param value static value to store on a match (may be null)
   */
  void setSlotValue(String slot, String value) 
  {
    this.slot = slot;
    this.value = value;
  }

  void setChannel(String c){
    this.channel=c;
  }


  // ---------------- Parser Support ----------------

  /**
   * Factory for creating Parser Grammar object.
   */
  public static Parser.Factory factory = new Parser.Factory() {
      public Object make(Object parent, Parser.Attrs a)
	  throws Event {

      String type = a.getOptional("type", null);
      String mode = a.getOptional("mode", VOICE);
      String root = a.getOptional("root", null);
      String src = a.getOptional("src", null);
      String scope = a.getOptional("scope", null); // null=choose default
      String slot=null;
      String value=null;

      if (parent instanceof Item) 
      {
        slot=((Item)parent).getSlot();	      
      }
      if (parent instanceof Choice) {
        value=((Choice)parent).getName();
        slot="choice";
        if(scope==null) scope=((Choice) parent).getMenu().getScopeName();
      }

      Fetch fetch = null;
      // FSG grammars are loaded from a local file by name below, so they get no Fetch object.
      if ((null != src) && (!IBMFSG.equalsIgnoreCase(type))) // FSG grammar is not fetchable.
      {
        fetch = new GrammarFetch(((Scope) parent), a);
        fetch.setURL(src);
      }

      Grammar g = new Grammar(((Scope) parent), scope, type, fetch);
      g.setSlotValue(slot, value);
	  g.fetch=fetch; //make sure we're set for fetching.

      g.src=src;  // remember it for errors
      // setEnabled uses this to reject external XML or ABNF grammars that lack a root rule.
      if(null!=src) g.external=true; // grammar came from a src attribute

      // determine what type of grammar we have and fashion the action accordingly
      if(ABNF.equalsIgnoreCase(type)) { g.format=ABNF_GRAMMAR; }
      else
      if(XML.equalsIgnoreCase(type)) { g.format=XML_GRAMMAR; }
      else
      if(JSGF.equalsIgnoreCase(type) || JSGF1.equalsIgnoreCase(type) || JSGF2.equalsIgnoreCase(type) || JSGF3.equalsIgnoreCase(type)) {
        g.format=JSGF_GRAMMAR;
      }
      else
      if(IBMFSG.equalsIgnoreCase(type))  { g.format=FSG_GRAMMAR; }
      else
      if (null != type) { // unknown mime type
        throw Event.executionError("unsupported grammar mime type="+type);
      }

      if(!mode.equals(VOICE) && !mode.equals(DTMF)) {
        throw Event.executionError("unsupported grammar mode="+mode);
      }

      if(IBMFSG.equalsIgnoreCase(type))  { // FSG grammar
        if(parent instanceof Form) {
          throw Event.executionError("FSG grammars ("+IBMFSG+") are not supported at form level");
        }
	
        // src must begin with "file:". For example, "file:/g/a.fsg" yields filename "/g/a.fsg".
        if(null == src) {
          throw Event.executionError("src attribute must be specified for FSG grammars ("+IBMFSG+")");
        }
        int pos = src.indexOf("file:");

        if(pos != 0) {
          throw Event.executionError("invalid protocol for fsg: "+src+"");
        }
        String filename = src.substring(pos+5);
	
        char[] chars = filename.toCharArray();
        // Only characters 32 to 127 are accepted. Control characters and anything outside 7-bit
        // ASCII are rejected.
        for(int i=0; i<chars.length; i++) {
          if(chars[i]>127 || chars[i]<32) {
            throw Event.parseError("FSG filename contains other than 7-bit ASCII characters. "
                                   +filename);
          }
        }
	
        g.ruleGrammar=g.platform.getRecognizer().newRuleGrammar(g.name);
        ((IBMRuleGrammarExt)g.ruleGrammar).setFSGRule(g.name, filename);
      }

      // Only grammar elements honour mode. Grammars made by this factory under any other element
      // name are always DTMF.
      if (a.getName().equals("grammar"))
      {
        if(mode.equals(VOICE))
        {
          g.setChannel(VOICE); 
        }
        else if(mode.equals(DTMF))
        {
          g.setChannel(DTMF);
        }
      }
      else // all other grammars are dtmf
      {
        g.setChannel(DTMF);  
      }
      // A URL fragment read by the constructor's prefetch takes precedence over the root
      // attribute. For example, src "g.grxml#main" keeps ruleName "main" and ignores root.
      if(null==g.ruleName ){
        g.ruleName=root; // only modify ruleName if none set yet
	  }
      g.type=type; // record what type of grammar we have
      g.mode=mode;
      return g;
      }
  };

  Scope findScope(Scope s, String sc) throws Event {
    // A missing scope defaults to the current scope.
    if (sc==null || sc.equals("dialog")) return s;
    else if (sc.equals("document")) return s.getDocument();
    else if (sc.equals("application")) return s.getApplication();
    else throw Event.executionError("bad scope name "+sc);
  }
  
  

  String makeGrammarName() 
  {
    URL url= dialog.getDocument().source;
    String host=url.getHost().trim();
    // construct grammar key based on file + host + grammar inclusion order
    String file=url.getFile().trim();

    // The query is stripped so that the same document fetched with different parameters maps to
    // the same key.
    int s=file.indexOf("?");
    if(-1!=s) file=file.substring(0,s);

    String key=file+"." + dialog.getDocument().gramno++;
    
    if (host!=null &&!host.equals("")) key=host+"."+key;
    
    // reuse the name if this key has been seen before
    String oldGrammarName=(String) grammarMap.get(key);
    if(null!=oldGrammarName) return oldGrammarName;	
    	
    String gname="G" + String.valueOf(gramno++);
    grammarMap.put(key,gname);
    return gname;
  }
  
  

  private void makeRuleGrammar() throws Event {
    if (fetch!=null) 
    {
      throw Event.internalError("fetch!=null");
    }
    
    if (null==ruleGrammar)
    {
      // A reused name may already be registered with the recognizer. It is removed first so that
      // newRuleGrammar starts from an empty grammar.
      ruleGrammar = platform.getRecognizer().getRuleGrammar(name);
      if (ruleGrammar!=null) { //reuse of existing grammar
	((IBMRecognizer)platform.getRecognizer()).removeRuleGrammar((IBMRuleGrammar) ruleGrammar);
      }
      try
      {
        ruleGrammar=platform.getRecognizer().newRuleGrammar(name);
      }
      catch(Exception e)
      {
	e.printStackTrace();
	throw Event.executionError("cannot create rule grammar "+name+": "+e);
      }
    }
  }

  /** Accumulate a raw string. */
  public void addString(String s) {
    // Whitespace-only text is dropped, so an element with nothing else leaves stringGrammar null
    // and finish() does nothing.
    if (s.trim().equals("")) return;
    if (stringGrammar==null) stringGrammar = new StringBuffer();
    stringGrammar.append(s);
  }
  
  // add a phrase whose words are partly optional
  // with action to be performed w/o reference to phrase
  public void addSWYH(String s, String action) {
	  String newRule = "(" + optional(s) + ") {" + action + "}";
	  if (stringGrammar!=null) {
		  // Alternatives are joined with " | " and the first has no separator. For example, two
		  // options give "(yes) {x} | (no) {y}".
		  newRule = " | " + newRule;
	  }
	  addString(newRule);
  }
  
  // add a required phrase
  // with action to be performed w/o reference to phrase
  public void addOption(String s, String action) {
	  //should be s {action}
	  String newRule = "(" + s + ") {" + action + "}";
	  if (stringGrammar!=null) {
		  newRule = " | " + newRule;
	  }
	  addString(newRule);
  }
  
  
  /**
   * Get the name for this grammar
   * @return the name for this grammar 
   */
  public String getName()
  {
	  return(name);
  }
  
    /**
   * Get the channel for this grammar
   * @return the channel for this grammar 
   */
  
   public String getChannel()
   {
      return(channel);
  }
  


  /** All done. Compile the collected string and add it to the rule grammar. */
  public void finish() throws Event {
    if (stringGrammar!=null) {
      try {
	String str = stringGrammar.toString().trim();
	
	// the collected text is treated as exactly one of the
	// supported grammar formats: JSGF, ABNF or XML

	if (type==null) 
        { // no type discerned; guess what kind it is
          // The ABNF header must open the trimmed text. Any "<rule" anywhere otherwise marks the
          // text as XML.
          if (str.indexOf("#ABNF")==0) 
          {
            ruleGrammar=((DTInChannel)platform.getRecognizer()).loadJSGF(str.toString(),name);
            checkInlineABNFRootRule();
            format=ABNF_GRAMMAR;
            type=ABNF;
          }
          else if(str.indexOf("<rule")!=-1) 
          { // xml grammar
            // The wrapper needs a root attribute, so inline XML without one is rejected.
            if(ruleName==null) 
            {
              throw Event.executionError("ibmexecutionerror:root attribute must be specified for inline XML");
            }
            
            // Inline XML is wrapped into a full document. For example, mode voice and root main
            // give <?xml version="1.0"?><grammar version="1.0" mode="voice"
            // root="main">...</grammar>.
            String grammar=gramStartTag+"mode=\""+mode+"\" root=\""+ruleName+"\">";
            String tmp=grammar+str;
            tmp += gramEndTag;			  
            tmp=xmlProcessing+tmp;
            
            
            ruleGrammar=((DTInChannel)platform.getRecognizer()).loadJSGF(tmp,name);
            checkInlineXMLRootRule();
            format=XML_GRAMMAR;
            type=XML;
          }
          else 
          { // else treat this type of grammar as jsgf                     
            // Each finish call adds a fresh rule. For example, grammar G3 gets G3__rule0, then
            // G3__rule1.
            ruleName = name + "__rule" + ruleno++;            
            makeRuleGrammar();
            ((IBMRuleGrammar)ruleGrammar).setName(name);
            ruleGrammar.setRule(ruleName, ruleGrammar.ruleForJSGF(str), true);
            ((DTRuleGrammar)ruleGrammar).addSource(str);           
            format=JSGF_GRAMMAR; // its assumed to be JSGF grammar if "no" tags on
            type=JSGF;
          }
        }
	else 
        { // type is supplied in mime tags, lets use it...
          if(type.equalsIgnoreCase(JSGF) || type.equalsIgnoreCase(JSGF1) ||  type.equalsIgnoreCase(JSGF2) || type.equalsIgnoreCase(JSGF3)) 
          { // jsgf grammar
            ruleName = name + "__rule" + ruleno++;
            makeRuleGrammar();	
            // keep a grammar name set earlier so multiple rules work
            if(null==ruleGrammar.getName())
            {
              ((IBMRuleGrammar)ruleGrammar).setName(name);
            }
            ruleGrammar.setRule(ruleName, ruleGrammar.ruleForJSGF(str), true);
            ((DTRuleGrammar)ruleGrammar).addSource(str);
            format=JSGF_GRAMMAR; // its assumed to be JSGF grammar if type set here
          }
          else if(type.equalsIgnoreCase(ABNF)) 
          { // abnf grammar			
            if (str.indexOf("#ABNF")==0) // i.e. jsgf-ancestried abnf
            {
              ruleGrammar=((DTInChannel)platform.getRecognizer()).loadJSGF(str.toString(),name);
            } 
            else 
            {
              makeRuleGrammar();
              ruleName = name + "__rule" + ruleno++;
              ((IBMRuleGrammar)ruleGrammar).setName(name);
              ruleGrammar.setRule(ruleName, ((IBMRuleGrammarExt)ruleGrammar).ruleFor(str,1), true);
              ((DTRuleGrammar)ruleGrammar).addSource(str);
            }
            checkInlineABNFRootRule();
            format=ABNF_GRAMMAR;
          }
          else if(type.equalsIgnoreCase(XML)) 
          { // xml grammar
            if(null==ruleName) 
            {
              throw Event.executionError("ibmexecutionerror:root attribute must be specified for inline XML");
            }
            
            String grammar=gramStartTag+"mode=\""+mode+"\" root=\""+ruleName+"\">";
            String tmp=grammar+str;
            tmp += gramEndTag;			  
            tmp=xmlProcessing+tmp;

            ruleGrammar=((DTInChannel)platform.getRecognizer()).loadJSGF(tmp,name);
            checkInlineXMLRootRule();
            format=XML_GRAMMAR;
          }
        }
      } catch (IOException ex) {
	throw Event.badFetch(ex.getMessage());
      } catch (GrammarException ge) {
	throw Event.parseError(ge);
      }
    }
  }
  
 /**
  * Unlike checkInlineABNFRootRule, this treats a missing root as an error.
  */
 void checkInlineXMLRootRule() throws Event 
 {
    String root=((IBMRuleGrammarExt)ruleGrammar).getRootName();
    if(null!=root && !root.equals("")) 
    {
      try 
      {
        if(!ruleGrammar.isRulePublic(root)) 
        {
          String msg=Platform.messages.getString("6308")+root;
          Log.log("E",msg);
          throw Event.badFetch(msg);
        }
      } 
      catch (IllegalArgumentException ia) 
      {
        String msg=Platform.messages.getString("6309")+root;
        Log.log("E",msg);
        throw Event.badFetch(msg);
      }
    }
    else 
    {
        String msg=Platform.messages.getString("6301");
        Log.log("E",msg);
        throw Event.badFetch(msg);
    }
  }
  
 void checkInlineABNFRootRule() throws Event 
 {
    String root=((IBMRuleGrammarExt)ruleGrammar).getRootName();
    // a missing root is allowed here
    if(null!=root && !root.equals("")) 
    {
      try 
      {
        if(!ruleGrammar.isRulePublic(root)) 
        {
          String msg=Platform.messages.getString("6308")+root;
          Log.log("E",msg);
          throw Event.badFetch(msg);
        }
      } 
      catch (IllegalArgumentException ia) 
      {
        String msg=Platform.messages.getString("6309")+root;
        Log.log("E",msg);
        throw Event.badFetch(msg);
      }
    }
  }

  // ---------------- grammar syntax expansion ----------------

  /** Type of grammar */
  String type=null;
  String mode=null;
  int format=0;
  boolean external=false;
  String src=null;

  static Hashtable stopTable = new Hashtable();
  private HashSet stopList;
  final static String punct = " `!@#$%^&*()+={}[]:;\"\\<,>.?/\r\n";

  /**
   * Return true if this "word" is not considered a stop word.
   * "words" included in the stop table are considered as stop words.
   */
  protected boolean nonStop(String word) {
    // Only the word is lowercased, so stop list entries containing uppercase letters never match.
    return !stopList.contains(word.toLowerCase());
  }

  HashSet getStopList(Locale l)
  {
    HashSet set = null;
    // The table is shared by all grammars and keyed by locale, so access is synchronized.
    synchronized(stopTable) {
      if(l != null) {
        set = (HashSet)stopTable.get(l);
      }
      // A null locale is never cached, so its list is reloaded on every call. A failed load caches
      // an empty set for that locale, which makes every word non-stop and is never retried.
      if(set == null) {
        set = new HashSet();

        try {
          String list = platform.getResourceBundle().getString("stop");
          // The resource lists stop words separated by commas and/or spaces.
          StringTokenizer tok = new StringTokenizer(list,", ");
          while(tok.hasMoreTokens()) {
            String word = tok.nextToken();
            set.add(word);
          }
        } catch(Exception e) {
          System.out.println("Warning: Cannot load stop list for "+l);
        } finally {
          if(l != null) {
            stopTable.put(l, set);
          }
        }
      }
    }
    return(set);
  }




  /** Expand this string into JSGF alternatives: the full phrase,
      followed by one variant per non-stop word in which that word
      is required and all other words are optional.
  */
  private String optional(String string) {
    StringBuffer buf = new StringBuffer();
    // Punctuation and whitespace act only as separators, so "yes, please!" gives the tokens "yes"
    // and "please".
    StringTokenizer tok = new StringTokenizer(string, punct, false);
    String[] v = new String[tok.countTokens()];

    int i = 0;
    while(tok.hasMoreElements()) {
      v[i] = tok.nextToken();
      i++;
    }

    for(i=0;i<v.length;i++) {
      if(i>0) buf.append(" ");
      buf.append(v[i]);
    }

    buf.append(" | ");
    boolean first=true;
    for(i=0;i<v.length;i++) {
      if(nonStop(v[i])) {
	if(!first) {
	  buf.append(" | ");
	}
	first=false;
	for(int j=0; j<v.length;j++) {
	  RuleToken tok2 = new RuleToken(v[j]);
	  if(j>0) buf.append(" ");
	  if(j!=i) {
	    buf.append("["+tok2+"]");
	  } else {
	    buf.append(tok2);
	  }
	}
      }
    }
    return(buf.toString());
  }

  /**
   * If there is a fetch and it isn't fetched yet, fetch it.
   */
  private void fetchRuleGrammar(boolean prefetch) throws Event {
    // The grammar is fetched at most once, because ruleGrammar is non-null afterwards. If a
    // prefetch returns null, the next call retries with a full fetch.
    if (fetch!=null &&  ruleGrammar == null) {
      Object o = prefetch ?  fetch.prefetch() : fetch.fetch();
      if (o!=null) {
	ruleGrammar = (RuleGrammar)o;
	name=ruleGrammar.getName(); 
	// The URL fragment names the rule to enable and parse. An empty fragment means none, so all
	// public rules are used.
	ruleName=fetch.getFullURL().getRef();
	if ("".equals(ruleName)) ruleName = null;
      }
    }
  }

  /**
   * Enable/Disable this grammar.
   * @param flag true if enabled.
   */ 
  void setEnabled(boolean flag) throws Event {
    fetchRuleGrammar(false);

    enabled = flag;	
    // Only voice grammars are switched in the recognizer. For DTMF grammars only the enabled flag
    // is recorded, which collectRules and process read.
    if(ruleGrammar!=null && channel.equals(VOICE)) {
      if(Log.dbg) Log.dbg("setEnabled("+flag+") for "+name+" rule "+ruleName);
      String enabledName=ruleName;
      if(ruleName==null)
      { // no rulename defined: inspect the grammar itself

        // recognizer grammar format: 2 = XML, 1 = ABNF, 0 = JSGF
        int gramFormat=((IBMRuleGrammarExt)ruleGrammar).getGrammarFormat();
        if(gramFormat==2) { format=XML_GRAMMAR;}
        else if(gramFormat==1) { format=ABNF_GRAMMAR;}
        else if(gramFormat==0) { format=JSGF_GRAMMAR;}

        if (format==XML_GRAMMAR || format==ABNF_GRAMMAR) 
        {     	    
          String root=((IBMRuleGrammarExt)ruleGrammar).getRootName(); // get public root from within the grammar
          if (null!=root && !root.equals("")) 
          {
            try 
            {
              if(!ruleGrammar.isRulePublic(root)) 
              {
                String msg=Platform.messages.getString("6308")+root;
                Log.log("E",msg);
                throw Event.badFetch(msg);
              }
            } catch(IllegalArgumentException ia) 
            {
              String msg=Platform.messages.getString("6309")+root;
              Log.log("E",msg);
              throw Event.badFetch(msg);
            }
            enabledName=root;
          } 
          else 
          {
            // An external XML or ABNF grammar must declare a root. An inline one without a root
            // falls through and the whole grammar is enabled.
            if(external) 
            {
              String msg=Platform.messages.getString("6310")+src;
              Log.log("E",msg);
              throw Event.badFetch(msg);
            }		
          }		
        }
      }

      // do not enable non-public rules
      try
      {
        if(null!=enabledName && !ruleGrammar.isRulePublic(enabledName)) 
        {
          throw Event.badFetch("Invalid attempt to to use non-public rule: "+ruleName);
        }					
      }
      catch(IllegalArgumentException e)
      {
        throw Event.badFetch("Attempt to use unknown rule: "+ruleName);
      }

      // no top-level rule: enable the whole grammar
      if(null==enabledName)
      {
        ruleGrammar.setEnabled(flag);
      }
      else
      {
        ruleGrammar.setEnabled(enabledName, flag);
      }
    }
  }

  /**
   * Tell the grammar to add itself to the given FSG.
   * @param fsg the FSG to add ourselves to.
   * @exception Event if there is an error in the grammar.
   */
  void collectRules(FSG fsg) throws Event {
    fetchRuleGrammar(false);
    
    // The fetch still runs first, so a disabled grammar is loaded but contributes no rules.
    if (!enabled) return;
    if (ruleName!=null) 
    {
      fsg.addRule(ruleGrammar, ruleGrammar.getRule(ruleName));
    } 
    else if(null!=ruleGrammar) // grammar fetched and loaded?
    { // otherwise add every public rule
      String rulenames[]=ruleGrammar.listRuleNames();
      for (int i =0; i<rulenames.length; i++) 
      {
        if (ruleGrammar.isRulePublic(rulenames[i])) 
        {
          fsg.addRule(ruleGrammar, ruleGrammar.getRule(rulenames[i]));
        }
      }
    }
  }

  /**
   * Match the given input against this grammar and fill the slot on success.
   * @param in Input to test.
   * @return true if success.
   */
  public boolean process(Input in) throws Event {
    if(!enabled || ruleGrammar==null) return(false);
    RuleParse par = null;
    try {
      if (ruleName!=null) {
	par = ruleGrammar.parse(in.getWords(), ruleName);
      }			//anchored parse for single ruleName cases
      else {
	String[] rulenames = ruleGrammar.listRuleNames();
	// Public rules are tried in listRuleNames order, and the first one that parses wins.
	for(int i=0;null==par && i<rulenames.length;i++) {	// try to match any rule that is public
          if (ruleGrammar.isRulePublic(rulenames[i])) {
            par = ruleGrammar.parse(in.getWords(), rulenames[i]);
          }
	}
      }
    } catch (GrammarException ge) {
	throw Event.executionError(ge);
    }
    
    if (par!=null) 
    {
	in.setDialog(dialog);
	
	// A static value, as set for menu choices, overrides anything the grammar produces.
	if(null!=slot && null!=value) 
	{
	  // static value, e.g. an <option> name
	  in.setSlot(slot,value,false);
	}
        else
        {
          
	  if(null==slot) 
          {	
	    // a null slot implies <property>.
	    // the actual action comes from the grammar

	    String action = new ActionTags().getAction(par);
	    dialog.getVScope().eval(action);
	    Object[] ids = dialog.getVScope().getIds(ActionTags.LAST);
	    
	    for(int i=0;i<ids.length;i++) {
	      String prop = (String)ids[i];
	   
	      // Each visible property's slot receives an expression that reads it back from LAST,
	      // rather than a literal copy.
	      if(!prop.startsWith("_")) { // don't let user see private properties
		// keep the LAST values so they can be accessed
		in.setSlot(prop, ActionTags.LAST + "." + prop + ".valueOf()", true);
	      }
	    }   
	    return true;
	  } 
	  else 
	  { // normal slot,tag ECMA
	    String tags[] = par.getTags();
	    boolean indirect = false;
	    
	    if(Log.dbg) {
	      Log.dbg("tags " + tags);
	    }
	    
	    if(tags != null) {
	      for(int i=0;i<tags.length && !indirect;i++) {
		// Any tag containing "this." switches the whole result to ECMA evaluation of the grammar's
		// actions.
		if(tags[i].indexOf("this.")>=0) {
		  indirect=true;
		}
	      }
	    }
	    
	    if (indirect) { // Action in grammar refers to current leaf   - executes ECMA
	      String action = new ActionTags().getAction(par);
	      dialog.getVScope().eval(action);
	      in.setSlot(slot, ActionTags.LAST, true);
	    } else { // use grammar tags	     - disable ECMA usage 
	      // Without tags, the recognized words are used. For example, ["new", "york"] fills the
	      // slot with "new york".
	      String value[]=(tags != null && tags.length >0 ?
			      tags: in.getWords());
	      in.setSlot(slot, Util.join(value, " "), false);
	    }
	  }
        }
	return true;
    } 
    else 
    {
        // A failed parse is expected for FSG grammars, since they carry no rules to parse against.
        // The match is decided by whether the input came from this very grammar object, and the
        // whole utterance becomes the slot value unless a static value is set.
        if(IBMFSG.equalsIgnoreCase(type)) // FSG grammar itself has no tags
        {
            if(in.getGrammar() != ruleGrammar) return(false); // its not FSG grammar at all !!!
            in.setDialog(dialog);
            if(null!=slot && null!=value) 
            {
              in.setSlot(slot,value,false);
            } 
            else 
            {
              in.setSlot(slot, in.getUtterance(),false);
            }
            return true;
        }
        else // string grammar
        {
          return false;
        }
    }
  }

  /**
   ** Load a pre-defined grammar and attach it to the given slot.
   ** @throws Event.
   ** @param scope Scope in which to create grammar (indirecly determins
   ** grammar visibility).
   ** @param slot Name of item slot to receive value of match.
   ** @param url a url of grammar exp
   ** @param channel the channel of the grammar
   **/

  static void fetchGrammar(Object scope, String slot, URL url, String channel) 
       throws Event {
    // The Grammar is built before its Fetch is attached, so the constructor's prefetch does
    // nothing here. The builtin grammar is fetched on the first setEnabled or collectRules call.
    Grammar g = new Grammar((Scope)scope, null);
    Fetch fetch = new GrammarFetch(((Scope)scope), null);
    fetch.setURL(url,null);
    Log.dbg(url.toString());
    fetch.setLetter(null);
    g.setSlotValue(slot, null);
    g.setChannel(channel);
    g.fetch = fetch;
  }


  // maps grammar keys (host + file + inclusion order) to generated grammar names
  static Hashtable grammarMap = new Hashtable();
    
  /**
   * Load a pre-defined grammar of the given <b>type</b> and attach it to the given slot.
   ** @throws Event.
   ** @param scope Scope in which to create grammar (indirecly determins
   ** grammar visibility).
   ** @param slot Name of item slot to receive value of match.   
   ** @param type the grammar type
   * @param gs the GScope to load the grammar into.
   */

  static void grammarForType(Platform platform, Scope scope, String slot,
			     String type, GScope gs) throws Event {
    try {
	Locale locale = ((DTPlatform)platform).getLocale();
	if(locale == null) locale = Locale.getDefault();
	// Builtin grammars are added only for channels the scope lacks, so grammars the author wrote
	// for a channel take precedence. For example, type "digits" with locale en_US gives
	// "builtin:grammar/digits/en_US".
	if (!gs.hasChannel(VOICE)) {
	    URL url = new URL("builtin:grammar/"+type+"/"+locale);
	    fetchGrammar(scope, slot, url, VOICE);
	}
	if (!gs.hasChannel(DTMF)) {
	    URL url = new URL("builtin:dtmf/"+type+"/"+locale);
	    fetchGrammar(scope, slot, url, DTMF);
	}
    } catch (MalformedURLException ex) { // shouldn't happen
	throw Event.internalError(ex);
    } catch (Event evt) { // transform file not found into event
	throw Event.badFetch("field type '"+type+"' not supported");
    }
    
  } // End grammarForType

}
