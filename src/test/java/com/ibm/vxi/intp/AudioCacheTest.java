/*
 * Runs a VoiceXML document that plays one WAV clip and checks that the clip ends up, byte for
 * byte, in the node's audio store. An RMI registry on a free port holds the store,
 * DTAudioManagerImpl, which is set to a directory under the temp folder. The browser's service
 * registry gets an audio entry whose cache manager is DTAudioProxy, pointed at that port. The
 * finally block removes the entry and unexports the store and the registry so that later tests can
 * create their own.
 */
package com.ibm.vxi.intp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.wvr.vxml2.DTAudioManagerImpl;
import com.ibm.wvr.vxml2.DTAudioProxy;
import com.ibm.wvr.vxml2.DTSimAudioFileAccess;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Locale;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

/**
 * The node's audio cache: audio that a document plays is fetched into the cache manager of the
 * audio service (101's DTAudioProxy), which stores it in the node's DTAudioManagerImpl over RMI;
 * the node's player finds the clip there by its URI.
 */
public class AudioCacheTest {

    /** The audio service itself is the platform's; only its cache manager matters here. */
    public static class NoAudio implements ServiceMgr {
        public Service createService(Locale l, Object sessionInfo) {
            return null;
        }

        public void releaseService(Service s) {
        }
    }

    @Test(timeout = 60000)
    public void audioADocumentPlaysIsCachedOnTheNode() throws Exception {
        // Binding port 0 gets a port from the system. It is closed at once so the registry can
        // take it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        // The same port later goes to the proxy as RmiPort, so the proxy and the store meet on one
        // registry.
        System.setProperty("rmi.port", String.valueOf(port));
        Registry registry = LocateRegistry.createRegistry(port);
        File dir = new File(System.getProperty("java.io.tmpdir"), "audiocache" + System.nanoTime());
        dir.mkdirs();
        DTAudioManagerImpl adm = DTAudioManagerImpl.getInstance();
        DTSimAudioFileAccess fs = new DTSimAudioFileAccess();
        adm.setParameter("Path", fs.addPaths(dir.getPath(), "vxml2cache"));
        adm.setFileSystem(fs);
        adm.init();
        // 2000 frames of 16-bit mono audio at 8000 Hz make 4000 bytes, a quarter second. The
        // counting byte pattern makes the stored copy easy to tell apart.
        byte[] pcm = new byte[4000];
        for (int i = 0; i < pcm.length; i++)
            pcm[i] = (byte) i;
        File wav = new File(dir, "clip.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(8000, 16, 1, true, false), 2000),
                AudioFileFormat.Type.WAVE, wav);
        // The whole WAV file, header included, is what the cached file must equal.
        byte[] clip = Files.readAllBytes(wav.toPath());
        File doc = BrowserRun.file("audio" + System.nanoTime() + ".vxml", "<form><block><audio src=\"" + wav.toURI() + "\">no clip</audio></block></form>");
        VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("aud", NoAudio.class.getName(),
                "com.ibm.wvr.vxml2.DTAudioProxy", true));
        try {
            new VoiceBrowser();
            // The browser built the proxy named in the entry; its RMI address is set before the
            // document runs.
            DTAudioProxy proxy = (DTAudioProxy) VoiceBrowser.cacheManager("aud");
            proxy.setProperty("RmiPort", String.valueOf(port));
            proxy.setProperty("RmiIPAddress", "localhost");
            String uri = wav.toURI().toURL().toExternalForm();
            // The browser prints one AUDIO line for the clip. The expected URI uses
            // toURL().toExternalForm(), the same form the store is queried with below.
            assertEquals("AUDIO: " + uri + "\n", BrowserRun.run(doc.toURI().toString(), "", null));
            // The store maps the URI to its file, which must lie under the test directory and hold
            // the clip's bytes.
            File cached = new File(adm.getPlayFileNameFromURI(uri, null));
            assertEquals(true, cached.getPath().startsWith(dir.getPath()));
            assertArrayEquals(clip, Files.readAllBytes(cached.toPath()));
        } finally {
            VoiceBrowserRegistry.removeService("aud");
            UnicastRemoteObject.unexportObject(adm, true);
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
