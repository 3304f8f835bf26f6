/*
 * Models a transfer node in the call-flow diagram. It is a fixed 176 by 75 element that carries
 * one item, a phone number, alongside the text, alias, speech and audio kept by Editable. Edits go
 * out through a TransferPropertySource built by createPropertySource. They come back through
 * setPropertyValue, which copies each field and fires change events via setItems. persistentSave
 * writes the node as a statement element with its phone number, prompts and first outgoing link,
 * then recurses into the connected targets, using runCount so each node is written once per pass.
 */
package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.LogicEditor;
import com.ibm.voicetools.callflow.designer.generation.ConversionStringReplacement;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

public class Transfer extends Editable 
{
  static final long serialVersionUID = 1;

  /**
   * Suffix added to the id to form the report's audio file name when no audio file is set; for
   * example, id 7 is reported as 7s.wav.
   */
  static final String AUDIO_FILE_DEFAULT_ENDING = "s.wav";

  /**
   * Paired by index in update, where input A feeds output 1 and input B feeds output 2.
   */
  public static String[] TERMINALS_OUT = {"1", "2"};
  public static String[] TERMINALS_IN = {"A", "B"};

  /**
   * Loaded once per class from a resource beside LogicDiagram and shared by every Transfer through
   * getIconImage.
   */
  private static Image ICON = new Image(null, LogicDiagram.class.getResourceAsStream("icons/Transfer16.gif"));

  public Transfer()
  {
    init();
  }

  /**
   * The type and description arguments are ignored, so this gives the same defaults as the
   * no-argument constructor.
   */
  public Transfer( String type, String description )
  { 
    init();
  }

  public Image getIconImage()
  {
    return ICON;
  }

  public int count = 0;

// items
  protected Vector items = new Vector(1);
  /**
   * Written as the goto attribute of each link element that persistentSave emits; this class never
   * changes it from true.
   */
  protected boolean GotoElementValue = true;
  
  /**
   * Only index 0, the phone number, is compared. A changed value is stored as a new String and
   * fires a property change keyed by the matching TransferPropertySource item id, so an unchanged
   * value raises no event. aValue must hold a String at index 0, and items must already have that
   * slot, which init creates.
   */
  public void setItems(Vector aValue)
  {
     for ( int i = 0; i < 1; i++ )
     {
        if ( ! items.elementAt(i).equals( aValue.elementAt(i) ) )
        {          
           items.set(i, new String( (String) aValue.elementAt(i) ));
           firePropertyChange( TransferPropertySource.items[i], null, aValue.elementAt(i) );
        }
     }
  }

  public Vector getItems()
  {
     return items;
  }  

  public void setHeight()
  {
  }
  
  public String getNewID()
  {
     return LogicEditor.getActiveIdGenerator().getNewID( this );
  }
  
  /**
   * When id is LogicSubpart.ID_OBJECT, the value is a whole TransferPropertySource and each field
   * is copied out of it into new String and Integer objects. The call is then passed on to
   * Editable in every case.
   */
  public void setPropertyValue( Object id, Object value )
  {
    if ( LogicSubpart.ID_OBJECT.equals( id ) )
    {
       TransferPropertySource transferps = (TransferPropertySource)value;
       setText(new String(transferps.getText()));
       vsetAlias(new String(transferps.getAlias()));
       setId(new String(transferps.getId()));
       setBackInt(new Integer(transferps.getBackInt().intValue()));
       setItems(transferps.getItems());
       setAudio(new String(transferps.getAudio()));
       setSpeech(new String(transferps.getSpeech()));
    }
    super.setPropertyValue( id, value );
  }

  /**
   * Number of the last save pass that wrote this node; it is transient, so it restarts at 0 after
   * deserialization.
   */
  transient int runCount = 0;
  
  public boolean isRoot()
  {
    // A node with no incoming wires counts as a root.
    return ( getTargetConnections().size() == 0 );
  }
  
  /**
   * Copies prompts, text, speech and phone number from another Transfer. Only the width is taken,
   * so this node keeps its own height. A non-Transfer argument throws ClassCastException.
   */
  public void clone(Editable toClone)
  {
     Transfer clonedFrom = (Transfer)toClone;
     addPromptsFrom( toClone.prompts );
     setText(clonedFrom.getText());
     setSpeech(clonedFrom.getSpeech());
     setItems(clonedFrom.items);
     Dimension d = this.getSize();
     d.width = toClone.getSize().width;
     this.setSize(d);
  }
  
  /**
   * Builds a fresh property sheet from this node's current fields, labelled with the localized
   * transfer tool name; setPropertyValue with ID_OBJECT reads the edited values back.
   */
  public Object createPropertySource()
  {
    TransferPropertySource sourceProperty = new TransferPropertySource(Id, getAlias(), text, back, audio, speech, items);
    sourceProperty.setName(CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool.Transfer.Label"));

    return sourceProperty;
  }
  
  /**
   * Pads the id into a six-character label. For example, id 42 replaces the last two zeros of
   * T00000, giving T00042. An id of six or more characters is returned unchanged, without the T.
   */
  public String idString()
  {
    String stringnum = new String(getID());
    // Set the T from the beginning
    StringBuffer padzeros = new StringBuffer("T00000");
    if ( padzeros.length() > stringnum.length() )
    {
      // Add in the string number
      padzeros.replace(padzeros.length() - stringnum.length(), padzeros.length(), stringnum);
    }
    else
    {
      padzeros = new StringBuffer(stringnum);
    }
    return padzeros.toString();
  }
  
  /**
   * Builds this node's report text: the prompts when any exist, otherwise a speech line and an
   * audio file line, always followed by a blank line.
   */
  public String list()
  {
    StringBuffer sbuffer = new StringBuffer();
    
    sbuffer.append(CallFlowResourceHandler.getString("ReportText.ObjectID") + toString());
    sbuffer.append("\n");

    if (prompts!= null && prompts.size() > 0)
    {
      listPrompts(sbuffer);
    }
    else
    {
      String speechText = "";
      
      // Empty speech falls back to the description text.
      if (speech.length() <= 0)
      {
        // default is the description
        speechText = getText();
      }
      else
      {
        speechText = speech;
      }
      sbuffer.append(CallFlowResourceHandler.getString("ReportText.Speech") + speechText);
      sbuffer.append("\n");

      // Now the audio
      if (audio.length() > 0)
      {
        sbuffer.append(CallFlowResourceHandler.getString("ReportText.FileName") + audio);
      }
      else
      {
        // the default file name is used when none is explicitly stated
        sbuffer.append(CallFlowResourceHandler.getString("ReportText.FileName") + getId() + AUDIO_FILE_DEFAULT_ENDING);
      }
      sbuffer.append("\n");
    }
    sbuffer.append("\n");
      
    return sbuffer.toString();
  }
  
  public String persistentSave(int runCount)
  {
    // A pass number not above the last one recorded means this node was already written, so the
    // persistentSaveCalledBefore text is returned instead of the element; this ends recursion when
    // wires form a cycle.
    if (runCount <= this.runCount)
    {
       return CallFlowResourceHandler.persistentSaveCalledBefore("Statement", runCount, this.runCount);
    }
    
    // Recorded before any child is visited, so a wire leading back to this node hits the guard
    // above.
    this.runCount = runCount;
    StringBuffer outString = new StringBuffer();
    String aliasString = "";
    if (getAlias().length() != 0)
    {
      aliasString = CallFlowResourceHandler.getString("AliasAttribute") + "=\"" + ConversionStringReplacement.utteranceStringReplacement(getAlias()) + "\" ";
    }
    String backIdString = "";
    // The back reference is held as an id and resolved through the active id generator to write
    // the referred element's Id.
    if (getBack().length() != 0)
    {
      // For goto's and returns
      String referredTo = getBack();
      Editable referredTop = (Editable)LogicEditor.getActiveIdGenerator().get(referredTo);
      backIdString = CallFlowResourceHandler.getString("BackIdAttribute") + "=\"" + 
      referredTop.Id + "\" ";
    }

    // Opens the statement element with the id, the optional alias and back id, the escaped
    // description, type Transfer, and the location and size as x,y and width,height pairs.
    outString.append("<" + CallFlowResourceHandler.getString("StatementElement") + " " +
        CallFlowResourceHandler.getString("IdAttribute") + "=\"" + getId() + "\" " +
        aliasString + backIdString + " " +
        CallFlowResourceHandler.getString("DescriptionAttribute") + "=\"" + ConversionStringReplacement.utteranceStringReplacement(getText()) + "\" " +
        CallFlowResourceHandler.getString("TypeAttribute") + "=\"Transfer\" " +
        CallFlowResourceHandler.getString("LocationAttribute") + "=\"" + getLocation().x + "," + getLocation().y + "\" " +
        CallFlowResourceHandler.getString("SizeAttribute") + "=\"" + getSize().width + "," + getSize().height + "\"" +
        " >");
    if ((prompts != null) && (prompts.size() > 0))
    {
      outString.append(persistentSavePrompts());
    }
        
    // The phone number in item 0 is escaped like other text and written only when it is non-empty.
    String phoneNumber = ConversionStringReplacement.utteranceStringReplacement((String)getItems().elementAt(0));
    if (phoneNumber.length() > 0)
    {
      outString.append("<" + CallFlowResourceHandler.getString("PhoneElement") + " " + CallFlowResourceHandler.getString("ValueAttribute") + "=\"" + phoneNumber + "\"/>");
    }
    
    super.persistentSave(this.runCount);
    
    Wire wire;
    LogicSubpart source;
    List conns = getSourceConnections();
    // Writes at most one link element, for the first wire whose target is another node. A Goto
    // target is written with its label and id, any other Editable with its id, and each link
    // carries the wire's terminals. Wires back to this node and targets of other types are
    // skipped.
    for (int i = 0; i < conns.size(); i++)
    {
      wire = (Wire) conns.get(i);
      source = wire.getTarget();
      
      // Link 'em  
      if (source != this) // handle the one wire which goes back to myself
      {
        if (source instanceof Goto)
        {
          Goto sourceGoto = (Goto)source;
          outString.append("<" + CallFlowResourceHandler.getString("LinkElement") + " " +
            CallFlowResourceHandler.getString("NextAttribute") + "=\"" + 
            ConversionStringReplacement.utteranceStringReplacement(sourceGoto.persistentSaveGetLabel()) + "\" " +
            CallFlowResourceHandler.getString("GotoElement") + "=\"" + GotoElementValue + "\" " + 
            CallFlowResourceHandler.getString("WireSourceTerminalAttribute") + "=\"" + wire.sourceTerminal + "\" " +
            CallFlowResourceHandler.getString("WireTargetTerminalAttribute") + "=\"" + wire.targetTerminal + "\" " +
            CallFlowResourceHandler.getString("GotoAttribute") + "=\"" + sourceGoto.getId() + "\" />");
          // only the first linked target is written because others should be redundant
          break; 
        }
        else if (source instanceof Editable)
          {
            Editable sourceEditable = (Editable)wire.getTarget();
            outString.append("<" + CallFlowResourceHandler.getString("LinkElement") + " " + 
              CallFlowResourceHandler.getString("NextAttribute") + "=\"" + 
              sourceEditable.getId() + "\" " +            
              CallFlowResourceHandler.getString("GotoElement") + "=\"" + GotoElementValue + "\" " + 
              CallFlowResourceHandler.getString("WireSourceTerminalAttribute") + "=\"" + wire.sourceTerminal + "\" " +
              CallFlowResourceHandler.getString("WireTargetTerminalAttribute") + "=\"" + wire.targetTerminal + "\" />");
            // only the first linked target is written because others should be redundant
            break; 
          }
      }
    }
    outString.append("</" + CallFlowResourceHandler.getString("StatementElement") + ">\n");
    
    // Now have the children call persistant save and add their info
    for (int i = 0; i < conns.size(); i++)
    {
      // Each Editable target other than this node is saved after the closing tag, at the same pass
      // number, so children follow their parent in the output.
      wire = (Wire) conns.get(i);
      source = wire.getTarget();
      if ((source != this) && (source instanceof Editable))
      {
        Editable ed = (Editable)wire.getTarget();
        outString.append(ed.persistentSave(this.runCount));
      }
    }
    return outString.toString();
  }

  public String toString()
  {
    return CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool.Transfer.Label") + " " + idString();
  }
  
  /**
   * Copies input A to output 1 and input B to output 2.
   */
  public void update()
  {
    // Just update the first 2 that COULD be valid
    for (int i = 0; i < 2; i ++)
    {
      // Can come in on either input
      setOutput(TERMINALS_OUT[i], getInput(TERMINALS_IN[i]));
    }
  }
  
  private void init()
  {
    // Minimum and maximum are equal, so the node keeps a fixed 176 by 75 size.
    MIN_SZ = new Dimension(176, 75);
    MAX_SZ = new Dimension(176, 75);
    size.height = MIN_SZ.height;
    size.width = MIN_SZ.width;
    
    setHeight();
    setText(CallFlowResourceHandler.getString("Transfer.Text"));
    
    // Now give my variables some default values
    for ( int i = 0; i < 1; i++ )
    {
       // Creates the single phone-number slot that setItems and persistentSave read at index 0.
       items.add( new String("") );
    }
  }
  
}
