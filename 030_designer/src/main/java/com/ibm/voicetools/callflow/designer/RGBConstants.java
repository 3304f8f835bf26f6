package com.ibm.voicetools.callflow.designer;

import org.eclipse.swt.graphics.Color;

/** Colours of the call-flow figures. */
public interface RGBConstants
{
  Color gotoBlue = new Color(null, 165, 211, 231);
}
