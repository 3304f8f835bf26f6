/*
 * Server side of a remote call to a HostManagerImpl: dispatch turns an incoming call into one
 * local method call and sends the outcome back. It first settles on an operation number, either
 * from a method hash when the number is negative or by checking an interface hash. It then reads
 * that operation's arguments in a fixed order from the call's input stream, releases the stream,
 * calls the matching HostManagerImpl method and writes any return value to a normal-result stream.
 * The switch cases line up index for index with the static operations table, and getOperations
 * returns a copy of that table.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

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

/**
 * Holds no per-call state: dispatch keeps everything in locals, and the only field it touches is
 * the target passed in. The one shared field used here is the read-only operations table, which
 * getOperations reads.
 */
public final class HostManagerImpl_Skel
    implements Skeleton
{
    /**
     * The remote argument is the target object, and call carries the serialized arguments and
     * receives the result. The opnum and hash pair selects the method. Only argument reading and
     * result writing are wrapped in Unmarshal/MarshalException. An exception thrown by the
     * HostManagerImpl method itself leaves dispatch unchanged. In that case no result stream is
     * opened by this code.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the method is identified by its hash
        if (opnum < 0) {
            // Each known hash is replaced by the index the switch below uses, so both ways of
            // naming a method reach the same case. For example, opnum -1 with hash
            // 2088312801475448866L becomes opnum 2 and runs checkStatus. The values in the chain
            // are all distinct, so the order of the tests does not change the outcome.
            if (hash == 4887107289676273705L) {
                opnum = 0;
            } else if (hash == -7586201547820215334L) {
                opnum = 1;
            } else if (hash == 2088312801475448866L) {
                opnum = 2;
            } else if (hash == 6517766941167864911L) {
                opnum = 3;
            } else if (hash == 2484089077027055064L) {
                opnum = 4;
            } else if (hash == 7696296634309232496L) {
                opnum = 5;
            } else if (hash == 7126335660698836788L) {
                opnum = 6;
            } else if (hash == 1816025708466805386L) {
                opnum = 7;
            } else if (hash == -2576973526896257662L) {
                opnum = 8;
            } else if (hash == 8745548086070901946L) {
                opnum = 9;
            } else if (hash == 3062985444671110819L) {
                opnum = 10;
            } else if (hash == 20978613029381204L) {
                opnum = 11;
            } else if (hash == 3530479430065430086L) {
                opnum = 12;
            } else if (hash == 1821702645942993575L) {
                opnum = 13;
            } else if (hash == -3915933584639781017L) {
                opnum = 14;
            } else if (hash == -426425357053658409L) {
                opnum = 15;
            } else if (hash == 368157865608017674L) {
                opnum = 16;
            } else if (hash == 8625524058926161419L) {
                opnum = 17;
            } else if (hash == 7810442733978922352L) {
                opnum = 18;
            } else if (hash == -5977766593293245515L) {
                opnum = 19;
            } else if (hash == -6441627681805628450L) {
                opnum = 20;
            } else if (hash == -299105260784894419L) {
                opnum = 21;
            } else if (hash == 2751435545400386466L) {
                opnum = 22;
            } else if (hash == 6980955356538419458L) {
                opnum = 23;
            } else if (hash == -7459931401353038754L) {
                opnum = 24;
            } else if (hash == -5911598565072530374L) {
                opnum = 25;
            } else if (hash == -5830821344917756206L) {
                opnum = 26;
            } else {
                // A negative opnum with a hash not in the chain is rejected here, before the
                // target is cast or any argument is read.
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != -6884606287199766710L) {
            // A non-negative opnum is used directly as the case index, and only the interface hash
            // is checked. For example, opnum 5 with hash -6884606287199766710L goes to case 5,
            // while opnum 5 with any other hash throws SkeletonMismatchException without reading
            // arguments.
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // If the Remote passed in is not a HostManagerImpl, the cast throws ClassCastException,
        // and nothing here catches it.
        HostManagerImpl impl = (HostManagerImpl)remote;
        // Case i calls the method described by operations[i], and the hash chain above maps onto
        // the same indexes. Adding or reordering a method means changing the hash chain, a case
        // and the array entry together, or calls will reach the wrong method.
        switch (opnum) {
            // One String argument and a void method, so only a success marker is sent back.
            case 0:
            {
                String stringArg;
                try
                {
                    // The input stream is fetched only in cases that have arguments. The
                    // no-argument cases release it without reading.
                    ObjectInput _in = call.getInputStream();
                    // A value of the wrong type makes the cast throw ClassCastException. The
                    // catches below do not handle it, so it leaves dispatch without the
                    // UnmarshalException wrapping.
                    stringArg = (String)_in.readObject();
                }
                catch (IOException e)
                {
                    // Read failures and unknown classes are both reported to the caller as
                    // UnmarshalException, with the original exception kept as the cause.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    // The finally block releases the input stream whether or not reading
                    // succeeded. It runs before the target method is called, so the stream is
                    // never held during the call.
                    call.releaseInputStream();
                }
                // If activateSessions throws, the exception leaves dispatch here, and the result
                // stream below is never opened.
                impl.activateSessions(stringArg);
                try
                {
                    // For a void method the result stream is still opened with true, which marks a
                    // normal return. Nothing is written to it. Without this call the caller would
                    // get no success marker.
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    // A failure to open or write the result stream becomes MarshalException. By
                    // then the target method has already run.
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Six arguments, read strictly in the order the caller wrote them. The names of the
            // locals play no part. Swapping two readObject lines would hand the wrong values to
            // addVoiceSegmentMap or fail the casts.
            case 1:
            {
                HostConfigurationView hostconfigurationview;
                VoiceSegment voicesegment;
                DTIVoiceDataMapEntry dtivoicedatamapentry;
                DTAVoiceDataMapEntry dtavoicedatamapentry;
                boolean boolArg;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    voicesegment = (VoiceSegment)_in.readObject();
                    dtivoicedatamapentry = (DTIVoiceDataMapEntry)_in.readObject();
                    dtavoicedatamapentry = (DTAVoiceDataMapEntry)_in.readObject();
                    // The fifth argument is a primitive boolean and is read with readBoolean, not
                    // readObject. The caller must therefore write it as a raw boolean in exactly
                    // this position, or every later read is misaligned.
                    boolArg = _in.readBoolean();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // The SMStatus comes straight from the implementation. Any exception it throws
                // propagates out of dispatch unwrapped.
                SMStatus _result = impl.addVoiceSegmentMap(hostconfigurationview, voicesegment, dtivoicedatamapentry, dtavoicedatamapentry, boolArg, plexmanager);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    // The status object is serialized as the single return value. ObjectOutput
                    // accepts null, so a null status reaches the caller as null.
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // No arguments, so there is nothing to unmarshal.
            case 2:
            {
                // The input stream is released at once, because the method takes no parameters.
                call.releaseInputStream();
                boolean status = impl.checkStatus();
                try
                {
                    // The primitive result is written with writeBoolean rather than boxed. The
                    // caller must read it back with readBoolean.
                    call.getResultStream(true).writeBoolean(status);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // The two VoiceSegment arguments are told apart only by position. The first one read
            // is passed as the source and the second as the target, so the caller's write order
            // decides which is which.
            case 3:
            {
                HostConfigurationView hostconfigurationview;
                VoiceSegment voicesegment;
                VoiceSegment targetSegment;
                boolean boolArg;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    voicesegment = (VoiceSegment)_in.readObject();
                    targetSegment = (VoiceSegment)_in.readObject();
                    // The fourth argument is a raw boolean, as in case 1, and sits between the
                    // second segment and the PlexManager.
                    boolArg = _in.readBoolean();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                SMStatus _result = impl.copyVoiceSegment(hostconfigurationview, voicesegment, targetSegment, boolArg, plexmanager);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Cases 4 and 5 call two overloads of deleteVoiceSegment. Only the operation number
            // separates them on the wire.
            case 4:
            {
                HostConfigurationView hostconfigurationview;
                VoiceSegment voicesegment;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    voicesegment = (VoiceSegment)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // The static type HostConfigurationView of the first argument selects this
                // overload at compile time.
                SMStatus _result = impl.deleteVoiceSegment(hostconfigurationview, voicesegment);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Second deleteVoiceSegment overload: the first argument is a String instead of a
            // HostConfigurationView.
            case 5:
            {
                String stringArg;
                VoiceSegment voicesegment;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    stringArg = (String)_in.readObject();
                    voicesegment = (VoiceSegment)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // The String first argument makes Java bind this call to the other overload.
                SMStatus _result = impl.deleteVoiceSegment(stringArg, voicesegment);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // The locals are declared in a different order from the one used to read them. Only
            // the reading order (view, entry, manager) has to match the caller.
            case 6:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                VoiceImportExportEntry voiceimportexportentry;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    voiceimportexportentry = (VoiceImportExportEntry)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // The AudioData result is returned as one serialized object.
                AudioData _result = impl.exportVoice(hostconfigurationview, voiceimportexportentry, plexmanager);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Cases 7 and 8 are overloads of getConfiguration with different return types. Case 7
            // takes no argument and returns a Configuration.
            case 7:
            {
                // No parameters, so the input stream is released without reading.
                call.releaseInputStream();
                Configuration _result = impl.getConfiguration();
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 8:
            {
                String stringArg;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    stringArg = (String)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // The String overload returns a ConfigurationView, not a Configuration. The
                // operations entries at indexes 7 and 8 record this difference.
                ConfigurationView _result = impl.getConfiguration(stringArg);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Takes one String and returns a Remote, declared as java.rmi.Remote rather than a
            // concrete type.
            case 9:
            {
                String stringArg;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    stringArg = (String)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                Remote _result = impl.getInterface(stringArg);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    // The Remote result is written with writeObject like every other object
                    // result. A null return is written as null.
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Returns an array of VoiceMapping.
            case 10:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                VoiceMapping[] _result = impl.getVoiceMappings(hostconfigurationview, plexmanager);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    // The whole array is written as one object, so the caller reads it back with a
                    // single readObject and cast.
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Same argument layout as case 6 (view, entry, manager), but importVoice returns an
            // SMStatus where exportVoice returned AudioData.
            case 11:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                VoiceImportExportEntry voiceimportexportentry;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    voiceimportexportentry = (VoiceImportExportEntry)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                SMStatus _result = impl.importVoice(hostconfigurationview, voiceimportexportentry, plexmanager);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // View, String and PlexManager in that order, with a void method. Case 16 has the same
            // shape.
            case 12:
            {
                HostConfigurationView hostconfigurationview;
                String stringArg;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    stringArg = (String)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                impl.queryApplications(hostconfigurationview, stringArg, plexmanager);
                try
                {
                    // Marks the void return as normal, with no payload.
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // View then PlexManager, void. Cases 15, 17, 18, 20, 21, 22, 24 and 25 use this same
            // two-argument layout and differ only in the method called.
            case 13:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                impl.queryNodes(hostconfigurationview, plexmanager);
                try
                {
                    // Sent only after queryNodes returns without throwing.
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Two Strings, an int and a PlexManager. The first string read becomes the first
            // parameter of startApplication.
            case 14:
            {
                String firstString;
                String secondString;
                int intArg;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    firstString = (String)_in.readObject();
                    secondString = (String)_in.readObject();
                    // The int is a primitive read with readInt, third in the stream. A caller
                    // writing it as an Integer object would misalign the read of the PlexManager
                    // after it.
                    intArg = _in.readInt();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // Starts an application from the two strings and the int, and returns an SMStatus.
                SMStatus _result = impl.startApplication(firstString, secondString, intArg, plexmanager);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Same layout as case 13: view, then PlexManager.
            case 15:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // A void call, so success is signalled only by opening the result stream below.
                impl.startApplicationNodes(hostconfigurationview, plexmanager);
                try
                {
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Same layout as case 12: view, String, PlexManager.
            case 16:
            {
                HostConfigurationView hostconfigurationview;
                String stringArg;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    stringArg = (String)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // startGroups gets the String between the view and the PlexManager, matching the
                // read order.
                impl.startGroups(hostconfigurationview, stringArg, plexmanager);
                try
                {
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // View and PlexManager, void.
            case 17:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // Returns nothing. The result stream below only marks success.
                impl.startLocalGroups(hostconfigurationview, plexmanager);
                try
                {
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // View and PlexManager, void.
            case 18:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // Calls startLocalNodes, and any exception it throws leaves dispatch before the
                // result stream is opened.
                impl.startLocalNodes(hostconfigurationview, plexmanager);
                try
                {
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Reads view, String and PlexManager, like case 12, but this method returns a boolean.
            case 19:
            {
                HostConfigurationView hostconfigurationview;
                String stringArg;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    stringArg = (String)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // The boolean returned by startNode is captured so it can be sent back as a
                // primitive.
                boolean started = impl.startNode(hostconfigurationview, stringArg, plexmanager);
                try
                {
                    // Written with writeBoolean, the same way as in case 2.
                    call.getResultStream(true).writeBoolean(started);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // View and PlexManager, void.
            case 20:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // Calls startSCRNodes with the view and PlexManager read above.
                impl.startSCRNodes(hostconfigurationview, plexmanager);
                try
                {
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // View and PlexManager, void.
            case 21:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // Returns nothing, so the only reply is the success marker.
                impl.stopApplicationNodes(hostconfigurationview, plexmanager);
                try
                {
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // View and PlexManager, void.
            case 22:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // Calls stopLocalNodes. An exception here means no result stream is opened.
                impl.stopLocalNodes(hostconfigurationview, plexmanager);
                try
                {
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // A String and a PlexManager with no view, returning an SMStatus. Case 26 has the same
            // shape.
            case 23:
            {
                String stringArg;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    stringArg = (String)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // stopNode receives the String read first and the PlexManager read second.
                SMStatus _result = impl.stopNode(stringArg, plexmanager);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // View and PlexManager, void.
            case 24:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // Calls stopSCRNodes with the two arguments read above.
                impl.stopSCRNodes(hostconfigurationview, plexmanager);
                try
                {
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // View and PlexManager, void.
            case 25:
            {
                HostConfigurationView hostconfigurationview;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    hostconfigurationview = (HostConfigurationView)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // Calls terminateLocalNodes, and success is signalled by the empty result stream.
                impl.terminateLocalNodes(hostconfigurationview, plexmanager);
                try
                {
                    call.getResultStream(true);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Same layout and return type as case 23, calling terminateNode instead of stopNode.
            case 26:
            {
                String stringArg;
                PlexManager plexmanager;
                try
                {
                    ObjectInput _in = call.getInputStream();
                    stringArg = (String)_in.readObject();
                    plexmanager = (PlexManager)_in.readObject();
                }
                catch (IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // The SMStatus returned is serialized below as the single result.
                SMStatus _result = impl.terminateNode(stringArg, plexmanager);
                try
                {
                    ObjectOutput _out = call.getResultStream(true);
                    _out.writeObject(_result);
                }
                catch (IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // The hash path only produces 0 to 26, so this branch is reached only through a
            // non-negative opnum outside that range. For example, opnum 27 with the matching
            // interface hash ends here.
            default:
            {
                throw new UnmarshalException("invalid method number");
            }
        }
    }

    /**
     * Returns a clone, so callers cannot reorder or replace the entries of the shared static table
     * that dispatch's numbering follows. The clone is shallow, so the Operation objects themselves
     * are shared.
     */
    public Operation[] getOperations()
    {
        try
        {
            return operations.clone();
        }
        catch (Throwable t)
        {
            // The throw keyword is needed because the compiler cannot tell that rethrow never
            // returns. The value it would return is never produced.
            throw rethrow(t);
        }
    }

    /**
     * Rethrows any Throwable unchanged without declaring it as a checked exception.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        // The cast to T is unchecked and erased at run time, so t is thrown as it is, whether
        // checked or unchecked. The RuntimeException return type exists only so callers can write
        // throw rethrow(t).
        throw (T) t;
    }

    /**
     * Entry i describes the method that case i calls. For example, index 2, "boolean
     * checkStatus()", matches case 2, and indexes 4 and 5 hold the two deleteVoiceSegment
     * overloads. The entries must stay in the same order as the switch cases and the hash chain.
     */
    private static final Operation[] operations = {
        new Operation("void activateSessions(java.lang.String)"),
        new Operation("com.ibm.telephony.directtalk.SMStatus addVoiceSegmentMap(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.beans.media.VoiceSegment, com.ibm.telephony.directtalk.DTIVoiceDataMapEntry, com.ibm.telephony.directtalk.DTAVoiceDataMapEntry, boolean, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("boolean checkStatus()"),
        new Operation("com.ibm.telephony.directtalk.SMStatus copyVoiceSegment(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.beans.media.VoiceSegment, com.ibm.telephony.beans.media.VoiceSegment, boolean, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("com.ibm.telephony.directtalk.SMStatus deleteVoiceSegment(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.beans.media.VoiceSegment)"),
        new Operation("com.ibm.telephony.directtalk.SMStatus deleteVoiceSegment(java.lang.String, com.ibm.telephony.beans.media.VoiceSegment)"),
        new Operation("com.ibm.telephony.directtalk.AudioData exportVoice(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.VoiceImportExportEntry, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("com.ibm.telephony.directtalk.Configuration getConfiguration()"),
        new Operation("com.ibm.telephony.directtalk.ConfigurationView getConfiguration(java.lang.String)"),
        new Operation("java.rmi.Remote getInterface(java.lang.String)"),
        new Operation("com.ibm.telephony.directtalk.VoiceMapping getVoiceMappings(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)[]"),
        new Operation("com.ibm.telephony.directtalk.SMStatus importVoice(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.VoiceImportExportEntry, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void queryApplications(com.ibm.telephony.directtalk.HostConfigurationView, java.lang.String, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void queryNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("com.ibm.telephony.directtalk.SMStatus startApplication(java.lang.String, java.lang.String, int, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void startApplicationNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void startGroups(com.ibm.telephony.directtalk.HostConfigurationView, java.lang.String, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void startLocalGroups(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void startLocalNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("boolean startNode(com.ibm.telephony.directtalk.HostConfigurationView, java.lang.String, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void startSCRNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void stopApplicationNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void stopLocalNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("com.ibm.telephony.directtalk.SMStatus stopNode(java.lang.String, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void stopSCRNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("void terminateLocalNodes(com.ibm.telephony.directtalk.HostConfigurationView, com.ibm.telephony.directtalk.PlexManager)"),
        new Operation("com.ibm.telephony.directtalk.SMStatus terminateNode(java.lang.String, com.ibm.telephony.directtalk.PlexManager)")
    };

    private static final long interfaceHash = -6884606287199766710L;
}
