/*
 * Abstract property sheet source for a list of named catchers. Their values are held as strings in
 * mCatchers and found by matching a property id against the catchers array. The catcher
 * constructor runs the subclass's preInit, fills one value per catcher, then calls init. init runs
 * the initVars, initDescriptors and initVarsIndexes hooks in that order, and all three are empty
 * here.
 */
package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

public abstract class VectorPropertySource implements IPropertySource
{
  /**
   * Static, so a single array is shared by this class and all subclasses.
   */
  protected static IPropertyDescriptor[] descriptors;
  public String[] catchNames = { "Test" };
  public String[] catchers = { "Test" };
  /**
   * catchers supplies the property ids, while catchersCode[i] holds an event name at [0] and a
   * count at [1].
   */
  public String[][] catchersCode = { {"Test", "Test" } };
  public String[] resourceNames = { "Test" };

  /**
   * Stays null until preInit creates it; the constructor loop and the setters fail while it is
   * null and catcherSz is above zero.
   */
  protected Vector mCatchers = null;
  protected int catcherSz = 0;

  /**
   * Skips preInit and init, leaving mCatchers null and catcherSz at 0.
   */
  public VectorPropertySource() {}
 
  public VectorPropertySource(Vector catchersIn)
  {    
     // preInit must set catcherSz and create mCatchers, because the loop below reads both.
     preInit();

	  for (int i = 0; i < catcherSz; i++ )
	  {
	    // A null input gives each catcher an empty string; otherwise catchersIn needs at least
	    // catcherSz String elements.
	    if (catchersIn == null)
	    {
	      mCatchers.add(new String(""));
	    }
	    else
	    {
	      mCatchers.add( new String( (String)catchersIn.elementAt(i) ) );
	    }
	  }
	  init();
  }  

  public String getCatchEventCount(int i)
  {
    return catchersCode[i][1];
  }
  
  public String getCatchEventName(int i)
  {
    return catchersCode[i][0];
  }
  
  public void setCatcher(String text, int i)
  {
    mCatchers.set(i, new String(text));
  }
  
  public String getCatcher(int i)
  {
    // Returns the catcher's property id from catchers, not its value in mCatchers.
    return catchers[i];
  }
  
  public Vector getCatchers()
  {
    return mCatchers;
  }
  
  public Object getEditableValue() {
    return this;
  }

  public IPropertyDescriptor[] getPropertyDescriptors() 
  {
    return descriptors;
  } 

  /**
   * Unknown ids return false, with no superclass lookup.
   */
  public boolean isPropertySet(Object id)
  {
    for ( int i = 0; i < catcherSz; i++ )
    {
       if ( catchers[i].equals( id ) )
       {
          return true;
       }
    }

    return false;
  }

  /**
   * An id that matches no catcher is ignored.
   */
  public void setPropertyValue(Object id, Object value) 
  {    
    for ( int i = 0; i < catcherSz; i++ )
    {
      if ( catchers[i].equals( id ) )
      {
        mCatchers.set( i, new String( (String) value ) );
      }
    } 
  }

  public Object getPropertyValue(Object id) 
  {
    for ( int i = 0; i < catcherSz; i++ )
    {         
      if ( catchers[i].equals( id ) )
      {       
        return new String( (String)mCatchers.elementAt(i)  );
      }
    } 
    
    return null;
  }
  // method to reset the property values
  public void resetPropertyValue( Object id )
  {}

  /**
   * Generate the transformation code for the catcher
   */
  public String generateCode(String catcherName, String action, Vector resources)
  {
    return null;
  }

  public void initVars()
  {
  }

  public void initDescriptors()
  {}

  public void initVarsIndexes()
  {}

  public void init()
  {
    initVars();
    initDescriptors();
    initVarsIndexes();
  }

  /**
   * Both hooks have empty bodies, so if an instance is serialized, this class writes and reads
   * none of its own fields.
   */
  private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException   {
  }

  private void writeObject(ObjectOutputStream s) throws IOException {
  
  }

  public abstract void preInit();

  /**
   * Reports the catcher count, not a graphical size.
   */
  public int getSize()
  {
    return catcherSz;
  }
  
  public String toString()
  {
    return CallFlowResourceHandler.getString("Properties.Vector");
  }
}
