/*
 * Receives remote calls on the server side and routes each one to a VXML2TurnCoordImpl. dispatch
 * first resolves an operation number from 0 to 4, then reads that operation's arguments from the
 * call's input stream and releases the stream. It then calls the matching server method and writes
 * the method's return value to the result stream. Operation numbers follow the order of the
 * operations table, and arguments are read in the same order the client writes them. Read failures
 * become UnmarshalException and write failures become MarshalException.
 */
package com.ibm.wvr.vxml2;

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
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public final class VXML2TurnCoordImpl_Skel
    implements Skeleton
{

    public VXML2TurnCoordImpl_Skel()
    {
    }

    /**
     * obj must be a VXML2TurnCoordImpl or the cast below throws ClassCastException. Exceptions
     * thrown by the server methods themselves are not caught here and leave dispatch unchanged.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative opnum means the caller named the method by its hash alone, so each known hash
        // is mapped to that method's index in operations; for example, the hash sent for
        // stopAsyncPlay yields 4. Otherwise the caller sent an index, and the hash must equal
        // interfaceHash or the call is refused.
        if(opnum < 0)
        {
            if(hash == 3067091863080604875L)
                opnum = 0;
            else
            if(hash == 199235974300125733L)
                opnum = 1;
            else
            if(hash == 8745548086070901946L)
                opnum = 2;
            else
            if(hash == 4785078857827456588L)
                opnum = 3;
            else
            if(hash == -5093997392511610329L)
                opnum = 4;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != 6498762754909689730L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The cast happens only after the operation has been resolved, so an unknown hash or a
        // mismatched interface is rejected without touching obj.
        VXML2TurnCoordImpl server = (VXML2TurnCoordImpl)obj;
        switch(opnum)
        {
        case 0:
        {
            Vector grammarList;
            int timeout;
            Locale lang;
            try
            {
                // Arguments are read in exactly the order the client writes them (Vector, int,
                // Locale); changing the order on only one side corrupts the stream or fails a
                // cast.
                ObjectInput in = call.getInputStream();
                grammarList = (Vector)in.readObject();
                timeout = in.readInt();
                lang = (Locale)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                // The finally block releases the input stream even when reading fails, so it is
                // freed before the server method runs or before the error propagates.
                call.releaseInputStream();
            }
            Vector $result = server.compileGrammars(grammarList, timeout, lang);
            try
            {
                // Passing true marks a normal return, as opposed to an exceptional one.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        case 1:
        {
            int turnNumber;
            HashMap props;
            HashMap methods;
            HashMap events;
            HashMap catches;
            HashMap errorInfo;
            Vector results;
            Recording record;
            Vector prompts;
            Vector bargeins;
            String type;
            try
            {
                // Eleven values are read: the int first, then ten objects, matching the client's
                // write order for doTurn.
                ObjectInput in = call.getInputStream();
                turnNumber = in.readInt();
                props = (HashMap)in.readObject();
                methods = (HashMap)in.readObject();
                events = (HashMap)in.readObject();
                catches = (HashMap)in.readObject();
                errorInfo = (HashMap)in.readObject();
                results = (Vector)in.readObject();
                record = (Recording)in.readObject();
                prompts = (Vector)in.readObject();
                bargeins = (Vector)in.readObject();
                type = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            // All eleven values are passed straight through; any of the objects may be null if the
            // client sent null.
            Vector $result = server.doTurn(turnNumber, props, methods, events, catches, errorInfo, results, record, prompts, bargeins, type);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        case 2:
        {
            String name;
            try
            {
                ObjectInput in = call.getInputStream();
                name = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            Remote $result = server.getInterface(name);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        case 3:
        {
            AudioURI uri;
            String type;
            try
            {
                // The AudioURI comes before the type string; both are read with readObject, so a
                // wrong class on the wire shows up as a ClassCastException rather than an
                // UnmarshalException.
                ObjectInput in = call.getInputStream();
                uri = (AudioURI)in.readObject();
                type = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            Vector $result = server.startAsyncPlay(uri, type);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        case 4:
        {
            // stopAsyncPlay takes no arguments, but the input stream is still released before the
            // server method runs.
            call.releaseInputStream();
            Vector $result = server.stopAsyncPlay();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
                // The break sits inside the try, and the catch always throws, so case 4 never
                // falls through into default.
                break;
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
        }
        default:
            // Reached only for a caller-supplied index outside 0 to 4, because unmatched hashes
            // are already rejected above.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        // Returns a copy so that callers cannot alter the shared static table.
        return operations.clone();
    }

    /**
     * The array position is the operation number used by dispatch; this order must match the
     * client's table.
     */
    private static final Operation operations[] = {
        new Operation("java.util.Vector compileGrammars(java.util.Vector, int, java.util.Locale)"),
        new Operation("java.util.Vector doTurn(int, java.util.HashMap, java.util.HashMap, java.util.HashMap, java.util.HashMap, java.util.HashMap, java.util.Vector, com.ibm.wvr.vxml2.Recording, java.util.Vector, java.util.Vector, java.lang.String)"),
        new Operation("java.rmi.Remote getInterface(java.lang.String)"),
        new Operation("java.util.Vector startAsyncPlay(com.ibm.wvr.vxml2.AudioURI, java.lang.String)"),
        new Operation("java.util.Vector stopAsyncPlay()")
    };
    /**
     * The value that index-based calls are checked against in dispatch; the client sends the same
     * value.
     */
    private static final long interfaceHash = 6498762754909689730L;

}
