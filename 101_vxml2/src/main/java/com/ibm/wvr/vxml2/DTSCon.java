package com.ibm.wvr.vxml2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class DTSCon implements Runnable{
	
  public static final String copyright = "Licensed Materials - Property of Acme Ltd 5648-A79 (C) Copyright Acme Ltd 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd";
  public static final String sccsid =  "@(#) com/ibm/wvr/vxml2/DTSCon.java, vxml2dbg, Free SID=1.8 modified 04/05/14 18:29:57 extracted 04/05/14 18:55:31";

  private int connectionCounter = 0; //Start a new one for each execCommand()

  private Object ccLock = new Object(); //lock2
  
  private Hashtable commandTrack = new Hashtable(); //CI->Hashtable.  LOCKNAME->Object

  private boolean isServer = true; //Our flag (self when reused)
  private int serverPort = 27000; //Port on which we listen

  private ServerSocket ourServerSocket = null; //Our listener
  private volatile java.net.Socket currentSocket = null; //Our connection
  private DTSConListener myListener = null; //Impl of interface

  private boolean alive = true;

  //Private methods for byte[] and Hashtable conversion
  private byte[] writeHashtable(Hashtable in){
    //Utility method for converting Hashtables to byte[]
    if(in == null) return convertString("Hashtable#PairCount=-1#@");
    String ret = "";

    int count = 0;
    Object tmpobj;
    String tmpkey;

    for (Enumeration e = in.keys(); e.hasMoreElements();)
    {
      tmpkey = (String)e.nextElement();
      tmpobj = in.get(tmpkey);

      if(tmpobj instanceof String[]){
        ret += "PLK="+cStr(tmpkey).length()+"#"+cStr(tmpkey)+"#PLV="+caStr((String[])tmpobj).length()+"#"+caStr((String[])tmpobj)+"#";
        count++;
      }else if(tmpobj instanceof String){
        ret += "PLK="+cStr(tmpkey).length()+"#"+cStr(tmpkey)+"#PLV="+cStr((String)tmpobj).length()+"#"+cStr((String)tmpobj)+"#";
        count++;
      }else if(tmpobj instanceof DTBDLocator[]){
        String a = dtblaStr((DTBDLocator[])tmpobj);
        ret += "PLK="+cStr(tmpkey).length()+"#"+cStr(tmpkey)+"#PLV="+a.length()+"#"+a+"#";
        count++;
      }else if(tmpobj instanceof DTBDLocator){
        String a = null;
        try { a = new String(((DTBDLocator)tmpobj).convert(),"UTF-8"); }catch(java.io.UnsupportedEncodingException uee) { uee.printStackTrace(); }
        ret += "PLK="+cStr(tmpkey).length()+"#"+cStr(tmpkey)+"#PLV="+a.length()+"#"+a+"#";
        count++;
      }else if(tmpobj instanceof DTBDBrowserObject[]){
        String a = dtbboaStr((DTBDBrowserObject[])tmpobj);
        ret += "PLK="+cStr(tmpkey).length()+"#"+cStr(tmpkey)+"#PLV="+a.length()+"#"+a+"#";
        count++;
      }else if(tmpobj instanceof DTBDBrowserObject){
        String a = null;
        try { a = new String(((DTBDBrowserObject)tmpobj).convert(),"UTF-8"); }catch(java.io.UnsupportedEncodingException uee) { uee.printStackTrace(); }
        ret += "PLK="+cStr(tmpkey).length()+"#"+cStr(tmpkey)+"#PLV="+a.length()+"#"+a+"#";
        count++;
      }else if(tmpobj instanceof Integer){
        ret += "PLK="+cStr(tmpkey).length()+"#"+cStr(tmpkey)+"#PLV="+iStr((Integer)tmpobj).length()+"#"+iStr((Integer)tmpobj)+"#";
        count++;
      }else if(tmpobj instanceof Boolean){
        ret += "PLK="+cStr(tmpkey).length()+"#"+cStr(tmpkey)+"#PLV="+bStr((Boolean)tmpobj).length()+"#"+bStr((Boolean)tmpobj)+"#";
        count++;
      }else if(tmpobj instanceof byte[]){
        String a = byaStr((byte[])tmpobj);
        ret += "PLK="+cStr(tmpkey).length()+"#"+cStr(tmpkey)+"#PLV="+a.length()+"#"+a+"#";
        count++;
      }else{
        //Skip it.  Cannot be transmitted
        continue;
      }
    }

    if(count > 0){
      return convertString("Hashtable#PairCount="+count+"#"+ret+"@");
    }else{
      return convertString("Hashtable#PairCount=0#@");
    }
  }
  private String cStr(String in){
    return "String#length="+in.length()+"#"+in+"#@";
  }
  private String caStr(String[] in){
    String ret = "StringArray#count="+in.length+"#";
    for(int i=0;i<in.length;i++){
      ret += cStr(in[i])+"#";
    }
    return ret+"@";
  }
  private String byaStr(byte[] in){
	String ret = "ByteArray#";
	
	String a = null;
	try { a = new String(in,"UTF-8"); if(!java.util.Arrays.equals(a.getBytes("UTF-8"), in)) a = null; }catch(Exception e) { e.printStackTrace(); }
	if(a == null) {
		System.out.println("Cannot convert byte array. Reverting to old method.");
		ret += "CodePage=#";
		ret+="count="+in.length+"#";
		for(int i=0;i<in.length;i++){
		  ret += ""+in[i]+"#";
		}
	}else{
		ret += "CodePage=HighByte#";
		ret+="DataLength="+a.length()+"#";
		ret+="ByteLength="+in.length+"#";
		ret+=a+"#";
	}
	
    return ret+"@";
  }
  private String iStr(Integer in){
    return "Integer#"+in+"#@";
  }
  private String bStr(Boolean in){
    return "Boolean#"+in+"#@";
  }
  private String dtblaStr(DTBDLocator[] in){
    String ret = "DTBDLocatorArray#count="+in.length+"#";
    for(int i=0;i<in.length;i++){
      try { ret += new String(in[i].convert(),"UTF-8")+"#"; }catch(java.io.UnsupportedEncodingException uee) { uee.printStackTrace(); }
    }
    return ret+"@";
  }
  private String dtbboaStr(DTBDBrowserObject[] in){
    String ret = "DTBDBrowserObjectArray#count="+in.length+"#";
    for(int i=0;i<in.length;i++){
      try { ret += new String(in[i].convert(),"UTF-8")+"#"; }catch(java.io.UnsupportedEncodingException uee) { uee.printStackTrace(); }
    }
    return ret+"@";
  }
  private Hashtable readHashtable(byte[] in){
    String inc = null;
    try { inc = new String(in,"UTF-8"); }catch(Exception e) { e.printStackTrace(); }
    
    if(inc.startsWith("Hashtable#")){
      if(inc.startsWith("Hashtable#PairCount=-1#")) return null;
      Hashtable ret = new Hashtable();
      inc = inc.substring(inc.indexOf("#")+1);
      String tmpi = inc.substring(inc.indexOf("PairCount=")+"PairCount=".length(),inc.indexOf("#"));
      inc = inc.substring(inc.indexOf("#")+1);
      int numhp = Integer.parseInt(tmpi);
      int lenhp;
      //Iterate through list of numhp key-values
      for(int a=0;a<numhp;a++){
    String tmpk = null, tmpv = null;
    
    //Getting key
    lenhp = Integer.parseInt(inc.substring(inc.indexOf("PLK=")+"PLK=".length(),inc.indexOf("#",inc.indexOf("PLK=")+"PLK=".length())));
    inc = inc.substring(inc.indexOf("#")+1);
    tmpk = inc.substring(0,lenhp);
    inc = inc.substring(lenhp+1);
    //Getting value
    lenhp = Integer.parseInt(inc.substring(inc.indexOf("PLV=")+"PLV=".length(),inc.indexOf("#",inc.indexOf("PLV=")+"PLV=".length())));
    inc = inc.substring(inc.indexOf("#")+1);
    tmpv = inc.substring(0,lenhp);
    inc = inc.substring(lenhp+1);
    
    try { ret.put(buildObj(tmpk),buildObj(tmpv)); }catch(IOException ioe){ return null; }
      }
      return ret;
    }else{
      return null; //Garbage in
    }
  }
  private Object buildObj(String in) throws IOException{
    int len, strlen;
    String inc, tmp;
    if(in.startsWith("Integer#")){
      return new Integer(in.substring(in.indexOf('#')+1,in.lastIndexOf('#')));
    }else if(in.startsWith("Boolean#")){
      return new Boolean(in.substring(in.indexOf('#')+1,in.lastIndexOf('#')));
    }else if(in.startsWith("StringArray#")){
      inc = in.substring(in.indexOf('#')+1);
      inc = inc.substring(inc.indexOf('=')+1,inc.indexOf('#',inc.indexOf('=')+1));
      len = Integer.parseInt(inc);
      checkCount(len, in);
      String[] ret = new String[len];
      //Skip the type and the count field
      in = in.substring(in.indexOf('#')+1);
      in = in.substring(in.indexOf('#')+1);
      for(int a=0;a<ret.length;a++){
        strlen = Integer.parseInt(in.substring(in.indexOf("length=")+"length=".length(),in.indexOf("#",in.indexOf("length=")+"length=".length())));
        tmp = in.substring(0,in.indexOf('@',in.indexOf("#",in.indexOf("length=")+"length=".length())+1+strlen)+1);
        in = in.substring(tmp.length()+1);
        ret[a] = (String)buildObj(tmp);
      }
      return ret;
    }else if(in.startsWith("String#")){
      //Length field is only validated
      Integer.parseInt(in.substring(in.indexOf("length=")+"length=".length(),in.indexOf("#",in.indexOf("length=")+"length=".length())));
      in = in.substring(in.indexOf("#",in.indexOf("length=")+"length=".length())+1,in.lastIndexOf('#'));
      return in;
    }else if(in.startsWith("DTBDLocatorArray#")){
      inc = in.substring(in.indexOf('#')+1);
      inc = inc.substring(inc.indexOf('=')+1,inc.indexOf('#'));
      len = Integer.parseInt(inc);
      checkCount(len, in);
      DTBDLocator[] ret = new DTBDLocator[len];
      //Skip the type and the count field
      in = in.substring(in.indexOf('#')+1);
      in = in.substring(in.indexOf('#')+1);
      for(int a=0;a<ret.length;a++){
        tmp = in.substring(0,in.indexOf("#@")+2);
        in = in.substring(tmp.length()+1);
        ret[a] = (DTBDLocator)buildObj(tmp);
      }
      return ret;
    }else if(in.startsWith("DTBDLocator#")){
      try { return new DTBDLocator(convertString(in)); }
      catch(DTBDException dtbde) {
        //Not a usable locator, so the value cannot be built
        throw new IOException();
      }
    }else if(in.startsWith("DTBDBrowserObjectArray#")){
      inc = in.substring(in.indexOf('#')+1);
      inc = inc.substring(inc.indexOf('=')+1,inc.indexOf('#'));
      len = Integer.parseInt(inc);
      checkCount(len, in);
      DTBDBrowserObject[] ret = new DTBDBrowserObject[len];
      //Skip the type and the count field
      in = in.substring(in.indexOf('#')+1);
      in = in.substring(in.indexOf('#')+1);
      for(int a=0;a<ret.length;a++){
        tmp = in.substring(0,in.indexOf("#@")+2);
        in = in.substring(tmp.length()+1);
        ret[a] = (DTBDBrowserObject)buildObj(tmp);
      }
      return ret;
    }else if(in.startsWith("DTBDBrowserObject#")){
      return new DTBDBrowserObject(convertString(in));
    }else if(in.startsWith("ByteArray#")){
      inc = in.substring(in.indexOf('#')+1);
      inc = inc.substring(inc.indexOf('=')+1,inc.indexOf('#',inc.indexOf('=')+1));
      //Skip the type and the code page field
      in = in.substring(in.indexOf('#')+1);
      in = in.substring(in.indexOf('#')+1);
      byte[] ret = null;
      
      //Check if this is the old method
      if(inc.length() == 0){
    inc = in.substring(in.indexOf('=')+1,in.indexOf('#',in.indexOf('=')+1));
    in = in.substring(in.indexOf('#')+1);
    len = Integer.parseInt(inc);
    checkCount(len, in);
    ret = new byte[len];
    
    for(int a=0;a<ret.length;a++){
      tmp = in.substring(0,in.indexOf("#"));
      in = in.substring(in.indexOf('#')+1);
      ret[a] = (byte)Integer.parseInt(tmp);
    }
    return ret;
      } //End old method
      
      //New method
      int len1 = Integer.parseInt(in.substring(in.indexOf('=')+1,in.indexOf('#',in.indexOf('=')+1)));
      in = in.substring(in.indexOf('#')+1);
      int len2 = Integer.parseInt(in.substring(in.indexOf('=')+1,in.indexOf('#',in.indexOf('=')+1)));
      in = in.substring(in.indexOf('#')+1);
      
      String s = in.substring(0,len1);
      ret = s.getBytes("UTF-8");
      return ret;
    }else{
      return null; //Garbage in
    }
  }

  //Element counts must be non-negative and fit in the remaining text
  private void checkCount(int count, String rest) throws IOException{
    if(count < 0 || count > rest.length()) throw new IOException();
  }

  //Reads exactly len bytes, growing the buffer only as data arrives
  private byte[] readBytes(InputStream istr, int len) throws IOException{
    if(len < 0) throw new IOException();
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(Math.min(len, 8192));
    byte[] buf = new byte[8192];
    int remaining = len;
    while(remaining > 0){
      int n = istr.read(buf, 0, Math.min(remaining, buf.length));
      if(n < 0) throw new IOException();
      out.write(buf, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }
	
  //Constructor for server-type socket connections
  public DTSCon(int port){
    serverPort = port;
    isServer = true;
    /* This constructor sets up a listener - will connect with other
       DTSCon programs when told to (using execCommand()). It listens before it returns, so that
       the reply to a first command is not lost; the thread retries if the port is taken. */
    try{ ourServerSocket = new ServerSocket(serverPort); }catch(IOException e){}
    new Thread(this).start();
  }
  
  //Thread companion for DTSCon - must be Runnable.  First run listens, later runs handle one connection each.
  public void run(){
    if(isServer){
      isServer = false;
      handleServer();
    }else{
      handleSocket();
    }
  }

  //Waits for incoming connections and dispatches them
  private void handleServer(){
    Socket tmpsoc;

    while(alive){
      try{
        if(ourServerSocket == null){
          ourServerSocket = new ServerSocket(serverPort);
        }

        tmpsoc = ourServerSocket.accept();
        while(currentSocket != null){
          try { Thread.sleep(100); }catch(InterruptedException e){}
        }
        currentSocket = tmpsoc;
        new Thread(this).start();
      }catch(IOException e){
        //Maybe timed out, or connected to someone wrong
        //Should cause a retry
      }
    }
  }

  private void handleSocket(){
    InputStream istr;
    Socket tsoc;

    if(currentSocket == null)
      return;
    tsoc = currentSocket;
    currentSocket = null;

    try{
      istr = tsoc.getInputStream();
      while(alive){
        if(istr.available() > 0){
          handleData(tsoc);
          throw new IOException();
        }else
          try { Thread.sleep(100); }catch(InterruptedException e){}
      }
    }catch(Exception e){
    }
    //Ensure socket closed
    try{ tsoc.close(); }catch(Exception e2){};
  }

  //Method to allow issuing of external commands
  public Hashtable execCommand(String ip, int port, int timeout, Hashtable in){
    byte[] inarray = writeHashtable(in);
    if(inarray == null) return null; //Something went wrong

    //Do our synchronized bits in one place
    String CI;
    synchronized (ccLock){
      CI = ""+(connectionCounter++); //convert CI to string
    }

    String commandHead = "DTSCon.Send.SP=\""+serverPort+"\".BL=\""+inarray.length+"\".CI=\""+CI+"\"";
    byte[] commandHeadAr = convertString(commandHead);

    OutputStream ostr = getSockConnect(ip, port);
    if(ostr == null) return null; //Don't know who you are yet!

    commandTrack.put(""+CI+"Lock", new Object());

    Hashtable tmpobj;
    
    synchronized (commandTrack.get(""+CI+"Lock")){
      //Not really our object, just a synch tag
      try{
        ostr.write(commandHeadAr.length);
        ostr.write(commandHeadAr); //Send header to its destination
        ostr.write(inarray); //And send the body behind it
      }catch (IOException e){
        commandTrack.remove(""+CI+"Lock");
        commandTrack.remove(""+CI+"Result");
        return null; //Obviously don't know who you are
      }finally{
        try{ ostr.close(); }catch(IOException e2){}
      }
      
      //Start wait on this lock, then timeout
      try{
        if(timeout > 0)
          commandTrack.get(""+CI+"Lock").wait(timeout*1000);
        else
          commandTrack.get(""+CI+"Lock").wait();
      }catch(InterruptedException ie){
        //Something bad happened.  Or it didn't...
      }
      tmpobj = (Hashtable)commandTrack.get(""+CI+"Result"); //Gimme!
      commandTrack.remove(""+CI+"Lock");
      commandTrack.remove(""+CI+"Result");
    }
    return tmpobj;
  }

  private void execReply(String CI, String ip, int port, Hashtable in){
    byte[] inarray = writeHashtable(in);
    if(inarray == null) inarray = new byte[0];

    synchronized (ccLock){
      connectionCounter++;
    }
    
    String commandHead = "DTSCon.Reply.SP=\""+serverPort+"\".BL=\""+inarray.length+"\".CI=\""+CI+"\"";
    byte[] commandHeadAr = convertString(commandHead);

    OutputStream ostr = getSockConnect(ip, port);
    if(ostr == null) return; //Don't know who you are yet!
    try{
      ostr.write(commandHeadAr.length);
      ostr.write(commandHeadAr); //Send header to its destination
      //Body is only sent when not empty
      if(inarray.length != 0) ostr.write(inarray); //And send the body behind it
    }catch (IOException e){
      return; //Obviously don't know who you are
    }finally{
      try{ ostr.close(); }catch(IOException e2){}
    }
  }

  //Allow user to specify listeners for commands
  public void registerLocalCommandHandler(DTSConListener in){
    myListener = in;
  }

  //Terminate external connection
  public void terminateEverything(){
    alive = false;
    try{ ourServerSocket.close(); }
    catch(Exception e){}
  }

  //Private methods
  private OutputStream getSockConnect(String ip, int port){
    String ip2 = ip; int port2 = port;
    if(ip2 == null){ ip2 = "127.0.0.1"; }
    if(port2 <= 0){ port2 = serverPort; }
    Socket tsoc;
    
    try{
      tsoc = new Socket(ip2,port2);
      return tsoc.getOutputStream();
    }catch(IOException e){
      return null;
    }
  }

  private void handleData(Socket sock) throws IOException{
    String tmp;
    InputStream istr = sock.getInputStream();

    //Find out what to expect in body
    //Need to know how long to expect what I'm getting here
    int headlen = istr.read();
    if(headlen < 0) throw new IOException();
    byte[] tmpb = readBytes(istr, headlen);
    tmp = new String(tmpb,"UTF-8");
    int bodyLen = Integer.parseInt(tmp.substring(tmp.indexOf("BL=\"")+"BL=\"".length(),tmp.indexOf("\"",tmp.indexOf("BL=\"")+"BL=\"".length())));
    String CI = tmp.substring(tmp.indexOf("CI=\"")+"CI=\"".length(),tmp.indexOf("\"",tmp.indexOf("CI=\"")+"CI=\"".length()));

    int port = Integer.parseInt(tmp.substring(tmp.indexOf("SP=\"")+"SP=\"".length(),tmp.indexOf("\"",tmp.indexOf("SP=\"")+"SP=\"".length())));

    byte[] body = readBytes(istr, bodyLen);

    if(tmp.startsWith("DTSCon.Send.")){ //Issued a command
      //Directive delivered with command re: source port
      if(myListener != null) {
        Hashtable reply = myListener.remoteCommand(sock.getInetAddress().getHostAddress(),port,readHashtable(body));
        execReply(CI,sock.getInetAddress().getHostAddress(),port,reply);
      }else{
        //Just gonna have to return a null
        execReply(CI,sock.getInetAddress().getHostAddress(),port,null);
      }
    }else{ //Else, here is our result
      Hashtable tmpbody = null;   
      //Command may already have timed out and dropped its lock
      Object lock = commandTrack.get(CI+"Lock");
      if(lock != null){
        //Fill table and complete command
        synchronized (lock){
          tmpbody = readHashtable(body);
          if(tmpbody != null) commandTrack.put(CI+"Result",tmpbody); //Make result available
          lock.notifyAll(); //Continue
        }
      }
    }
  }

  //Our core method for converting strings into encoded bytes
  private byte[] convertString(String in){
    byte[] ret = null;
    try { ret = in.getBytes("UTF-8"); }catch(Exception e) { e.printStackTrace(); }
    return ret;
  }
}
