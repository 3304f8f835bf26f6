// Stand-in for the voice-segment API (VAD) of the base voice response system, a server that this
// machine does not have. Every session open answers that the base system cannot be reached, so
// the DTI platform's voice manager reports that and goes no further; the other calls answer the
// same way.
package com.ibm.vs.vad.api;

import com.ibm.extend.util.Item;

public class VADapi
{
   /** Return code: no base voice response system to talk to. */
   public static final int RC_NO_SYSTEM = 1;

   public int OpnSesVAD(String requester) { return RC_NO_SYSTEM; }
   public int CloSesVAD() { return 0; }
   public int VADQuerySEGProperties(String application, String language, String key, int access) { return RC_NO_SYSTEM; }
   public int VADCopySEG(String application, String language, String key, String targetApplication,
                         String targetLanguage, String targetKey, int mode) { return RC_NO_SYSTEM; }
   public int VADDeleteSEG(String application, String language, String key) { return RC_NO_SYSTEM; }
   public int VADReleaseSEGAccess(String application, String language, String key) { return 0; }
   public int VADSetSEGProperties(String application, String language, String key, VADSEGProperties p) { return RC_NO_SYSTEM; }
   public int VADCreateSEGProperties(String application, String language, String key, VADSEGProperties p) { return RC_NO_SYSTEM; }
   public int VADSetSEGRecording(String application, String language, String key, Item recording, VADSEGProperties p) { return RC_NO_SYSTEM; }
   public int VADQuerySEGRecording(String application, String language, String key, byte[] buffer, int length) { return RC_NO_SYSTEM; }
   public VADSEGProperties SEG_PROP_STRUCT() { return new VADSEGProperties("", 0, 0, 0); }
   public int SEG_PROP_LENGTH() { return 0; }
}
