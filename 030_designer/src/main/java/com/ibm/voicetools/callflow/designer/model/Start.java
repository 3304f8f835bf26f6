package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

/**
 * The beginning of the call flow: it plays its prompts, then links to the element that its wire
 * reaches; that element and the rest of the flow are written after it.
 */
public class Start extends Statement
{
  static final long serialVersionUID = 1;

  protected String elementName()
  {
    return CallFlowResourceHandler.getString("StartElement");
  }
}
