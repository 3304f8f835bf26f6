package com.ibm.voicetools.callflow.designer.generation;

import com.ibm.voicetools.ide.VoiceToolkitPlugin;

/** The encoding of generated files: the voice toolkit's preference, UTF-8 without it. */
public class VoiceEncoding
{
  public static String getEncodingFromPreferences()
  {
    VoiceToolkitPlugin plugin = VoiceToolkitPlugin.getDefault();
    String encoding = plugin == null ? null : plugin.getCurrentEncoding();
    return encoding == null || encoding.length() == 0 ? "UTF-8" : encoding; //$NON-NLS-1$
  }
}
