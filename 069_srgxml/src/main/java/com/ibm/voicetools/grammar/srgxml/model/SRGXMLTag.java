/*
 * Constant markup pieces and element names for grammar text: comment and CDATA delimiters, plain
 * and self-closing tag endings, and the grammar, rule, item, token and word names. Fields in an
 * interface are implicitly public static final, so any class can read them.
 */
package com.ibm.voicetools.grammar.srgxml.model;

/**
 * Markup delimiters and tag names used for SRGXML grammars
 */
public interface SRGXMLTag
    {
    public final static String VXML_OPENING_COMMENT = "<!--";

    public final static String VXML_CLOSING_COMMENT = "-->";

    public final static String VXML_OPENING_CDATA = "<![CDATA[";

    public final static String VXML_CLOSING_CDATA = "]]>";

    public final static String VXML_NORMAL_TAG_START = "<";

    public final static String VXML_NORMAL_TAG_END = ">";

    public final static String VXML_EMPTY_TAG_END = "/>";

    public final static String VXML_WORD = "word";

    public final static String SRGXML_GRAMMAR = "grammar";

    public final static String SRG_XML_RULE = "rule";

    public final static String SRG_XML_ITEM = "item";

    public final static String SRG_XML_TOKEN = "token";

    }
