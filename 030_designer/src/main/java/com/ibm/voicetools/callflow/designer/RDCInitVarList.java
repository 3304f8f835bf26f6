/*
 * Builds the list of RDCInitItem rows for a Processing element and tells registered table content
 * providers when rows are added, removed or edited. The type chosen at construction decides where
 * rows come from: "inVar" copies the element's input variables, and any other type asks the
 * element's configuration to fill the list. Listeners are held in a set, so a listener added twice
 * is notified only once per change.
 */
package com.ibm.voicetools.callflow.designer;

import com.ibm.voicetools.callflow.designer.model.Processing;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class RDCInitVarList 
{
  private Processing                        rdc;
  /**
   * Listeners are cast to RDCIListViewer for adds and removes and to
   * RDCConfig.RDCTableContentProvider for updates, so each one must be usable as both.
   */
  private Set                               changeListeners       = new HashSet();
  private String                            type                  = "inVar"; //$NON-NLS-1$
  private Vector                            items                 = null;

  public RDCInitVarList( Processing rdcParm )
  {
    rdc                   = rdcParm;
    
    initData();
  }
  
  public RDCInitVarList( Processing rdcParm, String typeParm )
  {
    rdc                   = rdcParm;
    // setType must run before initData, because initData reads the type to choose where the items
    // come from.
    setType( typeParm );
    
    initData();
  }
  
  public Vector getTasks()
  {
    return items;
  }
  
  /**
   * Changing the type after construction does not reload the items.
   */
  public void setType( String typeParm )
  {
    type = typeParm;
  }
	  
  public void addChangeListener(RDCConfig.RDCTableContentProvider listener)
  {
    changeListeners.add(listener);
  }

  public void addTask()
  {
    // New rows get fixed placeholder text and are appended at the end before listeners are
    // notified.
    RDCInitItem wfmi = new RDCInitItem( "RDCInitVar1", "RDCInitVal1", "RDCInitDesc1", "RDCInitData" );
    items.add( items.size(), wfmi );

    Iterator listeners = changeListeners.iterator();
    while (listeners.hasNext())
    {
      ( (RDCIListViewer)listeners.next() ) .addTask( wfmi );
    }
  }

  public void removeChangeListener(RDCConfig.RDCTableContentProvider listener)
  {
    changeListeners.remove( listener);
  }


  public void removeTask( RDCInitItem wfmi )
  {
    items.remove( wfmi );
    
    Iterator listeners = changeListeners.iterator();
    while (listeners.hasNext())
    {
     ((RDCIListViewer)listeners.next()).removeTask( wfmi );
    }
  }

  /**
   * Leaves the list unchanged and only tells listeners to refresh the given item.
   */
  public void taskChanged( RDCInitItem wfmi )
  {
    Iterator listeners = changeListeners.iterator();
    while (listeners.hasNext())
    {
      ((RDCConfig.RDCTableContentProvider)listeners.next()).updateTask( wfmi );
    } 
  }

  private void initData()
  {
    // The match ignores case, so "INVAR" also copies the input variables.
    if ( type.equalsIgnoreCase( "inVar" ) )
    {
      items = new Vector( rdc.getInVarCount() );
      for ( int i=0; i<rdc.getInVarCount(); i++ )
      {
        // Reads the element's parallel inVars, inVals and inDesc arrays at the same index, and
        // leaves data empty.
        RDCInitItem pi = new RDCInitItem( rdc.inVars[i], rdc.inVals[i], rdc.inDesc[i], "" );
        items.add( pi );
      }
    }
    else 
    {
      items = new Vector();
      rdc.getConfig().addItemsTo( items, type, "" );
    }
  }
}
