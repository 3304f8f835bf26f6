package com.ibm.voicetools.callflow.designer.edit;

/** The policy of a prompt: adds its choices (a label with a goto each) as LinkEditPolicy does. */
public class PromptEditPolicy extends LinkEditPolicy
{
}
