/*
 * Serves as the server-side dispatcher for remote calls on a CallTokenImpl: it takes an incoming
 * RemoteCall, works out which of thirteen operations is wanted, reads any argument from the call's
 * input stream, invokes the matching method on the implementation and writes the result back.
 * Dispatch first resolves the operation number, either from a per-method hash or by checking an
 * interface hash. It then follows a fixed order for every call: read the arguments, release the
 * input stream, invoke the method, then open the result stream. A failure while reading arguments
 * becomes an UnmarshalException, and a failure while writing the result becomes a
 * MarshalException.
 */
package com.ibm.telephony.directtalk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class CallTokenImpl_Skel implements Skeleton {
   /**
    * The position of each entry in this array is the operation number handled by the switch in
    * dispatch, so index 0 is getApplHostName and index 12 is setTeleNodeName; reordering entries
    * without renumbering the cases would route calls to the wrong method.
    */
   private static final Operation[] operations = { 
       new Operation("java.lang.String getApplHostName()"),
       new Operation("java.lang.String getApplNodeName()"),
       new Operation("java.lang.String getApplicationName()"),
       new Operation("java.rmi.Remote getInterface(java.lang.String)"),
       new Operation("int getState()"),
       new Operation("java.lang.String getTeleHostName()"),
       new Operation("java.lang.String getTeleNodeName()"),
       new Operation("void setApplHostName(java.lang.String)"),
       new Operation("void setApplNodeName(java.lang.String)"),
       new Operation("void setCallContext(com.ibm.telephony.directtalk.CallContext)"),
       new Operation("void setState(int)"),
       new Operation("void setTeleHostName(java.lang.String)"),
       new Operation("void setTeleNodeName(java.lang.String)")
   };
   
   private static final long interfaceHash = -8737473649287321016L;
   
   /**
    * Resolves opnum, casts remote to CallTokenImpl, and runs the matching case; a remote object of
    * another class fails the cast with ClassCastException before any stream is touched.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {

       // A negative operation number means the method is identified by its hash
       if(opnum < 0) {
           // Each recognised method hash is rewritten to the operation number it stands for, so
           // the switch below only ever sees numbers 0 to 12 on this path.
           if(hash == 2379239524255743126L) {
               opnum = 0;
           } else if(hash == 8317612883455328111L) {
               opnum = 1;
           } else if(hash == -6480380800389267574L) {
               opnum = 2;
           } else if(hash == 8745548086070901946L) {
               opnum = 3;
           } else if(hash == 905183520575560769L) {
               opnum = 4;
           } else if(hash == -3504518860324301261L) {
               opnum = 5;
           } else if(hash == 8792890921372187551L) {
               opnum = 6;
           } else if(hash == 1903594034380647028L) {
               opnum = 7;
           } else if(hash == 1975451065715201591L) {
               opnum = 8;
           } else if(hash == -5778989662649196261L) {
               opnum = 9;
           } else if(hash == -2106430383632207935L) {
               opnum = 10;
           } else if(hash == 718074289096691251L) {
               opnum = 11;
           } else {
               // Reached for any hash not matched above; only the last known hash is accepted
               // here, and every other value is rejected as an invalid method hash.
               if(hash != -3553174412077463704L) {
                   throw new UnmarshalException("invalid method hash");
               }

               opnum = 12;
           }
       } else if(hash != -8737473649287321016L) {
           throw new SkeletonMismatchException("interface hash mismatch");
       }

       CallTokenImpl impl = (CallTokenImpl)remote;
       // Shared by all the String getters; each getter case assigns it just before writing it out.
       String result;
      
       switch(opnum) {
       case 0:
           // No-argument operations release the input stream at once, before calling the
           // implementation, because nothing needs to be read.
           call.releaseInputStream();
           result = impl.getApplHostName();

           try {
               // Passing true asks for a result stream that reports a normal return rather than an
               // exception.
               ObjectOutput out = call.getResultStream(true);
               out.writeObject(result);
               // The break inside the try leaves the switch after a successful write, so only an
               // IOException from opening or writing the stream reaches the catch.
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 1:
           call.releaseInputStream();
           result = impl.getApplNodeName();

           try {
               ObjectOutput out = call.getResultStream(true);
               out.writeObject(result);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 2:
           call.releaseInputStream();
           result = impl.getApplicationName();

           try {
               ObjectOutput out = call.getResultStream(true);
               out.writeObject(result);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 3:
           String interfaceName;

           try {
               ObjectInput in = call.getInputStream();
               // The argument is read as an object and cast; a value of another type fails with
               // ClassCastException, which these catch clauses do not convert.
               interfaceName = (String)in.readObject();
          } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
           } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments",e);
           } finally {
               // The finally block releases the input stream whether or not the read succeeded, so
               // an unmarshalling failure does not leave it held.
               call.releaseInputStream();
           }

           // The implementation is called only after the argument stream has been released.
           Remote remoteInterface = impl.getInterface(interfaceName);

           try {
               ObjectOutput out = call.getResultStream(true);
               // The returned Remote is serialised with writeObject like any other return value.
               out.writeObject(remoteInterface);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 4:
           call.releaseInputStream();
           int state = impl.getState();

           try {
               ObjectOutput out = call.getResultStream(true);
               // The int state is written as a primitive with writeInt, not boxed as an object.
               out.writeInt(state);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 5:
           call.releaseInputStream();
           result = impl.getTeleHostName();

           try {
               ObjectOutput out = call.getResultStream(true);
               out.writeObject(result);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 6:
           call.releaseInputStream();
           result = impl.getTeleNodeName();

           try {
               ObjectOutput out = call.getResultStream(true);
               out.writeObject(result);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 7:
           // Declared in this case and reused by the later String-setter cases, since switch cases
           // share one scope; each of those cases assigns it before use.
           String name;
           try {
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
           } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
           } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments",e);
           } finally {
               call.releaseInputStream();
           }

           impl.setApplHostName(name);

           try {
               // Void operations still open the result stream so the caller gets a normal-return
               // reply, but nothing is written to it.
               call.getResultStream(true);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 8:
           try {
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
           } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
           } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments",e);
           } finally {
               call.releaseInputStream();
           }

           impl.setApplNodeName(name);

           try {
               call.getResultStream(true);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 9:
           CallContext context;

           try {
               ObjectInput in = call.getInputStream();
               // Same read-then-release pattern as the String setters; the value is cast to
               // CallContext after deserialisation.
               context = (CallContext)in.readObject();
           } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
           } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments",e);
           } finally {
               call.releaseInputStream();
           }

           impl.setCallContext(context);

           try {
               call.getResultStream(true);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 10:
           int newState;
           try {
               ObjectInput in = call.getInputStream();
               // A primitive int is read with readInt, so no class lookup happens and only
               // IOException needs converting.
               newState = in.readInt();
           } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments",e);
           } finally {
               call.releaseInputStream();
           }

           impl.setState(newState);

           try {
               call.getResultStream(true);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 11:
           try {
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
           } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
           } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments",e);
           } finally {
               call.releaseInputStream();
           }

           impl.setTeleHostName(name);

           try {
               call.getResultStream(true);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
       case 12:
           try {
               ObjectInput in = call.getInputStream();
               name = (String)in.readObject();
           } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments",e);
           } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments",e);
           } finally {
               call.releaseInputStream();
           }

           impl.setTeleNodeName(name);

           try {
               call.getResultStream(true);
               break;
           } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
           }
      // Reached only for a non-negative opnum outside 0 to 12 that passed the interface hash
      // check, because the hash path always assigns a valid number.
      default:
           throw new UnmarshalException("invalid method number");
       }

   }

   public Operation[] getOperations() {
        // Returns a copy of the array so callers cannot reorder or replace the entries that
        // dispatch relies on; the Operation objects themselves are shared, not copied.
        return operations.clone();
   }
   
}
