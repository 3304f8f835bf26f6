package com.ibm.voicetools.callflow.designer.model;

/** A group of choices (labels with their gotos) inside an element. */
public class Link extends LogicDiagram
{
  static final long serialVersionUID = 1;
}
