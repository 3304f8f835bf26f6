/*
 * Builds java.beans descriptors (event sets, methods, properties) for one bean class, taking every
 * display name and short description from a ResourceBundle by key. Descriptor names such as
 * displayName are resource keys, not text. Parameter keys are built from the bean's simple class
 * name, the method name and a 1-based index, a type name or a given parameter name. The method
 * overloads share one cached list of the bean's public methods and are synchronized around it. A
 * missing parameter key makes them fall back to a descriptor without parameter info, and a method
 * that cannot be found gives null.
 */
package com.ibm.telephony.beans.media;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BeanInfoSupport implements Serializable
{
  public static final String sccsid =
   "@(#) com/ibm/telephony/beans/media/BeanInfoSupport.java, MediaBeans, Park, updtIY51179 SID=1.10 modified 00/02/18 14:46:30 extracted 04/01/14 20:04:09";
   public static final String copyright =
	 "Licensed Materials - Property of Example Vendor 5648-A79 "+
	 "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. "+
	 "US Government Users Restricted Rights - Use, duplication "+
	 "or disclosure restricted by GSA ADP Schedule Contract with "+
	 "Example Vendor.";

    /**
     * Source of all display strings; getString throws MissingResourceException for an absent key,
     * and only some callers below catch it.
     */
    private ResourceBundle bundle = null;
    private Class beanClass = null;
    /**
     * Stays null until the first method() call, then holds beanClass.getMethods(): public methods
     * including inherited ones, in no guaranteed order.
     */
    private Method[] methods = null;

    public BeanInfoSupport(String resourceName, Class beanClass)
    {
        try
        {
          bundle = ResourceBundle.getBundle(resourceName);
        }
        catch(MissingResourceException mre)
        {
          bundle = ResourceBundle.getBundle(resourceName);
        }  
        this.beanClass = beanClass;
    }

    /**
     * Needs public add<Name>Listener and remove<Name>Listener methods on beanClass that take
     * listenerType. Any failure inside the try, such as an absent listener key, no such add/remove
     * method, or an empty eventName making substring fail, gives null.
     */
    public synchronized EventSetDescriptor eventSet(String eventName, String displayName, String shortDescription, Class listenerType)
        throws SecurityException
    {
        EventSetDescriptor eventSetDescriptor;
        try
        {
            // "foo" becomes "FooListener", used for the add/remove methods and resource keys
            String listenerName = new String(
                new StringBuffer().append(eventName.substring(0, 1).toUpperCase()).append(eventName.substring(1)).append("Listener").toString());
            Class listenerTypes[] = {listenerType};
            // Each public listener method, inherited ones included, needs two keys. For example,
            // eventName "call" and a method ended give "CallListener.ended.displayName" and
            // "CallListener.ended.description".
            Method listenerMethods[] = listenerType.getMethods();
            MethodDescriptor methodDescriptors[] = new MethodDescriptor[listenerMethods.length];
            for(int i = 0; i < listenerMethods.length; i++)
            {
                methodDescriptors[i] = new MethodDescriptor(listenerMethods[i]);

                methodDescriptors[i].setDisplayName(bundle.getString(
                  new String(new StringBuffer()
                    .append(listenerName).append(".").append(listenerMethods[i].getName())
                    .append(".displayName").toString())));

                methodDescriptors[i].setShortDescription(bundle.getString(
                  new String(new StringBuffer()
                    .append(listenerName).append(".").append(listenerMethods[i].getName())
                    .append(".description").toString())));
            }

            eventSetDescriptor = new EventSetDescriptor(eventName, listenerType, methodDescriptors, 
                beanClass.getMethod(new String(new StringBuffer("add").append(listenerName).toString()), listenerTypes), beanClass
                .getMethod(new String(new StringBuffer("remove").append(listenerName).toString()), listenerTypes));
        }
        catch(Exception exception)
        {
            return null;
        }

        // These two lookups sit outside the try, so a missing key here reaches the caller as
        // MissingResourceException instead of null.
        eventSetDescriptor.setDisplayName(bundle.getString(displayName));

        eventSetDescriptor.setShortDescription(bundle.getString(shortDescription));

        return eventSetDescriptor;
    }

    /**
     * Takes the first method with this name in getMethods order, so with overloads the pick is not
     * fixed. Parameters are keyed by 1-based position: a two-argument play on bean a.b.Player
     * needs "Player.play.parameter1.displayName" through "Player.play.parameter2.description".
     */
    public synchronized MethodDescriptor method(String name, String displayName, String shortDescription)
        throws SecurityException
    {
        if(methods == null)
            methods = beanClass.getMethods();
        try
        {
            MethodDescriptor descriptor;
            int i;
            // Runs past the end of the array when no method has this name
            for(i = 0; !methods[i].getName().equals(name); i++);
            int count = methods[i].getParameterTypes().length;
            // If any parameter key is missing, the whole descriptor drops its parameter info
            // instead of failing.
            try
            {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[count];
                for(int k = 0; k < count; k++)
                    parameterDescriptors[k] = parameter(name, k + 1);

                descriptor = new MethodDescriptor(methods[i], parameterDescriptors);
            }
            catch(MissingResourceException e)
            {
                descriptor = new MethodDescriptor(methods[i]);
            }

            // Only ArrayIndexOutOfBoundsException is caught, so missing display or description
            // keys propagate.
            descriptor.setDisplayName(bundle.getString(displayName));

            descriptor.setShortDescription(bundle.getString(shortDescription));

            return descriptor;
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            return null;
        }
    }

    /**
     * Matches an overload by exact parameter types in order, and keys each parameter by its simple
     * type name. A play(String, int) needs "Player.play.String.displayName" and
     * "Player.play.int.displayName"; two parameters of the same type share one key.
     */
    public synchronized MethodDescriptor method(String name, String displayName, String shortDescription, Class parameterTypes[], boolean expert)
        throws SecurityException
    {
        MethodDescriptor descriptor = null;
        int i = 0;
        if(methods == null)
            methods = beanClass.getMethods();
        try
        {
            // The loop ends either by the break on a match or by the index running past the array,
            // which the catch turns into null.
            do
            {
                if(methods[i].getName().equals(name))
                {
                    Class types[] = methods[i].getParameterTypes();
                    int count = types.length;
                    // The count is compared first so the type loop below cannot index past either
                    // array.
                    if(count == parameterTypes.length)
                    {
                        int k;
                        for(k = 0; k < parameterTypes.length; k++)
                            if(!types[k].equals(parameterTypes[k]))
                                break;

                        // k reaches the full length only when every type matched without a break.
                        if(k == parameterTypes.length)
                        {
                            try
                            {
                                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[count];
                                for(int l = 0; l < count; l++)
                                    parameterDescriptors[l] = parameter(name, parameterTypes[l]);

                                descriptor = new MethodDescriptor(methods[i], parameterDescriptors);
                            }
                            catch(MissingResourceException e)
                            {
                                descriptor = new MethodDescriptor(methods[i]);
                            }
                            break;
                        }
                    }
                }
                i++;
            } while(true);

            descriptor.setDisplayName(bundle.getString(displayName));

            descriptor.setShortDescription(bundle.getString(shortDescription));

            descriptor.setExpert(expert);
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            return null;
        }
        
        return descriptor;
    }
    
    /**
     * Picks the first method with this name and as many parameters as names given, without
     * checking the types. Each parameter is keyed by the caller's name, for example
     * "Player.play.volume.description".
     */
    public synchronized MethodDescriptor method(String name, String displayName, String shortDescription, String parameterNames[], boolean expert)
        throws SecurityException
    {
        MethodDescriptor descriptor = null;
        if(methods == null)
            methods = beanClass.getMethods();
        try
        {
            for(int i = 0; i < methods.length; i++)
            {
                if(methods[i].getName().equals(name))
                {
                    int count = methods[i].getParameterTypes().length;
                    if(count == parameterNames.length)
                    {
                        try
                        {
                            ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[count];
                            for(int k = 0; k < count; k++)
                                parameterDescriptors[k] = parameter(name, parameterNames[k]);

                            descriptor = new MethodDescriptor(methods[i], parameterDescriptors);
                        }
                        catch(MissingResourceException e)
                        {
                            descriptor = new MethodDescriptor(methods[i]);
                        }
                        break;
                    }
                }
            }
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            return null;
        }

        // A null descriptor here means no method matched, because the loop is bounded and ends
        // without a break.
        if(descriptor == null)
            return null;
        
        descriptor.setDisplayName(bundle.getString(displayName));

        descriptor.setShortDescription(bundle.getString(shortDescription));

        descriptor.setExpert(expert);
        
        return descriptor;
    }

    /**
     * Like the name-only overload, but it takes the first method that also has exactly
     * parameterCount parameters and keys the parameters by 1-based position.
     */
    public synchronized MethodDescriptor method(String name, String displayName, String shortDescription, int parameterCount, boolean expert)
        throws SecurityException
    {
        MethodDescriptor descriptor = null;
        if(methods == null)
            methods = beanClass.getMethods();
        try
        {
            int j;
            // First method with this name and number of parameters
            for(j = 0; !(methods[j].getName().equals(name) && methods[j].getParameterTypes().length == parameterCount); j++);
            int count = methods[j].getParameterTypes().length;
            try
            {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[count];
                for(int l = 0; l < count; l++)
                    parameterDescriptors[l] = parameter(name, l + 1);

                descriptor = new MethodDescriptor(methods[j], parameterDescriptors);
            }
            catch(MissingResourceException e)
            {
                descriptor = new MethodDescriptor(methods[j]);
            }
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            return null;
        }

        descriptor.setDisplayName(bundle.getString(displayName));

        descriptor.setShortDescription(bundle.getString(shortDescription));

        descriptor.setExpert(expert);
        
        return descriptor;
    }
    
    /**
     * The simple class name comes from the text after the last dot. A class with no package gives
     * lastIndexOf -1, so the whole name is used. A missing key throws MissingResourceException
     * back to the method() caller, which then drops the parameter info.
     */
    private ParameterDescriptor parameter(String str, int i)
    {
      String name = beanClass.getName();
      ParameterDescriptor pd = new ParameterDescriptor();
      
      pd.setDisplayName(bundle.getString
      (
        new String(new StringBuffer()
            .append(name.substring(name.lastIndexOf(".") + 1))
            .append(".").append(str)
            .append(".parameter").append(i)
            .append(".displayName").toString())
      ));
      
      pd.setShortDescription(bundle.getString
      (
        new String(new StringBuffer()
            .append(name.substring(name.lastIndexOf(".") + 1))
            .append(".").append(str)
            .append(".parameter").append(i)
            .append(".description").toString())
      ));
      
      return pd;
    }

	/**
	 * Class.toString gives "class java.lang.String" or "interface java.util.List", and cutting
	 * after the last dot leaves "String" or "List". A primitive such as int prints as "int" with
	 * no dot and stays whole. An array type String[] prints as "class [Ljava.lang.String;" and
	 * leaves "String;".
	 */
	private ParameterDescriptor parameter(String str, Class cls)
	{
		String name = beanClass.getName();
		String paramName = cls.toString();

		paramName = paramName.substring(paramName.lastIndexOf(".") + 1);

		ParameterDescriptor pd = new ParameterDescriptor();

		pd.setDisplayName(bundle.getString
		(
		  new String(new StringBuffer()
			  .append(name.substring(name.lastIndexOf(".") + 1))
			  .append(".").append(str)
			  .append(".").append(paramName)
			  .append(".displayName").toString())
		));

		pd.setShortDescription(bundle.getString
		(
		  new String(new StringBuffer()
			  .append(name.substring(name.lastIndexOf(".") + 1))
			  .append(".").append(str)
			  .append(".").append(paramName)
			  .append(".description").toString())
		));
    
		return pd;
	}

    /**
     * paramName goes into the key exactly as given, with no trimming.
     */
    private ParameterDescriptor parameter(String str, String paramName)
    {
		String name = beanClass.getName();
		ParameterDescriptor pd = new ParameterDescriptor();

		pd.setDisplayName(bundle.getString
		(
			new String(new StringBuffer()
			.append(name.substring(name.lastIndexOf(".") + 1))
			.append(".").append(str)
			.append(".").append(paramName)
			.append(".displayName").toString())
		));

		pd.setShortDescription(bundle.getString
		(
			new String(new StringBuffer()
			.append(name.substring(name.lastIndexOf(".") + 1))
			.append(".").append(str)
			.append(".").append(paramName)
			.append(".description").toString())
		));

		return pd;
    }
    
    /**
     * PropertyDescriptor throws IntrospectionException if the named getter or setter is not on
     * beanClass. Constrained is forced to false, and an editor class is set only when one is
     * given.
     */
    public PropertyDescriptor property
	(
		String propName, 
		String displayName, 
		String shortDescription, 
		String getter, 
		String setter, 
		boolean bound, 
		Class propertyEditor
	) throws IntrospectionException
    {
        PropertyDescriptor propertydescriptor = 
        	new PropertyDescriptor(propName, beanClass, getter, setter);

		propertydescriptor.setDisplayName(bundle.getString(displayName));

		propertydescriptor.setShortDescription(bundle.getString(shortDescription));

		propertydescriptor.setBound(bound);
        
        propertydescriptor.setConstrained(false);

        if(propertyEditor != null)
            propertydescriptor.setPropertyEditorClass(propertyEditor);

        return propertydescriptor;
    }

	/**
	 * Same as the overload above, but the caller also chooses the constrained and expert flags.
	 */
	public PropertyDescriptor property
	(
		String propName, 
		String displayName, 
		String shortDescription, 
		String getter, 
		String setter, 
		boolean bound, 
		boolean constrained, 
		boolean expert, 
		Class propertyEditor
	) throws IntrospectionException
    {
        PropertyDescriptor propertydescriptor = 
        	new PropertyDescriptor(propName, beanClass, getter, setter);

		propertydescriptor.setDisplayName(bundle.getString(displayName));

		propertydescriptor.setShortDescription(bundle.getString(shortDescription));

		propertydescriptor.setBound(bound);
        
        propertydescriptor.setConstrained(constrained);
        
        propertydescriptor.setExpert(expert);

        if(propertyEditor != null)
        {
            propertydescriptor.setPropertyEditorClass(propertyEditor);
        }
        
        return propertydescriptor;
    }

	/**
	 * Uses the default accessor names that PropertyDescriptor derives from propName (get/is and
	 * set with the first letter capitalized). Both accessors must exist, or IntrospectionException
	 * is thrown.
	 */
	public PropertyDescriptor property
	(
		String propName, 
		String displayName, 
		String shortDescription, 
		boolean bound, 
		Class propertyEditor
	) throws IntrospectionException
    {
        PropertyDescriptor propertydescriptor =
        	new PropertyDescriptor(propName, beanClass);

		propertydescriptor.setDisplayName(bundle.getString(displayName));

		propertydescriptor.setShortDescription(bundle.getString(shortDescription));
        
        propertydescriptor.setBound(bound);
        
        propertydescriptor.setConstrained(false);

        if(propertyEditor != null)
            propertydescriptor.setPropertyEditorClass(propertyEditor);

        return propertydescriptor;
    }
}
