/*
 * Holds one component's prompt lists (prompts, help, no-input, no-match, reject, handler) plus a
 * name/value property set, and renders them as event markup, report text, table rows or a binary
 * stream. Each list stays null until its first add, and null means absent: generateConfig,
 * addItemsTo, list and write skip or mark it, while a cleared list is still emitted. Editor
 * accessors pick lists by display labels such as "No input", but markup and the stream use section
 * names such as "noinput-list". The handler list has no display label. writeObject and readObject
 * must handle the same sections in the same order.
 */
package com.ibm.voicetools.callflow.designer;

import com.ibm.voicetools.callflow.designer.generation.ConversionStringReplacement;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.util.Iterator;
import java.util.Vector;

/**
 * Every list is a raw Vector of Strings; getTagAt, generate, list and write cast each element to
 * String.
 */
class RDCConfigTag
{
  /**
   * Created by the first addProperty or readprops call; generateProps and writeprops read its
   * names and values collections directly.
   */
  public RDCProperty properties = null;
  /**
   * No display label selects this list, and addItemsTo and list(String, String) leave it out; only
   * addHandler, setTag, read, generateConfig and write touch it.
   */
  private java.util.Vector handler = null;
  private java.util.Vector help = null;
  private java.util.Vector noinput = null;
  private java.util.Vector nomatch = null;
  private java.util.Vector prompts = null;
  private java.util.Vector reject = null;

  /**
   * Each count getter returns 0 for a list that was never created, so callers need no null test.
   */
  public int getHelpCount()
  {
    if (null == help)
      return 0;
    return help.size();
  }
  public int getNoInputCount()
  {
    if (null == noinput)
      return 0;
    return noinput.size();
  }
  public int getNoMatchCount()
  {
    if (null == nomatch)
      return 0;
    return nomatch.size();
  }
  public int getPromptCount()
  {
    if (null == prompts)
      return 0;
    return prompts.size();
  }
  public int getRejectCount()
  {
    if (null == reject)
      return 0;
    return reject.size();
  }
  
  /**
   * Replaces one existing entry named by an audio file name: everything up to the first underscore
   * is dropped, the rest picks the list by prefix, and set reads the number. Example:
   * "Main_prompt_2.wav" becomes "prompt_2.wav", selects prompts and replaces element 1. An absent
   * list or unknown prefix changes nothing, and a name with no underscore is kept whole. A portion
   * holding its own underscore, as in "My_Main_prompt_2.wav", leaves "Main_prompt_2.wav", which
   * matches no list.
   */
  public void setTag(String wavfilelabel, String val, String eventname)
  {
    eventname = eventname.substring(eventname.indexOf("_") + 1);
    if (prompts != null && eventname.startsWith("prompt"))
    {
      set(prompts, val, eventname);
    }
    else if (noinput != null && eventname.startsWith("noinput"))
    {
      set(noinput, val, eventname);
    }
    else if (nomatch != null && eventname.startsWith("nomatch"))
    {
      set(nomatch, val, eventname);
    }
    else if (reject != null && eventname.startsWith("reject"))
    {
      set(reject, val, eventname);
    }
    else if (help != null && eventname.startsWith("help"))
    {
      set(help, val, eventname);
    }
    else if (handler != null && eventname.startsWith("handler"))
    {
      set(handler, val, eventname);
    }
  }
  
  /**
   * Overwrites the entry at a 0-based index in the list named by a display label. Returns false
   * and changes nothing for a negative or too-large index, an absent list or any other label; a
   * null label throws NullPointerException.
   */
  public boolean setTagAt(int index, String prefix, String val)
  {
    if (index < 0)
      return false;
     
     if (prefix.equals("Help"))
     {
       if (null == help)
         return false;
       if (index >= help.size())
         return false;
       help.set(index, val);
       return true;
     }
     else if (prefix.equals("No input"))
     {
       if (null == noinput)
         return false;
       if (index >= noinput.size())
         return false;
       noinput.set(index, val);
       return true;
     }
     else if (prefix.equals("No match"))
     {
       if (null == nomatch)
         return false;
       if (index >= nomatch.size())
         return false;
       nomatch.set(index, val);
       return true;
     }
     else if (prefix.equals("Prompts"))
     {
       if (null == prompts)
         return false;
       if (index >= prompts.size())
         return false;
       prompts.set(index, val);
       return true;
     }
     else if (prefix.equals("Reject"))
     {
       if (null == reject)
         return false;
       if (index >= reject.size())
         return false;
       reject.set(index, val);
       return true;
     }
  	
    return false;
  }
  
  /**
   * Read counterpart of setTagAt, with the same labels and bounds, returning null where that
   * returns false.
   */
  public String getTagAt(int index, String prefix)
  {
    if (index < 0)
      return null;
    
    if (prefix.equals("Help"))
    {
      if (null == help)
        return null;
      if (index >= help.size())
        return null;
      return (String) help.get(index);
    }
    else if (prefix.equals("No input"))
    {
      if (null == noinput)
        return null;
      if (index >= noinput.size())
        return null;
      return (String) noinput.get(index);
    }
    else if (prefix.equals("No match"))
    {
      if (null == nomatch)
        return null;
      if (index >= nomatch.size())
        return null;
      return (String) nomatch.get(index);
    }
    else if (prefix.equals("Prompts"))
    {
      if (null == prompts)
        return null;
      if (index >= prompts.size())
        return null;
      return (String) prompts.get(index);
    }
    else if (prefix.equals("Reject"))
    {
      if (null == reject)
        return null;
      if (index >= reject.size())
        return null;
      return (String) reject.get(index);
    }
      
    
    return null;
  }

  
  
  /**
   * Returns the field itself, so a caller's changes alter this object; null for an absent list or
   * an unknown label.
   */
  public Vector getVector(String prefix)
  {
    if (prefix.equals("Help"))
    {
       return help;
    }
    else if (prefix.equals("No input"))
    {
       return noinput;
    }
    else if (prefix.equals("No match"))
    {
       return nomatch;
    }
    else if (prefix.equals("Prompts"))
    {
       return prompts;
    }
    else if (prefix.equals("Reject"))
    {
       return reject;
    }
    return null;
  }
  
  /**
   * Appends to the list named by a display label, creating it when needed; false only for an
   * unrecognised label.
   */
  public boolean addConfigValue(String value, String event)
  {
    
    if (event.equals("Help"))
    {
      addHelp(value);
      return true;
    }
    else if (event.equals("No input"))
    {
      addNoinput(value);
      return true;
    }
    else if (event.equals("No match"))
    {
      addNomatch(value);
      return true;
    }
    else if (event.equals("Prompts"))
    {
      addPrompt(value);
      return true;
    }
    else if (event.equals("Reject"))
    {
      addReject(value);
      return true;
    }
    return false;
  }
  
  public void addHandler(String value)
  {
    // The 3 is just an initial capacity, as is the 1 for reject; each Vector grows as entries are
    // added.
    if (handler == null)
      handler = new Vector(3);

    handler.add(value);
  }
  
  public void addHelp(String value)
  {
    if (help == null)
      help = new Vector(3);

    help.add(value);
  }
  
  /**
   * One row per entry, labelled name plus a 1-based number, with audio wavpath plus that number
   * plus ".wav". Example: name "Help", wavpath "Main_help_" and two entries give "Help
   * 1"/"Main_help_1.wav" and "Help 2"/"Main_help_2.wav".
   */
  public void addItems(Vector vector, String name, Vector list, String src, String wavpath)
  {
    int i = 1;
    Iterator elements = vector.iterator();
    while (elements.hasNext())
    {
      list.add(new RDCInitItem(name + " " + i, (String)elements.next(), " ", wavpath + i + ".wav"));
      i++;
    }
   }
  
  /**
   * A header row comes first, then prompts, help, no-input, no-match and reject in that order. The
   * file names built from src match those generate and list build from the same portion.
   */
  public void addItemsTo(Vector list, String name, String src)
  {
    list.add(new RDCInitItem(name + "List", "", "", "header"));
    
    if (prompts != null)
      addItems(prompts, "Prompt", list, name, src + "_prompt_");
    if (help != null)
      addItems(help, "Help", list, name, src + "_help_");
    if (noinput != null)
      addItems(noinput, "No Input", list, name, src+"_noinput_");
    if (nomatch != null)
      addItems(nomatch, "No Match", list, name, src+"_nomatch_");
    if (reject != null)
      addItems(reject, "Reject", list, name, src+"_reject_");
  }
  public void addNoinput(String value)
  {
    if (noinput == null)
      noinput = new Vector(3);

    noinput.add(value);
  }
  
  public void addNomatch(String value)
  {
    if (nomatch == null)
      nomatch = new Vector(3);

    nomatch.add(value);
  }
  
  public void addPrompt(String value)
  {
   if (prompts == null)
      prompts = new Vector(3);

   prompts.add(value);
  }
 
  public void addProperty(String i, String b)
  {
    if (properties == null)
      properties = new RDCProperty();
    
    properties.add(i, b);
  }
  
  public void addReject(String value)
  {
    if (reject == null)
      reject = new Vector(1);

    reject.add(value);
  }
  
  /**
   * Empties the list but keeps it non-null, so write still emits its section with count 0 and
   * generateConfig still visits it.
   */
  public void clearList(String label)
  {
    if (label.equals("Help"))
    {
      if (null == help)
        return; 
      help.clear();
      }
      else if (label.equals("No input"))
      {
        if (null == noinput)
          return; 
        noinput.clear();  
      }
      else if (label.equals("No match"))
      {
        if (null == nomatch)
          return; 
        nomatch.clear();  
      }
      else if (label.equals("Prompts"))
      {
        if (null == prompts)
          return;  
        prompts.clear();   
      }
      else if (label.equals("Reject"))
      {   
        if (null == reject)
          return;
        reject.clear();
      }   
  }
  
  /**
   * One event element per entry, with br as name, a 1-based count and name as type, wrapping a
   * self-closing speech element whose TTS text passes through utteranceStringReplacement and whose
   * audio is portion plus count plus ".wav". All element and attribute names come from
   * CallFlowResourceHandler. An empty list yields an empty string.
   */
  public String generate(String br, String name, java.util.Vector vector, Processing process, String portion)
  {
    StringBuffer xml = new StringBuffer();
    int i = 1;
    String prompt;
    Iterator elements = vector.iterator();
    
    while (elements.hasNext())
    {
      
      xml.append("<" + CallFlowResourceHandler.getString("EventElement") + " " + CallFlowResourceHandler.getString("NameAttribute") + "=\"" + br + "\" " + 
                       CallFlowResourceHandler.getString("CountAttribute") + "=\"" + i + "\" " + CallFlowResourceHandler.getString("TypeAttribute") + 
                       "=\"" + name + "\"" + ">");
      prompt = (String)elements.next();
      xml.append("<" + CallFlowResourceHandler.getString("SpeechElement") + " " + 
                       CallFlowResourceHandler.getString("TTSAttribute") + "=\"" + ConversionStringReplacement.utteranceStringReplacement(prompt) + "\" ");
      String audio = portion + i + ".wav";
      xml.append(CallFlowResourceHandler.getString("AudioAttribute") + " =\"" + audio + "\"");
      xml.append("/>\n");
      xml.append("</" + CallFlowResourceHandler.getString("EventElement") + ">");
      i++;
    }  
    return xml.toString();
  }
  /**
   * Builds the event elements for the properties and for each present list.
   * @return String
   */
  public String generateConfig(String br, Processing process, String portion)
  {
    // Type names here equal the section names writeObject writes, and the order is properties,
    // prompts, help, noinput, nomatch, reject, handler.
    StringBuffer xml = new StringBuffer();
    if (properties != null)
      xml.append(generateProps(br, "property-list"));
    
    if (prompts != null)
      xml.append(generate(br, "prompt-list", prompts, process, portion + "_prompt_"));
    
    if (help != null)
      xml.append(generate(br, "help-list", help, process, portion + "_help_"));
    
    if (noinput != null)
      xml.append(generate(br, "noinput-list", noinput, process, portion + "_noinput_"));
    
    if (nomatch != null)
      xml.append(generate(br, "nomatch-list", nomatch, process, portion + "_nomatch_"));
    
    if (reject != null)
      xml.append(generate(br, "reject", reject, process, portion + "_reject_"));
    
    if (handler != null)
      xml.append(generate(br, "handler", handler, process, portion + "_handler_"));

    return xml.toString();  
   }
 
   /**
    * Precondition: properties is non-null, which generateConfig checks. All pairs share one event
    * element with no count attribute, and iteration stops at the shorter of names and values.
    */
   public String generateProps(String br, String name)
   {
     Iterator i = properties.names.iterator();
     Iterator with = properties.values.iterator();
     String prompt, audio;
    
     StringBuffer xml = new StringBuffer();
     xml.append("<" + CallFlowResourceHandler.getString("EventElement") + 
                    " " + CallFlowResourceHandler.getString("NameAttribute") +
                    "=\"" + br + "\" " + CallFlowResourceHandler.getString("TypeAttribute") + 
                    "=\"" + name + "\"" + ">");

    while (i.hasNext() && with.hasNext())
    {
      prompt = (String)i.next();
      audio = (String)with.next();
    
      xml.append("<property " + 
                    CallFlowResourceHandler.getString("NameAttribute") +
                    "=\"" + prompt + "\" " + CallFlowResourceHandler.getString("ValueAttribute") +
                    "=\"" + audio + "\"" + "/>");
    }

    xml.append("</" + CallFlowResourceHandler.getString("EventElement") + ">");
    
    return xml.toString(); 
   }
   /**
    * Two lines per entry. Example: br "Main_Prompt_", portion "Main_prompt_" and entry "Hello"
    * give "Main_Prompt_1:" plus a tab and "Hello", then the file-name label followed by
    * "Main_prompt_1.wav". A null list adds nothing.
    */
   public void list(String br, String portion, java.util.Vector vector, StringBuffer xml)
    {
      if (vector != null)
      {
        int i = 1;
        String prompt;
        Iterator elements = vector.iterator();
  
        while (elements.hasNext())
        {                            
          prompt = (String)elements.next();
          xml.append(br + i + ":" + "\t" + prompt);
          xml.append("\n");
          String audio = portion + i + ".wav";
          xml.append(CallFlowResourceHandler.getString("ReportText.FileName") + audio);
          xml.append("\n");
          i++;
        }
       }
      return;
	    }
	  
	  /**
	   * Report covers five lists; handler entries are not listed.
	   */
	  public String list(String br, String portion)
	   {
		StringBuffer xml = new StringBuffer();
		list(br + "_Prompt_", portion + "_prompt_", prompts, xml);
		list(br + "_Help_", portion + "_help_", help, xml);
		list(br + "_NoInput_", portion + "_noinput_", noinput, xml);
		list(br + "_NoMatch_", portion + "_nomatch_", nomatch, xml);
		list(br + "_Reject_", portion + "_reject_", reject, xml);
	 
		return xml.toString();
	   }
	  
	/**
	 * Reads one list section: a name, a count and that many strings, or only the marker "NULL".
	 * Entries are appended to any existing list. An I/O error, including end of stream, is printed
	 * and passed on to the caller, and entries read so far stay in place.
	 */
	public void read(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException
	 {
	  
	  // Only the section name, compared without regard to case, picks the target list, so
	  // readObject depends on sections arriving in write order.
	  try
	   {
		String source = in.readUTF();
		if (source != null && !source.equalsIgnoreCase("NULL"))
		{
		  int count = in.readInt();
		  for (int i = 0; i < count; i++)
		  {
			if (source.equalsIgnoreCase("prompt-list"))
				addPrompt(in.readUTF());
			else if (source.equalsIgnoreCase("help-list"))
				addHelp(in.readUTF());
			else if (source.equalsIgnoreCase("noinput-list"))
				addNoinput(in.readUTF());
			else if (source.equalsIgnoreCase("nomatch-list"))
				addNomatch(in.readUTF());
			else if (source.equalsIgnoreCase("reject"))
				addReject(in.readUTF());
			else if (source.equalsIgnoreCase("handler"))
				addHandler(in.readUTF());
		  }
	   }
	   }
	   catch (java.io.IOException e)
	   {
		  System.out.println("exception in RDCConfigTag read");
		  throw e;
	   }
	   return;
	  } 
	  
	  /**
	   * Reads the property section and then six list sections, matching the seven writeObject
	   * writes. Entries are appended, so reading into an object that already holds entries merges
	   * them.
	   */
	  public void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException
	  {
		readprops(in);
		read(in);
		read(in);
		read(in);
		read(in);
		read(in);
		read(in);
	  } 
	  
	  /**
	   * Any first string other than "property-list", such as "NULL", is consumed alone. Pairs are
	   * read name first, then value, and added to any existing properties.
	   */
	  public void readprops(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException
	  {
		try
		  {
		  String source = in.readUTF();
		  if (source != null && source.equalsIgnoreCase("property-list"))
		  {
			int count = in.readInt();
			if (properties == null)
			  properties = new RDCProperty();
	  
			for (int i = 0; i < count; i++)
			{
			  String data = in.readUTF();
			  String data2 = in.readUTF();
			  properties.add(data, data2);	  
			}
		  }
		 
		}
		catch (java.io.IOException e)
		{
		  System.out.println("exception in RDCConfigTag readprops");
		  throw e;
		}
		return;
	   } 
	  
 /**
  * Takes the text between the first underscore and the last dot as a 1-based number. Example:
  * "noinput_3.wav" gives "noinput_3", then "3", index 2. No dot throws
  * StringIndexOutOfBoundsException, a non-numeric part NumberFormatException, and a number outside
  * 1..size ArrayIndexOutOfBoundsException from remove.
  */
 public void set(Vector vector, String val, String event)
  {
    String str = event.substring(0, event.lastIndexOf("."));
    str = str.substring(str.indexOf("_") + 1);
    int count = (new Integer(str)).intValue();
    count -= 1;
    
    vector.remove(count);
    vector.add(count, val);
    return;
  }

  // Writes one list, or the NULL marker when the list is absent.
  
  public void write(String source, java.util.Vector vector, java.io.ObjectOutputStream out) throws java.io.IOException 
  {
	// Each section is the name by writeUTF, the count by writeInt, then every entry by writeUTF,
	// which throws UTFDataFormatException for a string over 65535 encoded bytes.
	if (vector != null)
	{
	  out.writeUTF(source);
	  out.writeInt(vector.size());
	  Iterator elements = vector.iterator();
	  while (elements.hasNext())
	  out.writeUTF((String)elements.next());
	}
	else
	{
	  out.writeUTF("NULL");  
	}
	return;
   }
   
	/**
	 * readObject mirrors this fixed order of seven sections; adding, dropping or moving one here
	 * needs the same change there.
	 */
	public void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException 
	{
	  writeprops("property-list", out);
	  write("prompt-list", prompts, out);  
	  write("help-list", help, out);
	  write("noinput-list", noinput, out);
	  write("nomatch-list", nomatch, out);
	  write("reject", reject, out);
	  write("handler", handler, out);
	}
	/**
	 * The count is the size of names while the loop stops at the shorter collection; readprops
	 * reads exactly count pairs, so the stream stays aligned only when values is at least as long
	 * as names.
	 */
	public void writeprops(String source, java.io.ObjectOutputStream out) throws java.io.IOException 
	{
		if (properties != null && properties.names != null)
		{
		  Iterator i = properties.names.iterator();
		  Iterator with = properties.values.iterator();
		  out.writeUTF(source);
		  out.writeInt(properties.names.size());
		  while (i.hasNext() && with.hasNext())
		{
		  out.writeUTF((String)i.next());
		  out.writeUTF((String)with.next());
		}
	  }
	  else
	  {
		out.writeUTF("NULL");  
	  }
	  return;
	 }
   
}
