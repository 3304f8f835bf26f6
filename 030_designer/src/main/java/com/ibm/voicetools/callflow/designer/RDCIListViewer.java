/*
 * Declares three callbacks, each taking one RDCInitItem: add, remove, update.
 */
package com.ibm.voicetools.callflow.designer;

public interface RDCIListViewer
   {
     void addTask(RDCInitItem task);
     void removeTask(RDCInitItem task);
     void updateTask(RDCInitItem task);
   }
