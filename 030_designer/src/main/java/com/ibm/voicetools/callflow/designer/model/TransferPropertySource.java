/*
 * Property sheet source for a transfer node that adds one editable text item, the phone number, to
 * the fields handled by EditablePropertySource. The localized phone-number label in items doubles
 * as the property id. mItems holds this sheet's own copy of the value, and every other id falls
 * through to the superclass. Transfer reads the result back through getItems.
 */
package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import java.util.Vector;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class TransferPropertySource extends EditablePropertySource implements IPropertySource
{  
   /**
    * Index i matches index i in mItems and in Transfer's items, and the same string serves as both
    * property id and display name.
    */
   public static String[] items = { CallFlowResourceHandler.getString("Properties.PhoneNumber") };

	public static final int itemSz = 1;
	
   /**
    * Static, so all instances share the array built by the latest initDescriptors call.
    */
   protected static IPropertyDescriptor[] descriptors;

	public Object getEditableValue() { return this; }

   protected Vector mItems = new Vector(1);

	/**
	 * initItems must hold a String at index 0; it is copied, so edits here reach the model only
	 * when Transfer reads them back.
	 */
	public TransferPropertySource(String id, String alias, String text, String back, String audio, String speech, Vector initItems )
	{
		super( id, alias, text, back, audio, speech );
		for ( int i = 0; i < 1; i++ )
		{
         mItems.add( new String( (String) initItems.elementAt(i) ) );
		}
	}

	public void setItem(String text, int i)
	{
	  mItems.set(i, new String(text));
	}
	
	public Vector getItems()
	{
	   return mItems;
	}
	
	public IPropertyDescriptor[] getPropertyDescriptors() 
	{
		return descriptors;
	}	
	
	/**
	 * The phone-number id always counts as set; other ids are answered by the superclass.
	 */
	public boolean isPropertySet(Object propertyId)
	{
      for ( int i = 0; i < itemSz; i++ )
      {
         if ( items[i].equals( propertyId ) )
         {
            return true;
         }
      }
      return super.isPropertySet( propertyId );
	}
	
	public void setPropertyValue(Object id, Object value) 
	{    
		for ( int i = 0; i < itemSz; i++ )
		{
			if ( items[i].equals( id ) )
			{
				mItems.set( i, new String( (String) value ) );
			}
		}	
		// Reached for every id, including the phone number, so the superclass also receives it.
		super.setPropertyValue( id, value );
	}

	public Object getPropertyValue(Object id) 
	{
		for ( int i = 0; i < itemSz; i++ )
		{         
			if ( items[i].equals( id ) )
			{				
            return new String( (String) mItems.elementAt(i)  );
			}
		}	

		return super.getPropertyValue( id );
	}
	// method to reset the property values
	public void resetPropertyValue( Object id )
	{} 

	public void initDescriptors()
	{
        // Four text descriptors, for the id, the default speech, the name and the phone number.
        descriptors = new IPropertyDescriptor[] {
            new TextPropertyDescriptor( EditablePropertySource.ID, CallFlowResourceHandler.getString("Properties.ID") ),
            new TextPropertyDescriptor( EditablePropertySource.ID_TEXT, CallFlowResourceHandler.getString("Properties.SpeechDefault") ),            
			new TextPropertyDescriptor( EditablePropertySource.ID_ALIAS, CallFlowResourceHandler.getString("Properties.Name") ),
            new TextPropertyDescriptor( items[0], items[0] )
             };
	}

	public void initVarsIndexes()
	{}
	
	public String toString()
	{
   return CallFlowResourceHandler.getString("Properties.TransferToAgent");
	}
}
