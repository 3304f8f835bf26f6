package com.ibm.vxi.intp;

import java.util.HashMap;

/**
 * Connects element names to Node classes for the parser: an element with a class E<name> gets
 * one; any other element (else, the SSML and SRGS elements) is a plain Node of its type, which
 * runs its children.
 */
final class NodeMap {

    /** Element names by type - 1: the VoiceXML 2.0 elements, then the prompt and grammar ones. */
    private static final String[] NAMES = new String[ViewFactory.names.length + 20];

    private final HashMap classes = new HashMap();

    static {
        String[] more = {"break", "desc", "emphasis", "lexicon", "mark", "p", "phoneme", "prosody", "s", "say-as",
                         "sub", "voice", "tag", "rule", "item", "one-of", "ruleref", "token", "example", "speak"};
        System.arraycopy(ViewFactory.names, 0, NAMES, 0, ViewFactory.names.length);
        System.arraycopy(more, 0, NAMES, ViewFactory.names.length, more.length);
    }

    private static final NodeMap map = new NodeMap();

    private NodeMap() {
        for (int i = 0; i < NAMES.length; i++) {
            try {
                classes.put(NAMES[i], Class.forName("com.ibm.vxi.intp.E" + NAMES[i]));
            } catch (ClassNotFoundException e) {
                classes.put(NAMES[i], new Short((short) (i + 1)));
            }
        }
    }

    static NodeMap getMap() {
        return map;
    }

    static String nameOf(short type) {
        return type > 0 && type <= NAMES.length ? NAMES[type - 1] : type == 99 ? "#text" : "#document";
    }

    Node makeNode(String localName) throws IllegalArgumentException {
        Object k = classes.get(localName);
        if (k == null)
            throw new IllegalArgumentException("unknown element " + localName);
        if (k instanceof Short)
            return new Node(((Short) k).shortValue(), ((Short) k).shortValue() > 43 ? Node.CLAS_PROMPT : 0);
        try {
            return (Node) ((Class) k).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(localName + ": " + e);
        }
    }
}
