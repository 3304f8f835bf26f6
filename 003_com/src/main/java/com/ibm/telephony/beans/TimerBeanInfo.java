/*
 * Describes the Timer bean to JavaBeans introspection: its display name, two icon sizes, an empty
 * property list, one timerPopped event set and five method descriptors. Each descriptor builder
 * loads its target class on first use through classForName and caches the Class in static fields
 * shared by all instances. It then looks up the reflective Method by exact signature and, if that
 * fails, falls back to findMethod's search by name and parameter count. Builders catch every
 * Throwable and pass it to handleException, so a failed lookup yields a null descriptor rather
 * than an exception out of an Introspector call. The event set builder reuses the listener-method
 * builder for timerPopped(EventObject).
 */
package com.ibm.telephony.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class TimerBeanInfo extends SimpleBeanInfo
{
    public static final java.lang.String copyright = "© Copyright IBM Corporation 1997,2002.";

    /**
     * Class objects loaded on first use by the ternary pattern below and reused by every later
     * lookup; null means not yet loaded.
     */
    static Class timerPoppedListenerClass;
    static Class timerClass;
    static Class eventObjectClass;

    /**
     * Builds the descriptor for addTimerPoppedListener(TimerPoppedListener), labelling its single
     * parameter newListener; returns null if any step throws.
     */
    public MethodDescriptor addTimerPoppedListener_comibmtelephonybeanscpphoneTimerPoppedListenerMethodDescriptor()
    {
        java.beans.MethodDescriptor methodDescriptor = null;
        try
        {
            java.lang.reflect.Method method = null;
            try
            {
                // The listener class is loaded on first use; a missing class surfaces as
                // NoClassDefFoundError from classForName, which this catch also takes because it
                // catches Throwable.
                java.lang.Class[] paramArray = new java.lang.Class[] { timerPoppedListenerClass == null ? ( timerPoppedListenerClass = this.classForName("com.ibm.telephony.beans.TimerPoppedListener")) : timerPoppedListenerClass };
                method = this.getBeanClass().getMethod("addTimerPoppedListener", paramArray);
            }
            catch (java.lang.Throwable _x)
            {
                handleException(_x);
                // The fallback matches only the name and a count of one parameter, so it can
                // return an overload with another parameter type; it returns null when nothing
                // matches.
                method = this.findMethod(this.getBeanClass(), "addTimerPoppedListener", 1);
            }

            try
            {
                java.beans.ParameterDescriptor parameterDescriptors[] = null;
                java.beans.ParameterDescriptor parameterDescriptor = new java.beans.ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("newListener");
                parameterDescriptors = new ParameterDescriptor[] { parameterDescriptor };
                // If this constructor throws, the catch retries without parameter metadata so the
                // method itself is still described.
                methodDescriptor = new java.beans.MethodDescriptor(method, parameterDescriptors);
            }
            catch (java.lang.Throwable _x)
            {
                handleException(_x);
                methodDescriptor = new java.beans.MethodDescriptor(method);
            }

            // This sits outside the inner try, so a null methodDescriptor here throws
            // NullPointerException into the outer catch and the method returns null.
            methodDescriptor.setShortDescription("addTimerPoppedListener(com.ibm.telephony.beans.TimerPoppedListener)");
        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return methodDescriptor;
    }

    /**
     * Scans the public methods, inherited ones included, and returns the first whose name and
     * parameter count match; for example, name "stopTimer" with length 0 matches stopTimer(). When
     * several match, the choice follows getMethods order, which Java leaves unspecified. Any
     * Throwable, such as one from a null clazz, gives null.
     */
    public static Method findMethod(Class clazz, String name, int length)
    {
        try
        {
            Method[] methods = clazz.getMethods();
            for (int index = 0; index < methods.length; index++)
                if (methods[index].getParameterTypes().length == length && methods[index].getName().equals(name))
                    return methods[index];
            return null;
        }
        catch (Throwable t)
        {
            return null;
        }
    }

    /**
     * Static, so the instance-style calls this.getBeanClass() below all reach this one cached
     * Timer class.
     */
    public static Class getBeanClass()
    {
        return timerClass == null ? ( timerClass = classForName("com.ibm.telephony.beans.Timer")) : timerClass;
    }
    
    /**
     * Returns the name as a constant without loading the class.
     */
    public static String getBeanClassName()
    {
        return "com.ibm.telephony.beans.Timer";
    }

    /**
     * Because the catch is empty, a Timer class that cannot be loaded makes this return null
     * rather than throw.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        java.beans.BeanDescriptor beanDescriptor = null;
        try
        {
            beanDescriptor = new java.beans.BeanDescriptor(timerClass == null ? ( timerClass = classForName("com.ibm.telephony.beans.Timer")) : timerClass);
            beanDescriptor.setDisplayName("Timer");
            beanDescriptor.setShortDescription("General Purpose Timer Bean");
            beanDescriptor.setExpert(false);
            beanDescriptor.setHidden(false);
        }
        catch (java.lang.Throwable _x)
        {
        }
        return beanDescriptor;
    }

    /**
     * Null from the catch tells the Introspector to fall back to reflection for events; on success
     * the array holds the one timerPopped descriptor, which may itself be null if its builder
     * failed.
     */
    public EventSetDescriptor[] getEventSetDescriptors()
    {
        try
        {
            return new EventSetDescriptor[] { this.timerPoppedEventSetDescriptor() };
        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return null;
    }

    /**
     * Only the two color sizes map to images; the monochrome kinds and any other value return
     * null. loadImage resolves the name as a resource relative to this class and gives null if the
     * resource is absent.
     */
    public Image getIcon(int iconKind)
    {
        Image image = null;
        if (iconKind == BeanInfo.ICON_COLOR_32x32)
            image = loadImage("timer.gif");
        else if (iconKind == BeanInfo.ICON_COLOR_16x16)
            image = loadImage("timer16.gif");
        return image;
    }

    public MethodDescriptor[] getMethodDescriptors()
    {
        try
        {
            // Each builder returns null instead of throwing, so this array always has five slots,
            // but any of them may be null.
            java.beans.MethodDescriptor methodDescriptors[] = new java.beans.MethodDescriptor[] 
            {
                this.addTimerPoppedListener_comibmtelephonybeanscpphoneTimerPoppedListenerMethodDescriptor(), 
                this.removeTimerPoppedListener_comibmtelephonybeanscpphoneTimerPoppedListenerMethodDescriptor(), 
                this.runMethodDescriptor(), 
                this.startTimer_intMethodDescriptor(), 
                this.stopTimerMethodDescriptor() 
            };
            return methodDescriptors;
        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // An empty array, unlike null, tells the Introspector that the bean exposes no
            // properties, so its getters and setters are not picked up by reflection.
            return new PropertyDescriptor[0];
        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return null;
    }

    /**
     * Every catch block in this class routes its Throwable here; with the empty body, the null or
     * fallback result each caller produces is the only visible outcome.
     */
    private void handleException(java.lang.Throwable x)
    {
    }

    /**
     * Mirrors the add-listener builder for removeTimerPoppedListener, with its parameter shown as
     * listener.
     */
    public MethodDescriptor removeTimerPoppedListener_comibmtelephonybeanscpphoneTimerPoppedListenerMethodDescriptor()
    {
        MethodDescriptor methodDescriptor = null;
        try
        {
            java.lang.reflect.Method method = null;
            try
            {
                java.lang.Class[] paramArray = new java.lang.Class[] { timerPoppedListenerClass == null ? ( timerPoppedListenerClass = this.classForName("com.ibm.telephony.beans.TimerPoppedListener")) : timerPoppedListenerClass };
                method = this.getBeanClass().getMethod("removeTimerPoppedListener", paramArray);
            }
            catch (java.lang.Throwable _x)
            {
                handleException(_x);
                method = this.findMethod(this.getBeanClass(), "removeTimerPoppedListener", 1);
            }

            try
            {
                java.beans.ParameterDescriptor parameterDescriptors[] = null;
                java.beans.ParameterDescriptor parameterDescriptor = new java.beans.ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("listener");
                parameterDescriptors = new java.beans.ParameterDescriptor[] { parameterDescriptor };
                methodDescriptor = new java.beans.MethodDescriptor(method, parameterDescriptors);
            }
            catch (java.lang.Throwable _x2)
            {
                handleException(_x2);
                methodDescriptor = new java.beans.MethodDescriptor(method);
            }

            methodDescriptor.setShortDescription("removeTimerPoppedListener(com.ibm.telephony.beans.TimerPoppedListener)");
        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return methodDescriptor;
    }

    /**
     * Describes the no-argument run(); the empty ParameterDescriptor array matches its zero
     * parameters, and the fallback searches for a run with no parameters.
     */
    public MethodDescriptor runMethodDescriptor()
    {
        MethodDescriptor methodDescriptor = null;
        try
        {
            java.lang.reflect.Method method = null;
            try
            {
                java.lang.Class[] paramArray = new java.lang.Class[0];
                method = this.getBeanClass().getMethod("run", paramArray);
            }
            catch (java.lang.Throwable _x)
            {
                handleException(_x);
                method = this.findMethod(this.getBeanClass(), "run", 0);
            }

            try
            {
                java.beans.ParameterDescriptor parameterDescriptors[] = null;
                parameterDescriptors = new java.beans.ParameterDescriptor[0];
                methodDescriptor = new java.beans.MethodDescriptor(method, parameterDescriptors);
            }
            catch (java.lang.Throwable _x2)
            {
                handleException(_x2);
                methodDescriptor = new java.beans.MethodDescriptor(method);
            }

        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return methodDescriptor;
    }

    /**
     * Describes startTimer(int) with a single parameter displayed as d.
     */
    public MethodDescriptor startTimer_intMethodDescriptor()
    {
        java.beans.MethodDescriptor methodDescriptor = null;
        try
        {
            java.lang.reflect.Method method = null;
            try
            {
                // Integer.TYPE is the primitive int class, which getMethod needs to match an int
                // parameter; Integer.class would match only an Integer parameter.
                java.lang.Class[] paramArray = new java.lang.Class[] { java.lang.Integer.TYPE };
                method = this.getBeanClass().getMethod("startTimer", paramArray);
            }
            catch (java.lang.Throwable _x)
            {
                handleException(_x);
                method = this.findMethod(this.getBeanClass(), "startTimer", 1);
            }

            try
            {
                java.beans.ParameterDescriptor parameterDescriptors[] = null;
                java.beans.ParameterDescriptor parameterDescriptor = new java.beans.ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("d");
                parameterDescriptors = new java.beans.ParameterDescriptor[] { parameterDescriptor };
                methodDescriptor = new java.beans.MethodDescriptor(method, parameterDescriptors);
            }
            catch (java.lang.Throwable _x2)
            {
                handleException(_x2);
                methodDescriptor = new java.beans.MethodDescriptor(method);
            }

        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return methodDescriptor;
    }

    /**
     * Describes the no-argument stopTimer() the same way as run(), without a short description.
     */
    public MethodDescriptor stopTimerMethodDescriptor()
    {
        MethodDescriptor methodDescriptor = null;
        try
        {
            java.lang.reflect.Method method = null;
            try
            {
                java.lang.Class[] paramArray = new java.lang.Class[0];
                method = this.getBeanClass().getMethod("stopTimer", paramArray);
            }
            catch (java.lang.Throwable _x)
            {
                handleException(_x);
                method = this.findMethod(this.getBeanClass(), "stopTimer", 0);
            }

            try
            {
                java.beans.ParameterDescriptor parameterDescriptors[] = null;
                parameterDescriptors = new java.beans.ParameterDescriptor[0];
                methodDescriptor = new java.beans.MethodDescriptor(method, parameterDescriptors);
            }
            catch (java.lang.Throwable _x2)
            {
                handleException(_x2);
                methodDescriptor = new java.beans.MethodDescriptor(method);
            }

        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return methodDescriptor;
    }

    /**
     * Builds the timerPopped event set from the listener-method descriptor plus explicitly
     * resolved add and remove Methods, falling back to a name-based constructor if that fails;
     * returns null if both fail.
     */
    public EventSetDescriptor timerPoppedEventSetDescriptor()
    {
        java.beans.EventSetDescriptor eventSetDescriptor = null;
        try
        {
            try
            {
                java.beans.MethodDescriptor listenerMethodDescriptors[] = {
                    this.timerPoppedtimerPopped_javautilEventObjectMethodEventDescriptor() 
                };
                java.lang.reflect.Method addMethod = null;
                try
                {
                    java.lang.Class[] paramArray = new java.lang.Class[] { timerPoppedListenerClass == null ? ( timerPoppedListenerClass = this.classForName("com.ibm.telephony.beans.TimerPoppedListener")) : timerPoppedListenerClass };
                    addMethod = this.getBeanClass().getMethod("addTimerPoppedListener", paramArray);
                }
                catch (java.lang.Throwable _x)
                {
                    handleException(_x);
                    addMethod = this.findMethod(this.getBeanClass(), "addTimerPoppedListener", 1);
                }

                java.lang.reflect.Method removeMethod = null;
                try
                {
                    java.lang.Class[] paramArray = new java.lang.Class[] { timerPoppedListenerClass == null ? ( timerPoppedListenerClass = this.classForName("com.ibm.telephony.beans.TimerPoppedListener")) : timerPoppedListenerClass };
                    removeMethod = this.getBeanClass().getMethod("removeTimerPoppedListener", paramArray);
                }
                catch (java.lang.Throwable _x)
                {
                    handleException(_x);
                    removeMethod = this.findMethod(this.getBeanClass(), "removeTimerPoppedListener", 1);
                }

                // This constructor throws IntrospectionException when the add and remove methods
                // or the listener descriptors do not fit the listener type; the catch then retries
                // by name.
                eventSetDescriptor = new java.beans.EventSetDescriptor("timerPopped", timerPoppedListenerClass == null ? ( timerPoppedListenerClass = this.classForName("com.ibm.telephony.beans.TimerPoppedListener")) : timerPoppedListenerClass, listenerMethodDescriptors, addMethod,
                    removeMethod);
            }
            catch (java.lang.Throwable _x)
            {
                handleException(_x);
                // Names of the listener methods that the fallback constructor resolves on the
                // listener class.
                String[] names = new String[] { "timerPopped" };
                // The name-based constructor finds addTimerPoppedListener and
                // removeTimerPoppedListener on the bean class and timerPopped on the listener; a
                // failure here reaches the outer catch and yields null.
                eventSetDescriptor = new java.beans.EventSetDescriptor(this.getBeanClass(), "timerPopped", timerPoppedListenerClass == null ? ( timerPoppedListenerClass = this.classForName("com.ibm.telephony.beans.TimerPoppedListener")) : timerPoppedListenerClass, names, "addTimerPoppedListener", "removeTimerPoppedListener");
            }

            // A null eventSetDescriptor here throws into the outer catch, so the method returns
            // null.
            eventSetDescriptor.setShortDescription("Indicates the timer interval has expired.");
        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return eventSetDescriptor;
    }

    /**
     * Describes a timerPopped(int) listener method with parameter id and sets an explicit display
     * name. The exact lookup uses the primitive int; the fallback matches any one-argument
     * timerPopped, so its result can describe a method with a different parameter type.
     */
    public MethodDescriptor timerPoppedtimerPopped_intMethodEventDescriptor()
    {
        java.beans.MethodDescriptor methodDescriptor = null;
        try
        {
            java.lang.reflect.Method method = null;
            try
            {
                java.lang.Class[] paramArray = new java.lang.Class[] { java.lang.Integer.TYPE };
                method = (timerPoppedListenerClass == null ? ( timerPoppedListenerClass = this.classForName("com.ibm.telephony.beans.TimerPoppedListener")) : timerPoppedListenerClass).getMethod("timerPopped", paramArray);
            }
            catch (java.lang.Throwable _x)
            {
                handleException(_x);
                method = this.findMethod(timerPoppedListenerClass == null ? ( timerPoppedListenerClass = this.classForName("com.ibm.telephony.beans.TimerPoppedListener")) : timerPoppedListenerClass, "timerPopped", 1);
            }

            try
            {
                java.beans.ParameterDescriptor parameterDescriptors[] = null;
                java.beans.ParameterDescriptor parameterDescriptor = new java.beans.ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("id");
                parameterDescriptors = new java.beans.ParameterDescriptor[] { parameterDescriptor };
                methodDescriptor = new java.beans.MethodDescriptor(method, parameterDescriptors);
            }
            catch (java.lang.Throwable _x2)
            {
                handleException(_x2);
                methodDescriptor = new java.beans.MethodDescriptor(method);
            }

            methodDescriptor.setDisplayName("timerPopped(int)");
            methodDescriptor.setShortDescription("timerPopped.timerPopped(int)");
        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return methodDescriptor;
    }

    /**
     * Describes timerPopped(EventObject) on the listener interface; timerPoppedEventSetDescriptor
     * uses it as the event set's only listener method.
     */
    public MethodDescriptor timerPoppedtimerPopped_javautilEventObjectMethodEventDescriptor()
    {
        java.beans.MethodDescriptor methodDescriptor = null;
        try
        {
            java.lang.reflect.Method method = null;
            try
            {
                // EventObject is loaded through classForName and cached in its own static field,
                // just like the bean and listener classes.
                java.lang.Class[] paramArray = new java.lang.Class[] { eventObjectClass == null ? ( eventObjectClass = this.classForName("java.util.EventObject")) : eventObjectClass };
                method = (timerPoppedListenerClass == null ? ( timerPoppedListenerClass = this.classForName("com.ibm.telephony.beans.TimerPoppedListener")) : timerPoppedListenerClass).getMethod("timerPopped", paramArray);
            }
            catch (java.lang.Throwable _x)
            {
                handleException(_x);
                method = this.findMethod(timerPoppedListenerClass == null ? ( timerPoppedListenerClass = this.classForName("com.ibm.telephony.beans.TimerPoppedListener")) : timerPoppedListenerClass, "timerPopped", 1);
            }

            try
            {
                java.beans.ParameterDescriptor parameterDescriptors[] = null;
                java.beans.ParameterDescriptor parameterDescriptor = new java.beans.ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                // The parameter is displayed as e, matching the listener interface's parameter.
                parameterDescriptor.setDisplayName("e");
                parameterDescriptors = new java.beans.ParameterDescriptor[] { parameterDescriptor };
                methodDescriptor = new java.beans.MethodDescriptor(method, parameterDescriptors);
            }
            catch (java.lang.Throwable _x2)
            {
                handleException(_x2);
                methodDescriptor = new java.beans.MethodDescriptor(method);
            }

            methodDescriptor.setShortDescription("timerPopped.timerPopped(java.util.EventObject)");
        }
        catch (java.lang.Throwable _x)
        {
            handleException(_x);
        }
        return methodDescriptor;
    }

    /**
     * Loads the named class, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String className)
    {
        try
        {
            // Class.forName(String) loads and initializes the class through the defining loader of
            // this class.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // Converting to an Error removes the checked exception from every caller; the message
            // of the ClassNotFoundException is kept, but it is not attached as the cause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
