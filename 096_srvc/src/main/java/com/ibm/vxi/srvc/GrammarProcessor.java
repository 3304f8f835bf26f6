package com.ibm.vxi.srvc;

import java.util.EventListener;
import java.util.Hashtable;

/**
 * A service that matches input (DTMF or speech) against the grammars added to it.
 */
public interface GrammarProcessor {

    /**
     * Adds a grammar, from src (a uri) or from gramtext (an inline grammar); listener receives
     * the input events of the grammar.
     */
    public Grammar addGrammar(String src, String type, String id, float weight, String language,
                              Hashtable properties, EventListener listener, String gramtext)
            throws ServiceStateError, GrammarException, GrammarFormatException, ResourceException;

    public void removeGrammar(Grammar grammar) throws GrammarException, ServiceStateError;

    public void enableGrammar(Grammar grammar) throws ServiceStateError;

    public void disableGrammar(Grammar grammar) throws ServiceStateError;

    public void enableGrammars() throws ServiceStateError;

    public void disableGrammars() throws ServiceStateError;

    public void commitChanges() throws GrammarException, ServiceStateError;

    /**
     * listener receives the input that no enabled grammar matches.
     */
    public void setGlobalRejectListener(EventListener listener);

    public void startListening() throws ServiceStateError;

    public void stopListening() throws ServiceStateError;
}
