package com.ibm.voicetools.grammar.validator.sisr;

public class SIScript
{
    public int tagOffset = -1;

    public String tagText = null;

    public SIScript(String text, int sLoc)
    {
        this.tagText = text;
        this.tagOffset = sLoc;
    }
    /**
     * @return the offset of the script tag
     */
    public int getTagOffset()
    {
        return tagOffset;
    }
    /**
     * @return the text of the script tag
     */
    public String getTagText()
    {
        return tagText;
    }

    public void addDefaultDeclarations(String declarations)
    {
        tagText = declarations + " " + tagText;
    }
}
