/*
 * Implements Media over a remote clip cache and a recognizer that must be a DTInChannel.
 * locateClipCache finds the cache by RMI URL, and the result is shared through a static table that
 * every instance uses. loadClip reads a whole audio stream, picks its format from header bytes or
 * content type, and imports it into that cache. playClip and the recording methods queue playback
 * or recording on the DTInChannel. startRecording, stopRecording and Recording.write record into a
 * cache segment and export it with an audio header. locateClipCache must run before anything that
 * touches clipCache, and every method reads tl1.enabled, so tl1 must be assigned first.
 */
package com.ibm.speech.vxml;

import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.ApplicationManager;
import com.ibm.telephony.directtalk.AudioConversionHint;
import com.ibm.telephony.directtalk.AudioConverter;
import com.ibm.telephony.directtalk.AudioConverterException;
import com.ibm.telephony.directtalk.AudioData;
import com.ibm.telephony.directtalk.AudioFormat;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;
import com.ibm.telephony.directtalk.VoiceImportExportEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.speech.recognition.Recognizer;
import javax.speech.synthesis.Synthesizer;

class DTMedia implements Media {
    public static final String sccsid =
        "@(#) com/ibm/speech/vxml/DTMedia.java, Browser, Park, updtIY51179 SID=1.31.1.22 modified 02/12/02 12:53:34 extracted 04/01/14 20:11:55";
    public static final String copyright =
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

    protected Synthesizer synthesizer; // TTS engine
    /**
     * playClip and startRecording cast this to DTInChannel, so setRecognizer must be given one
     * before either is called.
     */
    protected Recognizer recognizer; // ASR engine
    /**
     * Set true by startRecording just before recording starts. It is cleared by stopRecording, or
     * by startRecording when getting a segment fails.
     */
    private boolean doingRecording;
    /**
     * Assigned by locateClipCache from the shared clipCaches table, so instances that name the
     * same host, port and node use one remote object.
     */
    protected DTClipCacheControl clipCache;
    TraceListener tl1 = null;

    /**
     * Holds the segment from the latest startRecording. makeRecording wraps it, so it is null
     * after a failed start.
     */
    VoiceSegment recordedSegment;
    /**
     * Holds every segment obtained, including ones that were wrapped and returned. Only
     * releaseRecordedSegments empties it.
     */
    Vector recordedSegments = new Vector();

    /**
     * Object referencing the Application Manager.
     */
    ApplicationManager applicationManager;

    /**
     * Static and keyed by the full RMI lookup URL. locateClipCache synchronizes on this table so
     * that a check and a put for the same URL cannot interleave.
     */
    static Hashtable clipCaches = new Hashtable(); // mapping of clip cache URLs to remote clip caches

    /**
     * Supplies the user-facing VoiceServerException texts, looked up by the keys "6000", "6001"
     * and "6002".
     */
    static ResourceBundle messages = ResourceBundle.getBundle("com.ibm.speech.vxml.VSMessages");

    public void setSynthesizer( Synthesizer tts ) {
        if (tl1.enabled) TraceSupport.e(2, this, "setSynthesizer", tl1);

        synthesizer = tts;

        if (tl1.enabled) TraceSupport.x(2, this, "setSynthesizer", tl1);
    }

    public void setRecognizer( Recognizer asr ) {
        if (tl1.enabled) TraceSupport.e(2, this, "setRecognizer", tl1);

        recognizer = asr;

        if (tl1.enabled) TraceSupport.x(2, this, "setRecognizer", tl1);
    }

    /**
     * The call object is ignored; only entry and exit are traced.
     */
    public void setCall( Object c ) {
        if (tl1.enabled) TraceSupport.e(2, this, "setCall", tl1);

        if (tl1.enabled) TraceSupport.x(2, this, "setCall", tl1);
    }

    /**
     * No connection work is done here.
     */
    public void connect() {
        if (tl1.enabled) TraceSupport.e(2, this, "connect", tl1);

        if (tl1.enabled) TraceSupport.x(2, this, "connect", tl1);
        return;
    }

    /**
     * Delegates to the remote cache, so locateClipCache must have succeeded first.
     */
    public Hashtable getAudioCache() throws Exception {
        return clipCache.getAudioCache();
    }


    /**
     * This stream-only form prints a console line and returns null; loading happens in the URL
     * overload below.
     */
    public Media.Clip loadClip(InputStream audio) throws Exception {
        System.out.println("DTMedia.loadClip()  Shouldn't be here!!!");
        return null;
    }

    /**
     * Picks the audio format, strips any header and imports the data into the clip cache under the
     * URL string. An empty stream gives Audio.NO_CLIP. An IOException other than a RemoteException
     * becomes a badFetch "timeout" event. Other failures drop the file cache info for the URL and are rethrown, with format
     * errors mapped to error.unsupported.format and connection failures to VoiceServerException.
     */
    public Media.Clip loadClip(URL url, String type, long expire, InputStream audio, String nodeName) throws Exception {

        if (tl1.enabled) TraceSupport.e(2, this, "loadClip", tl1);
        if (tl1.enabled) TraceSupport.t(5,
                                        this,
                                        " contentType=" + type
                                        + " expiration=" + expire
                                        + " nodeName=" + nodeName, tl1);
        Media.Clip dtClip = null;

        // The string form of the URL from Util.removeRef is used as the clip's key, as the import
        // key and in the unsupported-format message.
        String urlString = Util.removeRef(url).toString();

        try {
            dtClip = new DTClip(urlString);
            AudioData audioData;
            // The whole stream is buffered in memory before the format is decided.
            byte[] audioBuffer = AudioData.stream2ByteArray(audio);

            // An empty stream returns before anything is imported, so no clip is cached and no
            // exit trace is written.
            if (audioBuffer.length == 0) { return Audio.NO_CLIP; }

            // Header bytes are checked before the declared type, so they win: a RIFF body sent as
            // "audio/basic" still goes to removeRiffHeader.
            if (audioBuffer[0] == '.'
                && audioBuffer[1] == 's'
                && audioBuffer[2] == 'n'
                && audioBuffer[3] == 'd') {
                // .snd format
                audioData = AudioConverter.removeAuHeader(audioBuffer);
            } else if ((audioBuffer[0] == 'R'
                        && audioBuffer[1] == 'I'
                        && audioBuffer[2] == 'F'
                        && audioBuffer[3] == 'F')) {
                // RIFF header
                audioData = AudioConverter.removeRiffHeader(audioBuffer);
            } else if ((type != null)
                       && (type.equalsIgnoreCase("audio/basic"))) {
                // Headerless audio/basic data gets an explicitly built format, the same one
                // Recording.write uses for types other than wav and a-law.
                AudioFormat audioFormat = new AudioFormat(2, 8, 8000, 1, 0);
                audioData = new AudioData(audioFormat, audioBuffer);
            } else if ((type != null)
                       && (type.equalsIgnoreCase("audio/x-alaw-basic"))) {
                // Differs from the audio/basic format only in its first argument, and matches what
                // Recording.write builds for "audio/x-alaw-basic".
                AudioFormat audioFormat = new AudioFormat(3, 8, 8000, 1, 0);
                audioData = new AudioData(audioFormat, audioBuffer);
            } else {
                // The catch below turns this into an "error.unsupported.format" Event. For
                // example, type "audio/mpeg" with no recognised header ends here.
                throw new AudioConverterException("Unknown audio format");
            }


            AudioConversionHint audioConversionHint =
                new AudioConversionHint(3, 0);

            // The cast holds because dtClip was created as a DTClip above. nodeName and expire are
            // passed through unchanged to the cache.
            clipCache.importClip(((DTClip)dtClip).url, audioData, audioConversionHint, nodeName, expire);
        }

        catch (Exception ex) {
            // An I/O failure while reading the stream, not one of the clip cache's RemoteExceptions,
            // is reported as a fetch timeout. The file cache info is kept then.
            if (ex instanceof IOException && !(ex instanceof RemoteException))
                throw Event.badFetch("timeout");
            if ((tl1 != null) && tl1.enabled) TraceSupport.t(3,
                                                             this,
                                                             " ERROR!!! unable to load clip. exception="
                                                             + ex, tl1);
            // Cached file info for the URL is discarded on every failure other than a local
            // IOException.
            DTFileCache.removeInfo(url);
            // AudioConverterException and ConnectException are replaced by caller-facing errors.
            // Anything else is printed and rethrown as it is.
            if (ex instanceof AudioConverterException) {
                ex = new Event("error.unsupported.format", urlString + ": Unsupported sound format");
            } else if (ex instanceof ConnectException) { // VXML vCS server at host could not be connected
                ex = new VoiceServerException(messages.getString("6000"));
            } else {
                ex.printStackTrace();
            }
            throw ex;
        }
        // Only the success path reaches the exit trace.
        if (tl1.enabled) TraceSupport.x(2, this, "loadClip", tl1);

        return dtClip;
    }

    /**
     * A Recording replays its own voice segment. Any other clip must be a DTClip, whose URL string
     * becomes a TextToSpeech item in VXML_LOCALE.
     */
    public void playClip(Media.Clip clip, boolean barge) {
        if (tl1.enabled) TraceSupport.e(2, this, "playClip", tl1);

        Log.log("C", clip.toString());

        if (clip instanceof DTMedia.Recording) {
            if (tl1.enabled) TraceSupport.t(2, this, " playing recorded data", tl1);

            ((DTInChannel)recognizer).queueMedia(((DTMedia.Recording)clip).vs, barge);
        } else {
            if (tl1.enabled) TraceSupport.t(2, this, " playing voice segment", tl1);

            DTClip dtClip = (DTClip)clip;
            ((DTInChannel)recognizer).queueMedia(new TextToSpeech(dtClip.url, DTPlayURLPlugIn.VXML_LOCALE), barge);
        }
        if (tl1.enabled) TraceSupport.x(2, this, "playClip", tl1);
    }

    /**
     * The argument-less form never starts anything and always returns false.
     */
    public boolean enableRecording() {
        if (tl1.enabled) TraceSupport.e(2, this, "enableRecording", tl1);
        if (tl1.enabled) TraceSupport.t(3,
                                        this,
                                        " --** Invalide call to DTMedia.enableRecording() **--", tl1);
        if (tl1.enabled) TraceSupport.x(2, this, "enableRecording", tl1);

        return false;
    }
    /**
     * Returns false if startRecording could not obtain a segment.
     */
    public boolean enableRecording(long duration, boolean dtmf, boolean bargein) {
        if (tl1.enabled) TraceSupport.e(2, this, "enableRecording", tl1);
        startRecording(duration, dtmf, bargein);
        if (tl1.enabled) TraceSupport.x(2, this, "enableRecording", tl1);

        // Reports the result of startRecording, since that method swallows its RemoteException.
        return doingRecording;
    }

    /**
     * Argument-less form; it only traces.
     */
    public void startRecording() {
        if (tl1.enabled) TraceSupport.e(2, this, "startRecording", tl1);
        if (tl1.enabled) TraceSupport.t(3,
                                        this,
                                        "--** Invalide call to DTMedia.startRecording() **--", tl1);
        if (tl1.enabled) TraceSupport.x(2, this, "startRecording", tl1);
    }

    /**
     * A RemoteException is logged and swallowed, so the caller is not told. If getting the segment
     * fails, recordedSegment is cleared and doingRecording is false.
     */
    public void startRecording(long maxtime, boolean dtmf, boolean barge) {
        if (tl1.enabled) TraceSupport.e(2, this, "startRecording", tl1);
        try {
            // The segment is listed as soon as it is obtained, so releaseRecordedSegments frees it
            // whether or not a Recording is ever made from it.
            recordedSegment = clipCache.getRecordableSegment();
            recordedSegments.addElement(recordedSegment);

            if (tl1.enabled) TraceSupport.t(5,
                                            this,
                                            " about to record to "
                                            + recordedSegment, tl1);
            // Set before recordData so isRecording is already true while recording runs. The catch
            // resets it if a RemoteException follows.
            doingRecording = true;

            ((DTInChannel)recognizer).recordData(recordedSegment, maxtime, dtmf, barge);
        } catch (RemoteException ex) {
            if (tl1.enabled) TraceSupport.t(3,
                                            this,
                                            " unable to obtain recordable segment. exception="
                                            + ex, tl1);
            // Clearing it makes a later stopRecording wrap null instead of the previous segment.
            recordedSegment = null;
            doingRecording = false;
            System.out.println("Unable to obtain recordable segment. exception=" + ex);
            ex.printStackTrace();
        }

        if (tl1.enabled) TraceSupport.x(2, this, "startRecording", tl1);
    }

    public boolean isRecording() {
        if (tl1.enabled) TraceSupport.e(2, this, "isRecording", tl1);
        if (tl1.enabled) TraceSupport.x(2, this, "isRecording", tl1);
        return doingRecording;
    }

    /**
     * This form returns null; the overload with a format does the work.
     */
    public FormData stopRecording(long maxTime) {
        if (tl1.enabled) TraceSupport.e(2, this, "stopRecording", tl1);
        if (tl1.enabled) TraceSupport.t(3,
                                        this,
                                        "  Error!!!! this method should not be called.", tl1);
        if (tl1.enabled) TraceSupport.x(2, this, "stopRecording", tl1);
        return null;
    }
    /**
     * maxTime is not used. format becomes the Recording's type and decides the export format and
     * header in write.
     */
    public FormData stopRecording(long maxTime, String format) {

        if (tl1.enabled) TraceSupport.e(2, this, "stopRecording", tl1);
        Log.log("A", "recording stopped");

        // The Recording is built before doingRecording is cleared, and keeps the current segment
        // even after a later startRecording replaces it.
        Recording recording = makeRecording( format );
        doingRecording = false;
        if (tl1.enabled) TraceSupport.x(2, this, "stopRecording", tl1);

        return recording;
    }

    /**
     * Serves both as FormData, written out as the recorded value, and as a Media.Clip, which
     * playClip can queue again.
     */
    protected class Recording implements FormData, Media.Clip {
        protected String type;
        protected VoiceSegment vs;
        protected DTClipCacheControl clipCache;

        Recording(VoiceSegment _vs, String _type, DTClipCacheControl _clipCache) {
            type = _type;
            vs = _vs;
            clipCache = _clipCache;
        }

        public String getType() {
            return type;
        }

        /**
         * Example: type "audio/wav" gets the first format and a RIFF header. "audio/x-alaw-basic"
         * and any other type, such as "audio/basic", get their format and an .snd/AU header.
         */
        public void write(OutputStream out) throws IOException {
            if (tl1.enabled) TraceSupport.e(2, this, "write ", tl1);

            AudioFormat dataFormat = null;
            if (type.equals("audio/wav")) {
                dataFormat = new AudioFormat(6, 16, 8000, 1, 0);
            }  else if ((type.equals("audio/x-alaw-basic"))) {
                dataFormat = new AudioFormat(3, 8, 8000, 1, 0);
            }  else {
                dataFormat = new AudioFormat(2, 8, 8000, 1, 0);
            }

            AudioConversionHint audioConversionHint =
                new AudioConversionHint(3, dataFormat);

            VoiceImportExportEntry entry =
                new VoiceImportExportEntry((AudioData)null, vs, audioConversionHint);

            if (tl1.enabled) TraceSupport.t(5,
                                            this,
                                            " about to export data from "
                                            + vs + " as type "
                                            + type, tl1);

            // The export runs on the cache captured when the Recording was made, not on the outer
            // field.
            AudioData audioData = clipCache.exportSegment(entry);

            byte[] outBuffer = null;
            try {
                // Both header kinds written here are ones that loadClip recognises from their
                // first four bytes.
                if (type.equals("audio/wav")) {
                    outBuffer = AudioConverter.addRiffHeader(audioData);
                } else {
                    outBuffer = AudioConverter.addAuHeader(audioData);
                }
            } catch (AudioConverterException e) {
                if (tl1.enabled) TraceSupport.t(5,
                                                this,
                                                " Exception formatting recorded data. exception="
                                                + e, tl1);
                System.out.println("AudioConverterException formatting recorded data. exception=" + e);
                e.printStackTrace();
                // Converter failures are wrapped in an IOException to fit write's signature; the
                // original is only kept in its message.
                throw new IOException("Unable to format recorded data: " + e);
            }

            // write it out
            out.write(outBuffer);
            if (tl1.enabled) TraceSupport.x(2, this, "write ", tl1);

        }
    } protected Recording makeRecording( String format ) {
        // Wraps the segment from the most recent startRecording, or null if none was
        // obtained.
        return new Recording(recordedSegment, format, clipCache);
    }


    /**
     * Example: nodeName "n", ipAddr "h" and port "p" give "//h:p/nVXMLClipCache". The first
     * successful Naming.lookup for that URL is cached for all instances.
     */
    void locateClipCache(String nodeName, String ipAddr, String port) throws Exception {
        if (tl1.enabled) TraceSupport.e(2, this, "locateClipCache", tl1);
        if (tl1.enabled) TraceSupport.t(3,
                                        this,
                                        "   nodeName="
                                        + nodeName + " ipAddr="
                                        + ipAddr, tl1);


        try {
            synchronized (clipCaches) { // synch'ing on Hashtable clipCaches
                String url = "//" + ipAddr + ":" + port + "/" + nodeName
                             + "VXMLClipCache";

                // If the lookup below then throws, clipCache stays null from this get.
                clipCache = (DTClipCacheControl)clipCaches.get(url);

                if (clipCache == null) {
                    clipCache = (DTClipCacheControl)Naming.lookup(url);
                    // Only a non-null lookup result is stored in the table.
                    if (clipCache != null) clipCaches.put(url, clipCache);
                }
            }
        } catch (NotBoundException ex) { // no VXML clip cache bound at host
            if (tl1.enabled) TraceSupport.t(3, this, ex.toString(), tl1);
            // Nothing bound under that name becomes message 6001. A refused connection becomes
            // 6002, and other failures are rethrown.
            throw new VoiceServerException(messages.getString("6001"));
        } catch (ConnectException ex) { // VXML vCS server at host could not be connected
            if (tl1.enabled) TraceSupport.t(3, this, ex.toString(), tl1);
            throw new VoiceServerException(messages.getString("6002"));
        } catch (Exception ex) {
            if (tl1.enabled) TraceSupport.t(3, this, ex.toString(), tl1);
            throw ex;
        }

        if (tl1.enabled) TraceSupport.x(2, this, "locateClipCache", tl1);

    }

    /**
     * Frees every segment from startRecording in one remote call.
     */
    void releaseRecordedSegments() {
        if (tl1.enabled) TraceSupport.e(2, this, "releaseRecordedSegments", tl1);
        // With no segments, no remote call is made.
        if (recordedSegments.size() > 0) {
            try {
                clipCache.deleteSegments(recordedSegments);
                // The list is cleared only after a successful delete, so segments are kept after a
                // RemoteException.
                recordedSegments.removeAllElements();
            } catch (RemoteException ex) {
                if (tl1.enabled) TraceSupport.t(3,
                                                this,
                                                " unable to release recorded segments. exception="
                                                + ex, tl1);
                System.out.println("Unable to release recorded segments. exception=" + ex);
                ex.printStackTrace();

            }
        }
        if (tl1.enabled) TraceSupport.x(2, this, "releaseRecordedSegments", tl1);

    }
}
