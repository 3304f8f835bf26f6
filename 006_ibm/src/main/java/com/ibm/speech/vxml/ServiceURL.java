/*
 * URL stream handler for a service scheme. Opening a URL builds a connection that splits the path
 * into service name, method name and parameters, looks the service name up in a properties file
 * loaded once into the handler, and loads that class by reflection. Instances are cached by class
 * name in runningServices, so connections to the same class share one Service object and its
 * referrer field. The method runs only on the first getInputStream call, and its String or
 * InputStream result is kept in the connection.
 */
package com.ibm.speech.vxml;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The implementation of the service URL scheme. The path of the URL
 * has the form <servicename>/<method>?<parameterdata>.
 */
class ServiceURL extends URLStreamHandler {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/ServiceURL.java, Browser, Park, updtIY51179 SID=1.4 modified 01/09/24 18:14:47 extracted 04/01/14 20:11:46";
    public static final String copyright = "Licensed Materials - Property of ExampleCo 5648-A79 (C) Copyright ExampleCo 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo.";

    /**
     * Handed to each Service instance when it is first created.
     */
    Interpreter interpreter;
    /**
     * Loaded from Main.services by the first connection and reused by later ones.
     */
    Properties knownServices;
    /**
     * Maps class name to the shared Service instance.
     */
    Hashtable runningServices = new Hashtable();

    static class ServiceURLConnection extends URLConnection {

        Method method;
        Service service;
        Hashtable parameters;
        URL referrer;
        InputStream inputStream;
        private final ServiceURL handler;

        ServiceURLConnection(ServiceURL handler, URL url) throws IOException {
            super(url);

            this.handler = handler;

            if (Log.dbg) {
                Log.dbg("ServiceURLConnection(" + url + ")");
            }

            // Example: "/weather/today?city=x" becomes "weather/today?city=x", giving service
            // "weather" and, with the slash at 7 and "?" at 13, method name "today".
            String file = url.getFile();
            if (file.startsWith("/")) {
                file = file.substring(1);
            }

            int delimiter = file.indexOf("/");
            String service = file.substring(0, delimiter);
            int query = file.indexOf("?");

            // The query part is optional.
            String methodName;
            if (query < 0) {
                methodName = file.substring(delimiter + 1);
            } else {
                methodName = file.substring(delimiter + 1, query);
            }
            // The full path including the query is passed to Util.parseParameters.
            parameters = Util.parseParameters(file);

            // read in the services file, set handler.knownServices

            if (handler.knownServices == null) {
                handler.knownServices = new Properties();
                FileInputStream fileStream = new FileInputStream(Main.services);
                try {
                    BufferedInputStream bufferStream = new BufferedInputStream(fileStream);
                    handler.knownServices.load(bufferStream);
                } finally {
                    // The file stream is closed even when load() throws.
                    fileStream.close();
                }
            }

            // Maps the short service name from the URL to a class name.
            String serviceName = handler.knownServices.getProperty(service);
            if (serviceName == null) {
                throw new IOException("unknown service " + service);
            }

            try {
                Class clazz = Class.forName(serviceName);
                Class superClazz = classForName("com.ibm.speech.vxml.Service");
                // The loaded class must be Service or a subclass.
                if (!superClazz.isAssignableFrom(clazz)) {
                    throw new IOException("class " + serviceName + " is not a Service");
                }

                Class[] classArray = new Class[1];
                Class dict = classForName("java.util.Dictionary");

                classArray[0] = dict;
                // The method must be public and take exactly one Dictionary; the parameters
                // Hashtable is a Dictionary, so it can be passed.
                method = clazz.getMethod(methodName, classArray);

                this.service = (Service) handler.runningServices.get(serviceName);
                if (this.service == null) {
                    // Needs an accessible no-argument constructor; interpreter is assigned only
                    // when the instance is created, not on reuse.
                    this.service = (Service) clazz.newInstance();
                    this.service.interpreter = handler.interpreter;
                    handler.runningServices.put(serviceName, this.service);
                }
            } catch (Exception e) {
                // Reflective failures become IOException with the original message text; the
                // NoClassDefFoundError from classForName is an Error and is not caught here.
                throw new IOException(e.toString());
            }
        }

        /**
         * Opens nothing; lookup happens in the constructor and invocation in getInputStream.
         */
        public void connect() {
            if (Log.dbg) {
                Log.dbg("connect()");
            }
        }

        public InputStream getInputStream() throws IOException {
            // Caching means the service method is invoked at most once per connection.
            if (inputStream != null) {
                return inputStream;
            }
            if (Log.dbg) {
                Log.dbg("ServiceURL.getInputStream() for " + url);
            }
            Object result;
            try {
                Object[] data = new Object[1];
                data[0] = parameters;
                // The shared service's referrer is replaced with this connection's before every
                // call.
                service.referrer = referrer;

                // Exceptions thrown by the service method arrive wrapped by reflection and are
                // reported as IOException.
                result = method.invoke(service, data);
            } catch (Exception e) {
                throw new IOException(e.toString());
            }
            if (result instanceof String) {
                // String results are encoded with the platform default charset.
                byte[] buffer = ((String) result).getBytes();
                inputStream = new ByteArrayInputStream(buffer);
                return inputStream;
            }
            if (result instanceof InputStream) {
                inputStream = (InputStream) result;
                return inputStream;
            }
            // Null and any type other than String or InputStream are rejected.
            if (result == null) {
                throw new IOException("Method returns null result");
            }

            throw new IOException("Method returns invalid type " + result.getClass());
        }

        /*
         * Class.forName, rethrowing a missing class as NoClassDefFoundError.
         */
        static private Class classForName(String className) {
            try {
                return Class.forName(className);
            } catch(ClassNotFoundException cnfe) {
                NoClassDefFoundError ncdfe = 
                    new NoClassDefFoundError(cnfe.getMessage());
                throw ncdfe;
            }
        }
    }

    protected URLConnection openConnection(URL url) throws IOException {
        // A new connection per call, so parsing and lookup run each time a URL is opened.
        return new ServiceURLConnection(this, url);
    }
}
